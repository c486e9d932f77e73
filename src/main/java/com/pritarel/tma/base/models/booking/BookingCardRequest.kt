/*
 * Request body listing booking references, serialized under the key references.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName

data class BookingCardRequest(
  @SerializedName("references")
  val references: List<BookingCardReference>
)
