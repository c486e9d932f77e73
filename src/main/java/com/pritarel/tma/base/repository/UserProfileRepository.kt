/*
 * Wraps the remote account service, the local user and profile tables and stored preferences in
 * one repository for the signed-in user's account, passenger profiles, payments and credit. Most
 * remote calls return load() from an anonymous NetworkOnlyResource or NetworkBoundResource
 * subclass. That subclass's createCall builds the service request from the stored access token's
 * sub and the default header map. In-memory MutableLiveData holders keep the latest user and
 * profile results. The profile lookups read them to decide whether to merge cached online profiles
 * with the rows in the profile table or to return local rows only. clearSession empties those
 * holders and the stored token and credentials.
 */
package com.pritarel.tma.base.repository

import okhttp3.Headers
import androidx.lifecycle.MutableLiveData
import app.booking.dates.PaxAgeBands
import app.date.DateHelper
import app.network3.NetworkBoundResource
import app.network3.NetworkOnlyResource
import com.google.gson.JsonObject
import com.pritarel.tma.base.data.local.database.dao.ProfileDao
import com.pritarel.tma.base.data.local.database.dao.UserDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.AuthManager
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.data.remote.accesstoken.AuthManagerV3
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.reset_password.ResetPasswordRequest
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Declared open, with getAllUserProfiles open and getTmaService protected, so a subclass can
 * change how cached profiles are assembled and can reach the same service. authManagerV3 is
 * nullable, and only loginUserV3 uses it.
 */
open class UserProfileRepository(private val TMAService: TMAService,
                            private val authManager: AuthManager,
                            private val authManagerV3: AuthManagerV3?,
                            private val userDao: UserDao,
                            private val profileDao: ProfileDao,
                            private val remoteConfig: RemoteConfig,
                            private val sharedPreferencesHelper: PreferencesHelper) {

    /**
     * Read by getAllUserProfiles for the user's first profile and emptied by clearSession.
     */
    private val userLiveData = MutableLiveData<Resource<User>>()
    /**
     * Non-null data here is how getAllProfiles, getSortedProfiles and
     * getAllOnlineAndOfflineProfiles decide that online profiles are already loaded.
     */
    private val profilesLiveData = MutableLiveData<Resource<ArrayList<Profile>>>()
    /**
     * Set only by saveProfile: true when a new profile row was inserted, false when a profile with
     * the same first and last name already existed.
     */
    private val profileSavedLiveData = MutableLiveData<Boolean>()
    private val pendingLiveData = MutableLiveData<Resource<User>>()
    private val credentialsLiveData = MutableLiveData<Resource<User>>()
    private val paymentLiveData = MutableLiveData<Resource<User>>()

    //region user

    fun getUser(refresh: Boolean, updateUserName: Boolean = false): Single<Resource<User>> {
        // The request is keyed by accessToken.sub, so a token with a sub must be stored before
        // calling.
        return object : NetworkOnlyResource<User, User>(remoteConfig) {
            override fun createCall(): Single<Response<User>> {
                return TMAService.getUser(sharedPreferencesHelper.accessToken.sub, remoteConfig.defaultHeaderMap())
            }

            override fun saveCallResult(item: User) {
                // exist returns a count, so 0 means no row with this id yet and the user is
                // inserted; any other count updates the existing row.
                if (userDao.exist(item.id) == 0) {
                    userDao.insert(item)
                } else {
                    userDao.update(item)
                }

                // The stored user name follows the server's username only when the caller asks for
                // it.
                if (updateUserName) {
                    sharedPreferencesHelper.setUserName(item.username)
                }
            }

            /**
             * Returns true unconditionally, with no check of the local copy.
             */
            override fun shouldFetch() = true

            override fun loadFromDb(): User? {
                // The local copy is looked up with the same sub that keyed the request.
                return userDao.findById(sharedPreferencesHelper.accessToken.sub)
            }
        }.load()
    }

    fun getUserLiveData(): MutableLiveData<Resource<User>> {
        return userLiveData
    }

    fun isLoggedIn(): Boolean {
        val accessToken: String? = sharedPreferencesHelper.stringAccessToken

        // Both checks are needed: a non-empty raw token string is not enough, because the parsed
        // token must also carry a non-empty sub, which the user-scoped requests here send as the
        // user id.
        if (!accessToken.isNullOrEmpty() && sharedPreferencesHelper.accessToken.sub.isNotEmpty())
            return true
        return false
    }

    suspend fun loginUserV3(username: String?, password: String?, rememberMe: Boolean = false, domainCode: String? = "", saveCredentials: Boolean = false): Response<AccessToken> {
        // When authManagerV3 is null, no request is made and a response with code 500 and the body
        // "empty response" is returned. The token is stored only for a successful response with a
        // non-null body, and credentials are saved only in that case.
        return authManagerV3?.loginUser(username, password, rememberMe, domainCode)?.also { result ->
            if (result.isSuccessful && result.body() != null) {
                // The token object is stored through remoteConfig's preference holder, while the
                // credentials go through sharedPreferencesHelper.
                remoteConfig.sharedPreference.setAccessToken(result.body()!!)
                if (saveCredentials) sharedPreferencesHelper.setCredentials(username, password)
            }
        } ?: run { Response.error(500, ResponseBody.create(null, "empty response")) }
    }

    /**
     * Empties the user, credentials, payment and profile holders, then the stored token and
     * credentials; profileSavedLiveData and pendingLiveData keep their values.
     */
    fun clearSession() {
        userLiveData.value = null
        credentialsLiveData.value = null
        paymentLiveData.value = null
        profilesLiveData.value = null

        sharedPreferencesHelper.setAccessToken("")
        sharedPreferencesHelper.removeCredentials()
    }

    fun registerUser(user: User): Single<Resource<User>> {
        // When isLoggedIn is false, any token string still stored, such as one whose sub is empty,
        // is replaced with an empty one before registering; a logged-in session is left untouched.
        if (!isLoggedIn()) {
            sharedPreferencesHelper.setAccessToken("")
        }
        return object : NetworkOnlyResource<User, User>(remoteConfig) {
            override fun createCall(): Single<Response<User>> {
                return TMAService.register(user, remoteConfig.defaultHeaderMap())
            }

            override fun saveCallResult(item: User) {
                // Unlike getUser, this inserts without first checking whether the id already
                // exists.
                userDao.insert(item)
            }
        }.load()
    }

    fun requestPasswordReset(username: String): Single<Resource<ResponseBody>> {
        // The domain code is fixed to WWW and the alternate identifier is sent as an empty string.
        val requestBody = JsonObject().apply {
            addProperty("username", username)
            addProperty("domainCode", "WWW")
            addProperty("alternateIdentifier", "")
        }
        return TMAService.requestPasswordReset(requestBody, remoteConfig.defaultHeaderMap()).e {
            Single.f(Resource(it))
        }
    }

    /**
     * Suspends and returns the service result as is, with no Resource wrapping.
     */
    suspend fun resetPassword(request: ResetPasswordRequest?) = TMAService.resetWelrarexPassword(request, remoteConfig.defaultHeaderMap())

    fun saveProfile(profile: Profile) {
        // A primId above 0 marks a row that already exists locally, so it is updated in place and
        // profileSavedLiveData is not touched. A primId of 0 or below goes through the name check
        // instead.
        if (profile.primId > 0) {
            profileDao.update(profile)
        } else {
            // Check if the profile exists, if not, then insert it
            if (profileDao.existProfileNameLastName(profile.name.first, profile.name.last) == 0) {
                profileDao.insert(profile)
                profileSavedLiveData.value = true
            } else {
                profileSavedLiveData.value = false
            }
        }
    }

    fun updateUser(user: User) {
        userDao.update(user)
    }
    fun updateUserData(user: User): Single<Resource<User>> {
        return object : NetworkOnlyResource<User, User>(remoteConfig) {
            override fun createCall(): Single<Response<User>> {
                // Only the user's first profile is sent, so user.profiles must hold at least one
                // entry when the call is built.
                return TMAService.updateUserData(sharedPreferencesHelper.accessToken.sub, user.profiles[0], remoteConfig.defaultHeaderMap())
            }

            override fun saveCallResult(item: User) {
                // the updated user is not stored locally
            }

            override fun shouldFetch() = true

            override fun loadFromDb(): User? {
                // Returns a new empty User instead of reading the table.
                return User()
            }
        }.load()
    }

    fun updatePassword(newPassword: String, oldPassword: String): Single<Resource<ResponseBody>> {
        // The current password goes under currentPassword next to the new one, and the request is
        // keyed by the token's sub.
        val requestBody = JsonObject().apply {
            addProperty("newPassword", newPassword)
            addProperty("currentPassword", oldPassword)
        }
        return TMAService.updatePassword(sharedPreferencesHelper.accessToken.sub, requestBody, remoteConfig.defaultHeaderMap()).e {
            Single.f(Resource(it))
        }
    }

    fun changePassword(username: String, resetCode: String, newPassword: String): Single<Resource<ResponseBody>> {
        val credentialsBody = JsonObject().apply {
            addProperty("username", username)
            addProperty("password", resetCode)
            addProperty("domain", "WWW")
        }
        val requestBody = JsonObject().apply {
            add("credentials", credentialsBody)
            addProperty("newPassword", newPassword)
        }
        return TMAService.changePassword(requestBody, remoteConfig.defaultHeaderMap()).e {
            Single.f(Resource(it))
        }
    }

    fun removeProfile(profile: Profile) {
        profileDao.delete(profile)
    }

    suspend fun deleteUser(user: User?) {
        // A null user clears the whole user table, while a non-null user deletes only that row.
        user?.let { userDao.delete(it) } ?: userDao.deleteAll()
    }

    fun updateProfileRemote(profile: Profile): Single<Resource<Profile>> {
        return object : NetworkOnlyResource<Profile, Profile>(remoteConfig) {
            override fun createCall(): Single<Response<Profile>> {
                // profile.id must be non-null, or the !! throws a NullPointerException while the
                // call is built.
                return TMAService.updateProfile(sharedPreferencesHelper.accessToken.sub, profile.id!!, profile, remoteConfig.defaultHeaderMap())
            }

            override fun saveCallResult(item: Profile) {
                // the updated profile is not stored locally
            }

            override fun shouldFetch() = true

            override fun loadFromDb(): Profile? {
                return Profile()
            }
        }.load()
    }

    fun deleteProfileRemote(profile: Profile): Single<Resource<Profile>> {
        return object : NetworkOnlyResource<Profile, Profile>(remoteConfig) {
            override fun createCall(): Single<Response<Profile>> {
                // As with updateProfileRemote, profile.id must be non-null for the call to be
                // built.
                return TMAService.deleteProfile(sharedPreferencesHelper.accessToken.sub, profile.id!!, remoteConfig.defaultHeaderMap())
            }

            override fun saveCallResult(item: Profile) {
                // nothing to store after a remote delete
            }

            override fun shouldFetch() = true

            override fun loadFromDb(): Profile? {
                return Profile()
            }
        }.load()
    }

    //endregion

    //region profile

    fun fetchProfiles(): Flowable<Resource<ArrayList<Profile>>> {
        // Emits a Flowable. Response headers are ignored and the local side is always an empty
        // list, so only the network data carries profiles.
        return object : NetworkBoundResource<ArrayList<Profile>, ArrayList<Profile>>(remoteConfig) {
            override fun createCall(): Flowable<Response<ArrayList<Profile>>> {
                return TMAService.getProfiles(sharedPreferencesHelper.accessToken.sub, remoteConfig.defaultHeaderMap())
            }

            override fun saveResponseHeaders(items: ArrayList<Profile>, response: Headers?) {
                // online profiles are not stored locally
            }

            override fun shouldFetch() = true

            override fun loadFromDb(): ArrayList<Profile>? {
                return ArrayList()
            }
        }.load(true)
    }

    fun getAllOnlineAndOfflineProfiles(refresh: Boolean = false): ArrayList<Profile> {
        return if (isLoggedIn()) {
            // When refresh is false and no online profiles are cached, fetchProfiles is called and
            // only local rows are returned. Otherwise getAllUserProfiles(refresh) is merged with
            // the local rows.
            if (!refresh && profilesLiveData.value?.data == null) {
                fetchProfiles()
                ArrayList(profileDao.selectAll())
            } else {
                val offlineProfiles = arrayListOf<Profile>().also {
                    it.addAll(getAllUserProfiles(refresh))
                    it.addAll(profileDao.selectAll())
                }
                // Sorted by first name only, and duplicates between the online and local lists are
                // kept; for example online Zoe plus local Ana gives Ana, Zoe.
                if (offlineProfiles.size > 1) {
                    offlineProfiles.sortWith(Comparator { a, b ->
                        compareValues(a.name.first, b.name.first)
                    })
                }
                return offlineProfiles

            }
        } else {
            ArrayList(profileDao.selectAll())
        }
    }

    fun getAllProfiles(refresh: Boolean = true): ArrayList<Profile> {
        return if (isLoggedIn()) {
            // Unlike getAllOnlineAndOfflineProfiles, a logged-in caller without cached online
            // profiles gets an empty list rather than the local rows.
            if (profilesLiveData.value?.data == null) {
                fetchProfiles()
                ArrayList()
            } else {
                getAllUserProfiles(refresh)
            }
        } else {
            ArrayList(profileDao.selectAll())
        }
    }

    open fun getAllUserProfiles(refresh: Boolean = true): ArrayList<Profile> {
        // When data is present this is the cached list itself, so the insertion further down also
        // changes the LiveData's data.
        val allProfiles = profilesLiveData.value?.data ?: arrayListOf()

        if (!refresh)
            return allProfiles

        // With no cached online profiles, the user's first profile alone is returned when it
        // exists.
        if (allProfiles.isEmpty() && userLiveData.value?.data?.profiles?.firstOrNull() != null) {
            return arrayListOf(userLiveData.value?.data?.profiles?.firstOrNull()!!)
        }

        // Otherwise the user's first profile is put at index 0 unless the list already starts with
        // the same id. Cached [B, C] with user profile A gives [A, B, C], while cached [A, B]
        // stays as it is.
        userLiveData.value?.data?.let { user ->
            if (!user.profiles.isNullOrEmpty() && allProfiles[0].id != userLiveData.value?.data?.profiles?.get(0)?.id) {
                allProfiles.add(0, userLiveData.value?.data?.profiles?.get(0)!!)
            }
        }

        return allProfiles
    }

    fun getEmergencyContacts(): List<Profile> {
        // Emergency contacts come from the local table only.
        return profileDao.findEmergencyContacts()
    }

    fun getProfileSavedLiveData(): MutableLiveData<Boolean> {
        return profileSavedLiveData
    }

    fun getProfilesLiveData(): MutableLiveData<Resource<ArrayList<Profile>>> {
        return profilesLiveData
    }

    //endregion

    //region payment

    fun getFormOfPayments2(): Flowable<Resource<ArrayList<Profile>>> {
        // Only createCall is overridden, so local loading and saving follow NetworkBoundResource's
        // own behaviour.
        return object : NetworkBoundResource<ArrayList<Profile>, ArrayList<Profile>>(remoteConfig) {
            override fun createCall(): Flowable<Response<ArrayList<Profile>>> {
                return TMAService.getFormOfPayments(sharedPreferencesHelper.accessToken.sub, remoteConfig.defaultHeaderMap())
            }
        }.load(true)
    }

    //endregion

    //region invex

    fun getCredentialsLiveData(): MutableLiveData<Resource<User>> {
        return credentialsLiveData
    }

    fun getInvexCredit2(currency: String): Single<Resource<Any>> {
        // The currency is passed through to the credit request along with the token's sub.
        return object : NetworkOnlyResource<Any, Any>(remoteConfig) {
            override fun createCall(): Single<Response<Any>> {
                return TMAService.getInvexCredit(sharedPreferencesHelper.accessToken.sub, currency, remoteConfig.defaultHeaderMap())
            }
        }.load()
    }

    fun getProfileById(id: Long): Profile {
        // The Long id is converted to a string for the lookup, and a missing row yields a new
        // empty Profile rather than null.
        return profileDao.findById(id.toString()) ?: Profile()
    }

    fun getLocalProfiles(): ArrayList<Profile> {
        return ArrayList(profileDao.selectAll())
    }

    fun getSortedProfiles(): ArrayList<Profile> {
        return if (isLoggedIn()) {
            // Unlike getAllOnlineAndOfflineProfiles, this leaves out the user's own profile and
            // returns only local rows when the cached online list is empty.
            if (profilesLiveData.value?.data == null) {
                fetchProfiles()
                ArrayList(profileDao.selectAll())
            } else {
                val onlineAndLocalProfiles = arrayListOf<Profile>()
                if (profilesLiveData.value?.data != null && profilesLiveData.value?.data!!.size > 0) {
                    onlineAndLocalProfiles.addAll(profilesLiveData.value?.data!!)
                    onlineAndLocalProfiles.addAll(profileDao.selectAll())
                    if (onlineAndLocalProfiles.size > 1) {
                        onlineAndLocalProfiles.sortWith(Comparator { a, b ->
                            compareValues(a.name.first, b.name.first)
                        })
                    }
                    return onlineAndLocalProfiles
                }
                ArrayList(profileDao.selectAll())
            }
        } else {
            ArrayList(profileDao.selectAll())
        }
    }

    fun filterProfilesByPaxType(paxType: TmaPaxType, minMaxHelper: PaxAgeBands): List<Profile> {
        return arrayListOf<Profile>().apply {
            // Uses getAllProfiles with refresh = true. A logged-in caller whose online profiles
            // are not yet cached therefore filters an empty list.
            getAllProfiles().forEach { profile ->
                if (!profile.dateOfBirth.isNullOrEmpty()) {
                    // A profile with a birth date is classified by age, passing the parsed time in
                    // milliseconds to paxTypeOn, and its stored paxType string is ignored. Without
                    // a date, the stored string is compared to the enum's name.
                    val pNeed = DateHelper.instance.isoDateFormat.parse(profile.dateOfBirth)
                    if (pNeed != null) {
                        val agePaxType = minMaxHelper.paxTypeOn(pNeed.time)
                        if (agePaxType == paxType)
                            add(profile)
                    }
                } else {
                    if (paxType.name == profile.paxType) {
                        add(profile)
                    }
                }
            }
        }
    }

    //endregion

    //region prefs

    fun getPreferencesHelper(): PreferencesHelper {
        // Exposes the same PreferencesHelper instance this repository reads the token and
        // credentials from.
        return sharedPreferencesHelper
    }

    /**
     * Gives subclasses the same service instance that every request here uses.
     */
    protected fun getTmaService(): TMAService {
        return TMAService
    }

    //endregion
}
