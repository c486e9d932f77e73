/*
 * Gson model of one quote: its id, product descriptors, policy and trip dates, and pricing.
 */
package com.pritarel.tma.base.models.insurance

import com.google.gson.annotations.SerializedName

/**
 * Missing JSON keys keep the new default objects; only an explicit JSON null leaves a field null.
 */
data class Offers (
	@SerializedName("quoteId")
	var quoteId: String? = "",
	@SerializedName("product")
	var product: OfferItem? = OfferItem(),
	@SerializedName("plan")
	var plan: OfferItem? = OfferItem(),
	@SerializedName("region")
	var region: OfferItem? = OfferItem(),
	@SerializedName("covertype")
	var covertype : OfferItem? = OfferItem(),
	@SerializedName("policyDate")
	var policyDate: QuoteDates? = QuoteDates(),
	@SerializedName("tripDate")
	var tripDate: QuoteDates? = QuoteDates(),
	@SerializedName("pricing")
	var pricing: Pricing? = Pricing()
)
