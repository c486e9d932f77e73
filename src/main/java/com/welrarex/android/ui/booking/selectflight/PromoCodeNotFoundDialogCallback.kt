/*
 * Takes the dialog and does nothing, serving as a no-op dialog handler.
 */
package com.welrarex.android.ui.booking.selectflight

import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog

internal object PromoCodeNotFoundDialogCallback : (AlertModalDialog) -> Unit {
    override fun invoke(dialog: AlertModalDialog) {
    }
}
