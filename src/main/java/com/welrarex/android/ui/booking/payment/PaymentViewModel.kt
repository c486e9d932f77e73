/*
 * Drives the payment step of a booking. It loads saved profiles to prefill the traveller, contact
 * and billing forms, then sends passenger updates, infant SSR sales, seat unassignments and the
 * payment calls through the repositories, and reports each outcome to the screen through LiveData
 * events. All of these steps share bookingRepository.cart. A successful call that returns a cart
 * converts it to the app currency (only in the BOOKING flow), rescales its SSR prices, keeps the
 * previous promo code and replaces the repository cart, then posts it to cartLiveData. Payment
 * calls store their last PaymentResponse in fields that getPnr and getPaymentresponse read, and
 * reset clears those fields before a new attempt. Network work runs in Dispatchers.IO coroutines
 * or in Rx chains, so every result is sent with postValue, which is safe from background threads.
 */
package com.welrarex.android.ui.booking.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.payment.GetVoucherInfoResponse
import com.pritarel.tma.base.models.payment.PaymentResponse
import com.pritarel.tma.base.models.shared.Journey
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.InstallmentsRepository
import com.pritarel.tma.base.repository.PaymentRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.pritarel.tma.base.utils.SingleLiveEvent2
import com.welrarex.android.utils.isVClub
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import java.math.MathContext
import javax.inject.Inject
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import com.pritarel.tma.base.models.booking.TMAFlowType
import com.pritarel.tma.base.models.installments.Installment
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.passengers.UpdatePassengersRequest
import com.pritarel.tma.base.models.payment.CreditCard
import com.pritarel.tma.base.models.payment.Invex
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.payment.PaymentRequest
import com.pritarel.tma.base.models.payment.TDSPaymentRequest
import com.pritarel.tma.base.models.payment.TDSResponse
import com.pritarel.tma.base.models.payment.TmaPaymentForm
import com.pritarel.tma.base.models.payment.Vouchers
import com.pritarel.tma.base.models.seats.SeatDetail
import com.pritarel.tma.base.models.seats.SellSeatRequest
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.shared.Segment
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRAvailability
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import com.welrarex.android.model.PaymentMethodCode
import com.welrarex.android.model.WelrarexPaymentType
import com.welrarex.android.utils.convertCurrency
import com.welrarex.android.utils.convertSSRToPriceForQuantity
import com.welrarex.android.utils.lastName
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DateFormat
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt builds this ViewModel and injects the nine constructor dependencies. The screen reads most
 * of its state through the getter functions below rather than through the private fields.
 */
@HiltViewModel
class PaymentViewModel @Inject constructor(
    private var bookingRepository: BookingRepository,
    private var paymentRepository: PaymentRepository,
    var currenciesRepository: CurrenciesRepository,
    private var userRepository: UserRepository,
    private var schedulersFacade: SchedulersFacade,
    private var stationRepository: StationRepository,
    private var installmentsRepository: InstallmentsRepository,
    private var ssrGroupRepository: SsrGroupRepository,
    var flightRepository: FlightRepository
) : ViewModel() {

    /**
     * Collects the Rx subscriptions made by addUserProfile, updateUserProfile and sellInsurance.
     * It is created on first use.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Shared loading flag. Network calls post true when they start and false when they end or
     * fail, and every payment, SSR, seat and insurance call writes to this same instance.
     */
    private var showLoadingDialog = MutableLiveData<Boolean>()
    fun getShowLoadingDialog(): MutableLiveData<Boolean> {
        return showLoadingDialog
    }

    /**
     * Replaces the LiveData object itself. Observers still attached to the previous instance
     * receive no further loading updates after this call.
     */
    fun setShowLoadingDialog(showLoadingDialog: MutableLiveData<Boolean>) {
        this.showLoadingDialog = showLoadingDialog
    }

    /**
     * Prefill candidates for adult passengers, filled by loadPrefillListByPaxType. The matching
     * selected* events hold the travellers already on the booking whose paxType string is the
     * same.
     */
    private val adultProfiles = SingleLiveEvent2<Resource<List<Profile>>>()
    fun getAdultProfiles() = adultProfiles

    private val selectedAdultProfiles = SingleLiveEvent2<Resource<List<Profile>>>()
    fun getSelectedAdultProfiles() = selectedAdultProfiles

    private val childProfiles = SingleLiveEvent2<Resource<List<Profile>>>()
    fun getChildProfiles() = childProfiles

    private val selectedChildProfiles = SingleLiveEvent2<Resource<List<Profile>>>()
    fun getSelectedChildProfiles() = selectedChildProfiles

    private val infantProfiles = SingleLiveEvent2<Resource<List<Profile>>>()
    fun getInfantProfiles() = infantProfiles

    private val selectedInfantProfiles = SingleLiveEvent2<Resource<List<Profile>>>()
    fun getSelectedInfantProfiles() = selectedInfantProfiles

    /**
     * Filled by loadContactProfiles with adult-aged, named profiles: the logged-in user's profiles
     * first, then local ones.
     */
    private val contactProfiles = SingleLiveEvent<Resource<List<Profile>>>()
    fun getContactProfiles() = contactProfiles

    /**
     * Filled by loadBillingProfiles, using the same adult-and-named rule as the contact list.
     */
    private val billingProfiles = SingleLiveEvent<Resource<List<Profile>>>()
    fun getBillingProfiles() = billingProfiles

    /**
     * Receives success(true) when saving works and error("") when it fails, from saveProfiles,
     * addUserProfile and updateUserProfile.
     */
    private val saveProfiles = SingleLiveEvent<Resource<Boolean>>()
    fun getSaveProfiles() = saveProfiles

    /**
     * Result of updatePassengers. It receives the wrapped response, whether or not the response
     * was successful, or error("") when the call throws.
     */
    private val updatePassengersResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getUpdatePassengersResult() = updatePassengersResult

    /**
     * Result of updatePassengersOnPage, posted the same way as updatePassengersResult.
     */
    private val updatePassengersOnPageResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getUpdatePassengersOnPageResult() = updatePassengersOnPageResult

    /**
     * Result of sellSSRsOnPage, the call that applyInfantCombo makes after it edits the cart's
     * INFB references.
     */
    private val sellSSRsOnPageResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getSellSSRsOnPageResult() = sellSSRsOnPageResult

    /**
     * Receives the voucher body only when the HTTP response is successful, and null when the call
     * throws. An unsuccessful response posts nothing here.
     */
    private val getVoucherInfoResult = MutableLiveData<GetVoucherInfoResponse>()
    fun getGetVoucherInfoResult() = getVoucherInfoResult

    /**
     * Amount held for the screen. Within this class only its getter and setter read or write it.
     */
    private var getInvexPayedAmount: BigDecimal = BigDecimal.ZERO
    fun getGetInvexPayedAmount(): BigDecimal {
        return getInvexPayedAmount
    }

    fun setGetInvexPayedAmount(getInvexPayedAmount: BigDecimal) {
        this.getInvexPayedAmount = getInvexPayedAmount
    }

    /**
     * Result shared by addPayment, addVoucherPayment, addInvexPayment, addTDSPayment, the card
     * branch of addHalfPayment and every addHalfPayment failure.
     */
    private val addPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getAddPaymentResult() = addPaymentResult

    /**
     * Result of addHalfPayment when paymentType is VOUCHER.
     */
    private val addHalfVoucherPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getAddHalfVoucherPaymentResult() = addHalfVoucherPaymentResult

    /**
     * Result of addHalfPayment when paymentType is INVEX.
     */
    private val addHalfInvexPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getAddHalfInvexPaymentResult() = addHalfInvexPaymentResult

    /**
     * Posted only by addPayment, when a declined response reports that 3-D Secure is available, so
     * the screen can start the verification step.
     */
    private val TDSPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getTDSPaymentResult() = TDSPaymentResult

    /**
     * Body of the last payment response kept here. It is the source of getPnr, getPaymentresponse
     * and the cart reference set after a payment.
     */
    private var addPaymentResponse: PaymentResponse? = null
    fun getAddPaymentResponse(): PaymentResponse? = addPaymentResponse

    fun setAddPaymentResponse(addPaymentResponse: PaymentResponse?) {
        this.addPaymentResponse = addPaymentResponse
    }

    /**
     * Counter held for the screen. Within this class only its setter and reset change it, and
     * reset sets it to 0.
     */
    private var declinedPayment: Int = 0
    fun getDeclinedPayment(): Int = declinedPayment

    fun setDeclinedPayment(declinedPayment: Int) {
        this.declinedPayment = declinedPayment
    }

    private var addHalfVoucherPaymentResponse: PaymentResponse? = null
    fun getAddHalfVoucherPaymentResponse(): PaymentResponse? = addHalfVoucherPaymentResponse

    fun setAddHalfVoucherPaymentResponse(addHalfVoucherPaymentResponse: PaymentResponse?) {
        this.addHalfVoucherPaymentResponse = addHalfVoucherPaymentResponse
    }

    private var addHalfInvexPaymentResponse: PaymentResponse? = null
    fun getAddHalfInvexPaymentResponse(): PaymentResponse? = addHalfInvexPaymentResponse

    fun setAddHalfInvexPaymentResponse(addHalfInvexPaymentResponse: PaymentResponse?) {
        this.addHalfInvexPaymentResponse = addHalfInvexPaymentResponse
    }

    private val commitResult = SingleLiveEvent<Resource<ArrayList<String>>>()
    fun getCommitResult() = commitResult

    /**
     * Posted by checkEmergencySeatSegments. Once it holds a value whose response is true, further
     * true results are not posted again.
     */
    private var checkEmergencySeat = SingleLiveEvent<ResponseEmergencySeat>()
    fun getCheckEmergencySeat() = checkEmergencySeat
    fun setCheckEmergencySeat(checkEmergencySeat: SingleLiveEvent<ResponseEmergencySeat>) {
        this.checkEmergencySeat = checkEmergencySeat
    }

    /**
     * Posted by unAssignSeats with true or false, together with the Calendar that was passed in,
     * so the screen can continue with that date.
     */
    private var unassignResponse = SingleLiveEvent<ResponseUnaAssignSeat>()
    fun getUnassignResponse() = unassignResponse
    fun setUnassignResponse(unassignResponse: SingleLiveEvent<ResponseUnaAssignSeat>) {
        this.unassignResponse = unassignResponse
    }

    /**
     * Posted by sellInsurance with the repository's resource, or with an error carrying code -1.
     */
    private var sellInsuranceResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getSellInsuranceResult() = sellInsuranceResult
    fun setSellInsuranceResult(sellInsuranceResult: SingleLiveEvent<Resource<CartRequest>>) {
        this.sellInsuranceResult = sellInsuranceResult
    }

    /**
     * Posted true when the payment and passenger-update calls finish or fail, which lets the
     * screen re-enable its continue action.
     */
    var onNextButtonEnabled = SingleLiveEvent<Boolean>()

    /**
     * Journeys chosen earlier in the booking flow, as held by the booking repository.
     */
    fun getJourneys(): List<Journey> {
        return bookingRepository.selectedJourneys
    }

    /**
     * Returns the repository's cart object itself, so any change made through it changes the
     * shared cart.
     */
    fun getBooking(): CartRequest {
        return bookingRepository.cart
    }

    fun getCurrency() = getBooking().currency

    fun isVClubBooking(): Boolean = bookingRepository.cart.isVClub()

    /**
     * First profile of the user's loaded profiles, or null while the value or its data is null.
     * first() throws on an empty list.
     */
    fun loggedInProfile(): Profile? {
        return userRepository.userProfilesResult.value?.data?.first()
    }

    fun isLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    fun getAllProfiles(): ArrayList<Profile> {
        return userRepository.getAllProfiles()
    }

    fun getUserResult(): MutableLiveData<Resource<User>> {
        return userRepository.userResult
    }

    // From PaymentViewModel.2.kt


    fun loadPrefillListByPaxType(paxType: TmaPaxType) {
        // A logged-in user's profiles come synchronously from the user repository and are sorted
        // into pax types here by age. Guests get a list the repository has already filtered by pax
        // type, loaded on an IO coroutine. Pax types other than ADT, CHD and INF post nothing.
        if (userRepository.isUserLoggedIn()) {
            when (paxType) {
                TmaPaxType.ADT -> {
                    // Keeps a profile only if its date of birth falls into this pax type (or, with
                    // no usable date, if its stored paxType matches) and at least one name part is
                    // not blank. For example, a first name "" with last name "Diaz" passes, but a
                    // profile with both parts blank is dropped.
                    val adultPassengers = userRepository.getAllOnlineAndOfflineProfiles()
                    adultProfiles.postValue(Resource.success(adultPassengers.filter {
                        getPaxFromDoB(
                            it, paxType
                        ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                    }))

                    // Travellers already attached to the booking are matched by the enum name, for
                    // example "ADT".
                    val travellers = bookingRepository.passengerProfiles
                    selectedAdultProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                }

                TmaPaxType.CHD -> {
                    val childPassengers = userRepository.getAllOnlineAndOfflineProfiles()
                    childProfiles.postValue(Resource.success(childPassengers.filter {
                        getPaxFromDoB(
                            it, paxType
                        ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                    }))
                    val travellers = bookingRepository.passengerProfiles
                    selectedChildProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                }

                TmaPaxType.INF -> {
                    val infantPassengers = userRepository.getAllOnlineAndOfflineProfiles()
                    infantProfiles.postValue(Resource.success(infantPassengers.filter {
                        getPaxFromDoB(
                            it, paxType
                        ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                    }))
                    val travellers = bookingRepository.passengerProfiles
                    selectedInfantProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                }
                else -> {}
            }
        }
        else {
            // The repository receives the min/max helper and returns the profiles for this pax
            // type, so only entries whose name parts are both blank are dropped here.
            viewModelScope.launch(Dispatchers.IO) {
                kotlin.runCatching {
                    userRepository.getProfilesByPaxType(paxType, getMinMaxHelper())
                }.onSuccess { list ->
                    when (paxType) {
                        TmaPaxType.ADT -> {
                            adultProfiles.postValue(Resource.success(list.filter { it.name.first.isNotBlank() || it.name.last.isNotBlank() }))
                            val travellers = bookingRepository.passengerProfiles
                            selectedAdultProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                        }

                        TmaPaxType.CHD -> {
                            childProfiles.postValue(Resource.success(list.filter { it.name.first.isNotBlank() || it.name.last.isNotBlank() }))
                            val travellers = bookingRepository.passengerProfiles
                            selectedChildProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                        }

                        TmaPaxType.INF -> {
                            infantProfiles.postValue(Resource.success(list.filter { it.name.first.isNotBlank() || it.name.last.isNotBlank() }))
                            val travellers = bookingRepository.passengerProfiles
                            selectedInfantProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                        }

                        else -> {}
                    }
                }.onFailure {
                    // A failure is only logged, so observers receive nothing for this pax type.
                    it.printStackTrace()
                }
            }
        }
    }

    /**
     * Decides the pax type of a profile by age when it has a parseable date of birth. For example,
     * a date of birth that the helper maps to CHD returns true only when paxType is CHD. With a
     * blank or null date of birth, or when parse returns null, the method falls back to comparing
     * the stored paxType string with the enum name.
     */
    private fun getPaxFromDoB(it: Profile, paxType: TmaPaxType): Boolean {
        return if (it.dateOfBirth == null || it.dateOfBirth!!.isBlank()) {
            it.paxType == paxType.name
        } else {
            val tmpDate = TmaDateTimeHelper.getFormatDob().parse(it.dateOfBirth!!)
            if (tmpDate == null) {
                it.paxType == paxType.name
            } else {
                // getMinMaxHelper builds a new helper on every call, from the cart as it is at
                // that moment.
                getMinMaxHelper().getPaxTypeFromDOB(tmpDate.time) == paxType
            }
        }
    }

    /**
     * Logged-in profiles are gathered synchronously. Local profiles are then added on an IO
     * coroutine.
     */
    fun loadContactProfiles() {
        val contactProfiles = arrayListOf<Profile>()
        if (userRepository.isUserLoggedIn()) {
            contactProfiles.addAll(userRepository.getAllUserProfiles().filter {
                getPaxFromDoB(
                    it, TmaPaxType.ADT
                ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
            })
        }
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                userRepository.getLocalProfiles()
            }.onSuccess { list ->
                val filteredList = list.filter {
                    getPaxFromDoB(
                        it, TmaPaxType.ADT
                    ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                }
                // Only the first local profile is checked for duplicates. If it is already in the
                // list the whole local list is skipped; otherwise every local profile is appended.
                if (filteredList.isNotEmpty() && !contactProfiles.contains(filteredList[0])) {
                    contactProfiles.addAll(filteredList)
                }
                // Posted even when the list is empty. If loading the local profiles throws,
                // nothing is posted at all.
                getContactProfiles().postValue(Resource.success(contactProfiles))
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    // From PaymentViewModel.3.kt

    fun loadBillingProfiles() {
        // For a guest this starts as an empty list, so the billing choices come only from local
        // profiles.
        val newProfiles: MutableList<Profile> = if (userRepository.isUserLoggedIn()) {
            userRepository.getAllUserProfiles().filter {
                getPaxFromDoB(
                    it,
                    TmaPaxType.ADT
                ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
            }.toMutableList()
        } else {
            mutableListOf()
        }
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                userRepository.getLocalProfiles()
            }.onSuccess { data ->
                data.filter {
                    getPaxFromDoB(
                        it,
                        TmaPaxType.ADT
                    ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                }.also { profiles ->
                    if (profiles.isNotEmpty() && !newProfiles.contains(profiles[0]))
                        // The same first-element check as in loadContactProfiles: the local
                        // profiles are appended only when the first of them is not already
                        // present.
                        newProfiles.addAll(profiles)
                }
                getBillingProfiles().postValue(Resource.success(newProfiles))
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Saves on an IO coroutine. Any exception thrown by savePassengers turns into error("") on
     * getSaveProfiles.
     */
    fun saveProfiles(tmaPassengers: List<Profile>) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                savePassengers(tmaPassengers)
            }.onSuccess {
                getSaveProfiles().postValue(
                    Resource.success(
                        true
                    )
                )
            }.onFailure {
                it.printStackTrace()
                getSaveProfiles().postValue(Resource.error(""))
            }
        }
    }
    private fun savePassengers(profiles: List<Profile>) {
        // For a logged-in user, a profile with a non-empty id is skipped (return@forEach moves on
        // to the next profile) and the rest are saved locally. For a guest, every profile is saved
        // locally. For example, ids "p1" and null save only the second profile.
        profiles.forEach {
            if (userRepository.isUserLoggedIn()) {
                if (!userRepository.isUserLoggedIn() || (it.id?.isNotEmpty() == true)) return@forEach
            }
            userRepository.saveLocalProfile(it)
        }
    }

    /**
     * The loading flag is shown on subscribe and hidden in doFinally, which runs after both
     * success and error. Both outcomes are reported through getSaveProfiles.
     */
    private fun addUserProfile(profile: Profile) {
        disposables.add(
            userRepository.addUserProfile(profile)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe(
                    { getSaveProfiles().postValue(Resource.success(true)) },
                    { getSaveProfiles().postValue(Resource.error("")) }
                )
        )
    }

    /**
     * Uses the same Rx pattern as addUserProfile but calls updateUserProfile.
     */
    private fun updateUserProfile(profile: Profile) {
        disposables.add(
            userRepository.updateUserProfile(profile)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe(
                    { getSaveProfiles().postValue(Resource.success(true)) },
                    { getSaveProfiles().postValue(Resource.error("")) }
                )
        )
    }

    /**
     * Hands the contact to the user repository.
     */
    private fun saveContact(tmaContact: Passenger) {
        userRepository.saveTmaContact(tmaContact)
    }

    /**
     * The pax type labels are the enum names, so getPaxTypeFromDOB returns values that can be
     * compared with TmaPaxType.
     */
    fun getMinMaxHelper(): TMADateMinMaxHelper {
        val helper = TMADateMinMaxHelper()
            .setPaxTypeText(
                TmaPaxType.ADT.name,
                TmaPaxType.CHD.name,
                TmaPaxType.INF.name
            )

        // Cart data is applied only when the cart has a journey, with the fixed arguments shown.
        // Without a journey the helper is returned without cart data.
        if (bookingRepository.cart.hasJourney()) {
            helper.populateFromCart(
                bookingRepository.cart,
                13,
                2,
                0,
                true
            )
        }
        return helper
    }

    /**
     * Returns the repository's own list, not a copy made here.
     */
    fun getSelectedProfiles(): ArrayList<Profile> {
        return bookingRepository.passengerProfiles
    }

    // Adds an infant passenger for each INFT reference that has no matching infant yet
    fun getPassengers(): List<Passenger> {
        // Counts the passengers that the first INFT SSR references. For example, with three
        // passengers, two referenced by INFT and one INF passenger already present, this adds one
        // INF passenger. When the count is not greater than the number of existing INF passengers,
        // repeat runs zero times. The added passengers stay in the cart.
        var inCount = 0
        bookingRepository.cart.passengers.forEach {
            if (bookingRepository.cart.ssrs.firstOrNull { it.code == "INFT" }?.references?.firstOrNull { r -> r.passengerNumber == it.passengerNumber } != null)
                inCount += 1
        }
        val currentInfant = bookingRepository.cart.passengers.filter { it.paxType == TmaPaxType.INF.name }
        repeat((inCount - currentInfant.size)) {
            bookingRepository.cart.passengers.add(Passenger(TmaPaxType.INF.name))
        }
        return bookingRepository.cart.passengers
    }

    fun getContact(): Passenger {
        // Falls back to a new Passenger, so callers always get a non-null contact.
        return if (bookingRepository.cart.contactDetails.isEmpty()) {
            Passenger()
        } else
            bookingRepository.cart.contactDetails.firstOrNull() ?: Passenger()
    }

    /**
     * The loading flag is raised inside runCatching. It is hidden on success whether or not the
     * HTTP response was successful.
     */
    fun getVoucherInfo(reference: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                showLoadingDialog.postValue(true)
                bookingRepository.fetchVoucherInfo(reference)
            }
                .onSuccess {
                    if (it.isSuccessful) {
                        getVoucherInfoResult.postValue(it.body())
                    }
                    showLoadingDialog.postValue(false)
                }
                .onFailure {
                    getVoucherInfoResult.postValue(null)
                    showLoadingDialog.postValue(false)
                }
        }
    }

    /**
     * Credit state held by the user repository.
     */
    fun getInvexCredit(): MutableLiveData<Resource<InvexCredit>> {
        return userRepository.invexCredit
    }

    // On TJX flights, false once a booking with several passengers holds someone older than 17
    fun unaccompaniedMinorForTjx(): Boolean {
        val cart = getBooking()
        val isTjx = isTjxFlight()
        return if (isTjx) {
            var unaccompanied = true
            // A booking with a single passenger stays true on TJX. With several passengers, anyone
            // aged over 17 makes the result false. For example, ages 15 and 40 give false, and
            // ages 15 and 12 give true. A passenger whose date of birth is blank, or parses to
            // null, is ignored.
            if (cart.passengers.size > 1) {
                cart.passengers.forEach {
                    if (!it.dateOfBirth.isNullOrBlank()) {
                        val birthday = TMADateUtils.formatServerBirthday.parse(it.dateOfBirth!!)
                        if (birthday != null && TmaDateTimeHelper.getAge(birthday) > 17) {
                            unaccompanied = false
                        }
                    }
                }
            }
            unaccompanied
        } else false
    }
    /**
     * Applies the same age rule as unaccompaniedMinorForTjx, but only on a TIJ route and only when
     * this passenger number has a CBX1 reference. Otherwise the result is false.
     */
    fun unaccompaniedMinorForTij(passengerNumber: Int?): Boolean {
        val cart = getBooking()
        val isTij = isTijFlight()
        return if (isTij && hasCBX(passengerNumber)) {
            var unaccompanied = true
            if (cart.passengers.size > 1) {
                cart.passengers.forEach {
                    if (!it.dateOfBirth.isNullOrBlank()) {
                        val birthday = TMADateUtils.formatServerBirthday.parse(it.dateOfBirth!!)
                        if (birthday != null && TmaDateTimeHelper.getAge(birthday) > 17) {
                            unaccompanied = false
                        }
                    }
                }
            }
            unaccompanied
        } else false
    }
    fun isFlightFromMexico(): Boolean {
        // Uses the origin of the first journey only. first() throws when the booking has no
        // journeys.
        return stationRepository.findStation(getBooking().journeys.first().origin).country == "MX"
    }
    fun isMexicanCurrency(): Boolean {
        return getCurrency() == "MXN"
    }

    /**
     * Looks only at the first journey, and returns false when there is none, because a null origin
     * or destination never equals "TJX".
     */
    fun isTjxFlight(): Boolean {
        val isOrigin = getBooking().journeys.firstOrNull()?.origin
        val isDestination = getBooking().journeys.firstOrNull()?.destination
        return isOrigin == "TJX"|| isDestination == "TJX"
    }

    // From PaymentViewModel.4.kt



    fun hasCBX(passengerNumber: Int?): Boolean {
        // Only the first CBX1 SSR is checked. A null passengerNumber matches a reference whose
        // passengerNumber is also null.
        val cbxSSR = getBooking().ssrs.firstOrNull { it.code == "CBX1" }
        return cbxSSR?.references?.firstOrNull { it.passengerNumber == passengerNumber } != null
    }

    /**
     * Like isTjxFlight, this looks only at the first journey's origin and destination.
     */
    fun isTijFlight(): Boolean {
        val originIsTJI = getBooking().journeys.firstOrNull()?.origin == "TIJ"
        val destinationIsTJI = getBooking().journeys.firstOrNull()?.destination == "TIJ"

        return originIsTJI || destinationIsTJI
    }

    fun updatePassengersOnPage(
        passengers: List<Passenger>,
        contactDetails: Passenger,
        flow: TMAFlowType
    ) {
        // The passengers and the single contact are sent in one request, and the cart that comes
        // back replaces the local one.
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
                    // The conversion happens only in the BOOKING flow when the app currency
                    // differs from the response currency; see currencyRate. SSR prices are then
                    // rescaled for their quantity.
                    currencyRate(response.currency, flow)?.let { currencyValue ->
                        response.convertCurrency(
                            currencyValue,
                            appCurrency()
                        )
                    }

                    //Convert SSR price
                    response.convertSSRToPriceForQuantity()

                    // The response cart replaces the local one, so the promo code is read first
                    // and copied back; otherwise it would be lost with the old object.
                    val promoCode = bookingRepository.cart.promoCode
                    bookingRepository.cart = response
                    bookingRepository.cart.promoCode = promoCode
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }
                // Posted for unsuccessful responses too, so the observer must inspect the wrapped
                // response.
                updatePassengersOnPageResult.postValue(Resource(it))

            }.onFailure {
                updatePassengersOnPageResult.postValue(Resource.error(""))
            }
        }
    }

    /**
     * Returns a rate only when the flow is BOOKING and the currencies differ. For example, with
     * app currency MXN and remote USD it asks for the rate of ("MXN", "USD"). With the same
     * currency, or with any other or null flow, it returns null and the callers skip conversion.
     */
    private fun currencyRate(remoteCurrency: String, flow: TMAFlowType?): BigDecimal? {
        val appCurrency = flightRepository.searchFlightForm.currency
        return if (flow == TMAFlowType.BOOKING && (appCurrency != remoteCurrency)) {
            currenciesRepository.getCurrencyRateForCode(appCurrency, remoteCurrency)
        } else null
    }

    /**
     * The currency chosen on the flight search form. Carts are converted into this currency.
     */
    fun appCurrency() = flightRepository.searchFlightForm.currency

    fun updatePassengers(
        passengers: List<Passenger>,
        contactDetails: Passenger,
        flow: TMAFlowType?
    ) {
        // Works like updatePassengersOnPage, but flow may be null (no conversion then) and a
        // failure also re-enables the continue action.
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
                        response.convertCurrency(
                            currencyValue,
                            appCurrency()
                        )
                    }

                    //Convert SSR price
                    response.convertSSRToPriceForQuantity()

                    val promoCode = bookingRepository.cart.promoCode
                    bookingRepository.cart = response
                    bookingRepository.cart.promoCode = promoCode
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                }

                // If posting the wrapped response throws, an error is posted instead and the
                // continue action is re-enabled.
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
        convertPaymentBalance(balanceDue(), flow)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {

                showLoadingDialog.postValue(true)
                // The total is balanceDue(), so only the amount still owed is charged. The email
                // comes from the first contact; with no contact, first() throws and runCatching
                // turns this into error("").
                val request = PaymentRequest(
                    bookingRepository.cart.id,
                    balanceDue(),
                    bookingRepository.cart.currency,
                    creditCard = CreditCard(
                        form.cvv,
                        form.expirationMonth.toString(),
                        form.expirationYear.toString(),
                        form.cardHolder,
                        form.cardNumber,
                        form.methodCode
                    ),
                    additionalFields = mapOf(
                        Pair("firstname", form.firstName),
                        Pair("lastname", form.lastName),
                        Pair(
                            "email",
                            bookingRepository.cart.contactDetails.first().email ?: ""
                        ),
                        Pair("DeviceFingerprintID", deviceFingerPrint),
                        if (installments != -1) Pair(
                            "installments",
                            installments
                        ) else Pair("", "")
                    ),
                    billingAddress = form.billingAddress,
                )

                // Flags sent as headers, each as the string "true" or "false", describing which
                // payment kind this is.
                val map = hashMapOf(
                    "booking-credit-card" to creditCard.toString(),
                    "booking-deferred-payment" to deferred.toString(),
                    "booking-voucher" to voucher.toString(),
                    "booking-credit-card-invex" to invex.toString()

                )

                bookingRepository.addPayment(request, map)
            }.onSuccess {
                // A declined response that offers 3-D Secure is stored and posted to both
                // TDSPaymentResult and addPaymentResult, then the coroutine stops with
                // return@launch. In that case the cart reference is not updated.
                if (it.isSuccessful) {
                    val body = it.body()
                    if (body != null && !body.successful && it.body()?.responseMap?.tds?.TDSAvailable() == true) {
                        addPaymentResponse = it.body()
                        TDSPaymentResult.postValue(Resource(it))
                        addPaymentResult.postValue(Resource(it))
                        showLoadingDialog.postValue(false)
                        onNextButtonEnabled.postValue(true)
                        return@launch
                    }
                }

                // After an unsuccessful response this field keeps its previous value, so the
                // reference set below comes from that earlier response, or is empty.
                if (it.isSuccessful) {
                    addPaymentResponse = it.body()
                }

                bookingRepository.cart.reference = addPaymentResponse?.orderId ?: ""

                try {
                    addPaymentResult.postValue(Resource(it))
                } catch (ex: Exception) {
                    addPaymentResult.postValue(Resource.error(""))
                    showLoadingDialog.postValue(false)
                    onNextButtonEnabled.postValue(true)
                }
                onNextButtonEnabled.postValue(true)
            }.onFailure {
                addPaymentResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
                onNextButtonEnabled.postValue(true)
            }
        }
    }

    // From PaymentViewModel.5.kt


    fun addHalfPayment(
        form: TmaPaymentForm,
        deviceFingerPrint: String,
        installments: Int = -1,
        paymentType: WelrarexPaymentType,
        chained: Boolean = true
    ) {
        // The amount charged is form.amount, not balanceDue(), so several partial payments can
        // cover the booking. continueOnError is set, and includeResponse follows chained.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                val request = PaymentRequest(
                    bookingRepository.cart.id,
                    form.amount,
                    bookingRepository.cart.currency,
                    creditCard = CreditCard(
                        form.cvv,
                        form.expirationMonth.toString(),
                        form.expirationYear.toString(),
                        form.cardHolder,
                        form.cardNumber,
                        form.methodCode
                    ),
                    additionalFields = mapOf(
                        "firstname" to form.firstName,
                        "lastname" to form.lastName,
                        "email" to (bookingRepository.cart.contactDetails.first().email
                            ?: ""),
                        "DeviceFingerprintID" to deviceFingerPrint,
                        if (installments != -1) "installments" to installments else "" to ""
                    ),
                    billingAddress = form.billingAddress
                )
                val paymentMap = hashMapOf(
                    "booking-credit-card" to "true",
                    "booking-deferred-payment" to "false",
                    "booking-voucher" to "false",
                    "booking-credit-card-invex" to "false"
                )
                return@runCatching bookingRepository.addPayment(
                    paymentRequest = request, customHeaders = paymentMap, continueOnError = true, includeResponse = chained
                )
            }.onSuccess {
                // A declined payment that offers 3-D Secure is handed on for verification
                if (it.isSuccessful && it.body()?.successful == false && it.body()?.responseMap?.tds?.TDSAvailable() == true) {
                    // The 3-D Secure response is stored in the field and posted to the event that
                    // match paymentType. Only the card branch re-enables the continue action.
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
                    val isPartialPayment = it.body()?.responseMap?.paidStatus == "UNDER_PAID"
                    // Outside the 3-D Secure case the response is still routed by paymentType.
                    // Each field is updated only from a successful HTTP response, but every
                    // response is posted.
                    when (paymentType) {
                        WelrarexPaymentType.INVEX -> {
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
                    // A successful payment of any type also becomes addPaymentResponse, so getPnr
                    // sees the latest completed payment.
                    if (it.body()?.successful == true) {
                        addPaymentResponse = it.body()
                    }
                }
            }.onFailure {
                addPaymentResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
                onNextButtonEnabled.postValue(true)
            }
        }
    }

    /**
     * The voucher code travels in form.cardNumber and its basis code in form.methodCode. The
     * headers mark the payment as a voucher payment.
     */
    fun addVoucherPayment(
        form: TmaPaymentForm,
        deviceFingerPrint: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                val request = PaymentRequest(
                    orderId = bookingRepository.cart.id,
                    total = form.amount,
                    currencyCode = bookingRepository.cart.currency,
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
                val paymentMap = hashMapOf(
                    "booking-credit-card" to "false",
                    "booking-deferred-payment" to "false",
                    "booking-voucher" to "true",
                    "booking-credit-card-invex" to "false"
                )
                return@runCatching bookingRepository.addPayment(
                    paymentRequest = request, customHeaders = paymentMap
                )
            }.onSuccess {
                // On success the order id becomes the cart reference. On failure the response
                // message is passed to the error.
                if (it.isSuccessful) {
                    addPaymentResponse = it.body()
                    bookingRepository.cart.reference = addPaymentResponse?.orderId ?: ""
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

    /**
     * Sends form.cardNumber as the customer credit entry, using addPayment's default headers and
     * options.
     */
    fun addInvexPayment(form: TmaPaymentForm) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                showLoadingDialog.postValue(true)
                val request = PaymentRequest(
                    orderId = bookingRepository.cart.id,
                    total = form.amount,
                    currencyCode = bookingRepository.cart.currency,
                    customerCredit = mutableListOf(
                        Invex(
                            form.cardNumber
                        )
                    )
                )
                return@runCatching bookingRepository.addPayment(request)
            }.onSuccess {
                if (it.isSuccessful) {
                    addPaymentResponse = it.body()
                    bookingRepository.cart.reference = addPaymentResponse?.orderId ?: ""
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

    // From PaymentViewModel.6.kt


    fun addTDSPayment(form: TmaPaymentForm, paRes: String?, md: String?) {
        // Second step after the 3-D Secure challenge: paRes and md are sent inside a TDSResponse,
        // and the total is again balanceDue(). Only one of the onSuccess and onFailure blocks
        // below runs.
        viewModelScope.launch(Dispatchers.IO) {
            val res = kotlin
                .runCatching {
                    showLoadingDialog.postValue(true)
                    val tdsPaymentRequest = TDSPaymentRequest(
                        orderId = bookingRepository.cart.id,
                        total = balanceDue(),
                        currencyCode = bookingRepository.cart.currency,
                        creditCard = CreditCard(
                            form.cvv,
                            form.expirationMonth.toString(),
                            form.expirationYear.toString(),
                            form.cardHolder,
                            form.cardNumber,
                            form.methodCode
                        ),
                        additionalFields = mapOf(
                            Pair("tds", TDSResponse(paRes, md, "")),
                            Pair("firstname", form.firstName),
                            Pair("lastname", form.lastName),
                            Pair("email", bookingRepository.cart.contactDetails.first().email ?: "")
                        )
                    )
                    bookingRepository.addTDSPayment(tdsPaymentRequest)
                }
            (res
                .onSuccess {
                    // The response is stored only when successful but posted in every case. This
                    // path does not post onNextButtonEnabled on success.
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
                    onNextButtonEnabled.postValue(true)
                })
        }
    }

    /**
     * Charges only the difference from the original cart, e.g. total 1500 with original 1200 gives
     * 300; with no original cart what the cart has not paid yet (its balance due) is due.
     */
    fun balanceDue(): BigDecimal {
        // Without cartBackup, if total is 1500 and balanceDue is 400, the subtrahend is 1500 - 400
        // = 1100, so the result is 400.
        return bookingRepository.cart.priceBreakdown.total.subtract(
            bookingRepository.cartBackup?.priceBreakdown?.total
                ?: bookingRepository.cart.priceBreakdown.run { total.subtract(balanceDue) }
        )
    }

    /**
     * Order id of the last stored payment response, or empty when none is stored.
     */
    fun getPnr(): String {
        return addPaymentResponse?.orderId ?: ""
    }

    fun getPaymentresponse(): PaymentResponse? {
        return addPaymentResponse
    }

    /**
     * Reads the first contact by index, which throws when contactDetails is empty.
     */
    fun getLastName(): String = bookingRepository.cart.contactDetails[0].lastName()

    fun mockCart() {
        // Adds one default adult passenger only when the cart has none, so later screens have a
        // passenger to work with.
        if (bookingRepository.cart.passengers.size == 0) {
            val passenger = Passenger(
                paxType = "ADT",
                gender = "Male",
                nationality = null,
                travelDocs = ArrayList<TravelDocument>(),
                customerNumber = null,
                cultureCode = "EN",
                typeCode = "P",
            )
            bookingRepository.cart.passengers.add(passenger)
        }
    }

    // SSR logic
    fun getInfantSSRName(): String {
        // Title of the baby_combo subgroup, or empty when that group is not loaded.
        return getInfantSSRGroup()?.title ?: ""
    }

    /**
     * The INFB entry in the availability list, or null when it is not offered.
     */
    fun getInfantSSR(): SSR? =
        bookingRepository.ssrAvailability.ssrs.find { it.code == "INFB" }

    fun getInfantSSRGroup(): SSRSubGroup? {
        // Searches the subgroups of every group and returns the first whose code is baby_combo.
        return ssrGroupRepository.ssrGroups
            .flatMap { it.subGroups.orEmpty() }
            .find { it.code == "baby_combo" }
    }

    fun applySSRSelection(subGroup: String, passengerNumber: Int?, sell: Boolean, flow: TMAFlowType) {
        // Only baby_combo is handled. Any other subgroup is ignored.
        when (subGroup) {
            "baby_combo" -> applyInfantCombo(passengerNumber, sell, flow)
        }
    }

    fun getSSRPrice(subGroup: String, passengerNumber: Int?): BigDecimal {
        // Any subgroup other than baby_combo has price zero here.
        return when (subGroup) {
            "baby_combo" -> getInfantSSRPrice(passengerNumber)
            else -> BigDecimal.ZERO
        }
    }

    fun isSSRSelected(subGroup: String, passengerNumber: Int?): Boolean {
        return when (subGroup) {
            "baby_combo" -> {
                // Selected means the cart holds an INFB SSR with a reference for this passenger.
                bookingRepository
                    .cart
                    .ssrs
                    .find { ssr ->
                        ssr.code == "INFB" && ssr.references.any { it.passengerNumber == passengerNumber }
                    } != null
            }

            else -> false
        }
    }

    fun getInfantSSRPrice(passengerNumber: Int?): BigDecimal {
        // Adds price times quantity over the INFB references for this passenger. For example,
        // references with total 250 and quantities 2 and 1 give 250 × 2 + 250 × 1 = 750.
        return bookingRepository.ssrAvailability.ssrs
            .filter { it.code == "INFB" }
            .flatMap { it.references }
            .filter { it.passengerNumber == passengerNumber }
            .fold(BigDecimal.ZERO) { acc, ref ->
                acc.add(ref.price.total.multiply(BigDecimal(ref.quantity)))
            }
    }

    private fun applyInfantCombo(passengerNumber: Int?, sell: Boolean, flow: TMAFlowType) {
        // Nothing happens when INFB is not available.
        val infantSSR = bookingRepository.ssrAvailability.ssrs.find {
            it.code == "INFB"
        } ?: return

        val selectedInfantSSR = infantSSR.copy()
        // Each reference for this passenger is cloned with quantity 1 and added to
        // selectedInfantSSR.references.
        infantSSR.references.filter {
            it.passengerNumber == passengerNumber
        }.forEach { ref ->
            val clonedReference = ref.copy(quantity = 1)
            selectedInfantSSR.references.add(clonedReference)
        }

        // If the cart already has INFB, this passenger's references are removed and added back
        // only when sell is true, so sell false removes the selection.
        val existing = bookingRepository.cart.ssrs.find { it.code == "INFB" }
        if (existing == null) {
            bookingRepository.cart.ssrs.add(selectedInfantSSR)
        } else {
            existing.references.removeAll { it.passengerNumber == passengerNumber }
            if (sell) {
                existing.references.addAll(selectedInfantSSR.references)
            }
        }
        // SSRs left with no reference of positive quantity are dropped before the cart is sent.
        bookingRepository.cart.ssrs.removeAll { ssr ->
            ssr.references.none { it.quantity > 0 }
        }
        // The cart is sent to the server, whose response replaces the local cart.
        sellSSRsOnPage(flow)
    }

    private fun sellSSRsOnPage(flow: TMAFlowType) {
        viewModelScope.launch(Dispatchers.IO) {
            val res = kotlin
                .runCatching {
                    showLoadingDialog.postValue(true)
                    // The cart's SSRs are passed through ssrAvailability.filterAvailable before
                    // they are sold.
                    bookingRepository.sellSsrs(
                        SSRAvailability(
                            ssrs = bookingRepository.ssrAvailability.filterAvailable(
                                bookingRepository.cart.ssrs
                            ).toMutableList()
                        )
                    )
                }
            (res.onSuccess { response ->
                if (response.isSuccessful) {
                    // The returned cart is converted, rescaled and takes the old promo code, the
                    // same steps as after a passenger update.
                    val newCart = response.body()!!
                    val rate = currencyRate(newCart.currency, flow)
                    if (rate != null) {
                        newCart.convertCurrency(rate, appCurrency())
                    }
                    newCart.convertSSRToPriceForQuantity()
                    val promoCode = bookingRepository.cart.promoCode
                    bookingRepository.cart = newCart
                    bookingRepository.cart.promoCode = promoCode
                    bookingRepository.cartLiveData.postValue(bookingRepository.cart)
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
        // Marks the cart as changed only on the device and republishes it to cartLiveData
        // observers.
        bookingRepository.cart.status = "UPDATED_LOCALLY"
        bookingRepository.cartLiveData.postValue(bookingRepository.cart)
    }

    fun getInstallmentForCard(methodCode: String?, currency: String): Installment? {
        // An AMEX method code is looked up as "amex". Any other code is used as given, and null
        // becomes an empty string.
        val code = when (methodCode) {
            PaymentMethodCode.AMEX.value -> "amex"
            else -> methodCode ?: ""
        }
        val installment = installmentsRepository.getInstallmentsForCard(code)
        // If the booking currency equals the base currency, that currency is checked; otherwise
        // USD is checked. For example, base MXN with currency MXN checks MXN, and base MXN with
        // EUR checks USD.
        val targetCurrency = if (getBaseCurrency() == currency) getBaseCurrency() else "USD"

        // Returns null when the card has no installment entry, when the entry is disabled or when
        // it does not list the target currency.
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

    // From PaymentViewModel.7.kt


    fun getInstallmentForCardUsd(methodCode: String?) : String? {
        // Uses the same AMEX mapping as getInstallmentForCard.
        var methodCodeNonNull: String
        if (methodCode == PaymentMethodCode.AMEX.value) {
            methodCodeNonNull = "amex"
        }
        else{
            methodCodeNonNull = methodCode ?: ""
        }
        val installment = installmentsRepository.getInstallmentsForCard(methodCodeNonNull)
        // Returns the first supported method code, or null when there is no installment entry or
        // the list is empty.
        return installment?.supportedMethodCodes?.firstOrNull()
    }

    fun updateTotalPrice(value: BigDecimal) {
        // Stored in the booking repository, so other screens read the same total.
        bookingRepository.totalPrice = value
    }
    fun getUpdatedTotalPrice(): BigDecimal {
        // Zero when no total has been stored.
        return bookingRepository.totalPrice ?: BigDecimal.ZERO
    }

    fun checkEmergencySeat(selectedSeats: List<SelectedSeat>, input_pax_dob: TextInputEditText, c: Calendar) {
        val segments = getJourneys().flatMap { it.segments }.filter { it.isFlight }
        val selectedEmergencySeats = mutableListOf<SelectedSeat>()
        var emergencySeatSegments = EmergencySeatSegments(false, mutableListOf())
        val emergencySeatGroups = listOf(5, 6, 7, 8)
        // Starts one check per flight segment while no true result is held. The value is read as
        // the loop runs, and the results of the launched coroutines arrive later.
        for (segment in segments) {
            if (checkEmergencySeat.value == null || checkEmergencySeat.value?.response == false) {
                checkEmergencySeatSegments(selectedSeats, segment, selectedEmergencySeats, input_pax_dob, c)
            }
        }
    }

    fun getSeatGroups(selectedSeats: List<SelectedSeat>, segment: Segment) : List<SelectedSeat> {
        // The same list is returned at once. The coroutine fills in the seat groups later by
        // mutating the seat objects, and uses 0 when a seat is not found.
        viewModelScope.launch(Dispatchers.IO) {
            val response = kotlin.runCatching {
                bookingRepository.loadSeatAvailability(segment)
            }.getOrNull()
            if (response != null && response.isSuccessful) {
                for (seat in selectedSeats) {
                    val seatGroup = response.body()?.compartments
                        ?.flatMap { it.seats }
                        ?.find { seat.seat.seatDesignator == it.seatDesignator }
                        ?.seatGroup
                    seat.seat.seatGroup = seatGroup ?: 0
                }
            }
        }
        return selectedSeats
    }
    /**
     * Loads seat availability for the segment and looks up the group of each selected seat whose
     * reference equals the segment's.
     */
    fun checkEmergencySeatSegments(
        selectedSeats: List<SelectedSeat>,
                                   segment: Segment,
                                   selectedEmergencySeats: MutableList<SelectedSeat>,
                                   input_pax_dob: TextInputEditText,
                                   c: Calendar): Boolean {
        var emergencySeatSegments = EmergencySeatSegments(false, mutableListOf())
        var hasEmergencySeat = false
        viewModelScope.launch(Dispatchers.IO) {
            val emergencySeatGroups = listOf(5, 6, 7, 8)
            val response = kotlin.runCatching {
                bookingRepository.loadSeatAvailability(segment)
            }.getOrNull()

            if (response != null && response.isSuccessful) {
                val filteredSelectedSeats = selectedSeats.filter { it.reference == segment.reference }
                for (seat in filteredSelectedSeats) {
                    val seatGroup = response.body()?.compartments
                        ?.flatMap { it.seats }
                        ?.find { seat.seat.seatDesignator == it.seatDesignator }
                        ?.seatGroup

                    // A seat counts as an emergency seat when its group is one of 5, 6, 7 or 8.
                    if (seatGroup in emergencySeatGroups) {
                        hasEmergencySeat = true
                    }
                }
                // When one is found, every selected seat is posted for removal together with the
                // date field and the calendar. When none is found, the chosen date is written into
                // the field instead.
                if (hasEmergencySeat) {
                    val responseEmergencySeat = ResponseEmergencySeat(true, selectedSeats, input_pax_dob, c)
                    if (checkEmergencySeat.value == null || checkEmergencySeat.value?.response == false) {
                        checkEmergencySeat.postValue(responseEmergencySeat)
                    }
                } else {
                    // The view can only be touched on the main thread
                    withContext(Dispatchers.Main) {
                        input_pax_dob.setText(DateFormat.getDateInstance().format(c.time))
                    }
                }
            } else {
                // When availability cannot be loaded, a false result is posted carrying the list
                // the caller passed in.
                val responseEmergencySeat = ResponseEmergencySeat(false, selectedEmergencySeats, input_pax_dob, c)
                checkEmergencySeat.postValue(responseEmergencySeat)
            }
        }
        // Returned before the coroutine finishes; the actual result is posted to checkEmergencySeat
        return hasEmergencySeat
    }

    /**
     * Sends one unassign request per seat, each for that seat's segment. Seats whose reference
     * matches no segment are skipped.
     */
    fun removeEmergencySeat(seatsNeedRemove:List<SelectedSeat>, calendar: Calendar,flow: TMAFlowType?) {
        val booking = getBooking()
        showLoadingDialog.postValue(true)
        for (item in seatsNeedRemove) {
            val segment = booking.journeys.flatMap { it.segments }.firstOrNull { it.reference == item.reference }
            segment?.let {
                val requestMultipleSeats = mutableListOf(item.seat)

                val sellSeatRequest = SellSeatRequest(
                    segmentDTO = segment,
                    seatRequests = requestMultipleSeats
                )

                unAssignSeats(sellSeatRequest, calendar,flow)
            }
        }
    }

    // From PaymentViewModel.8.kt


    private fun unAssignSeats(sellSeatRequest: SellSeatRequest, c: Calendar, flow: TMAFlowType?) {
        // On success the loading flag is hidden and true is posted before the returned cart is
        // converted and stored.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                bookingRepository.unassignSeats(sellSeatRequest = sellSeatRequest)
            }.onSuccess { result ->
                if (result.isSuccessful) {
                    // A non-successful response clears the loading flag and posts a false result
                    // in the branch below.
                    showLoadingDialog.postValue(false)
                    unassignResponse.postValue(
                        ResponseUnaAssignSeat(
                            response = true, c
                        )
                    )
                    // The body becomes the new cart after currency and SSR conversion, and keeps
                    // the previous promo code.
                    result.body()!!.apply {
                        // Convert cart currency
                        val rate: BigDecimal? = currencyRate(this.currency, flow)
                        rate?.let { this.convertCurrency(it, appCurrency()) }
                        // Convert unit price for each SSR
                        this.convertSSRToPriceForQuantity()

                        val oldPromoCode = bookingRepository.cart.promoCode
                        bookingRepository.cart = this
                        bookingRepository.cart.promoCode = oldPromoCode
                        bookingRepository.cart.priceBreakdown =
                            result.body()?.priceBreakdown ?: bookingRepository.cart.priceBreakdown
                        bookingRepository.cartLiveData.postValue(bookingRepository.cart)
                    }
                } else {
                    showLoadingDialog.postValue(false)
                    unassignResponse.postValue(
                        ResponseUnaAssignSeat(
                            response = false,
                            calendar = c
                        )
                    )
                }
            }.onFailure {
                unassignResponse.postValue(
                    ResponseUnaAssignSeat(
                        response = false,
                        calendar = c
                    )
                )
                showLoadingDialog.postValue(false)
            }
        }
    }

    /**
     * Carries the Calendar back to the screen so it can continue with the chosen date after the
     * seat call.
     */
    data class ResponseUnaAssignSeat(
        val response: Boolean,
        val calendar: Calendar
    )

    /**
     * For a logged-in user, removes profiles whose first and last names equal the user's first
     * profile and whose date of birth matches; a blank stored birth date matches any. For example,
     * a profile with the same names and any date of birth is removed when the user's birth date is
     * blank. Any exception returns an empty list. Guests get the list unchanged.
     */
    fun checkExistingProfile(profiles: List<Profile>): List<Profile> {
        val ruleValidProfiles = mutableListOf<Profile>()

        if (isLoggedIn()){
            val firstProfile: Profile? = userRepository.userResult.value?.data?.profiles?.firstOrNull()
            val birthDateFirstProfile: String? = firstProfile?.dateOfBirth
            val firstName: String? = firstProfile?.name?.first
            val lastName: String? = firstProfile?.name?.last

            // Drop the profile that belongs to the logged-in user
            return try {
                profiles.filterNot { profile ->
                    (birthDateFirstProfile.isNullOrBlank() || profile.dateOfBirth == birthDateFirstProfile) &&
                            (profile.name.first == firstName) &&
                            (profile.name.last == lastName)
                }
            } catch (e: Exception) {
                ruleValidProfiles
            }
        }

        return profiles

    }

    fun getBaseCurrency(): String {
        // Based on the outbound journey's origin: a station in MX gives MXN, and every other
        // country gives USD.
        val station = stationRepository.findStation(bookingRepository.cart.outBoundJourney().origin)
        return if (station.country == "MX") "MXN" else "USD"
    }

    fun convertPaymentBalance(balance: BigDecimal, flow: TMAFlowType?): BigDecimal {
        var convertedBalance = balance

        // The rate comes from currencyRate, so it exists only in the BOOKING flow when the app
        // currency differs from the base currency. For example, a balance of 1000 with a rate of
        // 20 becomes 50.
        val baseCurrencyRate = currencyRate(getBaseCurrency(), flow)
        Log.d("BASE_CURRENCY", baseCurrencyRate.toString())

        baseCurrencyRate?.let {
            // The quotient is rounded to DECIMAL128 precision, so a non-terminating decimal
            // expansion such as 10 / 3 does not throw.
            // With no rate the balance is returned as given.
            convertedBalance = convertedBalance.divide(it, MathContext.DECIMAL128)
        }

        return convertedBalance
    }

    fun sellInsurance() {
        // The loading flag is shown on subscribe and hidden in doFinally. A null resource posts
        // nothing, and an error posts code -1 with the throwable's message.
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

    /**
     * Carries the seats to remove, the date field and the calendar, so the observer can either
     * remove the seats or set the date.
     */
    data class ResponseEmergencySeat(
        val response: Boolean,
        val seatsNeedRemove: List<SelectedSeat>,
        val input_pax_dob: TextInputEditText,
        val calendar: Calendar
    )

    /**
     * The reference is matched against a segment's reference to find the segment the seat belongs
     * to.
     */
    data class SelectedSeat(val seat: SeatDetail, val reference: String)

    data class EmergencySeatSegments(val success: Boolean, val selectedEmergencySeats: List<SelectedSeat>)

    // checkin3
    // Drops the responses of earlier payment attempts, so a new payment starts clean.
    fun reset() {
        addPaymentResponse = null
        addHalfVoucherPaymentResponse = null
        addHalfInvexPaymentResponse = null
        declinedPayment = 0
    }
}
