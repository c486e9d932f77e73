/*
 * Holds the sign-in and account screen state: each public action starts an RxJava call on the user
 * repository, runs it on the io scheduler, observes it on the ui scheduler, and posts the outcome
 * into a LiveData field that the screen observes. Every request shares the showLoadingDialog flag,
 * which is set true when the call is subscribed and false when it finishes. All subscriptions go
 * into one CompositeDisposable, so clean() stops every call still in flight. Profile and user
 * edits go to the server when logged in and to local storage otherwise, and some results go
 * straight into LiveData objects that the repository itself holds.
 */
package com.welrarex.android.ui.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.user.FormOfPayment
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.pritarel.tma.base.utils.SingleLiveEvent
import com.ralrimex.android.analytics.TMAAnalytics
import com.welrarex.android.data.local.preferences.WelrarexPreferences
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class LoginViewModel @Inject constructor(private val sharedPreferences: WelrarexPreferences,
                                          private val userRepository: UserRepository,
                                          private val schedulersFacade: SchedulersFacade,
                                          val welrarexPreferences: WelrarexPreferences) : ViewModel() {

    /**
     * Created on first use, so calling clean() on a view model that never made a request creates
     * an empty container and then disposes it.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    var loginResult: SingleLiveEvent<Resource<AccessToken>> = SingleLiveEvent()
    /**
     * Holds the repository's own LiveData object, so results that getUserProfiles() posts into the
     * repository reach observers of this field.
     */
    var userProfilesResult: MutableLiveData<Resource<ArrayList<Profile>>> = userRepository.userProfilesResult

    var userProfileListUpdated = MutableLiveData<Boolean>()
    var userDataUpdated = MutableLiveData<Boolean>()

    var showLoadingDialog = MutableLiveData<Boolean>()

    /**
     * Reads the repository's LiveData on each access instead of storing a copy.
     */
    val insertLocalProfileResult: MutableLiveData<Boolean>
        get() = userRepository.insertProfileResultSuccess

    var updateUserPassword: SingleLiveEvent<Resource<User>> = SingleLiveEvent()
    var requestResetPassword: SingleLiveEvent<Resource<String>> = SingleLiveEvent()
    var resetNewPassword: SingleLiveEvent<Resource<String>> = SingleLiveEvent()

    var formOfPayment: MutableLiveData<Resource<ArrayList<FormOfPayment>>> = MutableLiveData()

    /**
     * A null deviceId is sent as an empty string. On success, the username, the credentials and
     * the user id are saved before loginResult is posted, so observers of the result can already
     * read them from preferences.
     */
    fun login(username: String, password: String, deviceId: String?) {
        disposables.add(userRepository.loginWithEmailAndPassword(username, password, deviceId?: "")
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally {showLoadingDialog.postValue(false) }
                .subscribe({ result ->
                    if (result.isSuccessful) {
                        sharedPreferences.setLastUserName(username)
                        // kept as the other login path keeps them: the main screen ends a session
                        // that has no saved password
                        sharedPreferences.setCredentials(username, password)

                        // The analytics user id is set only when a customer number came back, but
                        // the id saved below falls back to "" when it is missing.
                        if (result.data?.customerNumber != null) {
                            TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setUserId(result.data?.customerNumber ?: "")
                        }
                        TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setEmailForUser(username)

                        sharedPreferences.setUserId(result.data?.customerNumber ?: "")
                    }

                    loginResult.postValue(result)
                }, {
                    // doFinally also posts false, so on failure the loading flag receives false
                    // twice.
                    showLoadingDialog.postValue(false)
                    loginResult.postValue(Resource.Companion.error(it.localizedMessage))
                }
                ))
    }

    fun logout(): Unit {
        userRepository.logout()
    }

    /**
     * After dispose(), any disposable that a later request adds is disposed right away by the
     * RxJava container, so this view model does no more network work once cleaned.
     */
    fun clean() {
        disposables.clear()
        disposables.dispose()
    }

    /**
     * Posts into the repository's userResult rather than into a field here. On success it also
     * starts getUserFormOfPayment(), which does nothing when logged out.
     */
    fun getUser(forceLoad: Boolean) {
        var disposable = userRepository.getUser(forceLoad)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({ result ->
                    userRepository.userResult.postValue(result)
                    getUserFormOfPayment()

                    // The analytics id comes from the saved access token through customerNumber,
                    // not from the user just fetched.
                    TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setUserId(customerNumber ?: "")
                    // The email is taken from the first profile; with no profiles, or no email on
                    // it, an empty string is sent.
                    TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setEmailForUser(result.data?.profiles?.firstOrNull()?.email ?: "")
                }, {
                    userRepository.userResult.postValue(Resource.Companion.error(it.localizedMessage))
                })

        disposables.add(disposable)
    }

    fun isUserLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    fun getInvexCredit(): MutableLiveData<Resource<InvexCredit>> {
        return userRepository.invexCredit
    }

    /**
     * Returns without a request when logged out, so invexCredit keeps its last value. The credit
     * is always requested with the currency code "MXN".
     */
    fun getUserInvexCredit() {
        if(!isUserLoggedIn()) {
            return
        }

        val disposable = userRepository.getInvexCredit("MXN")
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .doOnSubscribe { showLoadingDialog.postValue(true) }
            .doFinally { showLoadingDialog.postValue(false) }
            .subscribe({ result ->
                userRepository.invexCredit.postValue(result)
            }, {
                userRepository.invexCredit
                    .postValue(Resource.Companion.error(it.localizedMessage))
            })

        disposables.add(disposable)
    }

    /**
     * Sends nothing when logged out, so formOfPayment keeps whatever value it held before.
     */
    fun getUserFormOfPayment() {
        if(!isUserLoggedIn()) {
            return
        }

        val disposable = userRepository.getFormOfPayments()
            .subscribeOn(schedulersFacade.io())
            .observeOn(schedulersFacade.ui())
            .doOnSubscribe { showLoadingDialog.postValue(true) }
            .doFinally { showLoadingDialog.postValue(false) }
            .subscribe({ result ->
                formOfPayment.postValue(result)
            }, {
                formOfPayment.postValue(Resource.Companion.error(it.localizedMessage))
            })

        disposables.add(disposable)
    }

    fun getUserProfiles() {
        val disposable = userRepository.getUserProfiles()
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({ result ->
                    userRepository.userProfilesResult.postValue(result)
                }, {
                    userRepository.userProfilesResult.postValue(Resource.Companion.error(it.localizedMessage))
                })

        disposables.add(disposable)
    }

    /**
     * Both the success and the error handler post true, so userProfileListUpdated marks the end of
     * a request, not its success. The three methods below follow the same pattern.
     */
    private fun addUserProfile(profile: Profile) {
        var disposable = userRepository.addUserProfile(profile)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({ result ->
                    userProfileListUpdated.postValue(true)
                }, {
                    userProfileListUpdated.postValue(true)
                })

        disposables.add(disposable)
    }

    private fun updateUserProfile(profile: Profile) {
        var disposable = userRepository.updateUserProfile(profile)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({ result ->
                    userProfileListUpdated.postValue(true)
                }, {
                    userProfileListUpdated.postValue(true)
                })

        disposables.add(disposable)
    }

    /**
     * userDataUpdated is posted true even when the update fails.
     */
    private fun updateUserData(user: User) {
        var disposable = userRepository.updateUserData(user)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({ result ->
                    userDataUpdated.postValue(true)
                }, {
                    userDataUpdated.postValue(true)
                })

        disposables.add(disposable)
    }

    private fun deleteUserProfile(profile: Profile) {
        var disposable = userRepository.deleteUserProfile(profile)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({ result ->
                    userProfileListUpdated.postValue(true)
                }, {
                    userProfileListUpdated.postValue(true)
                })

        disposables.add(disposable)
    }

    fun isLoggedIn(): Boolean {
        return userRepository.isUserLoggedIn()
    }

    fun getUserResult(): MutableLiveData<Resource<User>> {
        return userRepository.userResult
    }

    /**
     * Drops profiles whose first and last names are both blank. For example, first "" and last
     * "Ruiz" is kept, while first " " and last "" is removed.
     */
    fun getAllProfiles(): List<Profile> {
        return userRepository.getOnlineAndOfflineProfiles().filter { !(it.name.first.isBlank() && it.name.last.isBlank()) }
    }

    /**
     * A profile is added on the server only when logged in and newProfile is true, and updated
     * there only when logged in and it has an id. For example, a logged-in edit of a profile with
     * a null id falls through and is saved locally.
     */
    fun saveProfile(profile: Profile, newProfile: Boolean) {
        if (isLoggedIn() && newProfile) {
            addUserProfile(profile)
        } else if (isLoggedIn() && !newProfile && profile.id != null) {
            updateUserProfile(profile)
        } else {
            saveProfileLocally(profile)
        }
    }

    fun saveProfileLocally(profile: Profile) {
        userRepository.saveLocalProfile(profile)
    }

    /**
     * When logged in and the user id is null or empty, nothing is saved, neither remotely nor
     * locally.
     */
    fun saveUserData(user: User) {
        if (isLoggedIn()) {
            if (!user.id.isNullOrEmpty()) {
                updateUserData(user)
            }
        } else {
            userRepository.saveLocalUser(user)
        }
    }

    /**
     * When logged in, the profile is looked up in the last loaded profile list, which gives null
     * if getUserProfiles() has not delivered data yet. When logged out, the id must parse as a
     * Long, or toLong() throws NumberFormatException.
     */
    fun getProfile(id: String): Profile? {
        return if (isLoggedIn()) {
            userRepository.userProfilesResult.value?.data?.find { it.id == id }
        } else {
            userRepository.getLocalProfile(id.toLong())
        }
    }

    /**
     * A logged-in user's profile with no id is deleted locally, not on the server.
     */
    fun deleteProfile(profile: Profile) {
        if (isLoggedIn() && profile.id != null) {
            deleteUserProfile(profile)
        } else {
            userRepository.deleteLocalProfile(profile)
        }
    }

    /**
     * Results go into updateUserPassword, a SingleLiveEvent, which is a separate event field from
     * the resetNewPassword used by the three-argument overload.
     */
    fun updatePassword(newPassword: String, oldPassword: String) {
        val disposable = userRepository.updateUserPassword(newPassword, oldPassword)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({
                    updateUserPassword.postValue(it)
                }, {
                    updateUserPassword.postValue(Resource.error(it.localizedMessage))
                })

        disposables.add(disposable)
    }

    fun requestResetPassword(username: String) {
        val disposable = userRepository.requestPasswordReset(username)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({
                    requestResetPassword.postValue(it)
                }, {
                    requestResetPassword.postValue(Resource.error(it.localizedMessage))
                })

        disposables.add(disposable)
    }

    /**
     * Passes code before newPassword to the repository, the reverse of this method's own parameter
     * order.
     */
    fun updatePassword(username: String, newPassword: String, code: String) {
        val disposable = userRepository.changePassword(username, code, newPassword)
                .subscribeOn(schedulersFacade.io())
                .observeOn(schedulersFacade.ui())
                .doOnSubscribe { showLoadingDialog.postValue(true) }
                .doFinally { showLoadingDialog.postValue(false) }
                .subscribe({
                    resetNewPassword.postValue(it)
                }, {
                    resetNewPassword.postValue(Resource.error(it.localizedMessage))
                })

        disposables.add(disposable)
    }

    /**
     * Turns an empty customer number from the saved access token into null. Callers such as
     * getUser() then map null back to "", so an empty number reaches analytics as "".
     */
    val customerNumber: String?
        get() {
            val accessToken = welrarexPreferences.getAccessToken()
            return if (accessToken.customerNumber.isEmpty()) {
                null
            } else {
                accessToken.customerNumber
            }
        }

}
