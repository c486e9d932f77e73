/*
 * Holds one piece of passenger baggage as mutable, nullable fields and makes it Parcelable so it
 * can be passed between Android components. weightText turns the weight and its unit into a short
 * display string. writeToParcel and CREATOR.createFromParcel must handle the same fields in the
 * same order, using the same presence-flag scheme for nullable primitives. If the two drift apart,
 * unparcelled objects get shifted or garbled values.
 */
package com.pritarel.tma.base.models.passengers

import android.os.Parcel
import android.os.Parcelable

class PassengerBag(
    var baggageID: Int? = -1,
    var baggageType: String? = "",
    var lrtIndicator: Boolean? = false,
    var notPermitted: Boolean? = false,
    var osTag: String? = null,
    var osTagDate: String? = null,
    var stationCode: String? = null,
    var taggedToCarrierCode: String? = null,
    var taggedToStation: String? = null,
    var weight: Int? = 0,
    var weightType: String? = ""
) : Parcelable {

  /**
   * For example, weight 20 with weightType "kilograms" gives "20 KG", and weight 0 with "Pounds"
   * gives "-- Pounds".
   */
  val weightText: String
    get() {

      val weightNum = if (weight == 0) "--" else weight
      var weightText = if (weightType.equals("Kilograms", true)) "KG" else weightType

      return "$weightNum $weightText"
    }

  override fun describeContents(): Int {
    return 0
  }

  // Nullable values are written with a leading presence flag (0 = null, 1 = value follows)
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Copying the var into a local lets the null check smart-cast it, which a mutable property
    // would not allow.
    val baggageID = this.baggageID
    if (baggageID == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(baggageID)
    }
    // Strings carry no presence flag because writeString and readString handle null themselves.
    parcel.writeString(baggageType)
    val lrtIndicator = this.lrtIndicator
    if (lrtIndicator == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Booleans are stored as 1 or 0 and read back with != 0.
      parcel.writeInt(if (lrtIndicator) 1 else 0)
    }
    val notPermitted = this.notPermitted
    if (notPermitted == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (notPermitted) 1 else 0)
    }
    parcel.writeString(osTag)
    parcel.writeString(osTagDate)
    parcel.writeString(stationCode)
    parcel.writeString(taggedToCarrierCode)
    parcel.writeString(taggedToStation)
    val weight = this.weight
    if (weight == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(weight)
    }
    parcel.writeString(weightType)
  }

  /**
   * Android finds the unparcelling factory through this companion named CREATOR.
   */
  companion object CREATOR : Parcelable.Creator<PassengerBag> {
    override fun createFromParcel(parcel: Parcel): PassengerBag {
      return PassengerBag(
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          parcel.readString())
    }

    override fun newArray(size: Int): Array<PassengerBag?> {
      return arrayOfNulls(size)
    }
  }


}
