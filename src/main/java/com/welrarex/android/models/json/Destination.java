/*
 * Content for one destination: station and country codes, a list of image links, single image,
 * video and thumbnail links, short text and an HTML body.
 */
package com.welrarex.android.models.json;

import java.util.List;

/**
 * A Destination Station
 */
public class Destination {

    public String        stationCode;
    public String        countryCode;

    public List<String>  imageURLs;
    public String        imageURL;
    public String        videoURL;
    public String        videoImageURL;
    public String        thumbURL;
    public String        text;

    public String contentHTML;
}
