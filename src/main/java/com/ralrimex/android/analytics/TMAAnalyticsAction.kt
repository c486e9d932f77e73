package com.ralrimex.android.analytics

/**
 * Action names of the booking, check-in and my-booking steps. Providers may prefix them with the
 * flow ("book_addons_next"), so they differ from every page name in TMAAnalyticsPage.
 */
object TMAAnalyticsAction {
    const val TMA_ACTION_SEARCH_FLIGHT_NEXT = "search_flight_next"
    const val TMA_ACTION_SELECT_FLIGHT_NEXT = "select_flight_next"
    const val TMA_ACTION_SELECT_FLIGHT_VIEW_ITEM = "select_flight_view_item"
    const val TMA_ACTION_PASSENGERS_NEXT = "passengers_next"
    const val TMA_ACTION_ADDONS_NEXT = "addons_next"
    const val TMA_ACTION_DISCLAIMER_NEXT = "disclaimer_next"
    const val TMA_ACTION_PAYMENT_BEGIN_CHECKOUT = "payment_begin_checkout"
    const val TMA_ACTION_PAYMENT_ADD_PAYMENT = "payment_add_payment"
    const val TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT = "payment_complete_checkout"
    const val TMA_ACTION_CONFIRMATION = "confirmation"
    const val TMA_ACTION_CHECKIN_PASSENGERS = "checkin_passengers"
    const val TMA_ACTION_CHECKIN_FLIGHT_AVAILABLE = "checkin_flight_available"
    const val TMA_ACTION_CHECKIN_SUCCESS = "checkin_success"
    const val TMA_ACTION_CHECKIN_FAIL = "checkin_fail"
    const val TMA_ACTION_MY_BOOKING_BOARDING_PASS = "my_booking_boarding_pass"

    // Actions of the Java layer's screens (home cards, my trips, profile, boarding pass)
    const val TMA_ACTION_HOME_BOOKING_CARD = "home_booking_card"
    const val TMA_ACTION_MY_TRIPS_OPEN_BOOKING = "my_trips_open_booking"
    const val TMA_ACTION_LOGIN = "login"
    const val TMA_ACTION_PROFILE_LOGIN = "profile_login"
    const val TMA_ACTION_PROFILE_LOGIN_FACEBOOK = "profile_login_facebook"
    const val TMA_ACTION_PROFILE_ADD_PASSENGER = "profile_add_passenger"
    const val TMA_ACTION_PROFILE_ADD_CARD = "profile_add_card"
    const val TMA_ACTION_BOARDING_PASS_SAVE_IMAGE = "boarding_pass_save_image"
    const val TMA_ACTION_BOARDING_PASS_VIEW_DETAILS = "boarding_pass_view_details"
    const val TMA_ACTION_BOARDING_PASS_INFO = "boarding_pass_info"
    const val TMA_ACTION_PASSPORT_SCAN = "passport_scan"
}
