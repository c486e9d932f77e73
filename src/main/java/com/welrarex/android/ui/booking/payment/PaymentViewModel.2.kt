package com.welrarex.android.ui.booking.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SingleLiveEvent2
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentViewModel : ViewModel() {

    private lateinit var bookingRepository: BookingRepository
    private lateinit var userRepository: UserRepository
    private lateinit var adultProfiles: SingleLiveEvent2<Resource<List<Profile>>>
    private lateinit var childProfiles: SingleLiveEvent2<Resource<List<Profile>>>
    private lateinit var infantProfiles: SingleLiveEvent2<Resource<List<Profile>>>
    private lateinit var selectedAdultProfiles: SingleLiveEvent2<Resource<List<Profile>>>
    private lateinit var selectedChildProfiles: SingleLiveEvent2<Resource<List<Profile>>>
    private lateinit var selectedInfantProfiles: SingleLiveEvent2<Resource<List<Profile>>>

    /**
     * For a logged-in user the lists are built synchronously on the calling thread from online and
     * offline profiles, filtered by birth date; otherwise profiles are fetched on IO by pax type
     * and filtered by name only. Any pax type other than ADT, CHD or INF posts nothing.
     */
    fun loadPrefillListByPaxType(paxType: TmaPaxType) {
        if (userRepository.isUserLoggedIn()) {
            when (paxType) {
                TmaPaxType.ADT -> {
                    val adultPassengers = userRepository.getAllOnlineAndOfflineProfiles()
                    // A profile is listed only if it matches the pax type and has at least one
                    // non-blank name part, so a profile with both names blank never appears.
                    adultProfiles.postValue(Resource.success(adultPassengers.filter {
                        getPaxFromDoB(
                            it, paxType
                        ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                    }))

                    // The selected travellers are matched by comparing their paxType string to the
                    // enum's name, such as "ADT".
                    val travellers = bookingRepository.getTravellersSelected()
                    selectedAdultProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                }

                TmaPaxType.CHD -> {
                    val childPassengers = userRepository.getAllOnlineAndOfflineProfiles()
                    childProfiles.postValue(Resource.success(childPassengers.filter {
                        getPaxFromDoB(
                            it, paxType
                        ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                    }))
                    val travellers = bookingRepository.getTravellersSelected()
                    selectedChildProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                }

                TmaPaxType.INF -> {
                    val infantPassengers = userRepository.getAllOnlineAndOfflineProfiles()
                    infantProfiles.postValue(Resource.success(infantPassengers.filter {
                        getPaxFromDoB(
                            it, paxType
                        ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                    }))
                    val travellers = bookingRepository.getTravellersSelected()
                    selectedInfantProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                }
                else -> {}
            }
        }
        else {
            // Failures are only printed, so on an error no value is posted and observers keep
            // whatever they last received.
            viewModelScope.launch(Dispatchers.IO) {
                kotlin.runCatching {
                    userRepository.getProfilesByPaxType(paxType, getMinMaxHelper())
                }.onSuccess { list ->
                    when (paxType) {
                        TmaPaxType.ADT -> {
                            adultProfiles.postValue(Resource.success(list.filter { it.name.first.isNotBlank() || it.name.last.isNotBlank() }))
                            val travellers = bookingRepository.getTravellersSelected()
                            selectedAdultProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                        }

                        TmaPaxType.CHD -> {
                            childProfiles.postValue(Resource.success(list.filter { it.name.first.isNotBlank() || it.name.last.isNotBlank() }))
                            val travellers = bookingRepository.getTravellersSelected()
                            selectedChildProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                        }

                        TmaPaxType.INF -> {
                            infantProfiles.postValue(Resource.success(list.filter { it.name.first.isNotBlank() || it.name.last.isNotBlank() }))
                            val travellers = bookingRepository.getTravellersSelected()
                            selectedInfantProfiles.postValue(Resource.success(travellers.filter { it.paxType == paxType.name }))
                        }

                        else -> {}
                    }
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }
    }

    /**
     * A profile without a date of birth, or with one that fails to parse, falls back to its stored
     * paxType; otherwise the age band from getMinMaxHelper decides, so a profile stored as ADT can
     * still land in the CHD list by its birth date.
     */
    private fun getPaxFromDoB(it: Profile, paxType: TmaPaxType): Boolean {
        // The `!!` here depends on the null check just before it and on dateOfBirth not changing
        // between the two reads.
        return if (it.dateOfBirth == null || it.dateOfBirth!!.isBlank()) {
            it.paxType == paxType.name
        } else {
            val tmpDate = TmaDateTimeHelper.getFormatDob().parse(it.dateOfBirth!!)
            if (tmpDate == null) {
                it.paxType == paxType.name
            } else {
                getMinMaxHelper().getPaxTypeFromDOB(tmpDate.time) == paxType
            }
        }
    }

    /**
     * Contact profiles must qualify as adults; logged-in profiles are gathered first on the
     * calling thread, then local profiles are appended on IO before the combined list is posted
     * once.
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
        // contactProfiles is filled before this launch and only read or extended inside it
        // afterwards, so the list is never modified from two threads at once.
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                userRepository.getLocalProfiles()
            }.onSuccess { list ->
                val filteredList = list.filter {
                    getPaxFromDoB(
                        it, TmaPaxType.ADT
                    ) && (it.name.first.isNotBlank() || it.name.last.isNotBlank())
                }
                // Adds the whole local list only when its first entry is not already a contact, so
                // a match on index 0 drops every local profile, even entries that are not
                // duplicates.
                if (filteredList.isNotEmpty() && !contactProfiles.contains(filteredList[0])) {
                    contactProfiles.addAll(filteredList)
                }
                // This is posted even when no local profiles pass the filter, so a logged-in user
                // still receives their own profiles.
                getContactProfiles().postValue(Resource.success(contactProfiles))
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

}
