/*
 * Maps a journey and one of its segments into a flat, Gson-serializable card model, with
 * fromSegment as the only builder shown. It copies the segment fields, appends the caller's
 * time-zone offset to each time string and fills nullable flight details with empty strings. The
 * stored std and sta strings are later parsed back into dates and checked by validSegment.
 */
package com.pritarel.tma.base.models.booking

import com.google.gson.annotations.SerializedName
import com.pritarel.Journey
import com.pritarel.Segment
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.util.Date

data class BookingCardSegment(
    @SerializedName("origin") val origin: String,
    @SerializedName("destination") val destination: String,
    @SerializedName("std") val std: String,
    @SerializedName("sta") val sta: String,
    @SerializedName("actualDeparture") val actualDeparture: String?,
    @SerializedName("actualArrival") val actualArrival: String?,
    @SerializedName("status") val status: String,
    @SerializedName("flightDesignator") val flightDesignator: BookingCardFlightDesignator,
    @SerializedName("flightInfo") val flightInfo: BookingCardFlightInfo,
    @SerializedName("boardingTime") val boardingTime: String,
    @SerializedName("bookingClass") var bookingClass: String? = "", //from journey.products[0].fares[0].bookingClass
    @SerializedName("operatingCarrier") val operatingCarrier: String,
    @SerializedName("marketingCarrier") val marketingCarrier: String,
    @SerializedName("operatedByText") val operatedByText: String,
    @SerializedName("stops") val stops: String?,
    @SerializedName("iatcStatus") var iatcStatus: Boolean? = null,
    val actionStatusCode: String? = null
) {
    /**
     * Parses the offset-suffixed std string with the shared server departure pattern.
     * getArrivalDate below reuses that same pattern for sta.
     */
    fun getDepartureDate(): Date? = TMADateUtils.formatServerDepartureDate().parse(std)
    fun getArrivalDate(): Date? = TMADateUtils.formatServerDepartureDate().parse(sta)

    /**
     * Checks only that both scheduled strings are non-empty, not that they parse. A segment built
     * with an empty departure returns false.
     */
    fun validSegment(): Boolean {
        return sta.length > 0 && std.length > 0
    }

    companion object {
        fun fromSegment(
            journey: Journey,
            segment: Segment,
            timeZoneOffset: String
        ): BookingCardSegment {
            return BookingCardSegment(
                origin = segment.origin,
                destination = segment.destination,
                std = segment.departure + timeZoneOffset,
                sta = segment.arrival + timeZoneOffset,
                actualDeparture = segment.actualDeparture + timeZoneOffset,
                actualArrival = segment.actualArrival + timeZoneOffset,
                status = BookingStatus.UNCONFIRMED.name,
                flightDesignator = BookingCardFlightDesignator(
                    segment.flightInfo.carrierCode ?: "",
                    segment.flightInfo.flightNumber ?: "",
                    segment.flightInfo.opSuffix ?: "",
                    segment.flightInfo.operatingFlightNumber
                ),
                flightInfo = BookingCardFlightInfo(
                    segment.flightInfo.arrivalGate ?: "",
                    segment.flightInfo.actualArrivalGate ?: "",
                    segment.flightInfo.departureGate ?: "",
                    segment.flightInfo.actualDepartureGate ?: "",
                    "",
                    "",
                    segment.flightInfo.operatedByText ?: ""
                ),
                bookingClass = journey.products.firstOrNull()?.fares?.firstOrNull()?.bookingClass
                    ?: "",
                boardingTime = segment.boardingTime,
                operatingCarrier = segment.operatingCarrier,
                marketingCarrier = segment.marketingCarrier,
                operatedByText = segment.flightInfo.operatedByText ?: "",
                stops = segment.stops.ifEmpty { (segment.legs.size - 1).toString() },
                actionStatusCode = segment.actionStatusCode
            )
        }
    }
}
