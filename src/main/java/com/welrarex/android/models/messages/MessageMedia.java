package com.welrarex.android.models.messages;

import java.util.Map;

/**
 * Media attachment; versions maps a version name to its resource.
 */
public class MessageMedia {

    public String contentType; // content type (e.g. 'image/jpeg')
    public String url;         // Relative URL to get the resource (e.g. 123456)
    public String type;        // Resource type (e.g. 'IMAGE')
    public String key;
    public Map<String, String> versions;
}
