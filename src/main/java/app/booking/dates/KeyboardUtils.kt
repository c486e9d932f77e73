package app.booking.dates

import androidx.fragment.app.Fragment
import com.pritarel.tma.base.utils.hideKeyboard

/**
 * Keyboard calls made from fragments and form holders.
 */
object KeyboardUtils {
    fun hideKeyboard(fragment: Fragment) {
        // The call has a receiver, so it goes to the Fragment extension from base utils, not back
        // to this function.
        fragment.hideKeyboard()
    }
}
