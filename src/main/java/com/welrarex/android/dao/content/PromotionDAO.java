/*
 * Loads promotions for the current language from a file named with Helpers.getLanguageFileEnding()
 * and keeps only those whose date range covers the moment of loading. getAllPromotions reloads
 * whenever the cached list is null or empty, so when no promotion is active, the file is read
 * again on every call. The date filter runs only at load time, so a cached promotion stays listed
 * after its end date until the next reload.
 */
package com.welrarex.android.dao.content;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Promotion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromotionDAO implements LoadableDAO {

    private static List<Promotion> sPromotions;

    public static List<Promotion> getAllPromotions() {
        if(sPromotions == null || sPromotions.isEmpty()) {
            new PromotionDAO().loadData();
        }
        return sPromotions;
    }

    @Override
    public void loadData() {

        InputStream is = null;
        try
        {
            is = TMAS3FileProvider.openFile("json/promotions" + Helpers.getLanguageFileEnding() + ".json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            List<Promotion> list = objectMapper.readValue(is,
                    new TypeReference<List<Promotion>>()
                    {
                    });
            sPromotions = new ArrayList<Promotion>();
            // The clock is read once, so every promotion is checked against the same instant.
            Date now = new Date();
            for(Promotion p : list) {
                // Both bounds are inclusive: with a begin of 10:00 and an end of 12:00, a load at
                // exactly 12:00 keeps the promotion, while one at 12:01 drops it.
                if(!(now.after(p.endDate) || now.before(p.beginDate))) {
                    sPromotions.add(p);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (is != null)
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    // do nothing.
                }
        }
    }
}
