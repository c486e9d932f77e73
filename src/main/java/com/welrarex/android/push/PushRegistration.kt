/*
 * Gets the Firebase Cloud Messaging token and registers it with the backend through
 * BookingViewModel.registerDevice, along with the user's opted-in notification categories. All
 * members live in the companion object, so callers use them without an instance. registerDevice
 * checks Google Play Services, reads the cached token from SharedPreferences, then asks
 * FirebaseMessaging for the current token asynchronously; onTokenReceived handles the result. The
 * token is cached under "fcm_token" next to the app version code under "regAppVersion", and a
 * version mismatch makes the cache count as empty, so a new token is stored after each app update.
 */
package com.welrarex.android.push

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.booking.BookingViewModel
import app.booking.dates.InstallationId
import com.zenvoto.a as AppSession

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Registers the device for push notifications
 */
abstract class PushRegistration {

    companion object PushRegistrationHelper {
        private val pushEnabledState = MutableLiveData<Boolean>(false)

        /**
         * Reads versionCode from the app's own PackageInfo; if the lookup fails, the checked
         * exception is rethrown as a RuntimeException, which neither getStoredToken nor storeToken
         * catches.
         */
        private fun getAppVersionCode(context: Context): Int {
            try {
                val packageInfo =
                    context.packageManager.getPackageInfo(context.packageName, 0)
                return packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                throw RuntimeException("Could not get package name: $e")
            }
        }

        private fun checkPlayServicesAndUpdate(
            context: Context,
            mainViewModel: BookingViewModel,
            flightStatusOpted: Boolean,
            refreshRequested: Boolean,
            messagesOpted: Boolean,
            sharedPreferences: SharedPreferences
        ) {

            isPlayServicesAvailable(context)
        }

        /**
         * Runs when the token task completes; regId is the cached value read before the request,
         * and both branches register the fresh token with the backend.
         */
        private fun onTokenReceived(
            regId: String?,
            context: Context,
            sharedPreferences: SharedPreferences,
            mainViewModel: BookingViewModel,
            result: Task<String>
        ) {
            // If the task failed or was cancelled, reading result throws; the catch only logs it,
            // so nothing is stored or registered on that attempt.
            try {
                val token = result.result as String
                // TextUtils.isEmpty is true both for null (app version changed) and for "" (never
                // stored), so only then is the new token written to preferences; otherwise the
                // device is re-registered and preferences stay unchanged.
                if (TextUtils.isEmpty(regId)) {
                    storeToken(context, token,sharedPreferences)
                    AppSession.c().a(token)
                    mainViewModel.registerDevice(
                        context,
                        token,
                        getOptedCategories(sharedPreferences)
                    )
                } else {
                    AppSession.c().a(token)
                    mainViewModel.registerDevice(
                        context,
                        token,
                        getOptedCategories(sharedPreferences)
                    )
                    Log.i("PushChecker", "Already registered. Refreshing")
                }
            } catch (e: Exception) {
                Log.i("PushChecker", "Exception: " + e.message)
            }


        }

        /**
         * Returns false for a null context and for any status other than SUCCESS, for example when
         * Play Services is missing or out of date.
         */
        fun isPlayServicesAvailable(context: Context?): Boolean {

            if (context == null) {
                return false
            }

            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(context)

            if (result != ConnectionResult.SUCCESS) {
                Log.i("PlayServices", "Unsuccessful connection")
                return false
            }
            return true
        }


        fun getDeviceId(context: Context): String {
            // Falls back to an empty string when InstallationId returns null.
            return InstallationId.getInstallationId(context) ?: ""
        }

        /**
         * Returns null when the cached token belongs to another app version, otherwise the stored
         * token, or "" when none was saved.
         */
        fun getStoredToken(context: Context, sharedPreferences: SharedPreferences): String? {
            val regId = sharedPreferences.getString("fcm_token", "")
            val registeredVersion = sharedPreferences.getInt(
                "regAppVersion",
                -1
            )
            val currentVersion = getAppVersionCode(context)

            // When no version was ever stored, the default -1 differs from any real version code,
            // so a first run also returns null.
            if (registeredVersion != currentVersion) {
                Log.i("PushHelper", "App version changed.")
                return null
            }
            return regId
        }


        /**
         * Builds a comma-separated list of category codes in a fixed order: 1 for messages, 2 for
         * promotions, 3 for flight status; unset preferences count as opted in. With all three on
         * the result is "1,2,3"; with messages off it is "2,3"; with only flight status it is "3";
         * with all off it is "".
         */
        fun getOptedCategories(sharedPreferences: SharedPreferences): String {
            val flightStatusOs = sharedPreferences.getBoolean("pushOptedFlightStatus", true)
            val promotionsOs = sharedPreferences.getBoolean("pushOptedPromotions", true)
            val messagesOs = sharedPreferences.getBoolean("pushOptedMessages", true)

            var opted = "";
            if (messagesOs) opted = "1"
            if (promotionsOs) {
                opted += if (opted != "") ",2" else "2"
            }

            if (flightStatusOs) {
                opted += if (opted != "") ",3" else "3"
            }

            return opted
        }

        /**
         * Saves the token together with the current version code, so that getStoredToken treats it
         * as stale after an app update.
         */
        fun storeToken(context: Context, token: String, sharedPreferences: SharedPreferences) {
            val editor = sharedPreferences.edit()
            editor.putString("fcm_token", token)
            editor.putInt(
                "regAppVersion",
                getAppVersionCode(context)
            )
            // commit writes synchronously, so the token and version are persisted before
            // onTokenReceived goes on to register the device.
            editor.commit()
        }

        fun refreshPushState(
            context: Context,
            refreshRequested: Boolean,
            mainViewModel: BookingViewModel,
            sharedPreferences: SharedPreferences
        ) {
            val flightStatusOs = sharedPreferences.getBoolean("pushOptedFlightStatus", true)
            val messagesOs = sharedPreferences.getBoolean("pushOptedMessages", true)

            checkPlayServicesAndUpdate(
                context,
                mainViewModel,
                flightStatusOs,
                refreshRequested,
                messagesOs,
                sharedPreferences
            )

        }

        fun registerDevice(
            context: Context,
            mainViewModel: BookingViewModel,
            sharedPreferences: SharedPreferences
        ) {
            if (isPlayServicesAvailable(context)) {
                try {
                    // The cached token is read before the asynchronous request, so onTokenReceived
                    // decides against the state at the time of this call.
                    val regId = getStoredToken(context, sharedPreferences)
                    System.out.println("regId = $regId")
                    // The listener runs later, after this try block has returned, so exceptions
                    // raised while handling the token are caught inside onTokenReceived and not
                    // here.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener({ result ->
                        onTokenReceived(regId, context, sharedPreferences, mainViewModel, result)
                    })
                } catch (e: Exception) {
                    // Only synchronous failures from reading preferences or starting the token
                    // request reach this handler.
                    Log.e(
                        "Push",
                        "Could not register device for push. Google play services is invalid."
                    )
                }
            } else {
                Log.i("PushChecker", "No valid Google Play Services APK found.")
            }
        }

    }
}
