/*
 * Builds the cart's per-passenger line items for one journey of a CartRequest and totals the SSR
 * and seat prices for a journey. cartPassengerServicesBreakDown handles each passenger in turn. It
 * adds a fare line, then copied adult taxes for infants, then the matching SSR lines, then seat
 * lines, and finally moves bundle-included items to the end. getTotalSSRPricePerJourney applies
 * the same journey and segment matching but sums totals instead of building lines. The private
 * helpers build zero-priced, included items for the Invex codes. Context may be null, in which
 * case fare and seat names fall back to an empty string.
 */
package com.welrarex.android.utils

import android.content.Context
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.welrarex.android.R
import com.welrarex.android.ui.booking.cart.CartViewModel
import java.math.BigDecimal

/**
 * Mutable line item shown in the cart; included marks items covered by a bundle, and the breakdown
 * sorts those after the paid ones.
 */
data class WelrarexCartAddonItem(
    var code: String,
    var group: String,
    var name: String,
    var price: BigDecimal,
    var included: Boolean = false
)

/**
 * Returns a map keyed by passenger number, falling back to the list index when the number is null;
 * segment selects which segment's SSR references and infant fee handling apply.
 */
fun CartRequest.cartPassengerServicesBreakDown(
    context: Context?,
    cartViewModel: CartViewModel,
    journey: Journey,
    segment: Segment?
): Map<Int, ArrayList<WelrarexCartAddonItem>> {
    /**
     * Only taxesAndServices entries whose code appears in this list are copied onto infant lines
     * below.
     */
    val seatCodes = listOf("A1","A1AB","B1","B1CO","QQ","XC","P5")
    /**
     * This guard is required because the booking class lookup below calls products.first(), which
     * throws on an empty list.
     */
    if (journey.products.isEmpty())
        return mutableMapOf()
    val passengerServices = mutableMapOf<Int, ArrayList<WelrarexCartAddonItem>>()
    passengers.forEachIndexed { index, passenger ->
        val passengerSSRs = arrayListOf<WelrarexCartAddonItem>()
        // The outbound journey reads the first journey breakdown and any other journey reads the
        // last, so with a single entry both read the same one; an empty list gives null.
        val breakdown = if (journey == outBoundJourney()) priceBreakdown.journeyBreakDown.firstOrNull() else priceBreakdown.journeyBreakDown.lastOrNull()
        val journeyBreakdown = breakdown?.get(journey.reference)
        val journeyPrice = journeyBreakdown?.paxBreakDown?.firstOrNull { it.paxType == passenger.paxType }
        val bookingClasses = cartViewModel.getFareNameForBookingClass(journey.products.first().fares.first().bookingClass)

        // This is true whenever segment is null or is not the journey's first segment, and
        // journey.segments[0] throws if the journey has no segments.
        val returnedFlight = when {
            segment?.reference != journey.segments[0].reference -> true
            else -> false
        }
        // This case is an infant with no price entry of its own in the passenger breakdown.
        if (passenger.paxType == TmaPaxType.INF.name && journeyPrice == null) {

            when (returnedFlight) {
                // On a non-first segment the infant fare line is added at zero, because the
                // first-segment line already sums the INFT fee over every segment of the journey.
                true -> passengerSSRs.add(
                    WelrarexCartAddonItem(
                        code = "",
                        group = "",
                        name = if(context == null) "" else
                            context.getString(
                                R.string.cart_fare_ticket,
                                context.getString(nameForPaxType(passenger.paxType, false)),
                                bookingClasses
                            ) ?: "",
                        price = BigDecimal.ZERO
                    )
                )

                false -> {
                    // This sums the INFT references on any segment of this journey that belong to
                    // the adult the infant travels with; for example, two segments at a total of
                    // 25 and quantity 1 give 50, and no INFT SSR gives zero.
                    val infantReference =
                        ssrs.firstOrNull { it.code == "INFT" }
                            ?.let { reference ->
                                reference.references?.filter { ssrReference ->
                                    journey.segments.any { journeySegment ->
                                        ssrReference.segmentReference == journeySegment.reference
                                    } && ssrReference.passengerNumber == passenger.travellingWith
                                }?.sumOf { it.price.total * BigDecimal(it.quantity) } ?: BigDecimal.ZERO
                            } ?: BigDecimal.ZERO

                    passengerSSRs.add(
                        WelrarexCartAddonItem(
                            code = "",
                            group = "",
                            name = if (context == null) "" else context
                                .getString(
                                    R.string.cart_fare_ticket,
                                    context.getString(nameForPaxType(passenger.paxType, false)),
                                    bookingClasses
                                ) ?: "",
                            price = infantReference
                        )
                    )
                }
            }
        } else {
            // Fare plus discount, with a null discount counted as zero, so fare 100 and discount
            // 15 give 115; a missing pax entry gives a zero price.
            passengerSSRs.add(
                WelrarexCartAddonItem(
                    code = "",
                    group = "",
                    name = if (context == null) "" else context
                        .getString(
                            R.string.cart_fare_ticket,
                            context.getString(nameForPaxType(passenger.paxType, false)),
                            bookingClasses
                        ) ?: "",
                    price = (journeyPrice?.fare?.plus(journeyPrice.discount ?: BigDecimal.ZERO)) ?: BigDecimal.ZERO
                )
            )
        }

        // add default airport taxes for infants
        if (passenger.paxType == TmaPaxType.INF.name) {
            // Infant taxes are taken from the first adult ("ADT") entry of the same journey
            // breakdown, at the adult's amounts.
            journeyBreakdown?.paxBreakDown?.firstOrNull { it.paxType == "ADT" }?.let {
                it.taxesAndServices?.forEach { taxesAndService ->
                    if(seatCodes.contains(taxesAndService.code))
                        passengerSSRs.add(
                        WelrarexCartAddonItem(taxesAndService.code,"",taxesAndService.code,taxesAndService.amount))
                }
            }
        }
        val hasInvex = ssrs.any { it.code == "INV0" || it.code == "INV1" || it.code == "INV2" }
        // add all ssrs
        ssrs.forEach { ssr ->
            if (ssr.code != "ININ") {
                // INFT, TJ1X and TJ2X never produce lines here. A reference counts when its
                // passenger matches and it points at this journey or at the given segment.
                val filteredReferences = ssr.references.filter { ssrReference ->
                    // AY references belong to the adult the passenger travels with
                    val condition = !(ssr.code == "INFT") && !(ssr.code == "TJ1X") && !(ssr.code == "TJ2X")
                            && (if (ssr.code != "AY") passenger.passengerNumber else passenger.travellingWith) == ssrReference.passengerNumber &&
                            (journey.reference == ssrReference.journeyReference || segment?.reference == ssrReference.segmentReference)
                    condition
                }
                filteredReferences.forEach { ssrReference ->
                    if (ssr.code == "INV0" || ssr.code == "INV1" || ssr.code == "INV2") {
                        // These additions happen once per matching reference. B/BVC adds the
                        // benefit then boarding zone 1, and C/CVC adds the same two items in
                        // reverse order. P/PVC adds only the benefit, and any other class adds
                        // nothing.
                        when (selectedBookingClass()) {
                            "B", "BVC" -> {
                                passengerSSRs.add(
                                    getInvexBenefit(
                                        cartViewModel, ssr
                                    )
                                )
                                passengerSSRs.add(getInvexBoardingZone1(context, journey.isInternational()))
                            }

                            "C", "CVC" -> {
                                passengerSSRs.add(getInvexBoardingZone1(context, journey.isInternational()))
                                passengerSSRs.add(
                                    getInvexBenefit(
                                        cartViewModel, ssr
                                    )
                                )
                            }

                            "P", "PVC" -> {
                                passengerSSRs.add(
                                    getInvexBenefit(
                                        cartViewModel, ssr
                                    )
                                )
                            }
                        }
                    } else {
                        // Only the BGBN and BGPN codes get a count prefix, so a quantity of 2
                        // yields "2 " in front of the name, and a zero quantity yields none.
                        val quantity = if ((ssr.code == "BGBN" || ssr.code == "BGPN") && ssrReference.quantity > 0) "${ssrReference.quantity} " else ""

                        // The SSR name lookup differs for domestic flights.
                        val ssrName = if (cartViewModel.isDomesticFlight(journey))
                            cartViewModel.domesticNameForSSR(ssr.code)
                        else
                            cartViewModel.nameForSSR(ssr.code)
                        // Price is basePrice times quantity, whereas getTotalSSRPricePerJourney
                        // uses price.total; a quantity of 0 gives a zero price.
                        passengerSSRs.add(
                            WelrarexCartAddonItem(
                                code = ssr.code,
                                group = ssr.group,
                                name = quantity + ssrName,
                                price = ssrReference.price.basePrice.times(BigDecimal(ssrReference.quantity)),
                                included = ssrReference.isIncludedInBundle
                            )
                        )
                    }
                }
            }
        }
        // Seats are taken from every segment of the journey, regardless of the segment argument,
        // and only for this passenger's number.
        journey.segments.forEach { journeySegment ->
            seats.filter { it.reference == journeySegment.reference }.forEach { seatsForSegment ->
                seatsForSegment.seatDetails.filter { it.passengerNumber == passenger.passengerNumber }.forEach {
                    passengerSSRs.add(WelrarexCartAddonItem(
                        code = "",
                        group = "",
                        name = (if (context == null) "" else context.getString(R.string.seat_segment_x, journeySegment.origin, journeySegment.destination, it.seatDesignator) ?: ""),
                        price = it.price.basePrice))
                }
            }
        }

        // sortBy is stable and false sorts before true, so paid items keep their order first and
        // included items move to the end.
        if (passengerSSRs.size > 1)
            passengerSSRs.sortBy { it.included }

        // If two passengers share a number, the later one replaces the earlier entry.
        passengerServices[passenger.passengerNumber ?: index] = passengerSSRs
    }

    return passengerServices
}

/**
 * This picks the outbound or inbound journey and adds total × quantity for each SSR reference tied
 * to that journey or to any of its segments, plus every seat's totalPrice on those segments.
 */
fun CartRequest.getTotalSSRPricePerJourney(outBound: Boolean, hasOriginal: Boolean): BigDecimal {
    var basePriceSum = BigDecimal.ZERO
    val correctJourney = if (outBound) outBoundJourney() else inBoundJourney()

    // SSRs
    ssrs.forEach { ssr ->
        val filteredReferences = ssr.references.filter { ssrReference ->
            correctJourney.reference == ssrReference.journeyReference
                    || correctJourney.segments.any { segment ->
                ssrReference.segmentReference == segment.reference
            }
        }
        // Each reference is tested once in the filter, so a reference that matches both the
        // journey and a segment is still counted only once.
        basePriceSum = filteredReferences.sumOf { it.price.total * BigDecimal.valueOf(it.quantity.toLong()) } + basePriceSum
    }
    // Seats
    val seatsPrice = seats.filter { seat -> correctJourney.segments.any { it.reference == seat.reference } }
        .flatMap { it.seatDetails }
        .sumOf { it.price.totalPrice } + basePriceSum
    // seatsPrice already includes basePriceSum, so this is the combined SSR and seat total.
    return seatsPrice
}

/**
 * This item is zero-priced and marked included, so in the breakdown it sorts after the paid items.
 */
private fun getInvexBenefit(cartViewModel: CartViewModel, ssr: SSR): WelrarexCartAddonItem {
    return WelrarexCartAddonItem(
    code = ssr.code,
    group = ssr.group,
    name = cartViewModel.nameForSSR(ssr.code).toString(),
    price = BigDecimal.ZERO,
    included = true)
}

/**
 * This builds a fixed BRD1 item in the "hidden" group and falls back to an English label when
 * context is null.
 */
private fun getInvexBoardingZone1(context: Context?, international: Boolean = false): WelrarexCartAddonItem {
    return WelrarexCartAddonItem(
    code = "BRD1",
    group = "hidden",
    name = context?.getString(R.string.boarding_zone_one) ?: "Boarding zone 1",
    price = BigDecimal.ZERO,
    included = true)
}

// Currently unused.
private fun getInvexXS25(context: Context?): WelrarexCartAddonItem {
    // Like the boarding zone item, this is zero-priced, included, in the "hidden" group, with an
    // English fallback label.
    return WelrarexCartAddonItem(
    code = "XS25",
    group = "hidden",
    name = context?.getString(R.string.xs25) ?: "22 lbs extras in documented baggage",
    price = BigDecimal.ZERO,
    included = true)
}
