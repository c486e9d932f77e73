/*
 * Carries one seat fee entry: status flags, text fields, sizes and a list of service charges.
 */
package com.pritarel.tma.base.models.seatsv2

/**
 * Every field has a default, and an omitted serviceCharges gets a fresh list for each instance.
 */
data class SeatGroupDetailV2 (
    val isConfirmed: Boolean = false,
    val isConfirming: Boolean = false,
    val isConfirmingExternal: Boolean = false,
    val code: String = "",
    val detail: String = "",
    val passengerFeeKey: String = "",
    val override: Boolean = false,
    val flightReference: String = "",
    val createdDate: String = "",
    val isProtected: Boolean = false,
    val serviceCharges: MutableList<DigitalServiceCharge> = arrayListOf(),
    val sequence: Int = 0,
    val length: Int = 0,
    val width: Int = 0
)
