/*
 * Pairs a fixed-amount flag with a mutable list of per-passenger fees.
 */
package com.pritarel.tma.base.models.payment

import java.util.ArrayList

data class Fees(
        var isFixedAmount: Boolean,
        var passengerFees: ArrayList<PassengerFee>
)
