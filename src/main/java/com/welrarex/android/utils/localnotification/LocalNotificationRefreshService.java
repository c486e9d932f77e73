/*
 * Recreates the next check-in reminder as a started service. onCreate builds a CursorLoader over
 * the bookings content URI, registers this service as its listener and starts the load, so the
 * rows later arrive in onLoadComplete. That method scans the bookings that are upcoming and not
 * checked in, using two locals to hold the best booking and its AlarmStruct found so far,
 * replacing them whenever a later row yields an earlier future alarm. At most one alarm is then
 * scheduled through CheckInReminderHelper before the service stops itself, and onDestroy detaches
 * and halts the loader.
 */
package com.welrarex.android.utils.localnotification;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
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
 * Refreshes local notificiations
 * Started on reboot on devices before Android O
 */
public class LocalNotificationRefreshService extends Service implements Loader.OnLoadCompleteListener<Cursor> {

    /**
     * Set in onCreate and read in onDestroy; it stays null if construction throws, which is why
     * onDestroy checks it before use.
     */
    private CursorLoader mCursorLoader;


    @Override
    public void onCreate(){
        try{
            // Null projection, selection, arguments and sort order ask the provider for every
            // column of every booking row in its default order.
            mCursorLoader = new CursorLoader(WelrarexApplication.getAppContext(),
                    Uri.parse("content://com.welrarex.android.provider/bookings"), null, null, null, null);
            mCursorLoader.registerListener(1337, this);
            // The query runs asynchronously; its cursor is delivered to onLoadComplete, so nothing
            // else in onCreate waits for it.
            mCursorLoader.startLoading();
        }
        catch(Exception e){

        }
    }

    @Override
    public void onDestroy(){
        if (mCursorLoader != null) {
            // The listener is removed before cancelling so a load that finishes during shutdown is
            // not delivered to this destroyed service.
            mCursorLoader.unregisterListener(this);
            mCursorLoader.cancelLoad();
            mCursorLoader.stopLoading();
            Log.e("NotificationService", "just shut down");
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader,Cursor cursor){
        try{
            TableBookingsHelper helper = new TableBookingsHelper();
            // item and struct are the current best booking and its alarm; both stay null until the
            // first eligible booking is read.
            TableBookingsHelper.BookingItem item = null;
            AlarmStruct struct = null;
            while (cursor.moveToNext() ) {
                TableBookingsHelper.BookingItem bookingItem = helper.getModelFromCursor(cursor);
                if (bookingItem != null) {
                    if (bookingItem.isUpcoming && !bookingItem.isCheckedIn) {
                        // The first eligible booking is accepted without the one-hour and
                        // future-time checks used for later rows, even if its alarm comes back as
                        // -1.
                        if (item == null) {
                            boolean isReturnCheckin = false;
                            struct = CheckInReminderHelper.getAlarmTime(bookingItem, bookingItem
                                            .journeyFrom,
                                    isReturnCheckin);
                            // If the outbound leg gives no alarm, the return leg is tried using
                            // the journeyTo station.
                            if (struct.alarmTime == -1 && bookingItem.hasReturnFlight) {
                                isReturnCheckin = true;
                                struct = CheckInReminderHelper.getAlarmTime(bookingItem, bookingItem
                                                .journeyTo,
                                        isReturnCheckin);
                            }
                            // item is set even when struct.alarmTime is -1, so every later
                            // eligible booking goes through the comparison branch and can replace
                            // it.
                            item = bookingItem;
                        } else {
                            //Lots of logic bellow. Order of fields in the if's are important. When
                            // isReturnCheckin, inboundDep cannot be null.
                            //We keep the earliest of the leaving and return check-in candidates
                            try {
                                boolean isReturnCheckin = false;
                                // A date that cannot be parsed throws into the catch below, which
                                // skips only this booking.
                                Date leavingDepTime = DateTimeHelper.dateFromFull(bookingItem.date);
                                Date retDepTime = bookingItem.inboundDepDate != null ?
                                        bookingItem.inboundDepDate : null;
                                // Used purely as the current instant for the one-hour and
                                // future-alarm comparisons.
                                Calendar reminderCandidate = Calendar.getInstance(WelrarexApplication
                                                .TIMEZONE_UTC);
                                //Departure Time --- This is in utc timezone. Create new CalendarWithout
                                // time adjust
                                //Don't create alarms for flights in the past or about to leave
                                if ((Helpers.getUTCTimeZoneAdjustedDateForStation(leavingDepTime.getTime(),
                                        StationDAO.getStation(bookingItem.journeyFrom)) >
                                        reminderCandidate.getTime().getTime() +
                                                3600000L)) {
                                    // Reached only when the outbound departure, adjusted for the
                                    // origin station, is more than 3600000 ms (one hour) after
                                    // now; for example a 10:00 departure seen at 9:30 fails
                                    // because 10:00 is not after 10:30.
                                    AlarmStruct leavingCheckInCandidate = CheckInReminderHelper.getAlarmTime(bookingItem,
                                            bookingItem.journeyFrom, isReturnCheckin);
                                    //Use leaving Checkin start time --- This is in local timezone.
                                    // Calendar time is local to the user
                                    if (leavingCheckInCandidate.alarmTime != -1 &&
                                            leavingCheckInCandidate.alarmTime > reminderCandidate
                                                    .getTimeInMillis()) {
                                        // A held alarm of -1 is replaced outright by any future
                                        // candidate, and continue skips the return-leg check for
                                        // this booking.
                                        if (struct.alarmTime == -1) {
                                            struct = leavingCheckInCandidate;
                                            item = bookingItem;
                                            continue;
                                        } else {
                                            // The comparison is strict, so on equal alarm times
                                            // the booking read earlier is kept.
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
                                    // Both an inbound departure date and the hasReturnFlight flag
                                    // are required before the return leg is considered.
                                    if (bookingItem.hasReturnFlight) {
                                        // With this flag getAlarmTime computes the return
                                        // check-in, using journeyTo as the station.
                                        isReturnCheckin = true;
                                        AlarmStruct arrCheckCandidate = CheckInReminderHelper.getAlarmTime(bookingItem,
                                                bookingItem.journeyTo, isReturnCheckin);
                                        if (arrCheckCandidate.alarmTime != -1 && arrCheckCandidate.alarmTime >
                                                reminderCandidate.getTimeInMillis()) {
                                            // Same rule as the outbound leg: a -1 held alarm is
                                            // replaced and the rest of the row is skipped.
                                            if (struct.alarmTime == -1) {
                                                item = bookingItem;
                                                struct = arrCheckCandidate;
                                                continue;
                                            } else {
                                                // The return candidate wins only when strictly
                                                // earlier than the alarm already held.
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
                    // Runs for every non-null booking, eligible or not.
                    System.out.println(bookingItem.recordLocator);
                }
            }

            if (item != null && struct != null) {
                // A -1 alarm means no usable check-in time was found, so nothing is scheduled.
                if (struct.alarmTime != -1) {
                    try {
                        // For a return-leg alarm, item.date is overwritten with the inbound
                        // departure formatted by dateToFull before createAlarm receives the item.
                        if (struct.secondJourney) {
                            item.date = DateTimeHelper.dateToFull(item.inboundDepDate);
                        }
                        // Scheduling errors are caught here so the service still reaches stopSelf
                        // below.
                        CheckInReminderHelper.createAlarm(WelrarexApplication.getAppContext(), item, struct);
                    } catch (Exception e) {
                        Log.e("Failed to create alarm", "StackTrace follows");
                        e.printStackTrace();
                    }
                }
            }

            // One pass per start: the service stops after scheduling at most one alarm.
            stopSelf();
        }
        catch (Exception e){
            // Any exception during the scan, such as a null cursor, also ends the service.
            stopSelf();
        }
    }

}
