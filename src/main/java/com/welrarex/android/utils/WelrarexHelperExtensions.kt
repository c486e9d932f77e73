/*
 * Groups extension and top-level helpers for booking screens: fare selection, price formatting,
 * membership checks, codeshare detection, departure time windows and input-field styling. Fare
 * helpers pick products by the length of the first fare's booking class: three letters for vClub
 * and one letter for regular. displayPrice runs calculateTotalWithDNI and then shortSymbol.
 * getTuaPerSegment builds a per-segment amount and formats it through displayPrice.
 * flightBuddyPushTest posts a notification whose tap intent comes from buildPendingIntent. The
 * date helpers build a new SimpleDateFormat on each call, so they share no formatter state.
 */
package com.welrarex.android.utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.shared.PaxPrice
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.models.utils.displayPrice
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.welrarex.android.BuildConfig
import com.welrarex.android.R
import com.welrarex.android.model.FareProducts
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.Normalizer
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Extension used in Journey object for getting the lowest V-club display price
 * @return the lowest priced PaxPrice found in the Products associated to this Journey, or null when it is zero
 *
 * For every Product in the Journey, the method performs the following:
 * - Evaluates the booking class of the first fare: a three-letter class marks a vClub fare
 * - Takes the first PaxPrice of the product having pax type ADT or CHD and assigns it to productPP
 * - Compares this PaxPrice object with the active pp
 *        updates pp if the product has availability and any condition below is met:
 *        - Current pp has a zero price
 *        - The product has a lower price than current
 */
fun Journey.lowestDisplayPriceVClub(): PaxPrice? {
    // pp begins as a default PaxPrice; while its total equals zero, the first branch below lets
    // any available product replace it. Example: available products priced 120 and then 95 give
    // 120 first, then 95 because it is lower.
    var pp = PaxPrice()
    this.products.forEach {
        val bookingClass = it.fares.firstOrNull()?.bookingClass
        // The booking-class test sits inside the predicate, so a product whose first fare is not
        // three letters yields a default PaxPrice instead of being skipped.
        val productPP = it.paxPrices.firstOrNull { pax -> (pax.paxType == TmaPaxType.ADT.name || pax.paxType == TmaPaxType.CHD.name) && bookingClass?.length == 3 } ?: PaxPrice()

        // == on BigDecimal is equals, which compares scale as well as value: 0 matches but 0.00
        // does not, unlike the compareTo used in the return.
        if ((it.availability.units > 0 && pp.totalPrice == 0.toBigDecimal()) ||
                it.availability.units > 0 && productPP.totalPrice < pp.totalPrice) {
            pp = productPP
        }
    }
    return if (pp.totalPrice.compareTo(0.toBigDecimal()) == 0) null else pp
}

/**
 * Same scan as lowestDisplayPriceVClub but for one-letter booking classes; the extra non-zero test
 * stops an unpriced product from replacing a price already chosen. Example: available products
 * priced 0, 80, 60 leave pp at 0, then 80, then 60.
 */
fun Journey.lowestDisplayPriceRegular(): PaxPrice? {
    var pp = PaxPrice()
    this.products.forEach {
        val bookingClass = it.fares.firstOrNull()?.bookingClass
        val productPP = it.paxPrices.firstOrNull { pax -> (pax.paxType == TmaPaxType.ADT.name || pax.paxType == TmaPaxType.CHD.name) && bookingClass?.length == 1 } ?: PaxPrice()

        if ((it.availability.units > 0 && pp.totalPrice == 0.toBigDecimal()) ||
                it.availability.units > 0 &&
                productPP.totalPrice < pp.totalPrice &&
                productPP.totalPrice != 0.toBigDecimal()) {
            pp = productPP
        }
    }
    return if (pp.totalPrice.compareTo(0.toBigDecimal()) == 0) null else pp
}

/**
 * Uses the same selection as lowestDisplayPriceRegular but returns the raw total, with no null
 * when nothing qualifies.
 */
fun Journey.getLowestNumericalPriceRegular(): BigDecimal {
    var pp = PaxPrice()
    this.products.forEach {
        val bookingClass = it.fares.firstOrNull()?.bookingClass
        val productPP = it.paxPrices.firstOrNull { pax -> (pax.paxType == TmaPaxType.ADT.name || pax.paxType == TmaPaxType.CHD.name) && bookingClass?.length == 1 } ?: PaxPrice()

        if ((it.availability.units > 0 && pp.totalPrice == 0.toBigDecimal()) ||
            it.availability.units > 0 &&
            productPP.totalPrice < pp.totalPrice &&
            productPP.totalPrice != 0.toBigDecimal()) {
            pp = productPP
        }
    }
    return pp.totalPrice
}

fun Journey.isVClubAvailable(): Boolean {
    // Indexes products by the ordinal of FareProducts.VCLUB_BASIC, so the list order must follow
    // that enum; a shorter list gives false.
    return products.getOrNull(FareProducts.VCLUB_BASIC.ordinal)?.let { it.availability.units > 0 } == true
}

fun Journey.isRegularAvailable(): Boolean {
    // The first product is taken as the regular fare; an empty list gives false.
    return products.isNotEmpty() && products.first().availability.units > 0
}

fun PaxPrice.displayPrice(
    showCurrency: Boolean = false,
    tuaPrice: BigDecimal = 0.toBigDecimal(),
    dni: BigDecimal = 0.toBigDecimal(),
    paxNr: BigDecimal = 1.toBigDecimal(),
): String {

    // MXN rounds half-up to whole units, while other currencies are cut down to cents. Example:
    // 100.456 gives 100 in MXN and 100.45 otherwise; stripTrailingZeros then turns 100.50 into
    // 100.5.
    val price = if (this.currency == "MXN")
        totalPrice.calculateTotalWithDNI(dni, paxNr).subtract(tuaPrice).setScale(0, RoundingMode.HALF_UP).stripTrailingZeros()
    else
        totalPrice.calculateTotalWithDNI(dni, paxNr).subtract(tuaPrice).setScale(2, RoundingMode.DOWN).stripTrailingZeros()
    // The US-locale instance groups thousands with commas and prints no forced decimals, so 1250
    // formats as 1,250 and 100.5 as 100.5.
    val nf = NumberFormat.getInstance(Locale.US) as DecimalFormat
    val decimalFormatSymbols = nf.decimalFormatSymbols
    decimalFormatSymbols.groupingSeparator = ','
    // Only three-letter codes reach Currency.getInstance, which throws IllegalArgumentException
    // for an unknown ISO code.
    val cur: String = if (currency.isNotEmpty() && currency.length == 3) {
        Currency.getInstance(this.currency).shortSymbol()
    } else {
        ""
    }

    return cur + nf.format(price) + if (showCurrency) " ${cur}" else ""
}

/**
 * Adds dni once to the fare for paxNr passengers, then spreads it back per passenger: (paxNr ×
 * price + dni) / paxNr. Example: price 100, dni 30, paxNr 3 gives (300 + 30) / 3 = 110. paxNr must
 * be non-zero, because divide throws ArithmeticException on zero.
 */
fun BigDecimal.calculateTotalWithDNI(dni: BigDecimal, paxNr: BigDecimal): BigDecimal {
    // The DNI amount is cut to two decimals before it is added, so 10.999 counts as 10.99.
    val dniPerPax = dni.setScale(2, RoundingMode.DOWN)
    val totalVolApli = paxNr.multiply(this)
    val totalVolApliDNI = totalVolApli.add(dniPerPax)

    // This divide overload keeps the dividend's scale and rounds half-even at that scale.
    return totalVolApliDNI.divide(paxNr, RoundingMode.HALF_EVEN)
}

/**
 * Applies the same rounding as displayPrice: MXN 9.5 becomes 10, while USD 9.999 is cut to 9.99 by
 * dividing by one at scale 2.
 */
fun BigDecimal.roundDecimal(currency: String = "USD"): BigDecimal =
    if (currency == "MXN")
        setScale(0, RoundingMode.HALF_UP).stripTrailingZeros()
    else
        this.divide(1.toBigDecimal(), 2, RoundingMode.DOWN).stripTrailingZeros()

/**
 * Sums the first product's ADT, CHD and INF unit totals, each times the number of passengers of
 * that type, for the chosen direction. It adds this segment's add-ons and formats the result
 * through displayPrice. Example: ADT 100 × 2 plus CHD 80 × 1 gives 280 on the journey's first
 * segment.
 */
fun CartRequest.getTuaPerSegment(outBound: Boolean, segment: Segment): String {
    val journey = if(outBound) outBoundJourney() else inBoundJourney()

    // A missing product or a missing price entry for a type makes that type contribute zero.
    val adultPrice = journey.products.firstOrNull()?.paxPrices?.firstOrNull { it.paxType == TmaPaxType.ADT.name }?.totalPrice?.times(
        passengers.count { it.paxType == TmaPaxType.ADT.name }.toBigDecimal()
    )
        ?: 0.toBigDecimal()
    val childPrice = journey.products.firstOrNull()?.paxPrices?.firstOrNull { it.paxType == TmaPaxType.CHD.name }?.totalPrice?.times(
        passengers.count { it.paxType == TmaPaxType.CHD.name }.toBigDecimal()
    )
        ?: 0.toBigDecimal()
    val infantPrice = journey.products.firstOrNull()?.paxPrices?.firstOrNull { it.paxType == TmaPaxType.INF.name }?.totalPrice?.times(
        passengers.count { it.paxType == TmaPaxType.INF.name }.toBigDecimal()
    )
        ?: 0.toBigDecimal()

    var journeyPrice = adultPrice.add(childPrice).add(infantPrice)
    // the journey price is only counted on the first segment of the journey
    if (segment.reference != journey.segments.firstOrNull()?.reference) {
        journeyPrice = 0.toBigDecimal()
    }

    // Add-ons are added on every segment, so later segments can still show an amount.
    var segmentTotalPrice = journeyPrice.add(getTotalAddonsPricePerSegment(outBound, segment))

    var ret = ""
    // A zero total yields an empty string rather than a formatted zero.
    if (segmentTotalPrice.compareTo(0.toBigDecimal()) != 0) {
        ret = (segmentTotalPrice ?: BigDecimal.ONE).displayPrice()
    }

    return ret
}

fun CartRequest.isVClub(): Boolean {
    // True when any product in any journey has a three-letter first booking class, the same vClub
    // rule used in lowestDisplayPriceVClub.
    return journeys.flatMap { it.products }.any { prod ->
        prod.fares.firstOrNull()?.bookingClass?.length == 3
    }
}

fun User.isVClubMember(): Boolean {
    // Either the VCIN or the VCGR role counts, but only together with an unexpired membership.
    return (roles?.contains("VCIN") == true ||
            roles?.contains(
                "VCGR"
            ) == true) && isNotExpired()
}

fun User.isVClubIndividualMember() = roles?.contains("VCIN") == true && isNotExpired()
fun User.isVClubGroupMember() = roles?.contains("VCGR") == true && isNotExpired()
fun User.isNotExpired(): Boolean {
    // The expiry string is parsed as a date at the start of that day in the default time zone. So
    // the expiry day itself already counts as expired. A null membership, an empty string or a
    // parse failure leaves the result false.
    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    var endValid = false
    this.membership?.let {
        if (it.expires.isNotEmpty()) {
            try {
                val currentDate = Date()
                if (currentDate.before(sdf.parse(it.expires))) {
                    endValid = true
                }
            } catch (e: Exception) {
            }
        }
    }
    return endValid
}

fun CartRequest.isCodeShare(): Boolean {
    // A cart counts as codeshare when any segment of any journey has operating carrier "F9".
    return journeys.any{ input ->
        input.segments.any{it.operatingCarrier == "F9"}
    }
}

/**
 * An unknown journey reference gives false.
 */
fun CartRequest.isCodeShare(journeyReference: String): Boolean {
    return journeys.find { it.reference == journeyReference }?.segments?.any {
        it.operatingCarrier == "F9"
    } ?: false
}

fun CartRequest.isCodeShareFlight(): Boolean {
    return journeys.any { flight ->
        flight.segments.any { segment ->
            segment.operatingCarrier == "F9"
        }
    }
}
fun Journey.isCodeShare(): Boolean {
    return segments.any { segment ->
        segment.operatingCarrier == "F9"
    }
}
fun Segment.isCodeShare() = operatingCarrier == "F9"

fun CartRequest.getTUAFee(): BigDecimal {
    return BigDecimal.ZERO
}

/**
 * MXN and USD both show as "$"; other currencies use the default-locale symbol, which may be a
 * code such as "EUR".
 */
fun Currency.shortSymbol(): String {
    return when (this.currencyCode) {
        "MXN", "USD" -> "$"
        else -> this.symbol
    }
}

/**
 * Rounds to the nearest pixel. Example: 16 dp at density 2.625 gives 42 px.
 */
fun Int.dpToPx(resources: Resources): Int {
    return (this * resources.displayMetrics.density).roundToInt()
}

fun Float.dpToPx(resources: Resources): Float {
    return this * resources.displayMetrics.density
}

/**
 * The reverse conversion: 42 px at density 2.625 gives 16 dp.
 */
fun Int.pxToDp(resources: Resources): Int {
    return (this / resources.displayMetrics.density).roundToInt()
}

/**
 * Only the first fare of the first product in the first journey is checked, against the two plus
 * booking-class keys.
 */
fun CartRequest.isPlus(): Boolean {
    return when {
        journeys.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass == FareProducts.VCLUB_PLUS.key -> true
        journeys.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass == FareProducts.PLUS.key -> true
        else -> false
    }
}

fun CartRequest.selectedBookingClass(): String? {
    return journeys.firstOrNull()?.products?.firstOrNull()?.fares?.firstOrNull()?.bookingClass
}

fun TextView.setTextHtml(value: String){
    text = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * A passenger has an infant when another passenger's travellingWith equals this passengerNumber; a
 * null passengerNumber always gives false.
 */
fun Passenger.hasInfant(cartRequest: CartRequest): Boolean {
    return cartRequest.passengers.any {
        this.passengerNumber != null && it.travellingWith == this.passengerNumber
    }
}

fun Passenger.nameOfInfant(context: Context?, cartRequest: CartRequest): String {
    // Takes the first passenger travelling with this one; when there is none, the result is an
    // empty string.
    val i = cartRequest.passengers.firstOrNull { it.travellingWith != null && it.travellingWith == this.passengerNumber }
    return i?.run {
        nameOrType(context, cartRequest.passengers)
    } ?: run { "" }
}

/**
 * compareTo ignores scale, so 0.00 counts as zero here.
 */
fun BigDecimal.isZero() = this.compareTo(BigDecimal.ZERO) == 0

fun Booking.isTJX(): Boolean {
    return journeys.flatMap { it.segments }.any { it.origin == "TJX" || it.destination == "TJX" }
}

fun Booking.isCodeshare(): Boolean {
    return journeys.flatMap { it.segments }.any { it.operatingCarrier == "F9" }
}

/**
 * Codes match when equal, when otherCode is null and the groups are equal, or when they form one
 * of the listed pairs in either order. Example: "BGB1" against "BGP1" is true.
 */
fun SSR.isSame(otherCode: String?, otherGroup: String?): Boolean {
    if (code == otherCode) {
        return true
    }
    if (otherCode == null && group == otherGroup) {
        return true
    }
    if (code == "CRB1" && otherCode == "CRP1") {
        return true
    }
    if (code == "CRP1" && otherCode == "CRB1") {
        return true
    }
    if (code == "CRRB" && otherCode == "CRRY") {
        return true
    }
    if (code == "CRRY" && otherCode == "CRRB") {
        return true
    }
    if (code == "BGB1" && otherCode == "BGP1") {
        return true
    }
    if (code == "BGP1" && otherCode == "BGB1") {
        return true
    }
    if (code == "BGBN" && otherCode == "BGPN") {
        return true
    }
    if (code == "BGPN" && otherCode == "BGBN") {
        return true
    }

    return false
}

/**
 * Checks the same two roles as isVClubMember but does not check membership expiry.
 */
fun UserRepository.customerType(): String {
    // anonymous, member, vclub
    return if (this.isUserLoggedIn()) {
        // The cast is unchecked; a value that is not a Resource leaves user null, which gives
        // "member".
        val user = (this.userResult.value as? Resource<User>)?.data
        if (user?.roles?.contains("VCIN") == true || user?.roles?.contains("VCGR") == true) {
            "vclub"
        } else {
            "member"
        }
    } else {
        "anonymous"
    }
}

fun UserRepository.emailForUser(): String {
    return if(this.isUserLoggedIn()) {
        // The inner return exits the function directly with the first profile's email, or "" when
        // there is none.
        val user = (this.userProfilesResult.value as? Resource<ArrayList<Profile>>)?.data
        return user?.firstOrNull()?.email ?: ""
    } else {
        ""
    }
}

fun Activity.flightBuddyPushTest(pnr: String, delay: Boolean = false, cancelled: Boolean = false, bag: Boolean = false) {
    // delay wins and gives DELAYED. Otherwise cancelled gives CANCELLED and then bag gives
    // BAGGAGE, and with no flag set the status is DELAYED.
    val status = if (!delay) {
        if (cancelled) {
            "CANCELLED"
        } else {
            if (bag) {
                "BAGGAGE"
            } else {
                "DELAYED"
            }
        }
    } else {
        "DELAYED"
    }

    var title = "testTitle"
    if ("Title not found" == title)
        title = getString(R.string.app_name)
    val flightReference = "asdasdasd"
    val arrivalStation = "MEX"
    val gate = "A1test"
    val baggageClaim = "area1"
    // The target activity is named by string, and the extra keys below are the contract with
    // whatever reads this intent.
    val intent = Intent().setClassName(applicationContext, "com.welrarex.android.ui.main.MainActivity")
    intent.putExtra("flightbuddytitle", title)
    intent.putExtra("flightbuddyemail", "testemail@test.test")
    intent.putExtra("flightbuddypnr", pnr)
    intent.putExtra("flightbuddystatus", status)
    intent.putExtra("flightreference", flightReference)
    intent.putExtra("gate", gate)
    intent.putExtra("baggage", baggageClaim)
    intent.putExtra("arrivalStation", arrivalStation)

    val pendingIntent = buildPendingIntent(intent)

    // The channel id must equal the one created below; on Android 8.0 and later, a notification on
    // a channel that does not exist is not shown.
    val builder = NotificationCompat.Builder(this, "volarispush")
        .setSmallIcon(R.drawable.ic_launcher_foreground)
        .setLargeIcon(
            BitmapFactory.decodeResource(
                this.resources,
                R.drawable.ic_launcher_foreground
            )
        )
        .setContentTitle(title)
        .setContentText("testMessage")
        .setAutoCancel(true)
        .setContentIntent(pendingIntent)

    val notificationManager = getSystemService(
        Context.NOTIFICATION_SERVICE
    ) as NotificationManager

    // Notification channels exist only from API 26, and the channel must exist before notify is
    // called.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channelName = "Welrarex push"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("volarispush", channelName, importance)
        notificationManager.createNotificationChannel(channel)
    }
    // A fixed id, so each call replaces the notification posted by the previous one.
    notificationManager.notify(1203, builder.build())
}

private fun Activity.buildPendingIntent(intent: Intent): PendingIntent {
    // FLAG_IMMUTABLE exists only from API 23, and Android 12 requires a mutability flag.
    // FLAG_CANCEL_CURRENT drops any earlier intent for request code 0, so the new extras apply.
    val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )
    } else {
        PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }
    return pendingIntent
}

fun Journey.getDisplayNameWelrarexAddons(): String {
    // Display names show station code TJX as TIJ.
    return "${this.origin} - ${this.destination}".replace("TJX", "TIJ")
}

fun Segment.getDisplayNameWelrarexAddons(): String {
    return "${this.origin} - ${this.destination}".replace(
        "TJX",
        "TIJ"
    )
}

fun Segment.getWrappedDisplayNameWelrarexAddons(): String {
    // Same as the single-line form but with origin, dash and destination on separate lines.
    return "${this.origin}\n-\n${this.destination}".replace("TJX", "TIJ")
}

/**
 * Keeps journeys for which departed returns false, judged in the time zone of each journey's
 * origin station.
 */
fun CartRequest.filterJorneyCheckinFlow(stationRepository: StationRepository): List<Journey> {
    return this.journeys.filter {
        !it.departed(
            stationRepository.getStationTimeZone(it.origin)
        )
    }
}

/**
 * True when time is earlier than now minus hours. Example: with hours 2, a time three hours ago is
 * true. sdf.parse throws ParseException on text that does not match the server format.
 */
fun isBeforeXHoursFromNow(time: String, timezone: TimeZone, hours: Int): Boolean {

    val sdf = SimpleDateFormat(TMADateUtils.SERVER_DATE_FORMAT, Locale.getDefault())
    sdf.timeZone = timezone
    val date = sdf.parse(time)
    val nowPlusHours = Calendar.getInstance(timezone).apply {
        add(Calendar.HOUR_OF_DAY, -hours)
    }
    return date?.before(nowPlusHours.time) ?: false
}

/**
 * True when now lies strictly within hours before or after departure. Example: with hours 24, ten
 * hours before departure is true.
 */
fun isWithinXHoursFromDeparture(time: String, timezone: TimeZone, hours: Int): Boolean {

    val sdf = SimpleDateFormat(TMADateUtils.SERVER_DATE_FORMAT, Locale.getDefault())
    sdf.timeZone = timezone
    val departure = sdf.parse(time)
    val now = Calendar.getInstance(timezone).time
    val nowPlusHours = Calendar.getInstance(timezone).apply {
        this.time = departure
        add(Calendar.HOUR_OF_DAY, -hours)
    }

    val nowMinusHours = Calendar.getInstance(timezone).apply {
        this.time = departure
        add(Calendar.HOUR_OF_DAY, hours)
    }

    return now.after(nowPlusHours.time) && now.before(nowMinusHours.time)
}

fun TravelDocument.isVisa(): Boolean {
    return this.documentTravelType == "V"
}

fun TravelDocument.isResidentCard(): Boolean {
    return this.documentTravelType == "C"
}

/**
 * The match is exact and case-sensitive, so lowercase codes are never accepted; an empty string
 * gives false.
 */
fun String.isFromWhiteListedVISACountry(): Boolean {
    val whiteListCountryList = arrayListOf(
        "AD",
        "AU",
        "AT",
        "BE",
        "BN",
        "CL",
        "HR",
        "CZ",
        "DK",
        "EE",
        "FI",
        "FR",
        "DE",
        "GR",
        "HU",
        "IS",
        "IE",
        "IT",
        "JP",
        "LV",
        "LI",
        "LT",
        "LU",
        "MT",
        "MC",
        "NL",
        "NZ",
        "NO",
        "PL",
        "PT",
        "SM",
        "SG",
        "SK",
        "SI",
        "KR",
        "ES",
        "SE",
        "CH",
        "TW",
        "GB"
    )

    val otherWhiteListCountryList = arrayListOf(
        "CN"
    )

    if (this.isNotEmpty()) {
        return whiteListCountryList.contains(this) || otherWhiteListCountryList.contains(this)
    }

    return false
}

/**
 * Sets background and icons for a valid or invalid state; noIcon clears only the error icon in
 * either state.
 */
fun TextInputLayout.valid(isValid: Boolean, noIcon: Boolean = false) {
    if (isValid) {
        editText?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.background_input_layout_valid, null)
        if (noIcon) {
            setErrorIconDrawable(null)
        } else {
            endIconDrawable =
                ResourcesCompat.getDrawable(resources, R.drawable.product_check, null)
            isEndIconVisible = true
        }

        // Error text is cleared in both branches; the invalid branch only turns the error area on,
        // with no message.
        error = null
        isErrorEnabled = false
    } else {
        editText?.background =
            ResourcesCompat.getDrawable(resources, R.drawable.background_input_layout_error, null)
        if (noIcon) {
            setErrorIconDrawable(null)
        } else {
            errorIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_error, null)
            isEndIconVisible = false
        }
        error = null
        isErrorEnabled = true
    }
}

/**
 * Restores the neutral background, sets the error icon back and hides the end icon; isErrorEnabled
 * is left as it was.
 */
fun TextInputLayout.resetState() {
    editText?.background =
        ResourcesCompat.getDrawable(resources, R.drawable.background_input_layout, null)
    errorIconDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_error, null)
    endIconDrawable = null
    isEndIconVisible = false
    error = null
}

fun Context.getZenvotoId(): String {
    // Any build type other than "debug" gets the release value.
    return if (BuildConfig.BUILD_TYPE == "debug") "YOUR_ZENVOTO_DEBUG_APP_CODE" else "YOUR_ZENVOTO_RELEASE_APP_CODE"
}

// strips accents and any other non-ASCII characters from the entered text
fun TextInputEditText.normalize(): String =
    Normalizer.normalize(text.toString(), Normalizer.Form.NFD).replace(Regex("[^\\p{ASCII}]"), "")

/**
 * Each em tag becomes bold plus italic, with the closing tags in reverse order so the nesting
 * stays valid.
 */
fun String.normalizeHtml(): String =
    replace("<em>", "<b><i>").replace("</em>", "</i></b>")

fun Context.getZenvotoFieldId(): Int = 25144
