package com.welrarex.android.ui.booking.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.passengers.UpdatePassengersRequest
import com.pritarel.tma.base.models.payment.CreditCard
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.payment.PaymentResponse
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal

class PaymentViewModel(
    private val bookingRepository: BookingRepository,
    private val currenciesRepository: CurrenciesRepository,
    private val flightRepository: FlightRepository
) : ViewModel() {

    var addPaymentResponse: PaymentResponse? = null

    var onNextButtonEnabled: SingleLiveEvent<Boolean> = SingleLiveEvent()

    fun hasCBX(passengerNumber: Int?): Boolean {
        // Only the first SSR with code CBX1 is checked. A null passengerNumber matches only
        // references whose passengerNumber is also null.
        val cbxSSR = booking.ssrs.firstOrNull { it.code == "CBX1" }
        return cbxSSR?.references?.firstOrNull { it.passengerNumber == passengerNumber } != null
    }

    /**
     * Only the first journey is checked. With no journeys, both comparisons are false.
     */
    fun isTijFlight(): Boolean {
        val originIsTJI = booking.journeys.firstOrNull()?.origin == "TIJ"
        val destinationIsTJI = booking.journeys.firstOrNull()?.destination == "TIJ"

        return originIsTJI || destinationIsTJI
    }

    fun updatePassengersOnPage(
        passengers: List<Passenger>,
        contactDetails: Passenger,
        flow: TMAFlowType
    ) {
        viewModelScope.launch(Dispatchers.IO) {

            runCatching {
                bookingRepository.updatePassengers(
                    UpdatePassengersRequest(
                        passengers, listOf(contactDetails)
                    )
                )
            }.onSuccess {
                if (it.isSuccessful) {
                    // The !! throws when a successful response has no body. That exception escapes
                    // onSuccess, so runCatching does not turn it into an error result.
                    val response = it.body()!!
                    // The rate is applied only in the BOOKING flow and only when the app currency
                    // differs from the response currency. In every other case currencyRate returns
                    // null and the prices stay as sent.
                    currencyRate(response.currency, flow)?.let { currencyValue ->
                        convertCurrency(response,
                            currencyValue,
                            appCurrency()
                        )
                    }

                    //Convert SSR price
                    convertSSRToPriceForQuantity(response)

                    // Assigning the server response replaces the whole cart. The promo code is
                    // saved first and copied back, otherwise the response value would overwrite
                    // the one the user entered.
                    val promoCode = bookingRepository.cartRequest.promoCode
                    bookingRepository.cartRequest = response
                    bookingRepository.cartRequest.promoCode = promoCode
                    bookingRepository.observableCart.postValue(bookingRepository.cartRequest)
                }
                // This posts for both successful and unsuccessful HTTP responses. Observers must
                // check the wrapped response themselves.
                updatePassengersOnPageResult.postValue(Resource(it))

            }.onFailure {
                updatePassengersOnPageResult.postValue(Resource.error(""))
            }
        }
    }

    private fun currencyRate(remoteCurrency: String, flow: TMAFlowType?): BigDecimal? {
        val appCurrency = flightRepository.searchFlightForm.currency
        // The flow is nullable here. A null flow is never equal to BOOKING, so no rate is looked
        // up.
        return if (flow == TMAFlowType.BOOKING && (appCurrency != remoteCurrency)) {
            currenciesRepository.getCurrencyRateForCode(appCurrency, remoteCurrency)
        } else null
    }

    fun appCurrency() = flightRepository.searchFlightForm.currency

    fun updatePassengers(
        passengers: List<Passenger>,
        contactDetails: Passenger,
        flow: TMAFlowType?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.updatePassengers(
                    UpdatePassengersRequest(
                        passengers, listOf(contactDetails)
                    )
                )
            }.onSuccess {
                if (it.isSuccessful) {
                    val response = it.body()!!
                    currencyRate(response.currency, flow)?.let { currencyValue ->
                        convertCurrency(response,
                            currencyValue,
                            appCurrency()
                        )
                    }

                    //Convert SSR price
                    convertSSRToPriceForQuantity(response)

                    val promoCode = bookingRepository.cartRequest.promoCode
                    bookingRepository.cartRequest = response
                    bookingRepository.cartRequest.promoCode = promoCode
                    bookingRepository.observableCart.postValue(bookingRepository.cartRequest)
                }

                // The catch covers only a failure of postValue itself. On that path the next
                // button is also re-enabled.
                try {
                    updatePassengersResult.postValue(Resource(it))
                } catch (ex: Exception) {
                    updatePassengersResult.postValue(Resource.error(""))
                    onNextButtonEnabled.postValue(true)
                }
            }.onFailure {
                updatePassengersResult.postValue(Resource.error(""))
                onNextButtonEnabled.postValue(true)

            }
        }
    }

    fun addPayment(
        form: TmaPaymentForm,
        deviceFingerPrint: String,
        installments: Int = -1,
        creditCard: Boolean = false,
        deferred: Boolean = false,
        voucher: Boolean = false,
        invex: Boolean = false,
        flow: TMAFlowType?
    ) {
        // This runs on the calling thread before the coroutine starts. The PaymentRequest below
        // reads balanceDue() again after this call.
        convertPaymentBalance(balanceDue(), flow)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {

                showLoadingDialog.postValue(true)
                val request = PaymentRequest(
                    bookingRepository.cartRequest.id,
                    balanceDue(),
                    bookingRepository.cartRequest.currency,
                    payment = CreditCard(
                        form.cvv,
                        form.expirationMonth.toString(),
                        form.expirationYear.toString(),
                        form.cardHolder,
                        form.cardNumber,
                        form.methodCode
                    ),
                    parameters = mapOf(
                        Pair("firstname", form.firstName),
                        Pair("lastname", form.lastName),
                        Pair(
                            "email",
                            bookingRepository.cartRequest.contactDetails.first().email ?: ""
                        ),
                        Pair("DeviceFingerprintID", deviceFingerPrint),
                        if (installments != -1) Pair(
                            "installments",
                            installments
                        ) else Pair("", "")
                    ),
                    billingAddress = form.billingAddress,
                )

                // Each flag is sent as the string "true" or "false", keyed by payment kind.
                val map = hashMapOf(
                    "booking-credit-card" to creditCard.toString(),
                    "booking-deferred-payment" to deferred.toString(),
                    "booking-voucher" to voucher.toString(),
                    "booking-credit-card-invex" to invex.toString()

                )

                bookingRepository.addPaymentNoTDS(request, map)
            }.onSuccess {
                if (it.isSuccessful) {
                    val body = it.body()
                    // A declined payment whose response offers 3-D Secure is not a failure. The
                    // response is kept and posted to both TDSPaymentResult and addPaymentResult,
                    // and the launch returns early, so the cart reference is left unchanged.
                    if (body != null && !body.successful && it.body()?.responseMap?.tds?.TDSAvailable() == true) {
                        addPaymentResponse = it.body()
                        TDSPaymentResult.postValue(Resource(it))
                        addPaymentResult.postValue(Resource(it))
                        showLoadingDialog.postValue(false)
                        onNextButtonEnabled.postValue(true)
                        return@launch
                    }
                }

                if (it.isSuccessful) {
                    addPaymentResponse = it.body()
                }

                // When the response was not successful, addPaymentResponse keeps the value from an
                // earlier call, so the cart reference can carry an older orderId. It becomes ""
                // only when no response has ever been stored.
                bookingRepository.cartRequest.reference = addPaymentResponse?.orderId ?: ""

                try {
                    addPaymentResult.postValue(Resource(it))
                } catch (ex: Exception) {
                    addPaymentResult.postValue(Resource.error(""))
                    showLoadingDialog.postValue(false)
                    onNextButtonEnabled.postValue(true)
                }
                // The next button is re-enabled on every path through onSuccess. In the catch path
                // it is posted twice.
                onNextButtonEnabled.postValue(true)
            }.onFailure {
                addPaymentResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
                onNextButtonEnabled.postValue(true)
            }
        }
    }

}
