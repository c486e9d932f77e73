/*
 * Hosts the app's bottom-tab shell and drives the booking flow from flight search through flight
 * selection, add-ons and payment to confirmation. The current step lives in
 * bookingViewModel.searchResults. Each open…Step method sets that state, hands a fragment to
 * MainTabsController, then calls updateBottomButton, which reads the state to rewire the shared
 * header's continue button and cart total. Observers registered in onCreate turn cart, add-on and
 * cart-result resources into header updates, error handling or the next step. Deep links arrive as
 * "deep_link_flow"/"deep_link_obj" extras in onCreate and onNewIntent and are routed to the
 * Booking, My Trips or Flight Status tab. Back presses step the booking state back through
 * handleBackPressed, and the FlowWrapper, BookingFlowListener and AppVersionListener callbacks all
 * delegate to these same step methods.
 */
package com.welrarex.android.ui.main

import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.account.LoginFragment
import addons.AddonsFragment
import com.ralrimex.android.analytics.TMAAnalytics
import analytics.AppConfig
import analytics.PageNames
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.ui.base.ErrorHandlingActivity
import app.booking.BookingViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import app.booking.MainTabsController
import app.cart.journey.CartSummaryFragment
import com.appsflyer.deeplink.DeepLink
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.tma.base.models.booking.BookingStatus
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.content.FirebaseAppVersion
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.widgets.BaseAlertDialog as DialogHelper
import com.welrarex.android.R
import com.welrarex.android.push.PushRegistration
import com.welrarex.android.ui.integrity.IntegrityBlockActivity
import com.welrarex.android.ui.member.MemberActivity
import com.welrarex.android.ui.member.ProfileListDialog
import com.welrarex.android.ui.member.ResetEmailFragment
import com.welrarex.android.ui.trips.BookingDetailsActivity
import com.welrarex.android.ui.trips.MyTripsFragment
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel
import com.pritarel.tma.base.utils.dpToPx
import com.welrarex.android.ui.booking.confirmation.ConfirmationFragment as BookingConfirmationFragment
import app.ui.binding.MainActivityBinding as ActivityBinding
import app.ui.binding.CheckableRowBinding as MembershipDialogBinding
import app.deeplink2.BookingStep as BookingDeepLinkAction
import app.deeplink2.DeepLinkFlow
import app.deeplink2.MyTripStep as TripsDeepLinkType
import app.deeplink2.BookingDeepLinkParser.Companion.parseBookingDeepLink
import app.deeplink2.parseTripsDeepLink
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ConfirmDialogConfig
import app.analytics.AnalyticsTracker
import com.welrarex.android.ui.flightStatus.FlightStatusFragment
import flow.BookingFlowListener
import com.pritarel.tma.base.activities.FlowWrapper
import app.ui.base.BaseFragment
import com.welrarex.android.ui.home.HomeFragment
import app.deeplink.DeepLink2
import app.deeplink.addDeepLinkFailureListener as onDeepLinkFailure
import app.deeplink.addDeepLinkSuccessListener as onDeepLinkResult
import app.booking.contact.LoginBottomSheet
import app.dialogs.MembershipDialogs
import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.welrarex.android.ui.booking.payment.PaymentFragment as PassengersPaymentFragment
import com.welrarex.android.ui.booking.payment.PaymentViewModel
import com.welrarex.android.ui.booking.selectflight.SelectFlightFragment as FlightResultsFragment
import app.flight.stations.RouteMapFragment
import com.welrarex.android.ui.booking.searchflight.SearchFlightFragment as FlightSearchFragment
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel as BaggageOptionsViewModel
import app.profile.SignUpFragment
import app.res.TealiumManager
import com.pritarel.tma.upgrader.OnShowUpgradeDialog as AppVersionListener
import com.pritarel.tma.upgrader.checkApplicationVersion
import util.ResolvedThreePack as BookingActionEnum
import com.welrarex.android.utils.WelrarexLanguage as Language
import com.welrarex.android.utils.shortSymbol as displaySymbol
import com.welrarex.android.utils.getAppLanguage as getLanguage
import com.welrarex.android.utils.getLanguageCode
import util.hasMembership
import util.isMoreThanHoursAhead
import com.welrarex.android.utils.goToBrowser as openUrl
import com.welrarex.android.utils.roundDecimal as roundToCurrency
import com.pritarel.tma.base.utils.setOnSingleClickListener
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.TimeZone

/**
 * Booking step fragments and the version checker call back into this activity through the three
 * implemented interfaces, so every flow transition funnels through the open…Step methods below.
 */
class MainActivity : ErrorHandlingActivity(), BookingFlowListener, FlowWrapper, AppVersionListener {

    /**
     * Built in onCreate from the saved instance state and used by onStart and onResume, so those
     * callbacks depend on onCreate having run first; it owns the fragments shown in
     * fragment_container for each tab.
     */
    private lateinit var mMainNavigationAdapter: MainTabsController
    /**
     * Layout params of the bottom navigation bar; the tab listener swaps their behavior, giving
     * the Booking tab a scroll-to-hide bar and every other tab a fixed one.
     */
    private lateinit var layoutParams: CoordinatorLayout.LayoutParams
    /**
     * Holds the last HideBottomViewOnScrollBehavior read from the layout; clearing the layout's
     * behavior on other tabs does not clear this field, and it stays null only if no such behavior
     * was ever found.
     */
    private var hideBottomBehavior: HideBottomViewOnScrollBehavior<View>? = null

    /**
     * Created lazily by showCartDialog and then reused; while it exists, updateCartSummary pushes
     * the deferred balance into it and repopulates its journeys on every cart change.
     */
    private var cartDialog: CartSummaryFragment? = null
    /**
     * Created once on the first guest call to openProfiles and reused afterwards.
     */
    private var profilePickerDialog: ProfileListDialog? = null
    /**
     * Created once by showDeleteProfileDialog; both of its buttons dismiss it through this field.
     */
    private var deleteProfileDialog: ConfirmDialog? = null
    private lateinit var activityBinding: ActivityBinding

    /**
     * All six view models come from viewModels(), so they are scoped to this activity and outlive
     * configuration changes.
     */
    private val bookingViewModel: BookingViewModel by viewModels()
    private val paymentViewModel: PaymentViewModel by viewModels()
    private val tripsViewModel: TripsViewModel by viewModels()
    private val flightSearchViewModel: FlightSearchViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val baggageOptionsViewModel: BaggageOptionsViewModel by viewModels()
    /**
     * Fetched lazily once; updateBottomButton removes this LiveData's observers before observing
     * again, so repeated visits to the results step leave only one observer.
     */
    private val memberSelectionStatus by lazy { bookingViewModel.memberSelectionStatus() }

    /**
     * Enabled from construction and never disabled, so every back press, including the toolbar's
     * home button and the dispatcher calls in this class, runs handleBackPressed instead of the
     * default finish.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        setupStatusBar()
        // Runs before any login check below, so a session without a stored password is logged out
        // before analytics user IDs are set at the isLoggedIn() check further down.
        restoreSession()

        // The cast requires the bottom bar's parent to be a CoordinatorLayout and throws
        // otherwise; the safe cast that follows leaves hideBottomBehavior null when the layout
        // declares a different behavior or none.
        layoutParams = activityBinding.bottomNav.layoutParams as CoordinatorLayout.LayoutParams
        @Suppress("UNCHECKED_CAST")
        hideBottomBehavior = layoutParams.behavior as? HideBottomViewOnScrollBehavior<View>

        clearVclubCredentials()
        // Each emission opens IntegrityBlockActivity on top of this one; this activity is not
        // finished.
        bookingViewModel.integrityFailed().observe(this) {
            val intent = Intent(this, IntegrityBlockActivity::class.java)
            startActivity(intent)
        }
        // Passing savedInstanceState lets the controller restore its tabs after recreation;
        // onSaveInstanceState writes the matching state through saveState.
        mMainNavigationAdapter = MainTabsController(
            savedInstanceState,
            supportFragmentManager,
            activityBinding.fragmentContainer.id
        )
        // A null tint list makes the menu icons draw in their own colors instead of the bar's
        // tint.
        activityBinding.bottomNav.itemIconTintList = null
        // The listener's last expression, selected, is returned so the bar marks the item only
        // when the controller accepted the tab switch.
        activityBinding.bottomNav.setOnNavigationItemSelectedListener { item ->
            val selected = mMainNavigationAdapter.selectTab(item.itemId)
            val fragment = supportFragmentManager.fragments.firstOrNull { it is FlightStatusFragment }
            // A tab fragment still without its view (selected while the screen is created, as by a
            // deep link) loads its page when that view is created.
            if (item.itemId == R.id.navigation_flight_status && fragment is FlightStatusFragment && fragment.view != null) {
                fragment.reloadWebView()
            }

            // Entering the Booking tab installs a fresh scroll-to-hide behavior and re-reads it
            // into hideBottomBehavior, then applySelectedCurrency brings the search form in line
            // with the stored currency preference.
            if (item.itemId == R.id.navigation_booking) {
                layoutParams.behavior = HideBottomViewOnScrollBehavior<View>()
                @Suppress("UNCHECKED_CAST")
                hideBottomBehavior = layoutParams.behavior as? HideBottomViewOnScrollBehavior<View>
                applySelectedCurrency()
            } else {
                // Without a behavior the bar stays fixed on every non-Booking tab.
                layoutParams.behavior = null
            }

            // The cart header is only considered on the controller's first tab; showCartSummary
            // still leaves it hidden unless the booking state calls for it.
            if (mMainNavigationAdapter.isFirstTab()) {
                showCartSummary()
            } else {
                hideCartSummary()
            }

            // Tracking runs only when the new tab's fragment is already visible; onStart tracks
            // the selected tab separately.
            val activeFragment = mMainNavigationAdapter.currentFragment
            if (activeFragment != null && activeFragment.isVisible) {
                trackTabView(mMainNavigationAdapter.selectedTab)
            }
            selected
        }

        // Reselecting Flight Status reloads its web page; every reselection then refreshes the
        // current tab.
        activityBinding.bottomNav.setOnNavigationItemReselectedListener { item ->
            if (item.itemId == R.id.navigation_flight_status) {
                val fragment = supportFragmentManager.fragments.firstOrNull { it is FlightStatusFragment }
                if (fragment != null && fragment is FlightStatusFragment) {
                    fragment.reloadWebView()
                }
            }
            // The Booking tab starts over from its search form: the booking state the results or
            // add-ons left is reset, as when a deep link selects the tab.
            if (item.itemId == R.id.navigation_booking) {
                // Passing null keeps the Booking item selected while selectBottomTab rolls the
                // booking state back to the search step.
                selectBottomTab(null)
            }
            mMainNavigationAdapter.refreshCurrentTab()
        }
        bookingViewModel.isLoading.observe(this) {
            setLoading(it)
        }

        // Runs for every non-null cart: a cart whose status is not "UPDATED_LOCALLY" first gets
        // its maximum redeemable credits recomputed, the view model's cart is then stamped
        // "UPDATED_LOCALLY", and the header total is redrawn.
        bookingViewModel.cartRequest().observe(this) { cartRequest ->
            if (cartRequest != null) {
                if (cartRequest.status != "UPDATED_LOCALLY") {
                    bookingViewModel.maxRedeemableCredits(cartRequest)
                }
                bookingViewModel.cart.status = "UPDATED_LOCALLY"
                updateCartSummary(cartRequest)
                // While the results screen is showing, it revalidates the selected flights against
                // the new cart.
                if (bookingViewModel.searchResults.value == BookingState.SELECT_FLIGHT) {
                    val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                    if (fragment != null && fragment is FlightResultsFragment) {
                        fragment.validate()
                    }
                }
            }
        }

        // A successful add-ons resource opens the add-ons step; an error goes to handleError.
        bookingViewModel.addonsResult().observe(this) {
            processAddonsResource(it)
        }
        // Each cart result is logged as a flight selection before its status is handled; see
        // handleCartResource.
        bookingViewModel.getCartResult().observe(this) {
            handleCartResource(it)
        }

        bookingViewModel.resetEvent().observe(this) {
            bookingViewModel.resetBooking()
        }

        // Falls back to an empty User when the resource has no data, so currentUser is never null
        // after the first emission.
        bookingViewModel.userLiveData.observe(this) {
            bookingViewModel.currentUser = bookingViewModel.userLiveData.value?.data ?: User()
        }
        bookingViewModel.sessionRefreshed().observe(this) {
            bookingViewModel.refreshProfile(true)
        }
        // The !! throws if null is emitted; both values redraw the header, because
        // updateCartSummary reads fullPriceEnabled itself to choose between the full taxed price
        // and the price less redeemable credits.
        bookingViewModel.fullPriceEnabled().observe(this) { enabled ->
            if (enabled!!) {
                bookingViewModel.searchResults.value
                val state = BookingState.SEARCH_FLIGHT
                updateCartSummary(bookingViewModel.cart)
            } else {
                updateCartSummary(bookingViewModel.cart)
            }
        }

        // A new balance due changes what the header shows, since a positive balance replaces the
        // computed total.
        bookingViewModel.balanceDue().observe(this) {
            updateCartSummary(bookingViewModel.cart)
        }
        // Hide the bottom navigation while the soft keyboard takes up the screen
        activityBinding.root.viewTreeObserver?.addOnGlobalLayoutListener {
            val rootView = activityBinding.root.rootView
            val screenHeight = rootView?.height ?: 0
            // The window's root view keeps the full height while the content root shrinks for the
            // keyboard. For example, a 2400 px window with 1500 px of content gives a 900 px gap;
            // at a density of 2.75, 200 dp is 550 px, so the bar is hidden.
            if (screenHeight - activityBinding.root.height > dpToPx(this, 200f)) {
                activityBinding.bottomNav.visibility = View.GONE
            } else {
                activityBinding.bottomNav.visibility = View.VISIBLE
            }
        }

        // Register device for push notifications
        initPushNotifications()
        // Push state is refreshed with the view model's preferences first, then the device is
        // registered with the default shared preferences.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        PushRegistration.registerDevice(this, bookingViewModel, preferences)

        ensureLoggedInCredentials()
        // Sends pending credential syncs only when the view model reports some.
        updateLoginCredentials()

        // The Amplitude provider is looked up by name and skipped when it is not registered; a
        // logged-in user without a customer number is sent as "". Guests get an empty customer ID
        // in Tealium.
        if (bookingViewModel.isLoggedIn()) {
            val customerNumber = bookingViewModel.getCustomerNumber() ?: ""
            TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setUserId(customerNumber)
            TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setAdditionalValues(bookingViewModel.userProperties())
            TealiumManager.setCustomerId(customerNumber)
        } else {
            TealiumManager.setCustomerId("")
        }

        // Handle Deep links
        intent?.let { handleDeepLinkIntent(it, true) }
        // voiceResult is set from search intents in onNewIntent; the query goes to whichever of
        // the three fragment types is current, and any other fragment ignores it.
        flightSearchViewModel.voiceResult.observe(this) { code ->
            when (val fragment = mMainNavigationAdapter.currentFragment) {
                is HomeFragment -> fragment.onSearchQuery(code)
                is FlightSearchFragment -> fragment.onSearchQuery(code)
                is RouteMapFragment -> fragment.filterStations(code)
                else -> {}
            }
        }
    }

    private fun ensureLoggedInCredentials() {
    }

    /**
     * A logged-in state with no stored "logged_password" (missing keys read as "") is treated as
     * stale: the user is logged out and the Tealium visitor and customer ID are reset.
     */
    private fun restoreSession() {
        val savedPassword = accountViewModel.welrarexPreferences.getPreferences().getString("logged_password", "")
        if (bookingViewModel.isLoggedIn() && savedPassword.isNullOrBlank()) {
            accountViewModel.logout()
            TealiumManager.resetVisitor()
            TealiumManager.setCustomerId("")
        }
    }

    /**
     * Removes the "vclubemail" and "vclubpassword" keys from the app's private preferences file
     * when they hold non-empty values, each with its own apply; any exception is swallowed so
     * startup continues.
     */
    private fun clearVclubCredentials() {
        try {
            val prefs = getSharedPreferences("com.welrarex.android.prefs", MODE_PRIVATE)

            val email: CharSequence? = prefs.getString("vclubemail", "")
            if (email != null && email.length > 0) {
                prefs.edit().remove("vclubemail").apply()
            }
            val pass: CharSequence? = prefs.getString("vclubpassword", "")
            if (pass != null && pass.length > 0) {
                prefs.edit().remove("vclubpassword").apply()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Public so other screens can trigger the pending sync after a login change; nothing is sent
     * when no sync is pending.
     */
    fun updateLoginCredentials() {
        if (bookingViewModel.hasPendingSync()) {
            bookingViewModel.syncPending(this)
        }
    }

    fun initPushNotifications() {
        PushRegistration.refreshPushState(
            this,
            true,
            bookingViewModel,
            bookingViewModel.getSharedPreferences()
        )
    }

    private fun releaseResources() {
    }

    /**
     * Order matters: the activity's own release hook runs before super.onDestroy, then the booking
     * view model is released and the Tealium instance is destroyed by the name TealiumManager
     * holds.
     */
    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
        bookingViewModel.release()
        com.tealium.core.Tealium.destroy(TealiumManager.tealium.name)
    }

    override fun onNewIntent(intent: Intent) {
        // setIntent makes later reads of intent, such as the dynamic-link lookup in onResume, see
        // this new intent.
        setIntent(intent)
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra("query")
            // A search intent's "query" extra is written to voiceResult, and the observer from
            // onCreate routes it to the current fragment.
            flightSearchViewModel.voiceResult.value = query
        }
        super.onNewIntent(intent)
        // Deep links are handled only when both extras are present; false lets the deep link's
        // currency reach an existing search fragment.
        if (intent.hasExtra("deep_link_flow") && intent.hasExtra("deep_link_obj")) {
            handleDeepLinkIntent(intent, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button goes through the dispatcher, so it behaves exactly like a
        // system back press.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume, before the language restart check.
        warnIfCompromised()

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The flag is cleared before relaunching so the new instance does not restart again; the
        // launch intent is started with CLEAR_TOP and NEW_TASK after finish(). The !! throws if
        // the package has no launch intent.
        if (preferences.getBoolean(getString(R.string.preference_update_language), false)) {
            val editor = preferences.edit()
            editor.putBoolean(getString(R.string.preference_update_language), false)
            editor.apply()

            val launchIntentForPackage = baseContext.packageManager
                .getLaunchIntentForPackage(baseContext.packageName)
            launchIntentForPackage!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            finish()
            startActivity(launchIntentForPackage)
        }

        // Observers are removed before observing again so repeated resumes do not stack version
        // checks; 411 is passed to checkApplicationVersion as is.
        bookingViewModel.appVersion().removeObservers(this)
        bookingViewModel.appVersion().observe(this) { version ->
            checkApplicationVersion(version, 411, this)
        }

        // Looks up a Firebase dynamic link in the current intent; only a check-in link acts,
        // opening My Trips with its search open, and lookup failures are ignored.
        Firebase.dynamicLinks.getDynamicLink(intent).apply {
            onDeepLinkResult { deepLink ->
                if (deepLink is DeepLink2.CheckInLink) {
                    openTripsSection(openSearch = true)
                }
            }
            onDeepLinkFailure { }
        }

        // Re-applies the controller's selected tab to the bar, which runs the item listeners set
        // in onCreate. Indexes 0, 2, 3 and 4 are mapped; any other index, 1 included, leaves the
        // bar as it is.
        when (mMainNavigationAdapter.selectedTab) {
            0 -> activityBinding.bottomNav.selectedItemId = R.id.navigation_home
            TAB_MY_TRIPS -> activityBinding.bottomNav.selectedItemId = R.id.navigation_my_trips
            TAB_FLIGHT_STATUS -> activityBinding.bottomNav.selectedItemId = R.id.navigation_flight_status
            TAB_MORE -> activityBinding.bottomNav.selectedItemId = R.id.navigation_more
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The controller's state is saved after super so it sits next to the fragment manager's
        // own saved state in the same bundle.
        mMainNavigationAdapter.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Every start, including a return from another activity, logs a page view for the selected
        // tab.
        trackTabView(mMainNavigationAdapter.selectedTab)
    }

    /**
     * Maps a tab index to a page name with the same indexes as onResume. Index 0 also sends a
     * "View Homepage" event with the last payment method from the loaded trip details (null when
     * none is loaded), the customer number and stored email, and the first phone of the first
     * profile. An unmapped index returns before the page-view event is sent.
     */
    private fun trackTabView(tabIndex: Int) {
        val pageName = when (tabIndex) {
            0 -> PageNames.home()
            TAB_MY_TRIPS -> PageNames.myTrips()
            TAB_FLIGHT_STATUS -> PageNames.flightStatus()
            TAB_MORE -> PageNames.more()
            else -> null
        }
        if (tabIndex == 0) {
            val email = PreferenceManager.getDefaultSharedPreferences(this).getString("customer_email", "")
            AnalyticsTracker().track(
                "View Homepage",
                "HomePage",
                bookingViewModel.cart,
                AnalyticsParam(
                    "order_payment_type",
                    tripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode
                ),
                AnalyticsParam("customer_id", bookingViewModel.getCustomerNumber()),
                AnalyticsParam("customer_email", email),
                AnalyticsParam(
                    "customer_phone",
                    bookingViewModel.getCurrentUser()?.profiles?.firstOrNull()?.phones?.firstOrNull()?.nationalNumber
                ),
                AnalyticsParam("tealium_visitor_id", TealiumManager.getVisitorId())
            )
        }
        val analytics = TMAAnalytics.getInstance()
        if (pageName == null) {
            return
        }
        // The empty second argument and null are passed as is; the tracking parameters built for
        // the page are spread as varargs.
        analytics.logViewPageEvent(this, "", pageName, null, *buildTrackingParams(pageName))
    }

    /**
     * The tag check keeps a second login dialog from stacking on a shown one. Its sign-up link
     * opens the sign-up dialog, and a successful login clicks the header's continue button so the
     * current step resumes.
     */
    private fun showLoginDialog() {
        val loginDialogFragment = supportFragmentManager.findFragmentByTag("logindialog") as? LoginFragment
        if (loginDialogFragment == null || !loginDialogFragment.isAdded) {
            LoginFragment.newInstance(
                TMAFlowType.BOOKING,
                { showSignupDialog() },
                { activityBinding.headerBinding.continueButton.performClick() }
            ).show(supportFragmentManager, "logindialog")
        }
    }

    private fun showLoginSheet() {
        // last() throws NoSuchElementException when the fragment manager holds no fragments; the
        // sheet's second callback restarts the booking flow.
        val fragment = supportFragmentManager.fragments.last()
        LoginBottomSheet.show(
            fragment, accountViewModel, bookingViewModel, flightSearchViewModel,
            { showSignupDialog() }, { resetBookingFlow() }, TMAFlowType.BOOKING
        )
    }

    /**
     * Stores the deep link's currency under pref_key_currency, where applySelectedCurrency reads
     * it. When not restoring, an existing search fragment is also told about it; without one, the
     * stored value takes effect the next time the Booking tab is selected.
     */
    private fun updateBookingFlag(flag: String, restoring: Boolean) {
        val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
        editor.putString(getString(R.string.pref_key_currency), flag)
        editor.apply()

        if (!restoring) {
            val fragment = supportFragmentManager.fragments.firstOrNull { it is FlightSearchFragment }
            if (fragment != null) {
                (fragment as FlightSearchFragment).updateCurrency(flag)
            }
        }
    }

    private fun updateBehaviorVisibility() {
        // Slides the bottom bar back into view if scrolling hid it; this does nothing while no
        // behavior has been found.
        hideBottomBehavior?.slideUp(activityBinding.bottomNav)
    }

    /**
     * Goes through the bar's listeners, so tab switching, tracking and header handling run as for
     * a tap.
     */
    fun selectTripsTab() {
        activityBinding.bottomNav.selectedItemId = R.id.navigation_my_trips
    }

    /**
     * The default "" clears any destination left in the search form.
     */
    fun selectBookingTab(destination: String = "") {
        // The new search form (with a destination chosen elsewhere) is in place before the tab draws it.
        flightSearchViewModel.resetSearchFlight()
        flightSearchViewModel.getSearchFlightForm().destination = destination
        activityBinding.bottomNav.selectedItemId = R.id.navigation_booking
    }

    /**
     * The header's visibility is decided by updateBottomButton from the booking state, not here.
     */
    private fun showCartSummary() {
        updateBottomButton()
    }

    fun hideCartSummary() {
        activityBinding.headerBinding.root.visibility = View.GONE
    }

    /**
     * Rewires the single header button for the current booking state, and callers run it after
     * each state change. Click listeners are replaced on each call, and most observers are removed
     * before being added again, so each call leaves one handler per source.
     */
    private fun updateBottomButton() {
        when (bookingViewModel.searchResults.value) {
            BookingState.SELECT_FLIGHT -> {
                activityBinding.headerBinding.root.visibility = View.VISIBLE
                val button: TextView = activityBinding.headerBinding.continueButton
                button.text = getString(R.string.button_continue)
                // Clicking asks for the search and re-subscribes to the flight-selection result; a
                // successful result then opens the add-ons step through processAddonsResource.
                button.setOnSingleClickListener {
                    bookingViewModel.searchRequested().postValue(true)
                    bookingViewModel.flightSelectionResult().removeObservers(this)
                    bookingViewModel.flightSelectionResult().observe(this) { result ->
                        processAddonsResource(result)
                    }
                }
                bookingViewModel.continueEnabled().removeObservers(this)
                // The button's enabled state follows continueEnabled while the results step is
                // shown.
                bookingViewModel.continueEnabled().observe(this) { enabled ->
                    activityBinding.headerBinding.continueButton.isEnabled = enabled
                }
                memberSelectionStatus.removeObservers(this)
                // Any status other than none opens the matching blocking dialog.
                memberSelectionStatus.observe(this) { status ->
                    if (status != BookingActionEnum.none) {
                        showBlockedMembershipDialog(status)
                    }
                }
            }

            BookingState.ADDONS -> {
                // Without a membership selection, the add-ons fragment's extra-info panel is
                // hidden and the membership message is cleared.
                if (!bookingViewModel.memberSelectionType().hasMembership()) {
                    val fragment = supportFragmentManager.fragments.firstOrNull { it is AddonsFragment }
                    if (fragment != null) {
                        (fragment as AddonsFragment).hideAdditionalInfo()
                    }
                    flightSearchViewModel.showMessage("")
                } else {
                    // Sign-up selections show the buy message and make the info panel open the
                    // renewal dialog, with "ind" or "group"; upgrade, renewal and buy selections
                    // only show their message; other values hide the panel.
                    when (bookingViewModel.memberSelectionType()) {
                        BookingActionEnum.signUpIndividual -> showSignUpOption("ind")
                        BookingActionEnum.signUpGroup -> showSignUpOption("group")
                        BookingActionEnum.upgrade -> showMembershipMessage(getString(R.string.membership_upgrade_message))
                        BookingActionEnum.renewIndividual -> showMembershipMessage(getString(R.string.membership_renew_message))
                        BookingActionEnum.renewGroup -> showMembershipMessage(getString(R.string.membership_renew_message))
                        BookingActionEnum.renewAndUpgrade -> showMembershipMessage(getString(R.string.membership_renew_upgrade_message))
                        BookingActionEnum.webmemberBuysInd -> showMembershipMessage(getString(R.string.membership_buy_message))
                        BookingActionEnum.webmemberBuysGroup -> showMembershipMessage(getString(R.string.membership_buy_message))
                        else -> {
                            val fragment = supportFragmentManager.fragments.firstOrNull { it is AddonsFragment }
                            if (fragment != null) {
                                (fragment as AddonsFragment).hideAdditionalInfo()
                            }
                        }
                    }
                }
                activityBinding.headerBinding.root.visibility = View.VISIBLE
                val button: AppCompatButton = activityBinding.headerBinding.continueButton
                button.isEnabled = true
                button.text = getString(R.string.button_continue)
                // Clicks are ignored while loading, and a handled click only posts the request to
                // continue; the add-ons fragment is left to act on it. Each handled click also
                // logs the add-ons page and a "View TripExtras" event.
                button.setOnSingleClickListener {
                    if (bookingViewModel.isLoading.value != true) {
                        flightSearchViewModel.onAddonsNextButtonClicked.postValue(true)
                        TMAAnalytics.getInstance().logAddons(
                            this,
                            AppConfig.source(),
                            bookingViewModel.cartRequest().value ?: CartRequest(),
                            *buildTrackingParams(PageNames.addons())
                        )
                        val email = PreferenceManager.getDefaultSharedPreferences(this).getString("customer_email", "")
                        AnalyticsTracker().track(
                            "View TripExtras",
                            "TripExtras",
                            bookingViewModel.cart,
                            AnalyticsParam(
                                "order_payment_type",
                                tripsViewModel.bookingDetailResult.value?.data?.paymentHistory?.lastOrNull()?.paymentMethodCode
                            ),
                            AnalyticsParam("customer_type", bookingViewModel.analyticsCustomerType()),
                            AnalyticsParam("currency", bookingViewModel.appCurrency()),
                            AnalyticsParam("customer_id", bookingViewModel.getCustomerNumber()),
                            AnalyticsParam("customer_email", email),
                            AnalyticsParam(
                                "customer_phone",
                                bookingViewModel.getCurrentUser()?.profiles?.firstOrNull()?.phones?.firstOrNull()?.nationalNumber
                            ),
                            AnalyticsParam("tealium_visitor_id", TealiumManager.getVisitorId())
                        )
                    }
                }
            }

            BookingState.PAYMENT -> {
                activityBinding.headerBinding.root.visibility = View.VISIBLE
                val button: AppCompatButton = activityBinding.headerBinding.continueButton
                // The pay button starts disabled and is enabled only when onNextButtonEnabled
                // emits true.
                button.isEnabled = false
                button.text = getString(R.string.button_pay)
                button.setOnSingleClickListener {
                    // Setting onNextButtonEnabled to false first makes the observer below disable
                    // the button at once, so a second tap cannot send the payment request again.
                    flightSearchViewModel.onNextButtonEnabled.value = false
                    if (bookingViewModel.isLoading.value != true) {
                        flightSearchViewModel.onPaymentNextButtonClicked.postValue(true)
                    }
                }
                flightSearchViewModel.onNextButtonEnabled.observe(this) { enabled ->
                    activityBinding.headerBinding.continueButton.isEnabled = enabled
                }
            }

            BookingState.ORDER_CONFIRMATION -> {
                // The confirmation step hides the header and replaces the click listener with a
                // no-op.
                activityBinding.headerBinding.root.visibility = View.GONE
                val button: TextView = activityBinding.headerBinding.continueButton
                button.text = getString(R.string.button_continue)
                button.setOnSingleClickListener { }
            }

            // The search step, and any other state, keeps the header hidden.
            BookingState.SEARCH_FLIGHT -> {
                activityBinding.headerBinding.root.visibility = View.GONE
            }

            else -> {
                activityBinding.headerBinding.root.visibility = View.GONE
            }
        }
    }

    /**
     * Lets fragments enable or disable the header button directly, overriding the state wiring
     * until the next observer emission.
     */
    fun setActionButtonEnabled(enabled: Boolean) {
        activityBinding.headerBinding.continueButton.isEnabled = enabled
    }

    /**
     * Only request code 1338 with RESULT_OK updates a passenger; a missing index arrives as -1,
     * and missing name and PNR arrive as "".
     */
    fun handleMemberSelectionResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == 1338 && result.resultCode == RESULT_OK) {
            bookingViewModel.setPassengerDetails(
                result.data?.getIntExtra("index", -1) ?: -1,
                result.data?.getStringExtra("name") ?: "",
                result.data?.getStringExtra("pnr") ?: ""
            )
        }
    }

    fun openMemberScreen() {
        openMemberScreenDefault()
    }

    /**
     * The tag check stops duplicates. The login link switches back to the login dialog; a
     * completed sign-up opens the member screen and a failed one is only logged.
     */
    private fun showSignupDialog() {
        val signupDialogFragment = supportFragmentManager.findFragmentByTag("signupdialog") as? SignUpFragment
        if (signupDialogFragment == null || !signupDialogFragment.isAdded) {
            SignUpFragment.newInstance(
                { showLoginDialog() },
                { completion ->
                    if (completion) openMemberScreen() else Log.e("ERROR", "ERRIE")
                }
            ).show(supportFragmentManager, "signupdialog")
        }
    }

    /**
     * "Booking" and "MyTrips" pick a flow and any other value becomes Open, which handleDeepLink
     * ignores. Malformed JSON leaves deepLink null, and so does a null extra, since Gson returns
     * null for null input; in both cases nothing happens.
     */
    private fun handleDeepLinkIntent(intent: Intent, cleanIntentExtras: Boolean) {
        if (intent.hasExtra("deep_link_flow") && intent.hasExtra("deep_link_obj")) {
            val flow = when (intent.getStringExtra("deep_link_flow")) {
                "Booking" -> DeepLinkFlow.Booking
                "MyTrips" -> DeepLinkFlow.MyTrips
                else -> DeepLinkFlow.Open
            }
            var deepLink: DeepLink? = null
            try {
                deepLink = Gson().fromJson(
                    intent.getStringExtra("deep_link_obj"),
                    DeepLink::class.java
                )
            } catch (_: JsonSyntaxException) {
            }
            if (deepLink != null) {
                handleDeepLink(flow, deepLink, cleanIntentExtras)
            }
        }
    }

    private fun handleDeepLink(flow: DeepLinkFlow, object1: DeepLink, clearExtras: Boolean) {
        when (flow) {
            DeepLinkFlow.Booking -> {
                val bookingData = parseBookingDeepLink(object1)
                // The currency is stored before the search form is filled, and selecting the
                // Booking tab resets any step in progress back to search.
                updateBookingFlag(bookingData.getCurrency(), clearExtras)
                flightSearchViewModel.applyDeepLink(bookingData)
                selectBottomTab(R.id.navigation_booking)

                // Only a SELECT step with a route moves past the search form. A valid search
                // creates a cart session and opens the results when the flight selection succeeds;
                // an invalid one shows the "deep link unavailable" dialog.
                if (bookingData.getStep() == BookingDeepLinkAction.SELECT && flightSearchViewModel.hasDeepLinkRoute()) {
                    if (flightSearchViewModel.isSearchValid()) {
                        bookingViewModel.createCartSession()
                        bookingViewModel.flightSelection().observe(this) { r ->
                            if (r.isSuccessful) {
                                openFlightResults(r.data ?: "")
                            } else {
                                handleError(r.error)
                            }
                        }
                    } else {
                        showDeleteProfileDialog()
                    }
                }
            }

            DeepLinkFlow.MyTrips -> {
                val checkData = parseTripsDeepLink(object1)
                // A flight-status step only switches tabs. Otherwise both the PNR and the last
                // name must be non-empty to look the booking up; if either is missing, My Trips
                // opens without a lookup.
                if (checkData.getStep() == TripsDeepLinkType.FLIGHT_STATUS) {
                    selectBottomTab(R.id.navigation_flight_status)
                } else {
                    val checked = if (checkData.getPnr().isNullOrEmpty() || checkData.getLastName().isNullOrEmpty()) {
                        null
                    } else checkData
                    if (checked != null) {
                        selectBottomTab(R.id.navigation_my_trips)
                        // Both values were checked non-empty above, so these !! operators hold.
                        val pnr = checked.getPnr()!!
                        val lastName = checked.getLastName()!!
                        bookingViewModel.retrieveBookingByPnr(pnr, lastName)
                        // Removing older observers first means only the latest lookup opens
                        // booking details.
                        bookingViewModel.retrievedBooking().removeObservers(this)
                        bookingViewModel.retrievedBooking().observe(this) { r ->
                            if (r.isSuccessful) {
                                openBookingDetails(pnr, lastName)
                            } else {
                                handleError(r.error)
                            }
                        }
                    } else {
                        selectTripsTab()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Null and non-final resources such as loading are ignored; success always opens the add-ons
     * step.
     */
    private fun processAddonsResource(resource: Resource<*>?) {
        if (resource != null) {
            when (resource.status) {
                Resource.Status.ERROR -> handleError(resource.error)
                Resource.Status.SUCCESS -> openAddonsStep()
                else -> {}
            }
        }
    }

    private fun showCheckinNotAllowedDialog() {
        val title = getString(R.string.checkin_not_allowed_title)
        val message = getString(R.string.checkin_not_allowed_message)
        val description = getString(R.string.checkin_not_allowed_description)
        val positiveText = getString(R.string.checkin_not_allowed_button)
        ConfirmDialog.newInstance(
            ConfirmDialogConfig(title, message, description, positiveText),
            {
                // The dialog's buttons dismiss it themselves.
                try {
                    // The positive button opens the localized "checkin_allowed" URL in the browser
                    // when it is non-empty; any failure to read or open it is ignored, and the
                    // negative button does nothing.
                    val url = bookingViewModel.getLocalizedString("checkin_allowed", this)
                    if (url.isNotEmpty()) {
                        openUrl(url, null, this)
                    }
                } catch (_: Exception) {
                }
            },
            { }
        ).show(supportFragmentManager, "DeleteProfileDialog")
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing BookingDetailsActivity in the task: the
     * activities above it are finished, and it gets the new extras through onNewIntent instead of
     * being created again.
     */
    private fun openBookingDetails(bookingRef: String, bookingLast: String) {
        val intent = Intent(this, BookingDetailsActivity::class.java)
        intent.putExtra("key_reference", bookingRef)
        intent.putExtra("key_last_name", bookingLast)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    /**
     * Pushes a new My Trips fragment into the current tab through the controller; the bottom bar's
     * selected item does not change.
     */
    fun openTripsSection(bookingNumber: String = "", lastName: String = "", openSearch: Boolean = false) {
        setNavigationFragment(MyTripsFragment.newInstance(bookingNumber, lastName, openSearch))
        updateBehaviorVisibility()
    }

    fun showForgotPasswordDialog() {
        val dialogFragment =
            supportFragmentManager.findFragmentByTag("forgotpassworddialogfragment") as? ResetEmailFragment
        if (dialogFragment == null || !dialogFragment.isAdded) {
            ResetEmailFragment.newInstance().show(supportFragmentManager, "forgotpassworddialogfragment")
        }
    }

    /**
     * The flight-selection analytics event is sent for every resource, null and loading included,
     * before its status is checked. A NoSuchElementException while building it is swallowed, so
     * cart handling still runs.
     */
    private fun handleCartResource(resource: Resource<*>?) {
        try {
            val params = arrayOf(
                AnalyticsParam("currency_code", bookingViewModel.appCurrency()),
                AnalyticsParam("customer_type", bookingViewModel.analyticsCustomerType())
            )
            val analytics = TMAAnalytics.getInstance()
            val source = AppConfig.source()
            val cartRequest = bookingViewModel.cartRequest().value ?: CartRequest()
            // The currency and customer-type pairs are appended after the cart page's tracking
            // parameters.
            val extras = buildTrackingParams(PageNames.cart()) + params
            analytics.logSelectFlight(this, source, cartRequest, *extras)
        } catch (_: NoSuchElementException) {
        }

        if (resource != null) {
            when (resource.status) {
                Resource.Status.ERROR -> handleError(resource.error)
                Resource.Status.SUCCESS -> bookingViewModel.onCartUpdated(TMAFlowType.BOOKING)
                else -> {}
            }
        }
    }

    private fun updateCartSummary(cartRequest: CartRequest?) {
        // The balance due is the first element of the first pair in balanceDue, or zero when the
        // list is empty or unset.
        val newBalanceDueValue = bookingViewModel.balanceDue().value?.firstOrNull()?.first ?: BigDecimal.ZERO
        // The listener captures this call's cart and balance, and each update replaces it; a null
        // cart makes taps do nothing.
        activityBinding.headerBinding.yourCartLayout.setOnSingleClickListener {
            if (cartRequest != null) {
                showCartDialog(true, cartRequest.getTotalBookingPriceNumerical(), newBalanceDueValue)
            }
        }
        if (cartRequest != null) {
            // Only three-letter codes reach Currency.getInstance, which throws for codes it does
            // not know; any other length shows no symbol.
            val currencySymbol = if (cartRequest.currency.length > 0 && cartRequest.currency.length == 3) {
                Currency.getInstance(cartRequest.currency).displaySymbol()
            } else {
                ""
            }

            // Kotlin's == calls BigDecimal.equals, which also compares scale, so only a zero with
            // scale 0 shows "-"; a total of 0.00 takes the pricing branch.
            if (cartRequest.priceBreakdown.total == BigDecimal.ZERO) {
                activityBinding.headerBinding.totalPrice.text = "-"
                activityBinding.headerBinding.totalLabel.text = getString(R.string.cart_total_label)
            } else {
                val totalTax = bookingViewModel.calculateTaxTotal(cartRequest)
                val newBookingValue: BigDecimal
                // With full price on, the header shows fare plus tax. Otherwise the maximum
                // redeemable credits are subtracted, taken from the LiveData or computed when it
                // is unset. For example, a 1000 total with 160 tax and 200 credits shows 960,
                // rounded for the cart's currency.
                if (bookingViewModel.fullPriceEnabled().value != null && bookingViewModel.fullPriceEnabled().value!!) {
                    newBookingValue = cartRequest.getTotalBookingPriceNumerical().add(totalTax)
                    activityBinding.headerBinding.totalPrice.text =
                        currencySymbol + " " + newBookingValue.roundToCurrency(cartRequest.currency).displayPrice()
                    activityBinding.headerBinding.totalLabel.text =
                        getString(R.string.cart_total_label_currency, cartRequest.currency)
                } else {
                    val maxRedeemableCreditsAllowed =
                        bookingViewModel.redeemableCredits().value ?: bookingViewModel.maxRedeemableCredits(cartRequest)
                    newBookingValue = cartRequest.getTotalBookingPriceNumerical().add(totalTax)
                        .subtract(maxRedeemableCreditsAllowed)
                    val newBookingValueText = newBookingValue.roundToCurrency(cartRequest.currency).displayPrice()
                    activityBinding.headerBinding.totalPrice.text = "$currencySymbol $newBookingValueText"
                    activityBinding.headerBinding.totalLabel.text =
                        getString(R.string.cart_total_label_currency, cartRequest.currency)
                }
                // The computed value is recorded as the payment amount even when a positive
                // balance due then replaces what the header shows.
                bookingViewModel.setPaymentAmount(newBookingValue)
                // A positive balance due replaces the header text and is also pushed to an open
                // cart dialog as the deferred total.
                if (newBalanceDueValue > BigDecimal.ZERO) {
                    activityBinding.headerBinding.totalPrice.text =
                        "$currencySymbol ${newBalanceDueValue.roundToCurrency(cartRequest.currency).displayPrice()}"
                    activityBinding.headerBinding.totalLabel.text =
                        getString(R.string.cart_total_label_currency, cartRequest.currency)
                    cartDialog?.setTotalDeferred(newBalanceDueValue)
                }
            }
        }
        // Runs even for a null cart, so an existing dialog always refreshes its journey list.
        cartDialog?.populateJourneys()
    }

    /**
     * The dialog is updated before the show check, so a dialog that is already showing refreshes
     * in place and is not shown twice.
     */
    private fun showCartDialog(cartSummary: Boolean, total: BigDecimal, remainingBalance: BigDecimal) {
        if (cartDialog == null) {
            cartDialog = CartSummaryFragment.newInstance(flow = TMAFlowType.BOOKING)
        }
        cartDialog?.update(cartSummary, total)
        cartDialog?.setTotalDeferred(remainingBalance)
        if (!cartDialog!!.isAdded) {
            cartDialog?.show(supportFragmentManager, "CartFragmentDialog")
        }
    }

    /**
     * The dialog is built once with the "deep link unavailable" texts and shown on each call under
     * the same tag.
     */
    private fun showDeleteProfileDialog() {
        if (deleteProfileDialog == null) {
            val title = getString(R.string.deep_link_unavailable_title)
            val message = getString(R.string.deep_link_unavailable_message)
            val positiveText = getString(R.string.deep_link_unavailable_button)
            deleteProfileDialog = ConfirmDialog.newInstance(
                ConfirmDialogConfig(title, message, null, positiveText),
                { deleteProfileDialog?.dismiss() },
                { deleteProfileDialog?.dismiss() }
            )
        }
        deleteProfileDialog?.show(supportFragmentManager, "DeleteProfileDialog")
    }

    private fun showMembershipMessage(message: String) = flightSearchViewModel.showMessage(message)

    /**
     * The buy message is always shown. Only when an add-ons fragment exists does its info view
     * open the renewal dialog with tipo; that dialog's login action opens the login dialog and
     * then goes back one step.
     */
    private fun showSignUpOption(tipo: String) {
        showMembershipMessage(getString(R.string.membership_buy_message))
        val fragment = supportFragmentManager.fragments.firstOrNull { it is AddonsFragment }
        if (fragment != null) {
            (fragment as AddonsFragment).getAdditionalInfoView()?.setOnClickListener {
                MembershipDialogs.showRenewalDialog(
                    this,
                    { },
                    {
                        showLoginDialog()
                        onBackPressedDispatcher.onBackPressed()
                    },
                    formatDateNextYear(),
                    tipo
                )
            }
        }
    }

    /**
     * Each blocked status opens an option dialog with its own key, and its action goes back one
     * step; every other status does nothing.
     */
    private fun showBlockedMembershipDialog(status: BookingActionEnum) {
        when (status) {
            BookingActionEnum.notAllowed ->
                MembershipDialogs.showOptionDialog(this, { onBackPressedDispatcher.onBackPressed() }, "sa_one_more_pax")
            BookingActionEnum.blockedExpired ->
                MembershipDialogs.showOptionDialog(this, { onBackPressedDispatcher.onBackPressed() }, "sa_one_expired")
            BookingActionEnum.blockedPaxlimit ->
                MembershipDialogs.showOptionDialog(this, { onBackPressedDispatcher.onBackPressed() }, "sa_less_pax")
            BookingActionEnum.blockedExpiredVPass ->
                MembershipDialogs.showOptionDialog(this, { onBackPressedDispatcher.onBackPressed() }, "vpass_expired")
            BookingActionEnum.blockedPaxlimitVPass ->
                MembershipDialogs.showOptionDialog(this, { onBackPressedDispatcher.onBackPressed() }, "sa_vpass_more_pax")
            else -> {}
        }
    }

    /**
     * One passenger without forceGroup gets only the individual listener and "ind". With three
     * passengers, for example, the individual listener is null and the group listener and "group"
     * are used; both listeners open the member screen.
     */
    private fun showMembershipOffer(forceGroup: Boolean = false) {
        val passengerCount = bookingViewModel.getTicketTotal()
        val individualAction: ((View) -> Unit)? =
            if (passengerCount <= 1 && !forceGroup) ({ _: View -> openMemberScreen() }) else null
        val individualListener = individualAction?.let { action -> View.OnClickListener { action(it) } }
        val groupAction: ((View) -> Unit)? =
            if (bookingViewModel.getTicketTotal() <= 1 && !forceGroup) null else ({ _: View -> openMemberScreen() })
        val groupListener = groupAction?.let { action -> View.OnClickListener { action(it) } }
        MembershipDialogs.showVClubDialog(
            this,
            individualListener,
            formatDateNextYear(),
            bookingViewModel.getLoginName(),
            groupListener,
            if (bookingViewModel.getTicketTotal() <= 1 && !forceGroup) "ind" else "group"
        )
    }

    /**
     * The renewal dialog's first action opens the member screen and its second opens the login
     * sheet; the dialog's binding is returned to the caller.
     */
    private fun showMembershipSignUp(option: String): MembershipDialogBinding {
        return MembershipDialogs.showRenewalDialog(
            this,
            { openMemberScreen() },
            { showLoginSheet() },
            formatDateNextYear(),
            option
        )
    }

    /**
     * Same actions as showMembershipSignUp, through the quiet variant of the renewal dialog.
     */
    private fun showMembershipRenewal(option: String) {
        MembershipDialogs.showRenewalDialogQuiet(
            this,
            { openMemberScreen() },
            { showLoginSheet() },
            formatDateNextYear(),
            option
        )
    }

    /**
     * Takes the first card that has neither departed nor checked in, and times the check against
     * its journey's last segment.
     */
    private fun openCheckin(booking: Booking, cards: List<BookingCard>, bookingRef: String, bookingLast: String) {
        val bookingCard = cards.firstOrNull { !it.departed && !it.checkedIn }
        if (bookingCard != null) {
            val lastSegment = bookingCard.journey.segments.last()
            var timeZone: TimeZone? = null
            // A RuntimeException while finding the station leaves timeZone null, which counts as
            // check-in open; TimeZone.getTimeZone itself returns GMT for an unknown ID rather than
            // throwing.
            try {
                timeZone = TimeZone.getTimeZone(
                    baggageOptionsViewModel.stationRepository.findStation(lastSegment.origin).timeZoneId
                )
            } catch (_: RuntimeException) {
            }
            val checkinOpen = if (timeZone != null) !lastSegment.std.isMoreThanHoursAhead(timeZone, 4) else true
            // Check-in proceeds only for a non-held booking with at least one segment whose
            // operating carrier is not "F9", an open time window, and a check-in start date that
            // is non-empty, not the text "null", in the past, with an end date still ahead;
            // otherwise booking details open.
            if (bookingCard.bookingStatus != BookingStatus.HOLD.value &&
                bookingCard.journey.segments.any { it.operatingCarrier != "F9" } &&
                checkinOpen &&
                bookingCard.checkedInStartDate.length > 0 &&
                bookingCard.checkedInStartDate != "null" &&
                TMADateUtils.isBeforeNowWithTimeZone(bookingCard.checkedInStartDate) &&
                TMADateUtils.isAfterNowWithTimeZone(bookingCard.checkedInEndDate)
            ) {
                // The first segment's carrier decides the route. Other carriers open check-in in
                // booking details when the card allows it, or show the not-allowed dialog and open
                // details; "F9" shows a toast and opens that carrier's website in the browser.
                val carrierCode = bookingCard.journey.segments.firstOrNull()?.flightDesignator?.carrierCode
                if (carrierCode != "F9") {
                    if (bookingCard.bookingCardButtons.checkinAllowed) {
                        val intentCheckin = Intent(this, BookingDetailsActivity::class.java)
                        intentCheckin.putExtra("key_reference", bookingRef)
                        intentCheckin.putExtra("key_last_name", bookingLast)
                        intentCheckin.putExtra("key_checkin_journey_reference", bookingCard.journey.reference)
                        intentCheckin.putExtra("key_action", "val_checkin")
                        intentCheckin.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        try {
                            startActivity(intentCheckin)
                        } catch (_: ActivityNotFoundException) {
                        }
                    } else {
                        showCheckinNotAllowedDialog()
                        openBookingDetails(bookingRef, bookingLast)
                    }
                } else {
                    Toast.makeText(this, getString(R.string.checkin_operated_by_partner), Toast.LENGTH_LONG).show()
                    openUrl("https://www.flyfrontier.com/", null, this)
                }
            } else {
                openBookingDetails(bookingRef, bookingLast)
            }
        } else {
            openBookingDetails(bookingRef, bookingLast)
        }
    }

    /**
     * Each step opener sets the state before showing the fragment, because updateBottomButton
     * reads that state to wire the header; the bottom bar is then slid back into view.
     */
    private fun openAddonsStep() {
        bookingViewModel.setBookingState(BookingState.ADDONS)
        setNavigationFragment(AddonsFragment.newInstance())
        updateBottomButton()
        updateBehaviorVisibility()
    }

    private fun openPaymentStep() {
        bookingViewModel.setBookingState(BookingState.PAYMENT)
        setNavigationFragment(PassengersPaymentFragment.newInstance())
        updateBottomButton()
        updateBehaviorVisibility()
    }

    /**
     * Unlike the other openers, returning to search also resets the booking.
     */
    private fun openFlightSearch() {
        bookingViewModel.setBookingState(BookingState.SEARCH_FLIGHT)
        bookingViewModel.resetBooking()
        setNavigationFragment(FlightSearchFragment.newInstance())
        updateBottomButton()
        updateBehaviorVisibility()
    }

    fun openFlightSelection() {
        bookingViewModel.setBookingState(BookingState.SELECT_FLIGHT)
        setNavigationFragment(FlightResultsFragment.newInstance())
        updateBottomButton()
        updateBehaviorVisibility()
    }

    private fun openFlightResults(data: String) {
        // The loading indicator is shown before the results fragment is pushed.
        // The search event's mapper reads its page name from the eighth parameter, after the seven
        // tracking parameters (customer type sixth).
        flightSearchViewModel.logSearchEvent(this, *buildTrackingParams(PageNames.flightSearch(), AnalyticsParam("page_name", PageNames.flightSearch())))
        setLoading(true)
        // The state is set before the fragment is shown, so the header is wired for the results
        // step.
        bookingViewModel.setBookingState(BookingState.SELECT_FLIGHT)
        setNavigationFragment(FlightResultsFragment.newInstance())
        updateBottomButton()
        updateBehaviorVisibility()
        val email = PreferenceManager.getDefaultSharedPreferences(this).getString("customer_email", "")
        // This event carries no cart; the search view model's parameters are spread first,
        // followed by the customer and locale fields.
        AnalyticsTracker().track(
            "View FlightSearch",
            "FlightSearch",
            null,
            *flightSearchViewModel.analyticsParams,
            AnalyticsParam("customer_type", bookingViewModel.analyticsCustomerType()),
            AnalyticsParam("language_code", getLanguageCode(this)),
            AnalyticsParam("currency", bookingViewModel.appCurrency()),
            AnalyticsParam("customer_id", bookingViewModel.getCustomerNumber()),
            AnalyticsParam("customer_email", email),
            AnalyticsParam(
                "customer_phone",
                bookingViewModel.getCurrentUser()?.profiles?.firstOrNull()?.phones?.firstOrNull()?.nationalNumber
            ),
            AnalyticsParam("tealium_visitor_id", TealiumManager.getVisitorId())
        )
        Log.e("tealium_visitor_id", TealiumManager.getVisitorId())
    }

    /**
     * Uses the first card that has not departed; a non-held booking with at least one upsell
     * possibility opens booking details on services, and everything else opens plain details.
     */
    private fun openBookingServices(bookingOrig: Booking, cards: List<BookingCard>, bookingRef: String, bookingLast: String) {
        val bookingCard = cards.firstOrNull { !it.departed }
        if (bookingCard != null) {
            val availableActions = baggageOptionsViewModel.getUpSellPossibilities(bookingCard, bookingOrig)
            if (bookingCard.bookingStatus != BookingStatus.HOLD.value && availableActions.isNotEmpty()) {
                val intentServices = Intent(this, BookingDetailsActivity::class.java)
                intentServices.putExtra("key_reference", bookingRef)
                intentServices.putExtra("key_last_name", bookingLast)
                intentServices.putExtra("key_action", "val_services")
                intentServices.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intentServices)
            } else {
                openBookingDetails(bookingRef, bookingLast)
            }
        } else {
            openBookingDetails(bookingRef, bookingLast)
        }
    }

    private fun openBoardingPass(booking: Booking, cards: List<BookingCard>, bookingRef: String, bookingLast: String) {
        // Needs a card that has not departed and is checked in; unlike openCheckin, a station time
        // zone that cannot be found counts as boarding closed, which leads to booking details.
        val bookingCard = cards.firstOrNull { !it.departed && it.checkedIn }
        if (bookingCard != null) {
            val lastSegment = bookingCard.journey.segments.last()
            var timeZone: TimeZone? = null
            try {
                timeZone = TimeZone.getTimeZone(
                    baggageOptionsViewModel.stationRepository.findStation(lastSegment.origin).timeZoneId
                )
            } catch (_: RuntimeException) {
            }
            val boardingOpen = if (timeZone != null) !lastSegment.std.isMoreThanHoursAhead(timeZone, 4) else false
            if (bookingCard.bookingStatus != BookingStatus.HOLD.value &&
                bookingCard.journey.segments.any { it.operatingCarrier != "F9" } &&
                boardingOpen
            ) {
                val intentBoarding = Intent(this, BookingDetailsActivity::class.java)
                intentBoarding.putExtra("key_reference", bookingRef)
                intentBoarding.putExtra("key_last_name", bookingLast)
                intentBoarding.putExtra("key_action", "val_boardingpass")
                intentBoarding.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intentBoarding)
            } else {
                openBookingDetails(bookingRef, bookingLast)
            }
        } else {
            openBookingDetails(bookingRef, bookingLast)
        }
    }

    /**
     * With no My Trips fragment, the tab and section are opened and the fragment is looked up
     * again at once; its search fields are filled only if it is found by then. An existing but
     * hidden fragment is brought back by selecting its tab.
     */
    private fun showTripLookup(reference: String, lastname: String) {
        val myTripsFragment = supportFragmentManager.fragments.firstOrNull { it is MyTripsFragment }
        if (myTripsFragment == null) {
            selectTripsTab()
            openTripsSection()
            val newTripFragment = supportFragmentManager.fragments.firstOrNull { it is MyTripsFragment }
            if (newTripFragment != null) {
                (newTripFragment as MyTripsFragment).setSearchFields(reference, lastname)
            }
            return
        }
        if (!myTripsFragment.isVisible) {
            selectTripsTab()
        }
        (myTripsFragment as MyTripsFragment).setSearchFields(reference, lastname)
    }

    /**
     * Rolls the booking back to search: the results and confirmation steps reset the whole
     * booking, while add-ons and payment only reset add-ons. The header and tab are then refreshed
     * before the bar switches to id; null keeps the current item.
     */
    private fun selectBottomTab(id: Int?) {
        when (bookingViewModel.searchResults.value) {
            BookingState.SELECT_FLIGHT -> bookingViewModel.resetBooking()
            BookingState.ADDONS, BookingState.PAYMENT -> bookingViewModel.resetAddons()
            BookingState.ORDER_CONFIRMATION -> bookingViewModel.resetBooking()
            else -> {}
        }
        bookingViewModel.setBookingState(BookingState.SEARCH_FLIGHT)
        updateBottomButton()
        updateBehaviorVisibility()
        mMainNavigationAdapter.refreshCurrentTab()
        if (id != null) {
            activityBinding.bottomNav.selectedItemId = id
        }
    }

    private fun setNavigationFragment(fragment: Fragment) {
        // Every step fragment goes through the controller, which places it in the current tab's
        // stack.
        mMainNavigationAdapter.showFragment(fragment)
    }

    /**
     * The stored currency defaults to "MXN". Nothing happens when the form already uses it;
     * otherwise the form and any search fragment switch currency, and the step in progress is
     * unwound.
     */
    private fun applySelectedCurrency() {
        val currency = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(getString(R.string.pref_key_currency), "MXN")!!
        if (flightSearchViewModel.getSearchFlightForm().currency != currency) {
            flightSearchViewModel.getSearchFlightForm().currency = currency
            // The tab's search screen was drawn before this; it shows and prices in the new currency.
            (supportFragmentManager.fragments.firstOrNull { it is FlightSearchFragment } as? FlightSearchFragment)?.updateCurrency(currency)
            when (bookingViewModel.searchResults.value) {
                // The results step commits pending fragment work before resetting; add-ons and
                // payment restart the search; a confirmed booking finishes the flow.
                BookingState.SELECT_FLIGHT -> {
                    mMainNavigationAdapter.commitPendingTransaction()
                    bookingViewModel.resetBooking()
                }
                BookingState.ADDONS, BookingState.PAYMENT -> {
                    bookingViewModel.resetAddons()
                    onNewSearch()
                }
                BookingState.ORDER_CONFIRMATION -> onBookingFinished()
                else -> {}
            }
        }
    }

    /**
     * Opens MemberActivity with no profile extra.
     */
    fun openMemberScreenDefault() {
        startActivity(Intent(this, MemberActivity::class.java))
    }

    /**
     * The section value is passed under MemberActivity.profileExtraKey.
     */
    fun openMemberActivity(section: Long) {
        val intent = Intent(this, MemberActivity::class.java)
        intent.putExtra(MemberActivity.profileExtraKey, section)
        startActivity(intent)
    }

    /**
     * Passes MemberActivity.unsetProfileId under the same key that openMemberActivity uses.
     */
    fun openMemberRenewal() {
        val intent = Intent(this, MemberActivity::class.java)
        intent.putExtra(MemberActivity.profileExtraKey, MemberActivity.unsetProfileId)
        startActivity(intent)
    }

    /**
     * Logged-in users go straight to the member screen; guests get the profile list dialog,
     * created once with the title "Profiles" and an empty callback, and shown only if it is not
     * already added.
     */
    fun openProfiles() {
        if (bookingViewModel.isLoggedIn()) {
            openMemberScreenDefault()
        } else {
            if (profilePickerDialog == null) {
                profilePickerDialog = ProfileListDialog.newInstance("Profiles") { }
            }
            val dialog = profilePickerDialog
            if (dialog != null && !dialog.isAdded) {
                profilePickerDialog?.show(supportFragmentManager, "ProfilePickerView")
            }
        }
    }

    /**
     * Uses the same three-letter symbol rule as updateCartSummary, but replaces only the price
     * text; the label and payment amount are left as they are.
     */
    fun updateCartTotal(currency: String, price: BigDecimal) {
        val currencySymbol = if (currency.length > 0 && currency.length == 3) {
            Currency.getInstance(currency).displaySymbol()
        } else {
            ""
        }
        activityBinding.headerBinding.totalPrice.text =
            currencySymbol + " " + price.roundToCurrency(currency).displayPrice()
    }

    /**
     * backPressed is set to true first, so its observers see every back press. When the controller
     * reports its tab state as saved, the activity finishes; otherwise pending transactions are
     * committed and, on the first tab only, the booking state is rolled back.
     */
    fun handleBackPressed() {
        bookingViewModel.backPressed().value = true
        if (!mMainNavigationAdapter.isTabStateSaved()) {
            mMainNavigationAdapter.commitPendingTransaction()
            if (mMainNavigationAdapter.isFirstTab()) {
                // From the confirmation step, back ends the flow; a guest's Tealium customer ID is
                // cleared first.
                if (bookingViewModel.searchResults.value == BookingState.ORDER_CONFIRMATION) {
                    if (!bookingViewModel.isLoggedIn()) {
                        TealiumManager.setCustomerId("")
                    }
                    onBookingFinished()
                    return
                }
                // The state is restored from currentBookingState, and cleanup follows that
                // restored state.
                bookingViewModel.setBookingState(bookingViewModel.currentBookingState)
                when (bookingViewModel.searchResults.value) {
                    BookingState.SELECT_FLIGHT -> {
                        // Back to the results step clears the booking state and removes the
                        // "Last_time" preference.
                        bookingViewModel.clearBookingState()
                        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("Last_time").apply()
                    }
                    BookingState.ADDONS -> {
                        // Back to add-ons rolls back currency conversions and redraws the header
                        // as fare plus tax with no credits subtracted, then refreshes a visible
                        // add-ons fragment.
                        flightSearchViewModel.rollbackCurrencyConversions(TMAFlowType.BOOKING)
                        val cart = bookingViewModel.cart
                        val taxes = bookingViewModel.calculateTaxTotal(cart)
                        val total = cart.getTotalBookingPriceNumerical().add(taxes)
                        var currencySymbol = ""
                        if (cart.currency.length > 0 && cart.currency.length == 3) {
                            currencySymbol = Currency.getInstance(cart.currency).displaySymbol()
                        }
                        activityBinding.headerBinding.totalPrice.text =
                            currencySymbol + " " + total.roundToCurrency(cart.currency).displayPrice()
                        val addonsFragment =
                            supportFragmentManager.fragments.firstOrNull { it is AddonsFragment } as? AddonsFragment
                        if (addonsFragment != null && addonsFragment.isVisible) {
                            addonsFragment.refreshAddons()
                        }
                    }
                    BookingState.SEARCH_FLIGHT -> bookingViewModel.resetAddons()
                    else -> {}
                }
                updateBottomButton()
            }
            // The bar is revealed after every handled back press, whichever tab is selected.
            updateBehaviorVisibility()
        } else {
            finish()
        }
    }

    /**
     * Clears the search fragment's fields as well as the booking, so no earlier input is left on
     * the new search form.
     */
    fun resetBookingFlow() {
        bookingViewModel.resetBooking()
        openFlightSearch()
        mMainNavigationAdapter.refreshCurrentTab()
        updateBehaviorVisibility()
        val fragment = supportFragmentManager.fragments.firstOrNull { it is FlightSearchFragment }
        if (fragment != null) {
            (fragment as FlightSearchFragment).resetSearch()
        }
    }

    /**
     * Each call dispatches to handleBackPressed, so the booking state is stepped back twice.
     */
    fun navigateBackTwice() {
        onBackPressedDispatcher.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The fragment is shown before the state changes to confirmation, and updateBottomButton then
     * hides the header.
     */
    fun showBookingConfirmation(
        pnr: String,
        lastName: String,
        programLevel: String,
        expirationDate: String,
        memberSelectionType: BookingActionEnum
    ) {
        setNavigationFragment(
            BookingConfirmationFragment.newInstance(
                pnr, lastName, TMAFlowType.BOOKING, true
            )
        )
        bookingViewModel.setBookingState(BookingState.ORDER_CONFIRMATION)
        updateBottomButton()
    }

    /**
     * Resets the booking and refreshes the current tab before switching to Home, so the Booking
     * tab starts from search next time.
     */
    fun goHome() {
        bookingViewModel.resetBooking()
        updateBehaviorVisibility()
        mMainNavigationAdapter.refreshCurrentTab()
        activityBinding.bottomNav.selectedItemId = R.id.navigation_home
    }

    override fun onNewSearch() {
        bookingViewModel.resetBooking()
        openFlightSearch()
        mMainNavigationAdapter.refreshCurrentTab()
        updateBehaviorVisibility()
    }

    /**
     * After resetting, Home is placed in the current tab; a back press is then dispatched through
     * handleBackPressed with the reset state, and finally the Home item is selected.
     */
    override fun onBookingFinished() {
        bookingViewModel.resetBooking()
        mMainNavigationAdapter.refreshCurrentTab()
        setNavigationFragment(HomeFragment.newInstance())
        updateBehaviorVisibility()
        onBackPressedDispatcher.onBackPressed()
        activityBinding.bottomNav.selectedItemId = R.id.navigation_home
    }

    /**
     * Moves the search step to results, results to add-ons and add-ons to payment; payment and
     * confirmation do not move, since a confirmed booking arrives through onBookingConfirmed.
     */
    override fun onNextStep() {
        when (bookingViewModel.searchResults.value) {
            BookingState.SELECT_FLIGHT -> openAddonsStep()
            BookingState.ADDONS -> openPaymentStep()
            BookingState.SEARCH_FLIGHT -> openFlightSelection()
            else -> {}
        }
    }

    override fun onBookingConfirmed(pnr: String, lastName: String, extra: String?) {
        // Shows the confirmation fragment, then sets the state so updateBottomButton hides the
        // header.
        setNavigationFragment(BookingConfirmationFragment.newInstance(pnr, lastName, TMAFlowType.BOOKING, true))
        bookingViewModel.setBookingState(BookingState.ORDER_CONFIRMATION)
        updateBottomButton()
    }

    /**
     * Produces the same confirmation screen and state as onBookingConfirmed.
     */
    override fun onMembershipConfirmed(pnr: String, lastName: String, programLevel: String, expirationDate: String) {
        setNavigationFragment(
            BookingConfirmationFragment.newInstance(
                pnr, lastName, TMAFlowType.BOOKING, true
            )
        )
        bookingViewModel.setBookingState(BookingState.ORDER_CONFIRMATION)
        updateBottomButton()
    }

    /**
     * Resets the booking and places Home in the current tab, whatever the action string is.
     */
    override fun onAction(action: String) {
        bookingViewModel.resetBooking()
        mMainNavigationAdapter.showFragment(HomeFragment.newInstance())
        mMainNavigationAdapter.refreshCurrentTab()
        updateBehaviorVisibility()
    }

    // FlowWrapper: the booking steps' calls to their host, answered by the BookingFlowListener steps above
    override fun restartFlow() = onNewSearch()
    /**
     * Confirmation and any other state are not shown here; confirmation needs a PNR and comes
     * through displayConfirmation.
     */
    override fun displayFlowFragment(state: BookingState) = when (state) {
        BookingState.SEARCH_FLIGHT -> openFlightSearch()
        BookingState.SELECT_FLIGHT -> openFlightSelection()
        BookingState.ADDONS -> openAddonsStep()
        BookingState.PAYMENT -> openPaymentStep()
        else -> {}
    }
    override fun displayNextFlowFragment() = onNextStep()
    override fun displayPreviousFlowFragment() = onBackPressedDispatcher.onBackPressed()
    override fun displayConfirmation(pnr: String, lastName: String, firstName: String?) = onBookingConfirmed(pnr, lastName, firstName)
    override fun exitFlow() = onBookingFinished()
    override fun exitFlowWithAction(action: String) = onAction(action)

    /** The payment step's deferred-fee parameters, sent with this screen's tracking parameters. */
    private var deferredFeeParams: List<AnalyticsParam> = emptyList()

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes show
     * up in getAdditionalParams.
     */
    fun updateDeferredFee(params: MutableList<AnalyticsParam>) {
        deferredFeeParams = params
    }

    /**
     * Customer type and language code come first, followed by any deferred-fee parameters from the
     * payment step.
     */
    override fun getAdditionalParams(): List<AnalyticsParam> {
        return listOf(
            AnalyticsParam("customer_type", bookingViewModel.analyticsCustomerType()),
            AnalyticsParam("language_code", getLanguageCode(this))
        ) + deferredFeeParams
    }

    /**
     * The view model's current user ID is returned as is.
     */
    override fun getTrackingUserId(): String {
        return bookingViewModel.currentUserId
    }

    /**
     * Clears the session in the view model; no screen change is made here.
     */
    override fun onSessionExpired() {
        bookingViewModel.clearSession()
    }

    /**
     * Forces a profile refresh, the same call the sessionRefreshed observer makes.
     */
    override fun onRefreshRequested() {
        bookingViewModel.refreshProfile(true)
    }

    /**
     * Restarts the booking at the search step.
     */
    override fun resetState() {
        onNewSearch()
    }

    /**
     * The message names version_name and adds the description on its own line when there is one.
     * The button opens appVersion.url in a viewer, and a missing viewer is ignored.
     */
    override fun showConfirmDialog(appVersion: FirebaseAppVersion) {
        val message = getString(R.string.update_message, appVersion.version_name) +
            (if (appVersion.version_description != null) "\n" + appVersion.version_description else "")
        DialogHelper.showConfirmDialog(
            this,
            getString(R.string.update_title),
            message,
            getString(R.string.update_button),
            R.style.TmaDialog
        ) { _, _ ->
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.url)))
            } catch (_: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Same layout as showConfirmDialog, but the message names min_version_name and the dialog is
     * shown through showOkDialog.
     */
    override fun showOkDialog(appVersion: FirebaseAppVersion) {
        val message = getString(R.string.update_message, appVersion.min_version_name) +
            (if (appVersion.version_description != null) "\n" + appVersion.version_description else "")
        DialogHelper.showOkDialog(
            this,
            getString(R.string.update_title),
            message,
            getString(R.string.update_button),
            R.style.TmaDialog
        ) { _, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appVersion.url)))
        }
    }

    /**
     * Returns the date one year from now, formatted in the device's default locale. English uses
     * the full month name, a two-digit day, then a comma directly before the four-digit year;
     * other languages put the day first, with comma-separated parts.
     */
    private fun formatDateNextYear(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        return if (getLanguage(this) == Language.EN) {
            SimpleDateFormat("LLLL dd,yyyy").format(calendar.time)
        } else {
            SimpleDateFormat("dd, LLLL, yyyy").format(calendar.time)
        }
    }

    /**
     * Tab indexes shared by onResume and trackTabView; the home tab is written as the literal 0,
     * and index 1 is mapped by neither.
     */
    companion object {
        private const val TAB_MY_TRIPS = 2
        private const val TAB_FLIGHT_STATUS = 3
        private const val TAB_MORE = 4
    }
}
