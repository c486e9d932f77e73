/*
 * Backs the booking add-ons screens (extra services, baggage, seats and combos), working on the
 * cart held in bookingRepository and on the pending copy in its cartBackup. The counting and
 * pricing methods read availability, the committed cart and the pending cart synchronously, and
 * compare booked against available references per passenger, journey and segment. The load and
 * submit methods launch coroutines on the main dispatcher that sell services or assign and
 * unassign seats through the repository. On success they convert prices into the search currency
 * via the shared view model's currencyRate, write the result back into bookingRepository.cart and
 * post it to cartLiveData. They report progress through loadingLiveData and outcomes through
 * one-shot result events.
 */
package addons

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import app.booking.dates.SingleLiveEvent
import app.util.BaggageRules
import app.util.applyCurrencyToCart
import com.welrarex.android.utils.isCodeShare
import app.util.convertPaxPrice
import app.util.convertPrice
import app.util.convertSeatAvailability
import com.welrarex.android.utils.shortSymbol
import app.util.divideCartSsrPrices
import com.pritarel.tma.base.utils.selectedBookingClass
import com.welrarex.android.utils.isPlus
import com.welrarex.android.utils.isSame
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.model.FareProducts as BookingClass
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository as UserProfileRepository
import com.welrarex.android.data.local.preferences.UserPreferences2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response
import java.math.BigDecimal
import java.util.Currency

/**
 * bookingRepository.cart is the state every method reads and every successful network call
 * replaces or edits in place. pendingCart (cartBackup) is a second, nullable cart that the
 * "pending" counts and the seat checks read but never write.
 */
class AddOnsViewModel(
    val bookingRepository: BookingRepository,
    private val userRepository: UserProfileRepository,
    private val ssrGroupRepository: SsrGroupRepository,
    val ssrRepository: SsrRepository,
    private val seatRepository: SeatRepository,
    private val localizationRepository: LocalizationRepository,
    private val stationRepository: StationRepository,
    private val flightRepository: SearchFlightRepository,
    private val currenciesRepository: CurrencyRepository,
    private val welrarexPreferences: UserPreferences2
) : ViewModel() {
    /**
     * Set true when a sell, assign or unassign call starts and false in both its success and
     * failure branches; loadSeatAvailability never touches it.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val updateCart = MutableLiveData<Boolean>()
    private val updatesLiveData = SingleLiveEvent<Any>()
    /**
     * Written only as a side effect of countSsrsForGroup for "carry_on_baggage": true when the
     * committed cart's carry-on count is above zero.
     */
    val updatesPendingLiveData = MutableLiveData<Boolean>()
    /**
     * Posted by loadBaggage, with an empty-message error when the call throws.
     */
    val seatsResult = SingleLiveEvent<Resource<CartRequest>>()
    /**
     * Posted by loadSsrsForCart, after any combo seat re-sell calls have been launched but before
     * they finish.
     */
    val seatsChangesResult = SingleLiveEvent<Resource<CartRequest>>()
    /**
     * Posted by both submitSeatRequestChanges and submitSeatRequest, so an observer cannot tell
     * which call produced a value.
     */
    val seatsSellResult = SingleLiveEvent<Resource<CartRequest>>()
    /**
     * Posted by loadSeatAvailability; a non-successful response is wrapped with
     * Resource.error(response), a thrown exception with an empty message.
     */
    val updatedSeatAvailability = SingleLiveEvent<Resource<SeatAvailability>>()
    /**
     * May be null. When it is, hasPaidSeat is always false, hasUnassignedSeats reports every
     * passenger and segment as missing, and pending counts fall back to zero.
     */
    val pendingCart
        get() = bookingRepository.cartBackup;

    val mergedSsrs
        get() = bookingRepository.cart.ssrs;

    val journeys
        get() = bookingRepository.selectedJourneys;

    /**
     * Holds the selected passengers, minus those whose paxType is "INF". Its size multiplies combo
     * counts, and hasUnassignedSeats iterates it.
     */
    val prices
        get() = bookingRepository.getSelectedPassengers().filter { passenger ->
            passenger.paxType != "INF"
        }
    val ssrs
        get() = bookingRepository.ssrAvailability

    /**
     * An empty list when there is no pending cart, so pending counts then add up to zero apart
     * from the combo term.
     */
    val pendingSsrs
        get() = pendingCart?.ssrs ?: arrayListOf()

    /**
     * True when, for any cart passenger, journey and segment, the available references of the
     * group (and subgroup) with quantity above zero outnumber the booked ones plus the cart-wide
     * combo count. For example, 2 available, 1 booked and 0 combo gives 2 > 1, so the result is
     * true. A null passenger number becomes -1 and matches only references carrying -1.
     */
    fun hasExtraSsr(
        ssrGroup: String, subGroup: String? = null
    ) : Boolean {
        val anyMissing = bookingRepository.cart.passengers.any {
            pax -> journeys.any { journey -> journey.segments.any { segment ->
                val bookedSsrCount = (pendingCart ?: bookingRepository.cart).ssrs
                    .filter { s -> s.isSame(subGroup, ssrGroup) }
                    .flatMap { it.references }.filter { r ->
                        r.isSame(
                            pax.passengerNumber ?: -1, journey.reference, segment.reference
                        )
                    }.count();
                val availableSsrCount = ssrs.ssrs
                    .filter { s -> s.isSame(subGroup, ssrGroup) }
                    .flatMap { it.references }.filter { r ->
                        r.isSame(
                            pax.passengerNumber ?: -1, journey.reference, segment.reference
                        )
                    }.filter { r -> r.quantity > 0 }.count()
               // The combo term is the whole cart's combo count for the group, not a per-passenger
               // figure, and it is added at each passenger-journey-segment step.
               return@any availableSsrCount > (bookedSsrCount + countSsrs(ssrGroup))
            } }
        }
        return anyMissing;
    }

    // Counts the SSRs of the given group that come bundled in the cart's combo SSRs for the current fare
    private fun countComboSsrs(group: String): Int {
        var ssrsSelected = 0
        // Any cart service whose group contains "combo" qualifies. Its definition is looked up by
        // code in ssrRepository.ssrList, and fareSsrs is keyed by the cart's selected booking
        // class. A combo missing from the list, or with no entry for that class, adds nothing.
        bookingRepository.cart.ssrs.filter { s -> s.group.contains("combo") }.forEach { ssr ->
            val ssrObject = ssrRepository.ssrList.find { s -> s.code == ssr.code };
            ssrObject?.comboSettings?.fareSsrs?.get(bookingRepository.cart.selectedBookingClass())?.forEach { code ->
                val fareSsr = ssrRepository.ssrList.find { s -> s.code == code };
                // Each bundled code whose catalog group equals the requested one adds 1. A combo
                // listing two check-in codes counts 2, and the same combo appearing twice in the
                // cart counts twice.
                if (fareSsr?.group == group) {
                    ssrsSelected++
                }
            }
        }
        return ssrsSelected
    }

    /**
     * Returns exactly the combo count for the group; no directly booked services are added here.
     */
    fun countSsrs(
        ssrGroup: String
    ): Int {
        var ssrsSelected = 0

        ssrsSelected += countComboSsrs(ssrGroup)

        return ssrsSelected;
    }

    /**
     * Counts distinct matching references in the group, plus the combo count for each passenger
     * other than "INF". A reference matches on either the journey or the segment reference; when
     * both arguments are null, only references with both fields null match. For example, 3
     * matching references, 1 combo and 2 such passengers give 3 + 1 * 2 = 5.
     */
    fun countSsrReferences(
        ssrGroup: String, journeyReference: String?, segmentReference: String?
    ): Int {
        val ssrsSelected =
            bookingRepository.cart.ssrs.filter { s -> s.group == ssrGroup }.flatMap { it.references }.filter { r ->
                ((journeyReference != null && journeyReference == r.journeyReference) ||
                        (segmentReference != null && segmentReference == r.segmentReference)) ||
                        ((journeyReference == null && segmentReference == null) && (r.journeyReference == null && r.segmentReference == null))
            }.toSet().size;
        return ssrsSelected + (countSsrs(ssrGroup) * prices.size);
    }

    /**
     * For code-share or plus carts the count is fixed at two for each passenger other than "INF",
     * whatever the journey. For example, 3 adults and 1 infant give 6. Otherwise the merged cart
     * services are counted for the given journey.
     */
    fun getCarryOnBaggageCount(flow: TMAFlowType, journeyReference: String?): Int {
        return if (bookingRepository.cart.isCodeShare() || bookingRepository.cart.isPlus()) {
            bookingRepository.cart.passengers.filter { it.paxType != "INF" }.size * 2
        } else {
            countSsrsInGroup(
                this.mergedSsrs, "carry_on_baggage", journeyReference, flow
            )
        }
    }

    fun getCheckInBaggageCount(flow: TMAFlowType, journeyReference: String?): Int {
        return countSsrsInGroup(
            this.mergedSsrs, "check_in_baggage", journeyReference, flow
        )
    }

    /**
     * When pending is true and there is no pending cart, the elvis return gives 0 before any group
     * is examined.
     */
    fun countSsrsForGroup(
        flow: TMAFlowType, ssrGroup: String, pending: Boolean = false
    ): Int {
        val cart = if (pending) pendingCart ?: return 0 else bookingRepository.cart
        when (ssrGroup) {
            "check_in_baggage" -> {
                val result = countSsrsInGroup(
                    if (pending) pendingSsrs else mergedSsrs,
                    "check_in_baggage",
                    null,
                    flow
                )
                return result
            }

            "carry_on_baggage" -> {
                if (cart.isCodeShare() || cart.isPlus()) {
                    // Unlike getCarryOnBaggageCount, infants are included and journeys multiply,
                    // so 2 passengers on 2 journeys give 8.
                    return cart.passengers.size * cart.journeys.size * 2
                }

                val carryOnCount = countSsrsInGroup(
                    this.mergedSsrs,
                    "carry_on_baggage",
                    null,
                    flow
                )
                val pendingCarryOnCount = countSsrsInGroup(
                    this.pendingSsrs,
                    "carry_on_baggage",
                    null,
                    flow
                )
                // Both the committed and the pending carry-on counts are always computed, because
                // this side effect needs the committed one even when the pending one is returned.
                updatesPendingLiveData.value = carryOnCount > 0
                return if (pending) pendingCarryOnCount else carryOnCount
            }

            "seats" -> {
                // Seats are counted from the committed cart even when pending is true, as the
                // total number of seat details over all segments.
                return bookingRepository.cart.seats.sumOf { it.seatDetails.size }
            }

            else -> {
                return countSsrsInGroup(
                    if (pending) pendingSsrs else mergedSsrs,
                    ssrGroup,
                    null,
                    flow
                )
            }
        }
    }

    private fun countSsrsInGroup(
        ssrs: List<SSR>, group: String, journeyReference: String?, tmaFlowType: TMAFlowType
    ): Int {
        // Check-in baggage services are kept only when their code is in BaggageRules.bagCodes.
        // associate keys by code, so when two services share a code the later one's references
        // replace the earlier one's. A null or empty journeyReference keeps every reference. The
        // combo count for each passenger other than "INF" is added at the end.
        return ssrs.filter { ssr ->
            ssr.group == group && !(ssr.group == "check_in_baggage" &&
                    ssr.code !in BaggageRules.bagCodes)
        }.associate { ssr ->
            ssr.code to ssr.references.filter { ref ->
                journeyReference.isNullOrEmpty() || ref.journeyReference == journeyReference
            }
        }.map { (code, ssr) ->
            return@map if (tmaFlowType != TMAFlowType.LAST_MINUTE) {
                // Outside the last-minute flow, a bundled reference counts as one whatever its
                // quantity; any other reference counts its quantity.
                ssr.sumOf { if (it.isIncludedInBundle) 1 else it.quantity }
            } else {
                // In the last-minute flow, references already in the cart count zero. The rest
                // count their quantity minus the quantity of the matching pending reference, or 0
                // if there is none: quantity 2 with pending quantity 1 gives 1.
                ssr.sumOf { reference ->
                    if (reference.isPresentInCart == true) 0 else pendingSsrs.filter { s -> s.code == code }
                        .flatMap { it.references }.find { r ->
                            r.isSame(
                                reference.passengerNumber ?: -1, reference.journeyReference,
                                reference.segmentReference
                            )
                        }?.quantity.let { reference.quantity - (it ?: 0) }
                }
            }
        }.sumOf { it } + countComboSsrs(group) * prices.size
    }

    /**
     * Like hasExtraSsr but without subtracting booked services and without a subgroup. It is true
     * when any passenger, journey and segment has more available references with positive quantity
     * than the cart-wide combo count for the group.
     */
    fun hasUnmetSsr(
        ssrGroup: String
    ): Boolean {
        return bookingRepository.cart.passengers.any { passenger ->
            journeys.any { journey ->
                journey.segments.any { segment ->
                    ssrs.ssrs.filter { s -> s.isSame(null, ssrGroup) }
                        .flatMap { it.references }.filter { r ->
                            r.isSame(
                                passenger.passengerNumber ?: -1,
                                journey.reference,
                                segment.reference
                            )
                        }.filter { r -> r.quantity > 0 }.count() - countSsrs(ssrGroup) > 0
                }
            }
        }
    }

    fun getStation(code: String) = stationRepository.findStation(code)

    fun isBasicClass(bookingClass: String): Boolean {
        return bookingClass == BookingClass.BASIC.key || bookingClass == BookingClass.VCLUB_BASIC.key
    }

    fun containsF9SegmentIn(card: List<Journey>): Boolean {
        return card.flatMap { it.segments }.any { it.operatingCarrier == "F9" }
    }

    /**
     * Compares the countries of the stations found for the origin and destination codes.
     */
    fun isInternational(journey: Journey) =
        getStation(journey.origin).country != getStation(journey.destination).country

    val cart
        get() = bookingRepository.cart

    fun isPlusClass(bookingClass: String): Boolean =
        bookingClass == BookingClass.PLUS.key || bookingClass == BookingClass.VCLUB_PLUS.key

    fun hasPaidSeat(segmentRef: String, passengerNumber: Int): Boolean {
        val pendingSeatDetail = pendingCart?.seats?.find { s -> s.reference == segmentRef }
        // Only the pending cart is checked, so without one this is always false. compareTo
        // ignores scale, so a total of 0.00 counts as free.
        val seatDetail = pendingSeatDetail?.seatDetails?.find { d ->
            d.passengerNumber == passengerNumber && d.price.totalPrice.compareTo(BigDecimal.ZERO) != 0
        }
        return seatDetail != null
    }

    fun hasObjectSsr(): Boolean {
        return bookingRepository.cart.ssrs.any { it.code == "OBJT" }
    }

    /**
     * A pair counts as missing when the pending cart has no seat entry for the segment, or when
     * any of its entries lacks a detail for the passenger that is not auto-assigned. Auto-assigned
     * seats therefore count as unassigned. Only segments with isFlight are checked, against
     * passengers other than "INF".
     */
    fun hasUnassignedSeats(): Boolean {
        val missing = arrayListOf<Pair<Passenger, Segment>>()

        journeys.flatMap { it.segments }.filter { s -> s.isFlight }.forEach { s ->
            prices.forEach { p ->
                val pendingCartSegment =
                    pendingCart?.seats?.filter { ss -> ss.reference == s.reference }
                if (pendingCartSegment.isNullOrEmpty()) {
                    missing.add(Pair(p, s))
                } else {
                    pendingCartSegment.forEach { d ->
                        val assignedSeat =
                            d.seatDetails.find { detail -> detail.passengerNumber == p.passengerNumber && detail.autoAssigned != true }
                        if (assignedSeat == null) {
                            missing.add(Pair(p, s))
                        }
                    }
                }
            }
        }

        return missing.isNotEmpty()
    }

    /**
     * Gives the lowest reference total in the group, rounded for the cart currency, or "0" when
     * nothing matches. For booking classes "P" and "PVC", the codes BGB1, BGP1 and FBG1 are left
     * out before taking the minimum.
     */
    fun getSsrPriceDisplay(
        subGroup: String
    ): String {
        return ssrs.ssrs.filter { it.group == subGroup }
            .filter { if (bookingRepository.cart.selectedBookingClass() == "P" || bookingRepository.cart.selectedBookingClass() == "PVC") it.code != "BGB1" && it.code != "BGP1" && it.code != "FBG1" else true }
            .flatMap { it.references }
            .minOfOrNull { it.price.total }
            ?.roundDecimal(cartCurrency)
            ?.displayPrice() ?: "0"
    }

    /**
     * Same selection as getSsrPriceDisplay, returned as a number, with zero when nothing matches.
     */
    fun getSsrMinPrice(
        subGroup: String
    ): BigDecimal {
        return ssrs.ssrs.filter { it.group == subGroup }
            .filter { if (bookingRepository.cart.selectedBookingClass() == "P" || bookingRepository.cart.selectedBookingClass() == "PVC") it.code != "BGB1" && it.code != "BGP1" && it.code != "FBG1" else true }
            .flatMap { it.references }
            .minOfOrNull { it.price.total }
            ?.roundDecimal(cartCurrency) ?: BigDecimal.ZERO
    }

    /**
     * Uses the same "P"/"PVC" code exclusion as the check-in prices; getSsrDisplayPrice calls it
     * for the "seats" group.
     */
    fun getSeatPriceDisplay(
        subGroup: String
    ): String {
        return ssrs.ssrs.filter { it.group == subGroup }
            .filter { if (bookingRepository.cart.selectedBookingClass() == "P" || bookingRepository.cart.selectedBookingClass() == "PVC") it.code != "BGB1" && it.code != "BGP1" && it.code != "FBG1" else true }
            .flatMap { it.references }
            .minOfOrNull { it.price.total }
            ?.roundDecimal(cartCurrency)
            ?.displayPrice() ?: "0"
    }

    /**
     * Numeric form of getSeatPriceDisplay, with zero when nothing matches.
     */
    fun getSeatMinPrice(
        subGroup: String
    ): BigDecimal {
        return ssrs.ssrs.filter { it.group == subGroup }
            .filter { if (bookingRepository.cart.selectedBookingClass() == "P" || bookingRepository.cart.selectedBookingClass() == "PVC") it.code != "BGB1" && it.code != "BGP1" && it.code != "FBG1" else true }
            .flatMap { it.references }
            .minOfOrNull { it.price.total }
            ?.roundDecimal(cartCurrency) ?: BigDecimal.ZERO
    }

    /**
     * For booking classes "C" and "CVC", the codes CRB1 and CRP1 are left out before taking the
     * minimum.
     */
    fun getCarryOnPriceDisplay(
        subGroup: String
    ): String {
        return ssrs.ssrs.filter { it.group == subGroup }
            .filter { if (bookingRepository.cart.selectedBookingClass() == "C" || bookingRepository.cart.selectedBookingClass() == "CVC") it.code != "CRB1" && it.code != "CRP1" else true }
            .flatMap { it.references }
            .minOfOrNull { it.price.total }
            ?.roundDecimal(cartCurrency)
            ?.displayPrice() ?: "0"
    }

    /**
     * Numeric form of getCarryOnPriceDisplay, with zero when nothing matches.
     */
    fun getCarryOnMinPrice(
        subGroup: String
    ): BigDecimal {
        return ssrs.ssrs.filter { it.group == subGroup }
            .filter { if (bookingRepository.cart.selectedBookingClass() == "C" || bookingRepository.cart.selectedBookingClass() == "CVC") it.code != "CRB1" && it.code != "CRP1" else true }
            .flatMap { it.references }
            .minOfOrNull { it.price.total }
            ?.roundDecimal(cartCurrency) ?: BigDecimal.ZERO
    }

    /**
     * The three named groups get their class-specific exclusions; any other group takes the plain
     * minimum reference total, rounded, with "0" when nothing matches.
     */
    fun getSsrDisplayPrice(
        subGroup: String
    ): String {
        return when (subGroup) {
            "seats" -> getSeatPriceDisplay(subGroup)
            "check_in_baggage" -> getSsrPriceDisplay(subGroup)
            "carry_on_baggage" -> getCarryOnPriceDisplay(subGroup)
            else -> ssrs.ssrs.filter { it.group == subGroup }.flatMap { it.references }
                .minOfOrNull { it.price.total }
                ?.roundDecimal(cartCurrency)
                ?.displayPrice() ?: "0"
        }
    }

    /**
     * Unlike getSsrDisplayPrice, the fallback branch here is not rounded to cartCurrency.
     */
    fun getSsrMinAmount(
        subGroup: String
    ): BigDecimal {
        return when (subGroup) {
            "seats" -> getSeatMinPrice(subGroup)
            "check_in_baggage" -> getSsrMinPrice(subGroup)
            "carry_on_baggage" -> getCarryOnMinPrice(subGroup)
            else -> ssrs.ssrs.filter { it.group == subGroup }.flatMap { it.references }
                .minOfOrNull { it.price.total } ?: BigDecimal.ZERO
        }
    }

    /**
     * Sells whatever filterAvailable picks from the merged cart services. For plus carts, MOFL is
     * dropped from that list. A successful response replaces the cart after currency conversion
     * and price division, and the previous cart's promo code is copied onto the new one.
     */
    fun loadSsrsForCart(
        subGroup: String, flow: TMAFlowType, sharedViewModel: FlightSearchViewModel
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                loadingLiveData.value = true
                val filteredSsrs =
                    bookingRepository.ssrAvailability.filterAvailable(mergedSsrs).toMutableList()
                if (bookingRepository.cart.isPlus()) {
                    filteredSsrs.removeAll(filteredSsrs.filter { ssr -> ssr.code == "MOFL" })
                }
                bookingRepository.sellSsrs(SSRAvailability(filteredSsrs))
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    val cart = response.body()!!
                    // No conversion happens when currencyRate returns null; the cart is then kept
                    // in its own currency.
                    val localCurrency = sharedViewModel.currencyRate(cart.currency, flow)
                    localCurrency?.let { localCurrency ->
                        cart.applyCurrencyToCart(localCurrency, currency)
                    }
                    cart.divideCartSsrPrices()
                    val promoCode = bookingRepository.cart.promoCode
                    bookingRepository.cart = cart
                    bookingRepository.cart.promoCode = promoCode
                    bookingRepository.cartLiveData.value = bookingRepository.cart
                }
                // A combo that includes a seat re-sells the seats kept aside for later
                val fareSsrs = ssrRepository.ssrList.find { s -> s.group == subGroup }
                    ?.comboSettings?.fareSsrs?.get(bookingRepository.cart.selectedBookingClass())
                if (fareSsrs != null && fareSsrs.contains("seat") && pendingSeatsMap.values.isNotEmpty()) {
                    // For each held request, build first removes free seats of passengers outside
                    // the request from the cart and may launch an unassign. Then only the
                    // requested seats with a zero base price are assigned, and the removed details
                    // are passed along so they are stripped from the assign response too.
                    pendingSeatsMap.values.forEach { request ->
                        val removedAutoAssigned = build(
                            SellSeatRequest(request.segmentDTO, request.seatRequests.toMutableList()),
                            flow,
                            sharedViewModel
                        )
                        submitSeatRequest(
                            SellSeatRequest(
                                request.segmentDTO,
                                request.seatRequests.filter { it.price.basePrice.compareTo(BigDecimal.ZERO) == 0 }.toMutableList()
                            ),
                            removedAutoAssigned,
                            flow,
                            sharedViewModel
                        )
                    }
                }
                // Successful and unsuccessful responses are both wrapped as-is; only a thrown
                // exception yields an error with an empty message.
                seatsChangesResult.value = Resource(response)
                loadingLiveData.value = false
            }.onFailure {
                seatsChangesResult.value = Resource.error("")
                loadingLiveData.value = false
            }
        }
    }

    /**
     * Only its values are read, in loadSsrsForCart. As a var declared with the read-only Map type,
     * it is replaced as a whole rather than edited.
     */
    var pendingSeatsMap: Map<String, SellSeatRequest> = mutableMapOf()

    fun loadSeatAvailability(
        segment: Segment, flow: TMAFlowType, sharedViewModel: FlightSearchViewModel
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                bookingRepository.loadSeatAvailability(segment)
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // Prices are converted only in the booking flow. The source currency is that
                    // of the first seat group's first detail, falling back to the search currency.
                    if (flow == TMAFlowType.BOOKING) {
                        val localCurrency = sharedViewModel.currencyRate(
                            response.body()?.seatGroups?.firstOrNull()?.seatGroupDetails?.firstOrNull()?.seatPrice?.currency
                                ?: currency, flow
                        )
                        if (localCurrency != null && response.body() != null) {
                            response.body()!!.convertSeatAvailability(localCurrency, currency)
                        }
                    }
                    updatedSeatAvailability.value = Resource(response)
                } else {
                    updatedSeatAvailability.value =
                        Resource.error(response)
                }
            }.onFailure {
                updatedSeatAvailability.value =
                    Resource.error("")
            }
        }
    }

    /**
     * Works like loadSsrsForCart, except that filterAvailable also gets the pending cart and there
     * is no combo seat re-sell. The result goes to seatsResult.
     */
    fun loadBaggage(
        flow: TMAFlowType, sharedViewModel: FlightSearchViewModel
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                loadingLiveData.value = true
                val filteredSsrs =
                    bookingRepository.ssrAvailability.filterAvailable(mergedSsrs, pendingCart).toMutableList()
                if (bookingRepository.cart.isPlus()) {
                    filteredSsrs.removeAll(filteredSsrs.filter { ssr -> ssr.code == "MOFL" })
                }
                // For CRP1 with at least two references, the first reference already in the cart
                // is removed in place from that service's reference list before selling. When none
                // is in the cart, remove is called with null.
                filteredSsrs.forEach { ssr ->
                    if (ssr.code == "CRP1") {
                        if (ssr.references.size >= 2) {
                            val presentInCart = ssr.references.find { it.isPresentInCart == true }
                            (ssr.references as MutableCollection<SSRReference?>).remove(presentInCart)
                        }
                    }
                }
                bookingRepository.sellSsrs(SSRAvailability(filteredSsrs))
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    val cart = response.body()!!
                    val localCurrency = sharedViewModel.currencyRate(cart.currency, flow)
                    localCurrency?.let { localCurrency ->
                        cart.applyCurrencyToCart(localCurrency, currency)
                    }
                    cart.divideCartSsrPrices()
                    val promoCode = bookingRepository.cart.promoCode
                    bookingRepository.cart = cart
                    bookingRepository.cart.promoCode = promoCode
                    bookingRepository.cartLiveData.value = bookingRepository.cart
                }
                seatsResult.value = Resource(response)
                loadingLiveData.value = false
            }.onFailure {
                seatsResult.value = Resource.error("")
                loadingLiveData.value = false
            }
        }
    }

    /**
     * Looks at the committed cart's seats for the requested segment and skips passengers covered
     * by the request. Each other passenger's free seat (total 0) is removed from the cart and
     * returned. A paid seat is queued for unassigning unless the pending cart holds a paid seat
     * for that passenger. For example, free seat for passenger 1, paid for passenger 2, request
     * for passenger 3, no pending cart: passenger 1's detail is returned and passenger 2's is
     * unassigned.
     */
    fun build(
        sellSeatRequest: SellSeatRequest, flow: TMAFlowType, sharedViewModel: FlightSearchViewModel
    ) : List<SeatDetail> {
        val seatRequest = SellSeatRequest(sellSeatRequest.segmentDTO, arrayListOf())
        val seats = cart.seats.find{it.reference == sellSeatRequest.segmentDTO.reference}
        val requestedSeats = arrayListOf<SeatDetail>()
        if (seats != null) {
            seats.seatDetails.forEach {
                val requestedSeat =
                    sellSeatRequest.seatRequests.find { r -> r.passengerNumber == it.passengerNumber }
                if (requestedSeat == null) {
                    if (it.price.totalPrice.compareTo(BigDecimal.ZERO) == 0) {
                        requestedSeats.add(it)
                    } else if (!hasPaidSeat(seats.reference, it.passengerNumber)) {
                        seatRequest.seatRequests.add(it)
                    }
                }
            }
        }

        // Removal happens after the loop, so the seatDetails list is not modified while it is
        // being iterated.
        requestedSeats.forEach{ detail ->
            bookingRepository.cart.seats.find{ it.reference == sellSeatRequest.segmentDTO.reference}?.seatDetails?.remove(detail)
        }

        // The unassign call is only launched when something was queued. It runs asynchronously, so
        // it may finish after the caller's following assign.
        if (seatRequest.seatRequests.size > 0) {
            submitSeatRequestChanges(seatRequest, flow, sharedViewModel)
        }

        return requestedSeats;
    }

    /**
     * Unassigns the given seats. On a successful response, seat detail prices and the price
     * breakdown are converted when a rate is available. The cart's seats are then replaced, with
     * an empty list if the body is null, while the old breakdown is kept if the body is null.
     */
    fun submitSeatRequestChanges(
        sellSeatRequest: SellSeatRequest, flow: TMAFlowType, sharedViewModel: FlightSearchViewModel
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                loadingLiveData.value = true
                bookingRepository.unassignSeats(sellSeatRequest)
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    val cart = response.body()
                    if (cart != null) {
                        val localCurrency = sharedViewModel.currencyRate(cart.currency, flow)
                        localCurrency?.let { localCurrency ->
                            cart.seats.forEach{s ->
                                s.seatDetails.forEach{ d ->
                                    d.price.convertPaxPrice(
                                        localCurrency,
                                        currency
                                    )
                                }
                            }
                            cart.priceBreakdown.convertPrice(
                                localCurrency, currency
                            )
                        }
                    }
                    bookingRepository.cart.seats = cart?.seats ?: arrayListOf()
                    bookingRepository.cart.priceBreakdown =
                        cart?.priceBreakdown ?: bookingRepository.cart.priceBreakdown
                    bookingRepository.cartLiveData.value = bookingRepository.cart
                }
                loadingLiveData.value = false
                seatsSellResult.value = Resource(response)
            }.onFailure {
                loadingLiveData.value = false
                seatsSellResult.value = Resource.error("")
            }
        }
    }

    /**
     * Assigns the requested seats, then strips the removedAutoAssigned details from the response's
     * entry for this segment before storing the seats and breakdown. For TJX segments it returns
     * before touching loadingLiveData or seatsSellResult, so observers receive nothing.
     */
    fun submitSeatRequest(
        sellSeatRequest: SellSeatRequest, removedAutoAssigned: List<SeatDetail>, flow: TMAFlowType, sharedViewModel: FlightSearchViewModel
    ) {
        // Seats are not sold on segments that start or end at TJX
        if (sellSeatRequest.segmentDTO.origin == "TJX" || sellSeatRequest.segmentDTO.destination == "TJX") {
            return
        }

        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                loadingLiveData.value = true
                bookingRepository.assignSeats(sellSeatRequest)
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    val cart = response.body()
                    if (cart != null) {
                        val localCurrency = sharedViewModel.currencyRate(cart.currency, flow)
                        localCurrency?.let { localCurrency ->
                            cart.seats.forEach{s ->
                                s.seatDetails.forEach{ d ->
                                    d.price.convertPaxPrice(
                                        localCurrency,
                                        currency
                                    )
                                }
                            }
                            cart.priceBreakdown.convertPrice(
                                localCurrency, currency
                            )
                        }
                    }
                    val seats = cart?.seats;
                    // Removal matches by SeatDetail equality against the details that build took
                    // out of the previous cart.
                    removedAutoAssigned.forEach{ d ->
                        if (seats != null) {
                            seats.find{ s -> s.reference == sellSeatRequest.segmentDTO.reference }?.seatDetails?.remove(d)
                        }
                    }
                    bookingRepository.cart.seats = seats ?: arrayListOf()
                    bookingRepository.cart.priceBreakdown =
                            cart?.priceBreakdown ?: bookingRepository.cart.priceBreakdown
                    bookingRepository.cartLiveData.value = bookingRepository.cart
                }
                loadingLiveData.value = false
                // Even an unsuccessful response is reported as a success wrapping the current
                // local cart; only a thrown exception yields an error.
                seatsSellResult.value = Resource(Response.success(bookingRepository.cart))
            }.onFailure {
                loadingLiveData.value = false
                seatsSellResult.value = Resource.error("")
            }
        }
    }

    /**
     * Conversions treat this as the source currency and the search form's currency below as the
     * target.
     */
    val cartCurrency
        get() = bookingRepository.cart.currency

    val currency get() = flightRepository.searchFlightForm.currency

    /**
     * Only three-letter codes are passed to Currency.getInstance, which throws
     * IllegalArgumentException for an unknown ISO code. Other values are shown unchanged.
     */
    val currencyDisplay
        get() = if (cartCurrency.isNotEmpty() && cartCurrency.length == 3) Currency.getInstance(
                cartCurrency
            ).shortSymbol() else cartCurrency

    val customerNumber: String?
        get() {
            // An empty customer number is reported as null.
            val customerNumber = welrarexPreferences.getAccessToken().customerNumber
            return if (customerNumber.isEmpty()) {
                null
            } else {
                customerNumber
            }
        }

    /**
     * Falls back to the key itself when no localized text exists.
     */
    val disclaimerText: String
        get() = localizationRepository.getLocalized("disclaimer_text_domestic_addons").ifEmpty { "disclaimer_text_domestic_addons" }

    fun getLocalizedText(key: String): String =
        localizationRepository.getLocalized(key).ifEmpty { key }

    /**
     * For each journey, the route uses its last segment when the journey starts at TJX and its
     * first segment otherwise. For example, an outbound journey TJX-AAA, AAA-BBB is shown as "AAA
     * - BBB". The inbound leg is added after a comma only when there is a return flight.
     */
    fun getRouteText(): String {
        val hasReturn = cart.hasReturnFlight()
        val departure = if (cart.outBoundJourney().origin == "TJX") cart.outBoundJourney().segments.last() else cart.outBoundJourney().segments.first()
        val returnFlight = if (cart.inBoundJourney().origin == "TJX") cart.inBoundJourney().segments.last() else cart.inBoundJourney().segments.first()
        return when {
            hasReturn -> {
                "${departure.origin} - ${departure.destination}, ${returnFlight.origin} - ${returnFlight.destination}"
            }
            else -> {
                "${departure.origin} - ${departure.destination}"
            }
        }
    }

    val ssrGroups
        get() = ssrGroupRepository.ssrGroups

    val seatMaps
        get() = seatRepository.seats
}
