/*
 * Gives fragments a Dagger-injected base that logs a page-view analytics event each time the
 * fragment resumes while visible, unless a subclass turns logging off through shouldLogPage. The
 * event carries the subclass's flow, screen name and page object. It also carries default extras
 * built from the locale, stored preferences, an optional user id and subclass pairs. A null screen
 * name skips the event.
 */
package com.pritarel.tma.base.fragments

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.R
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.toAnalyticsFlow
import com.pritarel.tma.base.utils.LocaleHelper
import com.ralrimex.android.analytics.TMAAnalytics
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import dagger.android.support.DaggerFragment
import javax.inject.Inject

@Suppress("DEPRECATION")
@Deprecated("This class is deprecated because is using dagger2, use BaseFragmentHilt instead.")
abstract class BaseFragment : DaggerFragment() {
    /**
     * Filled by Dagger injection when the fragment attaches; reading it before then throws.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun onResume() {
        super.onResume()
        // isVisible is also checked, so a resumed fragment that is hidden or not yet added to a
        // view does not log.
        if (shouldLogPage() && isVisible) {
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
        extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN, shared.getString(getString(R.string.fcm_token), "")))
        // The user id is added only when getUserId returns non-null, after the FCM token and
        // before the subclass pairs.
        if(getUserId() != null){
            extraProperties.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_USER_ID, getUserId()))
        }
        for (keyValue in this.extraKeyValuePairs()) {
            extraProperties.add(keyValue)
        }
        // Null call-site pairs are skipped.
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
           // The flow falls back to an empty string when analyticsFlow or its mapping is null; a
           // null screen name returns before anything is logged.
           TMAAnalytics.getInstance().logViewPageEvent(activity, analyticsFlow()!!.toAnalyticsFlow(), analyticsViewName() ?: return, objForAnalyticsPage(), *getDefaultAnalyticsExtras())
        } else {
            TMAAnalytics.getInstance().logViewPageEvent(activity, "", analyticsViewName() ?: return, objForAnalyticsPage(), *getDefaultAnalyticsExtras())
        }
    }

    open fun analyticsFlow(): TMAFlowType? = null

    open fun analyticsViewName(): String? = null

    open fun getUserId(): String? = null

    open fun objForAnalyticsPage(): Any? = null

    /**
     * Override to return false to stop the event on resume.
     */
    open fun shouldLogPage(): Boolean = true

}
