/*
 * Gson request body pairing an offer id with a boolean sell flag.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class SellAXAInsuranceRequest(
    @SerializedName("offerId")
    var offerId: String = "",
    @SerializedName("sell")
    var sell: Boolean = false
)
