/*
 * Runs the member area: sign-in, the profile list, profile editing and email reset, placing one
 * fragment at a time in a single container and restyling the shared footer bar to suit it.
 * onCreate reads a profile id extra to choose the first screen. It then observes the login view
 * model, so a successful login reloads the user, and each user result goes to the current fragment
 * and is followed by a bookings reload. currentFragment holds the fragment on screen. Header
 * setup, saving and back handling all branch on its type, so each show method assigns it before
 * calling updateFragmentHeader.
 */
package com.welrarex.android.ui.member

import com.ralrimex.android.analytics.utils.KeyValuePair as AnalyticsParam
import com.ralrimex.android.analytics.TMAAnalytics
import com.welrarex.android.ui.member.LoginViewModel as AccountViewModel
import app.analytics.AnalyticsTracker
import app.booking.BookingViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import com.welrarex.android.R
import com.welrarex.android.ui.member.EditInformationFragment as ProfileEditFragment
import app.res.TealiumManager
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.RelativeActionBinding
import app.util.AppHelpers
import com.welrarex.android.utils.setOnSingleClickListener as setDebouncedClick
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.widgets.AlertDialogs
import com.welrarex.android.ui.main.MainActivity

class MemberActivity : ErrorHandlingActivity() {
    private lateinit var activityBinding: RelativeActionBinding

    val memberViewModel: AccountViewModel by viewModels()
    private val searchViewModel: FlightSearchViewModel by viewModels()
    val userViewModel: BookingViewModel by viewModels()

    /**
     * Holds the profile id extra from the launch intent, or one of the two sentinels: newProfileId
     * (-1) opens a blank profile editor and unsetProfileId (-2) means no profile was requested.
     * handleBackPress reads it to decide whether leaving the editor returns to the list or
     * finishes.
     */
    private var selectedProfileId: Long = unsetProfileId

    /**
     * Typed as Any and checked with `is` in several places. It is lateinit and assigned only by
     * the show methods, and every startup branch in onCreate calls one of them.
     */
    private lateinit var currentFragment: Any

    companion object {
        val profileExtraKey: String = "profiletoedit"
        val newProfileId: Long = -1
        val unsetProfileId: Long = -2
    }

    /**
     * Registered in onCreate with enabled set to true, so system back presses reach
     * handleBackPress instead of the default behaviour.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * Observes loginResult. On success it refetches the user, passing true, so the result arrives
     * through dispatchResourceToFragment. Loading and other statuses are ignored here.
     */
    private fun handleStatus(resource: Resource<*>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> memberViewModel.getUser(true)
            Resource.Status.ERROR -> handleError(resource.error, R.string.member_token_error_title, R.string.member_token_error_message)
            else -> {}
        }
    }

    private fun setupEmptyHook() {
    }


    /**
     * Handles each value of getUserResult. It forwards the resource to the login or profile-list
     * fragment, and does nothing for the other fragment types. In every case it then reloads
     * bookings using the current connectivity.
     */
    private fun dispatchResourceToFragment(resource: Resource<User>?) {
        when (currentFragment) {
            is LoginFragment -> {
                // A non-empty username and password in the current intent mark this user load as a
                // registration, so it is tracked before the login fragment sees it. onNewIntent
                // calls setIntent, so these extras come from the latest intent.
                val hasCredentialFields = !intent?.getStringExtra("key_username").isNullOrEmpty() &&
                        !intent?.getStringExtra("key_password").isNullOrEmpty()

                if (hasCredentialFields) {
                    trackRegistration(resource?.data)
                }

                (currentFragment as? LoginFragment)?.onUserLoaded(resource)
            }

            is MemberFragment -> (currentFragment as? MemberFragment)?.onUserResource(resource)
        }

        userViewModel.loadBookings(isConnected())
    }

    /**
     * Restyles the footer bar for the fragment now in currentFragment, so the fragment must be
     * assigned before this is called. The two parameters matter only for the profile editor.
     */
    private fun updateFragmentHeader(
        isFromBookingDetail: Boolean = false,
        headerName: String? = null,
    ) {
        when (currentFragment) {
            is LoginFragment -> {
                activityBinding.footerBar.iconImage.visibility = View.VISIBLE
                activityBinding.footerBar.iconImage.setImageResource(R.drawable.member_logo)
                activityBinding.footerBar.subtitleText.visibility = View.GONE
                // The login screen hides the footer action text, so the sign-out or save listener
                // set by an earlier screen cannot be reached here.
                setActionVisibility(View.GONE)
                activityBinding.footerBar.titleText.text = resources.getText(R.string.member_login_title)
                setLoadingVisibility(View.GONE)
            }

            is MemberFragment -> {
                activityBinding.footerBar.iconImage.visibility = View.VISIBLE
                activityBinding.footerBar.iconImage.setImageResource(R.drawable.member_logo)
                activityBinding.footerBar.subtitleText.visibility = View.GONE
                activityBinding.footerBar.titleText.text = resources.getText(R.string.member_profile_list_title)
                setActionVisibility(View.VISIBLE)
                activityBinding.footerBar.footerText.text = resources.getText(R.string.member_log_out_label)
                activityBinding.footerBar.footerText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.member_accent,
                    ),
                )

                // The footer text is the sign-out action on this screen. The same view becomes the
                // save action in the editor, so each branch sets its own listener again.
                activityBinding.footerBar.footerText.setOnClickListener { view ->
                    showSignOutDialog(view)
                }

                setLoadingVisibility(View.GONE)
            }

            is ProfileEditFragment -> {
                activityBinding.footerBar.iconImage.visibility = View.VISIBLE
                activityBinding.footerBar.iconImage.setImageResource(R.drawable.ic_arrow_back)
                // Title precedence is booking detail first, then the supplied name, then the
                // generic new-profile title. For example, a profile named first "A" and last "B"
                // gets the title "A B" unless it was opened from booking detail.
                when {
                    isFromBookingDetail -> {
                        activityBinding.footerBar.titleText.text = resources.getText(
                            R.string.member_booking_profile_title
                        )
                    }

                    headerName != null -> {
                        activityBinding.footerBar.titleText.text = headerName
                    }

                    else -> {
                        activityBinding.footerBar.titleText.text = resources.getText(
                            R.string.member_new_profile_title
                        )
                    }
                }
                setActionVisibility(View.GONE)
                activityBinding.footerBar.footerText.text = resources.getText(R.string.member_save_label)
                activityBinding.footerBar.subtitleText.visibility = View.GONE
                activityBinding.footerBar.footerText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.member_accent,
                    ),
                )
                activityBinding.footerBar.footerText.setOnClickListener { view ->
                    submitProfileEdit(view)
                }
                setLoadingVisibility(View.GONE)
            }

            is ResetEmailFragment -> {
                activityBinding.footerBar.iconImage.visibility = View.VISIBLE
                activityBinding.footerBar.iconImage.setImageResource(R.drawable.ic_arrow_back)
                setActionVisibility(View.GONE)
                setActionVisibility(View.GONE)
                activityBinding.footerBar.titleText.text = resources.getText(R.string.member_reset_email_title)
                setLoadingVisibility(View.GONE)
            }
        }

        // The icon is given this listener on every screen, including the login and list screens
        // where it shows the member logo. Taps go through the dispatcher and reach handleBackPress
        // like a system back press.
        activityBinding.footerBar.iconImage.setOnClickListener { view ->
            onBackButtonClicked(
                view = view,
            )
        }
    }

    /**
     * Asks for confirmation and passes signOut as a function reference. The dialog helper calls it
     * with the dialog and an int, which is why signOut has that shape.
     */
    private fun showSignOutDialog(view: View) {
        AlertDialogs.showMessageDialog(
            this,
            resources.getString(R.string.member_log_out_dialog_title),
            resources.getString(R.string.member_log_out_dialog_message),
            R.style.AlertDialog,
            ::signOut,
        )
    }

    /**
     * The order of steps is: the view model logs out, pending TealiumManager events are
     * dispatched, and only then are the customer id and the stored customer email set to empty
     * strings.
     */
    private fun signOut(
        l: DialogInterface,
        r: Int,
    ) {
        memberViewModel.logout()
        TealiumManager.dispatchPending()
        TealiumManager.setCustomerId("")
        Log.e("tealium_visitor_id", TealiumManager.getVisitorId())
        PreferenceManager
            .getDefaultSharedPreferences(this)
            .edit {
                putString("customer_email", "")
            }
    }

    /**
     * Saves only when the editor's own validation passes, so failed validation leaves the form on
     * screen.
     */
    private fun submitProfileEdit(view: View?) {
        if ((currentFragment as ProfileEditFragment).validate()) {
            (currentFragment as ProfileEditFragment).saveProfile()
        }
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    fun setActionVisibility(visibility: Int) {
        activityBinding.footerBar.footerText.visibility = visibility
    }

    private fun setLoadingVisibility(visibility: Int) {
        // The bodyLayout view is what this toggles, and every header branch hides it.
        activityBinding.bodyLayout.visibility = visibility
    }

    /**
     * Does nothing for a null user. The customer type is "vclub" if the roles contain either
     * "VCIN" or "VCGR". Null or non-matching roles give "member", because a null contains-result
     * never equals true. Name and email come from the first profile, and are null when the profile
     * list is empty.
     */
    private fun trackRegistration(user: User?) {
        user?.let { u ->
            val customerType: String =
                when {
                    u.roles?.contains("VCIN") == true -> "vclub"
                    u.roles?.contains("VCGR") == true -> "vclub"
                    else -> "member"
                }
            AnalyticsTracker().track(
                "user_register",
                "Sign Up",
                null,
                AnalyticsParam("customer_name", u.profiles.firstOrNull()?.name?.first),
                AnalyticsParam("customer_last_name", u.profiles.firstOrNull()?.name?.last),
                AnalyticsParam("customer_type", customerType),
                AnalyticsParam("customer_email", u.profiles.firstOrNull()?.email),
                AnalyticsParam("event_name", "user_register"),
                AnalyticsParam("language_code", AppHelpers.getLocaleCode(this)),
                AnalyticsParam("referral_page", "User register"),
                AnalyticsParam(
                    "currency",
                    PreferenceManager
                        .getDefaultSharedPreferences(this)
                        .getString(getString(R.string.pref_key_currency), "MXN"),
                ),
            )
        }
    }

    private fun releaseResources() {
    }

    /**
     * Overrides from ErrorHandlingActivity. Only onSessionExpired acts, sending the user back to
     * the login screen.
     */
    override fun resetState() {
    }

    override fun onSessionExpired() {
        showMemberFragment()
    }

    override fun onRefreshRequested() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = RelativeActionBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)
        // Registering with this activity as the lifecycle owner removes the callback automatically
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val startIntent = intent
        selectedProfileId = startIntent.getLongExtra(profileExtraKey, unsetProfileId)

        memberViewModel.loginResult.observe(this, ::handleStatus)
        memberViewModel.getUserResult().observe(this, ::dispatchResourceToFragment)
        memberViewModel.userProfileListUpdated.observe(this) { memberViewModel.getUserProfiles() }
        memberViewModel.userDataUpdated.observe(this) { memberViewModel.getUser(true) }
        memberViewModel.showLoadingDialog.observe(this) { setLoading(it!!) }

        when {
            selectedProfileId == newProfileId -> showProfileEdit(null, true)
            selectedProfileId == unsetProfileId || selectedProfileId == newProfileId -> {
                when (memberViewModel.isLoggedIn()) {
                    false -> showMemberFragment()
                    true -> showProfileList(true)
                }
            }
            else -> showProfileEdit(memberViewModel.getProfile(selectedProfileId.toString()))
        }

        setupEmptyHook()

        // A true "Payment" extra sends a back press as soon as the first screen is set. On each
        // startup route the screen shown leads handleBackPress to finish(): the editor is never
        // shown with the unset id here.
        startIntent.extras?.let {
            if (it.getBoolean("Payment")) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
        // Cleans the view model after the framework teardown in super.onDestroy.
        memberViewModel.clean()
    }

    override fun onNewIntent(intent: Intent) {
        setIntent(intent)

        // A search intent delivered to this running activity forwards its "query" extra to the
        // flight search view model's voiceResult.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra("query")
            searchViewModel.voiceResult.value = query
        }
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * Finishes this activity after starting the main screen, so back from the main screen does not
     * return here.
     */
    fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * Leaving the editor returns to the list only when no profile id was passed in, meaning the
     * editor was opened from the list. When the activity was launched for a specific or new
     * profile, it finishes instead. Leaving email reset returns to the login screen, and every
     * other screen closes the activity.
     */
    fun handleBackPress() {
        when (currentFragment) {
            is ProfileEditFragment -> {
                if (selectedProfileId == unsetProfileId) {
                    showProfileList(false)
                } else {
                    finish()
                }
            }
            is ResetEmailFragment -> showMemberFragment()
            else -> finish()
        }
    }

    fun setSubmitEnabled(enabled: Boolean) {
        activityBinding.actionButton.isEnabled = enabled
    }

    fun setSubmitText(text: String) {
        activityBinding.actionButton.text = text
    }

    /**
     * Also records the transaction on the back stack. The back path still runs through
     * handleBackPress, which replaces it with the login screen.
     */
    fun showEditFragment() {
        currentFragment = ResetEmailFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, currentFragment as ResetEmailFragment)
            .addToBackStack("tag")
            .commit()
        updateFragmentHeader()
    }

    fun showMemberFragment() {
        currentFragment = LoginFragment.create()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, currentFragment as LoginFragment)
            .commit()
        updateFragmentHeader()
    }

    /**
     * saveToStack is passed to the fragment unchanged. Each time the list is shown, a "Profile
     * List" page view is logged with the locale and the booking view model's user id and currency.
     */
    fun showProfileList(saveToStack: Boolean) {
        currentFragment = MemberFragment.newInstance(saveToStack)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, currentFragment as MemberFragment)
            .commit()
        updateFragmentHeader()

        TMAAnalytics.getInstance().logViewPageEvent(
            this@MemberActivity,
            null,
            "Profile List",
            null,
            AnalyticsParam("customer_type", userViewModel.userId),
            AnalyticsParam("language_code", AppHelpers.getLocaleCode(this)),
            AnalyticsParam("currency_code", userViewModel.currency3),
            AnalyticsParam("locale", AppHelpers.getLocaleCode(this)),
        )
    }

    /**
     * Uses add rather than replace, so the editor is placed on top of whatever is already in the
     * container. The header name is built from the profile's first and last name joined by a
     * space, and is null without a profile.
     */
    fun showProfileEdit(
        profile: Profile? = null,
        isFromBookingDetail: Boolean = false,
    ) {
        currentFragment = ProfileEditFragment.newInstance(profile, isFromBookingDetail)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, currentFragment as ProfileEditFragment)
            .commit()
        val fullName =
            profile?.name
                ?.let { "${it.first} ${it.last}" }
        updateFragmentHeader(isFromBookingDetail, fullName)
    }

    /**
     * Opens the editor for a user rather than a profile, with the default header, which falls
     * through to the new-profile title.
     */
    fun showUserDetail(user: User?) {
        currentFragment = ProfileEditFragment.newInstance(user)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, currentFragment as ProfileEditFragment)
            .commit()
        updateFragmentHeader()
    }

    /**
     * Runs the action button's own click listener when the button is enabled, so callers share the
     * same submit path. Otherwise it runs the fallback.
     */
    fun runIfEnabled(doWhenNotEnabled: () -> Unit) {
        if (activityBinding.actionButton.isEnabled) {
            activityBinding.actionButton.callOnClick()
        } else {
            doWhenNotEnabled.invoke()
        }
    }

    /**
     * Disables the button before running the callback, which blocks repeat submits. The caller
     * must re-enable it through setSubmitEnabled.
     */
    fun bindDebouncedClick(afterClickTriggered: () -> Unit) {
        activityBinding.actionButton.setDebouncedClick {
            activityBinding.actionButton.isEnabled = false
            afterClickTriggered.invoke()
        }
    }
}
