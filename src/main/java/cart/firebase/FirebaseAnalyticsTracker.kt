/*
 * Forwards app analytics calls to Firebase Analytics, naming each event category_action or
 * category_page when a category is present and the bare action or page otherwise. Every event
 * carries the device id, so setDeviceId should come before sending. initWithApplication must run
 * first, because every Firebase call is null-safe and is silently skipped until then. Checkout and
 * purchase actions are also logged under standard ecommerce names, and those bundles, plus every
 * flight search, are mirrored as JSON through logBundle to an event sender. Exceptions in each
 * send are caught and printed, so a failed event never reaches the caller.
 */
package cart.firebase

import analytics.ActionNames
import analytics.AnalyticsProvider
import analytics.EventKeyMapper
import analytics.ExcludedParams
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel as SearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.ralrimex.android.analytics.utils.KeyValuePairList as ParamList
import events.EventSenderFactory
import host.HostContext
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class FirebaseAnalyticsTracker(identification: String, mapper: EventKeyMapper, private var debugEnabled: Boolean) : AnalyticsProvider(identification, mapper) {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Empty until setDeviceId runs; added to every event under the device id key.
     */
    private var deviceId: String = ""

    override fun initWithActivity(activity: Activity) {

    }

    override fun initWithApplication(application: Application) {
        // Repeated calls keep the first instance.
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(application.applicationContext)
        }
    }

    override fun sendEvent(activity: Activity?, action: String, category: String?, list: ParamList) {
        try {
            list.add(AnalyticsParam(ExcludedParams.deviceIdKey(), deviceId))

            if (!TextUtils.isEmpty(category)) {
                // For example, category cart and action add give the event name cart_add.
                val key = "${category}_$action"
                firebaseAnalytics?.logEvent(key, list.toBundle())
                // Checkout and purchase get a second Firebase event under a standard name plus a
                // JSON copy via logBundle; without a category this branch is never reached.
                if (action == ActionNames.checkoutAction()) {
                    firebaseAnalytics?.logEvent("begin_checkout", list.toBundle())
                    logBundle(list.toBundle())
                } else if (action == ActionNames.purchaseAction()) {
                    firebaseAnalytics?.logEvent("ecommerce_purchase", list.toBundle())
                    logBundle(list.toBundle())
                }
                if (debugEnabled)
                    Log.d(TAG, list.describe().toString())
            } else {
                firebaseAnalytics?.logEvent(action, list.toBundle())
                if (debugEnabled)
                    Log.d(TAG, list.describe().toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendPageEvent(activity: Activity?, category: String?, page: String, list: ParamList) {
        // Stays the bare page name unless a non-empty category prefixes it.
        var eventKey = page
        try {
            list.add(AnalyticsParam(ExcludedParams.deviceIdKey(), deviceId))
            if (!TextUtils.isEmpty(category)) {
                eventKey = "${category}_$page"
            }
            // without an activity the screen cannot be set, so nothing is sent
            firebaseAnalytics?.setCurrentScreen(activity ?: return, eventKey, null)
            // The same key serves as both the screen name and the event name.
            firebaseAnalytics?.logEvent(eventKey, list.toBundle())
            if (debugEnabled)
                Log.d(TAG, list.describe().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun trackSearchFlight(activity: Activity?, category: String?, event: String, searchFlightModel: SearchFlightModel, vararg additionalParams: AnalyticsParam) {
        try {
            val b = Bundle()
            b.putString(ExcludedParams.deviceIdKey(), deviceId)
            b.putString(ExcludedParams.categoryKey(), category)
            b.putString(ExcludedParams.originKey(), searchFlightModel.origin ?: "")
            b.putString(ExcludedParams.destinationKey(), searchFlightModel.destination ?: "")
            if (searchFlightModel.getDepartureDate() != null) {
                // The departure value is turned into Long epoch milliseconds and formatted in the
                // default time zone and locale.
                b.putString(ExcludedParams.departureDateKey(), SimpleDateFormat("yyyyMMdd-HH:mm:ss").format(Date(searchFlightModel.getDepartureDate()!!.toLong())))
            }
            // A null isRoundTrip counts as one-way, and the return date is sent only for round
            // trips.
            if (searchFlightModel.isRoundTrip != null && searchFlightModel.isRoundTrip!!) {
                if (searchFlightModel.getReturnDate() != null) {
                    b.putString(ExcludedParams.returnDateKey(), SimpleDateFormat("yyyyMMdd-HH:mm:ss").format(Date(searchFlightModel.getReturnDate()!!.toLong())))
                }
                b.putBoolean(ExcludedParams.roundTripKey(), true)
            } else {
                b.putBoolean(ExcludedParams.roundTripKey(), false)
            }
            b.putString(ExcludedParams.tripTypeKey(), searchFlightModel.tripType ?: "")
            // A missing passenger count is reported as 1.
            b.putInt(ExcludedParams.passengersKey(), searchFlightModel.passengers ?: 1)
            // Extra params are written last, so one that reuses a built-in key replaces that
            // value.
            for (additionalParam in additionalParams) {
                b.putString(additionalParam.key, additionalParam.value)
            }
            // Uses the same category_event naming as sendEvent.
            firebaseAnalytics?.logEvent(if (!TextUtils.isEmpty(category)) "${category}_$event" else event, b)
            logBundle(b)
            if (debugEnabled)
                Log.d(TAG, b.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    override fun setUserId(email: String) {

    }

    override fun setUserProperties(vararg args: String) {

    }

    /**
     * setUserId does nothing, so this is the only place the Firebase user ID is set, using the
     * value passed here.
     */
    override fun setCustomerType(userId: String) {
        firebaseAnalytics?.setUserId(userId)
    }

    /**
     * Converts the bundle to JSON, logs it at error level and sends it as the text field of an
     * event-type message with push set to true. A JSONException on any key aborts before anything
     * is logged or sent.
     */
    private fun logBundle(bundle: Bundle) {
        val json = JSONObject()
        val keys = bundle.keySet()
        for (key in keys) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)))
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }

        }
        Log.e("BUNDLE TO SEND", json.toString())
        try {
            val map = HashMap<String, Any>()
            map["text"] = json.toString()
            map["push"] = true
            // A new sender is created from HostContext.instance on every call.
            val eventSender = EventSenderFactory.create(HostContext.instance)
            eventSender.setEventType("event").send(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private const val TAG2 = "TMAFirebase"
    }

}
