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
import javax.inject.Inject

/**
 * Repositories are injected; currencies and flights are public so views can read them directly.
 */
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
     * Created lazily, so a view model that never subscribes to anything never allocates it.
     */
    private val disposables by lazy { CompositeDisposable() }

    private var showLoadingDialog = MutableLiveData<Boolean>()
    fun getShowLoadingDialog(): MutableLiveData<Boolean> {
        return showLoadingDialog
    }

    /**
     * Swaps the LiveData instance itself; anything already observing the value returned by
     * getShowLoadingDialog stays bound to the old instance.
     */
    fun setShowLoadingDialog(showLoadingDialog: MutableLiveData<Boolean>) {
        this.showLoadingDialog = showLoadingDialog
    }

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

    private val contactProfiles = SingleLiveEvent<Resource<List<Profile>>>()
    fun getContactProfiles() = contactProfiles

    private val billingProfiles = SingleLiveEvent<Resource<List<Profile>>>()
    fun getBillingProfiles() = billingProfiles

    private val saveProfiles = SingleLiveEvent<Resource<Boolean>>()
    fun getSaveProfiles() = saveProfiles

    private val updatePassengersResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getUpdatePassengersResult() = updatePassengersResult

    private val updatePassengersOnPageResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getUpdatePassengersOnPageResult() = updatePassengersOnPageResult

    private val sellSSRsOnPageResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getSellSSRsOnPageResult() = sellSSRsOnPageResult

    /**
     * Unlike the payment results, this is a plain MutableLiveData, so a new observer receives the
     * latest voucher info again.
     */
    private val getVoucherInfoResult = MutableLiveData<GetVoucherInfoResponse>()
    fun getGetVoucherInfoResult() = getVoucherInfoResult

    /**
     * Starts at zero and only changes through the setter, so it reads zero until a caller stores
     * an amount.
     */
    private var getInvexPayedAmount: BigDecimal = BigDecimal.ZERO
    fun getGetInvexPayedAmount(): BigDecimal {
        return getInvexPayedAmount
    }

    fun setGetInvexPayedAmount(getInvexPayedAmount: BigDecimal) {
        this.getInvexPayedAmount = getInvexPayedAmount
    }

    private val addPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getAddPaymentResult() = addPaymentResult

    private val addHalfVoucherPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getAddHalfVoucherPaymentResult() = addHalfVoucherPaymentResult

    private val addHalfInvexPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getAddHalfInvexPaymentResult() = addHalfInvexPaymentResult

    private val TDSPaymentResult = SingleLiveEvent<Resource<PaymentResponse>>()
    fun getTDSPaymentResult() = TDSPaymentResult

    /**
     * Kept beside the event of the same kind so the last response stays readable after the
     * one-shot event has been consumed.
     */
    private var addPaymentResponse: PaymentResponse? = null
    fun getAddPaymentResponse(): PaymentResponse? = addPaymentResponse

    fun setAddPaymentResponse(addPaymentResponse: PaymentResponse?) {
        this.addPaymentResponse = addPaymentResponse
    }

    /**
     * Plain counter held for callers, starting at 0; nothing here increments it, so its value is
     * whatever was last passed to the setter.
     */
    private var declinedPayment: Int = 0
    fun getDeclinedPayment(): Int = declinedPayment

    fun setDeclinedPayment(declinedPayment: Int) {
        this.declinedPayment = declinedPayment
    }

    /**
     * Holds the last voucher-split response independently of the full payment response; each is
     * set and cleared only through its own setter.
     */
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

    private var checkEmergencySeat = SingleLiveEvent<ResponseEmergencySeat>()
    fun getCheckEmergencySeat() = checkEmergencySeat
    /**
     * Replaces the whole event object rather than posting a value, so observers attached to the
     * previous instance receive nothing from the new one and must observe again.
     */
    fun setCheckEmergencySeat(checkEmergencySeat: SingleLiveEvent<ResponseEmergencySeat>) {
        this.checkEmergencySeat = checkEmergencySeat
    }

    private var unassignResponse = SingleLiveEvent<ResponseUnaAssignSeat>()
    fun getUnassignResponse() = unassignResponse
    /**
     * Same replacement rule as the emergency seat event: observers must re-subscribe after this
     * call.
     */
    fun setUnassignResponse(unassignResponse: SingleLiveEvent<ResponseUnaAssignSeat>) {
        this.unassignResponse = unassignResponse
    }

    private var sellInsuranceResult = SingleLiveEvent<Resource<CartRequest>>()
    fun getSellInsuranceResult() = sellInsuranceResult
    /**
     * Same replacement rule: observers of the earlier insurance result instance stop receiving
     * updates.
     */
    fun setSellInsuranceResult(sellInsuranceResult: SingleLiveEvent<Resource<CartRequest>>) {
        this.sellInsuranceResult = sellInsuranceResult
    }

    private var onNextButtonEnabled = SingleLiveEvent<Boolean>()

    fun getJourneys(): List<Journey> {
        return bookingRepository.getJourneys()
    }

    fun getBooking(): CartRequest {
        return bookingRepository.getCartRequest()
    }

    /**
     * Reads the cart from the repository on every call, so it reflects the current booking rather
     * than a cached copy.
     */
    fun getCurrency() = getBooking().currency

    /**
     * Evaluated on demand from the current cart, so the result can change if the cart is replaced.
     */
    fun isVClubBooking(): Boolean = bookingRepository.getCartRequest().isVClub()

    /**
     * Returns null while the profiles result, its data or the resource is null, but first() throws
     * NoSuchElementException if data is an empty list.
     */
    fun loggedInProfile(): Profile? {
        return userRepository.getUserProfilesResult().value?.data?.first()
    }

    fun isLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    fun getAllProfiles(): ArrayList<Profile> {
        return userRepository.getAllProfiles()
    }

    fun getUserResult(): MutableLiveData<Resource<User>> {
        return userRepository.getUserResult()
    }

}
