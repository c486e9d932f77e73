/*
 * Pairs a passenger name with an optional validation result, which Gson serializes into the
 * dialog's saved state.
 */
package com.welrarex.android.ui.mmb.boardingpass.requirements

import com.pritarel.tma.base.models.timatic.TimaticValidation

data class TimeaticPassengerDto(
    var passengerName: String,
    var timeaticPassengerData: TimaticValidation?
)
