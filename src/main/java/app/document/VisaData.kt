/*
 * Holds the fields read from a visa's machine-readable zone and carries them between Android
 * components as a Parcelable. Only the visa number and expiry are public; the issuing country is
 * exposed through getIssueCountryName, which also feeds toString. writeToParcel and
 * VisaDataCreator must handle the eight strings in the same order, and equals and hashCode both
 * cover all eight fields, so a new field has to be added in all four places.
 */
package app.document

import android.os.Parcel
import android.os.Parcelable
import app.scanner.MrzNormalizer

class VisaData  (
    visaNo: String,
    issueCountryISO3: String,
    birthCountryISO3: String,
    holderLastName: String,
    rawHolderFirstName: String,
    dob: String,
    expiry: String,
    gender: String
) : Parcelable {
    val visaNumber = visaNo
    private var issueCountryIso3: String = issueCountryISO3
    private val birthCountryIso3: String = birthCountryISO3
    private val holderLastName: String = holderLastName
    private val rawHolderFirstName: String = rawHolderFirstName
    private val dateOfBirth: String = dob
    val expiry: String = expiry
    private val gender: String = gender

    /**
     * Reads the eight strings back in the order writeToParcel wrote them; each !! requires a
     * non-null string at that slot.
     */
    class VisaDataCreator : Parcelable.Creator<VisaData> {
        override fun createFromParcel(parcel: Parcel): VisaData {
            return VisaData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VisaData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisaData> = VisaDataCreator()
    }

    /**
     * Lowercases the stored ISO3 code before MrzNormalizer.iso3ToIso2 converts it.
     */
    fun getIssueCountryName() = MrzNormalizer.iso3ToIso2(issueCountryIso3.lowercase())

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two instances are equal only when every one of the eight fields matches, visa number first.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is VisaData) {
            return false
        }
        if (visaNumber != o.visaNumber) {
            return false
        }
        if (issueCountryIso3 != o.issueCountryIso3) {
            return false
        }
        if (birthCountryIso3 != o.birthCountryIso3) {
            return false
        }
        if (holderLastName != o.holderLastName) {
            return false
        }
        if (rawHolderFirstName != o.rawHolderFirstName) {
            return false
        }
        if (dateOfBirth != o.dateOfBirth) {
            return false
        }
        if (expiry != o.expiry) {
            return false
        }
        return if (gender != o.gender) {
            false
        } else true
    }

    /**
     * Combines the same eight fields as equals with the usual multiplier of 31, so equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = visaNumber.hashCode()
        result = 31 * result + issueCountryIso3.hashCode()
        result = 31 * result + birthCountryIso3.hashCode()
        result = 31 * result + holderLastName.hashCode()
        result = 31 * result + rawHolderFirstName.hashCode()
        result = 31 * result + dateOfBirth.hashCode()
        result = 31 * result + expiry.hashCode()
        result = 31 * result + gender.hashCode()
        return result
    }

    /**
     * Prints only document type, visa number, issuing country and expiry; the holder's personal
     * fields stay out of the text.
     */
    override fun toString(): String {
        return String.format(
            "Document Type: %s\n\n" +
                    "Visa no: %s\n" +
                    "Issue Country: %s\n" +
                    "Expiry Date: %s\n", "Visa", visaNumber,
            getIssueCountryName(), expiry
        )
    }

    /**
     * The order here is the wire format that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(visaNumber)
        out.writeString(issueCountryIso3)
        out.writeString(birthCountryIso3)
        out.writeString(holderLastName)
        out.writeString(rawHolderFirstName)
        out.writeString(dateOfBirth)
        out.writeString(expiry)
        out.writeString(gender)
    }

}
