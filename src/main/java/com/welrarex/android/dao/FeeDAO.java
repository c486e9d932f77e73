package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fee catalogue read from json/fees.json: each fee code with its name per language.
 */
public class FeeDAO {

    /** One fee of the catalogue. */
    public static class FeeModel {
        /**
         * Unique key of the catalogue; an entry without a code is dropped on load.
         */
        public String code;
        /**
         * Keyed by language code as Helpers.getLanguageCode() returns it; a language without an
         * entry makes getName fall back to the code.
         */
        public Map<String, String> localization;
    }

    /**
     * Stays null until a load succeeds, so every getName call retries the load after a failure.
     */
    private static Map<String, FeeModel> sFees;

    /**
     * The fee's name in the app language; the code itself when the fee or its name is unknown.
     */
    public static String getName(String feeCode) {
        if (sFees == null) {
            loadFees();
        }
        FeeModel fee = sFees != null ? sFees.get(feeCode) : null;
        String name = fee != null && fee.localization != null ? fee.localization.get(Helpers.getLanguageCode()) : null;
        return name != null ? name : feeCode;
    }

    /**
     * Any read or parse failure is printed and swallowed, leaving the previous catalogue (or null)
     * in place. The stream is closed in every case.
     */
    public static void loadFees() {
        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/fees.json", WelrarexApplication.getAppContext());
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            List<FeeModel> list = mapper.readValue(is, new TypeReference<List<FeeModel>>() {
            });
            // Built aside and published in one assignment, so a reader never sees a half-filled
            // map. With duplicate codes the later entry wins.
            Map<String, FeeModel> fees = new HashMap<>();
            for (FeeModel fee : list) {
                if (fee.code != null) {
                    fees.put(fee.code, fee);
                }
            }
            sFees = fees;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
