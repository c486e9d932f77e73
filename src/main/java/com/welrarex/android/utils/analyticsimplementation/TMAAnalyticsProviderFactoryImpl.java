package com.welrarex.android.utils.analyticsimplementation;

import com.pritarel.tma.firebasedefaultanalytics.a;
import com.pritarel.tma.firebasedefaultanalytics.b_2;
import com.ralrimex.android.analytics.h_2;
import com.ralrimex.android.analytics.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Both provider lists are built fresh on each call, so callers may modify them.
 */
public class TMAAnalyticsProviderFactoryImpl extends i_2 {

    @Override
    public List<h_2> generateProviders() {
        List<h_2> tmaAnalyticsProviders = new ArrayList<>();
        // Firebase is the only default provider this factory supplies.
        tmaAnalyticsProviders.add(new a("Firebase", new b_2(), false));

        return tmaAnalyticsProviders;
    }

    @Override
    public List<h_2> generateCustomProviders() {
        List<h_2> customTmaAnalyticsProviders = new ArrayList<>();
        // The custom list currently mirrors the default one, each with its own new provider
        // instance.
        customTmaAnalyticsProviders.add(new a("Firebase", new b_2(), false));

        return customTmaAnalyticsProviders;
    }
}
