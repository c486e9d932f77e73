/*
 * Defines a boarding pass model that Android can carry between components as a Parcel.
 * writeToParcel flattens the fields in a fixed sequence and hands the nested passenger,
 * segmentation and flight objects to their own writers. The CREATOR companion reads the fields
 * back in that same sequence to rebuild the object. Nullable booleans are sent as a presence int,
 * followed by the value int only when the value is present, so the reader and the writer must
 * always change together.
 */
package com.pritarel.tma.base.models.boardingpass

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pritarel.tma.base.models.flight.FlightInfo
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Data model for a boarding pass.
 * @property barcodeData data required to render barcode
 * @property passenger passenger the pass is issued to
 * @property status status code of the pass
 * @property boardingPassTime timestamp of the pass, by default the current time as "dd MMM yyyy, HH:mm"
 */
data class BoardingPass(
    var reference: String = "",
    var barcodeData: String = "",
    var boardingPriority: Boolean = false,
    var passenger: BoardingPassPassenger = BoardingPassPassenger(),
    var productClass: String = "",
    var segmentationInfo: ArrayList<SegmentationInfo> = arrayListOf(),
    var flightInfo: FlightInfo = FlightInfo(),
    var status: String = "",
    var boardingPassTime: String? = SimpleDateFormat("dd MMM yyyy, HH:mm").format(Date()),
    var barcodeAllowed: Boolean?,
    var journeyReference: String? = "",
    @SerializedName("iatcStatus")
    var iatcStatus: Boolean? = null,
    var verifiedDocument: Boolean = false,
    val isInhibited: Boolean = false
) : Parcelable {

    /**
     * Returns an empty string instead of null when boardingPassTime is null, so callers can
     * display it directly.
     */
    val formattedTimestamp: String get() = boardingPassTime.orEmpty()

    override fun describeContents() = 0

    /**
     * The order of writes here is the parcel format; adding, removing or reordering a write
     * without the same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reference)
        parcel.writeString(barcodeData)
        parcel.writeInt(if (boardingPriority) 1 else 0)
        passenger.writeToParcel(parcel, flags)
        parcel.writeString(productClass)

        // The count goes first so the reader knows how many SegmentationInfo entries follow; an
        // empty list writes only the 0.
        parcel.writeInt(segmentationInfo.size)
        segmentationInfo.forEach {
            it.writeToParcel(parcel, flags)
        }

        flightInfo.writeToParcel(parcel, flags)
        parcel.writeString(status)
        parcel.writeString(boardingPassTime)
        // Null writes a single 0; otherwise a 1 is followed by the value, so true becomes 1,1 and
        // false becomes 1,0.
        parcel.writeInt(if (barcodeAllowed == null) 0 else 1)
        if (barcodeAllowed!=null) {
            parcel.writeInt(if (barcodeAllowed!!) 1 else 0)
        }
        parcel.writeString(journeyReference)
        // Uses the same presence-then-value encoding as barcodeAllowed.
        parcel.writeInt(if (iatcStatus == null) 0 else 1)
        iatcStatus?.let {
            parcel.writeInt(if (iatcStatus!!) 1 else 0)
        }
        parcel.writeInt(if (verifiedDocument) 1 else 0)
        parcel.writeInt(if (isInhibited) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BoardingPass> {
        /**
         * Reads every field in exactly the order writeToParcel wrote it; each !! on a non-null
         * string throws if a null string arrives in that slot.
         */
        override fun createFromParcel(parcel: Parcel): BoardingPass {
            val reference = parcel.readString()!!
            val barcodeData = parcel.readString()!!
            val boardingPriority = parcel.readInt() != 0
            val passenger = parcelableCreator<BoardingPassPassenger>().createFromParcel(parcel)
            val productClass = parcel.readString()!!

            val segmentationSize = parcel.readInt()
            // The list is presized to the count that was read, and a count of 0 skips the loop
            // entirely.
            val segmentation = ArrayList<SegmentationInfo>(segmentationSize)
            for (x in 0 until segmentationSize) {
                segmentation.add(parcelableCreator<SegmentationInfo>().createFromParcel(parcel))
            }

            val flightInfo = FlightInfo.createFromParcel(parcel)
            val status = parcel.readString()!!
            val boardingPassTime = parcel.readString()
            val barcodeAllowedParcel = parcel.readInt()
            var barcodeAllowed :Boolean? = null
            // The value int is read only when the presence flag is nonzero, which mirrors the
            // conditional write.
            if (barcodeAllowedParcel!=0)
                barcodeAllowed = parcel.readInt() != 0
            // This string is the one written from journeyReference, and it is passed back to the
            // constructor in the journeyReference position.
            val iatcReference = parcel.readString()
            val iatcStatusParcel = parcel.readInt()
            var iatcStatus :Boolean?= null
            if (iatcStatusParcel!=0)
                iatcStatus=parcel.readInt() != 0
            val verifiedDocument = parcel.readInt() != 0
            val isInhibited = parcel.readInt() != 0

            return BoardingPass(
                reference,
                barcodeData,
                boardingPriority,
                passenger,
                productClass,
                segmentation,
                flightInfo,
                status,
                boardingPassTime,
                barcodeAllowed,
                iatcReference,
                iatcStatus,
                verifiedDocument,
                isInhibited
            )
        }

        /**
         * The array starts filled with nulls so that the caller can fill each slot.
         */
        override fun newArray(size: Int): Array<BoardingPass?> {
            return Array(size, { _ -> null })
        }
    }
}
