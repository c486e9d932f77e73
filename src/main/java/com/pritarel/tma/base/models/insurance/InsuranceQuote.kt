package com.pritarel.tma.base.models.insurance

import Y6.c_2

data class InsuranceQuote(
    @c_2("status")
    var status: String? = "",
    @c_2("messages")
    var messages: String? = "",
    @c_2("offers")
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
