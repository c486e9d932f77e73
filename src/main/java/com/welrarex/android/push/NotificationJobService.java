/*
 * Offers the same notification builders as GcmIntentService on top of JobIntentService, with
 * enqueueWork as the static way to queue an Intent for it. sendTestNotification sends a non-null
 * messageid to a message notification and null to a promotion. Each sender builds a tap
 * PendingIntent and a BigTextStyle builder on the shared push channel, sets auto-cancel and posts
 * under the id for its kind.
 */
package com.welrarex.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.push.models.PromoIntent;

public class NotificationJobService extends JobIntentService {
  /**
   * JobIntentService expects one fixed job id per service class, and every enqueueWork call here
   * passes this one.
   */
  static final int JOB_ID = 1000;

  /**
   * These match GcmIntentService's ids, so notifications of the same kind from the two classes
   * replace each other.
   */
  public static final int MSG_NOTIFICATION_ID = 1;
  public static final int PRM_NOTIFICATION_ID = 2;
  public static final int  FLIGHTB_NOTIFICATION_ID =3;

  private NotificationManagerCompat mNotificationManager;

  static final String TAG = "Welrarex Push";

  public static void enqueueWork(Context context, Intent work) {
    // Delegates to JobIntentService's static enqueueWork, which runs the work on a background
    // thread through onHandleWork.
    enqueueWork(context, NotificationJobService.class, JOB_ID, work);
  }

  @Override
  protected void onHandleWork(Intent intent) {
  }

  @Override
  public void onDestroy() {

    super.onDestroy();
  }

  /**
   * All three intent builders use request code 0 with FLAG_CANCEL_CURRENT, so a new intent for the
   * same target cancels the previous matching one.
   */
  private PendingIntent buildMSGNotificationIntent(String messageid) {

    Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
    intent.putExtra("type", 11);
    intent.putExtra("messageid", messageid);

    return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

  }

  private PendingIntent buildPROMONotificationIntent() {

    // Declared as Intent; PromoIntent is a subtype, so the PendingIntent is built the same way.
    Intent intent = new PromoIntent(getApplicationContext(), MainActivity.class);
    intent.putExtra("frompromoshowpush", true);

    return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

  }

  /**
   * Four string extras only; the reference, gate, baggage and arrival fields of the FCM version
   * are not included.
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
   * Makes sure the shared channel exists before returning a builder bound to it. The builder has
   * no content intent or auto-cancel yet, so each sender adds both.
   */
  private NotificationCompat.Builder createBuilder(String title, String message) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(new NotificationChannel("volarispush", "Welrarex push", NotificationManager.IMPORTANCE_DEFAULT));
    }
    return new NotificationCompat.Builder(this, "volarispush").setSmallIcon(R.drawable.notification_icon).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher)).setContentTitle(title)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);

  }

  private void sendMessageNotification(String title, String message, String messageid) {

    mNotificationManager = NotificationManagerCompat.from(this);
    PendingIntent contentIntent = buildMSGNotificationIntent(messageid);
    NotificationCompat.Builder mBuilder = createBuilder(title, message);
    mBuilder.setContentIntent(contentIntent);
    Notification notification = mBuilder.build();
    // Setting this flag on the built Notification means a tap dismisses it, as setAutoCancel
    // would.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    mNotificationManager.notify(MSG_NOTIFICATION_ID, notification);

  }

  private void sendPromotionNotification(String title, String message) {

    // equals on title throws if title is null; the placeholder text is replaced with a fixed
    // literal.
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

    // Same null rule and placeholder swap as the promotion sender.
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
   * A non-null messageid, even an empty one, posts a message notification whose title is used
   * unchanged; null posts a promotion.
   */
  public void sendTestNotification(String title, String message, String messageid) {

    if (messageid != null)
      sendMessageNotification(title, message, messageid);
    else
      sendPromotionNotification(title, message);
  }
}
