/*
 * One thumbnail reduced to its url string; any other keys are ignored.
 */
package com.welrarex.android.models.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YoutubePlaylistThumbDetails {
    public String url;
}
