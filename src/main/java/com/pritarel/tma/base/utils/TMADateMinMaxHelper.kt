/*
 * Works out, for each passenger type, the earliest and latest birth date allowed on a trip, as
 * Calendar bounds anchored on an outbound and an inbound departure. Each populate method, or the
 * Date constructor, picks those two anchors and hands them to initAllDates. That method fills the
 * adult, child and infant bounds in turn: minimums come from the inbound anchor, and maximums come
 * from the outbound one unless maxInbound is set. Callers then read bounds by pax type code
 * through getMinCal/getMaxCal or their millisecond forms, or classify a birth date with
 * getPaxTypeFromDOB. Nothing is computed until a populate step runs, so earlier reads see null.
 */
package com.pritarel.tma.base.utils

import com.pritarel.navitaire.booking.Booking
import com.pritarel.navitaire.booking.Journey
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.utils.TMADateUtils
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TMADateMinMaxHelper
{
    // Bounds stay null until a populate call or the Date constructor sets them. A min is midnight
    // of its day and a max is 23:59:59.999, so a range includes both end days.
    private var adultMin: Calendar? = null
    private var adultMax: Calendar? = null

    private var childMin: Calendar? = null
    private var childMax: Calendar? = null

    private var infantMin: Calendar? = null
    private var infantMax: Calendar? = null

    // Pax type codes, overridable via setPaxTypeText / addPaxType2
    private var adultType: String = "ADT"
    private var childType: String = "CHD"
    private var infantType: String = "INF"
    private var adultType2: String = "AVC"
    private var childType2: String = "CVC"

    constructor() {}

    // Uses the one date as both the outbound and the inbound anchor, converted to UTC.
    constructor(departureDate: Date) : this() {
        this.initAllDates(departureDate, departureDate)
    }

    // Codes are compared only at lookup time, so changing them after populating still changes
    // which bounds a code gets. Returns this for chaining.
    fun setPaxTypeText(adult: String, child: String, infant: String): TMADateMinMaxHelper {
        this.adultType = adult
        this.childType = child
        this.infantType = infant

        return this
    }

    fun addPaxType2(adult2: String, child2: String): TMADateMinMaxHelper {
        this.adultType2 = adult2
        this.childType2 = child2

        return this
    }

    // Age parameters left null fall back to 12 years, 2 years and 8 days. A cart without a usable
    // inbound departure uses a copy of the outbound calendar as its inbound anchor.
    fun populateFromCart(
        cart: CartRequest, adultMinAge: Int? = null, childMinAge: Int? = null,
        infantMinAge: Int? = null,
        maxInbound: Boolean = false
    ) {
        // getOutSTD falls back to the current time when the departure fails to parse, so a bad
        // date yields bounds relative to now rather than none.
        val outSTD = this.getOutSTD(cart)
        val inSTD = this.getInSTD(cart)

        if (outSTD != null) {
            initAllDates(
                    outSTD,
                    inSTD ?: outSTD.clone() as Calendar,
                    adultMinAge,
                    childMinAge,
                    infantMinAge,
                    maxInbound
            )
        }
    }

    fun populateFromToday(
        adultMinAge: Int? = null,
        childMinAge: Int? = null,
        infantMinAge: Int? = null,
        maxInbound: Boolean = false
    ) {
        // Both anchors are the current moment in the device's default time zone, unlike the UTC
        // calendars that the Date-based paths build.
        val outSTD = Calendar.getInstance()
        val inSTD = Calendar.getInstance()

        if (outSTD != null) {
            initAllDates(
                    outSTD,
                    inSTD ?: outSTD.clone() as Calendar,
                    adultMinAge,
                    childMinAge,
                    infantMinAge,
                    maxInbound
            )
        }
    }

    fun populateBirthdateCalendar (adultMinAge: Int? = null,
                                   childMinAge: Int? = null,
                                   infantMinAge: Int? = null,
                                   maxInbound: Boolean = false) {

        // Passed as the inbound anchor, this fixed calendar sets all three minimums, while today,
        // passed as outbound, sets the maximums unless maxInbound is true.
        val outSTD = Calendar.getInstance().apply {
            set(1930, Calendar.FEBRUARY, 1)
        }
        val inSTD = Calendar.getInstance()

        initAllDates(
            inSTD,
            outSTD,
            adultMinAge,
            childMinAge,
            infantMinAge,
            maxInbound
        )
    }

    /**
     * The Java layer's booking flow: bounds from the booking's outbound departure and, for a round
     * trip, its inbound departure (the outbound one otherwise). A booking without flights leaves
     * the bounds unset.
     */
    fun populateFromBoooking(booking: Booking) {
        val outSTD = booking.bookingDepartureDate ?: return
        this.initAllDates(outSTD, booking.bookingReturnDate ?: outSTD)
    }

    /** The Java layer's check-in: bounds from the departure of the journey being checked in. */
    fun populateFromJourney(journey: Journey) {
        val std = journey.journeySTD ?: return
        this.initAllDates(std, std)
    }

    // Converts both dates to UTC calendars and leaves the ages at their defaults, with maximums
    // taken from the outbound anchor.
    private fun initAllDates(departureDate: Date, returnDate: Date) {
        val outSTD = this.getUTCCalendar(departureDate)
        val inSTD = this.getUTCCalendar(returnDate)

        this.initAllDates(outSTD, inSTD)
    }

    private fun initAllDates(
        outSTD: Calendar,
        inSTD: Calendar?,
        adultMinAge: Int? = null,
        childMinAge: Int? = null,
        infantMinAge: Int? = null,
        maxInbound: Boolean = false
    ) {
        // The arguments tie the bands together: adultMinAge sets both the adult max and the child
        // min, and childMinAge sets both the child max and the infant min, so adjacent types meet
        // day to day without overlap. With both anchors on day D, adults run up to the end of
        // D−12y, children from the start of D−12y+1d to the end of D−2y, and infants from the
        // start of D−2y+1d to the end of D−8d.
        this.initAdult(outSTD, inSTD, adultMinAge, maxInbound)
        this.initChild(outSTD, inSTD, adultMinAge, childMinAge, maxInbound)
        this.initInfant(outSTD, inSTD, childMinAge, infantMinAge, maxInbound)
    }

    private fun initAdult(
            outSTD: Calendar,
            inSTD: Calendar?,
            adultMinAge: Int?,
            maxInbound: Boolean = false) {
        // Earliest adult birth date: 120 years before inSTD
        val min: Calendar = inSTD!!.clone() as Calendar
        // min is a clone because normalizing and adding change a calendar in place, and the same
        // anchors are reused by the child and infant steps. inSTD must be non-null or the !!
        // throws.
        normalizeMinDate(min)
        min.add(Calendar.YEAR, -120)
        this.adultMin = min

        // Latest adult birth date: adultMinAge (default 12) years before inSTD or outSTD
        val max: Calendar = if (maxInbound) {
            (inSTD.clone() as Calendar)
                    .apply {
                        normalizeMaxDate(this)
                        add(Calendar.YEAR, -1 * (adultMinAge ?: 12))
                    }
        } else {
            (outSTD.clone() as Calendar)
                    .apply {
                        normalizeMaxDate(this)
                        add(Calendar.YEAR, -1 * (adultMinAge ?: 12))
                    }
        }

        this.adultMax = max
    }

    private fun initChild(
            outSTD: Calendar,
            inSTD: Calendar?,
            adultMinAge: Int?,
            childMinAge: Int?,
            maxInbound: Boolean = false
    ) {
        // Earliest child birth date: adultMinAge (default 12) years minus 1 day before inSTD,
        // latest: childMinAge (default 2) years before inSTD or outSTD
        val min: Calendar = inSTD!!.clone() as Calendar
        normalizeMinDate(min)
        min.add(Calendar.YEAR, -1 * (adultMinAge ?: 12))
        // The extra day starts the child range just after the adult max day, so someone turning
        // adultMinAge on the anchor day counts as an adult.
        min.add(Calendar.DAY_OF_YEAR, 1)

        this.childMin = min

        val max: Calendar = if (maxInbound) {
            (inSTD.clone() as Calendar)
                    .apply {
                        normalizeMaxDate(this)
                        add(Calendar.YEAR, -1 * (childMinAge ?: 2))
                    }
        } else {
            (outSTD.clone() as Calendar)
                    .apply {
                        normalizeMaxDate(this)
                        add(Calendar.YEAR, -1 * (childMinAge ?: 2))
                    }
        }

        this.childMax = max
    }

    private fun initInfant(
            outSTD: Calendar,
            inSTD: Calendar?,
            childMinAge: Int?,
            infantMinAge: Int?,
            maxInbound: Boolean = false
    ) {
        // Earliest infant birth date: childMinAge (default 2) years minus 1 day before inSTD,
        // latest: infantMinAge (default 8) days before inSTD or outSTD
        val min: Calendar = inSTD!!.clone() as Calendar
        normalizeMinDate(min)
        min.add(Calendar.YEAR, -1 * (childMinAge ?: 2))
        min.add(Calendar.DAY_OF_YEAR, 1)

        this.infantMin = min

        val max: Calendar = if (maxInbound) {
            (inSTD.clone() as Calendar)
                    .apply {
                        normalizeMaxDate(this)
                        // The infant maximum counts in days, not years. With the default 8, a baby
                        // must be at least 8 days old on the outbound day, or on the inbound day
                        // if maxInbound is set.
                        add(Calendar.DAY_OF_YEAR, -1 * (infantMinAge ?: 8))
                    }
        } else {
            (outSTD.clone() as Calendar)
                    .apply {
                        normalizeMaxDate(this)
                        add(Calendar.DAY_OF_YEAR, -1 * (infantMinAge ?: 8))
                    }
        }

        this.infantMax = max
    }

    // Codes are matched in the order adult, child, infant, so a code configured for two types gets
    // the first match. Only infantType maps to infant bounds, and any unknown code gets adult
    // bounds.
    fun getMinCal(paxType: String): Calendar? = when (paxType) {
        this.adultType, this.adultType2 -> this.adultMin
        this.childType, this.childType2 -> this.childMin
        this.infantType -> this.infantMin
        else -> this.adultMin
    }

    fun getMaxCal(paxType: String): Calendar? = when (paxType) {
        this.adultType, this.adultType2 -> this.adultMax
        this.childType, this.childType2 -> this.childMax
        this.infantType -> this.infantMax
        else -> this.adultMax
    }

    // Returns epoch milliseconds. The !! throws if no populate call has set the bound, for example
    // after a booking or journey without a departure.
    fun getMinDate(paxType: String): Long = this.getMinCal(paxType)!!.time.time

    fun getMaxDate(paxType: String): Long = this.getMaxCal(paxType)!!.time.time

    private fun getOutSTD(cart: CartRequest): Calendar? {
        val outSTD: Date = try {
            // The formatLongDate pattern must match the cart's departure string. A ParseException
            // leads to the current time through the elvis below.
            TMADateUtils.formatLongDate().parse(cart.outBoundJourney().departure)
        } catch (e: ParseException) {
            null
        } ?: Date()
        return getUTCCalendar(outSTD)
    }

    private fun getInSTD(cart: CartRequest): Calendar? {
        // An empty inbound journey means a one-way trip; the null return makes populateFromCart
        // reuse the outbound anchor.
        if (cart.inBoundJourney().isEmpty()) {
            return null
        }

        val inSTD: Date = try {
            TMADateUtils.formatLongDate().parse(cart.inBoundJourney().departure)
        } catch (e: ParseException) {
            null
        } ?: return null
        return getUTCCalendar(inSTD)
    }

    private fun getUTCCalendar(inSTD: Date): Calendar {
        // In a UTC calendar, the normalize helpers later set midnight and end of day in UTC rather
        // than device time.
        val inCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        inCal.time = inSTD

        return inCal
    }

    companion object {
        /**
         * Mutates and returns the same instance, moving it to the start of its day in the
         * calendar's own time zone.
         */
        fun normalizeMinDate(min: Calendar): Calendar {
            min[Calendar.HOUR_OF_DAY] = 0
            min[Calendar.MINUTE] = 0
            min[Calendar.SECOND] = 0
            min[Calendar.MILLISECOND] = 0

            return min
        }

        fun normalizeMaxDate(max: Calendar): Calendar {
            max[Calendar.HOUR_OF_DAY] = 23
            max[Calendar.MINUTE] = 59
            max[Calendar.SECOND] = 59
            max[Calendar.MILLISECOND] = 999

            return max
        }
    }

    // dob is in epoch milliseconds. Checks run from the latest minimum (infant) to the earlier one
    // (child), and the first band whose start the date reaches wins. Only lower bounds are tested,
    // so a date after infantMax still yields INF. Before any populate call both mins are null and
    // every date yields ADT. Example on day D: a birth one year before D is past D−2y+1d, so it
    // yields INF.
    fun getPaxTypeFromDOB(dob: Long): TmaPaxType {
        return when {
            // -1 and 0 mean no birth date was chosen
            dob == -1L || dob == 0L -> {
                TmaPaxType.ADT
            }
            infantMin != null && dob >= (infantMin?.time?.time ?: 0) -> TmaPaxType.INF
            childMin != null && dob >= (childMin?.time?.time ?: 0) -> TmaPaxType.CHD
            else -> TmaPaxType.ADT
        }
    }
}
