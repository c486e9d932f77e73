package com.pritarel.tma.base.models.booking

import Y6.c_2

/**
 * All gate, baggage and status fields are non-null strings; empty means unknown.
 */
data class BookingCardFlightInfo(
  @c_2("arrivalGate")
  val arrivalGate: String,
  @c_2("actualArrivalGate")
  val actualArrivalGate: String,
  @c_2("departureGate")
  val departureGate: String,
  @c_2("actualDepartureGate")
  val actualDepartureGate: String,
  @c_2("baggageClaim")
  val baggageClaim: String,
  @c_2("flightStatus")
  val flightStatus: String,
  @c_2("operatedByText")
  val operatedByText: String
) {
  /**
   * An empty departureGate is shown as "-", so the UI never gets a blank gate.
   */
  fun getDepGate(): String {
    return if (departureGate.isNotEmpty()) departureGate else dash
  }
}

private const val dash = "-"
