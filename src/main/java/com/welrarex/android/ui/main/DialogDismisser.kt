package com.welrarex.android.ui.main

import app.ui.dialog.ConfirmDialog

/**
 * Callback that removes a confirmation dialog.
 */
internal object DialogDismisser : (ConfirmDialog) -> Unit {
    /**
     * This will dismiss the confirmation dialog.
     *
     * @param dialog The dialog to remove.
     */
    override fun invoke(dialog: ConfirmDialog) = dialog.dismiss()
}
