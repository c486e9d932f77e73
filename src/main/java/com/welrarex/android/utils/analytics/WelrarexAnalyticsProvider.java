package com.welrarex.android.utils.analytics;

import com.ralrimex.android.analytics.utils.KeyValuePair;

import android.app.Activity;
import android.app.Application;

/**
 * Base class for an analytics back end. Each event comes as a List overload and a varargs
 * overload, and WelrarexAnalytics calls both forms.
 */
public abstract class WelrarexAnalyticsProvider {

    // Log tag
    protected static String TAG = "TMAAnalytics";

    // Identification of the provider
    protected String id;

    public WelrarexAnalyticsProvider() {

    }

    public WelrarexAnalyticsProvider(String identification) {
        id = identification;
    }

    public WelrarexKeyValuePairList generateValuesList(KeyValuePair... values) {
        return WelrarexKeyValuePairList.createList(values);
    }

    /**
     * Builds the parameter list from a context object; WelrarexAnalytics passes the step or action
     * name.
     */
    public abstract WelrarexKeyValuePairList generateValuesList(String actionOrStep, Object context);

    public abstract WelrarexKeyValuePairList generateValuesList(String... values);

    /**
     * Get the id of the provider
     * @return the id of the provider
     */
    public String getIdentification() {
        // Can be null; getProviderByName skips providers with a null id.
        return id;
    }

    /**
     * Set the identification
     * @param identification id of the provider
     */
    public void setIdentification(String identification) {
        this.id = identification;
    }

    // Initialization

    /**
     * Initialize the provider in an activity
     * @param activity
     */
    public abstract void init(Activity activity);

    /**
     * Initialize the provider in your own application file
     * @param application
     */
    public abstract void init(Application application);

    public abstract void sendActionEvent(WelrarexAnalyticsAction action, WelrarexKeyValuePairList values);

    public abstract void sendActionEvent(WelrarexAnalyticsAction action, KeyValuePair... values);

    public abstract void sendCustomActionEvent(String action, WelrarexKeyValuePairList values);

    public abstract void sendCustomActionEvent(String action, KeyValuePair... values);

    public abstract void sendCustomStepEvent(String step, WelrarexKeyValuePairList values);

    public abstract void sendCustomStepEvent(String step, KeyValuePair... values);

    public abstract void sendLoginEvent(String loginType, String fbId, String country, String language, String... values);

    public abstract void sendSearchEvent(String origin, String dest, long outboundDate, long inboundDate, int adultsCount, int childrenCount, int infantsCount, boolean isRoundTrip, String currencyCode);

    public abstract void sendStepEvent(WelrarexAnalyticsPage step, WelrarexKeyValuePairList values);

    public abstract void sendStepEvent(WelrarexAnalyticsPage step, KeyValuePair... values);

    public abstract void sendViewPageEvent(String url, KeyValuePair... values);

    public abstract void setAdditionalValues(String... values);

    public abstract void setEmailForUser(String email);

    public abstract void setUserId(String id);

    public abstract void startSession(String... values);

    public abstract void stopSession(String... values);

    /**
     * Does nothing unless a subclass overrides it; list may be null for some step events.
     */
    public void debugLogEvent(String trace, boolean isStep, WelrarexKeyValuePairList list) {
    }

    public void debugLogEvent(String t, boolean isStep) {
    }
}
