package app.tracking

import android.content.Context
import androidx.preference.PreferenceManager
import analytics.ExcludedParams
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.pritarel.tma.base.utils.LocaleHelper

/**
 * Base activity for tracking analytics events.
 *
 * Wraps the base context with [LocaleHelper]
 * for locale support in all tracked activities.
 */
abstract class TrackingActivity : BaseActivity() {

    /**
     * Override this method to provide additional analytics parameters specific to the activity.
     */
    open fun getAdditionalParams(): List<AnalyticsParam> = mutableListOf()

    /**
     * Builds a list of analytics parameters for tracking, including default and additional parameters.
     *
     * @param viewName The name of the view to be tracked.
     * @param extras Varargs of generic parameters to include in the analytics event.
     * @return An array of analytics parameters ready for tracking.
     */
    fun buildTrackingParams(viewName: String, vararg extras: AnalyticsParam?): Array<AnalyticsParam> {
        val paramsForTracking = mutableListOf<AnalyticsParam>()

        paramsForTracking.add(
            AnalyticsParam(
                ExcludedParams.DEFAULT.viewNameKey(),
                viewName
            )
        )
        paramsForTracking.add(
            AnalyticsParam(
                ExcludedParams.DEFAULT.localeKey(),
                LocaleHelper.getLanguage(this)
            )
        )
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // An unset currency or FCM token is sent as an empty string rather than being left out.
        val currency = prefs.getString("preference_currency", "")
        paramsForTracking.add(
            AnalyticsParam(
                ExcludedParams.DEFAULT.currencyKey(),
                currency
            )
        )
        val fcmToken = prefs.getString("fcm_token", "")
        paramsForTracking.add(
            AnalyticsParam(
                ExcludedParams.DEFAULT.fcmTokenKey(),
                fcmToken
            )
        )
        // The tracking user id parameter is only added when an override returns a non-null id.
        if (getTrackingUserId() != null) {
            paramsForTracking.add(
                AnalyticsParam(
                    ExcludedParams.DEFAULT.trackingUserIdKey(),
                    getTrackingUserId()
                )
            )
        }

        // Subclass parameters come after the defaults and before the call-site extras, so extras
        // end up last in the array.
        paramsForTracking.addAll(getAdditionalParams())
        // Null extras are dropped, so callers may pass optional values without checking them
        // first.
        paramsForTracking.addAll(extras.filterNotNull())

        // Convert the list to an array (non-nullable).
        return paramsForTracking.toTypedArray()
    }

    /**
     * Returns the unique identifier used for analytics tracking.
     * By default, returns null. Override this method if you need to provide a specific tracking ID.
     *
     * @return The unique identifier string for tracking or null if not needed.
     */
    open fun getTrackingUserId(): String? = null

    override fun attachBaseContext(newBase: Context) {
        // Wrapping here lets every subclass pick up the locale from LocaleHelper before any
        // resources are resolved.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }
}
