/*
 * Shows a dialog that lays out the itinerary held in the shared SelectFlightViewModel's
 * flightDetail, using cart currency and station data from CartViewModel. onCreateView inflates the
 * dialog layout. onViewCreated sets up the title and the close control, then calls refresh, which
 * empties both containers and rebuilds them from inflated journey and per-leg bindings. Flights
 * with TJX at either end skip the per-leg rows and show the single-journey and TJX panels instead.
 * Other flights with more than one leg get one row per leg, with layover text between legs.
 */
package com.welrarex.android.ui.booking.selectflight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt
import com.pritarel.tma.base.models.shared.Leg
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.welrarex.android.R
import app.ui.binding.FragmentFlightDetailsBinding
import com.welrarex.android.databinding.IncludeCartJourneyBinding
import com.welrarex.android.databinding.IncludeCartSegmentBinding
import com.welrarex.android.ui.booking.cart.CartViewModel

class FlightDetailsFragment: BaseDialogFragmentHilt() {
    lateinit var binding: FragmentFlightDetailsBinding
    /**
     * Both view models are scoped to the host activity, so this dialog reads whatever flightDetail
     * the activity's instance holds when refresh runs.
     */
    val selectFlightViewModel: SelectFlightViewModel by activityViewModels()
    val cartViewModel: CartViewModel by activityViewModels()

    companion object {
        const val tag = "FlightDetailsFragment"
        // Returns a new instance with retainInstance set, so the fragment object is kept across
        // activity recreation instead of being rebuilt.
        fun build(): FlightDetailsFragment {
            val dialog = FlightDetailsFragment()
            dialog.retainInstance = true

            return dialog
        }
    }

    override fun size(): DIALOG_SIZE = DIALOG_SIZE.DYNAMIC

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached; the fragment framework attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_flight_details, null, false)

        // Setting the lifecycle owner lets LiveData expressions in the layout update while this
        // fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Rebuilds every itinerary view from the current flightDetail. It looks views up through
     * requireView, so it must run after onCreateView has returned a view.
     */
    fun refresh() {
        setupView()
        // Get flight details layout
        val flightDetailsLayout = DataBindingUtil.inflate<IncludeCartJourneyBinding>(layoutInflater, R.layout.include_cart_journey, null, false)

        // Both containers are emptied first so a second refresh replaces the earlier rows instead
        // of appending to them.
        requireView().findViewById<LinearLayout>(R.id.journey_container).removeAllViews()

        // Removing items added on previous flight
        requireView().findViewById<LinearLayout>(R.id.segment_container).removeAllViews()

        // Fetching origin and destination station
        val destinationStation = cartViewModel.getStation(selectFlightViewModel.flightDetail.destination)
        val originStation = cartViewModel.getStation(selectFlightViewModel.flightDetail.origin)

        // Hiding station details container when neither station has a description
        if (destinationStation.descriptionAvailable || originStation.descriptionAvailable) {
            // Setting destination and departure text views with the station extra text
            flightDetailsLayout.stationDetailContainer.visibility = View.VISIBLE
            // Each side shows text only when its own station has a description, falling back to an
            // empty string otherwise; for example, a described origin with an undescribed
            // destination leaves the arrival text empty.
            flightDetailsLayout.airportDetailArrivalCity.text =
                    if (destinationStation.descriptionAvailable) destinationStation.extra ?: "" else ""
            flightDetailsLayout.airportDetailDepartureCity.text =
                    if (originStation.descriptionAvailable) originStation.extra ?: "" else ""
        } else {
            flightDetailsLayout.stationDetailContainer.visibility = View.GONE
        }

        // Hiding header image
        flightDetailsLayout.cartHeaderImg.visibility = View.GONE

        flightDetailsLayout.route.visibility = View.GONE
        flightDetailsLayout.journey = selectFlightViewModel.flightDetail
        flightDetailsLayout.cartViewModel = cartViewModel
        flightDetailsLayout.currency = cartViewModel.cart.currency.currencySymbolFromCode()
        // first() and last() throw on an empty list, so flightDetail needs at least one segment;
        // with one segment both bindings get the same object.
        flightDetailsLayout.firstSegment = selectFlightViewModel.flightDetail.segments.first()
        flightDetailsLayout.lastSegment = selectFlightViewModel.flightDetail.segments.last()
        flightDetailsLayout.tjxFirstSegment = selectFlightViewModel.flightDetail.origin == "TJX"
        flightDetailsLayout.tjxLastSegment = selectFlightViewModel.flightDetail.destination == "TJX"

        // First, middle and last leg of the journey
        flightDetailsLayout.firstLeg = selectFlightViewModel.flightDetail.getAllLegs().first()
        // middleLeg is the second leg only when there are three or more legs. With two legs it is
        // the last leg, which is also index 1, and with one leg it equals both firstLeg and
        // lastLeg.
        flightDetailsLayout.middleLeg = if (selectFlightViewModel.flightDetail.legCount() > 2) {
            selectFlightViewModel.flightDetail.getAllLegs()[1]
        } else
            selectFlightViewModel.flightDetail.getAllLegs().last()

        flightDetailsLayout.lastLeg = selectFlightViewModel.flightDetail.getAllLegs().last()

        flightDetailsLayout.journeySubtotal.visibility = View.GONE
        // The journey summary is added in every branch; only the rows and panels below depend on
        // the route.
        binding.journeyContainer.addView(flightDetailsLayout.root)

        // Flights not starting or ending at TJX
        if (selectFlightViewModel.flightDetail.origin != "TJX" && selectFlightViewModel.flightDetail.destination != "TJX") {
            // Verifying is multi leg or not
            if (selectFlightViewModel.flightDetail.legCount() > 1) {

                // Multi-leg flights that do not touch TJX show the bottom border and get one
                // inflated segment row per leg.
                requireView().findViewById<View>(R.id.flight_details_segment_bottom_border).visibility = View.VISIBLE

                // this variable is used in populating layover
                var index = 0

                // Fetching all legs
                val legs = mutableListOf<Leg>()
                // Legs are gathered segment by segment in order, so a trip with two segments of
                // two legs each yields four rows.
                selectFlightViewModel.flightDetail.segments.forEach { segment ->
                    legs.addAll(segment.legs)
                }

                legs.forEach { leg ->
                    val legBinding = DataBindingUtil.inflate<IncludeCartSegmentBinding>(layoutInflater, R.layout.include_cart_segment, null, false)
                    legBinding.leg = leg
                    legBinding.journey = selectFlightViewModel.flightDetail
                    legBinding.singlesegment = false
                    legBinding.outbound = true
                    legBinding.cartViewModel = cartViewModel
                    legBinding.tjxFlight = false
                    legBinding.tjxSegment = false
                    legBinding.passengerContainer.visibility = View.GONE

                    // Every leg except the last gets a layover line: with three legs, indexes 0
                    // and 1 show one and index 2 does not.
                    if (index < selectFlightViewModel.flightDetail.legCount() - 1) {
                        // updating FlightDetailsLayover textView
                        legBinding.flightDetailsLayoverLayout.visibility = View.VISIBLE
                        val nextLeg = selectFlightViewModel.flightDetail.getAllLegs()[index + 1]
                        legBinding.leg2 = nextLeg
                        // The layover runs from this leg's arrival to the next leg's departure,
                        // each read in its own station's time zone. It is formatted with the day,
                        // hour and minute patterns and followed by the connecting station's name.
                        legBinding.flightDetailsLayover.text = resources.getString(
                                R.string.flight_details_layover_text,
                                TMADateUtils.getDisplayedDuration(
                                        selectFlightViewModel.getTimeZone(leg.destination),
                                        selectFlightViewModel.getTimeZone(nextLeg.origin),
                                        leg.arrival,
                                        nextLeg.departure,
                                        getString(R.string.time_day_format),
                                        getString(R.string.time_hours_format),
                                        getString(R.string.time_minutes_format)),
                                selectFlightViewModel.getStationName(nextLeg.origin))
                    }
                    // Rows are appended in the order of the flattened list, so the container lists
                    // the trip from first leg to last.
                    requireView().findViewById<LinearLayout>(R.id.segment_container).addView(legBinding.root)

                    // increment index for processing
                    index++
                }
            } else {
                val segmentLayout = DataBindingUtil.inflate<IncludeCartSegmentBinding>(layoutInflater, R.layout.include_cart_segment, null, false)
                segmentLayout.leg = selectFlightViewModel.flightDetail.getAllLegs()[0]
                segmentLayout.singlesegment = true
                segmentLayout.passengerContainer.visibility = View.GONE
                segmentLayout.cartViewModel = cartViewModel
                segmentLayout.tjxFlight = false
                segmentLayout.tjxSegment = false

                // A one-leg flight hides the border and shows the single-journey view on the
                // journey background instead.
                requireView().findViewById<View>(R.id.flight_details_segment_bottom_border).visibility = View.GONE

                // Showing the single journey view for a single leg flight
                binding.root.findViewById<ConstraintLayout>(R.id.layout_outbound).setBackgroundResource(R.drawable.flight_details_journey_bg)
                binding.root.findViewById<LinearLayout>(R.id.flight_view_single_journey).visibility = View.VISIBLE
            }
        } else {
            // Flights starting or ending at TJX always use the single-journey view, whatever their
            // leg count.
            requireView().findViewById<View>(R.id.flight_details_segment_bottom_border).visibility = View.GONE
            binding.root.findViewById<ConstraintLayout>(R.id.layout_outbound).setBackgroundResource(R.drawable.flight_details_journey_bg)
            binding.root.findViewById<LinearLayout>(R.id.flight_view_single_journey).visibility = View.VISIBLE
            // Each TJX panel appears only for its own end, so a flight from TJX shows
            // tjx_as_origin and a flight to TJX shows tjx_as_destination.
            binding.root.findViewById<ConstraintLayout>(R.id.tjx_as_destination).visibility = if (selectFlightViewModel.flightDetail.destination == "TJX") View.VISIBLE else View.GONE
            binding.root.findViewById<ConstraintLayout>(R.id.tjx_as_origin).visibility = if (selectFlightViewModel.flightDetail.origin != "TJX") View.GONE else View.VISIBLE
        }
    }

    /**
     * Called first by every refresh; its body is empty.
     */
    fun setupView() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Header for the shared dialog layout: the right control is hidden and the left control
        // dismisses the dialog.
        requireView().findViewById<TextView>(R.id.dialog_title).text = getString(R.string.flight_details)
        requireView().findViewById<ConstraintLayout>(R.id.dialog_right_control).visibility = View.GONE

        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.dialog_left_control).setOnClickListener {
            dismiss()
        }

        // refresh runs here rather than in onCreateView because requireView only returns the view
        // after onCreateView has returned.
        refresh()
    }
}
