/*
 * Lazily reads json/settings_boarding_info.json into a two-level map, outer key an itinerary key,
 * inner map of BoardingPassEntry by string key, and hands out the inner map for one itinerary. A
 * failed load leaves sModel null, so each lookup tries again.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.json.BoardingPassEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BoardingInfoDAO {

    public static Map<String, Map<String, BoardingPassEntry>> sModel;

    public static Map<String, BoardingPassEntry> getBoardingPassItinerary(String itinKey) {
        if (sModel == null)
            loadValues();

        // Returns null both for an itinKey with no entry and when loading failed.
        if (sModel != null)
            return sModel.get(itinKey);

        return null;
    }

    public static void loadValues() {

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/settings_boarding_info.json", WelrarexApplication.getAppContext());

            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            // The raw Map cast lets the HashMap-of-HashMap result be stored in the Map-of-Map
            // field, whose generic types do not match directly.
            sModel = (Map) mapper.readValue(is, new TypeReference<HashMap<String, HashMap<String, BoardingPassEntry>>>() {});

            is.close();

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
