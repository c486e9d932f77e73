/*
 * Handles an alert dialog action by closing the dialog, then removing insurance through the given
 * fragment.
 */
package com.welrarex.android.ui.booking.payment

import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog

internal class RemoveInsuranceAction1(private val fragment: PaymentFragment) : (AlertModalDialog) -> Unit {
    override fun invoke(dialog: AlertModalDialog) {
        dialog.dismiss()
        fragment.removeInsurance()
    }
}
