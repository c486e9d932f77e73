/*
 * Connects account screens to the user repository, covering login, token loading, password change
 * and reset, profile and user edits, payment and credit lookups, and logout. Most remote calls
 * follow one RxJava pattern: run on the IO scheduler, deliver results on the main scheduler, and
 * toggle the shared loading flag. Each result is then written into a LiveData or SingleLiveEvent
 * that the UI observes. Every subscription goes into one CompositeDisposable, so calling
 * disposeAll ends them together. Logged-in state decides whether profile and user edits go to the
 * remote API or stay local.
 */
package app.account

import com.ralrimex.android.analytics.TMAAnalytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.booking.dates.SchedulerProvider
import app.booking.dates.SingleLiveEvent
import app.res.TealiumManager
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.UserProfileRepository
import com.welrarex.android.data.local.preferences.UserPreferences2
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import v1.c_2

class AccountViewModel(
    private val sharedPreferences: UserPreferences2,
    private val userRepository: UserProfileRepository,
    private val schedulersFacade: SchedulerProvider,
    val welrarexPreferences: UserPreferences2,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    /**
     * One loading flag serves every request here. It is set true when a chain subscribes and false
     * in doFinally, so it clears after success, error or disposal alike.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    val recoveryResult = SingleLiveEvent<Resource<Any>>()
    val loginStatus get() = userRepository.userLiveData
    val profilesLiveData get() = userRepository.profileSavedLiveData
    val profileLiveData = MutableLiveData<Boolean>()
    val profileResult = MutableLiveData<Resource<Any>>()

    val accessTokenResult = SingleLiveEvent<Resource<Any>>()
    val passwordChangeResult = SingleLiveEvent<Resource<Any>>()
    /**
     * Computed again on each read. A profile is kept when either its first or last name is
     * non-blank, so a profile named "" and "Lee" stays, while one with both names blank is
     * dropped.
     */
    val validProfiles: List<Profile>
        get() = userRepository.sortedProfiles.filter { it.name.first.isNotBlank() || it.name.last.isNotBlank() }
    val updateLoading = MutableLiveData<Boolean>()
    /**
     * Created only when the first subscription is added.
     */
    private val disposables by lazy { CompositeDisposable() }
    private val userLiveData = userRepository.profilesLiveData
    fun getUserLiveData() = userRepository.credentialsLiveData

    /**
     * An empty customer number is returned as null, so callers only need to handle the null case.
     */
    val customerNumber3: String?
        get() = welrarexPreferences.accessToken.customerNumber?.takeIf { it.isNotEmpty() }

    /**
     * Returns the stored device ID. If none is stored, it creates a random UUID and saves it with
     * apply(), so later calls return the same value.
     */
    private fun installDeviceId(): String {
        val prefs = welrarexPreferences.preferences
        return prefs.getString("analytics_device_id", null) ?: java.util.UUID.randomUUID().toString().also {
            prefs.edit().putString("analytics_device_id", it).apply()
        }
    }

    /**
     * Reads only the first profile. If the user has no profiles, every profile-based field is sent
     * as null.
     */
    private fun sendIdentify(user: User) {
        val profile = user.profiles.firstOrNull()
        c_2.n("identify", mutableMapOf(
            "language" to "en",
            "firstName" to profile?.name?.first,
            "phone number" to profile?.phones?.firstOrNull(),
            "lastName" to profile?.name?.last,
            "sdk_option" to "1",
            "device_id" to installDeviceId(),
            "nationality" to profile?.nationality,
            "email" to profile?.email
        ))
    }

    /**
     * Overwrites are not guarded. A stream error becomes Resource.error carrying the throwable's
     * localized message.
     */
    fun updatePasswordAction(newPassword: String,oldPassword: String){
        disposables.add(userRepository.updatePassword(newPassword,oldPassword)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .doOnSubscribe { loadingLiveData.value =true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                passwordChangeResult.value = it
            }, {
                passwordChangeResult.value = Resource.error(it.localizedMessage)
            }))
    }

    fun requestPasswordReset(username: String) {
        disposables.add(userRepository.requestPasswordReset(username)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .doOnSubscribe { loadingLiveData.value =true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                recoveryResult.value = it
            }, {
                recoveryResult.value = Resource.error(it.localizedMessage)
            }))
    }

    /**
     * The repository takes the code before the new password, so these arguments are passed in a
     * different order than this method declares them.
     */
    fun resetPassword(username: String,newPassword: String,code: String){
        disposables.add(userRepository.changePassword(username,code,newPassword)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                resetPasswordResult.value = it
            }, {
                resetPasswordResult.value = Resource.error(it.localizedMessage)
            }))
    }

    fun loadAccessToken(isWelrarexLogin: Boolean) {
        disposables.add(userRepository.getAccessToken(isWelrarexLogin)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                // The login result is published right away, before the delayed follow-up work in
                // the coroutine below.
                userRepository.userLiveData.value = it
                c_2.j(3, it.data?.username ?: "")
                // Runs on the main dispatcher after a 3000 ms delay. It then sends the identify
                // event, fetches payment data, and sets the analytics and Tealium IDs. A missing
                // customer number or email is replaced with an empty string.
                viewModelScope.launch(Dispatchers.Main) {
                delay(3000)
                it.data?.let { user -> sendIdentify(user) }
                fetchUser()
                val customer = customerNumber3
                TMAAnalytics.getInstance()
                    .getProviderByName("Amplitude")?.setAdditionalValues(customer?:"")
                val userId = it.data?.profiles?.firstOrNull()?.email
                TMAAnalytics.getInstance()
                    .getProviderByName("Amplitude")?.setUserId(userId?:"")
                TealiumManager.setCustomerId(customer?:"")
                }
            }, {
                // The lambda parameter is non-null for RxJava error callbacks, so the message
                // falls back to an empty string only when localizedMessage is null.
                userRepository.userLiveData.value = Resource.error(it?.localizedMessage ?: "")
            }))
    }

    fun hasSession() = userRepository.isLoggedIn()

    /**
     * Runs only when a session exists. Without one, nothing is requested and profileResult keeps
     * its last value.
     */
    private fun fetchUser() {
        if (hasSession()) {
            disposables.add(userRepository.formOfPayments2
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe { loadingLiveData.value = true }
                .doFinally { loadingLiveData.value = false }
                .subscribe({
                    profileResult.value = it
                }, {
                    profileResult.value = Resource.error(it?.localizedMessage ?: "")
                }))
        }
    }

    /**
     * After dispose(), the CompositeDisposable disposes anything added to it at once. This means
     * later calls on this instance start no working subscription.
     */
    fun disposeAll() {
        disposables.clear()
        disposables.dispose()
    }

    /**
     * A remote update needs both a session and a profile id. Any other case, such as a new profile
     * while logged in, is saved only through the repository's local save.
     */
    fun saveProfile(profile: Profile) {
        if (isLoggedIn() && profile.id != null) {
            updateProfile(profile)
        } else {
            userRepository.saveProfile(profile)
        }
    }

    fun cacheProfile(profile: Profile) {
        userRepository.saveProfile(profile)
    }

    fun isLoggedIn(): Boolean = userRepository.isLoggedIn()

    /**
     * The if covers only the next statement. When isThirdParty is false, the loading flag is never
     * set true, but both branches still set it false at the end.
     */
    fun loginUser(userName: String,password: String,isThirdParty: Boolean = true) {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                if(isThirdParty)
                loadingLiveData.value = true

                userRepository.login(userName,password,false,null,true)
            }
                .onSuccess { response ->
                    if(response.isSuccessful){
                        accessTokenResult.value = Resource.success(response.body())
                        TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setAdditionalValues(accessTokenResult.value?.data?.customerNumber?:"")
                        TMAAnalytics.getInstance().getProviderByName("Amplitude")?.setUserId(userName)
                        TealiumManager.setCustomerId(accessTokenResult.value?.data?.customerNumber ?: "")
                    }else{
                        accessTokenResult.value = Resource(response,remoteConfig)
                    }
                    loadingLiveData.value = false
                }
                .onFailure { error ->
                    loadingLiveData.value = false
                    accessTokenResult.value = Resource.error(error,remoteConfig)
                }
        }
    }

    private fun updateProfile(profile: Profile) {
        disposables.add(userRepository.updateProfileRemote(profile)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                // Both success and error post true, so observers learn that the update finished,
                // not whether it succeeded.
                profileLiveData.value = true
            }, { profileLiveData.value = true }))
    }

    /**
     * When logged in, a user with a null or empty id is silently ignored. When logged out, the
     * user is always updated locally.
     */
    fun saveUserDetails(user: User) {
        if (isLoggedIn()) {
            if (!user.id.isNullOrEmpty()) {
                updateUser(user)
            }
        } else {
            userRepository.updateUser(user)
        }
    }

    private fun saveUser(user: User?) {
        viewModelScope.launch(Dispatchers.Main) {
            userRepository.deleteUser(user)
        }
    }
    /**
     * The session is cleared first. The user record is then deleted in a coroutine, and the stored
     * "logged_password" key is removed from preferences.
     */
    fun logout() {
        userRepository.clearSession()
        saveUser(null)
        welrarexPreferences.preferences.edit().remove("logged_password").apply()
    }

    private fun updateUser(user: User) {
        disposables.add(userRepository.updateUserData(user)
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                updateLoading.value = true
            }, { updateLoading.value = true }))
    }

    /**
     * Logged in: searches the cached remote profiles, returning null if that list is not an
     * ArrayList or has not loaded yet. Logged out: looks up locally, and id must parse as a Long
     * or toLong() throws NumberFormatException.
     */
    fun findProfileById(id: String): Profile? {
        if (isLoggedIn()) {
            val list = userRepository.profilesLiveData.value?.data
            if (list is ArrayList<Profile>) return list.find { it.id == id }
            return null
        } else {
            return userRepository.getProfileById(id.toLong())
        }
    }

    /**
     * Requests credit data with the "MXN" currency code, only when a session exists. The result
     * goes into the repository's credentials LiveData, which getUserLiveData exposes.
     */
    fun loadMxnPrices() {
        if (hasSession()) {
            disposables.add(userRepository.getInvexCredit2("MXN")
                .subscribeOn(schedulersFacade.ioScheduler)
                .observeOn(schedulersFacade.mainScheduler)
                .doOnSubscribe { loadingLiveData.value = true }
                .doFinally { loadingLiveData.value = false }
                .subscribe({
                    userRepository.credentialsLiveData.value = it
                }, {
                    userRepository.credentialsLiveData.value = Resource.error(it.localizedMessage)
                }))
        }
    }

    /**
     * The fetched profiles replace the repository's profiles LiveData. Both findProfileById and
     * the ArrayList check above read from that LiveData.
     */
    fun loadTrips() {
        disposables.add(userRepository.fetchProfiles()
            .subscribeOn(schedulersFacade.ioScheduler)
            .observeOn(schedulersFacade.mainScheduler)
            .doOnSubscribe { loadingLiveData.value = true }
            .doFinally { loadingLiveData.value = false }
            .subscribe({
                userRepository.profilesLiveData.value = it
            }, {
                userRepository.profilesLiveData.value = Resource.error(it.localizedMessage)
            }))
    }
    /**
     * Declared last but still initialized during construction, before any method such as
     * resetPassword can write to it.
     */
    val resetPasswordResult = SingleLiveEvent<Resource<Any>>()
}
