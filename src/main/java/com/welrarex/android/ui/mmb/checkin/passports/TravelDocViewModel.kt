/*
 * Supports the travel-document step of check-in: it loads saved traveller and contact profiles to
 * prefill forms, sends passenger travel documents to the booking repository, and runs a Timatic
 * check for one passenger. Results go to LiveData and single-event holders that the screen
 * observes, and showLoadingDialog is set true before each network call and false when it ends.
 * Coroutine work runs on Dispatchers.IO and reports through postValue, while the Timatic call uses
 * RxJava and keeps its subscription in disposables. Cart, reference, contact details and selected
 * journey index are read from BookingRepository at call time, so the cart must be filled before
 * the booking getters or validatePaxTimatic are used.
 */
package com.welrarex.android.ui.mmb.checkin.passports

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.country.Country
import com.pritarel.tma.base.models.mmb.EmergencyContact
import com.pritarel.tma.base.models.mmb.PassengerTravelDoc
import com.pritarel.tma.base.models.mmb.TimaticValidationRequest
import com.pritarel.tma.base.models.mmb.TmaBookingUpdateResponse
import com.pritarel.tma.base.models.mmb.UpdateTravelerDocsRequest
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.timatic.TimaticMultipax
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.pritarel.tma.base.utils.SingleLiveEvent2
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.welrarex.android.utils.lastName
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import javax.inject.Inject

class TravelDocViewModel @Inject constructor(private val bookingRepository: BookingRepository,
                                             private val countryRepository: CountryRepository,
                                             private val userRepository: UserRepository,
                                             private val schedulersFacade: SchedulersFacade,
                                             private val stationRepository: StationRepository) : ViewModel() {

    /**
     * Built on first use, which is the first validatePaxTimatic call; it collects the Rx
     * subscriptions started here.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Core bindings
     */
    var showLoadingDialog = MutableLiveData<Boolean>()

    /**
     * Information from local storage or persistence
     */
    val adultProfiles: SingleLiveEvent2<Resource<List<Profile>>> = SingleLiveEvent2<Resource<List<Profile>>>()
    val childProfiles: SingleLiveEvent2<Resource<List<Profile>>> = SingleLiveEvent2<Resource<List<Profile>>>()
    val infantProfiles: SingleLiveEvent2<Resource<List<Profile>>> = SingleLiveEvent2<Resource<List<Profile>>>()
    /**
     * Unlike the three passenger-type lists, this uses SingleLiveEvent instead of
     * SingleLiveEvent2.
     */
    val contactProfiles: SingleLiveEvent<Resource<List<Profile>>> = SingleLiveEvent()

    /**
     * Private with no accessor here; only saveTravelDocs writes to it.
     */
    private val saveProfiles = SingleLiveEvent<Resource<Boolean>>()
    /**
     * Information from backend
     */
    val updateTravelDocsResult = SingleLiveEvent<Resource<TmaBookingUpdateResponse>>()
    val updateAndValidateTravelDocsResult = SingleLiveEvent<Resource<TmaBookingUpdateResponse>>()
    val timaticValidationResult = MutableLiveData<Resource<ResponseBody>>()


    val selectedPanel = MutableLiveData<Int>()

    val validatePaxTimaticResult = SingleLiveEvent<Resource<TimaticMultipax>>()
    

    fun countryList(): List<Country> = countryRepository.countries

    /**
     * Posts the profiles of the given passenger type that hold at least one travel document to
     * that type's holder; any other type posts nothing.
     */
    fun loadPrefillListByPaxType(paxType: TmaPaxType) {
        // The logged-in branch reads profiles on the calling thread, but it still uses postValue,
        // so delivery happens on the main thread later.
        if(userRepository.isUserLoggedIn()) {
            val profiles = userRepository.getAllUserProfiles().filter {
                // The passenger type is matched by comparing the profile's string with the enum
                // name, for example "ADT".
                it.paxType == paxType.name && it.travelDocuments.isNotEmpty()
            }
            when(paxType) {
                TmaPaxType.ADT -> adultProfiles.postValue(Resource.success(profiles))
                TmaPaxType.CHD -> childProfiles.postValue( Resource.success(profiles))
                TmaPaxType.INF -> infantProfiles.postValue(Resource.success(profiles))
                else -> {
                }
            }
        } else {
            // Guest profiles are fetched off the main thread, and the date bounds come from
            // getMinMaxHelper, so they depend on the current cart.
            viewModelScope.launch(Dispatchers.IO) {
                kotlin.runCatching {
                    userRepository.getProfilesByPaxType(paxType, getMinMaxHelper())
                }.onSuccess { profileList ->
                    when (paxType) {
                        TmaPaxType.ADT -> adultProfiles.postValue(Resource.success(profileList.filter { it.travelDocuments.isNotEmpty() }))
                        TmaPaxType.CHD -> childProfiles.postValue(Resource.success(profileList.filter { it.travelDocuments.isNotEmpty() }))
                        TmaPaxType.INF -> infantProfiles.postValue(Resource.success(profileList.filter { it.travelDocuments.isNotEmpty() }))
                        else -> {}
                    }
                }.onFailure {
                    // A failure is only logged and no error Resource is posted, so observers
                    // receive nothing for that call.
                    it.printStackTrace()
                }
            }
        }
    }

    fun loadContactProfiles() {
        // Collects logged-in profiles first, then stored contacts. It is posted once, after the
        // stored contacts load.
        val listToRespose = ArrayList<Profile>()
        if (userRepository.isUserLoggedIn()) {
            // Only logged-in profiles that have a non-empty email are offered as contacts.
            listToRespose.addAll(userRepository.getAllUserProfiles().filter {
                !it.email.isNullOrEmpty()
            })
        }

        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                userRepository.getContactProfiles()
            }.onSuccess {
                it.forEach { profile ->
                    if(isContactExist(profile) && !listToRespose.contains(profile)) {
                        listToRespose.add(profile)
                    }
                }
                // Posted even when the list is empty, so the screen always gets a result once the
                // stored-contacts call succeeds.
                contactProfiles.postValue(Resource.success(listToRespose))
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * A profile with no phones gives null from firstOrNull, which counts as empty, so the result
     * is false.
     */
    private fun isContactExist(profile: Profile): Boolean {
        // Verify that profile has the following fields
        return !profile.nationality.isNullOrEmpty() && !profile.phones.firstOrNull()?.countryCode.isNullOrEmpty()
    }

    fun saveTravelDocs(traveldocs: List<TravelDocument>) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
            }.onSuccess {
                saveProfiles.postValue(Resource.success(true))
            }.onFailure {
                it.printStackTrace()
                saveProfiles.postValue(Resource.error(""))
            }
        }
    }

    /**
     * This uses the same repository call as updateTravelDocs but also sends the emergency contact
     * and reports to a separate holder, so observers can tell the two flows apart.
     */
    fun updateAndValidateTravelDocs(travelDocs: List<PassengerTravelDoc>, emergencyContact: EmergencyContact) {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                bookingRepository.updateTravelDocs(UpdateTravelerDocsRequest(travelDocs.toMutableList(), emergencyContact)
                )
            }.onSuccess {
                // The repository response is wrapped as a Resource. The loading flag is cleared
                // only after the result is posted.
                updateAndValidateTravelDocsResult.postValue(Resource(it))
                showLoadingDialog.postValue(false)
            }.onFailure {
                it.printStackTrace()
                // The error carries an empty message, so observers cannot show the cause from this
                // Resource.
                updateAndValidateTravelDocsResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    fun updateTravelDocs(travelDocs: List<PassengerTravelDoc>) {
        showLoadingDialog.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // No emergency contact is sent in this flow.
                bookingRepository.updateTravelDocs(UpdateTravelerDocsRequest(travelDocs.toMutableList(), null)
                )
            }.onSuccess {
                updateTravelDocsResult.postValue(Resource(it))
                showLoadingDialog.postValue(false)
            }.onFailure {
                it.printStackTrace()
                updateTravelDocsResult.postValue(Resource.error(""))
                showLoadingDialog.postValue(false)
            }
        }
    }

    private fun saveContact(tmaContact: Passenger) {
        userRepository.saveTmaContact(tmaContact)
    }

    fun getMinMaxHelper()
            : TMADateMinMaxHelper {
        // Passenger-type labels use the enum names, matching the string comparison in
        // loadPrefillListByPaxType.
        val minMaxHelper = TMADateMinMaxHelper()
            .setPaxTypeText(TmaPaxType.ADT.name,
                TmaPaxType.CHD.name, TmaPaxType.INF.name)
        // Date bounds are filled from the cart only when it has a journey; otherwise the helper
        // keeps its defaults.
        if(bookingRepository.cart.hasJourney())
            minMaxHelper.populateFromCart(bookingRepository.cart, 13, 2, 0, true)
        return minMaxHelper
    }

    fun getPassengers(): List<Passenger> {
        return bookingRepository.getSelectedPassengers()
    }

    fun getCountry(code: String): Country? {
        // Returns the first country whose code matches, or null if no country matches.
        return countryRepository.countries.firstOrNull { it.countryCode == code }
    }

    fun getLastName(): String {
        // Expects at least one contact detail in the cart and uses the first one.
        return bookingRepository.cart.contactDetails[0].lastName()
    }

    fun getReference(): String {
        return bookingRepository.cart.reference
    }

    fun getBooking(): CartRequest {
        return bookingRepository.cart
    }

    fun validatePaxTimatic(paxNr: Int, language: String) {
        // Only the selected journey is checked, and index 0 is used when none is selected. For
        // example, paxNr 2 with no selected index gives journeySegRefs [journeys[0].reference] and
        // passengers [2].
        val journeySegRefs: ArrayList<String> = arrayListOf(getBooking().journeys[bookingRepository.selectedJourneyIndex ?: 0].reference)
        val passengers: ArrayList<Int> = arrayListOf(paxNr)
        // Work is subscribed on the io scheduler and observed on the ui scheduler. doFinally hides
        // the loading dialog after both success and error.
        bookingRepository.validateTimaticSingle(TimaticValidationRequest(
            journeySegRefs, recordLocator = getReference(), lastName = getLastName(), passengers, language)
        )
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .doOnSubscribe { showLoadingDialog.postValue(true) }
            .doFinally { showLoadingDialog.postValue(false) }
            .subscribe({
                // A null emission is ignored, and no result is posted for it.
                it?.let {
                    validatePaxTimaticResult.postValue(it)
                }
            }, {
                // Errors are reported with code -1 and the exception's localized message.
                validatePaxTimaticResult.postValue(Resource.error(-1, it.localizedMessage))
            })
            .also { disposables.add(it) }
    }

}
