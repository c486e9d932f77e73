/*
 * Keeps only the videoId of an entry; Jackson drops every other key.
 */
package com.welrarex.android.models.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceId {
    public String videoId;
}
