package com.ralrimex.android.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Property keys sent with the analytics events. Where Firebase Analytics names the same parameter,
 * its name is used.
 */
object TMAAnalyticsProperties {
    const val TMA_PROP_SCREEN = FirebaseAnalytics.Param.SCREEN_NAME
    const val TMA_PROP_LOCALE = "locale"
    const val TMA_PROP_CURRENCY = FirebaseAnalytics.Param.CURRENCY
    const val TMA_PROP_FCM_TOKEN = "fcm_token"
    const val TMA_PROP_USER_ID = "user_id"
    const val TMA_PROP_DEVICE_ID = "device_id"
    const val TMA_PROP_FLOW = "flow"
    const val TMA_PROP_SIGNIN_METHOD = FirebaseAnalytics.Param.METHOD
    const val TMA_PROP_EMAIL = "email"
    /** The button of a card or list item that was tapped ("check_in", "boarding_pass"). */
    const val TMA_PROP_BUTTON = "button"
    /** The outcome of an action ("success"). */
    const val TMA_PROP_RESULT = "result"

    const val TMA_PROP_ORIGIN = FirebaseAnalytics.Param.ORIGIN
    const val TMA_PROP_DESTINATION = FirebaseAnalytics.Param.DESTINATION
    const val TMA_PROP_START_DATE = FirebaseAnalytics.Param.START_DATE
    const val TMA_PROP_END_DATE = FirebaseAnalytics.Param.END_DATE
    const val TMA_PROP_ROUNDTRIP = "roundtrip"
    const val TMA_PROP_PROMO_CODE = "promo_code"
    const val TMA_PROP_NUMBER_OF_PASSENGERS = FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS
    const val TMA_PROP_FLIGHT_NUMBER = FirebaseAnalytics.Param.FLIGHT_NUMBER
    const val TMA_PROP_SEGMENTS = "segments"
    const val TMA_PROP_SEGMENT_SELL_KEYS = "segment_sell_keys"
    const val TMA_PROP_RECORD_LOCATOR = "record_locator"
    const val TMA_PROP_PASSENGER_NUMBERS = "passenger_numbers"
    /** Prefix of the per-type passenger counts, followed by the lower-case type: "paxtype_adt". */
    const val TMA_PROP_PAXTYPE_ = "paxtype_"
    const val TMA_PROP_PAXTYPES = "paxtypes"
    const val TMA_PROP_ADDONS = "addons"

    const val TMA_PROP_VALUE = FirebaseAnalytics.Param.VALUE
    const val TMA_PROP_TAX = FirebaseAnalytics.Param.TAX
    const val TMA_PROP_TOTAL_COST = "total_cost"
    const val TMA_PROP_BALANCE_DUE = "balance_due"

    const val TMA_PROP_CREATED_DATE = "created_date"
    const val TMA_PROP_INSTALLMENTS = "installments"
    const val TMA_PROP_PAYMENT_METHOD_CODE = "payment_method_code"
    const val TMA_PROP_PAYMENT_METHOD_TYPE = "payment_method_type"
    const val TMA_PROP_PAYMENT_NUMBER = "payment_number"
    const val TMA_PROP_PAYMENT_BIN = "payment_bin"
    const val TMA_PROP_PAYMENT_STATUS = "payment_status"
}
