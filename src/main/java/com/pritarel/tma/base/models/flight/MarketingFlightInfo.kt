/*
 * Carries a flight number and carrier code across Android parcels: writeToParcel writes the two
 * strings in order and Creator reads them back in that same order, so both sides must change
 * together.
 */
package com.pritarel.tma.base.models.flight

import android.os.Parcel
import android.os.Parcelable

data class MarketingFlightInfo(
  val flightNumber: String,
  val carrierCode: String
) : Parcelable {

  class Creator : Parcelable.Creator<MarketingFlightInfo> {
    override fun createFromParcel(parcel: Parcel): MarketingFlightInfo {
      // Each !! throws if a string reads back as null.
      return MarketingFlightInfo(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<MarketingFlightInfo?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(flightNumber)
    out.writeString(carrierCode)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MarketingFlightInfo> = Creator()
  }
}
