package com.welrarex.android.data.local.preferences

import android.app.Application
import android.content.SharedPreferences

import com.pritarel.tma.base.data.local.preferences.TMAPreferences

/** The Kotlin callers' name for [WelrarexPreferences]. */
typealias UserPreferences2 = WelrarexPreferences

/**
 * Preferences for all things user
 */
class WelrarexPreferences(tmlApp: Application, name : String ) : TMAPreferences(tmlApp, name, true) {

    private val listProfilesKey = "LISTPROFILES"
    private val previousUsernameKey = "PREVIOUSUSERNAME"
    private val bookingReferenceKey = "BOOKING_REFERENCE"
    private val bookingLastNameKey = "BOOKINGLASTNAME"

   fun getPreferences(): SharedPreferences {
        return mSharedPreferences
    }

    val userId: String?
        get() = mSharedPreferences.getString("USERID", "")

    fun saveBookingCredentials(reference: String, lastname: String) {
        mSharedPreferences.edit().putString(bookingReferenceKey, reference).apply()
        mSharedPreferences.edit().putString(bookingLastNameKey, lastname).apply()
    }

    val preferencesSnapshot: SharedPreferences
        get() = mSharedPreferences

    override fun setCredentials(username: String, password: String) {
        val editor = mSharedPreferences.edit()
        editor.putString("logged_username", username)
        editor.putString("logged_password", password)
        editor.apply()
    }
}
