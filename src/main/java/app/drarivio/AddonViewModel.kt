/*
 * Keeps an editable selection of add-on SSRs (selectedSsrs) for the booking's passengers and
 * journeys, and reconciles it with the booking repository's cart request, the existing cart, SSR
 * availability and the fireStoreSsrs combo settings. resetGroup seeds the selection from the cart
 * request. Edits go through setSsrQuantity, updateGroup, removePassengerSsrs, and the baggage
 * entry points addSsr, removeSsr and setQuantityForJourneys, which all funnel into applyQuantity.
 * syncSsrs writes the selection back into the cart request's SSR list. Most mutating paths end in
 * saveCart, which marks the cart request as changed locally. Bags included by the fare's combo
 * SSRs come from countIncludedForGroup and are added to, or compared with, counts throughout.
 */
package app.drarivio

import androidx.lifecycle.ViewModel
import app.util.AppHelpers
import app.util.BaggageRules
import app.util.SsrGroupType
import app.util.currentUserEmail
import app.util.displaySymbol
import app.util.fareCode
import app.util.matchesCodeOrGroup
import app.util.scaleForCurrency
import app.util.usesFbgBaggage
import android.content.Context
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import java.math.BigDecimal
import java.util.Currency

/**
 * Apart from selectedSsrs, all state lives in the injected repositories. Cart request, existing
 * cart, availability, journeys and passengers are read from them again on every call.
 */
class AddonViewModel(
    private var bookingRepository: BookingRepository,
    private var ssrRepository: SsrRepository,
    private var stationRepository: StationRepository,
    private var arbitraryValueRepository: ArbitraryValueRepository,
    private var userRepository: UserProfileRepository,
    private var flightRepository: SearchFlightRepository,
) : ViewModel() {

    /**
     * Returned by getLimit only; none of the counting or quantity methods here consult it.
     */
    private val limit = 5

    /**
     * The working selection, grouped by SSR code with per-passenger references. resetGroup refills
     * it and syncSsrs writes it into the cart request's SSR list.
     */
    private var selectedSsrs: MutableList<SSR> = mutableListOf()


    /**
     * Sums reference quantities across every group for one passenger, on one journey or on all
     * journeys when journeyReference is null, then adds the combo-included check-in bag count. An
     * SSR with any dummy reference is skipped entirely, not just its dummy reference. Example: 1
     * included bag, plus BGB1 quantity 1 and BGBN quantity 2 for passenger 1 on journey J, gives
     * 4.
     */
    private fun countSelectedSsrs(pax: Int?, journeyReference: String?): Int {
        return countIncludedForGroup("check_in_baggage") + selectedSsrs
            .filter { !it.references.any { ref -> ref.dummy } }
            .flatMap {
                it.references.filter { r ->
                    r.passengerNumber == pax && (r.journeyReference == journeyReference || journeyReference == null)
                }
            }
            .map { it.quantity }
            .sum()
    }

    /**
     * Returns true when a selected SSR of the group (or with code eqCode) has a reference matching
     * by isSame. Otherwise it returns true whenever the fare's combo includes any SSR of the
     * group, whatever the passenger.
     */
    fun hasSsr(
        ssrGroup: String,
        passengerNumber: Int,
        journeyReference: String? = null,
        segment: String? = null,
        eqCode: String? = null
    ): Boolean {
        val ssrs = selectedSsrs.filter { ssr -> ssr.group == ssrGroup || ssr.code == eqCode }
        val references = ssrs.flatMap { it.references }
        val exact =
            references.firstOrNull { it.isSame(passengerNumber, journeyReference, segment) } != null
        if (exact) return true
        // This fallback lets a passenger with no reference still report the SSR when it comes
        // bundled with the fare.
        return countIncludedForGroup(ssrGroup) > 0
    }

    /**
     * Rebuilds one passenger's check-in baggage on one journey in the selection so it expresses
     * `quantity` bags, then saves the cart. It first computes the included, selected and in-cart
     * counts. It then strips this passenger's baggage references that the existing cart lacks, and
     * adds references either one per bag (FBG fares) or as a first-bag SSR plus an additional-bags
     * SSR. A quantity of 0 or less only strips.
     */
    private fun applyQuantity(
        passengerNumber: Int,
        journeyReference: String,
        quantity: Int,
    ) {
        // This is the same list object as selectedSsrs, so every add and removal below changes the
        // selection directly.
        val summary = selectedSsrs
        // includedMax counts combo-included check-in bags. selectedQty comes from
        // countSsrQuantity, which already adds includedMax to the bundled and existing-cart
        // references for this passenger and journey.
        val includedMax = countIncludedForGroup("check_in_baggage")
        val selectedQty = countSsrQuantity("check_in_baggage", passengerNumber, journeyReference)
        // Counts bags already in the existing cart for this passenger and journey, from check-in
        // baggage SSRs whose code is in BaggageRules.get(). A bundled reference counts as one bag
        // whatever its quantity. With no existing cart the count is 0.
        val inCart = bookingRepository.existingCart?.ssrs?.filter {
            it.group == SsrGroupType.CHECK_IN_BAG.value && BaggageRules.get().contains(
                it.code
            )
        }?.flatMap { it.references }
            ?.filter { it.isSame(passengerNumber, journeyReference) }
            ?.sumOf { if (it.isIncludedInBundle) 1 else it.quantity }
            ?: 0
        // Decides below whether a first-bag reference is needed and how many bags the
        // additional-bags reference carries. Example: 1 bag in the existing cart plus 1 included
        // gives 2.
        val freeInCart =
            inCart + countIncludedForGroup(SsrGroupType.CHECK_IN_BAG.value)
        // Only this passenger's references on this journey are removed, and only when the existing
        // cart has no matching reference under the same code. Booked bags therefore survive
        // repeated calls; with no existing cart, every matching reference is removed.
        for (item in summary) {
            if (item.group == "check_in_baggage") {
                val existing = bookingRepository.existingCart?.ssrs?.firstOrNull { it.code == item.code }
                    ?.references
                    ?.firstOrNull { it.isSame(passengerNumber, journeyReference) }
                if (existing == null) {
                    item.references.removeAll {
                        it.passengerNumber == passengerNumber && it.journeyReference == journeyReference
                    }
                }
            }
        }

        // FBG fares get one reference per bag; other fares use a first-bag and an additional-bags SSR
        if (getCartRequest().usesFbgBaggage()) {
            // For each bag i from 1 to quantity, code "FBG"+i is looked up in availability, copied
            // into the selection if missing, and given one reference of quantity 1. Example:
            // quantity 3 yields references under FBG1, FBG2 and FBG3.
            if (quantity > 0) {
                for (i in 1..quantity) {
                    var existingSummary: SSR? = summary.find { it.code == "FBG$i" }
                    var price = SSRPrice()
                    var fbg: SSR? =
                        bookingRepository.ssrAvailability.findSSR(
                            "FBG$i",
                            journeyReference,
                            passengerNumber,
                        )
                    // Uses the availability price for this passenger, or an empty SSRPrice when
                    // there is none.
                    price = fbg?.references?.find { it.passengerNumber == passengerNumber }?.price
                        ?: price
                    // When the code is neither selected nor available, existingSummary stays null
                    // and the reference built below is discarded by the safe call.
                    if (existingSummary == null && fbg != null) {
                        existingSummary = fbg.copy()
                        summary.add(existingSummary)
                    }
                    // The bag is treated as bundled when any clause holds. Example: includedMax 1,
                    // selectedQty 1, i 2 is true through selectedQty >= 1. With includedMax 0 and
                    // selectedQty 0, it is false for every i and the bag keeps its price.
                    val addByBundle =
                        (includedMax == selectedQty && includedMax == 1 && i == 1) || includedMax >= i || selectedQty >= 1
                    // An availability reference for this passenger and journey is reused as a
                    // quantity-1 copy with its own price and flags. The bundle handling below
                    // applies only to references built here.
                    var updatedNewReference: SSRReference? =
                        fbg?.references?.firstOrNull {
                            it.isSame(passengerNumber, journeyReference, null)
                        }?.copy(quantity = 1)
                    if (updatedNewReference == null) {
                        // Marks bags covered by selectedQty: selectedQty 2 flags bags 1 and 2 but
                        // not bag 3. addByBundle also replaces the price with an empty SSRPrice.
                        val includedByBundle = selectedQty >= i
                        if (addByBundle) price = SSRPrice()
                        updatedNewReference = SSRReference(
                            passengerNumber,
                            journeyReference,
                            null,
                            false,
                            includedByBundle,
                            price,
                            1,
                            addByBundle,
                        )
                    }
                    existingSummary?.references?.add(updatedNewReference)
                }
            }
        } else {
            // Non-FBG fares: a first-bag reference is added only when freeInCart is below 1,
            // meaning no bag is booked or included yet. Bags beyond the first go to the
            // additional-bags SSR.
            if (quantity > 0) {
                if (freeInCart < 1) {
                    var existingSummary: SSR? =
                        summary.firstOrNull { it.code == if (bookingRepository.existingCart == null) "BGB1" else "BGP1" }
                    var price = SSRPrice()
                    var fbg: SSR? =
                        bookingRepository.ssrAvailability.findSSR(
                            "BGB1",
                            journeyReference,
                            passengerNumber
                        )

                    if (fbg == null) {
                        fbg = bookingRepository.ssrAvailability.findSSR(
                            "BGP1",
                            journeyReference,
                            passengerNumber
                        )
                    }
                    price =
                        fbg?.references?.find { it.passengerNumber == passengerNumber }?.price
                            ?: price
                    if (existingSummary == null && fbg != null) {
                        existingSummary = fbg.copy()
                        summary.add(existingSummary)
                    }
                    // Any combo-included bag makes the first bag free.
                    val addByBundle = includedMax > 0
                    var updatedNewReference: SSRReference? =
                        fbg?.references?.firstOrNull {
                            it.isSame(passengerNumber, journeyReference, null)
                        }?.copy(quantity = 1)
                    if (updatedNewReference == null) {
                        val includedByBundle = selectedQty > 0
                        if (addByBundle) price = SSRPrice()
                        updatedNewReference = SSRReference(
                            passengerNumber,
                            journeyReference,
                            null,
                            false,
                            includedByBundle,
                            price,
                            1,
                            addByBundle
                        )

                    }
                    existingSummary?.references?.add(updatedNewReference)
                }

                // Handles every bag after the first, using BGPN or BGBN in the same way as the
                // first-bag lookup above.
                if (quantity > 1) {
                    var existingSummary: SSR? =
                        summary.firstOrNull { it.code == if (bookingRepository.existingCart == null) "BGBN" else "BGPN" }
                    var price = SSRPrice()
                    var fbg: SSR? =
                        bookingRepository.ssrAvailability.findSSR(
                            "BGBN",
                            journeyReference,
                            passengerNumber
                        )
                    if (fbg == null) {
                        fbg = bookingRepository.ssrAvailability.findSSR(
                            "BGPN",
                            journeyReference,
                            passengerNumber
                        )
                    }
                    price =
                        fbg?.references?.find { it.passengerNumber == passengerNumber }?.price
                            ?: price

                    if (existingSummary == null && fbg != null) {
                        existingSummary = fbg.copy()
                        summary.add(existingSummary)
                    }

                    // Only when exactly two bags are included: a zero-price reference of quantity
                    // 1 is flagged dummy for the second included bag. countSelectedSsrs and
                    // countBaggageForJourney ignore dummy references, and syncSsrs strips them.
                    val addByBundle = includedMax == 2
                    if (addByBundle) {
                        var updatedSecondReference: SSRReference? =
                            fbg?.references?.firstOrNull {
                                it.isSame(passengerNumber, journeyReference, null)
                            }?.copy(quantity = 1)
                        if (updatedSecondReference == null) {
                            updatedSecondReference = SSRReference(
                                passengerNumber,
                                journeyReference,
                                null,
                                false,
                                false,
                                SSRPrice(),
                                1,
                                addByBundle,
                            )
                        }
                        existingSummary?.references?.let {
                            updatedSecondReference.dummy = addByBundle
                            it.add(updatedSecondReference)
                        }
                    }
                    // Copies the availability reference, less the bags already covered. Two
                    // included bags subtract 2, otherwise freeInCart above 1 subtracts freeInCart,
                    // otherwise the first bag subtracts 1. Example: quantity 3, freeInCart 0, no
                    // bundle gives 2.
                    var updatedFirstReference: SSRReference? =
                        fbg?.references?.firstOrNull {
                            it.isSame(passengerNumber, journeyReference, null)
                        }?.copy(
                            quantity = when {
                                addByBundle -> quantity - 2
                                freeInCart > 1 -> quantity - freeInCart
                                else -> quantity - 1
                            }
                        )

                    // Sums this passenger's and journey's quantities under other codes of the same
                    // group, such as the first-bag SSR added above.
                    val ssrs =
                        summary.filter { it.group == existingSummary?.group && it.code != existingSummary?.code }
                            .flatMap { it.references }
                            .filter {
                                it.passengerNumber == passengerNumber &&
                                        it.journeyReference == journeyReference
                            }
                            .sumOf { it.quantity }

                    // Finding a reference here means the earlier strip kept it because the
                    // existing cart holds it. Its quantity is overwritten in place and no new
                    // reference is added. The expression reduces to quantity minus ssrs: quantity
                    // 3 with 1 first bag gives 2.
                    val existingReference =
                        existingSummary?.references?.firstOrNull { it.isSame(passengerNumber, journeyReference) }
                            ?.also {
                                it.quantity = freeInCart - ssrs + (quantity - freeInCart)
                                if (existingSummary?.code == "BGPN") it.presentInCart = false
                            }
                    // For a new reference, either the availability copy gets the same covered-bag
                    // reduction, or a reference is built at the availability price. In the bundled
                    // case, freeInCart is also subtracted from the built reference.
                    if (existingReference == null) {
                        if (updatedFirstReference != null) {
                            updatedFirstReference.quantity = when {
                                addByBundle -> quantity - 2
                                freeInCart > 1 -> quantity - freeInCart
                                else -> quantity - 1
                            }
                        } else {
                            val adjusted = when {
                                addByBundle -> quantity - 2 - (if (freeInCart > 0) freeInCart else 0)
                                freeInCart > 1 -> quantity - freeInCart
                                else -> quantity - 1
                            }
                            updatedFirstReference = SSRReference(
                                passengerNumber,
                                journeyReference,
                                null,
                                false,
                                false,
                                price,
                                adjusted
                            )
                        }

                        existingSummary?.references?.add(updatedFirstReference)
                    }
                }
            }
        }

        // Runs for every path and quantity, even when the selection did not change.
        saveCart()
    }

    /**
     * Sets status "UPDATED_LOCALLY" and passes the cart request to cartLiveData. Only the cart
     * request is passed; selectedSsrs reaches its SSR list through syncSsrs.
     */
    private fun saveCart() {
        val cart = bookingRepository.cartRequest
        cart.status = "UPDATED_LOCALLY"
        bookingRepository.cartLiveData.m(cart)
    }

    /**
     * For each cart-request SSR whose group contains "combo", takes its fireStoreSsrs fareSsrs
     * list for the cart's fare code. It counts the codes whose fireStoreSsrs entry belongs to
     * `group`; for check-in baggage the code must also be in BaggageRules.get(). Example: a list
     * with two baggage codes and one code of another group gives 2. Missing settings or fare codes
     * add 0, and duplicate combo SSRs are counted twice.
     */
    private fun countComboFares(group: String): Int {
        var total = 0
        getSsrs().filter { it.group.contains("combo") }.forEach { combo ->
            val size = ssrRepository.fireStoreSsrs
                .firstOrNull { it.code == combo.code }?.comboSettings?.fareSsrs
                ?.get(bookingRepository.cartRequest.fareCode())
            if (size != null) {
                total += size.count { ssr ->
                    ssr.let { ssrRepository.fireStoreSsrs.firstOrNull { it.code == ssr } }?.group == group &&
                            if (group == SsrGroupType.CHECK_IN_BAG.value) {
                                BaggageRules.get()
                                    .contains(
                                        ssrRepository.fireStoreSsrs.firstOrNull { it.code == ssr }?.code
                                    )
                            } else true
                }
            }
        }
        return total
    }

    /**
     * Sums price.total × quantity over the group's references. With no existing cart it uses only
     * the selection. Otherwise it uses copySSR copies of the selection merged with the existing
     * cart by AppHelpers.mergeWithCart. Example: totals 10 × 2 and 5 × 1 give 25.
     */
    fun totalPriceForGroup(group: String): BigDecimal {
        val fb: List<SSRReference> = if (bookingRepository.existingCart == null) {
            selectedSsrs
                .filter { it.group == group }
                .flatMap { it.references }
        } else {
            val base = mutableListOf<SSR>()
            selectedSsrs.forEach { base.add(it.copySSR()) }
            AppHelpers.mergeWithCart(base, bookingRepository.existingCart)
                .filter { it.group == group }
                .flatMap { it.references }
        }
        val baseTotal = fb.fold(BigDecimal.ZERO) { sum, ref ->
            sum + (ref.price.total * ref.quantity.toBigDecimal())
        }
        return baseTotal
    }


    /**
     * Returns the key's value for the language code chosen by AppHelpers.getLanguage, or an empty
     * string when either the key or that language is missing.
     */
    fun localizedValue(key: String, context: Context): String {
        val p = AppHelpers.getLanguage(context)
        val keyedObject = arbitraryValueRepository.getValueMap(key)
        return keyedObject?.get(p.code) ?: ""
    }


    /**
     * Returns true when the existing cart holds a seat on this segment for the passenger that is
     * not flagged autoAssigned true; a null flag counts as chosen. With no existing cart it
     * returns false.
     */
    fun hasSeatAssigned(passenger: Int, segment: Segment): Boolean {
        return bookingRepository.existingCart?.seats?.any { seatsForSegment ->
            seatsForSegment.reference == segment.reference && seatsForSegment.seatDetails.any {
                it.passengerNumber == passenger && it.autoAssigned != true
            }
        } ?: false
    }


    /**
     * Both the origin and destination stations must report country "MX".
     */
    fun isDomesticMexico(journey: Journey): Boolean {
        val origin = getStation(journey.origin)
        val destination = getStation(journey.destination)
        return origin.country == "MX" && destination.country == "MX"
    }


    /**
     * Compares how many availability references (with positive quantity) match the passenger,
     * journey and segment against the selected references plus combo-included ones. It counts
     * entries, not quantities. Example: 3 available against 1 selected and 1 included is true, and
     * one more selection makes it false.
     */
    fun isOverLimit(
        ssrGroup: String,
        paxNumber: Int,
        journey: String?,
        segment: String?,
        eqCode: String?,
    ): Boolean {
        val selected = selectedSsrs.filter {
            it.matchesCodeOrGroup(eqCode, ssrGroup)
        }.flatMap { it.references }.filter {
            it.isSame(paxNumber, journey, segment)
        }
        val available = getAvailability().ssrs
            .filter { it.matchesCodeOrGroup(eqCode, ssrGroup) }
            .flatMap { it.references }.filter {
                it.isSame(paxNumber, journey, segment)
                        && it.quantity > 0
            }
        return available.size > selected.size + countIncludedForGroup(ssrGroup)
    }

    /**
     * The SSR counts as selected when any of these holds: a matching selected reference is
     * bundled, the group has combo or invoice inclusions, or the existing cart already has a
     * matching reference. It is then overridden to false when the selection holds more non-bundled
     * matching references than the existing cart. With no existing cart, any non-bundled selection
     * makes it false.
     */
    fun isSsrSelected(
        ssrGroup: String,
        passengerNumber: Int,
        journeyReference: String? = null,
        segment: String? = null,
        eqCode: String? = null,
    ): Boolean {
        val ssrs = selectedSsrs.filter {
            it.matchesCodeOrGroup(eqCode, ssrGroup)
        }.flatMap { it.references }.filter {
            it.isSame(passengerNumber, journeyReference, segment)
        }
        var result = false
        result =
            ssrs.isEmpty().not() && ssrs.firstOrNull { it.isIncludedInBundle } != null
                    || (countIncludedForGroup(ssrGroup) > 0 || getInvoiceCount(ssrGroup) > 0)
        val ssrsSelected = ssrs.filter { !it.isIncludedInBundle }.size
        val totalSelected = getInvoiceCount(ssrGroup)

        val chosenSSRs = bookingRepository.existingCart?.ssrs?.filter {
            it.matchesCodeOrGroup(eqCode, ssrGroup)
        }?.flatMap { it.references }?.any {
            it.isSame(passengerNumber, journeyReference, segment)
        }

        val bookedSSRs = bookingRepository.existingCart?.ssrs?.filter {
            it.matchesCodeOrGroup(eqCode, ssrGroup)
        }?.flatMap { it.references }?.filter {
            it.isSame(passengerNumber, journeyReference, segment)
        }

        // The elvis binds tighter than ">", so a missing existing cart compares against 0.
        val hasNewSSRs = ssrs.filter { !it.isIncludedInBundle }.size > bookedSSRs?.filter {
            !it.isIncludedInBundle
        }?.size ?: 0

        result = (result || chosenSSRs == true) && !hasNewSSRs

        return result
    }

    /**
     * Sums existing-cart check-in bag quantities whose code is in BaggageRules.get() for the
     * passenger, journey and segment. Bundled references count their full quantity here, unlike
     * applyQuantity's in-cart count. With no existing cart it returns 0.
     */
    fun countCheckInBags(
        paxNumber: Int,
        journeyReference: String?,
        segment: String?,
    ): Int {
        return bookingRepository.existingCart?.ssrs?.filter {
            it.group == SsrGroupType.CHECK_IN_BAG.value && BaggageRules.get().contains(
                it.code
            )
        }
            ?.flatMap { it.references }?.filter {
                it.isSame(paxNumber, journeyReference, segment)
            }?.sumOf { it.quantity } ?: 0
    }

    /**
     * Finds the smallest positive price.total among available references of subGroup, then scales
     * it for the cart currency and formats it. When nothing is priced above zero, it shows zero.
     */
    fun minPriceDisplay(subGroup: String): String {
        val price: BigDecimal? = getAvailability().ssrs
            .filter { it.group == subGroup }
            .flatMap { it.references }
            .filter { it.price.total > BigDecimal.ZERO }
            .minOfOrNull { if (it.price.total > BigDecimal.ZERO) it.price.total else BigDecimal.ZERO }
        val p = price ?: BigDecimal.ZERO
        return p.scaleForCurrency(getCurrency()).displayPrice()
    }

    /**
     * Clears the whole selection, every group included, then adds a copy of each cart-request SSR
     * in ssrGroup, with each of its references added again as a copy.
     */
    fun resetGroup(ssrGroup: String?) {
        selectedSsrs.clear()
        getSsrs().filter { it.group == ssrGroup }.forEach {
            it.copy().also { item ->
                it.references.forEach { ref -> item.references.add(ref.copy(quantity = ref.quantity)) }
                selectedSsrs.add(item)
            }
        }
    }

    /**
     * Removes the passenger's references from every selected SSR, whatever the group. It then
     * re-adds the cart-request references of ssrGroup for that passenger onto the selected SSR
     * with the same code. Codes absent from the selection are not restored.
     */
    fun removePassengerSsrs(ssrGroup: String?, passengerNumber: Int) {
        val passengerRefs =
            selectedSsrs.flatMap { ssr -> ssr.references.filter { it.passengerNumber == passengerNumber } }
        selectedSsrs.forEach { it.references.removeAll(passengerRefs) }
        getSsrs().filter { it.group == ssrGroup }.forEach { ssrItem ->
            ssrItem.references.filter { it.passengerNumber == passengerNumber }
                .forEach { refToAdd ->
                    selectedSsrs.find { it.code == ssrItem.code }?.references?.add(
                        refToAdd
                    )
                }
        }
    }

    /**
     * Reads the current count with countSelectedSsrs, which counts every group plus included bags.
     * It then applies that count minus one through applyQuantity. When allPassengers or
     * allJourneys is set, the first passenger's or first journey's count is applied to every
     * non-infant passenger or every journey. Example: 2 bags for passenger 1 on J calls
     * applyQuantity(1, J, 1).
     */
    fun removeSsr(
        passengerNumber: Int,
        reference: String,
        allPassengers: Boolean,
        allJourneys: Boolean,
    ) {
        var currentCount: Int = when {
            allPassengers -> {
                if (allJourneys) countSelectedSsrs(
                    pax = getPassengers().first().passengerNumber,
                    journeyReference = getJourneys().first().reference,
                ) else countSelectedSsrs(
                    pax = getPassengers().first().passengerNumber,
                    journeyReference = reference,
                )
            }

            allJourneys -> {
                countSelectedSsrs(pax = passengerNumber, journeyReference = getJourneys().first().reference)
            }

            else -> {
                countSelectedSsrs(pax = passengerNumber, journeyReference = reference)
            }
        }
        when {
            allPassengers -> if (allJourneys) {
                // Infants (paxType "INF") are skipped; a null passengerNumber on anyone else
                // throws.
                getPassengers().filter { it.paxType != "INF" }.forEach { pax ->
                    getJourneys().forEach { journey ->
                        applyQuantity(
                            pax.passengerNumber!!,
                            journey.reference,
                            quantity = currentCount - 1
                        )
                    }
                }
            } else {
                getPassengers().filter { it.paxType != "INF" }
                    .forEach { pax ->
                        applyQuantity(
                            pax.passengerNumber!!,
                            reference,
                            quantity = currentCount - 1
                        )
                    }
            }

            allJourneys -> {
                getJourneys().forEach {
                    applyQuantity(
                        passengerNumber,
                        it.reference,
                        quantity = currentCount - 1
                    )
                }
            }

            else -> {
                currentCount--
                applyQuantity(
                    passengerNumber,
                    reference,
                    quantity = currentCount
                )
            }
        }
    }

    /**
     * Removes paxNumber's references from selected SSRs matching the group, or the code when
     * eqCode is given. A null paxNumber removes only references whose passengerNumber is null.
     * When allTravellers is set, every passenger, infants included, gets an SSR found in or added
     * to the selection. Each of the passenger's available references is then copied into it.
     */
    fun updateGroup(
        ssrGroup: String?,
        allTravellers: Boolean,
        paxNumber: Int? = null,
        eqCode: String? = null
    ) {
        val summary = selectedSsrs
        summary.forEach {
            // Since && binds tighter than ||, any SSR whose code equals eqCode matches, whatever
            // the group.
            if (eqCode == null && it.group == ssrGroup || it.code == eqCode) it.references.removeAll(
                { ref -> ref.passengerNumber == paxNumber })
        }

        val wizardSSR = ssrRepository.fireStoreSsrs
            .find { ssr -> (eqCode == null && ssr.group == ssrGroup) || ssr.code == eqCode }

        // For combo SSRs, zero-quantity references are dropped from selected SSRs whose code
        // appears in the combo's list for the current fare code.
        if (wizardSSR?.comboSettings?.isCombo == true) {
            summary.forEach { item ->
                wizardSSR.comboSettings.fareSsrs[getCartRequest().fareCode()]
                    ?.also {
                        if (it.contains(item.code)) {
                            item.references.removeAll { it.quantity == 0 }
                        }
                    }
            }
        }
        if (allTravellers) {
            getPassengers().forEach { pax ->
                var existingSummary: SSR? =
                    summary.find { if (eqCode == null) it.group == ssrGroup else it.code == eqCode }
                if (existingSummary == null) {
                    existingSummary =
                        bookingRepository.ssrAvailability.firstSSRForPaxAndGroup(
                            ssrGroup,
                            pax.passengerNumber ?: 0,
                            eqCode
                        )?.copy()
                    existingSummary?.let { summary.add(it) }
                }
                val ssr =
                    bookingRepository.ssrAvailability
                        .getAvailableSSRSForPaxAndGroup(ssrGroup!!, pax.passengerNumber ?: 0)
                val infant =
                    getPassengers().find { it.paxType == "INF" && it.travellingWith == pax.passengerNumber } != null
                ssr.flatMap { it.references }.filter {
                    it.passengerNumber == pax.passengerNumber
                }.forEach {

                    // On SSR code "ININ", a passenger with an infant travelling with them gets a
                    // reference quantity one higher than availability's.
                    if (existingSummary?.code == "ININ" && infant)
                        existingSummary.references.add(
                            it.copy(
                                quantity = it.quantity + 1,
                            )
                        )
                    else existingSummary?.references?.add(
                        it.copy(
                            quantity = it.quantity
                        )
                    )
                }
            }
        }
        saveCart()
    }

    /**
     * Replaces the passenger's matching references in the group or code with a single reference of
     * `quantity`; 0 only removes. The reference is a non-bundled availability copy with quantity
     * overwritten, or else a newly built one. A built reference always has an empty SSRPrice, and
     * is flagged dummy when quantity equals the included count. Example: 1 included and quantity 1
     * gives a dummy.
     */
    fun setSsrQuantity(
        ssrGroup: String?,
        paxNumber: Int,
        journeyReference: String? = null,
        segment: String? = null,
        quantity: Int,
        eqCode: String? = null,
    ) {
        val summary: MutableList<SSR> = selectedSsrs
        val countIncludedForGroup = countIncludedForGroup(ssrGroup ?: "")
        summary.forEach {
            if (eqCode == null && it.group == ssrGroup || it.code == eqCode) it.references.removeAll(
                { ref -> ref.isSame(paxNumber, journeyReference, segment) })
        }
        if (quantity > 0) {
            var existingSummary =
                summary.find { if (eqCode == null) it.group == ssrGroup else it.code == eqCode }
            if (existingSummary == null) {
                existingSummary =
                    bookingRepository.ssrAvailability.firstSSRForPaxAndGroup(ssrGroup, paxNumber, eqCode)?.copy()
                existingSummary?.let { summary.add(it) }
            }
            val ssr =
                bookingRepository.ssrAvailability
                    .getAvailableSSRSForPaxAndGroup(ssrGroup!!, paxNumber)
            var targetReference =
                ssr.flatMap { it.references }.firstOrNull {
                    it.isSame(
                        paxNumber,
                        journeyReference,
                        segment
                    ) && !it.isIncludedInBundle
                }?.copy(
                    quantity = quantity
                )

            var price: SSRPrice? = targetReference?.price
            val isDummy = quantity > 0 && (quantity == countIncludedForGroup)
            if (targetReference == null) {
                if (isDummy) price = SSRPrice()
                targetReference = SSRReference(
                    paxNumber,
                    journeyReference,
                    segment,
                    false,
                    false,
                    price ?: SSRPrice(),
                    quantity,
                    isDummy
                )
            }
            existingSummary?.references?.add(targetReference)
        }
        saveCart()
    }

    /**
     * Adds three parts. First, bundled cart-request references of the group (check-in bags only
     * for BaggageRules codes) or with codes starting with eqCode. Second, non-bundled
     * existing-cart references, without the BaggageRules check. Third, the combo-included count.
     * Example: 1 bundled, 2 in the existing cart and 1 included gives 4.
     */
    fun countSsrQuantity(
        ssrGroup: String,
        paxNumber: Int,
        journeyReference: String? = null,
        segment: String? = null,
        eqCode: String? = null
    ): Int {
        // "nossr" is a prefix no SSR code starts with, used when no eqCode is given
        return getSsrs().filter {
            (it.group == ssrGroup && (it.group != SsrGroupType.CHECK_IN_BAG.value || BaggageRules.get()
                .contains(it.code))) || it.code.startsWith(eqCode ?: "nossr")
        }.flatMap { it.references }.filter {
            it.isIncludedInBundle && it.isSame(paxNumber, journeyReference, segment)
        }.sumOf { it.quantity }
            .plus(
                bookingRepository.existingCart?.ssrs?.filter {
                    it.group == ssrGroup || it.code.startsWith(eqCode ?: "nossr")
                }?.flatMap { it.references }?.filter {
                    !it.isIncludedInBundle && it.isSame(paxNumber, journeyReference, segment)
                }?.sumOf { it.quantity } ?: 0
            ).plus(countIncludedForGroup(ssrGroup))
    }

    /**
     * Mirrors removeSsr with the count plus one. Example: 1 bag for passenger 1 on J calls
     * applyQuantity(1, J, 2). With allPassengers, the first passenger's count sets everyone's
     * target.
     */
    fun addSsr(
        passengerNumber: Int,
        reference: String,
        allPassengers: Boolean,
        allJourneys: Boolean,
    ) {
        var currentCount: Int = when {
            allPassengers -> {
                if (allJourneys) countSelectedSsrs(
                    pax = getPassengers().first().passengerNumber,
                    journeyReference = getJourneys().first().reference,
                ) else countSelectedSsrs(
                    pax = getPassengers().first().passengerNumber,
                    journeyReference = reference,
                )
            }

            allJourneys -> {
                countSelectedSsrs(
                    pax = passengerNumber,
                    journeyReference = getJourneys().first().reference,
                )
            }

            else -> {
                countSelectedSsrs(
                    pax = passengerNumber,
                    journeyReference = reference,
                )
            }
        }
        when {
            allPassengers -> if (allJourneys) {
                getPassengers().filter { it.paxType != "INF" }.forEach { pax ->
                    getJourneys().forEach { journey ->
                        applyQuantity(pax.passengerNumber!!, journey.reference, quantity = currentCount + 1)
                    }
                }
            } else {
                getPassengers().filter { it.paxType != "INF" }
                    .forEach { pax ->
                        applyQuantity(pax.passengerNumber!!, reference, quantity = currentCount + 1)
                    }
            }

            allJourneys -> {
                getJourneys().forEach {
                    applyQuantity(passengerNumber, it.reference, quantity = currentCount + 1)
                }
            }

            else -> {
                currentCount++
                applyQuantity(passengerNumber, reference, quantity = currentCount)
            }
        }
    }

    /**
     * Sets the same bag count on every journey; each applyQuantity call saves the cart separately.
     */
    fun setQuantityForJourneys(passengerNumber: Int, quantity: Int) {
        getJourneys().forEach { journey ->
            applyQuantity(passengerNumber, journey.reference, quantity)
        }
    }


    fun getUserEmail(): String? {
        return userRepository.currentUserEmail()
    }

    /**
     * Reads the search request's currency, whereas getCurrency reads the cart request's.
     */
    fun getCurrencyCode(): String {
        return flightRepository.searchRequest.currency
    }

    /**
     * Writes the selection into the cart request's SSR list. When an SSR of ssrGroup with the same
     * code exists, its references are replaced by the selected non-dummy ones. Otherwise the
     * selected object itself is appended after its dummy references are removed, so the selection
     * loses them too. Afterwards, SSRs left without references are dropped and the cart is saved.
     */
    fun syncSsrs(ssrGroup: String?) {
        var isCombo: Boolean = false

        selectedSsrs.forEach { item ->
            getSsrs().find { it.group == ssrGroup && it.code == item.code }.also { existing ->
                if (existing == null) {
                    // Set only when some selected SSR was newly appended and the group name
                    // contains "combo". If every code already existed, the combo adjustment below
                    // is skipped.
                    isCombo = ssrGroup != null && ssrGroup.contains("combo")
                    getSsrs().apply {
                        item.references.removeAll { it.dummy }
                        add(item)
                    }
                } else {
                    existing.references.clear()
                    existing.references.addAll(item.references.filter { !it.dummy })
                }
            }
        }

        // For each code in the combo's fare list, every non-bundled reference in that code's group
        // loses one quantity, and zero-quantity references are removed. BGBN is spared while a
        // BGB1 has a non-bundled reference. Example: quantity 2 becomes 1, and quantity 1 is
        // removed. Two listed codes in the same group decrement it twice.
        if (isCombo) {
            ssrRepository
                .fireStoreSsrs.firstOrNull { it.group == ssrGroup }?.also {
                    if (it.comboSettings?.isCombo == true)
                        it.comboSettings.fareSsrs[getCartRequest().fareCode()].also { list ->
                            list?.forEach { item ->
                                val group =
                                    ssrRepository.fireStoreSsrs.firstOrNull { ssr -> ssr.code == item }?.group
                                val hasNewBaggage =
                                    getSsrs().any { ssr ->
                                        ssr.code == "BGB1" && ssr.references.any { !it.isIncludedInBundle }
                                    }
                                getSsrs().filter { it.group == group }
                                    .forEach { t: SSR ->
                                        t.references.forEach { reference: SSRReference ->
                                            if (!reference.isIncludedInBundle && !(hasNewBaggage && t.code == "BGBN"))
                                                reference.quantity--
                                        }
                                        t.references.removeAll { it.quantity == 0 }
                                    }
                            }
                        }
                }
        }
        getSsrs().also {
            it.removeAll { it.references.isEmpty() }
        }
        saveCart()
    }

    /**
     * Used throughout as the number of the group's SSRs already included by the fare's combo SSRs.
     */
    fun countIncludedForGroup(ssrGroup: String): Int {
        return countComboFares(ssrGroup)
    }

    fun getAvailability(): SSRAvailability {
        return bookingRepository.ssrAvailability
    }

    /**
     * Counts every group for the passenger and journey, plus the included check-in bags.
     */
    fun countSsrs(pax: Int, reference: String): Int {
        return countSelectedSsrs(pax, reference)
    }

    fun getCartRequest(): CartRequest {
        return bookingRepository.cartRequest
    }

    fun getCurrency(): String {
        return getCartRequest().currency
    }

    /**
     * A three-letter code is shown through Currency.getInstance and displaySymbol; any other
     * string, empty included, is returned as is. An unrecognized three-letter code makes
     * Currency.getInstance throw IllegalArgumentException.
     */
    fun getCurrencySymbol(): String {
        return if (getCurrency().isNotEmpty() && getCurrency().length == 3) Currency.getInstance(
            getCurrency()
        ).displaySymbol() else getCurrency()
    }

    /**
     * Uses the first cart-request SSR coded INV0, INV1 or INV2, and returns 0 when there is none.
     * check_in_baggage gives 1 only for fares P, PVC, C or CVC with INV1 or INV2. carry_on_baggage
     * gives 1 for fares B or BVC with any of the three codes. Everything else gives 0; for
     * example, fare "C" with INV0 gives 0.
     */
    fun getInvoiceCount(subGroup: String): Int {
        val invoiceTypes = getCartRequest().ssrs.find {
            it.code == "INV0" || it.code == "INV1" || it.code == "INV2"
        }
        if (invoiceTypes == null) return 0
        when (subGroup) {
            "check_in_baggage" -> when (getCartRequest().fareCode()) {
                "P", "PVC" -> {
                    if (invoiceTypes.code == "INV1" || invoiceTypes.code == "INV2") return 1
                }

                "C", "CVC" -> if (invoiceTypes.code == "INV1" || invoiceTypes.code == "INV2") return 1
                "B", "BVC" -> return 0
            }

            "carry_on_baggage" -> when (getCartRequest().fareCode()) {
                "B", "BVC" -> return 1
                "C", "CVC", "P", "PVC" -> return 0
            }
        }
        return 0
    }

    fun getJourneys(): List<Journey> {
        return bookingRepository.journeys
    }

    fun getLimit(): Int {
        return limit
    }

    fun getPassengers(): List<Passenger> {
        return bookingRepository.passengers
    }

    /**
     * Unlike countSelectedSsrs, only check_in_baggage SSRs are counted and only dummy references
     * are skipped. Example: 1 included plus a selected quantity of 2 gives 3.
     */
    fun countBaggageForJourney(passengerNumber: Int, reference: String): Int {
        return countIncludedForGroup("check_in_baggage") + selectedSsrs
            .filter { it.group == "check_in_baggage" }
            .flatMap {
                it.references.filter { r -> r.passengerNumber == passengerNumber && r.journeyReference == reference && !r.dummy }
            }
            .map { it.quantity }
            .sum()
    }

    /**
     * Counts the group's cart-request references (not quantities) that match the journey or the
     * segment, or that have neither when neither is given. It adds the included count times the
     * number of cart-request passengers. Example: 3 references, 1 included and 2 passengers give
     * 5.
     */
    fun countSsrsForPassengers(
        ssrGroup: String,
        journeyReference: String?,
        segment: String?
    ): Int {
        return getSsrs().filter { it.group == ssrGroup }
            .flatMap { it.references }.filter {
                (journeyReference != null && journeyReference == it.journeyReference)
                        || (segment != null && segment == it.segmentReference)
                        || (journeyReference == null && segment == null && it.journeyReference == null && it.segmentReference == null)
            }.toMutableList().size + countIncludedForGroup(ssrGroup) * getCartRequest().passengers.size
    }

    /**
     * syncSsrs adds to and removes from the list returned here directly.
     */
    fun getSsrs(): MutableList<SSR> {
        return bookingRepository.cartRequest.ssrs
    }

    fun getStation(code: String): Station {
        return stationRepository.getStation(code)
    }
}
