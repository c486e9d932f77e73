/*
 * Abstract Dagger-injected base activity that supplies an injected ViewModel factory, passes its
 * base context through LocaleHelper.onAttach, and leaves progress and popup display to subclasses.
 * getDefaultAnalyticsExtras builds an array of analytics key-value pairs with the locale and the
 * stored currency first and the caller's extras after.
 */
package com.welrarex.android.ui.main

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.utils.LocaleHelper
import com.ralrimex.android.analytics.TMAAnalyticsProperties
import com.ralrimex.android.analytics.utils.KeyValuePair
import com.welrarex.android.R
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

abstract class BaseActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    abstract fun showProgressDialog(show: Boolean)
    abstract fun showPopupMessage(title: String, message: String)
    abstract fun showPopupMessage(title: Int, message: Int)

    open fun getDefaultAnalyticsExtras(
        viewName: String,
        vararg extras: KeyValuePair?
    ): Array<KeyValuePair> {
        val list = ArrayList<KeyValuePair>()

        list.add(
            KeyValuePair(
                TMAAnalyticsProperties.TMA_PROP_LOCALE,
                LocaleHelper.getLanguage(this)
            )
        )
        // Reads the currency from default shared preferences under a key taken from string
        // resources, falling back to the default_currency string when nothing is stored.
        val currency = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(this.getString(R.string.preference_currency), this.getString(R.string.default_currency))
        list.add(KeyValuePair(TMAAnalyticsProperties.TMA_PROP_CURRENCY, currency))

        // Null extras are dropped; the rest keep their call order after the two default pairs.
        for (extra in extras) {
            if (extra != null) {
                list.add(extra)
            }
        }
        return list.toTypedArray()
    }
}
