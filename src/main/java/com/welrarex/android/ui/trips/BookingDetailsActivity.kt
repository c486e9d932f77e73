/*
 * Shows one booking's details. onCreate needs a booking reference and last name from the launching
 * intent, ties loading state and the route title to view model LiveData, and adds
 * TripDetailsFragment on first creation. When check-in returns a last name that differs from the
 * one in the intent, the activity rewrites its intent extras and restarts itself with them.
 */
package com.welrarex.android.ui.trips

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.welrarex.android.ui.mmb.MMBViewModel as BookingViewModel
import com.welrarex.android.ui.trips.MyTripsViewModel as TripsViewModel
import com.welrarex.android.ui.booking.cart.CartViewModel as CartPriceViewModel
import com.welrarex.android.ui.mmb.MMBViewModel as LegacyBookingViewModel
import com.welrarex.android.R
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.PhotoPanelBinding

class BookingDetailsActivity : ErrorHandlingActivity() {

    private lateinit var activityBinding: PhotoPanelBinding

    val tripsViewModel by viewModels<TripsViewModel>()

    val bookingViewModel by viewModels<BookingViewModel>()

    private val legacyBookingViewModel by viewModels<LegacyBookingViewModel>()

    private val cartPriceViewModel by viewModels<CartPriceViewModel>()

    private fun setupToolbar() {
        activityBinding.buttonRow.toolbar.setTitle(R.string.member_booking_details_title)
        setSupportActionBar(activityBinding.buttonRow.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Tints the up arrow that setDisplayHomeAsUpEnabled has just installed. It must come after
        // that call, because before it navigationIcon may be null and the safe call would skip the
        // tint.
        activityBinding.buttonRow.toolbar.navigationIcon?.setColorFilter(
            ContextCompat.getColor(this, R.color.member_navigation_icon),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Maps the outbound journey's origin and destination through getStationName into the route
     * format string. It runs on each cart emission, so it reads the booking only once a cart has
     * arrived.
     */
    private fun updateRouteText() {
        activityBinding.buttonRow.titleText.text = getString(
            R.string.member_route_format,
            tripsViewModel.getStationName(bookingViewModel.booking.outBoundJourney().origin),
            tripsViewModel.getStationName(bookingViewModel.booking.outBoundJourney().destination)
        )
    }

    override fun resetState() {
        restartApp()
    }

    override fun onSessionExpired() {
        tripsViewModel.logout()
        finish()
    }

    override fun onRefreshRequested() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = PhotoPanelBinding.inflate(layoutInflater)
        setContentView(activityBinding.root)

        // Without both extras the method returns early: the layout stays empty, with no observers,
        // toolbar or fragment. The check-in journey reference and action extras are optional.
        if (!intent.hasExtra("key_reference") || !intent.hasExtra("key_last_name")) {
            return
        }

        tripsViewModel.showLoadingDialog.observe(this) {
            setLoading(it)
        }
        bookingViewModel.showLoadingDialog.observe(this) {
            setLoading(it)
        }
        bookingViewModel.observableCart.observe(this) {
            updateRouteText()
        }

        setupToolbar()
        activityBinding.buttonRow.logoImage.visibility = View.INVISIBLE

        // On recreation the fragment manager restores the existing fragment, so adding only when
        // there is no saved state avoids a duplicate. Missing strings become "", while key_action
        // stays nullable.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, TripDetailsFragment.newInstance(intent.getStringExtra("key_reference") ?: "", intent.getStringExtra("key_checkin_journey_reference") ?: "", intent.getStringExtra("key_last_name") ?: "", intent.getStringExtra("key_action"))).commit()
        }
    }

    /**
     * Cleans the booking view model before the superclass teardown.
     */
    override fun onDestroy() {
        bookingViewModel.clean()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Treats the toolbar up arrow as a back press, then still returns the superclass
                // result.
                onBackPressedDispatcher.onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        warnIfCompromised()
    }

    /**
     * Acts only on request code 1337; any other code is ignored.
     */
    fun onCheckinResult(requestCode: Int, result: ActivityResult) {
        if (requestCode == 1337) {
            if (result.resultCode == RESULT_OK) {
                val intent = getIntent()
                val lastName = intent.getStringExtra("key_last_name") ?: ""
                val lastNameUsed = result.data?.extras?.getString("CHECKIN_USED_LAST_NAME") ?: ""

                // Relaunch with the last name that check-in actually used
                if (lastNameUsed.isNotEmpty()) {
                    // The names are compared case-insensitively. For example, "smith" against
                    // "SMITH" relaunches nothing, while "Smith" against "Jones" restarts the
                    // activity with "Jones" and the boarding-pass action. The same intent object
                    // is reused, so the new instance reads the updated extras.
                    if (lastName.lowercase() != lastNameUsed.lowercase()) {
                        intent.removeExtra("key_last_name")
                        intent.putExtra("key_last_name", lastNameUsed)
                        intent.removeExtra("key_action")
                        intent.putExtra("key_action", "val_boardingpass")
                        finish()
                        startActivity(intent)
                    }
                }

                // This runs even when a relaunch was just started. It stores the returned journey
                // index, or -1 if that key is absent, in the current instance's view model.
                result.data?.extras?.let {
                    bookingViewModel.deepLinkToBP = it.getInt("CHECKIN_JOURNEY_INDEX", -1)
                }
            } else if (result.resultCode == RESULT_CANCELED) {
                val intent = getIntent()
                val lastName = intent.getStringExtra("key_last_name") ?: ""
                val lastNameUsed = result.data?.extras?.getString("CHECKIN_USED_LAST_NAME") ?: ""

                if (lastNameUsed.isNotEmpty()) {
                    if (lastName.lowercase() != lastNameUsed.lowercase()) {
                        intent.removeExtra("key_last_name")
                        intent.putExtra("key_last_name", lastNameUsed)
                        intent.removeExtra("key_action")
                        finish()
                        startActivity(intent)
                    }
                }
            }
        }
    }

    companion object
}
