package com.welrarex.android.ui.booking.selectflight

import androidx.lifecycle.Observer
import com.pritarel.tma.base.models.flight.SearchFlightForm

/**
 * Reruns scroll handling on every emission; one selected date counts as one-way, any other count
 * as round trip.
 */
class SearchScrollObserver11<T>(
    private val search: SearchFlightForm,
    private val fragment: SelectFlightFragment
) : Observer<T> {
    override fun onChanged(it: T) {
        // The emitted value is ignored; only the trip type decides the scroll handling
        if (search.selectedDates.size == 1) {
            fragment.manageScrollOneWay()
        } else {
            fragment.manageScrollTwoWay()
        }
    }
}
