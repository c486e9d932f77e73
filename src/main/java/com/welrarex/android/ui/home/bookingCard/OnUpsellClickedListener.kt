/*
 * Callback fired when an upsell add-on on a booking card is chosen.
 */
package com.welrarex.android.ui.home.bookingCard

import com.pritarel.tma.base.models.booking.BookingCard

interface OnUpsellClickedListener {
    fun onUpsellClicked(card: BookingCard, ssrSubGroup: AddonUpsellData)
}
