/*
 * Plain latitude and longitude pair stored as doubles, used by Country and Station.
 */
package com.welrarex.android.models.json;

public class Coordinate {

    public double latitude;
    public double longitude;
}
