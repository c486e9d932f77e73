/*
 * Forwards analytics calls to the AppsFlyer SDK singleton, logging each event against the
 * application context with a property map built from key-value pairs or from
 * WelrarexAnalyticsAppsflyerMapping. The SDK is set up in init(Application), which must run before
 * events are logged. The Activity init, the session hooks and the custom-action hooks do nothing.
 * Most event names are enum constant names of pages and actions, so renaming a constant changes
 * the name that is sent.
 */
package com.welrarex.android.utils.analyticsimplementation;

import android.app.Activity;
import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsProvider;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analytics.WelrarexKeyValuePairList;

public class WelrarexAnalyticsAppsflyer extends WelrarexAnalyticsProvider {

    public static String ID = "Appsflyer";

    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";


    public WelrarexAnalyticsAppsflyer() {
        super(ID);
    }

    @Override
    public void init(Application application) {
        // The SDK is initialized with the dev key and no conversion listener, and it is started
        // only after that, so the key is already set when tracking begins.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, null, application.getApplicationContext());
        // (Location collection was enabled here too; the AppsFlyer SDK 6.8 and later no longer offer it.)
        AppsFlyerLib.getInstance().start(application);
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
    public void sendLoginEvent(String userId, String language, String email, String currency, String... values) {
        // The event name is the LOGIN constant's name, and the fourth argument is sent as
        // af_currency.
        AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(),
                WelrarexAnalyticsAction.LOGIN.name(),
                WelrarexAnalyticsAppsflyerMapping.generateLoginList(userId,language, email, currency).toHashMap());
    }

    @Override
    public void setEmailForUser(String email) {
        // setUserEmails takes varargs, and a single address is passed here.
        AppsFlyerLib.getInstance().setUserEmails(email);
    }

    @Override
    public void setUserId(String userId) {
        // The id is registered as AppsFlyer's customer user id, which the SDK attaches to events
        // logged after this call.
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    @Override
    public void sendSearchEvent(String originCode, String destinationCode, long departureDate, long returnDate, int adults, int childs, int infants, boolean isRoundTrip, String promoCode) {
        AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(),
                WelrarexAnalyticsPage.SEARCH_FLIGHT.name(),
                WelrarexAnalyticsAppsflyerMapping.generateSearchFlightEvent(originCode, destinationCode, departureDate, returnDate, adults, childs, infants, isRoundTrip, promoCode).toHashMap());
    }

    @Override
    public void sendViewPageEvent(String pageID, KeyValuePair... values) {
        // No pages are skipped here, and the page ID itself is used as the event name.
        AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(),
                pageID,
                WelrarexKeyValuePairList.createList(values).toHashMap());
    }

    @Override
    public void sendCustomStepEvent(String s, KeyValuePair... values) {
        AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(), s, WelrarexAnalyticsHelper.keyValuePairToObjectHashMap(values));
    }

    @Override
    public void setAdditionalValues(String... values) {
    }

    @Override
    public void sendStepEvent(WelrarexAnalyticsPage step, KeyValuePair... values) {
        AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(), step.name(), WelrarexAnalyticsHelper.keyValuePairToObjectHashMap(values));
    }

    @Override
    public void sendActionEvent(WelrarexAnalyticsAction action, KeyValuePair... values) {
        // These three actions are forwarded with their pairs unchanged, the payment case adds
        // AppsFlyer revenue keys first, and all other actions are dropped.
        switch (action) {
            case LOGIN:
            case SET_FAVORITE_AIRPORTS:
            case BEGIN_CHECKOUT:
                AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(), action.name(), WelrarexAnalyticsHelper.keyValuePairToObjectHashMap(values));
                break;

            case COMPLETE_PAYMENT:
                // values must contain pairs keyed paymentamount, recordlocator and currency. Their
                // values are copied under af_revenue, af_content_id and af_currency, and the
                // original pairs stay in the map as well.
                WelrarexKeyValuePairList list = WelrarexKeyValuePairList.createList(values);
                list.add(new KeyValuePair("af_revenue", list.getPairForKey("paymentamount").getValue()));
                list.add(new KeyValuePair("af_content_id", list.getPairForKey("recordlocator").getValue()));
                list.add(new KeyValuePair("af_currency", list.getPairForKey("currency").getValue()));
                AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(), action.name(), list.toHashMap());
                break;
            default:
                break;


        }
    }

    @Override
    public WelrarexKeyValuePairList generateValuesList(String... values) {
        return null;
    }

    @Override
    public WelrarexKeyValuePairList generateValuesList(String eventName, Object booking) {
        // The booking argument is cast to Booking, so any other type throws ClassCastException.
        return WelrarexAnalyticsAppsflyerMapping.generateValuesList(eventName, (Booking) booking);
    }

    @Override
    public void sendActionEvent(WelrarexAnalyticsAction action, WelrarexKeyValuePairList bundle) {
    }

    @Override
    public void sendCustomActionEvent(String s, KeyValuePair... bundle) {
    }

    @Override
    public void sendCustomActionEvent(String s, WelrarexKeyValuePairList bundle) {
    }

    @Override
    public void sendCustomStepEvent(String s, WelrarexKeyValuePairList bundle) {
        // The bundle is sent in its map form, so when a key repeats only its last value reaches
        // AppsFlyer.
        AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(), s, bundle.toHashMap());
    }

    @Override
    public void sendStepEvent(WelrarexAnalyticsPage step, WelrarexKeyValuePairList bundle) {
        AppsFlyerLib.getInstance().logEvent(WelrarexApplication.getAppContext(), step.name(), bundle.toHashMap());
    }


}
