/*
 * Carries a flight's carrier code, flight number, departure date and departure and arrival codes,
 * copied from a Segment by build.
 */
package com.pritarel.tma.base.models.flight

import com.pritarel.Segment

data class FlightDetailsRequest(
    var carrierCode: String = "",
    var flightNumber: String = "",
    var departureDate: String = "",
    var arrivalCode: String = "",
    var departureCode: String = "",
) {

    companion object {

        fun build(
            segment: Segment
        ): FlightDetailsRequest {
            // A null carrier code or flight number becomes an empty string, and the flight number
            // is trimmed first.
            return FlightDetailsRequest(
                carrierCode = segment.flightInfo.carrierCode ?: "",
                flightNumber = segment.flightInfo.flightNumber?.trim() ?: "",
                departureDate = segment.departure,
                arrivalCode = segment.destination,
                departureCode = segment.origin
            )
        }

    }
}
