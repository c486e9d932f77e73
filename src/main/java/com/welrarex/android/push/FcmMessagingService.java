/*
 * Receives Firebase Cloud Messaging pushes and turns their data payload into one of three tray
 * notifications. onMessageReceived ignores payloads with no data and makes sure a channel exists
 * on API 26 and later. It then passes the message to handleNow unless a.a returns true. handleNow
 * fills in placeholders for missing keys and picks a PushType by priority: messageId first, then
 * promotionId, then pnr. sendNotification picks the tap target through one of the
 * build*NotificationIntent helpers and posts under a fixed id for that type, while onNewToken
 * stores each new registration token.
 */
package com.welrarex.android.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenvoto.j.a;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import androidx.preference.PreferenceManager;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.push.models.PromoIntent;

public class FcmMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";
    /**
     * One notification id per PushType. Posting again with the same id replaces the earlier
     * notification. These values differ from the 1, 2 and 3 used by GcmIntentService and
     * NotificationJobService, so notifications from this service and from those classes never
     * replace each other.
     */
    public static final int MSG_NOTIFICATION_ID = 1201;
    public static final int PRM_NOTIFICATION_ID = 1202;
    public static final int FLIGHTB_NOTIFICATION_ID = 1203;

    private NotificationManagerCompat mNotificationManager;

    /**
     * In sendNotification this selects both the tap target and the notification id.
     */
    enum PushType {
        FLIGHTBUDDY, PROMO, MSG
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Channels exist only from API 26. Calling createNotificationChannel again with an
            // existing id does not reset the user's settings for that channel, so repeating it on
            // every push changes nothing the user has set.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String id = "ems_me_default";
                String notificationName = "Zenvoto push";
                NotificationChannel androidChannel = new NotificationChannel(id, notificationName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(androidChannel);
            }
            // When a.a returns true the message is only logged; when it returns false the app
            // builds its own notification.
            if (!a.a(this, remoteMessage)) {
                Log.i(TAG, "Handle push locally, Received: " + remoteMessage.getData());
                handleNow(remoteMessage);
            } else {
                Log.i(TAG, "Handled by Zenvoto, Received: " + remoteMessage.getData());
            }
        }

    }


    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(String token) {

        // Send the FCM registration token to the app server.
        sendRegistrationToServer(token);

        // Inform Zenvoto about the token
        com.zenvoto.a.c().a(token);
    }

    /**
     * Reads the data payload and shows the matching message, promotion or flight buddy notification.
     */
    private void handleNow(RemoteMessage msg) {


        // Each key read below falls back to a value when it is absent or empty: "Title not found"
        // and "Message not found" for the text, "-1" for the two ids, and "" for the rest. The
        // branch below and sendNotification compare against these exact strings, so changing one
        // means changing those checks too.
        String title = msg.getData().get("title");
        if (TextUtils.isEmpty(title)) {
            title = "Title not found";
        }

        String message = msg.getData().get("msg");
        if (TextUtils.isEmpty(message)) {
            message = "Message not found";
        }

        String messageId = msg.getData().get("messageId");
        if (TextUtils.isEmpty(messageId)) {
            messageId = "-1";
        }

        String promotionid = msg.getData().get("promotionId");
        if (TextUtils.isEmpty(promotionid)) {
            promotionid = "-1";
        }

        String email = msg.getData().get("email");
        if (TextUtils.isEmpty(email)) {
            email = "";
        }

        String pnr = msg.getData().get("pnr");
        if (TextUtils.isEmpty(pnr)) {
            pnr = "";
        }

        String status = msg.getData().get("status");
        if (TextUtils.isEmpty(status)) {
            status = "";
        }

        String flightreference = msg.getData().get("flightReference");
        if (TextUtils.isEmpty(flightreference)) {
            flightreference = "";
        }

        String gate = msg.getData().get("gate");
        if (TextUtils.isEmpty(gate)) {
            gate = "";
        }

        String baggage = msg.getData().get("baggageArea");
        if (TextUtils.isEmpty(baggage)) {
            baggage = "";
        }

        String arrivalstation = msg.getData().get("arrivalStation");
        if (TextUtils.isEmpty(arrivalstation)) {
            arrivalstation = "";
        }

        // The type comes from priority, not from a type key. Example: data with messageId "7",
        // promotionId "42" and a title but no msg takes the MSG branch. It fails that branch's
        // need for both title and message, so it is logged as faulty and never shown as a promo.
        if (!TextUtils.isEmpty(messageId) && !messageId.equals("-1")) {
            if (!TextUtils.isEmpty(title) && !title.equals("Title not found") && !TextUtils.isEmpty(message)
                    && !message.equals("Message not found")) {
                sendNotification(title, message, PushType.MSG, messageId, null, null, null, null,
                                 null, null, null);
                Log.i(TAG, "Received MSG Push: " + msg.getData());
            } else {
                Log.i(TAG, "Faulty MSG Push, Received: " + msg.getData());
            }
        } else if (!TextUtils.isEmpty(promotionid) && !promotionid.equals("-1")) {
            // PROMO and FLIGHTBUDDY need only one of title or message. Example: promotionId "42"
            // with msg "Sale" and no title passes, and sendNotification then replaces the title
            // placeholder with the app name.
            if ((!TextUtils.isEmpty(title) && !title.equals("Title not found"))
                    || (!TextUtils.isEmpty(message) && !message.equals("Message not found"))) {
                sendNotification(title, message, PushType.PROMO, promotionid, null, null, null, null,
                                 null, null, null);
                Log.i(TAG, "Received PROMO Push: " + msg.getData());
            } else {
                Log.i(TAG, "Faulty PROMO Push, Received: " + msg.getData());
            }
        } else if (!TextUtils.isEmpty(pnr)) {
            if ((!TextUtils.isEmpty(title) && !title.equals("Title not found"))
                    || (!TextUtils.isEmpty(message) && !message.equals("Message not found"))) {
                // pushId is null here, while the other types pass null for the seven flight
                // fields; each intent builder reads only its own arguments.
                sendNotification(title, message, PushType.FLIGHTBUDDY, null, email, pnr, status, flightreference, gate, baggage, arrivalstation);
                Log.i(TAG, "Received FLIGHTBUDDY Push: " + msg.getData());
            } else {
                Log.i(TAG, "Faulty FLIGHTBUDDY push, Received: " + msg.getData());
            }
        } else {
            // A push with no id and no pnr posts nothing.
            Log.e(TAG, "Faulty push, Received: " + msg.getData());
        }

    }

    /**
     * Create and show a custom notification containing the FCM message.
     *
     * @param message FCM message body received.
     */
    private void sendNotification(String title, String message, PushType pushType, String pushId, String email, String pnr, String status,
            String flightreference, String gate, String baggage, String arrivalstation) {

        // Only the title placeholder is replaced, with the app_name string resource.
        String fcmTitle = title;
        if (title.equals("Title not found")) {
            fcmTitle = getString(R.string.app_name);
        }

        // Default tap target. handleNow passes only the three PushType values, and each case of
        // the switch below replaces this intent.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // PendingIntents here use FLAG_CANCEL_CURRENT. Promo and flight buddy intents use their
        // notification id as request code, so a new one cancels only the earlier one of the same
        // type, whose notification it replaces.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        switch (pushType) {

            case MSG:

                pendingIntent = buildMSGNotificationIntent(pushId);

                break;

            case PROMO:

                pendingIntent = buildPROMONotificationIntent();

                break;

            case FLIGHTBUDDY:

                pendingIntent = buildFLIGHTBUDDYNotificationIntent(fcmTitle, email, pnr, status,
                                                                   flightreference, gate, baggage, arrivalstation);

                break;
        }

        // Building needs only the channel id string. The channel itself must exist by the time
        // notify runs, which the API 26 block below ensures, so this id must match the one created
        // there.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"volarispush")
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                                                           R.drawable.ic_launcher))
                .setContentTitle(fcmTitle)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a system NotificationManager the push is dropped without any log.
        if (notificationManager == null) {
            return;
        }
        // Same id, name and importance as createBuilder in the other two push classes, so all
        // three post to one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "volarispush";
            String notificationName = "Welrarex push";
            NotificationChannel androidChannel = new NotificationChannel(channelId, notificationName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(androidChannel);
        }
        // -1 is never posted, because every PushType sets a real id below.
        int notificationId = -1;

        switch (pushType) {
            case PROMO: {
                notificationId = PRM_NOTIFICATION_ID;
                break;
            }
            case MSG: {
                notificationId = MSG_NOTIFICATION_ID;
                break;
            }
            case FLIGHTBUDDY: {
                notificationId = FLIGHTB_NOTIFICATION_ID;
                break;
            }
        }
        // Each type gets one tray slot: a second promo replaces the first promo notification,
        // while a message and a promo can be shown side by side.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    /**
     * Sends the FCM registration token to the back end.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {

        try {

            // Any exception is caught and only logged. A failed upload is not retried here.
            // Kept for the main screen, whose push registration hands it to the back end.
            PushRegistration.PushRegistrationHelper.storeToken(getApplicationContext(), token,
                    PreferenceManager.getDefaultSharedPreferences(this));

        } catch (Exception e) {

            Log.e(TAG, "Failed to send registration id to server");
        }

    }

    /**
     * Opens DetailsActivity with the int extra type 11 and the message id string. Request code 0
     * with FLAG_CANCEL_CURRENT means each new message intent cancels the previous one, whose
     * notification is replaced anyway under MSG_NOTIFICATION_ID.
     */
    private PendingIntent buildMSGNotificationIntent(String messageid) {

        Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
        intent.putExtra("type", 11);
        intent.putExtra("messageid", messageid);

        // FLAG_IMMUTABLE is required from API 31 and keeps the extras fixed once the intent is
        // handed to the system.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    private PendingIntent buildPROMONotificationIntent() {

        // The boolean extra is the only data sent; the promotion id from the push is not passed
        // on.
        PromoIntent intent = new PromoIntent(getApplicationContext(), MainActivity.class);
        intent.putExtra("frompromoshowpush", true);

        return PendingIntent.getActivity(this, PRM_NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    private PendingIntent buildFLIGHTBUDDYNotificationIntent(String title, String email, String pnr, String status,
            String flightreference, String gate, String baggage, String arrivalstation) {

        // Carries all eight flight fields as string extras, each "" when the push lacked it, and a
        // title that already has the app-name substitution. Changing a key here changes what
        // MainActivity receives.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("flightbuddytitle", title);
        intent.putExtra("flightbuddyemail", email);
        intent.putExtra("flightbuddypnr", pnr);
        intent.putExtra("flightbuddystatus", status);
        intent.putExtra("flightreference", flightreference);
        intent.putExtra("gate", gate);
        intent.putExtra("baggage", baggage);
        intent.putExtra("arrivalStation", arrivalstation);

        return PendingIntent.getActivity(this, FLIGHTB_NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    }

    private void scheduleJob() {
    }

}
