/*
 * Holds a fare description type with per-language description and baggage texts, each read with
 * the current language code.
 */
package com.welrarex.android.models.fares;

import com.welrarex.android.helpers.Helpers;

import java.util.HashMap;

public class FareDescriptionDTO {
    public String type;

    public HashMap<String, String> text;
    public HashMap<String, String> baggageText;
    public HashMap<String, String> baggageTextCodeshare;

    /**
     * isCodeshare picks baggageTextCodeshare over baggageText; the chosen map must be non-null,
     * and a missing language key returns null.
     */
    public String localizedBaggageText(boolean isCodeshare){
        if(isCodeshare)
            return baggageTextCodeshare.get(Helpers.getLanguageCode());
        return baggageText.get(Helpers.getLanguageCode());
    }

    public String localizedFareDescription(){
        return text.get(Helpers.getLanguageCode());
    }
}
