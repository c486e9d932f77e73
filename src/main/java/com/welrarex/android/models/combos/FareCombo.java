/*
 * Describes a fare bundle and decides whether it applies to a booking, and which localized texts
 * and link to show. allowed first checks an SSR exclusion, then a leg-type flag, then whether the
 * booking's selected fare, mapped through FareComboHelper, is in the fares list. The text getters
 * look up the current language code in per-language maps. They fall back to "N/A" only when the
 * map itself is null.
 */
package com.welrarex.android.models.combos;

import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.helpers.Helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FareCombo {

    public String comboCode;
    public String infoURL;
    public String domesticInfoURL;
    public String comboIcon;
    public boolean freeSeating;
    public boolean autoAssignSeats;
    public ArrayList<Integer> freeSeatGroups;
    public boolean allowed;
    public boolean allowedIOS;
    public boolean allowedAndroid;
    public boolean autoSelectCombo;
    public boolean autoShowSelection;
    public boolean international;
    public boolean domestic;
    public int sortOrder;
    public String feeCode;
    public String feeNote;
    public int comboId;

    public HashMap<String, String> comboName;
    public HashMap<String, String> comboDescription;
    public HashMap<String, String> domesticComboDescription;
    public ArrayList<String> supportedPaxTypes;
    public ArrayList<String> fares;
    public List<FareComboSSR> SSRs;
    public ArrayList<String> disallowedSSRs;

    public boolean allowed(boolean isDomesticLeg, Booking booking)
    {
        // The INME combo is refused whenever the AINS SSR is already sold on the booking, before
        // any other check runs.
        if(comboCode.equals("INME") && BookingAddonsHelper.isSSRSold(booking, "AINS"))
            return false;

        boolean allowedVisibility = false;
        // A domestic leg needs the international flag and a non-domestic leg needs the domestic
        // flag; if both flags are false, the combo is never allowed.
        if(this.international && isDomesticLeg){
            allowedVisibility = true;
        }
        else if(!isDomesticLeg && this.domestic){
            allowedVisibility = true;
        }

        // A null fares list rejects the combo; otherwise the selected fare is converted with
        // comboFareMap before the contains test.
        if(allowedVisibility && this.fares != null && this.fares.contains(FareComboHelper.comboFareMap(BookingHelper.getSelectedFare(booking)))){
            return true;
        }
        return false;
    }

    public String getComboDescription(boolean isDomesticLeg) {
        String comboDesc = "N/A";
        // As in allowed, a domestic leg reads comboDescription and a non-domestic leg reads
        // domesticComboDescription; a missing language key returns null, not "N/A".
        if (isDomesticLeg) {
            if (this.comboDescription != null) {
                comboDesc = comboDescription.get(Helpers.getLanguageCode());
            }
        } else {
            if (this.domesticComboDescription != null) {
                comboDesc = this.domesticComboDescription.get(Helpers.getLanguageCode());
            }
        }
        return comboDesc;
    }

    /**
     * Returns null when the map lacks the current language code.
     */
    public String getComboName() {
        String comboName = "N/A";
        if (this.comboName != null) {
            comboName = this.comboName.get(Helpers.getLanguageCode());
        }

        return comboName;
    }

    /**
     * Follows the same rule as getComboDescription: a domestic leg gets infoURL, and any other leg
     * gets domesticInfoURL.
     */
    public String getInfoUrl(boolean isDomesticLeg) {
        return !isDomesticLeg ? domesticInfoURL : infoURL;
    }
}
