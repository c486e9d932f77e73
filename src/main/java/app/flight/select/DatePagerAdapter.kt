/*
 * Shows a horizontally scrolling strip of calendar days, five on screen, each with its cheapest
 * known fare, a loading spinner or a no-price icon. Slot p of searchItems and lowFares stands for
 * baseDate plus (p - loadRadius) days, and the pager's current page is the leftmost visible one,
 * so the centered day is slot current + loadRadius. Callers mark slots as loading with loadAround,
 * then deliver results through setLowFares or putSearchItem; each update stores data by slot and
 * redraws the view found by its position tag. Page changes move the highlight and ask
 * RangeChangeListener for fares missing within two days of the selection.
 */
package app.flight.select

import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.res.AppConstants
import app.res.ResourceIds
import app.res.StringResourceIds
import app.ui.binding.CalendarItemBinding
import app.util.AppHelpers
import app.util.currencySymbol
import app.util.normalizeAmount
import com.pritarel.tma.base.models.flight.LowFarePrice
import com.pritarel.tma.base.models.flight.SearchItem
import com.pritarel.PaxPrice
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

class DatePagerAdapter(
    private val viewPager: ViewPager,
    private val inflater: LayoutInflater
) : PagerAdapter(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Receives the date of the slot that became centered, after a swipe, a click or selectDate.
     */
    fun interface DateSelectionListener {
        fun onDateSelected(date: Date)
    }

    /**
     * Asked to load fares around fetchDate; fetchLeft and fetchRight say which side lacks a fare
     * in one of its two neighbouring slots.
     */
    fun interface RangeChangeListener {
        fun onRangeChanged(fetchDate: Date, fetchLeft: Boolean, fetchRight: Boolean)
    }

    private var selectionListener: DateSelectionListener? = null
    private var rangeListener: RangeChangeListener? = null
    /**
     * Today at 12:00, set once in init; the date of slot loadRadius. dayOffset moves targets to
     * noon as well, so both ends of a difference share the same time of day.
     */
    private var baseDate: Date? = null
    /**
     * Sized calendarDayCount + 2 * loadRadius; a null entry means the day was never loaded, and
     * renderItem then shows only a cached fare.
     */
    private var searchItems: Array<SearchItem?>
    /**
     * Parallel to searchItems; the fare last delivered for each slot, already adjusted for DNI and
     * TUA by setLowFares.
     */
    private var lowFares: Array<LowFarePrice?>
    /**
     * Shared scratch calendar: dateAt, dayOffset and instantiateItem overwrite its time, so
     * nothing stored in it survives between calls.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Number of padding slots before the first real day and after the last, and the distance from
     * the leftmost visible page to the centered slot.
     */
    private var loadRadius: Int = 2
    /**
     * Slot of the highlighted day, or -1 before any selection.
     */
    private var selectedPosition: Int = -1
    /**
     * Currency of the fares last passed to setLowFares; updateTuaValue adjusts fares only when the
     * cart currency matches it.
     */
    private var currency: String = "USD"
    private var tuaValue: BigDecimal = BigDecimal.ZERO

    override fun getCount(): Int = searchItems.size

    /**
     * Each page takes a fifth of the pager, so five slots are visible and the current item is the
     * leftmost.
     */
    override fun getPageWidth(position: Int): Float = 0.2f

    /**
     * The key returned by instantiateItem is the root view itself.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * The root is tagged with its slot so later updates can find it with findViewWithTag. Slots
     * outside isInRange are padding and stay blank and unclickable. The highlight is restored here
     * because updateSelection only touches views that existed when it ran.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = CalendarItemBinding.inflate(inflater, viewPager, false)
        itemView.root.tag = position

        if (isInRange(position)) {
            renderItem(position, itemView.root)
            // Slot 2 shows baseDate; slot 5 shows three days later.
            calendar.time = baseDate
            calendar.add(Calendar.DATE, position - loadRadius)
            itemView.dateLabel.text =
                AppHelpers.formatShortDate(calendar.time, itemView.root.context)
            itemView.root.setOnClickListener(this)
            if (selectedPosition == position) {
                itemView.root.isSelected = true
            }
        } else {
            itemView.root.setOnClickListener(null)
            itemView.loader.visibility = View.GONE
            itemView.priceText.text = ""
            itemView.dateLabel.text = ""
        }
        viewPager.addView(itemView.root)
        return itemView.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * Zeroing the smaller fields and setting the hour to 12 makes baseDate today at noon. The four
     * padding slots get SearchItems so setLowFares, which only stores fares where a SearchItem
     * exists, can fill them for the days just outside the strip.
     */
    init {
        calendar.time = Date()
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 12)

        baseDate = calendar.time
        searchItems = arrayOfNulls(AppConstants.calendarDayCount + 2 * loadRadius)
        searchItems[0] = SearchItem()
        searchItems[1] = SearchItem()
        searchItems[searchItems.size - 1] = SearchItem()
        searchItems[searchItems.size - 2] = SearchItem()
        fun emptyLowFares(): Array<LowFarePrice?> =
            Array(searchItems.size) { null }

        lowFares = emptyLowFares()
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Raises negative entries to 0 in every element but the last, keeping loadAround's indices
     * from going below the first slot.
     */
    private fun clampNegative(ints: IntArray) {
        for (k in 0 until ints.size - 1) if (ints[k] < 0) ints[k] = 0
    }

    /**
     * Callers pass loadRadius as selected, so slot 2 maps to baseDate and slot 7 to five days
     * later.
     */
    private fun dateAt(position: Int, selected: Int): Date {
        calendar.time = baseDate
        calendar.add(Calendar.DATE, position - selected)
        return calendar.time
    }

    /**
     * Returns the day distance from baseDate after moving the date to noon of its own day.
     * Example: a target three days after base gives 72 h + 2 h measured from 10:00, so 3. The
     * two-hour margin keeps a 23- or 25-hour daylight-saving day from changing the quotient for
     * later dates.
     */
    private fun dayOffset(date: Date): Int {
        calendar.time = date
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        val diff = calendar.time.time - baseDate!!.time
        val oneDayInMillis = 24L * 60 * 60 * 1000
        val days = diff / oneDayInMillis

        // Measured from 10:00 of the base day so the division rounds to whole days
        val start = Calendar.getInstance().apply {
            timeInMillis = baseDate!!.time
            set(Calendar.HOUR_OF_DAY, 10)
        }
        val target = calendar.time
        return ((target.time - start.timeInMillis) / oneDayInMillis).toInt()
    }

    /**
     * With loadRadius 2 this covers slots 2 to calendarDayCount + 1, the real days.
     */
    private fun isInRange(position: Int): Boolean =
        position in loadRadius..(AppConstants.calendarDayCount + loadRadius / 2)

    /**
     * Reads fares two slots either side of selectedPosition, so it needs a slot between 2 and size
     * - 3, which isInRange in onPageSelected ensures. Example: selected slot 6 with fares at 4, 5
     * and 7 but none at 8 calls onRangeChanged(date, false, true).
     */
    private fun dispatchSelection(notifyListener: Boolean) {
        val date = dateAt(selectedPosition, loadRadius)
        val leftMissing =
            lowFares[selectedPosition - 2] == null || lowFares[selectedPosition - 1] == null
        val rightMissing =
            lowFares[selectedPosition + 2] == null || lowFares[selectedPosition + 1] == null
        if (leftMissing || rightMissing) {
            rangeListener?.onRangeChanged(date, leftMissing, rightMissing)
        }
        if (notifyListener) selectionListener?.onDateSelected(date)
    }

    override fun onClick(v: View) {
        // Subtracting loadRadius makes the clicked slot the centre of the five visible ones;
        // onPageSelected then does the selection work.
        viewPager.setCurrentItem(v.tag as Int - loadRadius, true)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // position is the leftmost visible page; adding loadRadius gives the centered slot, and
        // padding slots are ignored.
        if (!isInRange(position + loadRadius)) return
        updateSelection(position + loadRadius)
        dispatchSelection(true)
    }

    fun setSelectionListener(listener: DateSelectionListener) {
        this.selectionListener = listener
    }

    fun setRangeListener(listener: RangeChangeListener) {
        this.rangeListener = listener
    }

    override fun onPageScrollStateChanged(state: Int) {}


    /**
     * Centers the given day and returns its page index. ViewPager does not call onPageSelected for
     * the page already current, which is page 0 before any selection, so the dispatch is posted;
     * it runs after selectedPosition is assigned below and reads slot loadRadius. Handler() uses
     * the calling thread's looper, so this must run on a looper thread such as the main thread.
     */
    fun selectDate(date: Date): Int {
        calendar.setTimeInMillis(date.time)
        val targetPage = dayOffset(date)
        viewPager.setCurrentItem(targetPage, true)
        if (targetPage == 0 && selectedPosition == -1) {
            Handler().post {
                dispatchSelection(true)
            }
        }
        selectedPosition = targetPage + loadRadius
        return targetPage
    }

    /**
     * Centers like selectDate without notifying DateSelectionListener: the page listener is
     * detached around setCurrentItem so onPageSelected cannot fire, and the posted dispatch passes
     * false, so only a range request may go out.
     */
    fun selectDateQuietly(date: Date): Int {
        calendar.setTimeInMillis(date.time)
        val targetPage = dayOffset(date)
        viewPager.removeOnPageChangeListener(this)
        viewPager.setCurrentItem(targetPage, true)
        if (targetPage == 0 && selectedPosition == -1) {
            Handler().post {
                dispatchSelection(false)
            }
        }
        viewPager.addOnPageChangeListener(this)
        // The highlight still moves: the old slot is cleared and the new one marked.
        updateSelection(targetPage + loadRadius)
        return targetPage
    }

    /**
     * Marks the five slots around a date as loading. start is the date's slot plus index: a center
     * three days after baseDate with index 0 gives start 5 and slots 3 to 7. Missing SearchItems
     * are created so setLowFares accepts fares for these days; with useExisting, slots already
     * holding a fare are not redrawn as loading.
     */
    fun loadAround(center: Date, index: Int = 0, useExisting: Boolean = false) {
        val position = dayOffset(center)
        val start = (position + loadRadius + index)
        for (i in intArrayOf(
            start - 2,
            start - 1,
            start,
            start + 1,
            start + 2
        ).also { clampNegative(it) }) {
            if (searchItems[i] == null) searchItems[i] = SearchItem()
            if (!useExisting || (useExisting && lowFares[i] == null)) {
                searchItems[i]?.isFetching = true
                renderItem(i, viewPager.findViewWithTag(i))
            }
        }
    }

    /**
     * Stops every spinner and redraws the affected visible slots.
     */
    fun clearFetching() {
        for (i in searchItems.indices) {
            val item = searchItems[i]
            if (item != null && item.isFetching) {
                item.isFetching = false
                renderItem(i, viewPager.findViewWithTag(i))
            }
        }
    }

    /**
     * Prices each fare as value + dni / paxNr - TUA, then normalizes it for the currency; fare
     * 100, dni 30, paxNr 3 and TUA 5 give 105. The passed fare objects are modified in place.
     * Fares whose date parses to null, or whose slot has no SearchItem, are not stored.
     */
    fun setLowFares(
        fares: ArrayList<LowFarePrice>,
        newCurrency: String,
        isRound: Boolean,
        dni: BigDecimal,
        paxNr: BigDecimal
    ) {
        currency = newCurrency
        var tua = tuaValue
        // If the cached fares are in another currency, skip TUA for this pass
        val firstFare = lowFares.firstOrNull { it != null }
        if (firstFare != null && newCurrency != firstFare.currency) {
            tua = BigDecimal.ZERO
        }
        // One-way searches drop every cached fare and redraw those slots; this follows the
        // currency check, which reads the cache. Round trips keep earlier fares and overwrite only
        // the days in this batch.
        if (!isRound) {
            for (i in lowFares.indices) if (lowFares[i] != null) {
                lowFares[i] = null
                renderItem(i, viewPager.findViewWithTag(i))
            }
        }
        for (fare in fares) {
            fare.currency = newCurrency
            // toString gives the double's short decimal form rather than its exact binary
            // expansion.
            val base = BigDecimal(fare.value.toString())
            // This divide keeps dni's scale, so dni 10 and paxNr 3 gives 3; paxNr 0 throws
            // ArithmeticException.
            val withDni = base.add(dni.divide(paxNr, RoundingMode.HALF_EVEN))
            val finalPrice = withDni.subtract(tua)
            fare.value = normalizeAmount(finalPrice, newCurrency).toDouble()
            val date = TMADateUtils.formatServerDepartureDate.parse(fare.date)
            if (date != null) {
                val position = dayOffset(date) + loadRadius
                val item = searchItems[position]
                if (item != null) {
                    item.isFetching = false
                    lowFares[position] = fare
                    renderItem(position, viewPager.findViewWithTag(position))
                }
            }
        }
    }

    /**
     * Stores a finished SearchItem for the date's slot and redraws it; renderItem uses its
     * lowestPrice when the slot has no cached fare.
     */
    fun putSearchItem(item: SearchItem, date: Date) {
        val position = loadRadius + dayOffset(date)
        item.isFetching = false
        searchItems[position] = item
        renderItem(position, viewPager.findViewWithTag(position))
    }


    /**
     * Cached fares already had the old TUA taken off, so each gets previous minus new added; 105
     * with TUA going from 5 to 8 becomes 102. A fare that would drop below zero stays unchanged.
     * If the cart currency differs, only the stored TUA changes. The early return uses BigDecimal
     * equals, which also compares scale, so 5.0 and 5.00 count as different.
     */
    fun updateTuaValue(newTua: BigDecimal, cartCurrency: String) {
        if (newTua == tuaValue) return
        val previousTua = tuaValue
        tuaValue = newTua
        if (cartCurrency != currency) return

        for ((index, fare) in lowFares.withIndex()) {

            if (fare != null && fare.value + previousTua.toDouble() >= tuaValue.toDouble()) {
                lowFares[index]?.value = fare.value + previousTua.toDouble() - tuaValue.toDouble()
            }
            // Every slot is redrawn, since renderItem's lowestPrice fallback also subtracts
            // tuaValue.
            renderItem(index, viewPager.findViewWithTag(index))
        }
    }

    /**
     * On the first call selectedPosition is set to the target first, so old and new page are the
     * same view and it ends up selected. Only views currently in the pager change.
     */
    private fun updateSelection(position: Int) {
        if (position == selectedPosition) return
        if (selectedPosition == -1) selectedPosition = position

        if (viewPager.findViewWithTag<View?>(selectedPosition) != null) {
            val oldPage = CalendarItemBinding.bind(viewPager.findViewWithTag(selectedPosition))

            if (oldPage.root.isSelected) {
                oldPage.root.isSelected = false
                oldPage.dateLabel.isSelected = false
                oldPage.priceText.isSelected = false
                oldPage.icon.setColorFilter(Color.argb(0, 255, 255, 255))
            }
        }
        if (viewPager.findViewWithTag<View?>(position) != null) {
            val newPage = CalendarItemBinding.bind(viewPager.findViewWithTag(position))
            if (!newPage.root.isSelected) {
                newPage.root.isSelected = true
                newPage.dateLabel.isSelected = true
                newPage.priceText.isSelected = true
                newPage.loader.visibility = View.VISIBLE
                newPage.icon.setColorFilter(Color.argb(0, 255, 255, 255))
            }
        }
        selectedPosition = position
    }

    /**
     * A null view means the slot is not instantiated, so nothing is drawn. Display order: spinner
     * while fetching, cached fare above zero, SearchItem lowestPrice minus TUA above zero, else
     * the no-price icon. Currency.getInstance throws IllegalArgumentException for an unknown
     * three-letter code.
     */
    private fun renderItem(position: Int, context: View?) {
        context ?: return
        val itemView = CalendarItemBinding.bind(context)
        val searchItem = searchItems[position]
        var price = lowFares[position]
        if (price == null) price = LowFarePrice()

        if (searchItem != null) {
            // The no-price branch anchors the date label to the icon, so each render of a loaded
            // slot first anchors it back above the price text.
            ConstraintSet().apply {
                clone(itemView.container)
                connect(
                    ResourceIds.calendarDateLabel,
                    ConstraintSet.BOTTOM,
                    ResourceIds.calendarPriceText,
                    ConstraintSet.TOP,
                    0
                )
                applyTo(itemView.container)
            }

            itemView.priceText.visibility = View.VISIBLE
            itemView.icon.visibility = View.GONE

            if (searchItem.isFetching) {
                var num = ""
                itemView.loader.visibility = View.VISIBLE
                itemView.priceText.text = num
            } else {
                if (itemView.loader.visibility == View.VISIBLE) {
                    itemView.loader.visibility = View.GONE
                }
                val lowFare = searchItems[position]?.lowestPrice ?: PaxPrice()

                // A cached fare wins over the search result: 105.0 in EUR shows the euro symbol, a
                // space, then displayPrice(105.0). Codes not three letters long get no symbol.
                if (price.value > 0) {
                    val currencySymbol = if (price.currency.isNotEmpty()) {
                        val curr = price.currency.length == 3
                        if (curr) {
                            val currFormat = price.currency
                            val currencyFormat = java.util.Currency.getInstance(currFormat)
                            currencySymbol(currencyFormat)
                        } else {
                            ""
                        }

                    } else {
                        ""
                    }


                    itemView.priceText.text =
                        currencySymbol  + " " + displayPrice(
                            BigDecimal(
                                price.value.toString()
                            )
                        )
                } else {
                    val netPrice = lowFare.totalPrice.subtract(tuaValue)
                    val compare = netPrice.compareTo(BigDecimal.ZERO)
                    if (compare > 0) {
                        val currencySymbol = if (lowFare.currency.isNotEmpty()) {
                            val curr = lowFare.currency.length == 3
                            if (curr) {

                                val currFormat = lowFare.currency
                                val currencyFormat = java.util.Currency.getInstance(currFormat)
                                currencySymbol(currencyFormat)
                            } else {
                                ""
                            }

                        } else {
                            ""
                        }

                        itemView.priceText.text =
                            currencySymbol + " " + displayPrice(
                                lowFare.totalPrice.subtract(
                                    tuaValue
                                )
                            )

                    } else {
                        ConstraintSet().apply {
                            clone(itemView.container)
                            connect(
                                ResourceIds.calendarDateLabel,
                                ConstraintSet.BOTTOM,
                                ResourceIds.calendarIcon,
                                ConstraintSet.TOP,
                                0
                            )
                            applyTo(itemView.container)
                        }

                        itemView.priceText.visibility = View.GONE
                        itemView.icon.visibility = View.VISIBLE
                        itemView.priceText.text =
                            itemView.root.context.getString(StringResourceIds.calendarNoPrice)
                    }
                }
            }
        } else if (price.value > 0) {
            itemView.priceText.text =
                currencySymbol(java.util.Currency.getInstance(price.currency)) + " " + price.value
        } else {
            itemView.priceText.text = ""
        }

        // The spinner hides any text set above, including on a page updateSelection made visible.
        if (itemView.loader.visibility == View.VISIBLE) {
            itemView.priceText.text = ""
        }
        if (itemView.root.isSelected) {
            itemView.icon.setColorFilter(Color.argb(0, 255, 255, 255))
        }
    }
}
