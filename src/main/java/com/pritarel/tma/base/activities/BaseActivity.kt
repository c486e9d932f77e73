/*
 * Deprecated base activity that gets its ViewModel factory through Dagger field injection,
 * attaches a locale-adjusted context and builds analytics key-value arrays. Subclasses must supply
 * progress and popup display. They may override userId and extraKeyValuePairs, which
 * getDefaultAnalyticsExtras reads on every call.
 */
package com.pritarel.tma.base.activities

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.R
import com.pritarel.tma.base.utils.LocaleHelper
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import dagger.android.support.DaggerAppCompatActivity
import java.util.ArrayList
import javax.inject.Inject

@Deprecated("This class extends DaggerAppCompatActivity,which uses dagger2. Use BaseActivityHilt instead which uses Hilt.")
abstract class BaseActivity : DaggerAppCompatActivity() {

    /**
     * Set by injection; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun attachBaseContext(newBase: Context) {
        // The context returned by LocaleHelper.onAttach, not newBase itself, becomes the
        // activity's base context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    open val userId: String? get() = null

    open fun extraKeyValuePairs(): List<KeyValuePair> {
        return ArrayList()
    }

    abstract fun showProgressDialog(show: Boolean)

    abstract fun showPopupMessage(@StringRes title: Int, @StringRes message: Int)

    abstract fun showPopupMessage(title: String, message: String)

    /**
     * This function will create default TMAAnalyticProperties list
     */
    open fun getDefaultAnalyticsExtras(
        viewName: String,
        vararg extras: KeyValuePair?
    ): Array<KeyValuePair> {
        // Entries are added in a fixed order: screen, locale, currency, FCM token, user ID if
        // non-null, subclass pairs, then non-null extras. With no user ID, no subclass pairs and
        // extras (a, null), the result has five entries.
        val list = mutableListOf<KeyValuePair>()
        list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SCREEN, viewName))
        list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_LOCALE, LocaleHelper.getLanguage(this)))
        // Inside apply, getString(String, String) reads the preferences, while getString(Int)
        // resolves the key resources through the activity. A missing currency falls back to the
        // default_curreny resource, and a missing token falls back to an empty string.
        PreferenceManager.getDefaultSharedPreferences(this).apply {
            list.add(KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_CURRENCY,
                getString(getString(R.string.preference_currency), getString(R.string.default_curreny))
            ))
            list.add(KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN,
                getString(getString(R.string.fcm_token), "")
            ))
        }
        userId?.let {
            list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_USER_ID, it))
        }
        list.addAll(extraKeyValuePairs())
        extras.forEach {
            if (it != null) {
                list.add(it)
            }
        }
        return list.toTypedArray()
    }
}
