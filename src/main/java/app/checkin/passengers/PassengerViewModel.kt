/*
 * Backs a passenger check-in screen: it reads countries, the cart and the selected passengers from
 * repositories, loads saved profiles for pickers, saves travel documents and runs a Timatic
 * validation. Profile loading and saves run as coroutines on the IO dispatcher, while validation
 * runs as an Rx single kept in a composite disposable. Results reach the UI only through the
 * LiveData and event fields, posted with postValue so background threads can set them. Saves and
 * validation raise loadingLiveData first and lower it on both success and failure.
 */
package app.checkin.passengers

import Ca.CompositeDisposable
import Lc.ApiResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.dates.MultiObserverLiveEvent
import app.booking.dates.PaxAgeBands
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import app.util.copyTravelDocuments
import app.util.getLastNameOrNumber
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.mmb.EmergencyContact
import com.pritarel.tma.base.models.mmb.PassengerTravelDoc
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.mmb.UpdateTravelerDocsRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.Passenger
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.UserProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PassengerViewModel(
    private val bookingRepository: BookingRepository,
    private val countryRepository: CountryRepository,
    private val userRepository: UserProfileRepository,
    private val schedulersFacade: SchedulerProvider
) : ViewModel() {
    /**
     * Created lazily, on the first validateTimatic call, to hold that call's subscription.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * Driven by the save methods and by the Timatic subscription; every path that sets it true
     * also sets it false when the work ends.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Fed by saveTravelDocsWithEmergency, while saveResult is fed by saveTravelDocs; on an
     * exception both carry Resource.error instead of the API result.
     */
    val saveWithEmergencyResult = SingleLiveEvent<Resource<ApiResult>>()
    val saveResult = SingleLiveEvent<Resource<ApiResult>>()
    val timaticResult = SingleLiveEvent<Resource<Any>>()
    /**
     * One stream per passenger type; loadProfilesByPaxType posts only to the stream matching the
     * type it was given.
     */
    val adtProfiles = MultiObserverLiveEvent<Resource<List<Profile>>>()
    val chdProfiles = MultiObserverLiveEvent<Resource<List<Profile>>>()
    val infProfiles = MultiObserverLiveEvent<Resource<List<Profile>>>()
    val profilesResult = SingleLiveEvent<Resource<List<Profile>>>()
    val validatingLiveData = MutableLiveData<Any>()

    /**
     * A profile with an empty phones list fails, because firstOrNull yields null and the null
     * country code counts as empty.
     */
    private fun hasNationalityAndPhone(profile: Profile): Boolean {
        return !profile.nationality.isNullOrEmpty() && !profile.phones.firstOrNull()?.countryCode.isNullOrEmpty()
    }

    fun getCountries(): List<Country> {
        return countryRepository.getCountries()
    }

    fun getCartRequest(): CartRequest {
        return bookingRepository.getCart()
    }

    /**
     * Returns the first country whose code equals the argument, or null when none does.
     */
    fun findCountry(code: String?): Country? {
        return countryRepository.getCountries().find { it.countryCode == code }
    }

    fun getPassengers(): List<Passenger> {
        return bookingRepository.getSelectedPassengers()
    }

    fun getBookingReference(): String {
        return bookingRepository.getCart().reference
    }

    fun getContactName(): String {
        return bookingRepository.getCart().contactDetails[0].getLastNameOrNumber()
    }

    /**
     * Age bands carry ADT, CHD and INF codes; ranges are taken from the cart only when it has a
     * journey, otherwise the bands keep their defaults.
     */
    fun buildPassengerCount(): PaxAgeBands {
        val paxCount = PaxAgeBands().withPaxCodes("ADT", "CHD", "INF")
        if (bookingRepository.getCart().hasJourney()) {
            paxCount.setRangesFromCart(
                bookingRepository.getCart(),
                13,
                2,
                0,
                true
            )
        }
        return paxCount
    }

    /**
     * Saved profiles with an email come first (logged-in users only), then emergency contacts that
     * pass hasNationalityAndPhone and are not already equal to a listed profile. For example, two
     * saved profiles plus three contacts, one without phones and one equal to a saved profile,
     * give three profiles. If fetching contacts throws, nothing is posted.
     */
    fun loadProfilesWithEmail() {
        val returnList = ArrayList<Profile>()

        if (userRepository.isLoggedIn()) {
            val savedProfiles = userRepository.getAllUserProfiles()
            returnList.addAll(savedProfiles.filter { it.email.isNotEmpty() })
        }

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                userRepository.getEmergencyContacts()
            }.onSuccess { result ->
                if (result.isNotEmpty()) {
                    result.filter { hasNationalityAndPhone(it) }.forEach { profile ->
                        if (!returnList.contains(profile)) {
                            returnList.add(profile)
                        }
                    }
                }
                // Posted even when there are no contacts, so the list may hold only saved profiles
                // or be empty.
                profilesResult.postValue(Resource.success(returnList))
            }.onFailure { it.printStackTrace() }
        }
    }

    /**
     * When logged in, saved profiles are filtered here and posted at once; otherwise the
     * repository filters them on the IO dispatcher, using the age bands. Either way only profiles
     * with travel documents are kept, and a type other than ADT, CHD or INF posts nothing.
     */
    fun loadProfilesByPaxType(paxType: TmaPaxType) {
        if (userRepository.isLoggedIn()) {
            when (paxType) {
                TmaPaxType.ADT -> {
                    adtProfiles.postValue(
                        Resource.success(
                            userRepository.getAllUserProfiles().filter {
                                it.paxType == paxType.name && it.travelDocuments.isNotEmpty()
                            }
                        )
                    )
                }

                TmaPaxType.CHD -> {
                    chdProfiles.postValue(
                        Resource.success(
                            userRepository.getAllUserProfiles().filter {
                                it.paxType == paxType.name && it.travelDocuments.isNotEmpty()
                            }
                        )
                    )
                }

                TmaPaxType.INF -> {
                    infProfiles.postValue(
                        Resource.success(
                            userRepository.getAllUserProfiles().filter {
                                it.paxType == paxType.name && it.travelDocuments.isNotEmpty()
                            }
                        )
                    )
                }

                else -> {}
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                runCatching {
                    // buildPassengerCount runs on the IO thread here and reads the cart there.
                    userRepository.filterProfilesByPaxType(paxType, buildPassengerCount())
                }.onSuccess { result ->
                    when (paxType) {
                        TmaPaxType.ADT -> {
                            adtProfiles.postValue(Resource.success(result.filter { it.travelDocuments.isNotEmpty() }))
                        }

                        TmaPaxType.CHD -> {
                            chdProfiles.postValue(Resource.success(result.filter { it.travelDocuments.isNotEmpty() }))
                        }

                        TmaPaxType.INF -> {
                            infProfiles.postValue(Resource.success(result.filter { it.travelDocuments.isNotEmpty() }))
                        }

                        else -> {}
                    }
                }.onFailure { it.printStackTrace() }
            }
        }
    }

    /**
     * Sends the documents with the emergency contact and posts the API result wrapped in a
     * Resource; unlike saveTravelDocs, it copies nothing back onto the passengers.
     */
    fun saveTravelDocsWithEmergency(
        travelDocs: List<PassengerTravelDoc>,
        emergencyContact: EmergencyContact
    ) {
        loadingLiveData.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The date of birth is cleared on the caller's own objects before the request is
                // built, so they stay cleared after the call.
                travelDocs.forEach { it.dateOfBirth = null }
                val request = UpdateTravelerDocsRequest(travelDocs, emergencyContact)
                bookingRepository.updateTravelDocs(request)
            }.onSuccess { result ->
                saveWithEmergencyResult.postValue(Resource(result))
                loadingLiveData.postValue(false)
            }.onFailure { exception ->
                exception.printStackTrace()
                saveWithEmergencyResult.postValue(Resource.error(""))
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * Sends the documents without an emergency contact and, when the API reports success, updates
     * the selected passengers.
     */
    fun saveTravelDocs(travelDocs: List<PassengerTravelDoc>) {
        loadingLiveData.postValue(true)

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                travelDocs.forEach { it.dateOfBirth = null }
                val request = UpdateTravelerDocsRequest(travelDocs, null)
                bookingRepository.updateTravelDocs(request)
            }.onSuccess { result ->
                // On success, copy the saved documents onto the matching selected passengers
                if (result.isSuccessful()) {
                    // Each document is matched by passengerNumber; documents with no matching
                    // passenger are skipped, and passengers without a document keep their data.
                    // The copied documents already have no date of birth.
                    travelDocs.forEach { traveler ->
                        getPassengers().find { it.passengerNumber == traveler.passengerNumber }
                            ?.let { copyTravelDocuments(it, traveler)
                        }
                    }
                }
                saveResult.postValue(Resource(result))
                loadingLiveData.postValue(false)
            }.onFailure { exception ->
                exception.printStackTrace()
                saveResult.postValue(Resource.error(""))
                loadingLiveData.postValue(false)
            }
        }
    }

    /**
     * The request holds one flight reference, one action id and the given language. Loading is
     * raised on subscribe and lowered in doFinally, so it resets after success and error. A null
     * response posts nothing, and an error posts Resource.error with code -1 and the throwable's
     * message, or an empty one.
     */
    fun validateTimatic(action: Int, language: String) {
        val cart = getCartRequest()
        // With no selected journey the index falls back to 0, so the first journey's reference is
        // used.
        val flightId = mutableListOf(cart.journeys[bookingRepository.getSelectedJourneyIndex() ?: 0].reference)
        val bookingRef = getBookingReference()
        val contactName = getContactName()
        val timaticActionId = mutableListOf(action)
        val timaticValidationRequest = TimaticValidationRequest(flightId, bookingRef, contactName, timaticActionId, language)

        disposables.add(
            bookingRepository.validateTimaticSingle(timaticValidationRequest)
                .subscribeOn(schedulersFacade.getIoScheduler())
                .observeOn(schedulersFacade.getMainScheduler())
                .doOnSubscribe {
                    loadingLiveData.postValue(true)
                }
                .doFinally {
                    loadingLiveData.postValue(false)
                }
                .subscribe({ response: Resource<Any>? ->
                    response?.let {
                        timaticResult.postValue(it)
                    }
                }, { throwable ->
                    timaticResult.postValue(Resource.error(-1, throwable.localizedMessage ?: ""))
                })
        )
    }
}
