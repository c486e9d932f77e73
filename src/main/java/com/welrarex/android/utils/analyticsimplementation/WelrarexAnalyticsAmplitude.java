/*
 * Forwards app analytics calls to the Amplitude SDK singleton, turning parameters and key-value
 * pairs into an event name from WelrarexAnalyticsAmplitudeMapping plus JSON properties.
 * init(Activity) is the only place the singleton is initialized, so it must run before any event
 * is logged. The Application init and the session hooks do nothing, and several event overrides
 * are empty, so those calls reach no backend.
 */
package com.welrarex.android.utils.analyticsimplementation;

import android.app.Activity;
import android.app.Application;

import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsProvider;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analytics.WelrarexKeyValuePairList;

import com.amplitude.api.Amplitude;

public class WelrarexAnalyticsAmplitude extends WelrarexAnalyticsProvider {

    /**
     * Identifier handed to the base constructor for this provider.
     */
    public static String ID = "Amplitude";

    public static String AM_API_KEY_DEBUG = "YOUR_AMPLITUDE_API_KEY_DEBUG";
    public static String AM_API_KEY_PROD = "YOUR_AMPLITUDE_API_KEY_PROD";

    public WelrarexAnalyticsAmplitude() {
        super(ID);
    }

    @Override
    public void init(Application activity) {
    }

    @Override
    public void startSession(String... values) {

    }

    @Override
    public void stopSession(String... values) {

    }

    @Override
    public void init(Activity activity) {
        // The instance is initialized with the production key before foreground tracking is
        // enabled, and tracking is registered on the owning Application rather than on the
        // Activity.
        Amplitude.getInstance().initialize(activity,AM_API_KEY_PROD);
        Amplitude.getInstance().enableForegroundTracking(activity.getApplication());
    }

    @Override
    public void sendLoginEvent(String userId, String language, String email, String loyaltyId, String... values) {
        // The event name comes from mapping the LOGIN action, and the properties come from the
        // login list built from the four arguments; the extra values are not sent.
        Amplitude.getInstance().logEvent(WelrarexAnalyticsAmplitudeMapping.mapEventName(WelrarexAnalyticsAction.LOGIN), WelrarexAnalyticsAmplitudeMapping.generateLoginList(userId,language,email,loyaltyId).toJson());
    }

    @Override
    public void setEmailForUser(String email) {
        Amplitude.getInstance().setUserId(email);
    }

    @Override
    public void setUserId(String userId) {
        Amplitude.getInstance().setUserId(userId);
    }

    @Override
    public void sendSearchEvent(String originCode, String destinationCode, long departureDate, long returnDate, int adults, int childs, int infants, boolean isRoundTrip, String promoCode) {
        Amplitude.getInstance().logEvent(WelrarexAnalyticsAmplitudeMapping.mapEventName(WelrarexAnalyticsPage.SEARCH_FLIGHT),WelrarexAnalyticsAmplitudeMapping.generateSearchFlightList(originCode, destinationCode, departureDate, returnDate, adults, childs, infants, isRoundTrip, promoCode).toJson());
    }

    @Override
    public void sendViewPageEvent(String pageID, KeyValuePair... values) {
        // Pages that the mapping marks as skipped produce no event at all.
        if (!WelrarexAnalyticsAmplitudeMapping.skipLogPage(pageID)) {
            WelrarexKeyValuePairList list = WelrarexKeyValuePairList.createList(values);
            // The mapped page name is also added as a property, so a page mapped to "Home" is
            // logged as "View Home" with that name under the PAGE_NAME key.
            list.add(new KeyValuePair(WelrarexAnalyticsAmplitudeMapping.PAGE_NAME, WelrarexAnalyticsAmplitudeMapping.mapEventName(pageID)));
            Amplitude.getInstance().logEvent("View " + WelrarexAnalyticsAmplitudeMapping.mapEventName(pageID), list.toJson());
        }
    }

    @Override
    public void sendCustomStepEvent(String s, KeyValuePair... values) {
        // The pairs are gathered through a generateValuesList overload that takes KeyValuePair
        // values, not the String overload below, which returns null.
        WelrarexKeyValuePairList list = generateValuesList(values);
        Amplitude.getInstance().logEvent(s, list.toJson());
    }

    @Override
    public void setAdditionalValues(String... values) {
    }

    @Override
    public WelrarexKeyValuePairList generateValuesList(String... values) {
        return null;
    }

    @Override
    public WelrarexKeyValuePairList generateValuesList(String eventName, Object booking) {
        // The booking argument is cast to Booking, so passing any other type throws
        // ClassCastException.
        return WelrarexAnalyticsAmplitudeMapping.generateValuesList(eventName, (Booking) booking);
    }

    @Override
    public void sendStepEvent(WelrarexAnalyticsPage step, KeyValuePair... values) {
        WelrarexKeyValuePairList list = generateValuesList(values);
        Amplitude.getInstance().logEvent(WelrarexAnalyticsAmplitudeMapping.mapEventName(step), list.toJson());
    }

    @Override
    public void sendActionEvent(WelrarexAnalyticsAction action, KeyValuePair... values) {
    }

    @Override
    public void sendActionEvent(WelrarexAnalyticsAction action, WelrarexKeyValuePairList bundle) {
        // Only LOGIN is logged, and every other action is ignored.
        switch (action) {
            case LOGIN:
                Amplitude.getInstance().logEvent(WelrarexAnalyticsAmplitudeMapping.mapEventName(action), bundle.toJson());
                break;
            default:
                break;
        }
    }

    @Override
    public void sendCustomActionEvent(String s, KeyValuePair... values) {
    }

    @Override
    public void sendCustomActionEvent(String s, WelrarexKeyValuePairList bundle) {
    }

    @Override
    public void sendCustomStepEvent(String s, WelrarexKeyValuePairList bundle) {
        // The custom name is used as the event name exactly as given, while step events go through
        // the mapping.
        Amplitude.getInstance().logEvent(s, bundle.toJson());
    }

    @Override
    public void sendStepEvent(WelrarexAnalyticsPage step, WelrarexKeyValuePairList bundle) {
        Amplitude.getInstance().logEvent(WelrarexAnalyticsAmplitudeMapping.mapEventName(step), bundle.toJson());
    }
}
