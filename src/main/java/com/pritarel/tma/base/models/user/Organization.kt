/*
 * Wraps an organization name as a Parcelable that stores a single string.
 */
package com.pritarel.tma.base.models.user

import android.os.Parcel
import android.os.Parcelable

data class Organization(
    var name: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Organization> {
        override fun createFromParcel(parcel: Parcel): Organization {
            // The !! makes a parcel holding a null name throw instead of building an Organization.
            return Organization(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Organization?> {
            return arrayOfNulls(size)
        }
    }
}
