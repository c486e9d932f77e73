/*
 * Builds the data that booking cards on the home screen show: time zones, carrier and station
 * names, domestic checks, and above all the add-on upsell offers for one journey. Each method
 * reads from the injected repositories, and no method here stores results between calls.
 * getUpSellPossibilities resolves the booking, reads its fare class, counts checked bags, carry-on
 * bags and seats per passenger, then filters the SSR subgroups from ssrGroupRepository into
 * AddonUpsellData entries. isClassicFare and isDomesticFlight feed that filtering, and
 * noCheckAvailableReturnFlight reads the LiveData that getBookingCards exposes.
 */
package com.welrarex.android.ui.home.bookingCard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardJourney
import com.pritarel.tma.base.models.booking.BookingCardSegment
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.seats.SeatGroup
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CarriersRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository as ContentRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.model.FareProducts.BASIC
import com.welrarex.android.model.FareProducts.CLASSIC
import com.welrarex.android.model.FareProducts.PLUS
import com.welrarex.android.model.FareProducts.VCLUB_BASIC
import com.welrarex.android.model.FareProducts.VCLUB_CLASSIC
import com.welrarex.android.model.FareProducts.VCLUB_PLUS

import io.reactivex.disposables.CompositeDisposable

import java.util.TimeZone

import javax.inject.Inject

class BookingCardViewModel @Inject constructor(
  var stationRepository: StationRepository,
  var ssrGroupRepository: SsrGroupRepository,
  var flightRepository: FlightRepository,
  var bookingRepository: BookingRepository,
  var contentRepository: ContentRepository,
  var userRepository: UserRepository,
  var schedulersFacade: SchedulersFacade,
  var carriersRepository: CarriersRepository
) : ViewModel() {

  /**
   * The lazy delegate creates the CompositeDisposable only on first access.
   */
  private val disposables: CompositeDisposable by lazy {
    CompositeDisposable()
  }

  /**
   * The argument is any station code, not only a destination, because getFirstTimeZone passes an
   * origin through here.
   */
  fun getTimeZone(destination: String): TimeZone {
    return stationRepository.getStationTimeZone(destination)
  }

  /**
   * first() throws NoSuchElementException when the journey has no segments.
   */
  fun getFirstTimeZone(journey: Journey): TimeZone {
    return this.getTimeZone(journey.segments.first().origin)
  }

  /**
   * Uses the final segment's destination, so a connecting journey resolves to the arrival
   * station's zone; an empty segment list throws.
   */
  fun getLastTimeZone(journey: Journey): TimeZone {
    return this.getTimeZone(journey.segments.last().destination)
  }

  /**
   * A null segment short-circuits to an empty string without calling the repository.
   */
  fun getCarrierName(segment: Segment?): String {
    return if (segment != null) {
      carriersRepository.getCarrierName(segment)
    } else {
      ""
    }
  }

  /**
   * Falls back to an empty string when the flight designator has no carrier code.
   */
  fun getCarrierShort(segment: BookingCardSegment): String {
    return segment.flightDesignator.carrierCode ?: ""
  }

  /**
   * Any null along segment, flightInfo or aircraftIdentifier yields the fixed default string.
   */
  fun getAirCraft(segment: Segment?): String {
    return segment?.flightInfo?.aircraftIdentifier ?: "A320 (temp)"
  }

  fun getBookingCards(): MutableLiveData<Resource<ArrayList<BookingCard>>> {
    // The repository's bookingResults is cast to MutableLiveData, so callers such as
    // noCheckAvailableReturnFlight can read its current value directly.
    return bookingRepository.bookingResults as MutableLiveData<Resource<ArrayList<BookingCard>>>
  }

  fun getAvailableSSRs(): SSRAvailability {
    return this@BookingCardViewModel.bookingRepository.ssrAvailability
  }

  fun getStationName(code: String): String {
    return this@BookingCardViewModel.stationRepository.getStationName(code)
  }

  val seatDetailsForSegment: MutableMap<String, List<SeatGroup>> = mutableMapOf()
  var showLoadingDialog: MutableLiveData<Boolean> = MutableLiveData()

  var addonSeatAvailabilityResult: SingleLiveEvent<Resource<Booking>> = SingleLiveEvent()

  /**
   * Returns an empty list once the journey has departed; otherwise the output follows the subgroup
   * order, with at most one entry each for checked bags, carry-on and seats. The booking comes
   * from fetchedBooking when given, else from the repository by reference. isClassicFare, however,
   * always reads the repository booking.
   */
  fun getUpSellPossibilities(
    bookingCard: BookingCard,
    fetchedBooking: Booking? = null,
    isHome: Boolean = false
  ): List<AddonUpsellData> {

    // Departure is judged in the time zone of the first segment's origin station.
    if (bookingCard.journey.departed(
        stationRepository.getStationTimeZone(bookingCard.journey.segments.first().origin)
      )
    ) {
      return emptyList()
    }

    val domesticFlight = isDomesticFlight(bookingCard)

    val upSellOptions = mutableListOf<AddonUpsellData>()

    // When no booking is found, the later steps fall back to defaults: one passenger, no fare
    // class, no bag or seat counts.
    val booking =
      fetchedBooking ?: bookingRepository.getAllBookings().firstOrNull { it.reference == bookingCard.reference }

    // Infants are not counted. For example, two adults and one infant give 2, and a missing
    // booking gives 1.
    val paxCount = booking?.passengers?.count { it.paxType != TmaPaxType.INF.name } ?: 1

    // first() on products, and later on fares, throws when the list is empty. A missing journey
    // yields null instead.
    val product = booking?.journeys?.firstOrNull {
      it.reference == bookingCard.journey.reference
    }?.products?.first()

    val productClass = product?.fares?.first()?.bookingClass

    // When productClass is null, all three fare flags stay false.
    val isBasic = productClass == BASIC.key || productClass == VCLUB_BASIC.key
    val isPlus = productClass == PLUS.key || productClass == VCLUB_PLUS.key
    val isClassic = productClass == CLASSIC.key || productClass == VCLUB_CLASSIC.key

    val checkedBagsSsrs = booking?.ssrs?.filter { it.group == "check_in_baggage" }

    val checkedBagsSsrsReferences = checkedBagsSsrs?.flatMap { ssr ->
      ssr.references
    }?.filter { it.journeyReference == bookingCard.journey.reference }


    // Groups this journey's checked-bag references by passengerNumber.
    val checkedBagReferencesPerPassenger = checkedBagsSsrsReferences?.groupBy { it.passengerNumber }

    var showCheckedInUpsell = false
    var checkedBagCuantity = 0

    // Stops at the first non-infant passenger that can still add checked bags
    run checkedBagLoop@{
      // Checks non-infant passengers in order and stops at the first one under five bags. A MOBA
      // reference for this journey and passenger adds one bag, but only when the passenger already
      // has checked-bag references. For example, quantities 1 and 2 plus MOBA give 4, so the
      // upsell shows with quantity 4. A passenger with no references gives 0.
      booking?.passengers?.forEachIndexed { index, passenger ->
        if (passenger.paxType != TmaPaxType.INF.name) {

          val mobabagssr = booking.ssrs.filter { it.code == "MOBA" }
            .flatMap { it.references }
            .filter {
              it.journeyReference == bookingCard.journey.reference
            }

          val mobaSSR = mobabagssr.firstOrNull { it.passengerNumber == passenger.passengerNumber }

          val bagsPerPassenger = checkedBagReferencesPerPassenger?.get(index)
          val totalBagsPerPassenger = bagsPerPassenger?.sumOf { it.quantity }

          val checkedBagCount = if ((mobaSSR != null && totalBagsPerPassenger != null)) {
            totalBagsPerPassenger + 1
          } else {
            totalBagsPerPassenger
          }

          // A passenger at five or more bags is skipped, and the loop moves on to the next one.
          if (checkedBagCount != null && checkedBagCount >= 5) {

          } else {
            showCheckedInUpsell = true
            checkedBagCuantity = checkedBagCount ?: 0
            // The labeled return leaves only the run block, so the function goes on to the
            // carry-on checks.
            return@checkedBagLoop
          }
        }
      }
    }

    // Get SSRs that have the group carry_on_baggage
    val carryOnSsrs = booking?.ssrs?.filter { it.group == "carry_on_baggage" }

    // Get the references of the carry-on SSRs for this journey
    val carryOnReferences =
      carryOnSsrs?.map { it.references }
        ?.flatten()
        ?.filter { it.journeyReference == bookingCard.journey.reference }

    // Group carry-on references by passenger number
    val carryOnPassengerNumbers = carryOnReferences?.groupBy { it.passengerNumber }

    // For each passenger get the quantity of carryOnReferences

    var carryOnUpSell = false
    // Holds the carry-on quantity of the first passenger who triggers the carry-on upsell, or 0
    // when that passenger has none.
    var carryOnQuantity = 0

    run carryOnLoop@{
      booking?.passengers?.forEachIndexed { index, passenger ->
        if (passenger.paxType != TmaPaxType.INF.name) {
          // A passenger triggers the upsell with no carry-on at all, with fewer than 1 on Basic or
          // Plus, or with fewer than 2 on Classic. With an unknown fare class, only a missing
          // carry-on triggers it.
          val carryOnQuantityPerPassenger = carryOnPassengerNumbers?.get(index)?.sumOf { it.quantity }
          if (carryOnQuantityPerPassenger == null) {
            carryOnUpSell = true
          } else if ((isBasic || isPlus) && carryOnQuantityPerPassenger < 1) {
            carryOnUpSell = true
          } else if (isClassic && carryOnQuantityPerPassenger < 2) {
            carryOnUpSell = true
          }

          if (carryOnUpSell) {
            carryOnQuantity = carryOnQuantityPerPassenger ?: 0
            return@carryOnLoop
          }
        }
      }
    }

    // Counts only segments flagged isFlight in the matching journey and defaults to 1 when none is
    // found.
    val totalSegments = booking?.journeys?.firstOrNull {
      it.reference == bookingCard.journey.reference
    }
      ?.segments
      ?.count { it.isFlight } ?: 1

    val seatSsrs = booking?.seats?.filter { it.reference in bookingCard.journey.reference }?.flatMap {
      it.seatDetails
    }
    var seatUpSell = true
    var seatCount = seatSsrs?.size ?: 0

    // Seats are sold per passenger per flight segment. For example, 2 passengers on 2 segments
    // need 4 seat details, so 3 keeps the upsell on. A checked-in card turns it off either way.
    if ((seatSsrs != null && seatSsrs.count() >= (paxCount * totalSegments)) || bookingCard.checkedIn) {
      seatUpSell = false
    }

    // Subgroups of every SSR group are flattened, and a null subGroups list counts as empty.
    val ssrCategories = ssrGroupRepository.ssrGroups.flatMap { it.subGroups.orEmpty() }

    // Domestic journeys sort by domesticOrder; other journeys keep the repository order.
    val ssrCategoriesCorrectOrder = if (isDomesticFlightBookingCard(bookingCard.journey)) {
      ssrCategories.sortedBy { it.domesticOrder }
    } else {
      ssrCategories
    }

    // On a Classic fare, the carry-on category is left out even when carryOnUpSell is true.
    val filteredSsrCategories = if (isClassicFare(bookingCard)){
      ssrCategoriesCorrectOrder.filter {
        (showCheckedInUpsell && it.code == "check_in_baggage") || (seatUpSell && it.code == "seats")
      }
    } else {
      ssrCategoriesCorrectOrder.filter {
        (showCheckedInUpsell && it.code == "check_in_baggage") || (carryOnUpSell && it.code == "carry_on_baggage") || (seatUpSell && it.code == "seats")
      }
    }


    filteredSsrCategories.forEach {
      when (it.code) {
        "check_in_baggage" -> {
          upSellOptions.add(AddonUpsellData(it.title, it.code, it.image, checkedBagCuantity, domesticFlight))
        }
        "seats" -> {
          upSellOptions.add(AddonUpsellData(it.title, it.code, it.image, seatCount, domesticFlight))
        }
        "carry_on_baggage" -> {
          // For domestic flights, domesticTitle and domesticImage must be non-null, or the !!
          // operator throws.
          if (domesticFlight) {
            upSellOptions.add(
              AddonUpsellData(
                it.domesticTitle!!,
                it.code,
                it.domesticImage!!,
                carryOnQuantity,
                domesticFlight,
                it.domesticDescription
              )
            )
          } else {
            upSellOptions.add(
              AddonUpsellData(
                it.title,
                it.code,
                it.image,
                carryOnQuantity,
                domesticFlight,
                it.domesticDescription
              )
            )
          }
        }

      }
    }

    // toList hands back a read-only copy of the mutable list built above.
    return upSellOptions.toList()
  }

  /**
   * Same check as isDomesticFlight, but it takes a BookingCardJourney. It is domestic only when
   * both the first origin and the last destination are in country "MX".
   */
  fun isDomesticFlightBookingCard(bookingCardJourney: BookingCardJourney): Boolean {
    val origin = bookingCardJourney.segments.first().origin
    val originStation = getStation(origin)
    val destination = bookingCardJourney.segments.last().destination
    val destinationStation = getStation(destination)

    return originStation.country == "MX" && destinationStation.country == "MX"
  }

  /**
   * Looks the booking up only in bookingRepository. A missing booking, journey or fare makes it
   * return false, while an empty products or fares list throws.
   */
  fun isClassicFare(bookingCard: BookingCard): Boolean {
    val bookingOfInterest =
      bookingRepository.getAllBookings().firstOrNull { it.reference == bookingCard.reference }

    val product = bookingOfInterest?.journeys?.firstOrNull {
      it.reference == bookingCard.journey.reference
    }?.products?.first()

    val productClass = product?.fares?.first()?.bookingClass

    return productClass == CLASSIC.key || productClass == VCLUB_CLASSIC.key
  }

  fun hasCarryOn(reference: String) {

    val journey = bookingRepository.cart.journeys.firstOrNull {
      it.reference == reference
    }

    val product = journey?.products?.first()
    val productClass = product?.fares?.first()?.bookingClass

    val isBasic = (productClass == BASIC.key || productClass == VCLUB_BASIC.key)
    val isPlus = (productClass == PLUS.key || productClass == VCLUB_PLUS.key)
    val isClassic = (productClass == CLASSIC.key || productClass == VCLUB_CLASSIC.key)

    // Get SSRs that have the group carry_on_baggage
    val carryOnSsrs = bookingRepository.cart.ssrs.filter { it.group == "carry_on_baggage" }

    // Get the references of the carry-on SSRs for this journey
    val carryOnReferences =
      carryOnSsrs.map { it.references }
        .flatten()
        .filter { it.journeyReference == reference }

    // Group carry-on references by passenger number
    val carryOnPassengerNumbers = carryOnReferences.groupBy { it.passengerNumber }

    // For each passenger get the quantity of carryOnReferences


    bookingRepository.cart.passengers.forEachIndexed { index, passenger ->
      if (passenger.paxType != TmaPaxType.INF.name) {
        val carryOnQuantityPerPassenger = carryOnPassengerNumbers[index]?.sumOf { it.quantity }

        if (carryOnQuantityPerPassenger == null) {
          // Non-infant passenger without any carry-on
          return
        }

        if ((isBasic || isPlus) && carryOnQuantityPerPassenger < 1) {
          return
        }

        if (isClassic && carryOnQuantityPerPassenger < 2) {
          return
        }
      }
    }


  }

  fun isUserLoggedIn(): Boolean {
    return userRepository.isUserLoggedIn()
  }

  fun getStation(code: String): Station {
    return stationRepository.findStation(code)
  }

  /**
   * It is domestic only when both the first origin and the last destination are in country "MX";
   * intermediate stops are not checked.
   */
  fun isDomesticFlight(bookingCard: BookingCard): Boolean {
    val origin = bookingCard.journey.segments.first().origin
    val originStation = getStation(origin)
    val destination = bookingCard.journey.segments.last().destination
    val destinationStation = getStation(destination)

    return originStation.country == "MX" && destinationStation.country == "MX"
  }

  /**
   * True when any segment across all given journeys has operating carrier "F9".
   */
  fun isCodeShare(journeyList: List<Journey>): Boolean {
    return journeyList.flatMap { it.segments }.any { it.operatingCarrier == "F9" }
  }

  fun noCheckAvailableReturnFlight(bookingCard: BookingCard): Boolean {
    // Returns false when the booking cards have not loaded yet or carry no data.
    val bookingCards = getBookingCards().value?.data ?: return false
    if (bookingCard.journey.outBound || bookingCard.checkedIn) {
      return false
    }

    val bookingCardReturn = bookingCards.firstOrNull { it.reference == bookingCard.reference }
      ?: return false

    val journeyDepartedReturn = bookingCardReturn.departed
    val journeyCheckedInReturn = bookingCardReturn.checkedIn

    return false
  }
}
