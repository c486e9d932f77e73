/*
 * Gson model for the gate, baggage claim, status and operated-by text on a booking card, with one
 * helper that keeps the departure gate displayable.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName

data class BookingCardFlightInfo(
  @SerializedName("arrivalGate")
  val arrivalGate: String,
  @SerializedName("actualArrivalGate")
  val actualArrivalGate: String,
  @SerializedName("departureGate")
  val departureGate: String,
  @SerializedName("actualDepartureGate")
  val actualDepartureGate: String,
  @SerializedName("baggageClaim")
  val baggageClaim: String,
  @SerializedName("flightStatus")
  val flightStatus: String,
  @SerializedName("operatedByText")
  val operatedByText: String
) {
  /**
   * Returns the scheduled departure gate, or "-" when it is empty.
   */
  fun getDepGate(): String {
    return if (departureGate.isNotEmpty()) departureGate else dash
  }
}

private const val dash = "-"
