/*
 * Supplies the cart screen with booking data and price figures by reading the injected
 * repositories on every call. Station, carrier, SSR and localization lookups pass straight through
 * to their repositories. The pricing members combine the cart's price breakdown, passenger prices,
 * SSR totals and fee references into BigDecimal amounts, using private summing helpers. The DNI
 * and UKIN members work out charges not yet in the cart from passenger nationalities, route
 * countries and the search form's ticket counts. Because cart is a getter, each figure reflects
 * the repository's current cart at the moment of the call.
 */
package com.welrarex.android.ui.booking.cart

import android.content.Context
import androidx.lifecycle.ViewModel
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Leg
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.shared.PaxPrice
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CarriersRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository as ContentRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.welrarex.android.utils.capsWithoutDots
import com.welrarex.android.utils.dateFormat
import com.welrarex.android.utils.getTotalSSRPricePerJourney
import com.welrarex.android.utils.nameOrType
import com.welrarex.android.utils.roundDecimal
import java.math.BigDecimal
import java.util.TimeZone
import javax.inject.Inject

/**
 * Holds no state of its own beyond the injected repositories, so results change whenever
 * repository data changes.
 */
class CartViewModel @Inject constructor(
    var bookingRepository: BookingRepository,
    var stationRepository: StationRepository,
    var flightRepository: FlightRepository,
    var ssrRepository: SsrRepository,
    var contentRepository: ContentRepository,
    var localizationRepository: LocalizationRepository,
    var carriersRepository: CarriersRepository
): ViewModel() {

    /**
     * These are getters, not stored values: each access reads the repository again, so a cart
     * replaced there is seen on the next call.
     */
    val cart get() = bookingRepository.cart
    /**
     * May be null; getBookingPriceForJourney only checks whether it is null when it prices SSRs.
     */
    val originalCart get() = bookingRepository.cartBackup
    val currency get() = bookingRepository.cart.currency

    val searchFlightForm get() = flightRepository.searchFlightForm

    fun getStationCity(code: String) = stationRepository.getCityName(code)
    fun getDisplayedStation(code: String) = stationRepository.getStationName(code)
    fun getDisplayedStationWithCode(code: String) = stationRepository.getStationLabel(code)
    fun getStationTerminal(code: String) = stationRepository.findStation(code).terminal
    fun getObservableCart() = bookingRepository.cartLiveData
    fun getTimeZone(code: String) = stationRepository.getStationTimeZone(code)
    /**
     * Uses the first segment's origin and the last segment's destination; first() and last() throw
     * NoSuchElementException on a journey with no segments.
     */
    fun getFirstTimeZone(journey: Journey) = getTimeZone(journey.segments.first().origin)
    fun getLastTimeZone(journey: Journey) = getTimeZone(journey.segments.last().destination)

    fun getLocalizedString(key: String): String {
        val response = localizationRepository.getLocalized(key)
        // Falls back to the key itself when the repository returns an empty string, so a missing
        // translation shows the key instead of blank text.
        return response.ifEmpty { key }
    }

    /**
     * Builds a label of route, fare, booking-class name and seat count; for example, pax prices of
     * 2 ADT, 1 CHD and 1 INF give X3.
     */
    fun displayCartTicketSelection(journey: Journey, fare: String): String {
        // Returning early on an empty journey keeps the first() calls below from running.
        if (journey.isEmpty()) return ""

        // The booking class comes only from the first fare of the first product.
        val bookingClass = contentRepository.findBookingClass(journey.products.first().fares.first().bookingClass)
        val bookingClassName = bookingClass?.name
        var total = 0

        // Counts are summed over every product and every non-infant pax price, so a pax type
        // listed in two products is counted in both.
        journey.products.forEach { product ->
            product.paxPrices.forEach {
                if (it.paxType != TmaPaxType.INF.name) {
                    total += it.count
                }
            }
        }

        val origin = journey.origin.uppercase()
        val destination = journey.destination.uppercase()

        return "${origin}-${destination}, $fare $bookingClassName X$total"
    }

    fun getFareNameForBookingClass(bookingClass: String): String {
        val fareClass = contentRepository.findBookingClass(bookingClass)
        return fareClass?.name ?: ""
    }

    /**
     * An SSR matches when any one of its references names this passenger and either this segment
     * or the whole journey, so journey-level SSRs appear under every segment of that journey.
     */
    fun ssrsForPaxAndSegment(passenger: Passenger, segment: Segment, journey: Journey): List<SSR> {
        return bookingRepository.cart.ssrs.filter {
            it.references.any { ref ->
                ref.passengerNumber == passenger.passengerNumber &&
                        (ref.segmentReference == segment.reference
                                || ref.journeyReference == journey.reference)
            }
        }
    }

    fun paxList(context: Context): List<String> {
        val passengers = bookingRepository.cart.passengers
        return passengers.map { it.nameOrType(context, passengers) }
    }

    /**
     * Returns the raw code when the repository has no name for it; the domestic variant below
     * behaves the same way.
     */
    fun nameForSSR(ssrCode: String) = ssrRepository.getName(ssrCode) ?: ssrCode

    fun domesticNameForSSR(ssrCode: String) = ssrRepository.getDomesticName(ssrCode) ?: ssrCode

    /**
     * Returns an empty string when the code is not in the list or its entry has no group.
     */
    fun groupForSSR(ssrCode: String) =
        ssrRepository.ssrList.find { it.code == ssrCode }?.group ?: ""

    fun getCarrierName(segment: Segment) = carriersRepository.getCarrierName(segment)

    fun getCarrierName(leg: Leg) = carriersRepository.getCarrierName(leg)

    /**
     * A missing carrier code or aircraft identifier gives an empty string in these four getters.
     */
    fun getCarrierShort(segment: Segment) = segment.flightInfo.carrierCode ?: ""

    fun getCarrierShort(leg: Leg) = leg.flightInfo.carrierCode ?: ""

    fun getAirCraft(segment: Segment) = segment.flightInfo.aircraftIdentifier ?: ""

    fun getAirCraft(leg: Leg) = leg.flightInfo.aircraftIdentifier ?: ""

    fun getStation(code: String) = stationRepository.findStation(code)

    /**
     * True only when both the origin and the destination stations have country MX.
     */
    fun isDomesticFlight(journey: Journey): Boolean {
        val origin = getStation(journey.origin)
        val destination = getStation(journey.destination)
        return origin.country == "MX" && destination.country == "MX"
    }

    /**
     * Adds the pax prices, the SSR total for the direction and dni. With showTua, it also adds
     * every fee reference on this journey. Otherwise it adds deferred and VClub fees and subtracts
     * TUA. Example with showTua false: ADT 100x2 is 200, CHD 80x1 is 80, SSRs 30, deferred 10,
     * VClub 5 and TUA 20x3 is 60, so the total is 200+80+30+10+5-60 = 265.
     */
    fun getBookingPriceForJourney(
        journeyReference: String,
        outBound: Boolean,
        showTua: Boolean,
        dni: BigDecimal? = BigDecimal.ZERO
    ): String {
        // With no breakdown the result is zero, formatted like any other total.
        if (cart.priceBreakdown.journeyBreakDown.isEmpty())
            return BigDecimal.ZERO.displayPrice()

        // Outbound reads the first breakdown map and inbound reads the last; a reference missing
        // from the map gives null, which the TUA step treats as zero.
        val priceBreakdownValue =
            if (outBound)
                cart.priceBreakdown.journeyBreakDown.first()[journeyReference]
            else
                cart.priceBreakdown.journeyBreakDown.last()[journeyReference]

        val journey = cart.journeys.find { it.reference == journeyReference }
        // Only the first product's pax prices are used; a missing journey or product leaves this
        // null, and every pax total becomes zero.
        val paxList = journey?.products?.firstOrNull()?.paxPrices

        var total = BigDecimal.ZERO.add(paxTotal(paxList, TmaPaxType.ADT.name))
            .add(paxTotal(paxList, TmaPaxType.CHD.name))
            .add(paxTotal(paxList, TmaPaxType.INF.name))

        // The second argument is true exactly when there is no backup cart.
        val ssrsPerJourney = bookingRepository.cart.getTotalSSRPricePerJourney(
            outBound,
            bookingRepository.cartBackup == null,
        )

        // calculateDeferredForJourney sums matching fees across the whole cart rather than one
        // journey, so it is applied only to the outbound price; inbound gets zero.
        val deferredForJourney = if (outBound) calculateDeferredForJourney() else BigDecimal.ZERO

        // A null dni counts as zero, which is also the default.
        total = total.add(ssrsPerJourney)
            .add(dni ?: BigDecimal.ZERO)

        if (showTua) {
            total = total.add(calculateFeesPriceForJourney(journeyReference))
        } else {
            val tuaPrice = calculateTuaPriceForJourney(priceBreakdownValue)
            total = total.add(deferredForJourney)
                .add(calculateVclubFeeForJourney(journeyReference))
                .subtract(tuaPrice)
        }

        // Rounding follows the cart currency before formatting.
        return total.roundDecimal(currency).displayPrice()
    }

    /**
     * Multiplies the per-passenger total by the count for the first PaxPrice of the type;
     * totalPrice 1200 with count 3 gives 3600. A missing list, type or totalPrice gives zero.
     */
    private fun paxTotal(paxList: List<PaxPrice>?, type: String): BigDecimal {
        return paxList?.find { it.paxType == type }?.run {
            totalPrice?.multiply(
                count.toBigDecimal()
            )
        }
            ?: BigDecimal.ZERO
    }

    /**
     * Folds price.total times quantity over the references; references (50, 2) and (10, 1) give
     * 110, and an empty list gives zero.
     */
    private fun sumReferences(refList: List<SSRReference>) =
        refList.fold(BigDecimal.ZERO) { acum, ssrReference ->
            acum.add(
                ssrReference.price.total.multiply(ssrReference.quantity.toBigDecimal())
            )
        }

    /**
     * Only the first fee carrying one of the three codes is read, and only its references for the
     * given journey are summed; with no such fee the result is zero.
     */
    private fun calculateVclubFeeForJourney(journeyReference: String): BigDecimal {
        val vClubFees = cart.fees.find { feeObject ->
            feeObject.code == "VCSN" || feeObject.code == "VCGR" || feeObject.code == "VCUP"
        }
        val feeRefs = vClubFees?.references ?: return BigDecimal.ZERO
        var total = BigDecimal.ZERO
        feeRefs
            .filter { it.journeyReference == journeyReference }
            .forEach { total = total.add(it.price.total.multiply(it.quantity.toBigDecimal())) }
        return total
    }

    /**
     * Sums the references of every cart fee whose code is in the list, with no journey filter, so
     * the result is the same whichever journey is priced.
     */
    fun calculateDeferredForJourney(): BigDecimal {
        val feesCodes = listOf(
            "DI03",
            "DI05",
            "DI06",
            "DI09",
            "DI10",
            "DI11",
            "DI12",
            "DI13",
            "DI18"
        )
        return sumReferences(cart.fees.filter { it.code in feesCodes }.flatMap { it.references })
    }

    /**
     * Sums the MCES fee references of the whole cart, with no journey filter.
     */
    fun calculateMCPFeeForJourney(): BigDecimal =
        sumReferences(cart.fees.filter { it.code == "MCES" }.flatMap { it.references })

    /**
     * Sums every reference of every cart fee.
     */
    fun calculateFeePriceForJourney(): BigDecimal {
        return sumReferences(cart.fees.flatMap { it.references })
    }

    /**
     * Unlike calculateFeePriceForJourney, keeps only the references whose journeyReference equals
     * the given one.
     */
    private fun calculateFeesPriceForJourney(journeyReference: String): BigDecimal {
        return sumReferences(cart.fees
            .flatMap { it.references }
            .filter { it.journeyReference == journeyReference }
        )
    }

    /**
     * Prefers the DNI price from SSR availability for this journey, multiplied by its quantity.
     * Without such a reference or price, it falls back to the content fee's price in the cart
     * currency, and then to zero.
     */
    private fun getDniPrice(journeyReference: String): BigDecimal {
        val dniSsr = bookingRepository.ssrAvailability.ssrs.find { ssr ->
            ssr.code == "DNI"
        }
        val dniOnJourney = dniSsr?.references?.find { it.journeyReference == journeyReference }
        val price = dniOnJourney?.price?.total
        if (dniOnJourney != null && price != null) {
            return price.multiply(dniOnJourney.quantity.toBigDecimal())
        }
        return contentRepository.findFee("DNI")
            ?.bigDecimalPriceForCurrency(bookingRepository.cart.currency)
            ?: BigDecimal.ZERO
    }

    /**
     * Calculates the DNI fee still to be added for the non-Mexican passengers of a given journey.
     */
    fun calculateDNItoBeAddedForJourney(journey: Journey): BigDecimal {
        val departureStation = stationRepository.findStation(journey.origin)
        val arrivalStation = stationRepository.findStation(journey.destination)

        // passengers with a nationality set, and Mexican passengers
        val paxWithCountry = cart.passengers.count { it.nationality.isNullOrBlank().not() }
        val mexicanPax = cart.passengers.count { it.nationality == "MX" }

        val ticket = flightRepository.searchFlightForm.ticket

        // number of passengers counted as Mexican for the DNI fee
        val maxMexican =
            if (ticket.getTotal() - paxWithCountry >= ticket.param && mexicanPax <= ticket.param) ticket.param else mexicanPax
        // If the passengers lacking a nationality (getTotal() minus paxWithCountry) number at
        // least ticket.param, and the known Mexicans do not exceed it, ticket.param passengers
        // count as Mexican; otherwise only the known Mexicans do. Example: total 4, param 2, one
        // passenger with nationality MX gives 3 ≥ 2 and 1 ≤ 2, so maxMexican is 2 and nonMexican
        // is 2.
        val nonMexican = ticket.getTotal() - maxMexican

        // Only the first DNI SSR in the cart is checked for references on this journey.
        val dniOnCart = cart.ssrs.find { it.code == "DNI" }
        val dniRefsForJourney = dniOnCart?.references?.filter { dniRef ->
            dniRef.journeyReference == journey.reference
        }

        return when {
            // Charges only journeys that arrive in MX from a station outside MX, with a positive
            // non-Mexican count and no DNI reference for the journey already in the cart. Example:
            // 2 non-Mexican passengers at 500 each give 1000.
            arrivalStation.country == "MX" &&
                    departureStation.country != "MX" &&
                    nonMexican > 0 -> {

                if (dniRefsForJourney.isNullOrEmpty())
                    nonMexican.toBigDecimal()
                        .multiply(getDniPrice(journey.reference))
                else BigDecimal.ZERO
            }

            else -> BigDecimal.ZERO
        }
    }

    /**
     * Applies the same per-journey rules to the outbound and inbound journeys returned by the cart
     * and adds the two results.
     */
    fun calculateTotalDNI(): BigDecimal {
        return calculateDNItoBeAddedForJourney(cart.outBoundJourney()).plus(
            calculateDNItoBeAddedForJourney(cart.inBoundJourney())
        )
    }

    /**
     * Sums the TUA tax (XV or XD) of each passenger type, multiplied by its passenger count.
     */
    private fun calculateTuaPriceForJourney(priceBreakdownValue: Price?): BigDecimal {
        var total = BigDecimal.ZERO

        // A null breakdown yields zero. Each pax breakdown contributes its count times the first
        // XV or XD tax, so count 2 with amount 150 adds 300, and a breakdown with neither tax adds
        // nothing.
        priceBreakdownValue?.paxBreakDown?.forEach { paxFare ->
            var paxTua = paxFare.taxesAndServices.find { tax ->
                tax.code == "XV" || tax.code == "XD"
            }?.amount

            paxTua = paxTua ?: BigDecimal.ZERO
            total += paxFare.count.toBigDecimal().multiply(paxTua)
        }

        return total
    }

    /**
     * A null repository total is reported as zero.
     */
    fun getUpdatedTotalPrice(): BigDecimal = bookingRepository.totalPrice ?: BigDecimal.ZERO

    fun displayDepartureDate(dateString: String, context: Context, stationCode: String): String {
        // Parses with the server date format before handing the value to dateFormat.
        val zdt = TMADateUtils.parseTime(dateString, TMADateUtils.SERVER_DATE_FORMAT)
        val timeZone = getTimeZone(stationCode)
        return dateFormat(zdt, context)
    }

    fun timeDisplayForAllLanguages(time: String, format: String, stationCode: String): String {
        val timeZone = getTimeZone(stationCode)
        // Formats with the caller's pattern, then applies capsWithoutDots to the result.
        return TMADateUtils.formatTime(
            time,
            format
        ).capsWithoutDots()
    }

    /**
     * Finds the route from the origin station to the destination; a missing route, missing rules
     * or missing label all give false.
     */
    fun isGovernmentApproved(origin: String, destination: String): Boolean {
        val station = getStation(origin)
        val route = station.routes.find { route ->
            route.code == destination
        }

        return route?.rules?.governmentApprovedLabel ?: false
    }

    /**
     * Uses the same route lookup as isGovernmentApproved and returns null in the same missing
     * cases.
     */
    fun getGovernmentApprovalLocale(origin: String, destination: String): String? {
        val station = getStation(origin)
        val route = station.routes.find { route ->
            route.code == destination
        }

        return route?.rules?.name
    }


    /**
     * The total shown at the foot of the cart summary (moved from app.cart.journey.CartPriceViewModel,
     * its extras computed by this view model's members). A cart not in UPDATED_LOCALLY shows its own
     * total, a positive deferred total comes next, and otherwise the TUA amount is taken off the
     * local total unless includesTua is true.
     */
    fun formatTotalPrice(totalDeferredPrice: BigDecimal, includesTua: Boolean, totalTuaPrice: BigDecimal): String =
        when {
            cart.status != "UPDATED_LOCALLY" -> cart.totalBookingPriceNumericalWithExclusions().roundDecimal(cart.currency).displayPrice()
            totalDeferredPrice > BigDecimal.ZERO -> totalDeferredPrice.roundDecimal(cart.currency).displayPrice()
            // Both local branches add the DNI still missing for both journeys, the deferred fees
            // and the MCES fees to the cart total. Example: total 1000, DNI 0, deferred 50, MCES
            // 20 and TUA 100 with includesTua false give 1000-100+50+20 = 970.
            includesTua -> (cart.totalBookingPriceNumericalWithExclusions() + calculateTotalDNI())
                .plus(calculateDeferredForJourney()).plus(calculateMCPFeeForJourney())
                .roundDecimal(cart.currency).displayPrice()
            else -> (cart.totalBookingPriceNumericalWithExclusions() + calculateTotalDNI()).minus(totalTuaPrice)
                .plus(calculateDeferredForJourney()).plus(calculateMCPFeeForJourney())
                .roundDecimal(cart.currency).displayPrice()
        }

    /**
     * Counts the passengers of one group, infants or everyone else, who are treated as Mexican. It
     * returns taxExemptCount when enough of the group lacks a nationality and the known Mexicans
     * fit within it; otherwise it returns the known Mexican count.
     */
    private fun countEligiblePassengers(isInfant: Boolean): Int {
        val eligiblePassengers = cart.passengers.filter { passenger ->
            !passenger.nationality.isNullOrBlank() && (if (isInfant) passenger.paxType == "INF" else {
                passenger.paxType != "INF"
            })
        }.size

        val mexicanPassengers = cart.passengers.filter {
            it.nationality == "MX" && (if (isInfant) it.paxType == "INF" else it.paxType != "INF")
        }.size

        val totalInfants = flightRepository.searchFlightForm.ticket.nbInfants
        val totalAdults = flightRepository.searchFlightForm.ticket.param

        // For infants, this is the smaller of nbInfants and param when both are positive. For
        // others, it is param minus nbInfants when infants do not exceed param, param when there
        // are no infants, and zero otherwise. Example: param 3 and nbInfants 1 give 1 for infants
        // and 2 for others.
        val taxExemptCount = if (isInfant) {
            if (totalInfants > 0 && totalAdults > 0) {
                totalInfants.coerceAtMost(totalAdults)
            } else {
                0
            }
        } else {
            if (totalAdults > 0) {
                if (totalInfants > 0) {
                    if (totalInfants <= totalAdults) totalAdults - totalInfants else 0
                } else {
                    totalAdults
                }
            } else {
                0
            }
        }

        // The infant group is measured against nbInfants, and the other group against the ticket's
        // getTotal().
        val totalPaxToAdjust = if (isInfant) {
            flightRepository.searchFlightForm.ticket.nbInfants
        } else {
            flightRepository.searchFlightForm.ticket.getTotal()
        }

        // Example for infants: nbInfants 1 and no infant with a nationality give 1-0 ≥ 1 and 0 ≤
        // 1, so 1 is returned.
        return if (totalPaxToAdjust - eligiblePassengers >= taxExemptCount && mexicanPassengers <= taxExemptCount) {
            taxExemptCount
        } else {
            mexicanPassengers
        }
    }

    /**
     * Prefers the UKIN price from SSR availability for this journey, multiplied by its quantity;
     * without it, falls back to the content fee in the cart currency, and then to zero.
     */
    private fun calculateUkinAmount(journeyReference: String): BigDecimal {
        val ssr = bookingRepository.ssrAvailability.ssrs.find { it.code == "UKIN" }
        val journeyReferenceUkin = ssr?.references?.find { it.journeyReference == journeyReference }
        if (journeyReferenceUkin != null){

            val totalAmount = journeyReferenceUkin.price?.total
            if (totalAmount != null) {
                return totalAmount.multiply(
                    BigDecimal.valueOf(journeyReferenceUkin.quantity.toLong())
                )
            }
        }

        val amount =
            contentRepository.findFee("UKIN")?.bigDecimalPriceForCurrency(cart.currency)
                ?: BigDecimal.ZERO

        return amount
    }


    private fun hasSsrOnJourney(journey: Journey, isUkin: Boolean): Boolean {
        // UKIN and MXVI form one family, and DNI and MXVD the other. A reference matches when the
        // journey reference, as text, contains the reference's segmentReference.
        return cart.ssrs.any { matchedSsr ->
            val isUkinSsr = matchedSsr.code == "UKIN" || matchedSsr.code == "MXVI"
            val isDniSsr = matchedSsr.code == "DNI" || matchedSsr.code == "MXVD"

            if ((isUkin && isUkinSsr) || (!isUkin && isDniSsr)) {
                matchedSsr.references.any { reference ->
                    journey.reference.contains(reference.segmentReference.toString())
                }
            } else {
                false
            }
        }
    }

    /**
     * Charges only in the SELECT_FLIGHT state. Infants not counted as Mexican (nbInfants minus
     * countEligiblePassengers(true)) pay UKIN on journeys that arrive in MX from abroad, unless a
     * UKIN or MXVI SSR is already on the journey. Example: 2 infants, 1 counted as Mexican and a
     * fee of 300 give 300; any other state gives zero.
     */
    fun calculateJourneyUkinFee(journey: Journey): BigDecimal {
        val state = bookingRepository.searchState.value
        return if (state == BookingState.SELECT_FLIGHT) {
            val infantsNationality = countEligiblePassengers(true)
            val infants = flightRepository.searchFlightForm.ticket.nbInfants
            val infantUkinAmount = infants - infantsNationality

            val stationOrigin = stationRepository.findStation(journey.origin)
            val stationDestination = stationRepository.findStation(journey.destination)
            val hasUkinSsr = hasSsrOnJourney(journey, isUkin = true)

            if (stationDestination.country == "MX"
                && stationOrigin.country != "MX"
                && infantUkinAmount > 0 && !hasUkinSsr
            ) {
                infantUkinAmount.toBigDecimal().multiply(
                    calculateUkinAmount(journey.reference)
                )
            } else {
                BigDecimal.ZERO
            }
        } else {
            BigDecimal.ZERO
        }
    }
}
