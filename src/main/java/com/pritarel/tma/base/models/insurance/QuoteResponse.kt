/*
 * Gson-mapped quote result: quote and package ids, a status and a preformatted total price, all
 * nullable strings defaulting to empty.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class QuoteResponse(
    @SerializedName("quoteId")
    var quoteId: String? = "",
    @SerializedName("status")
    var status: String? = "",
    @SerializedName("totalPriceFormatted")
    var totalPriceFormatted: String? = "",
    @SerializedName("quotePackageId")
    var quotePackageId: String? = ""
)
