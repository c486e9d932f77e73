/*
 * Base fragment that reports an analytics page view each time it resumes, unless a subclass turns
 * tracking off. Subclasses supply the screen name, the flow, extra parameters and a data object
 * through open hooks. trackScreen sets the screen name, then logs the view with a flow string.
 * That string comes from the flow type, or is empty when there is no flow. The event parameters
 * come from buildTrackingParams.
 */
package app.hilt

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.analytics.Analytics
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.ExcludedParams
import com.pritarel.tma.base.utils.LocaleHelper
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import androidx.preference.PreferenceManager
import com.welrarex.android.R

abstract class BaseAnalyticsFragment: HiltFragment() {

    override fun onResume() {
        super.onResume()
        if (isTrackingEnabled()){
            trackScreen()
        }
    }

    open fun getAnalyticsFlowType(): TMAFlowType? = null
    open fun getScreenName(): String? = null
    open fun getExtraItems(): List<AnalyticsParam> = ArrayList()

    open fun getExtraParam(): String? = null

    open fun getAnalyticsData(): Any? = null

    open fun isTrackingEnabled(): Boolean = true
    /**
     * Parameters are built in a fixed order: screen name, language, currency, setting, the
     * optional extra param, then getExtraItems, then each non-null vararg. Currency falls back to
     * the defaultCurrency resource, and setting falls back to an empty string.
     */
    open fun buildTrackingParams(vararg extras: AnalyticsParam?): Array<AnalyticsParam> {
        val params = mutableListOf<AnalyticsParam>()
        params.add(AnalyticsParam(ExcludedParams.screenName(), getScreenName()))
        params.add(AnalyticsParam(ExcludedParams.language(), LocaleHelper.getLanguage(context)))

        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())

        val currency = prefs.getString(
            getString(R.string.currencyKey), getString(
                R.string.defaultCurrency
            )
        )
        params.add(AnalyticsParam(ExcludedParams.currency(), currency))
        params.add(AnalyticsParam(ExcludedParams.setting(), prefs.getString(getString(R.string.settingKey), "")))
        // getExtraParam is called twice, and its key is added only when the result is non-null.
        if (getExtraParam() != null) {
            params.add(AnalyticsParam(ExcludedParams.extraParam(), getExtraParam()))
        }

        params.addAll(getExtraItems())
        for (extra in extras) {
            if (extra != null) {
                params.add(extra)
            }
        }
        return params.toTypedArray()
    }

    fun trackScreen(){
        // buildTrackingParams uses requireContext, which throws when the fragment is detached, so
        // tracking stops here instead.
        if (context == null) return
        try {
            Analytics.setScreenName(getScreenName())
        } catch (e: Exception){
            // ignored
        }
        val flow = getAnalyticsFlowType()
        // The flow branch is taken only when the flow type exists and toAnalyticsFlow gives
        // non-null. Otherwise the event is logged with flow "". In both branches a null screen
        // name returns before logging, though setScreenName has already run.
        if (flow?.let { it.toAnalyticsFlow() } != null){
            TMAAnalytics.getInstance().logViewPageEvent(
                activity = activity,
                flow = getAnalyticsFlowType()!!.toAnalyticsFlow(),
                page = getScreenName()?: return,
                obj = getAnalyticsData(),
                *buildTrackingParams()
                )
        }else {
            TMAAnalytics.getInstance().logViewPageEvent(activity, flow = "", page = getScreenName()?:return, obj = getAnalyticsData(), *buildTrackingParams())
        }
    }
}
