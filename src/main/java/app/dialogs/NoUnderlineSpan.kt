/*
 * A clickable span whose click does nothing and which draws its text without an underline, keeping
 * link text styled like plain text.
 */
package app.dialogs

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

internal class NoUnderlineSpan(clicked: String) : ClickableSpan() {
    private var text: String

    init {
        text = clicked
    }

    override fun onClick(tv: View) {
        // No click action.
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
