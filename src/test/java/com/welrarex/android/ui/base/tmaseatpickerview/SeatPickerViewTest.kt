package com.welrarex.android.ui.base.tmaseatpickerview

import com.pritarel.Passenger
import com.pritarel.tma.base.models.seats.Seat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Seat selection on the seat map: taken seats, free seats, and the confirm-first seat groups. */
@RunWith(RobolectricTestRunner::class)
class SeatPickerViewTest {
    private val calls = mutableListOf<String>()

    private fun seat(designator: String, availability: String, group: Int) =
        Seat(true, emptyList(), availability, designator, "NS", group, 1, 1, 1, 1)

    private fun picker(pax: Passenger): SeatViewCanvas {
        val view = SeatPickerView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        view.init(object : SeatPickerView.OnSeatSelectedListener {
            override fun onSeatSelected(seat: Seat?, seatLabel: String?, passenger: Passenger) { calls += "selected ${seat?.seatDesignator}" }
        }).withPassengers(listOf(pax)).withSeatGroupConfirmListener(listOf(5), object : SeatPickerView.OnConfirmGroupClickedListener {
            override fun onConfirmSeatSelected(seat: Seat?, seatLabel: String?, passenger: Passenger) { calls += "confirm ${seat?.seatDesignator}" }
            override fun OnBlockSeatSelected(seat: Seat?, seatLabel: String?, passenger: Passenger) { calls += "block ${seat?.seatDesignator}" }
        })
        view.updateSelectedPassenger(pax)
        return view.getChildAt(0) as SeatViewCanvas
    }

    @Test
    fun takenSeatIsNotSelectedAndFreeSeatIs() {
        val canvas = picker(Passenger(paxType = "ADT", passengerNumber = 0))
        canvas.selectIfAvailable(seat("3A", "RESERVED", 1))
        canvas.selectIfAvailable(seat("3B", "OPEN", 1))
        assertEquals(listOf("selected 3B"), calls)
        // tapping the held seat again releases it
        canvas.selectIfAvailable(seat("3B", "OPEN", 1))
        assertEquals(listOf("selected 3B", "selected null"), calls)
    }

    @Test
    fun exitRowGroupAsksAdultsToConfirmAndBlocksChildren() {
        picker(Passenger(paxType = "ADT", passengerNumber = 0)).selectIfAvailable(seat("12A", "OPEN", 5))
        picker(Passenger(paxType = "CHD", passengerNumber = 0)).selectIfAvailable(seat("12B", "OPEN", 5))
        assertEquals(listOf("confirm 12A", "block 12B"), calls)
    }
}
