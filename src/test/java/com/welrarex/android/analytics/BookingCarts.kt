package com.welrarex.android.analytics

import com.pritarel.Journey
import com.pritarel.PaxPrice
import com.pritarel.Passenger
import com.pritarel.Segment
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.FlightInfo
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRPrice
import com.pritarel.tma.base.models.ssr.SSRReference
import com.ralrimex.android.analytics.utils.KeyValuePairList
import java.math.BigDecimal

/** A round trip MEX-GDL-CUN / CUN-MEX (the return leg international) for 2 adults, 1 child, 1 infant. */
internal fun roundTripCart(total: String = "1500.00", balanceDue: String = "300") = CartRequest(
    reference = "ABC123",
    currency = "MXN",
    journeys = mutableListOf(
        Journey("MEX", "CUN", "2026-03-05T09:30:00", "2026-03-05T13:45:00", listOf(
            segment("MEX", "GDL", "100", false), segment("GDL", "CUN", "200", false)), reference = "J1"),
        Journey("CUN", "MEX", "2026-03-09T18:00:00", "2026-03-09T20:10:00", listOf(segment("CUN", "MEX", "300", true)), reference = "J2")
    ),
    passengers = mutableListOf(
        Passenger(paxType = "ADT", passengerNumber = 0), Passenger(paxType = "ADT", passengerNumber = 1),
        Passenger(paxType = "CHD", passengerNumber = 2), Passenger(paxType = "INF", passengerNumber = 3)
    ),
    ssrs = mutableListOf(SSR(code = "BAG1", references = mutableListOf(
        SSRReference(0, "J1", null, true, price = SSRPrice(total = BigDecimal("12.99"))),
        SSRReference(1, "J1", null, true, price = SSRPrice(total = BigDecimal("5.50")))
    ))),
    seats = mutableListOf(SeatsForSegment("S1", mutableListOf(
        SeatDetail("12A", "Y", 0, price = PaxPrice(basePrice = BigDecimal("99.90")))))),
    priceBreakdown = Price(total = BigDecimal(total), balanceDue = BigDecimal(balanceDue))
)

/**
 * Every segment shares one schedule, so routes, flight numbers and the international flag tell
 * them apart. Only the return leg is international, which the mappers report as INTNL against DOM.
 */
private fun segment(from: String, to: String, number: String, international: Boolean) =
    Segment(origin = from, destination = to, departure = "2026-03-05T09:30:00", arrival = "2026-03-05T11:45:00",
        flightInfo = FlightInfo(carrierCode = "Y4", flightNumber = number), international = international)

/** The value of the first pair under [key], as the providers read it. */
internal fun KeyValuePairList.value(key: String): Any? = getPairForKey(key)?.value
