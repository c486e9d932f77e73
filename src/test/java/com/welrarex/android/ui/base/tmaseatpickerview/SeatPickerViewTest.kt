package com.welrarex.android.ui.base.tmaseatpickerview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View.MeasureSpec
import com.pritarel.PaxPrice
import com.pritarel.Passenger
import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatCompartment
import com.pritarel.tma.base.models.seats.SeatGroup
import com.pritarel.tma.base.models.seats.SeatGroupDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Seat selection on the seat map: taken seats, free seats, and the confirm-first seat groups. */
@RunWith(RobolectricTestRunner::class)
class SeatPickerViewTest {
    private val calls = mutableListOf<String>()

    private fun seat(designator: String, availability: String, group: Int, x: Int = 1, y: Int = 1, size: Int = 1) =
        Seat(true, emptyList(), availability, designator, "NS", group, x, y, size, size)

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

    @Test
    fun aConfirmedExitRowSeatStaysChosen() {
        val pax = Passenger(paxType = "ADT", passengerNumber = 0)
        val canvas = picker(pax)
        val exit = seat("12A", "OPEN", 5)
        canvas.selectIfAvailable(exit)
        // the host confirms the seat from its dialog
        (canvas.parent as SeatPickerView).onSeatClickedConfirmed(exit, "Y", pax)
        assertEquals(listOf("confirm 12A", "selected 12A"), calls)
        assertTrue(canvas.isSeatHeld(exit))
    }

    /** As when the seats come over the network before the map is measured: once laid out, it draws them and a tap on one chooses it. */
    @Test
    fun seatsSetBeforeTheMapIsLaidOutAreDrawnAndChosenOnceItIs() {
        val canvas = picker(Passenger(paxType = "ADT", passengerNumber = 0))
        canvas.setStyledSeatGroups(listOf(StyledSeatGroup(false, false, listOf(1), "NS", false, "seat")))
        val view = canvas.parent as SeatPickerView
        val seats = listOf("1A", "1B", "2A", "2B").mapIndexed { i, d -> seat(d, "OPEN", 1, x = i % 2 * 2, y = 2 + i / 2 * 2, size = 2) }
        view.setSeatAvailabilityResponse(SeatAvailability(mutableListOf(SeatCompartment(4, "Y", 0, seats, 1, 6, 4)),
            mutableListOf(SeatGroup(1, listOf(SeatGroupDetail(0, PaxPrice("MXN", 150.toBigDecimal())))))))
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 800)
        val drawn = mutableListOf<RectF>()
        canvas.draw(object : Canvas(Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)) {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) { drawn.add(RectF(left, top, left + bitmap.width, top + bitmap.height)) }
        })
        val shown = drawn.distinct().filter { !it.isEmpty }
        assertEquals(drawn.toString(), 4, shown.size)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, shown[1].centerX(), shown[1].centerY(), 0))
        assertEquals(listOf("selected 1B"), calls)
    }

    /** A finger that slides off the right edge of the map before it lifts chooses no seat. */
    @Test
    fun aTouchLiftedPastTheRightEdgeChoosesNoSeat() {
        val canvas = picker(Passenger(paxType = "ADT", passengerNumber = 0))
        val view = canvas.parent as SeatPickerView
        val seats = listOf("1A", "1B", "2A", "2B").mapIndexed { i, d -> seat(d, "OPEN", 1, x = i % 2 * 2, y = 2 + i / 2 * 2, size = 2) }
        view.setSeatAvailabilityResponse(SeatAvailability(mutableListOf(SeatCompartment(4, "Y", 0, seats, 1, 6, 4)), mutableListOf()))
        view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        view.layout(0, 0, 400, 800)
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 350f, 250f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 450f, 250f, 0))
        assertEquals(emptyList<String>(), calls)
    }
}
