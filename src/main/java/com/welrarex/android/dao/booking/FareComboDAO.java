/*
 * Loads fare combos from json/combo_settings.json, sorts them ascending by sortOrder and caches
 * them in a static list. Both accessors load on first use while the cache is null.
 * getAllComboCodes then maps each cached combo to its comboCode, so the codes come out in the same
 * sorted order.
 */
package com.welrarex.android.dao.booking;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.combos.FareCombo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FareComboDAO {

    private static List<FareCombo> sCombos;

    public static List<FareCombo> getAllCombos() {
        if(sCombos == null) {
            loadData();
        }
        return sCombos;
    }

    public static List<String> getAllComboCodes() {
        if(sCombos == null) {
            loadData();
        }
        List<String> ret = new ArrayList<>();
        // The codes keep the sortOrder order, because loadData sorted the cached list before
        // anything reads it.
        for(FareCombo model : sCombos) {
            ret.add(model.comboCode);
        }
        return ret;
    }

    /**
     * Loads the combo settings file and sorts the combos by sort order
     */
    public static void loadData() {

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/combo_settings.json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            sCombos = objectMapper.readValue(is,
                    new TypeReference<List<FareCombo>>() {
                    });

            // Collections.sort is stable, so combos with equal sortOrder keep their file order;
            // for example, sortOrders 2, 1, 2 become 1, 2, 2 with the two 2s still in their
            // original relative order.
            Collections.sort(sCombos, new Comparator<FareCombo>() {
                @Override
                public int compare(FareCombo lhs, FareCombo rhs) {
                    // Compares sortOrder directly and returns -1, 1 or 0, so a smaller sortOrder
                    // comes first.
                    if(lhs.sortOrder < rhs.sortOrder) {
                        return -1;
                    } else if (lhs.sortOrder > rhs.sortOrder) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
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
                    // do nothing.
                }
        }
    }
}
