/*
 * Exposes app-wide feature switches and values read from a JSON settings file through static
 * getters. Every getter first calls loadValues when the shared sModel is null, then reads one
 * field or map entry of the model and falls back to a fixed default when that entry is missing.
 * The maps booleanValues, integerValues and stringValues hold most switches by string key, while
 * dedicated fields hold prices, URLs, lists and nested maps. A later successful loadValues call
 * replaces the whole model for all getters at once.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.ArbitrarySettingsModel;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ArbitrarySettingsDAO {
    /**
     * Null until the first getter or an explicit loadValues call parses the settings file.
     */
    public static ArbitrarySettingsModel sModel;

    public static BigDecimal getDNRPriceForCurrency(String currency) {
        if (sModel == null) {
            loadValues();
        }

        // There are two fallbacks: with no price map at all the result is BigDecimal.ZERO, but a
        // map that lacks the currency yields null from its get.
        if (sModel.dnrPrices != null) {
            return sModel.dnrPrices.get(currency);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public static String getDefaultPromoCode(){
        if (sModel == null) {
            loadValues();
        }

        // An absent "defaultpromo" entry gives an empty string rather than null.
        if (sModel.stringValues.get("defaultpromo") != null){
            return sModel.stringValues.get("defaultpromo");
        }

        return "";
    }

    public static boolean isCreditCardScanningEnabled(String issuer) {
        if (sModel == null) {
            loadValues();
        }

        // Issuers missing from the map count as not enabled for scanning.
        if (sModel.creditCardScanning.get(issuer) != null) {
            return sModel.creditCardScanning.get(issuer);
        }

        return false;
    }

    public static boolean isAgentCreationDisabled() {
        if (sModel == null) {
            loadValues();
        }

        // Each boolean getter below follows the same pattern: the flag is read by key and an
        // absent key means false.
        if (sModel.booleanValues.get("agentCreationDisabled") != null) {
            return sModel.booleanValues.get("agentCreationDisabled");
        }

        return false;
    }

    public static boolean isAvailabilityRequestLimited() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("availabilityRequestLimited") != null) {
            return sModel.booleanValues.get("availabilityRequestLimited");
        }

        return false;
    }

    public static boolean isCalendarLowfareAvailabilityDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("calendarLowfareAvailabilityDisabled") != null) {
            return sModel.booleanValues.get("calendarLowfareAvailabilityDisabled");
        }

        return false;
    }

    public static boolean isFlightViewDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("flightViewDisabled") != null) {
            return sModel.booleanValues.get("flightViewDisabled");
        }

        return false;
    }

    public static String getThirdPartyPaymentServerURL(boolean isProduction) {
        if (sModel == null) {
            loadValues();
        }

        // If the map is present but the chosen key is absent, the map's null result is returned;
        // the empty string comes back only when the map itself is missing.
        if (sModel.thirdPartyPaymentServerURL != null) {
            if (isProduction) {
                return sModel.thirdPartyPaymentServerURL.get("production");
            }
            // Outside production the test URL is returned.
            return sModel.thirdPartyPaymentServerURL.get("test");
        }

        return "";
    }

    public static boolean useFCMForPush() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("androidUseFCMPush") != null) {
            return sModel.booleanValues.get("androidUseFCMPush");
        }

        return false;
    }

    public static boolean isKTNDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.knownTravellerNumber != null) {
            // A missing value means the feature is enabled.
            return Boolean.TRUE.equals(sModel.knownTravellerNumber.get("disabledAndroid"));
        }

        return false;
    }

    public static boolean freeSeatRowsInFlow(String flow) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.freeSeatRows != null) {
            // The "checkin" flow reads the "checking" key. An absent key or an unlisted flow
            // returns false.
            switch(flow) {
                case "booking":
                    return Boolean.TRUE.equals(sModel.freeSeatRows.get("booking"));
                case "checkin":
                    return Boolean.TRUE.equals(sModel.freeSeatRows.get("checking"));
                case "mmb":
                    return Boolean.TRUE.equals(sModel.freeSeatRows.get("manageMyBooking"));
            }
        }

        return false;
    }

    public static List<String> getBlockedBookingQueues() {
        if (sModel == null) {
            loadValues();
        }

        // A non-empty configured list is returned as the model's own list instance, not a copy;
        // otherwise each call gets a new empty list.
        if (sModel != null && sModel.blockedBookingQueues != null && !sModel.blockedBookingQueues.isEmpty()) {
            return sModel.blockedBookingQueues;
        }

        return new ArrayList<>();
    }

    public static boolean isPrivacyNoticeLinkDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("privacyNoticeLinkDisabled") != null) {
            return sModel.booleanValues.get("privacyNoticeLinkDisabled");
        }

        return false;
    }

    public static boolean isVclubUpgradeDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("vclubUpgradeDisabled") != null) {
            return sModel.booleanValues.get("vclubUpgradeDisabled");
        }

        return false;
    }

    public static boolean isPrivacyNoticeDisclaimerDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("privacyNoticeDisclaimerDisabled") != null) {
            return sModel.booleanValues.get("privacyNoticeDisclaimerDisabled");
        }

        return false;
    }

    public static boolean isPrivacyNoticePopupDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.booleanValues.get("privacyNoticePopupDisabled") != null) {
            return sModel.booleanValues.get("privacyNoticePopupDisabled");
        }

        return false;
    }

    public static Integer getMaximumLoginPrompt() {
        if (sModel == null) {
            loadValues();
        }

        // Without a "maximumLoginPrompt" entry the default is 3.
        if (sModel != null && sModel.integerValues.get("maximumLoginPrompt") != null) {
            return sModel.integerValues.get("maximumLoginPrompt");
        }
        return 3;
    }

    public static List<String> getRoutesForGovermentApproval() {
        if (sModel == null) {
            loadValues();
        }

        // Handled the same way as the blocked queue list: the model's own list if non-empty, else
        // a new empty one.
        if (sModel != null && sModel.routesForGovermentApproval != null && !sModel.routesForGovermentApproval.isEmpty()) {
            return sModel.routesForGovermentApproval;
        }

        return new ArrayList<>();
    }

    public static boolean shouldSignBarcodeForDepCountry(String code) {
        if (sModel == null) {
            loadValues();
        }

        // A configured non-empty list replaces the built-in fallback entirely: with ["MX"], "US"
        // gives false. Only when the list is missing or empty do "US" and "PR" give true.
        if (sModel.signBarcodeForCountries != null && sModel.signBarcodeForCountries.size() > 0) {
            if (sModel.signBarcodeForCountries.contains(code)) {
                return true;
            }
        } else if ("US".equals(code) || "PR".equals(code)) {
            return true;
        }

        return false;
    }

    public static Integer getAvailableDaysForSearch() {
        if (ArbitrarySettingsDAO.sModel == null) {
            ArbitrarySettingsDAO.loadValues();
        }

        // The default of 665 applies when the entry is absent.
        if (ArbitrarySettingsDAO.sModel != null && ArbitrarySettingsDAO.sModel.integerValues.get("availableDaysForSearch") != null) {
            return ArbitrarySettingsDAO.sModel.integerValues.get("availableDaysForSearch");
        }

        return 665;
    }

    /**
     * Parses the file into a new ArbitrarySettingsModel and ignores unknown JSON fields. A failure
     * prints the stack trace and leaves sModel as it was, so a first failed load keeps it null.
     */
    public static void loadValues() {
        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/settings_arbitrary.json", WelrarexApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            sModel = mapper.readValue(is, ArbitrarySettingsModel.class);

            is.close();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                // ignore the exception here
            }
        }
    }
}
