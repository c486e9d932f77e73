/*
 * Implements PreferencesHelper over one named SharedPreferences store, which init chooses once: an
 * encrypted store when encryption is requested on API 23 or later, otherwise the plain private
 * file. When the encrypted store lacks its encryption marker, entries from the plain file of the
 * same name are moved into it before the marker is set. After that, each accessor reads or writes
 * mSharedPreferences under a fixed key, and most missing strings come back as empty strings.
 * Access tokens are kept as Gson JSON under one key, shared by the object and string accessors.
 */
package com.pritarel.tma.base.data.local.preferences

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.cartSession.CartSessionRequest
import com.pritarel.tma.base.models.cartSession.NavitarieLogin

open class TMAPreferences(
    private val tmlApp: Application,
    val name: String,
    encrypted: Boolean = false
) : PreferencesHelper {

    /**
     * Backs every accessor except the two encryption-marker methods, which act on the store passed
     * to them; it is public and mutable, so outside code can swap it.
     */
    var mSharedPreferences: SharedPreferences
    private var gson: Gson

    init {
        // Both conditions must hold; on older API levels an encrypted request falls back to the
        // plain file, so the constructor argument alone does not guarantee encryption.
        mSharedPreferences = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && encrypted) {
            val masterKey = MasterKey.Builder(tmlApp.applicationContext, "_androidx_security_master_key_")
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build()
            val sharedPreferences = EncryptedSharedPreferences.create(
                    tmlApp.applicationContext,
                    name,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            // Migration runs only when the marker reads false, which is also the getBoolean
            // default; the marker is then written true, so later launches skip the copy.
            if (!isPreferencesEncrypted(sharedPreferences)) {
                migrateToEncryptedSharedPreferences(sharedPreferences)
            }
            setPreferencesEncrypted(sharedPreferences, true)
            sharedPreferences
        } else tmlApp.getSharedPreferences(name, Context.MODE_PRIVATE)
        gson = Gson()
    }

    // These keys are assigned only after the init block above has run
    private val ACCESS_TOKEN = "ACCESS_TOKEN"
    private val INTEGRITY_TOKEN = "INTEGRITY_TOKEN"
    private val USERNAME = "logged_username"
    private val PASSWORD = "logged_password"
    private val CURRENCY = "preference_currency"
    private val BROWSER_ID = "BROWSER_ID"
    private val BROWSER_ID_DATE = "BROWSER_ID_DATE"
    private val PREFERENCES_ENCRYPTION = "shared_preferences_encryption"
    private val SIGNATURE = "SIGNATURE"
    private val DEVICEID = "DEVICEID"

    /**
     * Moves entries one at a time: each value is applied to the encrypted editor and then removed
     * from the plain file. Only Int, Boolean, Long, Float and String values match the when, so any
     * other type, such as a string set, stays behind. An exception on one entry is printed and the
     * loop continues.
     */
    private fun migrateToEncryptedSharedPreferences(encryptedSharedPreferences: SharedPreferences) {
        val notEncrypted = tmlApp.getSharedPreferences(name, Context.MODE_PRIVATE)

        if (notEncrypted.all.isNotEmpty()) {

            val previousKeysValues = notEncrypted.all
            val editor = encryptedSharedPreferences.edit()

            previousKeysValues.forEach {
                val key = it.key
                val value = it.value
                try {
                    when (value) {
                        is Int -> editor.putInt(key, value).apply().also { notEncrypted.edit().remove(key).apply() }
                        is Boolean -> editor.putBoolean(key, value).apply().also { notEncrypted.edit().remove(key).apply() }
                        is Long -> editor.putLong(key, value).apply().also { notEncrypted.edit().remove(key).apply() }
                        is Float -> editor.putFloat(key, value).apply().also { notEncrypted.edit().remove(key).apply() }
                        is String -> editor.putString(key, value).apply().also { notEncrypted.edit().remove(key).apply() }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns a default AccessToken when nothing is stored. On malformed JSON it logs, overwrites
     * the stored string with an empty one so the next call takes the blank branch, and returns a
     * default token.
     */
    override fun getAccessToken(): AccessToken {
        val json = getStringAccessToken()
        return if (json.isNotBlank()) {
            try {
                gson.fromJson(json, AccessToken::class.java)
            } catch (e: JsonSyntaxException) {
                Log.d("TOKEN_EXCEPTION", e.message.toString())
                setAccessToken("")
                AccessToken()
            }
        } else {
            AccessToken()
        }
    }

    override fun getBrowserId(): String {
        return mSharedPreferences.getString(BROWSER_ID, "") ?: ""
    }

    override fun getBrowserIdDate(): Long {
        return mSharedPreferences.getLong(BROWSER_ID_DATE, 0)
    }

    /**
     * Wraps the saved username and password together with the given flow into a cart-session
     * request; missing values are read as empty strings.
     */
    override fun getCredentials(flow: String): CartSessionRequest {
        return CartSessionRequest(
                NavitarieLogin(
                        username = mSharedPreferences.getString(USERNAME, ""),
                        password = mSharedPreferences.getString(PASSWORD, ""),
                        flow = flow

                )
        )
    }

    /**
     * Unlike the other string getters, this returns null rather than an empty string when no
     * currency is saved.
     */
    override fun getCurrency(): String? {
        return mSharedPreferences.getString(CURRENCY, null)
    }

    override fun getDeviceId(): String {
        return mSharedPreferences.getString(DEVICEID, "") ?: ""
    }

    /**
     * The key is "etag_" plus the collection name, so collection "offers" reads "etag_offers"; an
     * unknown collection yields an empty string.
     */
    override fun getETagForCollection(collection: String): String {
        return mSharedPreferences.getString("etag_$collection", "") ?: ""
    }

    override fun getIntegrityToken(): String {
        return mSharedPreferences.getString(INTEGRITY_TOKEN, "") ?: ""
    }

    override fun getSignature(): String {
        return mSharedPreferences.getString(SIGNATURE, "") ?: ""
    }

    override fun getStringAccessToken(): String {
        return mSharedPreferences.getString(ACCESS_TOKEN, "") ?: ""
    }

    /**
     * Returns (username, password), with each part empty when missing.
     */
    override fun getUserCredentials(): Pair<String, String> {
        var p = mSharedPreferences.getString(PASSWORD, "") ?: ""
        return Pair((mSharedPreferences.getString(USERNAME, "") ?: ""), p)
    }

    override fun getUserName(): String {
        return mSharedPreferences.getString(USERNAME, "") ?: ""
    }

    override fun isPreferencesEncrypted(preferences: SharedPreferences): Boolean {
        return preferences.getBoolean(PREFERENCES_ENCRYPTION, false)
    }

    /**
     * Clears only the saved login pair, through two separate edits; tokens, IDs and ETags are
     * kept.
     */
    override fun removeCredentials() {
        mSharedPreferences.edit().remove(USERNAME).apply()
        mSharedPreferences.edit().remove(PASSWORD).apply()
    }

    /**
     * Serializes with the shared Gson instance and stores the result through the string overload,
     * so getAccessToken can parse it back.
     */
    override fun setAccessToken(accessToken: AccessToken) {
        val json = gson.toJson(accessToken)
        setAccessToken(json)
    }

    override fun setBrowserId(browserId: String) {
        mSharedPreferences.edit().putString(BROWSER_ID, browserId).apply()

    }

    override fun setBrowserIdDate(browserIdDate: Long) {
        mSharedPreferences.edit().putLong(BROWSER_ID_DATE, browserIdDate).apply()
    }

    /**
     * Uses one editor, so a single apply writes username and password together.
     */
    override fun setCredentials(username: String, password: String) {
        val editor = mSharedPreferences.edit()
        editor.putString(USERNAME, username)
        editor.putString(PASSWORD, password)
        editor.apply()
    }

    override fun setCurrency(data: String) {
        mSharedPreferences.edit().putString(CURRENCY, data).apply()
    }

    override  fun setDeviceId(deviceId: String) {
        mSharedPreferences.edit().putString(DEVICEID, deviceId).apply()
    }

    override fun setETagForCollection(collection: String, eTag: String) {
        mSharedPreferences.edit().putString("etag_$collection", eTag).apply()
    }

    override fun setIntegrityToken(data: String) {
        mSharedPreferences.edit().putString(INTEGRITY_TOKEN, data).apply()

    }

    /**
     * In init this writes to the new encrypted store before that store is assigned to
     * mSharedPreferences.
     */
    override fun setPreferencesEncrypted(preferences: SharedPreferences, encrypted: Boolean) {
        preferences.edit().putBoolean(PREFERENCES_ENCRYPTION, encrypted).apply()
    }

    override fun setSignature(signature: String) {
        mSharedPreferences.edit().putString(SIGNATURE, signature).apply()
    }

    override fun setUserName(username: String) {
        val editor = mSharedPreferences.edit()
        editor.putString(USERNAME, username)
        editor.apply()
    }

    override fun setAccessToken(data: String) {
        mSharedPreferences.edit().putString(ACCESS_TOKEN, data).apply()
    }

    /**
     * Same as the single-argument overload, except extra is passed on as the request's
     * ezCreditCardNumber; its null default is declared in the interface.
     */
    override fun getCredentials(flow: String, extra: String?): CartSessionRequest {
        return CartSessionRequest(
                NavitarieLogin(
                        username = mSharedPreferences.getString(USERNAME, ""),
                        password = mSharedPreferences.getString(PASSWORD, ""),
                        flow = flow,
                        ezCreditCardNumber = extra

                )
        )
    }

    override fun setRefreshToken(refresh: Boolean) {
    }

}
