/*
 * Works like the other option listeners, for the third option. Fifteen values fixed at bind time
 * are passed in constructor order, followed by the clicked view, to
 * SelectFlightViewHolder.onThirdFareOptionClick.
 */
package com.welrarex.android.ui.booking.selectflight.adapters

import android.view.View
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.PaxPrice
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/** Forwards clicks to [SelectFlightViewHolder] with the values captured when the holder was bound. */
class ThirdFareOptionClickListener constructor(
    val holder: SelectFlightViewHolder,
    val journey: Journey,
    val bookingClass: BookingClass?,
    val itemView: View,
    val label: String,
    val price: PaxPrice,
    val amount1: BigDecimal,
    val amount2: BigDecimal,
    val firstCounter: Ref.IntRef,
    val secondCounter: Ref.IntRef,
    val index: Int,
    val listener: Function2<Any?, Any?, Unit>?,
    val otherBookingClass: BookingClass?,
    val otherLabel: String,
    val otherPrice: PaxPrice,
) : View.OnClickListener {
    /**
     * Except for the counter boxes, whose contents can change after construction, every captured
     * value stays as it was when this instance was created. The view is the only value taken at
     * click time.
     */
    override fun onClick(view: View?) {
        // amount1 and amount2 are adjacent BigDecimals, and label and otherLabel share a type, so
        // reordering these arguments would compile yet swap their values. The index is passed
        // unchanged, with no bounds check here.
        SelectFlightViewHolder.onThirdFareOptionClick(this.holder, this.journey, this.bookingClass, this.itemView, this.label, this.price, this.amount1, this.amount2, this.firstCounter, this.secondCounter, this.index, this.listener, this.otherBookingClass, this.otherLabel, this.otherPrice, view)
    }
}
