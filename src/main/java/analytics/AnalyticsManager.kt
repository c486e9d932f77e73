/*
 * Fans analytics calls out to a list of AnalyticsProvider objects held in the companion object, so
 * every AnalyticsManager shares it. initializeActivity or initializeApplication fills the list
 * from the factory and initializes each provider. The log methods route through logEvent, which
 * picks a page call or an action call for each provider depending on whether a page name or action
 * name is given, and on whether an object is given. Before initialization, ensureProviders
 * installs an empty list, so logging and setDeviceId reach no provider. A later initialize call
 * still creates providers, because an empty list counts as unset.
 */
package analytics

import android.app.Activity
import android.app.Application
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel as SearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam

class AnalyticsManager {

    companion object {
        // Singleton instance
        private var instance: AnalyticsManager? = null
        /**
         * Creates the shared instance on the first call and returns it on later calls.
         */
        fun getInstance(): AnalyticsManager {
            if (instance == null) {
                instance = AnalyticsManager()
            }
            return instance ?: AnalyticsManager()
        }

        /**
         * Shared by all instances; null until first use, then either an empty list from
         * ensureProviders or the factory's list.
         */
        private var providers: List<AnalyticsProvider>? = null


    }

    private fun resolveProviders(factory: ScanDocumentDialog): List<AnalyticsProvider> {
        // A null or empty list gets fresh providers from the factory, while a non-empty one is
        // reused, so calling both initialize methods initializes the same providers with both the
        // activity and the application.
        return if (providers.isNullOrEmpty()) {
            factory.createProviders()
        } else {
            providers ?: factory.createProviders()
        }
    }

    /**
     * The page branch wins when pageName is non-null; otherwise the action branch runs only when
     * actionName is non-null, and with both null nothing is sent. A non-null obj selects the
     * mapper-based WithObject calls, otherwise the plain params calls; trackEvent follows either.
     */
    private fun logEvent(
        activity: Activity?,
        eventName: String?,
        pageName: String?,
        actionName: String?,
        obj: Any?,
        vararg params: AnalyticsParam
    ) {
        ensureProviders()

        println("logevent: ${providers?.size} providers present")

        // Loop through all registered providers and log the event
        providers?.forEach { provider ->

            if (pageName != null) {
                if (obj != null)
                    provider.logPageWithObject(
                        activity,
                        eventName,
                        obj,
                        pageName,
                        *params
                    )
                else
                    provider.logPageWithParams(
                        activity,
                        eventName,
                        pageName,
                        *params
                    )
                provider.trackEvent(
                    pageName,
                    true
                )
            } else {
                if (actionName != null) {
                    if (obj != null)
                        // eventName is passed in the provider's pageName position.
                        provider.logEventWithObject(
                            activity,
                            actionName,
                            eventName,
                            obj,
                            *params
                        )
                    else
                        provider.logEventWithParams(
                            activity,
                            actionName,
                            eventName,
                            *params
                        )
                    provider.trackEvent(
                        actionName,
                        false
                    )
                }
            }
        }
    }

    private fun ensureProviders() {
        if (providers == null) {
            providers = arrayListOf()
        }
    }

    /**
     * Returns the first provider whose identification equals id, or null when none matches or none
     * are registered.
     */
    fun findProvider(id: String): AnalyticsProvider? {
        ensureProviders()

        return providers?.firstOrNull {
            it.identification == id
        }
    }

    /**
     * Initializes the analytics providers with the given activity and provider factory.
     * @param activity The activity to which the providers are attached.
     * @param factory The factory used to create the analytics providers.
     */
    fun initializeActivity(activity: Activity, factory: ScanDocumentDialog) {
        providers = resolveProviders(factory)
        println("initializedProviders no: ${providers?.size}")
        providers?.forEach {
            it.initWithActivity(activity)
        }
    }

    fun initializeApplication(
        application: Application,
        factory: ScanDocumentDialog
    ) {
        providers = resolveProviders(factory)
        println("initializedProviders no: ${providers?.size}")
        providers?.forEach {
            it.initWithApplication(application)
        }
    }

    /**
     * Logs an event with a given name and optional parameters.
     * @param eventName The name of the event.
     * @param additionalParams Optional parameters related to the event.
     */
    fun logUserEvent(activity: Activity?, eventName: String?, obj: Any, vararg additionalParams: AnalyticsParam) {
        logEvent(
            activity,
            eventName,
            null,
            ActionNames.userEventName(),
            obj,
            *additionalParams
        )
    }

    fun logValueEvent(
        activity: Activity?,
        eventName: String?,
        value: Double,
        obj: Any,
        vararg additionalParams: AnalyticsParam
    ) {
        // The value is appended after the caller's params under ExcludedParams.defaultValueKey();
        // for example, two additional params yield three, with the value last.
        logEvent(
            activity,
            eventName,
            null,
            ActionNames.valueEventName(),
            obj,
            *additionalParams,
            AnalyticsParam(ExcludedParams.defaultValueKey(), value)
        )
    }

    fun logObjectEvent(
        activity: Activity?,
        eventName: String?,
        obj: Any,
        vararg additionalParams: AnalyticsParam
    ) {
        logEvent(
            activity,
            eventName,
            null,
            ActionNames.objectEventName(),
            obj,
            *additionalParams
        )
    }

    /**
     * Skips logEvent: each provider's sendSearchEvent gets eventName as its pageName and event as
     * its actionName, and trackEvent is not called.
     */
    fun logFlightSearch(activity: Activity?, eventName: String?, event: String, searchFlightModel: SearchFlightModel, vararg additionalParams: AnalyticsParam) {
        ensureProviders()

        providers?.forEach {
            it.sendSearchEvent(activity, eventName, event, searchFlightModel, *additionalParams)
        }
    }

    fun logScreenEvent(activity: Activity?, eventName: String?, obj: Any, vararg additionalParams: AnalyticsParam) {
        logEvent(
            activity,
            eventName,
            null,
            ActionNames.screenEventName(),
            obj,
            *additionalParams
        )
    }

    /**
     * Logs screen or page-specific events.
     * @param page The name of the page.
     * @param additionalParams Optional parameters related to the page event.
     */
    fun logPageEvent(
        activity: Activity?,
        eventName: String?,
        page: String,
        obj: Any?,
        vararg additionalParams: AnalyticsParam
    ) {
        ensureProviders()

        // Takes the page branch of logEvent, since actionName is null.
        logEvent(
            activity,
            eventName,
            page,
            null,
            obj,
            *additionalParams
        )
    }

    /**
     * Sets the device ID on every analytics provider.
     * @param deviceId The device ID to set.
     */
    fun setDeviceId(deviceId: String) {
        ensureProviders()

        // Before initialization the list is empty, so the ID reaches no provider and is not kept
        // for providers added later.
        providers?.forEach {
            it.setDeviceId(deviceId)
        }
    }
}
