/*
 * Backs a booking screen by loading the user profile, recent flight searches and booking cards
 * through injected repositories, and exposes the results as LiveData. Each Rx chain subscribes on
 * the io scheduler and delivers on the main scheduler, and each chain's subscription is kept in
 * one shared container. Card results always land in cardReferences: the Resource when its list is
 * non-empty, null when the list is empty or the fetch fails. Guests get a card for one booking
 * picked from stored bookings, while logged-in users get cards for every stored booking.
 */
package app.booking.fragments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritarel.tma.base.utils.SchedulersFacade as SchedulerProvider
import app.booking.dates.SingleLiveEvent
import app.util.getLastNameOrNumber
import com.welrarex.android.utils.customerType
import com.welrarex.android.utils.getAppLanguage
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.FlightRepository as SearchFlightRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository as UserProfileRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class ValmeLioViewModel @Inject constructor(
    private val stationRepository: StationRepository,
    private val ssrGroupRepository: SsrGroupRepository,
    private val flightRepository: SearchFlightRepository,
    private val bookingRepository: BookingRepository,
    private val contentRepository: FirestoreContentRepository,
    private val userRepository: UserProfileRepository,
    private var schedulersFacade: SchedulerProvider,
    private val pdfRepository: PdfRepository,
    private val arbitraryValueRepository: ArbitraryValueRepository
) : ViewModel() {
    /**
     * Collects every subscription started here, and is created on the first add.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Left unchanged when a card Resource arrives with null data.
     */
    val cardReferences = SingleLiveEvent<Resource<*>?>()
    val pendingCardReferences = SingleLiveEvent<Any?>()
    /**
     * Set true on subscribe and false in doFinally for the user and card fetches, so it resets
     * after success, error or disposal.
     */
    val loading = MutableLiveData<Boolean>()


    /**
     * Finds the entry whose name equals key and reads its urlValue for the current app language
     * key; returns "" when no entry matches, urlValue is null or that language has no value.
     */
    fun getArbitraryValue(key: String, context: Context): String {
        val lang = getAppLanguage(context)
        return arbitraryValueRepository.arbitraryValues.firstOrNull { it.name == key }?.urlValue?.get(lang.key)
            ?: ""
    }

    /**
     * Results go into userRepository.userResult, the LiveData that getUserResource returns. Errors
     * become Resource.error with the throwable's localized message. Both consumers run on the main
     * scheduler.
     */
    fun fetchUser(forceRefresh: Boolean) {
        disposables.add(
            userRepository.getUser(forceRefresh)
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe { loading.value = true }
                .doFinally { loading.value = false }
                .subscribe(Consumer {
                    userRepository.userResult.value = it
                }, Consumer {
                    userRepository.userResult.value = (Resource.error(it.localizedMessage))
                })
        )
    }

    /**
     * Returns "" when logged out, when no user is loaded yet, or when the first profile has no
     * first name. In the second case it starts a forced fetch, so a later call can return the
     * name.
     */
    fun getFirstName(): String {
        var firstName = ""
        if (isLoggedIn()) {
            if (userRepository.userResult.value == null) {
                fetchUser(true)
            } else {
                val first = userRepository.userResult.value?.data?.profiles?.firstOrNull()?.name?.first
               if (first != null) {
                    firstName = first
               }
            }
        }
        return firstName
    }

    fun getUserResource(): MutableLiveData<Resource<User>>{
        return userRepository.userResult;
    }

    fun isLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    /**
     * Unlike the user and card fetches, this chain does not toggle loading.
     */
    fun loadValmeLio() {

        disposables.add(
                    flightRepository.loadLastSearches()
                            .subscribeOn(schedulersFacade.ioScheduler)
                            .observeOn(schedulersFacade.mainScheduler)
                            .subscribe(Consumer {
                                // Results are written to the repository's live data, and the
                                // screen reads them from there through getValmeLioLiveData.
                                flightRepository.lastSearches.value = it
                            }, Consumer {
                                // A failed load leaves the previous searches in place.
                                it.printStackTrace()
                            })

        )

    }

    /**
     * Guests get a card for at most one stored booking. Logged-in users get cards for all stored
     * bookings.
     */
    fun requestBookingCard(forceRefresh: Boolean) {


        if (!userRepository.isUserLoggedIn()) {

            // Orders bookings by the departure of the first segment of their first journey.
            // compareValues puts null keys first, so departures 10:00, none and 08:00 sort as
            // none, 08:00, 10:00.
            val allBookings = bookingRepository.getAllBookings().sortedWith { b1, b2 ->
                compareValues(
                    if (b1.journeys.isNotEmpty() && b1.journeys.first().segments.isNotEmpty()) TMADateUtils.formatLongDate.parse(
                        b1.journeys.first().segments.first().departure
                    )?.time else null,
                    if (b2.journeys.isNotEmpty() && b2.journeys.first().segments.isNotEmpty()) TMADateUtils.formatLongDate.parse(
                        b2.journeys.first().segments.first().departure
                    )?.time else null
                )
            }

            // Picks the earliest booking whose first journey's last segment gives a value below 1
            // from getHoursDifferenceFromNow. That helper is given the arrival time and the time
            // zone of that segment's destination station.
            val predicateCheckinBookingFirst = allBookings.firstOrNull { booking ->
                booking.journeys.isNotEmpty()
                        && booking.journeys.first().segments.isNotEmpty()
                        && TMADateUtils.getHoursDifferenceFromNow(
                    stationRepository.getStationTimeZone(booking.journeys.first().segments.last().destination), booking.journeys.first().segments.last().arrival)  < 1
            }

            if (predicateCheckinBookingFirst != null) {
                sendBookingCardReference(predicateCheckinBookingFirst, forceRefresh)
                return
            }

            // Runs the same test on the last journey. For a booking with one journey this repeats
            // the check above, so only bookings with several journeys can match here.
            val predicateCheckinBookingLast = allBookings.firstOrNull { booking ->
                booking.journeys.isNotEmpty()
                        && booking.journeys.last().segments.isNotEmpty()
                        && TMADateUtils.getHoursDifferenceFromNow(
                    stationRepository.getStationTimeZone(booking.journeys.last().segments.last().destination), booking.journeys.last().segments.last().arrival)  < 1
            }

            // When neither search matches, nothing is fetched and cardReferences keeps its value.
            if (predicateCheckinBookingLast != null) {
                sendBookingCardReference(predicateCheckinBookingLast, forceRefresh)
            }

        }else {
            requestBookingCards(forceRefresh)
        }




    }

    /**
     * Fetches the card for one booking, keyed by its reference and the first passenger's last name
     * or number. passengers.first() throws if the booking has no passengers.
     */
    private fun sendBookingCardReference(booking: Booking, forceRefresh: Boolean) {
        // Expired bookings are removed first, but the booking passed in was chosen from the list
        // read before this removal.
        bookingRepository.removeExpiredBookings()
        val bookingReferences = arrayListOf<BookingCardReference>(BookingCardReference(booking.reference, booking.passengers.first().getLastNameOrNumber()))
        if (bookingReferences.isNullOrEmpty()) {
            return
        }

        disposables.add(
                bookingRepository.fetchBookingCards(bookingReferences, forceRefresh)
                        .subscribeOn(schedulersFacade.ioScheduler)
                        .observeOn(schedulersFacade.mainScheduler)
                        .doOnSubscribe { loading.value = true }
                        .doFinally { loading.value = false }
                        .subscribe(Consumer {
                            // With null data nothing is posted. A non-empty list is posted as the
                            // whole Resource, and an empty list posts null.
                            val bookingCards: ArrayList<*>? = it.data as ArrayList<*>?

                            if (bookingCards != null) {
                                if (bookingCards.isNotEmpty()) {
                                    cardReferences.value = it
                                } else {
                                    cardReferences.value = null
                                }
                            }
                        }, Consumer {
                            // A failed fetch clears the card to null, the same as an empty result.
                            cardReferences.value = null
                        })
        )


    }

    /**
     * Builds one reference per booking left after expired ones are removed. It uses the first
     * passenger's last name, or "" when the name or last name is null.
     */
    private fun requestBookingCards(forceRefresh: Boolean) {
        bookingRepository.removeExpiredBookings()
        val bookingReferences = arrayListOf<BookingCardReference>()
        var lastname = ""

        bookingRepository.getAllBookings().forEach { booking ->
            lastname = booking.passengers.first().name?.last ?: ""

            val bEntry = BookingCardReference(booking.reference, lastname)
            bookingReferences.add(bEntry)
        }

        // Handles results the same way as sendBookingCardReference, but calls observeBookingCards
        // with the full list.
        if (userRepository.isUserLoggedIn()) {
            disposables.add(
                bookingRepository.observeBookingCards(bookingReferences, forceRefresh)
                    .subscribeOn(schedulersFacade.ioScheduler)
                    .observeOn(schedulersFacade.mainScheduler)
                    .doOnSubscribe { loading.value = true }
                    .doFinally { loading.value = false }
                    .subscribe(Consumer {
                        val bookingCards: ArrayList<*>? = it.data as ArrayList<*>?
                        if (bookingCards != null) {
                            if (bookingCards.isNotEmpty()) {
                                cardReferences.value = it
                            } else {
                                cardReferences.value = null
                            }
                        }
                    }, Consumer {
                        cardReferences.value = null
                    })
            )
        }

    }


    fun getUserTypeLabel(): String {
        return userRepository.customerType()
    }

    /**
     * Reads the currency from the shared search form in flightRepository.
     */
    fun getCurrency(): String = flightRepository.searchFlightForm.currency

    /**
     * Returns the LiveData that loadValmeLio fills.
     */
    fun getValmeLioLiveData() = flightRepository.lastSearches

    /**
     * Opens the stream named "flight_menu_thumbnail", decodes it and scales it to 700 by 700
     * pixels, ignoring aspect ratio. Returns null if opening fails, decoding yields no bitmap, or
     * an IO error occurs.
     */
    fun loadMenuThumbnail(context: Context): Bitmap? {
        var mIcon: Bitmap? = null
        var instream: InputStream? = null
        try {
            instream =
                pdfRepository.openInputStream(context, "flight_menu_thumbnail")
            val bitmap = BitmapFactory.decodeStream(instream)
            bitmap?.let {
                // filter set to false scales without bilinear filtering.
                mIcon = Bitmap.createScaledBitmap(it, 700, 700, false)
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The finally block closes the stream whether decoding succeeded or threw, and a
            // failed close is only logged.
            try {
                instream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        return mIcon

    }

}
