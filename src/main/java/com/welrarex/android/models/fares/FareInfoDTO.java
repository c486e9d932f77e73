/*
 * Gathers a fare's localized name, disclaimer, descriptions and add-ons, and filters them by the
 * isVClub flag. When the flag is set, entries typed "vclub" are chosen; otherwise entries typed
 * "general" are. The description and baggage lookups return the first match, or "" when none
 * matches. The add-on lookup collects every match.
 */
package com.welrarex.android.models.fares;

import com.welrarex.android.helpers.Helpers;

import java.util.ArrayList;
import java.util.HashMap;

public class FareInfoDTO {

    public String code;

    public HashMap<String, String> name;
    public HashMap<String, String> disclaimer;

    public ArrayList<FareDescriptionDTO> descriptions;

    public ArrayList<FareAddonsDTO> addons;

    /**
     * descriptions must be non-null, and so must each entry's type, since equals is called on it.
     */
    public String getFareDescription(boolean isVClub){
        for (FareDescriptionDTO description: descriptions) {
            // Entries of other types are skipped; for example, with isVClub false and types
            // [vclub, general], the second entry's text is returned.
            if(description.type.equals("vclub") && isVClub) {
                return description.localizedFareDescription();
            }
            else if(description.type.equals("general") && !isVClub) {
                return description.localizedFareDescription();
            }
        }
        return "";
    }

    /**
     * Returns a new list that is empty when no add-on matches; addons and each entry's type must
     * be non-null.
     */
    public ArrayList<FareAddonsDTO> getFareIncludedBags(boolean isVClub){
        ArrayList<FareAddonsDTO> fareIncludedBags = new ArrayList<>();

        for (FareAddonsDTO fareAddon: addons) {
            if(isVClub && fareAddon.type.equals("vclub")) {
                fareIncludedBags.add(fareAddon);
            }
            else if(!isVClub && fareAddon.type.equals("general")) {
                fareIncludedBags.add(fareAddon);
            }
        }

        return fareIncludedBags;
    }

    /**
     * Uses the same first-match rule as getFareDescription, then isCodeshare picks which baggage
     * map is read.
     */
    public String getFareBaggageText(boolean isVClub, boolean isCodeshare){
        for (FareDescriptionDTO description: descriptions) {
            if(description.type.equals("vclub") && isVClub) {
                return description.localizedBaggageText(isCodeshare);
            }
            else if(description.type.equals("general") && !isVClub) {
                return description.localizedBaggageText(isCodeshare);
            }
        }
        return "";
    }

    /**
     * The name and disclaimer maps must be non-null; a missing language key returns null.
     */
    public String getName(){
        return name.get(Helpers.getLanguageCode());
    }

    public String getDisclaimer(){
        return disclaimer.get(Helpers.getLanguageCode());
    }

}
