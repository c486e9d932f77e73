/*
 * Holds a boarding-pass passenger and copies it through an Android Parcel by hand: writeToParcel
 * writes the fields in declaration order, and Creator.createFromParcel reads them back in that
 * same order, so the two must change together. Each nullable object or number is preceded by an
 * int flag, 0 for null and 1 for present, and travelDocs is preceded by its count.
 */
package com.pritarel.tma.base.models.boardingpass

import android.os.Parcel
import android.os.Parcelable
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.PassengerProgram
import com.pritarel.tma.base.models.user.TravelDocument

data class BoardingPassPassenger(
  var paxType: String = "",
  var passengerNumber: Int? = null,
  var gender: String? = null,
  var name: Name? = Name(),
  var infant: BoardingPassInfant? = null,
  var ffid: String? = null,
  var travelDocs: ArrayList<TravelDocument> = arrayListOf(),
  var passengerProgram: PassengerProgram? = null,
  var isVerified: Boolean? = false
) : Parcelable {
  /**
   * A null name or a null first part both give empty text, and middle and lastName use the same
   * fallback.
   */
  val firstName: String
    get() = name?.first ?: ""
  val middle: String
    get() = name?.middle ?: ""
  val lastName: String
    get() = name?.last ?: ""
  /**
   * Uses only first and last, with no middle; a null part prints as the text "null", so a null
   * name gives "null null".
   */
  val formalName: String
    get() = "${name?.first} ${name?.last}"
  /**
   * Null first or last renders as the text "null"; "Ann" "Lee" gives "Ann Lee" and a middle "B"
   * gives "Ann B Lee".
   */
  val formalNameComplete: String
    get() = "${name?.first}${name?.middle?.let{" $it"} ?: ""} ${name?.last}"

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    out.writeString(paxType)
    // A passengerNumber of 3 writes 1 then 3, while null writes only 0.
    if (passengerNumber == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(passengerNumber!!)
    }
    out.writeString(gender)
    if (name == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      name?.writeToParcel(out, flags)
    }
    if (infant == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      infant?.writeToParcel(out, flags)
    }
    out.writeString(ffid)
    // The count goes first so the reader knows how many documents follow; an empty list writes
    // just 0.
    out.writeInt(travelDocs.size)
    travelDocs.forEach {
      it.writeToParcel(out, flags)
    }
    if (passengerProgram == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      passengerProgram?.writeToParcel(out, flags)
    }
    if (isVerified == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // Stored as two ints: true writes 1 then 1, false writes 1 then 0, and null writes only 0.
      out.writeInt(if (isVerified == true) 1 else 0)
    }
  }

  class Creator : Parcelable.Creator<BoardingPassPassenger> {
    override fun createFromParcel(parcel: Parcel): BoardingPassPassenger = BoardingPassPassenger(
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
          parcel.readInt()
        } else {
          null
        },
        parcel.readString(),
        if (parcel.readInt() != 0) {
          Name.CREATOR.createFromParcel(parcel)
        } else {
          null
        },
        if (parcel.readInt() != 0) {
          BoardingPassInfant.CREATOR.createFromParcel(parcel)
        } else {
          null
        },
        parcel.readString(),
        (1..parcel.readInt()).map {
          TravelDocument.CREATOR.createFromParcel(parcel)
        } as ArrayList<TravelDocument>,
        if (parcel.readInt() != 0) {
          PassengerProgram.CREATOR.createFromParcel(parcel)
        } else {
          null
        },
        if (parcel.readInt() != 0) {
          parcel.readInt() != 0
        } else {
          null
        }
    )

    override fun newArray(size: Int): Array<BoardingPassPassenger?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BoardingPassPassenger> = Creator()
  }
}
