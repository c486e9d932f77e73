/*
 * Immutable flight details, where every field defaults to an empty string except errorCode, which
 * defaults to zero.
 */
package com.pritarel.tma.base.models.flight

data class FlightDetailsResponse(
    val a15Percentage: String = "",
    val a30Percentage: String = "",
    val cancelled: String = "",
    val chronicallyDelayed: String = "",
    val errorCode: Int = 0,
    val filingDate: String = "",
    val flightKey: String = ""
)
