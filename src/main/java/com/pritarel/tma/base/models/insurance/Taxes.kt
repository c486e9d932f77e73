/*
 * Gson model of one tax: a code and a BigDecimal amount that defaults to zero.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Taxes(
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("amount")
    var amount: BigDecimal? = BigDecimal.ZERO
)
