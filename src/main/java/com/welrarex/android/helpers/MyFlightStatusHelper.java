/*
 * Encodes and decodes a flight notification history kept as one string. Entries are separated by
 * "|" with the newest first, and each entry is "status#timestamp" with an optional "#reason".
 * newStatus adds entries at the front, getStatusList splits the history, and the per-entry getters
 * read the fields. getStatus classifies text by keyword, and the image and title getters map that
 * keyword to drawable and string resources.
 */
package com.welrarex.android.helpers;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.welrarex.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class MyFlightStatusHelper {
    /**
     * Returns field 1 of a "#"-separated entry, the timestamp, or "" when it is missing.
     */
    public static String getDateForNotification(String notification) {
        String date = "";
        if (TextUtils.isEmpty(notification)) return date;
        String[] items = notification.split("#");
        if (!notification.isEmpty() && items.length > 1)
            date = items[1];
        return date;
    }

    /**
     * Returns field 2, the reason, so "delayed#T#weather" gives "weather"; an entry without it
     * gives "N/A".
     */
    public static String getDetailForNotification(String notification) {
        String detail = "N/A";
        if (TextUtils.isEmpty(notification)) return detail;
        String[] items = notification.split("#");
        if (!notification.isEmpty() && items.length > 2)
            detail = items[2];
        return detail;
    }

    /**
     * Keywords match only in all-lowercase or all-uppercase form, so "Delayed" is not recognized.
     * They are checked in the order delayed, cancelled, gate, baggage, so text containing both
     * "delayed" and "gate" is classed as delayed; no match gives "".
     */
    public static String getStatus(String message) {
        if (TextUtils.isEmpty(message))
            return "";

        if (message.contains("delayed") || message.contains("delayed".toUpperCase()))
            return "delayed";
        if (message.contains("cancelled") || message.contains("cancelled".toUpperCase()))
            return "cancelled";
        else if (message.contains("gate") || message.contains("gate".toUpperCase()))
            return "gate";
        else if (message.contains("baggage") || message.contains("baggage".toUpperCase()))
            return "baggage";
        return "";
    }

    /**
     * Returns 0 when no keyword matches.
     */
    public static int getStatusItemImage(String message) {
        switch (getStatus(message)) {
            case "delayed":
                return R.drawable.img_flightstatus_header;
            case "cancelled":
                return R.drawable.img_flightstatus_header_cancelled;
            case "gate":
                return R.drawable.img_flightstatus_gatechange_header;
            case "baggage":
                return R.drawable.img_flightstatus_baggagecarousel_header;
        }
        return 0;
    }

    /**
     * When no keyword matches, the title falls back to the flight-not-available string.
     */
    public static int getStatusItemTitle(String message) {

        switch (getStatus(message)) {
            case "delayed":
                return R.string.flight_notifications_flight_delayed_title;
            case "cancelled":
                return R.string.flight_notifications_flight_cancelled_title;
            case "gate":
                return R.string.flight_notifications_gate_updated_title;
            case "baggage":
                return R.string.flight_notifications_baggage_carousel_title;
        }
        return R.string.select_flight_flight_not_available;
    }

    public static List<String> getStatusList(String flightStatusString) {
        if (TextUtils.isEmpty(flightStatusString))
            return new ArrayList<>();
        // The bar is escaped because split takes a regular expression. The returned list has a
        // fixed size and is backed by the array.
        return Arrays.asList(flightStatusString.split("\\|"));
    }

    /**
     * Picks the journey whose scheduled departure is nearest to date, in the past or the future,
     * and returns its arrival station code. On equal distances the earlier journey in the list is
     * kept.
     */
    public static String getUpcomingArrivalStation(Date date, Booking myBooking) {
        long closest = -1;
        long current = date.getTime();
        Journey closestJourney = null;
        for (Journey journey : myBooking.getJourneys()) {
            Date flightTime = journey.getJourneySTD();
            long i = Math.abs(current - flightTime.getTime());
            if (closest == -1 || i < closest) {
                closest = i;
                closestJourney = journey;
            }
        }
        return closestJourney.getArrivalStationCode();
    }

    /**
     * Adds a new entry at the front of the history. With currentStatus "gate#T1" and result
     * "delayed" it returns "delayed#<now>|gate#T1"; with an empty history it returns only
     * "delayed#<now>".
     */
    public static String newStatus(String currentStatus, String result) {
        if (!TextUtils.isEmpty(currentStatus)) {
            result = result + "#" + DateTimeHelper.dateToMMMddyyyyhhmmaNonUTC(new Date());
            result += "|" + currentStatus;

        } else {
            result = result + "#" + DateTimeHelper.dateToMMMddyyyyhhmmaNonUTC(new Date());
        }
        return result;
    }

    /**
     * Same as the two-argument form, but the status comes from baseStatus and a non-null newReason
     * is appended as a third field.
     */
    public static String newStatus(String currentStatus, String baseStatus, String newReason) {
        String result;

        if (!TextUtils.isEmpty(currentStatus)) {
            result = baseStatus + "#" + DateTimeHelper.dateToMMMddyyyyhhmmaNonUTC(new Date()) + (newReason != null ? "#" + newReason : "");
            result += "|" + currentStatus;

        } else {
            result = baseStatus + "#" + DateTimeHelper.dateToMMMddyyyyhhmmaNonUTC(new Date()) + (newReason != null ? "#" + newReason : "");
        }
        return result;
    }
}
