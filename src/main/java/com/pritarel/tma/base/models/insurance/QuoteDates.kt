/*
 * Gson-mapped quote start and end, each defaulting to an empty QuoteDate instead of null.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class QuoteDates(
    @SerializedName("startDate")
    var startDate: QuoteDate? = QuoteDate(),
    @SerializedName("endDate")
    var endDate: QuoteDate? = QuoteDate(),
)
