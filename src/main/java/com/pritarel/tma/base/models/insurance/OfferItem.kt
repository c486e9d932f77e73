/*
 * Code, name and extension triple, read by Gson, that Offers reuses for product, plan, region and
 * cover type.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class OfferItem(
	@SerializedName("code")
	var code: String? = "",
	@SerializedName("name")
	var name: String? = "",
	@SerializedName("extension")
	var extension: String? = ""
)
