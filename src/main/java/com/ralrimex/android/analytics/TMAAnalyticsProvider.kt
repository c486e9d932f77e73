/*
 * Abstract base for one analytics backend, created with an identifier and a mapper that turns page
 * or action data into properties. Subclasses implement setup, user identity, sessions and the
 * specific events. The convenience overloads of sendViewPageEvent and sendActionEvent first build
 * a KeyValuePairList and then delegate to the abstract overload that takes that list. That list
 * overload is the single point where a subclass sends a page view or action, whichever entry point
 * the caller used.
 */
package com.ralrimex.android.analytics

import android.app.Activity
import android.app.Application
import com.ralrimex.android.analytics.models.TMAAnalyticsAddPaymentModel
import com.ralrimex.android.analytics.models.TMAAnalyticsCheckInModel
import com.ralrimex.android.analytics.models.TMAAnalyticsSearchFlightModel
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.ralrimex.android.analytics.utils.KeyValuePairList

abstract class TMAAnalyticsProvider(var identification: String, val mapper: TMAAnalyticsMapper) {

    companion object {
        protected var TAG = "TMAAnalytics"
    }


    abstract fun init(application: Application)

    abstract fun init(activity: Activity)

    abstract fun setUserId(userId: String)

    abstract fun setDeviceId(deviceId: String)

    abstract fun setEmailForUser(email: String)

    abstract fun sendLoginEvent(activity: Activity?, event: String, method: String, vararg additionalParams: KeyValuePair)

    abstract fun sendRegisterEvent(activity: Activity?, event: String, method: String, vararg additionalParams: KeyValuePair)

    abstract fun sendSearchEvent(activity: Activity?, flow: String?, event: String, searchFlightModel: TMAAnalyticsSearchFlightModel, vararg additionalParams: KeyValuePair)


    abstract fun sendCheckinCompleteEvent(activity: Activity?, flow: String?, event: String, checkInModel: TMAAnalyticsCheckInModel, vararg additionalParams: KeyValuePair)

    fun sendViewPageEvent(activity: Activity?, flow: String?, page: String, vararg params: KeyValuePair) {
        // Passing the mapped list selects the abstract KeyValuePairList overload, not this one
        // again, because a KeyValuePairList is not a KeyValuePair and so cannot match the vararg.
        val list = mapper.mapForPage(page, flow, *params)
        this.sendViewPageEvent(activity, flow, page, list)
    }

    /**
     * The object is handed to the mapper together with the extra pairs. The mapper, not the
     * caller, decides which properties describe the page.
     */
    fun sendViewPageEvent(activity: Activity?, flow: String?, obj: Any, page: String, vararg additionalParams: KeyValuePair) {
        val properties = mapper.mapForPage(page, flow, obj, *additionalParams)
        this.sendViewPageEvent(activity, flow, page, properties)
    }

    abstract fun sendViewPageEvent(activity: Activity?, flow: String?, page: String, list: KeyValuePairList)

    fun sendActionEvent(activity: Activity?, action: String, flow: String?, vararg additionalParams: KeyValuePair) {
        // Unlike the vararg page-view overload, this path skips the mapper entirely. The caller's
        // pairs are wrapped as they are, in the same order.
        val list = generateValuesList(*additionalParams)
        this.sendActionEvent(activity, action, flow, list)
    }

    fun sendActionEvent(activity: Activity?, action: String, flow: String?, obj: Any, vararg additionalParams: KeyValuePair) {
        val properties = mapper.mapForAction(action, flow, obj, *additionalParams)
        this.sendActionEvent(activity, action, flow, properties)
    }

    fun generateValuesList(vararg params: KeyValuePair): KeyValuePairList {
        return KeyValuePairList.createList(*params)
    }

    /**
     * The default ignores both arguments and returns an empty list, never null. A subclass may
     * override it to map objects itself.
     */
    open fun generateValuesList(event: String, obj: Any): KeyValuePairList? {
        return KeyValuePairList()
    }

    abstract fun sendActionEvent(activity: Activity?, action: String, flow: String?, list: KeyValuePairList)


    abstract fun setAdditionalValues(vararg args: String)

    abstract fun startSession(vararg params: String)

    abstract fun stopSession(vararg params: String)

    abstract fun logAddPayment(activity: Activity?, flow: String?, addPaymentModel: TMAAnalyticsAddPaymentModel, vararg additionalParams: KeyValuePair)

    fun debugLogEvent(event: String, step: Boolean) {
    }

}
