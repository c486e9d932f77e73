/*
 * Sends the app's analytics events to Firebase Analytics, and forwards search and checkout events
 * to a callable cloud function. init(application) must run first to create the FirebaseAnalytics
 * instance; until then every `?.` call is skipped, though bundles are still built and logged.
 * setDeviceId stores an id that every event method except the check-in one adds to its payload.
 * When a flow is given, event names become "flow_event". Each send method catches any exception
 * and only prints it, so no failure reaches the caller.
 */
package com.pritarel.tma.firebasedefaultanalyticstma

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import com.ralrimex.android.analytics.TMAAnalyticsAction
import com.ralrimex.android.analytics.TMAAnalyticsMapper
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.TMAAnalyticsProvider
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel
import com.ralrimex.android.analytics.models.TMAAnalyticsCheckInModel
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class TMAAnalyticsDefaultFirebaseProvider(identification: String, mapper: TMAAnalyticsMapper, var debugLogging: Boolean) :
    TMAAnalyticsProvider(identification, mapper) {

    /**
     * Empty until setDeviceId runs, so events sent before that carry an empty device id.
     */
    var mDeviceId: String = ""

    companion object {
        var TAG = "TMAFirebase"
            private set
    }

    /**
     * Created once by init(application) and then reused; while it is null, Firebase logging is
     * skipped.
     */
    var sFirebaseAnalytics: FirebaseAnalytics? = null

    override fun sendViewPageEvent(activity: Activity?, flow: String?, page: String, list: KeyValuePairList) {
        var tmp = page
        try {
            // This mutates the caller's list. Reusing one list across calls adds another device-id
            // entry each time.
            list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID, mDeviceId))
            if (!TextUtils.isEmpty(flow))
                // For example, flow "booking" and page "home" give "booking_home". A null or empty
                // flow leaves the page name unchanged.
                tmp = flow + "_" + page
            // A null activity returns here, so neither the screen nor the event is logged. The
            // device id has already been added to the list by then.
            sFirebaseAnalytics?.setCurrentScreen(activity ?: return, tmp, null)
            sFirebaseAnalytics?.logEvent(tmp, list.toBundle())
            if (debugLogging)
                Log.d("FirebaseAnalytics", list.toJson().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun init(activity: Activity) {
    }

    override fun setAdditionalValues(vararg args: String) {
    }

    /**
     * Passed straight to Firebase. It is dropped if init(application) has not run yet.
     */
    override fun setUserId(userId: String) {
        sFirebaseAnalytics?.setUserId(userId)
    }

    override fun setEmailForUser(email: String) {
    }

    override fun startSession(vararg params: String) {
    }

    override fun sendLoginEvent(activity: Activity?, event: String, method: String, vararg additionalParams: KeyValuePair) {
        try {
            val bundle = Bundle()

            bundle.putString(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID, mDeviceId)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_SIGNIN_METHOD, method)
            // Extra params are written after the standard keys, so one with the same key replaces
            // the device id or sign-in method.
            for (kv in additionalParams) {
                bundle.putString(kv.key, kv.stringValue)
            }
            sFirebaseAnalytics?.logEvent(event, bundle)
            if (debugLogging)
                Log.d("FirebaseAnalytics", bundle.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the same bundle as sendLoginEvent. Only the event name the caller passes tells the
     * two apart.
     */
    override fun sendRegisterEvent(activity: Activity?, event: String, method: String, vararg additionalParams: KeyValuePair) {
        try {
            val bundle = Bundle()
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID, mDeviceId)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_SIGNIN_METHOD, method)
            for (kv in additionalParams) {
                bundle.putString(kv.key, kv.stringValue)
            }
            sFirebaseAnalytics?.logEvent(event, bundle)
            if (debugLogging)
                Log.d("FirebaseAnalytics", bundle.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendSearchEvent(activity: Activity?, flow: String?, event: String, searchFlightModel: TMAAnalyticsSearchFlightModel, vararg additionalParams: KeyValuePair) {
        try {
            val bundle = Bundle()
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID, mDeviceId)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_FLOW, flow)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_ORIGIN, searchFlightModel.origin ?: "")
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_DESTINATION, searchFlightModel.destination ?: "")
            if (searchFlightModel.startDate != null)
                // The "HH" pattern is the 24-hour clock, so 09:00 and 21:00 format apart. The date
                // uses the device's default time zone.
                bundle.putString(TMAAnalyticsProperties.TMA_PROP_START_DATE, SimpleDateFormat("yyyyMMdd-HH:mm:ss").format(Date(searchFlightModel.startDate ?: 0)))
            // A null roundTrip counts as one-way. The end date is added only for round trips that
            // have one.
            if (searchFlightModel.roundTrip == true) {
                if (searchFlightModel.endDate != null)
                    bundle.putString(TMAAnalyticsProperties.TMA_PROP_END_DATE, SimpleDateFormat("yyyyMMdd-HH:mm:ss").format(Date(searchFlightModel.endDate ?: 0)))
                bundle.putBoolean(TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP, true)
            } else
                bundle.putBoolean(TMAAnalyticsProperties.TMA_PROP_ROUNDTRIP, false)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_PROMO_CODE, searchFlightModel.promoCode
                    ?: "")
            // A missing passenger count is reported as 1.
            bundle.putInt(TMAAnalyticsProperties.TMA_PROP_NUMBER_OF_PASSENGERS, searchFlightModel.numberOfPassengers
                    ?: 1)
            for (kv in additionalParams) {
                bundle.putString(kv.key, kv.stringValue)
            }
            sFirebaseAnalytics?.logEvent(if (!TextUtils.isEmpty(flow)) flow + "_" + event else event, bundle)
            // Search events go to both Firebase Analytics and the cloud function, with the same
            // bundle.
            forwardWithFunction(bundle)
            if (debugLogging)
                Log.d("FirebaseAnalytics", bundle.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun logAddPayment(activity: Activity?, flow: String?, addPaymentModel: TMAAnalyticsAddPaymentModel, vararg additionalParams: KeyValuePair) {
        try {
            val bundle = Bundle()
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID, mDeviceId)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_FLOW, flow)
            bundle.putDouble(TMAAnalyticsProperties.TMA_PROP_VALUE, addPaymentModel.value ?: 0.0)
            // A null createdDate formats as epoch 0, shifted into the device's time zone.
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_CREATED_DATE, SimpleDateFormat("yyyyMMdd-hh:mm:ss").format(Date(addPaymentModel.createdDate
                    ?: 0)))
            bundle.putInt(TMAAnalyticsProperties.TMA_PROP_INSTALLMENTS, addPaymentModel.installments
                    ?: 0)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_PAYMENT_METHOD_CODE, addPaymentModel.methodCode
                    ?: "")
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_PAYMENT_METHOD_TYPE, addPaymentModel.methodType
                    ?: "")
            bundle.putInt(TMAAnalyticsProperties.TMA_PROP_PAYMENT_NUMBER, addPaymentModel.paymentNumber
                    ?: 0)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_PAYMENT_BIN, addPaymentModel.paymentBin
                    ?: "")
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_PAYMENT_STATUS, addPaymentModel.status
                    ?: "")
            for (kv in additionalParams) {
                bundle.putString(kv.key, kv.stringValue)
            }
            // The same bundle is logged twice: under the flow-prefixed action name and under the
            // standard "add_payment_info" name.
            sFirebaseAnalytics?.logEvent(if (!TextUtils.isEmpty(flow)) flow + "_" + TMAAnalyticsAction.TMA_ACTION_PAYMENT_ADD_PAYMENT else TMAAnalyticsAction.TMA_ACTION_PAYMENT_ADD_PAYMENT, bundle)
            sFirebaseAnalytics?.logEvent("add_payment_info", bundle)
            if (debugLogging)
                Log.d("FirebaseAnalytics", bundle.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendCheckinCompleteEvent(activity: Activity?, flow: String?, event: String, checkInModel: TMAAnalyticsCheckInModel, vararg additionalParams: KeyValuePair) {
        try {
            // This bundle gets no device id or flow property. The flow only shapes the event name.
            val bundle = Bundle()
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_SEGMENT_SELL_KEYS, checkInModel.segmentReference)
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_RECORD_LOCATOR, checkInModel.recordLocator)
            // Builds a JSON-style array of quoted values. Passenger numbers 1 and 2 give
            // ["1","2"], and an empty list gives "[]". Checking `s != "["` detects whether an item
            // has already been written, so that commas go only between items.
            var s = "["
            for (p in checkInModel.passengerNumber) {
                if (s != "[")
                    s += ","
                s += "\"$p\""
            }
            s += "]"
            bundle.putString(TMAAnalyticsProperties.TMA_PROP_PASSENGER_NUMBERS, s)

            for (kv in additionalParams) {
                bundle.putString(kv.key, kv.stringValue)
            }
            sFirebaseAnalytics?.logEvent(if (!TextUtils.isEmpty(flow)) flow + "_" + event else event, bundle)
            if (debugLogging)
                Log.d("FirebaseAnalytics", bundle.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendActionEvent(activity: Activity?, action: String, flow: String?, list: KeyValuePairList) {
        try {
            // This mutates the caller's list, just as sendViewPageEvent does.
            list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_DEVICE_ID, mDeviceId))
            if (!TextUtils.isEmpty(flow)) {
                sFirebaseAnalytics?.logEvent(flow + "_" + action, list.toBundle())
                // The checkout actions are recognised only when a flow is present. They also log
                // the standard Firebase name and are forwarded to the cloud function. Without a
                // flow, only the bare action name is logged.
                if (action == TMAAnalyticsAction.TMA_ACTION_PAYMENT_BEGIN_CHECKOUT) {
                    sFirebaseAnalytics?.logEvent("begin_checkout", list.toBundle())
                    // toBundle is called separately for each use, so each logEvent and forward
                    // gets its own bundle built from the list.
                    forwardWithFunction(list.toBundle())
                } else if (action == TMAAnalyticsAction.TMA_ACTION_PAYMENT_COMPLETE_CHECKOUT) {
                    sFirebaseAnalytics?.logEvent("ecommerce_purchase", list.toBundle())
                    forwardWithFunction(list.toBundle())
                }
                if (debugLogging) Log.d("FirebaseAnalytics", list.toJson().toString())
            } else {
                sFirebaseAnalytics?.logEvent(action, list.toBundle())
                if (debugLogging) Log.d("FirebaseAnalytics", list.toJson().toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun stopSession(vararg params: String) {
    }

    override fun setDeviceId(deviceId: String) {
        mDeviceId = deviceId
    }

    override fun init(application: Application) {
        // Later calls keep the existing instance instead of replacing it.
        if (sFirebaseAnalytics == null)
            sFirebaseAnalytics = FirebaseAnalytics.getInstance(application.applicationContext)
    }

    // Sends the bundle as JSON to the "event" callable cloud function.
    private fun forwardWithFunction(bundle: Bundle) {
        // Devices below API 19 forward nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        var bundleJson = org.json.JSONObject()
        // Each value is converted with JSONObject.wrap. A JSONException on any key abandons the
        // whole forward, so no partial payload is sent.
        for (key in bundle.keySet()) {
            try {
                bundleJson.put(key, JSONObject.wrap(bundle.get(key)))
            } catch (e : JSONException) {
                e.printStackTrace()
                return
            }
        }
        // This logs at error level whether or not debugLogging is set, so every forwarded payload
        // appears in the log.
        Log.e("BUNDLE TO SEND", bundleJson.toString())
        try {
            // The callable receives the bundle as a JSON string under "text", with "push" set to
            // true.
            val data = hashMapOf(
                    "text" to bundleJson.toString(),
                    "push" to true
            )
            // The returned Task gets no listener and is not awaited, so the remote result and its
            // failures are never observed. The catch only sees exceptions thrown while starting
            // the call.
            Firebase.functions.getHttpsCallable("event").call(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
