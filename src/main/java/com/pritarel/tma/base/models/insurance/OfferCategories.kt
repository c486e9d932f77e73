/*
 * Describes one product type's group of offers, read from JSON by Gson, with a default selection,
 * opt-out fields and the offer list.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

data class OfferCategories(
	@SerializedName("productType")
	var productType: String = "",
	@SerializedName("defaultSelectedOffer")
	var defaultSelectedOffer: String = "",
	@SerializedName("optOutLabel")
	var optOutLabel: String = "",
	@SerializedName("optOutEltClass")
	var optOutEltClass: String = "",
	@SerializedName("offers")
	var offers: ArrayList<AXAOffers> = arrayListOf()
)
