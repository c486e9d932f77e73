/*
 * Answers whether an add-on or a combo is switched off, using a map of availability records loaded
 * from a JSON settings file. loadValues fills the shared static sModel. Each lookup method turns
 * its input into a string key, fetches the record and combines its general flag with the
 * flow-specific flags the caller switches on. Nothing here loads the map on demand, so loadValues
 * must run before the lookups mean anything; while sModel is null every check returns false.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.ArbitraryAddonAvailability;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class AddonAvailabilityDAO {
    /**
     * Keyed by the strings built in the lookup methods below, such as "parking" or
     * "moba-domestic"; it stays null until loadValues succeeds.
     */
    public static HashMap<String, ArbitraryAddonAvailability> sModel;

    /**
     * With every flow flag false, only the record's general disabled flag can make this return
     * true.
     */
    public static boolean isAddonDisabled(AddonsType addon) {
        return isAddonDisabled(addon, false, false, false);
    }

    public static boolean isComboDisabled(String comboCode, boolean isInternational, boolean isBooking, boolean isMMB, boolean isCheckIn) {
        if (sModel != null) {
            String key;
            // Lowercasing makes the match ignore case, so "MOBA" and "moba" both give "moba". Any
            // other code leaves an empty prefix, so the key becomes just "-international" or
            // "-domestic".
            switch (comboCode.toLowerCase()) {
                case "moba":
                    key = "moba";
                    break;

                case "mosp":
                    key = "mosp";
                    break;

                case "mofl":
                    key = "mofl";
                    break;

                case "inme":
                    key = "inme";
                    break;

                case "inca":
                    key = "inca";
                    break;

                default:
                    key = "";
            }

            // Combo records are stored per market; for example, "inca" with isInternational true
            // looks up "inca-international".
            key += (isInternational ? "-international" : "-domestic");

            ArbitraryAddonAvailability addonModel = sModel.get(key);

            if (addonModel != null) {
                // The MMB flag counts only outside check-in: isComboDisabled("mofl", false, false,
                // true, true) ignores disabledMMB and tests disabledCheckIn alone. A missing
                // record means enabled.
                boolean disabled = addonModel.disabled || (isBooking && addonModel.disabledBooking) ||
                        (isMMB && !isCheckIn && addonModel.disabledMMB) ||
                        (isCheckIn && addonModel.disabledCheckIn);

                return disabled;
            }
        }

        return false;
    }

    public static boolean isAddonDisabled(AddonsType addon, boolean isBooking, boolean isMMB, boolean isCheckIn) {
        if (sModel != null) {
            String key;
            // Unlike combos, add-on keys carry no domestic or international suffix, and both
            // shuttle directions share one record.
            switch (addon) {
                case PARKING:
                    key = "parking";
                    break;

                case CATCH_YOUR_FLIGHT:
                    key = "catchMyFlight";
                    break;

                case ON_TIME_PERFORMANCE:
                    key = "onTimePerformance";
                    break;

                case BUSINESS_FASTPASS:
                    key = "businessFastPass";
                    break;

                case PERSONAL_ATTENTION:
                    key = "personalAttention";
                    break;

                case WELRAREX_IS_WITH_ME:
                    key = "welrarexIsWithMe";
                    break;

                case INSURANCE:
                    key = "protectMyTrip";
                    break;

                case VIP_LOUNGE:
                    key = "premiumLounge";
                    break;

                case ENVIRONMENT:
                    key = "helpTheEnvironment";
                    break;

                case SHUTTLE_FROM:
                case SHUTTLE_TO:
                    key = "shuttle";
                    break;

                case PET_IN_BELLY:
                    key = "petInBelly";
                    break;

                case PET_ON_BOARD:
                    key = "petOnBoard";
                    break;

                case CBX:
                    key = "crossBorderExpress";
                    break;

                default:
                    key = "";
            }
            ArbitraryAddonAvailability addonModel = sModel.get(key);

            if (addonModel != null) {
                // Here disabledMMB applies whenever isMMB is set, even during check-in, unlike the
                // combo check above.
                boolean disabled = addonModel.disabled || (isBooking && addonModel.disabledBooking) ||
                        (isMMB && addonModel.disabledMMB) ||
                        (isCheckIn && addonModel.disabledCheckIn);

                return disabled;
            }
        }

        return false;
    }

    /**
     * Deserializes the whole file into a fresh map and ignores unknown JSON fields. On any
     * exception the stack trace is printed and sModel keeps its previous value, because it is
     * assigned only after parsing succeeds.
     */
    public static void loadValues() {
        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/settings_addon_availability.json", WelrarexApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

            sModel = mapper.readValue(is, new TypeReference<HashMap<String, ArbitraryAddonAvailability>>() {
            });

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
