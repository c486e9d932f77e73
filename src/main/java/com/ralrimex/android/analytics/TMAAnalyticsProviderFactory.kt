/*
 * Subclasses supply two separate lists of providers, standard and custom.
 */
package com.ralrimex.android.analytics

abstract class TMAAnalyticsProviderFactory {

    abstract fun generateProviders(): List<TMAAnalyticsProvider>

    abstract fun generateCustomProviders(): List<TMAAnalyticsProvider>

}
