/*
 * Holds seven MRZ fields from a resident card and passes them between components as a Parcelable.
 * Getters expose only the card number, the expiry and the converted issue country, and toString
 * shows only the card number and expiry. The parcel write order and read order must match the
 * constructor's order.
 */
package app.document

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import app.scanner.MrzNormalizer

data class ResidentCardData(
    private val residentCardNo: String,
    private var issueCountryISO3: String,
    private val birthCountryISO3: String,
    private val holderLastName: String,
    private val rawHolderFirstName: String,
    private val dob: String,
    private val expiry: String,

) : Parcelable {

    fun getResidentCardNo() = residentCardNo

    fun getExpiryDate(): String = expiry

    /**
     * The code is lowercased with Locale.ROOT before conversion, so the device language cannot
     * change the result.
     */
    fun getNormalizedIssueCountry() = MrzNormalizer.iso3ToIso2(
        issueCountryISO3.lowercase(Locale.ROOT)
    )

    override fun toString(): String {
        return String.format(
            "Document Type: %s\n\nResident card no: %s\n" +
                    "Expiry Date: %s\n",
            "Resident Card",
            residentCardNo,
            expiry

        )
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Seven strings are written in constructor order; createFromParcel reads them back by position
     * in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(residentCardNo)
        out.writeString(issueCountryISO3)
        out.writeString(birthCountryISO3)
        out.writeString(holderLastName)
        out.writeString(rawHolderFirstName)
        out.writeString(dob)
        out.writeString(expiry)
    }


    companion object CREATOR : Parcelable.Creator<ResidentCardData> {
        /**
         * Each read is asserted non-null, so a short or null-bearing parcel throws
         * NullPointerException instead of building partial data.
         */
        override fun createFromParcel(parcel: Parcel): ResidentCardData {
            return ResidentCardData(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ResidentCardData?> {
            return arrayOfNulls(size)
        }
    }
}
