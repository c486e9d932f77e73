/*
 * Builds a cart's passenger list and formats passengers for display. buildPassengers either
 * creates passengers from the ticket's adult, child and infant counts or fills the cart's existing
 * list. In both cases it copies name and birth date from the first unused selected profile of the
 * same pax type, and in the existing-list case it also adds infants implied by the INFT SSR. The
 * display helpers fall back to string resources chosen by pax type when a passenger has no first
 * name, using the ADT resources for any unknown type.
 */
package app.util

import android.content.Context
import com.welrarex.android.R
import com.welrarex.android.WelrarexApplication
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.mmb.PassengerTravelDoc
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.Profile

/**
 * Mutates and returns the cart's own passengers list; usedProfiles holds indices into
 * selectedPassengers so each profile fills at most one passenger.
 */
fun CartRequest.buildPassengers(
    ticket: Ticket,
    selectedPassengers: ArrayList<Profile>
): List<Passenger> {

    val usedProfiles = mutableListOf<Int>()

    // A cart with a non-empty reference returns its passengers untouched, before any profile
    // matching.
    if (reference.isNullOrEmpty().not())
        return passengers

    if (passengers.isEmpty()) {
        // Numbers run adults, then children, then infants, e.g. 2 adults, 1 child, 1 infant give 0
        // and 1 ADT, 2 CHD, 3 INF; passengers[i] is the just-added entry only because the list
        // started empty.
        for (i in 0 until ticket.nbAdults) {
            passengers.add(Passenger(paxType = "ADT", passengerNumber = i))
            // Takes the first unused ADT profile; if none is left the passenger stays unnamed.
            for ((index, profile) in selectedPassengers.withIndex()) {
                if (usedProfiles.contains(index))
                    continue
                if (profile.paxType == "ADT") {
                    passengers[i].name = profile.name
                    passengers[i].dateOfBirth = profile.dateOfBirth
                    usedProfiles.add(index)
                    break
                }
            }
        }
        for (i in ticket.nbAdults until ticket.nbAdults + ticket.nbChildren) {
            passengers.add(Passenger(paxType = "CHD", passengerNumber = i))
            for ((index, profile) in selectedPassengers.withIndex()) {
                if (usedProfiles.contains(index))
                    continue
                if (profile.paxType == "CHD") {
                    passengers[i].name = profile.name
                    passengers[i].dateOfBirth = profile.dateOfBirth
                    usedProfiles.add(index)
                    break
                }
            }
        }
        for (i in ticket.nbAdults + ticket.nbChildren until ticket.nbAdults + ticket.nbChildren + ticket.nbInfants) {
            passengers.add(Passenger(paxType = "INF", passengerNumber = i))
            for ((index, profile) in selectedPassengers.withIndex()) {
                if (usedProfiles.contains(index))
                    continue
                if (profile.paxType == "INF") {
                    passengers[i].name = profile.name
                    passengers[i].dateOfBirth = profile.dateOfBirth
                    usedProfiles.add(index)
                    break
                }
            }
        }
    } else {

        // Existing passengers keep their types and numbers; only names, birth dates and missing
        // infants are filled in.
        val infantSsr = ssrs.find { it.code == "INFT" }
        var addedInfants = 0

        for (item in passengers) {
            for ((index, profile) in selectedPassengers.withIndex()) {
                // Existing INF passengers are matched here too, so fewer INF profiles remain for
                // the infants appended below.
                if (profile.paxType == item.paxType && !usedProfiles.contains(index)) {
                    item.name = profile.name
                    item.dateOfBirth = profile.dateOfBirth
                    usedProfiles.add(index)
                    break
                }
            }
            // Counts passengers that carry an infant through the INFT SSR
            if (infantSsr?.references?.find { it.passengerNumber == item.passengerNumber} != null)
                addedInfants++
        }

        val paxInfantsInCart = passengers.filter { it.paxType == "INF"}
        // Carriers keep the list order and exclude anyone an existing INF is already
        // travellingWith.
        val infantCarriers = passengers.filter { p ->
            infantSsr?.references?.any { it.passengerNumber == p.passengerNumber } == true &&
                paxInfantsInCart.none { it.travellingWith == p.passengerNumber }
        }

        // Appends one INF passenger for each INFT reference beyond the INF passengers already in
        // the cart, e.g. 2 references and 1 INF gives one new infant. travellingWith
        // takes the passengerNumber of a carrier not yet linked to an infant.
        for (i in paxInfantsInCart.size until addedInfants) {
            // passengerNumber is the list size before adding, i.e. the new entry's index; when
            // carriers run out, getOrNull leaves travellingWith null.
            passengers.add(Passenger(paxType = "INF", passengerNumber = passengers.size, travellingWith = infantCarriers.getOrNull(i - paxInfantsInCart.size)?.passengerNumber))
            for ((index, profile) in selectedPassengers.withIndex()) {
                if (usedProfiles.contains(index))
                    continue
                if (profile.paxType == "INF") {
                    passengers.last().name = profile.name
                    passengers.last().dateOfBirth = profile.dateOfBirth
                    usedProfiles.add(index)
                    break
                }
            }
        }

        // Any INF still without a passengerNumber takes its position in the list.
        for (item in passengers.withIndex()) {
            if (item.value.paxType == "INF") {
                if (item.value.passengerNumber == null) {
                    item.value.passengerNumber = item.index
                }
            }
        }
    }

    return passengers
}

fun Passenger.getFirstNameOrTypeLabel(): String {
    // Without a name, this returns the type label text, e.g. "Adult".
    return name?.first ?: WelrarexApplication.getAppContext().getString(getPaxTypeNameRes(paxType))
}

fun Passenger.getLastNameOrNumber(): String {
    // Shows a 1-based number, e.g. passengerNumber 2 gives "3"; a null number counts as 0 and
    // gives "1".
    return name?.last ?: ((passengerNumber ?: 0) + 1).toString()
}

fun Passenger.getFullDisplayName(context: Context?, allPassengers: List<Passenger>, pax: Int? = null): String {
    val pd = name?.first

    val fin: String?
    val ld: String
    // An empty first name is treated like a missing one, so the type label and a number are shown
    // instead.
    if (pd.isNullOrEmpty()) {
        fin = context?.getString(getPaxTypeNameRes(paxType))
        ld = getCorrectNumericalRepresentation(allPassengers)
    } else {
        fin = pd
        // With a first name but no name.last, the result ends in a trailing space.
        ld = name?.last ?: ""
    }

    return "$fin $ld"
}

fun Passenger.getDisplayName(): String {
    val firstName = name?.first ?: "Passenger"
    // Unlike getLastNameOrNumber, this can be an Int and is turned into text by the template.
    val lastName = name?.last ?: ((passengerNumber ?: 0) + 1)
    return "$firstName $lastName"
}

fun Passenger.getInitials(context: Context?, allPassengers: List<Passenger>): String {
    // Named passengers give uppercase initials, e.g. "anna lee" gives "AL", or just "A" without a
    // last name; others get the numbered type label.
    val initials = if (name?.first.isNullOrEmpty().not()) {
        "${name?.first?.firstOrNull()?.uppercaseChar()}${name?.last?.firstOrNull()?.uppercaseChar() ?: ""}"
    } else {
        (context?.getString(getPaxTypeLabelRes(paxType), getCorrectNumericalRepresentation(allPassengers)).toString())
    }
    return initials
}

fun getPaxTypeIcon(paxType: String, active: Boolean): Int {
    return when (paxType) {
        "ADT" -> if (active) R.drawable.ic_adult else R.drawable.ic_bp_adult
        "CHD" -> if (active) R.drawable.ic_child else R.drawable.ic_bp_child
        "INF" -> if (active) R.drawable.ic_infant else R.drawable.ic_bp_infant
        else -> if (active) R.drawable.ic_adult else R.drawable.ic_bp_adult
    }
}

/**
 * The active flag picks the same resource in every branch.
 */
fun getPaxTypeNameRes(paxType: String, active: Boolean = false): Int {
    return when (paxType) {
        "ADT" -> if (active) R.string.adult else R.string.adult
        "CHD" -> if (active) R.string.child else R.string.child
        "INF" -> if (active) R.string.infant else R.string.infant
        else -> if (active) R.string.adult else R.string.adult
    }
}

fun getPaxTypeLabelRes(paxType: String): Int {
    return when (paxType) {
        "ADT" -> R.string.adultNumbered
        "CHD" -> R.string.childNumbered
        "INF" -> R.string.infantNumbered
        else -> R.string.adultNumbered
    }
}

fun hasNoEmptyJourneys(cart: CartRequest?): Boolean {
    // Gives true for a null cart or null journeys, and for an empty journeys list, since all is
    // true on no elements.
    return cart?.journeys?.all { it.isEmpty() } ?: true
}

// Removes <b>, <em> and <i> tags, ignoring case
fun String.stripHtmlEmphasisTags(): String {
    // Only bare tags match, e.g. "<B>Hi</b>" becomes "Hi", but "<b class=x>" is kept because ">"
    // must follow the tag name.
    val regex = Regex("</?(b|em|i)>", RegexOption.IGNORE_CASE)
    return regex.replace(this, "")
}

fun Passenger.copyTravelDocuments(travelDoc: PassengerTravelDoc) {
    // Each of this passenger's documents takes fields from the first source document of the same
    // travel type; documents without a match stay unchanged and unmatched source documents are
    // ignored.
    travelDocs.forEach { d ->
        travelDoc.travelDocs.find { it.documentTravelType == d.documentTravelType }?.let {
            d.documentNumber = it.documentNumber
            d.expiryDate = it.expiryDate
            d.issuedCountryCode = it.issuedCountryCode
            d.nationality = it.nationality
        }
    }
}

fun Passenger.setPassengerName(firstName: String, lastName: String) {
    // With a null name both assignments are skipped, so no name object is created.
    name?.first = firstName
    name?.last = lastName
}
