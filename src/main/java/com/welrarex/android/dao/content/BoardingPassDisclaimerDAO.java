/*
 * Decides which boarding pass disclaimer text applies to a station and carrier, using one object
 * parsed from json/checkin_support.json. getDisclaimerForStation loads that object on first use
 * through loadData, which returns early once the object is set, so a successful load happens only
 * once. Stations listed under their carrier get an empty string. Other stations get the disclaimer
 * for the current language when one is loaded, and otherwise an empty string.
 */
package com.welrarex.android.dao.content;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.BoardingPassDisclaimer;

import java.io.IOException;
import java.io.InputStream;

public class BoardingPassDisclaimerDAO implements LoadableDAO {

    private static BoardingPassDisclaimer sDisclaimer;

    public static String getDisclaimerForStation(String stationCode, String carrierCode) {
        if(sDisclaimer == null) {
            BoardingPassDisclaimerDAO dao = new BoardingPassDisclaimerDAO();
            dao.loadData();
        }
        // Carrier codes are upper-cased before the lookup, so "ab" and "AB" find the same entry,
        // while station codes must match as given; a listed station means no disclaimer.
        if(sDisclaimer != null
                && sDisclaimer.stationsByCarrier.get(carrierCode.toUpperCase()) != null
                && sDisclaimer.stationsByCarrier.get(carrierCode.toUpperCase()).contains(stationCode)) {
            return "";
        } else if (sDisclaimer != null && sDisclaimer.disclaimer != null) {
            // Returns null if the disclaimer map has no entry for Helpers.getLanguageCode().
            return sDisclaimer.disclaimer.get(Helpers.getLanguageCode());
        } else {
            return "";
        }
    }

    @Override
    public void loadData() {

        // Prevents repeated loadData calls from reading the file again once a disclaimer is
        // cached.
        if(sDisclaimer != null) { return; }

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/checkin_support.json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            sDisclaimer = objectMapper.readValue(is, BoardingPassDisclaimer.class);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (is != null)
                try {
                    is.close();
                }
                catch (IOException e)
                {

                }
        }

    }
}
