/*
 * Holds an insurance quote read from JSON by Gson, with each field bound to the key named in its
 * annotation.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class AXAInsurance(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("languageCode")
    var languageCode: String = "",
    @SerializedName("discountPrice")
    var discountPrice: Int = -1,
    @SerializedName("offerCategories")
    var offerCategories: ArrayList<OfferCategories> = arrayListOf()
)
