/*
 * Holds an infant's gender, date of birth and optional Name, and copies them to and from a Parcel.
 * Name is written after a 0/1 presence int. createFromParcel checks that int before calling
 * Name.createFromParcel, so the reads and writes must stay in the same order.
 */
package com.pritarel.tma.base.models.boardingpass

import android.os.Parcel
import android.os.Parcelable
import com.pritarel.tma.base.models.user.Name

data class BoardingPassInfant(
    var gender: String? = null,
    var dateOfBirth: String? = null,
    var name: Name? = Name()
) : Parcelable {
    /**
     * Gives an empty string when either name or the requested part is null.
     */
    val firstName: String get() = name?.first.orEmpty()
    val lastName: String get() = name?.last.orEmpty()
    val formalName: String get() = "${name?.first} ${name?.last}"

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gender)
        parcel.writeString(dateOfBirth)
        // Writes 0 for a null name and 1 for a present one, so the reader knows whether Name data
        // follows.
        parcel.writeInt(if (name == null) 0 else 1)
        name?.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<BoardingPassInfant> {
        /**
         * The constructor arguments are read in the order they were written: both strings first,
         * then the presence flag and the optional Name.
         */
        override fun createFromParcel(parcel: Parcel) = BoardingPassInfant(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Name.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<BoardingPassInfant?> = arrayOfNulls(size)
    }
}
