/*
 * Stand-in for Google Cloud Messaging's client (play-services-gcm, which no registry here serves):
 * a registration asks Firebase Cloud Messaging, GCM's successor (firebase-messaging is in the build),
 * for the device's token and returns it.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging sInstance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    /** Blocks until the token is known; must not run on the main thread. */
    public String register(String... senderIds) throws IOException {
        try {
            return Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (Exception e) {
            throw new IOException("Registration failed", e);
        }
    }
}
