/*
 * A static helper, callable from Java through @JvmStatic, that sets a FareTab's Vclub flag.
 */
package app.util

import com.welrarex.android.ui.booking.selectflight.FareTab

object FareTabUtils {
    @JvmStatic
    fun applyVclub(fareTab: FareTab, isVclub: Boolean) {
        fareTab.mIsVclub = isVclub
    }
}
