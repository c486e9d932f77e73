/*
 * Pairs a passenger and a journey with a price and an in-cart flag.
 */
package com.pritarel.tma.base.models.bundle

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Gson maps the JSON key price to ssrPrice, and journeyReference is the only constructor argument
 * with a default, null.
 */
data class Reference(
    val passengerNumber: Int?,
    val journeyReference: String? = null,
    var isPresentInCart: Boolean?,

    @field:SerializedName("price") val ssrPrice: BigDecimal,
)
