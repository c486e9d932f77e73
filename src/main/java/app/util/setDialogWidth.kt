package app.util

import android.app.Dialog
import android.content.Context
import android.view.WindowManager

/**
 * Widens a shown dialog's window to the screen width less a side margin of marginDp on each side.
 */
fun setDialogWidth(dialog: Dialog, context: Context, marginDp: Int = 16) {
    // A dialog without a window yet is left as it is.
    val window = dialog.window ?: return
    val metrics = context.resources.displayMetrics
    // Converts dp to px: 16 dp at density 2.0 gives 32 px, so a 1080 px screen gives a 1016 px
    // dialog.
    val margin = (marginDp * metrics.density).toInt()
    val params = WindowManager.LayoutParams()
    // Copying the current attributes first means only the width changes.
    params.copyFrom(window.attributes)
    params.width = metrics.widthPixels - 2 * margin
    window.attributes = params
}
