package com.welrarex.android.ui.booking.payment

import android.view.View

internal class BlockPopUpBackListener(
    private val fragment: PaymentFragment,
    private val responseEmergency: PaymentViewModel.ResponseEmergencySeat
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Reposts the same seats, birth dates and calendar with the first flag false, so observers treat
        // the check as resolved.
        fragment.paymentViewModel.getCheckEmergencySeat().postValue(
            PaymentViewModel.ResponseEmergencySeat(
                false,
                responseEmergency.seatsNeedRemove,
                responseEmergency.input_pax_dob,
                responseEmergency.calendar
            )
        )
        // Then leaves the screen, leaving the emergency seats in place.
        fragment.activity?.onBackPressed()
    }
}
