/*
 * Lazily loads add-on preselection items from json/addon_preselections.json with Jackson, ignoring
 * unknown properties. getAllPreSelectItems calls loadData only while the cached list is null. A
 * failed load therefore returns null, and the next call tries the file again.
 */
package com.welrarex.android.dao.booking;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.booking.PreSelectItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AddonPreSelectDAO {

    /**
     * Holds the result of the last successful parse; each direct call to loadData overwrites it.
     */
    private static List<PreSelectItem> sItems;

    public static List<PreSelectItem> getAllPreSelectItems() {
        if(sItems == null) {
            loadData();
        }
        return sItems;
    }

    public static void loadData() {

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/addon_preselections.json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            sItems = objectMapper.readValue(is,
                    new TypeReference<List<PreSelectItem>>() {
                    });
            is.close();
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
