/*
 * Offers two static entry points for deals: one lists stations as code and name pairs sorted for
 * the current locale, and one starts a background DealFetcher for one station that reports to the
 * given listener. The last started fetcher is kept in a static field.
 */
package com.welrarex.android.helpers;

import android.content.Context;
import android.content.res.Configuration;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.content.DealFetcher;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.interfaces.OnDealsReceivedListener;
import com.welrarex.android.models.CodeName;
import com.welrarex.android.models.json.Station;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Deals module related operations
 */

public class DealsHelper {
    /**
     * Replaced on every loadDealsForStation call, so only the latest fetcher is referenced here.
     */
    private static DealFetcher task;

    public static List<CodeName> getOrderedStationList() {
        ArrayList<CodeName> sorted = new ArrayList<>();

        LinkedHashSet<String> codes = new LinkedHashSet<>();
        List<Station> originStations = StationDAO.getStations();
        for (Station origin : originStations) {
            sorted.add(new CodeName(origin.code, StationDAO.getName(origin.code)));
        }

        // Orders by display name with a Collator for the app configuration's current locale at
        // TERTIARY strength, so case and accent differences still separate names; the collator is
        // fetched anew for each comparison.
        Collections.sort(sorted, new Comparator<CodeName>() {
            @Override
            public int compare(CodeName c1, CodeName c2) {
                Context c = WelrarexApplication.getAppContext();
                Configuration conf = c.getResources().getConfiguration();

                Collator coll = Collator.getInstance(conf.locale);
                coll.setStrength(Collator.TERTIARY);

                return coll.compare(c1.name, c2.name);
            }
        });

        return sorted;
    }
    /**
     * Fetches the deals for the given station on a background thread.
     */
    public static void loadDealsForStation(String stationCode, OnDealsReceivedListener listener, Context ctx) {
        // The station code is set before the thread starts, so the fetcher's run already sees it.
        task = new DealFetcher(ctx, listener);
        task.fetchForStation(stationCode);
        new Thread(task).start();
    }

}
