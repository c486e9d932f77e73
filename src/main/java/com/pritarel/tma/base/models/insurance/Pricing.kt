/*
 * Maps an insurance price breakdown through Gson and formats it for display. The pax price comes
 * from the first individualPricing entry, and the overall price from the top-level totalPrice and
 * currency.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Pricing(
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
    var voucherAmount: BigDecimal? = BigDecimal.ZERO,
    @SerializedName("taxes")
    var taxes: ArrayList<Taxes> = arrayListOf(),
    @SerializedName("individualPricing")
    var individualPricing: ArrayList<IndividualPricing> = arrayListOf(),
) {
    /**
     * Null when individualPricing is empty; later entries are ignored.
     */
    fun getPaxPrice(): BigDecimal? {
        return this.individualPricing.firstOrNull()?.totalPrice
    }

    /**
     * Uses the first entry's own currency, not the top-level one, so USD with 40.00 gives "USD
     * 40.00"; a null price or currency gives "-".
     */
    fun getPaxPriceFormat(): String {
        return getPaxPrice()?.let { price ->
            individualPricing.firstOrNull()?.currency?.let { currency ->
                return "$currency $price"
            }
        } ?: "-"
    }

    /**
     * A null totalPrice or currency gives "-".
     */
    fun getTotalPriceFormat(): String {
        return totalPrice?.let { price ->
            currency?.let { currency ->
                "$currency $price"
            }
        } ?: "-"
    }
}
