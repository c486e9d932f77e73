/*
 * Describes a fare add-on with colors, icons, a rank, a type and per-language text, and converts
 * its light color into an Android color int.
 */
package com.welrarex.android.models.fares;

import android.graphics.Color;
import android.text.TextUtils;

import com.welrarex.android.helpers.Helpers;

import java.util.HashMap;

public class FareAddonsDTO {
    public String darkColor;
    public String lightColor;
    public String lightIcon;
    public String darkIcon;
    public int rank;
    public String type;
    public String identifier;

    public boolean blockCodeshare;

    public HashMap<String, String> text;

    public String getLightIcon(){
        return lightIcon;
    }

    /**
     * Returns 0 when lightColor is null or empty, the same case in which hasColor returns false.
     */
    public int getLightColor(){
        if(!TextUtils.isEmpty(lightColor)){
            // A # is added only when the string has none, so "FF0000" and "#FF0000" both parse;
            // Color.parseColor throws on a malformed string.
            String hexCode = lightColor.contains("#") ? lightColor : "#" + lightColor;
            return Color.parseColor(hexCode);
        }
        return 0;
    }

    /**
     * text must be non-null; a missing language key returns null.
     */
    public String getLocalizedDescription(){
        return text.get(Helpers.getLanguageCode());
    }

    public boolean hasColor(){
        return !TextUtils.isEmpty(lightColor);
    }

    public boolean shouldBlockCodeshare() {
        return blockCodeshare;
    }

}
