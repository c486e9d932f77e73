/*
 * Forwards analytics events to Amplitude through its shared SDK instance. A
 * WelrarexAnalyticsAmplitudeMapping turns page, action and event names into Amplitude event names
 * and builds the payloads. Amplitude is set up only when init receives an Activity, since the
 * Application variant does nothing, so that call must happen before events can reach a configured
 * instance. Page and action events are skipped when the mapped name is empty. Login, register,
 * payment, check-in and session calls send nothing.
 */
package com.welrarex.android.analytics

import android.app.Activity
import android.app.Application
import android.util.Log
import com.amplitude.api.Amplitude
import com.pritarel.tma.base.models.cart.CartRequest
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsMapper
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.TMAAnalyticsProvider
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel
import com.ralrimex.android.analytics.models.TMAAnalyticsCheckInModel
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList
import org.json.JSONObject

class WelrarexAnalyticsAmplitudeProvider(identification: String, mapper: TMAAnalyticsMapper, var debugLogging: Boolean) : TMAAnalyticsProvider(identification, mapper) {

    companion object {
        var TAG = "Amplitude"
        var AM_API_KEY_PROD = "YOUR_AMPLITUDE_API_KEY_PROD"
        var AM_API_KEY_DEBUG = "YOUR_AMPLITUDE_API_KEY_DEBUG"
    }

    /**
     * Initializes the shared Amplitude instance with AM_API_KEY_PROD. It also enables foreground
     * tracking on the activity's application, so the SDK follows foreground and background
     * changes.
     */
    override fun init(activity: Activity) {
        Amplitude.getInstance()
            .initialize(activity, AM_API_KEY_PROD)
            .enableForegroundTracking(activity.application)
    }

    override fun init(application: Application) {
        //do nothing
    }

    /**
     * Returns null for any input. Page and action events take their payload from the list they are
     * given instead.
     */
    fun generateValuesList(vararg params: String): KeyValuePairList? {
        return null
    }

    /**
     * The mapper must be a WelrarexAnalyticsAmplitudeMapping, or the cast below throws.
     */
    override fun generateValuesList(event: String, obj: Any): KeyValuePairList? {
        // an empty cart request is treated as no request
        val request: CartRequest? = if(obj is CartRequest && obj == CartRequest()) null else obj as? CartRequest

        // The event is first mapped to a page key. The mapping then builds the values from that
        // key and the cart request, with the last two arguments passed as null.
        val pagekey = mapper.keyForEvent(event)
        return (mapper as WelrarexAnalyticsAmplitudeMapping).generateValuesList(pagekey, request, null, null)
    }

    override fun sendViewPageEvent(activity: Activity?, flow: String?, page: String, list: KeyValuePairList) {
        try {
            val eventName = mapper.keyForEvent(page, flow)
            if (eventName.isEmpty()) return

            // The currency key is renamed to currency_code on the caller's own list. The two named
            // pages and the View Reservation Summary event are left out of this and keep the
            // original key.
            if (page != "Home Select Booking Card" && page != "Check In My Booking" && eventName != "View Reservation Summary") {
                list.replaceKeyForPair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, "currency_code")
            }

            val payload: JSONObject? = list.toJson()
            Amplitude.getInstance().logEvent(eventName, payload)
            if (debugLogging) Log.d(TAG, "Logging page $page. Payload=\n$payload")
        } catch (e: Exception) {
            // Any failure while mapping, renaming or sending is printed and swallowed, so it never
            // reaches the caller.
            e.printStackTrace()
        }
    }

    override fun sendActionEvent(activity: Activity?, action: String, flow: String?, list: KeyValuePairList) {
        try{
            // Unlike page views, actions are sent with their keys unchanged, including the
            // currency key.
            val eventName = mapper.keyForEvent(action, flow)
            if (eventName.isEmpty()) return

            val payload: JSONObject? = list.toJson()
            Amplitude.getInstance().logEvent(eventName, payload)
            if (debugLogging) Log.d(TAG, "Logging action $action. Payload=\n$payload")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun sendSearchEvent(activity: Activity?, flow: String?, event: String,
                                 searchFlightModel: TMAAnalyticsSearchFlightModel,
                                 vararg additionalParams: KeyValuePair) {
        // Missing search fields default to an empty string, 0 or false before the mapping builds
        // the list. For example, a one-way search with a null endDate passes 0 as the return date.
        val searchFlightMap = (mapper as WelrarexAnalyticsAmplitudeMapping).generateSearchFlightList(
                searchFlightModel.origin ?: "", searchFlightModel.destination ?: "",
                searchFlightModel.startDate ?: 0,
                searchFlightModel.numAdults ?: 0, searchFlightModel.numChildren ?: 0,
                searchFlightModel.numInfants ?: 0,
                searchFlightModel.roundTrip ?: false, searchFlightModel.endDate ?: 0, arrayOf(*additionalParams))
        val data = searchFlightMap.toJson()
        // The event name always comes from TMA_ACTION_SEARCH_FLIGHT_NEXT, whatever the event and
        // flow arguments are. There is no try/catch here, so a failing cast or mapping throws to
        // the caller.
        Amplitude.getInstance().logEvent(mapper.keyForEvent(TMAAnalyticsAction.TMA_ACTION_SEARCH_FLIGHT_NEXT), data)
        if (debugLogging) Log.d("AMPLITUDE", "Logging search event. Data=\n$data")
    }

    /**
     * Login, register, add-payment and check-in events are not sent to Amplitude.
     */
    override fun sendLoginEvent(activity: Activity?, event: String, method: String, vararg additionalParams: KeyValuePair) {

    }

    override fun sendRegisterEvent(activity: Activity?, event: String, method: String, vararg additionalParams: KeyValuePair) {

    }

    override fun logAddPayment(activity: Activity?, flow: String?, addPaymentModel: TMAAnalyticsAddPaymentModel, vararg additionalParams: KeyValuePair) {

    }

    override fun sendCheckinCompleteEvent(activity: Activity?, flow: String?, event: String, checkInModel: TMAAnalyticsCheckInModel, vararg additionalParams: KeyValuePair) {

    }

    override fun setEmailForUser(email: String) {
        // The email is stored as the user property customer_email, separate from the user id.
        val prop = JSONObject().put("customer_email", email)
        Amplitude.getInstance().setUserProperties(prop)
    }

    override fun setUserId(userId: String) {
        Amplitude.getInstance().setUserId(userId)
        // Logs at error level on every call, whether or not debugLogging is set.
        Log.e("Amplitude/User","Set user id: $userId")
    }

    override fun startSession(vararg params: String) {

    }

    override fun stopSession(vararg params: String) {

    }

    override fun setDeviceId(deviceId: String) {
        Amplitude.getInstance().setDeviceId(deviceId)
    }

    override fun setAdditionalValues(vararg args: String) {
        // Only the first argument is used, and it becomes the mapping's customerType. With no
        // arguments the current value is kept.
        if(args.isNotEmpty())
            (mapper as WelrarexAnalyticsAmplitudeMapping).customerType = args[0]
    }

}
