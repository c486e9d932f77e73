/*
 * Runs the add-ons step of a booking. It reads the cart and its backup from BookingRepository,
 * prices and counts SSRs and seats for the screens, and sells changes to the server. Counts add
 * the SSR references in a cart to the extra units that selected combos give for the fare class,
 * worked out by comboAmountGeneric. Sales run on IO coroutines, convert the server's answer to the
 * app currency, put it into the repository cart, and report through LiveData fields while
 * showLoadingDialog is toggled. Page sales are chained through one job and seat assign and
 * unassign calls through another, so each call waits for the one before it.
 */
package com.welrarex.android.ui.booking.addons

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatFirestore
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.data.local.preferences.WelrarexPreferences
import com.welrarex.android.model.FareProducts
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import com.welrarex.android.utils.convertToCurrency
import com.welrarex.android.utils.isCodeShare
import com.welrarex.android.utils.isPlus
import com.welrarex.android.utils.isSame
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.selectedBookingClass
import com.welrarex.android.utils.shortSymbol
import java.math.BigDecimal
import java.util.Currency
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The class keeps no cart of its own. Every cart read goes through bookingRepository, so a cart
 * swapped in by a sale is seen at once by every getter here.
 */
class AddonsViewModel @Inject constructor(
    var bookingRepository: BookingRepository,
    var userRepository: UserRepository,
    var ssrGroupRepository: SsrGroupRepository,
    val ssrRepository: SsrRepository,
    val seatRepository: SeatRepository,
    val localizationRepository: LocalizationRepository,
    val stationRepository: StationRepository,
    val flightRepository: FlightRepository,
    val currenciesRepository: CurrenciesRepository,
    val welrarexPreferences: WelrarexPreferences
) : ViewModel() {

    /**
     * Each SSR sale and each seat call posts true when it starts, and false in both its success
     * branch and its failure branch. postValue lets the IO coroutines update it off the main
     * thread.
     */
    var showLoadingDialog = MutableLiveData<Boolean>()
    var addonsUpdated = MutableLiveData<Boolean>()
    var onNextButtonEnabled = SingleLiveEvent<Boolean>()
    /**
     * Only getTotalSelected posts this value, on its carry-on branch for carts that are neither
     * codeshare nor plus. The value is whether the count there is above zero.
     */
    val isDomesticBaggageAdded = MutableLiveData<Boolean>()

    /**
     * Read fresh on every access, so it always reflects the latest cart the repository holds,
     * including one just replaced by a sale.
     */
    val booking: CartRequest
        get() = bookingRepository.cart

    /**
     * Null when the repository holds no backup. Methods that compare against it then either return
     * early (getTotalSelected, isPaxLockedFromSeats, isStickySeatGeneric, hasUnpurchasedSeats) or
     * fall back to the current cart (isMoreSSRsSelectableGeneric).
     */
    val originalBooking: CartRequest?
        get() = bookingRepository.cartBackup
    val currency: String
        get() = booking.currency

    /**
     * The currency chosen on the flight search form. Sale and seat results are converted into it,
     * while currency below is the cart's own code.
     */
    fun appCurrency(): String {
        return flightRepository.searchFlightForm.currency
    }

    fun getCurrencySymbol(): String {
        // Only a three-character code is passed to Currency.getInstance, which throws
        // IllegalArgumentException for a string that is not an ISO 4217 code. Any other value,
        // including an empty one, is returned as it stands.
        if (currency.isNotEmpty() && currency.length == 3) {
            val symbol = Currency.getInstance(currency)
            return symbol.shortSymbol()
        } else {
            return currency
        }
    }

    fun getAvailableSSRs(): SSRAvailability {
        return bookingRepository.ssrAvailability
    }

    fun getStation(code: String): Station {
        return stationRepository.findStation(code)
    }

    fun getStationTimezone(code: String?): TimeZone {
        return stationRepository.getStationTimeZone(code)
    }

    /**
     * Each sale method posts to its own event. sellSSRs posts to sellSSRsResult, sellSSRsOnPage to
     * sellSSRsOnPageResult, and both seat calls to sellSeatsResult.
     */
    val sellSSRsResult = SingleLiveEvent<Resource<CartRequest>>()
    val sellSSRsOnPageResult = SingleLiveEvent<Resource<CartRequest>>()
    val sellSeatsResult = SingleLiveEvent<Resource<CartRequest>>()

    /**
     * True when the selected journey index is 0 or the cart has no return flight. A null index
     * leaves only the return check, so a one-way cart is always treated as outbound.
     */
    fun singleOrOutbound(): Boolean {
        return ((bookingRepository.selectedJourneyIndex
            ?.let { it == 0 }) ?: false) || !bookingRepository.cart.hasReturnFlight()
    }

    /**
     * Infants are dropped by comparing paxType with the enum name as a string.
     * getNonInfantPassengers applies the same filter.
     */
    fun getActivePassengers(): List<Passenger> {
        return bookingRepository.getSelectedPassengers()
            .filter { passenger -> passenger.paxType != TmaPaxType.INF.name }
    }

    /**
     * Checks the backup cart only. The result is true when the backup's seat entry for this
     * segment already has a detail for the passenger, whatever its price. No backup, or a backup
     * with no seat list, gives false.
     */
    fun isPaxLockedFromSeats(segment: Segment, passengerNumber: Int): Boolean {
        val originalCart = bookingRepository.cartBackup ?: return false
        val seats = originalCart.seats ?: return false
        return seats.any { seatsForSegment ->
            seatsForSegment.reference == segment.reference &&
                    seatsForSegment.seatDetails.any { it.passengerNumber == passengerNumber }
        }
    }

    fun getNonInfantPassengers(): List<Passenger> {
        return bookingRepository.getSelectedPassengers()
            .filter { passenger -> passenger.paxType != TmaPaxType.INF.name }
    }

    fun getActiveJourneys(): List<Journey> {
        return bookingRepository.selectedJourneys
    }

    fun getSeatInfoGeneric(): ArrayList<SeatFirestore> {
        return seatRepository.seats
    }

    fun getSelectedSSRsGeneric(): MutableList<SSR> {
        return bookingRepository.cart.ssrs
    }

    /**
     * Without a backup cart this returns a new empty list.
     */
    fun getOriginalSSRs(): MutableList<SSR> {
        return originalBooking?.ssrs ?: mutableListOf()
    }

    fun getSSRGroupsGeneric(): List<SSRGroup> {
        return ssrGroupRepository.ssrGroups
    }

    /**
     * Takes the cheapest reference total among the subgroup's SSRs, rounded for the cart currency
     * and formatted, or "0" when no reference has a total. Because && binds tighter than ||, every
     * SSR of the group passes unless the fare class is P or PVC; for those classes the three
     * listed codes are left out. Example: references at 25 and 40 on BGB1 and at 30 on another
     * code give 30 for class PVC and 25 for any other class.
     */
    fun priceFromBags(subGroup: String): String {
        return this.getAvailableSSRs().ssrs
            .filter { ssrItem ->
                subGroup == ssrItem.group &&
                        (booking.selectedBookingClass() != "P" && booking.selectedBookingClass() != "PVC" ||
                                ssrItem.code !in listOf("BGB1", "BGP1", "FBG1"))
            }
            .flatMap { it.references }
            .mapNotNull { it.price.total }
            .minOrNull()
            ?.let { it.roundDecimal(currency) }
            ?.displayPrice()
            ?: "0"
    }

    /**
     * Uses the same fare-class test and the same excluded codes as priceFromBags, applied to
     * whichever subgroup is passed.
     */
    fun priceFromSeats(subGroup: String): String {
        return this.getAvailableSSRs().ssrs
            .filter { ssrItem ->
                subGroup == ssrItem.group &&
                        (booking.selectedBookingClass() != "P" && booking.selectedBookingClass() != "PVC" ||
                                ssrItem.code !in listOf("BGB1", "BGP1", "FBG1"))
            }
            .flatMap { it.references }
            .mapNotNull { it.price.total }
            .minOrNull()
            ?.let { it.roundDecimal(currency) }
            ?.displayPrice()
            ?: "0"
    }

    /**
     * Same shape as priceFromBags, but the exclusion applies when the fare class is C or CVC, and
     * it drops the two listed codes instead.
     */
    fun priceFromCarryOn(subGroup: String): String {
        return this.getAvailableSSRs().ssrs
            .filter { ssrItem ->
                subGroup == ssrItem.group &&
                        (booking.selectedBookingClass() != "C" && booking.selectedBookingClass() != "CVC" ||
                                ssrItem.code !in listOf("CRB1", "CRP1"))
            }
            .flatMap { it.references }
            .mapNotNull { it.price.total }
            .minOrNull()
            ?.let { it.roundDecimal(currency) }
            ?.displayPrice()
            ?: "0"
    }

    /**
     * Sends the three named subgroups to their filtered variants. Any other group takes the plain
     * minimum over all its references, with no fare-class exclusion.
     */
    fun priceFromGeneric(subGroup: String): String {
        return when (subGroup) {
            "check_in_baggage" -> priceFromBags(subGroup)
            "seats" -> priceFromSeats(subGroup)
            "carry_on_baggage" -> priceFromCarryOn(subGroup)
            else -> this.getAvailableSSRs().ssrs
                .filter { it.group == subGroup }
                .flatMap { it.references }
                .mapNotNull { it.price.total }
                .minOrNull()
                ?.let { it.roundDecimal(currency) }
                ?.displayPrice() ?: "0"
        }
    }

    /**
     * Numeric version of priceFromBags: same filter and rounding, but it returns BigDecimal.ZERO
     * instead of the string "0" when no price is found.
     */
    fun priceFromBagsNumerical(subGroup: String): BigDecimal {
        return this.getAvailableSSRs().ssrs
            .filter { ssrItem ->
                subGroup == ssrItem.group &&
                        (booking.selectedBookingClass() != "P" && booking.selectedBookingClass() != "PVC" ||
                                ssrItem.code !in listOf("BGB1", "BGP1", "FBG1"))
            }
            .flatMap { it.references }
            .mapNotNull { it.price.total }
            .minOrNull()
            ?.let { it.roundDecimal(currency) } ?: BigDecimal.ZERO
    }

    /**
     * Numeric version of priceFromSeats, with the same filter and BigDecimal.ZERO when nothing is
     * priced.
     */
    fun priceFromSeatsNumerical(subGroup: String): BigDecimal {
        return this.getAvailableSSRs().ssrs
            .filter { ssrItem ->
                subGroup == ssrItem.group &&
                        (booking.selectedBookingClass() != "P" && booking.selectedBookingClass() != "PVC" ||
                                ssrItem.code !in listOf("BGB1", "BGP1", "FBG1"))
            }
            .flatMap { it.references }
            .mapNotNull { it.price.total }
            .minOrNull()
            ?.let { it.roundDecimal(currency) } ?: BigDecimal.ZERO
    }

    /**
     * Numeric version of priceFromCarryOn, with the C and CVC exclusion and BigDecimal.ZERO when
     * nothing is priced.
     */
    fun priceFromCarryOnNumerical(subGroup: String): BigDecimal {
        return this.getAvailableSSRs().ssrs
            .filter { ssrItem ->
                subGroup == ssrItem.group &&
                        (booking.selectedBookingClass() != "C" && booking.selectedBookingClass() != "CVC" ||
                                ssrItem.code !in listOf("CRB1", "CRP1"))
            }
            .flatMap { it.references }
            .mapNotNull { it.price.total }
            .minOrNull()
            ?.let { it.roundDecimal(currency) } ?: BigDecimal.ZERO
    }

    /**
     * Unlike the three named branches, the fallback branch returns the minimum without
     * roundDecimal, so its scale is whatever the SSR data carries.
     */
    fun priceFromGenericNumerical(subGroup: String): BigDecimal {
        return when (subGroup) {
            "check_in_baggage" -> priceFromBagsNumerical(subGroup)
            "seats" -> priceFromSeatsNumerical(subGroup)
            "carry_on_baggage" -> priceFromCarryOnNumerical(subGroup)
            else -> this.getAvailableSSRs().ssrs
                .filter { it.group == subGroup }
                .flatMap { it.references }
                .mapNotNull { it.price.total }
                .minOrNull() ?: BigDecimal.ZERO
        }
    }

    /**
     * Rounds the cart's full price for the group to the cart currency. How that total is summed is
     * decided by CartRequest.getFullPrice.
     */
    fun gerSSRPriceForGroup(group: String): BigDecimal {
        val price = booking.getFullPrice(group)
        return price.roundDecimal(currency)
    }

    /**
     * Falls back to the key itself when the lookup returns an empty string, so the screen shows
     * the key instead of blank text. getLocalizedString below applies the same rule to any key.
     */
    val domesticAlertLocalizedString: String
        get() = localizationRepository.getLocalized("disclaimer_text_domestic_addons").ifEmpty {
            "disclaimer_text_domestic_addons"
        }


    fun getLocalizedString(key: String): String {
        return localizationRepository.getLocalized(key).ifEmpty { key }
    }

    /**
     * Counts the selected units of a group in the current cart, or in the backup cart when
     * original is true; with original set and no backup it returns 0. Wherever combo extras are
     * added, they come from the current cart through extraAmountPerPax and are multiplied by the
     * current cart's passenger count, even when original is true.
     */
    fun getTotalSelected(flow: TMAFlowType, ssrGroup: String, original: Boolean = false): Int {
        val currentBooking = (if (original) {
            originalBooking ?: return 0
        } else booking)
        val currentJourneySsrs = currentBooking.ssrs

        when (ssrGroup) {
            "carry_on_baggage" -> {
                // If codeshare or plus do not count as extra baggage
                return if(currentBooking.isCodeShare() || currentBooking.isPlus()) {
                    // Codeshare or plus carts skip SSR counting. The result is 2 per passenger per
                    // journey of the chosen cart, so 3 passengers on 2 journeys give 12.
                    2 * currentBooking.passengers.size * currentBooking.journeys.size
                } else {
                    // Counts references, not their quantity, so a reference with quantity 2 adds
                    // only 1 on this branch.
                    val ssrsBags = currentJourneySsrs.filter { ssrItem ->
                        ssrItem.group == ssrGroup
                    }.flatMap { it.references }
                    var size = ssrsBags.size + extraAmountPerPax(ssrGroup) * booking.passengers.size

                    val ssrsBagsOriginal = getSelectedSSRsGeneric().filter { ssrItem ->
                        ssrItem.group == ssrGroup
                    }.flatMap { it.references }
                    // This is the value checked before posting to isDomesticBaggageAdded. With
                    // original set it is recounted from the current cart's selection; otherwise it
                    // equals size.
                    val oldSize = if (original) {
                        ssrsBagsOriginal.size + extraAmountPerPax(
                            ssrGroup
                        ) * booking.passengers.size
                    } else {
                        size
                    }
                    // Calling this count also updates isDomesticBaggageAdded, so every call
                    // through this branch has that side effect.
                    isDomesticBaggageAdded.postValue(oldSize > 0)

                    size
                }
            }
            "seats" -> {
                var acc = 0
                // Sums seat details across every segment entry, with no journey filter and no
                // combo extras.
                currentBooking.seats.forEach {
                    acc += it.seatDetails.count()
                }
                return acc
            }
            "check_in_baggage" -> {
                var acc = 0
                val ssrsBags = currentJourneySsrs.filter { ssrItem ->
                    ssrItem.group == ssrGroup
                }.flatMap { it.references }

                // Outside the last-minute flow, a bundle-included reference counts as 1 and any
                // other reference as its quantity. In the last-minute flow, references already
                // present in the cart add 0, and a null flag counts as not present. Example: an
                // unbundled reference of quantity 2 that is present, plus one of quantity 1, gives
                // 3 normally and 1 in last minute.
                ssrsBags.forEach { s ->
                    if (flow != TMAFlowType.LAST_MINUTE) acc += if (s.isIncludedInBundle) 1 else s.quantity
                    else acc += if (s.isPresentInCart == true) 0 else s.quantity
                }
                return acc + extraAmountPerPax(ssrGroup) * booking.passengers.size
            }
            else -> {
                val ssrsBags = currentJourneySsrs.filter { ssrItem ->
                    ssrItem.group == ssrGroup
                }.flatMap { it.references }
                var acc = 0
                // A bundle-included reference counts once whatever its quantity; any other
                // reference adds its quantity.
                ssrsBags.forEach { s ->
                    acc += if (s.isIncludedInBundle) 1 else s.quantity
                }
                return acc + extraAmountPerPax(ssrGroup) * booking.passengers.size
            }
        }
    }

    /**
     * Walks every passenger, selected journey and segment. It returns true at the first of these
     * where the available references with quantity above 0 outnumber the owned references plus the
     * combo extras. Owned references come from the backup cart, or from the current cart when
     * there is no backup. Both sides are filtered through isSame, first with the code and group,
     * then with the passenger number (-1 when null) and the journey and segment references.
     * Example: 2 available, 1 owned and 0 extras give 2 > 1, so true.
     */
    fun isMoreSSRsSelectableGeneric(ssrGroup: String, specificSSR: String? = null): Boolean {
        booking.passengers.forEach { pax ->
            getActiveJourneys().forEach { journey ->
                journey.segments.forEach { segment ->
                    var ownedByBook = false
                    (originalBooking ?: booking).let { originalCart ->
                        val refs = originalCart.ssrs.filter { ssrItem ->
                            ssrItem.isSame(specificSSR, ssrGroup)
                        }.flatMap { it.references }
                        val filtered = refs.filter { ssrItem ->
                            ssrItem.isSame(pax.passengerNumber ?: -1, journey.reference, segment.reference)
                        }

                        ownedByBook =
                            (getAvailableSSRs().ssrs.filter { ssrItem ->
                                ssrItem.isSame(specificSSR, ssrGroup)
                            }.flatMap { it.references }.filter { ssrItem ->
                                ssrItem.isSame(
                                    pax.passengerNumber ?: -1,
                                    journey.reference,
                                    segment.reference
                                ) && ssrItem.quantity > 0
                            }.size > filtered.size + extraAmountPerPax(ssrGroup))
                    }
                    if (ownedByBook) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Delegates to comboAmountGeneric. Most callers multiply the result by a passenger count;
     * isMoreSSRsSelectableGeneric instead adds it once for each passenger and segment it checks.
     */
    fun extraAmountPerPax(
        ssrGroup: String
    ): Int {
        return comboAmountGeneric(ssrGroup)
    }

    /**
     * Looks only at the first SSR in the cart that has one of the three listed codes, and returns
     * 0 when there is none. For check_in_baggage it returns 1 when that code is INV1 or INV2 and
     * the fare class is C, P, PVC or CVC. For carry_on_baggage it returns 1 for class B or BVC,
     * whichever of the three codes is held. Every other case, including a null class, returns 0.
     */
    fun getInvexSelectedPerPax(
        subGroup: String
    ): Int = with(booking) {
        return ssrs.firstOrNull { ssrItem ->
            ssrItem.code == "INV0" || ssrItem.code == "INV1" || ssrItem.code == "INV2"
        }?.let { invex ->
            when (subGroup) {
                "check_in_baggage" -> {
                    selectedBookingClass()?.let {
                        when (it) {
                            "C", "P", "PVC", "CVC" -> {
                                if (invex.code == "INV1" || invex.code == "INV2") 1 else 0
                            }
                            else -> 0
                        }
                    } ?: 0
                }

                "carry_on_baggage" -> selectedBookingClass()?.let {
                    when (it) {
                        "B", "BVC" -> 1
                        else -> 0
                    }
                } ?: 0

                else -> 0
            }
        } ?: 0
    }

    /**
     * For seats the reference is ignored, and every seat detail in the cart is counted.
     */
    fun getTotalSelectedWithReference(ssrGroup: String, reference: String?): Int {
        if (ssrGroup == "seats") {
            var acc = 0
            booking.seats.forEach { s ->
                acc += s.seatDetails.count()
            }
            return acc
        } else {

            // On a codeshare or plus cart the result is 2 per non-infant passenger, with no
            // journey factor. Otherwise references whose journey reference matches are counted one
            // each, plus combo extras times booking.passengers.size.
            if(ssrGroup == "carry_on_baggage") {
                // If codeshare or plus, do not count as extra baggage
                return if(booking.isCodeShare() || booking.isPlus()) {
                    2 * booking.passengers.filter { passenger -> passenger.paxType != TmaPaxType.INF.name }.size
                } else {
                    getSelectedSSRsGeneric().filter { ssrItem ->
                        ssrItem.group == ssrGroup
                    }.flatMap { it.references }.filter { ssrItem ->
                        ssrItem.journeyReference == reference
                    }.size + extraAmountPerPax(
                        ssrGroup
                    ) * booking.passengers.size
                }
            } else {
                // Other groups match on either the journey reference or the segment reference and
                // use the bundle-as-1 rule. Here combo extras are multiplied by non-infant
                // passengers only.
                var acc = 0
                val ssrs = getSelectedSSRsGeneric().filter { ssrItem ->
                    ssrItem.group == ssrGroup
                }.flatMap { it.references }.filter { ssrItem ->
                    ssrItem.journeyReference == reference || ssrItem.segmentReference == reference
                }
                ssrs.forEach { s ->
                    acc += if (s.isIncludedInBundle) 1 else s.quantity
                }
                return acc + getActivePassengers().size * extraAmountPerPax(ssrGroup)
            }
        }
    }

    /**
     * Uses the same counting rule as the check_in_baggage branch of getTotalSelected, but only for
     * references whose journey reference equals reference. A null reference matches only
     * references that have no journey reference. Combo extras are multiplied by non-infant
     * passengers.
     */
    fun getTotalBaggageSelectedGeneric(flow: TMAFlowType, reference: String?): Int {
        return getSelectedSSRsGeneric().filter { ssr ->
            ssr.group == "check_in_baggage"
        }.flatMap { it.references }.filter { ssrItem ->
            ssrItem.journeyReference == reference
        }.fold(0) { acc, s ->
            if (flow != TMAFlowType.LAST_MINUTE) acc + if (s.isIncludedInBundle) 1 else s.quantity
            else {
                if (s.isPresentInCart == true) acc + 0
                else acc + s.quantity
            }
        } + (getActivePassengers().size * extraAmountPerPax("check_in_baggage"))
    }

    fun getSelectedAddonsGeneric(
        ssrGroup: String,
        journeyReference: String? = null,
        segmentReference: String? = null
    ): Int {
        // A reference qualifies if it matches the given journey reference or the given segment
        // reference. Only when both arguments are null does the predicate fall back to references
        // that carry neither. Elvis binds tighter than ||, so a null argument contributes false.
        // Example: journeyReference J1 with no segment selects references on J1, but not
        // references tied only to a segment.
        val goodRef: ((ssrItem: SSRReference) -> Boolean) = { ssrItem ->
            journeyReference?.let { it == ssrItem.journeyReference } ?: false ||
                    segmentReference?.let { it == ssrItem.segmentReference } ?: false ||
                    journeyReference == null && segmentReference == null && ssrItem.journeyReference == null && ssrItem.segmentReference == null
        }

        val filtered = getSelectedSSRsGeneric().filter { ssrItem ->
            ssrItem.group == ssrGroup
        }.flatMap { it.references }.filter(goodRef)
        // Counts matching references, not quantities, then adds combo extras for each non-infant
        // passenger.
        return filtered.toList().size + extraAmountPerPax(ssrGroup) * getActivePassengers().size
    }

    /**
     * For each selected SSR whose group contains "combo", looks up its definition by code in
     * ssrRepository.ssrList. It then takes the code list that comboSettings gives for the cart's
     * fare class and counts each listed code whose definition belongs to ssrGroup. A combo counts
     * once per SSR entry, however many references it holds. Example: one combo whose list for the
     * class names three codes, two of them in check_in_baggage, gives 2 for that group. Codes with
     * no definition add nothing.
     */
    private fun comboAmountGeneric(ssrGroup: String = "nogroup"): Int {
        var acc = 0

        // Count the SSRs of this group that selected combos include for the booked fare
        val combosIncluded =
            getSelectedSSRsGeneric().filter { ssrItem -> ssrItem.group.contains("combo") }
        combosIncluded.forEach { ssr ->
            ssrRepository.ssrList.find { ssrItem ->
                ssrItem.code == ssr.code
            }?.let { ssrDetails ->
                ssrDetails.comboSettings?.fareSsrs?.get(bookingRepository.cart.selectedBookingClass())
                    ?.forEach { extraSsrCode ->
                        ssrRepository.ssrList.find { ssrItem ->
                            ssrItem.code == extraSsrCode
                        }?.let { ssrDetailsI ->
                            if (ssrDetailsI.group == ssrGroup) {
                                acc++
                            }
                        }
                    }
            }
        }
        return acc
    }

    /**
     * Looks up the stations for the journey's origin and destination codes and compares their
     * countries; different countries mean international.
     */
    fun isInternationalFlightGeneric(journey: Journey): Boolean {
        val originCountry = getStation(journey.origin).country
        val destinationCountry = getStation(journey.destination).country
        return originCountry != destinationCountry
    }

    /**
     * True for either of the two plus fare keys. isBasic follows the same pattern for the two
     * basic keys.
     */
    fun isPlus(bookingClass: String): Boolean =
        bookingClass == FareProducts.PLUS.key || bookingClass == FareProducts.VCLUB_PLUS.key

    fun isBasic(bookingClass: String): Boolean =
        bookingClass == FareProducts.BASIC.key || bookingClass == FareProducts.VCLUB_BASIC.key

    /**
     * True if any segment of the given journeys has the literal operating carrier code shown.
     */
    fun isCodeShare(card: List<Journey>): Boolean =
        card.flatMap { it.segments }.any { it.operatingCarrier == "F9" }

    /**
     * Not chained to pageSales, so its answer can arrive in any order relative to page sales.
     */
    fun sellSSRs(flow: TMAFlowType, sharedViewModel: SharedViewModel) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                // The add-extras and last-minute flows filter with filterAvailableMmb, and every
                // other flow with filterAvailable. Both get the current selection and the backup
                // cart, which may be null.
                val filtered =
                    if (flow == TMAFlowType.ADD_EXTRAS || flow == TMAFlowType.LAST_MINUTE) {
                        getAvailableSSRs().filterAvailableMmb(
                            getSelectedSSRsGeneric(),
                            originalBooking
                        )
                    } else getAvailableSSRs().filterAvailable(getSelectedSSRsGeneric(), originalBooking)
                val ssrAvailability = SSRAvailability(ssrs = filtered.toMutableList())
                bookingRepository.sellSsrs(availability = ssrAvailability)
            }.onSuccess { apiResult ->
                if (apiResult.isSuccessful) {
                    val newBooking = apiResult.body()!!

                    // Prices are converted to the app currency only when sharedViewModel returns a
                    // rate for the new cart's currency and flow. Per-quantity SSR prices are
                    // derived either way.
                    val rate = sharedViewModel.currencyRate(newBooking.currency, flow)
                    rate?.let {
                        newBooking.convertCurrency(it, appCurrency())
                    }
                    newBooking.convertSSRToPriceForQuantity()

                    // Keep the current promo code on the new cart
                    val promocode = bookingRepository.cart.promoCode

                    // The promo code was read from the old cart first, because this assignment
                    // replaces the object that holds it. The code is then copied onto the server's
                    // cart.
                    bookingRepository.cart = newBooking

                    bookingRepository.cart.promoCode = promocode
                    // Posted after the promo code is restored, so observers receive the cart with
                    // the code already set.
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }

                // Posted whether or not the server reported success, so observers must check the
                // Resource. A thrown call posts an error with an empty message instead.
                sellSSRsResult.postValue(Resource(apiResult))
                showLoadingDialog.postValue(false)
            }.onFailure {
                sellSSRsResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    // Page sales run one after another, in the order they are made, each with the selection it
    // was made with: a sale answered after a later removal would put the removed add-on back
    // into the cart.
    private var pageSales: Job? = null

    /**
     * The selection is filtered on the caller's thread before the coroutine starts. The request
     * therefore carries the add-ons selected at call time, even if it waits behind earlier sales.
     * Unlike sellSSRs, no backup cart is passed to the filter.
     */
    fun sellSSRsOnPage(subGroup: String, flow: TMAFlowType, sharedViewModel: SharedViewModel) {
        val filtered = getAvailableSSRs().filterAvailable(getSelectedSSRsGeneric())
        val previous = pageSales
        pageSales = viewModelScope.launch(Dispatchers.IO) {
            // join returns once the previous job has ended, whether it finished normally or
            // failed, so one failed sale does not block later ones.
            previous?.join()
            runCatching {
                showLoadingDialog.postValue(true)
                val ssrAvailability = SSRAvailability(ssrs = filtered.toMutableList())
                bookingRepository.sellSsrs(availability = ssrAvailability)
            }.onSuccess { apiResult ->
                if (apiResult.isSuccessful) {
                    val newBooking = apiResult.body()!!

                    val rate = sharedViewModel.currencyRate(newBooking.currency, flow)
                    rate?.let {
                        newBooking.convertCurrency(it, appCurrency())
                    }
                    newBooking.convertSSRToPriceForQuantity()
                    // Keep the current promo code on the new cart
                    val promocode = bookingRepository.cart.promoCode

                    bookingRepository.cart = newBooking

                    bookingRepository.cart.promoCode = promocode
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }

                // Only the first SSR definition in the repository list with this group is checked.
                // If its combo list for the fare class contains "seat", every stored seat request
                // is sent again.
                ssrRepository.ssrList.find {
                    it.group == subGroup
                }?.let { ssr ->
                    // Check whether the combo includes a seat for the booked fare
                    val isSeat = ssr.comboSettings?.fareSsrs?.get(booking.selectedBookingClass())
                        ?.contains("seat") ?: false
                    if (isSeat) {
                        if (seatRequests.values.isNotEmpty()) {
                            // unAssignRemovedSeats edits the cart at once, but it and sellSeats
                            // only queue their server calls on the seat-call chain, so this page
                            // sale finishes without waiting for them. The chain keeps each
                            // unassign ahead of the assign queued after it.
                            for (item in seatRequests.values) {
                                // We unassign first
                                val removedSeats = unAssignRemovedSeats(
                                    SellSeatRequest(
                                        item.segmentDTO,
                                        item.seatRequests.toMutableList()
                                    ), flow, sharedViewModel = sharedViewModel
                                )

                                // We assign after
                                val sessionSeats =
                                    item.seatRequests.filter { it.price.basePrice?.compareTo(BigDecimal.ZERO) == 0 }
                                // Re-assigns only requests whose base price compares equal to
                                // zero; a null base price fails the test and is skipped. The seats
                                // dropped locally are passed along so they are also stripped from
                                // the answer.
                                sellSeats(
                                    SellSeatRequest(
                                        item.segmentDTO,
                                        sessionSeats.toMutableList()
                                    ), removedSeats, flow, sharedViewModel = sharedViewModel
                                )
                            }
                        }
                    }
                }

                // Posted once the seat calls are queued, not when they finish, so seat results
                // arrive later through sellSeatsResult.
                sellSSRsOnPageResult.postValue(Resource(apiResult))
                showLoadingDialog.postValue(false)
            }.onFailure {
                sellSSRsOnPageResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    var seatAvailabilityResult = SingleLiveEvent<Resource<SeatAvailability>>()
    /**
     * Read here only by sellSSRsOnPage, which sends each stored value again when a combo that
     * includes a seat is sold.
     */
    var seatRequests: MutableMap<Int, SellSeatRequest> = mutableMapOf()

    // Seat calls run one after another, in the order they are made: an assign answered after an
    // unassign made before it would put the removed seat back into the cart.
    private var seatCalls: Job? = null

    /**
     * Compares the cart's seat details for the request's segment with the requested seats,
     * matching by passenger number. A cart seat with no matching request is dropped from the cart
     * locally if its total is zero, or sent for unassignment if it is not sticky. Example: pax 1
     * free, pax 2 paid now, pax 3 paid in the backup, none requested: pax 1 is removed locally,
     * pax 2 is unassigned and pax 3 is kept. Returns the locally removed details; the unassignment
     * is queued, not awaited.
     */
    fun unAssignRemovedSeats(
        sellSeatRequest: SellSeatRequest,
        flow: TMAFlowType,
        sharedViewModel: SharedViewModel
    ): List<SeatDetail> {
        val unAssignRequest = SellSeatRequest(sellSeatRequest.segmentDTO, mutableListOf())
        val bookingSegment =
            booking.seats.find { it.reference == sellSeatRequest.segmentDTO.reference }
        val removedSeats = mutableListOf<SeatDetail>()
        //Check which seats have been removed so we can tell the API to delete it
        bookingSegment?.seatDetails?.forEach { detail ->
            val seat =
                sellSeatRequest.seatRequests.find { it.passengerNumber == detail.passengerNumber }

            if (seat == null && detail.price.totalPrice.compareTo(BigDecimal.ZERO) == 0) {
                removedSeats.add(detail)
            } else if (seat == null && !isStickySeatGeneric(
                    bookingSegment.reference,
                    detail.passengerNumber
                )
            ) {
                unAssignRequest.seatRequests.add(detail)
            }
        }

        // Drop the removed seats from the current cart
        for (seat in removedSeats) {
            // Removal runs after the scan instead of inside forEach, so the list being walked is
            // not changed during the walk. remove matches by the list's equality check.
            bookingRepository.cart.seats.find{it.reference == sellSeatRequest.segmentDTO.reference}?.seatDetails?.remove(seat)
        }

        if (unAssignRequest.seatRequests.size > 0) {
            unAssignSeats(unAssignRequest, flow, sharedViewModel)
        }

        return removedSeats
    }

    /**
     * Looks in the backup cart's seat entry for the segment. No backup, no matching entry, or no
     * priced detail for the passenger all give false.
     */
    fun isStickySeatGeneric(segmentRef: String, paxNum: Int): Boolean {
        originalBooking?.let { cart ->
            cart.seats?.find { it.reference == segmentRef }?.let { orignalSeat ->
                orignalSeat.seatDetails?.find {
                    // A seat in the original cart counts as sticky unless it is free; compareTo
                    // ignores scale, so a total of 0.00 counts as free.
                    it.passengerNumber == paxNum && it.price.totalPrice.compareTo(BigDecimal.ZERO) != 0
                }?.let { return true }
            }
        }
        return false
    }


    /**
     * Queued on the seat-call chain behind any earlier assign or unassign. On success the cart's
     * seat list and price breakdown are replaced by the server's, after each seat price and the
     * breakdown are converted to the app currency when a rate exists. A missing body empties the
     * seat list but keeps the old breakdown.
     */
    fun unAssignSeats(
        sellSeatRequest: SellSeatRequest,
        flow: TMAFlowType,
        sharedViewModel: SharedViewModel
    ) {
        val previous = seatCalls
        seatCalls = viewModelScope.launch(Dispatchers.IO) {
            // The wait happens before the loading dialog is shown, so a queued call does not raise
            // the dialog until its turn.
            previous?.join()
            showLoadingDialog.postValue(true)
            runCatching {
                bookingRepository.unassignSeats(sellSeatRequest = sellSeatRequest)
            }.onSuccess { apiResult ->
                if (apiResult.isSuccessful) {
                    val newResponse = apiResult.body()
                    newResponse?.let { updateResponse ->
                        // Get Response currency
                        val rate = sharedViewModel.currencyRate(updateResponse.currency, flow)
                        rate?.let {
                            // Conver seats and breakdown per seat
                            for (seat in updateResponse.seats) {
                                for (seatDetail in seat.seatDetails) {
                                    seatDetail.price.convertToCurrency(it, appCurrency())
                                }
                            }
                            // Convert breakdown
                            updateResponse.priceBreakdown.convertToCurrency(it, appCurrency())
                        }
                    }
                    bookingRepository.cart.seats = newResponse?.seats ?: ArrayList()
                    bookingRepository.cart.priceBreakdown =
                        newResponse?.priceBreakdown ?: bookingRepository.cart.priceBreakdown
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }
                showLoadingDialog.postValue(false)
                sellSeatsResult.postValue(Resource(apiResult))
            }.onFailure {
                showLoadingDialog.postValue(false)
                sellSeatsResult.postValue(Resource.error(""))
            }
        }
    }

    fun isMissingSeat(): Boolean {
        val paxSize =
            bookingRepository.cart.passengers.filter { it.paxType != TmaPaxType.INF.name }.size
        val flightSize =
            bookingRepository.selectedJourneys.flatMap { it.segments }.filter { it.isFlight }.size
        val assignedSeats =
            bookingRepository.cart.seats.flatMap { it.seatDetails }.size
        return paxSize * flightSize == assignedSeats
    }

    /**
     * Queued on the same chain as unAssignSeats, so an assign made after an unassign reaches the
     * server after it. On success the answer's seats replace the cart's, after the same currency
     * conversion. The breakdown is replaced only when the answer carries one.
     */
    fun sellSeats(
        sellSeatRequest: SellSeatRequest,
        removedAutoAssigned: List<SeatDetail>,
        flow: TMAFlowType,
        sharedViewModel: SharedViewModel
    ) {
        val previous = seatCalls
        seatCalls = viewModelScope.launch(Dispatchers.IO) {
            previous?.join()
            showLoadingDialog.postValue(true)
            runCatching {
                bookingRepository.assignSeats(sellSeatRequest = sellSeatRequest)
            }.onSuccess { apiResult ->

                if (apiResult.isSuccessful) {
                    val newResponse = apiResult.body()
                    newResponse?.let { updateResponse ->
                        // Get Response currency
                        val rate = sharedViewModel.currencyRate(updateResponse.currency, flow)
                        rate?.let {
                            // Conver seats and breakdown per seat
                            for (seat in updateResponse.seats) {
                                for (seatDetail in seat.seatDetails) {
                                    seatDetail.price.convertToCurrency(it, appCurrency())
                                }
                            }
                            // Convert breakdown
                            updateResponse.priceBreakdown.convertToCurrency(it, appCurrency())
                        }
                    }

                    var seatsFromResponse = newResponse?.seats
                    // Removes from the server's answer the free seats that unAssignRemovedSeats
                    // dropped only locally, because the server was never asked to remove them.
                    removedAutoAssigned.forEach { seatDetail ->
                        val foundSegment = seatsFromResponse?.find{it.reference == sellSeatRequest.segmentDTO.reference}
                        foundSegment?.seatDetails?.remove(seatDetail)
                    }

                    bookingRepository.cart.seats = seatsFromResponse ?: ArrayList()
                    bookingRepository.cart.priceBreakdown =
                        newResponse?.priceBreakdown ?: bookingRepository.cart.priceBreakdown
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }
                showLoadingDialog.postValue(false)
                sellSeatsResult.postValue(Resource(Response.success(bookingRepository.cart)))
            }.onFailure {
                showLoadingDialog.postValue(false)
                sellSeatsResult.postValue(Resource.error(""))
            }
        }
    }

    /**
     * Not chained to the seat calls. Conversion runs only in the booking flow, using the currency
     * of the first seat price in the first seat group, or the app currency when that path is
     * empty. A non-success response is posted as an error built from the response, and a thrown
     * call as an error with an empty message.
     */
    fun loadSeatAvailability(segment: Segment, flow: TMAFlowType, sharedViewModel: SharedViewModel) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.loadSeatAvailability(segment)
            }.onSuccess { result ->
                if (result.isSuccessful) {
                    if (flow == TMAFlowType.BOOKING) {
                        val resultCurrency = result.body()?.seatGroups?.firstOrNull()?.seatGroupDetails?.firstOrNull()?.seatPrice?.currency
                        val rate = sharedViewModel.currencyRate(resultCurrency ?: appCurrency(), flow)
                        rate?.let { result.body()?.convertCurrency(it, appCurrency()) }
                    }
                    seatAvailabilityResult.postValue(Resource(result))
                } else seatAvailabilityResult.postValue(Resource.error(result))
            }.onFailure {
                seatAvailabilityResult.postValue(Resource.error(""))
            }
        }
    }

    /**
     * For each journey, takes the last segment when the journey starts at TJX and the first
     * segment otherwise, then prints that segment's origin and destination. Example: an outbound
     * TJX→A→B uses "A - B". A return cart appends the inbound pair after a comma.
     */
    fun getNonTJXSegmentText(): String {

        val isReturn = bookingRepository.cart.hasReturnFlight()

        val outBoundSegment =
            if (bookingRepository.cart.outBoundJourney().origin == "TJX") {
                bookingRepository.cart.outBoundJourney().segments.last()
            } else {
                bookingRepository.cart.outBoundJourney().segments.first()
            }
        val inBoundSegment =
            if (bookingRepository.cart.inBoundJourney().origin == "TJX") {
                bookingRepository.cart.inBoundJourney().segments.last()
            } else {
                bookingRepository.cart.inBoundJourney().segments.first()
            }

        if (isReturn) return "${outBoundSegment.origin} - ${outBoundSegment.destination}, ${inBoundSegment.origin} - ${inBoundSegment.destination}"
        else return "${outBoundSegment.origin} - ${outBoundSegment.destination}"
    }

    fun getUserResult(): MutableLiveData<Resource<User>> {
        return userRepository.userResult
    }

    /**
     * An empty customer number on the stored access token becomes null.
     */
    fun getCustomerNumber(): String? =
        welrarexPreferences.getAccessToken().customerNumber.ifEmpty { null }

    /**
     * Returns true at once when the backup cart is missing, has no seat list, or has no seat entry
     * for some flight segment of the selected journeys, provided there is at least one non-infant
     * passenger. Otherwise it returns true only if a passenger lacks a non-auto-assigned detail in
     * a segment entry; a null autoAssigned counts as chosen. With no active passengers or no
     * flight segments the result is false.
     */
    fun hasUnpurchasedSeats(): Boolean {
        val incompleteSegments = mutableListOf<Pair<Passenger, Segment>>()

        val activeSegments =
            getActiveJourneys().flatMap { it.segments }.filter { it.isFlight }

        getActivePassengers().forEach { passenger ->
            activeSegments.forEach { segment ->
                originalBooking?.seats?.filter { it.reference == segment.reference }
                    .let { originalSeats ->
                        if (originalSeats.isNullOrEmpty()) return true
                        originalSeats.forEach { seat ->
                            val found = seat.seatDetails.any { detail ->
                                detail.passengerNumber == passenger.passengerNumber && detail.autoAssigned != true
                            }
                            if (!found) incompleteSegments.add(Pair(passenger, segment))
                        }
                    }
            }
        }
        return incompleteSegments.isNotEmpty()
    }

    // addons3
    /** True when the cart holds the personal object SSR (OBJT). */
    fun hasObjectSsr(): Boolean {
        // Matches on the SSR code alone, whatever references that SSR carries.
        return bookingRepository.cart.ssrs.any { it.code == "OBJT" }
    }
}
