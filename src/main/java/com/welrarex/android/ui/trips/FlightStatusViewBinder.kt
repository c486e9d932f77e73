/*
 * Fills a card-detail binding with one booking's journey. It shows the departure date, the
 * reference, departure and arrival times and stations, the gate, the flight number, the stop count
 * with duration, and a departed/arrived/in-flight status. All values come from the journey's first
 * and last segments, so the journey needs at least one segment, or first() and last() throw. A
 * connecting journey shows extra icons and second-leg text, while a direct journey hides them.
 * When an activity and a cart price view model are both supplied, bindSegments adds either a
 * CartJourneyView or carrier and aircraft text.
 */
package com.welrarex.android.ui.trips

import android.view.LayoutInflater
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import booking.BookingCardViewModel
import app.cart.journey.CartJourneyView
import app.cart.journey.CartPriceViewModel
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils
import app.ui.binding.CardDetailBinding
import java.util.TimeZone
import app.res.DrawableRes
import res.PluralsRes
import res.R
import app.util.AppHelpers

/**
 * containerView is used only for its context to resolve strings and resources; every view being
 * filled comes from binding.
 */
class FlightStatusViewBinder(
    val containerView: View,
    private val binding: CardDetailBinding,
) {
    fun bindBookingCard(
        bookingCard: BookingCard,
        bookingCardViewModel: BookingCardViewModel,
        cartPriceViewModel: CartPriceViewModel?,
        fragment: FragmentActivity?,
    ) {
        // The station code TJX at the journey's start or end switches the flight-number text,
        // segment icons and tag visibility throughout both methods.
        val isRundown = bookingCard.journey.segments.first().origin == "TJX"
        val isReturn = bookingCard.journey.segments.last().destination == "TJX"

        with(binding) {
            // The first segment's std is parsed with the server date format, and unitText shows it
            // as a long date.
            val date = TMADateUtils.parseTime(
                bookingCard.journey.segments.first().std,
                TMADateUtils.SERVER_DATE_FORMAT,
            )
            unitText.text = AppHelpers.formatLongDate(date, unitText.context)
            titleText.text = bookingCard.reference

            // Subtitle and value both show the last segment's sta, formatted with the
            // trip_status_date_time pattern. The subtitle additionally wraps it in the
            // trip_status_fate_and_departing template. Caption and label below do the same with
            // the first segment's std.
            subtitleText.text = containerView.context.getString(
                R.string.trip_status_fate_and_departing,
                AppHelpers.toUpperNoDots(
                    TMADateUtils.formatTime(
                        bookingCard.journey.segments.last().sta,
                        containerView.context.getString(
                            R.string.trip_status_date_time,
                        ),
                    ),
                ),
            )
            valueText.text = AppHelpers.toUpperNoDots(
                TMADateUtils.formatTime(
                    bookingCard.journey.segments.last().sta,
                    containerView.context.getString(
                        R.string.trip_status_date_time,
                    ),
                ),
            )
            // Arrival station name comes from the last segment's destination; noteText below takes
            // the departure name from the first segment's origin.
            tagThreeText.text =
                bookingCardViewModel.stationRepository.getStationDisplayName(bookingCard.journey.segments.last().destination)

            captionText.text = containerView.context.getString(
                R.string.trip_status_fate_and_departing,
                AppHelpers.toUpperNoDots(
                    TMADateUtils.formatTime(
                        bookingCard.journey.segments.first().std,
                        containerView.context.getString(
                            R.string.trip_status_date_time,
                        ),
                    ),
                ),
            )
            labelText.text = AppHelpers.toUpperNoDots(
                TMADateUtils.formatTime(
                    bookingCard.journey.segments.first().std,
                    containerView.context.getString(
                        R.string.trip_status_date_time,
                    ),
                ),
            )
            noteText.text =
                bookingCardViewModel.stationRepository.getStationDisplayName(bookingCard.journey.segments.first().origin)
            // An empty departure gate becomes "-" before being formatted into trip_status_gate.
            // The result is parsed as HTML in compact mode so that any markup in the string
            // resource renders.
            dateText.text = HtmlCompat.fromHtml(
                String.format(
                    containerView.context.getString(R.string.trip_status_gate),
                    bookingCard.journey.segments.first().flightInfo.departureGate.run {
                        ifEmpty { "-" }
                    },
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT,
            )

            // Shows the TJX text when the journey starts at TJX; otherwise it shows the first
            // segment's carrier code and flight number.
            summaryText.text =
                if (isRundown) containerView.context.getString(R.string.trip_status_tjx_flight) else containerView.context.getString(
                    R.string.trip_status_flight_number,
                    bookingCard.journey.segments.first().flightDesignator.carrierCode,
                    bookingCard.journey.segments.first().flightDesignator.flightNo,
                )
            // Connecting journey: icons for the first and last legs are shown. statusText names
            // the connecting station, taken as the first segment's destination: for legs A→B and
            // B→C it reads "B". durationText carries the last leg's flight number, or the TJX text
            // when the journey ends there.
            if (bookingCard.journey.segments.size > 1) {
                imageTwo.setImageResource(DrawableRes.ic_route_connection)

                iconImage.visibility = View.VISIBLE
                iconImage.setImageResource(if (isRundown) DrawableRes.ic_segment_tjx else DrawableRes.ic_segment_flight)
                imageOne.visibility = View.VISIBLE
                imageOne.setImageResource(if (isReturn) DrawableRes.ic_segment_tjx else DrawableRes.ic_segment_flight)
                arrowImage.visibility = View.VISIBLE

                statusText.visibility = View.VISIBLE
                statusText.text =
                    bookingCard.journey.segments.first().let { it.destination }

                durationText.visibility = View.VISIBLE
                durationText.text = if (isReturn) {
                    containerView.context.getString(R.string.trip_status_tjx_flight)
                } else {
                    containerView.context.getString(
                        R.string.trip_status_flight_number,
                        bookingCard.journey.segments.last().flightDesignator.carrierCode,
                        bookingCard.journey.segments.last().flightDesignator.flightNo,
                    )
                }

                imageThree.visibility = View.GONE
            } else {
                imageTwo.setImageResource(DrawableRes.ic_route_direct)
                iconImage.visibility = View.GONE
                imageOne.visibility = View.GONE
                // INVISIBLE keeps the arrow and status text's space in the layout, while the views
                // set to GONE collapse.
                arrowImage.visibility = View.INVISIBLE
                statusText.visibility = View.INVISIBLE
                durationText.visibility = View.GONE
                imageThree.visibility = View.VISIBLE
            }
            imageTwo.setImageResource(
                if (bookingCard.journey.segments.size > 1) DrawableRes.ic_route_connection else DrawableRes.ic_route_direct,
            )
            // The stop count is the segment count minus one, used both to pick the plural form and
            // as its value: one segment gives 0 stops, three give 2. The duration uses the time
            // zones of the first origin and the final destination.
            hintText.text = containerView.context.getString(
                R.string.trip_status_terminal_stops_duration,
                bookingCard.departureTerminal,
                containerView.context.resources.getQuantityString(
                    PluralsRes.trip_status_stops,
                    bookingCard.journey.segments.size - 1,
                    bookingCard.journey.segments.size - 1,
                ),
                bookingCard.journey.getDuration(
                    bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.first().origin),
                    bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.last().destination),
                ),
            )

            // For single-segment journeys, bindSegments sets these two tags again from the same
            // isRundown flag.
            if (isRundown) {
                tagTwoText.visibility = View.GONE
                tagText.visibility = View.GONE
            } else {
                tagTwoText.visibility = View.VISIBLE
                tagText.visibility = View.VISIBLE
            }

            // Three outcomes: "not departed" when departed is false, otherwise "arrived" or "in
            // flight" depending on whether the final sta has passed.
            footerText.text = if (!bookingCard.departed) containerView.context.getString(
                R.string.trip_status_not_departed,
            ) else {
                // The destination's time zone is looked up and used for the arrival check.
                val destinationTimeZone = TimeZone.getTimeZone(
                    bookingCardViewModel.stationRepository.findStation(
                        bookingCard.journey.segments.last().destination,
                    ).timeZoneId,
                )
                // Compares the final arrival time with now, read in the destination time zone
                // found above.
                if (TMADateUtils.isBeforeNow(bookingCard.journey.segments.last().sta, destinationTimeZone)) {
                    containerView.context.getString(R.string.trip_status_arrived)
                } else {
                    containerView.context.getString(R.string.trip_status_in_flight)
                }
            }

            includedFooter.root.visibility = View.GONE
            // Without both arguments, the segment container, footnote and tag text keep whatever
            // state they already had.
            if (cartPriceViewModel != null && fragment != null) {
                bindSegments(
                    bookingCard,
                    fragment,
                    cartPriceViewModel,
                    bookingCardViewModel,
                    isRundown,
                )
            }
        }
    }

    /**
     * Called only from bindBookingCard after its fields are set, so these views override anything
     * set there.
     */
    private fun bindSegments(
        bookingCard: BookingCard,
        fragment: FragmentActivity,
        cartPriceViewModel: CartPriceViewModel,
        bookingCardViewModel: BookingCardViewModel,
        isRundown: Boolean,
    ) {
        if (bookingCard.journey.segments.size > 1) {
            with(binding) {
                bcSegmentContainer.root.visibility = View.VISIBLE
                // A CartJourneyView is built over the segment container in flight-status mode,
                // backed by the cart view model.
                CartJourneyView(
                    bcSegmentContainer.root,
                    bcSegmentContainer,
                    LayoutInflater.from(containerView.context),
                    fragment,
                    isFlightStatus = true,
                    cartViewModel = cartPriceViewModel,
                )
            }
        } else {
            with(binding) {
                bcSegmentContainer.root.visibility = View.GONE
                // Matches the cart journey by reference. If none matches or it has no segments,
                // the footnote and tags keep their earlier values. Otherwise the first cart
                // segment supplies the carrier name (or the TJX carrier text) and the aircraft
                // name. tagText's text is set even when it is hidden.
                cartPriceViewModel.cart.journeys.find { it.reference == bookingCard.journey.reference }
                    ?.let { journey ->

                        journey.segments?.firstOrNull()?.let { segment ->
                            footnoteText.text = if (isRundown) {
                                fragment.getString(R.string.trip_status_tjx_carrier)
                            } else {
                                bookingCardViewModel.getCarrierName(segment)
                            }
                            tagTwoText.visibility = if (isRundown) View.GONE else View.VISIBLE
                            tagText.visibility = if (isRundown) View.GONE else View.VISIBLE
                            tagText.text = bookingCardViewModel.getAircraftName(segment)
                        }
                    }
            }
        }
    }
}
