/*
 * Keeps only the medium and high thumbnail sizes; any other size keys in the input are ignored.
 */
package com.welrarex.android.models.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YoutubePlaylistThumb {
    public YoutubePlaylistThumbDetails medium;
    public YoutubePlaylistThumbDetails high;
}
