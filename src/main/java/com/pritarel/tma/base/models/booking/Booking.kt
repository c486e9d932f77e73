/*
 * Turns a booking into one display card per journey and into cart requests, and checks that its
 * journeys are valid. Both card builders go through the journeys in order. Each journey is matched
 * to its JourneyInfo by reference and to its SegmentInfo entries by segment reference, and one
 * segment is picked for check-in state. The offset of the journey's zone at departure becomes the
 * offset string passed to BookingCardJourney, with the departure zone used for the first journey
 * and the arrival zone for every later one. getCart and getNewCart build a CartRequest from the
 * booking's lists, but they call different copy methods, pass different status values and differ
 * in pricing.
 */
package com.pritarel.tma.base.models.booking

import com.pritarel.tma.base.models.bundle.BundleModel
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.flight.SegmentInfo
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.PaxBag
import com.pritarel.PaxPrice
import com.pritarel.Product
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.StationRepository

import java.math.BigDecimal
import java.text.ParseException
import java.util.TimeZone

/**
 * Journeys, passengers and contactDetails each default to a list holding one blank element, so the
 * passengers.first() calls below find an element on a default-built booking.
 */
data class Booking(
    var reference: String = "",
    var recordLocators: ArrayList<RecordLocator> = arrayListOf(),
    var userId: String = "",
    var journeys: ArrayList<Journey> = arrayListOf(Journey()),
    var passengers: ArrayList<Passenger> = arrayListOf(Passenger()),
    var ssrs: ArrayList<SSR> = arrayListOf(),
    var seats: ArrayList<SeatsForSegment> = arrayListOf(),
    var price: Price = Price(),
    var segmentInfo: ArrayList<SegmentInfo> = arrayListOf(),
    var etickets: ArrayList<Eticket> = arrayListOf(),
    var status: String = "",
    var type: String = "",
    var journeyInfo: ArrayList<JourneyInfo> = arrayListOf(),
    var paymentHistory: ArrayList<PaymentObject> = arrayListOf(),
    var promoCode: String? = "",
    var fees: ArrayList<FeeObject> = arrayListOf(),
    var holdDateTime: String? = "",
    var contactDetails: ArrayList<Passenger> = arrayListOf(Passenger()),
    var bookingComments: ArrayList<BookingComment>? = arrayListOf(),
    var paxBags: ArrayList<PaxBag>? = arrayListOf(),
    var currentDate: String? = "",
    var channelType: String? = null,
    var bundle: BundleModel? = null,
    var lastUpdated: String? = null
) {

  companion object {
    const val BOOKING_TYPE_NORMAL = "Normal"
    const val BOOKING_TYPE_UM = "UnaccompaniedMinor"
    const val BOOKING_TYPE_TRAVEL_AGENCY = "TravelAgency"
    const val BOOKING_TYPE_PREPAID = "Prepaid"
  }

  /**
   * The date parse in maxByOrNull throws ParseException when a checkInStart does not match the
   * pattern; the annotation declares this for Java callers.
   */
  @Throws(ParseException::class)
  fun bookingCards(timeZoneDeparture: TimeZone, timeZoneArrival: TimeZone) = journeys.mapIndexed { index, journey ->
    val checkInInfo = journeyInfo.find { info -> info.reference == journey.reference }
    // Keeps the segment infos whose segmentRef equals the reference of any segment in this
    // journey; when none match, checkInSegment is null and the buttons fall to the last branch.
    val segmentInfos = segmentInfo.filter { journey.segments.map { it.reference }.contains(it.segmentRef) }
    // the segment whose check-in opens last
    val checkInSegment = segmentInfos.maxByOrNull { TMADateUtils.formatLongDateTimeZone().parse(it.checkInStart) }

    // True only for the exact string "Enabled"; a journey with no matching JourneyInfo gets false
    // for all three flags.
    val checkinAllowed = checkInInfo?.checkinAllowed == "Enabled"
    val checkinBlocked = checkInInfo?.checkinBlocked ?: false
    val documentVerifyBlocked = checkInInfo?.documentVerifyBlocked ?: false

    // The first two flags come from the chosen segment's passengers. If check-in is enabled and
    // someone is still unchecked, the first flag is whether anyone is checked in and the second is
    // true. Otherwise, if anyone is checked in, they are true and false. In every other case both
    // are false.
    val buttons =
        if (checkInSegment != null && checkInSegment.checkInEnabled && checkInSegment.hasUncheckedInPassengers()
        ) BookingCardButtons(
            checkInSegment.passengers.any { it.checkedIn },
            true,
            checkinAllowed,
            checkinBlocked,
            documentVerifyBlocked
        )
        else if (
            checkInSegment != null &&
            checkInSegment.passengers.isNotEmpty() &&
            checkInSegment.passengers.any { it.checkedIn }
        ) BookingCardButtons(true, false, checkinAllowed, checkinBlocked, documentVerifyBlocked)
        else BookingCardButtons(false, false, checkinAllowed, checkinBlocked, documentVerifyBlocked)

    // Index 0 is the outbound journey; every later journey is treated as arriving, so it uses the
    // arrival zone.
    val timeZone = if (index == 0) timeZoneDeparture else timeZoneArrival
    var timeZoneOffset = timeZone.rawOffset.toLong()
    // DST is judged at the journey's departure in its zone, so a journey on the other side of a
    // DST change gets the offset in force on its date.
    if (timeZone.inDaylightTime(TMADateUtils.parseTime(journey.departure, TMADateUtils.SERVER_DATE_FORMAT, timeZone))) {
      timeZoneOffset += timeZone.dstSavings.toLong()
    }

    // Long division truncates toward zero and keeps whole hours only, e.g. -21600000 ms gives -6,
    // and 19800000 ms gives 5.
    val offset = timeZoneOffset / 1000 / 60 / 60
    var offsetPart = Math.abs(offset).toString()
    // Pads to two digits: 6 becomes "06", while 11 stays "11".
    if (offsetPart.length == 1) {
      offsetPart = "0$offsetPart"
    }

    // A zero offset takes the else branch and gives "+00:00"; -6 gives "-06:00".
    val formattedOffset = if (offset < 0) {
      "-${offsetPart}:00"
    } else {
      "+${offsetPart}:00"
    }

    val isDepartJourney = index == 0
    // Throws NoSuchElementException if passengers is empty; a null name gives an empty last name.
    val lastName = passengers.first().name?.last ?: ""
    val bookingCardJourney = BookingCardJourney.fromJourney(journey, formattedOffset, isDepartJourney)
    val checkedIn = checkInSegment?.passengers?.any { it.checkedIn } ?: false
    // With no check-in segment, toString on the null value gives the text "null" rather than an
    // empty string.
    val checkInEnd = checkInSegment?.checkInEnd.toString()
    val checkInStart = checkInSegment?.checkInStart.toString()
    val isDeparted = journey.departed(timeZone)

    // The terminal is always empty on these cards; generateBookingCards looks it up instead.
    val terminalText = ""

    BookingCard(
        reference,
        lastName,
        bookingCardJourney,
        buttons,
        checkedIn = checkedIn,
        checkedInEndDate = checkInEnd,
        checkedInStartDate = checkInStart,
        departed = isDeparted,
        departureTerminal = terminalText,
        bookingName = BookingName(
            firstName = passengers.first().name?.first ?: "",
            lastName = passengers.first().name?.last ?: ""
        ),
        bookingStatus = status,
        holdDateTime = holdDateTime,
        lastUpdated = lastUpdated,
        verifyDocumentsStartDate = checkInInfo?.verifyDocumentsStartDate ?: ""
    )

  }

  /**
   * Same walk as bookingCards, but the button flags come straight from JourneyInfo strings, the
   * terminal comes from the station repository, channelType is passed on and the offset has no
   * colon. The date parse can still throw ParseException.
   */
  fun generateBookingCards(
      timeZoneDeparture: TimeZone,
      timeZoneArrival: TimeZone,
      stationRepository: StationRepository
  ) =
      journeys.mapIndexed { index, journey ->
        val checkInInfo = journeyInfo.find { info -> info.reference == journey.reference }
        val segmentInfos = segmentInfo.filter { journey.segments.map { it.reference }.contains(it.segmentRef) }
        val checkInSegment = segmentInfos.maxByOrNull { TMADateUtils.formatLongDateTimeZone().parse(it.checkInStart) }

        // Each flag is true only for an exact "Enabled" or a stored true; without a matching
        // JourneyInfo every flag is false.
        val buttons = BookingCardButtons(
          boardingpass = checkInInfo?.boardingpass == "Enabled",
          checkin = checkInInfo?.checkin == "Enabled",
          checkinAllowed = checkInInfo?.checkinAllowed == "Enabled",
          checkinBlocked = checkInInfo?.checkinBlocked ?: false,
          documentVerifyBlocked = checkInInfo?.documentVerifyBlocked ?: false
        )

        val timeZone = if (index == 0) timeZoneDeparture else timeZoneArrival
        var timeZoneOffset = timeZone.rawOffset.toLong()
        if (timeZone.inDaylightTime(TMADateUtils.parseTime(journey.departure, TMADateUtils.SERVER_DATE_FORMAT, timeZone))) {
          timeZoneOffset += timeZone.dstSavings.toLong()
        }

        // Same whole-hour arithmetic as above, e.g. -21600000 ms becomes -6 and, after padding,
        // "-0600".
        val offset = timeZoneOffset / 1000 / 60 / 60
        var offsetPart = Math.abs(offset).toString()
        if (offsetPart.length == 1) {
          offsetPart = "0$offsetPart"
        }

        // RFC 822 form ("-0600"), the one the cards' readers parse with the "Z" pattern of
        // formatLongDateTimeZone, as Journey.departed writes it
        val formattedOffset = if (offset < 0) {
          "-${offsetPart}00"
        } else {
          "+${offsetPart}00"
        }

        val isDepartJourney = index == 0
        val lastName = passengers.first().name?.last ?: ""
        val bookingCardJourney = BookingCardJourney.fromJourney(journey, formattedOffset, isDepartJourney)
        val checkedIn = checkInSegment?.passengers?.any { it.checkedIn } ?: false
        val checkInEnd = checkInSegment?.checkInEnd.toString()
        val checkInStart = checkInSegment?.checkInStart.toString()
        val isDeparted = journey.departed(timeZone)
        // Looks up the station by the journey's origin code, so the terminal shown is the
        // departure one.
        val terminalText = stationRepository.findStation(journey.origin).terminal
        BookingCard(
          reference,
          lastName,
          bookingCardJourney,
          buttons,
          checkedIn = checkedIn,
          checkedInEndDate = checkInEnd,
          checkedInStartDate = checkInStart,
          departed = isDeparted,
          departureTerminal = terminalText,
          bookingName = BookingName(
              passengers.first().name?.first ?: "",
              lastName
          ),
          bookingStatus = status,
          holdDateTime = holdDateTime,
          channelType = channelType,
          lastUpdated = lastUpdated,
          verifyDocumentsStartDate = checkInInfo?.verifyDocumentsStartDate ?: ""
        )
      }

  /**
   * The journey and passenger lists are new lists filled through copy(), while contactDetails,
   * seats and bundle are passed on as the same objects the booking holds.
   */
  fun getCart(): CartRequest {
    val journeys = arrayListOf<Journey>()
    this@Booking.journeys.forEach {
      journeys.add(it.copy())
    }

    // A one-way booking gets a blank second Journey, so the cart holds two journeys; an empty
    // booking stays empty.
    if (journeys.size == 1) {
      journeys.add(Journey())
    }

    if (journeys.size > 0) {
      // Both prices use the booking's overall fare and taxesAndService, with two zero amounts, an
      // empty string and a count of 1.
      val pricePerPax = price.run {
        PaxPrice(currency, fare, taxesAndService, BigDecimal.ZERO, BigDecimal.ZERO, "", 1)
      }
      val paxPricePerPax = price.run {
        arrayListOf(PaxPrice(currency, fare, taxesAndService, BigDecimal.ZERO, BigDecimal.ZERO, "", 1))
      }
      val products = arrayListOf<Product>()

      // The first journey's existing products come first, then the price product. A new list is
      // assigned, so the booking's own products list is read but not changed.
      products.addAll(journeys[0].products)
      products.add(Product("", pricePerPax, paxPricePerPax))
      journeys[0].products = products
    }

    val passengers = arrayListOf<Passenger>()
    this@Booking.passengers.forEach {
      passengers.add(it.copy())
    }

    val ssrs = arrayListOf<SSR>()
    this@Booking.ssrs.forEach {
      // Only code, group, references and options are carried over; every other SSR field takes its
      // default.
      ssrs.add(SSR(it.code, it.group, references = it.references, options = it.options))
    }

    val fees = arrayListOf<FeeObject>()
    this@Booking.fees.forEach {
      fees.add(FeeObject(it.code, it.type, it.refType, it.references))
    }

    val dPrice = price.copy()

    // The second argument is empty here, whereas getNewCart passes the booking status.
    return CartRequest(
            "",
            "",
            reference,
            null,
            journeys, ssrs, passengers,
            contactDetails, seats, dPrice,
            price.currency,
            promoCode ?: "", fees, bookingComments ?: arrayListOf(),
            arrayListOf(),
            bundle
    )
  }

  /**
   * Unlike getCart, this uses deepCopy, copySSR and copyWithReferences, adds no blank return
   * journey and appends no price product.
   */
  fun getNewCart(): CartRequest {
    val rJourneys = arrayListOf<Journey>()
    journeys.forEach { rJourneys.add(it.deepCopy()) }

    val rPassengers = arrayListOf<Passenger>()
    passengers.forEach { rPassengers.add(it.copy()) }

    val rSsrs = arrayListOf<SSR>()
    ssrs.forEach { rSsrs.add(it.copySSR()) }

    val rFees = arrayListOf<FeeObject>()
    fees.forEach {
      rFees.add(it.copyWithReferences())
    }

    val dPrice = price.copy()

    return CartRequest(
        "",
        status,
        reference,
        null,
        rJourneys, rSsrs, rPassengers,
        contactDetails, seats, dPrice,
        price.currency,
        promoCode ?: "", rFees, bookingComments ?: arrayListOf(),
        arrayListOf(),
        bundle
    )
  }

  val totalPrice: String get() {
    return price.total.toString()
  }

  /**
   * Checks run in order: first the journey itself, then each of its segments. The first failure
   * ends the whole method, because return inside the inline forEach returns from validBooking.
   */
  fun validBooking(): Boolean {
    if (journeys.isEmpty()) {
      return false
    }

    journeys.forEach { journey ->
      if (journey.isEmpty() || !journey.isValidJourney()) {
        return false
      }

      journey.segments.forEach { segment ->
        if (!segment.validSegment()) {
          return false
        }
      }
    }

    return true
  }
}
