package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class InsuranceQuote(
    @SerializedName("status")
    var status: String? = "",
    @SerializedName("messages")
    var messages: String? = "",
    @SerializedName("offers")
    var offers: ArrayList<Offers> = arrayListOf()
)
{
    // Valid only when the first offer has a non-blank three-character currency code
    fun isValid(): Boolean {
        // A blank or missing currency on the first offer fails, and so do codes like "EU". With no
        // offers, the length check sees null, so the quote is invalid.
        return !(offers.firstOrNull()?.pricing?.currency?.isBlank() == true || offers.firstOrNull()?.pricing?.currency?.length != 3)
    }
}
