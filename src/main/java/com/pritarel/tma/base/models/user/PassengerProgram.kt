/*
 * Holds a passenger's program code, level and number as a Parcelable, with the code defaulting to
 * "F9" when not given.
 */
package com.pritarel.tma.base.models.user

import android.os.Parcel
import android.os.Parcelable

data class PassengerProgram(
    var programCode: String? = "F9",
    var programLevelCode: String? = null,
    var programNumber: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(programCode)
        parcel.writeString(programLevelCode)
        parcel.writeString(programNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PassengerProgram> {
        /**
         * Reads the three strings in the order writeToParcel wrote them, and each may come back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): PassengerProgram {
            return PassengerProgram(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PassengerProgram?> {
            return arrayOfNulls(size)
        }
    }
}
