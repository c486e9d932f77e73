package app.booking.dates

import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Makes the link spans already set on a text view react to taps.
 */
object LinkHelper {
    fun linkify(textView: TextView) {
        textView.linksClickable = true
        // Keeps an existing LinkMovementMethod. Without one, link spans are drawn but taps do
        // nothing.
        if (textView.movementMethod !is LinkMovementMethod) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
