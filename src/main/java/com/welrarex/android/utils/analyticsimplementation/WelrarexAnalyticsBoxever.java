/*
 * Forwards the app's analytics calls to the shared Boxever instance as named events built from
 * bookings, actions, logins and searches. Booking flow pages cast their data to a Booking and pass
 * it to WelrarexAnalyticsBoxeverMapping, which builds the JSON payloads. Each payload is then
 * logged under the page or action enum name. Page views are logged as plain Boxever view events.
 */
package com.welrarex.android.utils.analyticsimplementation;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsProvider;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analytics.WelrarexKeyValuePairList;
import com.welrarex.android.utils.boxever.Boxever;

import java.util.List;

public class WelrarexAnalyticsBoxever extends WelrarexAnalyticsProvider {
    public static String BOX_API_KEY_DEBUG = "YOUR_BOXEVER_DEBUG_API_KEY";
    public static String BOX_API_KEY_PROD = "YOUR_BOXEVER_PROD_API_KEY";

    /**
     * Name passed to the superclass constructor to identify this provider.
     */
    public static String ID = "Boxever";

    public WelrarexAnalyticsBoxever() {
        super(ID);
    }

    @Override
    public void init(Application application) {
        // Initialises the shared Boxever instance with the production key. The Activity overload
        // below does not repeat this.
        Boxever.getInstance().initialize(BOX_API_KEY_PROD);
    }

    @Override
    public void init(Activity activity) {

    }

    @Override
    public void startSession(String... values) {

    }

    @Override
    public void stopSession(String... values) {

    }

    @Override
    public void setEmailForUser(String email) {

    }

    @Override
    public void setUserId(String userid) {

    }

    @Override
    public void sendCustomStepEvent(String stepName, WelrarexKeyValuePairList values) {

    }

    /**
     * Logs one or more events for a booking flow step. data must be a Booking. The cast sits
     * outside the try, so any other type throws ClassCastException to the caller.
     */
    public void sendFlowStepEvent(WelrarexAnalyticsPage page, Object data) {
        Booking booking = (Booking) data;
        try {
            // A null page throws inside the try and is only printed. Pages without a case log
            // nothing.
            switch (page) {
                case SELECT_FLIGHT:
                    // The mapping returns a list of JSON strings, and each one becomes its own
                    // event under the SELECT_FLIGHT name. A null list logs nothing.
                    List<String> flightsString = WelrarexAnalyticsBoxeverMapping.generateSelectFlightRequests(page.name(), booking);
                    if (flightsString != null) {
                        for (String json : flightsString) {
                            Boxever.getInstance().logEvent(page.name(), json);
                        }
                    }
                    break;
                case PASSENGERS:
                case CHECKIN_PASSENGERS:
                case MMB_PASSENGERS:
                    // Logs three separate events in order under the same page name: passengers,
                    // contact details, then identity. If one mapping throws, the catch below skips
                    // the events after it.
                    Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generatePassengersRequest(page.name(), booking));
                    Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateContactDetailRequest(page.name(), booking));
                    Boxever.getInstance().logEvent(page.name(), WelrarexAnalyticsBoxeverMapping.generateIdentityRequest(page.name(), booking));
                    break;
                case ADDONS:
                case CHECKIN_ADDONS:
                case MMB_ADDONS:
                    List<String> addonStringFlight = WelrarexAnalyticsBoxeverMapping.generateAddonsRequests(page.name(), booking);
                    // The list is iterated without a null check, so a null result goes to the
                    // catch below and nothing is logged for the page.
                    for (String json : addonStringFlight) {
                        Boxever.getInstance().logEvent(page.name(), json);
                    }
                    break;
                case PAYMENT:
                case CHECKIN_PAYMENT:
                case MMB_PAYMENT:
                    // Payment steps do not read the booking and log only a view event.
                    Boxever.getInstance().logViewPageEvent(page.name(), Boxever.EVENT_TYPE_VIEW);
                    break;
                case CONFIRMATION:
                    Boxever.getInstance().logViewPageEvent(page.name(), Boxever.EVENT_TYPE_VIEW);
                    break;
            }
        } catch (Exception e) {
            // Any failure in building or logging a step is printed and swallowed, so the caller
            // never sees it.
            e.printStackTrace();
        }
    }

    @Override
    public void sendStepEvent(WelrarexAnalyticsPage page, WelrarexKeyValuePairList values) {

    }

    @Override
    public void sendCustomActionEvent(String actionName, WelrarexKeyValuePairList values) {

    }

    @Override
    public void sendActionEvent(WelrarexAnalyticsAction action, WelrarexKeyValuePairList values) {
        // Only LOGIN is forwarded, with the values serialised through toJson. Every other action
        // is ignored.
        switch (action) {
            case LOGIN:
                Boxever.getInstance().logEvent(action.name(), values.toJson());
                break;
            default:
        }
    }

    @Override
    public void sendViewPageEvent(String pageName, KeyValuePair... values) {
        // The extra key/value pairs are dropped, and only the page name reaches Boxever.
        Boxever.getInstance().logViewPageEvent(pageName, Boxever.EVENT_TYPE_VIEW);
    }

    @Override
    public WelrarexKeyValuePairList generateValuesList(String... values) {
        return null;
    }

    @Override
    public WelrarexKeyValuePairList generateValuesList(String pageName, Object dataForPage) {
        // Casts the page data to a Booking and lets the mapping build the value list.
        return WelrarexAnalyticsBoxeverMapping.generateValuesList(pageName, (Booking) dataForPage);
    }

    @Override
    public void sendLoginEvent(String email, String from, String firstName, String lastName, String... extraValues) {
        try {
            // A failure while building the payload or logging it is written to the log under the
            // "Boxever" tag and swallowed.
            Boxever.getInstance().logEvent(WelrarexAnalyticsAction.LOGIN.name(), WelrarexAnalyticsBoxeverMapping.generateLoginRequest(email, from, firstName, lastName));
        } catch (Exception e) {
            Log.e("Boxever", "Failed to create login event");
            e.printStackTrace();
        }
    }

    @Override
    public void sendSearchEvent(String origin, String destination, long originTime, long destinationTime, int adults, int infants, int child, boolean isRoundTrip, String currency) {
        // Logged under the SEARCH_FLIGHT page name. There is no try, so an exception from the
        // mapping reaches the caller.
        Boxever.getInstance().logEvent(WelrarexAnalyticsPage.SEARCH_FLIGHT.name(), WelrarexAnalyticsBoxeverMapping.generateSearchFlightRequest(origin, destination, originTime, destinationTime, adults, infants, child, isRoundTrip, currency));
    }

    @Override
    public void setAdditionalValues(String... values) {

    }

    @Override
    public void sendCustomActionEvent(String action, KeyValuePair... values) {

    }

    @Override
    public void sendActionEvent(WelrarexAnalyticsAction action, KeyValuePair... values) {

    }

    @Override
    public void sendCustomStepEvent(String action, KeyValuePair... values) {

    }

    @Override
    public void sendStepEvent(WelrarexAnalyticsPage page, KeyValuePair... values) {

    }
}
