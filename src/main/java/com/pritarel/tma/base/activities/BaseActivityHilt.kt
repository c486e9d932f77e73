/*
 * Hilt-injected counterpart of BaseActivity, with the same locale attachment, the same abstract
 * popup and progress methods, and the same analytics array order.
 */
package com.pritarel.tma.base.activities

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.utils.LocaleHelper
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
abstract class BaseActivityHilt : Hilt_BaseActivityHilt() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    /**
     * Returns null unless overridden, which leaves the user ID out of every analytics array.
     */
    open val userId: String? get() = null

    /**
     * Returns a new empty list on each call unless overridden.
     */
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
        val list = mutableListOf<KeyValuePair>()
        list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_SCREEN, viewName))
        list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_LOCALE, LocaleHelper.getLanguage(this)))
        // Unlike BaseActivity, the preference keys here are literal strings and the currency
        // default is the literal EUR, so changing the key resources does not affect this class.
        PreferenceManager.getDefaultSharedPreferences(this).apply {
            list.add(KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_CURRENCY,
                getString("preference_currency", "EUR")
            ))
            list.add(KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_FCM_TOKEN,
                getString("fcm_token", "")
            ))
        }
        userId?.let {
            list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_USER_ID, it))
        }
        // Subclass pairs come before the call's extras; if both supply the same key, the array
        // carries it twice.
        list.addAll(extraKeyValuePairs())
        extras.forEach {
            if (it != null) {
                list.add(it)
            }
        }
        return list.toTypedArray()
    }
}
