/*
 * Drives a horizontal date carousel of 730 days starting today, showing five day cells per screen.
 * Each cell shows that day's lowest price, a loading spinner or a no-flights marker. Adapter
 * positions map to days as minDate plus position minus datePadding, and the padding slots stay
 * blank so the first and last day can be centered. mSelection holds per-day availability items and
 * lowFareList per-day low fares, both indexed by adapter position; animateLowFares,
 * onAvailabilityReceived and onLowFareReceived fill them and redraw only attached cells, found by
 * their position tag. Page changes re-highlight the centered day and notify the two listeners.
 */
package com.welrarex.android.ui.booking.selectflight.adapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pritarel.navitaire.booking.JourneyDateMarket
import com.pritarel.tma.base.models.flight.LowFarePrice
import com.pritarel.tma.base.models.flight.SearchItem
import com.pritarel.tma.base.models.shared.PaxPrice
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import com.welrarex.android.R
import com.welrarex.android.utils.carouselDateFormat
import com.welrarex.android.utils.roundDecimal
import com.welrarex.android.utils.shortSymbol
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Currency
import java.util.Date

/**
 * Acts as its own click and page-change listener; the ViewPager passed in is both the container
 * cells are added to and the source of every findViewWithTag lookup.
 */
class SelectFlightViewPagerAdapter(
    private val mViewPager: ViewPager,
    private val inflater: LayoutInflater
) : PagerAdapter(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Told the date of the newly centered day, from onPageSelected or the initial load in
     * setSelected.
     */
    private var mListener: OnDayReceivedListener? = null
    /**
     * Asked for low fares when a neighbour of the centered day has none stored.
     */
    private var mLowPriceListener: OnLowPriceRequestedListener? = null
    /**
     * Shared scratch calendar: instantiateItem, getDateFromPos and getPosFromDate each set its
     * time before reading it, so nothing carries over between calls.
     */
    private val mCalendar = Calendar.getInstance()
    /**
     * Also the gap between the pager's current item and the centered cell: with five cells per
     * screen, current item p shows p..p+4 with p+2 in the middle.
     */
    private var datePadding: Int = 2
    private var minDate: Date
    /**
     * Adapter position of the highlighted (centered) day, or -1 before any selection.
     */
    private var previousPos = -1
    /**
     * Set by onLowFareReceived and compared against the cart currency in subtractTuaPrice.
     */
    private var lowfareCurrency = "USD"
    /**
     * Amount taken off every displayed price, both when fares are stored and when availability
     * prices are drawn.
     */
    private var tuaPrice = BigDecimal.ZERO

    // 730 dates plus datePadding empty slots at each end
    private var mSelection: Array<SearchItem?> = arrayOfNulls(730 + (datePadding * 2))
    /**
     * Indexed like mSelection; null means no low fare is known for that position.
     */
    private var lowFareList: Array<LowFarePrice?> = arrayOfNulls(730 + (datePadding * 2))

    init {
        // Anchors minDate at today 12:00 so whole-day arithmetic never falls near midnight.
        mCalendar.time = Date()
        mCalendar.set(Calendar.MILLISECOND, 0)
        mCalendar.set(Calendar.SECOND, 0)
        mCalendar.set(Calendar.MINUTE, 0)
        mCalendar.set(Calendar.HOUR_OF_DAY, 12)
        minDate = mCalendar.time
        mSelection = arrayOfNulls(730 + (datePadding * 2))
        // Padding slots 0, 1, 732 and 733 get empty items, so loops over all positions treat them
        // as existing days.
        mSelection[0] = SearchItem()
        mSelection[1] = SearchItem()
        mSelection[mSelection.size - 1] = SearchItem()
        mSelection[mSelection.size - 2] = SearchItem()
        mViewPager.addOnPageChangeListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mWhichDay: Int = position
        val layout = inflater.inflate(
            R.layout.list_item_select_flight_viewpager,
            mViewPager, false
        )
        // Every other method finds this cell through this tag.
        layout.tag = position
        if (isWithinLimits(mWhichDay)) {
            updateItem(mWhichDay, layout)
            mCalendar.time = minDate

            // Example: position 2 shows today and position 5 shows three days later.
            mCalendar.add(Calendar.DAY_OF_MONTH, position - datePadding)
            layout.findViewById<TextView>(R.id.pager_date).text =
                carouselDateFormat(mCalendar.time, layout.context)

            layout.setOnClickListener(this)
            // Restores the highlight when the selected cell is recreated after scrolling back.
            if (previousPos == position) layout.isSelected = true
        } else {
            // Padding slots stay blank and cannot be tapped.
            layout.setOnClickListener(null)
            layout.findViewById<FrameLayout>(R.id.price_spinner).visibility = View.GONE
            layout.findViewById<TextView>(R.id.pager_price).text = ""
            layout.findViewById<TextView>(R.id.pager_date).text = ""
        }
        //Add the newly created View to the ViewPager
        mViewPager.addView(layout)
        // Return the View
        return layout
    }

    fun subtractTuaPrice(tuaValue: BigDecimal, cartCurrency: String) {
        // Only a changed amount is applied. Stored fares are reduced in place, and values smaller
        // than the amount are left untouched; a repeat call with a new amount first restores the
        // previous amount before subtracting the new one.
        if (tuaValue != tuaPrice) {
            // Example: previous 0, new 5, fare 100 becomes 95; a later call with 3 turns it into
            // 95 + 5 - 3 = 97, while a fare of 2 stays 2.
            val previousTua = tuaPrice
            tuaPrice = tuaValue
            // tuaPrice is stored even when currencies differ, so availability prices still drop by
            // it while low fares keep their values.
            if (cartCurrency == lowfareCurrency) {
                var i = 0
                lowFareList.forEach { v ->
                    if (v != null && v.value + previousTua.toDouble() >= tuaPrice.toDouble()) {
                        lowFareList[i]?.value = v.value + previousTua.toDouble() - tuaPrice.toDouble()
                    }
                    // Every position is redrawn; off-screen ones have no tagged view, so
                    // updateItem returns at once.
                    updateItem(i, mViewPager.findViewWithTag(i))
                    i++
                }
            }
        }
    }

    /**
     * Redraws one cell from its item and stored fare: a fetching item shows the spinner, a
     * positive low fare wins over the availability price, and a day with neither shows the
     * no-flights icon.
     */
    private fun updateItem(position: Int, layout: View?) {

        // First check if the View exists.
        if (layout == null) {
            return
        }

        val item = mSelection[position]
        val price = lowFareList[position] ?: LowFarePrice()

        if (item != null) {
            layout.findViewById<ConstraintLayout>(R.id.main_layout).also {
                val cloneSet = ConstraintSet()
                cloneSet.clone(it)
                // Reattaches the date above the price, undoing a no-flights layout left on a
                // recycled cell.
                cloneSet.connect(R.id.pager_date, ConstraintSet.BOTTOM, R.id.pager_price, ConstraintSet.TOP, 0)
                cloneSet.applyTo(it)
            }

            layout.findViewById<TextView>(R.id.pager_price).visibility = View.VISIBLE
            layout.findViewById<ImageView>(R.id.no_flight_icon).visibility = View.GONE

            if (item.isFetching) {
                layout.findViewById<FrameLayout>(R.id.price_spinner).visibility = View.VISIBLE
                layout.findViewById<TextView>(R.id.pager_price).text = ""

            } else {
                if (layout.findViewById<FrameLayout>(R.id.price_spinner).visibility == View.VISIBLE) {
                    layout.findViewById<FrameLayout>(R.id.price_spinner).visibility = View.GONE
                }
                val availabilityPrice: PaxPrice = mSelection[position]?.lowestPrice ?: PaxPrice()

                Log.d("LOW FARE update item", price.value.toString() + " and availability price " + availabilityPrice.totalPrice.subtract(tuaPrice))

                if (price.value > 0) {
                    // Codes that aren't three letters get no symbol, so the text starts with a
                    // space.
                    val symbol = if (price.currency.isNullOrEmpty() || price.currency.length != 3) ""
                    else Currency.getInstance(price.currency).shortSymbol()
                    layout.findViewById<TextView>(R.id.pager_price).text =
                        symbol + " " + BigDecimal(price.value.toString()).displayPrice()
                } else {
                    // The availability total is shown only if it stays above zero after
                    // subtracting tuaPrice.
                    if (availabilityPrice.totalPrice.subtract(tuaPrice).compareTo(BigDecimal.ZERO) > 0) {
                        val symbol =
                            if (availabilityPrice.currency.isNullOrEmpty() || availabilityPrice.currency.length != 3) ""
                            else Currency.getInstance(availabilityPrice.currency)
                                .shortSymbol()

                        layout.findViewById<TextView>(R.id.pager_price).text =
                            symbol + " " + availabilityPrice.totalPrice.subtract(tuaPrice).displayPrice()
                    } else {
                        layout.findViewById<ConstraintLayout>(R.id.main_layout).also {
                            val cloneSet = ConstraintSet()
                            cloneSet.clone(it)
                            // With no price line the date is pinned to the date container instead.
                            cloneSet.connect(R.id.pager_date, ConstraintSet.BOTTOM, R.id.pager_date_layout, ConstraintSet.TOP, 0)
                            cloneSet.applyTo(it)
                        }
                        layout.findViewById<TextView>(R.id.pager_price).visibility = View.GONE
                        layout.findViewById<ImageView>(R.id.no_flight_icon).visibility = View.VISIBLE
                        layout.findViewById<TextView>(R.id.pager_price).text = layout.context.getString(R.string.no_flights)
                    }
                }
            }
        } else {
            // Positions without an item can still show a stored fare, unformatted.
            if (price.value > 0) {
                layout.findViewById<TextView>(R.id.pager_price).text =
                    Currency.getInstance(price.currency)
                        .shortSymbol() + " " + price.value
            } else
                layout.findViewById<TextView>(R.id.pager_price).text = ""
        }
        // Keeps the spinner and a price text from showing together, also for cells that
        // refreshSelection set to spinning.
        if (layout.findViewById<FrameLayout>(R.id.price_spinner).visibility == View.VISIBLE) {
            layout.findViewById<TextView>(R.id.pager_price).text = ""
        }

        if (layout.isSelected){
            layout.findViewById<ImageView>(R.id.no_flight_icon).setColorFilter(Color.argb(0, 255, 255, 255))
        }
    }

    /**
     * 734 slots: 730 days plus padding on both sides.
     */
    override fun getCount(): Int = mSelection.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the cell itself as the page key.
        return view === `object`
    }

    override fun getPageWidth(position: Int): Float {
        // Five cells fit on one screen.
        return 1.toFloat() / 5
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onClick(view: View) {
        (view.tag as Int).let {
            // Moves the current item back by datePadding so the tapped cell lands in the center.
            mViewPager.setCurrentItem(it - datePadding, true)
        }
    }

    fun refreshSelection(newPos: Int) {
        if (newPos == previousPos) return
        // On the first call old and new position coincide, so only the new cell's highlight is
        // set.
        if (previousPos == -1) previousPos = newPos

        if (mViewPager.findViewWithTag<View>(previousPos) != null) {
            val oldView = mViewPager.findViewWithTag<View>(previousPos)
            if (oldView.isSelected) {
                oldView.isSelected = false
                oldView.findViewById<TextView>(R.id.pager_date).isSelected = false
                oldView.findViewById<TextView>(R.id.pager_price).isSelected = false
                oldView.findViewById<ImageView>(R.id.no_flight_icon).setColorFilter(Color.argb(0, 255, 255, 255))
            }
        }

        if (mViewPager.findViewWithTag<View>(newPos) != null) {
            val newView = mViewPager.findViewWithTag<View>(newPos)
            if (!newView.isSelected) {
                newView.isSelected = true
                newView.findViewById<TextView>(R.id.pager_date).isSelected = true
                newView.findViewById<TextView>(R.id.pager_price).isSelected = true
                // The selected cell spins until updateItem redraws it with a non-fetching item,
                // e.g. via onAvailabilityReceived or cancelLoading.
                newView.findViewById<FrameLayout>(R.id.price_spinner).visibility = View.VISIBLE
                newView.findViewById<ImageView>(R.id.no_flight_icon).setColorFilter(Color.argb(0, 255, 255, 255))
            }
        }

        previousPos = newPos
    }

    /**
     * Expects previousPos from 2 to 731, so the two neighbours on each side are valid indexes.
     */
    private fun loadDisplayed(doSelect: Boolean) {
        val date = getDateFromPos(previousPos, datePadding)
        // backward/forward report which side lacks a fare within two cells of the centered day.
        val backward =
            lowFareList[previousPos - 2] == null || lowFareList[previousPos - 1] == null
        val forward =
            lowFareList[previousPos + 2] == null || lowFareList[previousPos + 1] == null

        if (backward || forward) {
            mLowPriceListener?.onLowPriceRequest(date, backward, forward)
        }

        if (doSelect) {
            mListener?.onDaySelected(date)
        }
    }

    /**
     * Place work here you want done when the focused page changes.
     * It is important to note that this can be triggered by more than just the user swiping.
     */
    override fun onPageSelected(position: Int) {
        // position is the left-most visible item; adding datePadding gives the centered cell, and
        // the check skips padding.
        if (isWithinLimits(position + datePadding)) {
            refreshSelection(position + datePadding)
            loadDisplayed(true)
        }
    }

    fun onAvailabilityReceived(item: SearchItem, highlightDate: Date) {
        // Converts the day index to an adapter position before storing.
        val i = getPosFromDate(highlightDate) + datePadding
        item.isFetching = false
        mSelection[i] = item
        updateItem(i, mViewPager.findViewWithTag(i))
    }

    fun onLowFareReceived(
        lowFares: ArrayList<LowFarePrice>,
        currency: String,
        keepPrice: Boolean = true,
        dni: BigDecimal = BigDecimal.ZERO,
        paxNr: BigDecimal = BigDecimal.ONE
    ) {
        lowfareCurrency = currency
        // Compares against the currency of the first stored fare before any are replaced; on a
        // change tuaPrice is not subtracted from the new fares.
        var tua = tuaPrice
        if (lowFareList.isNotEmpty()) {
            lowFareList.find { it != null }?.let {
                if (currency != it.currency) {
                    tua = BigDecimal.ZERO
                }
            }
        }
        // Clears and redraws every stored fare before the new batch is applied.
        if (!keepPrice) {
            lowFareList.indices.forEach { i ->
                if (lowFareList[i] != null) {
                    lowFareList[i] = null
                    updateItem(i, mViewPager.findViewWithTag(i))
                }
            }
        }

        lowFares.forEach { item ->
            item.currency = currency
            // Example: value 100, dni 30, paxNr 3, tua 5 gives 105. The division keeps dni's
            // scale, so dni 10 with paxNr 3 adds 3, not 3.33.
            item.value = BigDecimal(item.value.toString()).add(dni.divide(paxNr, RoundingMode.HALF_EVEN)).subtract(tua)
                .roundDecimal(currency).toDouble()
            TMADateUtils.formatServerDepartureDate.parse(item.date)?.let { date ->
                val i = getPosFromDate(date) + datePadding
                // A fare is stored only for positions that already have an item, as created by
                // animateLowFares or onAvailabilityReceived.
                mSelection[i]?.let { availableItem ->
                    availableItem.isFetching = false
                    lowFareList[i] = item
                    updateItem(i, mViewPager.findViewWithTag(i))
                }
            }
        }
    }

    fun animateLowFares(date: Date, direction: Int = 0, keep: Boolean = false) {
        val i = getPosFromDate(date)
        val positions = IntArray(datePadding * 2 + 1)
        // Example: day 10 with direction 0 gives min 12 and positions 10 through 14, centered on
        // that day's cell.
        val min = i + datePadding + direction
        positions[0] = min - 2
        positions[1] = min - 1
        positions[2] = min
        positions[3] = min + 1
        positions[4] = min + 2

        // Clamps negatives to 0 for the first four entries.
        checkPositions(positions)
        positions.forEach { position ->
            if (mSelection[position] == null) mSelection[position] = SearchItem()
            // With keep set, only cells without a stored fare start spinning.
            if (!keep || keep && lowFareList[position] == null) {
                mSelection[position]?.let {
                    it.isFetching = true
                    updateItem(position, mViewPager.findViewWithTag(position))
                }
            }
        }
    }

    private fun checkPositions(positions: IntArray) {
        for (j in 0 until positions.size - 1) {
            if (positions[j] < 0) positions[j] = 0
        }
    }

    /**
     * Inverse of getPosFromDate, with the padding added back.
     */
    private fun getDateFromPos(position: Int, datePadding: Int): Date {
        mCalendar.time = minDate
        mCalendar.add(Calendar.DAY_OF_MONTH, position - datePadding)
        return mCalendar.time
    }

    private fun getPosFromDate(date: Date): Int {
        mCalendar.time = date
        mCalendar.set(Calendar.MILLISECOND, 0)
        mCalendar.set(Calendar.SECOND, 0)
        mCalendar.set(Calendar.MINUTE, 0)
        mCalendar.set(Calendar.HOUR_OF_DAY, 12)

        val date2 = mCalendar.time

        val diff = date2.time - minDate.time
        val daysDiff = diff / (1000 * 60 * 60 * 24)

        val minDateTime = Calendar.getInstance()
        minDateTime.timeInMillis = minDate.time
        // Using 10:00 for the start makes the gap whole days plus two hours, so a one-hour
        // daylight-saving shift still floors to the right count; e.g. tomorrow's noon gives 26
        // hours, i.e. 1.
        minDateTime[Calendar.HOUR_OF_DAY] = 10
        return ((date2.time - minDateTime.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
    }

    fun setSelected(date: Date): Int {
        mCalendar.timeInMillis = date.time
        val pos = getPosFromDate(date)
        // The day index equals the current item that centers the day.
        mViewPager.setCurrentItem(pos, true)

        // The posted load runs after previousPos below is set, so it reads position 2 when the
        // pager may already sit at item 0.
        if (pos == 0 && previousPos == -1) {
            Handler().post {
                loadDisplayed(true)
            }
        }

        previousPos = pos + datePadding
        return pos
    }

    fun setOnDaySelectedListener(listener: OnDayReceivedListener) {
        mListener = listener
    }

    fun setOnLowPrieRequestedListener(listener: OnLowPriceRequestedListener) {
        mLowPriceListener = listener
    }

    fun setSoftSelected(date: Date): Int {
        mCalendar.timeInMillis = date.time
        val pos = getPosFromDate(date)
        // Detaching the listener keeps this move from calling onPageSelected, so no day-selected
        // callback fires.
        mViewPager.removeOnPageChangeListener(this)
        mViewPager.setCurrentItem(pos, true)

        if (pos == 0 && previousPos == -1) {
            Handler().post {
                loadDisplayed(false)
            }
        }

        mViewPager.addOnPageChangeListener(this)

        previousPos = pos + datePadding
        return pos
    }

    private fun isWithinLimits(position: Int): Boolean {
        // 730 + 2 / 2 = 731, so positions 2 through 731 are the 730 days.
        val maxDatePos = 730 + datePadding / 2
        return position in datePadding..maxDatePos
    }

    /**
     * Stops every spinner, e.g. when outstanding requests are dropped.
     */
    fun cancelLoading() {
        this.mSelection.forEachIndexed selection@{ i: Int, item: SearchItem? ->
            if (item == null) return@selection
            if (item.isFetching) {
                item.isFetching = false
                updateItem(i, mViewPager.findViewWithTag(i))
            }
        }
    }

    /**
     * One day of the select-flight pager as the Navitaire availability task (GetAvailabilityTask)
     * reports it: that day's journey market, or null when the day has none, and whether it has
     * been fetched.
     */
    class ItemModel(@JvmField var jdm: JourneyDateMarket?) {
        @JvmField var fetched: Boolean = false
    }

    interface OnDayReceivedListener {
        fun onDaySelected(searchDate: Date)
    }

    /**
     * backward and forward match loadDisplayed's check on both sides of searchDate.
     */
    interface OnLowPriceRequestedListener {
        fun onLowPriceRequest(searchDate: Date, backward: Boolean, forward: Boolean)
    }
}
