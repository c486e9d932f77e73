/*
 * Fixed set of actions; logEvent passes the chosen constant, and its name() is the debug trace.
 */
package com.welrarex.android.utils.analytics;

public enum WelrarexAnalyticsAction {
    SEARCH_FLIGHT,
    SELECT_FLIGHT,

    ADD_ADDON,
    REMOVE_ADDON,

    ADD_PAYMENT,
    BEGIN_CHECKOUT,
    COMPLETE_PAYMENT,

    COMPLETE_BOOKING,

    LOGIN,
    SET_FAVORITE_AIRPORTS,
}
