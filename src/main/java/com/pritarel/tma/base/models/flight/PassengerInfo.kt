/*
 * Carries one passenger's check-in window, flags and number across Android parcels. writeToParcel
 * and Creator must agree field by field on order and encoding. Booleans travel as Int 1 or 0, and
 * the nullable iatcStatus travels as a presence Int followed by its value only when present.
 */
package com.pritarel.tma.base.models.flight

import android.os.Parcel
import android.os.Parcelable

data class PassengerInfo(
  var checkInEnabled: Boolean = false,
  var checkInStart: String = "",
  var checkInEnd: String = "",
  var passengerNumber: Int = 0,
  var checkedIn: Boolean = false,
  var barcodeAllowed: Boolean = false,
  var iatcStatus: Boolean? = null
) : Parcelable {

  class Creator : Parcelable.Creator<PassengerInfo> {
    override fun createFromParcel(parcel: Parcel): PassengerInfo {
      // Arguments are read in constructor order, matching the writes; for iatcStatus, 1 then 0
      // yields false, a lone 0 yields null, and any nonzero value counts as true.
      return PassengerInfo(
          parcel.readInt() != 0,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          if (parcel.readInt() != 0) parcel.readInt() != 0 else null
      )
    }

    override fun newArray(size: Int): Array<PassengerInfo?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(if (checkInEnabled) 1 else 0)
    out.writeString(checkInStart)
    out.writeString(checkInEnd)
    out.writeInt(passengerNumber)
    out.writeInt(if (checkedIn) 1 else 0)
    out.writeInt(if (barcodeAllowed) 1 else 0)

    // Presence flag, followed by the value only when present
    if (iatcStatus != null) {
      out.writeInt(1)
      out.writeInt(if (iatcStatus == true) 1 else 0)
    } else {
      out.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PassengerInfo> = Creator()
  }
}
