/*
 * Holds one flight's schedule, station, gate, check-in and passenger data, and lets it travel
 * between Android components as a Parcelable. updateInfo overwrites the check-in state and
 * passenger list from a SegmentInfo, and leaves the other fields alone. writeToParcel and
 * CREATOR.createFromParcel form a matched pair that must stay in the same field order. Nullable
 * nested data (passengers, marketingFlightInfo) is sent as a 0/1 presence flag followed by its
 * content.
 */
package com.pritarel.tma.base.models.flight

import android.os.Parcel
import android.os.Parcelable

/**
 * The last three properties are val, so they are fixed at construction; only the parcel reader and
 * callers of the constructor can set them.
 */
data class FlightInfo(
        var carrierCode: String? = null,
        var flightNumber : String? = null,
        var opSuffix : String?= null,
        var aircraftIdentifier : String? = null,
        var flightDate : String? = null,
        var arrivalStationCode : String? = null,
        var departureStationCode : String? = null,
        var arrivalTime : String? = null,
        var departureTime : String? = null,
        var departureDate: String? = null,
        var checkInStart: String? = null,
        var checkInEnd: String? = null,
        var checkInEnabled: Boolean = false,
        var cancellable: Boolean = false,
        var hasCheckedInPassengers: Boolean = false,
        var rebookable: Boolean = false,
        var passengers: ArrayList<PassengerInfo>? = null,
        var boardingTime: String? = null,
        var arrivalGate: String? = null,
        var actualArrivalGate: String? = null,
        var departureGate: String? = null,
        var actualDepartureGate: String? = null,
        var operatedByText: String? = null,
        val marketingCarrier: String? = null,
        val marketingFlightInfo: MarketingFlightInfo? = null,
        val operatingFlightNumber: String? = null
) : Parcelable {

    /**
     * Copies check-in times, the check-in, cancel and rebook flags, and passengers from the
     * segment. Schedule, station, gate and marketing fields keep their current values.
     */
    fun updateInfo(segmentInfo: SegmentInfo) {
        this.checkInStart = segmentInfo.checkInStart
        this.checkInEnd = segmentInfo.checkInEnd
        this.checkInEnabled = segmentInfo.checkInEnabled
        this.hasCheckedInPassengers = segmentInfo.hasCheckedInPassengers
        this.rebookable = segmentInfo.rebookable
        this.checkInStart = segmentInfo.checkInStart
        this.cancellable = segmentInfo.cancellable
        // Assigns the segment's list reference itself, so later edits to that list are visible
        // through both objects.
        this.passengers = segmentInfo.passengers
    }

    /**
     * Returns 0 because none of the written values are special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must be mirrored by a read in createFromParcel, at the same position and of
     * the same type. A reordered or added field misaligns every value read after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(carrierCode)
        out.writeString(flightNumber)
        out.writeString(opSuffix)
        out.writeString(aircraftIdentifier)
        out.writeString(flightDate)
        out.writeString(arrivalStationCode)
        out.writeString(departureStationCode)
        out.writeString(arrivalTime)
        out.writeString(departureTime)
        out.writeString(departureDate)
        out.writeString(checkInStart)
        out.writeString(checkInEnd)
        // Booleans go out as ints 1 or 0; the reader turns any nonzero value back into true.
        out.writeInt(if (checkInEnabled) 1 else 0)
        out.writeInt(if (cancellable) 1 else 0)
        out.writeInt(if (hasCheckedInPassengers) 1 else 0)
        out.writeInt(if (rebookable) 1 else 0)
        // A leading 0 means null. Otherwise the writer sends 1, then the size, then each
        // PassengerInfo in turn. For example, two passengers produce 1, 2, then two passenger
        // blocks. An empty list produces 1, 0 and is read back as an empty list, not null.
        if (passengers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(passengers!!.size)
            for (i in passengers!!) {
                i.writeToParcel(out, flags)
            }
        }
        out.writeString(boardingTime)
        out.writeString(arrivalGate)
        out.writeString(actualArrivalGate)
        out.writeString(departureGate)
        out.writeString(actualDepartureGate)
        out.writeString(operatedByText)
        out.writeString(marketingCarrier)
        // The same presence-flag scheme is used here. Because marketingFlightInfo is a val, it is
        // smart-cast and needs no !!.
        if (marketingFlightInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            marketingFlightInfo.writeToParcel(out, flags)
        }
        out.writeString(operatingFlightNumber)
    }

    companion object CREATOR : Parcelable.Creator<FlightInfo> {
        override fun createFromParcel(parcel: Parcel): FlightInfo {
            val carrierCode = parcel.readString()
            val flightNumber = parcel.readString()
            val opSuffix = parcel.readString()
            val aircraftIdentifier = parcel.readString()
            val flightDate = parcel.readString()
            val arrivalStationCode = parcel.readString()
            val departureStationCode = parcel.readString()
            val arrivalTime = parcel.readString()
            val departureTime = parcel.readString()
            val departureDate = parcel.readString()
            val checkInStart = parcel.readString()
            val checkInEnd = parcel.readString()
            val checkInEnabled = parcel.readInt() != 0
            val cancellable = parcel.readInt() != 0
            val hasCheckedInPassengers = parcel.readInt() != 0
            val rebookable = parcel.readInt() != 0
            // A flag of 0 yields null. Otherwise the reader takes the size and reads exactly that
            // many PassengerInfo records from the current parcel position.
            val passengers = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Presizing the list to the read count avoids regrowth while the loop adds
                // elements.
                val arrayList: ArrayList<PassengerInfo> = ArrayList<PassengerInfo>(size)
                for (index in 0 until size) {
                    arrayList.add(PassengerInfo.CREATOR.createFromParcel(parcel))
                }
                arrayList
            }
            val boardingTime = parcel.readString()
            val arrivalGate = parcel.readString()
            val actualArrivalGate = parcel.readString()
            val departureGate = parcel.readString()
            val actualDepartureGate = parcel.readString()
            val operatedByText = parcel.readString()
            val marketingCarrier = parcel.readString()
            // This is read only when the writer's flag was nonzero, so the nested record is
            // consumed only if it was written.
            val marketingFlightInfo = if (parcel.readInt() != 0) MarketingFlightInfo.CREATOR.createFromParcel(parcel) else null
            val operatingFlightNumber = parcel.readString()
            return FlightInfo(carrierCode, flightNumber, opSuffix, aircraftIdentifier, flightDate,
                    arrivalStationCode, departureStationCode, arrivalTime, departureTime, departureDate,
                    checkInStart, checkInEnd, checkInEnabled, cancellable, hasCheckedInPassengers, rebookable,
                    passengers, boardingTime, arrivalGate, actualArrivalGate, departureGate, actualDepartureGate,
                    operatedByText, marketingCarrier, marketingFlightInfo, operatingFlightNumber)
        }

        /**
         * Parcelable arrays are created empty here, with every slot null until filled.
         */
        override fun newArray(size: Int): Array<FlightInfo?> {
            return arrayOfNulls(size)
        }
    }
}
