/*
 * Shows the user's bookings in a two-page pager, with upcoming trips on page 0 and flown trips on
 * page 1, plus a form to look up a trip by booking number and last name. Bookings arrive through
 * tripsViewModel.resultLiveData. On success they are filtered, sorted, split by arrival time and
 * pushed into myTripsPagerAdapter, which reports card actions back through a
 * BookingActionListener. Most card actions open BookingDetailsActivity through activityLauncher
 * and reload bookings when it returns RESULT_OK. The adapter only exists after onViewCreated, so
 * the reload paths check that it is initialized before updating titles.
 */
package com.welrarex.android.ui.trips

import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.account.LoginFragment
import app.booking.adapter.BookingPagerAdapter
import app.booking.adapter.BookingListAdapter
import analytics.PageNames as AnalyticsScreens
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import com.welrarex.android.databinding.FragmentMyTripsBinding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import app.ui.base.BaseFragment
import app.ui.base.ErrorHandlingActivity as FOBaseActivity
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel2
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.welrarex.android.ui.main.MainActivity
import app.booking.dates.KeyboardUtils
import app.ui.dialog.ConfirmDialogConfig as AlertDialogData
import app.ui.dialog.ConfirmDialog as AlertDialogFragment
import java.text.Normalizer
import java.util.TimeZone
import com.welrarex.android.R
import app.profile.SignUpFragment
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import app.util.ActivityLauncher
import app.util.setSingleClickListener as click
import com.welrarex.android.utils.goToBrowser as openLink
import app.booking.BookingViewModel
import com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel as FlightSearchViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel as ResultsViewModel
import app.valmelio.WebDialogFragment

class TripsFragment : BaseFragment(), ViewPager.OnPageChangeListener {
  /**
   * Set in onCreateView; every view access below assumes onCreateView has already run.
   */
  lateinit var binding: FragmentMyTripsBinding

  /**
   * Built in onViewCreated, so code that can run earlier checks
   * ::myTripsPagerAdapter.isInitialized first.
   */
  private lateinit var myTripsPagerAdapter: BookingPagerAdapter

  /**
   * These view models are scoped to the host activity, so their state is shared with its other
   * fragments and outlives this fragment's view.
   */
  val tripsViewModel by activityViewModels<BookingViewModel>()

  private val loginViewModel by activityViewModels<AccountViewModel>()

  val airportViewModel by activityViewModels<BaggageOptionsViewModel>()

  private val checkinViewModel by activityViewModels<FlightSearchViewModel>()

  private val notificationViewModel by activityViewModels<BookingViewModel2>()

  val bookingViewModel by activityViewModels<ResultsViewModel>()

  /**
   * Created in onCreate so it exists before any card action launches an Intent through it.
   */
  lateinit var activityLauncher: ActivityLauncher

  companion object {
    fun newInstance(): TripsFragment = TripsFragment()
  }

  override fun getScreenName(): String = AnalyticsScreens.myTrips()
  /**
   * Adds the customer number under the key user_id to this screen's analytics event.
   */
  override fun getExtraItems(): List<AnalyticsParam> =
    listOf(AnalyticsParam("user_id", tripsViewModel.getCustomerNumber()))

  fun showsToolbar(): Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    activityLauncher =
      ActivityLauncher.create(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager attaches the returned root view itself.
    val binding = DataBindingUtil.inflate<FragmentMyTripsBinding>(
      inflater,
      R.layout.fragment_my_trips,
      container,
      false
    )
    this.binding = binding

    // Starts on the upcoming tab, matching the pager's initial page 0.
    binding.isUpcoming = true
    return binding.root
  }

  override fun onPageScrolled(
    position: Int,
    positionOffset: Float,
    positionOffsetPixels: Int,
  ) {
  }

  override fun onPageSelected(position: Int) {
    // Keeps the tab highlight in step with swipes: page 0 means upcoming, and any other page
    // counts as flown.
    binding.isUpcoming = (position == 0)
  }

  override fun onPageScrollStateChanged(state: Int) {}

  override fun onResume() {
    super.onResume()

    // Bookings are requested again every time the fragment resumes.
    reloadTrips()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    tripsViewModel.resultLiveData.observe(viewLifecycleOwner) { resource ->
      if (resource == null) return@observe

      when (resource.status) {
        Resource.Status.SUCCESS -> {
          if (resource.data != null) {
            // Drops HOLD_CANCELED bookings and sorts by first departure, then regroups by
            // reference. groupBy keeps keys in order of first appearance, so A at 10:00, B at
            // 11:00 and A at 12:00 become A10, A12, B11.
            val bookingList = tripsViewModel.resultLiveData.value?.data
              ?.filter { it.bookingStatus != BookingStatus.HOLD_CANCELED.value }
              ?.sortedWith(compareBy {
                // Each booking needs at least one segment, since first() throws on an empty list.
                TMADateUtils.formatLongDate.parse(it.journey.segments.first().std)
              })
              ?.groupBy { it.reference }?.values?.flatten()
            // A booking is past when the hours from now to its last segment's arrival, in the
            // destination's time zone, are zero or less. For example, an arrival 3 hours ago gives
            // a negative value.
            val pastTrips = bookingList?.filter { booking ->
              TMADateUtils.getHoursDifferenceFromNow(
                airportViewModel.getTimeZone(booking.journey.segments.last().destination),
                booking.journey.segments.last().sta
              ) <= 0
            }
            // Upcoming needs a strictly positive difference; here the zone comes from the
            // station's timeZoneId in stationRepository.
            val upcomingTrips = bookingList?.filter { booking ->
              TMADateUtils.getHoursDifferenceFromNow(
                TimeZone.getTimeZone(
                  airportViewModel.stationRepository.findStation(booking.journey.segments.last().destination).timeZoneId
                ),
                booking.journey.segments.last().sta
              ) > 0
            }
            // Null lists become empty lists so the adapter always receives two lists.
            myTripsPagerAdapter.updateBookings(pastTrips ?: ArrayList(), upcomingTrips ?: ArrayList())
          }
        }
        // The host activity must be a FOBaseActivity for this cast to succeed; the error is only
        // forwarded when the resource also carries data.
        Resource.Status.ERROR -> {
          if (resource.data != null) {
            (activity as FOBaseActivity).handleError(resource.error)
          }
        }
      }
    }

    // The disclaimer banner is shown only when getDisclaimer returns non-null text.
    val lastMinuteResult: String? = tripsViewModel.getDisclaimer(requireContext())
    if (lastMinuteResult != null) {
      binding.myFlightsDisclaimer.visibility = View.VISIBLE
      binding.myFlightsDisclaimerText.text = lastMinuteResult
    } else {
      binding.myFlightsDisclaimer.visibility = View.GONE
    }


    // The nullable cast makes this a no-op when the fragment is detached.
    binding.layoutUsername.click {
      (activity as MainActivity?)?.openProfiles()
    }

    // These initial lists use the departed flag rather than arrival time, and they are replaced
    // once the observer calls updateBookings.
    val upcomingBookings = arrayListOf<BookingCard>()
    tripsViewModel.resultLiveData.value?.data?.forEach { booking ->
      if (booking.departed.not() && booking.bookingStatus != BookingStatus.HOLD_CANCELED.value) {
        upcomingBookings.add(booking)
      }
    }
    val pastBookings = arrayListOf<BookingCard>()
    tripsViewModel.resultLiveData.value?.data?.forEach { booking ->
      if (booking.departed)
        if (booking.bookingStatus != BookingStatus.HOLD_CANCELED.value) {
          pastBookings.add(booking)
        }
    }
    // The constructor takes the upcoming list before the past list, the reverse of the
    // updateBookings argument order.
    myTripsPagerAdapter = BookingPagerAdapter(
        requireContext(),
        this@TripsFragment,
        upcomingBookings,
        pastBookings,
        airportViewModel,
        object : BookingListAdapter.BookingActionListener {
          override fun onRetry() {
            TODO("Not yet implemented")
          }

          // On the upcoming tab this opens the trips section with no search values; otherwise it
          // shows the login dialog, but only while the fragment is attached.
          override fun onShowFlownChanged(isUpcomingTabActive: Boolean) {
            if (isUpcomingTabActive) {
              (requireActivity() as MainActivity).openTripsSection()
            } else if (activity != null) {
              showLoginDialog()
            }
          }

          // The flag is set before loginLastMinute runs; onHiddenChanged sets it back to false
          // when the fragment is hidden.
          override fun onDetails(booking: BookingCard) {
            tripsViewModel.passengersLiveData2.value = true
            bookingViewModel.loginLastMinute(booking.reference, booking.name)
          }

          // Every launch here uses CLEAR_TOP with SINGLE_TOP and request code 201, so bookings
          // reload only when the details screen finishes with RESULT_OK.
          override fun onCancel(booking: BookingCard) {
            val intent = Intent(activity, BookingDetailsActivity::class.java).apply {
              putExtra("key_reference", booking.reference)
              putExtra("key_last_name", booking.name)
              putExtra("key_action", "val_pending_payment")
              flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activityLauncher.launch(intent) { result ->
              onBookingActivityResult(requestCode = 201, result = result as ActivityResult)
            }
          }

          // Same launch as onCancel, but with the key_action value val_boardingpass.
          override fun onShare(booking: BookingCard) {
            val intent = Intent(activity, BookingDetailsActivity::class.java).apply {
              putExtra("key_reference", booking.reference)
              putExtra("key_last_name", booking.name)
              putExtra("key_action", "val_boardingpass")
              flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activityLauncher.launch(intent) { result ->
              onBookingActivityResult(requestCode = 201, result = result as ActivityResult)
            }
          }

          // Sends no key_action, only the reference and last name.
          override fun onModify(booking: BookingCard) {
            val intent = Intent(activity, BookingDetailsActivity::class.java).apply {
              putExtra("key_reference", booking.reference)
              putExtra("key_last_name", booking.name)
              flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activityLauncher.launch(intent) { result ->
              onBookingActivityResult(requestCode = 201, result = result as ActivityResult)
            }
          }

          // The first callback dismisses the dialog, then opens the localized checkin_allowed link
          // if it is non-empty; any exception while fetching or opening it is swallowed. The
          // second callback only dismisses.
          override fun onRefresh() {
            val dialog = AlertDialogData(
              getString(R.string.trips_google_maps_error_title),
              getString(R.string.trips_google_maps_error_body),
              getString(R.string.trips_google_maps_error_negative_button),
              getString(R.string.trips_google_maps_error_positive_button),
            )
            AlertDialogFragment.create(dialog, {
              it.dismiss()
              try {
                val url = tripsViewModel.getLocalizedString("checkin_allowed", requireContext())
                if (url.isNotEmpty()) {
                  openLink(url, null, requireActivity())
                }
              } catch (ex: Exception) {
                // the link is optional; failures are ignored
              }
            }, {
              it.dismiss()
            }).show(parentFragmentManager, "DeleteProfileDialog")
          }

          // Also passes the journey reference so the details screen knows which journey to check
          // in.
          override fun onCheckIn(booking: BookingCard) {
            val intent = Intent(activity, BookingDetailsActivity::class.java).apply {
              putExtra("key_reference", booking.reference)
              putExtra("key_last_name", booking.name)
              putExtra("key_checkin_journey_reference", booking.journey.reference)
              putExtra("key_action", "val_checkin")
              flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activityLauncher.launch(intent) { result ->
              onBookingActivityResult(requestCode = 201, result = result as ActivityResult)
            }
          }
        })

    binding.myTripsPager.adapter = myTripsPagerAdapter

    // Focus on either field reveals the help container with the hint for that field; losing focus
    // hides it again.
    binding.inputBookingNumber.setOnFocusChangeListener { v, hasFocus ->
      onBookingNumberFocus(v, hasFocus)
    }
    binding.inputLastname.setOnFocusChangeListener { v, hasFocus ->
      onLastnameFocus(v, hasFocus)
    }

    // Each edit clears the field errors and re-evaluates whether the search button is enabled.
    binding.inputBookingNumber.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        updateSearchButton()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
    })

    binding.inputLastname.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(p0: Editable?) {
        updateSearchButton()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
    })

    // The search IME action is always consumed and returns true, even when validation fails, so
    // the keyboard stays open for correction.
    binding.inputBookingNumber.setOnEditorActionListener { _, actionId, _ ->
      return@setOnEditorActionListener when (actionId) {
        EditorInfo.IME_ACTION_SEARCH -> {
          if (validateSearchFields()) {
            searchBooking()
            KeyboardUtils.hideKeyboard(this)
          }
          true
        }
        else -> {
          false
        }
      }
    }

    // listener for search button
    binding.myTripsSearch.click {
      // searchBooking hides the keyboard itself, so this path needs no separate hide call.
      if (validateSearchFields()) {
        searchBooking()
      }
    }

    // switches to the upcoming trips page
    binding.upcoming.click {
      binding.isUpcoming = true
      binding.myTripsPager.setCurrentItem(0, true)
    }

    // switches to the flown trips page
    binding.flown.click {
      binding.isUpcoming = false
      binding.myTripsPager.setCurrentItem(1, true)
    }

    // opens the booking recovery page
    binding.myTripsInfoTextRecover.click {
      // The recovery page opens in a WebDialogFragment owned by the child fragment manager.
      val policyLink: String = tripsViewModel.getLocalizedString("recover_booking", requireContext())
      val title = getString(R.string.open_webview_disclaimer)
      WebDialogFragment.create(
        title, policyLink
      ).show(childFragmentManager, "WebviewFragmentDialog")
    }

    // Registering the fragment here drives onPageSelected, which keeps isUpcoming matched to
    // swipes.
    binding.myTripsPager.addOnPageChangeListener(this@TripsFragment)

    binding.searchText.text = getString(R.string.find_your_trip_by_booking)

    binding.myTripsSwiperefresh.setOnRefreshListener {
      refreshTrips()
    }
  }

  /**
   * The spinner is cleared right after the load is requested, not when the data arrives.
   */
  private fun refreshTrips() {
    if (::myTripsPagerAdapter.isInitialized) {
      myTripsPagerAdapter.updateTitles()
    }
    tripsViewModel.loadBookings(isConnectedActivity())
    binding.myTripsSwiperefresh.isRefreshing = false
  }

  /**
   * Request code 200 reloads whatever the result was; 201 reloads only on RESULT_OK. For example,
   * backing out of the details screen with RESULT_CANCELED under 201 does not reload.
   */
  private fun onBookingActivityResult(requestCode: Int, result: ActivityResult) {
    when {
      requestCode == 200 -> {
        tripsViewModel.loadBookings(isConnectedActivity())
      }
      requestCode == 201 && result.resultCode == Activity.RESULT_OK -> {
        tripsViewModel.loadBookings(isConnectedActivity())
      }
    }
  }

  /**
   * Booking-number focus shows the find-number and recover hints and hides the last-name hint.
   */
  private fun onBookingNumberFocus(index: View, hasFocus: Boolean) {
    if (hasFocus) {
      binding.myTripsSearchContainer.visibility = View.VISIBLE
      binding.myTripsInfoTextFindBookingnumber.visibility = View.VISIBLE
      binding.myTripsInfoTextRecover.visibility = View.VISIBLE
      binding.myTripsInfoTextLn.visibility = View.GONE
    } else {
      binding.myTripsSearchContainer.visibility = View.GONE
    }
  }

  /**
   * Last-name focus does the reverse, showing only the last-name hint.
   */
  private fun onLastnameFocus(index: View, hasFocus: Boolean) {
    if (hasFocus) {
      binding.myTripsSearchContainer.visibility = View.VISIBLE
      binding.myTripsInfoTextFindBookingnumber.visibility = View.GONE
      binding.myTripsInfoTextRecover.visibility = View.GONE
      binding.myTripsInfoTextLn.visibility = View.VISIBLE
    } else {
      binding.myTripsSearchContainer.visibility = View.GONE
    }
  }

  /**
   * Becoming visible reloads bookings; being hidden resets the passengersLiveData2 flag that
   * onDetails sets.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)

    if (hidden.not()) {
      tripsViewModel.loadBookings(isConnectedActivity())
    } else {
      tripsViewModel.passengersLiveData2.value = false
    }
  }

  /**
   * The titles refresh whenever the enter transition is queried, provided the adapter exists.
   */
  override fun getEnterTransition(): Any? {
    if (::myTripsPagerAdapter.isInitialized) {
      myTripsPagerAdapter.updateTitles()
    }
    return super.getEnterTransition()
  }

  /**
   * Clears both errors and enables search only when both fields are non-empty.
   */
  private fun updateSearchButton() {
    binding.inputLayoutLastname.error = null
    binding.inputLayoutBookingNumber.error = null
    binding.myTripsSearch.isEnabled =
      !binding.inputBookingNumber.text.isNullOrEmpty() && !binding.inputLastname.text.isNullOrEmpty()
  }

  /**
   * Both fields are checked without short-circuiting, so both errors can show at once.
   */
  private fun validateSearchFields(): Boolean {
    var formValidated = true
    if (binding.inputLastname.text.isNullOrEmpty()) {
      binding.inputLayoutLastname.error = requireContext().getString(R.string.error_lastname_required)
      formValidated = false
    } else {
      binding.inputLayoutLastname.error = null
    }
    if (binding.inputBookingNumber.text.isNullOrEmpty()) {
      binding.inputLayoutBookingNumber.error = requireContext().getString(R.string.error_booking_number_required)
      formValidated = false
    } else {
      binding.inputLayoutBookingNumber.error = null
    }

    return formValidated
  }

  /**
   * NFD splits accented letters into a base letter plus a combining mark, and the regex then drops
   * the non-ASCII mark; for example "Müller" becomes "Muller". The booking number is passed
   * exactly as typed.
   */
  private fun searchBooking() {
    KeyboardUtils.hideKeyboard(this)
    // the last name is decomposed and stripped of non-ASCII characters (accents)
    val lastName = Normalizer.normalize(binding.inputLastname.text.toString(), Normalizer.Form.NFD)
    (requireActivity() as MainActivity).openTripsSection(
      binding.inputBookingNumber.text.toString(),
      Regex("[^\\p{ASCII}]").replace(lastName, "")
    )
  }

  /**
   * Looking up the dialog by tag prevents a second login dialog while one is already added; its
   * sign-up callback switches to the sign-up dialog.
   */
  private fun showLoginDialog() {
    val existingDialog = childFragmentManager.findFragmentByTag("logindialog") as? LoginFragment
    if (existingDialog == null || !existingDialog.isAdded) {
      LoginFragment.newInstance(
          TMAFlowType.BOOKING,
          { showSignupDialog() },
          { reloadTrips() }
      ).show(childFragmentManager, "logindialog")
    }
  }

  /**
   * The same guard applies here with the signupdialog tag; the second callback reloads trips only
   * when showSuccess is true.
   */
  private fun showSignupDialog() {
    val existingDialog = childFragmentManager.findFragmentByTag("signupdialog") as? SignUpFragment
    if (existingDialog == null || !existingDialog.isAdded) {
      SignUpFragment.newInstance(
          { showLoginDialog() },
          { showSuccess ->
            if (showSuccess) {
              reloadTrips()
            }
          }
      ).show(childFragmentManager, "signupdialog")
    }
  }

  /**
   * Shared by onResume and the login callback; it requests bookings, then refreshes the titles if
   * the adapter exists.
   */
  private fun reloadTrips() {
    tripsViewModel.loadBookings(isConnectedActivity())
    if (::myTripsPagerAdapter.isInitialized) {
      myTripsPagerAdapter.updateTitles()
    }
  }

}
