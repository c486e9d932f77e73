package com.welrarex.android.ui.booking.searchflight

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.welrarex.android.R
import com.welrarex.android.databinding.BookingFragmentSearchFlightBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Booking tab's search form: its layout holds every view SearchFlightFragment binds. */
@RunWith(RobolectricTestRunner::class)
class SearchFlightFormLayoutTest {
    @Test
    fun searchFormInflatesWithItsFields() {
        // The layout resolves theme attributes, so it is inflated under AppTheme. The bare
        // application context is not used.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = BookingFragmentSearchFlightBinding.inflate(LayoutInflater.from(context))
        // Reaching a nested view and the button text shows the binding found every view it
        // expects.
        assertEquals(View.VISIBLE, binding.originDestination.boxOrigin.visibility)
        assertEquals(context.getString(R.string.search_flights_button), binding.buttonSearchFlight.text.toString())
    }
}
