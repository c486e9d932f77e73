package com.pritarel.tma.base.models.user

import android.os.Parcel
import android.os.Parcelable

/** A postal address of a profile; parcelled inside Profile. */
data class Address(
    var address: String? = "",
    var city: String? = "",
    var state: String? = "",
    var postalCode: String? = "",
    var country: String? = ""
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel: address, city, state,
     * postalCode, country.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(address)
        p.writeString(city)
        p.writeString(state)
        p.writeString(postalCode)
        p.writeString(country)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        /**
         * Reads in the order writeToParcel wrote; a null written string reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): Address =
            Address(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
