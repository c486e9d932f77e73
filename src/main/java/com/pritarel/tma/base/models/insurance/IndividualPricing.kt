/*
 * Holds one named, referenced price record that Gson deserializes: discounted and undiscounted
 * total and base prices in one currency, plus cover options and a voucher amount.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every field is nullable, so an explicit JSON null replaces its empty-string or zero default, and
 * callers must null-check before use.
 */
data class IndividualPricing (
    @SerializedName("refID")
    var refID: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("currency")
    var currency: String? = "",
    @SerializedName("totalPrice")
    var totalPrice: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("totalPriceNoDiscount")
    var totalPriceNoDiscount: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("basePrice")
    var basePrice: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("basePriceNoDiscount")
    var basePriceNoDiscount: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("coverOptions")
    var coverOptions: String? = "",
    @SerializedName("voucherAmount")
    var voucherAmount: BigDecimal? = BigDecimal.ZERO
)
