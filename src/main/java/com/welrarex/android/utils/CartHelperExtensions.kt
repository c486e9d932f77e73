/*
 * Extension helpers for a flight cart. Some total the booking price and fee references, and one
 * fills the cart's passenger list from ticket counts, lap-infant SSRs and the selected profiles.
 * The rest map a passenger type to its text, icon and initial resources and build display names
 * from those resources or a passenger number. The price getters depend on getTotalAddonsPrice.
 * cartPaxBreakDown changes the cart's own passengers list in place, so later calls see the filled
 * list.
 */
package com.welrarex.android.utils

import android.content.Context
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.Profile
import com.welrarex.android.R
import java.math.BigDecimal

/**
 * Total price of the booking. While the cart has no ancillaries or was updated locally,
 * it is recomputed from the passenger breakdown, the fees and the add-ons.
 */
val CartRequest.totalBookingPriceNumerical1
    get(): BigDecimal {
        // Equality here checks the BigDecimal scale as well as the value. Both price getters use
        // this same condition, so their results differ only by balanceDue. Example: two fares of
        // 100 and one of 80 give 280 before add-ons.
        return if (priceBreakdown.ancillaries == BigDecimal.ZERO || status == "UPDATED_LOCALLY") {
            var priceTotal = BigDecimal.ZERO
            priceBreakdown.paxBreakDown.forEach {
                priceTotal = priceTotal.plus(it.total.multiply(it.count.toBigDecimal()))
            }
            // The add-ons, which include the journey fees, are added on top of the passenger
            // fares only in this recomputed branch.
            priceTotal = priceTotal + BigDecimal(getTotalAddonsPrice())
            priceTotal
        } else {
            priceBreakdown.total
        }
    }

/**
 * @return the total booking price minus the balance due.
 */
val CartRequest.originalTotalBookingPriceNumerical1: BigDecimal
    get() {
        // Must stay in step with the condition in totalBookingPriceNumerical1, or this value would
        // stop being that total minus balanceDue.
        return if (priceBreakdown.ancillaries == BigDecimal.ZERO || status == "UPDATED_LOCALLY") {
            var priceTotal = BigDecimal.ZERO
            priceBreakdown.paxBreakDown.forEach {
                priceTotal = priceTotal.plus(it.total.multiply(it.count.toBigDecimal()))
            }
            priceTotal = priceTotal + BigDecimal(getTotalAddonsPrice())
            // Example: fares of 280, add-ons of 20 and a balance due of 50 give 250.
            priceTotal - priceBreakdown.balanceDue
        } else {
            priceBreakdown.total - priceBreakdown.balanceDue
        }
    }

/**
 * Sums price.total times quantity over the references of the fees whose code is in the listed set.
 * Returns ZERO when no fee matches.
 */
fun CartRequest.calculateDeferredForJourney(): BigDecimal =
    fees.filter {
        // The list is rebuilt for each fee and matched on the exact code string.
        listOf(
            "DI03",
            "DI05",
            "DI06",
            "DI09",
            "DI10",
            "DI11",
            "DI12",
            "DI13",
            "DI18"
        ).contains(it.code)
    }.map {
        // Fees with no references add nothing. Example: one reference with total 15 and quantity 2
        // adds 30.
        it.references
    }.flatten().fold(BigDecimal.ZERO) { acc, ssrReference ->
        acc + ssrReference.price.total.multiply(ssrReference.quantity.toBigDecimal())
    }

/**
 * Same sum as calculateDeferredForJourney but over every fee, so the codes it matches are a subset
 * of these.
 */
fun CartRequest.calculateFeePriceForJourney(): BigDecimal =
    fees.map {
        it.references
    }.flatten().fold(BigDecimal.ZERO) { acc, ssrReference ->
        acc + ssrReference.price.total.multiply(ssrReference.quantity.toBigDecimal())
    }

/**
 * Fills and returns the cart's own passengers list, only when reference is null or empty. In any
 * other case the list is returned as it is.
 */
fun CartRequest.cartPaxBreakDown(
    ticket: Ticket,
    selectedPassengers: ArrayList<Profile> = arrayListOf()
): List<Passenger> {


    if (reference.isNullOrEmpty()) {
        // Indices into selectedPassengers that are already copied onto a passenger. Both branches
        // share it, so each profile fills at most one passenger.
        val usedPassengers = arrayListOf<Int>()
        if (passengers.isNotEmpty()) {
            var infantCount = 0

            // Each existing passenger takes the name and date of birth of the first unused profile
            // with the same paxType.
            passengers.forEach { passenger ->
                for ((profileIndex, paxProfile) in selectedPassengers.withIndex()) {
                    if (paxProfile.paxType == passenger.paxType) {
                        if (!usedPassengers.contains(profileIndex)) {
                            passenger.name = paxProfile.name
                            passenger.dateOfBirth = paxProfile.dateOfBirth
                            usedPassengers.add(profileIndex)
                            break
                        }
                    }
                }
                // Only the first INFT SSR is checked. A reference carrying this passenger's number
                // marks them as a lap-infant holder.
                val lapInfant = ssrs.firstOrNull { ssr -> ssr.code == "INFT" }
                    ?.references
                    ?.firstOrNull { ref -> ref.passengerNumber == passenger.passengerNumber }

                if (lapInfant != null) {
                    infantCount++
                }

            }

            val infants = passengers.filter {
                it.paxType == TmaPaxType.INF.name
            }
            // Holders keep the order of the passenger list, and any holder already named in an
            // existing infant's travellingWith is left out.
            val holders = passengers.filter { passenger ->
                ssrs.firstOrNull { ssr -> ssr.code == "INFT" }?.references
                    ?.any { ref -> ref.passengerNumber == passenger.passengerNumber } == true &&
                    infants.none { it.travellingWith == passenger.passengerNumber }
            }

            // Walks only the shortfall between lap-infant SSRs counted above and INF passengers
            // already present, so a cart that already lists its infants gains none; each new
            // infant travels with the next holder not yet linked to an infant.
            for (i in infants.size until infantCount) {
                // Uses the list size before the add, so the new infant's number is its own index.
                // Example: with two adults and one holder, the infant gets number 2 and travels
                // with holders[0].
                passengers.add(
                    Passenger(
                        TmaPaxType.INF.name,
                        passengerNumber = passengers.size,
                        travellingWith = holders.getOrNull(i - infants.size)?.passengerNumber
                    ),
                )

                // Names the infant just added from the first unused INF profile, if there is one.
                for ((profileIndex, paxProfile) in selectedPassengers.withIndex()) {
                    if (!usedPassengers.contains(profileIndex) &&
                        paxProfile.paxType == TmaPaxType.INF.name
                    ) {
                        passengers[passengers.size - 1].name = paxProfile.name
                        passengers[passengers.size - 1].dateOfBirth =
                            paxProfile.dateOfBirth
                        usedPassengers.add(profileIndex)
                        break
                    }
                }
            }

            // Infants that came from the cart without a number get their position in the list.
            passengers.forEachIndexed { i, passenger ->
                if (passenger.paxType == TmaPaxType.INF.name && passenger.passengerNumber == null) {
                    passenger.passengerNumber = i
                }
            }
        } else {
            // Here the list starts empty, so passengers[i] is the passenger just added. Numbers
            // run on across types: two adults, one child and one infant give ADT 0 and 1, CHD 2
            // and INF 3.
            if (ticket.nbAdults > 0) {
                (0 until ticket.nbAdults).forEach { i ->
                    passengers.add(
                        Passenger(
                            TmaPaxType.ADT.name,
                            passengerNumber = i
                        ),
                    )

                    for ((profileIndex, paxProfile) in selectedPassengers.withIndex()) {
                        if (!usedPassengers.contains(profileIndex) &&
                            paxProfile.paxType == TmaPaxType.ADT.name
                        ) {
                            passengers[i].name = paxProfile.name
                            passengers[i].dateOfBirth = paxProfile.dateOfBirth
                            usedPassengers.add(profileIndex)
                            break
                        }
                    }
                }
            }

            // True only when nbChildren is above zero.
            if (ticket.nbAdults < ticket.nbAdults + ticket.nbChildren) {
                (ticket.nbAdults until ticket.nbAdults + ticket.nbChildren).forEach { i ->
                    passengers.add(
                        Passenger(
                            TmaPaxType.CHD.name,
                            passengerNumber = i
                        )
                    )

                    for ((profileIndex, paxProfile) in selectedPassengers.withIndex()) {
                        if (!usedPassengers.contains(profileIndex) &&
                            paxProfile.paxType == TmaPaxType.CHD.name
                        ) {
                            passengers[i].name = paxProfile.name
                            passengers[i].dateOfBirth = paxProfile.dateOfBirth
                            usedPassengers.add(profileIndex)
                            break
                        }
                    }
                }
            }

            // True only when nbInfants is above zero. Infants built here get no travellingWith.
            if (ticket.nbAdults + ticket.nbChildren < ticket.nbAdults + ticket.nbChildren + ticket.nbInfants
            ) {
                (ticket.nbAdults + ticket.nbChildren
                        until ticket.nbAdults + ticket.nbChildren + ticket.nbInfants).forEach { i ->
                    passengers.add(
                        Passenger(
                            TmaPaxType.INF.name,
                            passengerNumber = i
                        )
                    )

                    for ((profileIndex, paxProfile) in selectedPassengers.withIndex()) {
                        if (!usedPassengers.contains(profileIndex) &&
                            paxProfile.paxType == TmaPaxType.INF.name
                        ) {
                            passengers[i].name = paxProfile.name
                            passengers[i].dateOfBirth =
                                paxProfile.dateOfBirth
                            usedPassengers.add(profileIndex)
                            break
                        }
                    }
                }
            }
        }
    }
    // The same list object the cart holds, so callers and the cart see the same changes.
    return passengers
}

/**
 * Returns a resource ID, not text. Any type other than CHD or INF falls back to the adult
 * resources.
 */
fun nameForPaxType(paxType: String, plural: Boolean) = when (paxType) {
    TmaPaxType.CHD.name -> if (plural) R.plurals.plural_children else R.string.child
    TmaPaxType.INF.name -> if (plural) R.plurals.plural_infants else R.string.infant
    else -> if (plural) R.plurals.plural_adults else R.string.adult
}

/**
 * gray picks the ic_bp drawables; any type other than CHD or INF gets the adult icon.
 */
fun iconForPaxType(paxType: String, gray: Boolean) = when (paxType) {
    TmaPaxType.CHD.name -> if (gray) R.drawable.ic_bp_child else R.drawable.ic_child
    TmaPaxType.INF.name -> if (gray) R.drawable.ic_bp_infant else R.drawable.ic_infant
    else -> if (gray) R.drawable.ic_bp_adult else R.drawable.ic_adult
}

/**
 * Unknown types get the adult initial, as in the other mappers.
 */
fun initialForPaxType(paxType: String) = when (paxType) {
    TmaPaxType.CHD.name -> R.string.passenger_initial_child
    TmaPaxType.INF.name -> R.string.passenger_initial_infant
    else -> R.string.passenger_initial_adult
}

/**
 * True for a null cart, null journeys, an empty journeys list, or when every journey reports
 * isEmpty().
 */
fun CartRequest?.isNullOrEmpty(): Boolean = this?.journeys?.none { !it.isEmpty() } ?: true

fun Passenger.formalName(): String {
    // With no name this gives "Passenger" followed by the number plus one. Example:
    // passengerNumber 2 gives "Passenger 3", and a null number gives "Passenger 1".
    val first = name?.first ?: "Passenger"
    val second = name?.last ?: ((passengerNumber ?: 0) + 1)
    return "$first $second"
}

fun Passenger.nameOrType(
    context: Context?,
    allPassengers: List<Passenger>,
    position: Int? = null
): String {
    // Empty and null first names both fall back to the type label plus the number from
    // getCorrectNumericalRepresentation.
    if (name?.first.isNullOrEmpty()) {
        return "${context?.getString(nameForPaxType(paxType, false))} " +
                getCorrectNumericalRepresentation(allPassengers)
    }
    return "${name?.first} ${name?.last ?: ""}"
}

fun Passenger.initialsOrType(context: Context?, allPassengers: List<Passenger>): String {
    // The initial resource is formatted with the same number that nameOrType shows.
    if (name?.first.isNullOrEmpty()) {
        return context?.getString(
            initialForPaxType(paxType),
            getCorrectNumericalRepresentation(allPassengers)
        ).toString()
    }
    // Example: "anna" "lee" gives "AL". With no last name, only the first initial is returned.
    return "${name?.first?.getOrNull(0)?.uppercaseChar()}${name?.last?.getOrNull(0)?.uppercaseChar() ?: ""}"
}

fun Passenger.firstName(): String = name?.first ?: nameForPaxType(paxType, false).toString()

/**
 * Matches the number used in formalName: the passenger number plus one, or "1" when the number is
 * null.
 */
fun Passenger.lastName(): String = name?.last ?: (((passengerNumber ?: 0) + 1)).toString()
