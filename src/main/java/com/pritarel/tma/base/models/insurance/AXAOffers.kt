/*
 * Describes one offer read from JSON by Gson: its unit price, currency, cover dates and product
 * details, with nested objects in their own classes.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every parameter has a default, so a key missing from the JSON keeps that default; the three
 * nested fields are nullable.
 */
data class AXAOffers(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("productCode")
    var productCode: String = "",
    @SerializedName("unitPrice")
    var unitPrice: BigDecimal = BigDecimal.ZERO,
    @SerializedName("priceBreakdown")
    var priceBreakdown: PriceBreakdown? = PriceBreakdown(),
    @SerializedName("coverDates")
    var coverDates: CoverDates? = CoverDates(),
    @SerializedName("currency")
    var currency: String = "",
    @SerializedName("optInEltClass")
    var optInEltClass: String = "",
    @SerializedName("productInformation")
    var productInformation: ProductInformation? = ProductInformation()
)
