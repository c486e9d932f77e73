/*
 * Shows the settings screen by inflating a frame layout, putting a settings fragment into its
 * container and making its toolbar the action bar, with a back arrow and a settings title. While
 * started, it passes each value from the booking view model's flights data to setLoading. If
 * launched with the "refresh_content" extra, it clears the flight cache and then starts check-in.
 * The toolbar icon and the home menu item both go back through the back-pressed dispatcher.
 */
package com.welrarex.android.ui.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.ui.base.ErrorHandlingActivity
import app.ui.binding.RelativeFrameBinding2
import app.booking.BookingViewModel
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import com.welrarex.android.R
import com.welrarex.android.ui.settings.SettingsFragment as SettingsContainerFragment

class SettingsActivity : ErrorHandlingActivity() {
    val viewModel: BookingViewModel by viewModels()

    private lateinit var activityBinding: RelativeFrameBinding2

    private val settingsViewModel: FlightSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityBinding = RelativeFrameBinding2.inflate(layoutInflater)
        setContentView(activityBinding.root)

        // A new fragment is committed on every onCreate, so after recreation it replaces the one
        // the fragment manager restored.
        val detailsFragment = SettingsContainerFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, detailsFragment)
            .commit()

        // As the action bar, the toolbar sends its menu items, android.R.id.home included, to
        // onOptionsItemSelected.
        setSupportActionBar(activityBinding.appBarToolbar.toolbar)

        configureToolbar()

        // The activity is the lifecycle owner, so updates arrive only while it is started and the
        // observer is dropped on destroy.
        viewModel.flightsLiveData.observe(this, { setLoading(it) })

        // A missing extra counts as false, so the cache reset and check-in run only when a caller
        // asks for them.
        if (intent.getBooleanExtra("refresh_content", false)) {
            viewModel.resetFlightCache()
            viewModel.beginCheckIn(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Handle "back" clicks on the left menu item of the toolbar
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onRefreshRequested() {
        // No-op
    }

    override fun onSessionExpired() {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
        warnIfCompromised()
    }

    /**
     * Reads activityBinding, so it must only run after the binding is inflated in onCreate.
     */
    fun configureToolbar() {
        activityBinding.appBarToolbar.iconImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back))
        activityBinding.appBarToolbar.iconImage.visibility = View.VISIBLE

        activityBinding.appBarToolbar.footerText.visibility = View.GONE
        activityBinding.appBarToolbar.logoImage.visibility = View.GONE
        activityBinding.appBarToolbar.titleText.text = resources.getText(R.string.settings_settings)

        activityBinding.appBarToolbar.iconImage.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    override fun resetState() {
        // No-op
    }
}
