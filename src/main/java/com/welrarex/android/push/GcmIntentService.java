/*
 * Posts the same three kinds of notification as FcmMessagingService, from an IntentService.
 * sendTestNotification is the public entry: a non-null messageid yields a message notification
 * that opens DetailsActivity, and a null one yields a promotion notification that opens
 * MainActivity. Each send method builds its tap intent, gets a BigTextStyle builder from
 * createBuilder, attaches the intent, sets auto-cancel on the built Notification and posts it
 * under a fixed id for its kind.
 */
package com.welrarex.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.push.models.PromoIntent;

public class GcmIntentService extends IntentService {

	/**
	 * These match NotificationJobService's ids, so a notification of one kind from either class
	 * replaces the other's; FcmMessagingService uses 1201 to 1203 instead.
	 */
	public static final int MSG_NOTIFICATION_ID = 1;
	public static final int PRM_NOTIFICATION_ID = 2;
	public static final int FLIGHTB_NOTIFICATION_ID = 3;

	private NotificationManagerCompat mNotificationManager;

	static final String TAG = "Welrarex Push";


	/**
	 * IntentService needs a name for its worker thread, passed here.
	 */
	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	/**
	 * Same extras as the FCM version: the int type 11 and the message id string, sent to
	 * DetailsActivity.
	 */
	private PendingIntent buildMSGNotificationIntent(String messageid) {

		Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
		intent.putExtra("type", 11);
		intent.putExtra("messageid", messageid);

		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

	}

	private PendingIntent buildPROMONotificationIntent() {

		PromoIntent intent = new PromoIntent(getApplicationContext(), MainActivity.class);
		intent.putExtra("frompromoshowpush", true);

		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

	}

	/**
	 * Only four extras; the flight reference, gate, baggage and arrival fields that the FCM
	 * version adds are not included.
	 */
	private PendingIntent buildFLIGHTBUDDYNotificationIntent(String title, String email, String pnr, String status) {

		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.putExtra("flightbuddytitle", title);
		intent.putExtra("flightbuddyemail", email);
		intent.putExtra("flightbuddypnr", pnr);
		intent.putExtra("flightbuddystatus", status);

		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

	}

	/**
	 * BigTextStyle lets long messages expand. The builder posts to the same push channel
	 * as FcmMessagingService's, created here on API 26 and later.
	 */
	private NotificationCompat.Builder createBuilder(String title, String message) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(new NotificationChannel("volarispush", "Welrarex push", NotificationManager.IMPORTANCE_DEFAULT));
		}
		return new NotificationCompat.Builder(this, "volarispush").setSmallIcon(R.drawable.notification_icon).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher)).setContentTitle(title)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);

	}

	/**
	 * Unlike the promotion and flight senders, this one shows the title as given, with no
	 * placeholder swap.
	 */
	private void sendMessageNotification(String title, String message, String messageid) {

		mNotificationManager = NotificationManagerCompat.from(this);
		PendingIntent contentIntent = buildMSGNotificationIntent(messageid);
		NotificationCompat.Builder mBuilder = createBuilder(title, message);
		mBuilder.setContentIntent(contentIntent);
		Notification notification = mBuilder.build();
		// Auto-cancel is set on the built Notification's flags, which works like
		// setAutoCancel(true) on the builder: a tap dismisses the notification.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(MSG_NOTIFICATION_ID, notification);

	}

	private void sendPromotionNotification(String title, String message) {

		// title must not be null, since equals is called on it; the placeholder is replaced by a
		// fixed literal.
		if (title.equals("Title not found")) {
			title = "Welrarex";
		}

		mNotificationManager = NotificationManagerCompat.from(this);
		PendingIntent contentIntent = buildPROMONotificationIntent();
		NotificationCompat.Builder mBuilder = createBuilder(title, message);
		mBuilder.setContentIntent(contentIntent);
		Notification notification = mBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(PRM_NOTIFICATION_ID, notification);

	}

	private void sendFlightbuddyNotification(String title, String message, String email, String pnr, String status) {

		// Same non-null title rule and placeholder swap as the promotion sender.
		if (title.equals("Title not found")) {
			title = "Welrarex";
		}

		mNotificationManager = NotificationManagerCompat.from(this);
		PendingIntent contentIntent = buildFLIGHTBUDDYNotificationIntent(title, email, pnr, status);
		NotificationCompat.Builder mBuilder = createBuilder(title, message);
		mBuilder.setContentIntent(contentIntent);
		Notification notification = mBuilder.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(FLIGHTB_NOTIFICATION_ID, notification);

	}

	/**
	 * messageid alone decides the kind: any non-null value, even "", gives a message notification,
	 * and null gives a promotion, whose title then must not be null.
	 */
	public void sendTestNotification(String title, String message, String messageid) {

		if (messageid != null)
			sendMessageNotification(title, message, messageid);
		else
			sendPromotionNotification(title, message);
	}
}
