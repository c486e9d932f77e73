package com.welrarex.android.ui.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCard
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository as ContentRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.welrarex.android.utils.customerType
import com.welrarex.android.utils.getAppLanguage
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The home screen's booking cards (the same rules as app.booking.fragments.ValmeLioViewModel): a
 * guest gets a card for at most one stored booking, the earliest whose journey has not yet
 * arrived more than an hour ago; a logged-in user gets cards for every stored booking.
 */
class HomeViewModel @Inject constructor(
    private val stationRepository: StationRepository,
    private val ssrGroupRepository: SsrGroupRepository,
    private val flightRepository: FlightRepository,
    private val bookingRepository: BookingRepository,
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository,
    private val schedulersFacade: SchedulersFacade,
    private val pdfRepository: PdfRepository,
    private val arbitraryValueRepository: ArbitraryValueRepository
) : ViewModel() {

    private val disposables by lazy { CompositeDisposable() }

    /** Null when there is no card to show. */
    val bookingCards = MutableLiveData<List<BookingCard>?>()

    fun isLoggedIn(): Boolean = userRepository.isUserLoggedIn()

    fun analyticsCustomerType(): String = userRepository.customerType()

    fun appCurrency(): String = flightRepository.searchFlightForm.currency

    /** The link stored for the type in the app's language; empty when there is none. */
    fun getUrlForType(key: String, context: Context): String =
        arbitraryValueRepository.getUrlValueByType(key)?.get(getAppLanguage(context).key).orEmpty()

    fun requestBookingCards(forceRefresh: Boolean) {
        bookingRepository.removeExpiredBookings()
        if (isLoggedIn()) {
            val references = bookingRepository.getAllBookings().map {
                BookingCardReference(it.reference, it.passengers.first().name?.last ?: "")
            }
            subscribe(bookingRepository.observeBookingCards(references, forceRefresh))
            return
        }
        val bookings = bookingRepository.getAllBookings().sortedWith { b1, b2 ->
            compareValues(departure(b1), departure(b2))
        }
        val booking = bookings.firstOrNull { notArrived(it, true) } ?: bookings.firstOrNull { notArrived(it, false) }
        if (booking != null) {
            val reference = BookingCardReference(booking.reference, booking.passengers.first().name?.last ?: "")
            subscribe(bookingRepository.fetchBookingCards(listOf(reference), forceRefresh).toFlowable())
        } else {
            bookingCards.value = null
        }
    }

    private fun departure(booking: Booking): Long? =
        booking.journeys.firstOrNull()?.segments?.firstOrNull()?.let {
            TMADateUtils.formatLongDate.parse(it.departure)?.time
        }

    private fun notArrived(booking: Booking, firstJourney: Boolean): Boolean {
        val journey = (if (firstJourney) booking.journeys.firstOrNull() else booking.journeys.lastOrNull()) ?: return false
        val segment = journey.segments.lastOrNull() ?: return false
        return TMADateUtils.getHoursDifferenceFromNow(
            stationRepository.getStationTimeZone(segment.destination), segment.arrival
        ) < 1
    }

    private fun subscribe(source: io.reactivex.Flowable<Resource<ArrayList<BookingCard>>>) {
        disposables.add(
            source.subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .subscribe({
                    val cards = it.data?.filterNotNull()
                    if (cards != null) {
                        bookingCards.value = if (cards.isNotEmpty()) cards else null
                    }
                }, {
                    bookingCards.value = null
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
