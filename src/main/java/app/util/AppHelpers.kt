package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import app.booking.dates.SearchPageCallback
import app.booking.dates.SessionHelper
import app.ui.base.ErrorHandlingActivity
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.utils.LocaleHelper

/**
 * App-wide helpers. Holds the members its callers use.
 */
object AppHelpers {
    /** The app's language code (the one the user chose, else the device's), sent with analytics events. */
    @JvmStatic
    fun getLocaleCode(context: Context?): String = LocaleHelper.getLanguage(context)

    // addons3
    /**
     * A booking-flow screen coming back restarts the booking session's idle timer (SessionHelper,
     * 14 minutes as on flight selection) with this screen as the one told; its timeout sends the
     * session error (2001) to the host, as flight selection does.
     */
    @JvmStatic
    fun checkSessionTimeout(@Suppress("UNUSED_PARAMETER") preferences: SharedPreferences, fragment: Fragment) {
        // Each call passes a new callback. The warning does nothing, and the timeout acts only
        // while the fragment's activity is an ErrorHandlingActivity. 14 * 60 * 1000 = 840000 ms.
        SessionHelper.restartSession(object : SearchPageCallback {
            override fun onSessionWarning() {}
            override fun onSessionTimeout() {
                (fragment.activity as? ErrorHandlingActivity)?.handleError(BaseError(2001, ""))
            }
        }, 14 * 60 * 1000)
    }
}
