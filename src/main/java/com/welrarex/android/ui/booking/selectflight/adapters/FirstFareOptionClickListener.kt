/*
 * Holds one fare option's booking class, label, price and two amounts, the matching values for the
 * other option, two counter boxes, an index and a two-argument listener. On click it forwards all
 * fifteen values, with the clicked view, to SelectFlightViewHolder.onFirstFareOptionClick.
 */
package com.welrarex.android.ui.booking.selectflight.adapters

import android.view.View
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.PaxPrice
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

/** Forwards clicks to [SelectFlightViewHolder] with the values captured when the holder was bound. */
class FirstFareOptionClickListener constructor(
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
     * firstCounter and secondCounter are Ref.IntRef boxes, so the field keeps the box itself
     * rather than its int. A change made through the same box elsewhere shows up on the next
     * click, and any holder of that box sees a change the handler makes.
     */
    override fun onClick(view: View?) {
        // Only the listener and the two booking classes may be null. label, otherLabel, price and
        // otherPrice are non-null and are passed straight through.
        SelectFlightViewHolder.onFirstFareOptionClick(this.holder, this.journey, this.bookingClass, this.itemView, this.label, this.price, this.amount1, this.amount2, this.firstCounter, this.secondCounter, this.index, this.listener, this.otherBookingClass, this.otherLabel, this.otherPrice, view)
    }
}
