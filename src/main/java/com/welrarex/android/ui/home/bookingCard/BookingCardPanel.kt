/*
 * Binds a booking card layout held in containerView: dates, times, stations, flight numbers,
 * segment icons, a status badge, gate and boarding info, and action buttons whose labels and click
 * targets depend on booking status, carrier and the check-in window. updateView is the full path
 * for a BookingCard. It fills the shared fields, calls showExtraInfo, then picks one of three
 * button modes: no buttons, initMMBButtons for the single-journey view, or initButtons otherwise.
 * updateLightView fills the same fields from a CartRequest and Journey and hides every interactive
 * part. All methods read and write the same view IDs, so whatever an earlier call set stays on a
 * view until a later call overwrites it, and the order of steps inside updateView matters because
 * showExtraInfo and the button setup both change button visibility.
 */
package com.welrarex.android.ui.home.bookingCard

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.StationRepository
import com.welrarex.android.R
import com.welrarex.android.ui.booking.cart.CartSegmentsPanel
import com.welrarex.android.ui.booking.cart.CartViewModel
import com.welrarex.android.ui.home.HomeFragment
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter
import com.welrarex.android.ui.trips.adapter.MyBookingJourneyCardAdapter
import com.welrarex.android.utils.capsWithoutDots
import com.welrarex.android.utils.dateFormat
import com.welrarex.android.utils.dateFormatForReservedUntil
import com.welrarex.android.utils.isBeforeXHoursFromNow
import com.welrarex.android.utils.isWithinXHoursFromDeparture
import com.welrarex.android.utils.setOnSingleClickListener

import java.util.TimeZone

import kotlinx.android.extensions.LayoutContainer

/**
 * Holds no state besides the bound root view and the owning fragment; the fragment is only tested
 * for being a HomeFragment, which decides whether button_bottom may appear.
 */
class BookingCardPanel(
    override val containerView: View,
    val fragment: Fragment
) : LayoutContainer {

    /**
     * Result of getGateStatus: the text to display and the colour resource applied to it; status
     * defaults to empty, but a colour must always be given.
     */
    data class GateStatus(val status: String = "", @ColorRes val colorRes: Int)

    /**
     * Fills the card from bookingCard and wires its buttons, with names, time zones and terminals
     * looked up through bookingCardViewModel.stationRepository. noButton takes precedence over
     * singleButton. listener serves the default and no-button paths. secondListener, journeyPos,
     * mmbViewModel and myTripsViewModel are forwarded only to the single-button path, and
     * mainViewModel only to the default path. noCheckAvailableReturnFlight goes to whichever
     * button method runs.
     */
    fun updateView(bookingCard: BookingCard, bookingCardViewModel: BookingCardViewModel,
                   listener: BookingCardAdapter.OnBookingListener?,
                   secondListener: MyBookingJourneyCardAdapter.OnMyBookingCardListener? = null,
                   singleButton: Boolean = false, cartViewModel: CartViewModel? = null,
                   activity: FragmentActivity?=null,
                   journeyPos: Int = 0,
                   noCheckAvailableReturnFlight: Boolean,
                   noButton: Boolean = false,
                   mainViewModel: MainViewModel? = null,
                   mmbViewModel: MMBViewModel? = null,
                   myTripsViewModel: MyTripsViewModel? = null) {
        /**
         * A journey counts as starting or ending with a walking leg when its first origin or last
         * destination is the station code TJX. These flags swap flight numbers for the crosswalk
         * label and plane icons for the walking icon below; an empty segment list makes both
         * false.
         */
        val departureFlightCrosswalk = bookingCard.journey.segments.firstOrNull()?.origin == "TJX"
        val arrivalFlightCrosswalk = bookingCard.journey.segments.lastOrNull()?.destination == "TJX"
        /**
         * The departure date comes from the first segment's std, parsed with the server date
         * format; with no first segment the parser receives null.
         */
        val bookingDate = TMADateUtils.parseTime(bookingCard.journey.segments.firstOrNull()?.std, TMADateUtils.SERVER_DATE_FORMAT)

        containerView.findViewById<TextView>(R.id.flight_departure_date).text =
                dateFormat(bookingDate, containerView.findViewById<TextView>(R.id.flight_departure_date).context)

        containerView.findViewById<TextView>(R.id.booking_reference).text = bookingCard.reference
        /**
         * The crossed-out arrival time is the last segment's sta wrapped in the crossed string
         * resource. segments.last() needs at least one segment: an empty journey throws
         * NoSuchElementException here, before any later step runs.
         */
        containerView.findViewById<TextView>(R.id.delayed_arrival_hour).text = containerView.context
                .getString(R.string.crossed, TMADateUtils.formatTime(bookingCard.journey.segments.last().sta,
                        containerView.context.getString(R.string.date_format_hours_minutes)
                ))
                .capsWithoutDots()
        /**
         * Both the plain and the crossed hours are filled on every call with the same
         * hours-minutes pattern; this method never changes the visibility of the crossed views.
         */
        containerView.findViewById<TextView>(R.id.flight_arrival_hour).text =
                TMADateUtils.formatTime(bookingCard.journey.segments.lastOrNull()?.sta,
                        containerView.context.getString(R.string.date_format_hours_minutes))
                        .capsWithoutDots()
        containerView.findViewById<TextView>(R.id.departure_delayed_hour).text =
                containerView.context.getString(R.string.crossed, TMADateUtils.formatTime(bookingCard.journey.segments.firstOrNull()?.std, containerView.context.getString(R.string.date_format_hours_minutes)))
                        .capsWithoutDots()
        containerView.findViewById<TextView>(R.id.flight_departure_hour).text =
                TMADateUtils.formatTime(bookingCard.journey.segments.firstOrNull()?.std,
                        containerView.context.getString(R.string.date_format_hours_minutes))
                        .capsWithoutDots()

        /**
         * City labels use display names for the first origin and the last destination only;
         * intermediate stops appear only in stop_station.
         */
        containerView.findViewById<TextView>(R.id.textViewDepartureCity).text =
                bookingCardViewModel.stationRepository.getStationDisplayName(bookingCard.journey.segments.firstOrNull()?.origin)
        containerView.findViewById<TextView>(R.id.textViewArrivalCity).text =
                bookingCardViewModel.stationRepository.getStationDisplayName(bookingCard.journey.segments.lastOrNull()?.destination)

        /**
         * Runs before the button setup at the end of this method. It hides button_bottom and, for
         * journeys whose every segment has operating carrier F9, hides button_right; initButtons
         * or initMMBButtons may then show them again.
         */
        showExtraInfo(bookingCard, bookingCardViewModel)

        /**
         * The flight number is the first segment's carrier code and flight number in the
         * station_and_code format, or the crosswalk label when the journey starts at TJX.
         */
        if (departureFlightCrosswalk) {
            containerView.findViewById<TextView>(R.id.flight_number).text =
                    containerView.context.getString(R.string.crosswalk)
        } else {
            containerView.findViewById<TextView>(R.id.flight_number).text =
                    containerView.context.getString(R.string.station_and_code,
                            bookingCard.journey.segments.firstOrNull()?.flightDesignator?.carrierCode,
                            bookingCard.journey.segments.firstOrNull()?.flightDesignator?.flightNo)
        }

        /**
         * With two or more segments, both leg icons, the middle dot, the stop station and the
         * second flight number are shown and the single plane icon is hidden; with one segment it
         * is the reverse. Both branches set every view's visibility explicitly, so a card bound
         * again from a connecting journey to a direct one does not keep the connecting views.
         */
        if (bookingCard.journey.segments.size > 1) {
            containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(R.drawable.ic_dots_black)

            containerView.findViewById<ImageView>(R.id.first_plane_icon).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.first_plane_icon).setImageResource(
                    if (departureFlightCrosswalk) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right
            )
            containerView.findViewById<ImageView>(R.id.second_plane_icon).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.second_plane_icon).setImageResource(
                    if (arrivalFlightCrosswalk) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right
            )
            containerView.findViewById<AppCompatImageView>(R.id.middle_dot).visibility = View.VISIBLE

            containerView.findViewById<TextView>(R.id.stop_station).visibility= View.VISIBLE
            // The stop shown is the first segment's raw destination code, not a display name; with
            // three or more segments only this first stop appears.
            containerView.findViewById<TextView>(R.id.stop_station).text = bookingCard.journey.segments.firstOrNull()?.destination
            containerView.findViewById<TextView>(R.id.second_flight_number).visibility = View.VISIBLE
            if (arrivalFlightCrosswalk) {
                containerView.findViewById<TextView>(R.id.second_flight_number).text =
                        containerView.context.getString(R.string.crosswalk)
            } else {
                // The second flight number always describes the last segment. For example, with
                // segments A→B→C it shows the B→C flight.
                containerView.findViewById<TextView>(R.id.second_flight_number).text =
                        containerView.context.getString(R.string.station_and_code, bookingCard.journey.segments.last().flightDesignator.carrierCode, bookingCard.journey.segments.last().flightDesignator.flightNo)
            }

            containerView.findViewById<ImageView>(R.id.solo_plane_icon).visibility = View.GONE
        } else {
            containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(R.drawable.ic_dots_gray)

            containerView.findViewById<ImageView>(R.id.first_plane_icon).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.second_plane_icon).visibility = View.GONE

            // INVISIBLE keeps the dot and stop station taking up their space while hidden, unlike
            // the GONE views beside them.
            containerView.findViewById<AppCompatImageView>(R.id.middle_dot).visibility = View.INVISIBLE
            containerView.findViewById<TextView>(R.id.stop_station).visibility= View.INVISIBLE
            containerView.findViewById<TextView>(R.id.second_flight_number).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.solo_plane_icon).visibility = View.VISIBLE
        }

        containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(
                if (bookingCard.journey.segments.size > 1) R.drawable.ic_dots_black else R.drawable.ic_dots_gray )

        /**
         * The terminal is the booking's own departureTerminal when that is set. When it is null or
         * empty, the terminal falls back to the first origin station's terminal, and to an empty
         * string when the station has none.
         */
        val terminal = if (bookingCard.departureTerminal.isNullOrEmpty()) {
            bookingCardViewModel.stationRepository.findStation(bookingCard.journey.segments.firstOrNull()?.origin).terminal ?: ""
        } else bookingCard.departureTerminal

        /**
         * The operator line combines terminal, a plural stop count and the journey duration. The
         * stop count is the number of segments minus one: 3 segments give quantity 2 for
         * plural_stops, and 1 segment gives 0. The duration receives the time zones of the first
         * origin and the last destination.
         */
        containerView.findViewById<TextView>(R.id.textViewOperatorTitle).text =
                containerView.context.getString(R.string.terminal_direct_time,
                        terminal,
                        containerView.context.resources.getQuantityString(
                                R.plurals.plural_stops,
                                bookingCard.journey.segments.size - 1,
                                bookingCard.journey.segments.size - 1
                        ),
                        bookingCard.journey.getDuration(
                                bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.firstOrNull()?.origin),
                                bookingCardViewModel.stationRepository.getStationTimeZone(bookingCard.journey.segments.lastOrNull()?.destination)
                        )
                )

        /**
         * Aircraft labels are hidden only when the first leg starts at TJX; a walking leg that
         * only ends the journey keeps them visible.
         */
        if (departureFlightCrosswalk) {
            containerView.findViewById<TextView>(R.id.textViewAircraftTitle).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.textViewAircraft).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.textViewAircraftTitle).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.textViewAircraft).visibility = View.VISIBLE
        }

        /**
         * HOLD bookings get the warning background and a visible badge; every other status hides
         * the badge, so its green background is set but not displayed here.
         */
        containerView.findViewById<TextView>(R.id.flight_segment_status).setBackgroundResource(
                if (bookingCard.bookingStatus == BookingStatus.HOLD.value)
                    R.drawable.warning_round_background else R.drawable.green_round_background
        )

        containerView.findViewById<TextView>(R.id.flight_segment_status).visibility =
                if (bookingCard.bookingStatus != BookingStatus.HOLD.value) View.GONE else View.VISIBLE

        /**
         * Badge text: a departed booking reads arrived once the last segment's sta is before now
         * in the destination station's zone, and departed before that. Otherwise HOLD reads
         * pending payment and anything else reads on time. Because the badge is visible only for
         * HOLD, a HOLD booking that is also departed shows arrived or departed rather than the
         * payment text.
         */
        containerView.findViewById<TextView>(R.id.flight_segment_status).text = if (bookingCard.departed) {
            val stationTimeZone = TimeZone.getTimeZone(
                    bookingCardViewModel.stationRepository.findStation(bookingCard.journey.segments.last().destination).timeZoneId
            )
            if (TMADateUtils.isBeforeNow(bookingCard.journey.segments.last().sta, stationTimeZone)) {
                containerView.context.getString(R.string.arrived)
            } else {
                containerView.context.getString(R.string.departed)
            }
        } else if (bookingCard.bookingStatus == BookingStatus.HOLD.value) {
            containerView.context.getString(R.string.booking_confirmation_pending_payment)
        } else {
            containerView.context.getString(R.string.on_time)
        }

        /**
         * With noButton, the extra info, button row and badge are hidden and a tap anywhere on the
         * card goes to onFullCardClick. singleButton uses the per-journey rules with
         * secondListener, and the default uses the list rules with listener.
         */
        if(noButton){
            containerView.findViewById<ConstraintLayout>(R.id.flight_extra_info).visibility = View.GONE
            containerView.findViewById<View>(R.id.flight_segment_buttons).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.flight_segment_status).visibility = View.GONE
            containerView.findViewById<View>(R.id.booking_card_base).setOnSingleClickListener {
                listener?.onFullCardClick(bookingCard)
            }
        } else if(singleButton){
            initMMBButtons(bookingCard, bookingCardViewModel.stationRepository, journeyPos, secondListener, noCheckAvailableReturnFlight, mmbViewModel, myTripsViewModel)
        } else {
            initButtons(bookingCard, bookingCardViewModel.stationRepository, listener, noCheckAvailableReturnFlight, mainViewModel)
        }
    }

    /**
     * Light version for a cart entry, with the same field layout as updateView. Times come from
     * each segment's departure and arrival, flight numbers from flightInfo, the reference from
     * cartRequest and the terminal from cartViewModel. It ends by hiding extra info, buttons and
     * badge, and it sets no click listener.
     */
    fun updateLightView(cartRequest: CartRequest, journey: Journey, cartViewModel: CartViewModel) {
        val departureFlightCrosswalk = journey.segments.firstOrNull()?.origin == "TJX"
        val arrivalFlightCrosswalk = journey.segments.lastOrNull()?.destination == "TJX"
        val bookingDate = TMADateUtils.parseTime(journey.segments.firstOrNull()?.departure,
                TMADateUtils.SERVER_DATE_FORMAT)

        containerView.findViewById<TextView>(R.id.flight_departure_date).text =
                dateFormat(bookingDate, containerView.findViewById<TextView>(R.id.flight_departure_date).context)

        containerView.findViewById<TextView>(R.id.booking_reference).text = cartRequest.reference
        // As in updateView, segments.last() requires a non-empty journey, otherwise
        // NoSuchElementException is thrown.
        containerView.findViewById<TextView>(R.id.delayed_arrival_hour).text = containerView.context
                .getString(R.string.crossed, TMADateUtils.formatTime(journey.segments.last().arrival,
                        containerView.context.getString(R.string.date_format_hours_minutes)))
                .capsWithoutDots()
        containerView.findViewById<TextView>(R.id.flight_arrival_hour).text =
                TMADateUtils.formatTime(journey.segments.lastOrNull()?.arrival,
                        containerView.context.getString(R.string.date_format_hours_minutes))
                        .capsWithoutDots()
        containerView.findViewById<TextView>(R.id.departure_delayed_hour).text =
                containerView.context.getString(R.string.crossed, TMADateUtils.formatTime(journey.segments.firstOrNull()?.departure, containerView.context.getString(R.string.date_format_hours_minutes)))
                        .capsWithoutDots()
        containerView.findViewById<TextView>(R.id.flight_departure_hour).text =
                TMADateUtils.formatTime(journey.segments.firstOrNull()?.departure,
                        containerView.context.getString(R.string.date_format_hours_minutes))
                        .capsWithoutDots()

        containerView.findViewById<TextView>(R.id.textViewDepartureCity).text =
                cartViewModel.stationRepository.getStationDisplayName(journey.segments.firstOrNull()?.origin)
        containerView.findViewById<TextView>(R.id.textViewArrivalCity).text =
                cartViewModel.stationRepository.getStationDisplayName(journey.segments.lastOrNull()?.destination)

        if (departureFlightCrosswalk) {
            containerView.findViewById<TextView>(R.id.flight_number).text =
                    containerView.context.getString(R.string.crosswalk)
        } else {
            containerView.findViewById<TextView>(R.id.flight_number).text =
                    containerView.context.getString(R.string.station_and_code,
                            journey.segments.firstOrNull()?.flightInfo?.carrierCode,
                            journey.segments.firstOrNull()?.flightInfo?.flightNumber)
        }

        if (journey.segments.size > 1) {
            containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(R.drawable.ic_dots_black)

            containerView.findViewById<ImageView>(R.id.first_plane_icon).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.first_plane_icon).setImageResource(
                    if (departureFlightCrosswalk) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right
            )
            containerView.findViewById<ImageView>(R.id.second_plane_icon).visibility = View.VISIBLE
            containerView.findViewById<ImageView>(R.id.second_plane_icon).setImageResource(
                    if (arrivalFlightCrosswalk) R.drawable.ic_walking_man_purple else R.drawable.ic_plane_right
            )
            containerView.findViewById<AppCompatImageView>(R.id.middle_dot).visibility = View.VISIBLE

            containerView.findViewById<TextView>(R.id.stop_station).visibility= View.VISIBLE
            containerView.findViewById<TextView>(R.id.stop_station).text = journey.segments.firstOrNull()?.destination
            containerView.findViewById<TextView>(R.id.second_flight_number).visibility = View.VISIBLE
            if (arrivalFlightCrosswalk) {
                containerView.findViewById<TextView>(R.id.second_flight_number).text =
                        containerView.context.getString(R.string.crosswalk)
            } else {
                containerView.findViewById<TextView>(R.id.second_flight_number).text =
                        containerView.context.getString(R.string.station_and_code, journey.segments.last().flightInfo.carrierCode, journey.segments.last().flightInfo.flightNumber)
            }

            containerView.findViewById<ImageView>(R.id.solo_plane_icon).visibility = View.GONE
        } else {
            containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(R.drawable.ic_dots_gray)

            containerView.findViewById<ImageView>(R.id.first_plane_icon).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.second_plane_icon).visibility = View.GONE

            containerView.findViewById<AppCompatImageView>(R.id.middle_dot).visibility = View.INVISIBLE
            containerView.findViewById<TextView>(R.id.stop_station).visibility= View.INVISIBLE
            containerView.findViewById<TextView>(R.id.second_flight_number).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.solo_plane_icon).visibility = View.VISIBLE
        }

        containerView.findViewById<ImageView>(R.id.single_segment_image).setImageResource(
                if (journey.segments.size > 1) R.drawable.ic_dots_black else R.drawable.ic_dots_gray )

        // The terminal lookup uses the first origin code, or an empty code when there is none, and
        // shows an empty string when the view model returns null.
        val terminal = cartViewModel.getStationTerminal(journey.segments.firstOrNull()?.origin.orEmpty()) ?: ""

        // Same operator line as in updateView: for example, two segments give quantity 1 for
        // plural_stops.
        containerView.findViewById<TextView>(R.id.textViewOperatorTitle).text =
                containerView.context.getString(R.string.terminal_direct_time,
                        terminal,
                        containerView.context.resources.getQuantityString(
                                R.plurals.plural_stops,
                                journey.segments.size - 1,
                                journey.segments.size - 1
                        ),
                        journey.getDuration(
                                cartViewModel.stationRepository.getStationTimeZone(journey.segments.firstOrNull()?.origin),
                                cartViewModel.stationRepository.getStationTimeZone(journey.segments.lastOrNull()?.destination)
                        )
                )

        if (departureFlightCrosswalk) {
            containerView.findViewById<TextView>(R.id.textViewAircraftTitle).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.textViewAircraft).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.textViewAircraftTitle).visibility = View.VISIBLE
            containerView.findViewById<TextView>(R.id.textViewAircraft).visibility = View.VISIBLE
        }

        // These three views are hidden on every call, whatever an earlier updateView on the same
        // card made visible.
        containerView.findViewById<ConstraintLayout>(R.id.flight_extra_info).visibility = View.GONE
        containerView.findViewById<View>(R.id.flight_segment_buttons).visibility = View.GONE
        containerView.findViewById<TextView>(R.id.flight_segment_status).visibility = View.GONE

    }


    /**
     * Fills the extra-info row under the flight. HOLD bookings show only a reserved-until line.
     * Journeys whose every segment has operating carrier F9 replace the row with the
     * frontier_operated_by label and frontier_logo. All other journeys show gate and boarding
     * time. The safe-call (?.) lookups tolerate a layout without those views, since findViewById
     * then returns null; the plain calls in the branches require the views to exist. Every call
     * first resets button_bottom, first_extra_info and the two frontier views.
     */
    fun showExtraInfo(bookingCard: BookingCard, bookingCardViewModel: BookingCardViewModel) {
        containerView.findViewById<AppCompatButton>(R.id.button_bottom)?.visibility = View.GONE
        containerView.findViewById<TextView>(R.id.first_extra_info)?.visibility = View.VISIBLE
        containerView.findViewById<TextView>(R.id.frontier_operated_by)?.visibility = View.GONE
        containerView.findViewById<AppCompatImageView>(R.id.frontier_logo)?.visibility = View.GONE
        if (bookingCard.bookingStatus == BookingStatus.HOLD.value) {
            // holdDateTime is parsed in the GMT zone and formatted for the reserved-until text.
            // When holdDateTime is null or blank the text shows "-" instead, and the parsed value
            // goes unused.
            val dateFormatted = dateFormatForReservedUntil(TMADateUtils.parseTime(bookingCard.holdDateTime, TMADateUtils.SERVER_DATE_FORMAT, TimeZone.getTimeZone("gmt")))
            // reserved_untill is a format string filled by String.format and then read as HTML in
            // compact mode, so any markup in the resource is rendered rather than shown.
            containerView.findViewById<TextView>(R.id.first_extra_info).text =
                    HtmlCompat.fromHtml(
                            String.format(
                                    containerView.context.getString(R.string.reserved_untill),
                                    if (bookingCard.holdDateTime.isNullOrBlank())
                                        "-" else dateFormatted), HtmlCompat.FROM_HTML_MODE_COMPACT)

            containerView.findViewById<TextView>(R.id.second_extra_info).visibility = View.GONE
            containerView.findViewById<TextView>(R.id.third_extra_info).visibility = View.GONE
        } else {
            // Kotlin's all returns true for an empty list, so a journey with no segments also
            // takes this branch.
            if (bookingCard.journey.segments.all { it.operatingCarrier == "F9" }) {
                containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.GONE
                containerView.findViewById<TextView>(R.id.first_extra_info).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.second_extra_info).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.third_extra_info).visibility = View.GONE
                containerView.findViewById<TextView>(R.id.frontier_operated_by).visibility = View.VISIBLE
                containerView.findViewById<AppCompatImageView>(R.id.frontier_logo).visibility = View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.second_extra_info)?.visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.third_extra_info)?.visibility = View.VISIBLE

                // third_extra_info first receives the raw departure gate; the gate open or closed
                // status from getGateStatus overwrites it further down.
                containerView.findViewById<TextView>(R.id.third_extra_info)?.text =
                        bookingCard.journey.segments.firstOrNull()?.flightInfo?.departureGate ?: ""
                containerView.findViewById<TextView>(R.id.first_extra_info)?.text =
                        HtmlCompat.fromHtml(String.format(
                                containerView.context.getString(R.string.gate),
                                when {
                                    // Gate text is chosen in this order: departureGate when not
                                    // blank; otherwise "-" when actualDepartureGate is also blank;
                                    // otherwise actualDepartureGate. For example, departureGate ""
                                    // with actualDepartureGate "B4" shows "B4", and both blank
                                    // shows "-".
                                    !bookingCard.journey.segments.firstOrNull()?.flightInfo?.departureGate.isNullOrBlank() -> {
                                        bookingCard.journey.segments.firstOrNull()?.flightInfo?.departureGate
                                    }
                                    bookingCard.journey.segments.firstOrNull()?.flightInfo?.actualDepartureGate.isNullOrBlank() -> "-"
                                    else -> {
                                        bookingCard.journey.segments.firstOrNull()?.flightInfo?.actualDepartureGate
                                    }
                                }),
                                HtmlCompat.FROM_HTML_MODE_COMPACT)

                // Boarding time is the first segment's boardingTime in the hours-minutes pattern;
                // a null or empty result is shown as "-".
                val boardingTime = TMADateUtils.formatTime(bookingCard.journey.segments.firstOrNull()?.boardingTime,
                        containerView.context.getString(R.string.date_format_hours_minutes)).capsWithoutDots()
                containerView.findViewById<TextView>(R.id.second_extra_info).text =
                        HtmlCompat.fromHtml(String.format(
                                containerView.context.getString(R.string.boarding_time),
                                if (boardingTime.isNullOrEmpty()) "-" else boardingTime),
                                HtmlCompat.FROM_HTML_MODE_COMPACT)

                // The status depends on the minutes left before the first segment's std; see
                // getGateStatus for the threshold.
                val gateState = getGateStatus(bookingCard, bookingCardViewModel)
                containerView.findViewById<TextView>(R.id.third_extra_info).text = gateState.status
                containerView.findViewById<TextView>(R.id.third_extra_info).setTextColor(
                        ResourcesCompat.getColor(containerView.resources, gateState.colorRes, null)
                )
            }
        }
        containerView.findViewById<TextView>(R.id.third_extra_info)?.visibility = View.GONE
    }


    private fun showSegments(booking: BookingCard, activity: FragmentActivity, cartViewModel: CartViewModel) {
        if(booking.journey.segments.size > 1) {
            containerView.findViewById<View>(R.id.bc_segment_container).visibility = View.VISIBLE
        CartSegmentsPanel(containerView.findViewById<View>(R.id.bc_segment_container),
                LayoutInflater.from(containerView.context), activity, true, cartViewModel) }
    }

    /**
     * Button rules for the trips list, in order of precedence. HOLD shows only a payment button.
     * Journeys operated entirely by F9 show only a manage button. noCheckAvailableReturnFlight
     * shows only view booking. Otherwise there is a manage button plus a right button that depends
     * on departure time, checked-in state and the check-in window. button_bottom is hidden first,
     * and only the checked-in HomeFragment case shows it again.
     */
    private fun initButtons(booking: BookingCard, stationRepository: StationRepository,
                            listener: BookingCardAdapter.OnBookingListener?,
                            noCheckAvailableReturnFlight: Boolean,
                            mainViewModel: MainViewModel?) {
        // A plain call, so the layout must contain button_bottom.
        containerView.findViewById<AppCompatButton>(R.id.button_bottom).visibility = View.GONE

        // The HOLD path enables and shows button_right, since an earlier bind may have disabled or
        // hidden it, and routes taps to onCompletePaymentSelected.
        if (booking.bookingStatus == BookingStatus.HOLD.value) {
            containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                    containerView.context.getString(R.string.payment_next)
            containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true
            containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.VISIBLE
            containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE

            containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                listener?.onCompletePaymentSelected(booking)
            }
        } else {
            // Journeys operated entirely by F9 get a single left button labelled manage that calls
            // onManageSelected; showExtraInfo already hid button_right for the same test.
            if (booking.journey.segments.all { it.operatingCarrier == "F9" }) {
                containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.GONE
                containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.VISIBLE
                containerView.findViewById<AppCompatButton>(R.id.button_left)?.text =
                        containerView.context.getString(R.string.manage)
                containerView.findViewById<AppCompatButton>(R.id.button_left)?.setOnSingleClickListener {
                    listener?.onManageSelected(booking)
                }
            } else {
                // With noCheckAvailableReturnFlight, the left button reads view booking but still
                // calls onManageSelected, and the right button is hidden.
                if(noCheckAvailableReturnFlight){
                    containerView.findViewById<AppCompatButton>(R.id.button_left)?.text =
                            containerView.context.getString(R.string.view_booking)
                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.GONE
                    containerView.findViewById<AppCompatButton>(R.id.button_left)?.setOnSingleClickListener {
                        listener?.onManageSelected(booking)
                    }
                } else {
                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.VISIBLE
                    containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.VISIBLE

                    containerView.findViewById<AppCompatButton>(R.id.button_left)?.text =
                            containerView.context.getString(R.string.manage)

                    // When check-in is not allowed the manage button is hidden, though its
                    // listener is still attached below.
                    if(!booking.bookingCardButtons.checkinAllowed) {
                        containerView.findViewById<AppCompatButton>(R.id.button_left).visibility = View.GONE
                    }

                    containerView.findViewById<AppCompatButton>(R.id.button_left)?.setOnSingleClickListener {
                        listener?.onManageSelected(booking)
                    }

                    // This test uses the last segment's std, the time zone of that segment's
                    // origin station, and a 4-hour threshold passed to isBeforeXHoursFromNow. When
                    // it reports true, the left button becomes view booking and the right button
                    // is hidden.
                    val firstSegment = booking.journey.segments.last()
                    val stationTimeZone = TimeZone.getTimeZone(stationRepository.findStation(firstSegment.origin).timeZoneId)

                    if (isBeforeXHoursFromNow(firstSegment.std, stationTimeZone, 4)) {
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.text =
                                containerView.context.getString(R.string.view_booking)
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.GONE
                    } else {
                        // Checked-in bookings get an enabled boarding pass button that calls
                        // onBoardingPassSelected.
                        if (booking.checkedIn) {
                            containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.VISIBLE
                            containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                    containerView.context.getString(R.string.boarding_pass)
                            containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true

                            containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                                listener?.onBoardingPassSelected(booking)
                            }

                            // This inner check uses the first segment's departure instead. When
                            // isWithinXHoursFromDeparture reports true for 4 hours and the card
                            // sits in a HomeFragment, button_bottom appears and opens the full
                            // card.
                            val firstSegment = booking.journey.segments.first()
                            val stationTimeZone = TimeZone.getTimeZone(stationRepository.findStation(firstSegment.origin).timeZoneId)

                            if (isWithinXHoursFromDeparture(firstSegment.std, stationTimeZone, 4)) {
                                if(fragment is HomeFragment) {
                                    containerView.findViewById<AppCompatButton>(R.id.button_bottom).visibility = View.VISIBLE
                                    containerView.findViewById<AppCompatButton>(R.id.button_bottom).setOnClickListener {
                                        listener?.onFullCardClick(booking)
                                    }
                                } else {
                                    containerView.findViewById<AppCompatButton>(R.id.button_bottom).visibility = View.GONE
                                }
                            } else {
                                containerView.findViewById<AppCompatButton>(R.id.button_bottom).visibility = View.GONE
                            }
                        } else if (!booking.checkedIn) {
                            // A missing start date, meaning null, empty or the literal text
                            // "null", disables the right button up front; the window checks below
                            // may then replace its text and enabled state.
                            if (booking.checkedInStartDate.isNullOrEmpty() || booking.checkedInStartDate == "null") {
                                containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = false
                            }
                            val stationTimeZone = TimeZone.getTimeZone(
                                    stationRepository.findStation(booking.journey.segments.firstOrNull()?.origin).timeZoneId
                            )

                            // The check-in window is tested in this order: closed when
                            // checkedInEndDate has already passed; open when the start has passed
                            // and the end is still ahead; not yet open when the start is ahead.
                            // When none of these matches, the right button keeps the text it
                            // already had.
                            if (TMADateUtils.isBeforeNowWithTimeZone(booking.checkedInEndDate)) {

                                // check_in_closed contains a "|" marking where a smaller size
                                // begins. The bar is removed, and the text after it gets the body4
                                // pixel size. For example, a resource "Ab|cd" becomes "Abcd" with
                                // the span over indexes 2 to 4. Without a bar, the span starts at
                                // the end of the text and covers nothing.
                                val smallBodyDimen = containerView.resources.getDimensionPixelSize(R.dimen.body4)
                                val fullText = containerView.context.getString(R.string.check_in_closed)
                                val textArr = fullText.split("|")
                                val word = fullText.replace("|", "")
                                val span = SpannableString(word)
                                span.setSpan(AbsoluteSizeSpan(smallBodyDimen), textArr[0].length, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                                containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                        span
                                containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = false
                            } else if (TMADateUtils.isBeforeNowWithTimeZone(booking.checkedInStartDate)
                                    && TMADateUtils.isAfterNowWithTimeZone(booking.checkedInEndDate)) {

                                // In an open window, a first segment whose carrier code is not F9
                                // gets the check_in or check_in_welrarex label, depending on
                                // checkinAllowed, and runs CheckInClick. For F9 the button shows
                                // the redirect label and calls onSendToFlyFrontier.
                                if(booking.journey.segments.firstOrNull()?.flightDesignator?.carrierCode != "F9") {
                                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                        if (booking.bookingCardButtons.checkinAllowed) containerView.context.getString(R.string.check_in) else containerView.context.getString(R.string.check_in_welrarex)
                                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true

                                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                                        // Builds a CheckInClick for this booking and listener and
                                        // invokes it with the tapped view.
                                        CheckInClick(booking, listener)(it)
                                    }
                                } else {
                                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                            containerView.context.getString(R.string.go_to_frontier_for_checkin)
                                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true

                                    containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                                        listener?.onSendToFlyFrontier()
                                    }
                                }
                            } else if (TMADateUtils.isAfterNowWithTimeZone(booking.checkedInStartDate)) {
                                // Before the window opens, the button is disabled and shows the
                                // time left until checkedInStartDate in the check_in_open_in
                                // format.
                                val openTime = TMADateUtils.calculateDifferenceFromNowIntHoursAndMinutes(booking.checkedInStartDate)
                                containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                        containerView.context.getString(R.string.check_in_open_in, openTime)
                                containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = false
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Button rules for one journey in the manage-booking view, reporting to
     * OnMyBookingCardListener by journeyPos. HOLD shows a payment button. Journeys operated
     * entirely by F9 hide button_left. Otherwise a when block applies the first matching case. In
     * the HOLD and F9 cases, button_right's visibility is left as it was before the call.
     */
    private fun initMMBButtons(booking: BookingCard, stationRepository: StationRepository, journeyPos: Int,
                               listener: MyBookingJourneyCardAdapter.OnMyBookingCardListener?,
                               noCheckAvailableReturnFlight: Boolean,
                               mmbViewModel: MMBViewModel?,
                               myTripsViewModel: MyTripsViewModel?) {
        containerView.findViewById<AppCompatButton>(R.id.button_bottom)?.visibility = View.GONE
        if (booking.bookingStatus == BookingStatus.HOLD.value) {
            containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true
            containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE
            containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                    containerView.context.getString(R.string.payment_next)

            containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                listener?.onCompletePaymentSelected()
            }
        } else {
            // When every segment has operating carrier F9, only button_left changes; button_right
            // keeps its previous text, enabled state and listener.
            if (booking.journey.segments.all { it.operatingCarrier == "F9" }) {
                containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE
            } else {
                // Cases are checked in this order: within 4 hours by isBeforeXHoursFromNow on the
                // last segment hides both buttons; check-in not yet open; check-in closed; then
                // the bookingCardButtons flags choose boarding pass plus check-in, check-in only,
                // or boarding pass only; anything else changes nothing. For example, boardingpass
                // true and checkin false with the window open falls through to the
                // boarding-pass-only case.
                val firstSegment = booking.journey.segments.last()
                val bookingCardButtons = booking.bookingCardButtons
                val stationTimeZone = TimeZone.getTimeZone(stationRepository.findStation(firstSegment.origin).timeZoneId)
                when {
                    isBeforeXHoursFromNow(firstSegment.std, stationTimeZone, 4) -> {
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.GONE
                    }
                    // Not yet open: the left button is hidden and the right one is shown but
                    // disabled, with the time left until check-in opens.
                    TMADateUtils.isAfterNowWithTimeZone(booking.checkedInStartDate) -> {
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.VISIBLE
                        val openTime = TMADateUtils.calculateDifferenceFromNowIntHoursAndMinutes(booking.checkedInStartDate)
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                containerView.context.getString(R.string.check_in_open_in, openTime)
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = false
                    }
                    // Closed: the right button shows the check_in_closed text with its smaller
                    // tail and is disabled.
                    TMADateUtils.isBeforeNowWithTimeZone(booking.checkedInEndDate) -> {
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE

                        // Same "|" split as in initButtons: the bar is dropped and everything
                        // after it gets the body4 size.
                        val smallBodyDimen = containerView.resources.getDimensionPixelSize(R.dimen.body4)
                        val fullText = containerView.context.getString(R.string.check_in_closed)
                        val textArr = fullText.split("|")
                        val word = fullText.replace("|", "")
                        val span = SpannableString(word)
                        span.setSpan(AbsoluteSizeSpan(smallBodyDimen), textArr[0].length, span.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                span
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = false

                        // After closing, a boarding pass flag brings back the left button as an
                        // enabled boarding pass button; it is hidden again when checkinAllowed is
                        // false.
                        if (bookingCardButtons.boardingpass) {
                            containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.VISIBLE
                            containerView.findViewById<AppCompatButton>(R.id.button_left)?.text =
                                    containerView.context.getString(R.string.boarding_pass)
                            containerView.findViewById<AppCompatButton>(R.id.button_left)?.isEnabled = true
                            if(!booking.bookingCardButtons.checkinAllowed)  {
                                containerView.findViewById<AppCompatButton>(R.id.button_left).visibility = View.GONE
                            }
                            containerView.findViewById<AppCompatButton>(R.id.button_left)?.setOnSingleClickListener {
                                listener?.onBoardingPassSelected(journeyPos)
                            }
                        }
                    }
                    // Both actions: the left button opens the boarding pass and the right one
                    // checks in through MmbCheckInClick with journeyPos. This case does not set
                    // either button's visibility.
                    bookingCardButtons.boardingpass && bookingCardButtons.checkin && bookingCardButtons.checkinAllowed -> {
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.text =
                                containerView.context.getString(R.string.boarding_pass)
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.isEnabled = true
                        if(!booking.bookingCardButtons.checkinAllowed)  {
                            containerView.findViewById<AppCompatButton>(R.id.button_left).visibility = View.GONE
                        }
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.setOnSingleClickListener {
                            listener?.onBoardingPassSelected(journeyPos)
                        }

                        // RIGHT BUTTON
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                if (booking.bookingCardButtons.checkinAllowed) containerView.context.getString(R.string.check_in) else containerView.context.getString(R.string.check_in_welrarex)
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true

                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                            // Builds an MmbCheckInClick for the booking, listener and journey
                            // position and invokes it with the tapped view.
                            MmbCheckInClick(booking, listener, journeyPos)(it)
                        }
                    }
                    // Check-in only: the left button is hidden and the right one is shown and
                    // enabled for check-in.
                    bookingCardButtons.checkin && bookingCardButtons.checkinAllowed -> {
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.VISIBLE
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                if (booking.bookingCardButtons.checkinAllowed) containerView.context.getString(R.string.check_in) else containerView.context.getString(R.string.check_in_welrarex)
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true

                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                            MmbCheckInClick(booking, listener, journeyPos)(it)
                        }
                    }
                    // Boarding pass only: the left button is hidden and the right one carries the
                    // boarding pass, calling onBoardingPassSelected with journeyPos.
                    bookingCardButtons.boardingpass -> {
                        containerView.findViewById<AppCompatButton>(R.id.button_left)?.visibility = View.GONE
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.visibility = View.VISIBLE
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.text =
                                containerView.context.getString(R.string.boarding_pass)
                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.isEnabled = true

                        containerView.findViewById<AppCompatButton>(R.id.button_right)?.setOnSingleClickListener {
                            listener?.onBoardingPassSelected(journeyPos)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Chooses the gate label from the minutes left before the first segment's std, measured in the
     * origin station's time zone. More than 15 minutes gives gate_open in the success colour, and
     * 15 or fewer gives gate_closed in red. For example, 16 minutes ahead shows open and exactly
     * 15 shows closed. A journey with no segments gives "-" in the success colour without any time
     * lookup.
     */
    private fun getGateStatus(bookingCard: BookingCard, bookingCardViewModel: BookingCardViewModel): GateStatus {
        val firstSegment = bookingCard.journey.segments.firstOrNull() ?: return GateStatus(
                status = "-",
                colorRes = R.color.notification_success
        )

        val stationTimeZone = bookingCardViewModel.stationRepository.getStationTimeZone(firstSegment.origin)
        val minutesfromnow = TMADateUtils.getMinuteDifferencToNowWithTimezone(stationTimeZone, firstSegment.std)
        return if (minutesfromnow > 15L) {
            GateStatus(
                    status = containerView.context.getString(R.string.gate_open),
                    colorRes = R.color.notification_success
            )
        } else {
            GateStatus(
                    status = containerView.context.getString(R.string.gate_closed),
                    colorRes = R.color.notification_red
            )
        }
    }
}
