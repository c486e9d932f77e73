/*
 * One playlist entry, made of an id and its Snippet; Jackson skips any unknown keys when reading
 * it.
 */
package com.welrarex.android.models.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayListItem {

    public String id;
    public Snippet snippet;
}
