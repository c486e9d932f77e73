/*
 * Singleton that passes each analytics event on to every provider in one shared list. initialize
 * fills the list from a factory and calls init on each provider. Logging methods go through two
 * private logEvent overloads. One passes KeyValuePair arguments straight through; the other has
 * each provider build its values from a context object and does nothing when that context is null.
 * Both give priority to the custom step, then the custom action, then the page, then the action.
 * checkProviders makes sure the list is not null, so events logged before initialize loop over an
 * empty list and are dropped.
 */
package com.welrarex.android.utils.analytics;

import com.ralrimex.android.analytics.utils.KeyValuePair;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;

import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsBoxever;

import java.util.ArrayList;
import java.util.List;

public class WelrarexAnalytics {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WelrarexAnalytics sAnalytics;
    /**
     * Null until checkProviders or getProviders assigns it. While it is empty, no provider
     * receives events, user ids or emails.
     */
    private List<WelrarexAnalyticsProvider> sProviders;

    public static WelrarexAnalytics getInstance() {

        if (sAnalytics == null) {
            sAnalytics = new WelrarexAnalytics();
        }

        return sAnalytics;
    }

    /**
     * Only one event kind is sent, chosen by priority. For example, logPageEvent(page, "x") sends
     * custom step "x" and ignores page; if all four are null, nothing is sent. The debug flag is
     * true for steps and false for actions.
     */
    private void logEvent(WelrarexAnalyticsPage page,
                          String customStep,
                          WelrarexAnalyticsAction action,
                          String customAction,
                          KeyValuePair... pairs) {

        checkProviders();

        for (WelrarexAnalyticsProvider provider : sProviders) {

            //Send to page
            if (customStep != null) {
                provider.sendCustomStepEvent(customStep, pairs);
                provider.debugLogEvent(customStep, true, WelrarexKeyValuePairList.createList(pairs));
            }

            //Send action
            else if (customAction != null) {
                provider.sendCustomActionEvent(customAction, pairs);
                provider.debugLogEvent(customAction, false, WelrarexKeyValuePairList.createList(pairs));
            }

            else if (page != null) {
                provider.sendStepEvent(page, pairs);
                provider.debugLogEvent(page.name(), true, WelrarexKeyValuePairList.createList(pairs));
            }

            else if (action != null) {
                provider.sendActionEvent(action, pairs);
                provider.debugLogEvent(action.name(), false, WelrarexKeyValuePairList.createList(pairs));
            }
        }
    }

    public void checkProviders () {
        // Creates an empty list, which getProviders replaces with the factory's providers.
        if (sProviders == null) {
            sProviders = new ArrayList<>();
        }
    }

    /**
     * Linear search that returns the first provider whose non-null identification equals id; null
     * if none matches, which includes any call before initialize.
     */
    public WelrarexAnalyticsProvider getProviderByName (String id) {

        checkProviders();

        for (WelrarexAnalyticsProvider provider : sProviders) {
            if (provider.getIdentification() != null && provider.getIdentification().equals(id)) {
                return provider;
            }
        }

        return null;
    }

    /**
     * The factory is used while the list is null or empty; later calls return the existing list.
     */
    protected List<WelrarexAnalyticsProvider> getProviders(
            WelrarexAnalyticsProviderFactory factory) {
        // A non-empty list is kept, so a second factory is ignored. If the factory returns an
        // empty list, the next call asks a factory again.
        if (sProviders == null || sProviders.isEmpty()) {
            sProviders = factory.generateProviders();
        }

        return sProviders;
    }

    /**
     * An empty list left by an earlier checkProviders call is replaced by the factory's
     * providers.
     */
    public void initialize(Activity activity, WelrarexAnalyticsProviderFactory factory) {
        // init runs on every call, so calling initialize twice initializes the same providers
        // twice.
        List<WelrarexAnalyticsProvider> providers = getProviders(factory);
        for (WelrarexAnalyticsProvider provider : providers) {
            provider.init(activity);
        }
    }

    public void logActionEvent(@Nullable WelrarexAnalyticsAction action,
                                      @Nullable String customAction,
                                      KeyValuePair... pairs) {
        checkProviders();
        // Page and customStep are passed as null, so customAction takes priority over action when
        // both are given.
        logEvent(null, null, action, customAction, pairs);
    }

    /**
     * Log the addons step
     * @param pairs
     */
    public void logAddons(KeyValuePair... pairs) {
        logEvent(WelrarexAnalyticsPage.ADDONS, null, null, null, pairs);
    }

    /**
     * Log the confirmation step
     * @param pairs
     */
    public void logConfirmation(KeyValuePair... pairs) {
        logEvent(WelrarexAnalyticsPage.CONFIRMATION, null, null, null, pairs);
    }

    public void logLoginEvent(String loginType,
                                     String fbId,
                                     String country,
                                     String language,
                                     String... pairs) {

        checkProviders();

        // Goes straight to each provider's sendLoginEvent, skipping logEvent, so no debugLogEvent
        // call is made.
        for (WelrarexAnalyticsProvider provider : sProviders) {
            provider.sendLoginEvent(loginType, fbId, country, language, pairs);
        }
    }

    public void logPageEvent(@Nullable WelrarexAnalyticsPage page,
                                    @Nullable String customPage,
                                    KeyValuePair... pairs) {
        checkProviders();
        logEvent(page, customPage, null, null, pairs);
    }

    /**
     * Log the passengers step
     * @param pairs
     */
    public void logPassengers(KeyValuePair... pairs) {
        logEvent(WelrarexAnalyticsPage.PASSENGERS, null, null, null, pairs);
    }

    /**
     * Log the payment step
     * @param pairs
     */
    public void logPayment(KeyValuePair... pairs) {
        logEvent(WelrarexAnalyticsPage.PAYMENT, null, null, null, pairs);
    }

    public void logSearchFlight(String origin,
                                String destination,
                                long date,
                                long returnDate,
                                int numberOfAdults,
                                int numberOfChildren,
                                int numberOfInfants,
                                boolean roundTrip,
                                String currency) {
        checkProviders();

        // Like the login event, this goes straight to each provider without a debug log.
        for (WelrarexAnalyticsProvider provider : sProviders) {
            provider.sendSearchEvent(
                    origin,
                    destination,
                    date,
                    returnDate,
                    numberOfAdults,
                    numberOfChildren,
                    numberOfInfants,
                    roundTrip,
                    currency);
        }
    }

    /**
     * Log the select flight step
     * @param pairs
     */
    public void logSelectFlight(KeyValuePair... pairs) {
        logEvent(WelrarexAnalyticsPage.SELECT_FLIGHT, null, null, null, pairs);
    }

    /**
     * Log a page view
     * @param page Used when customStep is null
     * @param customStep Takes precedence over page when not null
     * @param pairs Parameters for the provider
     */
    public void logViewPageEvent(@Nullable WelrarexAnalyticsPage page,
                                 @Nullable String customStep,
                                 KeyValuePair... pairs) {
        checkProviders();
        // An exception from any provider is swallowed. The loop is inside the try, so providers
        // later in the list miss this event.
        try {
            for (WelrarexAnalyticsProvider provider : sProviders) {
                if (customStep != null) {
                    provider.sendViewPageEvent(customStep, pairs);
                    // Here the debug flag is true for a custom step and false for a page.
                    provider.debugLogEvent(customStep, true, WelrarexKeyValuePairList.createList(pairs));
                } else if (page != null) {
                    provider.sendViewPageEvent(page.name(), pairs);
                    provider.debugLogEvent(page.name(), false, WelrarexKeyValuePairList.createList(pairs));
                }
            }
        } catch (Exception ex) {
            // Analytics failures are ignored
        }
    }

    public void setUserEmail(String email) {

        checkProviders();

        // Values are only forwarded, not kept here, so providers added later by initialize do not
        // receive values set earlier.
        for (WelrarexAnalyticsProvider provider : sProviders) {
            provider.setEmailForUser(email);
        }
    }

    public void setUserId(String userId) {

        checkProviders();

        for (WelrarexAnalyticsProvider provider : sProviders) {
            provider.setUserId(userId);
        }
    }

    // Boxever

    /**
     * Log the addons step
     * @param context
     */
    public void logAddons(Object context) {
        // A call with exactly one KeyValuePair argument resolves to this overload, because Java
        // tries matches without varargs first. That pair then becomes the context passed to
        // generateValuesList.
        logEvent(WelrarexAnalyticsPage.ADDONS, null, null, null, context);
    }

    /**
     * Log the confirmation step
     * @param context
     */
    public void logConfirmation(Object context) {
        logEvent(WelrarexAnalyticsPage.CONFIRMATION, null, null, null, context);
    }

    /**
     * Log the passengers step
     * @param context
     */
    public void logPassengers(Object context) {
        logEvent(WelrarexAnalyticsPage.PASSENGERS, null, null, null, context);
    }


    /**
     * Log the payment step
     * @param context
     */
    public void logPayment(Object context) {
        logEvent(WelrarexAnalyticsPage.PAYMENT, null, null, null, context);
    }

    /**
     * Log the select flight step
     * @param context
     */
    public void logSelectFlight(Object context) {
        logEvent(WelrarexAnalyticsPage.SELECT_FLIGHT, null, null, null, context);
    }

    public void logPageEvent(@Nullable WelrarexAnalyticsPage page,
                                    @Nullable String customPage,
                                    Object context) {
        checkProviders();
        // Like the KeyValuePair version, customPage takes priority over page, but each provider
        // builds its values from the context.
        logEvent(page, customPage, null, null, context);
    }

    /**
     * Initialize the providers from the application
     * @param activity
     * @param factory
     */
    public void initialize(Application activity, WelrarexAnalyticsProviderFactory factory) {
        List<WelrarexAnalyticsProvider> providers = getProviders(factory);
        // Same as the Activity version, but each provider receives the Application form of init.
        for (WelrarexAnalyticsProvider provider : providers) {
            provider.init(activity);
        }
    }

    /**
     * Log the search flight step
     * @param pairs
     */
    public void logSearchFlight(KeyValuePair... pairs) {
        logEvent(WelrarexAnalyticsPage.SEARCH_FLIGHT, null, null, null, pairs);
    }

    /**
     * Log the search flight step
     * @param context
     */
    public void logSearchFlight(Object context) {
        logEvent(WelrarexAnalyticsPage.SEARCH_FLIGHT, null, null, null, context);
    }

    private void logEvent(WelrarexAnalyticsPage page,
                          String customStep,
                          WelrarexAnalyticsAction action,
                          String customAction,
                          Object context) {
        // Runs before the null check, so the list is created even when this call returns early.
        checkProviders();

        // Nothing to log without a context
        if (context == null) {
            return;
        }

        for (WelrarexAnalyticsProvider provider : sProviders) {

            //Send to page
            if (customStep != null) {
                WelrarexKeyValuePairList list = provider.generateValuesList(customStep, context);
                provider.sendCustomStepEvent(customStep, list);
                provider.debugLogEvent(customStep, true, list);
            }

            //Send action
            else if (customAction != null) {
                WelrarexKeyValuePairList list = provider.generateValuesList(customAction, context);
                provider.sendCustomActionEvent(customAction, list);
                provider.debugLogEvent(customAction, false, list);
            }

            else if (page != null) {
                WelrarexKeyValuePairList list = null;

                // A WelrarexAnalyticsBoxever provider builds its own values from the context, so
                // the list stays null when passed to debugLogEvent.
                if (provider instanceof WelrarexAnalyticsBoxever) {
                    ((WelrarexAnalyticsBoxever)provider).sendFlowStepEvent(page, context);
                } else {
                    // Other providers turn the page name and context into a list, which is both
                    // sent and passed to the debug log.
                    list = provider.generateValuesList(page.name(), context);
                    provider.sendStepEvent(page, list);
                }

                provider.debugLogEvent(page.name(), true, list);
            }

            else if (action != null) {
                // Reached only when customStep, customAction and page are all null.
                WelrarexKeyValuePairList list = provider.generateValuesList(action.name(), context);
                provider.sendActionEvent(action, list);
                provider.debugLogEvent(action.name(), false, list);
            }
        }
    }
}
