/*
 * Request body that wraps a list of passenger records under the "data" key.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName

data class PassengerDataBody(
    @field:SerializedName("data")
    val passengerData: List<PassengerData>
)
