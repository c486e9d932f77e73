/*
 * Parcelable passenger record used during booking. It works out a per-type display number, matches
 * itself against other passengers, profiles and boarding-pass passengers, and overwrites its own
 * fields from a Profile or User. The numbering assumes that passengerNumber is an index shared by
 * all passengers, with adults counted before children and infants. All update methods change this
 * instance in place.
 */
package com.pritarel

import android.os.Parcelable
import com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger
import com.pritarel.tma.base.models.passengers.PassengerBag
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.PassengerProgram
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.user.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class Passenger(
    var paxType: String = "",
    var gender: String? = null,
    var name: Name? = Name(),
    var dateOfBirth: String? = null,
    var ffid: String? = null,
    var phone: Phone? = null,
    var email: String? = null,
    var nationality: String? = null,
    var passengerNumber: Int? = null,
    var passengerKey: String? = null,
    var travelDocs: ArrayList<TravelDocument> = arrayListOf(),
    var eticketNumber: String? = null,
    var travellingWith: Int? = null,
    var cultureCode: String = "EN",
    var typeCode: String = "P",
    var passengerProgram: PassengerProgram? = null,
    var customerNumber: String? = null,
    var notificationOptIn: Boolean = true,
    var passengerBags: ArrayList<PassengerBag> = arrayListOf()
) : Parcelable {

    /**
     * Gets the correct numerical representation of a passenger based on the passenger types
     * Used to display correct ord "Passenger 1", "Passenger 3" etc.
     */
    fun getCorrectNumericalRepresentation(allPassengers: List<Passenger>): String {
        // ADT, CHD, INS and TEEN use !! on passengerNumber, so a null number throws. Children are
        // renumbered by subtracting the adult count: with two adults, a CHD at passengerNumber 2
        // shows as 2+1-2 = "1".
        return when (paxType) {
            "ADT" -> (passengerNumber!! + 1).toString()
            "CHD", "INS" -> (passengerNumber!! + 1 - allPassengers.count { it.paxType == "ADT" }).toString()
            "INF" -> {
                // An infant subtracts adults and CHD, but not INS. With two ADT and one CHD, an
                // INF at passengerNumber 3 shows as 3+1-3 = "1". Unknown types fall to the else
                // branch, which shows passengerNumber without adding one, or "1" when it is null.
                if (passengerNumber != null) {
                    (passengerNumber!! + 1 - allPassengers.count { it.paxType == "ADT" || it.paxType == "CHD" }).toString()
                } else {
                    // Without a passenger number the infant is numbered
                    // after the passenger it is travelling with
                    ((travellingWith ?: 0) + 1).toString()
                }
            }
            "TEEN" -> return (passengerNumber!! + 1).toString()
            else -> (passengerNumber ?: 1).toString()
        }
    }

    /**
     * Shallow copy: name, phone, passengerProgram, travelDocs and passengerBags are the same
     * instances as in the original. Mutating them, for example with travelDocs.clear() in
     * updatePassengerBy, also changes the original.
     */
    fun copy(): Passenger {
        return Passenger(
            paxType, gender, name, dateOfBirth, ffid, phone, email, nationality,
            passengerNumber, passengerKey, travelDocs, eticketNumber,
            travellingWith, cultureCode, typeCode, passengerProgram, customerNumber,
            notificationOptIn, passengerBags
        )
    }

    /**
     * Compares pax type and first and last name
     */
    fun isSame(passenger: Passenger): Boolean {
        // Only type and first and last name count, so two passengers whose names are both null
        // match.
        return passenger.paxType == paxType &&
                passenger.name?.first == name?.first &&
                passenger.name?.last == name?.last
    }

    /**
     * Updates the contact information (Phone/Email) from a Profile
     */
    fun updateContactBy(profile: Profile) {
        // Unlike updatePassengerBy, this drops the middle name and suffix.
        this.name = Name(first = profile.name.first, last = profile.name.last, title = profile.name.title)
        this.email = profile.email

        // A new Phone always replaces the old one. If the profile has no phones, the passenger
        // gets an empty Phone rather than null, and a null extension becomes "".
        val phone = Phone()
        profile.phones.firstOrNull()?.let {
            phone.nationalNumber = it.nationalNumber
            phone.countryCode = it.countryCode
            phone.extensionNumber = it.extensionNumber ?: ""
        }

        this.phone = phone
    }

    /**
     * Updates the passenger information from a Profile
     */
    fun updatePassengerBy(profile: Profile) {
        updatePassengerProgram(profile)

        this.name = Name(
            first = profile.name.first,
            last = profile.name.last,
            middle = profile.name.middle,
            suffix = profile.name.suffix,
            title = profile.name.title
        )

        this.gender = profile.gender
        this.dateOfBirth = profile.dateOfBirth
        this.nationality = profile.nationality
        // Clears and refills the existing list instead of assigning a new one, so any copy that
        // shares the list sees the change.
        this.travelDocs.clear()
        this.travelDocs.addAll(profile.travelDocuments)
    }

    fun updatePassengerByUser(user: User) {
        this.name?.let { name ->
            user.profiles.firstOrNull()?.name?.let {
                name.first = it.first
                name.last = it.last
            }
        }

        // This replaces the name object updated above with the profile's own Name instance. When
        // user has no profiles, the name, birth date and gender are left as they are.
        user.profiles.firstOrNull()?.let { this.name = it.name }

        // Rebuilt on every call, leaving programCode unset. With no membership, both the number
        // and the level are null.
        this.passengerProgram = PassengerProgram(
            programNumber = user.membership?.programNumber,
            programLevelCode = user.membership?.programLevel
        )

        user.profiles.firstOrNull()?.let {
            this.dateOfBirth = it.dateOfBirth
            this.gender = it.gender
        }
    }

    private fun updatePassengerProgram(profile: Profile) {
        // An existing program keeps its level and code and takes only the new number. Without one,
        // a program with code "F9" and no level is created.
        val passengerProgram =
            passengerProgram?.copy(programNumber = profile.membershipNumber) ?: PassengerProgram(
                programLevelCode = null,
                programNumber = profile.membershipNumber,
                programCode = "F9"
            )

        this.passengerProgram = passengerProgram
    }

    fun isSame(profile: Profile?): Boolean {
        // A null profile makes every right-hand side null, so it matches only when all five of
        // this passenger's values are null.
        return this.name?.first == profile?.name?.first
                && this.name?.last == profile?.name?.last
                && this.passengerProgram?.programNumber == profile?.membershipNumber
                && this.gender == profile?.gender
                && this.dateOfBirth == profile?.dateOfBirth
    }

    fun isSame(passenger: BoardingPassPassenger): Boolean {
        // Same matching rule as isSame(Passenger), applied to a boarding-pass passenger.
        return passenger.paxType == paxType &&
                passenger.name?.first == name?.first &&
                passenger.name?.last == name?.last
    }
}
