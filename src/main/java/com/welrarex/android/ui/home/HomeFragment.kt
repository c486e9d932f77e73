package com.welrarex.android.ui.home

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
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.station.Station
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.welrarex.android.R
import com.welrarex.android.ui.home.bookingCard.BookingCardPagerAdapter
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.ui.mmb.MMBViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel
import com.welrarex.android.ui.trips.adapter.BookingCardAdapter

/**
 * The Home tab: the upcoming booking cards (HomeViewModel) with an upsell line for the card shown,
 * and the stations to fly to, which a search query from the toolbar filters.
 */
class HomeFragment : BaseFragmentHilt(), BookingCardAdapter.OnBookingListener {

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
    }

    private fun showBookingCards(cards: List<BookingCard>) {
        val ordered = cards.sortedWith(HomeFragmentComparator1())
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
     * The upsell line leads to the trip of the card shown; hold bookings get none.
     */
    fun showUpsell(show: Boolean, card: BookingCard?) {
        selectedCard = card
        val upsell = requireView().findViewById<TextView>(R.id.home_upsell_text)
        if (!show || card == null || card.bookingStatus == BookingStatus.HOLD.value) {
            upsell.visibility = View.GONE
            return
        }
        upsell.visibility = View.VISIBLE
        upsell.setOnClickListener { openTrip(card) }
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

    override fun onManageSelected(bookingCard: BookingCard) = openTrip(bookingCard)
    override fun onCompletePaymentSelected(bookingCard: BookingCard) = openTrip(bookingCard)
    override fun onCheckInSelected(bookingCard: BookingCard) = openTrip(bookingCard)
    override fun onBoardingPassSelected(bookingCard: BookingCard) = openTrip(bookingCard)
    override fun onServicesSelected(bookingCard: BookingCard) = openTrip(bookingCard)
    override fun onFullCardClick(bookingCard: BookingCard) = openTrip(bookingCard)
    override fun onSearchBooking(isVisibility: Boolean) {
        (activity as? MainActivity)?.openTripsSection(openSearch = true)
    }
    override fun onCheckinCheckinProhibited() {}
    override fun onSendToFlyFrontier() {}

    override fun analyticsViewName(): String = TMAAnalyticsPage.TMA_VIEW_HOME
}
