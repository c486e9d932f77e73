package com.pritarel.tma.base.fragments

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.R
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.pritarel.tma.base.utils.LocaleHelper
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt base fragment that logs a page-view event on every resume. Unlike BaseFragment, it does not
 * check visibility first.
 */
@AndroidEntryPoint
abstract class BaseFragmentHilt : Hilt_BaseFragmentHilt() {

    override fun onResume() {
        super.onResume()
      if (shouldLogPage()){
            logPageEvent()
        }
    }

    @SuppressLint("HardwareIds")
    open fun getDefaultAnalyticsExtras(vararg extras: KeyValuePair?): Array<KeyValuePair> {
        val extraProperties = mutableListOf<KeyValuePair>()
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SCREEN, analyticsViewName()))
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_LOCALE, LocaleHelper.getLanguage(context)))
        val shared = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        val currency = shared.getString(getString(R.string.preference_currency), getString(R.string.default_curreny))
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, currency))
        // If no token has been stored, an empty string is sent rather than leaving the key out.
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN, shared.getString(getString(R.string.fcm_token), "")))
        if(getUserId() != null){
            extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_USER_ID, getUserId()))
        }
        for (keyValue in this.extraKeyValuePairs()) {
            extraProperties.add(keyValue)
        }
        for (extra in extras) {
            if (extra != null) {
                extraProperties.add(extra)
            }
        }
        return extraProperties.toTypedArray()
    }

    open fun extraKeyValuePairs(): List<KeyValuePair> = mutableListOf()

    fun logPageEvent() {

        if (activity == null) {
            return
        }

        if (analyticsFlow()?.toAnalyticsFlow() != null) {
            // Logging is skipped when analyticsViewName() is null. An unmapped or null flow is
            // sent as an empty string.
            TMAAnalytics.instance.logViewPageEvent(activity, analyticsFlow()!!.toAnalyticsFlow(), analyticsViewName() ?: return, objForAnalyticsPage(), *getDefaultAnalyticsExtras())
        } else {
            TMAAnalytics.instance.logViewPageEvent(activity, "", analyticsViewName() ?: return, objForAnalyticsPage(), *getDefaultAnalyticsExtras())
        }
    }

    open fun analyticsFlow(): TMAFlowType? = null

    open fun analyticsViewName(): String? = null

    open fun getUserId(): String? = null

    open fun objForAnalyticsPage(): Any? = null

    /**
     * Returning false turns off the onResume log only. Explicit logPageEvent calls still work.
     */
    open fun shouldLogPage(): Boolean = true

}
