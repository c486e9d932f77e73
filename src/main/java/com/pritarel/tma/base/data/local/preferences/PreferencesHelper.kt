/*
 * Defines the storage contract for session state: an auth token kept either as an object or as its
 * raw string, saved login details turned into cart-session requests, per-collection ETags,
 * identifiers, and a marker telling whether a given preferences store is already encrypted.
 */
package com.pritarel.tma.base.data.local.preferences

import android.content.SharedPreferences

import com.pritarel.tma.base.models.authentification.AccessToken
import com.pritarel.tma.base.models.cartSession.CartSessionRequest

interface PreferencesHelper {

    fun getAccessToken(): AccessToken

    fun getCredentials(flow: String): CartSessionRequest

    fun getUserCredentials(): Pair<String, String>

    fun getETagForCollection(collection: String): String

    fun getUserName(): String

    fun getIntegrityToken(): String
    fun getSignature(): String?

    fun removeCredentials()

    fun setAccessToken(accessToken: AccessToken)

    fun setCredentials(username: String, password: String)

    fun setETagForCollection(collection: String, eTag: String)

    fun setUserName(username: String)

    fun setIntegrityToken(token: String)

    fun setSignature(signature: String)

    fun setAccessToken(data: String)

    fun getStringAccessToken(): String?

    fun getCurrency(): String?

    fun setCurrency(currency: String)

    fun getBrowserIdDate(): Long

    fun setBrowserIdDate(date: Long)

    fun getBrowserId(): String

    fun setBrowserId(id: String)

    fun getDeviceId(): String?

    fun setDeviceId(id: String)

    /**
     * Takes the store as a parameter, so the marker can be read or written on a store other than
     * the one the implementation keeps.
     */
    fun setPreferencesEncrypted(preferences: SharedPreferences, encrypted: Boolean)

    fun isPreferencesEncrypted(preferences: SharedPreferences): Boolean

    /**
     * A call with only a flow resolves to the single-parameter overload above, because Kotlin
     * prefers the candidate that needs no default arguments.
     */
    fun getCredentials(flow: String, ezCreditCardNumber: String? = null): CartSessionRequest

    fun setRefreshToken(refresh: Boolean)
}
