package com.pritarel.tma.base.models.booking

import serialization.SerializedKey

/**
 * Wraps the passenger list so it serializes under the JSON key "data" rather than the property
 * name.
 */
data class PassengerDataBody(
    @field:SerializedKey("data")
    val passengerData: List<PassengerData>
)
