/*
 * Callback for choosing a fare, given the journey and the chosen product.
 */
package com.welrarex.android.ui.booking.selectflight

import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Product

interface OnSelectProductListener {
    fun onSelectFareClicked(journey: Journey, product: Product)
}
