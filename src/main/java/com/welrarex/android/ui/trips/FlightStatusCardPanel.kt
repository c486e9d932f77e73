/*
 * Fills a trip card's flight status view from a BookingCard: the departure date, departure and
 * arrival times, cities, gate, flight numbers, route icons, stop count, duration, and a departed,
 * arrived or on-time status. updateView reads everything from the journey's first and last
 * segments and from the station repository on BookingCardViewModel. It then switches the view
 * between a one-segment layout and a multi-segment layout. When a CartViewModel and an activity
 * are also passed, showSegments adds segment detail, either through CartSegmentsPanel or by
 * filling the operator and aircraft from the matching cart journey.
 */
package com.welrarex.android.ui.trips

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.welrarex.android.R
import com.welrarex.android.ui.booking.cart.CartSegmentsPanel
import com.welrarex.android.ui.booking.cart.CartViewModel
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import com.welrarex.android.utils.capsWithoutDots
import com.welrarex.android.utils.dateFormat

import java.util.TimeZone

import kotlinx.android.extensions.LayoutContainer

/**
 * Every view is looked up by id on containerView each time it is set, so calling updateView again
 * refills the same panel.
 */
class FlightStatusCardPanel(override val containerView: View) : LayoutContainer {

    /**
     * Precondition: journey.segments must hold at least one entry, because first() and last()
     * throw on an empty list. With a single segment, first and last are the same segment, so both
     * origin and destination come from it.
     */
    fun updateView(
        bookingCard: BookingCard,
        bookingCardViewModel: BookingCardViewModel,
        cartViewModel: CartViewModel? = null,
        activity: FragmentActivity? = null
    ) {
        // These flags mark whether the journey starts or ends at station code "TJX". A true flag
        // swaps that leg's flight number for the crosswalk string and its icon for the walking-man
        // drawable. tjxFirst also hides the aircraft rows.
        val tjxFirst = (bookingCard.journey.segments.first().origin == "TJX")
        val tjxLast = (bookingCard.journey.segments.last().destination == "TJX")
        // The first segment's std is parsed with the server date format and shown as a date
        // through dateFormat, using the view's context.
        TMADateUtils.parseTime(bookingCard.journey.segments.first().std, TMADateUtils.SERVER_DATE_FORMAT).let {
            containerView.findViewById<TextView>(R.id.flight_departure_date).text =
                dateFormat(it, containerView.findViewById<TextView>(R.id.flight_departure_date).context)
        }
        containerView.findViewById<TextView>(R.id.booking_reference).text =
            bookingCard.reference
        // The last segment's sta fills both the struck-through delayed field, through
        // R.string.crossed, and the plain arrival field. Both use the hours-minutes pattern and
        // capsWithoutDots.
        containerView.findViewById<TextView>(R.id.delayed_arrival_hour).text =
            containerView.context.getString(R.string.crossed,
                TMADateUtils.formatTime(bookingCard.journey.segments.last().sta,
                    containerView.context.getString(R.string.date_format_hours_minutes)).capsWithoutDots())

        containerView.findViewById<TextView>(R.id.flight_arrival_hour).text =
            TMADateUtils.formatTime(bookingCard.journey.segments.last().sta,
                containerView.context.getString(R.string.date_format_hours_minutes)).capsWithoutDots()

        containerView.findViewById<TextView>(R.id.textViewArrivalCity).text =
            bookingCardViewModel.stationRepository.getStationDisplayName(bookingCard.journey.segments.last().destination)

        // Departure mirrors arrival: the first segment's std fills both the crossed field and the
        // plain departure field.
        containerView.findViewById<TextView>(R.id.departure_delayed_hour).text =
            containerView.context.getString(R.string.crossed,
                TMADateUtils.formatTime(bookingCard.journey.segments.first().std,
                    containerView.context.getString(R.string.date_format_hours_minutes)).capsWithoutDots())

        containerView.findViewById<TextView>(R.id.flight_departure_hour).text =
            TMADateUtils.formatTime(bookingCard.journey.segments.first().std,
                containerView.context.getString(R.string.date_format_hours_minutes)).capsWithoutDots()

        containerView.findViewById<TextView>(R.id.textViewDepartureCity).text =
            bookingCardViewModel.stationRepository.getStationDisplayName(bookingCard.journey.segments.first().origin)

        // An empty departure gate is shown as "-". The gate string is formatted first and then
        // parsed as compact HTML, so any markup in R.string.gate is rendered.
        containerView.findViewById<TextView>(R.id.first_extra_info).text =
            HtmlCompat.fromHtml(
                String.format(
                    containerView.context.getString(R.string.gate),
                    bookingCard.journey.segments.first().flightInfo.departureGate.ifEmpty { "-" }
                ), HtmlCompat.FROM_HTML_MODE_COMPACT
            )

        if (tjxFirst) {
            containerView.findViewById<TextView>(R.id.flight_number).text =
                containerView.context.getString(R.string.crosswalk)
        } else {
            containerView.findViewById<TextView>(R.id.flight_number).text =
                containerView.context.getString(
                    R.string.station_and_code, bookingCard.journey.segments.first().flightDesignator.carrierCode,
                    bookingCard.journey.segments.first().flightDesignator.flightNo
                )
        }

        // Example: for segments A→B and B→C, stop_station shows B, the first segment's
        // destination. The second flight number shows the last segment's carrier code and number,
        // and the solo plane icon is hidden.
        if (bookingCard.journey.segments.size > 1) {
            containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(
                R.drawable.ic_dots_black
            )
            containerView.findViewById<ImageView>(R.id.first_plane_icon).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.first_plane_icon).setImageResource(
                if (tjxFirst) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right
            )
            containerView.findViewById<ImageView>(R.id.second_plane_icon).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.second_plane_icon).setImageResource(
                if (tjxLast) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right
            )
            containerView.findViewById<AppCompatImageView>(R.id.middle_dot).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.stop_station).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.stop_station).text =
                bookingCard.journey.segments.first().destination
            containerView.findViewById<TextView>(R.id.second_flight_number).visibility =
                View.VISIBLE

            if (tjxLast) {
                containerView.findViewById<TextView>(R.id.second_flight_number).text =
                    containerView.context.getString(R.string.crosswalk)
            } else {
                containerView.findViewById<TextView>(R.id.second_flight_number).text =
                    containerView.context.getString(
                        R.string.station_and_code,
                        bookingCard.journey.segments.last().flightDesignator.carrierCode,
                        bookingCard.journey.segments.last().flightDesignator.flightNo
                    )

            }

            containerView.findViewById<ImageView>(R.id.solo_plane_icon).visibility =
                View.GONE
        } else {
            // On a single segment, the leg icons and the second flight number become GONE. The
            // middle dot and stop station become INVISIBLE, so they keep their space in the
            // layout.
            containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(
                R.drawable.ic_dots_gray
            )
            containerView.findViewById<ImageView>(R.id.first_plane_icon).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.second_plane_icon).visibility = View.GONE
            containerView.findViewById<AppCompatImageView>(R.id.middle_dot).visibility =
                View.INVISIBLE
            containerView.findViewById<TextView>(R.id.stop_station).visibility = View.INVISIBLE
            containerView.findViewById<TextView>(R.id.second_flight_number).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.solo_plane_icon).visibility =
                View.VISIBLE
        }
        // The dot image is set again from the segment count, choosing the same drawable as the
        // branch above.
        containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(
            if (bookingCard.journey.segments.size > 1) R.drawable.ic_dots_black
            else R.drawable.ic_dots_gray
        )

        // The stop count is the number of segments minus one, for example 3 segments give 2 for
        // plural_stops. The duration comes from the journey, using the origin's and the final
        // destination's station time zones.
        containerView.findViewById<TextView>(R.id.textViewOperatorTitle).text =
            containerView.context.getString(
                R.string.terminal_direct_time,
                bookingCard.departureTerminal,
                containerView.context.resources.getQuantityString(
                    R.plurals.plural_stops,
                    bookingCard.journey.segments.size.minus(1), bookingCard.journey.segments.size?.minus(1)
                ),
                "${bookingCard.journey.getDuration(
                    bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.first().origin),
                    bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.last().destination),
                )}"
            )
        // The aircraft rows are shown unless the journey starts at TJX. For single-segment cards,
        // showSegments applies the same rule again.
        if (tjxFirst) {
            containerView.findViewById<TextView>(R.id.textViewAircraftTitle).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.textViewAircraft).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.textViewAircraftTitle).visibility =
                View.VISIBLE
            containerView.findViewById<TextView>(R.id.textViewAircraft).visibility =
                View.VISIBLE
        }
        // A card that has not departed shows on_time. A departed card shows arrived if the last
        // segment's sta, read in the destination station's time zone, is before now, and departed
        // otherwise. For example, if the scheduled arrival is an hour in the future, the card
        // shows departed.
        containerView.findViewById<TextView>(R.id.flight_segment_status).text = if (bookingCard.departed) {
            val stationTimeZone =
                TimeZone.getTimeZone(bookingCardViewModel.stationRepository.findStation(bookingCard.journey.segments.last().destination).timeZoneId)
                if (TMADateUtils.isBeforeNow(bookingCard.journey.segments.last().sta, stationTimeZone))
                    containerView.context.getString(R.string.arrived) else containerView.context.getString(
                    R.string.departed)
        } else { containerView.context.getString(R.string.on_time) }

        // Segments card
        containerView.findViewById<View>(R.id.flight_segment_buttons).visibility = View.GONE
        // flight_segment_buttons is hidden on every call. Segment detail is filled only when both
        // optional arguments are non-null.
        if (cartViewModel != null && activity != null) {
            showSegments(bookingCard, activity, cartViewModel, bookingCardViewModel, tjxFirst)
        }
    }

    /**
     * Multi-segment journeys show bc_segment_container and hand it to CartSegmentsPanel.
     * Single-segment journeys hide the container and fill the operator and aircraft text from the
     * cart instead.
     */
    private fun showSegments(
        bookingCard: BookingCard,
        activity: FragmentActivity,
        cartViewModel: CartViewModel,
        bookingCardViewModel: BookingCardViewModel,
        tjxFirst: Boolean
    ) {
        if (bookingCard.journey.segments.size > 1) {
            containerView.findViewById<View>(R.id.bc_segment_container).visibility = View.VISIBLE
            // The CartSegmentsPanel instance is not stored. It receives the container, an inflater
            // from the view's context, and the journey's outBound flag.
            CartSegmentsPanel(containerView = containerView.findViewById<View>(R.id.bc_segment_container),
                layoutInflater = LayoutInflater.from(containerView.context),
                activity = activity,
                outBound = bookingCard.journey.outBound,
                cartViewModel = cartViewModel)
        } else {
            containerView.findViewById<View>(R.id.bc_segment_container).visibility = View.GONE
            // The cart journey is matched by reference. If no journey matches, or it has no
            // segments, the method returns early and leaves the operator and aircraft text as it
            // was.
            val journey = cartViewModel.cart.journeys.firstOrNull { it.reference == bookingCard.journey.reference }
            val segment = journey?.segments?.firstOrNull() ?: return
            // A journey that starts at TJX shows the cbx string. Any other journey shows the
            // carrier name that BookingCardViewModel derives from the cart segment.
            containerView.findViewById<TextView>(R.id.textViewOperator).text =
                if (tjxFirst) activity.getString(R.string.cbx)
                else bookingCardViewModel.getCarrierName(segment)

            containerView.findViewById<TextView>(R.id.textViewAircraftTitle).visibility =
                if (tjxFirst) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.textViewAircraft).visibility =
                if (tjxFirst) View.GONE else View.VISIBLE
            containerView.findViewById<TextView>(R.id.textViewAircraft).text = bookingCardViewModel.getAirCraft(segment)
        }
    }
    fun updateNotificationData(savedNotification: SavedNotification) {
    }
}
