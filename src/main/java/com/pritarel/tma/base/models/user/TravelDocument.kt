/*
 * Holds a traveller's document details and writes them to an Android Parcel by hand. writeToParcel
 * sets a field order that Creator.createFromParcel must read back in exactly the same sequence.
 * The nullable isDefault and travellingTo values are each preceded by a presence int, while
 * emergencyContact is always written.
 */
package com.pritarel.tma.base.models.user

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.pritarel.tma.base.models.mmb.EmergencyContact
import com.pritarel.tma.base.models.mmb.TravellingTo

data class TravelDocument(
    var documentNumber: String? = "",
    var documentTravelType: String? = "",
    var docSuffix: String? = "",
    var expiryDate: String? = "",
    var issuedCountryCode: String? = "",
    var nationality: String? = "",
    var issuedDate : String? = null,
    var knownTravellerNumber : String? = null,
    var isDefault : Boolean? = false,
    var emergencyContact: EmergencyContact = EmergencyContact(),
    var travellingTo: TravellingTo? = TravellingTo(),
    var journeyReference: List<String>? = emptyList()
):Parcelable {

    /**
     * True only for an exact, case-sensitive "P", so a null type gives false.
     */
    val isPassport: Boolean
        get() = documentTravelType == "P"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the constructor argument order read in Creator, so a new field
     * has to go in the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentNumber)
        parcel.writeString(documentTravelType)
        parcel.writeString(docSuffix)
        parcel.writeString(expiryDate)
        parcel.writeString(issuedCountryCode)
        parcel.writeString(nationality)
        parcel.writeString(issuedDate)
        parcel.writeString(knownTravellerNumber)

        // Nullable values are preceded by an int telling whether they are present
        isDefault.apply {
            // For example, false writes 1 then 0, and null writes a single 0, so the reader takes
            // either one or two ints.
            if(this == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if(this) 1 else 0)
            }
        }
        // No marker is written because the property is non-null; it is read back through the
        // EmergencyContact creator.
        emergencyContact.writeToParcel(parcel, flags)
        // apply returns its non-null receiver, so the elvis branch writes 0 only when travellingTo
        // is null.
        travellingTo?.apply {
            parcel.writeInt(1)
            this.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeStringList(journeyReference)
    }


    /**
     * Rebuilds a TravelDocument by reading values in the order writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<TravelDocument> {
        override fun createFromParcel(parcel: Parcel): TravelDocument {
            return TravelDocument(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcelableCreator<EmergencyContact>().createFromParcel(parcel),
                if(parcel.readInt() != 0) parcelableCreator<TravellingTo>().createFromParcel(parcel) else null,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<TravelDocument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TravelDocument> = Creator()
    }
}
