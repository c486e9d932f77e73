package com.welrarex.android.utils.analytics;

import java.util.List;

/**
 * Base for factories that decide which analytics providers the app reports to.
 */
public abstract class WelrarexAnalyticsProviderFactory {

    /**
     * Creates the analytics providers to use.
     */
    public abstract List<WelrarexAnalyticsProvider> generateProviders();

}
