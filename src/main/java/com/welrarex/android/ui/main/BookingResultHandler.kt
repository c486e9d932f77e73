/*
 * Turns a booking Resource into navigation on MainActivity. A successful result is cast to Booking
 * and expanded into booking cards, using station data from the activity's booking view model. The
 * cards are sorted by the first flight's departure date. The provider's service action then picks
 * which MainActivity route receives the booking, the cards, the reference and the first
 * passenger's last name or number. Results without usable cards or passenger name, and failed
 * results, go to the trips lookup instead.
 */
package com.welrarex.android.ui.main

import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import routing.ServiceAction
import routing.ServiceActionProvider
import util.getLastNameOrNumber

/**
 * Handles the result from a booking request.
 *
 * On success the booking is routed to the screen of the requested service action. Without booking
 * cards or a passenger name, or on failure, the trips lookup is opened instead.
 */
internal class BookingResultHandler(
    private val provider: ServiceActionProvider,
    private val mainActivity: MainActivity,
) : (Resource<*>) -> Unit {
    /**
     * Handles the result from a booking.
     */
    override fun invoke(result: Resource<*>) =
        if (result.isSuccessful) {
            // The !! throws if a successful result carries null data, and the cast throws if the
            // data is not a Booking.
            val booking = result.data!! as Booking
            // A booking with no journeys yields null here. That keeps first() and last() below
            // from throwing on an empty list, and it leaves bookingCards null so the check below
            // sends the booking to the trips lookup.
            val bookingSearch = if (booking.journeys.isNotEmpty()) {
                booking
            } else null

            // Stations are looked up from the first origin and the last destination
            val bookingCards = bookingSearch?.generateBookingCards(
                mainActivity.bookingViewModel.getStation(
                    bookingSearch.journeys.first().origin
                ),
                mainActivity.bookingViewModel.getStation(
                    bookingSearch.journeys.last().destination
                ),
                mainActivity.bookingViewModel.getStations()
            )?.sortedWith(DepartureDateComparator())

            // An empty or missing first-passenger name also falls back to the lookup, which then
            // receives an empty last name.
            if (bookingCards.isNullOrEmpty() || booking.passengers.firstOrNull()?.getLastNameOrNumber().isNullOrEmpty()) {
                mainActivity.openTripsLookupOf(
                    recordLocator = booking.reference,
                    lastName = booking.passengers.firstOrNull()?.getLastNameOrNumber() ?: ""
                )
            } else {
                // Service actions not listed below match the empty else branch, so nothing is
                // opened for them.
                when (provider.getServiceAction()) {
                    ServiceAction.CHECK_IN -> {
                        mainActivity.routeCheckin(
                            booking,
                            bookingCards,
                            booking.reference,
                            booking.passengers.firstOrNull()?.getLastNameOrNumber() ?: ""
                        )
                    }
                    ServiceAction.ADD_SERVICES -> {
                        mainActivity.routeBookingServices(
                            booking,
                            bookingCards,
                            booking.reference,
                            booking.passengers.firstOrNull()?.getLastNameOrNumber() ?: ""
                        )
                    }

                    ServiceAction.BOARDING_PASS -> {
                        mainActivity.routeBoardingPass(
                            booking,
                            bookingCards,
                            booking.reference,
                            booking.passengers.firstOrNull()?.getLastNameOrNumber() ?: ""
                        )
                    }
                    ServiceAction.FLIGHT_DETAILS -> {
                        // Flight details use only the reference and the name; the sorted cards are
                        // not passed on.
                        mainActivity.openBookingDetailsOf(
                            recordLocator = booking.reference,
                            lastName = booking.passengers.firstOrNull()?.getLastNameOrNumber() ?: ""
                        )
                    }

                    else -> {
                    }
                }
            }
        } else {
            mainActivity.openTripsLookupOf(
                recordLocator = result.error.message,
                lastName = result.error.eventId ?: ""
            )
        }

    /**
     * This comparator sorts booking cards by date.
     * The comparison is made by the departure date of the departing journey.
     */
    class DepartureDateComparator : Comparator<BookingCard> {
        override fun compare(bookingA: BookingCard, bookingB: BookingCard): Int {
            val date1 = bookingA.departingJourney?.flights?.firstOrNull()?.departureDate
            val date2 = bookingB.departingJourney?.flights?.firstOrNull()?.departureDate
            // When either card lacks a first departing flight date, the two compare as equal, so
            // this comparison never places an undated card before or after a dated one.
            if (date1 == null || date2 == null) {
                return 0
            }
            return date1.compareTo(date2)
        }
    }
}
