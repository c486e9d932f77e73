package com.welrarex.android.ui.booking.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.payment.CreditCard
import com.pritarel.tma.base.models.payment.Invex
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.payment.PaymentResponse
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.payment.Vouchers
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.welrarex.android.model.WelrarexPaymentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Submits half payments, voucher payments and invex payments to the booking repository and
// posts the outcome to the live data.
class PaymentViewModel(
    private var bookingRepository: BookingRepository
) : ViewModel() {

    var addPaymentResponse: PaymentResponse? = null

    val addPaymentResult: SingleLiveEvent<Resource<PaymentResponse>> =
        SingleLiveEvent()

    fun addHalfPayment(
        form: TmaPaymentForm,
        deviceFingerPrint: String,
        installments: Int = -1,
        paymentType: WelrarexPaymentType,
        chained: Boolean = true
    ) {
        // Runs on the IO dispatcher, so every LiveData update in this block goes through postValue
        // rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                val request = PaymentRequest(
                    bookingRepository.cartRequest.id,
                    form.amount,
                    bookingRepository.cartRequest.currency,
                    creditCard = CreditCard(
                        form.cvv,
                        form.expirationMonth.toString(),
                        form.expirationYear.toString(),
                        form.cardHolder,
                        form.cardNumber,
                        form.methodCode
                    ),
                    map = mapOf(
                        "firstname" to form.firstName,
                        "lastname" to form.lastName,
                        "email" to (bookingRepository.cartRequest.contactDetails.first().email
                            ?: ""),
                        "DeviceFingerprintID" to deviceFingerPrint,
                        if (installments != -1) "installments" to installments else "" to ""
                    ),
                    billingAddress = form.billingAddress
                )
                // Flags which payment kinds this request carries; exactly one of the four is
                // "true", the card flag here, and the other entry points set their own.
                val paymentMap = hashMapOf(
                    "booking-credit-card" to "true",
                    "booking-deferred-payment" to "false",
                    "booking-voucher" to "false",
                    "booking-credit-card-invex" to "false"
                )
                // chained is passed as isHalfHalf, so this call can be one part of a split
                // payment; isCc marks the card leg.
                return@runCatching bookingRepository.addPaymentNoTDS(
                    paymentRequest = request, paymentMap = paymentMap, isHalfHalf = chained, isCc = true
                )
            }.onSuccess {
                // A declined payment that offers 3-D Secure is handed on for verification
                if (it.isSuccessful && it.body()?.successful == false && it.body()?.responseMap?.tds?.TDSAvailable() == true) {
                    // Each payment type has its own response field and result stream, so the
                    // screen that started the split payment receives the 3-D Secure answer on the
                    // stream it observes.
                    when (paymentType) {
                        WelrarexPaymentType.INVEX -> {
                            addHalfInvexPaymentResponse = it.body()
                            addHalfInvexPaymentResult.postValue(Resource(it))
                        }
                        WelrarexPaymentType.VOUCHER -> {
                            addHalfVoucherPaymentResponse = it.body()
                            addHalfVoucherPaymentResult.postValue(Resource(it))
                        }
                        else -> {
                            addPaymentResponse = it.body()
                            addPaymentResult.postValue(Resource(it))
                            onNextButtonEnabled.postValue(true)
                        }
                    }
                } else {
                    // isPartialPayment is computed from the paid status but nothing below reads
                    // it.
                    val isPartialPayment = it.body()?.responseMap?.paidStatus == "UNDER_PAID"
                    when (paymentType) {
                        WelrarexPaymentType.INVEX -> {
                            // The response is stored only for an HTTP success, but the result is
                            // posted either way so the observer can show the error.
                            if (it.isSuccessful) {
                                addHalfInvexPaymentResponse = it.body()
                            }
                            addHalfInvexPaymentResult.postValue(Resource(it))
                        }
                        WelrarexPaymentType.VOUCHER -> {
                            if (it.isSuccessful) {
                                addHalfVoucherPaymentResponse = it.body()
                            }
                            addHalfVoucherPaymentResult.postValue(Resource(it))
                        }
                        else -> {
                            if (it.isSuccessful) {
                                addPaymentResponse = it.body()
                            }
                            addPaymentResult.postValue(Resource(it))
                            onNextButtonEnabled.postValue(true)
                        }
                    }
                    // A body reporting success is also stored as the main response, even when it
                    // was posted on the invex or voucher stream, so later steps that read
                    // addPaymentResponse see the completed payment.
                    if (it.body()?.successful == true) {
                        addPaymentResponse = it.body()
                    }
                }
            }.onFailure {
                // Any exception while building the request or calling the repository ends as an
                // error with an empty message; the loading dialog is hidden and the next button
                // enabled so the user can retry.
                addPaymentResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
                onNextButtonEnabled.postValue(true)
            }
        }
    }

    fun addVoucherPayment(
        form: TmaPaymentForm,
        deviceFingerPrint: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                val request = PaymentRequest(
                    bookingId = bookingRepository.cartRequest.id,
                    amount = form.amount,
                    currency = bookingRepository.cartRequest.currency,
                    vouchers = mutableListOf(
                        Vouchers(
                            form.cardNumber,
                            mapOf(
                                "basisCode" to form.methodCode,
                                "DeviceFingerprintID" to deviceFingerPrint
                            )
                        )
                    )
                )
                // Marks this as a voucher-only payment; the card, deferred and invex flags are
                // off.
                val paymentMap = hashMapOf(
                    "booking-credit-card" to "false",
                    "booking-deferred-payment" to "false",
                    "booking-voucher" to "true",
                    "booking-credit-card-invex" to "false"
                )
                return@runCatching bookingRepository.addPaymentNoTDS(
                    paymentRequest = request, paymentMap = paymentMap
                )
            }.onSuccess {
                if (it.isSuccessful) {
                    addPaymentResponse = it.body()
                    // The order id becomes the cart reference; with a missing body or order id the
                    // reference is set to an empty string.
                    bookingRepository.cartRequest.reference = addPaymentResponse?.orderId ?: ""
                    addPaymentResult.postValue(Resource(it))
                    showLoadingDialog.postValue(false)
                } else {
                    // A non-2xx response is posted as an error carrying the HTTP status message,
                    // and addPaymentResponse keeps its previous value.
                    addPaymentResult.postValue(Resource.error(it.message()))
                    showLoadingDialog.postValue(false)
                }
                onNextButtonEnabled.postValue(true)
            }.onFailure {
                addPaymentResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
                onNextButtonEnabled.postValue(true)
            }
        }
    }

    fun addInvexPayment(form: TmaPaymentForm) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                val request = PaymentRequest(
                    bookingId = bookingRepository.cartRequest.id,
                    amount = form.amount,
                    currency = bookingRepository.cartRequest.currency,
                    invex = mutableListOf(
                        Invex(
                            form.cardNumber
                        )
                    )
                )
                // No payment-type map is passed here, unlike the card and voucher paths, so the
                // repository's default applies.
                return@runCatching bookingRepository.addPaymentNoTDS(request)
            }.onSuccess {
                if (it.isSuccessful) {
                    addPaymentResponse = it.body()
                    bookingRepository.cartRequest.reference = addPaymentResponse?.orderId ?: ""
                    addPaymentResult.postValue(Resource(it))
                    showLoadingDialog.postValue(false)
                } else {
                    addPaymentResult.postValue(Resource.error(it.message()))
                    showLoadingDialog.postValue(false)
                }
                onNextButtonEnabled.postValue(true)
            }.onFailure {
                addPaymentResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
                onNextButtonEnabled.postValue(true)
            }
        }
    }

}
