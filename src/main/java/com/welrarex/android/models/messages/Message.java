/*
 * One message translation with title, body, push text, content, language code, numeric id, link
 * and list of media.
 */
package com.welrarex.android.models.messages;

import java.util.List;

public class Message {

    public String title;
    public String message;
    public String pushMessage;
    public String content;
    public String languageCode;
    public long   id;
    public String link;
    public List<MessageMedia> media;
}
