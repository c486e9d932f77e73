/*
 * Computes and formats cart and per-journey prices for a booking screen, and exposes station,
 * carrier, SSR, localization and timezone lookups for showing journeys. All price work reads the
 * shared cart through the `cart` getter on every access, along with the flight search form's
 * ticket counts and the SSR availability held by BookingRepository. While flights are being
 * selected, calculateJourneyDniFee and calculateJourneyUkinFee estimate per-journey charges for
 * the passengers counted by countEligiblePassengers. Each charge uses an availability price, or a
 * content fee as fallback. calculateAllJourneyExtras adds both charges for outbound and inbound,
 * and formatTotalPrice adds that sum to the booking total with DI and MCES fees.
 */
package app.cart.journey

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util.CartItemBuilder
import app.util.formatLongDate
import app.util.normalizeAmount
import app.util.toUpperNoDots
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.Journey
import com.pritarel.Leg
import com.pritarel.Segment
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CarrierRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import java.math.BigDecimal
import java.util.TimeZone

/**
 * Holds no price state of its own, so every result reflects the cart and search form current at
 * call time.
 */
class CartPriceViewModel(
    val bookingRepository: BookingRepository,
    val stationRepository: StationRepository,
    val flightRepository: SearchFlightRepository,
    private val ssrRepository: SsrRepository,
    val contentRepository: FirestoreContentRepository,
    val localizationRepository: LocalizationRepository,
    private val carriersRepository: CarrierRepository,
    private val userRepository: UserProfileRepository
) : ViewModel() {
    /**
     * A getter, not a stored value: each access reads bookingRepository.cart anew.
     */
    val cart
        get() = bookingRepository.cart

    /**
     * Returns how many passengers in one group (infants when isInfant, everyone else otherwise)
     * are treated as exempt from the journey charge. Callers subtract this from the ticket count
     * to get how many passengers are charged.
     */
    private fun countEligiblePassengers(isInfant: Boolean): Int {
        // Passengers in the group whose nationality is filled in, whatever its value.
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

        // Exempt ceiling from the search form: infants get min(nbInfants, param) when both are
        // positive. Others get param minus nbInfants when infants do not outnumber param, or all
        // of param when there are no infants. Example: param 3, nbInfants 1 gives 1 for infants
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

        val totalPaxToAdjust = if (isInfant) {
            flightRepository.searchFlightForm.ticket.nbInfants
        } else {
            flightRepository.searchFlightForm.ticket.total
        }

        // Uses the ceiling when enough passengers lack a nationality to cover it and the "MX"
        // count does not exceed it; otherwise uses the "MX" count. Example: total 4, eligible 1,
        // MX 0, ceiling 2: 4-1=3 ≥ 2 and 0 ≤ 2, so 2 is returned.
        return if (totalPaxToAdjust - eligiblePassengers >= taxExemptCount && mexicanPassengers <= taxExemptCount) {
            taxExemptCount
        } else {
            mexicanPassengers
        }
    }

    /**
     * Per-passenger UKIN price for a journey: the availability reference's price total times its
     * quantity (250 × 2 = 500). When there is no reference or no total, it falls back to the
     * content fee "UKIN" in the cart currency, unmultiplied, or zero if that fee is missing.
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


    /**
     * True when the cart already has an SSR of the requested group (UKIN/MXVI when isUkin,
     * DNI/MXVD otherwise) referencing this journey. The match is a substring test of the segment
     * reference's string form inside journey.reference, not an equality check.
     */
    private fun hasSsrOnJourney(journey: Journey, isUkin: Boolean): Boolean {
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
     * Charged only in SELECT_FLIGHT; every other state yields zero, so the extra appears only
     * before the booking reaches later states.
     */
    fun calculateJourneyDniFee(journey: Journey): BigDecimal {
        val state = bookingRepository.searchState.value
        return if (state == BookingState.SELECT_FLIGHT) {


            // Retrieve adults and kids summary
            val adultsAndKids = countEligiblePassengers(false)
            val adultTotal = flightRepository.searchFlightForm.ticket.total
            // Charged passengers are the ticket total minus the exempt count; for example, 4 − 2 =
            // 2.
            val tuaPaxAmount = adultTotal - adultsAndKids

            val stationOrigin = stationRepository.findStation(journey.origin)
            val stationDestination = stationRepository.findStation(journey.destination)
            val hasDniSsr = hasSsrOnJourney(journey, isUkin = false)

            // Applies only to journeys arriving in country "MX" from elsewhere, with at least one
            // charged passenger and no DNI-group SSR already on the journey. Example: 2 passengers
            // × a 300 amount gives 600.
            if (stationDestination.country == "MX"
                && stationOrigin.country != "MX"
                && tuaPaxAmount > 0 && !hasDniSsr
            ) {
                tuaPaxAmount.toBigDecimal().multiply(
                    calculateDniAmount(journey.reference)
                )
            } else {
                BigDecimal.ZERO
            }
        } else {
            BigDecimal.ZERO
        }
    }

    /**
     * Infant counterpart of calculateJourneyDniFee: the same state, route and existing-SSR
     * conditions, counting nbInfants minus the infant exempt count and pricing with
     * calculateUkinAmount.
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

    /**
     * Sum of both charge types on both journeys; each call rechecks state and route, so
     * non-qualifying journeys contribute zero.
     */
    fun calculateAllJourneyExtras(): BigDecimal {
        val outboundDni = calculateJourneyDniFee(cart.outBoundJourney())
        val outboundUketzal = calculateJourneyUkinFee(cart.outBoundJourney())
        val inboundDni = calculateJourneyDniFee(cart.inBoundJourney())
        val inboundUketzal = calculateJourneyUkinFee(cart.inBoundJourney())


        return outboundDni.add(outboundUketzal).add(inboundDni.add(inboundUketzal))
    }

    /**
     * Same lookup as calculateUkinAmount, using code "DNI" for both the availability entry and the
     * content fee fallback.
     */
    private fun calculateDniAmount(journeyReference: String): BigDecimal {
        val ssr = bookingRepository.ssrAvailability.ssrs.find { it.code == "DNI" }
        val journeyReferenceMxvd = ssr?.references?.find { it.journeyReference == journeyReference }
        if (journeyReferenceMxvd != null){

            val totalAmount = journeyReferenceMxvd.price?.total
            if (totalAmount != null) {
                return totalAmount.multiply(
                    BigDecimal.valueOf(journeyReferenceMxvd.quantity.toLong())
                )
            }
        }

        val amount =
            contentRepository.findFee("DNI")?.bigDecimalPriceForCurrency(cart.currency)
                ?: BigDecimal.ZERO

        return amount
    }

    /**
     * Branches are tried in order and the first match wins. A cart whose status is not
     * "UPDATED_LOCALLY" shows its stored total unchanged. A positive deferred price replaces any
     * computation. Otherwise the total gets the journey extras, DI and MCES fees added, and
     * totalTuaPeice is subtracted only when isInbound is false.
     */
    fun formatTotalPrice(totalDeferredPrice: BigDecimal, isInbound: Boolean, totalTuaPeice: BigDecimal): String {
        val displayedPrice = when {
            cart.status != "UPDATED_LOCALLY" -> {
                cart.totalBookingPriceNumerical
                    .normalizeAmount(cart.currency)
                    .displayPrice()
            }
            totalDeferredPrice > BigDecimal.ZERO -> {
                totalDeferredPrice
                    .normalizeAmount(cart.currency)
                    .displayPrice()
            }
            isInbound == true -> {
                cart.totalBookingPriceNumerical
                    .add(calculateAllJourneyExtras()).add(sumDiFees()).add(sumMcesFees())
                    .normalizeAmount(cart.currency)
                    .displayPrice()

            }
            else -> {
                cart.totalBookingPriceNumerical
                    .add(calculateAllJourneyExtras()).subtract(totalTuaPeice).add(sumDiFees()).add(sumMcesFees())
                    .normalizeAmount(cart.currency)
                    .displayPrice()
            }
        }

        return displayedPrice
    }

    /**
     * Adds price total × quantity over every reference of every MCES fee, across all journeys;
     * returns zero when there are none.
     */
    private fun sumMcesFees(): BigDecimal {
        var totalFees = BigDecimal.ZERO

        val fees = cart.fees.filter { it.code == "MCES" }

        val mcesFees = fees.flatMap { fee ->
            fee.references
        }

        mcesFees.forEach { reference ->
            val amount = reference.price.total
            val quantity = BigDecimal.valueOf(reference.quantity.toLong())
            val totalEarningsFee = amount.multiply(quantity)
            totalFees = totalFees.add(totalEarningsFee)
        }

        return totalFees
    }

    /**
     * Same accumulation as sumMcesFees over the listed DI codes; a fee counts only if its code is
     * exactly one of these strings.
     */
    fun sumDiFees():BigDecimal {
        val diFees = arrayListOf("DI03", "DI05", "DI06", "DI09", "DI10", "DI11", "DI12", "DI13", "DI18")
        var totalFees = BigDecimal.ZERO

        val fees = cart.fees.filter { it.code in diFees }

        val diFeeList = fees.flatMap { fee ->
            fee.references
        }

        diFeeList.forEach { reference ->
            val amount = reference.price.total
            val quantity = BigDecimal.valueOf(reference.quantity.toLong())
            val totalEarningsFee = amount.multiply(quantity)
            totalFees = totalFees.add(totalEarningsFee)
        }
        return totalFees
    }


    /**
     * Returns a zero display price at once when the cart has no journey breakdown. Otherwise it
     * sums pax prices from the first product of the journey whose reference matches, plus SSRs,
     * seats, deferred extras and branch-specific fees. The result is normalized to the cart
     * currency.
     */
    fun formatJourneyPrice(journeyReference: String, isInbound: Boolean, hasExtras: Boolean, extrasDeferred: BigDecimal?): String {
        val journeyTotal = if (cart.priceBreakdown.journeyBreakDown.isNotEmpty()) {
            val journey = cart.journeys.find { journey -> journey.reference == journeyReference}
            val price = journey?.products?.firstOrNull()?.paxPrices
            // Each pax type contributes totalPrice × count, with a missing count taken as 1 and a
            // missing type as zero; for example, ADT 100 × 2 = 200.
            val uketzalTotal = price?.firstOrNull { it.paxType == "ADT" }?.totalPrice?.multiply(
                BigDecimal.valueOf(price.firstOrNull { it.paxType == "ADT" }?.count?.toLong() ?: 1))?: BigDecimal.ZERO
            val mxva = price?.firstOrNull { it.paxType == "CHD" }?.totalPrice?.multiply(
                BigDecimal.valueOf(price.firstOrNull { it.paxType == "CHD" }?.count?.toLong() ?: 1))?: BigDecimal.ZERO
            val mxvpTotal = price?.firstOrNull { it.paxType == "INF" }?.totalPrice?.multiply(
                BigDecimal.valueOf(price.firstOrNull { it.paxType == "INF" }?.count?.toLong() ?: 1))?: BigDecimal.ZERO

            // isInbound selects the first breakdown map and outbound the last; with a single entry
            // both pick the same map.
            val journeyCart = if(isInbound){
                cart.priceBreakdown.journeyBreakDown.first()[journeyReference]
            } else {
                cart.priceBreakdown.journeyBreakDown.last()[journeyReference]
            }

            val totalSsrsOutbound = CartItemBuilder.sumSsrsAndSeats(bookingRepository.cart, isInbound)

            // DI fees are cart-wide, not per journey, and are included only when isInbound is
            // true.
            val DIfeeOutbound = if(isInbound) sumDiFees() else BigDecimal.ZERO

            val earningsFee = sumVoucherFees(journeyReference)

            val feeTotal = sumFeesForJourney(journeyReference)

            // With extras, feeTotal counts every fee code on this journey. Without extras, only
            // voucher fees are added, and the XV/XD taxes from the breakdown are subtracted.
            val totalOutbound = if(hasExtras){
                uketzalTotal.add(mxva).add(mxvpTotal).add(totalSsrsOutbound).add(extrasDeferred ?: BigDecimal.ZERO).add(feeTotal)
            } else{
                val totalTaxes = sumTaxesForPrice(journeyCart)

                uketzalTotal.add(mxva).add(mxvpTotal).add(totalSsrsOutbound).add(extrasDeferred ?: BigDecimal.ZERO).add(DIfeeOutbound).add(earningsFee).subtract(totalTaxes)
            }

            totalOutbound
        } else {
            return BigDecimal.ZERO.displayPrice()
        }

        return journeyTotal.normalizeAmount(currency8).displayPrice()
    }

    /**
     * For each pax breakdown, takes the first tax coded XV or XD (only one of the two if both
     * exist) times the pax count; for example, 15 × 3 = 45. A null price or breakdown gives zero.
     */
    private fun sumTaxesForPrice(price: Price?): BigDecimal {

        val journeyTaxes = price?.paxBreakDown?.fold(BigDecimal.ZERO) { acc, paxBreakdown ->
            val taxes = paxBreakdown.taxesAndServices.find { it.code == "XV" || it.code == "XD"}?.amount ?: BigDecimal.ZERO
            val quantity = BigDecimal.valueOf(paxBreakdown.count.toLong())

            acc.add(quantity.multiply(taxes))
        } ?: BigDecimal.ZERO

        return journeyTaxes
    }

    /**
     * Only the first fee carrying any of the three voucher codes is read; further voucher fees in
     * the cart are ignored. Its references are then limited to the given journey.
     */
    private fun sumVoucherFees(reference: String): BigDecimal {
        var totalFees = BigDecimal.ZERO

        val fee = cart.fees.firstOrNull { it.code == "VCSN" || it.code == "VCGR" || it.code == "VCUP" }

        val voucherFees = fee?.references?.filter { it.journeyReference == reference }

        voucherFees?.forEach { reference ->
            val amount = reference.price.total
            val quantity = BigDecimal.valueOf(reference.quantity.toLong())
            val ssrTotal = amount.multiply(quantity)
            totalFees = totalFees.add(ssrTotal)
        }

        return totalFees
    }

    /**
     * Flattens the references of all fees, whatever their code, keeps those for this journey and
     * sums price total × quantity.
     */
    private fun sumFeesForJourney(reference: String): BigDecimal {
        var totalFees = BigDecimal.ZERO

        val feeList: MutableList<SSRReference> = mutableListOf()
        for (fee in cart.fees) {
            feeList.addAll(fee.references)
        }

        val finalfeeList = feeList.filter { it.journeyReference == reference }

        finalfeeList.forEach { reference ->
            val amount = reference.price.total
            val quantity = BigDecimal.valueOf(reference.quantity.toLong())
            val ssrTotal = amount.multiply(quantity)
            totalFees = totalFees.add(ssrTotal)
        }

        return totalFees
    }

    fun getLegCarrierName(leg: Leg): String? =
        carriersRepository.carrierNameForLeg(leg)

    fun getSegmentCarrierName(segment: Segment): String? =
        carriersRepository.carrierNameForSegment(segment)

    /**
     * An empty string stands in when the leg has no aircraft identifier.
     */
    fun getLegAircraftIdentifier(leg: Leg): String = leg.flightInfo.aircraftIdentifier ?: ""

    fun getSegmentAircraftIdentifier(segment: Segment): String =
        segment.flightInfo.aircraftIdentifier ?: ""

    fun getTerminal2(departure: String): String = stationRepository.findStation(departure).terminal


    fun getStationCity(departure: String): String? = stationRepository.getStationName(departure)

    fun getStation(code: String): Station = stationRepository.findStation(code)

    /**
     * Formats the time with TMADateUtils.formatTime using the given pattern, then passes the
     * result through toUpperNoDots.
     */
    fun formatStationTime(time: String, format: String, stationCode: String): String {
        val originTimezone: TimeZone? = getStationTimeZone(stationCode)

        val formattedDeparture = TMADateUtils.formatTime(time, format)

        return formattedDeparture.toUpperNoDots()
    }

    fun getBookingClassName(bookingClass: String): String {
        return contentRepository.findBookingClass(bookingClass)?.name ?: ""
    }

    /**
     * Parses the server-format string, then formats it as a long date with the Android context.
     */
    fun formatBookingDate(dateString: String, context: Context, stationCode: String): String {
        val originTimezone: TimeZone? = getStationTimeZone(stationCode)
        val outboundTime = TMADateUtils.parseTime(dateString, TMADateUtils.SERVER_DATE_FORMAT)
        return outboundTime.formatLongDate(context)
    }


    fun getStationRegion(departure: String): String? = stationRepository.getStationLabel(departure)

    /**
     * Falls back to the raw code when the repository has no name; getSsrDescription does the same
     * for descriptions.
     */
    fun getSsrName(ssrCode: String) = ssrRepository.findSsrName(ssrCode) ?: ssrCode

    fun getSsrDescription(ssrCode: String) = ssrRepository.findSsrDescription(ssrCode) ?: ssrCode

    /**
     * An empty localization result is replaced by the key itself, so the caller never receives an
     * empty string.
     */
    fun getLocalizedString(key: String): String =
        localizationRepository.getLocalized(key)
            .let {
                if (it.isNotEmpty()) it else key
            }

    fun getStationTimeZone(departure: String): TimeZone? =
        stationRepository.getStationTimeZone(departure)

    /**
     * first() and last() throw NoSuchElementException for a journey without segments.
     */
    fun getOriginTimeZone(journey: Journey): TimeZone? =
        getStationTimeZone(journey.segments.first().origin)

    fun getDestinationTimeZone(journey: Journey): TimeZone? =
        getStationTimeZone(journey.segments.last().destination)

    /**
     * Null when the LiveData holds no value or its value holds no data.
     */
    val currentUser: User?
        get() = userRepository.userLiveData.value?.data

    /**
     * False when the origin has no route to the destination, or the route has no rules or label.
     */
    fun isGovernmentApprovedRoute(origin: String, destination: String): Boolean =
        stationRepository.findStation(origin).routes.find { it.code == destination }?.rules?.governmentApprovedLabel ?: false

    fun getRouteRulesName(origin: String, destination: String): String? = stationRepository.findStation(origin).routes.find { it.code == destination }?.rules?.name

    /**
     * Writes onto the shared cart object held by BookingRepository, so every later reader of the
     * cart sees this id.
     */
    fun setDeepLinkCardId(deepLinkCardId: String){
        cart.id = deepLinkCardId
    }

    /**
     * True only when both endpoint stations report country "MX".
     */
    fun isDomesticMexicoJourney(journey: Journey): Boolean {
        val originStation = getStation(journey.origin)
        val destinationStation = getStation(journey.destination)
        return originStation.country == "MX" && destinationStation.country == "MX"
    }

    val bookingLiveData: LiveData<CartRequest?>
        get() = bookingRepository.cartLiveData
    val searchFlightForm: SearchFlightForm
        get() = flightRepository.searchFlightForm

    /**
     * Cart currency, used by formatJourneyPrice for normalization.
     */
    val currency8: String
        get() = bookingRepository.cart.currency
}
