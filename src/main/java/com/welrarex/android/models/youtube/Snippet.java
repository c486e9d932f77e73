/*
 * Per-item details: title, description, thumbnails, the resource that holds the video id, and the
 * playlist id.
 */
package com.welrarex.android.models.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Snippet {
    public String title;
    public String description;
    public YoutubePlaylistThumb thumbnails;
    public ResourceId resourceId;
    public String playlistId;
}
