package com.pritarel.tma.base.models.booking

import Y6.c_2

/**
 * Only operatingFlightNumber may be absent; the other three fields are always expected as strings.
 */
data class BookingCardFlightDesignator(
  @c_2("carrierCode")
  val carrierCode: String,
  @c_2("flightNumber")
  val flightNo: String,
  @c_2("opSuffix")
  val opSuffix: String,
  @c_2("operatingFlightNumber")
  val operatingFlightNumber: String? = null
)
