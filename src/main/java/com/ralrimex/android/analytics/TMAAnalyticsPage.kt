/*
 * Holds the string names that app screens report as page views, grouped by feature: booking,
 * check-in, trips, notifications, profile, account, home, destinations, deals, help content,
 * change-flight, manage-booking and greeting. Each is a plain val, not const val, so it is read
 * through a getter on the single object instance. The content page prefix and suffix let callers
 * build a content page name around a middle part.
 */
package com.ralrimex.android.analytics

object TMAAnalyticsPage {

    /**
     * Booking pages, declared in the order search, select, passengers, add-ons, summary,
     * disclaimer, payment, confirmation, with the shopping cart outside that sequence.
     */
    val TMA_VIEW_SEARCH_FLIGHT = "search_flight_view"
    val TMA_VIEW_SELECT_FLIGHT = "select_flight_view"
    val TMA_VIEW_PASSENGERS = "passengers_view"
    val TMA_VIEW_ADDONS = "addons_view"
    val TMA_VIEW_SUMMARY = "summary_view"
    val TMA_VIEW_DISCLAIMER = "disclaimer_view"
    val TMA_VIEW_PAYMENT = "payment_view"
    val TMA_VIEW_CONFIRMATION = "confirmation_view"
    val TMA_VIEW_SHOPPING_CART = "shopping_cart_view"

    /**
     * These use the check_in_ spelling, while the group further down uses checkin_, so the two
     * groups never produce the same string.
     */
    val TMA_VIEW_SELECT_PASSENGERS = "check_in_select_passengers_view"
    val TMA_VIEW_CHECKIN_OVERVIEW = "check_in_overview_view"
    val TMA_VIEW_CHECK_PAYMENT_CONFIRMATION = "check_in_payment_confirmation_view"

    val TMA_VIEW_BOARDING_PASS = "boarding_pass_view"

    /**
     * My-bookings screens report as my_trips_ for overview, search and list, but as my_booking_
     * for a single booking and its itinerary.
     */
    val TMA_VIEW_MY_BOOKINGS = "my_trips_view"
    val TMA_VIEW_MY_BOOKINGS_SEARCH = "my_trips_search_view"
    val TMA_VIEW_MY_BOOKINGS_LIST = "my_trips_list_view"
    val TMA_VIEW_MY_FLIGHT = "my_booking_view"
    val TMA_VIEW_MY_ITINERARY = "my_booking_itinerary_view"

    val TMA_VIEW_FLIGHT_NOTIFICATION = "flight_notification_list_view"
    val TMA_VIEW_FLIGHT_NOTIFICATION_DETAILS = "flight_notification_details_view"

    val TMA_VIEW_SETTINGS = "settings_view"

    val TMA_VIEW_PROFILE = "profile_view"
    val TMA_VIEW_PROFILE_DETAILS = "profile_details_view"
    val TMA_VIEW_PROFILE_DETAILS_EDIT = "profile_details_edit_view"

    val TMA_VIEW_PROFILE_HELP = "profile_help_view"
    val TMA_VIEW_PROFILE_REGISTRATION = "profile_registration_view"

    val TMA_VIEW_PROFILE_PAYMENT_CARD_DETAILS = "profile_payment_card_details_view"
    val TMA_VIEW_PROFILE_PAYMENT_CARD_ADD = "profile_payment_card_add_view"

    val TMA_VIEW_PROFILE_MY_INFORMATION = "profile_my_information_view"

    val TMA_VIEW_REGISTER_ACCOUNT = "register_account_view"
    val TMA_VIEW_LOGIN_ACCOUNT = "login_view"

    val TMA_VIEW_ONBOARDING = "onboarding_view"

    val TMA_VIEW_HOME = "home_view"
    val TMA_VIEW_MESSAGES_LIST = "message_list_view"
    val TMA_VIEW_MESSAGE_DETAILS = "message_details_view"

    val TMA_VIEW_DESTINATIONS = "destination_list_view"
    val TMA_VIEW_DESTINATION_DETAILS = "destination_details_view"
    val TMA_VIEW_DESTINATION_BOOK = "destination_book"
    val TMA_VIEW_ROUTE_MAP = "destination_route_map_view"

    val TMA_VIEW_PROMOTIONS = "fare_deals_promotions_view"
    val TMA_VIEW_FARE_DEALS = "fare_deals_low_fares_view"

    val TMA_VIEW_FAQ = "faq_view"
    val TMA_VIEW_FAQ_DETAILS = "faq_details_view"
    val TMA_VIEW_CONTACT_US = "contact_view"
    val TMA_VIEW_PUSH_NOTIFICATIONS = "push_notifications_view"
    /**
     * Each equals the content prefix plus a middle part plus the suffix, e.g. content_page_ +
     * flight_status + _view.
     */
    val TMA_VIEW_TERMS_AND_CONDITIONS = "content_page_terms_and_conditions_view"
    val TMA_VIEW_FLIGHT_STATUS = "content_page_flight_status_view"

    val TMA_VIEW_MORE = "more_view"

    /**
     * Callers add the suffix themselves: prefix + "faq" + suffix gives content_page_faq_view, and
     * the social prefix gives content_page_social_faq_view.
     */
    val TMA_VIEW_CONTENT_PAGE_PREFIX = "content_page_"
    val TMA_VIEW_CONTENT_PAGE_SOCIAL_PREFIX = "content_page_social_"
    val TMA_VIEW_CONTENT_PAGE_SUFFIX = "_view"

    /**
     * Mirrors the booking group under a change_ prefix, without a shopping cart entry.
     */
    val TMA_VIEW_CHANGE_SEARCH_FLIGHT = "change_search_flight_view"
    val TMA_VIEW_CHANGE_SELECT_FLIGHT = "change_select_flight_view"
    val TMA_VIEW_CHANGE_PASSENGERS = "change_passengers_view"
    val TMA_VIEW_CHANGE_ADDONS = "change_addons_view"
    val TMA_VIEW_CHANGE_SUMMARY = "change_summary_view"
    val TMA_VIEW_CHANGE_PAYMENT = "change_payment_view"
    val TMA_VIEW_CHANGE_CONFIRMATION = "change_confirmation_view"
    val TMA_VIEW_CHANGE_DISCLAIMER = "change_disclaimer_view"

    /**
     * Matches booking from passengers on, with checkin_manage_view as the entry instead of search
     * and select.
     */
    val TMA_VIEW_CHECKIN_MANAGE = "checkin_manage_view"
    val TMA_VIEW_CHECKIN_PASSENGERS = "checkin_passengers_view"
    val TMA_VIEW_CHECKIN_ADDONS = "checkin_addons_view"
    val TMA_VIEW_CHECKIN_SUMMARY = "checkin_summary_view"
    val TMA_VIEW_CHECKIN_PAYMENT = "checkin_payment_view"
    val TMA_VIEW_CHECKIN_CONFIRMATION = "checkin_confirmation_view"
    val TMA_VIEW_CHECKIN_DISCLAIMER = "checkin_disclaimer_view"

    val TMA_VIEW_MMB_PASSENGERS = "mmb_passengers_view"
    val TMA_VIEW_MMB_ADDONS = "mmb_addons_view"
    val TMA_VIEW_MMB_SUMMARY = "mmb_summary_view"
    val TMA_VIEW_MMB_PAYMENT = "mmb_payment_view"
    val TMA_VIEW_MMB_CONFIRMATION = "mmb_confirmation_view"
    val TMA_VIEW_MMB_DISCLAIMER = "mmb_disclaimer_view"

    val TMA_VIEW_GREETING_LOGIN = "greeting_login_view"
    /**
     * Differs from TMA_VIEW_TERMS_AND_CONDITIONS, which carries the content_page_ prefix, so the
     * two report as separate pages.
     */
    val TMA_VIEW_TERMS_CONDITIONS = "terms_and_conditions_view"
}
