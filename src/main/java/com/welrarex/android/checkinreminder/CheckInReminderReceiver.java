/*
 * Turns a check-in reminder alarm into a status-bar notification. onReceive parses the reminder id
 * from the broadcast and builds the message text from it. It then posts a notification whose tap
 * opens SplashActivity with the PNR and last name as deep-link extras.
 */
package com.welrarex.android.checkinreminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.welrarex.android.R;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.ui.splash.SplashActivity;

public class CheckInReminderReceiver extends BroadcastReceiver {

    private PendingIntent buildNotificationIntent(Context context, String orderCode, String lastName) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(MainActivity.DEEPLINK_ARG_PNR, orderCode);
        intent.putExtra(MainActivity.DEEPLINK_ARG_LN, lastName);

        // Request code 0 with FLAG_CANCEL_CURRENT gives every reminder one shared PendingIntent
        // slot, so building a new one cancels the one held by any earlier notification.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void sendNotification(Context context, String title, String msg, String orderCode, String lastName) {
        PendingIntent pendingIntent = buildNotificationIntent(context, orderCode, lastName);

        NotificationCompat.Builder b;
        String channelId = "volarispush";

        b = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNM == null) {
            return;
        }

        // Oreo+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id makes no second channel, so it
            // runs on every notification.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            mNM.createNotificationChannel(notificationChannel);
        }

        // The fixed id makes each new reminder replace the previous one instead of stacking.
        mNM.notify(1945, b.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // createAlarm puts the id in the extras. An intent without extras would make getExtras
        // return null and throw here.
        String reminderId = intent.getExtras().getString(CheckInReminderHelper.KEY_REMINDER_ID);

        String title = "Check In Available";
        String msg = CheckInReminderHelper.retrieveReminderText(reminderId);

        String ord = CheckInReminderHelper.retrievePNR(reminderId);
        String lastName = CheckInReminderHelper.retrieveLastName(reminderId);

        sendNotification(context, title, msg, ord, lastName);

        Log.e("asd", "notification received");
    }
}
