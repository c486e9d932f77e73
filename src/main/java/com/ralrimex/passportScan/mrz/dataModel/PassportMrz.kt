/*
 * Holds the fields of a machine-readable zone as plain strings, copied from a JMRTD MRZInfo when
 * one is given and left empty otherwise. The init block strips the '<' filler from each field
 * except the first name, which stays raw until getFormatFirstName splits it. writeToParcel and the
 * Parcel constructor move the nine strings in one fixed order, so the two must change together.
 * The ISO2 getters lower-case the stored ISO3 code and pass it to CountryIso3ToIso2.
 */
package com.ralrimex.passportScan.mrz.dataModel

import android.os.Parcel
import android.os.Parcelable
import com.ralrimex.passportScan.utils.CountryIso3ToIso2
import org.jmrtd.lds.icao.MRZInfo

data class PassportMrz (var mrzInfo: MRZInfo? = null): Parcelable {
    var passportNo = ""
    var issueCountry_ISO3 = ""
    var birthCountry_ISO3 = ""
    var holderLastName = ""
    private var rawHolderFirstName = ""
    var dob = ""
    var expiry = ""
    var gender = ""
    var personalId = ""

    init {
        mrzInfo?.run {
            // Every '<' is removed, not only trailing ones, so "AB<<12" becomes "AB12".
            passportNo = mrzInfo!!.documentNumber.replace("<", "")
            holderLastName = mrzInfo!!.primaryIdentifier.replace("<", "")
            // The '<' separators are kept so that getFormatFirstName can split the given names.
            rawHolderFirstName = mrzInfo!!.secondaryIdentifier
            issueCountry_ISO3 = mrzInfo!!.issuingState.replace("<", "")
            // Filled from the issuing state, so both ISO3 fields hold the same value after this
            // block.
            birthCountry_ISO3 = mrzInfo!!.issuingState.replace("<", "")
            dob = mrzInfo!!.dateOfBirth.replace("<", "")
            expiry = mrzInfo!!.dateOfExpiry.replace("<", "")
            // Inside run the receiver is MRZInfo, so a bare gender would mean its property, not
            // this class's.
            this@PassportMrz.gender = mrzInfo!!.gender.name.replace("<", "")
            personalId = mrzInfo!!.personalNumber.replace("<", "")
        }
    }

    /**
     * Reads the strings in the order writeToParcel writes them. The !! throws if any of them is
     * null.
     */
    constructor(parcel: Parcel) : this() {
        passportNo = parcel.readString()!!
        issueCountry_ISO3 = parcel.readString()!!
        birthCountry_ISO3 = parcel.readString()!!
        holderLastName = parcel.readString()!!
        rawHolderFirstName = parcel.readString()!!
        dob = parcel.readString()!!
        expiry = parcel.readString()!!
        gender = parcel.readString()!!
        personalId = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(passportNo)
        parcel.writeString(issueCountry_ISO3)
        parcel.writeString(birthCountry_ISO3)
        parcel.writeString(holderLastName)
        parcel.writeString(rawHolderFirstName)
        parcel.writeString(dob)
        parcel.writeString(expiry)
        parcel.writeString(gender)
        parcel.writeString(personalId)
    }

    override fun toString(): String {
        val firstName = getFormatFirstName()
        return String.format(  "PassportNo: %s\nName: %s %s\nIssue Country: %s\nBirth Country: %s\ndob: %s\nexpiry: %s\ngender: %s\npersonalId: %s\n",
            passportNo, firstName, holderLastName, issueCountry_ISO3, birthCountry_ISO3, dob, expiry, gender, personalId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * "ANNA<MARIA<<" splits into ANNA, MARIA and blank pieces. The blanks are dropped, which gives
     * "ANNA MARIA".
     */
    fun getFormatFirstName(): String {
        val names = arrayListOf<String>()
        rawHolderFirstName.split("<").forEach {
            if (it.isNotBlank()) names.add(it)
        }
        return names.joinToString(" ")
    }

    fun getIssueCountry_ISO2(): String {
        val iso3 = issueCountry_ISO3.lowercase()
        return CountryIso3ToIso2.convert(iso3)
    }

    fun getBirthCountry_ISO2(): String {
        val iso3 = birthCountry_ISO3.lowercase()
        return CountryIso3ToIso2.convert(iso3)
    }

    companion object CREATOR : Parcelable.Creator<PassportMrz> {
        override fun createFromParcel(parcel: Parcel): PassportMrz {
            return PassportMrz(parcel)
        }

        override fun newArray(size: Int): Array<PassportMrz?> {
            return arrayOfNulls(size)
        }
    }
}
