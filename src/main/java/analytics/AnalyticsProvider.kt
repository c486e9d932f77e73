package analytics

import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel as SearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.ralrimex.android.analytics.utils.KeyValuePairList as ParamList
import android.app.Activity
import android.app.Application

/**
 * Base for one analytics backend; identification is the key findProvider matches on, and mapper
 * shapes object payloads.
 */
abstract class AnalyticsProvider(
    val identification: String,
    val mapper: EventKeyMapper
) {

    companion object {
        private var TAG = "TMAAnalytics"

    }

    /**
     * Called after an event was logged. Currently does nothing.
     *
     * @param event Might be a [ActionNames] or [PageNames]
     * @param isPage true if this event is related to a page, false otherwise.
     */
    fun trackEvent(event: String, isPage: Boolean) {}

    /**
     * Maps [obj] and the given parameters through the [mapper] and sends the result as an event.
     */
     fun logEventWithObject(
        activity: Activity?,
        action: String,
        pageName: String?,
        obj: Any,
        vararg additionalParams: AnalyticsParam
    ) {
        // The payload comes from the mapper, which receives the same action and pageName that go
        // to sendEvent.
        sendEvent(
            activity,
            action,
            pageName,
            mapper.mapEvent(action, pageName, obj, *additionalParams)
        )
    }

    fun logEventWithParams(
        activity: Activity?,
        action: String,
        pageName: String?,
        vararg additionalParams: AnalyticsParam
    ) {
        sendEvent(
            activity,
            action,
            pageName,
            buildParams(*additionalParams)
        )
    }

    abstract fun sendPageEvent(
        activity: Activity?,
        eventName: String?,
        pageName: String,
        params: ParamList
    )

    abstract fun sendEvent(
        activity: Activity?,
        actionName: String,
        pageName: String?,
        params: ParamList
    )

    /**
     * Wraps the params as given, with no mapping or added keys.
     */
    fun buildParams(vararg params: AnalyticsParam): ParamList {
        return ParamList.createList(*params)
    }

    fun logPageWithObject(
        activity: Activity?,
        eventName: String?,
        obj: Any,
        page: String,
        vararg additionalParams: AnalyticsParam
    ) {
        // The page is passed as the mapper's eventName and eventName as its screenName, swapped
        // relative to this method's parameters.
        sendPageEvent(
            activity,
            eventName,
            page,
            mapper.mapPageEvent(page, eventName, obj, *additionalParams)
        )
    }

    fun logPageWithParams(
        activity: Activity?,
        eventName: String?,
        page: String,
        vararg params: AnalyticsParam
    ) {
        // Without an object the mapper's toEventPayload decides the payload, which by default is
        // just the params.
        sendPageEvent(
            activity,
            eventName,
            page,
            mapper.toEventPayload(page, eventName, *params)
        )
    }

    /**
     * Search events skip the mapper and trackEvent; each provider formats the flight model itself.
     */
    abstract fun sendSearchEvent(activity: Activity?, pageName: String?, actionName: String, obj: SearchFlightModel, vararg additionalParams: AnalyticsParam)

    /**
     * Initializes the provider with the application.
     * @param application current application's instance.
     */
    abstract fun initWithApplication(application: Application)

    /**
     * Initializes the provider with the activity.
     * @param activity current activity's instance.
     */
    abstract fun initWithActivity(activity: Activity)

    /* User properties */
    abstract fun setUserId(userId: String)
    abstract fun setDeviceId(deviceId: String)

    abstract fun setUserProperties(vararg props: String)
    abstract fun setCustomerType(customerType: String)

}
