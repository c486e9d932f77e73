package com.welrarex.android.ui.booking.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.utils.TMADateUtils
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentViewModel : ViewModel() {
    private lateinit var bookingRepository: BookingRepository
    private lateinit var userRepository: UserRepository
    private lateinit var schedulersFacade: SchedulersFacade
    private lateinit var stationRepository: StationRepository
    private val saveProfiles: SingleLiveEvent<Resource<Boolean>> = SingleLiveEvent()

    fun loadBillingProfiles() {
        // Account profiles are kept only when they resolve as ADT by date of birth and have a
        // non-blank first or last name; guests start with an empty list.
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
                        newProfiles.addAll(profiles)
                }
                getBillingProfiles().postValue(Resource.success(newProfiles))
            }.onFailure {
                // On failure nothing is posted, so observers of the billing profiles get no update
                // and the account profiles gathered above are dropped.
                it.printStackTrace()
            }
        }
    }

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
                // The error carries an empty message; observers can only tell that saving failed,
                // not why.
                getSaveProfiles().postValue(Resource.error(""))
            }
        }
    }
    private fun savePassengers(profiles: List<Profile>) {
        profiles.forEach {
            if (userRepository.isUserLoggedIn()) {
                // Only profiles without a non-empty id reach saveLocalProfile while logged in;
                // guest sessions save every profile locally. The inner isUserLoggedIn check
                // repeats the outer one.
                if (!userRepository.isUserLoggedIn() || (it.id?.isNotEmpty() == true)) return@forEach
            }
            userRepository.saveLocalProfile(it)
        }
    }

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

    private fun saveContact(tmaContact: Passenger) {
        userRepository.saveTmaContact(tmaContact)
    }

    fun getMinMaxHelper(): TMADateMinMaxHelper {
        val helper = TMADateMinMaxHelper()
            .setPaxTypeText(
                TmaPaxType.ADT.name,
                TmaPaxType.CHD.name,
                TmaPaxType.INF.name
            )

        // populateFromCart runs only when the cart has a journey; otherwise the helper keeps just
        // the pax type labels.
        if (bookingRepository.getCartRequest().hasJourney()) {
            helper.populateFromCart(
                bookingRepository.getCartRequest(),
                13,
                2,
                0,
                true
            )
        }
        return helper
    }

    fun getSelectedProfiles(): ArrayList<Profile> {
        return bookingRepository.getTravellersSelected()
    }

    // Adds an infant passenger for each INFT reference that has no matching infant yet
    fun getPassengers(): List<Passenger> {
        var inCount = 0
        bookingRepository.getCartRequest().passengers.forEach {
            // Only the first SSR coded "INFT" is consulted; a passenger counts when one of its
            // references carries that passenger's number.
            if (bookingRepository.getCartRequest().ssrs.firstOrNull { it.code == "INFT" }?.references?.firstOrNull { r -> r.passengerNumber == it.passengerNumber } != null)
                inCount += 1
        }
        val currentInfant = bookingRepository.getCartRequest().passengers.filter { it.paxType == TmaPaxType.INF.name }
        // A negative difference runs zero times, so infants already in the cart are never removed;
        // e.g. 2 INFT references and 1 infant adds one Passenger(INF).
        repeat((inCount - currentInfant.size)) {
            bookingRepository.getCartRequest().passengers.add(Passenger(TmaPaxType.INF.name))
        }
        // This returns the cart's own list, which the step above may have just grown, so repeated
        // calls never add an infant twice.
        return bookingRepository.getCartRequest().passengers
    }

    fun getContact(): Passenger {
        // An empty contact list and a null first element both yield a fresh Passenger, so callers
        // always get a non-null contact.
        return if (bookingRepository.getCartRequest().contactDetails.isEmpty()) {
            Passenger()
        } else
            bookingRepository.getCartRequest().contactDetails.firstOrNull() ?: Passenger()
    }

    fun getVoucherInfo(reference: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // The loading flag is set inside runCatching, so a throw here still reaches
                // onFailure, which clears it.
                showLoadingDialog.postValue(true)
                bookingRepository.getVoucherInfo(reference)
            }
                .onSuccess {
                    // An unsuccessful response posts nothing to getVoucherInfoResult; only a
                    // thrown exception posts null.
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

    fun getInvexCredit(): MutableLiveData<Resource<InvexCredit?>> {
        return userRepository.getInvexCredit()
    }

    // On TJX flights, false once a booking with several passengers holds someone older than 17
    fun unaccompaniedMinorForTjx(): Boolean {
        // Not TJX returns false. With one passenger, or no passenger with a parseable birth date
        // above 17, the result stays true.
        val cart = getBooking()
        val isTjx = isTjxFlight()
        return if (isTjx) {
            var unaccompanied = true
            if (cart.passengers.size > 1) {
                cart.passengers.forEach {
                    if (!it.dateOfBirth.isNullOrBlank()) {
                        // The non-null assertion holds because blank or null dates were skipped on
                        // the line above.
                        val birthday = TMADateUtils.getFormatServerBirthday().parse(it.dateOfBirth!!)
                        if (birthday != null && TmaDateTimeHelper.getAge(birthday) > 17) {
                            unaccompanied = false
                        }
                    }
                }
            }
            unaccompanied
        } else false
    }
    fun unaccompaniedMinorForTij(passengerNumber: Int?): Boolean {
        val cart = getBooking()
        val isTij = isTijFlight()
        // Same age rule as the TJX check, but also requires hasCBX for the given passenger number.
        return if (isTij && hasCBX(passengerNumber)) {
            var unaccompanied = true
            if (cart.passengers.size > 1) {
                cart.passengers.forEach {
                    if (!it.dateOfBirth.isNullOrBlank()) {
                        val birthday = TMADateUtils.getFormatServerBirthday().parse(it.dateOfBirth!!)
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
        // first() throws NoSuchElementException when the booking has no journeys, unlike
        // isTjxFlight, which uses firstOrNull.
        return stationRepository.getStation(getBooking().journeys.first().origin).country == "MX"
    }
    fun isMexicanCurrency(): Boolean {
        return getCurrency() == "MXN"
    }

    fun isTjxFlight(): Boolean {
        // Only the first journey is examined; an empty journey list gives null for both ends, so
        // the result is false.
        val isOrigin = getBooking().journeys.firstOrNull()?.origin
        val isDestination = getBooking().journeys.firstOrNull()?.destination
        return isOrigin == "TJX"|| isDestination == "TJX"
    }
}
