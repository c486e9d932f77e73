/*
 * Orders payments by paymentNumber from highest to lowest.
 */
package com.welrarex.android.ui.trips

import com.pritarel.tma.base.models.booking.PaymentObject

class PaymentNumberDescendingComparator : Comparator<PaymentObject> {

    /**
     * Swapping the arguments reverses ascending order, so payments numbered 1, 3, 2 sort as 3, 2,
     * 1.
     */
    override fun compare(first: PaymentObject, second: PaymentObject): Int = second.paymentNumber.compareTo(first.paymentNumber)
}
