/*
 * Holds a person's name parts and makes them Parcelable so the name can be passed between Android
 * components. The five strings are written and read in one fixed order.
 */
package com.pritarel.tma.base.models.user

import android.os.Parcel
import android.os.Parcelable

data class Name(
        var first: String = "",
        var last: String = "",
        var middle: String? = null,
        var suffix: String? = null,
        var title: String? = null
) : Parcelable {

    /**
     * Joins only first and last with a space; an empty first name gives a leading space.
     */
    fun getFullName(): String {
        return "$first $last"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(first)
        parcel.writeString(last)
        parcel.writeString(middle)
        parcel.writeString(suffix)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Name> {
        override fun createFromParcel(parcel: Parcel): Name {
            // Reads in the same order writeToParcel wrote; the !! makes a null first or last name
            // throw here.
            return Name(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Name?> {
            return arrayOfNulls(size)
        }
    }
}
