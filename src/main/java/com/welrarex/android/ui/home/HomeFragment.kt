package com.welrarex.android.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.content.ContentFirestoreBase
import com.pritarel.tma.base.models.station.Station
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.welrarex.android.R
import com.welrarex.android.ui.home.bookingCard.AddonUpsellData
import com.welrarex.android.ui.home.bookingCard.AddonsUpsellAdapter
import com.welrarex.android.ui.home.bookingCard.BookingCardPagerAdapter
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import com.welrarex.android.ui.home.promotion.PromotionsLinkClickedListener
import com.welrarex.android.ui.home.promotion.PromotionsPagerAdapter
import com.welrarex.android.ui.home.support.FAQsTopicModel
import com.welrarex.android.ui.home.support.SupportFragment
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.trips.BookingDetailsActivity
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter
import com.welrarex.android.utils.goToBrowser

/**
 * The Home tab: the upcoming booking cards (HomeViewModel) with an upsell line for the card shown,
 * and the stations to fly to, which a search query from the toolbar filters.
 */
class HomeFragment : BaseFragmentHilt(), BookingCardAdapter.OnBookingListener,
    PromotionsLinkClickedListener {

    companion object {
        const val tag = "HomeFragment"

        fun newInstance(): HomeFragment = HomeFragment()
    }

    val mainViewModel: MainViewModel by activityViewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val homeViewModel: HomeViewModel by viewModels()
    private val bookingCardViewModel: BookingCardViewModel by activityViewModels()
    private val mmbViewModel: MMBViewModel by activityViewModels()
    private val myTripsViewModel: MyTripsViewModel by activityViewModels()

    private lateinit var stationAdapter: HomeStationAdapter
    private var selectedCard: BookingCard? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.home_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stationAdapter = HomeStationAdapter { onStationSelected(it) }
        view.findViewById<RecyclerView>(R.id.home_stations_list).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = stationAdapter
        }
        onSearchQuery("")

        homeViewModel.cardReferences.observe(viewLifecycleOwner) {
            showBookingCards((it?.data as? List<*>)?.filterIsInstance<BookingCard>() ?: emptyList())
        }
        homeViewModel.requestBookingCard(false)

        // The promotions carousel: a promotion tapped opens its dialog (the launcher).
        val promotions = PromotionsPagerAdapter(childFragmentManager, HomeFragmentContentDialogLauncher(this)) { link, promoCode ->
            onPromotionLinkClicked(link, promoCode)
        }
        view.findViewById<ViewPager>(R.id.home_promotions_pager).adapter = promotions
        mainViewModel.checkInState.observe(viewLifecycleOwner) {
            promotions.updateData((it?.data as? List<*>)?.filterIsInstance<ContentFirestoreBase>() ?: emptyList(), null)
        }
        mainViewModel.loadContent2()
        view.findViewById<View>(R.id.home_support_button).setOnClickListener { openSupport() }
    }

    /**
     * The support dialog: the content's FAQ topics (a question opens in the content dialog), chat.
     */
    private fun openSupport() {
        val topics = mainViewModel.getGroupedContent().map { FAQsTopicModel(it.topic, it.questionList) }
        SupportFragment.build(topics, HomeFragmentContentDialogLauncher(this))
            .show(childFragmentManager, SupportFragment.tag)
    }

    /**
     * A promotion's book button, as a booking link: a new search on the booking tab with the
     * promotion's promo code, to the station its link names.
     */
    override fun onPromotionLinkClicked(link: String, promoCode: String) {
        // Posted: the dialog dismisses itself after this call, before the booking tab detaches Home.
        requireView().post {
            (activity as? MainActivity)?.selectBookingTab()
            val form = sharedViewModel.getSearchFlightForm()
            form.promoCode = promoCode
            sharedViewModel.getStations().firstOrNull { it.code == link }?.let { form.destination = it.code }
        }
    }

    private fun showBookingCards(cards: List<BookingCard>) {
        val ordered = cards.sortedWith(BookingCardDepartureComparator())
        val pager = requireView().findViewById<ViewPager>(R.id.home_bookingcards_pager)
        pager.visibility = if (ordered.isEmpty()) View.GONE else View.VISIBLE
        pager.adapter = BookingCardPagerAdapter(
            pager, layoutInflater, bookingCardViewModel, this, ordered, this,
            mainViewModel, mmbViewModel, myTripsViewModel
        )
        pager.clearOnPageChangeListeners()
        pager.addOnPageChangeListener(HomeFragmentPageChangeListener(ordered, this))
        ordered.firstOrNull()?.let { showUpsell(true, it) } ?: showUpsell(false, null)
    }

    /**
     * The add-ons the card shown can still take (getUpSellPossibilities), under its route, as trip
     * details shows them; an offer opens the trip's services. Hold bookings get none.
     */
    fun showUpsell(show: Boolean, card: BookingCard?) {
        selectedCard = card
        val upsell = requireView().findViewById<TextView>(R.id.home_upsell_text)
        val offers = requireView().findViewById<ViewPager>(R.id.home_upsell_viewpager)
        val items = if (!show || card == null || card.bookingStatus == BookingStatus.HOLD.value) emptyList()
            else bookingCardViewModel.getUpSellPossibilities(card, isHome = true)
        if (card == null || items.isEmpty()) {
            upsell.visibility = View.GONE
            offers.visibility = View.GONE
            return
        }
        upsell.visibility = View.VISIBLE
        offers.visibility = View.VISIBLE
        upsell.text = getString(R.string.my_booking_addons_x_x, card.journey.segments.first().origin, card.journey.segments.last().destination)
        offers.adapter = AddonsUpsellAdapter(offers, layoutInflater, items, card, object : AddonsUpsellAdapter.OnUpsellClickedListener {
            override fun onUpsellClicked(bookingCard: BookingCard, groupData: AddonUpsellData) = onServicesSelected(bookingCard)
        })
    }

    /**
     * Shows the stations whose code or name holds the query; an empty query shows them all.
     */
    fun onSearchQuery(code: String) {
        val stations = sharedViewModel.getStations()
        stationAdapter.stations = if (code.isBlank()) stations else stations.filter {
            it.code.contains(code, true) || it.name.contains(code, true)
        }
        stationAdapter.notifyDataSetChanged()
    }

    private fun onStationSelected(station: Station) {
        // The booking tab starts a new search form, so the destination goes into that one.
        (activity as? MainActivity)?.selectBookingTab(station.code)
    }

    private fun openTrip(card: BookingCard) {
        (activity as? MainActivity)?.openTripsSection(card.reference, card.name)
    }

    /** The card's buttons open the trip's details on the step My trips' card buttons open. */
    private fun openTripDetails(card: BookingCard, action: String?, journeyReference: String? = null) {
        startActivity(Intent(requireContext(), BookingDetailsActivity::class.java).apply {
            putExtra("key_reference", card.reference)
            putExtra("key_last_name", card.name)
            journeyReference?.let { putExtra("key_checkin_journey_reference", it) }
            action?.let { putExtra("key_action", it) }
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
    }

    override fun onManageSelected(bookingCard: BookingCard) = openTripDetails(bookingCard, null)
    override fun onCompletePaymentSelected(bookingCard: BookingCard) = openTripDetails(bookingCard, "val_pending_payment")
    override fun onCheckInSelected(bookingCard: BookingCard) = openTripDetails(bookingCard, "val_checkin", bookingCard.journey.reference)
    override fun onBoardingPassSelected(bookingCard: BookingCard) = openTripDetails(bookingCard, "val_boardingpass")
    override fun onServicesSelected(bookingCard: BookingCard) = openTripDetails(bookingCard, "val_services")
    override fun onFullCardClick(bookingCard: BookingCard) = openTrip(bookingCard)
    override fun onSearchBooking(isVisibility: Boolean) {
        (activity as? MainActivity)?.openTripsSection(openSearch = true)
    }
    /** As on My trips' card: check-in is done on the web, whose link the dialog offers. */
    override fun onCheckinCheckinProhibited() {
        ConfirmDialog.create(ConfirmDialogConfig(
            getString(R.string.trips_google_maps_error_title),
            getString(R.string.trips_google_maps_error_body),
            getString(R.string.trips_google_maps_error_negative_button),
            getString(R.string.trips_google_maps_error_positive_button),
        ), {
            it.dismiss()
            try {
                val url = mainViewModel.getLocalizedString("checkin_allowed", requireContext())
                if (url.isNotEmpty()) goToBrowser(url, null, requireActivity())
            } catch (ex: Exception) {
                // the link is optional; failures are ignored
            }
        }, {
            it.dismiss()
        }).show(parentFragmentManager, "CheckinProhibitedDialog")
    }
    override fun onSendToFlyFrontier() {}

    override fun analyticsViewName(): String = TMAAnalyticsPage.TMA_VIEW_HOME
}
