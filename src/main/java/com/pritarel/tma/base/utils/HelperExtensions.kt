/*
 * Small extension helpers on cart and Timatic models: one reads the booking class of the first
 * fare, the others stamp a reservation or passenger number onto validation entries.
 */
package com.pritarel.tma.base.utils

import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.timatic.TimaticValidation

fun CartRequest.selectedBookingClass() : String {
        // Throws NoSuchElementException if journeys, products or fares is empty.
        return this.journeys.first().products.first().fares.first().bookingClass
}

fun TimaticMultipax.updatePnr(pnr: String) {
        // A null response list leaves nothing to update.
        this.multiPaxResponse?.forEach {
                it.updatePnr(pnr)
        }
}

fun TimaticValidation.updatePnr(reservation: String) {
        pnr = reservation
}

fun TimaticValidation.updatePaxNr(paxNr: String) {
        passengerNumber = paxNr
}
