package com.welrarex.android.utils.localnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Broadcast receiver which is called when a android device reboots.
 * This will recreate our local notification alarms.
 */
public class OnBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // From Android O on, background services cannot be started from a boot broadcast, so the
        // work is queued as a job instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalNotificationRefreshJobService.enqueueWork(context,new Intent());
        }
        else{
            Intent serviceIntent = new Intent("com.welrarex.android.utils.localnotification.LocalNotificationRefreshService");
            // The explicit class makes the intent target this app's service no matter what the
            // action string is.
            serviceIntent.setClass(context, LocalNotificationRefreshService.class);
            context.startService(serviceIntent);
        }
    }
}
