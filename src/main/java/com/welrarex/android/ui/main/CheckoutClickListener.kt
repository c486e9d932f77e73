/*
 * Opens the cart dialog on click, passing the booking flag, the passenger count and the price
 * captured at construction.
 */
package com.welrarex.android.ui.main

import android.view.View
import com.pritarel.tma.base.models.cart.CartRequest
import java.math.BigDecimal
import util.hasNoEmptyJourneys

/** Shows the cart dialog when the cart request and the displayed total allow it. */
internal class CheckoutClickListener(
    private val request: CartRequest,
    private val activity: MainActivity,
    private val price: BigDecimal,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Returns without a dialog when hasNoEmptyJourneys is true or when the header total is
        // blank or exactly "-".
        val isCartEmpty = hasNoEmptyJourneys(request) || activity.activityBinding.headerBinding.totalText.text.isNullOrBlank()
        if (isCartEmpty || activity.activityBinding.headerBinding.totalText.text == "-") return
        // Null LiveData values become false and zero.
        activity.showCartDialog(
            activity.bookingViewModel.bookingLiveData.value ?: false,
            activity.bookingViewModel.passengersLiveData.value ?: BigDecimal.ZERO,
            price
        )
    }
}
