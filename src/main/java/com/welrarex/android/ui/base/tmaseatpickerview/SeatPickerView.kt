package com.welrarex.android.ui.base.tmaseatpickerview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.core.content.res.ResourcesCompat

import app.date.DateHelper
import res.ColorRes
import app.res.ExtraResourceIds
import res.SeatPickerAttrs

import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.Passenger

/**
 * Seat Picker View for selecting seats in a [SeatAvailability]
 */
class SeatPickerView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs), SeatPickerView2.OnSeatClickedListener {

    private var seatMapView: SeatPickerView2? = null

    private var seatAvailability: SeatAvailability? = null

    private val seatFillColor: Int
    private val seatStrokeColor: Int
    private var stickySeats: List<Int> = ArrayList()
    private val showSeatNumbers: Boolean

    private var seatListener: PassengerSeatListener? = null
    private var seatSelectedListener: SeatSelectedListener? = null

    private val occupiedSeatDrawable: Int
    private val unavailableSeatDrawable: Int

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
    private var styledSeatGroups: List<SeatGroupStyle> = ArrayList()

    // seat groups whose selection is handed to the passenger seat listener
    private var selectableGroups: MutableList<SeatGroup> = ArrayList()
    private var deadSpaceTypes: List<SeatGroup> = ArrayList()

    private var mode: SeatSelectionMode = SeatSelectionMode.SWITCHABLE

    init {
        val resources = context.resources
        val array = context.obtainStyledAttributes(attrs, SeatPickerAttrs.seatPickerView)
        val backgroundColor = array.getColor(SeatPickerAttrs.backgroundColor, ResourcesCompat.getColor(resources, ColorRes.seatPickerBackground, null))
        seatFillColor = array.getColor(SeatPickerAttrs.seatFillColor, ResourcesCompat.getColor(resources, ColorRes.seatPickerSeat, null))
        seatTextStyle = array.getResourceId(SeatPickerAttrs.seatTextStyle, ExtraResourceIds.seatTextStyle)
        seatStrokeColor = array.getColor(SeatPickerAttrs.seatStrokeColor, ResourcesCompat.getColor(resources, ColorRes.seatPickerSeat, null))
        showSeatNumbers = array.getBoolean(SeatPickerAttrs.showSeatNumbers, true)
        occupiedSeatDrawable = array.getResourceId(SeatPickerAttrs.occupiedSeatDrawable, 0)
        unavailableSeatDrawable = array.getResourceId(SeatPickerAttrs.unavailableSeatDrawable, 0)
        extraSeatDrawable = array.getResourceId(SeatPickerAttrs.extraSeatDrawable, 0)
        exitSeatDrawable = array.getResourceId(SeatPickerAttrs.exitSeatDrawable, 0)
        wingSeatDrawable = array.getResourceId(SeatPickerAttrs.wingSeatDrawable, 0)
        emptySeatDrawable = array.getResourceId(SeatPickerAttrs.emptySeatDrawable, 0)
        seatPadding = array.getDimensionPixelSize(SeatPickerAttrs.seatPadding, 0)
        array.recycle()
        setBackgroundColor(backgroundColor)
    }

    enum class SeatSelectionMode {
        SWITCHABLE,
        CHAINED
    }

    interface PassengerSeatListener {
        fun onAdultSeatSelected(seat: Seat, seatLabel: String?, passenger: Passenger)
        fun onChildSeatSelected(seat: Seat, seatLabel: String?, passenger: Passenger)
    }

    interface SeatSelectedListener {
        fun onSeatSelected(seat: Seat?, seatLabel: String?, passenger: Passenger)
    }

    inner class SeatPickerBuilder {
        fun setMode(mode: SeatSelectionMode): SeatPickerBuilder {
            this@SeatPickerView.mode = mode
            return this
        }

        fun setDeadSpaceTypes(types: List<SeatGroup>): SeatPickerBuilder {
            deadSpaceTypes = types
            refreshDeadSpace()
            return this
        }

        fun setSelectableGroups(groups: List<SeatGroup>, listener: PassengerSeatListener): SeatPickerBuilder {
            selectableGroups.clear()
            selectableGroups.addAll(groups)
            seatListener = listener
            return this
        }

        fun setSeatSpacing(xScale: Float, yScale: Float): SeatPickerBuilder {
            seatMapView?.setScale(xScale, yScale)
            return this
        }

        // allows adding styles for different seat groups
        fun setStyledSeatGroups(seatGroups: List<SeatGroupStyle>): SeatPickerBuilder {
            styledSeatGroups = seatGroups
            seatMapView?.setStyledSeatGroups(styledSeatGroups)
            return this
        }

        fun setPassengers(passengersToDisplay: List<Passenger>): SeatPickerBuilder {
            passengers = passengersToDisplay
            currentPassenger = passengers.first()
            return this
        }

        fun setSelectedSeats(selectedSeats: MutableMap<Int, Seat>): SeatPickerBuilder {
            setSeatSelection(selectedSeats)
            return this
        }

        fun setTypeFace(type: Int): SeatPickerBuilder {
            selectedPassengerNumber = type
            seatMapView?.setTypeFacePath(type)
            return this
        }

        fun setNavHeader(innerHeader: SeatPickerInnerHeader) : SeatPickerBuilder {
            seatMapView?.setNavHeader(innerHeader)
            return this
        }
    }

    fun setSeatSelection(selection: MutableMap<Int, Seat>) {
        this.selectedSeats = selection
        seatMapView?.setSelectedSeats(selection)
    }

    fun setStickySeats(stickySeats: List<Int>) {
        this.stickySeats = stickySeats
    }

    fun clearNonStickySeats() {
        var changed = false
            passengers.forEach {
            if (it.passengerNumber != null && !stickySeats.contains(it.passengerNumber)) {
                selectedSeats.remove(it.passengerNumber)
                changed = true
            }
        }
        if (changed) {
            seatMapView?.setSelectedSeats(selectedSeats)
        }
    }

    /**
     * Click callback from seatpicker
     */
    override fun onSeatClicked(seat: Seat?, seatLabel: String?, passenger: Passenger) {

        if (stickySeats.contains(passenger.passengerNumber)) {
            // sticky seats are left as they are
        } else if (seat != null && seatListener != null && selectableGroups.contains(seat.seatGroup) && !stickySeats.contains(passenger.passengerNumber)) {
            if (passenger.dateOfBirth == null) {
                if (passenger.paxType == "ADT") {
                    seatListener?.onAdultSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                } else {
                    seatListener?.onChildSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                }
            } else {
                val dateOfBirth = DateHelper.isoDateFormat.parse(passenger.dateOfBirth)
                val age = DateHelper.calculateAge(dateOfBirth)
                if (age < 15) {
                    seatListener?.onChildSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                } else {
                    seatListener?.onAdultSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
                }

            }
        } else {
            val key = passenger.passengerNumber
            if (seat == null) {
                selectedSeats.remove(key)
            } else {
                selectedSeats[key!!] = seat
            }
            seatMapView?.setSelectedSeats(selectedSeats)
            seatSelectedListener?.onSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
        }
    }

    private var pendingGroups: List<SeatGroup> = ArrayList()

    fun attachSeatMap (seatSelectedListener: SeatSelectedListener): SeatPickerBuilder {
        seatMapView = SeatPickerView2.create(context)
        seatMapView?.setSeatPadding(seatPadding)
        seatMapView?.setOnSeatClickedListener(this)
        seatMapView?.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        this.seatSelectedListener = seatSelectedListener
        addView(seatMapView)
        return SeatPickerBuilder()

    }

    fun notifySeatChanged(seat: Seat?, seatLabel: String?, passenger: Passenger) {
        seatMapView?.setSelectedSeats(selectedSeats)
        seatSelectedListener?.onSeatSelected(seat = seat, seatLabel = seatLabel, passenger = passenger)
    }

    fun refreshDeadSpace() {
        seatMapView?.setDeadSpaceTypes(deadSpaceTypes)
    }

    fun setPassenger(value: Passenger?) {
        if (value == null) return
        currentPassenger = value
        seatMapView?.setPassenger(currentPassenger)
    }

    fun setSeatAvailabilityResponse(value: SeatAvailability?) {
        seatAvailability = value
        if (value != null) {
            seatMapView?.bindSeatPicker(
                    seatAvailability = value,
                    selectedSeats = LinkedHashMap(),
                    passenger = currentPassenger,
                    passengers = passengers,
                    seatPadding = seatPadding,
                    deadSpaceTypes = ArrayList<SeatGroup>(),
                    growSeats = true)
        }
    }


}
