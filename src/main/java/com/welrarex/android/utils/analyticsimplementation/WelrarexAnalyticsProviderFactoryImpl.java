/*
 * Supplies the analytics providers in use: each call returns a new list holding a
 * WelrarexAnalyticsAmplitude, a WelrarexAnalyticsAppsflyer and a WelrarexAnalyticsBoxever
 * instance, in that order.
 */
package com.welrarex.android.utils.analyticsimplementation;

import com.welrarex.android.utils.analytics.WelrarexAnalyticsProvider;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsProviderFactory;

import java.util.ArrayList;
import java.util.List;

public class WelrarexAnalyticsProviderFactoryImpl extends WelrarexAnalyticsProviderFactory{

    @Override
    public List<WelrarexAnalyticsProvider> generateProviders(){
        List<WelrarexAnalyticsProvider> providers = new ArrayList<>();
        providers.add(new WelrarexAnalyticsAmplitude());
        providers.add(new WelrarexAnalyticsAppsflyer());
        providers.add(new WelrarexAnalyticsBoxever());
        return providers;
    }

}
