/*
 * Pairs one passenger with a list of boarding passes and copies both through an Android Parcel.
 * The passenger is written first, then the pass count and each pass, and Creator reads them back
 * in that same order.
 */
package com.pritarel.tma.base.models.boardingpass

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.pritarel.Passenger

data class BoardingPassResponse(
  var passenger: Passenger,
  var boardingPasses: ArrayList<BoardingPass>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    passenger.writeToParcel(out, flags)
    // The count tells createFromParcel how many passes to read; a count of zero gives the empty
    // range 1..0.
    out.writeInt(boardingPasses.size)
    boardingPasses.forEach {
      it.writeToParcel(out, flags)
    }
  }

  class Creator : Parcelable.Creator<BoardingPassResponse> {
    override fun createFromParcel(parcel: Parcel): BoardingPassResponse = BoardingPassResponse(
        parcelableCreator<Passenger>().createFromParcel(parcel),
        (1..parcel.readInt()).map {
          BoardingPass.CREATOR.createFromParcel(parcel)
        } as ArrayList<BoardingPass>
    )

    override fun newArray(size: Int): Array<BoardingPassResponse?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BoardingPassResponse> = Creator()
  }
}
