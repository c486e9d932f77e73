package analytics

import com.ralrimex.android.analytics.TMAAnalyticsProperties

/**
 * Property keys under the names this layer calls them by; each is the TMAAnalyticsProperties key
 * of the same property.
 */
object ExcludedParams {

    /** The keys every screen adds to its events (see buildTrackingParams). */
    object DEFAULT {
        /**
         * Each of these returns the same key as a top-level function (viewNameKey as screenName,
         * localeKey as language), so both spellings write one property.
         */
        fun viewNameKey() = TMAAnalyticsProperties.TMA_PROP_SCREEN
        fun localeKey() = TMAAnalyticsProperties.TMA_PROP_LOCALE
        fun currencyKey() = TMAAnalyticsProperties.TMA_PROP_CURRENCY
        fun fcmTokenKey() = TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN
        fun trackingUserIdKey() = TMAAnalyticsProperties.TMA_PROP_USER_ID
    }

    fun screenName() = TMAAnalyticsProperties.TMA_PROP_SCREEN
    fun language() = TMAAnalyticsProperties.TMA_PROP_LOCALE
    fun currency() = TMAAnalyticsProperties.TMA_PROP_CURRENCY
    fun setting() = TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN
    fun extraParam() = TMAAnalyticsProperties.TMA_PROP_USER_ID
    /**
     * excludedKeyOne and excludedKeyTwo are the FCM token and screen keys again, the same keys
     * that setting() and screenName() return.
     */
    fun excludedKeyOne() = TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN
    fun excludedKeyTwo() = TMAAnalyticsProperties.TMA_PROP_SCREEN
    fun deviceIdKey() = TMAAnalyticsProperties.TMA_PROP_DEVICE_ID
    fun categoryKey() = TMAAnalyticsProperties.TMA_PROP_FLOW
    fun sourceKey() = TMAAnalyticsProperties.TMA_PROP_FLOW
    /**
     * Pairs such as defaultValueKey and totalPriceKey, or departureKey and departureDateKey,
     * return one key. Retargeting one of a pair splits them.
     */
    fun defaultValueKey() = TMAAnalyticsProperties.TMA_PROP_VALUE
    fun totalPriceKey() = TMAAnalyticsProperties.TMA_PROP_VALUE
    fun totalTaxKey() = TMAAnalyticsProperties.TMA_PROP_TAX
    fun grandTotalKey() = TMAAnalyticsProperties.TMA_PROP_TOTAL_COST
    fun currencyKey() = TMAAnalyticsProperties.TMA_PROP_CURRENCY
    fun referenceKey() = TMAAnalyticsProperties.TMA_PROP_RECORD_LOCATOR
    fun originKey() = TMAAnalyticsProperties.TMA_PROP_ORIGIN
    fun destinationKey() = TMAAnalyticsProperties.TMA_PROP_DESTINATION
    fun departureKey() = TMAAnalyticsProperties.TMA_PROP_START_DATE
    fun departureDateKey() = TMAAnalyticsProperties.TMA_PROP_START_DATE
    fun arrivalKey() = TMAAnalyticsProperties.TMA_PROP_END_DATE
    fun returnDateKey() = TMAAnalyticsProperties.TMA_PROP_END_DATE
    fun roundTripKey() = TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP
    fun tripTypeKey() = TMAAnalyticsProperties.TMA_PROP_PROMO_CODE
    fun passengersKey() = TMAAnalyticsProperties.TMA_PROP_NUMBER_OF_PASSENGERS
    fun segmentCountKey() = TMAAnalyticsProperties.TMA_PROP_SEGMENTS
    fun journeyRouteKey() = TMAAnalyticsProperties.TMA_PROP_SEGMENT_SELL_KEYS
    fun flightsKey() = TMAAnalyticsProperties.TMA_PROP_FLIGHT_NUMBER
    fun paxTypePrefix() = TMAAnalyticsProperties.TMA_PROP_PAXTYPE_
    fun paxTypesKey() = TMAAnalyticsProperties.TMA_PROP_PAXTYPES
    fun passengerSsrKey() = TMAAnalyticsProperties.TMA_PROP_ADDONS
}
