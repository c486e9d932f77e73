/*
 * Forwards analytics events to AppsFlyer through its shared SDK instance, with a
 * WelrarexAnalyticsAppsflyerMapper supplying event names and payloads. The SDK is initialized and
 * started only from init(application), while the Activity variant does nothing. Page and action
 * events are dropped when the mapped name is empty or no Activity is given. Otherwise they rename
 * the currency key to currency_code on their own values list and log that list as a map. Login,
 * register, payment, check-in, session, device id and additional-value calls send nothing.
 */
package com.welrarex.android.analytics

import android.app.Activity
import android.app.Application
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.pritarel.tma.base.models.cart.CartRequest
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.TMAAnalyticsMapper
import com.ralrimex.android.analytics.TMAAnalyticsProvider
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel
import com.ralrimex.android.analytics.models.TMAAnalyticsCheckInModel
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList

class WelrarexAnalyticsAppsflyerProvider(
    identification: String,
    mapper: TMAAnalyticsMapper,
    var debugLogging: Boolean
) : TMAAnalyticsProvider(identification, mapper) {

    companion object {
        var TAG = "Appsflyer"
        var AF_PROD_KEY = "YOUR_APPSFLYER_DEV_KEY"
        var AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
    }

    override fun init(activity: Activity) {
    }

    /**
     * AppsFlyer is set up only in the application variant of init. (Location collection was
     * enabled here too; AppsFlyer SDK 6.8 and later, the one used, no longer offer it.)
     */
    override fun init(application: Application) {
        // The null second argument means no conversion data listener is registered. start must
        // follow init for the SDK to begin reporting.
        AppsFlyerLib.getInstance()
            .init(AF_PROD_KEY, null, application.applicationContext)
        AppsFlyerLib.getInstance().start(application)
    }

    /**
     * Returns null for any input.
     */
    fun generateValuesList(vararg params: String): KeyValuePairList? {
        return null
    }

    /**
     * The mapper must be a WelrarexAnalyticsAppsflyerMapper, or the cast below throws.
     */
    override fun generateValuesList(event: String, obj: Any): KeyValuePairList? {
        // an empty cart request is treated as no request
        val request: CartRequest? = if(obj is CartRequest && obj == CartRequest()) null else obj as? CartRequest

        // The event is mapped to a page key, from which the mapper builds the values with the cart
        // request and two null arguments.
        val pagekey = mapper.keyForEvent(event)
        return (mapper as WelrarexAnalyticsAppsflyerMapper).generateValuesList(pagekey, request, null, null)
    }

    override fun sendViewPageEvent(activity: Activity?, flow: String?, page: String, list: KeyValuePairList) {
        try {
            // the FCM token and the screen name are not sent to AppsFlyer
            val afValues = generateValuesList(
                *list.filter { it.key != TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN && it.key != TMAAnalyticsProperties.TMA_PROP_SCREEN }.toTypedArray()
            )
            // The values are built before this check, so they are discarded when the name is empty
            // or the activity is null. logEvent needs the activity as its context.
            val eventName = mapper.keyForEvent(page, flow)
            if (eventName.isEmpty() || activity == null) return
            // The currency key is renamed for every page, without the exceptions that the
            // Amplitude provider makes.
            afValues.replaceKeyForPair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, "currency_code")
            AppsFlyerLib.getInstance().logEvent(activity, eventName, afValues.toHashMap())
            if (debugLogging) Log.d(
                TAG,
                afValues.toJson().toString()
            )
        } catch (e: Exception) {
            // Failures are printed and not rethrown.
            e.printStackTrace()
        }
    }

    override fun sendActionEvent(activity: Activity?, action: String, flow: String?, list: KeyValuePairList) {
        try {
            val eventName = mapper.keyForEvent(action, flow)
            // Unlike sendViewPageEvent, this checks the name and activity before building values,
            // and it keeps every key, the FCM token and screen included.
            if (eventName.isEmpty() || activity == null) return
            // The currency is renamed on a copy, so the caller's list keeps its original keys.
            val afValues = generateValuesList(*list.toList().toTypedArray())
            afValues.replaceKeyForPair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, "currency_code")
            AppsFlyerLib.getInstance().logEvent(activity, eventName, afValues.toHashMap())
            if (debugLogging) Log.d(TAG, afValues.toJson().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendSearchEvent(activity: Activity?, flow: String?, event: String,
                                 searchFlightModel: TMAAnalyticsSearchFlightModel,
                                 vararg additionalParams: KeyValuePair) {
        // The name comes from the TMA_VIEW_SEARCH_FLIGHT page constant, whatever the event and
        // flow arguments are. Missing fields default to an empty string, 0 or false, and the
        // activity is passed on even when null. Nothing is caught or logged for debugging.
        AppsFlyerLib.getInstance()
            .logEvent(activity, mapper.keyForEvent(TMAAnalyticsPage.TMA_VIEW_SEARCH_FLIGHT), (mapper as WelrarexAnalyticsAppsflyerMapper).generateSearchFlightList(
                searchFlightModel.origin ?: "", searchFlightModel.destination ?: "",
                searchFlightModel.startDate ?: 0,
                searchFlightModel.numAdults ?: 0, searchFlightModel.numChildren ?: 0,
                searchFlightModel.numInfants ?: 0,
                searchFlightModel.roundTrip ?: false, searchFlightModel.endDate ?: 0, arrayOf(*additionalParams)
            ).toHashMap())
    }

    /**
     * Login, register, add-payment and check-in events are not sent to AppsFlyer.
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
        AppsFlyerLib.getInstance().setUserEmails(email);
    }

    override fun setUserId(userId: String) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    override fun startSession(vararg params: String) {
        
    }

    override fun stopSession(vararg params: String) {
        
    }

    /**
     * Device ids and additional values are ignored, so this provider passes no customer type to
     * its mapper.
     */
    override fun setDeviceId(deviceId: String) {
        
    }

    override fun setAdditionalValues(vararg args: String) {
        
    }
}
