/*
 * Holds the fields read from a passport's machine-readable zone and passes them between Android
 * components as a Parcelable. The name getters turn raw '<'-filled MRZ name fields into
 * space-separated words. The country getters lowercase the three-letter codes and pass them to
 * MrzNormalizer.iso3ToIso2. writeToParcel and createFromParcel must keep the same ten-field order,
 * because a parcel stores values by position only.
 */
package app.document

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import app.scanner.MrzNormalizer

data class PassportData(
    private val passportNo: String,
    private var issueCountry_ISO3: String,
    private val birthCountry_ISO3: String,
    private val holderLastName: String,
    private val rawHolderLastName: String,
    private val rawHolderFirstName: String,
    private val dob: String,
    private val expiry: String,
    private val gender: String,
    private val personalId: String,

    ) : Parcelable {


    // MRZ names use '<' as filler between the name parts
    fun getLastName() = rawHolderLastName.split("<")
        .filter {
            it.isNotBlank()
        }.map {
            it.replace("<", "")
        }.joinToString(" ")


    /**
     * For example, "JOHN<<PAUL" splits into "JOHN", "" and "PAUL"; the empty part is dropped and
     * the result is "JOHN PAUL".
     */
    fun getFirstName() = rawHolderFirstName.split("<")
        .filter {
            it.isNotBlank()
        }.map {
            it.replace("<", "")
        }.joinToString(" ")

    fun getDateOfBirth(): String = dob
    fun getDateOfExpiry(): String = expiry

    fun getPassportNumber() = passportNo
    /**
     * Locale.ROOT keeps lowercasing the same on every device, whatever its language setting.
     */
    fun getNormalizedIssueCountry() = MrzNormalizer.iso3ToIso2(
        issueCountry_ISO3.lowercase(Locale.ROOT))

    fun getNormalizedBirthCountry() = MrzNormalizer.iso3ToIso2(
        birthCountry_ISO3.lowercase(Locale.ROOT))


    /**
     * Names and countries go through the getters, so the text shows cleaned names and converted
     * codes rather than the raw fields.
     */
    override fun toString(): String {
        return String.format(
            "Document Type: %s\n\nPassportNo: %s\n" +
                    "Firstname: %s\n" +
                    "Lastname: %s\n" +
                    "Issue Country: %s\n" +
                    "Birth Country: %s\n" +
                    "dob: %s\n" +
                    "expiry: %s\n" +
                    "gender: %s\n" +
                    "personalId: %s\n",
            "Passport",
            passportNo,
            getFirstName(),
            getLastName(),
            getNormalizedIssueCountry(),
            getNormalizedBirthCountry(),
            dob,
            expiry,
            gender, personalId
        )
    }


    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order matches the constructor's parameter order, which createFromParcel relies on.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(passportNo)
        out.writeString(issueCountry_ISO3)
        out.writeString(birthCountry_ISO3)
        out.writeString(holderLastName)
        out.writeString(rawHolderLastName)
        out.writeString(rawHolderFirstName)
        out.writeString(dob)
        out.writeString(expiry)
        out.writeString(gender)
        out.writeString(personalId)
    }

    companion object CREATOR : Parcelable.Creator<PassportData> {
        /**
         * Every string is asserted non-null, so a parcel with a missing or null value throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): PassportData {
            return PassportData(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!,parcel.readString()!! ,
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PassportData?> {
            return arrayOfNulls(size)
        }
    }

}
