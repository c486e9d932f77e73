/*
 * Describes an SSR bundled in a fare combo, with carrier, flow, fare and country lists and
 * per-language text maps. Only displayText and comboInfoText have getters. Each getter resolves
 * the current language code and falls back to "N/A" when its map is null.
 */
package com.welrarex.android.models.combos;

import com.welrarex.android.helpers.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FareComboSSR {
    public String code;
    public String iconUrl;
    public int sortOrder;
    public boolean reapply;

    public ArrayList<String> carrier;
    public ArrayList<String> internationalCarrier;
    public ArrayList<String> flow;
    public ArrayList<String> fares;
    public List<String> disallowedCountries;

    public HashMap<String, String> displayText;
    public HashMap<String, String> subDisplayText;
    public HashMap<String, String> priceText;
    public HashMap<String, String> comboInfoText;

    /**
     * An absent language key yields null rather than the "N/A" fallback.
     */
    public String getComboSSRDisplayText() {
        String comboSSRDisplayText = "N/A";
        if (this.displayText != null) {
            comboSSRDisplayText = this.displayText.get(Helpers.getLanguageCode());
        }

        return comboSSRDisplayText;
    }

    /**
     * Applies the same lookup rule to comboInfoText.
     */
    public String getComboSSRInfoText() {
        String comboSSRInfo = "N/A";
        if (this.comboInfoText != null) {
            comboSSRInfo = this.comboInfoText.get(Helpers.getLanguageCode());
        }

        return comboSSRInfo;
    }

}
