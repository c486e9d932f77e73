/*
 * Runs the flight-selection step of booking: it shows an outbound date pager and journey list,
 * plus an inbound pair when the search form holds two dates, and preselects the cheapest eligible
 * fare of each direction into the cart. Data comes from activity-scoped view models: onViewCreated
 * wires the pager adapters, list adapters and dialogs, then observes low fares, availability and
 * search results, which flow into onLowFareReceived, onAvailabilityReceived and
 * handleSearchResult. A day tap in a pager writes the new date into the search form's
 * selectedDates in place, clears the cart, and then replays a cached search item or starts a new
 * search. validate recomputes onNextButtonEnabled from the cart after most selection changes. The
 * scroll helpers use the inboundSeen flag and the TUA checkbox to decide whether an auto-scroll
 * stops on the inbound list, stops on the TUA warning, or posts nextSelectFlight.
 */
package com.welrarex.android.ui.booking.selectflight

import android.content.DialogInterface
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pritarel.tma.base.models.BaseError
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.SearchItem
import com.pritarel.tma.base.models.flight.SearchResult
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.PaxPrice
import com.pritarel.tma.base.models.shared.Product
import com.pritarel.tma.base.models.utils.currencySymbolFromCode
import com.pritarel.tma.base.models.utils.displayPrice
import app.booking.dates.SessionHelper
import app.booking.dates.SearchPageCallback as SessionTimeOutListener
import com.pritarel.tma.base.utils.TMATextUtils
import com.pritarel.tma.base.widgets.BaseAlertDialog
import com.pritarel.tma.base.widgets.BaseProgressView
import com.ralrimex.android.analytics.TMAAnalyticsPage
import com.welrarex.android.R
import com.welrarex.android.model.SelectFlightSortBy
import com.welrarex.android.ui.base.FOBaseActivity
import com.welrarex.android.ui.booking.BaseFlowFragment
import com.welrarex.android.ui.booking.cart.CartViewModel
import com.welrarex.android.ui.booking.selectflight.adapters.JourneyListAdapter
import com.welrarex.android.ui.booking.selectflight.adapters.SelectFlightViewPagerAdapter
import com.welrarex.android.ui.dialog.alertmodal.AlertModalData
import com.welrarex.android.ui.dialog.alertmodal.AlertModalDialog
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.main.MainViewModel
import com.welrarex.android.ui.main.SharedViewModel
import com.welrarex.android.utils.MarginItemDecoration
import com.welrarex.android.utils.dateFormat
import com.welrarex.android.utils.isNullOrEmpty
import com.welrarex.android.utils.isVClubMember
import com.welrarex.android.utils.setOnSingleClickListener
import me.didik.component.StickyNestedScrollView
import java.math.BigDecimal
import java.util.Date

/**
 * Serves as SessionHelper's timeout listener and as the booking progress view's tab-click
 * listener. The lateinit adapters and dialogs below are assigned in onViewCreated, and every
 * observer and listener that reads them is registered there too.
 */
class SelectFlightFragment : BaseFlowFragment(), SessionTimeOutListener,
    BaseProgressView.OnProgressTabClickListener<BookingState> {

    /**
     * One date pager adapter per direction. The inbound one is only made visible when the search
     * form holds a second date.
     */
    private lateinit var selectOutboundFlightViewPagerAdapter: SelectFlightViewPagerAdapter
    private lateinit var selectInboundFlightViewPagerAdapter: SelectFlightViewPagerAdapter
    /**
     * The list adapters are internal, so other code in the module can reach them. They keep the
     * selected journey and product indexes that updateSortBy, validate-related callbacks and
     * syncTabSelection read.
     */
    internal lateinit var journeyOutboundListAdapter: JourneyListAdapter
    private lateinit var compareFareFragmentDialog: CompareFareFragmentDialog
    private lateinit var airportTuaFragmentDialog: AirportTuaDialog
    private lateinit var flightDetailsFragment: FlightDetailsFragment
    private lateinit var cbxModalDialog: CbxModalDialog
    /**
     * Kept in a field so that the dialog's own confirm and cancel callbacks can dismiss it.
     */
    private var inputInvalidDate: AlertModalDialog? = null
    /**
     * Scroll offset recorded by the inboundSeen listener the first time the inbound list is
     * visible. It is null until then, and the local scrollY in that listener shadows it.
     */
    private var scrollY: Int? = null
    /**
     * Null until the user has scrolled more than 100 px past the recorded offset while the inbound
     * list is visible, then true. manageScrollTwoWay only checks whether it is null.
     */
    private var seenInbound: Boolean? = null

    /**
     * The last sort picker built. showSortOptions builds a new one only when this is null or not
     * showing, so repeated taps do not stack dialogs.
     */
    private var sortByPicker: AlertDialog? = null

    internal lateinit var journeyInboundListAdapter: JourneyListAdapter

    override fun flow(): TMAFlowType {
        return TMAFlowType.BOOKING
    }

    /**
     * Sets the TUA info text and warning container together, and only when the container's
     * visibility differs from the requested one. The two views stay in step as long as they are
     * changed only here.
     */
    private fun showTuaInfo(visibility: Int) {
        if (requireView().findViewById<ConstraintLayout>(R.id.tua_warning_container).visibility != visibility) {
            requireView().findViewById<ConstraintLayout>(R.id.tua_info_text).visibility =
                visibility
            requireView().findViewById<ConstraintLayout>(R.id.tua_warning_container).visibility =
                visibility
        }
    }

    /**
     * Called at the start of each pager day change, before the new date is written, so no
     * selection made for the old date remains in the cart.
     */
    private fun emptyShoppingCart() {
        // Clear current cart
        selectFlightViewModel.resetCart()
    }

    /**
     * activityViewModels scopes these to the host activity, so other fragments of that activity
     * share the same cart, search form and flags.
     */
    val selectFlightViewModel: SelectFlightViewModel by activityViewModels()

    val cartViewModel: CartViewModel by activityViewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.booking_fragment_select_flight, container, false)
    }

    /**
     * Passes low-fare data to the date pagers, then calls validate. Outbound fares always go to
     * the outbound pager, which is told whether the trip is one-way. Inbound fares go to the
     * inbound pager only on a return trip, and that pager is always told true. Each call also
     * passes the DNI figure for its own origin and destination order and the ticket total with
     * infants as a BigDecimal. Null input is ignored entirely.
     */
    private fun onLowFareReceived(result: Resource<LowFareResponse>?) {
        result?.let { response ->
            if (response.isSuccessful) {
                response.data?.let {
                    // The outbound DNI is looked up for origin then destination. The inbound
                    // lookup below reverses the pair.
                    selectFlightViewModel.getAddedDNI(
                        selectFlightViewModel.getSearchFlightForm().origin,
                        selectFlightViewModel.getSearchFlightForm().destination
                    ).also { addedDNI ->

                        selectOutboundFlightViewPagerAdapter.onLowFareReceived(
                            it.outbound,
                            it.currencyCode,
                            selectFlightViewModel.getSearchFlightForm().selectedDates.size == 1,
                            addedDNI,
                            selectFlightViewModel.flightRepository.searchFlightForm.ticket.totalWithInf().toBigDecimal()
                        )
                    }

                    // Inbound low fares are applied only when the form holds at least two dates,
                    // which matches when the inbound pager is shown.
                    if (selectFlightViewModel.getSearchFlightForm().selectedDates.size > 1) {
                        selectFlightViewModel.getAddedDNI(
                            selectFlightViewModel.getSearchFlightForm().destination,
                            selectFlightViewModel.getSearchFlightForm().origin
                        ).also { addedDNI ->

                            selectInboundFlightViewPagerAdapter.onLowFareReceived(
                                it.inbound,
                                it.currencyCode,
                                true,
                                addedDNI,
                                selectFlightViewModel.flightRepository.searchFlightForm.ticket.totalWithInf()
                                    .toBigDecimal()
                            )
                        }
                    }
                }
            } else {
                // On failure both pagers stop their loading state, the inbound one only on a
                // return trip, so no spinner stays after the error.
                selectOutboundFlightViewPagerAdapter.cancelLoading()
                if (selectFlightViewModel.getSearchFlightForm().selectedDates.size > 1) {
                    selectInboundFlightViewPagerAdapter.cancelLoading()
                }

                val promotionCode = selectFlightViewModel.getSearchFlightForm().promoCode
                // A promotion-not-found error is matched by comparing its detailed message with
                // the localized template filled with the current promo code. handleSearchResult
                // shows its own dialog for it, so here it is skipped rather than reported twice.
                if (response.error.detailedMessage == getString(
                        R.string.promotion_not_found_error,
                        promotionCode
                    )
                ) {
                    // handled in search response
                } else {
                    (activity as? FOBaseActivity)?.handleError(response.error)
                }
            }
            validate()
        }
    }

    /**
     * Rebuilds both journey lists from an availability result. Each direction is sorted by its
     * current sort choice, the cheapest product allowed for the user is preselected, the list,
     * empty state, sort controls and next button are updated, and the pick or an empty placeholder
     * is written to the cart. The cart is priced and validated once every selection the trip needs
     * is made. It also runs when a pager day tap finds a cached search item.
     */
    private fun onAvailabilityReceived(searchItem: SearchItem) {

        // DIRECT orders by leg count and then departure. EARLIEST_TIME, and any other value
        // including null, orders by departure alone.
        val outboundJourneys = when (selectFlightViewModel.outboundSortBy.value) {
            SelectFlightSortBy.DIRECT -> searchItem.searchResult.outbound.sortedWith(
                compareBy(
                    { it.legCount() },
                    { it.departure })
            )
            // The key is the lowest display price among products that are available for the ticket
            // total and allowed for this user. A journey with no such product gets a null key, and
            // Kotlin's sortedBy places null keys before all others.
            SelectFlightSortBy.LOWEST_PRICE -> searchItem.searchResult.outbound.sortedBy { journey ->
                journey.products.filter {
                    it.isAvailable(searchItem.searchFlightForm.ticket.getTotal()) && (mainViewModel.currentUser.isVClubMember() || it.fares.firstOrNull()?.bookingClass?.length != 3)
                }.minByOrNull { product -> product.displayPrice.totalPrice }?.displayPrice?.totalPrice
            }
            SelectFlightSortBy.EARLIEST_TIME -> searchItem.searchResult.outbound.sortedBy { journey -> journey.departure }
            else -> {
                searchItem.searchResult.outbound.sortedBy { journey -> journey.departure }
            }
        }

        // Outbound handling runs only when at least one date is selected. With no dates the
        // outbound list is left as it was.
        if (searchItem.searchFlightForm.selectedDates.size > 0) {
            requireView().findViewById<TextView>(R.id.outbound_empty).visibility = View.GONE

            // Despite their names, the "cell" variable ends up holding the journey index and the
            // "row" variable the product index. setData and the cart call below read them in that
            // order.
            var initialOutboundCellSelection = -1
            var initialOutboundRowSelection = -1
            var lowestPriceOutbound = PaxPrice()

            // The outbound lowest regular price is stored as searchItem.lowestPrice before searchItem is handed
            // to the outbound pager.
            searchItem.lowestPrice = searchItem.lowestOutboundRegularPrice

            // A product replaces the current pick when it is available and either nothing has been
            // picked yet or its price is strictly lower. Ties keep the earlier product. For
            // example, with prices 120, 90 and 90 the first 90 is chosen.
            outboundJourneys.forEachIndexed { rowIndex, journey ->
                journey.products.forEachIndexed { cellIndex, it ->
                    if (it.isAvailable(searchItem.searchFlightForm.ticket.getTotal()) && (lowestPriceOutbound.totalPrice == BigDecimal.ZERO || it.displayPrice.totalPrice.compareTo(
                            lowestPriceOutbound.totalPrice
                        ) < 0)
                    ) {
                        // Products whose first fare has a three-character booking class are picked
                        // only for VClub members. A missing class counts as allowed.
                        if (mainViewModel.currentUser.isVClubMember() || it.fares.firstOrNull()?.bookingClass?.length != 3) {
                            lowestPriceOutbound = it.displayPrice
                            initialOutboundRowSelection = cellIndex
                            initialOutboundCellSelection = rowIndex
                            // The chosen product's booking class is stored, with "B" as the
                            // fallback. The inbound pass below does not update this.
                            selectFlightViewModel.selectedBookingClass = (
                                it.fares.firstOrNull()?.bookingClass ?: "B"
                            )
                        }
                    }
                }
            }

            // The outbound pager receives availability for the first date only when there is no
            // outbound low-fare data, so low fares take precedence when they are present.
            if (selectFlightViewModel.lowFareResult.value?.data?.outbound.isNullOrEmpty()) {
                selectOutboundFlightViewPagerAdapter.onAvailabilityReceived(
                    searchItem,
                    searchItem.searchFlightForm.selectedDates[0]
                )
            }
            // An empty outbound result hides the list and both sort controls, shows the empty
            // text, hides the progress dialog and disables the next button.
            if (outboundJourneys.isEmpty()) {
                (activity as? FOBaseActivity)?.showProgressDialog(false)
                requireView().findViewById<RecyclerView>(R.id.outbound_list).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.outbound_empty).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.outbound_sort_by).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.outbound_sort_by_list).visibility =
                    View.GONE
                mainViewModel.onNextButtonEnabled.postValue(false)
            } else {
                requireView().findViewById<RecyclerView>(R.id.outbound_list).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.outbound_empty).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.outbound_sort_by).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.outbound_sort_by_list).visibility =
                    View.VISIBLE
                mainViewModel.onNextButtonEnabled.postValue(true)
            }

            journeyOutboundListAdapter.setData(
                outboundJourneys,
                initialOutboundCellSelection,
                initialOutboundRowSelection
            )
            // The preselected outbound journey and product go into the cart under SELECT_FLIGHT.
            // Without a pick, an empty Journey and Product are written instead, so the slot no
            // longer holds a stale selection.
            if (outboundJourneys.isNotEmpty() && initialOutboundCellSelection > -1) {
                val selection = outboundJourneys[initialOutboundCellSelection]
                selectFlightViewModel.addSelectionToCart(
                    selection,
                    selection.products[initialOutboundRowSelection],
                    BookingState.SELECT_FLIGHT
                )
            } else {
                selectFlightViewModel.addSelectionToCart(
                    Journey(),
                    Product(),
                    BookingState.SELECT_FLIGHT
                )
            }
            // A one-way trip is priced and validated right away. A return trip waits for the
            // inbound pass, which prices only after both picks exist.
            if (outboundJourneys.isNotEmpty()) {
                if (searchItem.searchFlightForm.selectedDates.size == 1) {
                    selectFlightViewModel.priceCart()
                    validate()
                }
            }
        }

        // The inbound pass runs only for a return search with two dates. Otherwise the inbound
        // list and its sort controls are hidden.
        if (searchItem.searchFlightForm.selectedDates.size > 1) {
            var initialInboundCellSelection = -1
            var initialInboundRowSelection = -1
            var lowestPriceInbound = PaxPrice()

            // Same sorting as outbound, except that the lowest-price key here filters only on the
            // booking-class rule, not on availability.
            val inboundJourneys = when (selectFlightViewModel.inboundSortBy.value) {
                SelectFlightSortBy.DIRECT -> searchItem.searchResult.inbound.sortedWith(
                    compareBy(
                        { it.legCount() },
                        { it.departure })
                )
                SelectFlightSortBy.LOWEST_PRICE -> searchItem.searchResult.inbound.sortedBy { journey ->
                    journey.products.filter {
                        mainViewModel.currentUser.isVClubMember() || it.fares.firstOrNull()?.bookingClass?.length != 3
                    }.minByOrNull { it.displayPrice.totalPrice }?.displayPrice?.totalPrice
                }
                SelectFlightSortBy.EARLIEST_TIME -> searchItem.searchResult.inbound.sortedBy { journey -> journey.departure }
                else -> {
                    searchItem.searchResult.inbound.sortedBy { journey -> journey.departure }
                }
            }

            // As in the outbound pass, availability, price and the booking-class rule decide the
            // initial inbound pick.
            inboundJourneys.forEachIndexed { rowIndex, journey ->
                journey.products.forEachIndexed { cellIndex, it ->
                    if (it.isAvailable(searchItem.searchFlightForm.ticket.getTotal()) && (lowestPriceInbound.totalPrice == BigDecimal.ZERO || it.displayPrice.totalPrice.compareTo(
                            lowestPriceInbound.totalPrice
                        ) < 0)
                    ) {
                        if (mainViewModel.currentUser.isVClubMember() || it.fares.firstOrNull()?.bookingClass?.length != 3) {
                            lowestPriceInbound = it.displayPrice
                            initialInboundRowSelection = cellIndex
                            initialInboundCellSelection = rowIndex
                        }
                    }
                }
            }

            // The inbound list is made visible before its contents are set. This branch never
            // hides it again, even when the result is empty.
            requireView().findViewById<RecyclerView>(R.id.inbound_list).visibility = View.VISIBLE
            // The inbound pager gets its own SearchItem so that it carries the inbound lowest
            // regular price, not the outbound one assigned to searchItem.lowestPrice above.
            val item = SearchItem(
                searchItem.searchFlightForm,
                searchItem.searchResult,
                searchItem.lowestInboundRegularPrice,
                searchItem.isFetching
            )

            // As with outbound, the second date's availability reaches the inbound pager only when
            // there is no inbound low-fare data.
            if (selectFlightViewModel.lowFareResult.value?.data?.inbound.isNullOrEmpty()) {
                selectInboundFlightViewPagerAdapter.onAvailabilityReceived(
                    item,
                    searchItem.searchFlightForm.selectedDates[1]
                )
            }

            // An empty inbound result shows the empty text, hides the sort controls and disables
            // next. A non-empty result still keeps next disabled when the outbound list is empty.
            if (inboundJourneys.isEmpty()) {
                (activity as? FOBaseActivity)?.showProgressDialog(false)
                requireView().findViewById<TextView>(R.id.inbound_empty).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.inbound_sort_by).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.inbound_sort_by_list).visibility =
                    View.GONE
                mainViewModel.onNextButtonEnabled.postValue(false)
            } else {
                requireView().findViewById<TextView>(R.id.inbound_empty).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.inbound_sort_by).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.inbound_sort_by_list).visibility =
                    View.VISIBLE
                if (outboundJourneys.isEmpty()) {
                    mainViewModel.onNextButtonEnabled.postValue(false)
                } else {
                    mainViewModel.onNextButtonEnabled.postValue(true)
                }
            }

            journeyInboundListAdapter.setData(
                inboundJourneys,
                initialInboundCellSelection,
                initialInboundRowSelection
            )

            // The inbound pick is stored under SELECT_RETURN_FLIGHT. Pricing and validation follow
            // only when the outbound list is non-empty, so a return cart is not priced with an
            // outbound placeholder.
            if (inboundJourneys.isNotEmpty() && initialInboundCellSelection > -1) {
                val selection = inboundJourneys[initialInboundCellSelection]
                selectFlightViewModel.addSelectionToCart(
                    selection,
                    selection.products[initialInboundRowSelection],
                    BookingState.SELECT_RETURN_FLIGHT
                )

                if (outboundJourneys.isNotEmpty()) {
                    selectFlightViewModel.priceCart()
                    validate()
                }
            } else {
                // With no inbound pick, an empty placeholder clears the return slot. No pricing or
                // validate call follows on this path.
                selectFlightViewModel.addSelectionToCart(
                    Journey(),
                    Product(),
                    BookingState.SELECT_RETURN_FLIGHT
                )
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.inbound_list).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.inbound_sort_by).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.inbound_sort_by_list).visibility = View.GONE
            validate()
        }

        // Called once per availability pass, after both directions have been handled.
        selectFlightViewModel.rollBackLowFareCurrencyConversion()

        // sort by
        requireView().findViewById<TextView>(R.id.outbound_sort_by_list)
            .setOnSingleClickListener {
                // Each sort control opens the shared picker bound to its own direction's LiveData,
                // so a choice affects only that list.
                showSortOptions(selectFlightViewModel.outboundSortBy)
            }
        requireView().findViewById<TextView>(R.id.inbound_sort_by_list)
            .setOnSingleClickListener {
                showSortOptions(selectFlightViewModel.inboundSortBy)
            }
    }

    /**
     * Re-sorts the journeys already in an adapter without a new search, then hides the progress
     * dialog that the sort picker showed. The `when` has no else branch, so any new
     * SelectFlightSortBy value must be handled here before the code compiles.
     */
    private fun updateSortBy(list: JourneyListAdapter, sortBy: SelectFlightSortBy) {
        val journeyList = when (sortBy) {
            SelectFlightSortBy.DIRECT -> list.listJourneys.sortedWith(
                compareBy(
                    { it.legCount() },
                    { it.departure })
            )
            SelectFlightSortBy.LOWEST_PRICE -> list.listJourneys.sortedBy { journey ->
                journey.products.filter {
                    mainViewModel.currentUser.isVClubMember() || it.fares.firstOrNull()?.bookingClass?.length != 3
                }.minByOrNull { it.displayPrice.totalPrice }?.displayPrice?.totalPrice
            }
            SelectFlightSortBy.EARLIEST_TIME -> list.listJourneys.sortedBy { journey -> journey.departure }
        }
        // The selected journey is located again in the re-sorted list; the product index is kept.
        val selectedJourney = list.listJourneys.getOrNull(list.selectedJourneyIndex)
        // The journey is found again by identity (===). For example, if the selected journey moves
        // from index 0 to index 3, the new selection index is 3. With no selection, getOrNull(-1)
        // gives null, which matches no journey, so the result stays -1.
        list.setData(
            journeyList,
            journeyList.indexOfFirst { it === selectedJourney },
            list.selectedProductIndex
        )
        (activity as? FOBaseActivity)?.showProgressDialog(false)
    }

    /**
     * Wires the whole screen. LiveData observers registered with viewLifecycleOwner only deliver
     * once the view lifecycle is started, after this method returns. By then the list adapters and
     * dialogs assigned further down are set, even though some observers that use them are
     * registered first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectOutboundFlightViewPagerAdapter =
            SelectFlightViewPagerAdapter(requireView().findViewById(R.id.outbound_scroll_header), layoutInflater)
        selectInboundFlightViewPagerAdapter =
            SelectFlightViewPagerAdapter(requireView().findViewById(R.id.inbound_scroll_header), layoutInflater)

        // The view model drives the activity's progress dialog directly through this flag.
        selectFlightViewModel.showLoadingDialog.observe(viewLifecycleOwner) { show ->
            (activity as? FOBaseActivity)?.showProgressDialog(show)
        }

        // The TUA info starts hidden. It appears only when totalTuaPrice delivers a non-null
        // value.
        showTuaInfo(View.GONE)
        // A non-null total puts the currency symbol and amount into the checkbox label and shows
        // the TUA views. If the box is unchecked, tuaPriceInvolved becomes false. A null total
        // hides the views and sets tuaPriceInvolved to true. This mirrors the checkbox listener
        // registered further down.
        mainViewModel.totalTuaPrice.observe(viewLifecycleOwner) { totalTUAPrice ->
            (activity as? FOBaseActivity)?.showProgressDialog(false)
            if (totalTUAPrice != null) {
                // Add tua price if a price is received
                val tua: String =
                    cartViewModel.currency.currencySymbolFromCode() + " " + totalTUAPrice.displayPrice()
                val text: CharSequence = requireView().findViewById<AppCompatCheckBox>(
                    R.id.tua_payment_checkbox
                ).text
                if (tua != text) {
                    requireView().findViewById<AppCompatCheckBox>(R.id.tua_payment_checkbox).text =
                        getString(
                            R.string.tua_payment,
                            tua
                        )
                }
                showTuaInfo(View.VISIBLE)
                if (!requireView().findViewById<AppCompatCheckBox>(R.id.tua_payment_checkbox).isChecked) {
                    mainViewModel.tuaPriceInvolved.postValue(false)
                }
            } else {
                // Hide the info
                showTuaInfo(View.GONE)
                mainViewModel.tuaPriceInvolved.postValue(true)
            }
        }
        // A direction's TUA amount goes both to its journey list and to its date pager, which
        // subtracts it using the cart currency. Null or zero amounts are skipped, so a previously
        // applied amount is not cleared by them.
        mainViewModel.outboundTuaPrice.observe(viewLifecycleOwner) {
            if (it != null && it != BigDecimal.ZERO) {
                // Add tua price if a price is received
                journeyOutboundListAdapter.setTuaData(it)
                selectOutboundFlightViewPagerAdapter.subtractTuaPrice(it, mainViewModel.cart.currency)
            }
        }
        mainViewModel.inboundTuaPrice.observe(viewLifecycleOwner) {
            if (it != null && it != BigDecimal.ZERO) {
                // Add tua price if a price is received
                journeyInboundListAdapter.setTuaData(it)
                selectInboundFlightViewPagerAdapter.subtractTuaPrice(it, mainViewModel.cart.currency)
            }
        }
        // When selectRegular turns true, the outbound list's tabs are resynced to its available
        // booking class for the selected journey, and only if the list has journeys.
        mainViewModel.selectRegular.observe(viewLifecycleOwner) {
            if (it) {
                if (journeyOutboundListAdapter.listJourneys.isNotEmpty()) {
                    journeyOutboundListAdapter.syncTabSelection(
                        journeyOutboundListAdapter.selectedJourneyIndex,
                        journeyOutboundListAdapter.getAvailableBookingClass()
                    )
                }
            }
        }
        // A sort change updates the control's label and re-sorts the list. The first delivery can
        // come before any availability arrives, in which case it sorts an empty list.
        selectFlightViewModel.outboundSortBy.observe(viewLifecycleOwner) { sort ->
            requireView().findViewById<TextView>(R.id.outbound_sort_by_list).text =
                setOrderBy(sort.name)
            updateSortBy(journeyOutboundListAdapter, sort)
        }
        selectFlightViewModel.inboundSortBy.observe(viewLifecycleOwner) { sort ->
            requireView().findViewById<TextView>(R.id.inbound_sort_by_list).text =
                setOrderBy(sort.name)
            updateSortBy(journeyInboundListAdapter, sort)
        }

        // Create adapters
        requireView().findViewById<ViewPager>(R.id.outbound_scroll_header).offscreenPageLimit = 1
        // Both pagers keep one page on each side of the current one alive.
        requireView().findViewById<ViewPager>(R.id.outbound_scroll_header).adapter = selectOutboundFlightViewPagerAdapter
        requireView().findViewById<ViewPager>(R.id.inbound_scroll_header).offscreenPageLimit = 1
        requireView().findViewById<ViewPager>(R.id.inbound_scroll_header).adapter = selectInboundFlightViewPagerAdapter

        // Builds the inbound list adapter. A tap on a fare adds the return selection and prices
        // the cart only when an outbound journey and product are both selected. validate runs
        // either way, so next stays disabled until the outbound part exists.
        journeyInboundListAdapter = JourneyListAdapter(
            selectFlightViewModel, layoutInflater, arrayListOf(),
            { journey, product ->
                // On journey selected Positive
                if (journeyOutboundListAdapter.selectedJourneyIndex != -1 && journeyOutboundListAdapter.selectedProductIndex != -1) {
                    selectFlightViewModel.addSelectionToCart(
                        journey,
                        product,
                        BookingState.SELECT_RETURN_FLIGHT
                    )
                    selectFlightViewModel.priceCart()
                }
                validate()
            },
            {
                // For a domestic compare journey, the dialog receives the inbound TUA amount, or
                // zero when there is none, before it is shown.
                if (selectFlightViewModel.isDomesticFlight(selectFlightViewModel.compareJourney)) {
                    compareFareFragmentDialog.setTuaPrice(
                        mainViewModel.inboundTuaPrice.value ?: BigDecimal.ZERO
                    )
                }
                // On journey selected Negative
                if (!compareFareFragmentDialog.isAdded) {
                    // The isAdded check keeps a second tap from showing the same dialog instance
                    // again while it is still attached.
                    compareFareFragmentDialog.show(childFragmentManager, "FareRulesFragmentDialog")
                }
                // A fare chosen in the dialog is placed in the cart as a tap on the list would.
                compareFareFragmentDialog.setOnSelectProductListener(InboundFareSelectListener(this@SelectFlightFragment))
            },
            {
                flightDetailsFragment.show(childFragmentManager, flightDetailsFragment.tag)
            },
            false
        )

        // Builds the outbound list adapter. A tap stores the product's booking class, with an
        // empty fallback, and resyncs the inbound tabs to that class before the cart is updated,
        // priced and validated. The class must be stored first because syncTabSelection reads it.
        journeyOutboundListAdapter = JourneyListAdapter(
            selectFlightViewModel, layoutInflater, arrayListOf(),
            { journey, product ->
                // On journey selected Positive
                selectFlightViewModel.selectedBookingClass = (product.fares.firstOrNull()?.bookingClass ?: "")
                journeyInboundListAdapter.syncTabSelection(
                    journeyInboundListAdapter.selectedJourneyIndex,
                    selectFlightViewModel.selectedBookingClass
                )
                selectFlightViewModel.addSelectionToCart(
                    journey,
                    product,
                    BookingState.SELECT_FLIGHT
                )
                selectFlightViewModel.priceCart()
                validate()
            },
            {
                if (selectFlightViewModel.isDomesticFlight(selectFlightViewModel.compareJourney)) {
                    compareFareFragmentDialog.setTuaPrice(
                        mainViewModel.outboundTuaPrice.value ?: BigDecimal.ZERO
                    )
                }
                // On journey selected Negative
                if (!compareFareFragmentDialog.isAdded) {
                    // Same flow as the inbound compare callback, except that it uses the outbound
                    // TUA amount and an empty fragment tag.
                    compareFareFragmentDialog.show(childFragmentManager, "")
                }
                // A fare chosen in the dialog is placed in the cart as a tap on the list would.
                compareFareFragmentDialog.setOnSelectProductListener(OutboundFareSelectListener(this@SelectFlightFragment))
            },
            {
                flightDetailsFragment.show(childFragmentManager, flightDetailsFragment.tag)
            }
        )

        // These dialogs are built once per view and reused by the click handlers above and below,
        // which check isAdded before showing them.
        compareFareFragmentDialog = CompareFareFragmentDialog.build()
        airportTuaFragmentDialog = AirportTuaDialog.build(mainViewModel.getAirportUsageFee()).apply {
            isCancelable = true
        }
        // The CBX modal uses the first entry of the loaded modals when there is one, and otherwise
        // the view model's fallback content.
        cbxModalDialog =
            CbxModalDialog.build(
                mainViewModel.modalsLiveData.value?.data?.firstOrNull() ?: selectFlightViewModel.getContentForCbx()
            )
        flightDetailsFragment = FlightDetailsFragment.build()
        // The localized baggage-fee text replaces the placeholder token url_details in the info
        // template. The result is rendered as HTML with clickable, underline-free links.
        var infoSecondPrice = mainViewModel.getLocalizedString("additional_baggage_fee", requireContext())
        infoSecondPrice = getString(R.string.prices_displayed_second_info)
            .replace("url_details", infoSecondPrice)
        requireView().findViewById<TextView>(R.id.second_price_displayed_info).text =
            HtmlCompat.fromHtml(infoSecondPrice, HtmlCompat.FROM_HTML_MODE_LEGACY)
        TMATextUtils.removeLinksUnderline(requireView().findViewById<TextView>(R.id.second_price_displayed_info))
        requireView().findViewById<TextView>(R.id.second_price_displayed_info).movementMethod =
            LinkMovementMethod.getInstance()
        // Both lists get the same divider-height margin decoration and their adapters.
        requireView().findViewById<RecyclerView>(R.id.outbound_list).addItemDecoration(
            MarginItemDecoration(
                resources.getDimension(
                    R.dimen.list_divider_height
                ).toInt()
            )
        )
        requireView().findViewById<RecyclerView>(R.id.outbound_list).adapter =
            journeyOutboundListAdapter
        requireView().findViewById<RecyclerView>(R.id.inbound_list).addItemDecoration(
            MarginItemDecoration(
                resources.getDimension(
                    R.dimen.list_divider_height
                ).toInt()
            )
        )
        requireView().findViewById<RecyclerView>(R.id.inbound_list).adapter =
            journeyInboundListAdapter
        // Outbound day tap. With no dates in the form, a session-expired dialog is shown and
        // nothing changes. Otherwise the cart is cleared, the date label and the first date are
        // updated, and an inbound date earlier than the new outbound date is moved to match it. A
        // cached search item for the updated form is then replayed through onAvailabilityReceived,
        // and only when there is none does a new search start.
        selectOutboundFlightViewPagerAdapter.setOnDaySelectedListener(object :
            SelectFlightViewPagerAdapter.OnDayReceivedListener {
            override fun onDaySelected(searchDate: Date) {
                if (selectFlightViewModel.getSearchFlightForm().selectedDates.size == 0) {
                    BaseAlertDialog.showOkDialog(
                        requireContext(),
                        R.string.session_expired_title,
                        R.string.session_expired_message,
                        R.style.TmaDialog
                    )
                    // Hide progress dialog
                    (activity as? FOBaseActivity)?.showProgressDialog(false)
                    return
                }
                emptyShoppingCart()
                selectOutboundFlightViewPagerAdapter.cancelLoading()
                requireView().findViewById<AppCompatTextView>(R.id.outbound_date).text = dateFormat(searchDate, requireContext())
                selectFlightViewModel.getSearchFlightForm().selectedDates[0] = searchDate

                // Example: the outbound date moves to the 12th while the inbound date is the 10th.
                // The inbound date becomes the 12th and the inbound pager selects it, so the
                // return never precedes departure.
                if (selectFlightViewModel.getSearchFlightForm().selectedDates.size > 1 && selectFlightViewModel.getSearchFlightForm().selectedDates[1].before(
                        searchDate
                    )
                ) {
                    selectInboundFlightViewPagerAdapter.cancelLoading()
                    selectFlightViewModel.getSearchFlightForm().selectedDates[1] = searchDate
                    selectInboundFlightViewPagerAdapter.setSelected(searchDate)
                }

                selectFlightViewModel.getSearchItem(selectFlightViewModel.getSearchFlightForm())
                    ?.let { onAvailabilityReceived(it) } ?: selectFlightViewModel.search()
                validate()
            }
        })
        selectInboundFlightViewPagerAdapter.setOnDaySelectedListener(object :
            SelectFlightViewPagerAdapter.OnDayReceivedListener {
            // Inbound day tap. It needs both dates, otherwise it shows the session-expired dialog.
            // An outbound date later than the new return date is pulled back to it. Unlike the
            // outbound tap, the inbound pager's loading is not cancelled here.
            override fun onDaySelected(searchDate: Date) {
                if (selectFlightViewModel.getSearchFlightForm().selectedDates.size < 2) {
                    BaseAlertDialog.showOkDialog(
                        requireContext(),
                        R.string.session_expired_title,
                        R.string.session_expired_message,
                        R.style.TmaDialog
                    )
                    // Hide progress dialog
                    (activity as? FOBaseActivity)?.showProgressDialog(false)
                    return
                }
                emptyShoppingCart()
                requireView().findViewById<AppCompatTextView>(R.id.inbound_date).text = dateFormat(searchDate, requireContext())
                selectFlightViewModel.getSearchFlightForm().selectedDates[1] = searchDate

                if (selectFlightViewModel.getSearchFlightForm().selectedDates[0].after(searchDate)) {
                    selectFlightViewModel.getSearchFlightForm().selectedDates[0] = searchDate
                    selectOutboundFlightViewPagerAdapter.setSelected(searchDate)
                }

                selectFlightViewModel.getSearchItem(selectFlightViewModel.getSearchFlightForm())
                    ?.let { onAvailabilityReceived(it) } ?: selectFlightViewModel.search()
                validate()
            }
        })
        // Outbound request for more low fares. On a return trip both pagers animate and one
        // request covers both selected dates, so the flags are not used. On a one-way trip the
        // flags set the animation start offset, the range and the "to" value.
        selectOutboundFlightViewPagerAdapter.setOnLowPrieRequestedListener(object :
            SelectFlightViewPagerAdapter.OnLowPriceRequestedListener {
            override fun onLowPriceRequest(
                searchDate: Date,
                loadIn1Day: Boolean,
                loadIn5Day: Boolean
            ) {
                if (selectFlightViewModel.getSearchFlightForm().selectedDates.size > 1) {
                    selectInboundFlightViewPagerAdapter.animateLowFares(
                        selectFlightViewModel.getSearchFlightForm().selectedDates[1]
                    )
                    selectOutboundFlightViewPagerAdapter.animateLowFares(
                        searchDate
                    )

                    selectFlightViewModel.getLowFare(
                        searchDate,
                        selectFlightViewModel.getSearchFlightForm().selectedDates[1]
                    )
                } else {
                    // Both flags give an offset of 0, range 2 and to 2. 5-day only gives offset 2,
                    // range 0 and to 4. 1-day only gives offset -2, range 4 and to 0. Neither flag
                    // gives offset -2, range 0 and to 0.
                    val from =
                        when {
                            loadIn5Day && loadIn1Day -> 0
                            loadIn5Day -> 2
                            loadIn1Day -> -2
                            else -> -2
                        }
                    val to =
                        when {
                            loadIn5Day && loadIn1Day -> 2
                            loadIn5Day -> 4
                            loadIn1Day -> 0
                            else -> 0
                        }
                    val range =
                        when {
                            loadIn5Day && loadIn1Day -> 2
                            loadIn5Day -> 0
                            loadIn1Day -> 4
                            else -> 0
                        }
                    selectOutboundFlightViewPagerAdapter.animateLowFares(
                        searchDate,
                        from,
                        true
                    )
                    selectFlightViewModel.getLowFare(searchDate, null, range, to)
                }
            }
        })
        // Inbound request for more low fares. It always asks for the current outbound date
        // together with the requested return date and animates both pagers. Nothing happens when
        // the form has no dates.
        selectInboundFlightViewPagerAdapter.setOnLowPrieRequestedListener(object :
            SelectFlightViewPagerAdapter.OnLowPriceRequestedListener {
            override fun onLowPriceRequest(searchDate: Date, backward: Boolean, forward: Boolean) {
                if (selectFlightViewModel.getSearchFlightForm().selectedDates.isNotEmpty()) {
                    selectOutboundFlightViewPagerAdapter.animateLowFares(
                        selectFlightViewModel.getSearchFlightForm().selectedDates[0]
                    )
                    selectInboundFlightViewPagerAdapter.animateLowFares(
                        searchDate
                    )
                    selectFlightViewModel.getLowFare(
                        selectFlightViewModel.getSearchFlightForm().selectedDates[0],
                        searchDate
                    )
                }
            }
        })

        val searchFlightForm = selectFlightViewModel.getSearchFlightForm()
        // Registered before the empty-date return below, so low-fare results are still handled
        // when the form has no dates.
        selectFlightViewModel.lowFareResult.observe(viewLifecycleOwner) { lowFare ->
            onLowFareReceived(lowFare)
        }


        // Safety check, nothing to show without selected dates
        if (searchFlightForm.selectedDates.isEmpty()) {
            // With no dates, the pager selection, availability and search observers, route texts,
            // TUA and CBX handlers, session timer and scroll tracking below are all skipped.
            return
        }

        // The outbound pager is selected on the first date. The inbound header and pager are
        // shown, and the second date soft-selected, only for a return search.
        selectOutboundFlightViewPagerAdapter.setSelected(searchFlightForm.selectedDates[0])
        if (searchFlightForm.selectedDates.size > 1) {
            requireView().findViewById<ViewPager>(R.id.inbound_scroll_header).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layout_inbound_header).visibility =
                View.VISIBLE
            selectInboundFlightViewPagerAdapter.setSoftSelected(searchFlightForm.selectedDates[1])
        }

        // The availability LiveData must never emit null here, because the result is
        // force-unwrapped.
        selectFlightViewModel.getAvailabilityResults().observe(viewLifecycleOwner) { result ->
            onAvailabilityReceived(result!!)
        }

        // Only error statuses are acted on. Every result still ends in validate.
        selectFlightViewModel.getSearchResult().observe(viewLifecycleOwner) { result ->
            handleSearchResult(result)
        }

        // The outbound route reads origin to destination. The inbound route below uses the reverse
        // order.
        requireView().findViewById<TextView>(R.id.outbound_route).text = getString(
            R.string.select_flight_route,
            selectFlightViewModel.getStationName(searchFlightForm.origin),
            selectFlightViewModel.getStationName(searchFlightForm.destination)
        )

        requireView().findViewById<AppCompatTextView>(R.id.outbound_date).text = dateFormat(searchFlightForm.selectedDates[0], requireContext())

        if (searchFlightForm.selectedDates.size > 1) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_inbound_header).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.inbound_date).text = dateFormat(searchFlightForm.selectedDates[1], requireContext())
            requireView().findViewById<TextView>(R.id.inbound_route).text = getString(
                R.string.select_flight_route,
                selectFlightViewModel.getStationName(searchFlightForm.destination),
                selectFlightViewModel.getStationName(searchFlightForm.origin)
            )
        }

        // The CBX info box is shown when either end of the search is the station code TJX. It is
        // never hidden again in this view.
        if (searchFlightForm.origin == "TJX" || searchFlightForm.destination == "TJX") {
            requireView().findViewById<ConstraintLayout>(R.id.cbx_info_box).visibility = View.VISIBLE
        }
        requireView().findViewById<AppCompatTextView>(R.id.cbx_details)?.setOnSingleClickListener {
            if (!cbxModalDialog.isAdded) {
                cbxModalDialog.show(parentFragmentManager, "CbxModal")
            }
        }

        // Checking the box hides the TUA warning and sets tuaPriceInvolved to true. Unchecking
        // shows the warning and sets it to false. manageScroll reads the same checkbox.
        requireView().findViewById<AppCompatCheckBox>(R.id.tua_payment_checkbox)
            ?.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    requireView().findViewById<AppCompatTextView>(R.id.tua_warning).visibility = View.GONE
                    mainViewModel.tuaPriceInvolved.postValue(true)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tua_warning).visibility = View.VISIBLE
                    mainViewModel.tuaPriceInvolved.postValue(false)
                }
            }
        requireView().findViewById<AppCompatTextView>(R.id.tua_view_details)
            ?.setOnSingleClickListener {
                if (!airportTuaFragmentDialog.isAdded) {
                    airportTuaFragmentDialog.show(childFragmentManager, "TuaFragmentDialog")
                }
            }

        // The shadow height passed to the sticky scroll view is 20.
        requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout).setShadowHeight(20)
        if (mainViewModel.currentUser.isVClubMember()) {
            requireView().findViewById<ConstraintLayout>(R.id.vclub_indication_text).visibility =
                View.VISIBLE
        }
        // 14 × 60 × 1000 = 840000 ms. When the timer expires, onSessionTimeout reports the error
        // to the activity. onSessionWarning does nothing.
        SessionHelper.restartSession(
            this,
            14 * 60 * 1000
        ) // 14 min in milliseconds
        // Each true autoScroll value runs the scroll check for the trip type fixed when the view
        // was created. False values are ignored.
        mainViewModel.autoScroll.observe(viewLifecycleOwner) {
            if (it) {
                if (searchFlightForm.selectedDates.size > 1) {
                    manageScrollTwoWay()
                } else {
                    manageScrollOneWay()
                }
            }

        }
        // Every emission shows a new invalid-date dialog, whatever value it carries.
        mainViewModel.inputInvalidDate.observe(viewLifecycleOwner, {
            inputInvalidDate()
        })

        // Starts tracking whether the inbound list has been scrolled past, which
        // manageScrollTwoWay depends on.
        inboundSeen()
    }

    /**
     * On an error result, both pagers stop loading. A promo-not-found error opens the promo
     * dialog, and any other error goes to the activity's error handler. The stored search result
     * is reset in both cases. Other statuses change nothing apart from the final validate.
     */
    private fun handleSearchResult(result: Resource<SearchResult>?) {
        result?.let { response ->
            when (result.status) {
                Resource.Status.ERROR -> {
                    selectOutboundFlightViewPagerAdapter.cancelLoading()
                    if (selectFlightViewModel.getSearchFlightForm().selectedDates.size > 1) {
                        selectInboundFlightViewPagerAdapter.cancelLoading()
                    }

                    val promotionCode = selectFlightViewModel.getSearchFlightForm().promoCode
                    if (response.error.detailedMessage == getString(
                            R.string.promotion_not_found_error,
                            promotionCode
                        )
                    ) {
                        handlePromoCodeNotFound(response.error)
                    } else {
                        (activity as? FOBaseActivity)?.handleError(response.error)
                    }
                    selectFlightViewModel.resetSearchResult()
                }
                else -> Unit
            }
            validate()
        }
    }

    /**
     * Shows the invalid promo code dialog after hiding the progress dialog. Confirm only dismisses
     * it. Cancel also resets the search result and restarts the booking flow through MainActivity,
     * which does nothing when the host is another activity.
     */
    private fun handlePromoCodeNotFound(baseError: BaseError) {
        (activity as? FOBaseActivity)?.showProgressDialog(false)
        val alertModalData =
            AlertModalData(
                getString(R.string.invalid_promo_code),
                getString(R.string.invalid_promo_code_message),
                getString(R.string.try_again),
                null
            )
        AlertModalDialog.build(
            alertModalData,
            onConfirmClick = {
                it.dismiss()
            },
            onCancelClick = { dialog ->
                dialog.dismiss()
                selectFlightViewModel.resetSearchResult()
                (activity as? MainActivity)?.resetBookingFlow()
            }
        ).show(parentFragmentManager, "DeleteProfileDialog")
    }

    override fun analyticsViewName(): String {
        return TMAAnalyticsPage.TMA_VIEW_SELECT_FLIGHT
    }

    override fun onSessionWarning() {
    }

    /**
     * Reports a BaseError with code 2001 and an empty message to the activity's error handler, but
     * only while the fragment is attached.
     */
    override fun onSessionTimeout() {
        activity?.let {
            (activity as? FOBaseActivity)?.handleError(BaseError(2001, ""))
        }
    }

    override fun getUserId(): String? = mainViewModel.getCustomerNumber()

    override fun bookingState(): BookingState = BookingState.SELECT_FLIGHT

    /**
     * Only the SEARCH_FLIGHT tab acts: it restarts the booking flow when the host is MainActivity.
     * All other tabs and the direction taps are ignored.
     */
    override fun onTabClicked(state: BookingState) {
        when (state) {
            BookingState.SEARCH_FLIGHT -> {
                (activity as? MainActivity)?.resetBookingFlow() ?: return
            }
            else -> Unit
        }
    }

    override fun onTabClicked(direction: BaseProgressView.Direction) {
    }

    /**
     * Enables next only when the cart has an outbound journey and, for a return search, an inbound
     * journey as well. The result is posted to onNextButtonEnabled and also returned. Because
     * postValue only delivers the latest value, a call here overrides earlier posts that have not
     * been delivered yet.
     */
    fun validate(): Boolean {
        // A missing or empty cart, as judged by the imported isNullOrEmpty helper, disables next
        // at once.
        if (selectFlightViewModel.getObservableCart().value.isNullOrEmpty()) {
            mainViewModel.onNextButtonEnabled.postValue(false)
            return false
        }

        var enable =
            !(selectFlightViewModel.getObservableCart().value!!.outBoundJourney().isEmpty())

        if (selectFlightViewModel.getSearchFlightForm().isReturn) {
            enable =
                !(selectFlightViewModel.getObservableCart().value!!.outBoundJourney()
                    .isEmpty() || selectFlightViewModel.getObservableCart().value!!.inBoundJourney()
                    .isEmpty())
        }

        mainViewModel.onNextButtonEnabled.postValue(enable)

        return enable
    }

    /**
     * Shows the sort choices for one direction. The tapped index is used directly as an index into
     * SelectFlightSortBy.values(), so this label list must stay in the enum's declaration order.
     * The progress dialog shown on selection is hidden again by updateSortBy.
     */
    private fun showSortOptions(selectFlightSortBy: MutableLiveData<SelectFlightSortBy>) {

        if (sortByPicker == null || !sortByPicker!!.isShowing) {
            val builder: AlertDialog.Builder =
                AlertDialog.Builder(requireContext(), R.style.TmaAlertDialogLight)
            val sortOptions =
                listOf(
                    getString(R.string.select_flight_sortby_earliest_time),
                    getString(R.string.select_flight_sortby_direct),
                    getString(R.string.select_flight_sortby_lowest_price),
                )

            builder.setItems(sortOptions.map { it.toString() }
                .toTypedArray(),
                DialogInterface.OnClickListener { _, selection ->
                    (activity as? FOBaseActivity)?.showProgressDialog(true)
                    selectFlightSortBy.postValue(SelectFlightSortBy.values()[selection])
                })

            sortByPicker = builder.create()
            sortByPicker?.show()
        }
    }


    /**
     * Adds a scroll listener to the scroll view's tree observer. Each time the view scrolls and
     * the inbound list is at least partly visible, the first visible offset is recorded. Once the
     * user is more than 100 px past it, seenInbound is set. Exceptions are only logged.
     */
    private fun inboundSeen() {
        try {
            // Access the rectangular section for the scrollview
            val scrollViewBounds = Rect()


            if (view?.findViewById<StickyNestedScrollView>(R.id.scroll_layout) != null) {
                // Register a callback to be invoked when the scroll position changes
                requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout).viewTreeObserver.addOnScrollChangedListener  {
                    // The listener can fire while the fragment has no view, so the scroll view is
                    // looked up through the nullable view before requireView is used.
                    if (view?.findViewById<StickyNestedScrollView>(R.id.scroll_layout) != null) {

                        // Current scroll position of the ScrollView
                        val scrollY = requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout).scrollY

                        // Get hit rectangular coordinates
                        val hitRect: Rect = scrollViewBounds
                        requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout).getHitRect(hitRect)

                        // Check the visibility of the View
                        val isVisible: Boolean =
                            requireView().findViewById<RecyclerView>(R.id.inbound_list).getLocalVisibleRect(scrollViewBounds)

                        // Example: the inbound list first shows at scrollY 1200, so the offset
                        // 1200 is stored. Later scrolls mark the list as seen once scrollY passes
                        // 1300. After seenInbound is set, nothing more is recorded.
                        if (isVisible && seenInbound == null) {
                            if(this.scrollY == null ){
                                this.scrollY = requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout).scrollY
                            }
                            if(scrollY > this.scrollY!! + 100) {
                                seenInbound = true
                            }
                        }
                    }
                }
            }




        } catch (e: java.lang.Exception) {
            Log.d("method inboundSeen/", e.toString())
        }
    }

    /**
     * One-way auto-scroll. When the TUA warning is visible and the checkbox is unchecked, it
     * scrolls to the warning. Otherwise it posts nextSelectFlight to move on.
     */
    fun manageScrollOneWay() {
        if (requireView().findViewById<View>(R.id.tua_warning_container).visibility == View.VISIBLE) {
            if (!requireView().findViewById<AppCompatCheckBox>(R.id.tua_payment_checkbox)?.isChecked!!) {
                scrollToView(requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout),requireView().findViewById<View>(R.id.tua_warning_container))
            } else {
                mainViewModel.nextSelectFlight.postValue(true)
            }
        } else {
            mainViewModel.nextSelectFlight.postValue(true)
        }

    }


    /**
     * Return auto-scroll. Until the inbound list has been seen, it scrolls to that list first.
     * After that it behaves like the one-way case: it stops on an unconfirmed TUA warning,
     * otherwise it posts nextSelectFlight.
     */
    fun manageScrollTwoWay() {
        if (seenInbound == null) {
            scrollToView(requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout),requireView().findViewById<View>(R.id.inbound_list))
        } else {
            if (requireView().findViewById<View>(R.id.tua_warning_container).visibility == View.VISIBLE) {
                if (!requireView().findViewById<AppCompatCheckBox>(R.id.tua_payment_checkbox)?.isChecked!!) {
                    scrollToView(requireView().findViewById<StickyNestedScrollView>(R.id.scroll_layout),requireView().findViewById<View>(R.id.tua_warning_container))
                } else {
                    mainViewModel.nextSelectFlight.postValue(true)
                }
            }else {
                mainViewModel.nextSelectFlight.postValue(true)
            }
        }
    }
    /**
     * Scroll animation duration passed to smoothScrollTo, in milliseconds.
     */
    val scrollDurations: Int = 800
    /**
     * Scrolls vertically so that the target view's top, measured in the scroll view's own
     * coordinates, reaches the top. Horizontal position stays at 0.
     */
    private fun scrollToView(scrollViewParent: StickyNestedScrollView, view: View) {
        // Get deepChild Offset
        val childOffset = Point()
        // The offset starts at (0, 0) and is built up by walking from the target view up through
        // its parents.
        getDeepChildOffset(scrollViewParent, view.parent, view, childOffset)
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y, scrollDurations)
    }

    /**
     * Used to get deep child offset.
     *
     *
     * 1. We need to scroll to child in scrollview, but the child may not the direct child to scrollview.
     * 2. So to get correct child position to scroll, we need to iterate through all of its parent views till the main parent.
     *
     * @param mainParent        Main Top parent.
     * @param parent            Parent.
     * @param child             Child.
     * @param accumulatedOffset Accumulated Offset.
     */
    private fun getDeepChildOffset(
        mainParent: ViewGroup,
        parent: ViewParent,
        child: View,
        accumulatedOffset: Point
    ) {
        // The target must lie inside mainParent. Walking past the top of the view tree would reach
        // a parent that is not a ViewGroup, and this cast would throw.
        val parentGroup = parent as ViewGroup
        accumulatedOffset.x += child.left
        accumulatedOffset.y += child.top
        // Example: the inbound list's top is 40 inside a layout whose top is 600 within the scroll
        // view. The walk adds 40, then 600, and stops when the parent is the scroll view, giving y
        // = 640.
        if (parentGroup == mainParent) {
            return
        }
        getDeepChildOffset(mainParent, parentGroup.parent, parentGroup, accumulatedOffset)
    }

    /**
     * Builds and shows a new invalid-input dialog each time it is called. The field is
     * overwritten, so only the newest dialog can be dismissed through it.
     */
    private fun inputInvalidDate(){
        val alertModalData =
            AlertModalData(
                getString(R.string.input_invalid),
                getString(R.string.departure_date),
                null,
                getString(R.string.ok)
            )
        inputInvalidDate =  AlertModalDialog.build(
            alertModalData,
            onConfirmClick = {
                inputInvalidDate?.dismiss()
            },
            onCancelClick = {
                inputInvalidDate?.dismiss()
            }
        )
        inputInvalidDate?.show(parentFragmentManager, "DeleteProfileDialog")
    }

    /**
     * Maps a sort enum name to its localized label. Any other name gives an empty label.
     */
    private fun setOrderBy(name: String): String {

        return when (name) {
            SelectFlightSortBy.DIRECT.name -> {
                getString(R.string.select_flight_sortby_direct)
            }
            SelectFlightSortBy.LOWEST_PRICE.name -> {
                getString(R.string.select_flight_sortby_lowest_price)
            }
            SelectFlightSortBy.EARLIEST_TIME.name -> {
                getString(R.string.select_flight_sortby_earliest_time)
            }
            else -> {
                ""
            }
        }

    }

    /**
     * Both directions return to DIRECT sorting whenever the fragment pauses. The sort observers
     * then re-sort the lists when they next deliver.
     */
    override fun onPause() {
        super.onPause()
        selectFlightViewModel.outboundSortBy.postValue(SelectFlightSortBy.DIRECT)
        selectFlightViewModel.inboundSortBy.postValue(SelectFlightSortBy.DIRECT)
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle. It reads all of its state from the
         * shared view models.
         */
        fun newInstance(): SelectFlightFragment {
            return SelectFlightFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
