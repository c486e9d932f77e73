/*
 * Shows the inbound journey from the activity-scoped flight search view model as a dialog: a
 * flight card in the left container and, depending on the route, either one row per leg with
 * layover times in the right container or single-leg settings on the card. Both view models are
 * shared with the host activity, so they must hold the journey and its stations before the dialog
 * opens. onCreateView inflates the dialog layout into binding; onViewCreated sets up the header
 * and then calls renderItinerary, which needs that binding already set.
 */
package app.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.analytics.Analytics
import app.cart.journey.CartPriceViewModel
import app.hilt.BaseDialogFragment
import app.res.DrawableRes
import app.res.IntResourceIds
import app.res.LayoutIds
import app.ui.binding.FlightCardBinding
import app.ui.binding.IncludeLinearBinding2
import app.ui.binding.JourneyItemBinding
import com.pritarel.tma.base.models.utils.TMADateUtils

class ItineraryFragment : BaseDialogFragment() {
    companion object Factory {
        fun createInstance(): ItineraryFragment = ItineraryFragment().apply { I2(true) }
    }

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: IncludeLinearBinding2

    /**
     * Scoped to the host activity, so it holds the same instance and journey the activity and its
     * other fragments use.
     */
    private val itineraryViewModel: FlightSearchViewModel by activityViewModels()

    val bookingViewModel: CartPriceViewModel by activityViewModels()

    override fun getDialogSizeMode(): DialogSizeMode = DialogSizeMode.DYNAMIC

    fun renderItinerary() {
        val itineraryBinding = DataBindingUtil.inflate<FlightCardBinding>(layoutInflater, LayoutIds.flightCard, null, false)
        // Clearing both containers first means a repeated call replaces the rows instead of adding
        // a second set.
        binding.leftLayout.removeAllViews()
        binding.rightLayout.removeAllViews()

        val destinationStation = bookingViewModel.getStation(itineraryViewModel.getInboundJourney().getDestination())
        val originStation = bookingViewModel.getStation(itineraryViewModel.getInboundJourney().getOrigin())

        // The note area shows if either station has a description; the station without one gets an
        // empty string. The destination's translated extra goes into arrivalTime and the origin's
        // into flightNumber.
        if (destinationStation.getDescriptionAvailable() || originStation.getDescriptionAvailable()) {
            itineraryBinding.insuranceLayout.setVisibility(View.VISIBLE)
            itineraryBinding.arrivalTime.setText(if (destinationStation.getDescriptionAvailable()) {
                destinationStation.getExtra()?.let { bookingViewModel.getLocalizationRepository().translate(it) }.toString()
            } else {
                ""
            })
            itineraryBinding.flightNumber.setText(if (originStation.getDescriptionAvailable()) {
                originStation.getExtra()?.let { bookingViewModel.getLocalizationRepository().translate(it) }.toString()
            } else {
                ""
            })
        } else {
            itineraryBinding.insuranceLayout.setVisibility(View.GONE)
        }

        itineraryBinding.airlineLogo.setVisibility(View.GONE)
        itineraryBinding.wheelchairText.setVisibility(View.GONE)
        itineraryBinding.setJourney(itineraryViewModel.getInboundJourney())
        itineraryBinding.setFareType(bookingViewModel)
        // first() and last() throw NoSuchElementException on an empty segment list; with one
        // segment both bindings get the same segment.
        itineraryBinding.setOutboundSegment(
            itineraryViewModel.getInboundJourney().getSegments().first()
        )
        itineraryBinding.setReturnSegment(
            itineraryViewModel.getInboundJourney().getSegments().last()
        )
        // Taxes show only when the journey starts at TJX and the discount only when it ends there.
        itineraryBinding.setShowTaxes(itineraryViewModel.getInboundJourney().getOrigin() == "TJX")
        itineraryBinding.setShowDiscount(itineraryViewModel.getInboundJourney().getDestination() == "TJX")
        itineraryBinding.setOutboundLeg(
            itineraryViewModel.getInboundJourney().getAllLegs().first()
        )
        // With three or more legs the connecting leg is the second one (index 1). With two legs it
        // falls back to the last leg, the same as the return leg, and with one leg all three
        // bindings get that leg.
        itineraryBinding.setConnectingLeg(
            if (itineraryViewModel.getInboundJourney().legCount() > 2) {
                itineraryViewModel.getInboundJourney().getAllLegs().get(1)
            } else {
                itineraryViewModel.getInboundJourney().getAllLegs().last()
            }
        )
        itineraryBinding.setReturnLeg(itineraryViewModel.getInboundJourney().getAllLegs().last())
        itineraryBinding.priceLayout.setVisibility(View.GONE)
        binding.leftLayout.addView(itineraryBinding.root)

        // The TJX check comes first, so a journey starting or ending at TJX never gets per-leg
        // rows, even with several legs.
        if (itineraryViewModel.getInboundJourney().getOrigin() == "TJX" || itineraryViewModel.getInboundJourney().getDestination() == "TJX") {
            binding.divider.setVisibility(View.GONE)
            itineraryBinding.feeLayout.setBackgroundResource(DrawableRes.cardBackground)
            itineraryBinding.legsLayout.setVisibility(View.VISIBLE)
            // layoutOne follows the destination and layoutTwo the origin. A journey with TJX at
            // both ends shows both.
            itineraryBinding.layoutOne.setVisibility(
                if (itineraryViewModel.getInboundJourney().getDestination() == "TJX") View.VISIBLE else View.GONE
            )
            itineraryBinding.layoutTwo.setVisibility(
                if (itineraryViewModel.getInboundJourney().getOrigin() == "TJX") View.VISIBLE else View.GONE
            )
        } else if (itineraryViewModel.getInboundJourney().legCount() > 1) {
            binding.divider.setVisibility(View.VISIBLE)
            // Legs are flattened segment by segment. The loop index is then also used on
            // getAllLegs(), so both lists are taken to have the same order.
            val legs = itineraryViewModel.getInboundJourney().getSegments().flatMap { it.getLegs() }
            for ((index, leg) in legs.withIndex()) {
                val legBinding = DataBindingUtil.inflate<JourneyItemBinding>(layoutInflater, LayoutIds.journeyItem, null, false)
                legBinding.setOutboundLeg(leg)
                legBinding.setJourney(itineraryViewModel.getInboundJourney())
                legBinding.setSingleLeg(false)
                legBinding.setConnecting(true)
                legBinding.setFareType(bookingViewModel)
                legBinding.setShowOriginNote(false)
                legBinding.setShowDestinationNote(false)
                legBinding.seventhLayout.setVisibility(View.GONE)
                // Every leg except the last gets a layover row. With three legs, index 0 pairs
                // with leg 1 and index 1 with leg 2, while index 2 gets none.
                if (index < itineraryViewModel.getInboundJourney().legCount() - 1) {
                    legBinding.firstLayout.setVisibility(View.VISIBLE)
                    val connectingLeg = itineraryViewModel.getInboundJourney().getAllLegs().get(index + 1)
                    legBinding.setReturnLeg(connectingLeg)
                    // The layover runs from this leg's arrival to the next leg's departure, each
                    // read in its own station's time zone. It is formatted with the day, hour and
                    // minute labels and followed by the connecting station's name.
                    legBinding.firstLabel.setText(
                        resources.getString(
                            IntResourceIds.layoverDuration,
                            TMADateUtils.getDisplayedDuration(
                                itineraryViewModel.getDestinationStationTimeZone(leg.getDestination()),
                                itineraryViewModel.getDestinationStationTimeZone(connectingLeg.getOrigin()),
                                leg.getArrival(),
                                connectingLeg.getDeparture(),
                                getString(IntResourceIds.durationDaysLabel),
                                getString(IntResourceIds.durationHoursLabel),
                                getString(IntResourceIds.durationMinutesLabel),
                            ),
                            itineraryViewModel.getStationName(connectingLeg.getOrigin()),
                        )
                    )
                }
                binding.rightLayout.addView(legBinding.root)
            }
        } else {
            // Only one leg: get(0) throws IndexOutOfBoundsException if the journey has no legs.
            val legBinding = DataBindingUtil.inflate<JourneyItemBinding>(layoutInflater, LayoutIds.journeyItem, null, false)
            legBinding.setOutboundLeg(itineraryViewModel.getInboundJourney().getAllLegs().get(0))
            legBinding.setSingleLeg(true)
            legBinding.seventhLayout.setVisibility(View.GONE)
            legBinding.setFareType(bookingViewModel)
            legBinding.setShowOriginNote(false)
            legBinding.setShowDestinationNote(false)
            // The divider hides and the card itself takes the card background with its legs
            // section shown, as in the TJX branch.
            binding.divider.setVisibility(View.GONE)
            itineraryBinding.feeLayout.setBackgroundResource(DrawableRes.cardBackground)
            itineraryBinding.legsLayout.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached; the fragment attaches the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.itineraryDialog, null, false)
        // Lets bound LiveData values refresh while this fragment's lifecycle is active.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.passengerPanel.titleText.setText(getString(IntResourceIds.itineraryTitle))
        // The shared header shows only the close button here.
        binding.passengerPanel.backButton.setVisibility(View.GONE)
        binding.passengerPanel.closeButton.setVisibility(View.VISIBLE)
        binding.passengerPanel.closeButton.setOnClickListener { T2() }
        // Runs after the header setup; binding is already set because onCreateView has returned.
        renderItinerary()
    }

    override fun M1() {
        super.M1()
        // take(255) caps the logged screen name at 255 characters and leaves shorter names
        // unchanged.
        Analytics.logScreen(ItineraryFragment::class.java.getSimpleName().take(255))
    }
}
