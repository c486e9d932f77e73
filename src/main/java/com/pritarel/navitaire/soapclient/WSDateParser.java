/*
 * Converts between Date and the dateTime text used in SOAP messages, always in UTC, with
 * 0001-01-01T00:00:00 standing for a null date in both directions.
 */
package com.pritarel.navitaire.soapclient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class WSDateParser {

    private static final TimeZone TIMEZONE = TimeZone.getTimeZone("UTC");

    /**
     * The input must hold a T, three dash-separated date fields and three colon-separated time
     * fields; otherwise array indexing or parseInt throws. A trailing z or Z is stripped first so
     * the null-date check also matches its UTC-marked form.
     */
    public static Date parse(String date) {
        if (date.endsWith("z") || date.endsWith("Z"))
            date = date.substring(0, date.length() - 1);

        if (date.equalsIgnoreCase("0001-01-01T00:00:00"))
            return null;

        String[] dateTime = date.split("T");
        String[] dateFields = dateTime[0].split("-");
        String[] timeFields = dateTime[1].split(":");

        Integer year = Integer.parseInt(dateFields[0]);
        Integer month = Integer.parseInt(dateFields[1]);
        Integer day = Integer.parseInt(dateFields[2]);
        Integer hour = Integer.parseInt(timeFields[0]);
        Integer minute = Integer.parseInt(timeFields[1]);

        String[] secondsAndNanos = timeFields[2].split("\\.");
        String nanos = (secondsAndNanos.length == 2) ? secondsAndNanos[1] : "0";

        int second = Integer.parseInt(secondsAndNanos[0]);
        // The fraction is padded and cut to three digits, so "5" gives 500 ms, a missing fraction
        // gives 0, and "1234567" gives 123.
        int milli = Integer.parseInt((nanos + "00").substring(0, 3));

        // getInstance starts at the current time, so every field down to milliseconds is set to
        // leave nothing from now.
        Calendar cal = Calendar.getInstance(TIMEZONE);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);

        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, milli);

        return cal.getTime();
    }

    /**
     * Seconds precision only: any milliseconds in the Date are dropped from the text.
     */
    public static String toString(Date date) {
        if (date == null)
            return "0001-01-01T00:00:00";

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        formatter.setTimeZone(TIMEZONE);
        return formatter.format(date);
    }
}
