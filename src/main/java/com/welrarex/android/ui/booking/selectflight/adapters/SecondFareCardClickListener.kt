/*
 * Captures the same twenty bind-time values as the first-card listener, with holder before
 * itemView. On click it hands them, followed by the clicked view, to
 * SelectFlightViewHolder.onSecondFareCardClick.
 */
package com.welrarex.android.ui.booking.selectflight.adapters

import android.view.View
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.PaxPrice
import java.math.BigDecimal

/** Forwards clicks to [SelectFlightViewHolder] with the values captured when the holder was bound. */
class SecondFareCardClickListener constructor(
    val holder: SelectFlightViewHolder,
    val itemView: View,
    val flag: Boolean,
    val bookingClass1: BookingClass?,
    val bookingClass2: BookingClass?,
    val bookingClass3: BookingClass?,
    val label1: String,
    val price1: PaxPrice,
    val amount1: BigDecimal,
    val amount2: BigDecimal,
    val label2: String?,
    val price2: PaxPrice?,
    val label3: String?,
    val price3: PaxPrice?,
    val amount3: BigDecimal,
    val amount4: BigDecimal,
    val amount5: BigDecimal,
    val journey: Journey,
    val listener: Function1<Any?, Unit>?,
    val index: Int,
) : View.OnClickListener {
    /**
     * The captured values are fixed at construction, so the view keeps reporting the old values
     * until a new instance replaces this one as its click listener.
     */
    override fun onClick(view: View?) {
        // Three BigDecimal amounts in a row (amount3, amount4, amount5) and String?/PaxPrice?
        // pairs follow one another, so their order here must match the handler's parameter order.
        // The compiler cannot catch a swap between same-typed neighbours. The tapped view arrives
        // last and may be null.
        SelectFlightViewHolder.onSecondFareCardClick(this.holder, this.itemView, this.flag, this.bookingClass1, this.bookingClass2, this.bookingClass3, this.label1, this.price1, this.amount1, this.amount2, this.label2, this.price2, this.label3, this.price3, this.amount3, this.amount4, this.amount5, this.journey, this.listener, this.index, view)
    }
}
