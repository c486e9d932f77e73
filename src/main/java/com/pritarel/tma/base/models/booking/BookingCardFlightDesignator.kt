/*
 * Gson model for a flight designator; flightNo is read from the JSON key flightNumber, and
 * operatingFlightNumber may be absent.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName

data class BookingCardFlightDesignator(
  @SerializedName("carrierCode")
  val carrierCode: String,
  @SerializedName("flightNumber")
  val flightNo: String,
  @SerializedName("opSuffix")
  val opSuffix: String,
  @SerializedName("operatingFlightNumber")
  val operatingFlightNumber: String? = null
)
