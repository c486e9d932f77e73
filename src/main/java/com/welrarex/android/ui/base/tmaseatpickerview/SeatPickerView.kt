/*
 * Shows a scrollable seat map for a flight and tracks which seat each passenger has chosen. The
 * view reads colours, drawables and padding from XML attributes at construction; init then creates
 * the SeatViewCanvas child and returns a SeatPickerBuilder for further setup, so builder calls and
 * setters that touch the canvas have no effect before init. The canvas reports clicks back through
 * onSeatClicked, and the view either hands them to the group-confirm listener or records them at
 * once. Choices are kept in selectedSeats, keyed by passenger number, and each change is pushed
 * back to the canvas through updateSelection.
 */
package com.welrarex.android.ui.base.tmaseatpickerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.core.content.res.ResourcesCompat

import app.date.DateHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.R

import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.Passenger

/**
 * Seat Picker View for selecting seats in a [SeatAvailability]
 */
class SeatPickerView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs), SeatViewCanvas.OnSeatClickedListener {

    private var seatMapView: SeatViewCanvas? = null

    private var seatAvailability: SeatAvailability? = null

    private val seatFillColor: Int
    private val seatStrokeColor: Int
    /**
     * Passenger numbers whose seats are never changed by clicks or by clearSeats.
     */
    private var stickySeats: List<Int?> = ArrayList()
    private val showSeatNumbers: Boolean

    private var seatListener: OnConfirmGroupClickedListener? = null
    private var seatSelectedListener: OnSeatSelectedListener? = null

    /**
     * The seat drawable resource ids default to 0 when the matching attribute is not set in XML.
     */
    private val occupiedSeatDrawable: Int
    private val unavailableSeatDrawable: Int

    /**
     * Holds the value last passed to withTypeFace.
     */
    private var selectedPassengerNumber: Int? = null

    private val extraSeatDrawable: Int
    private val exitSeatDrawable: Int
    private val wingSeatDrawable: Int
    private val emptySeatDrawable: Int

    private var passengers: List<Passenger> = ArrayList()
    private val seatPadding: Int
    private val seatTextStyle: Int

    // passenger seat map
    private var selectedSeats: MutableMap<Int, Seat> = mutableMapOf()

    private var currentPassenger: Passenger? = null

    // style by Seat Group
    private var styledSeatGroups: List<StyledSeatGroup> = ArrayList()

    // seat groups whose selection is handed to the passenger seat listener
    private var selectableGroups: MutableList<Int> = ArrayList()
    private var deadSpaceTypes: List<String> = ArrayList()

    /**
     * Defaults to SWITCHABLE until the builder's inMode changes it.
     */
    private var mode: SelectionMode = SelectionMode.SWITCHABLE

    init {
        val resources = context.resources
        // The TypedArray is recycled only after every attribute has been read; reading from it
        // after recycle is not allowed.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SeatPickerView)
        val backgroundColor = array.getColor(R.styleable.SeatPickerView_backgroundColor, ResourcesCompat.getColor(resources, R.color.seat_picker_background, null))
        seatFillColor = array.getColor(R.styleable.SeatPickerView_seatFillColor, ResourcesCompat.getColor(resources, R.color.seat_picker_seat, null))
        seatTextStyle = array.getResourceId(R.styleable.SeatPickerView_seatTextStyle, R.style.SeatPickerText)
        seatStrokeColor = array.getColor(R.styleable.SeatPickerView_seatStrokeColor, ResourcesCompat.getColor(resources, R.color.seat_picker_seat, null))
        showSeatNumbers = array.getBoolean(R.styleable.SeatPickerView_showSeatNumbers, true)
        occupiedSeatDrawable = array.getResourceId(R.styleable.SeatPickerView_occupiedSeatDrawable, 0)
        unavailableSeatDrawable = array.getResourceId(R.styleable.SeatPickerView_unavailableSeatDrawable, 0)
        extraSeatDrawable = array.getResourceId(R.styleable.SeatPickerView_extraSeatDrawable, 0)
        exitSeatDrawable = array.getResourceId(R.styleable.SeatPickerView_exitSeatDrawable, 0)
        wingSeatDrawable = array.getResourceId(R.styleable.SeatPickerView_wingSeatDrawable, 0)
        emptySeatDrawable = array.getResourceId(R.styleable.SeatPickerView_emptySeatDrawable, 0)
        seatPadding = array.getDimensionPixelSize(R.styleable.SeatPickerView_seatPadding, 0)
        array.recycle()
        setBackgroundColor(backgroundColor)
    }

    enum class SelectionMode {
        SWITCHABLE,
        CHAINED
    }

    interface OnConfirmGroupClickedListener {
        fun onConfirmSeatSelected(seat: Seat?, seatLabel: String?, passenger: Passenger)
        fun OnBlockSeatSelected(seat: Seat?, seatLabel: String?, passenger: Passenger)
    }

    interface OnSeatSelectedListener {
        fun onSeatSelected(seat: Seat?, seatLabel: String?, passenger: Passenger)
    }

    /**
     * Inner class, so each call writes straight into the enclosing view's fields and returns the
     * same builder for chaining.
     */
    inner class SeatPickerBuilder {
        fun inMode(mode: SelectionMode): SeatPickerBuilder {
            this@SeatPickerView.mode = mode
            return this
        }

        fun withDeadSpaceTypes(types: List<String>): SeatPickerBuilder {
            deadSpaceTypes = types
            refreshDeadSpace()
            return this
        }

        fun withSeatGroupConfirmListener(groups: List<Int>, listener: OnConfirmGroupClickedListener): SeatPickerBuilder {
            selectableGroups.clear()
            selectableGroups.addAll(groups)
            seatListener = listener
            return this
        }

        fun withSeatSize(xScale: Float, yScale: Float): SeatPickerBuilder {
            seatMapView?.setSeatSize(xScale, yScale)
            return this
        }

        // allows adding styles for different seat groups
        fun withStyledSeatGroups(seatGroups: List<StyledSeatGroup>): SeatPickerBuilder {
            styledSeatGroups = seatGroups
            seatMapView?.setStyledSeatGroups(styledSeatGroups)
            return this
        }

        /**
         * The list must not be empty: first() throws NoSuchElementException otherwise, and that
         * first passenger becomes the current one.
         */
        fun withPassengers(passengersToDisplay: List<Passenger>): SeatPickerBuilder {
            passengers = passengersToDisplay
            currentPassenger = passengers.first()
            return this
        }

        /**
         * The given map is kept by reference, so later clicks add to and remove from the caller's
         * map.
         */
        fun withSelectedSeats(selectedSeats: MutableMap<Int, Seat>): SeatPickerBuilder {
            setSeatSelection(selectedSeats)
            return this
        }

        fun withTypeFace(type: Int): SeatPickerBuilder {
            selectedPassengerNumber = type
            seatMapView?.setTypeFacePath(type)
            return this
        }

        fun withHeader(innerHeader: SeatPickerInnerHeader) : SeatPickerBuilder {
            seatMapView?.setNavHeader(innerHeader)
            return this
        }
    }

    fun setSeatSelection(selection: MutableMap<Int, Seat>) {
        this.selectedSeats = selection
        // The unchecked cast compiles and runs because generic types are erased; the canvas gets
        // the same map instance.
        seatMapView?.updateSelection(selection as MutableMap<Int, Seat?>)
    }

    fun setStickySeats(stickySeats: List<Int?>) {
        this.stickySeats = stickySeats
    }

    /**
     * Removes the seats of every numbered passenger who is not sticky and redraws once; for
     * passengers 1, 2 and 3 with sticky [2], only passenger 2 keeps a seat. changed becomes true
     * even if those passengers had no seat.
     */
    fun clearSeats() {
        var changed = false
            passengers.forEach {
            if (it.passengerNumber != null && !stickySeats.contains(it.passengerNumber)) {
                selectedSeats.remove(it.passengerNumber)
                changed = true
            }
        }
        if (changed) {
            seatMapView?.updateSelection(selectedSeats as MutableMap<Int, Seat?>)
        }
    }

    /**
     * Click callback from seatpicker
     */
    override fun onSeatClicked(seat: Seat?, seatLabel: String?, passenger: Passenger) {

        // Clicks are handled in this order: sticky passengers are ignored, seats in a selectable
        // group go to seatListener for confirmation, and all other clicks update the selection at
        // once.
        if (stickySeats.contains(passenger.passengerNumber)) {
            // sticky seats are left as they are
        } else if (seat != null && seatListener != null && selectableGroups.contains(seat.seatGroup) && !stickySeats.contains(passenger.passengerNumber)) {
            // Without a date of birth, only paxType "ADT" goes to the confirm callback; every
            // other type goes to the block callback.
            if (passenger.dateOfBirth == null) {
                if (passenger.paxType == "ADT") {
                    seatListener?.onConfirmSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                } else {
                    seatListener?.OnBlockSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                }
            } else {
                // A date of birth that the ISO format cannot parse throws out of this callback.
                val dateOfBirth = DateHelper.isoDateFormat.parse(passenger.dateOfBirth)
                val age = TmaDateTimeHelper.getAge(dateOfBirth)
                // The cut-off is 15 years: a passenger aged 14 gets the block callback and one
                // aged 15 gets the confirm callback.
                if (age < 15) {
                    seatListener?.OnBlockSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                } else {
                    // The confirm path leaves selectedSeats unchanged; the listener has to call
                    // onSeatClickedConfirmed to apply the seat.
                    seatListener?.onConfirmSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                }

            }
        } else {
            val key = passenger.passengerNumber
            // A null seat clears this passenger's choice; a non-null seat needs a non-null
            // passengerNumber, or the !! throws.
            if (seat == null) {
                selectedSeats.remove(key)
            } else {
                selectedSeats[key!!] = seat
            }
            seatMapView?.updateSelection(selectedSeats as MutableMap<Int, Seat?>)
            seatSelectedListener?.onSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
        }
    }

    private var pendingGroups: List<Int> = ArrayList()

    /**
     * Must be called before the builder or the setters, because they all reach the canvas through
     * seatMapView.
     */
    fun init(seatSelectedListener: OnSeatSelectedListener): SeatPickerBuilder {
        seatMapView = SeatViewCanvas.createCanvas(context)
        seatMapView?.setSeatPadding(seatPadding.toFloat())
        seatMapView?.setOnSeatClickedListener(this)
        // Full width with wrap-content height lets the canvas be taller than this ScrollView,
        // which then scrolls through it.
        seatMapView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        this.seatSelectedListener = seatSelectedListener
        addView(seatMapView)
        return SeatPickerBuilder()

    }

    /**
     * Applies a seat the same way the direct path in onSeatClicked does, but skips the sticky and
     * selectable-group checks, so it runs only once the host has confirmed.
     */
    fun onSeatClickedConfirmed(seat: Seat?, seatLabel: String?, passenger: Passenger) {
        val key = passenger.passengerNumber
        if (seat == null) {
            selectedSeats.remove(key)
        } else {
            selectedSeats[key!!] = seat
        }
        seatMapView?.updateSelection(selectedSeats as MutableMap<Int, Seat?>)
        seatSelectedListener?.onSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
    }

    fun refreshDeadSpace() {
        seatMapView?.setDeadSpaceTypes(deadSpaceTypes)
    }

    /**
     * A null passenger is ignored, so the current passenger and the canvas stay as they were.
     */
    fun updateSelectedPassenger(value: Passenger?) {
        if (value == null) return
        currentPassenger = value
        seatMapView?.passengerSwitch(value)
    }

    /**
     * Each call passes an empty held-seat map and an empty SSR list; a null value is stored but
     * does not redraw, and currentPassenger is null if withPassengers was never called.
     */
    fun setSeatAvailabilityResponse(value: SeatAvailability?) {
        seatAvailability = value
        if (value != null) {
            seatMapView?.setSeatResponse(
                    response = value,
                    heldSeats = LinkedHashMap(),
                    passenger = currentPassenger,
                    activePassengers = passengers,
                    seatPadding = seatPadding,
                    selectedSSRs = ArrayList())
        }
    }


}
