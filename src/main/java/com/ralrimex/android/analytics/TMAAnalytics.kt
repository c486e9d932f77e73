package com.ralrimex.android.analytics

import android.app.Activity
import android.app.Application
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel
import com.ralrimex.android.analytics.models.TMAAnalyticsCheckInModel
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair

/**
 * Callers use the shared instance; providers live in the companion, so every instance sees the
 * same list.
 */
class TMAAnalytics {

    // Reuses the already known providers when there are any, otherwise asks the factory for new ones
    private fun getProviders(factory: TMAAnalyticsProviderFactory): List<TMAAnalyticsProvider> {
        // A non-empty list already set is kept and the factory is not called, so initializing
        // twice reuses the first providers.
        return if (sProviders != null && !sProviders!!.isEmpty()) {
            sProviders ?: factory.generateProviders()
        } else {
            factory.generateProviders()
        }
    }

    /**
     * Replaces a null provider list with an empty one, so logging before initialize sends nothing
     * instead of failing.
     */
    fun checkProviders() {
        if (sProviders == null) {
            sProviders = ArrayList()
        }
    }

    fun initialize(activity: Activity, factory: TMAAnalyticsProviderFactory) {
        // Each call runs init on every provider again, including reused ones.
        sProviders = getProviders(factory)

        println("initializedProviders no: " + sProviders?.size)

        if (sProviders != null) {
            for (provider in sProviders!!) {
                provider.init(activity)
            }
        }
    }

    fun initialize(application: Application, factory: TMAAnalyticsProviderFactory) {
        sProviders = getProviders(factory)

        println("initializedProviders no: " + sProviders?.size)

        if (sProviders != null) {
            for (provider in sProviders!!) {
                provider.init(application)
            }
        }
    }

    fun logSearchFlightEvent(activity: Activity?, flow: String?, event: String, searchFlightModel: TMAAnalyticsSearchFlightModel, vararg additionalParams: KeyValuePair) {
        checkProviders()

        // Providers are called in list order; an exception from one stops the rest.
        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            provider.sendSearchEvent(activity, flow, event, searchFlightModel, *additionalParams)
        }
    }

    fun logSelectFlight(activity: Activity?, flow: String?, obj: Any,vararg additionalParams: KeyValuePair) {
        logEvent(activity, flow,null, TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_NEXT, obj, *additionalParams)
    }

    fun logViewSelectedFlight(activity: Activity?, flow: String?, obj: Any,  vararg additionalParams: KeyValuePair) {
        logEvent(activity, flow, null, TMAAnalyticsAction.TMA_ACTION_SELECT_FLIGHT_VIEW_ITEM, obj,*additionalParams)
    }

    fun logPassengers(activity: Activity?, flow: String?, obj: Any, vararg additionalParams: KeyValuePair) {
        logEvent(activity, flow, null, TMAAnalyticsAction.TMA_ACTION_PASSENGERS_NEXT, obj, *additionalParams)
    }

    fun logAddons(activity: Activity?, flow: String?, obj: Any, vararg additionalParams: KeyValuePair) {
        logEvent(activity, flow, null, TMAAnalyticsAction.TMA_ACTION_ADDONS_NEXT, obj, *additionalParams)
    }

    fun logBeginPayment(activity: Activity?, flow: String?, obj: Any, vararg additionalParams: KeyValuePair) {
        logEvent(activity, flow, null, TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT, obj, *additionalParams)
    }

    fun logAddPayment(activity: Activity?, flow: String?, addPaymentModel: TMAAnalyticsAddPaymentModel, vararg params: KeyValuePair) {
        // Unlike the other loggers this skips checkProviders; the null fallback still makes it a
        // no-op before initialize.
        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            provider.logAddPayment(activity, flow, addPaymentModel, *params)
        }
    }

    fun logCompletePayment(activity: Activity?, flow: String?, amount: Double, obj: Any, vararg additionalParams: KeyValuePair) {
        // The amount is appended after the caller's pairs under TMA_PROP_VALUE.
        logEvent(activity, flow, null, TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT, obj, *additionalParams, KeyValuePair(TMAAnalyticsProperties.TMA_PROP_VALUE, amount))
    }

    fun logConfirmation(activity: Activity?, flow: String?, obj: Any, vararg additionalParams: KeyValuePair) {
        logEvent(activity, flow, null, TMAAnalyticsAction.TMA_ACTION_CONFIRMATION, obj,  *additionalParams)
    }

    fun logCheckinSuccessEvent(activity: Activity?, flow: String?, event: String, checkInModel: TMAAnalyticsCheckInModel, vararg additionalParams: KeyValuePair) {
        checkProviders()

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            provider.sendCheckinCompleteEvent(activity, flow, event, checkInModel, *additionalParams)
        }
    }

    fun logLoginEvent(activity: Activity?, event: String, method: String,  vararg additionalParams: KeyValuePair) {
        checkProviders()

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            provider.sendLoginEvent(activity, event, method, *additionalParams)
        }
    }

    fun logRegisterEvent(activity: Activity?, event: String, method: String,  vararg additionalParams: KeyValuePair) {
        checkProviders()

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            provider.sendRegisterEvent(activity, event, method, *additionalParams)
        }
    }

    fun logViewPageEvent(activity: Activity?, flow: String?, page: String, obj: Any?, vararg additionalParams: KeyValuePair) {
        // logEvent also runs checkProviders, so this call is repeated work only.
        checkProviders()
        logEvent(activity, flow, page, null, obj,  *additionalParams)
    }

    fun logActionEvent(activity: Activity?, flow: String?, action: String, obj: Any?, vararg additionalParams: KeyValuePair) {
        checkProviders()
        logEvent(activity, flow, null, action, obj, *additionalParams)
    }

    /**
     * Page takes precedence: when page is non-null, action is ignored; when both are null nothing
     * is sent. A null obj picks the overload without it.
     */
    private fun logEvent(activity: Activity?, flow: String?, page: String?, action: String?, obj: Any?, vararg additionalParams: KeyValuePair) {
        checkProviders()

        println("logevent: " + sProviders?.size + " providers present")

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            if (page != null) {
                if (obj != null) {
                    provider.sendViewPageEvent(activity, flow, obj, page, *additionalParams)
                } else {
                    provider.sendViewPageEvent(activity, flow, page, *additionalParams)
                }
                // Debug logging passes true for a page and false for an action.
                provider.debugLogEvent(page, true)

            } else if (action != null) {
                if (obj != null) {
                    provider.sendActionEvent(activity, action, flow, obj, *additionalParams)
                } else {
                    provider.sendActionEvent(activity, action, flow, *additionalParams)
                }
                provider.debugLogEvent(action, false)
            }
        }
    }

    fun setDeviceId(deviceId: String) {
        checkProviders()

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            // Sets deviceId only on providers present now; providers created by a later initialize
            // don't get it.
            provider.setDeviceId(deviceId)
        }
    }

    fun setUserEmail(email: String) {
        checkProviders()

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            provider.setEmailForUser(email)
        }
    }

    fun setUserId(userId: String) {
        checkProviders()

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            provider.setUserId(userId)
        }
    }

    /**
     * Returns the first provider whose identification equals id, or null when none match or none
     * are set.
     */
    fun getProviderByName(id: String): TMAAnalyticsProvider? {
        checkProviders()

        for (provider in sProviders ?: ArrayList<TMAAnalyticsProvider>()) {
            if (provider.identification == id)
                return provider
        }
        return null
    }

    companion object {

        /**
         * Lazy singleton with no locking; concurrent first access could create two instances,
         * though both share the static provider list.
         */
        private var sAnalyticsHelper: TMAAnalytics? = null
        private var sProviders: List<TMAAnalyticsProvider>? = null

        val instance: TMAAnalytics
            get() {
                if (sAnalyticsHelper == null) {
                    sAnalyticsHelper = TMAAnalytics()
                }
                return sAnalyticsHelper ?: TMAAnalytics()
            }
    }
}
