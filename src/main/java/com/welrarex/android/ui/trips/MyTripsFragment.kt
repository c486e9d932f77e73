/*
 * Finds bookings by booking reference and last name and shows them in two lists, upcoming and
 * flown, then routes card actions to detail screens. Input is checked and normalized by
 * validateAndStoreInput, and then retrieveBookingByPnr runs on view models shared with the
 * activity. Results come back either as a list of cards (bookingCardState) or as one booking
 * expanded into cards (ssrState). Both paths split the cards by departure state and sort each part
 * by first-segment departure. Card actions launch BookingDetailsActivity, and handleActivityResult
 * reloads bookings when those screens return. The details action runs a chain: loginLastMinute,
 * then checkIn, then LastMinuteActivity, then a delayed back press.
 */
package com.welrarex.android.ui.trips

import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.booking.adapter.BookingListAdapter
import analytics.PageNames
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import app.ui.base.BaseFragment
import com.welrarex.android.databinding.MyTripsSearchLayoutBinding as ListScreenBinding
import app.booking.BookingViewModel
import com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel as FlightSearchViewModel
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel2
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.welrarex.android.ui.main.MainActivity
import com.welrarex.android.ui.mmb.lastminute.LastMinuteActivity
import app.booking.dates.KeyboardUtils
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import app.valmelio.WebDialogFragment
import com.welrarex.android.R
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.util.ActivityLauncher
import com.welrarex.android.utils.getLanguageCode
import com.welrarex.android.utils.goToBrowser
import app.util.setSingleClickListener
import java.text.Normalizer
import java.util.Comparator

/**
 * Implements BookingListAdapter.BookingActionListener, so taps on cards in either list come back
 * to the on* callbacks below.
 */
class MyTripsFragment():
  BaseFragment(),
    BookingListAdapter.BookingActionListener {

  private lateinit var upcomingBookingsAdapter: BookingListAdapter
  private lateinit var flownBookingsAdapter: BookingListAdapter
  private lateinit var activityLauncher: ActivityLauncher
  /**
   * Set only by newInstance. It is handed to both adapters when they are built, and it decides
   * lastMinuteDisclaimer visibility after every successful bind.
   */
  var showBanner = false;
  /**
   * Non-null only between onCreateView and onDestroyView. getBinding() throws outside that window,
   * so every bind method and setSearchFields must run while the view exists.
   */
  private var binding: ListScreenBinding? = null
  /**
   * These view models are scoped to the activity, so their state is shared with the host and
   * survives this fragment's view being recreated.
   */
  val bookingsViewModel: BookingViewModel by activityViewModels()
  private val searchViewModel: AccountViewModel by activityViewModels()
  val checkinViewModel: BookingViewModel2 by activityViewModels()
  val myTripsViewModel: TripsViewModel by activityViewModels()
  private val bookingSearchViewModel: FlightSearchViewModel by activityViewModels()
  val configViewModel: BaggageOptionsViewModel by activityViewModels()
  private fun getBinding() = binding!!

  /**
   * These hold the last search values. newInstance presets them, validateAndStoreInput overwrites
   * them, and the card-state observer and the request-code 202 path read them.
   */
  var bookingNumber: String = ""
  var lastName: String = ""

  // Orders booking cards by the departure time of their first segment
  private val tripDateComparator: Comparator<BookingCard> =
    Comparator<BookingCard> { lhs, rhs ->
      compareValues(
        TMADateUtils.formatLongDate.parse(lhs.journey.segments.first().std),
        TMADateUtils.formatLongDate.parse(rhs.journey.segments.first().std)
      )
    }


  /**
   * The launcher is created before any view exists, so every launch from the card callbacks and
   * result handlers can use it.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activityLauncher = ActivityLauncher.create(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // isUpcoming is set to true once at inflation; nothing in this class changes it afterwards.
    binding = DataBindingUtil.inflate<ListScreenBinding>(inflater, R.layout.my_trips_search_layout, container, false).apply {
      isUpcoming = true
    }

    return getBinding().root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    getBinding().toolbarTitle.text = getString(R.string.my_trips_title)
    // The observer passes the current stored fields, not the values from when the search was made.
    // LiveData delivers only once the view lifecycle is started, which is after onViewCreated
    // returns, so both adapters below already exist by then.
    bookingsViewModel.bookingCardState.observe(viewLifecycleOwner) { bindBookings(bookingNumber, lastName, it) }
    // ssrState carries one Booking rather than a list of cards; bindBookingCards expands it
    // itself.
    bookingsViewModel.ssrState.observe(viewLifecycleOwner) { bindBookingCards(it) }

    // Second step of the chain started in onDetails. Any result of the last-minute login triggers
    // checkIn; the event content is not read.
    myTripsViewModel.createLastMinuteSessionResult.observe(viewLifecycleOwner) { event ->
      checkinViewModel.checkIn()
    }

    // Third step: any check-in result opens LastMinuteActivity.
    checkinViewModel.checkInResult.observe(viewLifecycleOwner) { event ->
      openLastMinuteActivity()
    }

    getBinding().toolbarProfileIcon.setImageDrawable(
      ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)
    )
    getBinding().toolbarProfileName.setVisibility(View.GONE)
    // The cast requires the host to be MainActivity, and the tap goes to that activity's back
    // dispatcher.
    getBinding().toolbarProfileIcon.setSingleClickListener {
      (requireActivity() as MainActivity).onBackPressedDispatcher.onBackPressed()
    }

    // Set initial values and listeners
    getBinding().inputBookingNumber.setText(bookingNumber)
    // The text watchers are added further down, so this prefill does not run
    // updateSearchButtonState. The button keeps its layout state until the first edit or focus.
    getBinding().inputLastname.setText(lastName)

    // Set up RecyclerView
    upcomingBookingsAdapter = BookingListAdapter(
      configViewModel,
      this,
      LayoutInflater.from(context),
      this,
      showBanner
    )
    // Both adapters get the same arguments, including this fragment as action listener. showBanner
    // is read only here, at construction.
    flownBookingsAdapter = BookingListAdapter(
      configViewModel,
      this,
      LayoutInflater.from(context),
      this,
      showBanner
    )

    // Each adapter owns one RecyclerView; the bind methods only swap lists and toggle the titles
    // and containers around them.
    getBinding().upcomingTabpageList.adapter = upcomingBookingsAdapter
    getBinding().flownTabpageList.adapter = flownBookingsAdapter

    // On focus, each field swaps in its own info texts; see onBookingNumberFocusChanged and
    // onLastNameFocusChanged.
    getBinding().inputBookingNumber.onFocusChangeListener =
      View.OnFocusChangeListener { v, hasFocus ->
        this.onBookingNumberFocusChanged(v, hasFocus)

      }

    getBinding().inputLastname.onFocusChangeListener =
      View.OnFocusChangeListener { v, hasFocus -> onLastNameFocusChanged(v, hasFocus) }


    // Add text change listeners
    getBinding().inputBookingNumber.addTextChangedListener(object : TextWatcher {
      // Every edit clears both field errors and recomputes whether the search button is enabled.
      override fun afterTextChanged(editable: Editable?) {
        updateSearchButtonState()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    getBinding().inputLastname.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {
        updateSearchButtonState()
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    })

    // The IME search action on either field runs the same validate-and-search path as the button.
    getBinding().inputBookingNumber.setOnEditorActionListener(
      TextView.OnEditorActionListener { v, actionId, event ->
        this.onBookingNumberEditorAction(v, actionId, event)
      })

    getBinding().inputLastname.setOnEditorActionListener(
      TextView.OnEditorActionListener { v, actionId, event ->
        this.onLastNameEditorAction(v, actionId, event)
      })

    // Initial booking search if PNR and last name are provided
    if (bookingNumber.isNotBlank() && lastName.isNotBlank()) {
      // Runs only when both preset values are non-blank. validateAndStoreInput re-reads the fields
      // filled above, so the preset last name is normalized before the request.
      if (validateAndStoreInput()) {
        bookingsViewModel.retrieveBookingByPnr(bookingNumber, lastName)
      }
    }


    // Search button click listener
    getBinding().myTripsSearch.setSingleClickListener {
      // The button only starts the request; results arrive through the observers registered above.
      if (validateAndStoreInput()) {
        bookingsViewModel.retrieveBookingByPnr(bookingNumber, lastName)
      }
    }

    getBinding().myTripsInfoTextRecover.setSingleClickListener {
      // The URL comes from the localized string keyed "recover_booking" and opens inside a web
      // dialog under the disclaimer text.
      val url = bookingsViewModel.getLocalizedString("recover_booking", requireContext())
      WebDialogFragment.create(getString(R.string.open_webview_disclaimer), url)
        .show(childFragmentManager, "WebviewFragmentDialog")
    }
  }

  /**
   * Hides the keyboard, checks both fields, and stores each non-empty value into the matching
   * field. It returns true only when both are present. A valid field is stored even when the other
   * one fails.
   */
  private fun validateAndStoreInput(): Boolean {
    KeyboardUtils.hideKeyboard(this)

    var isLastNameOk = false
    var isPnrOk = false

    // Both fields are checked independently, so both errors can show at once. isNullOrEmpty lets
    // whitespace-only text pass, unlike the isNotBlank check used for the preset values.
    if (getBinding().inputLastname.text.isNullOrEmpty()) {
      getBinding().inputLayoutLastname.error = requireContext().getString(R.string.error_lastname_required)
    } else {
      getBinding().inputLayoutLastname.error = null
      // NFD splits accented letters into base letter plus combining mark, and the regex drops
      // every non-ASCII char. For example, "Müller" becomes "Muller". This stored form is what
      // bindBookings compares against each card's name.
      lastName = Normalizer.normalize(getBinding().inputLastname.text.toString(), Normalizer.Form.NFD)
        .replace("[^\\p{ASCII}]".toRegex(), "")
      isLastNameOk = true
    }

    if (getBinding().inputBookingNumber.text.isNullOrEmpty()) {
      getBinding().inputLayoutBookingNumber.error = requireContext().getString(R.string.error_booking_number_required)
    } else {
      getBinding().inputLayoutBookingNumber.error = null
      bookingNumber = getBinding().inputBookingNumber.text.toString()
      isPnrOk = true
    }

    return isPnrOk && isLastNameOk
  }

  /**
   * Keeps only cards that are not HOLD_CANCELED and whose reference and name equal the given
   * values exactly (case-sensitive String equality). It then splits them by departed and picks one
   * of four layouts.
   */
  private fun bindBookings(
    pnr: String,
    lastName: String,
    resource: Resource<*>
  ) {

    if (resource.isSuccessful && resource.data != null) {
      val bookings = resource.data as ArrayList<BookingCard>
      // For example, if pnr is "ABC123" and the name is "Muller", a card with name "MULLER" is
      // dropped and so is a hold-cancelled card with matching values.
      val filteredBookingsForItem = bookings.filter {
        it.bookingStatus != BookingStatus.HOLD_CANCELED.value &&
            it.reference == pnr && it.name == lastName
      }
      val upcomingBookings = filteredBookingsForItem.filterNot { it.departed }
      val flownBookings = filteredBookingsForItem.filter { it.departed }
      // Four cases: both lists non-empty, only upcoming, only flown, or neither. For example, two
      // future cards and one departed card show both titles with counts "2" and "1".
      if (upcomingBookings.isNotEmpty() && flownBookings.isNotEmpty()) {
        getBinding().noBookingsFoundContainer.visibility = View.GONE
        getBinding().searchedBookingsContainer.visibility = View.VISIBLE
        getBinding().upcomingTabPageTitle.visibility = View.VISIBLE
        // Sorted ascending by first-segment departure. Each card needs at least one segment,
        // because first() throws on an empty list.
        upcomingBookingsAdapter.setBookingList(upcomingBookings.sortedWith(tripDateComparator))
        getBinding().upcomingTabPageTitle.text = context?.getString(
          R.string.upcoming_flight_title,
          upcomingBookings.size.toString()
        )
        getBinding().flownTabPageTitle.visibility = View.VISIBLE
        flownBookingsAdapter.setBookingList(flownBookings.sortedWith(tripDateComparator))
        getBinding().flownTabPageTitle.text = context?.getString(
          R.string.flown_flight_title,
          flownBookings.size.toString()
        )
      } else if (upcomingBookings.isNotEmpty() && flownBookings.isEmpty()) {
        getBinding().noBookingsFoundContainer.visibility = View.GONE
        getBinding().searchedBookingsContainer.visibility = View.VISIBLE
        getBinding().upcomingTabPageTitle.visibility = View.VISIBLE
        upcomingBookingsAdapter.setBookingList(upcomingBookings.sortedWith(tripDateComparator))
        getBinding().upcomingTabPageTitle.text = context?.getString(
          R.string.upcoming_flight_title,
          upcomingBookings.size.toString()
        )
        getBinding().flownTabPageTitle.visibility = View.GONE
      } else if (upcomingBookings.isEmpty() && flownBookings.isNotEmpty()) {
        getBinding().noBookingsFoundContainer.visibility = View.GONE
        getBinding().searchedBookingsContainer.visibility = View.VISIBLE
        getBinding().flownTabPageTitle.visibility = View.VISIBLE
        getBinding().upcomingTabPageTitle.visibility = View.GONE
        flownBookingsAdapter.setBookingList(flownBookings.sortedWith(tripDateComparator))
        getBinding().flownTabPageTitle.text =
          context?.getString(R.string.flown_flight_title, flownBookings.size.toString())
      } else {
        // Zero matching cards hide both lists and show the not-found container.
        getBinding().searchedBookingsContainer.visibility = View.GONE
        getBinding().upcomingTabPageTitle.visibility = View.GONE
        getBinding().flownTabPageTitle.visibility = View.GONE
        getBinding().noBookingsFoundContainer.visibility = View.VISIBLE
      }

      // Applied only on a successful resource; the failure branch below leaves the disclaimer as
      // it was.
      if (showBanner) {
        getBinding().lastMinuteDisclaimer.visibility = View.VISIBLE
      }else{
        getBinding().lastMinuteDisclaimer.visibility = View.GONE
      }

    } else {
      // Reached when the resource failed or carried null data; the result is the same not-found
      // layout.
      getBinding().searchedBookingsContainer.visibility = View.GONE
      getBinding().upcomingTabPageTitle.visibility = View.GONE
      getBinding().flownTabPageTitle.visibility = View.GONE
      getBinding().noBookingsFoundContainer.visibility = View.VISIBLE
    }
  }

  /**
   * Works like bindBookings but with no reference or name filter. Every card generated from the
   * returned booking is shown, except hold-cancelled ones.
   */
  private fun bindBookingCards(
    resource: Resource<*>?
  ) {

    if (resource?.isSuccessful == true && resource.data != null) {
      val booking = resource.data as Booking?
      if (booking != null) {
        // Counts journeys, treating null as 0. A booking without journeys gets the not-found
        // layout.
        val segmentCount = booking.journeys?.count()?: 0
        if (segmentCount > 0) {
          // Time zones come from the first journey's origin and the last journey's destination.
          // For an A→B, B→A booking, both are station A's zone.
          val bookings = booking.generateBookingCards(
            bookingsViewModel.getTimeZone(booking.journeys.first().origin),
            bookingsViewModel.getTimeZone(booking.journeys.last().destination),
            bookingsViewModel.getStationRepository()
          )
          val upcomingBookings = bookings.filter {
            it.bookingStatus != BookingStatus.HOLD_CANCELED.value && !it.departed
          }
          val flownBookings = bookings.filter {
            it.bookingStatus != BookingStatus.HOLD_CANCELED.value && it.departed
          }
          if (upcomingBookings.isNotEmpty() && flownBookings.isNotEmpty()) {
            getBinding().noBookingsFoundContainer.visibility = View.GONE
            getBinding().searchedBookingsContainer.visibility = View.VISIBLE
            getBinding().upcomingTabPageTitle.visibility = View.VISIBLE
            upcomingBookingsAdapter.setBookingList(upcomingBookings.sortedWith(tripDateComparator))
            getBinding().upcomingTabPageTitle.text = context?.getString(
              R.string.upcoming_flight_title,
              upcomingBookings.size.toString()
            )
            getBinding().flownTabPageTitle.visibility = View.VISIBLE
            flownBookingsAdapter.setBookingList(flownBookings.sortedWith(tripDateComparator))
            getBinding().flownTabPageTitle.text = context?.getString(
              R.string.flown_flight_title,
              flownBookings.size.toString()
            )
          } else if (upcomingBookings.isEmpty() && flownBookings.isNotEmpty()) {
            getBinding().noBookingsFoundContainer.visibility = View.GONE
            getBinding().searchedBookingsContainer.visibility = View.VISIBLE
            getBinding().flownTabPageTitle.visibility = View.VISIBLE
            getBinding().upcomingTabPageTitle.visibility = View.GONE
            flownBookingsAdapter.setBookingList(flownBookings.sortedWith(tripDateComparator))
            getBinding().flownTabPageTitle.text =
              context?.getString(R.string.flown_flight_title, flownBookings.size.toString())
          } else if (upcomingBookings.isNotEmpty() && flownBookings.isEmpty()) {
            getBinding().noBookingsFoundContainer.visibility = View.GONE
            getBinding().searchedBookingsContainer.visibility = View.VISIBLE
            getBinding().upcomingTabPageTitle.visibility = View.VISIBLE
            upcomingBookingsAdapter.setBookingList(upcomingBookings.sortedWith(tripDateComparator))
            getBinding().upcomingTabPageTitle.text = context?.getString(
              R.string.upcoming_flight_title,
              upcomingBookings.size.toString()
            )
            getBinding().flownTabPageTitle.visibility = View.GONE
          } else {
            getBinding().searchedBookingsContainer.visibility = View.GONE
            getBinding().upcomingTabPageTitle.visibility = View.GONE
            getBinding().flownTabPageTitle.visibility = View.GONE
            getBinding().noBookingsFoundContainer.visibility = View.VISIBLE
          }

          if (showBanner) {
            getBinding().lastMinuteDisclaimer.visibility = View.VISIBLE
          }else{
            getBinding().lastMinuteDisclaimer.visibility = View.GONE
          }

        } else {
          getBinding().searchedBookingsContainer.visibility = View.GONE
          getBinding().upcomingTabPageTitle.visibility = View.GONE
          getBinding().flownTabPageTitle.visibility = View.GONE
          getBinding().noBookingsFoundContainer.visibility = View.VISIBLE
        }
      }
    } else {
      getBinding().searchedBookingsContainer.visibility = View.GONE
      getBinding().upcomingTabPageTitle.visibility = View.GONE
      getBinding().flownTabPageTitle.visibility = View.GONE
      getBinding().noBookingsFoundContainer.visibility = View.VISIBLE
    }
  }

  /**
   * Every launch in this class routes its result through code 201, directly or through 202.
   */
  private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
    if (requestCode == 200) {
      // Code 200 reloads bookings whatever the result code.
      bookingsViewModel.loadBookings(isConnectedActivity())
    }
    // Code 201 reloads only when the launched screen returned RESULT_OK.
    if (requestCode == 201 && result.resultCode == Activity.RESULT_OK) {
      bookingsViewModel.loadBookings(isConnectedActivity())
    }
    // Code 202 reopens details for the stored search values with the boarding-pass action. Its own
    // result then comes back as 201.
    if (requestCode == 202 && result.resultCode == Activity.RESULT_OK) {
      val intent = Intent(activity, BookingDetailsActivity::class.java)
      intent.putExtra("key_reference", bookingNumber)
      intent.putExtra("key_last_name", lastName)
      intent.putExtra("key_action", "val_boardingpass")
      intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
          Intent.FLAG_ACTIVITY_SINGLE_TOP
      activityLauncher.launch(intent) { res ->
        this.handleActivityResult(201, res as ActivityResult)
      }
    }
  }

  /**
   * Shows the search container with the last-name hint and hides the booking-number hints.
   */
  private fun onLastNameFocusChanged(v: View?, hasFocus: Boolean) {
    // Hide the InfoButton when the EditText is focused
    if (hasFocus) {
      updateSearchButtonState()
      getBinding().myTripsSearchContainer.visibility = View.VISIBLE
      getBinding().myTripsInfoTextFindBookingnumber.visibility = View.GONE
      getBinding().myTripsInfoTextRecover.visibility = View.GONE
      getBinding().myTripsInfoTextLn.visibility = View.VISIBLE
    } else {
      // INVISIBLE keeps the container's space in the layout, so fields below do not shift when
      // focus moves.
      getBinding().myTripsSearchContainer.visibility = View.INVISIBLE
    }
  }

  private fun onLastNameEditorAction(
    v: TextView?,
    actionId: Int,
    event: KeyEvent?
  ): Boolean {
    // Returns true for the search action even when validation fails, so that action is consumed.
    // Any other action returns false and keeps its default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      if (validateAndStoreInput()) {
        bookingsViewModel.retrieveBookingByPnr(bookingNumber, lastName)
        KeyboardUtils.hideKeyboard(this)
      }
      return true
    }
    return false
  }

  /**
   * Mirror of onLastNameFocusChanged: shows the booking-number and recover hints and hides the
   * last-name hint.
   */
  private fun onBookingNumberFocusChanged(v: View?, hasFocus: Boolean) {
    if (hasFocus) {
      updateSearchButtonState()
      getBinding().myTripsSearchContainer.visibility = View.VISIBLE
      getBinding().myTripsInfoTextFindBookingnumber.visibility = View.VISIBLE
      getBinding().myTripsInfoTextRecover.visibility = View.VISIBLE
      getBinding().myTripsInfoTextLn.visibility = View.GONE
    } else {
      getBinding().myTripsSearchContainer.visibility = View.INVISIBLE
    }
  }

  private fun onBookingNumberEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      if (validateAndStoreInput()) {
        bookingsViewModel.retrieveBookingByPnr(bookingNumber, lastName)
        KeyboardUtils.hideKeyboard(this)
      }
      return true
    }
    return false
  }

  /**
   * The button is enabled only when both fields hold at least one char. For example, "ABC123" with
   * an empty last name leaves it disabled.
   */
  private fun updateSearchButtonState() {
    getBinding().inputLayoutLastname.error = null
    getBinding().inputLayoutBookingNumber.error = null
    getBinding().myTripsSearch.isEnabled =
      !getBinding().inputBookingNumber.text.isNullOrEmpty() && !getBinding().inputLastname.text.isNullOrEmpty()
  }

  /**
   * Last step of the details chain. It clears passengersLiveData2, which onDetails set to true,
   * before launching.
   */
  fun openLastMinuteActivity() {
    bookingsViewModel.passengersLiveData2.value = false
    val intent = Intent(activity, LastMinuteActivity::class.java)
    activityLauncher.launch(intent) { result ->
        (activity as? MainActivity)?.handleMemberSelectionResult(1338, result as ActivityResult)
        // After the result is forwarded to MainActivity (when the host is one), the back press is
        // posted on the main thread.
        val handler = Handler(Looper.getMainLooper())
        val runnable = Runnable {
            popBackStack(this)
        }
        // 1 * 1000 ms, so the back press runs one second after the result arrives.
        handler.postDelayed(runnable, 1 * 1000.toLong())
    }
  }

  /**
   * Calls the activity's back dispatcher. If that throws, it tries once more and ignores a second
   * exception.
   */
  private fun popBackStack(fragment: MyTripsFragment){
    try {
      fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    } catch (e: Exception) {
      try {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
      } catch (e: Exception) {
      }
    }
  }

  /**
   * setText fires the text watchers, so the button state updates. It neither stores the values
   * into bookingNumber and lastName nor starts a search.
   */
  fun setSearchFields(pnr: String, lastName: String) {
    getBinding().inputBookingNumber.setText(pnr)
    getBinding().inputLastname.setText(lastName)
  }

  /**
   * Shows a confirm dialog. The positive action dismisses it and opens the localized
   * "checkin_allowed" URL in a browser only when that string is non-empty; the negative action
   * only dismisses.
   */
  override fun onRefresh() {
    ConfirmDialog.create(
      ConfirmDialogConfig(
      getString(R.string.trips_google_maps_error_title),
      getString(R.string.trips_google_maps_error_body),
      getString(R.string.trips_google_maps_error_negative_button),
      getString(R.string.trips_google_maps_error_positive_button)
      ),
      { dialog ->
        dialog.dismiss()
        try{
          (bookingsViewModel.getLocalizedString("checkin_allowed",requireContext()) ).let {
            if(it.isNullOrEmpty()== false){
              goToBrowser(it, null,requireActivity())
            }
          }
        }catch (e: Exception){}
      },
      { dialog -> dialog.dismiss() }
    ).show(
      parentFragmentManager,
      "DeleteProfileDialog"
    )
  }
  /**
   * Opens details with the card's reference, name and journey reference plus the check-in action.
   * Its result reloads bookings on RESULT_OK.
   */
  override fun onCheckIn(booking: BookingCard) {
    val intent =
      Intent(activity, BookingDetailsActivity::class.java)
    intent.putExtra("key_reference", booking.reference)
    intent.putExtra("key_last_name", booking.name)
    intent.putExtra("key_checkin_journey_reference", booking.journey.reference)
    intent.putExtra("key_action", "val_checkin")
    // Standard Intent flags: if the activity is already in the task, the instances above it are
    // cleared and the top one is reused.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_SINGLE_TOP
    activityLauncher.launch(intent) { res ->
      this.handleActivityResult(201, res as ActivityResult)
    }
  }

  /**
   * Clears passengersLiveData2 whenever the fragment is hidden, matching the reset in
   * openLastMinuteActivity.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (hidden) {
      bookingsViewModel.passengersLiveData2.value = false
    }
  }

  /**
   * Reapplies the back arrow and hides the profile name on each resume, as onViewCreated also
   * does.
   */
  override fun onResume() {
    super.onResume()
    getBinding().toolbarProfileIcon.setImageDrawable(
      ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)
    )
    getBinding().toolbarProfileName.setVisibility(View.GONE)
  }

  /**
   * After this, getBinding() throws; observers bound to viewLifecycleOwner have already stopped by
   * now.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Opens details with only reference and name, with no action extra.
   */
  override fun onModify(booking: BookingCard) {
    val intent =
      Intent(activity, BookingDetailsActivity::class.java)
    intent.putExtra("key_reference", booking.reference)
    intent.putExtra("key_last_name", booking.name)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_SINGLE_TOP
    activityLauncher.launch(intent) { res ->
      this.handleActivityResult(201, res as ActivityResult)
    }
  }

  /**
   * Opens details with the pending-payment action value and no Intent flags.
   */
  override fun onCancel(booking: BookingCard) {
    val intent =
      Intent(activity, BookingDetailsActivity::class.java)
    intent.putExtra("key_reference", booking.reference)
    intent.putExtra("key_last_name", booking.name)
    intent.putExtra("key_action", "val_pending_payment")
    activityLauncher.launch(intent) { res ->
      this.handleActivityResult(201, res as ActivityResult)
    }
  }

  /**
   * Same extras and flags as the 202 path, but built from the tapped card's values instead of the
   * stored search fields.
   */
  override fun onShare(booking: BookingCard) {
    val intent = Intent(activity, BookingDetailsActivity::class.java)
    intent.putExtra("key_reference", booking.reference)
    intent.putExtra("key_last_name", booking.name)
    intent.putExtra("key_action", "val_boardingpass")
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
        Intent.FLAG_ACTIVITY_SINGLE_TOP
    activityLauncher.launch(intent) { res ->
      this.handleActivityResult(201, res as ActivityResult)
    }
  }

  override fun onRetry() {
    TODO("Not yet implemented")
  }

  /**
   * Starts the chain that ends in openLastMinuteActivity. The selected journey is 1 only when
   * outBound is false, and 0 otherwise, so a null outBound also gives 0.
   */
  override fun onDetails(booking: BookingCard) {

    bookingsViewModel.passengersLiveData2.value = true
    myTripsViewModel.loginLastMinute(booking.reference,booking.name)
    checkinViewModel.setSelectedJourney(if(booking.journey.outBound == false) 1 else 0)

  }

  override fun onShowFlownChanged(showFlown: Boolean) {
    TODO("Not yet implemented")
  }

  override fun getScreenName(): String {
    return PageNames.myTrips()
  }

  /**
   * Adds the app language code and the view model's userId, under the "customer_type" key, to this
   * screen's analytics.
   */
  override fun getExtraItems(): List<AnalyticsParam> {
    return listOf(
      AnalyticsParam(
        "language_code",
        getLanguageCode(requireContext())
      ),
      AnalyticsParam(
        "customer_type",
        bookingsViewModel.userId
      )
    )
  }

  companion object {
    /**
     * Sets the fields directly on the new instance. onViewCreated then prefills the inputs and
     * searches at once when both values are non-blank.
     */
    fun newInstance(bookingNumber: String, lastName: String, showBanner: Boolean) =
      MyTripsFragment().apply {
        this.bookingNumber = bookingNumber
        this.lastName = lastName
        this.showBanner = showBanner
      }
  }
}
