/*
 * Holds a traveller profile that can be built from a Passenger, copied, turned into an
 * HkeCompanion, or sent through a Parcel. getMemberId and getMemberPrefixId both read ffid as a
 * two-letter program prefix followed by a member code. They treat an ffid whose first two
 * characters LETTERS does not match as a TF number. writeToParcel and createFromParcel must keep
 * the same field order. Each nullable nested object is preceded by a 1/0 presence flag, and each
 * list by its size.
 */
package com.pritarel.tma.base.models.user

import android.os.Parcel
import android.os.Parcelable

import com.pritarel.tma.base.models.annotations.Exclude
import com.pritarel.Passenger
import com.pritarel.tma.base.models.utils.TMAPatterns

data class Profile(
    var id: String? = null,
    var address: Address? = Address(),
    var dateOfBirth: String? = "",
    var email: String = "",
    var ffid: String? = "",
    var gender: String? = null,
    var name: Name = Name(),
    var nationality: String? = null,
    var organization: Organization? = Organization(),
    var phones: ArrayList<Phone> = arrayListOf(Phone()),
    var travelDocuments: ArrayList<TravelDocument> = arrayListOf(),
    var paxType: String? = "ADT",
    var membershipNumber: String? = null
) : Parcelable {
    /**
     * primId is declared outside the constructor, so the data-class equals, hashCode, toString and
     * copy ignore it. writeToParcel does not write it either, so a parceled profile comes back
     * with 0.
     */
    @Exclude
    var primId: Long = 0


    /**
     * id starts null and nationality falls back to "" rather than null. phones always holds
     * exactly one entry, which is a blank Phone() when the passenger has none.
     */
    constructor(passenger: Passenger) : this(
        null,
        Address(),
        passenger.dateOfBirth ?: "",
        passenger.email ?: "",
        passenger.ffid ?: "",
        passenger.gender ?: null,
        passenger.name ?: Name(),
        passenger.nationality ?: "",
        Organization(),
        arrayListOf(passenger.phone ?: Phone()),
        passenger.travelDocs,
        passenger.paxType,
        passenger.passengerProgram?.programNumber
    )

    /**
     * Example: for "AY12345", if LETTERS matches "AY", the code is substring(2) = "12345". If
     * LETTERS does not match, "TF" is prepended, so substring(2) returns the whole ffid. A null
     * ffid, an ffid of length two or less, or any prefix other than TF or AY gives "".
     */
    fun getMemberId(): String {
        ffid?.let { mffid ->
            if (!mffid.isEmpty() && mffid.length > 2) {
                var prefix = mffid.substring(0, 2)
                var memberCode = mffid

                if (!TMAPatterns.LETTERS.matcher(prefix).matches()) {
                    // assume a normal ffid without prefix, default is TF
                    prefix = "TF"
                    memberCode = "TF$mffid"
                }

                val code = memberCode.substring(2, memberCode.length)

                return when (prefix) {
                    "TF" -> code
                    "AY" -> code
                    else -> ""
                }
            }
        }
        return ""
    }

    /**
     * Returns "TF" when LETTERS does not match the first two characters and "AY" when they are
     * "AY". Otherwise, including an ffid that starts with "TF", it returns "".
     */
    fun getMemberPrefixId(): String {
        var prefix = ""
        ffid?.let { mffid ->
            if (!mffid.isEmpty() && mffid.length > 2) {
                val start = mffid.substring(0, 2)
                if (!TMAPatterns.LETTERS.matcher(start).matches()) {
                    // assume a normal ffid without prefix, default is TF
                    prefix = "TF"
                }
                if (start == "AY") {
                    prefix = start
                }
            }
        }

        return prefix ?: ""
    }

    // make a copy with or without id
    fun copy(withoutId: Boolean): Profile {
        // membershipNumber is not passed, so the copy gets null. address, name, organization and
        // both lists are passed as the same references, so the copy shares these mutable objects
        // with this profile.
        return Profile(
            if (withoutId) null else id,
            address,
            dateOfBirth,
            email,
            ffid,
            gender,
            name,
            nationality,
            organization,
            phones,
            travelDocuments,
            paxType
        )
    }

    fun toHkeCompanion(): HkeCompanion {
        // Missing name parts become "" and the final argument is always "".
        return HkeCompanion(
            id,
            name.title ?: "",
            name.last ?: "",
            name.first ?: "",
            name.middle ?: "",
            dateOfBirth,
            gender,
            paxType,
            email,
            ""
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order: id, address flag and fields, dateOfBirth, email, ffid, gender, name,
     * nationality, organization flag and fields, phone count and items, document count and items,
     * paxType, membershipNumber.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(id)
        address?.let {
            p.writeInt(1)
            it.writeToParcel(p, flags)
        } ?: p.writeInt(0)
        p.writeString(dateOfBirth)
        p.writeString(email)
        p.writeString(ffid)
        p.writeString(gender)
        name.writeToParcel(p, flags)
        p.writeString(nationality)
        organization?.let {
            p.writeInt(1)
            it.writeToParcel(p, flags)
        } ?: p.writeInt(0)
        p.writeInt(phones.size)
        phones.forEach { it.writeToParcel(p, flags) }
        p.writeInt(travelDocuments.size)
        travelDocuments.forEach { it.writeToParcel(p, flags) }
        p.writeString(paxType)
        p.writeString(membershipNumber)
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            // Kotlin evaluates arguments left to right, so each read consumes the parcel in write
            // order. A null email throws on the !! assertion. The organization flag is consumed
            // before it is tested.
            return Profile(
                parcel.readString(),
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                Name.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { Organization.CREATOR.createFromParcel(parcel) },
                arrayListOf<Phone>().apply { (0 until parcel.readInt()).forEach { add(Phone.CREATOR.createFromParcel(parcel)) } },
                arrayListOf<TravelDocument>().apply { (0 until parcel.readInt()).forEach { add(TravelDocument.CREATOR.createFromParcel(parcel)) } },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
