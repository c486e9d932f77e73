/*
 * Holds one add-on upsell card's title, code, image, quantity and optional domestic description.
 */
package com.welrarex.android.ui.home.bookingCard

data class AddonUpsellData(val title: String, val code: String, val image: String, val quantity: Int, val showDomesticDescription:Boolean = false, val domesticDescription: String? = "")
