/*
 * Decides which add-on upsells to show for one booking card, covering checked baggage, carry-on
 * baggage and seat selection, and also supplies station, carrier, aircraft and login lookups to
 * the screen. buildSsrOptions does the main work. It returns nothing for a departed journey.
 * Otherwise it resolves the matching booking, measures what each passenger has already bought for
 * this journey, and turns the SSR sub-groups from SsrGroupRepository into AddonUpsellData entries.
 * The fare class and whether both ends of the journey are in Mexico decide which groups appear,
 * their order, and the text and image used.
 */
package app.baggage

import Ca.b_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import app.fares.BookingClass2
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardJourney
import com.pritarel.Segment
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.repository.CarrierRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import java.util.TimeZone

class BaggageOptionsViewModel constructor(
    private val stationRepository: StationRepository,
    private val ssrGroupRepository: SsrGroupRepository,
    private val flightRepository: SearchFlightRepository,
    private val bookingRepository: BookingRepository,
    private val contentRepository: FirestoreContentRepository,
    private val userRepository: UserProfileRepository,
    private val schedulersFacade: SchedulerProvider,
    private val carriersRepository: CarrierRepository,
) : ViewModel() {
    private val lazyCache = lazy { b_2() }
    private val liveData = MutableLiveData<Any>()
    private val cache = mutableMapOf<Any, Any>()
    private val disposables = SingleLiveEvent<Any>()

    fun getAircraftName(segment: Segment?): String {
        // Falls back to a fixed placeholder label when the segment, its flight info or its
        // aircraft identifier is missing.
        return segment?.flightInfo?.aircraftIdentifier ?: "A320 (temp)"
    }


    /**
     * Exposes the repository's booking results stream directly, so observers share the
     * repository's own LiveData.
     */
    fun getBookingsLiveData() = bookingRepository.bookingResults

    fun getCarrierName(segment: Segment?): String {
        // A null segment yields an empty name without calling the repository.
        return if (segment != null) {
            carriersRepository.carrierNameForSegment(segment)
        } else ""
    }
    fun getStation(code: String): Station {
        return stationRepository.findStation(code)
    }

    fun getStationRepository(): StationRepository {
        return stationRepository
    }

    fun getTimeZone(destination: String): TimeZone? {
        return stationRepository.getStationTimeZone(destination)
    }

    /**
     * When booking is given it is used instead of searching bookingRepository.allBookings by the
     * card's reference. The result's order follows the sub-group order computed below.
     */
    fun buildSsrOptions(bookingCard: BookingCard, booking: Booking? = null, isWaitingBooking: Boolean = false): List<AddonUpsellData> {
        // Departure is judged in the time zone of the first segment's origin, which may be null
        // when the station has none.
        val departureTimezone = stationRepository.getStationTimeZone(bookingCard.journey.segments.first().origin)
        if (bookingCard.journey.departed(departureTimezone)) {
            return emptyList()
        }

        val getCombinedBooking = booking
        val mxDomestic = isMexicoDomesticCard(bookingCard)
        val reference = bookingCard.journey.reference
        val addonUpsellData = mutableListOf<AddonUpsellData>()
        val combinedBooking = getCombinedBooking ?: bookingRepository.allBookings.find { it.reference == bookingCard.reference }
        // Passengers of type INF are not counted. With no booking found the count defaults to 1,
        // which feeds the seat threshold below.
        val numberPassengers = combinedBooking?.passengers?.filter { it.paxType != "INF" }?.size?:1
        val journey = combinedBooking?.journeys?.find { it.reference == reference }
        // Only the first product's first fare sets the class, and first() throws if either list is
        // empty. A null journey or products list leaves classCode null, so all three class flags
        // are false.
        val classCode = journey?.products?.first()?.fares?.first()?.bookingClass
        val isClassicBooking = classCode == BookingClass2.CLASSIC.c() || classCode == BookingClass2.VCLUB_CLASSIC.c()
        val isBasicBooking = classCode == BookingClass2.BASIC.c() || classCode == BookingClass2.VCLUB_BASIC.c()
        val isPlusBooking = classCode == BookingClass2.PLUS.c() || classCode == BookingClass2.VCLUB_PLUS.c()
        // Checked baggage: the first non-infant passenger still below the limit decides
        var hasCheckInBaggage = false
        // checked takes the chosen passenger's enablement quantity. checkSSR holds only this
        // journey's check_in_baggage references, grouped by passenger number.
        var checked = 0
        val checkSSR =
            combinedBooking?.ssrs?.filter { it.group == "check_in_baggage" }?.flatMap { it.references }
                ?.filter { it.journeyReference == reference }?.groupBy { it.passengerNumber }
        // The labelled run lets return@checkIn stop at the first qualifying passenger. Both values
        // stay at their defaults if nobody qualifies or no booking was found.
        run checkIn@{
        combinedBooking?.passengers?.forEachIndexed { index, passenger ->
            if (passenger.paxType !="INF") {

            val mobas =
                combinedBooking.ssrs.filter { it.code == "MOBA" }.flatMap { it.references }
                    .filter { it.journeyReference == reference }
            val paxMoba = mobas.find { it.passengerNumber == passenger.passengerNumber }
            // Groups are read with the passenger's list index. A missing entry gives null, which
            // counts as nothing bought.
            val quantity = checkSSR?.get(index)?.sumOf { it.quantity }
            // A passenger with a MOBA reference on this journey counts one extra unit. For
            // example, 3 plus MOBA gives 4, which is under 5, so the group is offered with value
            // 4. 4 plus MOBA gives 5, so the next passenger is tried. With no check-in references
            // the quantity stays null, MOBA is ignored and the value is 0.
            val enablementQuantity = if (paxMoba != null && quantity != null) {
                quantity + 1
            } else quantity
            if (enablementQuantity == null || enablementQuantity < 5) {
                hasCheckInBaggage = true
                checked = enablementQuantity ?: 0
                return@checkIn
            }}
        }
        }
            // Carry-on baggage: the first non-infant passenger below the fare's allowance decides
                var hasCarryOnBaggage = false
                var carryOnValue = 0
                val carryOnSSR =
                    combinedBooking?.ssrs?.filter { it.group == "carry_on_baggage" }
                        ?.flatMap { it.references }
                        ?.filter { it.journeyReference == reference }?.groupBy { it.passengerNumber }
                // Any OBJT SSR in the booking, on any journey, hides carry-on entirely, but only
                // on Mexico-domestic cards.
                val hasBookedInfant =
                    combinedBooking?.ssrs?.firstOrNull { it.code == "OBJT" } != null && mxDomestic

                if (!hasBookedInfant) {
                    run carryOn@{
                    combinedBooking?.passengers?.forEachIndexed { index, passenger ->
                        if (passenger.paxType !="INF") {
                        val enablementQuantity = carryOnSSR?.get(index)?.sumOf { it.quantity }
                        // Basic and Plus fares offer carry-on while a passenger has fewer than 1,
                        // and Classic while fewer than 2. For example, a Classic passenger with 1
                        // qualifies with value 1. Other or missing classes qualify only when the
                        // passenger has no carry-on reference at all.
                        if (enablementQuantity == null || ((isBasicBooking || isPlusBooking) && enablementQuantity < 1) || (isClassicBooking && enablementQuantity<2)
                        ) {
                            hasCarryOnBaggage = true
                            carryOnValue = enablementQuantity ?: 0
                            return@carryOn
                        }}
                    }
                    }
            }

        //Choose seats
        val selectSeats = combinedBooking?.journeys?.find { it.reference == reference }?.segments?.filter { it.isFlight() }?.size ?: 1
        // A seat matches when the journey reference contains its reference as a substring, and
        // each seat detail counts as one assigned seat.
        val enablementSeats  = combinedBooking?.seats?.filter { reference.contains(it.reference) }?.flatMap { it.seatDetails }
        // Seats stay offered until the seat details reach passengers times flight segments, and
        // are never offered once the card is checked in. For example, 2 passengers on 2 flight
        // segments need 4 details, so 3 details still offer seats.
        val hasSeatsToSelect = !((enablementSeats != null && enablementSeats.size >= numberPassengers * selectSeats) || bookingCard.checkedIn)
        // The seat entry shows how many seat details are assigned, or 0 when none are.
        val seatsAvailable = enablementSeats?.size ?: 0

        // Sub-groups of every SSR group are flattened into one list, and groups with null
        // subGroups contribute nothing.
        val ssrGroup = ssrGroupRepository.getSsrGroups().flatMap { it.subGroups?: emptyList() }
        val subGroups = if (isMexicoDomesticJourney(bookingCard.journey)) {
            // compareValues places a null domesticOrder before any set value, and sortedWith keeps
            // the original order among ties.
            ssrGroup.sortedWith { p1, p2 ->
                compareValues(
                    p1.domesticOrder,
                    p2.domesticOrder
                )
            }
        } else ssrGroup

        // isClassicFare resolves the booking from allBookings by the card's reference rather than
        // from the booking parameter. For Classic fares, carry-on is left out of the list.
        val availableSsrGroup = if (isClassicFare(bookingCard)) {
            subGroups.filter {
                (hasCheckInBaggage && it.code == "check_in_baggage") ||
                        (hasSeatsToSelect && it.code == "seats") }
        } else {
            subGroups.filter {
                (hasCheckInBaggage && it.code == "check_in_baggage") ||
                        (hasCarryOnBaggage && it.code == "carry_on_baggage") ||
                        (hasSeatsToSelect && it.code == "seats")
            }
        }
        // Entries are appended in availableSsrGroup order, so on domestic journeys the
        // domesticOrder sort decides the display order.
        availableSsrGroup.forEach { subGroup ->
            when (subGroup.code) {
                "check_in_baggage" -> {
                    addonUpsellData.add(
                        AddonUpsellData(
                            title = subGroup.title,
                            code = subGroup.code,
                            drawable = subGroup.image,
                            value = checked,
                            domesticFlight = mxDomestic
                        )
                    )
                }
                "carry_on_baggage" -> {

                    if (mxDomestic) {
                        // Domestic cards use the domestic title and image, and the !! operators
                        // throw if the sub-group lacks either.
                        addonUpsellData.add(
                            AddonUpsellData(
                                title = subGroup.domesticTitle!!,
                                code = subGroup.code,
                                drawable = subGroup.domesticImage!!,
                                value = carryOnValue,
                                domesticFlight = mxDomestic,
                                description = subGroup.domesticDescription
                            )
                        )
                    } else {
                        // Non-domestic cards take the regular title and image but still pass
                        // domesticDescription as the description.
                        addonUpsellData.add(
                            AddonUpsellData(
                                title = subGroup.title,
                                code = subGroup.code,
                                drawable = subGroup.image,
                                value = carryOnValue,
                                domesticFlight = mxDomestic,
                                description = subGroup.domesticDescription
                            )
                        )
                    }
                }
                "seats" -> {
                    addonUpsellData.add(
                        AddonUpsellData(
                            title = subGroup.title,
                            code = subGroup.code,
                            drawable = subGroup.image,
                            value = seatsAvailable,
                            domesticFlight = mxDomestic
                        )
                    )
                }

            }
        }
            // toList returns a separate read-only list, so later changes to the working list
            // cannot reach the caller.
            return addonUpsellData.toList()
        }

    /**
     * Returns false when the booking, journey or products are missing, because classCode is then
     * null.
     */
    fun isClassicFare(bookingCard: BookingCard): Boolean {
        val combinedBooking = bookingRepository.allBookings.find { it.reference == bookingCard.reference }
        val journey = combinedBooking?.journeys?.find { it.reference == bookingCard.journey.reference }
        val classCode = journey?.products?.first()?.fares?.first()?.bookingClass
        return classCode == BookingClass2.CLASSIC.c() || classCode == BookingClass2.VCLUB_CLASSIC.c()
    }

    /**
     * Only the first segment's origin and the last segment's destination are checked, so stops in
     * between do not affect the result. segments.first() throws on a journey with no segments.
     */
    fun isMexicoDomesticCard(bookingCard: BookingCard): Boolean {
        val departureStation = getStation(bookingCard.journey.segments.first().origin)
        val arrivalStation = getStation(bookingCard.journey.segments.last().destination)
        return departureStation.country == "MX" && arrivalStation.country == "MX"
    }

    /**
     * Applies the same rule as isMexicoDomesticCard but takes the journey directly.
     * buildSsrOptions uses it only to choose the sub-group ordering.
     */
    fun isMexicoDomesticJourney(journey: BookingCardJourney): Boolean {
        val departureStation = getStation(journey.segments.first().origin)
        val arrivalStation = getStation(journey.segments.last().destination)
        return departureStation.country == "MX" && arrivalStation.country == "MX"
    }

    /**
     * Delegates to the user repository's current login flag.
     */
    fun isLoggedIn() = userRepository.isLoggedIn

    fun isCheckInAvailable(bookingCard: BookingCard): Boolean{
        val bookingsLiveData = getBookingsLiveData()
        val bookingsResource = bookingsLiveData.value
        if (bookingsResource != null) {
            val bookings = bookingsResource.data
            if (bookings != null) {
                if (!bookingCard.journey.outBound && !bookingCard.checkedIn) {
                    bookings.find { it.reference == bookingCard.reference }?.let {
                        val isOneDayOrLess = it.departed
                        val alreadyCheckedIn = it.checkedIn
                        return false
                    }
                }
            }
        }
        return false
    }
}
