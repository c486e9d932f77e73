package common

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the message with the icon before it, above anchorView, on the layout of view.
 */
fun showSnackbar(message: String, @DrawableRes iconResId: Int, view: View, anchorView: View) {
    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG).setAnchorView(anchorView)
    // The text view is found by the Material library's id. If it is missing, the message shows
    // without its icon.
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        ?.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
    snackbar.show()
}
