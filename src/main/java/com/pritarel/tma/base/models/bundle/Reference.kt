package com.pritarel.tma.base.models.bundle

import Y6.c_2
import java.math.BigDecimal

/**
 * isPresentInCart and passengerNumber have no default and must be passed, even as null.
 */
data class Reference(
    val passengerNumber: Int?,
    val journeyReference: String? = null,
    var isPresentInCart: Boolean?,

    @field:c_2("price") val ssrPrice: BigDecimal,
)
