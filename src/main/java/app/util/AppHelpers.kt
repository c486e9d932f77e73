package app.util

import android.content.Context
import com.pritarel.tma.base.utils.LocaleHelper

/**
 * App-wide helpers. Holds the members its callers use.
 */
object AppHelpers {
    /** The app's language code (the one the user chose, else the device's), sent with analytics events. */
    @JvmStatic
    fun getLocaleCode(context: Context?): String = LocaleHelper.getLanguage(context)
}
