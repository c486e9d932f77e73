/*
 * Maps an entered promotion code to its counterpart code, using a list parsed lazily from
 * json/promotion_codes.json with unknown JSON properties ignored. mapPromoCodeForVClub calls
 * loadValues whenever the public static list is null or empty. As a result, a file with no entries
 * is read again on every lookup.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.PromotionCodeModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PromotionCodeDAO {

    /**
     * Stays null if opening or parsing throws, because loadValues only prints the exception.
     */
    public static List<PromotionCodeModel> promotionCodeModelList = null;

    public static void loadValues() {

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/promotion_codes.json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            promotionCodeModelList = objectMapper.readValue(is,
                    new TypeReference<List<PromotionCodeModel>>() {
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

    public static String mapPromoCodeForVClub(String promocode)
    {
        // Defaults to the input, so an unmatched code, or one looked up while nothing could be
        // loaded, comes back unchanged.
        String mapped = promocode;

        if(promotionCodeModelList == null || promotionCodeModelList.isEmpty()) { loadValues(); }

        if(promotionCodeModelList != null && !promotionCodeModelList.isEmpty())
            for(PromotionCodeModel m : promotionCodeModelList)
                if(m.isValid && m.promotionCode.equalsIgnoreCase(promocode))
                {
                    mapped = m.promotionCodeVClub;
                    break;
                }

        return mapped;
    }
}
