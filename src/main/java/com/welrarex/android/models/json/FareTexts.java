/*
 * Three display strings for a fare: its name, its description and its bag text.
 */
package com.welrarex.android.models.json;

public class FareTexts {
    public String fareName;
    public String fareDescription;
    public String fareBagText;
}
