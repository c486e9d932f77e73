/*
 * Keeps one shared SimpleDateFormat per fixed pattern in static fields and offers thin methods
 * that format dates to, or parse them from, those patterns, plus calendar arithmetic for day, hour
 * and year differences. The formatters stay null until onLanguageUpdate builds them for a locale,
 * so it must run before any dateTo or dateFrom call, which would otherwise throw
 * NullPointerException. Formatters that print month or weekday text go through
 * createSimpleDateFormat, which swaps in Spanish short month names when that language is selected.
 * All formatters but the one behind dateToMMMddyyyyhhmmaNonUTC render in UTC, and the difference
 * methods also build their calendars in the application's UTC zone.
 */
package com.welrarex.android.helpers;

import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.Language;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Class which contains date formatters.
 *
 * @see SimpleDateFormat
 */
public class DateTimeHelper {

    /**
     * Applied by onLanguageUpdate to every formatter except sFormatMMMddyyyhhmma, so those strings
     * show the UTC clock rather than the device's local time.
     */
    private static final TimeZone TIMEZONE = TimeZone.getTimeZone("UTC");
    /**
     * Z writes and reads a numeric offset such as +0000; because the formatter is in UTC,
     * dateToFull always ends in +0000, and dateFromFull needs milliseconds and an offset in its
     * input.
     */
    private static final String PATTERN_Full = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String PATTERN_CONSUL = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String PATTERN_AMPLITUDE = "yyyy-MM-dd HH:mm:ssZ";
    /**
     * Has no seconds and no offset; the minutes it shows are UTC only because of the zone set in
     * onLanguageUpdate.
     */
    private static final String PATTERN_ISO8601 = "yyyy-MM-dd'T'HH:mm";
    private static final String PATTERN_FOP_DATE = "yyyy-MM-dd";
    /**
     * hh is the 12-hour clock with the a marker, while PATTERN_HHmm below is 24-hour; dateTohhmm
     * and dateToHHmm choose between them.
     */
    private static final String PATTERN_hhmm = "hh:mm a";
    private static final String PATTERN_HHmm = "HH:mm";
    private static final String PATTERN_ddMMM = "dd MMM";
    private static final String PATTERN_MMMyyyy = "MMM yyyy";
    private static final String PATTERN_MMMddhhmma = "MMM dd, hh:mm a";
    /**
     * The day comes first here, then the short month, a comma and the year.
     */
    private static final String PATTERN_MMMddyyyy = "dd MMM, yyyy";
    private static final String PATTERN_EEEMMMdd = "EEE, dd MMM";
    private static final String PATTERN_EEEddMMMyyyy = "EEE, dd MMM, yyyy";
    /**
     * Uses hh and a, so dateToEEEMMMddyyyyHHmm prints a 12-hour time with a marker.
     */
    private static final String PATTERN_EEEMMMddyyyyHHmm = "EEE, dd MMM, yyyy, hh:mm a";
    private static final String PATTERN_yyyyMMddhhmma = "yyyy-MM-dd hh:mm a";
    private static final String PATTERN_MMMddyyyHHmm = "MMM dd, yyyy, HH:mm";
    private static final String PATTERN_MMMddyyyhhmma = "MMM dd, yyyy, hh:mm a";
    /**
     * No offset is written, but sFormatPush is set to UTC, so the time shown is UTC.
     */
    private static final String PATTERN_PUSH = "yyyy-MM-dd HH:mm:ss";

    /**
     * Each field is null until onLanguageUpdate assigns it, and every later call replaces it with
     * a new instance that all callers then share.
     */
    private static SimpleDateFormat sFormatFull;
    private static SimpleDateFormat sFormatConsul;
    private static SimpleDateFormat sFormatAmplitude;
    private static SimpleDateFormat sFormatISO8601;
    private static SimpleDateFormat sFormatFOP;
    private static SimpleDateFormat sFormathhmm;
    private static SimpleDateFormat sFormatHHmm;
    private static SimpleDateFormat sFormatddMMM;
    private static SimpleDateFormat sFormatMMMyyyy;
    private static SimpleDateFormat sFormatMMMddhhmma;
    private static SimpleDateFormat sFormatEEEMMMdd;
    private static SimpleDateFormat sFormatMMMddyyyy;
    private static SimpleDateFormat sFormatEEEddMMMyyyy;
    private static SimpleDateFormat sFormatEEEMMMddyyyyHHmm;
    private static SimpleDateFormat sFormatyyyyMMddhhmma;
    private static SimpleDateFormat sFormatMMMddyyyyHHmm;
    private static SimpleDateFormat sFormatMMMddyyyhhmma;
    private static SimpleDateFormat sFormatPush;

    /**
     * Builds a formatter for the locale and, only when the application's selected language is
     * Spanish, overrides the short month names used by MMM; weekday names and other symbols still
     * come from the locale.
     */
    private static SimpleDateFormat createSimpleDateFormat(String pattern, Locale locale) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);

        if (WelrarexApplication.getSelectedLang() == Language.ES) {
            // getDateFormatSymbols hands back a copy, so the edited symbols take effect only once
            // they are set back on the formatter below.
            DateFormatSymbols symbols = sdf.getDateFormatSymbols();
            // Index 0 is January, matching Calendar.MONTH, so a date in August formats MMM as ago.
            symbols.setShortMonths(new String[]{"ene", "feb", "mar", "abr", "may", "jun", "jul", "ago", "sep", "oct", "nov", "dic"});
            sdf.setDateFormatSymbols(symbols);
        }

        return sdf;
    }

    /**
     * Throws ParseException when the start of the string does not match the pattern, which needs
     * seconds and a numeric offset; the offset in the input, not the formatter's UTC zone, fixes
     * the instant.
     */
    public static Date dateFromConsul(String dateTime) throws ParseException {
        return sFormatConsul.parse(dateTime);
    }

    /**
     * Never throws ParseException: on a mismatch it prints the stack trace and returns the current
     * time, so a bad string looks the same as now; a good string yields midnight UTC of that day.
     */
    public static Date dateFromFOP(String dateTime) {
        try {
            return sFormatFOP.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static Date dateFromFull(String dateFull) throws ParseException {
        return sFormatFull.parse(dateFull);
    }

    public static String dateToAmplitude(Date date) {
        return sFormatAmplitude.format(date);
    }

    public static String dateToConsul(Date date) {
        return sFormatConsul.format(date);
    }

    public static String dateToEEEMMMddyyyyHHmm(Date date) {
        return sFormatEEEMMMddyyyyHHmm.format(date);
    }

    /**
     * Backed by sFormatEEEMMMdd, whose pattern prints weekday, day and short month in that order.
     */
    public static String dateToEEEddMMM(Date date) {
        return sFormatEEEMMMdd.format(date);
    }

    public static String dateToEEEddMMMyyyy(Date date) {
        return sFormatEEEddMMMyyyy.format(date);
    }

    public static String dateToFOP(Date date) {
        return sFormatFOP.format(date);
    }

    public static String dateToFull(Date date) {
        return sFormatFull.format(date);
    }

    public static String dateToHHmm(Date dateTime) {
        return sFormatHHmm.format(dateTime);
    }

    public static String dateToISO8601(Date date) {
        return sFormatISO8601.format(date);
    }

    public static String dateToMMMddhhmma(Date date) {
        return sFormatMMMddhhmma.format(date);
    }

    public static String dateToMMMddyyyy(Date date) {
        return sFormatMMMddyyyy.format(date);
    }

    public static String dateToMMMddyyyyHHmm(Date date) {
        return sFormatMMMddyyyyHHmm.format(date);
    }

    /**
     * sFormatMMMddyyyhhmma is the one formatter left without setTimeZone, so it uses the default
     * zone that was in effect when onLanguageUpdate constructed it.
     */
    public static String dateToMMMddyyyyhhmmaNonUTC(Date date) {
        return sFormatMMMddyyyhhmma.format(date);
    }

    public static String dateToMMMyyyy(Date date) {
        return sFormatMMMyyyy.format(date);
    }

    /**
     * Built through createSimpleDateFormat, but the pattern is all numeric, so the Spanish month
     * override changes nothing here.
     */
    public static String dateToPush(Date dateTime) {
        return sFormatPush.format(dateTime);
    }

    public static String dateToddMMM(Date date) {
        return sFormatddMMM.format(date);
    }

    public static String dateTohhmm(Date date) {
        return sFormathhmm.format(date);
    }

    public static String dateToyyyyMMddhhmma(Date date) {
        return sFormatyyyyMMddhhmma.format(date);
    }

    /**
     * Returns the difference in days between two given dates
     *
     * @param d1 one of {@linkplain Date}s
     * @param d2 one of {@linkplain Date}s
     * @return the difference value
     */
    public static int daysBetween(Date d1, Date d2) {
        // Both calendars are in UTC, so day boundaries fall at UTC midnight whatever the device
        // zone.
        Calendar c1 = GregorianCalendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        c1.setTime(d1);
        Calendar c2 = GregorianCalendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        c2.setTime(d2);

        int days = 0;

        // Steps c1 forward one day at a time until its UTC year and day of year reach c2's, so it
        // counts calendar-day crossings rather than 24-hour spans: 23:00 on one day to 01:00 the
        // next gives 1. If d1 is on or after d2's day the loop never runs and the result is 0,
        // never negative.
        while (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR) ||
                (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                        c1.get(Calendar.DAY_OF_YEAR) < c2.get(Calendar.DAY_OF_YEAR))) {
            // Adding to DAY_OF_MONTH rolls over month and year ends, so the last day of a year
            // moves to day 1 of the next year and the year test above keeps working.
            c1.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
    }

    /**
     * get a diff between two dates
     * @param date1 the oldest date
     * @param date2 the newest date
     * @param timeUnit the unit in which you want the diff
     * @return the diff value, in the provided unit
     */
    public static long getDateDiff(Date date1, Date date2, TimeUnit timeUnit) {
        // Negative when date2 is earlier than date1.
        long diffInMillis = date2.getTime() - date1.getTime();
        // TimeUnit.convert truncates toward zero, so 90 minutes in HOURS gives 1 and minus 90
        // minutes gives -1.
        return timeUnit.convert(diffInMillis,TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the difference in hours between two given dates
     *
     * @param d1 one of {@linkplain Date}s
     * @param d2 one of {@linkplain Date}s
     * @return the difference value
     */
    public static int hoursBetween(Date d1, Date d2) {
        // Counts hours on the clock, not elapsed time: minutes are ignored, so 10:59 to 11:01 on
        // the same UTC day gives 1.
        Calendar c1 = GregorianCalendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        c1.setTime(d1);
        Calendar c2 = GregorianCalendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        c2.setTime(d2);

        int days = 0;
        // Same day-crossing count as daysBetween; c1 keeps its hour of day while it is advanced.
        while (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR) ||
                (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
                        c1.get(Calendar.DAY_OF_YEAR) < c2.get(Calendar.DAY_OF_YEAR))) {
            c1.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        // c1 now holds d1's hour; the hour part is the difference to d2's hour of day.
        int hours = c2.get(Calendar.HOUR_OF_DAY) - c1.get(Calendar.HOUR_OF_DAY);
        // Only a result with no counted day is clamped: d1 at 14:00 and d2 at 09:00 on the same
        // UTC day give hours -5, which becomes 0. Across days a negative hour part is kept, so
        // 22:00 to 01:00 the next day gives 1 * 24 - 21 = 3.
        if (days == 0 && hours < 0) {
            hours = 0;
        }
        // The result combines whole calendar days with the hour-of-day difference.
        return days * 24 + hours;
    }

    /**
     * Updates date time format when language changes.
     */
    public static void onLanguageUpdate(Locale locale) {
        // Replaces every shared formatter with a new one and must run before any format or parse
        // method, and again when the locale changes. The first seven are built directly and skip
        // the Spanish override; the rest go through createSimpleDateFormat, which reads the
        // selected language at this moment, so that language must already be updated for the
        // Spanish month names to apply.
        sFormatFull = new SimpleDateFormat(PATTERN_Full, locale);
        sFormathhmm = new SimpleDateFormat(PATTERN_hhmm, locale);
        sFormatHHmm = new SimpleDateFormat(PATTERN_HHmm, locale);
        sFormatFOP = new SimpleDateFormat(PATTERN_FOP_DATE, locale);
        sFormatConsul = new SimpleDateFormat(PATTERN_CONSUL, locale);
        sFormatAmplitude = new SimpleDateFormat(PATTERN_AMPLITUDE, locale);
        sFormatISO8601 = new SimpleDateFormat(PATTERN_ISO8601, locale);
        sFormatddMMM = createSimpleDateFormat(PATTERN_ddMMM, locale);
        sFormatMMMyyyy = createSimpleDateFormat(PATTERN_MMMyyyy, locale);
        sFormatMMMddhhmma = createSimpleDateFormat(PATTERN_MMMddhhmma, locale);
        sFormatMMMddyyyy = createSimpleDateFormat(PATTERN_MMMddyyyy, locale);
        sFormatEEEMMMdd = createSimpleDateFormat(PATTERN_EEEMMMdd, locale);
        sFormatEEEddMMMyyyy = createSimpleDateFormat(PATTERN_EEEddMMMyyyy, locale);
        sFormatEEEMMMddyyyyHHmm = createSimpleDateFormat(PATTERN_EEEMMMddyyyyHHmm, locale);
        sFormatyyyyMMddhhmma = createSimpleDateFormat(PATTERN_yyyyMMddhhmma, locale);
        sFormatMMMddyyyyHHmm = createSimpleDateFormat(PATTERN_MMMddyyyHHmm, locale);
        sFormatMMMddyyyhhmma = createSimpleDateFormat(PATTERN_MMMddyyyhhmma, locale);
        sFormatPush = createSimpleDateFormat(PATTERN_PUSH, locale);

        // The zone is set after construction, on every formatter except sFormatMMMddyyyhhmma.
        sFormathhmm.setTimeZone(TIMEZONE);
        sFormatHHmm.setTimeZone(TIMEZONE);
        sFormatddMMM.setTimeZone(TIMEZONE);
        sFormatMMMddhhmma.setTimeZone(TIMEZONE);
        sFormatMMMyyyy.setTimeZone(TIMEZONE);
        sFormatMMMddyyyy.setTimeZone(TIMEZONE);
        sFormatEEEMMMdd.setTimeZone(TIMEZONE);
        sFormatEEEddMMMyyyy.setTimeZone(TIMEZONE);
        sFormatEEEMMMddyyyyHHmm.setTimeZone(TIMEZONE);
        sFormatyyyyMMddhhmma.setTimeZone(TIMEZONE);
        sFormatFull.setTimeZone(TIMEZONE);
        sFormatMMMddyyyyHHmm.setTimeZone(TIMEZONE);
        sFormatFOP.setTimeZone(TIMEZONE);
        sFormatConsul.setTimeZone(TIMEZONE);
        sFormatAmplitude.setTimeZone(TIMEZONE);
        sFormatISO8601.setTimeZone(TIMEZONE);
        sFormatPush.setTimeZone(TIMEZONE);
    }

    /**
     * Calculates the number of years between the supplied dates
     *
     * @param d1 one of {@linkplain Date}s
     * @param d2 one of {@linkplain Date}s
     * @return the difference value
     */
    public static int yearsBetween(Date d1, Date d2) {
        // Whole years between the dates: the plain year difference, minus one when end's month and
        // day fall before start's in UTC. Starting on the 15th of a month and ending on the 14th
        // of that month three years later gives 3 - 1 = 2; time of day is ignored.
        Calendar start = GregorianCalendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        start.setTime(d1);
        Calendar end = GregorianCalendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        end.setTime(d2);
        int diff = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);

        if (start.get(Calendar.MONTH) > end.get(Calendar.MONTH) ||
                (start.get(Calendar.MONTH) == end.get(Calendar.MONTH) && start.get(Calendar.DAY_OF_MONTH) > end.get(Calendar.DAY_OF_MONTH))) {
            diff--;
        }

        return diff;
    }

    /**
     * Formats dateTime as 24-hour UTC time and appends the count of UTC calendar days after today,
     * for example 01:30 (+1); the same day or an earlier one adds nothing.
     */
    public static String dateToHHmm(Date dateTime, Date today){
        int daysTo = DateTimeHelper.daysBetween(today, dateTime);
        String time = DateTimeHelper.dateToHHmm(dateTime);
        if(daysTo > 0) time += " (+"+daysTo+")";

        return time;
    }
    /**
     * 12-hour form of the method above, with the same day-suffix rule.
     */
    public static String dateTohhmm(Date dateTime, Date today){
        int daysTo = DateTimeHelper.daysBetween(today, dateTime);
        String time = DateTimeHelper.dateTohhmm(dateTime);
        if(daysTo > 0) time += " (+"+daysTo+")";

        return time;
    }

}
