package com.welrarex.android.ui.booking.payment

import android.view.View

internal class BlockPopUpRemoveListener(
    private val fragment: PaymentFragment,
    private val responseEmergency: PaymentViewModel.ResponseEmergencySeat
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Clears the pending flag first, keeping the seats, birth dates and calendar unchanged for
        // observers.
        fragment.paymentViewModel.getCheckEmergencySeat().postValue(
            PaymentViewModel.ResponseEmergencySeat(
                false,
                responseEmergency.seatsNeedRemove,
                responseEmergency.input_pax_dob,
                responseEmergency.calendar
            )
        )
        // Then removes the flagged seats using the same calendar and the fragment's current flow.
        fragment.paymentViewModel.removeEmergencySeat(
            responseEmergency.seatsNeedRemove,
            responseEmergency.calendar,
            fragment.flow
        )
    }
}
