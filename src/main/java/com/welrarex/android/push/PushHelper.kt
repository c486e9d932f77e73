/*
 * Stores the user's push choices and the FCM token in SharedPreferences and registers the device
 * with Firebase Messaging, Zenvoto and the main view model. Three opt-in flags count as true when
 * absent, and the readers write that default back. getWantedPushTypes turns the flags into the
 * comma list sent with the token. subscribe checks Play Services, reads the stored token, then
 * fetches the current FCM token asynchronously and forwards it, saving it first if none was
 * stored. The token is saved together with the app versionCode, so getPushToken rejects it after
 * an upgrade until it is saved again.
 */
package com.welrarex.android.push

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zenvoto.Zenvoto
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.pritarel.tma.base.utils.Installation
import com.welrarex.android.ui.main.MainViewModel
import java.util.TimeZone

class PushHelper {

    /**
     * All members live in the companion object, so they are called on PushHelper itself and share
     * no instance state; each caller passes in the SharedPreferences to use.
     */
    companion object {
        /**
         * Keys of the three opt-in flags; every read of them in this class uses true as the
         * default, so a missing key counts as opted in.
         */
        const val PUSH_OPTED_FLIGHT_STATUS = "pushOptedFlightStatus"
        const val PUSH_OPTED_PROMOTION = "pushOptedPromotions"
        const val PUSH_OPTED_MESSAGES = "pushOptedMessages"
        /**
         * The token and the versionCode it was saved with are written together by savePushToken
         * and removed together by clearPushToken.
         */
        const val PUSH_PROPERTY_FCM_TOKEN = "fcm_token"
        const val PUSH_PROPERTY_APP_VERSION = "regAppVersion"

        /**
         * Starts at false, and the only write here sets it to true; postValue hands the change to
         * the main thread, so postPushTokenUpdated can be called from any thread.
         */
        val PUSH_TOKEN_UPDATED = MutableLiveData<Boolean>(false)

        fun postPushTokenUpdated() {
            PUSH_TOKEN_UPDATED.postValue(true)
        }

        /**
         * The || short-circuits in the order flight status, messages, promotions, so once a flag
         * reads true the later ones are not read and their defaults are not written on this call.
         */
        fun doesUserWantAnyPush(sharedPreferences: SharedPreferences): Boolean {
            return (doesUserWantFlightStatusPushes(sharedPreferences)
                    || doesUserWantMessagePushes(sharedPreferences)
                    ||  doesUserWantPromotionPushes(sharedPreferences))
        }

        fun doesUserWantFlightStatusPushes(sharedPreferences: SharedPreferences): Boolean {
            // Default value for push-wanted
            if (!sharedPreferences.contains(PUSH_OPTED_FLIGHT_STATUS)) {
                val editor = sharedPreferences.edit()
                //Saving default on SP for offline
                editor.putBoolean(PUSH_OPTED_FLIGHT_STATUS, true)
                // commit writes synchronously, so the default is stored before getBoolean below
                // reads it, and a second call finds the key and skips this block.
                editor.commit()
            }
            return sharedPreferences.getBoolean(PUSH_OPTED_FLIGHT_STATUS, true)
        }

        fun doesUserWantPromotionPushes(sharedPreferences: SharedPreferences): Boolean {
            // Default value for push-wanted
            if (!sharedPreferences.contains(PUSH_OPTED_PROMOTION)) {
                val editor = sharedPreferences.edit()
                //Saving default on SP for offline
                editor.putBoolean(PUSH_OPTED_PROMOTION, true)
                // Same synchronous default write as for flight status, for the promotions key.
                editor.commit()
            }
            return sharedPreferences.getBoolean(PUSH_OPTED_PROMOTION, true)
        }

        fun doesUserWantMessagePushes(sharedPreferences: SharedPreferences): Boolean {
            // Default value for push-wanted
            if (!sharedPreferences.contains(PUSH_OPTED_MESSAGES)) {
                val editor = sharedPreferences.edit()
                //Saving default on SP for offline
                editor.putBoolean(PUSH_OPTED_MESSAGES, true)
                // Same synchronous default write, for the messages key.
                editor.commit()
            }
            return sharedPreferences.getBoolean(PUSH_OPTED_MESSAGES, true)
        }

        /**
         * Keeps the promotions and messages flags as stored, true if absent, and passes all three
         * values to setPushWanted with the new flight status value first.
         */
        fun setFlightStatusPushWanted(context: Context, userWantsPush: Boolean, mainViewModel: MainViewModel, sharedPreferences: SharedPreferences) {
            val userWantsPromotionsPush = sharedPreferences.getBoolean(PUSH_OPTED_PROMOTION, true)
            val userWantsMessagesPush = sharedPreferences.getBoolean(PUSH_OPTED_MESSAGES, true)
            setPushWanted(context,mainViewModel,userWantsPush,userWantsPromotionsPush,userWantsMessagesPush, sharedPreferences)
        }

        /**
         * Reads flight status and messages as stored and passes the new promotions value in the
         * middle position.
         */
        fun setPromotionsPushWanted(context: Context, userWantsPush: Boolean, mainViewModel: MainViewModel, sharedPreferences: SharedPreferences) {
            val userWantsFlightsPush = sharedPreferences.getBoolean(PUSH_OPTED_FLIGHT_STATUS, true)
            val userWantsMessagesPush = sharedPreferences.getBoolean(PUSH_OPTED_MESSAGES, true)
            setPushWanted(context,mainViewModel,userWantsFlightsPush,userWantsPush,userWantsMessagesPush, sharedPreferences)
        }

        /**
         * Reads flight status and promotions as stored and passes the new messages value last.
         */
        fun setMessagesPushWanted(context: Context, userWantsPush: Boolean, mainViewModel: MainViewModel, sharedPreferences: SharedPreferences) {
            val userWantsFlightsPush = sharedPreferences.getBoolean(PUSH_OPTED_FLIGHT_STATUS, true)
            val userWantsPromotionPush = sharedPreferences.getBoolean(PUSH_OPTED_PROMOTION, true)
            setPushWanted(context,mainViewModel,userWantsFlightsPush,userWantsPromotionPush,userWantsPush, sharedPreferences)
        }

        private fun setPushWanted(context: Context, mainViewModel: MainViewModel, userWantsFlightStatusPush: Boolean, userWantsPromotionPush: Boolean, userWantsMessagesPush: Boolean, sharedPreferences: SharedPreferences) {
            checkPlayServices(context)
        }


        /**
         * Returns the installation id, or an empty string when Installation.id gives null.
         */
        fun getDeviceId(context: Context): String {
            return Installation.id(context) ?: ""
        }

        fun isTablet(context: Context): Boolean {
            // screenLayout is masked down to its size bits; LARGE or XLARGE counts as a tablet,
            // while SMALL, NORMAL and UNDEFINED do not.
            val xlarge = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK ==  Configuration.SCREENLAYOUT_SIZE_XLARGE
            val large = context.resources.configuration.screenLayout and  Configuration.SCREENLAYOUT_SIZE_MASK ==  Configuration.SCREENLAYOUT_SIZE_LARGE
            return xlarge || large
        }

        /**
         * NameNotFoundException is rethrown as an unchecked RuntimeException, so getPushToken and
         * savePushToken can throw through their callers.
         */
        private fun getAppVersion(context: Context): Int {
            return try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionCode
            }catch (e: PackageManager.NameNotFoundException){
                throw RuntimeException("Could not get package name: $e")
            }
        }

        /**
         * Same lookup as getAppVersion but returns versionName, with the same rethrow on failure.
         */
        fun getAppVersionText(context: Context): String {
            return try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionName
            }catch (e: PackageManager.NameNotFoundException){
                throw RuntimeException("Could not get package name: $e")
            }
        }

        fun getWantedPushTypes(sharedPreferences: SharedPreferences): String {
            val userWantsFlightsPush = sharedPreferences.getBoolean(PUSH_OPTED_FLIGHT_STATUS, true)
            val userWantsPromotionPush = sharedPreferences.getBoolean(PUSH_OPTED_PROMOTION, true)
            val userWantsMessagesPush = sharedPreferences.getBoolean(PUSH_OPTED_MESSAGES, true)


            // Messages become "1" first; when no flag is on, the result stays an empty string.
            var wantedPushTypes = ""
            if (userWantsMessagesPush) {
                wantedPushTypes = "1"
            }
            // Promotions ("2") and flight status ("3") are appended with a comma only after a
            // non-empty prefix, so each flag counts on its own. With all three on the result is
            // "1,2,3"; with messages and flights on it is "1,3"; with only flights on it is "3".
            if (userWantsPromotionPush) {
                wantedPushTypes += if (wantedPushTypes != "") ",2" else "2"
            }
            if (userWantsFlightsPush) {
                wantedPushTypes += if (wantedPushTypes != "") ",3" else "3"
            }
            return wantedPushTypes
        }

        fun getTimeZoneOffset(): Int {
            val currentTimezoneDate = TimeZone.getDefault()
            // rawOffset is the zone's standard offset in milliseconds, not counting daylight
            // saving time.
            val offsetMilliseconds = currentTimezoneDate.rawOffset
            // Dividing by 3,600,000 gives hours, and toInt truncates toward zero: +5:30
            // (19,800,000 ms) gives 5 and -3:30 (-12,600,000 ms) gives -3.
            return (offsetMilliseconds.toDouble() / 3600000).toInt()
        }

        /**
         * Gets the stored push token for the application, if there is one.
         *
         * If result is null or empty, the token is invalid and the application should be
         * registered before sending messages.
         *
         * @return push token, an empty String, or null if the app version changed.
         */
        fun getPushToken(context: Context, sharedPreferences: SharedPreferences): String? {
            val registrationId: String? = sharedPreferences.getString(PUSH_PROPERTY_FCM_TOKEN, "")
            // The stored token is only valid for the app version it was saved with
            val registeredVersion = sharedPreferences.getInt(PUSH_PROPERTY_APP_VERSION, -1)
            val currentVersion = getAppVersion(context)
            // When nothing was saved, the version reads as -1, which no real versionCode equals,
            // so a fresh install also gets null here.
            if (registeredVersion != currentVersion) {
                Log.i("PushHelper","App version changed.")
                return null
            }
            return registrationId
        }

        /**
         * Records the current versionCode beside the token, so getPushToken accepts this token
         * until the app version changes.
         */
        fun savePushToken(context: Context, token: String, sharedPreferences: SharedPreferences) {
            val editor = sharedPreferences.edit()
            editor.putString(PUSH_PROPERTY_FCM_TOKEN, token)
            val appVersion = getAppVersion(context)
            editor.putInt(PUSH_PROPERTY_APP_VERSION, appVersion)
            //Using commit to make sure the token is set before continue
            editor.commit()
        }

        /**
         * Removes both keys in one commit; afterwards getPushToken returns null because the
         * version reads as -1. The opt-in flags are left as they are.
         */
        fun clearPushToken(sharedPreferences: SharedPreferences) {
            val editor = sharedPreferences.edit()
            editor.remove(PUSH_PROPERTY_FCM_TOKEN)
            editor.remove(PUSH_PROPERTY_APP_VERSION)
            editor.commit()
        }

        fun checkPlayServices(context: Context?): Boolean {
            // A null context returns false without calling GoogleApiAvailability.
            if (context == null) {
                return false
            }
            val googleAPI = GoogleApiAvailability.getInstance()
            val result = googleAPI.isGooglePlayServicesAvailable(context)
            // Any status other than SUCCESS returns false, including statuses the user could
            // resolve by updating Play Services.
            if (result != ConnectionResult.SUCCESS) {
                Log.i("PlayServices", "Unsuccessful connection")
                return false
            } else {
                return true
            }
        }

        fun subscribe(context: Context, mainViewModel: MainViewModel, sharedPreferences: SharedPreferences) {
            if (checkPlayServices(context)) { // Fetching new token
                try {
                    // regId is null after a version change and empty when nothing was stored;
                    // TextUtils.isEmpty treats both as no token, and the log line never prints the
                    // token itself.
                    val regId: String? = getPushToken(context, sharedPreferences)
                    println("regId = " + if (TextUtils.isEmpty(regId)) "none" else "<redacted>")
                    // The listener runs after subscribe has returned, so the outer catch only
                    // covers reading the stored token and starting the task; errors inside the
                    // listener go to the inner catch.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        try {
                            // task.result throws if the token task failed. The inner catch logs
                            // that and skips both Zenvoto and the subscribe call.
                            val result = task.result
                            // If the regId is null or empty it means we dont have a valid token
                            if (TextUtils.isEmpty(regId)) {
                                // Saving here also stores the current versionCode, so the next
                                // subscribe finds a token and takes the refresh branch.
                                savePushToken(context,result,sharedPreferences)
                                // Set push token on Zenvoto
                                Zenvoto.push.setPushToken(result)

                                mainViewModel.subscribeToPush(context, result, getWantedPushTypes(sharedPreferences))
                            } else {
                                // Always send the current token to endpoint & Zenvoto
                                Zenvoto.push.setPushToken(result)
                                // Both branches send the freshly fetched token with the current
                                // list of wanted types; only the no-token branch also stores it
                                // locally.
                                mainViewModel.subscribeToPush(context, result, getWantedPushTypes(sharedPreferences))
                                Log.i("PushChecker", "Already registered. Refreshing")
                            }
                        } catch (e: Exception) {
                            Log.i("PushChecker", "Exception: ${e.message}")
                        }
                    }

                } catch (e: Exception){
                    Log.e("Push","Could not register device for push. Google play services is invalid.")
                }

            } else { // No Google Play APK.
                Log.i("PushChecker", "No valid Google Play Services APK found.")
            }
        }

        /**
         * Clears Zenvoto first, then the view model, then the stored token and version; context is
         * not used, and the result is always true.
         */
        fun unsubscribe(context: Context?, mainViewModel: MainViewModel, sharedPreferences: SharedPreferences): Boolean {
            Zenvoto.push.clearPushToken()
            mainViewModel.unsubscribeFromPush()
            clearPushToken(sharedPreferences)

            return true
        }


    }

}
