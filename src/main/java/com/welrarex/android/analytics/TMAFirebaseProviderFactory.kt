/*
 * Assembles the analytics providers the app reports to. generateProviders starts from the list
 * that generateCustomProviders returns, which is empty here, and then appends a default Firebase
 * provider, the Amplitude provider and the AppsFlyer provider, in that order, each with debug
 * logging off.
 */
package com.welrarex.android.analytics

import com.pritarel.tma.firebasedefaultanalyticstma.TMAAnalyticsDefaultFirebaseProvider
import com.pritarel.tma.firebasedefaultanalyticstma.TMAGenericFirebaseMapper
import com.ralrimex.android.analytics.TMAAnalyticsProvider
import com.ralrimex.android.analytics.TMAAnalyticsProviderFactory

class TMAFirebaseProviderFactory: TMAAnalyticsProviderFactory() {

    /**
     * Returns a new mutable list on each call so that generateProviders can append to it. An
     * override may seed entries, and those come before the three built-in providers.
     */
    override fun generateCustomProviders(): MutableList<TMAAnalyticsProvider> {
       return arrayListOf()
    }

    override fun generateProviders(): MutableList<TMAAnalyticsProvider> {
        val providers = generateCustomProviders()
        providers.add(TMAAnalyticsDefaultFirebaseProvider(
            "tmafirebase", TMAGenericFirebaseMapper(), debugLogging = false)
        )
        providers.add(WelrarexAnalyticsAmplitudeProvider(WelrarexAnalyticsAmplitudeProvider.TAG, WelrarexAnalyticsAmplitudeMapping(), false))
        providers.add(WelrarexAnalyticsAppsflyerProvider(WelrarexAnalyticsAppsflyerProvider.TAG, WelrarexAnalyticsAppsflyerMapper(), false))

        return providers
    }
}
