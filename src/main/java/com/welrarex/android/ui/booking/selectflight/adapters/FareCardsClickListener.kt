/*
 * Captures thirty-two values at bind time for a fare-cards row: a view, a holder, a flag, six
 * booking classes, six labels with six prices, eight amounts, a journey, a listener and an index.
 * On click it replays them, with the clicked view added last, to
 * SelectFlightViewHolder.onFareCardsClick.
 */
package com.welrarex.android.ui.booking.selectflight.adapters

import android.view.View
import com.pritarel.tma.base.models.content.BookingClass
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.PaxPrice
import java.math.BigDecimal

/** Forwards clicks to [SelectFlightViewHolder] with the values captured when the holder was bound. */
class FareCardsClickListener constructor(
    val itemView: View,
    val holder: SelectFlightViewHolder,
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
    val bookingClass4: BookingClass?,
    val bookingClass5: BookingClass?,
    val bookingClass6: BookingClass?,
    val label4: String?,
    val price4: PaxPrice?,
    val label5: String?,
    val price5: PaxPrice?,
    val label6: String?,
    val price6: PaxPrice?,
    val amount6: BigDecimal,
    val amount7: BigDecimal,
    val amount8: BigDecimal,
    val listener: Function1<Any?, Unit>?,
    val index: Int,
) : View.OnClickListener {
    /**
     * Every field is a val, so each click sees exactly the values passed to the constructor. If
     * the row's data changes, only a newly built listener carries the new values.
     */
    override fun onClick(view: View?) {
        // Arguments are positional, and many neighbours share a type (BigDecimal amounts, nullable
        // BookingClass, String? beside PaxPrice?), so swapping two of them would still compile but
        // pass the wrong values. The clicked view goes last and may be null, while itemView is the
        // view captured at bind time.
        SelectFlightViewHolder.onFareCardsClick(this.itemView, this.holder, this.flag, this.bookingClass1, this.bookingClass2, this.bookingClass3, this.label1, this.price1, this.amount1, this.amount2, this.label2, this.price2, this.label3, this.price3, this.amount3, this.amount4, this.amount5, this.journey, this.bookingClass4, this.bookingClass5, this.bookingClass6, this.label4, this.price4, this.label5, this.price5, this.label6, this.price6, this.amount6, this.amount7, this.amount8, this.listener, this.index, view)
    }
}
