/*
 * Holds a flight booking cart (journeys, passengers, SSRs, seats, fees, comments and an optional
 * bundle) alongside a price breakdown, and derives display strings and BigDecimal totals from it.
 * Most totals pick one of two sources. When the breakdown's ancillary figure is zero or status is
 * "UPDATED_LOCALLY", they rebuild the amount from pax breakdown lines, SSR references times
 * quantity, fee references and seat details. Otherwise they return the breakdown's own totals.
 * Per-journey and per-segment methods take journey index 0 as outbound and index 1 as inbound,
 * then match SSR, fee and seat references against that journey's or segment's references.
 * deepCopy, refresh and requestFor move state between cart instances, and requestFor builds
 * trimmed payloads selected by the companion keys.
 */
package com.pritarel.tma.base.models.cart

import com.pritarel.tma.base.models.booking.BookingComment
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.bundle.BundleModel
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.PaxBag
import com.pritarel.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency

/**
 * Every field is mutable. The defaults seed journeys with one empty Journey and contactDetails
 * with one empty Passenger, so a fresh cart starts with one element in each of those lists.
 */
data class CartRequest(
    var id: String = "",
    var status: String = "",
    var reference: String = "",
    var travelType: String? = null,
    var journeys: MutableList<Journey> = mutableListOf(Journey()),
    var ssrs: MutableList<SSR> = mutableListOf(),
    var passengers: MutableList<Passenger> = mutableListOf(),
    var contactDetails: MutableList<Passenger> = mutableListOf(Passenger()),
    var seats: MutableList<SeatsForSegment> = mutableListOf(),
    var priceBreakdown: Price = Price(),
    var currency: String = "",
    var promoCode: String? = "",
    var fees: ArrayList<FeeObject> = arrayListOf(),
    var bookingComments: ArrayList<BookingComment> = arrayListOf(),
    var paxBags: ArrayList<PaxBag> = arrayListOf(),
    var bundle: BundleModel? = null,
) {

    /**
     * Sums taxesAndFees for one segment. SSR references count only when their segmentReference
     * equals the segment's reference, each multiplied by its quantity, and every seat detail in
     * seat groups with that reference is added once. References tied to the journey alone are not
     * counted here. Example: one reference with 5.00 tax and quantity 2 plus one seat with 3.00
     * tax gives 10.00 + 3.00 = 13.00.
     */
    fun getAddonsTaxesPerSegment(outBound: Boolean, flightSegment: Segment): BigDecimal {
        if (outBound) outBoundJourney() else inBoundJourney()

        var totalPrice = BigDecimal.ZERO

        val ssrReferences = ArrayList<SSRReference>()

        // map is used only to flatten every SSR's references into one list, so the SSR that a
        // reference came from is not kept.
        ssrs.map { ssr ->
            ssrReferences.addAll(ssr.references)
        }

        val filteredReferences = arrayListOf<SSRReference>()

        ssrReferences.forEach { sRef ->
            if (flightSegment.reference == sRef.segmentReference) {
                filteredReferences.add(sRef)
            }
        }

        var priceInAddon = BigDecimal.ZERO

        // Quantity is converted through Long into a BigDecimal, so the multiplication stays exact.
        filteredReferences.forEach { ssrsDetails ->

            priceInAddon += ssrsDetails.price.taxesAndFees * BigDecimal.valueOf(ssrsDetails.quantity.toLong())
        }

        val segmentSeats = seats.filter {
            it.reference == flightSegment.reference
        }

        val seatDetails = arrayListOf<SeatDetail>()

        segmentSeats.forEach { seatDetails.addAll(it.seatDetails) }

        // Seats carry no quantity; each seat detail adds its taxesAndFees once.
        seatDetails.forEach {
            priceInAddon += it.price.taxesAndFees
        }

        return priceInAddon
    }

    /**
     * Journey-level taxes: SSR reference taxes times quantity, plus getTotalFeesPriceForJourney
     * (fees at their full total, not only their taxes), plus taxes on seats in any of the
     * journey's segments. first() and last() throw NoSuchElementException on a journey with no
     * segments, so the chosen journey needs at least one segment.
     */
    fun getAddonsTaxesPerJourneyNumerical(outBound: Boolean): BigDecimal {

        val requiredJourney = if (outBound) outBoundJourney() else inBoundJourney()
        var totalPrice = BigDecimal.ZERO

        val allRefs = ArrayList<SSRReference>()

        ssrs.map { ssr ->
            allRefs.addAll(ssr.references)
        }

        val filteredReferences = arrayListOf<SSRReference>()

        allRefs.forEach { sRef ->
            if (requiredJourney.reference == sRef.journeyReference || requiredJourney.segments.first().reference == sRef.segmentReference || requiredJourney.segments.last().reference == sRef.segmentReference) {
                filteredReferences.add(sRef)
            }
        }

        filteredReferences.forEach {
            totalPrice += it.price.taxesAndFees * BigDecimal.valueOf(it.quantity.toLong())
        }

        // Fee references for the journey are added at price.total times quantity, so this result
        // is more than taxes whenever the journey has fees.
        totalPrice += getTotalFeesPriceForJourney(outBound)

        // Seat groups match against every segment of the journey, not only the first and last as
        // the SSR filter does.
        val segmentSeats = seats.filter { seat ->
            requiredJourney.segments.any { it.reference == seat.reference }
        }

        val seatDetails = ArrayList<SeatDetail>()

        segmentSeats.forEach { seatDetails.addAll(it.seatDetails) }

        seatDetails.forEach {
            totalPrice += it.price.taxesAndFees
        }


        return totalPrice
    }

    /**
     * Computed once, from the constructor values, when the object is built. Later changes to ssrs,
     * seats, status or priceBreakdown do not update it, and refresh does not either.
     */
    val addonTaxesPrice =
        getAddonTaxesPriceNumeric().displayPrice()

    /**
     * Returns the breakdown's ancillaryTaxes unless it equals ZERO or the cart is locally updated.
     * In those two cases it sums SSR reference taxes times quantity plus every seat's taxes.
     * Kotlin == on BigDecimal calls equals, which also compares scale, so a zero of another scale
     * such as 0.00 takes the else branch. Example: one reference with 4.00 tax and quantity 3,
     * plus two seats at 2.50 each, gives 12.00 + 5.00 = 17.00.
     */
    fun getAddonTaxesPriceNumeric():
            BigDecimal {
        // Without ancillary taxes from the server or after a local update, recalculate from SSRs and seats

        var totalPrice =
            BigDecimal.ZERO

        if (
            priceBreakdown.ancillaryTaxes == BigDecimal.ZERO ||
            status ==
            "UPDATED_LOCALLY"
        ) {
            // Passenger SSRs prices

            ssrs.forEach { ssr ->
                ssr.references.forEach { sRef ->
                    val quantity =
                        BigDecimal.valueOf(sRef.quantity.toLong())

                    totalPrice += sRef.price.taxesAndFees*quantity
                }
            }

            val segmentSeats = mutableListOf<SeatDetail>()
            seats.forEach { segmentSeats.addAll(it.seatDetails) }
            segmentSeats.forEach {
                totalPrice += it.price.taxesAndFees
            }

        } else {
            totalPrice =
                priceBreakdown.ancillaryTaxes
        }
        return totalPrice
    }

    /**
     * An empty code returns empty. Any other value goes to Currency.getInstance, which throws
     * IllegalArgumentException for a code it does not know, and the symbol returned depends on the
     * default locale.
     */
    fun shortCurrency(): String {
        if (currency.isNotEmpty()) {
            return Currency.getInstance(currency)?.symbol ?: currency
        }
        return currency
    }

    /**
     * False when every journey is empty, and also when the list itself is empty, because all is
     * true on an empty list.
     */
    fun hasJourney() = !journeys.all { it.isEmpty() }

    /**
     * Inbound is the second journey. With fewer than two journeys a new empty Journey is returned,
     * so callers never get null.
     */
    fun inBoundJourney() = if (journeys.size > 1) journeys[1] else Journey()

    /**
     * Falls back to a new empty Journey when the list is empty, so this never throws on an empty
     * list.
     */
    fun outBoundJourney() = journeys.firstOrNull() ?: Journey()

    /**
     * True only when a second journey exists and is not empty.
     */
    fun hasReturnFlight() = !inBoundJourney().isEmpty()

    /**
     * Keys that requestFor compares against to choose the payload shape.
     */
    companion object {
        val addPassengers =
            "addPassengers"
        val addSSRS =
            "addSSRS"
        val fareRules =
            "fareRules"
    }

    /**
     * Formatted grand total. The local branch runs when ancillaries equals ZERO or status is
     * "UPDATED_LOCALLY". It multiplies each pax breakdown total by its count and adds
     * getTotalAddonsPrice. Example: ADT total 100 with count 2 and CHD total 80 with count 1 gives
     * 280, plus add-ons. Only ancillaries is tested here, while getTotalAddonsPrice tests
     * ancillaries + ancillaryTaxes. With ancillaries at zero and taxes nonzero, the local sum
     * therefore adds the server's ancillary taxes.
     */
    fun getTotalBookingPrice(): String {
        var totalPrice = BigDecimal.ZERO
        val cartWasUpdatedLocally =
            status ==
                    "UPDATED_LOCALLY"
        if (priceBreakdown.ancillaries == BigDecimal.ZERO ||
            cartWasUpdatedLocally
        ) {
            priceBreakdown.paxBreakDown.forEach {
                val quantity =
                    BigDecimal.valueOf(it.count.toLong())
                val paxTotal =
                    it.total * quantity
                totalPrice += paxTotal
            }

            // getTotalAddonsPrice returns BigDecimal.toString text, which the BigDecimal(String)
            // constructor parses back exactly.
            totalPrice += BigDecimal(getTotalAddonsPrice())

            return totalPrice.displayPrice()
        }
        return priceBreakdown.total.displayPrice()
    }


    /**
     * Under the same condition as getTotalBookingPrice, adds getAddonTaxesPriceNumeric to
     * taxesAndService. Otherwise the server's taxesAndService alone is shown.
     */
    fun getTotalBookingTax(): String {
        var totalTax =
            BigDecimal.ZERO

        if (priceBreakdown.ancillaries == BigDecimal.ZERO ||
            status == "UPDATED_LOCALLY"
        ) {
            totalTax += priceBreakdown.taxesAndService + getAddonTaxesPriceNumeric()
            return totalTax.displayPrice()
        }

        return priceBreakdown.taxesAndService.displayPrice()
    }

    /**
     * Numeric form of getTotalBookingPrice: same branch rule, same sum, no formatting.
     */
    fun getTotalBookingPriceNumerical(): BigDecimal {
        // If no ancillary charges or the cart was updated locally, calculate price manually

        if (priceBreakdown.ancillaries == BigDecimal.ZERO || status == "UPDATED_LOCALLY") {
            var totalPrice = BigDecimal.ZERO

            priceBreakdown.paxBreakDown.forEach {
                val quantity =
                    BigDecimal.valueOf(it.count.toLong())
                val paxTotal =
                    it.total * quantity
                totalPrice += paxTotal
            }

            totalPrice += BigDecimal(getTotalAddonsPrice())

            return totalPrice
        }

        return priceBreakdown.total
    }

    /**
     * Same as getTotalBookingPriceNumerical, but the local branch also adds the bundle's total.
     * The server branch returns priceBreakdown.total without adding the bundle.
     */
    fun getTotalBookingPriceNumerical1(): BigDecimal {
        // If no ancillary charges or the cart was updated locally, calculate price manually

        if (priceBreakdown.ancillaries == BigDecimal.ZERO || status == "UPDATED_LOCALLY") {
            var totalPrice = BigDecimal.ZERO

            priceBreakdown.paxBreakDown.forEach {
                val quantity =
                    BigDecimal.valueOf(it.count.toLong())
                val paxTotal =
                    it.total * quantity
                totalPrice += paxTotal
            }

            totalPrice += BigDecimal(getTotalAddonsPrice())

            if (bundle != null) {
                // bundle is a mutable property, so no smart cast applies after the null check and
                // the value is read again with !!.
                totalPrice += bundle!!.getTotalBundlePrice()
            }

            return totalPrice
        }

        return priceBreakdown.total
    }

    /**
     * Local branch: pax totals, plus add-ons without seats, plus the bundle. Server branch: the
     * breakdown total minus all seat prices. Example: a total of 500 with seats of 30 gives 470.
     */
    fun getTotalBookingPriceNumericalWithoutSeats(): BigDecimal {
        // If no ancillary charges or the cart was updated locally, calculate price manually

        if (priceBreakdown.ancillaries == BigDecimal.ZERO || status == "UPDATED_LOCALLY") {
            var totalPrice = BigDecimal.ZERO

            priceBreakdown.paxBreakDown.forEach {
                val quantity =
                    BigDecimal.valueOf(it.count.toLong())
                val paxTotal =
                    it.total * quantity
                totalPrice += paxTotal
            }

            totalPrice += BigDecimal(getTotalAddonsPriceWithoutSeats())

            if (bundle != null) {
                totalPrice += bundle!!.getTotalBundlePrice()
            }

            return totalPrice
        }

        return priceBreakdown.total - getTotalSeatPrice()
    }

    /**
     * Any status other than "UPDATED_LOCALLY", including an empty one, counts as from the server.
     */
    fun isUpdatedFromServer(): Boolean {
        // If the cart has not been updated locally, it's likely a server response
        return status != "UPDATED_LOCALLY"
    }

    /**
     * Builds a new cart. ssrs use copySSR, passengers use copy(), seats use deepCopy and
     * priceBreakdown uses copy(). journeys, fees, contactDetails and bookingComments get new lists
     * that hold the same element objects, and bundle is the same object. promoCode and paxBags are
     * not set here, so the copy keeps the constructor defaults for them.
     */
    fun deepCopy(): CartRequest {
        // Create a new instance of CartRequest
        val copy = CartRequest()

        // Copy simple String properties
        copy.id = this.id
        copy.status = this.status
        copy.reference = this.reference
        copy.travelType = this.travelType

        // Deep copy for List fields
        copy.journeys.clear()
        // Cleared first because the new cart's default journeys list already holds one empty
        // Journey. Without the clear, that entry would stay ahead of the copied ones.
        copy.journeys.addAll(this.journeys)

        // Replaces the list instead of appending, so the copy's SSRs never share a list with the
        // source.
        copy.ssrs = this.ssrs.map { it.copySSR() }.toMutableList()

        // fees starts empty in a new cart, so addAll reproduces the source order without a clear.
        copy.fees.addAll(this.fees)

        copy.passengers.clear()
        copy.passengers.addAll(this.passengers.map { it.copy() })

        copy.contactDetails.clear()
        // Cleared just above for the same reason as journeys: the default contactDetails already
        // holds one empty Passenger.
        copy.contactDetails.addAll(this.contactDetails)

        copy.seats.addAll(this.seats.map { it.deepCopy() })

        copy.priceBreakdown = this.priceBreakdown.copy()

        copy.currency = this.currency


        copy.bookingComments.addAll(this.bookingComments)

        copy.bundle = this.bundle
        // Return the copied object
        return copy
    }

    /**
     * Takes newCart's values by reference, so the two carts share the same lists and objects
     * afterward, and changing one changes the other. fees, contactDetails, promoCode and paxBags
     * are left as they were. addonTaxesPrice keeps its value from construction.
     */
    fun refresh(newCart: CartRequest) {
        id =
            newCart.id
        status =
            newCart.status
        reference =
            newCart.reference
        travelType =
            newCart.travelType
        journeys =
            newCart.journeys
        ssrs =
            newCart.ssrs
        seats =
            newCart.seats
        priceBreakdown =
            newCart.priceBreakdown
        currency =
            newCart.currency
        bookingComments =
            newCart.bookingComments
        bundle =
            newCart.bundle
        // An empty passenger list in newCart keeps the current passengers instead of wiping them.
        if (newCart.passengers.isNotEmpty()) {
            passengers =
                newCart.passengers
        }
    }

    /**
     * Builds a reduced cart for one request type. addPassengers carries id, travelType and
     * passengers. addSSRS carries id, ssrs and travelType. fareRules carries id, journeys,
     * travelType and passengers. Fields not passed take constructor defaults, including one empty
     * contact Passenger. The lists passed in are this cart's own lists, not copies. Any other type
     * returns this same instance.
     */
    fun requestFor(
        type:
        String,
    ): CartRequest {
        return when (type) {
            addPassengers ->
                CartRequest(
                    id = id,
                    travelType = travelType,
                    journeys = arrayListOf(),
                    passengers = passengers,
                )

            addSSRS ->
                CartRequest(
                    id = id,
                    journeys = arrayListOf(),
                    ssrs = ssrs,
                    travelType = travelType,
                )

            fareRules ->
                CartRequest(
                    id = id,
                    journeys = journeys,
                    travelType = travelType,
                    passengers = passengers,
                )

            else ->
                this
        }
    }


    /**
     * Grand total minus balanceDue. The local branch builds pax totals + fees + add-ons without
     * fees. Example: pax 300, fees 20 and add-ons 50 give 370; with a balanceDue of 70 the result
     * is 300. When ancillaries is zero but ancillaryTaxes is not, addonsPriceWithoutFees returns
     * the server ancillary sum unchanged, and the fee term is added on top of it.
     */
    fun getOriginalTotalBookingPriceNumerical1(): BigDecimal {
        // If no ancillary charges or the cart was updated locally, calculate price manually
        if (priceBreakdown.ancillaries == BigDecimal.ZERO || status == "UPDATED_LOCALLY") {

            var totalPrice = BigDecimal.ZERO

            priceBreakdown.paxBreakDown.forEach {
                val quantity =
                    BigDecimal.valueOf(it.count.toLong())
                val paxTotal =
                    it.total * quantity

                totalPrice += paxTotal
            }

            // Fees are added here once; the add-ons term leaves out the fees that
            // getTotalAddonsPrice includes in its local branch.
            totalPrice += calculateFeePriceForJourney()
            totalPrice += addonsPriceWithoutFees()
            return totalPrice.subtract(priceBreakdown.balanceDue)

        }

        // Return the total price from the price breakdown
        return priceBreakdown.total.subtract(priceBreakdown.balanceDue)
    }




    /**
     * Sums basePrice times count over the first product's pax prices of the inbound journey, and
     * returns the literal "0" for an empty journey. A non-empty journey needs at least one
     * product, or products[0] throws. Example: basePrice 50 with count 2 gives 100.
     */
    fun getTotalFareInBound(): String {
        if (inBoundJourney().isEmpty()) return "0"
        var totalFare = BigDecimal.ZERO
        inBoundJourney().products[0].paxPrices.forEach {
            val paxTotal =
                it.basePrice * BigDecimal(it.count)
            totalFare += paxTotal
        }

        return totalFare.displayPrice()
    }

    /**
     * Server fare, formatted, with no local recalculation.
     */
    fun getTotalFare(): String {
        return priceBreakdown.fare.displayPrice()
    }

    /**
     * Pax breakdown totals times counts, summed whatever the status, with no add-ons.
     */
    fun getTotalFarePrice(): String {
        var finalFare = BigDecimal.ZERO
        priceBreakdown.paxBreakDown.forEach {
            val quantity =
                BigDecimal.valueOf(it.count.toLong())
            val paxTotal = it.total * quantity
            finalFare += paxTotal
        }
        return finalFare.displayPrice()
    }

    /**
     * Indexes journeys[0] directly, so the list must not be empty. outBoundJourney is not used
     * here.
     */
    fun getTotalFareOutBound(): String {
        if (journeys[0].isEmpty())
            return "0"

        var totalFare = BigDecimal.ZERO
        journeys[0].products[0].paxPrices.forEach {
            val paxTotal =
                it.basePrice * BigDecimal(it.count)
            totalFare += paxTotal
        }

        return totalFare.displayPrice()
    }

    /**
     * Full add-on price for one segment. It counts SSR references on that segment, plus
     * journey-level references (matched by journeyReference) only when this is the journey's first
     * segment, so those are counted once across the journey. SSRs use price.total times quantity,
     * and seats in this segment use totalPrice.
     */
    fun getTotalAddonsPricePerSegment(outBound: Boolean, flightSegment: Segment): BigDecimal {

        val requiredJourney = if (outBound) outBoundJourney() else inBoundJourney()

        var totalPrice = BigDecimal.ZERO

        val ssrReferences = ArrayList<SSRReference>()

        ssrs.map { ssr ->
            ssrReferences.addAll(ssr.references)
        }

        val filteredReferences = arrayListOf<SSRReference>()

        ssrReferences.forEach { sRef ->
            if (flightSegment.reference == sRef.segmentReference || (flightSegment.reference == requiredJourney.segments.first().reference && requiredJourney.reference == sRef.journeyReference)) {
                filteredReferences.add(sRef)
            }
        }

        filteredReferences.forEach {
            totalPrice += it.price.total * BigDecimal.valueOf(it.quantity.toLong())
        }

        val segmentSeats = seats.filter {
            it.reference == flightSegment.reference
        }

        val seatDetails = arrayListOf<SeatDetail>()

        segmentSeats.forEach { seatDetails.addAll(it.seatDetails) }

        seatDetails.forEach {
            totalPrice += it.price.totalPrice
        }

        return totalPrice
    }

    /**
     * Every seat detail across all segments and journeys, at totalPrice, with no quantity.
     */
    fun getTotalSeatPrice(): BigDecimal {
        var totalPrice = BigDecimal.ZERO
        val segmentSeats = mutableListOf<SeatDetail>()
        seats.forEach { segmentSeats.addAll(it.seatDetails) }
        segmentSeats.forEach { totalPrice = totalPrice.plus(it.price.totalPrice) }
        return totalPrice
    }

    /**
     * Adds each product's displayPrice.totalPrice for the chosen journey, then the journey's full
     * add-on prices. The two branches differ only in which journey they read.
     */
    fun getTotalBookingPricePerJourney(outBound: Boolean): String {
        var total = 0.0

        if (outBound) {
            outBoundJourney().products.forEach {
                total += it.displayPrice.totalPrice.toDouble()
            }

            val sum = total.toBigDecimal().plus(getTotalAddonsPricePerJourney(outBound))

            return sum.displayPrice()
        } else {
            inBoundJourney().products.forEach {
                total += it.displayPrice.totalPrice.toDouble()
            }

            val sum = total.toBigDecimal().plus(getTotalAddonsPricePerJourney(outBound))

            return sum.displayPrice()
        }
    }

    /**
     * For each of the pax types ADT, CHD and INF, takes that type's totalPrice from the journey's
     * first product and multiplies it by the number of cart passengers of that type. A missing
     * product or pax type counts as zero. Example: ADT 120 × 2 + CHD 90 × 1 = 330.
     * getAddonsTaxesPerJourneyNumerical is then added, which gives add-on taxes plus journey fees,
     * not full add-on prices.
     */
    fun getTotalBookingPricePerJourneyNumerical(outBound: Boolean): BigDecimal {

        if (outBound) {
            val adultPrice = (outBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "ADT" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO


            val childPrice = (outBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "CHD" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (outBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "INF" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            return adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getAddonsTaxesPerJourneyNumerical(outBound))

        } else {
            val adultPrice = (inBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "ADT" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO


            val childPrice = (inBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "CHD" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (inBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "INF" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            return adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getAddonsTaxesPerJourneyNumerical(outBound))
        }
    }

    /**
     * Uses the journey-level pax prices (the same figures for every segment of that journey) plus
     * that segment's full add-on prices. A sum of zero returns "". compareTo ignores scale, so
     * 0.00 also gives "".
     */
    fun getTotalBookingPricePerSegment(outBound: Boolean, flightSegment: Segment): String {
        if (outBound) {
            val adultPrice = (outBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "ADT" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO

            val childPrice = (outBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "CHD" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (outBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "INF" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            val sum = adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getTotalAddonsPricePerSegment(outBound, flightSegment))

            if (sum.compareTo(BigDecimal.ZERO) != 0) return sum.displayPrice()
        } else {
            val adultPrice = (inBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "ADT" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO

            val childPrice = (inBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "CHD" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (inBoundJourney().products.firstOrNull()
                ?.paxPrices?.firstOrNull { it.paxType == "INF" }?.totalPrice)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            val sum = adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getTotalAddonsPricePerSegment(outBound, flightSegment))
            if (sum.compareTo(BigDecimal.ZERO) != 0) return sum.displayPrice()
        }

        return ""
    }

    //total tax price breakdown
    fun getTaxesAndServicesPerSegment(outBound: Boolean, segment: Segment): String {
        if (outBound) {
            val adultPrice = (outBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "ADT" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO

            val childPrice = (outBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "CHD" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (outBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "INF" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            val sum = adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getAddonsTaxesPerSegment(outBound, segment))

            if (sum.compareTo(BigDecimal.ZERO) != 0) return sum.displayPrice()
        } else {
            val adultPrice = (inBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "ADT" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO

            val childPrice = (inBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "CHD" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (inBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "INF" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            val sum = adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getAddonsTaxesPerSegment(outBound, segment))
            if (sum.compareTo(BigDecimal.ZERO) != 0) return sum.displayPrice()
        }

        return "-"
    }

    /**
     * Journey tax total: per-type pax taxesAndFees times the cart's passenger counts, plus
     * getAddonsTaxesPerJourneyNumerical (add-on taxes and journey fees). The journey needs at
     * least one product.
     */
    fun getTaxesAndServicesPerJourneyNumerical(outBound: Boolean): BigDecimal {


        if (outBound) {

            val adultPrice = (outBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "ADT" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO


            val childPrice = (outBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "CHD" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (outBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "INF" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            return adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getAddonsTaxesPerJourneyNumerical(outBound))


        } else {
            val adultPrice = (inBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "ADT" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "ADT" }))
                ?: BigDecimal.ZERO


            val childPrice = (inBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "CHD" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "CHD" }))
                ?: BigDecimal.ZERO

            val infantPrice = (inBoundJourney().products.first()
                .paxPrices.firstOrNull { it.paxType == "INF" }?.taxesAndFees)
                ?.times(BigDecimal(passengers.count { it.paxType == "INF" }))
                ?: BigDecimal.ZERO

            return adultPrice.plus(childPrice).plus(infantPrice)
                .plus(getAddonsTaxesPerJourneyNumerical(outBound))

        }

    }

    /**
     * Server taxesAndService, formatted, whatever the status.
     */
    fun getTaxesAndServices(): String {
        return priceBreakdown.taxesAndService.displayPrice()
    }

    /**
     * Same matching as getAddonsTaxesPerJourneyNumerical, with SSR taxes times quantity and seat
     * taxes, but with no fees added.
     */
    fun getAddonsTaxesPerJourney(outBound: Boolean): BigDecimal {

        val requiredJourney = if (outBound) outBoundJourney() else inBoundJourney()

        var totalPrice = BigDecimal.ZERO

        val allRefs = arrayListOf<SSRReference>()

        ssrs.forEach { allRefs.addAll(it.references) }

        val filteredReferences = arrayListOf<SSRReference>()

        allRefs.forEach { sRef ->
            if (requiredJourney.reference == sRef.journeyReference || requiredJourney.segments.first().reference == sRef.segmentReference || requiredJourney.segments.last().reference == sRef.segmentReference) {
                filteredReferences.add(sRef)
            }
        }


        filteredReferences.forEach {
            totalPrice += it.price.taxesAndFees * BigDecimal.valueOf(it.quantity.toLong())
        }


        val segmentSeats = seats.filter { seat ->
            requiredJourney.segments.any { it.reference == seat.reference }
        }

        val seatDetails = arrayListOf<SeatDetail>()

        segmentSeats.forEach { seatDetails.addAll(it.seatDetails) }

        seatDetails.forEach {
            totalPrice += it.price.taxesAndFees
        }

        return totalPrice
    }

    /**
     * Full add-on price for a journey. The SSR matching matches getAddonsTaxesPerJourney. Seats in
     * any of the journey's segments add totalPrice once each.
     */
    fun getTotalAddonsPricePerJourney(outBound: Boolean): BigDecimal {
        val requiredJourney = if (outBound) outBoundJourney() else inBoundJourney()

        // SSR quantities are only applied to locally updated carts
        val locallyUpdated =
            status ==
                    "UPDATED_LOCALLY"

        var totalPrice = BigDecimal.ZERO

        val ssrReferences = arrayListOf<SSRReference>()
        ssrs.forEach { ssrReferences.addAll(it.references) }

        val filteredReferences = ssrReferences.filter { sRef ->
            requiredJourney.reference == sRef.journeyReference ||
                    requiredJourney.segments.first().reference == sRef.segmentReference ||
                    requiredJourney.segments.last().reference == sRef.segmentReference
        }

        filteredReferences.forEach {

            // Example: a reference with total 15 and quantity 2 adds 30 on a locally updated cart
            // and 15 otherwise.
            totalPrice += it.price.total * (if (locallyUpdated) BigDecimal.valueOf(it.quantity.toLong()) else BigDecimal.ONE)
        }


        val segmentSeats = seats.filter { seat ->
            requiredJourney.segments.any { it.reference == seat.reference }
        }

        val seatDetails = arrayListOf<SeatDetail>()

        segmentSeats.forEach { seatDetails.addAll(it.seatDetails) }

        seatDetails.forEach {
            totalPrice += it.price.totalPrice

        }

        return totalPrice
    }

    /**
     * Fee references for the journey at total times quantity. firstOrNull and lastOrNull keep this
     * from throwing on a journey with no segments.
     */
    fun getTotalFeesPriceForJourney(outBound: Boolean): BigDecimal {
        val requiredJourney = if (outBound) outBoundJourney() else inBoundJourney()

        var totalPrice = BigDecimal.ZERO

        val allRefs = arrayListOf<SSRReference>()

        fees.forEach {
            allRefs.addAll(it.references)
        }

        val filteredReferences = arrayListOf<SSRReference>()

        allRefs.forEach { sRef ->
            if (requiredJourney.reference == sRef.journeyReference || requiredJourney.segments.firstOrNull()?.reference == sRef.segmentReference || requiredJourney.segments.lastOrNull()?.reference == sRef.segmentReference) {
                filteredReferences.add(sRef)
            }
        }


        filteredReferences.forEach {

            totalPrice += it.price.total * BigDecimal.valueOf(it.quantity.toLong())
        }

        return totalPrice
    }

    /**
     * Total add-ons as plain BigDecimal text, not formatted. The local branch runs when
     * ancillaries + ancillaryTaxes equals ZERO or status is "UPDATED_LOCALLY". It sums SSR totals
     * times quantity, all fees times quantity, and all seats. Example: SSR 20 × 2, a fee of 10 × 1
     * and one seat at 15 give 65. Otherwise the two server figures are added.
     */
    fun  getTotalAddonsPrice(): String {
        // Ancillary Status Check:

        // Without ancillaries from the server or after a local update, recalculate from SSRs, fees and seats
        if (
            priceBreakdown.ancillaries + priceBreakdown.ancillaryTaxes == BigDecimal.ZERO ||
            status == "UPDATED_LOCALLY"
        ) {
            // Passenger SSRs prices

            var totalPrice = BigDecimal.ZERO

            ssrs.forEach { ssr ->
                ssr.references.forEach { sRef ->
                    val quantity =
                        BigDecimal.valueOf(sRef.quantity.toLong())
                    totalPrice += sRef.price.total * quantity
                }
            }

            fees.forEach { feeObject ->
                feeObject.references.forEach {
                    totalPrice += it.price.total * BigDecimal.valueOf(it.quantity.toLong())
                }
            }

            val segmentSeats = mutableListOf<SeatDetail>()
            seats.forEach { segmentSeats.addAll(it.seatDetails)}

            segmentSeats.forEach {
                totalPrice += it.price.totalPrice
            }

            return totalPrice.toString()
        }

        return (priceBreakdown.ancillaries + priceBreakdown.ancillaryTaxes).toString()
    }

    /**
     * Same branch rule and sums as getTotalAddonsPrice, without seats. The server branch still
     * returns ancillaries + ancillaryTaxes unchanged.
     */
    fun getTotalAddonsPriceWithoutSeats(): String {
        // Ancillary Status Check:

        // Without ancillaries from the server or after a local update, recalculate from SSRs and fees
        if (
            priceBreakdown.ancillaries + priceBreakdown.ancillaryTaxes == BigDecimal.ZERO ||
            status == "UPDATED_LOCALLY"
        ) {
            // Passenger SSRs prices

            var totalPrice = BigDecimal.ZERO

            ssrs.forEach { ssr ->
                ssr.references.forEach { sRef ->
                    val quantity =
                        BigDecimal.valueOf(sRef.quantity.toLong())
                    totalPrice += sRef.price.total * quantity
                }
            }

            fees.forEach { feeObject ->
                feeObject.references.forEach {
                    totalPrice += it.price.total * BigDecimal.valueOf(it.quantity.toLong())
                }
            }

            return totalPrice.toString()
        }

        return (priceBreakdown.ancillaries + priceBreakdown.ancillaryTaxes).toString()
    }

    /**
     * "seats" is a reserved group that returns every seat's totalPrice and ignores addQuantity.
     * Any other group sums references of SSRs whose group equals it, multiplied by quantity or
     * counted once each when addQuantity is false. A group with no SSRs gives zero.
     */
    fun getFullPrice(group: String, addQuantity: Boolean = true): BigDecimal {
        if (group == "seats") {
            var price = BigDecimal.ZERO
            val seatDetails = arrayListOf<SeatDetail>()
            seats.forEach { seatDetails.addAll(it.seatDetails) }
            seatDetails.forEach {
                price = price.add(it.price.totalPrice)
            }
            return price
        }

        val allRefs = arrayListOf<SSRReference>()

        ssrs.filter { it.group == group }.forEach {
            allRefs.addAll(it.references)
        }

        var totalPrice = BigDecimal.ZERO

        allRefs.forEach { sRef ->
            val quantity =
                if (addQuantity) BigDecimal(sRef.quantity) else BigDecimal.ONE
            totalPrice += sRef.price.total * quantity
        }

        return totalPrice
    }

    /**
     * The local branch is like getTotalBookingPriceNumerical but drops fee objects whose code is
     * listed. Example: fees A = 10 and B = 5 with ["B"] excluded add 10. The server branch returns
     * the breakdown total and ignores feesToExclude.
     */
    fun totalBookingPriceNumericalWithExclusions(feesToExclude: List<String> = emptyList()): BigDecimal {
        // If no ancillary charges or the cart was updated locally, calculate price manually

        if (
            priceBreakdown.ancillaries == BigDecimal.ZERO ||
            status ==
            "UPDATED_LOCALLY"
        ) {

            var totalPrice = BigDecimal.ZERO

            priceBreakdown.paxBreakDown.forEach {
                val quantity =
                    BigDecimal.valueOf(it.count.toLong())
                val paxTotal =
                    it.total * quantity

                totalPrice += paxTotal
            }

            // Excluded fee codes are dropped here; the add-ons term on the next line leaves out
            // the fees that getTotalAddonsPrice includes in its local branch.
            totalPrice += calculateFeePriceForJourney(feesToExclude)
            totalPrice += addonsPriceWithoutFees()

            return totalPrice
        } else {
            // Return the total price from the price breakdown
            return priceBreakdown.total
        }
    }


    /**
     * Same as totalBookingPriceNumericalWithExclusions, with balanceDue subtracted in both
     * branches.
     */
    fun originalTotalBookingPriceNumericalWithExclusions(feesToExclude: List<String> = emptyList()): BigDecimal {
        // If no ancillary charges or the cart was updated locally, calculate price manually

        if (
            priceBreakdown.ancillaries == BigDecimal.ZERO ||
            status ==
            "UPDATED_LOCALLY"
        ) {

            var totalPrice = BigDecimal.ZERO

            priceBreakdown.paxBreakDown.forEach {
                val quantity =
                    BigDecimal.valueOf(it.count.toLong())
                val paxTotal =
                    it.total * quantity
                totalPrice += paxTotal
            }

            totalPrice += calculateFeePriceForJourney(feesToExclude)
            totalPrice += addonsPriceWithoutFees()

            return totalPrice.subtract(priceBreakdown.balanceDue)
        } else {
            // Return the total price from the price breakdown
            return priceBreakdown.total.subtract(priceBreakdown.balanceDue)
        }
    }


    /**
     * Sums the references of every fee object whose code is not in feesToExclude, at total times
     * quantity, with no journey filter. The empty default keeps all fees. Each fee object is
     * tested on its own, so two objects with a listed code are both dropped.
     */
    fun calculateFeePriceForJourney(feesToExclude: List<String> = emptyList()): BigDecimal {
        var totalPrice = BigDecimal.ZERO
        val allRefs = arrayListOf<SSRReference>()

        fees.filter { it.code !in feesToExclude }.forEach {
            allRefs.addAll(it.references)
        }

        allRefs.forEach { sRef ->
            val quantity =
                BigDecimal.valueOf(sRef.quantity.toLong())
            totalPrice += sRef.price.total * quantity
        }

        return totalPrice
    }

    // Add-ons total without the fees that getTotalAddonsPrice sums in its local branch.
    private fun addonsPriceWithoutFees(): BigDecimal {
        // The condition below is the same one getTotalAddonsPrice uses, so fees are subtracted
        // only in the case where that method added them. Example: add-ons of 80 that include 20 of
        // fees give 60. The subtraction always removes all fees, because getTotalAddonsPrice
        // includes every fee whatever the exclusion list.
        val addons = BigDecimal(getTotalAddonsPrice())
        if (
            priceBreakdown.ancillaries + priceBreakdown.ancillaryTaxes == BigDecimal.ZERO ||
            status == "UPDATED_LOCALLY"
        ) {
            return addons - calculateFeePriceForJourney()
        }
        return addons
    }
}
