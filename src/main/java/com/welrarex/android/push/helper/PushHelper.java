/*
 * Registers and unregisters this device for push notifications with a back end, using a Firebase
 * instance-ID token. registerForPush checks Play Services, reads the stored registration id and
 * then fetches the token asynchronously. The completion callback starts
 * RegisterPushInBackgroundTask whether or not an id is stored. setPushWanted saves the token under
 * "fcm_token" and starts either RegisterPushTask or UnRegisterPushTask.
 * sendRegistrationIdToBackEnd and unSubscribe post JSON bodies with a synchronous OkHttp call that
 * blocks the calling thread. State is shared through the application SharedPreferences keys
 * "pushRegId", "regAppVersion", "pushOpted" and "fcm_token".
 */
package com.welrarex.android.push.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.push.RegisterPushInBackgroundTask;
import com.welrarex.android.async.push.RegisterPushTask;
import com.welrarex.android.async.push.UnRegisterPushTask;
import com.welrarex.android.async.push.callback.OnPushActionCompleteListener;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.helpers.LocalityHelper;
import app.booking.dates.InstallationId;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Helper for push registration
 */
public class PushHelper {

    // Service resolution int
    private static int PLAY_SERVICES_RESOLUTION_REQUEST = 9899;

    /**
     * Media type shared by the register body and the unsubscribe body; it declares UTF-8 as the
     * charset.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Builds the JSON body for the device registration
     */
    private static RequestBody buildRegisterBody(@NonNull Context context, @NonNull String token) {
        // The register and unsubscribe bodies both get their deviceId from InstallationId, so they
        // send the same identifier for this device.
        String deviceId = getDeviceId(context);
        // Only the ES selection maps to "es-MX"; any other selected language is sent as "en-US".
        String language = WelrarexApplication.getSelectedLang().name().equals("ES") ? "es-MX" : "en-US";
        String platform;

        // A screen of size class large or xlarge (see isTablet) is sent as platform "3"; anything
        // smaller is sent as "2".
        if (isTablet(context)) {
            platform = "3";
        } else {
            platform = "2";
        }

        // getRawOffset ignores daylight saving. Dividing the milliseconds by 3,600,000 and casting
        // truncates toward zero, giving whole hours. For example, -21,600,000 ms gives -6, and a
        // +5:30 zone (19,800,000 ms) gives 5.
        double offsetMillis = TimeZone.getDefault().getRawOffset();
        int timezone = Double.valueOf(offsetMillis / (1000 * 60 * 60)).intValue();

        // With no logged-in email the field is sent as an empty string, so the key is present in
        // every body.
        String email;
        if (!TextUtils.isEmpty(VClubSession.loggedEmail)) {
            email = VClubSession.loggedEmail;
        } else {
            email = "";
        }

        List<String> departedAirports = LocalityHelper.getPreferredDepAirport();
        List<String> arrivalAirports = LocalityHelper.getPreferredArrAirport();
        List<String> countries = LocalityHelper.getPreferredCountries();

        // Each preference list is joined with commas, e.g. [MEX, CUN] becomes "MEX,CUN"; an empty
        // list stays "".
        String departedAirportsString = "";
        String arrivalAirportsString = "";
        String countryString = "";

        for (String s : departedAirports) {
            if (departedAirportsString.equals("")) {
                departedAirportsString = s;
            } else {
                departedAirportsString += "," + s;
            }
        }

        for (String s : arrivalAirports) {
            if (arrivalAirportsString.equals("")) {
                arrivalAirportsString = s;
            } else {
                arrivalAirportsString += "," + s;
            }
        }

        for (String s : countries) {
            if (countryString.equals("")) {
                countryString = s;
            } else {
                countryString += "," + s;
            }
        }

        // Every value is placed between quotes exactly as it is, so timezone and version are sent
        // as JSON strings, e.g. "-6" and not -6.
        String json = "{" +
                "\"deviceId\" : \"" + deviceId + '\"' +
                "," + "\"email\" : \"" + email + '\"' +
                "," + "\"language\" : \"" + language + '\"' +
                "," + "\"platform\" : \"" + platform + '\"' +
                "," + "\"preferredArrivalStations\" : \"" + arrivalAirportsString + '\"' +
                "," + "\"preferredDepartureStations\" : \"" + departedAirportsString + '\"' +
                "," + "\"preferredCountries\" : \"" + countryString + '\"' +
                "," + "\"timezone\" : \"" + timezone + '\"' +
                "," + "\"token\" : \"" + token + '\"' +
                "," + "\"version\" : \"" + getAppVersion(context) + '\"' +
                "}";

        // The string is encoded with the charset declared in JSON (UTF-8).
        return RequestBody.create(JSON, json);
    }

    /**
     * Builds the JSON body for unsubscribing the device
     */
    private static RequestBody buildUnsubscribeBody(@NonNull Context context) {
        String deviceId = getDeviceId(context);

        // The unsubscribe body carries only the deviceId, which is enough to identify the device
        // that registered with the same InstallationId value.
        String json = "{" +
                "\"deviceId\" : \"" + deviceId + '\"' +
                "}";

        return RequestBody.create(JSON, json);
    }

    /**
     * Check whether Google Play Services is available
     * @param activity current context
     * @return boolean for success
     */
    public static boolean checkPlayServices(Context activity) {
        // A null context returns false before Play Services is queried, so registerForPush only
        // logs and registers nothing.
        if (activity == null) {
            return false;
        }

        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);

        // 0 means the services are available
        if (status != 0) {
            // Any nonzero status is only logged; no resolution dialog is shown from here.
            Log.i("PlayServices","Unsuccessful connection");
            return false;
        }

        return true;
    }

    public static void clearRegistrationId() {

        // Both keys are removed together. getRegistrationId then reads the default version -1,
        // which never equals a real versionCode, and returns null. commit writes synchronously
        // before returning.
        SharedPreferences.Editor editor = WelrarexApplication.getApplicationPreferences().edit();

        editor.remove("pushRegId");
        editor.remove("regAppVersion");
        editor.commit();
    }

    public static boolean doesUserWantPushes() {
        SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();

        // The first call stores true, so a user who has never chosen counts as opted in; later
        // calls return whatever was last stored under "pushOpted".
        if (!prefs.contains("pushOpted")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("pushOpted", true);
            editor.commit();
        }

        return prefs.getBoolean("pushOpted", true);
    }

    private static int getAppVersion(Context context) {
        try {
            // The versionCode of this app's own package is used to date-stamp the stored
            // registration id and is also sent as "version". A NameNotFoundException is rethrown
            // unchecked, so body building, getRegistrationId and storeRegistrationId would throw.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private static String getDeviceId(Context context) {
        return InstallationId.INSTANCE.getInstallationId(context);
    }

    /**
     * Get the device's registrationID
     * @param context
     * @return The current registrationId or null if the app version has changed
     */
    public static String getRegistrationId(Context context) {
        // Returns null when no id was ever stored (version defaults to -1) or when it was stored
        // under a different versionCode. It returns "" when the versions match but "pushRegId" is
        // absent. registerForPush checks with TextUtils.isEmpty, so it treats both cases the same.
        final SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();

        String registrationId = prefs.getString("pushRegId", "");
        // A registration ID stored under another app version is not used
        int registeredVersion = prefs.getInt("regAppVersion", -1);
        int currentVersion = getAppVersion(context);

        if (registeredVersion != currentVersion) {
            Log.i("PushHelper", "App version changed.");
            return null;
        }

        return registrationId;
    }

    public static boolean isTablet(Context context) {
        // screenLayout is masked to its size bits and compared with the two largest size classes;
        // small and normal screens return false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE);

        return (xlarge || large);
    }

    /**
     * Register for FCM
     * @param context current activity context
     */
    public static void registerForPush(final Context context) {

        // Check Play Services availability
        if (checkPlayServices(context)) {

            // Read before the asynchronous token fetch and captured by the callback; it only
            // changes which log line the callback writes.
            final String registrationId = getRegistrationId(context);

            System.out.println("regId = " + registrationId);

            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {

                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    try {
                        // getResult throws if the token fetch failed. The catch below only logs
                        // it, so no registration task starts in that case.
                        String token = task.getResult().getToken();

                        // Register for device
                        if (TextUtils.isEmpty(registrationId)) {
                            // Both branches start the same task with the fresh token; only the
                            // else branch writes a log line.
                            new RegisterPushInBackgroundTask(context, token).execute();
                        }

                        // Refresh the deviceToken
                        else {
                            Log.i("PushChecker", "Already registered. Refreshing");
                            new RegisterPushInBackgroundTask(context, token).execute();
                        }

                    } catch (Exception ex) {
                        Log.i("PushChecker", "Exception: " + ex.getMessage());
                    }
                }
            });

        } else {
            Log.i("PushChecker", "No valid Google Play Services APK found.");
        }
    }

    public static boolean sendRegistrationIdToBackEnd(Context context, String token) throws IOException {

        //getting the base Url
        String url = "";
        // The base URL is chosen by the build environment: TEST uses the test host, and every
        // other value uses the production host.
        if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST) {
            url = "https://api.test.example";
        } else {
            url = "https://api.example";
        }

        // Create new request builder
        Request.Builder builder = new Request.Builder();

        // Set the URL and the body
        builder.url(url + "/api/v2/registerDevice");
        builder.post(buildRegisterBody(context, token));

        Request request = builder.build();

        // Execute the request
        Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(request));

        // Both 200 and 201 count as success; any other status prints its code and message and
        // returns false.
        if (response.code() != 200 && response.code() != 201) {
            System.out.println(response.code());
            System.out.println(response.message());
            return false;
        }

        return true;
    }

    public static void setPushWanted(final FragmentActivity context,
                                     final boolean userWantsPush,
                                     final OnPushActionCompleteListener listener) {

        // On a failed fetch or a null result, a non-null listener is told false and nothing else
        // happens. On success the token is stored with apply, which writes asynchronously, and the
        // listener is handed to the task.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {

            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed token fetch is reported to the listener as a failed action.
                if (!task.isSuccessful() || task.getResult() == null) {
                    Log.i("PushChecker", "Token fetch failed: " + task.getException());
                    if (listener != null) {
                        listener.onPushActionComplete(false);
                    }
                    return;
                }
                String token = task.getResult().getToken();

                // Save the token
                WelrarexApplication.getApplicationPreferences()
                        .edit()
                        .putString("fcm_token", token)
                        .apply();

                // User wants push
                if (userWantsPush) {
                    // RegisterPushTask receives the token; UnRegisterPushTask does not, because
                    // the unsubscribe body carries only the device id.
                    new RegisterPushTask(context, listener, token).execute();
                }

                // Don't want push
                else {
                    new UnRegisterPushTask(context, listener).execute();
                }
            }
        });
    }

    /**
     * Save the current registrationID together with the app version
     * @param context
     * @param regId
     */
    public static void storeRegistrationId(Context context, String regId) {
        // Stores the id together with the current versionCode, so getRegistrationId returns it
        // only until the app version changes; commit writes synchronously.
        final SharedPreferences prefs = WelrarexApplication.getApplicationPreferences();

        int appVersion = getAppVersion(context);

        Log.i("RegisterTask", "Saving regId on app version " + appVersion);

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("pushRegId", regId);
        editor.putInt("regAppVersion", appVersion);
        editor.commit();
    }

    public static boolean unSubscribe(Context context) throws IOException {

        //getting the base Url
        String url = "";
        if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST) {
            url = "https://api.test.example";
        } else {
            url = "https://api.example";
        }

        // Create new request builder
        Request.Builder builder = new Request.Builder();

        // Set the URL and the body
        builder.url(url + "/api/v2/unsubscribeDevice");
        builder.post(buildUnsubscribeBody(context));

        Request deleteRequest = builder.build();

        // Execute the request
        Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(deleteRequest));

        // Only 200 counts as success here, unlike registration, which also accepts 201.
        if (response.code() != 200) {
            System.out.println(response.code());
            System.out.println(response.message());
            return false;
        }

        return true;
    }
}
