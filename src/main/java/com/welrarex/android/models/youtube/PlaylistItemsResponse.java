/*
 * Top level of a playlist page: the items plus the nextPageToken string; Jackson ignores any other
 * keys.
 */
package com.welrarex.android.models.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistItemsResponse {
    public String nextPageToken;
    public List<PlayListItem> items;
}
