/*
 * Wraps one message with its id and title, created and enabled timestamps stored as longs, its
 * translations, visible and deleted flags, media and target platforms.
 */
package com.welrarex.android.models.messages;

import java.util.List;

public class MessageWrap {

    public long id;
    public String title;
    public long   dateEnabled;
    public long   dateCreated;
    public List<Message> translations;
    public boolean       visible;
    public boolean       deleted;
    public List<MessageMedia> media;
    public List<MessagePlatform> platforms;
}
