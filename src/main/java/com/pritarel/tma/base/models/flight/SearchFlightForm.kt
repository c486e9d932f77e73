/*
 * Holds the criteria of a flight search, turns them into string request parameters, fills them
 * from a cart request, and compares forms by value. buildHashMap relies on isReturn and
 * selectedDates agreeing: it always reads the first date, and reads the second only when isReturn
 * is set. populateFromCart sets isReturn and rebuilds the date list to match, while
 * populateFromCartWithoutDates leaves the dates as they are. copy gives a new date list but keeps
 * the same Ticket instance.
 */
package com.pritarel.tma.base.models.flight

import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.utils.TMADateUtils

import java.util.Date
import java.util.HashMap

data class SearchFlightForm(
        var id: Int = 0,
        var origin: String = "",
        var destination: String = "",
        var selectedDates: MutableList<Date> = mutableListOf(),
        var promoCode: String = "",
        var ticket: Ticket = Ticket(),
        var currency: String = "",
        var miles: Boolean = false,
        var secondOrigin: String = "",
        var secondDestination: String = ""
) {
    /**
     * Declared in the body rather than the constructor, so it is not a data class property. It
     * decides whether buildHashMap sends the second route and a return date, and equals ignores
     * it.
     */
    var isReturn: Boolean = false

    /**
     * Needs at least one selected date, and at least two when isReturn is set, or the index reads
     * fail. When embedInBooking is null, the clubFares key is left out entirely.
     */
    fun buildHashMap(embedInBooking: Boolean?): HashMap<String, String> {
        val hashMap = HashMap<String, String>()

        hashMap["origin"] = origin
        hashMap["destination"] = destination
        // For a one-way search the second route keys are still sent, as empty strings, rather than
        // left out.
        hashMap["origin2"] = if (isReturn) secondOrigin else ""
        hashMap["destination2"] = if (isReturn) secondDestination else ""
        hashMap["departureDate"] = TMADateUtils.formatServerDepartureDate().format(selectedDates[0])

        if (isReturn)
            hashMap["returnDate"] = TMADateUtils.formatServerDepartureDate().format(selectedDates[1])

        if (promoCode.isNotEmpty())
            hashMap["promoCode"] = promoCode

        // The two strings are built in step, so the nth type matches the nth count. For example, 2
        // adults, 0 children and 1 infant give paxTypes "ADT,INF" and paxCount "2,1". If all
        // counts are zero, both strings stay empty.
        var paxType = ""
        var paxCount = ""

        if (ticket.nbAdults > 0) {
            paxType += "ADT"
            paxCount += ticket.nbAdults.toString()
        }

        if (ticket.nbChildren > 0) {
            // Adds a comma only when an earlier type was already written, so neither string starts
            // with a comma.
            if (paxType.isNotEmpty()) {
                paxType += ","
                paxCount += ","
            }
            paxType += "CHD"
            paxCount += ticket.nbChildren.toString()
        }

        if (ticket.nbInfants > 0) {
            if (paxType.isNotEmpty()) {
                paxType += ","
                paxCount += ","
            }
            paxType += "INF"
            paxCount += ticket.nbInfants.toString()
        }

        hashMap["paxTypes"] = paxType
        hashMap["paxCount"] = paxCount
        hashMap["currency"] = currency
        hashMap["miles"] = miles.toString()

        embedInBooking?.let {
            hashMap["clubFares"] = embedInBooking.toString()
        }

        return hashMap
    }

    /**
     * Dates are compared by epoch milliseconds, and only for lists of one or two entries. id and
     * isReturn are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SearchFlightForm) return false

        if (selectedDates.size != other.selectedDates.size) return false

        when (selectedDates.size) {
            1 -> if (selectedDates[0].time != other.selectedDates[0].time) return false
            2 -> if (selectedDates[0].time != other.selectedDates[0].time || selectedDates[1].time != other.selectedDates[1].time) return false
        }

        return this.origin == other.origin &&
                this.destination == other.destination &&
                this.secondOrigin == other.secondOrigin &&
                this.secondDestination == other.secondDestination &&
                this.promoCode == other.promoCode &&
                this.ticket == other.ticket &&
                this.currency == other.currency &&
                this.miles == other.miles
    }

    /**
     * Combines a subset of the fields with the multiply-by-31 scheme. The second route and miles
     * are compared in equals but do not change the hash.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + origin.hashCode()
        result = 31 * result + destination.hashCode()
        result = 31 * result + selectedDates.hashCode()
        result = 31 * result + promoCode.hashCode()
        result = 31 * result + ticket.hashCode()
        result = 31 * result + currency.hashCode()
        return result
    }

    /**
     * A form whose ticket holds exactly one adult and no other passengers still counts as empty.
     * miles, isReturn and id are not checked.
     */
    val isEmpty: Boolean
        get() = origin.isBlank()
                && destination.isBlank()
                && secondOrigin.isBlank()
                && secondDestination.isBlank()
                && selectedDates.size == 0
                && promoCode.isBlank()
                && ticket.nbAdults == 1
                && ticket.nbChildren == 0
                && ticket.nbInfants == 0
                && currency.isBlank()

    /**
     * Counts passengers by the codes ADT, CHD and INF, and ignores any other code. The promo code
     * is replaced only when the cart has one. The second route fields are left untouched.
     */
    fun populateFromCart(cartRequest: CartRequest) {
        origin = cartRequest.outBoundJourney().origin
        destination = cartRequest.outBoundJourney().destination
        cartRequest.promoCode?.let { promoCode = it }
        // Changes the current Ticket in place, so any form made by copy from this one sees the new
        // counts too.
        with(ticket) {
            nbAdults =
                    cartRequest.passengers
                            .filter { it.paxType == "ADT" }
                            .size
            nbChildren =
                    cartRequest.passengers
                            .filter { it.paxType == "CHD" }
                            .size
            nbInfants =
                    cartRequest.passengers
                            .filter { it.paxType == "INF" }
                            .size
        }
        isReturn = cartRequest.hasReturnFlight()

        // Clears and refills the same list object. This keeps the number of dates equal to what
        // isReturn needs in buildHashMap.
        selectedDates.clear()
        selectedDates.add(TMADateUtils.parseTime(cartRequest.outBoundJourney().departure, TMADateUtils.SERVER_DATE_FORMAT))
        if (isReturn) {
            selectedDates.add(TMADateUtils.parseTime(cartRequest.inBoundJourney().departure, TMADateUtils.SERVER_DATE_FORMAT))
        }
        currency = cartRequest.currency
    }

    /**
     * Sets isReturn but keeps the old dates. Before calling buildHashMap, the caller must make
     * sure the number of dates suits the new isReturn.
     */
    fun populateFromCartWithoutDates(cartRequest: CartRequest) {
        origin = cartRequest.outBoundJourney().origin
        destination = cartRequest.outBoundJourney().destination
        cartRequest.promoCode?.let { promoCode = it }
        with(ticket) {
            nbAdults =
                    cartRequest.passengers
                            .filter { it.paxType == "ADT" }
                            .size
            nbChildren =
                    cartRequest.passengers
                            .filter { it.paxType == "CHD" }
                            .size
            nbInfants =
                    cartRequest.passengers
                            .filter { it.paxType == "INF" }
                            .size
        }
        isReturn = cartRequest.hasReturnFlight()
        currency = cartRequest.currency
    }

    /**
     * Has no parameters, unlike the data class copy. It puts at most two dates into a fresh list,
     * but the Date objects and the Ticket are shared with the source form.
     */
    fun copy(): SearchFlightForm {
        val searchFlightForm = SearchFlightForm()
        searchFlightForm.id = id
        searchFlightForm.origin = origin
        searchFlightForm.destination = destination
        searchFlightForm.secondOrigin = secondOrigin
        searchFlightForm.secondDestination = secondDestination

        val dates = mutableListOf<Date>()
        if (selectedDates.size > 0) {
            dates.add(selectedDates[0])
        }
        if (selectedDates.size > 1) {
            dates.add(selectedDates[1])
        }

        searchFlightForm.selectedDates = dates
        searchFlightForm.promoCode = promoCode
        searchFlightForm.ticket = ticket
        searchFlightForm.isReturn = isReturn
        searchFlightForm.currency = currency
        searchFlightForm.miles = miles
        return searchFlightForm
    }

}
