/*
 * Draws a seat map onto a canvas and turns taps into seat choices for the current passenger.
 * bindSeatPicker calls setSeatAvailability, which works out per-compartment offsets, a pixel size
 * per grid unit, a column-by-row grid of seats and per-compartment header labels, then loads
 * bitmaps and text paints from the SeatGroupStyle list. onDraw walks each compartment's seats,
 * picks a style by availability and type, and draws bitmaps, prices, labels and filler rectangles,
 * then draws selected or occupied marks from the passenger-to-seat map on top. onTouchEvent maps a
 * tap to a grid cell, and selectSeat only reports through OnSeatClickedListener. As a Runnable,
 * the view reposts itself on a Handler to keep a SeatPickerInnerHeader in step with the parent
 * ScrollView.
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

import res.ColorRes
import app.res.DimenRes
import res.DrawableRes
import app.res.IntResourceIds
import seatmap.SeatGroupStyle
import seatmap.SeatLabel
import util.currencySymbol
import util.getInitials
import util.normalizeAmount

import com.pritarel.tma.base.models.seats.Seat
import com.pritarel.tma.base.models.seats.SeatAvailability
import com.pritarel.tma.base.models.seats.SeatCompartment
import com.pritarel.Passenger
import com.pritarel.tma.base.models.utils.displayPrice

import java.math.BigDecimal
import java.util.Currency

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

/**
 * Implements Runnable so it can post itself to mHeaderChecker; run() then reposts itself every 500
 * ms until quitting is set.
 */
class SeatPickerView2(context: Context) : View(context), Runnable {

    private val mSeatPaint = Paint()
    private val mTextPaintDark = TextPaint()
    private val mTextPaintLight = TextPaint()
    private val mDeadSpacePaint = Paint()

    /**
     * Indexed as [column][row] and sized mMaxWidth by mTotalLength in setSeatAvailability. Only
     * seats of type NS are placed in it, and getSeatAt returns null for any index outside it.
     */
    private var mSeats: Array<Array<Seat?>> = emptyArray()
    /**
     * Maps passenger number to that passenger's held seat. setSeatForCurrent writes the entry for
     * mCurrentPassengerNumber, and onDraw may swap an entry for the availability's seat with the
     * same designator.
     */
    private var mSeatForPassenger = mutableMapOf<Int, Seat?>()

    private var mCompartments: List<SeatCompartment> = mutableListOf()
    private var mSeatAvailability: SeatAvailability? = null
    /**
     * mMinRow is the y of the first styled seat, in row order, with y >= 0. adjustRow subtracts
     * mRowOffset from every row past mMinRow + 1.
     */
    private var mMinRow = 0
    private var mRowOffset = 0

    /**
     * mScaleX divides the width gap in mXOffsets, the ratio mScaleY / mScaleX sets mUnitSizeY, and
     * both multiply the unit size to give bitmap targets.
     */
    private var mScaleX = 2.0f
    private var mScaleY = 2.0f

    /**
     * Pixel size of one grid unit. setSeatAvailability sets both from measuredWidth; onMeasure
     * resets only the X size from the measure spec.
     */
    private var mUnitSizeX = 0.0f
    private var mUnitSizeY = 0.0f

    /**
     * Grid row count: the sum of compartment lengths minus dead-space heights, plus 2.
     */
    private var mTotalLength = 0
    private var mMaxWidth = 0
    private var mMaxSeatNumber = 0

    private var onSeatClickedListener: OnSeatClickedListener? = null

    /**
     * All three are keyed by compartmentDesignator and read by onDraw, onMeasure and run to place
     * each compartment in the shared grid.
     */
    private var mXOffsets = mutableMapOf<String, Float>()
    private var mYOffsets = mutableMapOf<String, Float>()
    private var mYStarts = mutableMapOf<String, Float>()

    /**
     * Point.x holds the aisle column for the compartment and Point.y holds the width minus that
     * column.
     */
    private var mCompartmentOrigins = mutableMapOf<String, Point>()
    /**
     * -1 means no current passenger; setSeatForCurrent then stores under key -1.
     */
    private var mCurrentPassengerNumber: Int = -1

    private var mActivePassengers: List<Passenger> = mutableListOf()

    private var styledSeatGroups: List<SeatGroupStyle> = emptyList()

    private var deadSpaceTypes: List<String> = emptyList()

    /**
     * bindSeatPicker sets it to raw pixels, and setSeatAvailability then divides it by mMaxWidth
     * in place. Each later call divides the stored value again.
     */
    private var _seatPadding: Float = 0f

    private var _typefacePath: Int = 0

    private var typeface: Typeface? = null

    /**
     * At construction _typefacePath is still 0 and typeface is null, so no font is set here;
     * setTypeFacePath applies one later through updatePaints.
     */
    init {
        mSeatPaint.isFilterBitmap = true

        //set the text paint for dark seats...
        mTextPaintDark.textAlign = Paint.Align.CENTER
        mTextPaintDark.color = Color.BLACK
        val font = this.typeface ?: if (_typefacePath != 0) {
            ResourcesCompat.getFont(
                context,
                _typefacePath
            )
        } else null

        if (font != null) {
            mTextPaintDark.typeface = font
        }
        mTextPaintDark.isAntiAlias = true
        mTextPaintDark.textSize = resources.getDimension(DimenRes.seatTextSize)

        //set the text paint for light seats...
        mTextPaintLight.textAlign = Paint.Align.CENTER
        mTextPaintLight.color = Color.WHITE
        if (font != null) {
            mTextPaintLight.typeface = font
        }
        mTextPaintLight.isAntiAlias = true
        mTextPaintLight.textSize = resources.getDimension(DimenRes.seatTextSize)

        //Paint for drawing the airplane
        mDeadSpacePaint.setARGB(255, 229, 229, 229)
    }

    /**
     * Only the two base paints get the new font. Styles with their own hex colour keep their old
     * TextPaint until applyPaints runs again in the next setSeatAvailability.
     */
    fun setTypeFacePath(path: Int) {
        _typefacePath = path
        updatePaints()
    }

    /**
     * Read only in setSeatAvailability when it sums dead-space heights, so it has to be set before
     * binding.
     */
    fun setDeadSpaceTypes(types: List<String>) {
        deadSpaceTypes = types
    }

    /**
     * Every lookup over this list uses firstOrNull, so when several styles match a seat, the
     * earlier one wins.
     */
    fun setStyledSeatGroups(styledSeatGroups: List<SeatGroupStyle>) {
        this.styledSeatGroups = styledSeatGroups
    }

    /**
     * bindSeatPicker overwrites this value with its padding argument.
     */
    fun setSeatPadding(padding: Float) {
        _seatPadding = padding
    }

    fun setOnSeatClickedListener(listener: OnSeatClickedListener?) {
        onSeatClickedListener = listener
    }

    /**
     * Gives an empty label for a null passenger; otherwise the label comes from getInitials using
     * the active passenger list.
     */
    fun getPassengerLabel(passenger: Passenger?): String {
        return passenger?.let { getInitials(it, context, mActivePassengers) } ?: ""
    }

    /**
     * findStyledGroup checks these with `in`, which is an exact, case-sensitive match, while
     * "Open" is compared ignoring case.
     */
    private val unavailableStatuses = listOf("RESERVED", "HELD_FOR_ANOTHER_SESSION", "RESTRICTED", "CHECKED_IN", "FLEET_BLOCKED", "NOT_VISIBLE")


    private val reservedStatuses = listOf("RESERVED_FOR_PNR", "HELD_FOR_THIS_SESSION")

    /**
     * Seats that are not equipment match a style by seat group; equipment seats and a null seat
     * match by seat type. If no style matches or its bitmap is null, resolveBitmap loads and
     * caches one.
     */
    private fun getSeatBitmap(seat: Seat?): Bitmap? {
        return if (seat != null && !seat.isEquipment) {
            styledSeatGroups
                .firstOrNull { it.seatGroups.contains(seat.seatGroup) }
                ?.bitmap
        } else {
            styledSeatGroups.firstOrNull { it.seatType == seat?.seatType }?.bitmap
        } ?: resolveBitmap(seat)
    }

    /**
     * Prefers an occupied style for this seat group, then any occupied style. If neither has a
     * bitmap, resolveBitmap loads one, and an exception is thrown when nothing comes back.
     */
    private fun getOccupiedBitmap(seatGroup: Int): Bitmap {

        val occupied = styledSeatGroups.firstOrNull { it.isOccupied && it.seatGroups.contains(seatGroup) }
            ?: styledSeatGroups.firstOrNull { it.isOccupied }
        return occupied?.bitmap ?: resolveBitmap(null, true) ?: throw Exception("Missing occupied resource")
    }

    /**
     * Same lookup order as getOccupiedBitmap, but for styles flagged as selected.
     */
    private fun getSelectedBitmap(seatGroup: Int): Bitmap {

        val selected = styledSeatGroups.firstOrNull { it.isSelected && it.seatGroups.contains(seatGroup) }
            ?: styledSeatGroups.firstOrNull {
                it.isSelected
            }
        return selected?.bitmap ?: resolveBitmap(null, false, true) ?: throw Exception("Missing selected resource")
    }

    /**
     * Uses the text paint of the first style with the same selected flag that covers the group, or
     * mTextPaintDark if none does.
     */
    private fun getTextPaint(selected: Boolean, seatGroup: Int): TextPaint {
        return styledSeatGroups.firstOrNull { it.isSelected == selected && it.seatGroups.contains(seatGroup) }?.textPaint
            ?: mTextPaintDark
    }

    /**
     * x is the column and y the row, as stored by setSeatAvailability.
     */
    private fun getSeatAt(x: Int, y: Int): Seat? {

        return if (x >=0 && y>=0 && x < mSeats.size && y < mSeats[x].size) mSeats[x][y] else null
    }

    /**
     * Removes uppercase letters and parses the rest. For example, "12C" becomes 12, while "C"
     * leaves an empty string, which throws and gives -1. A null seat or designator also gives -1.
     */
    fun getSeatRow(seat: Seat?): Int {

        return try {
            val r = Regex("[A-Z]+")
            seat?.seatDesignator?.let { r.replace(it, "") }?.toInt() ?: -1
        } catch (ex: NumberFormatException) {
            Log.d("SeatRow", "Could not parse seat row")
            -1
        }
    }



    /**
     * Rows up to mMinRow + 1 are left as they are, and later rows move up by mRowOffset. With
     * mMinRow 2 and mRowOffset 3, row 3 stays 3 and row 9 becomes 6.
     */
    private fun adjustRow(row: Int): Int {
        return if (row > mMinRow + 1) {
            row - mRowOffset
        } else row
    }

    /**
     * Checks a fixed order of cells: the touched cell, the one to its left, the one above, the
     * upper-left diagonal, then two rows up. It hands the first cell the nested checks accept to
     * selectSeat, and selects nothing if the innermost check passes. Cell indices come from
     * onTouchEvent.
     */
    fun selectNearestSeat(x: Int, y: Int) {
        // select the touched seat or one of its neighbours

        if (getSeatAt(x, y)?.seatType != "NS" && getSeatAt(x, y)?.seatType != "LS") {
            if (getSeatAt(x-1, y)?.seatType != "NS" && getSeatAt(x-1, y)?.seatType != "LS") {
                if (getSeatAt(x, y-1)?.seatType != "NS" && getSeatAt(x-1, y)?.seatType != "LS") {
                    if (getSeatAt(x-1, y-1)?.seatType != "NS" && getSeatAt(x-1, y)?.seatType != "LS") {
                        if (getSeatAt(x, y-2)?.seatType != "NS" &&
                            getSeatAt(x-1, y-2)?.seatType != "LS") {
                            return
                        }
                        selectSeat(getSeatAt(x-1, y-2))
                        return
                    }
                    selectSeat(getSeatAt(x-1, y-1))
                    return
                }
                selectSeat(getSeatAt(x, y-1))
                return
            }
            selectSeat(getSeatAt(x-1, y))
            return
        }
        selectSeat(getSeatAt(x, y))
    }

    /**
     * setup() is called on every measure, and setContent() is called from run().
     */
    private var navHeader: SeatPickerInnerHeader? = null

    fun setNavHeader(navHeader: SeatPickerInnerHeader?) {
        this.navHeader = navHeader
    }

    /**
     * Created in the first onMeasure with the no-argument Handler constructor, so it is bound to
     * the looper of the thread that measures the view.
     */
    var mHeaderChecker: Handler? = null

    /**
     * Once true, run() stops posting itself, although a post already queued still runs once.
     */
    var quitting: Boolean = false

    /**
     * Draw this seat to the canvas
     */
    private fun drawSeat(canvas: Canvas, seat: Seat, styledGroup: SeatGroupStyle, xPos: Float, yPos: Float) {

        //Check availability in order to draw proper seat
        if (seat.seatAvailability.equals("Open", true)
            || (seat.seatAvailability.equals("Held_For_This_Session", true)
                    || seat.seatAvailability.equals("ReservedForPNR", true)
                    || seat.seatAvailability.equals("Reserved_For_PNR", true)
                    )) {

            // the price is only drawn when the passenger may take this seat
            if (seat.isInfantAllowed || passenger?.travellingWith == null ||
                passenger?.paxType!!.startsWith("CHD")
            ) {

                for (overlay in overlays) {
                }

                canvas.drawBitmap(styledGroup.bitmap!!, xPos, yPos, mSeatPaint)

                // The currency code depends on the current passenger and falls back to "USD".
                // Currency.getInstance throws for a code it does not know.
                val amountTotal: String = mSeatAvailability
                    ?.getPriceCurrencyForSeat(
                        seat,
                        passenger?.passengerNumber
                    ) ?: "USD"

                val currencyCd = Currency.getInstance(amountTotal)
                val code: String? = currencyCd?.let { currencySymbol(it) }
                val pmntCur =  code ?: "$"
                canvas.drawBitmap(styledGroup.bitmap!!, xPos, yPos, mSeatPaint)
                // The symbol goes at the cell's right edge at half height, and the amount goes
                // below it at the full unit height.
                canvas.drawText(
                    pmntCur, xPos + mUnitSizeX - _seatPadding, (yPos + mUnitSizeY / 2),
                    styledGroup.textPaint ?: getTextPaint(false, seat.seatGroup)
                )

                // The price is normalised for the currency before formatting, so the digits shown
                // match the currency code used for the symbol.
                val price: BigDecimal? = mSeatAvailability?.getPriceForSeat(seat, passenger)
                val amount: BigDecimal? =
                    price?.let { normalizeAmount(it, amountTotal) }
                val displayAmount: String? = amount?.let { displayPrice(
                    it
                ) }
                canvas.drawText(
                    "$displayAmount", xPos + mUnitSizeX - _seatPadding, (yPos + mUnitSizeY),
                    styledGroup.textPaint ?: getTextPaint(false, seat.seatGroup)
                )
            } else {

                // The passenger cannot take this seat, so only the bitmap is drawn and no price.
                canvas.drawBitmap(styledGroup.bitmap!!, xPos, yPos, mSeatPaint)
            }
        } else {
            // Any availability other than the open or held ones gets the bitmap only. Each branch
            // needs the style's bitmap to be loaded, because `!!` throws on null.
            canvas.drawBitmap(styledGroup.bitmap!!, xPos, yPos, mSeatPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {

        // Nothing can be placed before layout gives the view a size.
        if (width == 0 || height == 0) {
            return
        }

        for (seatCompartment in mCompartments) {
            // Sorting by y draws rows top to bottom, so where seats overlap, later rows paint over
            // earlier ones.
            val seatsInOrder = seatCompartment.seats.sortedWith(SeatRowOrderComparator())
            for (seat in seatsInOrder) {
                val xSubtract =
                    mXOffsets[seatCompartment.compartmentDesignator] ?: 0f
                val ySubtract = mYOffsets[seatCompartment.compartmentDesignator] ?: 0f
                val yStart =
                    mYStarts[seatCompartment.compartmentDesignator] ?: 0f
                //are we dealing with a viable group here?
                findStyledGroup(seat)?.let { styledGroup ->

                    val xPos = ((seat.x + xSubtract) * mUnitSizeX) + _seatPadding
                    // Worked example: x 3, xSubtract 1, unit 40 and padding 0.5 give xPos 160.5.
                    // An adjusted row of 5, ySubtract 10 and yStart 1 give yPos 14 × 40 = 560.
                    val yPos = (adjustRow(seat.y) + ySubtract - yStart) * mUnitSizeY
                    if (seat.seatType == "NS") {
                        drawSeat(canvas, seat, styledGroup, xPos, yPos)
                    } else if (seat.seatType == "LR") {
                        // Row labels are drawn only for adjusted rows above -1, one unit right of
                        // the compartment's aisle column. The `!!` needs setSeatAvailability to
                        // have filled mCompartmentOrigins.
                        if (adjustRow(seat.y) > -1) {
                            val compartmentOrigin = mCompartmentOrigins[seatCompartment.compartmentDesignator]!!

                            val adjustedX = (compartmentOrigin.x + xSubtract) * mUnitSizeX
                            canvas.drawText(
                                seat.seatDesignator,
                                adjustedX + mUnitSizeX,
                                yPos + mUnitSizeY,
                                mTextPaintDark
                            )
                        }
                    } else if (seat.seatType == "LV") {
                        // The filler rectangle covers the seat's full width and height in units.
                        // The bitmap's offset of (size / 2 - 1) units centres a two-unit-wide
                        // bitmap, so a width of 4 puts it at units 1 to 3.
                        canvas.drawRect(
                            xPos,
                            yPos,
                            xPos + seat.width * mUnitSizeX,
                            yPos + seat.height * mUnitSizeY,
                            mDeadSpacePaint
                        )
                        canvas.drawBitmap(
                            getSeatBitmap(seat),
                            xPos + ((seat.width / 2.0f - 1.0f) * mUnitSizeX),
                            yPos + ((seat.height / 2.0f - 1.0f) * mUnitSizeX),
                            mSeatPaint
                        )
                    } else if (seat.seatType == "GY" || seat.seatType == "BH" || seat.seatType == "WG") {
                        //Draw the gray area for airplane maps
                        canvas.drawRect(
                            xPos,
                            yPos,
                            xPos + seat.width * mUnitSizeX,
                            yPos + seat.height * mUnitSizeY,
                            mDeadSpacePaint
                        )
                    } else if (seat.seatType == "EX") {

                        // A blocked style shows only filler. Otherwise the label and arrow go to
                        // the left or right depending on the seat's column relative to the aisle
                        // column, and a seat exactly on that column gets neither.
                        if (styledGroup.isBlocked) {
                            canvas.drawRect(
                                xPos,
                                yPos,
                                xPos + seat.width * mUnitSizeX,
                                yPos + seat.height * mUnitSizeY,
                                mDeadSpacePaint
                            )
                        } else {
                            // A new paint is made for each such seat on every draw.
                            val exitRowPaint = TextPaint()
                            exitRowPaint.textSize = resources.getDimension(DimenRes.seatTextSize)
                            exitRowPaint.color = Color.RED

                            // When there is no origin, the defaults are 0 for the left test and 99
                            // for the right test. The pixel offsets that follow are fixed and do
                            // not scale with the unit size.
                            if (seat.x < (mCompartmentOrigins[seatCompartment.compartmentDesignator]?.x
                                    ?: 0)
                            ) {
                                //we need to draw the exit row here
                                canvas.drawText(
                                    resources.getString(IntResourceIds.exitRowLabel),
                                    xPos + (mUnitSizeX * 2),
                                    yPos + (mUnitSizeY / 2) + 25,
                                    exitRowPaint
                                )

                                // The drawable is loaded and turned into a 40×40 bitmap on every
                                // draw.
                                val icon = resources.let { r ->
                                    ResourcesCompat.getDrawable(
                                        r,
                                        DrawableRes.arrowLeft,
                                        null
                                    )
                                }
                                canvas.drawBitmap(
                                    icon!!.toBitmap(40, 40),
                                    xPos + (mUnitSizeX * 2) - 70,
                                    yPos + (mUnitSizeY / 2) - 10,
                                    null
                                )

                            } else if (seat.x > (mCompartmentOrigins[seatCompartment.compartmentDesignator]?.x
                                    ?: 99)
                            ) {
                                //now draw the exit row on the right of the screen
                                canvas.drawText(
                                    resources.getString(IntResourceIds.exitRowLabel),
                                    (xPos - (mUnitSizeX * 2)) + 15,
                                    yPos + (mUnitSizeY / 2) + 25,
                                    exitRowPaint
                                )

                                val icon = resources.let { r ->
                                    ResourcesCompat.getDrawable(
                                        r,
                                        DrawableRes.arrowRight,
                                        null
                                    )
                                }
                                canvas.drawBitmap(
                                    icon!!.toBitmap(40, 40),
                                    (xPos - (mUnitSizeX * 2)) + 100,
                                    yPos + (mUnitSizeY / 2) - 10,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }

        // Held seats are drawn in a second pass so their marks sit on top of the seat bitmaps
        // drawn above.
        for (passenger in mSeatForPassenger.keys) {

            // An entry with x 0 is treated as not yet positioned and is replaced by the
            // availability's seat with the same designator. If no seat is found, the entry becomes
            // null and is skipped.
            if (mSeatForPassenger[passenger]?.x == 0) {
                mSeatForPassenger[passenger] =
                    mSeatAvailability?.getSeatByDesignator(mSeatForPassenger[passenger]?.seatDesignator)
            }

            mSeatForPassenger[passenger]?.let { myseat ->
                var xSubtract = 0f
                var ySubtract = 0f
                var yStart = 0f

                // Looks up the offsets of the compartment that holds the seat by designator; if
                // several compartments match, the last one wins.
                for (seatCompartment in mCompartments) {
                    seatCompartment.seats.firstOrNull { it.seatDesignator == myseat.seatDesignator }
                        ?.let {
                            xSubtract =
                                mXOffsets[seatCompartment.compartmentDesignator] ?: 0f
                            ySubtract =
                                mYOffsets[seatCompartment.compartmentDesignator] ?: 0f
                            yStart =
                                mYStarts[seatCompartment.compartmentDesignator] ?: 0f
                        }
                }

                val xPos: Float = (myseat.x + xSubtract) * mUnitSizeX + _seatPadding

                val yPos: Float = (adjustRow(myseat.y) + ySubtract - yStart) * mUnitSizeY


                // Seats held by an active passenger get the selected bitmap and initials. Other
                // passenger numbers in the map get the occupied bitmap with no label.
                mActivePassengers.firstOrNull { it.passengerNumber == passenger }
                    ?.let { passenger ->
                        canvas.drawBitmap(getSelectedBitmap(myseat.seatGroup), xPos, yPos, mSeatPaint)

                        val textPaint = getTextPaint(true, myseat.seatGroup)
                        // The label sits half a text size above the bottom of the cell.
                        canvas.drawText(
                            getPassengerLabel(passenger),
                            xPos + mUnitSizeX - _seatPadding,
                            (yPos + mUnitSizeY - textPaint.textSize / 2),
                            textPaint
                        )

                    } ?: run {
                    canvas.drawBitmap(getOccupiedBitmap(myseat.seatGroup), xPos, yPos, mSeatPaint)
                }
            }

        }
    }
    /**
     * Picks a plain NS style that is not occupied, not selected and has no "inactive" in its
     * resource path, first for the seat's group and then for a style listing group -1.
     */
    private fun findDefaultStyle(seat: Seat?): SeatGroupStyle? =
        styledSeatGroups.firstOrNull {
            it.seatGroups.contains(seat?.seatGroup) &&
                    it.seatType == "NS" && !it.isOccupied && !it.isSelected && !it.resourcePath.contains("inactive")
        } ?: styledSeatGroups.firstOrNull {
            it.seatGroups.contains(-1) &&
                    it.seatType == "NS" && !it.isOccupied && !it.isSelected && !it.resourcePath.contains("inactive")
        }

    /**
     * Maps availability to a style. "Open" gets the default style. Reserved statuses get the
     * default style unless a passenger holds the seat, in which case a style whose description
     * contains "inactive" is used. Unavailable statuses get an occupied style. Anything else
     * matches a non-NS style by seat type. Group -1 serves as the fallback group, and a null
     * result hides the seat in onDraw.
     */
    private fun findStyledGroup(seat: Seat?): SeatGroupStyle? {
        val availability = seat?.seatAvailability
        val seatGroup = seat?.seatGroup

        return when {
            availability.equals("Open", true) -> findDefaultStyle(seat)

            availability in reservedStatuses -> {
                // A seat counts as held when any entry in the passenger map has the same non-null
                // designator.
                val isHeld = mSeatForPassenger.values.any {
                    it != null && it.seatDesignator != null && it.seatDesignator == seat?.seatDesignator
                }
                if (!isHeld) {
                    findDefaultStyle(seat)
                } else {
                    styledSeatGroups.firstOrNull {
                        it.seatGroups.contains(seatGroup) && it.seatType == "NS" && it.description.contains("inactive")
                    } ?: styledSeatGroups.firstOrNull {
                        it.seatGroups.contains(-1) && it.seatType == "NS" && it.description.contains("inactive")
                    }
                }
            }

            availability in unavailableStatuses -> {
                styledSeatGroups.firstOrNull {
                    it.seatGroups.contains(seatGroup) && it.seatType == "NS" && it.isOccupied
                } ?: styledSeatGroups.firstOrNull {
                    it.seatGroups.contains(-1) && it.seatType == "NS" && it.isOccupied
                }
            }

            else -> {
                styledSeatGroups.firstOrNull {
                    it.seatType != "NS" && it.seatType == seat?.seatType
                }
            }
        }
    }

    /**
     * Builds the paints for each style. A non-zero colorRes gives a fill paint. A non-empty hex
     * colour gives a new text paint, and Color.parseColor throws if the hex is bad. Otherwise the
     * style shares mTextPaintLight or mTextPaintDark, so updatePaints changes reach it.
     */
    private fun applyPaints() {
        for (styledGroup in styledSeatGroups) {

            //Set paint from color resource if available
            if (styledGroup.colorRes != 0) {

                val paint = Paint()
                paint.color = ResourcesCompat.getColor(resources, styledGroup.colorRes, null)
                styledGroup.paint = paint
            }

            //Set the text paint from the hex color if available
            if (styledGroup.colorHex.isNotEmpty()) {
                val font = typeface ?: if (_typefacePath != 0) {
                    ResourcesCompat.getFont(
                        context,
                        _typefacePath
                    )
                } else null
                styledGroup.textPaint = TextPaint().apply {
                    textAlign = Paint.Align.CENTER
                    color = Color.parseColor(styledGroup.colorHex)
                    font?.let { typeface = it }
                    isAntiAlias = true
                    textSize = resources.getDimension(DimenRes.seatTextSize)
                }
            } else {
                styledGroup.textPaint = if (styledGroup.isSelected) {
                    mTextPaintLight
                } else {
                    mTextPaintDark
                }
            }
        }
    }



    /**
     * Loads the bitmap for the first style, in list order, that fits a branch: an occupied style
     * if occupied is asked for, a selected style if selected is asked for, a matching seat type
     * other than NS or LS, or a style covering the seat group (-1 for a null seat). Only that last
     * branch recycles the old bitmap. If nothing matches, it falls back to getOccupiedBitmap.
     */
    private fun resolveBitmap(seat: Seat?, occupied: Boolean = false, selected: Boolean = false): Bitmap? {
        // Target size is the unit size times the scale; with the default scale of 2, each bitmap
        // spans two units.
        val scaledWidth = mUnitSizeX * mScaleX
        val scaledHeight = mUnitSizeY * mScaleY
        for (style in styledSeatGroups) {
            when {
                occupied && style.isOccupied -> {
                    style.bitmap = loadScaledBitmap(scaledWidth, scaledHeight, style.resourcePath)
                    return style.bitmap!!
                }
                selected && style.isSelected -> {
                    style.bitmap = loadScaledBitmap(scaledWidth, scaledHeight, style.resourcePath)
                    return style.bitmap!!
                }
                style.seatType != "NS" && style.seatType != "LS" && style.seatType == seat?.seatType -> {
                    style.bitmap = loadScaledBitmap(scaledWidth, scaledHeight, style.resourcePath)
                    return style.bitmap!!
                }
                style.seatGroups.contains(seat?.seatGroup ?: -1) -> {

                    // Free the previous bitmap to prevent leaking
                    if (style.bitmap?.isRecycled == false) style.bitmap?.recycle()

                    style.bitmap = loadScaledBitmap(scaledWidth, scaledHeight, style.resourcePath)
                    return style.bitmap!!
                }
            }
        }
        return getOccupiedBitmap(seat?.seatGroup ?: -1)
    }


    /**
     * Reloads every style that has a resource path at the current unit size. Styles with an empty
     * path keep whatever bitmap they already have.
     */
    private fun scaleBitmaps() {
        val scaledWidth = mUnitSizeX * mScaleX
        val scaledHeight = mUnitSizeY * mScaleY
        for (style in styledSeatGroups) {
            if (style.resourcePath.isNotEmpty()) {

                // Recycle previous bitmap if needed
                if (style.bitmap?.isRecycled == false) style.bitmap?.recycle()

                style.bitmap = loadScaledBitmap(scaledWidth, scaledHeight, style.resourcePath)
            }
        }
    }

    /**
     * In lookup mode, the path with '-' changed to '_' is used as a drawable name; getIdentifier
     * gives 0 when the name is not found, which fails to decode and falls back to the placeholder.
     * Otherwise the path is decoded as a file. One scale factor keeps the aspect ratio: a raw
     * 100×80 with an 80×80 target scales by 0.8 to 80×64.
     */
    private fun loadScaledBitmap(targetWidth: Float, targetHeight: Float, path: String): Bitmap {
        val rawBitmap = if (useResourceLookup) {
            val resourceId = try {
                context.resources.getIdentifier(path.replace("-", "_"), "drawable", context.packageName)
            } catch (e: Exception) {
                0
            }
            BitmapFactory.decodeResource(context.resources, resourceId)
                ?: BitmapFactory.decodeResource(context.resources, DrawableRes.placeholderSeat)
        } else {
            BitmapFactory.decodeFile(path)
                ?: BitmapFactory.decodeResource(context.resources, DrawableRes.placeholderSeat)
        }

        val width = rawBitmap.width
        val height = rawBitmap.height
        val scale = min(targetWidth / width, targetHeight / height)

        val matrix = Matrix()
        matrix.postScale(scale, scale)

        val scaled = Bitmap.createBitmap(rawBitmap, 0, 0, width, height, matrix, false)
        // `rawBitmap` is recycled after copying. `createBitmap` may return the source itself when
        // the scale is 1, so it is only recycled when a new bitmap was made.
        if (scaled !== rawBitmap) rawBitmap.recycle()
        return scaled
    }

    /**
     * Set by bindSeatPicker before loading, and selects resource-name lookup rather than file
     * paths.
     */
    private var useResourceLookup = false

    /**
     * Rebuilds all layout state from the availability. Styles and dead-space types must be set
     * first, and the view should already be measured.
     */
    @SuppressLint("WrongConstant")
    fun setSeatAvailability(availability: SeatAvailability) {

        mSeatAvailability = availability
        mMinRow = 0
        val rows = mutableListOf<Seat>()
        for (compartment in availability.compartments) {
            rows.addAll(compartment.seats)
        }

        // The loop keeps checking while mMinRow is 0. With styled seats at y -2, 0 and 3, -2 is
        // skipped because it is negative, 0 sets mMinRow to 0 and changes nothing, and 3 sets it
        // to 3.
        rows.sortedWith(SeatRowComparator())
            .forEach { seat ->
                if (mMinRow == 0) {
                    if (seat.y >= 0 && findStyledGroup(seat) != null) {
                        mMinRow = seat.y
                    }
                }
            }

        //worry about label row adjustments
        var maxRow = 0
        if (availability.compartments.isNotEmpty()) {
            // This takes the smallest y among NS seats. minOf throws NoSuchElementException when
            // no seat has type NS.
            maxRow = rows
                .filter { seat ->
                    seat.seatType == "NS"
                }
                .minOf {
                    it.y
                }
        }

        // With maxRow 6 and mMinRow 2, the offset is 3, so adjustRow(6) gives 3, which is mMinRow
        // + 1.
        mRowOffset = if (maxRow > mMinRow + 1) {
            maxRow - (mMinRow + 1)
        } else {
            0
        }

        mCompartments = availability.compartments
        var xp = 0
        var yp = 0

        mMaxSeatNumber = 0
        mTotalLength = 0
        mMaxWidth = 0

        mXOffsets = mutableMapOf()
        mYOffsets = mutableMapOf()
        mCompartmentOrigins = mutableMapOf()

        // Stacks compartments vertically. Each one's mYOffsets entry is the length so far minus
        // its dead-space rows. mYStarts is not cleared first, so entries for the current
        // designators are overwritten and others stay.
        for (seatCompartment in mCompartments) {


            // Sums the heights of the seats whose types are listed as dead space; those rows are
            // taken out of the compartment's length.
            val yOffset = seatCompartment.seats
                .filter { seat ->
                    deadSpaceTypes.contains(seat.seatType)
                }
                .fold(0) { acc, seat ->

                    acc + seat.height
                }

            mYOffsets[seatCompartment.compartmentDesignator] = mTotalLength - yOffset.toFloat()
            mYStarts[seatCompartment.compartmentDesignator] = mMinRow - yOffset.toFloat()

            xp = seatCompartment.width
            yp = seatCompartment.length
            // Example: a first compartment of length 20 with 2 dead-space rows gets offset -2 and
            // adds 18, so the next compartment's offset starts from 18.
            mTotalLength += yp - yOffset
            if (mMaxWidth < xp) {
                mMaxWidth = xp
            }
        }

        //give ourselves 2 rows for the top row and bottom row
        mTotalLength += 2

        //we now need to loop through to set the starting
        for (seatCompartment in mCompartments) {
            // Narrower compartments are shifted right. With mMaxWidth 10, width 6 and mScaleX 2,
            // the offset is 2.0 units.
            mXOffsets[seatCompartment.compartmentDesignator] = (mMaxWidth - seatCompartment.width) / mScaleX
        }

        // This depends on `measuredWidth`; before the first measure it is 0, so the unit size is
        // 0. Division by a zero `mMaxWidth` gives NaN or infinity; the check below skips bitmaps
        // then, and also while the unit size is not positive.
        mUnitSizeX = measuredWidth.toFloat() / mMaxWidth
        if (_seatPadding != 0f) {

            // Turns pixel padding into a per-unit share and takes it off both sides of each unit.
            // For example, width 1000 with 10 columns gives 100; padding 20 becomes 2, leaving a
            // unit size of 96.
            _seatPadding /= mMaxWidth
            mUnitSizeX -= _seatPadding * 2
        }

        // Keeps the unit aspect given by the scales; the defaults of 2 and 2 make square units.
        mUnitSizeY = mUnitSizeX * (mScaleY / mScaleX)

        System.out.println("my last mUnitSizeY is  $mUnitSizeY")

        Log.e("my last mUnitSizeY is ", mUnitSizeY.toString())

        //create the actual seat object list.
        mSeats = Array(mMaxWidth) { arrayOfNulls<Seat?>(mTotalLength) }

        // A new map on each bind means the header only ever shows labels from the current data.
        legRoomSeats = HashMap()


        var leftAisle = 0

        for (seatCompartment in mCompartments) {
            val labels: MutableList<SeatLabel> = mutableListOf()
            //now is a good time to setup our own labels...

            val isCommuter = seatCompartment.seats.firstOrNull { it.isAisleSeat } != null
            if (!isCommuter) {
                // without aisle seats the aisle is placed in the middle of the first row
                val rowSeat = seatCompartment.seats.firstOrNull() ?: seatCompartment.seats.first()
                seatCompartment.seats
                    .filter {
                        adjustRow(it.y) == adjustRow(rowSeat.y)
                    }.let { filtered ->
                        var lowest = filtered.minOf { it.x }
                        val highest = filtered.maxOf { it.x }
                        leftAisle = (lowest + highest) / 2
                    }
            } else {
                // With aisle seats present, the value stays -1 until the loop finds an aisle seat
                // whose designator does not contain "11", and then it becomes that seat's x + 2.
                leftAisle = -1
            }

            for (seat in seatCompartment.seats) {
                if (seat.seatType == "NS") {
                    val xpos = seat.x
                    // Grid row is adjustRow(y) - yStart + yOffset, and grid column is x + xOffset,
                    // each cut to an int. For example, adjusted row 5, yStart -1 and yOffset -2
                    // give row 4; x 2 with xOffset 2.0 gives column 4.
                    val ypos = adjustRow(seat.y) - (mYStarts[seatCompartment.compartmentDesignator]?.toInt() ?: 0)

                    //add this seat to our list at the given col / row
                    mSeats.get(xpos + mXOffsets[seatCompartment.compartmentDesignator]!!.toInt())
                        .set(ypos + mYOffsets[seatCompartment.compartmentDesignator]!!.toInt(), seat)

                    if (seat.isAisleSeat && leftAisle == -1 && !seat.seatDesignator.orEmpty().contains("11")) {
                        leftAisle = seat.x + 2
                    }
                        // Keeps the highest row number parsed from designators of NS seats.
                        val seatRow = getSeatRow(seat)
                        if (seatRow > mMaxSeatNumber) {
                            mMaxSeatNumber = seatRow
                        }
                    } else if (seat.seatType == "LR" && adjustRow(seat.y) == -2) {
                    labels.add(
                        SeatLabel(
                            seat.seatDesignator,
                            seat.x.toFloat() + mXOffsets[seatCompartment.compartmentDesignator]!!
                        )
                    )
                }
            }
            legRoomSeats[seatCompartment.compartmentDesignator] = labels
            // Stored per compartment for placing row labels and choosing the side for exit-row
            // labels in onDraw.
            mCompartmentOrigins[seatCompartment.compartmentDesignator] = Point(leftAisle,seatCompartment.width - leftAisle)
        }

        if (!mUnitSizeX.isInfinite() && !mUnitSizeX.isNaN() && !mUnitSizeY.isInfinite() && !mUnitSizeY.isNaN() &&
            mUnitSizeX > 0f && mUnitSizeY > 0f) {
            scaleBitmaps()
        }

        // Paints are built after bitmaps, and invalidate then redraws with the new layout.
        applyPaints()
        invalidate()
    }

    /**
     * Compares by designator against every passenger's held seat, not only the current
     * passenger's.
     */
    fun isSeatSelected(seat: Seat?): Boolean {
        return mSeatForPassenger.values.firstOrNull { it?.seatDesignator == seat?.seatDesignator } != null
    }

    /**
     * Used by drawSeat for price and eligibility, and by selectSeat for the listener callback.
     */
    private var passenger: Passenger?=null
    /**
     * Keyed by compartment designator; setSeatAvailability rebuilds it and run() reads it.
     */
    private var legRoomSeats: MutableMap<String, List<SeatLabel>> = mutableMapOf()

    /**
     * Height spans to the lowest edge of all compartments. The total length is used only when there are no
     * compartments, which gives 0 from the seat list.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val width = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        var height = 0f

        if (mCompartments.isNotEmpty()) {

            // Each compartment's bottom is (adjusted largest y + yOffset - yStart) × mUnitSizeY.
            // For example, largest y 20, offset 18 and start 1 give 37 units.
            height = mCompartments.maxOf { compartment ->
                val compartmentName = compartment.compartmentDesignator
                (adjustRow(compartment.seats.maxOfOrNull { it.y } ?: 0) + (mYOffsets[compartmentName]
                    ?: 0f) - (mYStarts[compartmentName] ?: 0f)) * mUnitSizeY
            }

        }

        // The X unit is recalculated here without padding, while mUnitSizeY keeps the value set by
        // setSeatAvailability.
        mUnitSizeX = width / mMaxWidth.toFloat()

        navHeader?.setup(
            mUnitSizeX,
            resources.getDimension(DimenRes.headerHeight),
            ColorRes.headerColorPrimary,
            ColorRes.headerColorSecondary
        )

        // Header polling starts only once, on the first measure, with a one-second delay.
        if (mHeaderChecker == null) {
            mHeaderChecker = Handler()
            mHeaderChecker?.postDelayed(this, 1000)
            navHeader?.invalidate()
        }

        height = if (mCompartments.isEmpty()) {
            ceil(mTotalLength * mUnitSizeY.toDouble()).toInt().toFloat()
        } else {

            height
        }
        // The computed height is forced with EXACTLY so the parent ScrollView gets the full map
        // height to scroll.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * Orders seats by y; compareValues puts a null seat or null y first.
     */
    class SeatRowComparator : Comparator<Seat> {
        override fun compare(o1: Seat?, o2: Seat?): Int {
            return compareValues(o1?.y, o2?.y)
        }
    }

    class SeatRowOrderComparator : Comparator<Seat> {
        override fun compare(o1: Seat?, o2: Seat?): Int {
            return compareValues(o1?.y, o2?.y)
        }
    }

    /**
     * Set on ACTION_DOWN so that only an ACTION_UP following it selects; ACTION_CANCEL clears it.
     */
    private var touchActive: Boolean = false

    override fun onTouchEvent(event: MotionEvent): Boolean {

        val action = event.action
        val x = event.x
        val y = event.y

        // Example: a tap at (130, 250) with 40-pixel units lands in cell (3, 6).
        val adjXSize = x.toDouble() / mUnitSizeX
        val adjYSize = y.toDouble() / mUnitSizeY
        val floorX = floor(adjXSize).toInt()
        val floorY = floor(adjYSize).toInt()

        return when (action) {
            MotionEvent.ACTION_DOWN -> {
                touchActive = true
                true
            }
            MotionEvent.ACTION_UP -> {
                if (touchActive) {
                    selectNearestSeat(floorX, floorY)
                }
                touchActive = false
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                touchActive = false
                true
            }
            else -> false
        }
    }

    /**
     * Checks compartments from last to first and shows the labels of the first one whose start,
     * two rows above its offset, is at or above the parent's scrollY. The parent must be a
     * ScrollView, and the offsets must exist for the `!!`. For example, offsets 0 and 18 with
     * 40-pixel units put the second compartment at 640, so scrollY 700 shows its labels.
     */
    override fun run() {

        navHeader?.let {
            for (i in mCompartments.indices.reversed()) {
                val seatCompartment = mCompartments[i]
                val y = (mYOffsets[seatCompartment.compartmentDesignator]!! - 2) * mUnitSizeY

                if ((parent as ScrollView).scrollY >= y) {
                    navHeader?.setContent(legRoomSeats[seatCompartment.compartmentDesignator])
                    navHeader?.invalidate()
                    if (!quitting) {
                        mHeaderChecker?.postDelayed(this, 500)
                    }
                    return
                }
            }
        }

        if (!quitting) {
            mHeaderChecker?.postDelayed(this, 500)
        }
    }

    /**
     * passengerNumber must not be null, because `!!` throws otherwise.
     */
    fun setPassenger(passenger: Passenger) {
        this.passenger = passenger
        mCurrentPassengerNumber = passenger.passengerNumber!!
    }

    /**
     * Writes into whatever map mSeatForPassenger currently refers to and does not call invalidate.
     */
    fun setSeatForCurrent(seat: Seat?) {
        mSeatForPassenger[mCurrentPassengerNumber] = seat
    }

    /**
     * Only stored here; the new scale takes effect on the next setSeatAvailability.
     */
    fun setScale(x: Float, y: Float) {
        mScaleX = x
        mScaleY = y
    }

    /**
     * Repeats the construction setup, now using the current typeface path.
     */
    fun updatePaints() {
        mSeatPaint.isFilterBitmap = true

        mTextPaintDark.textAlign = Paint.Align.CENTER
        mTextPaintDark.color = Color.BLACK
        val font = this.typeface ?: if (_typefacePath != 0) {
            ResourcesCompat.getFont(
                context,
                _typefacePath
            )
        } else null

        if (font != null) {
            mTextPaintDark.typeface = font
        }
        mTextPaintDark.isAntiAlias = true
        mTextPaintDark.textSize = resources.getDimension(DimenRes.seatTextSize)

        mTextPaintLight.textAlign = Paint.Align.CENTER
        mTextPaintLight.color = Color.WHITE
        if (font != null) {
            mTextPaintLight.typeface = font
        }
        mTextPaintLight.isAntiAlias = true
        mTextPaintLight.textSize = resources.getDimension(DimenRes.seatTextSize)

        mDeadSpacePaint.setARGB(255, 229, 229, 229)
    }

    /**
     * A passenger with travellingWith set can only pick seats that allow infants. Tapping the
     * current passenger's own seat reports null, and a seat held by another passenger is ignored.
     * An open, held or ReservedForPNR seat (compared ignoring case) is reported. The passenger map
     * is not changed here.
     */
    fun selectSeat(seat: Seat?) {
        val currentPass = passenger

        if (currentPass?.travellingWith != null && seat != null && !seat.isInfantAllowed) {
            return
        }

        if (isSeatSelected(seat)) {
            val savedSeat = mSeatForPassenger[mCurrentPassengerNumber]

            if (savedSeat?.seatDesignator == seat?.seatDesignator && currentPass != null) {
                onSeatClickedListener?.onSeatClicked(null, mSeatAvailability?.getCompartmentDesignatorForSeat(seat), currentPass)
            }
        } else if (seat?.seatAvailability.equals(
                "OPEN",
                true
            ) || seat?.seatAvailability.equals("HELD_FOR_THIS_SESSION", true) || seat?.seatAvailability.equals("ReservedForPNR", true)
        ) {
            currentPass?.let {
                onSeatClickedListener?.onSeatClicked(
                    seat,
                    mSeatAvailability?.getCompartmentDesignatorForSeat(seat),
                    it
                )
            }
        }
    }

    /**
     * The lookup flag and padding must be set before setSeatAvailability reads them. Held seats
     * are replaced by the new availability's seat objects with the same designator, so their
     * positions match. Entries are added to the existing map without clearing it. requestLayout
     * then re-measures the view against the new layout.
     */
    fun bindSeatPicker(response: SeatAvailability, heldSeats: Map<Int, Seat?>, passenger: Passenger?, activePassengers: List<Passenger>, padding: Int, selectedSSRs: List<Any>, useLookup: Boolean) {

        useResourceLookup = useLookup

        _seatPadding = padding.toFloat()

        setSeatAvailability(response)

        //Set previously held seats
        for (passengerId in heldSeats.keys) {
            val seat = heldSeats[passengerId]
            mSeatForPassenger[passengerId] = mSeatAvailability?.getSeatByDesignator(seat?.seatDesignator)
        }

        mCurrentPassengerNumber = passenger?.passengerNumber ?: -1
        this.passenger = passenger
        mActivePassengers = activePassengers

        requestLayout()
        invalidate()
    }

    /**
     * Keeps a reference to the caller's map rather than a copy, so later changes to it show on the
     * next draw.
     */
    fun setSelectedSeats(selectedSeats: MutableMap<Int, Seat?>) {
        mSeatForPassenger = selectedSeats
        invalidate()
    }

    /**
     * A null seat tells the listener that the current passenger's seat was tapped again.
     */
    interface OnSeatClickedListener {
        fun onSeatClicked(seat: Seat?, compartmentDesignator: String?, passenger: Passenger)
    }

    private var overlays: List<Any> = mutableListOf()

    private var pendingSeats: List<Any> = mutableListOf()

    companion object {

        fun create (context: Context): SeatPickerView2 {
            return SeatPickerView2(context)
        }
    }
}
