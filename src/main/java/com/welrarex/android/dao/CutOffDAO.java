package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * How long before departure (in minutes) each add-on can still be changed, for domestic and
 * international flights, read from json/cutoffs.json ({"changeBaggageCutoff": {"domestic": 120,
 * "international": 180}, ...}). A name the file lacks takes the default cut-off.
 */
public class CutOffDAO {

    private static final int DEFAULT_DOMESTIC_CUTOFF = 120;
    private static final int DEFAULT_INTERNATIONAL_CUTOFF = 180;

    /** One cut-off: minutes before a domestic and an international departure. */
    public static class CutOff {
        /**
         * Jackson keeps these initial values for any field missing from a name's object, e.g.
         * {"domestic": 60} gives 60 and 180.
         */
        public int domestic = DEFAULT_DOMESTIC_CUTOFF;
        public int international = DEFAULT_INTERNATIONAL_CUTOFF;
    }

    private static Map<String, CutOff> sCutOffs;

    public static int getCutOffForName(String name, boolean international) {
        // Loaded lazily and without locking. If loading fails, sCutOffs stays null, every name
        // gets the defaults, and the next call tries to load again.
        if (sCutOffs == null) {
            loadValues();
        }
        // A name the file lacks, or a null name, falls back to the defaults.
        CutOff cutOff = sCutOffs != null ? sCutOffs.get(name) : null;
        if (cutOff == null) {
            return international ? DEFAULT_INTERNATIONAL_CUTOFF : DEFAULT_DOMESTIC_CUTOFF;
        }
        return international ? cutOff.international : cutOff.domestic;
    }

    public static int getChangeCarryOnCutoff(boolean international) {
        return getCutOffForName("changeCarryOnCutoff", international);
    }

    public static int getChangeBaggageCutoff(boolean international) {
        return getCutOffForName("changeBaggageCutoff", international);
    }

    public static int getChangeFastPassCutoff(boolean international) {
        return getCutOffForName("changeFastPassCutoff", international);
    }

    public static int getChangeVIPLoungeCutoff(boolean international) {
        return getCutOffForName("changeVIPLoungeCutoff", international);
    }

    public static int getChangeShuttleCutoff(boolean international) {
        return getCutOffForName("changeShuttleCutoff", international);
    }

    public static int getChangeParkingCutoff(boolean international) {
        return getCutOffForName("changeParkingCutoff", international);
    }

    public static int getChangeInsuranceCutoff(boolean international) {
        return getCutOffForName("changeInsuranceCutoff", international);
    }

    public static void loadValues() {
        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/cutoffs.json", WelrarexApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            // Extra fields in an entry are ignored, so the file can carry more than the two
            // scopes.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            sCutOffs = mapper.readValue(is, new TypeReference<Map<String, CutOff>>() {
            });
        } catch (Exception e) {
            // Any read or parse failure is only printed and leaves the previous map untouched, or
            // leaves it null on first load.
            e.printStackTrace();
        } finally {
            // The stream is closed on both the success and the failure paths. A failing close is
            // ignored because the values are already read.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
