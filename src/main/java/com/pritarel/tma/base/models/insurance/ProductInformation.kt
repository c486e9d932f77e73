/*
 * Gson-mapped product text: a title, a description and the tcsUrl string, each defaulting to empty
 * rather than null.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class ProductInformation(
    @SerializedName("title")
    var title: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("tcsUrl")
    var tcsUrl: String = "",
)
