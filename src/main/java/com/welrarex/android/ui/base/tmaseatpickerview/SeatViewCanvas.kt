/*
 * Lays out the seats of a SeatAvailability response on a grid of units, draws them on a canvas
 * with bitmaps, paints and prices taken from styled seat groups, and turns taps into seat choices
 * that it reports to a listener. Before setSeatResponse runs, setStyledSeatGroups, setSeatSize and
 * setDeadSpaceTypes must already be set, because initSeatSelector reads all three when it builds
 * the grid. onMeasure then recomputes the unit sizes from the real width and starts the header
 * polling. From then on run() reposts itself through mHeaderChecker and swaps mNavHeader's content
 * as the parent ScrollView scrolls. Selection state lives in mSelectedSeats, keyed by passenger
 * number, which the caller keeps current through setSeatForCurrent or updateSelection.
 */
package com.welrarex.android.ui.base.tmaseatpickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Typeface
import android.os.Handler
import android.text.TextPaint
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap

import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatCompartment
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.utils.initialsOrType
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.shortSymbol

import java.util.Currency

import kotlin.math.ceil
import kotlin.math.min

/**
 * Implements Runnable so the view can post itself to mHeaderChecker as the task that repeatedly
 * checks which compartment header to show.
 */
class SeatViewCanvas(context: Context) : View(context), Runnable {

    /**
     * Holds pixels as passed to setSeatResponse; initSeatSelector divides it by the grid width,
     * and after that it is added once to each seat's left edge and subtracted twice from the
     * horizontal unit.
     */
    private var mSeatPadding: Float = 0f
    /**
     * Created on the first onMeasure; it runs run() first after 1 s and then every 500 ms.
     */
    var mHeaderChecker: Handler? = null
    /**
     * Once true, run() finishes its current pass without posting itself again, which ends the
     * header polling.
     */
    var quitting = false
    private var mResponse: SeatAvailability? = null
    private val mPaint = Paint()
    private val mTextPaint: TextPaint
    private val mTextPaintWhite: TextPaint
    private val mShapePaint: Paint
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    private var mLastRow: Int = 0
    /**
     * Indexed [column][row] in grid units; only seats of type "NS" are stored, each at a single
     * cell, and getSeat reads it for touch lookups.
     */
    private var mSeatGrid: Array<Array<Seat?>> = Array(0) { arrayOfNulls<Seat?>(0) }
    private var mOnSeatClickedListener: OnSeatClickedListener? = null
    /**
     * Pixels per grid column; aspectX of these units make up one seat's width.
     */
    private var mUnitSizeX: Float = 0f
    /**
     * Pixels per grid row, derived from mUnitSizeX by the aspectY / aspectX ratio.
     */
    private var mUnitSizeY: Float = 0f
    /**
     * Keyed by passenger number; a value can be null, and the entries drive both selected/occupied
     * drawing and the held checks.
     */
    private var mSelectedSeats: MutableMap<Int, Seat?> = mutableMapOf()
    private var mUseLocalImages: Boolean = false
    private var typeFacePath: Int = 0
    private var typeFace: Typeface? = null
    /**
     * Keyed by compartmentDesignator, like the two maps below; these offsets shift each
     * compartment's seats into the shared grid.
     */
    private var mCompColPadding: MutableMap<String, Float> = mutableMapOf()
    private var mCompRowPadding: MutableMap<String, Float> = mutableMapOf()
    /**
     * Subtracted from each seat's collapsed row; it equals firstVisibleSeat minus the
     * compartment's dead-space height.
     */
    private var mCompRowDeadSpace: MutableMap<String, Float> = mutableMapOf()
    /**
     * Smallest positive y of any seat that has a style definition; getSeatY uses it as the point
     * past which rows are collapsed.
     */
    private var firstVisibleSeat: Int = 0
    private var mCompartmentHeader: MutableMap<String, List<SeatPickerHeaderObject>> = mutableMapOf()
    /**
     * Number of empty rows removed between firstVisibleSeat + 1 and the first "NS" seat.
     */
    private var firstSeatDifference: Int = 0
    private var mNavHeader: SeatPickerInnerHeader? = null
    private var mCompartments: List<SeatCompartment> = listOf()
    /**
     * Seat width in grid units, set by setSeatSize; with aspectY it also sets the box that bitmaps
     * are scaled into.
     */
    private var aspectX: Float = 2.0f
    private var aspectY: Float = 2.0f
    private var headerBackgroundColor: Int = 0
    private var headerTextColor: Int = 0
    private var headerTextSize: Float = 0f
    /**
     * Per compartment, x holds the aisle column and y holds the columns that remain to its right.
     */
    private var mRowPosition: MutableMap<String, Point> = mutableMapOf()
    /**
     * Stays -1 while no passenger is current, so setSeatForCurrent then stores under key -1.
     */
    private var currentPassengerNumber: Int = -1
    private var currentPassenger: Passenger? = null
    private var passengers: List<Passenger> = listOf()
    private var seatGroupDefinitions: List<StyledSeatGroup> = listOf()
    private var seatGroupRules: List<SeatGroupRule> = listOf()
    private var selectedSSRs: List<SSR> = listOf()
    private var deadSpaceTypes = listOf<String>()
    /**
     * Availability values matched exactly, not ignoring case, by getSeatGroupDefinitionForSeat to
     * choose the occupied style.
     */
    private val reservedStates = listOf("RESERVED", "HELD_FOR_ANOTHER_SESSION", "RESTRICTED", "CHECKED_IN", "FLEET_BLOCKED", "NOT_VISIBLE")
    /**
     * Seats in these states use the available style while unpicked and an "inactive" style once
     * some passenger holds them.
     */
    private val heldStates = listOf("RESERVED_FOR_PNR", "HELD_FOR_THIS_SESSION")

    /**
     * At construction typeFace is null and typeFacePath is 0, so no typeface is applied here;
     * setTypeFacePath reruns this setup through refreshPaint.
     */
    init {
        mPaint.isFilterBitmap = true
        mTextPaint = TextPaint()
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.color = Color.BLACK
        val tf = typeFace ?: if (typeFacePath != 0) ResourcesCompat.getFont(context, typeFacePath) else null
        tf?.let {
            mTextPaint.typeface = it
        }
        mTextPaint.isAntiAlias = true
        mTextPaint.textSize = resources.getDimension(R.dimen.seat_picker_text_size)

        mTextPaintWhite = TextPaint()
        mTextPaintWhite.textAlign = Paint.Align.CENTER
        mTextPaintWhite.color = Color.WHITE
        tf?.let {
            mTextPaintWhite.typeface = it
        }
        mTextPaintWhite.isAntiAlias = true
        mTextPaintWhite.textSize = resources.getDimension(R.dimen.seat_picker_text_size)

        mShapePaint = Paint()
        // Opaque light grey used for the blocks of non-seat types and as loadPaintForSeat's
        // fallback.
        mShapePaint.setARGB(255, 229, 229, 229)
    }

    /**
     * Walks the compartments from last to first and shows the header of the first one whose top,
     * (row padding - ROW_PADDING) * mUnitSizeY, is at or above the ScrollView's scrollY. Example:
     * paddings 0 and 30 with a unit of 20 put the tops at -40 and 560 px, so scrollY 600 shows the
     * second header and scrollY 100 the first. The parent must be a ScrollView, and every
     * compartment needs a row padding from initSeatSelector.
     */
    override fun run() {
        if (mNavHeader != null) {
            for (i in mCompartments.indices.reversed()) {
                val compartment = mCompartments[i]
                val padding = this.mCompRowPadding[compartment.compartmentDesignator]
                val y = (padding!! - ROW_PADDING) * this.mUnitSizeY
                if ((this.parent as ScrollView).scrollY >= y) {
                    mNavHeader?.setContent(mCompartmentHeader[compartment.compartmentDesignator])
                    mNavHeader?.invalidate()
                    break
                }
            }
        }

        if (!quitting) {
            mHeaderChecker?.postDelayed(this, 500L)
        }
    }

    /**
     * Returns null for any index outside the grid, so clickSeat can probe cells next to the edges.
     */
    private fun getSeat(x: Int, y: Int): Seat? {
        return if (x >= 0 && y >= 0 && x < mSeatGrid.size && y < mSeatGrid[x].size) {
            mSeatGrid[x][y]
        } else {
            null
        }
    }

    /**
     * The seat padding is stored before initSeatSelector runs because that method divides it by
     * the grid width.
     */
    fun setSeatResponse(
        response: SeatAvailability,
        heldSeats: Map<Int, Seat>,
        passenger: Passenger?,
        activePassengers: List<Passenger>,
        seatPadding: Int,
        selectedSSRs: List<SSR>,
        useLocalImages: Boolean = false
    ) {
        this.mUseLocalImages = useLocalImages
        this.mSeatPadding = seatPadding.toFloat()
        initSeatSelector(response)
        // Each held seat is replaced by the seat that has the same designator in the new response,
        // so its x and y come from this response.
        for (i in heldSeats.keys) {
            val seat = heldSeats[i]

            this.mSelectedSeats[i] = mResponse?.getSeatByDesignator(seat?.seatDesignator)
        }

        this.currentPassengerNumber = passenger?.passengerNumber ?: -1
        this.currentPassenger = passenger
        this.passengers = activePassengers

        // requestLayout runs onMeasure again so the height fits the new seat map.
        requestLayout()
        invalidate()
    }

    fun setSeatPadding(padding: Float) {
        this.mSeatPadding = padding
    }

    fun setNavHeader(navHeader: SeatPickerInnerHeader?) {
        this.mNavHeader = navHeader
    }

    /**
     * Rebuilds the whole layout from the response: row collapsing, compartment offsets, grid size,
     * unit sizes, header labels, aisle columns and the cached bitmaps and paints.
     */
    fun initSeatSelector(seatAvailability: SeatAvailability) {
        mResponse = seatAvailability
        firstVisibleSeat = 0
        val compartments = seatAvailability.compartments
        val compartmentMap = compartments.flatMap { it.seats }.sortedBy { it.y };


        // The seats are sorted by y, and a styled seat at y 0 leaves the value at 0, so the first
        // styled seat with a positive y sets firstVisibleSeat.
        for ((index, value) in compartmentMap.withIndex()) {
            if (firstVisibleSeat == 0 && value.y >= 0) {
                if (getSeatGroupDefinitionForSeat(value) != null) {
                    firstVisibleSeat = value.y
                }
            }
        }

        val nonAvailableSeatList = compartments.flatMap { it.seats };
        // When compartments exist, at least one seat must have type "NS", because minBy on an
        // empty list throws.
        val firstNonavailableSeat = if (compartments.isNotEmpty()) {
            nonAvailableSeatList.filter { it.seatType == "NS" }.minBy { it.y }.y
        } else {
            0
        }

        // Example: firstVisibleSeat 3 and the first "NS" row at 7 give 7 - 4 = 3, so getSeatY
        // later maps y 7 to 4.
        firstSeatDifference = if (firstNonavailableSeat > firstVisibleSeat + 1) {
            firstNonavailableSeat - (firstVisibleSeat + 1)
        } else {
            0
        }

        mCompartments = compartments
        mLastRow = 0

        // Calculate compartment padding
        mHeight = 0
        mWidth = 0
        mCompColPadding = mutableMapOf()
        mCompRowPadding = mutableMapOf()
        mRowPosition = mutableMapOf()
        // deadSpaceTypes must be set before this loop, since each compartment's dead space is the
        // summed height of its seats whose types are in that list.
        for (compartment in mCompartments) {
            val rowHeight = compartment.seats.filter {
                it.seatType in deadSpaceTypes
            }.map { it.height }.sum()
            // The compartment starts where the ones before it ended, minus its own dead space.
            // Example: lengths 20 and 30 with no dead space give paddings 0 and 20 and a height of
            // 50, which becomes 52 after ROW_PADDING.
            mCompRowPadding[compartment.compartmentDesignator] = (mHeight - rowHeight).toFloat()
            mCompRowDeadSpace[compartment.compartmentDesignator] = (firstVisibleSeat - rowHeight).toFloat()
            // mWidth holds the widest compartment of this seat map.
            mHeight += compartment.length - rowHeight
            if (mWidth < compartment.width) {
                mWidth = compartment.width
            }
        }

        // Adds ROW_PADDING spare rows at the bottom of the grid.
        mHeight += ROW_PADDING
        // Example: mWidth 14, a compartment width of 10 and aspectX 2 give an offset of 2 columns,
        // which with aspectX 2 splits the gap evenly on both sides.
        for (compartment in mCompartments) {
            mCompColPadding[compartment.compartmentDesignator] =
                (mWidth - compartment.width) / aspectX
        }

        // Calculate seat unit size
        mUnitSizeX = (measuredWidth.toFloat()) / mWidth
        // Example: 700 px over 14 columns with 28 px of padding gives a unit of 50 and padding of
        // 2, so the unit becomes 46.
        if (mSeatPadding != 0f) {
            mSeatPadding /= mWidth
            mUnitSizeX -= mSeatPadding * 2
        }

        // Example: a unit of 46 with aspectX 2 and aspectY 3 gives 69 px per row.
        mUnitSizeY = mUnitSizeX * (aspectY / aspectX)

        println("my last mUnitSizeY is  $mUnitSizeY")
        Log.e("my last mUnitSizeY is ", mUnitSizeY.toString())

        // Sized mWidth by mHeight, so every grid index derived below must fall inside the sum of
        // the compartment lengths plus ROW_PADDING.
        mSeatGrid = Array(mWidth) { arrayOfNulls(mHeight) }

        mCompartmentHeader = HashMap()

        // generate compartment header info
        for (compartment in mCompartments) {
            var headers = mutableListOf<SeatPickerHeaderObject>()

            // A compartment with no aisle seat gets the middle of the x range of the seats on its
            // first seat's collapsed row, for example (0 + 12) / 2 = 6. This needs at least one
            // seat in the compartment.
            var aisleGridX = if (compartment.seats.firstOrNull { it.isAisleSeat() } == null) {
                // This guesstimates where the middle of the aisle should go
                val index = compartment.seats.filter { seat ->
                    getSeatY(seat.y) == getSeatY(compartment.seats.first().y)
                }
                val left = index.minBy { it.x }.x
                val right = index.maxBy { it.x }.x

                (left + right) / 2
            } else {
                -1
            }

            // Only "NS" seats go into the grid, at their column plus the column offset and their
            // collapsed row minus dead space plus the row padding; the same offsets are used in
            // onDraw so taps line up with what is drawn.
            for (seat in compartment.seats) {
                if (seat.seatType == "NS") {

                    val seatX = seat.x + mCompColPadding[compartment.compartmentDesignator]!!.toInt()
                    val seatY = getSeatY(seat.y) - (mCompRowDeadSpace[compartment.compartmentDesignator]?.toInt() ?: 0) + mCompRowPadding[compartment.compartmentDesignator]!!.toInt()

                    mSeatGrid[seatX][seatY] = seat

                    if (seat.isAisleSeat() && aisleGridX == -1) {
                        // the first aisle seat sets the aisle two columns further, unless its designator contains "11"
                        if (!seat.seatDesignator.contains("11")) {
                            aisleGridX = seat.x + 2
                        }
                    }

                    // mLastRow keeps the highest numeric row seen; seats whose designators cannot
                    // be parsed give -1 and leave it unchanged.
                    val row = getSeatRow(seat)
                    if (row > mLastRow) mLastRow = row
                } else if (seat.seatType == "LR") {
                    // "LR" seats whose collapsed row is -2 become header labels positioned at
                    // their shifted column.
                    if (getSeatY(seat.y) == -2) {
                        headers.add(SeatPickerHeaderObject(seat.seatDesignator, seat.x + mCompColPadding[compartment.compartmentDesignator]!!.toFloat()))
                    }
                }
            }

            mCompartmentHeader[compartment.compartmentDesignator] = headers
            // aisleGridX stays -1 when every aisle seat's designator contains "11".
            mRowPosition[compartment.compartmentDesignator] = Point(aisleGridX, compartment.width - aisleGridX)
        }

        // Scaled bitmaps need a finite unit size above 0 (NaN fails the comparison), so until the
        // view is measured only the colours are prepared and drawSeat loads a seat's bitmap.
        if (!mUnitSizeX.isInfinite() && mUnitSizeX > 0f && !mUnitSizeY.isInfinite() && mUnitSizeY > 0f) {
            loadAllSeatBitmaps()
        }
        loadAllSeatColors()

        invalidate()
    }

    /**
     * Sets the height from the seat map, leaves the width as the parent gave it, and starts the
     * header polling on the first pass.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height comes from the lowest seat of all compartments, converted to pixels with
        // mUnitSizeY.
        val width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        // The vertical unit follows this width as in initSeatSelector, so seats set before the
        // first measure (mUnitSizeY 0 then) get a height.
        mUnitSizeY = (width / mWidth - mSeatPadding * 2) * (aspectY / aspectX)
        // Stays 0 when there are no compartments, and then the mHeight fallback below is used
        // instead.
        var height = 0f
        if (mCompartments.isNotEmpty()) {
            // Takes the largest top edge among each compartment's lowest seats. Example: row
            // padding 20, no dead space, a collapsed maximum y of 28 and 69 px per row give 48 *
            // 69 = 3312 px.
            height = mCompartments.maxOf { compartment ->
                val padding = mCompRowPadding[compartment.compartmentDesignator] ?: 0f
                val offset = mCompRowDeadSpace[compartment.compartmentDesignator] ?: 0f
                val maxSeatY = compartment.seats.maxOfOrNull { it.y } ?: 0
                (getSeatY(maxSeatY) + padding - offset) * mUnitSizeY
            }
        }
        // The horizontal unit here leaves out the seat padding, unlike the vertical unit above,
        // until initSeatSelector runs again.
        mUnitSizeX = width / mWidth
        mNavHeader?.setup(mUnitSizeX, resources.getDimension(R.dimen.text_normal), R.color.textColor, R.color.bg_window_dark)
        // Only the first measure creates the Handler, so the polling is started once; the Handler
        // is bound to the thread that measures the view.
        if (mHeaderChecker == null) {
            mHeaderChecker = Handler()
            mHeaderChecker!!.postDelayed(this, 1000L)
            mNavHeader?.invalidate()
        }
        val newHeight = if (mCompartments.isEmpty())
            ceil(mHeight.toDouble() * mUnitSizeY).toInt()
        else
            height.toInt()
        // The computed height is forced with EXACTLY, whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY))
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until the view has a size, because positions scale with the measured
        // units.
        if (width == 0 || height == 0) {
            return
        }

        for (compartment in mCompartments) {
            // Seats are drawn in order of y, so later rows paint over the rows above them.
            for (seat in compartment.seats.sortedBy { it.y }) {
                val seatPadding = mCompColPadding[compartment.compartmentDesignator] ?: 0f
                val rowPadding = mCompRowPadding[compartment.compartmentDesignator] ?: 0f
                val rowOffset = mCompRowDeadSpace[compartment.compartmentDesignator] ?: 0f

                // Seats that match no style definition are not drawn at all.
                val seatGroupDefinition = getSeatGroupDefinitionForSeat(seat) ?: continue

                val x = (seat.x + seatPadding) * mUnitSizeX + mSeatPadding
                val y = (getSeatY(seat.y) + rowPadding - rowOffset) * mUnitSizeY

                if (seat.seatType == "NS") {
                    drawSeat(canvas, seat, seatGroupDefinition, x, y)
                } else if (seat.seatType == "LR" && getSeatY(seat.y) > -1) {
                    var headerLeft = (mRowPosition[compartment.compartmentDesignator]!!.x + seatPadding) * mUnitSizeX
                    canvas.drawText(seat.seatDesignator, headerLeft + mUnitSizeX, y + mUnitSizeY, mTextPaint)
                } else if (seat.seatType == "LV") {
                    canvas.drawRect(
                        x,
                        y,
                        x + seat.width * mUnitSizeX,
                        y + seat.height * mUnitSizeY,
                        mShapePaint
                    )

                    canvas.drawBitmap(getBitmapForSeat(seat), x + ((seat.width / 2f) - 1) * mUnitSizeX, y + ((seat.height / 2f) - 1) * mUnitSizeX, mPaint)
                } else {
                    if (seat.seatType == "GY" || seat.seatType == "BH" || seat.seatType == "WG") {
                        canvas.drawRect(x, y, x + seat.width * mUnitSizeX, y + seat.height * mUnitSizeY, mShapePaint)
                    } else if (seat.seatType == "EX") {
                        if (seatGroupDefinition.displayAsShape) {
                            canvas.drawRect(
                                x,
                                y,
                                x + seat.width * mUnitSizeX,
                                y + seat.height * mUnitSizeY,
                                mShapePaint
                            )
                        } else {
                            val emergencyTextPaint = TextPaint()
                            emergencyTextPaint.textSize = resources.getDimension(R.dimen.seat_picker_text_size)
                            emergencyTextPaint.color = Color.RED
                            // The exit label and arrow point left for exits left of the aisle
                            // column and right for those past it. The comparison uses the seat's
                            // grid column.
                            if (seat.x < (mRowPosition[compartment.compartmentDesignator]?.x ?: 0)) {
                                canvas.drawText(
                                    resources.getString(R.string.seatpicker_exit),
                                    x + mUnitSizeX * 2,
                                    y + mUnitSizeY / 2 + 25,
                                    emergencyTextPaint
                                )
                                canvas.drawBitmap(
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.ic_arrow_back_red,
                                        null
                                    )!!.toBitmap(40, 40),
                                    x + mUnitSizeX * 2 - 70,
                                    y + mUnitSizeY / 2 - 10,
                                    null
                                )
                            } else if (seat.x > (mRowPosition[compartment.compartmentDesignator]?.x ?: 99)) {
                                canvas.drawText(
                                    resources.getString(R.string.seatpicker_exit),
                                    x - mUnitSizeX * 2 + 15,
                                    y + mUnitSizeY / 2 + 25,
                                    emergencyTextPaint
                                )
                                canvas.drawBitmap(
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.ic_arrow_forward_red,
                                        null
                                    )!!.toBitmap(40, 40),
                                    x - mUnitSizeX * 2 + 100,
                                    y + mUnitSizeY / 2 - 10,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }
        // Selected seats are drawn after the whole map so they cover the normal bitmaps at the
        // same positions.
        for (i in mSelectedSeats.keys) {
            // Selected seats without position data are refreshed from the response before drawing them
            if (mSelectedSeats[i]?.x == 0) {
                mSelectedSeats[i] = mResponse?.getSeatByDesignator(mSelectedSeats[i]?.seatDesignator)
            }

            val seat = mSelectedSeats[i] ?: continue
            var seatPadding = 0f
            var rowPadding = 0f
            var rowOffset = 0f
            // Finds the compartment that holds the seat by designator to reuse its offsets; if
            // several match, the last one wins, and if none match, the offsets stay 0.
            for (compartment in mCompartments) {
                val foundSeat = compartment.seats.firstOrNull { it.seatDesignator == seat.seatDesignator }
                if (foundSeat != null) {
                    seatPadding = mCompColPadding[compartment.compartmentDesignator] ?: 0f
                    rowPadding = mCompRowPadding[compartment.compartmentDesignator] ?: 0f
                    rowOffset = mCompRowDeadSpace[compartment.compartmentDesignator] ?: 0f
                }
            }

            val x = (seat.x + seatPadding) * mUnitSizeX + mSeatPadding
            val y = (getSeatY(seat.y) + rowPadding - rowOffset) * mUnitSizeY

            //Changes for selected and can't modify the seats
            var String = passengers.firstOrNull { it.passengerNumber == i }
            // A seat held by an active passenger gets the selected bitmap with that passenger's
            // initials; seats held under other keys are drawn as occupied.
            if (String != null) {
                canvas.drawBitmap(getSeatSelectedBitmap(seat.seatGroup), x, y, mPaint)
                canvas.drawText(getInitialsForPax(passengers.firstOrNull { it.passengerNumber == i }), x + mUnitSizeX - mSeatPadding, y + mUnitSizeY - getSeatSelectedTextPaint(true, seat.seatGroup).textSize / 2, getSeatSelectedTextPaint(true, seat.seatGroup))
            } else {
                canvas.drawBitmap(getOccupiedBitmap(seat.seatGroup), x, y, mPaint)
            }
        }
    }

    /**
     * Returns "" for a null passenger or when initialsOrType yields null.
     */
    fun getInitialsForPax(passenger: Passenger?): String {
        var name = ""
        passenger?.let {
            name = passenger.initialsOrType(context, passengers) ?: ""
        }
        return name
    }

    /**
     * Draws one "NS" seat; only open, held-for-this-session and reserved-for-PNR seats, matched
     * ignoring case, get a price.
     */
    private fun drawSeat(canvas: Canvas, seat: Seat, styledSeat: StyledSeatGroup, left: Float, top: Float) {
        // A bitmap that initSeatSelector held back until the view was measured is loaded here.
        if (styledSeat.seatBitMap == null) styledSeat.seatBitMap = loadScaledBitmap(mUnitSizeX * aspectX, mUnitSizeY * aspectY, styledSeat.seatResource)
        if (seat.seatAvailability.equals("Open", true) || seat.seatAvailability.equals("Held_For_This_Session", true) ||
            seat.seatAvailability.equals("ReservedForPNR", true) || seat.seatAvailability.equals("Reserved_For_PNR", true)
        ) {
            // When the seat does not allow infants and the current passenger travels with someone
            // and is not CHD, the seat is drawn without a price.
            if (!seat.isInfantAllowed() && currentPassenger?.travellingWith != null && !currentPassenger?.paxType.equals(TmaPaxType.CHD.name, false)) {
                canvas.drawBitmap(styledSeat.seatBitMap!!, left, top, mPaint)
                return
            }

            // The first rule that rejects the passenger, seat and SSRs ends the drawing before any
            // price is shown.
            seatGroupRules.forEach { rule ->
                if (!rule.isSeatAvailable(currentPassenger, seat, selectedSSRs)) {
                    //rendered as unavailable
                    canvas.drawBitmap(styledSeat.seatBitMap!!, left, top, mPaint)
                    return
                }
            }

            //is available
            canvas.drawBitmap(styledSeat.seatBitMap!!, left, top, mPaint)
            // Falls back to "USD" when the response gives no currency for this seat and passenger.
            val currency = mResponse?.getPriceCurrencyForSeat(seat, currentPassenger?.passengerNumber) ?: "USD"
            val symbol =
                Currency.getInstance(currency)?.shortSymbol() ?: "$"
            canvas.drawBitmap(styledSeat.seatBitMap!!, left, top, mPaint)
            // The symbol sits half a unit below the top and the price one unit below, both centred
            // one unit in from the left, using the group's text paint, else the unselected group
            // paint, else mTextPaint.
            canvas.drawText(symbol, left + mUnitSizeX - mSeatPadding, top + mUnitSizeY / 2, styledSeat.textPaint ?: getSeatSelectedTextPaint(false, seat.seatGroup))
            val price = ((mResponse?.getPriceForSeat(seat, currentPassenger))?.roundDecimal(currency))?.displayPrice()
            canvas.drawText(price ?: "", left + mUnitSizeX - mSeatPadding, top + mUnitSizeY, styledSeat.textPaint ?: getSeatSelectedTextPaint(false, seat.seatGroup))
        } else {
            val bitmap = styledSeat.seatBitMap!!
            canvas.drawBitmap(bitmap, left, top, mPaint)
            //rendered as unavailable
        }
    }

    /**
     * Goes through the definitions in list order, and the first one whose flags, non-"NS"/"LS"
     * type or seat group match gets a newly scaled bitmap, which is stored on it and returned.
     */
    private fun loadScaledBitmapForSeat(seat: Seat?, occupied: Boolean = false, selected: Boolean = false): Bitmap {
        val x = mUnitSizeX * aspectX
        val y = mUnitSizeY * aspectY
        for (seatGroupDefinition in seatGroupDefinitions) {
            if (occupied && seatGroupDefinition.occupied) {
                seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                return seatGroupDefinition.seatBitMap!!
            } else if (selected && seatGroupDefinition.selected) {
                seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                return seatGroupDefinition.seatBitMap!!
            } else if (seatGroupDefinition.seatType != "NS" && seatGroupDefinition.seatType != "LS" && seatGroupDefinition.seatType == seat?.seatType) {
                seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                return seatGroupDefinition.seatBitMap!!
            } else if (seatGroupDefinition.seatGroups.contains(seat?.seatGroup ?: -1)) {
                // seat group load definition
                if (seatGroupDefinition.seatBitMap == null) {
                    // The seat-group branch recycles a live bitmap before replacing it; the other
                    // branches overwrite the reference without recycling.
                    seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                } else {

                    if (seatGroupDefinition.seatBitMap?.isRecycled == true) {
                        seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                    } else {
                        seatGroupDefinition.seatBitMap?.recycle()
                        seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                    }
                }
                return  seatGroupDefinition.seatBitMap!!
            }
        }
        // if no available or selected seat group, then we still need a "occupied" seat
        return getOccupiedBitmap(seat?.seatGroup ?: -1)
    }

    /**
     * Uses the same matching order as loadScaledBitmapForSeat, but builds a new Paint from
     * shapeColorRef, stores it on the definition and returns mShapePaint when nothing matches.
     */
    private fun loadPaintForSeat(seat: Seat?, occupied: Boolean, selected: Boolean): Paint {
        for (seatGroupDefinition in seatGroupDefinitions) {
            if (occupied && seatGroupDefinition.occupied) {
                val paint = Paint()
                paint.color = ResourcesCompat.getColor(resources, seatGroupDefinition.shapeColorRef, null)
                seatGroupDefinition.shapePaint = paint
                return paint
            } else if (selected && seatGroupDefinition.selected) {
                val paint = Paint()
                paint.color = ResourcesCompat.getColor(resources, seatGroupDefinition.shapeColorRef, null)
                seatGroupDefinition.shapePaint = paint
                return paint
            } else if (seatGroupDefinition.seatType != "NS" && seatGroupDefinition.seatType != "LS" && seatGroupDefinition.seatType == seat?.seatType) {
                val paint = Paint()
                paint.color = ResourcesCompat.getColor(resources, seatGroupDefinition.shapeColorRef, null)
                seatGroupDefinition.shapePaint = paint
                return paint
            } else if (seatGroupDefinition.seatGroups.contains(seat?.seatGroup ?: -1)) {
                val paint = Paint()
                paint.color = ResourcesCompat.getColor(resources, seatGroupDefinition.shapeColorRef, null)
                seatGroupDefinition.shapePaint = paint
                return paint
            }
        }

        return mShapePaint
    }

    /**
     * Rescales the bitmap of every definition that has a resource to the current unit * aspect
     * box, recycling any live bitmap first; drawSeat loads a bitmap only when it is null, so this
     * keeps the sizes in step with the units.
     */
    private fun loadAllSeatBitmaps() {
        val x = mUnitSizeX * aspectX
        val y = mUnitSizeY * aspectY
        for (seatGroupDefinition in seatGroupDefinitions) {
            if (seatGroupDefinition.seatResource.isNotEmpty()) {
                if (seatGroupDefinition.seatBitMap == null) {
                    seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                } else {

                    if (seatGroupDefinition.seatBitMap?.isRecycled == true) {
                        seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                    } else {
                        seatGroupDefinition.seatBitMap?.recycle()
                        seatGroupDefinition.seatBitMap = loadScaledBitmap(x, y, seatGroupDefinition.seatResource)
                    }
                }
            }
        }
    }

    /**
     * Builds a shape paint for each non-zero colour ref; a text paint comes from foreGroundColor
     * through Color.parseColor, which throws on strings it cannot parse, and otherwise the shared
     * white paint is used for selected groups and black for the rest.
     */
    private fun loadAllSeatColors() {
        for (seatGroupDefinition in seatGroupDefinitions) {
            if (seatGroupDefinition.shapeColorRef != 0) {
                val paint = Paint()
                paint.color = ResourcesCompat.getColor(resources, seatGroupDefinition.shapeColorRef, null)
                seatGroupDefinition.shapePaint = paint
            }
            if (seatGroupDefinition.foreGroundColor.isNotEmpty()) {
                val tf = typeFace ?: if (typeFacePath != 0) ResourcesCompat.getFont(context, typeFacePath) else null
                seatGroupDefinition.textPaint = TextPaint()
                seatGroupDefinition.textPaint?.textAlign = Paint.Align.CENTER
                seatGroupDefinition.textPaint?.color = Color.parseColor(seatGroupDefinition.foreGroundColor)
                tf?.let {
                    seatGroupDefinition.textPaint?.typeface = it
                }
                seatGroupDefinition.textPaint?.isAntiAlias = true
                seatGroupDefinition.textPaint?.textSize = resources.getDimension(R.dimen.seat_picker_text_size)
            } else {
                seatGroupDefinition.textPaint = if (seatGroupDefinition.selected) mTextPaintWhite else mTextPaint
            }
        }
    }

    /**
     * In local mode the name, with "-" replaced by "_", is looked up as a drawable; otherwise it
     * is read as a file path. getIdentifier gives 0 for unknown names, and a failed decode falls
     * back to seat_not_available.
     */
    private fun loadScaledBitmap(sizeX: Float, sizeY: Float, drawableRes: String): Bitmap {
        val b = if (mUseLocalImages) {
            var resId = 0
            try {
                resId =
                    context.resources.getIdentifier(
                        drawableRes.replace("-", "_"),
                        "drawable",
                        context.packageName
                    )
            } catch (e: Exception) {
            }

            BitmapFactory.decodeResource(context.resources, resId)
                ?: BitmapFactory.decodeResource(context.resources, R.drawable.seat_not_available)
        } else {
            BitmapFactory.decodeFile(drawableRes)
                ?: BitmapFactory.decodeResource(context.resources, R.drawable.seat_not_available)
        }

        val width = b.width
        val height = b.height
        // The smaller ratio keeps the aspect and fits the box. Example: a 100x100 image into a
        // 92x207 box scales by min(0.92, 2.07) = 0.92, giving 92x92.
        val scale = min(sizeX / width, sizeY / height)
        // create a matrix for the manipulation
        val matrix = Matrix()
        // resize the bit map
        matrix.postScale(scale, scale)
        // recreate the new Bitmap
        val resizedBitmap = Bitmap.createBitmap(b, 0, 0, width, height, matrix, false)
        // The decoded source is recycled once it has been copied into the scaled bitmap;
        // createBitmap returns the source itself when the scale is 1.
        if (resizedBitmap !== b) b.recycle()
        return resizedBitmap
    }

    /**
     * A null result makes onDraw skip the seat, and initSeatSelector then does not consider it for
     * firstVisibleSeat.
     */
    private fun getSeatGroupDefinitionForSeat(seat: Seat?): StyledSeatGroup? {
        val seatAvailabilityType = seat?.seatAvailability
        // held seats that no passenger has selected are shown as available
        if (seatAvailabilityType.equals("Open", true) ||
            (heldStates.contains(seatAvailabilityType) && mSelectedSeats.values.none { it?.seatDesignator != null && it.seatDesignator == seat?.seatDesignator })
        ) {
            // Prefers a definition listing the seat's group and falls back to one listing -1; the
            // other branches use the same two-step match.
            return seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatGroups.contains(seat?.seatGroup) && seatGrp.seatType == "NS" && !seatGrp.occupied && !seatGrp.selected && !seatGrp.seatResource.contains("inactive") }
                ?: seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatGroups.contains(-1) && seatGrp.seatType == "NS" && !seatGrp.occupied && !seatGrp.selected && !seatGrp.seatResource.contains("inactive") }
        } else if (heldStates.contains(seatAvailabilityType)) {
            // Held seats that some passenger has picked use a definition whose image ref contains
            // "inactive".
            return seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatGroups.contains(seat?.seatGroup) && seatGrp.seatType == "NS" && seatGrp.seatImageRef.contains("inactive") }
                ?: seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatGroups.contains(-1) && seatGrp.seatType == "NS" && seatGrp.seatImageRef.contains("inactive") }
        } else if (reservedStates.contains(seatAvailabilityType)) {
            return seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatGroups.contains(seat?.seatGroup) && seatGrp.seatType == "NS" && seatGrp.occupied }
                ?: seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatGroups.contains(  -1) && seatGrp.seatType == "NS" && seatGrp.occupied }
        } else {
           // Seats in any other state match only definitions of their own non-"NS" type.
           return seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatType != "NS" && seatGrp.seatType == seat?.seatType }
        }
    }

    /**
     * Equipment or null seats match by type and normal seats by group; when the match has no
     * bitmap yet, loadScaledBitmapForSeat loads one and stores it.
     */
    private fun getBitmapForSeat(seat: Seat?): Bitmap {
        val bitmap = if (seat == null || seat.isEquipment()) {
            // Equipment or implied seat
            seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatType == seat?.seatType }?.seatBitMap
        } else {
            // normal seat
            seatGroupDefinitions.firstOrNull { seatGrp -> seatGrp.seatGroups.contains(seat.seatGroup) }?.seatBitMap
        }

        return bitmap ?: loadScaledBitmapForSeat(seat)
    }

    private fun getOccupiedBitmap(seatGroup: Int): Bitmap {
        // occupied group of this seat group, else any occupied group
        val group = seatGroupDefinitions.firstOrNull { seatGrs -> seatGrs.occupied && seatGrs.seatGroups.contains(seatGroup) }
            ?: seatGroupDefinitions.firstOrNull { seatGrs -> seatGrs.occupied }

        // With no cached occupied bitmap, it loads one and stores it on the first occupied
        // definition.
        return group?.seatBitMap ?: loadScaledBitmapForSeat(null, true)
    }

    private fun getSeatSelectedBitmap(seatGroup: Int): Bitmap {
        // selected group of this seat group, else any selected group
        val group = seatGroupDefinitions.firstOrNull { seatGrs -> seatGrs.selected && seatGrs.seatGroups.contains(seatGroup) }
            ?: seatGroupDefinitions.firstOrNull { seatGrs -> seatGrs.selected }

        return group?.seatBitMap ?: loadScaledBitmapForSeat(null, false, true)
    }

    /**
     * Returns the text paint of the first definition whose selected flag equals the argument and
     * that lists the group; otherwise mTextPaint.
     */
    private fun getSeatSelectedTextPaint(selected: Boolean, seatGroup: Int): TextPaint {

        seatGroupDefinitions.firstOrNull { seatGrs -> seatGrs.selected == selected && seatGrs.seatGroups.contains(seatGroup) } ?.let {
            it.textPaint?.let { paint ->
                return paint
            }
        }

        return mTextPaint
    }

    /**
     * Only the view's own paints are rebuilt; group text paints keep their old typeface until
     * loadAllSeatColors runs again in initSeatSelector.
     */
    fun setTypeFacePath(typeFacePath: Int) {
        this.typeFacePath = typeFacePath

        refreshPaint()
    }

    fun setOnSeatClickedListener(listener: OnSeatClickedListener?) {
        mOnSeatClickedListener = listener
    }

    /**
     * The passenger must have a passenger number; no redraw is requested here.
     */
    fun passengerSwitch(passenger: Passenger) {
        currentPassenger = passenger
        currentPassengerNumber = passenger.passengerNumber!!
    }

    /**
     * With no current passenger the seat is stored under key -1.
     */
    fun setSeatForCurrent(seat: Seat?) {
        mSelectedSeats[currentPassengerNumber] = seat
    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to it are seen on the next
     * draw.
     */
    fun updateSelection(selectedSeats: MutableMap<Int, Seat?>) {
        mSelectedSeats = selectedSeats
        invalidate()
    }

    /**
     * Does not invalidate, so the old selection stays on screen until the next draw.
     */
    fun clearSeats() {
        mSelectedSeats.clear()
    }

    /**
     * Read only by initSeatSelector, so it takes effect on the next seat response.
     */
    fun setDeadSpaceTypes(types: List<String>) {
        this.deadSpaceTypes = types
    }

    /**
     * Touch pixels are divided by the units without removing the seat padding. Example: x 130 and
     * y 300 with units 46 and 69 give cell (2, 4).
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x
        val y = event.y
        val xIndex = Math.floor(x.toDouble() / mUnitSizeX).toInt()
        val yIndex = Math.floor(y.toDouble() / mUnitSizeY).toInt()

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                isPressing = true
            }
            // A seat is picked only when the finger lifts after a DOWN that this view received.
            MotionEvent.ACTION_UP -> {
                if (isPressing) {
                    clickSeat(xIndex, yIndex)
                }
                isPressing = false
            }
            // Other actions, such as MOVE, return false and leave isPressing as it is.
            MotionEvent.ACTION_CANCEL -> isPressing = false
            else -> return false
        }
        return true
    }

    private var isPressing: Boolean = false


    /**
     * A seat is stored only at its top-left cell but is drawn across aspectX by aspectY units, so
     * after the tapped cell the nearby cells to the left and above are tried, and the first branch
     * that matches decides which seat goes to selectIfAvailable.
     */
    fun clickSeat(x: Int, y: Int) {
        when {
            getSeat(x, y)?.seatType == "NS" || getSeat(x, y)?.seatType == "LS" -> {
                selectIfAvailable(getSeat(x, y))
            }
            getSeat(x - 1, y)?.seatType == "NS" || getSeat(x - 1, y)?.seatType == "LS" -> {
                selectIfAvailable(getSeat(x - 1, y))
            }
            getSeat(x, y - 1)?.seatType == "NS" || getSeat(x - 1, y)?.seatType == "LS" -> {
                selectIfAvailable(getSeat(x, y - 1))
            }
            getSeat(x - 1, y - 1)?.seatType == "NS" || getSeat(x - 1, y)?.seatType == "LS" -> {
                selectIfAvailable(getSeat(x - 1, y - 1))
            }

            getSeat(x, y - 2)?.seatType == "NS" || getSeat(x - 1, y - 2)?.seatType == "LS" -> {
                selectIfAvailable(getSeat(x - 1, y - 2))
            }
        }
    }

    /**
     * Only reports to the listener and never changes mSelectedSeats; the caller must feed the
     * result back through setSeatForCurrent or updateSelection.
     */
    fun selectIfAvailable(seat: Seat?) {
        // A passenger travelling with someone cannot pick a seat that does not allow infants.
        if (currentPassenger?.travellingWith != null && seat?.isInfantAllowed() == false) {
            return
        }

        // A seat held by any passenger can only be released, and only by the passenger who holds
        // it; the listener then receives a null seat.
        if (isSeatHeld(seat)) {
            // if seat is selected, we un-select seat.
            if (mSelectedSeats[currentPassengerNumber]?.seatDesignator == seat?.seatDesignator && currentPassenger != null) {
                // unselect
                mOnSeatClickedListener?.onSeatClicked(
                    null,
                    mResponse?.getCompartmentDesignatorForSeat(seat),
                    currentPassenger!!
                )
            }
        } else if (seat?.seatAvailability.equals("OPEN", true) || seat?.seatAvailability.equals("HELD_FOR_THIS_SESSION", true) || seat?.seatAvailability.equals("ReservedForPNR", true)) {
            // if seat is availble we selected it
            if (currentPassenger != null) {
                mOnSeatClickedListener?.onSeatClicked(
                    seat,
                    mResponse?.getCompartmentDesignatorForSeat(seat),
                    currentPassenger!!
                )
            }
        }
    }

    /**
     * Matches by designator across all passengers; a null seat counts as held whenever the map
     * holds a null entry.
     */
    fun isSeatHeld(seat: Seat?): Boolean {
        return mSelectedSeats.values.find {
            it?.seatDesignator == seat?.seatDesignator
        } != null
    }


    /**
     * Removes the uppercase letters and parses the rest, so "12C" gives 12; lowercase letters make
     * the parse fail, and that case and a null seat give -1.
     */
    fun getSeatRow(seat: Seat?): Int {
        var row = -1
        try {
            row = seat?.seatDesignator?.replace(("[A-Z]+").toRegex(), "")?.toInt() ?: -1
        } catch (e: NumberFormatException) {
            Log.d("SeatRow", "Could not parse seat row")
        }
        return row
    }

    /**
     * Must be set before setSeatResponse, because the layout and firstVisibleSeat depend on these
     * definitions.
     */
    fun setStyledSeatGroups(styledSeatGroups: List<StyledSeatGroup>) {
        this.seatGroupDefinitions = styledSeatGroups
    }


    /**
     * Takes effect at the next initSeatSelector or onMeasure, which derive the vertical unit and
     * bitmap sizes from it.
     */
    fun setSeatSize(sizeX: Float, sizeY: Float) {
        aspectX = sizeX
        aspectY = sizeY
    }


    fun refreshPaint() {
        mPaint.isFilterBitmap = true
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.color = Color.BLACK
        val tf = typeFace ?: if (typeFacePath != 0) ResourcesCompat.getFont(context, typeFacePath) else null
        tf?.let {
            mTextPaint.typeface = it
        }
        mTextPaint.isAntiAlias = true
        mTextPaint.textSize = resources.getDimension(R.dimen.seat_picker_text_size)

        mTextPaintWhite.textAlign = Paint.Align.CENTER
        mTextPaintWhite.color = Color.WHITE
        tf?.let {
            mTextPaintWhite.typeface = it
        }
        mTextPaintWhite.isAntiAlias = true
        mTextPaintWhite.textSize = resources.getDimension(R.dimen.seat_picker_text_size)

        mShapePaint.setARGB(255, 229, 229, 229)
    }

    /**
     * Rows past firstVisibleSeat + 1 move up by firstSeatDifference, and earlier rows stay as they
     * are. Example: with 3 and 3, y 7 becomes 4 and y 4 stays 4.
     */
    private fun getSeatY(seatY: Int): Int {
        return if (seatY > (firstVisibleSeat + 1)) {
            seatY - firstSeatDifference
        } else seatY
    }

    /**
     * Returns true for every seat.
     */
    fun isChildAllowed(seat: Seat): Boolean {
        return true
    }

    /**
     * A null seat in the callback means the current passenger's seat was released.
     */
    interface OnSeatClickedListener {
        fun onSeatClicked(seat: Seat?, compartmentDesignator: String?, passenger: Passenger)
    }

    companion object {
        /**
         * Spare rows at the bottom of the grid; run() also subtracts it when placing each
         * compartment's header switch point.
         */
        const val ROW_PADDING = 2

        fun createCanvas(context: Context): SeatViewCanvas {
            return SeatViewCanvas(context)
        }
    }

}
