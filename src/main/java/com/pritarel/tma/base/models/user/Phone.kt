/*
 * Represents a phone number that Android can pass between components as a Parcelable.
 * writeToParcel writes the four fields as strings in constructor order, and CREATOR reads them
 * back in that same order, so the two must change together.
 */
package com.pritarel.tma.base.models.user

import android.os.Parcel
import android.os.Parcelable

data class Phone(
    var nationalNumber: String = "",
    var countryCode: String = "",
    var extensionNumber: String? = null,
    var type: String = "Mobile"
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(nationalNumber)
        p.writeString(countryCode)
        p.writeString(extensionNumber)
        p.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Phone> {
        override fun createFromParcel(parcel: Parcel): Phone {
            // Only extensionNumber may come back null; a null in any other slot throws on the
            // non-null assertion.
            return Phone(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Phone?> {
            return arrayOfNulls(size)
        }
    }
}
