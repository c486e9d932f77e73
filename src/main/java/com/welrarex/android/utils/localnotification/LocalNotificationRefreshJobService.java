package com.welrarex.android.utils.localnotification;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.checkinreminder.CheckInReminderHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;

import java.util.Calendar;
import java.util.Date;

/**
 * Refreshes local notifications
 * This will run anytime a job is created - such as when a system reboot has occured
 */
public class LocalNotificationRefreshJobService extends JobIntentService implements
        Loader.OnLoadCompleteListener<Cursor> {

    /**
     * Must stay unique among JobIntentService job ids in the app, and stay the same across calls,
     * so that enqueued work is grouped under one job.
     */
    private static int JOB_ID = 99;

    private CursorLoader mCursorLoader;


    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, LocalNotificationRefreshJobService.class, JOB_ID, intent);
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // The loader is made here on the main thread: its content observer needs a looper, which
        // the worker thread of onHandleWork lacks.
        mCursorLoader = new CursorLoader(WelrarexApplication.getAppContext(),
                Uri.parse("content://com.welrarex.android.provider/bookings"), null, null, null, null);
        // The id 1337 is only the loader id handed back to the listener; nothing here reads
        // it.
        mCursorLoader.registerListener(1337, this);
    }

    @Override
    public void onDestroy(){
        // The loader may still be running when the service ends; unregistering first means a late
        // result never reaches a destroyed service.
        if (mCursorLoader != null) {
            mCursorLoader.unregisterListener(this);
            mCursorLoader.cancelLoad();
            mCursorLoader.stopLoading();
            Log.e("NotificationService", "just shut down");
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try{
            // The load runs on this worker thread, so the result is handled in onLoadComplete
            // before this method returns.
            try (Cursor cursor = mCursorLoader.loadInBackground()) {
                onLoadComplete(mCursorLoader, cursor);
            }
        }
        catch(Exception e){

        }
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader,Cursor cursor){
        try{
            TableBookingsHelper helper = new TableBookingsHelper();
            TableBookingsHelper.BookingItem item = null;
            AlarmStruct struct = null;
            // Walks every booking and keeps a single one, the booking with the earliest future
            // check-in alarm; at most one alarm is created per run.
            while (cursor.moveToNext() ) {
                TableBookingsHelper.BookingItem bookingItem = helper.getModelFromCursor(cursor);
                if (bookingItem != null) {
                    if (bookingItem.isUpcoming && !bookingItem.isCheckedIn) {
                        // The first eligible booking is always taken, even if its alarm is -1, so
                        // a later booking can still replace it.
                        if (item == null) {
                            boolean isReturnCheckin = false;
                            struct = CheckInReminderHelper.getAlarmTime(bookingItem, bookingItem
                                            .journeyFrom,
                                    isReturnCheckin);
                            // If the outbound leg gives no alarm, the return leg is tried, passing
                            // journeyTo as the station.
                            if (struct.alarmTime == -1 && bookingItem.hasReturnFlight) {
                                isReturnCheckin = true;
                                struct = CheckInReminderHelper.getAlarmTime(bookingItem, bookingItem
                                                .journeyTo,
                                        isReturnCheckin);
                            }
                            item = bookingItem;
                        } else {
                            //Lots of logic bellow. Order of fields in the if's are important. When
                            // isReturnCheckin, inboundDep cannot be null.
                            //We keep the earliest of the leaving and return check-in candidates
                            try {
                                // Later bookings are compared against the current best; an
                                // outbound candidate is checked first, then a return candidate.
                                boolean isReturnCheckin = false;
                                Date leavingDepTime = DateTimeHelper.dateFromFull(bookingItem.date);
                                Date retDepTime = bookingItem.inboundDepDate != null ?
                                        bookingItem.inboundDepDate : null;
                                Calendar reminderCandidate = Calendar.getInstance(WelrarexApplication
                                                .TIMEZONE_UTC);
                                //Departure Time --- This is in utc timezone. Create new CalendarWithout
                                // time adjust
                                //Don't create alarms for flights in the past or about to leave
                                if ((Helpers.getUTCTimeZoneAdjustedDateForStation(leavingDepTime.getTime(),
                                        StationDAO.getStation(bookingItem.journeyFrom)) >
                                        reminderCandidate.getTime().getTime() +
                                                3600000L)) {
                                    AlarmStruct leavingCheckInCandidate = CheckInReminderHelper.getAlarmTime(bookingItem,
                                            bookingItem.journeyFrom, isReturnCheckin);
                                    //Use leaving Checkin start time --- This is in local timezone.
                                    // Calendar time is local to the user
                                    if (leavingCheckInCandidate.alarmTime != -1 &&
                                            leavingCheckInCandidate.alarmTime > reminderCandidate
                                                    .getTimeInMillis()) {
                                        // If the current best has no alarm, this candidate wins
                                        // outright and the return leg of this booking is not
                                        // examined.
                                        if (struct.alarmTime == -1) {
                                            struct = leavingCheckInCandidate;
                                            item = bookingItem;
                                            continue;
                                        } else {
                                            if (struct.alarmTime > leavingCheckInCandidate.alarmTime) {
                                                item = bookingItem;
                                                struct = leavingCheckInCandidate;
                                            }
                                        }
                                    }
                                }
                                //Return Checkin time --- This is in local timezone. Calendar time is
                                // local to the user
                                //This if will only be entered if the user has a return flight (means
                                // that retDepTime != null)
                                //Also don't enter if the return flight leaves within the next hour
                                if (retDepTime != null && Helpers.getUTCTimeZoneAdjustedDateForStation(retDepTime.getTime(),
                                        StationDAO.getStation(bookingItem.journeyTo)) >
                                        reminderCandidate.getTime().getTime() +
                                                3600000L) {
                                    if (bookingItem.hasReturnFlight) {
                                        isReturnCheckin = true;
                                        AlarmStruct arrCheckCandidate = CheckInReminderHelper.getAlarmTime(bookingItem,
                                                bookingItem.journeyTo, isReturnCheckin);
                                        if (arrCheckCandidate.alarmTime != -1 && arrCheckCandidate.alarmTime >
                                                reminderCandidate.getTimeInMillis()) {
                                            if (struct.alarmTime == -1) {
                                                item = bookingItem;
                                                struct = arrCheckCandidate;
                                                continue;
                                            } else {
                                                if (struct.alarmTime > arrCheckCandidate.alarmTime) {
                                                    item = bookingItem;
                                                    struct = arrCheckCandidate;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                //A booking whose dates can't be evaluated is skipped
                            }
                        }
                    }
                    System.out.println(bookingItem.recordLocator);
                }
            }

            if (item != null && struct != null) {
                if (struct.alarmTime != -1) {
                    try {
                        if (struct.secondJourney) {
                            // For a return-leg alarm the booking's date is overwritten with the
                            // inbound departure so createAlarm sees the inbound flight's time.
                            item.date = DateTimeHelper.dateToFull(item.inboundDepDate);
                        }
                        CheckInReminderHelper.createAlarm(WelrarexApplication.getAppContext(), item, struct);
                    } catch (Exception e) {
                        Log.e("Failed to create alarm", "StackTrace follows");
                        e.printStackTrace();
                    }
                }
            }

            // The service stops itself whether or not an alarm was created, and also on any
            // failure.
            stopSelf();
        }
        catch (Exception e){
            stopSelf();
        }
    }

}
