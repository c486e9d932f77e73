package com.welrarex.android.ui.booking.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.payment.CreditCard
import com.pritarel.tma.base.models.payment.PaymentResponse
import com.pritarel.tma.base.models.payment.TDSPaymentRequest
import com.pritarel.tma.base.models.payment.TDSResponse
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.InstallmentsRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import com.welrarex.android.utils.lastName
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val bookingRepository: BookingRepository,
    private val installmentsRepository: InstallmentsRepository,
    private val ssrGroupRepository: SsrGroupRepository
) : ViewModel() {

    private var addPaymentResponse: PaymentResponse? = null

    fun addTDSPayment(form: TmaPaymentForm, paRes: String?, md: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val res = kotlin
                .runCatching {
                    showLoadingDialog.postValue(true)
                    val tdsPaymentRequest = TDSPaymentRequest(
                        cartID = bookingRepository.cartRequest.id,
                        amount = balanceDue(),
                        currency = bookingRepository.cartRequest.currency,
                        creditCard = CreditCard(
                            form.cvv,
                            form.expirationMonth.toString(),
                            form.expirationYear.toString(),
                            form.cardHolder,
                            form.cardNumber,
                            form.methodCode
                        ),
                        dictionary = mapOf(
                            Pair("tds", TDSResponse(paRes, md, "")),
                            Pair("firstname", form.firstName),
                            Pair("lastname", form.lastName),
                            Pair("email", bookingRepository.cartRequest.contactDetails.first().email ?: "")
                        )
                    )
                    bookingRepository.addTDSPayment(tdsPaymentRequest)
                }
            (res
                .onSuccess {
                    // The response is stored only when successful, but the result is posted either
                    // way so observers see the status.
                    if (it.isSuccessful) {
                        setAddPaymentResponse(it.body())
                    }
                    addPaymentResult.postValue(Resource(it))
                    showLoadingDialog.postValue(false)
                })
            (res
                .onFailure {
                    addPaymentResult.postValue(Resource.error(""))
                    showLoadingDialog.postValue(false)
                    // Only the failure path re-enables the next button, so the user can retry
                    // after an exception.
                    onNextButtonEnabled.postValue(true)
                })
        }
    }

    /**
     * Charges only the difference from the original cart, e.g. total 1500 with original 1200 gives
     * 300; with no original cart the full total is due.
     */
    fun balanceDue(): BigDecimal {
        return bookingRepository.cartRequest.priceBreakdown.total.subtract(
            bookingRepository.originalCart?.priceBreakdown?.total ?: BigDecimal.ZERO
        )
    }

    fun getPnr(): String {
        // Empty until a payment response has been stored.
        return addPaymentResponse?.orderId ?: ""
    }

    fun getPaymentresponse(): PaymentResponse? {
        return addPaymentResponse
    }

    /**
     * Expects at least one contact; an empty contact list throws here.
     */
    fun getLastName(): String = bookingRepository.cartRequest.contactDetails[0].lastName()

    fun mockCart() {
        // Adds one placeholder adult only when the cart has no passengers, so repeated calls add
        // at most one.
        if (bookingRepository.cartRequest.passengers.size == 0) {
            val passenger = Passenger(
                type = "ADT",
                gender = "Male",
                nationality = null,
                residentCountry = null,
                addressLine1 = null,
                city = null,
                zipCode = null,
                stateProvince = null,
                countryOfResidence = 0,
                travelDocument = ArrayList<TravelDocument>(),
                customerNumber = null,
                flyingSolo = null,
                connectingFlightToken = "EN",
                weightCategory = "P",
            )
            bookingRepository.cartRequest.passengers.add(passenger)
        }
    }

    // SSR logic
    fun getInfantSSRName(): String {
        return getInfantSSRGroup()?.title ?: ""
    }

    fun getInfantSSR(): SSR? =
        bookingRepository.ssrAvailability.ssrs.find { it.code == "INFB" }

    fun getInfantSSRGroup(): SSRSubGroup? {
        return ssrGroupRepository.groups
            .flatMap { it.subGroups }
            .find { it.code == "baby_combo" }
    }

    fun applySSRSelection(subGroup: String, passengerNumber: Int?, sell: Boolean, flow: TMAFlowType) {
        // Only "baby_combo" has an action; other subgroups are ignored.
        when (subGroup) {
            "baby_combo" -> applyInfantCombo(passengerNumber, sell, flow)
        }
    }

    fun getSSRPrice(subGroup: String, passengerNumber: Int?): BigDecimal {
        // Subgroups other than "baby_combo" are priced at zero.
        return when (subGroup) {
            "baby_combo" -> getInfantSSRPrice(passengerNumber)
            else -> BigDecimal.ZERO
        }
    }

    fun isSSRSelected(subGroup: String, passengerNumber: Int?): Boolean {
        return when (subGroup) {
            "baby_combo" -> {
                // Selected when any INFB in the cart has a reference for this passenger, whatever
                // its quantity.
                bookingRepository
                    .cartRequest
                    .ssrs
                    .find { ssr ->
                        ssr.code == "INFB" && ssr.references.any { it.passengerNumber == passengerNumber }
                    } != null
            }

            else -> false
        }
    }

    fun getInfantSSRPrice(passengerNumber: Int?): BigDecimal {
        return bookingRepository.ssrAvailability.ssrs
            .filter { it.code == "INFB" }
            .flatMap { it.references }
            .filter { it.passengerNumber == passengerNumber }
            .fold(BigDecimal.ZERO) { acc, ref ->
                acc.add(ref.price.total.multiply(BigDecimal(ref.quantity)))
            }
    }

    private fun applyInfantCombo(passengerNumber: Int?, sell: Boolean, flow: TMAFlowType) {
        val infantSSR = bookingRepository.ssrAvailability.ssrs.find {
            it.code == "INFB"
        } ?: return

        // Matching references are added to the copy with quantity 1 each, whatever quantity
        // availability listed for them.
        val selectedInfantSSR = infantSSR.copy()
        infantSSR.references.filter {
            it.passengerNumber == passengerNumber
        }.forEach { ref ->
            val clonedReference = ref.copy(quantity = 1)
            selectedInfantSSR.references.add(clonedReference)
        }

        val existing = bookingRepository.cartRequest.ssrs.find { it.code == "INFB" }
        if (existing == null) {
            bookingRepository.cartRequest.ssrs.add(selectedInfantSSR)
        } else {
            // This passenger's references are always removed first, so selecting twice does not
            // duplicate them; they are re-added only when selling.
            existing.references.removeAll { it.passengerNumber == passengerNumber }
            if (sell) {
                existing.references.addAll(selectedInfantSSR.references)
            }
        }
        // Any SSR left with no reference of positive quantity is dropped, so an entry emptied by a
        // deselect is not sent in the sell.
        bookingRepository.cartRequest.ssrs.removeAll { ssr ->
            ssr.references.none { it.quantity > 0 }
        }
        // The sell sends only the cart SSRs that pass filterAvailable against the current
        // availability.
        sellSSRsOnPage(flow)
    }

    private fun sellSSRsOnPage(flow: TMAFlowType) {
        viewModelScope.launch(Dispatchers.IO) {
            val res = kotlin
                .runCatching {
                    showLoadingDialog.postValue(true)
                    bookingRepository.sellSSRs(
                        SSRAvailability(
                            ssrs = bookingRepository.ssrAvailability.filterAvailable(
                                bookingRepository.cartRequest.ssrs
                            )
                        )
                    )
                }
            (res.onSuccess { response ->
                if (response.isSuccessful) {
                    // Throws if a successful response has no body; runCatching does not cover
                    // this, since the block runs in onSuccess.
                    val newCart = response.body()!!
                    // Conversion runs only when a rate is found; otherwise the cart keeps the
                    // prices of the response currency.
                    val rate = currencyRate(newCart.currency, flow)
                    if (rate != null) {
                        convertCurrency(newCart, rate, appCurrency())
                    }
                    convertSSRToPriceForQuantity(newCart)
                    // The response cart replaces the whole cart object, so the promo code is read
                    // before the swap and put back after it.
                    val promoCode = bookingRepository.cartRequest.promoCode
                    bookingRepository.cartRequest = newCart
                    bookingRepository.cartRequest.promoCode = promoCode
                    bookingRepository.observableCart.postValue(bookingRepository.cartRequest)
                }
                sellSSRsOnPageResult.postValue(Resource(response))
                showLoadingDialog.postValue(false)
            })
            (res.onFailure {
                sellSSRsOnPageResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            })
        }
    }

    fun updateShoppingCart() {
        // Marks the cart as changed locally and republishes it without any server call.
        bookingRepository.cartRequest.status = "UPDATED_LOCALLY"
        bookingRepository.observableCart.postValue(bookingRepository.cartRequest)
    }

    fun getInstallmentForCard(methodCode: String?, currency: String): Installment? {
        val code = when (methodCode) {
            // AMEX is looked up under "amex"; other codes are used as they are, and null becomes
            // an empty key.
            PaymentMethodCode.AMEX.value -> "amex"
            else -> methodCode ?: ""
        }
        val installment = installmentsRepository.getInstallmentsForCard(code)
        // Installments are checked against baseCurrency when the cart currency equals it,
        // otherwise against USD.
        val targetCurrency = if (baseCurrency == currency) baseCurrency else "USD"

        // Null when there is no plan for the card, it is disabled, or it does not list the target
        // currency.
        return if (
            installment == null ||
            !installment.enabled ||
            !installment.availableForCurrency.contains(targetCurrency)
        ) {
            null
        } else {
            installment
        }
    }
}
