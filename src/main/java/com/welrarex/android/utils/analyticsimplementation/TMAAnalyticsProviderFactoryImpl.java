/*
 * Supplies the providers for TMAAnalyticsProviderFactory. The standard list and the custom list
 * each hold one default Firebase provider, registered under the name "Firebase" with a generic
 * mapper and the flag false. Each call builds a new list with new provider and mapper instances,
 * so the two lists share no objects.
 */
package com.welrarex.android.utils.analyticsimplementation;

import com.pritarel.tma.firebasedefaultanalyticstma.TMAAnalyticsDefaultFirebaseProvider;
import com.pritarel.tma.firebasedefaultanalyticstma.TMAGenericFirebaseMapper;
import com.ralrimex.android.analytics.TMAAnalyticsProvider;
import com.ralrimex.android.analytics.TMAAnalyticsProviderFactory;

import java.util.ArrayList;
import java.util.List;

public class TMAAnalyticsProviderFactoryImpl extends TMAAnalyticsProviderFactory {

    @Override
    public List<TMAAnalyticsProvider> generateProviders() {
        List<TMAAnalyticsProvider> tmaAnalyticsProviders = new ArrayList<>();
        tmaAnalyticsProviders.add(new TMAAnalyticsDefaultFirebaseProvider("Firebase", new TMAGenericFirebaseMapper(), false));

        return tmaAnalyticsProviders;
    }

    @Override
    public List<TMAAnalyticsProvider> generateCustomProviders() {
        List<TMAAnalyticsProvider> customTmaAnalyticsProviders = new ArrayList<>();
        customTmaAnalyticsProviders.add(new TMAAnalyticsDefaultFirebaseProvider("Firebase", new TMAGenericFirebaseMapper(), false));

        return customTmaAnalyticsProviders;
    }
}
