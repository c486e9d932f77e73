package app.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span that opens url in the browser.
 */
class LinkClickSpan(private val url: String, private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Throws ActivityNotFoundException when no app can open the URL.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
