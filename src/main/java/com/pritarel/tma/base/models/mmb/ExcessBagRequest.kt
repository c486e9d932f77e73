/*
 * Carries a booking, a passenger and an extra weight, all defaulting to empty or zero.
 */
package com.pritarel.tma.base.models.mmb

class ExcessBagRequest(
    val recordLocator: String = "",
    val lastName: String = "",
    val passengerNumber: Int = 0,
    val reference: String = "",
    val excessWeight: Int = 0,
)
