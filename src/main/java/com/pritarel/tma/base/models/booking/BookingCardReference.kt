/*
 * Gson model pairing a booking reference with a name.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName

data class BookingCardReference(
  @SerializedName("reference")
  val reference: String,
  @SerializedName("name")
  val name: String
)
