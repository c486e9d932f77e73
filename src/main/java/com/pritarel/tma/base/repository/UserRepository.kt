/*
 * Manages user accounts, login tokens, passenger profiles and credit by coordinating the remote
 * TMAService, the user and profile DAOs and preference storage. Most remote calls are wrapped in
 * anonymous NetworkBoundSingleResource or NetworkBoundFlowableResource subclasses that supply the
 * call and optional persistence hooks; the password calls instead map the service reply straight
 * into a Resource. Every remote call sends the device id from preferences as a device-id header,
 * and user-scoped calls pass the sub of the stored access token as the user id. A login must
 * therefore save a token before those calls can work, and isUserLoggedIn reads that same token.
 * Profile lookups choose by login state between the remote list cached in userProfilesResult, the
 * user held in userResult and the local profile table.
 */
package com.pritarel.tma.base.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.pritarel.tma.base.data.local.database.dao.ProfileDao
import com.pritarel.tma.base.data.local.database.dao.UserDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.local.preferences.accessToken
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.passengers.TmaPaxType
import com.pritarel.tma.base.models.payment.InvexCredit
import com.pritarel.tma.base.models.payment.UserCredit
import com.pritarel.tma.base.models.reset_password.ResetPasswordRequest
import com.pritarel.tma.base.models.shared.Passenger
import com.pritarel.tma.base.models.user.FormOfPayment
import com.pritarel.tma.base.models.user.LoginRequest
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.resources.NetworkBoundFlowableResource
import com.pritarel.tma.base.repository.resources.NetworkBoundSingleResource
import com.pritarel.tma.base.utils.TMADateMinMaxHelper
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import io.reactivex.Flowable
import io.reactivex.Single
import java.text.ParseException
import javax.inject.Singleton
import okhttp3.Headers
import retrofit2.Response

@Singleton
open class UserRepository(
    protected val TMAService: TMAService,
    private val userDao: UserDao,
    private val profileDao: ProfileDao,
    val clientId: String,
    val grantType: String,
    val authGrantType: String,
    val sharedPreferencesHelper: PreferencesHelper
) {

    /**
     * Holds the logged-in user. Within this class it is only read and set to null by logout, but
     * getAllUserProfiles relies on its first profile being the user's own.
     */
    var userResult: MutableLiveData<Resource<User>> = MutableLiveData()
    /**
     * Cache of the remote profile list. A null data value is what the hybrid getters treat as "not
     * loaded yet".
     */
    var userProfilesResult = MutableLiveData<Resource<ArrayList<Profile>>>()
    /**
     * Posted by saveLocalProfile only on the insert path: true when a new row was inserted, false
     * when a profile with the same first and last name already existed.
     */
    var insertProfileResultSuccess = MutableLiveData<Boolean>()
    var loginResult = MutableLiveData<Resource<AccessToken>>()
    @Deprecated(message = "Use userCredit:MutableLiveData<Resource<UserCredit>?>()")
    var invexCredit = MutableLiveData<Resource<InvexCredit>>()
    var userCredit = MutableLiveData<Resource<UserCredit>>()


    /**
     * Builds the profile list with the user's own profile at index 0. For example, with cached
     * profiles [B, C] and user profile A, the result is [A, B, C]; if the cache already starts
     * with A's id, it is returned unchanged.
     */
    open fun getAllUserProfiles(includesUser: Boolean = true): ArrayList<Profile> {
        var response: ArrayList<Profile> = userProfilesResult.value?.data ?: arrayListOf()
        if (includesUser) {
            // With no cached profiles, the logged-in user's first profile alone is returned; a
            // profiles list present but empty skips this branch.
            if (response.isEmpty() && userResult.value?.data?.profiles?.firstOrNull() != null) {
                val profile = userResult.value?.data?.profiles?.get(0)
                return arrayListOf(profile!!)
            }
            // This runs only when the cache is non-empty, because the empty case returned above.
            // So response[0] is valid here, and the ids are compared to avoid putting the user's
            // profile in twice.
            if (userResult.value?.data?.profiles?.isNotEmpty() == true && response[0].id != userResult.value?.data?.profiles?.get(
                    0
                )?.id
            ) {
                val profile = userResult.value?.data?.profiles?.get(0)
                response.add(0, profile!!)
            }
        }
        return response
    }

    fun register(user: User): Single<Resource<User>> {
        // The stored token is reset before the call is built, so this happens whether or not
        // registration succeeds.
        sharedPreferencesHelper.setAccessToken("")
        val boundSingleResource = object : NetworkBoundSingleResource<User>() {
            // The registered user returned by the server is written to the local user table.
            override fun saveCallResult(item: User) {
                userDao.insert(item)
            }

            override fun createCall(): Single<Response<User>> {
                // When no device id is stored, an empty string is sent rather than leaving the
                // header out. Every other call in this class follows the same pattern.
                return TMAService.register(user, mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: "")))
            }

        }
        return boundSingleResource.loadData()
    }

    fun isUserLoggedIn(): Boolean {
        val accessToken = sharedPreferencesHelper.getStringAccessToken()
        // Both checks are needed: the raw token string must be non-empty, and the parsed token
        // must carry a non-empty sub, since that sub is used as the user id in every user-scoped
        // call.
        return !accessToken.isNullOrEmpty() && sharedPreferencesHelper.accessToken.sub.isNotEmpty()
    }

    @Deprecated(message = "Use LoginUser instead, formbody instead of queryparams")
    fun loginWithEmailAndPassword(
        username: String,
        password: String,
        deviceId: String,
        extraType: String = ""
    ): Single<Resource<AccessToken>> {
        // Any previous token is cleared first. A failed login therefore leaves the app logged out
        // rather than on the old session.
        sharedPreferencesHelper.setAccessToken("")
        val boundSingleResource = object : NetworkBoundSingleResource<AccessToken>() {
            override fun saveCallResult(item: AccessToken) {
                // Saving the returned token here is what makes isUserLoggedIn true and supplies
                // the sub for later calls.
                sharedPreferencesHelper.accessToken = item
            }

            override fun loadFromDb(): AccessToken {
                return sharedPreferencesHelper.accessToken
            }

            override fun createCall(): Single<Response<AccessToken>> {
                // The credentials go out as query parameters, and the client id and auth grant
                // type come from the constructor. The device id is sent twice: once as the
                // "device-id" parameter and once in the header.
                val loginQueryParams =
                    hashMapOf(
                        "grant_type" to authGrantType,
                        "username" to username,
                        "password" to password,
                        "client_id" to clientId,
                        "device-id" to deviceId,
                        "type" to extraType
                    )
                return TMAService.login(
                    loginQueryParams,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }
        return boundSingleResource.loadData()
    }

    fun loginUser(
        username: String,
        password: String,
        deviceId: String,
        extraType: String = "",
        versionName: String = ""
    ): Single<Resource<AccessToken>> {
        // As in the deprecated login, the token is cleared before the request, so a failed login
        // leaves no session behind.
        sharedPreferencesHelper.setAccessToken("")
        val boundSingleResource = object : NetworkBoundSingleResource<AccessToken>() {
            override fun saveCallResult(item: AccessToken) {
                sharedPreferencesHelper.accessToken = item
            }

            override fun loadFromDb(): AccessToken {
                return sharedPreferencesHelper.accessToken
            }

            override fun createCall(): Single<Response<AccessToken>> {
                // Unlike the deprecated method, the request is built as a LoginRequest and
                // converted with toMap, and it also carries versionName.
                val loginRequest = LoginRequest(
                    authGrantType,
                    username,
                    password,
                    clientId,
                    deviceId,
                    extraType,
                    versionName
                )
                return TMAService.loginUser(
                    loginRequest.toMap(),
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }
        return boundSingleResource.loadData()

    }

    fun getUser(forceLoad: Boolean): Single<Resource<User>> {
        return object : NetworkBoundSingleResource<User>() {

            override fun saveCallResult(item: User) {
                // This is an upsert: exist returning 0 means no row has that id, so the user is
                // inserted; any other count updates the existing row.
                if (userDao.exist(item.id) == 0) {
                    userDao.insert(item)
                } else {
                    userDao.update(item)
                }
            }

            /**
             * Always returning true means the network is queried on every call.
             */
            override fun shouldFetch(): Boolean {
                return true
            }

            override fun loadFromDb(): User {
                // Reads the cached user under the token's sub. The result depends on a token
                // having been saved by a login.
                return userDao.findById(sharedPreferencesHelper.accessToken.sub)
            }

            override fun createCall(): Single<Response<User>> {
                return TMAService.getUser(
                    sharedPreferencesHelper.accessToken.sub,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }.loadData()
    }

    fun getUserProfiles(): Flowable<Resource<ArrayList<Profile>>> {
        return  object : NetworkBoundFlowableResource<ArrayList<Profile>>() {
            /**
             * Returns an empty list and saveCallResult below is empty, so the remote profiles are
             * never written to the local profile table. Only the network result carries data.
             */
            override fun  loadFromDb(): ArrayList<Profile> {
                return arrayListOf()
            }

            override fun saveCallResult(items: ArrayList<Profile>, headers: Headers?) {
            }

            override fun shouldFetch(): Boolean {
                return true
            }

            public override fun createCall(): Flowable<Response<ArrayList<Profile>>> {
                return TMAService.getProfiles(
                    sharedPreferencesHelper.accessToken.sub,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }.loadData(true)
    }

    fun addUserProfile(profile: Profile): Single<Resource<Profile>> {
        // Nothing is persisted, and the empty Profile from loadFromDb stands for the local value.
        // The caller only gets the server's reply in the Resource. The update and delete methods
        // below follow the same pattern.
        return object : NetworkBoundSingleResource<Profile>() {
            override fun saveCallResult(item: Profile) {
            }

            override fun shouldFetch(): Boolean {
                return true
            }

            override fun loadFromDb(): Profile {
                return Profile()
            }

            override fun createCall(): Single<Response<Profile>> {
                return TMAService.addProfile(
                    sharedPreferencesHelper.accessToken.sub,
                    profile,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }

        }.loadData()
    }

    fun updateUserProfile(profile: Profile): Single<Resource<Profile>> {
        return object : NetworkBoundSingleResource<Profile>() {
            override fun saveCallResult(item: Profile) {
            }

            override fun shouldFetch(): Boolean {
                return true
            }

            override fun loadFromDb(): Profile {
                return Profile()
            }

            override fun createCall(): Single<Response<Profile>> {
                // profile.id must be non-null, or the !! throws when createCall runs. The same
                // holds in deleteUserProfile.
                return TMAService.updateProfile(
                    sharedPreferencesHelper.accessToken.sub,
                    profile.id!!,
                    profile,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }

        }.loadData()
    }

    fun updateUserData(user: User): Single<Resource<User>> {
        return object : NetworkBoundSingleResource<User>() {
            override fun saveCallResult(item: User) {
            }

            override fun shouldFetch(): Boolean {
                return true
            }

            override fun loadFromDb(): User {
                return User()
            }

            override fun createCall(): Single<Response<User>> {
                // Only the first profile of the user is sent. A null profiles list throws
                // NullPointerException, and an empty one throws IndexOutOfBoundsException, when
                // createCall runs.
                return TMAService.updateUserData(
                    sharedPreferencesHelper.accessToken.sub,
                    user.profiles?.get(0)!!,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }.loadData()
    }


    fun deleteUserProfile(profile: Profile): Single<Resource<Profile>> {
        return object : NetworkBoundSingleResource<Profile>() {
            override fun saveCallResult(item: Profile) {
            }

            override fun shouldFetch(): Boolean {
                return true
            }

            override fun loadFromDb(): Profile {
                return Profile()
            }

            override fun createCall(): Single<Response<Profile>> {
                return TMAService.deleteProfile(
                    sharedPreferencesHelper.accessToken.sub,
                    profile.id!!,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }

        }.loadData()
    }


    /**
     * postValue applies the nulls later, on the main thread. Until then, code reading .value
     * straight after logout may still see the old user, profiles and credit.
     */
    fun logout() {
        userResult.postValue(null)
        invexCredit.postValue(null)
        userCredit.postValue(null)
        userProfilesResult.postValue(null)
        // Clearing the token makes isUserLoggedIn return false, so the hybrid profile getters
        // switch to the local table.
        sharedPreferencesHelper.setAccessToken("")
    }

    fun updateUserPassword(newPassword: String, oldPassword: String): Single<Resource<User>> {
        // The server expects the keys newPassword and currentPassword. This call bypasses the
        // network-bound wrapper, so nothing is saved locally.
        val userPass = JsonObject()
        userPass.addProperty("newPassword", newPassword)
        userPass.addProperty("currentPassword", oldPassword)
        return TMAService.updatePassword(
            sharedPreferencesHelper.accessToken.sub,
            userPass,
            mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
        ).flatMap { Single.just(Resource(it)) }
    }

    fun requestPasswordReset(username: String): Single<Resource<String>> {
        val requestBody = JsonObject()
        requestBody.addProperty("username", username)
        // The domain code is fixed and the alternate identifier is always empty; only the username
        // varies.
        requestBody.addProperty("domainCode", "WWW")
        requestBody.addProperty("alternateIdentifier", "")

        return TMAService.requestPasswordReset(
            requestBody,
            mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
        ).flatMap { Single.just(Resource(it)) }
    }

    fun changePassword(
        username: String,
        resetCode: String,
        newPassword: String
    ): Single<Resource<String>> {
        // Builds a nested body:
        // {"credentials":{"username":u,"password":resetCode,"domain":"WWW"},"newPassword":p}. The
        // reset code travels in the password field of the credentials object.
        val changePasswordData = JsonObject()
        val credentials = JsonObject()
        credentials.addProperty("username", username)
        credentials.addProperty("password", resetCode)
        credentials.addProperty("domain", "WWW")
        changePasswordData.add("credentials", credentials)
        changePasswordData.addProperty("newPassword", newPassword)

        return TMAService.changePassword(
            changePasswordData,
            mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
        ).flatMap { Single.just(Resource(it)) }
    }

    fun sendPasswordEmailLink(
        userName: String,
        firstName: String,
        lastName: String
    ): Single<Resource<String>> {
        // The email-link request identifies the account by username plus first and last name.
        val requestBody = JsonObject()
        requestBody.addProperty("username", userName)
        requestBody.addProperty("firstname", firstName)
        requestBody.addProperty("lastname", lastName)

        return TMAService.sendEmailLink(
            requestBody,
            mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
        ).flatMap { Single.just(Resource(it)) }
    }

    /**
     * This Rx overload posts token and password as a JSON object. The suspend overload below
     * instead takes a ResetPasswordRequest and calls a different service method.
     */
    fun resetPassword(
        token: String,
        password: String
    ): Single<Resource<String>> {
        val requestBody = JsonObject()
        requestBody.addProperty("token", token)
        requestBody.addProperty("password", password)

        return TMAService.resetPassword(
            requestBody,
            mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
        ).flatMap { Single.just(Resource(it)) }
    }

    suspend fun resetPassword(request: ResetPasswordRequest) = TMAService.resetWelrarexPassword(
        request,
        mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
    )

    suspend fun deleteUser(user: User?) {
        // Passing null removes every user row rather than a single one.
        user?.let { userDao.delete(it) } ?: userDao.deleteAll()
    }

    /**
     * Local offline profiles
     */
    fun saveTmaPassenger(passenger: Passenger) {
        // Looks up an existing local profile by first and last name, with a missing name part
        // treated as an empty string. If none matches, it starts from a new Profile.
        var profileLocal =
            profileDao.findByName(
                passenger.name?.first ?: "",
                passenger.name?.last ?: ""
            )
                ?: Profile()

        // Only the identity fields are overwritten, so contact data already stored on a matched
        // profile is kept.
        profileLocal.apply {
            name = Name(passenger.name?.first ?: "", passenger.name?.last ?: "")
            gender = passenger.gender
            paxType = passenger.paxType
            dateOfBirth = passenger.dateOfBirth ?: ""
        }
        saveLocalProfile(profileLocal)
    }

    fun saveTmaContact(contact: Passenger) {
        var profileLocal =
            profileDao.findByName(
                contact.name?.first ?: "",
                contact.name?.last ?: ""
            )
                ?: Profile()

        // Only email and phones are overwritten, and the phone list is replaced by a single entry
        // built from the contact's phone, with empty strings for missing parts.
        profileLocal.apply {
            email = contact.email ?: ""
            phones =
                arrayListOf(
                    Phone(
                        contact.phone?.nationalNumber ?: "",
                        contact.phone?.countryCode ?: ""
                    )
                )
        }
        saveLocalProfile(profileLocal)
    }

    /**
     * A positive primId marks a row that already exists, and it is updated without posting
     * anything. Otherwise the profile is inserted only when no row has the same first and last
     * name. For example, saving a second new "Ana Ruiz" posts false and inserts nothing.
     */
    fun saveLocalProfile(profile: Profile) {
        if (profile.primId > 0) {
            profileDao.update(profile)
        } else if (profileDao.existProfileNameLastName(
                profile.name.first,
                profile.name.last
            ) == 0
        ) {
            profileDao.insert(profile)
            insertProfileResultSuccess.postValue(true)
        } else {
            insertProfileResultSuccess.postValue(false)
        }
    }

    fun saveLocalUser(user: User) {
        userDao.update(user)
    }

    fun getLocalProfile(id: Long): Profile {
        // The numeric id is passed as a string. When nothing matches, a blank Profile is returned,
        // never null.
        return profileDao.findById(id.toString()) ?: Profile()
    }

    /**
     * Hybrid Profiles -
     *
     * Returns the remote profiles when the user is logged in, otherwise the profiles from
     * the local tables.
     */
    fun getAllProfiles(includedUser: Boolean = true): ArrayList<Profile> {
        val allProfiles: ArrayList<Profile>

        if (isUserLoggedIn()) {
            // When logged in but the remote list is not cached yet, an empty list is returned
            // instead of falling back to local profiles.
            if (userProfilesResult.value?.data == null) {
                getUserProfiles()
                allProfiles = arrayListOf()
            } else
                allProfiles = getAllUserProfiles(includedUser)
        } else {
            // Copied into a new ArrayList, so callers may modify the result without touching the
            // DAO's list.
            allProfiles = ArrayList(profileDao.selectAll())
        }

        return allProfiles
    }


    /**
     * Merges remote and local profiles when the remote list is cached. For example, remote [Luis]
     * plus local [Ana, Zoe] gives [Ana, Luis, Zoe]. The user's own profile is not inserted here,
     * because getAllUserProfiles is called with false.
     */
    fun getAllOnlineAndOfflineProfiles(): ArrayList<Profile> {
        val allProfiles: ArrayList<Profile>
        if (isUserLoggedIn()) {
            if (userProfilesResult.value?.data == null) {
                getUserProfiles()
                // Until the remote list is cached, only local profiles are returned.
                allProfiles = ArrayList(profileDao.selectAll())
            } else {
                allProfiles = arrayListOf()
                allProfiles.addAll(getAllUserProfiles(false))
                allProfiles.addAll(profileDao.selectAll())
                if (allProfiles.size > 1)
                    allProfiles.sortBy { it.name.first }

            }
        } else {
            allProfiles = ArrayList(profileDao.selectAll())
        }

        return allProfiles
    }




    /**
     * This differs from getAllOnlineAndOfflineProfiles in two ways: it copies the cached remote
     * list directly, and an empty remote list leads to the local profiles alone.
     */
    fun getOnlineAndOfflineProfiles(): ArrayList<Profile> {
        val allProfiles: ArrayList<Profile>
        if (isUserLoggedIn()) {
            if (userProfilesResult.value?.data == null) {
                getUserProfiles()
                allProfiles = ArrayList(profileDao.selectAll())
            } else if (userProfilesResult.value?.data?.size!! > 0) {
                allProfiles = arrayListOf()
                allProfiles.addAll(userProfilesResult.value!!.data!!)
                allProfiles.addAll(profileDao.selectAll())
                if (allProfiles.size > 1)
                    // Sorting is by first name only, so profiles with the same first name keep
                    // their merge order relative to each other.
                    allProfiles.sortBy { it.name.first }
            } else {
                allProfiles = ArrayList(profileDao.selectAll())
            }
        } else {
            allProfiles = ArrayList(profileDao.selectAll())
        }
        return allProfiles
    }

    fun getLocalProfiles(): ArrayList<Profile> {
        return ArrayList(profileDao.selectAll())
    }

    fun getContactProfiles(): List<Profile> {
        return profileDao.findContacts()
    }

    @Throws(ParseException::class)
    fun getProfilesByPaxType(
        paxType: TmaPaxType,
        minMaxHelper: TMADateMinMaxHelper
    ): List<Profile> {
        // A profile with a date of birth is classified by its age, and any stored paxType is
        // ignored. Only profiles without a date of birth fall back to comparing the stored paxType
        // string with the enum name.
        val filteredProfiles = ArrayList<Profile>()
        // With the default argument, the user's own profile is included. When logged in with no
        // cached remote list, this returns empty, so the filter finds nothing.
        val allProfiles = getAllProfiles()
        for (profile in allProfiles) {
            val include = if (!profile.dateOfBirth.isNullOrEmpty()) {
                // A date of birth that does not match formatDob throws ParseException, as declared
                // on the method, instead of skipping the profile.
                val profileDate = TmaDateTimeHelper.formatDob.parse(profile.dateOfBirth)
                if (profileDate == null) {
                    false
                } else {
                    // The parsed date is passed as epoch milliseconds. Identity comparison works
                    // here because enum constants are singletons.
                    minMaxHelper.getPaxTypeFromDOB(
                        profileDate.time
                    ) === paxType
                }
            } else {
                paxType.name == profile.paxType
            }
            if (include) {
                filteredProfiles.add(profile)
            }
        }
        return filteredProfiles
    }

    fun deleteLocalProfile(profile: Profile) {
        profileDao.delete(profile)
    }

    /**
     * END region of LOCAL OFFLINE PROFILES
     */

    fun getFormOfPayments(): Flowable<Resource<ArrayList<FormOfPayment>>> {
        // Only createCall is overridden, so caching and fetching follow the base class defaults.
        // The same applies to both credit methods below.
        return object : NetworkBoundFlowableResource<ArrayList<FormOfPayment>>() {

            public override fun createCall(): Flowable<Response<ArrayList<FormOfPayment>>> {
                return TMAService.getFormOfPayments(
                    sharedPreferencesHelper.accessToken.sub,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }.loadData(true)
    }

    @Deprecated(message = "Use getUserCredit(optionalCurrency:String)")
    fun getInvexCredit(currency: String): Single<Resource<InvexCredit>> {
        return object : NetworkBoundSingleResource<InvexCredit>() {
            override fun createCall(): Single<Response<InvexCredit>> {
                return TMAService.getInvexCredit(
                    sharedPreferencesHelper.accessToken.sub, currency,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }.loadData()
    }

    /**
     * Defaults to USD when no currency is given. The reply is a UserCredit rather than the
     * InvexCredit returned by the deprecated method above.
     */
    fun getUserCredit(currency: String = "USD"): Single<Resource<UserCredit>> {
        return object : NetworkBoundSingleResource<UserCredit>() {
            override fun createCall(): Single<Response<UserCredit>> {
                return TMAService.getUserCredit(
                    sharedPreferencesHelper.accessToken.sub, currency,
                    mapOf("device-id" to (sharedPreferencesHelper.getDeviceId() ?: ""))
                )
            }
        }.loadData()
    }
}
