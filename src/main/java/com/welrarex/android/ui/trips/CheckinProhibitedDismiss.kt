/*
 * A stateless callback that dismisses whichever alert modal dialog it is invoked with.
 */
package com.welrarex.android.ui.trips

import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog

internal object CheckinProhibitedDismiss : (AlertModalDialog) -> Unit {
    override fun invoke(dialog: AlertModalDialog) {
        dialog.dismiss()
    }
}
