/*
 * Gson request body carrying one quote id, nullable and empty by default.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class SellRequest (
    @SerializedName("quoteId")
    var quoteId: String? = ""
)
