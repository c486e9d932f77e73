package com.welrarex.android.ui.booking

import android.view.View
import com.pritarel.tma.base.models.booking.BookingState
import com.welrarex.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The booking step bar marks the steps done up to the one BaseFlowFragment highlights. */
@RunWith(RobolectricTestRunner::class)
class BookingProgressViewTest {

    /**
     * The three step tabs' selection in bar order: flight, add-ons, payment.
     */
    private fun selected(view: View) = listOf(R.id.tab_select_flight, R.id.tab_addons, R.id.tab_payment)
        .map { view.findViewById<View>(it).isSelected }

    @Test
    fun highlightMarksStepsUpToTheCurrentOne() {
        val view = BookingProgressView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())

        view.highlight(BookingState.ADDONS)
        assertEquals(listOf(true, true, false), selected(view))
        assertEquals(View.GONE, view.findViewById<View>(R.id.separator_payment).visibility)

        // Going back to an earlier step must also clear the later steps, so highlight resets as
        // well as sets.
        view.highlight(BookingState.SELECT_FLIGHT)
        assertEquals(listOf(true, false, false), selected(view))
    }
}
