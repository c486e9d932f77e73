/*
 * Encodes a booking leg as a pipe-delimited reminder id holding PNR, last name, origin,
 * destination, departure millis and a domestic flag. From that id it derives a check-in reminder
 * time and schedules an exact alarm that broadcasts the id to CheckInReminderReceiver.
 * getAlarmTime builds the id from a stored booking and passes it to getTimeForAlarm, which reads
 * the departure back, applies the station time zone and picks the instant or smartphone check-in
 * opening. createAlarm rebuilds the id the same way, reversing the route for a return leg, and
 * schedules it. The retrieve methods split the id back into fields for the receiver's
 * notification.
 */
package com.welrarex.android.checkinreminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pritarel.navitaire.booking.Journey;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.localnotification.AlarmStruct;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class CheckInReminderHelper {

    public static final String KEY_REMINDER_ID = "reminderId";
    public static final String KEY_EVENT_TYPE = "type";
    public static final String KEY_EVENT_TYPE_HANDLE_REMINDER = "handle";
    public static final String KEY_EVENT_TYPE_CREATE_REMINDER = "create";
    public static final String KEY_EVENT_TYPE_REFRESH_REMINDER = "refresh";

    //  1                 2         3          4         5              6
    // PNR|passenger last name|orgn|dest|departDate millis|international
    public static final String DELIMITER = "([|])";

    /**
     * Keys on the first segment's departure and the last segment's arrival, so a connecting
     * journey uses its overall endpoints. Returns an empty string when either station is unknown,
     * and an empty Segments array throws. Field 6 here is "domestic" or "international".
     */
    public static String buildReminderId(Journey journey, String pnr, String lastName) {

        Station depStation = StationDAO.getStation(journey.Segments[0].DepartureStation);
        Station destStation = StationDAO.getStation(journey.Segments[journey.Segments.length - 1].ArrivalStation);


        if (depStation != null && destStation != null) {

            String type = "";

            String depCountry = depStation.countryCode;
            String arrCountry = destStation.countryCode;

            boolean domestic = depCountry.equals(arrCountry);
            type = domestic ? "domestic" : "international";

            String key = pnr + "|";
            key += lastName + "|";
            key += depStation.code + "|";
            key += destStation.code + "|";

            key += journey.Segments[0].STD.getTime() + "|";
            key += type;

            return key;
        }

        return "";
    }

    public static void createAlarm(Context context, TableBookingsHelper.BookingItem reservation, AlarmStruct alarmStruct) {

        try {

            // Nothing is scheduled for a missing struct, for the -1 no-alarm marker, or for a time
            // already past.
            if (alarmStruct == null || alarmStruct.alarmTime == -1 || alarmStruct.alarmTime < Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTimeInMillis()) {
                return;
            }

            long currentTime = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTimeInMillis();
            // Each figure is the whole interval in its own unit. For example, 90 minutes logs 1
            // hours, 90 minutes & 5400 seconds.
            Log.i("ALARM", "Notification will show in " + ((alarmStruct.alarmTime - currentTime) / 1000 / 60 / 60) + " hours, " + ((alarmStruct.alarmTime - currentTime) / 1000 / 60) + " minutes & " + ((alarmStruct.alarmTime - currentTime) / 1000) + " seconds.");

            Intent intent = new Intent(context, CheckInReminderReceiver.class);

            Station orgn = StationDAO.getStation(reservation.journeyFrom);
            Station dest = StationDAO.getStation(reservation.journeyTo);

            // An unknown station makes this throw, and the catch below swallows it, so no alarm is
            // set.
            boolean international = !orgn.countryCode.equals(dest.countryCode);

            String from = reservation.journeyFrom;
            String to = reservation.journeyTo;

            // For the return leg the route is reversed, so the reminder text reads in travel
            // direction.
            if (alarmStruct.secondJourney) {
                from = reservation.journeyTo;
                to = reservation.journeyFrom;
            }

            long departDate = DateTimeHelper.dateFromFull(reservation.date).getTime();
            // The inbound date is used only when present; otherwise the return leg keeps the
            // outbound date.
            if (alarmStruct.secondJourney && reservation.inboundDepDate != null) {
                departDate = reservation.inboundDepDate.getTime();
            }

            // Field 6 becomes "true" or "false" here, which isDomestic reads as international or
            // domestic.
            String reminderId = createReminderId(reservation.recordLocator, reservation.lastName, from, to, departDate, international);

            intent.putExtra(KEY_REMINDER_ID, reminderId);
            intent.putExtra(MainActivity.DEEPLINK_ARG_LN, reservation.lastName);
            intent.putExtra(MainActivity.DEEPLINK_ARG_PNR, reservation.recordLocator);

            // The request code is derived from the reminder id, so each reminder has its own
            // PendingIntent; rescheduling the same reminder replaces it and updates its extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminderId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {
                // RTC_WAKEUP takes wall-clock epoch millis and wakes the device, matching the UTC
                // value computed in getAlarmTime.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmStruct.alarmTime, pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: ("PNR1", "NAME", "AAA", "BBB", 1000, false) gives "PNR1|NAME|AAA|BBB|1000|false".
     * No escaping is done, so a '|' inside any argument shifts every later field.
     */
    public static String createReminderId(String pnr, String lastName, String orgn, String dest, long millis, boolean isInternational) {
        return pnr + "|" + lastName + "|" + orgn + "|" + dest + "|" + millis + "|" + isInternational;
    }

    /**
     * Builds the id with from and to in booking order and lets getTimeForAlarm pick the time.
     * alarmTime is -1 when a station is unknown, the date can't be parsed, or the time is not in
     * the future. stationCode only selects the time zone adjustment.
     */
    public static AlarmStruct getAlarmTime(TableBookingsHelper.BookingItem reservation, String stationCode, boolean secondJourney) {

        long departDate;
        String reminderId;

        try {

            Station orgn = StationDAO.getStation(reservation.journeyFrom);
            Station dest = StationDAO.getStation(reservation.journeyTo);

            if (orgn == null || dest == null) {
                return new AlarmStruct(-1, secondJourney);
            }

            boolean international = !orgn.countryCode.equals(dest.countryCode);
            departDate = DateTimeHelper.dateFromFull(reservation.date).getTime();

            if (secondJourney && reservation.inboundDepDate != null) {
                departDate = reservation.inboundDepDate.getTime();
            }

            String from = reservation.journeyFrom;
            String to = reservation.journeyTo;

            reminderId = createReminderId(reservation.recordLocator, reservation.lastName, from, to, departDate, international);

            AlarmStruct alarmStruct = getTimeForAlarm(reminderId, stationCode, secondJourney);
            if (alarmStruct.alarmTime < Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTimeInMillis()) {
                alarmStruct = new AlarmStruct(-1, secondJourney);
            }

            return alarmStruct;

        } catch (ParseException e) {
            e.printStackTrace();
            return new AlarmStruct(-1, secondJourney);
        }
    }

    /**
     * Reads departure millis from field 5 of the id, adjusts them through the station's time zone,
     * and returns the first check-in opening still ahead of now.
     */
    public static AlarmStruct getTimeForAlarm(String reminderId, String stationCode, boolean secondJourney) {

        long millis = retrieveReminderTime(reminderId);
        Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);

        long timeToComparePerStation = Helpers.getUTCTimeZoneAdjustedDateForStation(millis, StationDAO.getStation(stationCode));

        // An unparsable id or a departure already past yields -1.
        if (millis == -1 || timeToComparePerStation < cal.getTimeInMillis()) {
            return new AlarmStruct(-1, secondJourney);
        }

        boolean domestic = isDomestic(reminderId);

        long instantCheckIn;     // (Domestic: 72 hours, International: 24 hours)
        long smartPhoneCheckIn;  // (Domestic: 24 hours, International: 12 hours)
        // Worked domestic case: departure is at T and now is 48 hours before it. Instant (T -
        // 259200000) has passed and smartphone (T - 86400000) is ahead, so the alarm is set 24
        // hours before departure. These int products stay below Integer.MAX_VALUE.
        if (domestic) {
            instantCheckIn = timeToComparePerStation - (72 * 60 * 60 * 1000);
            smartPhoneCheckIn = timeToComparePerStation - (24 * 60 * 60 * 1000);
        } else {
            instantCheckIn = timeToComparePerStation - (24 * 60 * 60 * 1000);
            smartPhoneCheckIn = timeToComparePerStation - (12 * 60 * 60 * 1000);
        }

        if (instantCheckIn > cal.getTimeInMillis()) {
            return new AlarmStruct(instantCheckIn, secondJourney);
        } else if (instantCheckIn < cal.getTimeInMillis() && smartPhoneCheckIn > cal.getTimeInMillis()) {
            return new AlarmStruct(smartPhoneCheckIn, secondJourney);
        } else {
            return new AlarmStruct(-1, secondJourney);
        }
    }

    /**
     * True when field 6 is "false" or "domestic". Ids with fewer than six fields count as not
     * domestic.
     */
    public static boolean isDomestic(String reminderId) {
        String[] params = reminderId.split(CheckInReminderHelper.DELIMITER);

        if (params.length > 5) {
            return params[5].equals("false") || params[5].equals("domestic");
        }

        return false;
    }

    /**
     * Returns field 4, the arrival code, or null when the id has fewer than four fields. The
     * departure and last-name readers below follow the same pattern.
     */
    public static String retrieveArrival(String reminderId) {
        String[] params = reminderId.split(CheckInReminderHelper.DELIMITER);

        if (params.length > 3) {
            return params[3];
        }

        return null;
    }

    public static String retrieveDeparture(String reminderId) {
        String[] params = reminderId.split(CheckInReminderHelper.DELIMITER);

        if (params.length > 2) {
            return params[2];
        }

        return null;
    }

    public static String retrieveLastName(String reminderId) {
        String[] params = reminderId.split(CheckInReminderHelper.DELIMITER);

        if (params.length > 1) {
            return params[1];
        }

        return null;
    }

    /**
     * split always returns at least one element, so this gives field 1, or the whole id when it
     * contains no '|'. A null id throws.
     */
    public static String retrievePNR(String reminderId) {
        String[] params = reminderId.split(CheckInReminderHelper.DELIMITER);

        if (params.length > 0) {
            return params[0];
        }

        return null;
    }

    /**
     * Builds "AAA - BBB, " plus the departure time formatted from field 5. If that field does not
     * parse, the text keeps its trailing comma and space. A null, empty or short id gives "Unknown
     * journey".
     */
    public static String retrieveReminderText(String reminderId) {

        if (!TextUtils.isEmpty(reminderId)) {

            String[] params = reminderId.split(CheckInReminderHelper.DELIMITER);

            if (params.length > 4) {
                String output = params[2] + " - " + params[3] + ", ";
                try {
                    Date date = new Date(Long.parseLong(params[4]));
                    String day = DateTimeHelper.dateToMMMddhhmma(date);
                    output += day;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return output;
            }
        }

        return "Unknown journey";
    }

    /**
     * Returns -1 when field 5 is missing or not a number, which is the marker getTimeForAlarm
     * checks for.
     */
    public static Long retrieveReminderTime(String reminderId) {

        String[] params = reminderId.split(CheckInReminderHelper.DELIMITER);

        if (params.length > 4) {
            try {
                return Long.parseLong(params[4]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1L;
    }

}
