package app.booking

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.Booking
import com.pritarel.tma.base.models.booking.BookingCardReference
import com.pritarel.tma.base.models.booking.BookingState
import com.pritarel.Passenger
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.tool.ImagePicker
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CarrierRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.FaqContentRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.InValmeLioRepository
import com.pritarel.tma.base.repository.LanguageManager
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PromoCodeRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.welrarex.android.data.local.preferences.UserPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import okhttp3.Request
import app.ui.base.ErrorHandlingActivity
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class BookingViewModel(
    private var preferences: UserPreferences,
    private var bookingRepository: BookingRepository,
    private var fees: FirestoreContentRepository,
    private var carriersRepository: CarrierRepository,
    private var localizationRepository: LocalizationRepository,
    private var searchFlightRepository: SearchFlightRepository,
    private var promoCodeRepository: PromoCodeRepository,
    private var promotionRepository: PromotionRepository,
    private var schedulerProvider: SchedulerProvider,
    private var countryRepository: CountryRepository,
    private val inValmeLioRepository: InValmeLioRepository,
    private val faqContentRepository: FaqContentRepository,
    private val languageManager: LanguageManager
) : ViewModel() {
    private var isRefreshing = false

    private val pdfLoader : CompositeDisposable by lazy { CompositeDisposable() }
    private var bookingStateLiveData : SingleLiveEvent<BookingState> = SingleLiveEvent()
    private var addonLiveData : SingleLiveEvent<Boolean> = SingleLiveEvent()
    private var errorLiveData : SingleLiveEvent<String> = SingleLiveEvent()
    private var imagePicker = ImagePicker()
    private var rPhotoLiveData : MutableLiveData<Bitmap> = MutableLiveData()
    private var pdfDownloadLiveData : SingleLiveEvent<Resource<Boolean>> = SingleLiveEvent()
    private var bookingLiveData : SingleLiveEvent<Resource<Booking>> = SingleLiveEvent()
    private var journeyPassengersLiveData : MutableLiveData<List<Passenger>> = MutableLiveData()
    private var selectedJourneyIndex = 0
    private var streamInfo: String? = null
    private var timaticUrl: String? = null
    private val ssrListLiveData : MutableLiveData<List<SSR>> = MutableLiveData()

    /**
     * An empty URL returns before any file is touched or any request is made.
     */
    private fun downloadPdf(context: Context, url: String, fileName: String) {
        if (url.isEmpty()) return
        val outputFile = File(context.filesDir, fileName)
        outputFile.exists()

        // The file in filesDir is opened without append, so a second download under the same name
        // overwrites the first. Each progress value emitted on the ui scheduler replaces the
        // previous one, and onComplete then reports success separately.
        createDownloadObservable(url, outputFile)
            .timeout(1, TimeUnit.SECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    timaticLiveData.value = it
                    Log.d("PDF", "Download_pdf: $it%")
                },
                {
                    contentLiveData.value = Resource.error(it.message.toString())
                    Log.d("PDF", "Download_pdf: error! ${it.message}")
                },
                {
                    pdfDownloadLiveData.value = Resource.success(true)
                    Log.d("PDF", "Download_pdf: success!")
                }
            )
    }

    /**
     * Expired bookings are removed even when the list is empty and nothing is fetched.
     */
    private fun loadBookingCards(bookings: List<Booking>, showLoading: Boolean = true) {
        bookingRepository.removeExpiredBookings()
        val bookingSearchReferences = arrayListOf<BookingCardReference>()
        bookings.forEach { booking ->
            bookingSearchReferences.add(
                BookingCardReference(
                    booking.reference,
                    booking.passengers.first().name?.last ?: ""
                )
            )
        }

        if (bookingSearchReferences.isEmpty()) return
        pdfLoader.add(
            bookingRepository.fetchBookingCards(
                bookingSearchReferences,
                showLoading
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe { passengersLiveData.value = true }
            .doFinally { addonLiveData.value = false }
            .subscribe({
                // A null data list leaves bookingResults unchanged. An empty list clears it to
                // null, the same as on error.
                val data = (it.data as ArrayList<*>?) ?: return@subscribe
                if (data.isNotEmpty()) bookingRepository.bookingResults.value = it
                else bookingRepository.bookingResults.value = null
            },{
                bookingRepository.bookingResults.value = null
            })
        )
    }

    /**
     * Returns how many passengers or infants the nationality step covers. Infants are matched on
     * paxType "INF", and everyone else on every other paxType.
     */
    private fun countNationalityPassengers(infants: Boolean): Int {
        val mexicanBooks = cartRequest.passengers.filter {
            (if (infants) it.paxType == "INF" else it.paxType != "INF") && !it.nationality.isNullOrBlank()
        }.size
        val mexicansOnly = cartRequest.passengers.filter {
            (if (infants) it.paxType == "INF" else it.paxType != "INF") && (it.nationality ?: "") == "MX"
        }.size

        // For infants this is min(nbInfants, param), and 0 unless both are positive. For the
        // others it is param minus the infants. With param 5 and nbInfants 2, infants get 2 and
        // the others get 3. If nbInfants is above param, the others get 0.
        val availableCount = searchFlightRepository.searchFlightForm.ticket.let {
            if (infants) {
                if (it.nbInfants > 0 && it.param > 0) {
                    if (it.nbInfants <= it.param) it.nbInfants else it.param
                } else 0
            } else {
                if (it.param > 0) {
                    if (it.nbInfants <= it.param && it.nbInfants > 0) it.param - it.nbInfants else if (it.nbInfants <= 0) it.param else 0
                } else {
                    0
                }
            }
        }
        val passengers = if (infants) searchFlightRepository.searchFlightForm.ticket.nbInfants else searchFlightRepository.searchFlightForm.ticket.total
        // With 4 passengers, 1 of whom has a nationality set, and availableCount 3, the check is 4
        // - 1 >= 3. If at most 3 of them are "MX", it returns 3. Otherwise it returns the "MX"
        // count.
        if ((passengers - mexicanBooks) >= availableCount && mexicansOnly <= availableCount) return availableCount
        return mexicansOnly
    }

    /**
     * A price from SSR availability for this journey takes precedence, multiplied by its quantity:
     * a total of 150 with quantity 2 gives 300. Without one, the content fee in the cart currency
     * is used. If neither exists, the result is zero.
     */
    private fun calculateDniFee(journeyRef: String): BigDecimal {
        val journeySSR = bookingRepository.ssrAvailability.ssrs.firstOrNull { it.code == "DNI" }
        val references = journeySSR?.references?.firstOrNull { it.journeyReference == journeyRef }
        references?.let {
            if (it.price?.total != null) return it.price!!.total!!.multiply(BigDecimal.valueOf(it.quantity))
        }

        val dniFee = fees.getFee("DNI")?.bigDecimalPriceForCurrency(cartRequest.currency)
        return dniFee ?: BigDecimal.ZERO
    }

    /**
     * This follows the same precedence as calculateDniFee, using the "UKIN" code.
     */
    private fun calculateUkinFee(journeyRef: String): BigDecimal {
        val journeySSR = bookingRepository.ssrAvailability.ssrs.firstOrNull { it.code == "UKIN" }
        val references = journeySSR?.references?.firstOrNull { it.journeyReference == journeyRef }
        references?.let {
            if (it.price?.total != null) return it.price!!.total!!.multiply(BigDecimal.valueOf(it.quantity))
        }

        val ukinFee = fees.getFee("UKIN")?.bigDecimalPriceForCurrency(cartRequest.currency)
        return ukinFee ?: BigDecimal.ZERO
    }

    /**
     * The request runs on subscription, on the io scheduler. Progress is emitted as an integer
     * percentage of contentLength: 512 of 2048 bytes gives 25.
     */
    private fun createDownloadObservable(url: String, file: File): Observable<Int> {
        val client = OkHttpClient.Builder()
        var okHttpClient = client.build()
        Log.e("PDF", "Downloading file internal")
        return Observable.create { emitter ->
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            val responseBody = response.body
            val code = response.code
            if (code in 200..299 && responseBody != null) {
                val fileSize = responseBody.contentLength()
                val inputStream = responseBody.byteStream()

                FileOutputStream(file).use { output ->
                    val data = ByteArray(1024)

                    // read returns -1 at end of stream, which ends the loop. Only the first count
                    // bytes of the buffer are written on each pass.
                    var count = inputStream.read(data)
                    var total = 0
                    while (count >= 0) {
                        output.write(data, 0, count)
                        total += count
                        count = inputStream.read(data)
                        emitter.onNext((total * 100 / fileSize).toInt())
                    }
                }
                // onComplete is reached only after the output stream is closed by use.
                emitter.onComplete()
                Log.e("PDF", "Save file complete: ${file.name}")
                file.exists()
                Log.e("a", "a")
            } else {
                Log.e("PDF", "Save file error: ${file.name} url didn't work")
            }
        }
    }

    /**
     * recycle runs before the value is cleared so that the bitmap's pixels are released. postValue
     * applies null later on the main thread.
     */
    private fun clearPhoto() {
        if (rPhotoLiveData.value != null) {
            rPhotoLiveData.value!!.recycle()
            rPhotoLiveData.postValue(null)
        }

        if (!TextUtils.isEmpty(imagePicker.imagePath)) {
            val photoFile = File(imagePicker.imagePath)
            photoFile.delete()
        }
        // A fresh picker drops the deleted path, so it is not reused.
        imagePicker = ImagePicker()
    }

    private fun resetFlow(activity: ErrorHandlingActivity) {
        // Promo state is cleared first, so refreshData starts without the previous promo code.
        promoCodeRepository.clear()
        refreshData(activity)
    }
}
