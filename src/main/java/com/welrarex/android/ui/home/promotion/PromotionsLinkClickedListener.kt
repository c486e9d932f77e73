/*
 * Callback for a tapped promotion link, with an optional promo code.
 */
package com.welrarex.android.ui.home.promotion

interface PromotionsLinkClickedListener {
    fun onPromotionLinkClicked(link: String, promoCode: String = "")
}
