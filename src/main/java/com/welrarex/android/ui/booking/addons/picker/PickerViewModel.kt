/*
 * Keeps an editable working copy of the add-on (SSR) selection for one picker group, lets the UI
 * change it per passenger, journey and segment, and then merges it back into the cart. The usual
 * order is refreshForNewPicker to fill tempSSRs from the cart, then any number of select or
 * baggage calls that edit tempSSRs, then applySelection to commit. Availability and prices come
 * from bookingRepository.ssrAvailability, SSR definitions and combo settings from ssrRepository,
 * and the pre-change cart from cartBackup, which the sticky checks compare against. Combo counts
 * from extraAmountPerPax are added to most counts and totals, so combo-covered items show as
 * already chosen. The selection and commit methods end by marking the cart as locally updated and
 * posting it to cartLiveData.
 */
package com.welrarex.android.ui.booking.addons.picker

import android.content.Context
import androidx.lifecycle.ViewModel
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.welrarex.android.utils.filterAvailable
import com.welrarex.android.utils.getAppLanguage
import com.welrarex.android.utils.isCodeShare
import com.welrarex.android.utils.isSame
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.selectedBookingClass
import com.welrarex.android.utils.shortSymbol
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject

/**
 * The only state held here is tempSSRs. Every other property is a getter that reads the
 * repositories again on each access, so a cart replaced in BookingRepository is seen without
 * re-creating this view model.
 */
class PickerViewModel @Inject constructor (
    var bookingRepository: BookingRepository,
    var ssrRepository: SsrRepository,
    var stationRepository: StationRepository,
    var arbitraryValueRepository: ArbitraryValueRepository
): ViewModel() {

    /**
     * Working selection for the open picker. It is cleared and refilled by refreshForNewPicker,
     * edited by the select and baggage methods, and reaches the cart only through applySelection.
     */
    var tempSSRs = mutableListOf<SSR>()
    val booking: CartRequest get() = bookingRepository.cart
    val currency get() = booking.currency
    /**
     * Only a non-empty code of exactly three letters is turned into a symbol through
     * java.util.Currency. Any other value, including an empty one, is shown as it is.
     */
    val currencySymbol get() = if (currency.isNotEmpty() && currency.length == 3) Currency.getInstance(currency).shortSymbol() else (currency)
    val availableSSRs get() = bookingRepository.ssrAvailability
    /**
     * Domestic names are used when the outbound journey passes isDomesticFlight. Otherwise the
     * general name is used.
     */
    fun getSSRName(code: String) = if (isDomesticFlight(booking.outBoundJourney())) ssrRepository.getDomesticName(code) else ssrRepository.getName(code)
    fun getSSRImage(code: String) = ssrRepository.getImage(code)
    val passengers get() = bookingRepository.getSelectedPassengers()
    val journeys get() = bookingRepository.selectedJourneys
    val selectedSSRs get() = booking.ssrs
    fun getStation(code: String) = stationRepository.findStation(code)
    /**
     * Both the origin and the destination station must report country "MX". If either end is
     * abroad, the flight counts as international.
     */
    fun isDomesticFlight(journey: Journey) = getStation(journey.origin).country == "MX" && getStation(journey.destination).country == "MX"
    /**
     * SSRs of the cart as it was before changes. With no backup this is an empty list, so every
     * sticky and previous-bag count that reads it becomes zero.
     */
    val originalSSRs get() = bookingRepository.cartBackup?.ssrs ?: mutableListOf()
    /**
     * Rebuilds tempSSRs from the cart SSRs whose group equals ssrGroup. A null group matches only
     * SSRs whose group is null. Each reference is copied with its quantity and appended to the SSR
     * copy.
     */
    fun refreshForNewPicker(ssrGroup: String?) {
        tempSSRs.clear()
        selectedSSRs.filter { it.group == ssrGroup }.forEach {
            val ssr = it.copy()
            it.references.forEach { ssrReference ->
                ssr.references.add(ssrReference.copy(ssrReference.quantity))
            }
            tempSSRs.add(ssr)
        }
    }
    /**
     * Returns the lowest price.total above zero among all references of the group. Free references
     * are ignored, and ZERO is used when none is priced. For example, totals of 0, 250 and 180
     * give 180, which is rounded for the cart currency and formatted.
     */
    fun priceFromGeneric(subGroup: String): String {
        var available = availableSSRs.ssrs.filter {it.group == subGroup}
        var minPrice =
            available
                .flatMap { it.references }
                .filter {it.price.total > BigDecimal.ZERO}
                .map{it.price.total}
                .minOrNull() ?: BigDecimal.ZERO
        return minPrice.roundDecimal(currency).displayPrice()
    }

    val maxBags = 5

    /**
     * True when any temp reference of the group, or of specificSSR, matches the passenger, journey
     * and segment, or when a combo grants this group at least one item. In the combo case the
     * result is true for every passenger.
     */
    fun isSSRSelectedGeneric(ssrGroup: String, paxNum: Int, journeyReference: String? = null, segmentReference: String? = null, specificSSR: String?=null): Boolean {
        var selectedSSRs = tempSSRs.filter { it.group == ssrGroup || it.code == specificSSR }.flatMap { ssr -> ssr.references }
        return selectedSSRs.any{it.isSame(paxNum, journeyReference, segmentReference)} || extraAmountPerPax(ssrGroup) > 0
    }

    /**
     * Compares matching available references with quantity above 0 against matching selected ones
     * plus the combo count. For example, 3 available, 1 selected and combo 1 give 3 > 2, which is
     * true. With 2 selected it becomes 3 > 3, which is false.
     */
    fun isMoreSSRsSelectableGeneric(ssrGroup: String, paxNum: Int, journeyReference: String? = null, segmentReference: String? = null, specificSSR: String?=null): Boolean {
        var selectedSSRs = tempSSRs.filter { it.isSame(specificSSR, ssrGroup) }.flatMap { it.references }.filter {it.isSame(paxNum, journeyReference, segmentReference)}
        var availableSSRs = availableSSRs.ssrs.filter { it.isSame(specificSSR, ssrGroup) }.flatMap { ssr -> ssr.references }.filter{it.isSame(paxNum, journeyReference, segmentReference) && it.quantity > 0}
        return availableSSRs.size > (selectedSSRs.size + extraAmountPerPax(ssrGroup))
    }


    /**
     * Sticky requires two things. First, there is a bundle-included temp reference, a combo or
     * plan allowance, or a matching reference in cartBackup. Second, the temp references that are
     * not bundle-included must not outnumber those in the backup. For example, a backup with one
     * paid bag and a temp selection with one is sticky. Two in temp gives 2 > 1, so it is not
     * sticky.
     */
    fun isStickyGeneric(ssrGroup: String, paxNum: Int, journeyReference: String? = null, segmentReference: String? = null, specificSSR: String?=null): Boolean {
        val tempSelectedSSRs = tempSSRs.filter { it.isSame(specificSSR, ssrGroup) }.flatMap { it.references }.filter{it.isSame(paxNum, journeyReference, segmentReference)}
        val newSelectedSSRs = tempSelectedSSRs.any { reference ->  reference.isIncludedInBundle }
                || extraAmountPerPax(ssrGroup) > 0
                || getInvexSelectedPerPax(ssrGroup) > 0

        val hasNewSelectedAddons: Boolean = tempSelectedSSRs.filter { reference -> !reference.isIncludedInBundle }.size > getInvexSelectedPerPax(ssrGroup)

        val addonsThatWereSelected: Boolean? = originalSSRs?.filter { it.isSame(specificSSR, ssrGroup) }?.flatMap { it.references}?.any {reference -> reference.isSame(paxNum, journeyReference, segmentReference)}
        val hadAddonsSelected = originalSSRs?.filter { it.isSame(specificSSR, ssrGroup) }?.flatMap { it.references}?.filter {reference -> reference.isSame(paxNum, journeyReference, segmentReference)}

        val hasIncludedAddons: Boolean = tempSelectedSSRs.count {reference -> !reference.isIncludedInBundle} > ((hadAddonsSelected?.count {reference -> !reference.isIncludedInBundle}) ?: 0)
        return (newSelectedSSRs || addonsThatWereSelected == true) && !hasIncludedAddons
    }

    /**
     * Adds three parts: bundle-included quantities in the cart selection (not tempSSRs),
     * quantities in cartBackup that are not bundle-included, and the combo count. With specificSSR
     * null the prefix test uses "nossr", so in practice matching is by group. For example, 1
     * included, 1 previously paid and combo 0 give 2.
     */
    fun stickyAmountGeneric(ssrGroup: String, paxNum: Int, journeyReference: String? = null, segmentReference: String? = null, specificSSR: String?=null): Int {
        var newStickyAddons = selectedSSRs.filter { it.group == ssrGroup || it.code.startsWith(specificSSR ?: "nossr")}.flatMap { it.references }.filter { it.isIncludedInBundle && it.isSame(paxNum, journeyReference, segmentReference) }.sumOf { it.quantity }
        val preSelectedAddons = originalSSRs.filter { it.group == ssrGroup || it.code.startsWith(specificSSR ?: "nossr")}.flatMap { it.references }.filter {!it.isIncludedInBundle && it.isSame(paxNum, journeyReference, segmentReference)}.sumOf { it.quantity }
        return newStickyAddons + preSelectedAddons + extraAmountPerPax(ssrGroup)
    }

    /**
     * For each cart SSR whose group contains "combo", this finds its definition and takes the
     * fareSsrs list for the cart's booking class. It then counts the listed codes whose definition
     * belongs to ssrGroup. For example, one combo listing two check_in_baggage codes for the
     * current class gives 2. The count is per combo in the cart, not per passenger.
     */
    private fun comboAmountGeneric(ssrGroup: String = "nogroup") : Int{
        val comboSSRs = selectedSSRs.filter { it.group.contains("combo") }
        var value = 0
        comboSSRs.forEach{
            val baseSSR = ssrRepository.ssrList.find{ base -> base.code == it.code}
            val combo = baseSSR?.comboSettings
            val fareSsrs = combo?.fareSsrs

            if(fareSsrs != null) {
                val bookingClass = bookingRepository.cart.selectedBookingClass()

                fareSsrs[bookingClass]?.forEach { group ->
                    if(ssrRepository.ssrList.find { ssrFireStore -> ssrFireStore.code == group }?.group == ssrGroup)
                        value++
                }
            }
        }
        return value
    }

    /**
     * Every combo-based extra in this class goes through here, so changing how combos are counted
     * only needs this one place.
     */
    fun extraAmountPerPax(ssrGroup: String): Int {
        return comboAmountGeneric(ssrGroup)
    }

    /**
     * Uses the first cart SSR coded INV0, INV1 or INV2. For check_in_baggage it returns 1 only for
     * INV1 or INV2 with booking class C, CVC, P or PVC. For carry_on_baggage it returns 1 for
     * class B or BVC with any of the three codes. Every other group, a missing plan or a missing
     * class gives 0.
     */
    fun getInvexSelectedPerPax(subGroup: String): Int {
        val selectedInvexPlan = booking.ssrs.find{ (it.code == "INV0" || it.code == "INV1" || it.code == "INV2") }
        if (selectedInvexPlan == null){
            return 0
        } else if (subGroup == "check_in_baggage") {
            val bookingClass = booking.selectedBookingClass() ?: return 0
            if (bookingClass != "C" && bookingClass != "CVC" && bookingClass != "P" && bookingClass != "PVC") {
                return 0
            }
            return if ((selectedInvexPlan.code == "INV1" || selectedInvexPlan.code == "INV2")) 1 else 0
        } else if (subGroup == "carry_on_baggage") {
            val bookingClass = booking.selectedBookingClass() ?: return 0
            return if (bookingClass == "B" || bookingClass == "BVC") 1 else 0
        } else {
            return 0
        }
    }

    /**
     * Sums price.total × quantity over the temp references of the group. For example, one
     * reference at 300 × 1 and one at 150 × 2 give 600. When a backup exists, copies of tempSSRs
     * are first passed through filterAvailable together with the backup.
     */
    fun getTotalPriceGeneric(group: String): BigDecimal {
        var references = if (bookingRepository.cartBackup == null) {
            tempSSRs
        } else {
            filterAvailable(tempSSRs.map { it.copySSR() }, bookingRepository.cartBackup)
        }
        return references
            .filter{ it.group == group}
            .flatMap { it.references }
            .fold(BigDecimal.ZERO) { acc, reference -> acc.add(reference.price.total.multiply(BigDecimal(reference.quantity)))
            }
    }

    val selectedSSRsGeneric get() = selectedSSRs
    /**
     * Replaces the choice for one passenger, journey and segment. Matching references are removed
     * first, so amount 0 only clears. With amount above 0 the temp SSR is reused or copied from
     * availability. The first available reference that is not bundle-included is then copied with
     * quantity set to amount. ssrGroup must be non-null in that case.
     */
    fun selectAddonGeneric(ssrGroup: String?, paxNum: Int, journeyReference: String? = null, segmentReference: String? = null, amount: Int, specificSSR: String?=null) {
        // Read before the removal below. It marks the new reference as a combo one when the chosen
        // amount equals the combo count.
        val comboAmount = extraAmountPerPax(ssrGroup ?: "")

        tempSSRs.forEach {
            if ((specificSSR == null && it.group == ssrGroup) || it.code == specificSSR) {
                it.references.removeAll { reference -> reference.isSame(paxNum, journeyReference, segmentReference) }
            }

        }

        // If neither tempSSRs nor availability yields an SSR, ssr stays null and nothing is added,
        // but the cart is still posted.
        if (amount > 0) {
            var ssr = tempSSRs.find { if (specificSSR == null) { it.group == ssrGroup } else { it.code == specificSSR } }

            if (ssr == null) {
                ssr = bookingRepository.ssrAvailability.firstSSRForPaxAndGroup(ssrGroup, paxNum, specificSSR)?.copy()
                if (ssr != null) {
                    tempSSRs.add(ssr)
                }
            }

            var newReference = bookingRepository.ssrAvailability.getAvailableSSRSForPaxAndGroup(ssrGroup!!, paxNum).flatMap { ssr -> ssr.references }.find { reference -> reference.isSame(paxNum, journeyReference, segmentReference) && !reference.isIncludedInBundle }?.copy(quantity = amount)

            var savedPrice = newReference?.price

            // For example, a combo that grants 1 of this group and a chosen amount of 1 make this
            // true, which gives a fallback reference an empty SSRPrice.
            var isComboReference = amount > 0 && amount == comboAmount


            // This fallback applies when availability has no matching priced reference, for
            // instance when the passenger, journey or segment is not offered. The last argument
            // records the combo flag.
            if (newReference == null) {
                newReference = SSRReference(
                    paxNum,
                    journeyReference,
                    segmentReference,
                    false,
                    false,
                    if(!isComboReference) savedPrice ?: SSRPrice() else SSRPrice(),
                    amount,
                    isComboReference
                )
            }
            ssr?.references?.add(newReference)
        }
        updateShoppingCart()
    }


    /**
     * Whole-booking add-on toggle for every passenger. A null passengerNumber clears every
     * reference of the group (as PassengerMatchFilter), a number only that passenger's.
     */
    fun selectAddonForWholeBookingGeneric(ssrGroup: String?, sell: Boolean, passengerNumber: Int?=null, specificSSR: String?=null) {

        tempSSRs.forEach {
            if ((specificSSR == null && it.group == ssrGroup) || it.code == specificSSR) {
                it.references.removeAll { reference -> passengerNumber == null || reference.passengerNumber == passengerNumber }
            }
        }


        // When the group's or code's definition is a combo, dummy references are removed from
        // every temp SSR whose code is in the combo's fareSsrs for the booking class. This keeps
        // placeholders out of the new selection.
        val combo = ssrRepository.ssrList.find { if (specificSSR == null) {it.group == ssrGroup } else {it.code == specificSSR} }
        if (combo != null && combo.comboSettings != null && combo.comboSettings!!.isCombo) {
            tempSSRs.forEach {

                val bookingClass = booking.selectedBookingClass()

                if (combo.comboSettings!!.fareSsrs?.let { fareSsr -> fareSsr[bookingClass]?.contains(it.code) } == true) {
                    it.references.removeAll { reference -> reference.dummy }
                }
            }

        }



        // For each passenger, the temp SSR is reused or copied from availability, and then every
        // available reference of the group for that passenger is appended. ssrGroup must be
        // non-null here, and a null passengerNumber is looked up as 0.
        if (sell) {
            passengers.forEach {
                var ssr =
                    tempSSRs.find { if (specificSSR == null) {it.group == ssrGroup } else {it.code == specificSSR} }

                if (ssr == null) {
                    ssr = bookingRepository.ssrAvailability.firstSSRForPaxAndGroup(ssrGroup, it.passengerNumber ?: 0, specificSSR)?.copy()
                    if (ssr != null) {
                        tempSSRs.add(ssr)
                    }
                }

                // Get the available SSRs of the group for this passenger
                val availableSSRGroupReferences = bookingRepository.ssrAvailability.getAvailableSSRSForPaxAndGroup(ssrGroup!!, it.passengerNumber ?: 0)
                // An infant counts only when it is an INF passenger whose travellingWith equals
                // this passenger's number.
                val hasInfant = passengers.find { it1 -> it1.paxType == TmaPaxType.INF.name && it1.travellingWith == it.passengerNumber } != null


                availableSSRGroupReferences
                    .flatMap { ssr -> ssr.references }
                    .filter { it1 -> it1.passengerNumber == it.passengerNumber }
                    .forEach {
                        // For code ININ when the passenger has an infant, the reference quantity
                        // is raised by one. For example, an available quantity of 1 is stored as
                        // 2.
                        if (ssr != null && ssr!!.code == "ININ" && hasInfant) {
                            ssr!!.references.add(it.copy(quantity = it.quantity + 1))
                        } else ssr?.references?.add(it.copy(quantity = it.quantity))
                    }
            }
        }
        updateShoppingCart()
    }

    /**
     * Rebuilds this passenger's checked bags on one journey so that their total equals quantity.
     * Temp references are removed unless cartBackup holds a reference of the same code for this
     * passenger and journey. Previously bought bags therefore stay, and new ones are added on top.
     */
    private fun selectBaggageAddon(paxNum: Int, journeyReference: String, quantity: Int) {
        val baggageCombo: Int = extraAmountPerPax("check_in_baggage")
        val stickyAmount = stickyAmountGeneric("check_in_baggage", paxNum, journeyReference)
        // Previous bags count a bundle-included reference as 1 and any other reference by its
        // quantity. Adding the combo count gives travelAsCombo. For example, one paid bag plus
        // combo 1 gives 2.
        val hadPrevBaggageAddons: Int = originalSSRs.filter { it.group == "check_in_baggage" }.flatMap { it.references }.filter { it.isSame(paxNum, journeyReference) }.sumOf { if (it.isIncludedInBundle) 1 else it.quantity }
        val travelAsCombo = hadPrevBaggageAddons + extraAmountPerPax("check_in_baggage")


        tempSSRs.forEach {
            if (it.group == "check_in_baggage") {
                val originalSSR = originalSSRs.find { oss -> oss.code == it.code }?.references?.find { oss -> oss.isSame(paxNum, journeyReference)}
                if (originalSSR == null) {
                    it.references.removeAll { reference -> reference.isSame(paxNum, journeyReference) }
                }
            }
        }

        // On code-share bookings each bag is its own SSR, FBG1 up to FBGquantity, each with a
        // quantity-1 reference. A quantity of 0 or less skips the loop, so only the removal above
        // applies.
        if (booking.isCodeShare()) {
            for (i in 1..quantity) {
                var ssr = tempSSRs.find { it2 -> it2.code == "FBG" + i}
                var price = SSRPrice()
                val tempSSR = bookingRepository.ssrAvailability.findSSR("FBG" + i, journeyReference, paxNum)
                tempSSR?.references?.find { reference -> reference.passengerNumber == paxNum }?.price?.let { price = it }

                if (ssr == null && tempSSR != null) {
                    ssr = tempSSR.copy()
                    tempSSRs.add(ssr)
                }

                // && binds tighter than ||, so this reads (combo == sticky && combo == 1 && i ==
                // 1) || combo >= i || sticky >= 1. For example, combo 0, sticky 0 and i 2 give
                // false, and the bag keeps its price.
                val isDummy = baggageCombo == stickyAmount && (baggageCombo == 1 && i == 1) || baggageCombo >= i || stickyAmount >= 1
                var existingReference: SSRReference? = tempSSR?.references?.find { reference -> reference.isSame(paxNum, journeyReference)}?.copy(quantity = 1)


                if (existingReference == null) {
                    existingReference = SSRReference(
                        paxNum,
                        journeyReference,
                        null as String?,
                        false,
                        stickyAmount >= i,
                        if (isDummy) SSRPrice() else price,
                        quantity = 1,
                        dummy = isDummy
                    )
                }
                ssr?.references?.add(existingReference)
            }
        } else {
            // The first bag is added only when no earlier or combo bag exists. The temp code is
            // BGB1 without a backup and BGP1 with one, while availability tries BGB1 first and
            // then BGP1.
            if (quantity > 0 && travelAsCombo < 1) {
            var ssrBGB1 = tempSSRs.find { it2 -> it2.code == if (bookingRepository.cartBackup == null) "BGB1" else "BGP1" }
                var price = SSRPrice()
                var tempSSR = bookingRepository.ssrAvailability.findSSR("BGB1", journeyReference, paxNum)
                if (tempSSR == null) {
                    tempSSR = bookingRepository.ssrAvailability.findSSR("BGP1", journeyReference, paxNum)
                }
                tempSSR?.references?.find { reference -> reference.passengerNumber == paxNum }?.price?.let { price = it }

                if (ssrBGB1 == null && tempSSR != null) {
                    ssrBGB1 = tempSSR.copy()
                    tempSSRs.add(ssrBGB1)
                }

                // Any combo bag turns the first-bag reference into a dummy with an empty price,
                // and applySelection drops dummies.
                val isDummy = baggageCombo > 0
               var existingReference: SSRReference? = tempSSR?.references?.find { reference -> reference.isSame(paxNum, journeyReference)}?.copy(quantity = 1)


                if (existingReference == null) {
                    existingReference = SSRReference(
                        paxNum,
                        journeyReference,
                        null as String?,
                        false,
                        stickyAmount > 0,
                        if (isDummy) SSRPrice() else price,
                        quantity = 1,
                        dummy = isDummy
                    )
                }
                ssrBGB1?.references?.add(existingReference)
            }

            // Bags beyond the first go on BGBN, or on BGPN when a backup exists, with the same
            // availability fallback as the first bag.
            if (quantity > 1) {
                var ssr = tempSSRs.find { it2 -> it2.code == if (bookingRepository.cartBackup == null) "BGBN" else "BGPN" }
                var price = SSRPrice()
                var tempSSR = bookingRepository.ssrAvailability.findSSR("BGBN", journeyReference, paxNum)
                if( tempSSR == null) {
                    tempSSR = bookingRepository.ssrAvailability.findSSR("BGPN", journeyReference, paxNum)
                }
                tempSSR?.references?.find { reference -> reference.passengerNumber == paxNum }?.price?.let { price = it }

                if (ssr == null && tempSSR != null) {
                    ssr = tempSSR.copy()
                    tempSSRs.add(ssr)
                }
                // With exactly two combo bags, a quantity-1 dummy reference is added to the N code
                // before the paid remainder.
                val isDummy = baggageCombo == 2

                if (isDummy) {
                    val existing = tempSSR?.references?.find { reference ->
                        reference.isSame(
                            paxNum,
                            journeyReference,
                            null
                        )
                    }?.copy(quantity = 1)
                    val dummyRef = existing
                        ?: SSRReference(paxNum, journeyReference, null as String?, false, false, SSRPrice(), 1, true)
                    ssr?.references?.let { references ->
                        dummyRef.dummy = isDummy
                        references.add(dummyRef)
                    }
                }

                // The remainder for the N code is quantity − 2 with two combo bags, quantity −
                // travelAsCombo when more than one earlier bag exists, and quantity − 1 otherwise.
                // For example, quantity 3 with no earlier bags gives 2 here plus 1 on the
                // first-bag code.
                val existingSSRNReference = tempSSR?.references?.find { reference -> reference.isSame(paxNum, journeyReference, null) }?.copy(quantity = if (isDummy) quantity - 2 else if (travelAsCombo > 1) quantity - travelAsCombo else quantity - 1)
                // Bags for this passenger on other codes in the same group. This count is taken
                // for this journey only.
                val sidedBagAdded: Int = tempSSRs.filter { ssr2: SSR -> ssr2.group == ssr?.group && ssr2.code != ssr?.code }.flatMap { ssr2: SSR -> ssr2.references }.filter { ssr3: SSRReference -> ssr3.passengerNumber == paxNum && ssr3.journeyReference == journeyReference }.sumOf { ssr3: SSRReference -> ssr3.quantity }

                // An existing reference on the N code, such as the dummy above or one kept from
                // the backup, is overwritten. The expression works out to quantity −
                // sidedBagAdded, so quantity 3 with 1 bag on the first-bag code gives 2.
                val finalReference = ssr?.references?.find { finalReference -> finalReference.isSame(paxNum, journeyReference)}.also {
                    if (it != null) {
                        it.quantity = (travelAsCombo - sidedBagAdded) + (quantity - travelAsCombo)
                        if (ssr?.code == "BGPN") {
                            it.isPresentInCart = false
                        }
                    }
                }

                // Used when the N code has no reference yet. With two combo bags travelAsCombo is
                // also subtracted, so quantity 4, combo 2 and travelAsCombo 2 give 0.
                if (finalReference == null) {
                    existingSSRNReference?.quantity = if (isDummy) quantity - 2 else if (travelAsCombo > 1) quantity - travelAsCombo else quantity - 1
                    val adjustedQuantity = if (isDummy) (quantity - 2 - (if (travelAsCombo > 0) travelAsCombo else 0)) else if (travelAsCombo > 1) quantity - travelAsCombo else quantity - 1
                    ssr?.references?.add(existingSSRNReference ?: SSRReference(paxNum, journeyReference, null as String?, false, false, price, adjustedQuantity))
                }
            }
        }
        updateShoppingCart()
    }

    /**
     * postValue allows calls from any thread. Observers receive the same cart object, now flagged
     * UPDATED_LOCALLY.
     */
    private fun updateShoppingCart() {
        bookingRepository.cart.status = "UPDATED_LOCALLY"
        bookingRepository.cartLiveData.postValue(bookingRepository.cart)
    }

    /**
     * Counts non-dummy temp checked bags for the passenger and journey, with a bundle-included
     * reference counted as 1 and others by quantity, and then adds the combo count. For example,
     * one included bag and a BGBN quantity of 2 give 3.
     */
    private fun getTotalBaggageSelectedGeneric(paxNum: Int?, reference: String): Int {
        val baggageCombo: Int = extraAmountPerPax("check_in_baggage")
        val baggageSelectedByPax: Int = tempSSRs.filter { it.group == "check_in_baggage" }.flatMap { it.references }.filter { it.passengerNumber == paxNum && it.journeyReference == reference && !it.dummy }.sumOf {if(it.isIncludedInBundle) 1 else it.quantity  }
        return baggageSelectedByPax + baggageCombo
    }

    /**
     * Merges tempSSRs into the cart. A code not yet present for this group is added after its
     * dummies are dropped, and the temp SSR object itself goes into the cart. A code already
     * present has its references replaced by the non-dummy temp ones.
     */
    fun applySelection(ssrGroup: String?) {
        var newComboAdded = false
        tempSSRs.forEach {
            val ssr = selectedSSRs.find { selectedSSR -> selectedSSR.group == ssrGroup && selectedSSR.code == it.code }
            if (ssr == null) {
                it.references.removeAll { ref -> ref.dummy }
                selectedSSRs.add(it)
                if (ssrGroup != null && ssrGroup.contains("combo")) {
                    newComboAdded = true
                }
            } else {
                ssr.references.clear()
                ssr.references.addAll(it.references.filter{ ref -> !ref.dummy })
            }
        }

        // After a new combo is added, one unit is taken from each reference that is not
        // bundle-included in every group listed in the combo's fareSsrs for the booking class,
        // once per listed code. BGBN is left alone while a BGB1 has a reference that is not
        // bundle-included. References that reach zero are removed, so a BGB1 quantity of 1
        // disappears.
        if (newComboAdded) {
            val baseSSR = ssrRepository.ssrList.find{ it.group == ssrGroup}
            val combo = baseSSR?.comboSettings

            if(baseSSR != null && combo != null && combo.isCombo) {
                val bookingClass = booking.selectedBookingClass()
                combo.fareSsrs?.get(bookingClass)?.forEach {
                    val ssrGroup = ssrRepository.ssrList.find { ssrFireStore -> ssrFireStore.code == it }?.group
                    var hasActiveBaggage = selectedSSRs.any { selectedSSRs ->
                        selectedSSRs.code == "BGB1" && selectedSSRs.references.any { reference ->
                            !reference.isIncludedInBundle
                        }
                    }

                    selectedSSRs.forEach { seleectedSSRs ->
                        if (seleectedSSRs.group == ssrGroup) {
                            seleectedSSRs.references.forEach { sSRsReference ->
                                if (!sSRsReference.isIncludedInBundle && !(hasActiveBaggage && seleectedSSRs.code == "BGBN")
                                ) {
                                    sSRsReference.quantity -= 1
                                }
                            }
                            seleectedSSRs.references.removeAll {it.quantity < 1}
                        }
                    }
                }
            }
        }
        // SSRs left with no references are dropped from the cart.
        selectedSSRs.removeAll { it.references.isEmpty() }
        updateShoppingCart()
    }

    /**
     * The current total is read from the first passenger and/or the first journey when the
     * matching flag is set, so those lists must not be empty. Each non-INF passenger and each
     * journey in scope is then set to that total plus one. passengerNumber must be non-null for
     * the all-passenger branches.
     */
    fun addTemporaryBaggageSelection(paxNum: Int, reference: String, allPax: Boolean, allJourneys: Boolean) {
        var total = 0
        total = if (allPax && allJourneys)  getTotalBaggageSelectedGeneric(passengers.first().passengerNumber, journeys.first().reference)
                else  if(allPax) getTotalBaggageSelectedGeneric(passengers.first().passengerNumber, reference)
                else if (allJourneys) getTotalBaggageSelectedGeneric(paxNum, journeys.first().reference)
                else getTotalBaggageSelectedGeneric(paxNum, reference)

        if (allPax && allJourneys) {
            passengers.filter { it.paxType != "INF" }.forEach { pax -> journeys.forEach { jny ->
                    selectBaggageAddon(pax.passengerNumber!!, jny.reference, total + 1)
                }
        } } else
        if (allPax) {
            passengers.filter { it.paxType != "INF" }.forEach { pax ->
                selectBaggageAddon(pax.passengerNumber!!, reference, total + 1)
            }

        } else
        if (allJourneys) {
            journeys.forEach { jny ->
                selectBaggageAddon(paxNum, jny.reference, total + 1)
            }
        } else {
            selectBaggageAddon(paxNum, reference, total + 1)
        }
    }

    /**
     * Mirrors the add method with total − 1. At total 0 the quantity becomes −1, which skips every
     * adding branch in selectBaggageAddon and only clears references not present in the backup.
     */
    fun removeTemporaryBaggageSelection(paxNum: Int, reference: String, allPax: Boolean, allJourneys: Boolean) {
        var total = 0
        total = if (allPax && allJourneys)  getTotalBaggageSelectedGeneric(passengers.first().passengerNumber, journeys.first().reference)
                else if(allPax) getTotalBaggageSelectedGeneric(passengers.first().passengerNumber, reference)
                else if (allJourneys) getTotalBaggageSelectedGeneric(paxNum, journeys.first().reference)
                else getTotalBaggageSelectedGeneric(paxNum, reference)
        if (allPax && allJourneys) {
            passengers.filter { it.paxType != "INF" }.forEach { pax -> journeys.forEach { jny ->
                    selectBaggageAddon(pax.passengerNumber!!, jny.reference, total - 1)
                }
        } }else
        if (allPax) {
            passengers.filter { it.paxType != "INF" }.forEach { pax ->
                selectBaggageAddon(pax.passengerNumber!!, reference, total - 1)
            }

        } else
        if (allJourneys) {
            journeys.forEach { jny ->
                selectBaggageAddon(paxNum, jny.reference, total - 1)
            }

        } else {
            selectBaggageAddon(paxNum, reference, total - 1)

        }
    }


    /**
     * Quantity 0 removes this passenger's temp checked bags on the journey, except those backed by
     * cartBackup.
     */
    fun clearBaggageSelection(paxNum: Int, reference: String) {
        selectBaggageAddon(paxNum, reference, 0)
    }

    /**
     * Unlike the stepper value, a bundle-included reference counts here by its quantity instead of
     * as 1.
     */
    fun getPaxBaggageTotalGeneric(paxNum: Int, reference: String): Int {
        val baggageCombo = extraAmountPerPax("check_in_baggage")
        val baggagageByPaxCount = tempSSRs.filter { it.group == "check_in_baggage" }.flatMap { ssr -> ssr.references }.filter { ssr -> ssr.passengerNumber == paxNum && ssr.journeyReference == reference && !ssr.dummy }.sumOf { it.quantity }
        val baggagageByCombo = baggageCombo
        return baggagageByPaxCount + baggagageByCombo
    }

    /**
     * Matches the value the add and remove methods start from, so a step of +1 or −1 is relative
     * to this number.
     */
    fun getBaggageStepperValue(paxNum: Int, reference: String): Int {
        return getTotalBaggageSelectedGeneric(paxNum, reference)
    }

    /**
     * Counts references, not quantities. For example, one backup reference with quantity 2 gives
     * 1.
     */
    fun originalBaggageCount(paxNum: Int, journeyReference: String?, segmentReference: String?): Int {
        return originalSSRs.filter { it.group == "check_in_baggage" }.flatMap { it.references }.filter { it.isSame(paxNum, journeyReference, segmentReference) }.size
    }

    /**
     * A reference counts when its journey or segment equals a given non-null one, or when both
     * arguments and both of its references are null. The return inside also exits the whole
     * method. It adds the combo count times every passenger in the booking, so 2 references, combo
     * 1 and 3 passengers give 5.
     */
    fun getSelectedAddonsGeneric(ssrGroup: String, journeyReference: String? = null, segmentReference: String? = null): Int {
        selectedSSRs
            .filter { it.group == ssrGroup }
            .flatMap { it.references }
            .filter {
                return@filter (journeyReference != null && journeyReference == it.journeyReference)
                        || (segmentReference != null && segmentReference == it.segmentReference)
                        || (journeyReference == null && segmentReference == null &&
                        it.journeyReference == null && it.segmentReference == null)
            }.toList().size.also {
                return it + (extraAmountPerPax(ssrGroup) * booking.passengers.size)
            }
    }

    /**
     * True only when cartBackup has a seat entry for this segment reference with a detail for the
     * passenger whose autoAssigned is not true. A null autoAssigned counts as chosen. With no
     * backup the result is false.
     */
    fun hasStickySeatGeneric(passengerNumber: Int, segment: Segment): Boolean {
        return (bookingRepository.cartBackup?.seats?.any {
            it.reference == segment.reference && it.seatDetails.any { seatDetail ->
                seatDetail.passengerNumber == passengerNumber && seatDetail.autoAssigned != true
            }
        } ?: false)
    }

    /**
     * Looks up the URL map for the type and picks the entry for the app language key. A missing
     * type or language yields an empty string.
     */
    fun getUrlForType(key: String, context: Context): String {
        val language = getAppLanguage(context)
        return arbitraryValueRepository.getUrlValueByType(key)?.get(language.key) ?: ""
    }

    /**
     * Sets the same bag count for one passenger on every journey. Unlike the all-passenger paths,
     * no INF check is made here.
     */
    fun addTemporaryBaggageSelectionOnaAllFlight(paxNum: Int, count: Int) {

        journeys.forEach { jny ->
            selectBaggageAddon(paxNum, jny.reference, count)
        }
    }

    /**
     * Removes every temp reference of this passenger from all temp SSRs. removeAll compares by
     * equals, so equal references elsewhere also go. The passenger's cart references of group code
     * are then appended to the temp SSR with the same code. Cart references whose code has no temp
     * SSR are skipped.
     */
    fun refreshForNewPickerSelectAll(code: String, passengerNumber:Int) {
       var selectedRefences = mutableListOf<SSRReference>()
        this.tempSSRs.forEach {
            selectedRefences.addAll(it.references.filter { it.passengerNumber == passengerNumber })
        }
        this.tempSSRs.forEach {
            it.references.removeAll(selectedRefences)
        }
        this.selectedSSRs.filter { it.group == code}.forEach {
           it.references.filter { it.passengerNumber == passengerNumber }.forEach { ssrReference ->
               tempSSRs.find { tempSSR -> tempSSR.code == it.code }?.references?.add(ssrReference)
           }
       }
    }


}
