package com.welrarex.android.ui.booking.payment

import android.view.View

internal class BlockPopUpRemoveListener(
    private val fragment: PaymentFragment,
    private val responseEmergency: PaymentViewModel.ResponseEmergencySeat
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Clears the pending flag first, keeping the seats, birth dates and c unchanged for
        // observers.
        fragment.paymentViewModel.getCheckEmergencySeat().postValue(
            PaymentViewModel.ResponseEmergencySeat(
                false,
                responseEmergency.seatsNeedRemove,
                responseEmergency.input_pax_dob,
                responseEmergency.c
            )
        )
        // Then removes the flagged seats using the same c and the fragment's current flow.
        fragment.paymentViewModel.removeEmergencySeat(
            responseEmergency.seatsNeedRemove,
            responseEmergency.c,
            fragment.flow
        )
    }
}
