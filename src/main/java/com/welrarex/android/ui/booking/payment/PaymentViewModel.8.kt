package com.welrarex.android.ui.booking.payment

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Calendar

class PaymentViewModel : ViewModel() {

    private lateinit var bookingRepository: BookingRepository

    private lateinit var userRepository: UserRepository

    private lateinit var schedulersFacade: SchedulersFacade

    private lateinit var stationRepository: StationRepository

    private fun unAssignSeats(sellSeatRequest: SellSeatRequest, c: Calendar, flow: TMAFlowType) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.unAssignSeats(sellSeatRequest = sellSeatRequest)
            }.onSuccess { result ->
                if (result.isSuccessful) {
                    // On a non-successful response nothing is posted at all, so neither the
                    // loading flag nor unassignResponse changes.
                    showLoadingDialog.postValue(false)
                    unassignResponse.postValue(
                        ResponseUnaAssignSeat(
                            response = true, c
                        )
                    )
                    // Only reached when the response is successful; a null body here throws inside
                    // onSuccess, which is outside runCatching, so onFailure does not handle it.
                    result.body()!!.apply {
                        // Convert cart currency
                        val rate: BigDecimal? = currencyRate(this.currency, flow)
                        // Conversion is skipped when no rate is found, leaving cart amounts in the
                        // currency the server returned.
                        rate?.let { convertCurrency(this, it, appCurrency()) }
                        // Convert unit price for each SSR
                        convertSSRToPriceForQuantity(this)

                        val oldPromoCode = bookingRepository.cartRequest.promoCode
                        bookingRepository.cartRequest = this
                        // The cart just replaced came from the unassign response, so the promo
                        // code held in the previous cart is carried over explicitly; without this
                        // the applied promo code would be lost after unassigning a seat.
                        bookingRepository.cartRequest.promoCode = oldPromoCode
                        bookingRepository.cartRequest.priceBreakdown =
                            result.body()?.priceBreakdown ?: bookingRepository.cartRequest.priceBreakdown
                        bookingRepository.observableCart.postValue(bookingRepository.cartRequest)
                    }
                }
            }.onFailure {
                unassignResponse.postValue(
                    ResponseUnaAssignSeat(
                        response = false,
                        c = c
                    )
                )
                showLoadingDialog.postValue(false)
            }
        }
    }

    data class ResponseUnaAssignSeat(
        val response: Boolean,
        val c: Calendar
    )

    fun checkExistingProfile(profiles: List<Profile>): List<Profile> {
        val ruleValidProfiles = mutableListOf<Profile>()

        if (isLoggedIn()){
            val firstProfile: Profile? = userRepository.userResult.value?.data?.profiles?.firstOrNull()
            val birthDateFirstProfile: String? = firstProfile?.dateOfBirth
            val firstName: String? = firstProfile?.name?.first
            val lastName: String? = firstProfile?.name?.last

            // Drop the profile that belongs to the logged-in user
            return try {
                // A profile is dropped only when first and last names match the logged-in user's
                // first profile; the birth date must also match unless the user's birth date is
                // null or blank, in which case names alone decide.
                profiles.filterNot { profile ->
                    (birthDateFirstProfile.isNullOrBlank() || profile.dateOfBirth == birthDateFirstProfile) &&
                            (profile.name.first == firstName) &&
                            (profile.name.last == lastName)
                }
            } catch (e: Exception) {
                // On any exception the result is an empty list, not the unfiltered input.
                ruleValidProfiles
            }
        }

        /**
         * When not logged in the input list is returned unchanged.
         */
        return profiles

    }

    fun getBaseCurrency(): String {
        val station = stationRepository.getStation(bookingRepository.cartRequest.outBoundJourney().origin)
        // Only stations whose country is "MX" give "MXN"; every other country, including an
        // unknown one, gives "USD".
        return if (station.country == "MX") "MXN" else "USD"
    }

    fun convertPaymentBalance(balance: BigDecimal, flow: TMAFlowType): BigDecimal {
        var convertedBalance = balance

        val baseCurrencyRate = currencyRate(getBaseCurrency(), flow)
        Log.d("BASE_CURRENCY", baseCurrencyRate.toString())

        baseCurrencyRate?.let {
            // divide without a scale or rounding mode throws ArithmeticException when the quotient
            // has a non-terminating decimal expansion; e.g. 10 / 4 gives 2.5, but 10 / 3 throws.
            // With no rate the balance is returned as given.
            convertedBalance = convertedBalance.divide(it)
        }

        return convertedBalance
    }

    /**
     * The loading flag is set on subscribe and cleared in doFinally, so it is cleared on success,
     * error and disposal alike.
     */
    fun sellInsurance() {
        disposables.add(
            bookingRepository.sellInternationalInsurance()
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe {
                    showLoadingDialog.postValue(true)
                }
                .doFinally {
                    showLoadingDialog.postValue(false)
                }
                .subscribe({ resource ->
                    resource?.let {
                        // A null resource posts nothing.
                        sellInsuranceResult.postValue(it)
                    }
                }, { throwable ->
                    sellInsuranceResult.postValue(
                        Resource.error(
                            -1,
                            throwable.localizedMessage
                        )
                    )
                })
        )
    }

    data class ResponseEmergencySeat(
        val response: Boolean,
        val seatsNeedRemove: List<SelectedSeat>,
        val input_pax_dob: TextInputEditText,
        val c: Calendar
    )

    data class SelectedSeat(val seat: SeatDetail, val reference: String)

    data class EmergencySeatSegments(val success: Boolean, val selectedEmergencySeats: List<SelectedSeat>)
}
