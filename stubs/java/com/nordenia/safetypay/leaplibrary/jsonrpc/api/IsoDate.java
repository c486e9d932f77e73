/*
 * Stand-in for the SafetyPay mobile library's ISO 8601 date codec used by its JSON-RPC value
 * objects: dates go out as UTC text "yyyy-MM-ddTHH:mm:ss[.fff]Z" with the given number of
 * fraction digits, and text in that form (any fraction length, "Z" or a +hh:mm offset, or none
 * for UTC) comes back as a Date.
 */
package com.nordenia.safetypay.leaplibrary.jsonrpc.api;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class IsoDate {

    private IsoDate() {
    }

    /** Text of {@code date} in UTC with {@code fractionDigits} (0 to 3) digits of the second; null for null. */
    public static String dateToString(Date date, int fractionDigits) {
        if (date == null) {
            return null;
        }
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
        c.setTime(date);
        StringBuilder sb = new StringBuilder(String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)));
        int digits = Math.max(0, Math.min(3, fractionDigits));
        if (digits > 0) {
            sb.append('.').append(String.format(Locale.US, "%03d", c.get(Calendar.MILLISECOND)), 0, digits);
        }
        return sb.append('Z').toString();
    }

    /**
     * The Date that {@code text} names; null for null or empty text. Fraction digits past
     * {@code fractionDigits} (at most 3, milliseconds) are dropped.
     * @throws IllegalArgumentException when the text is not an ISO 8601 date-time
     */
    public static Date stringToDate(String text, int fractionDigits) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String s = text.trim();
        try {
            Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);
            c.clear();
            c.setLenient(false);
            c.set(Integer.parseInt(s.substring(0, 4)), Integer.parseInt(s.substring(5, 7)) - 1,
                    Integer.parseInt(s.substring(8, 10)));
            int i = 10;
            if (s.length() > i && (s.charAt(i) == 'T' || s.charAt(i) == ' ')) {
                c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s.substring(i + 1, i + 3)));
                c.set(Calendar.MINUTE, Integer.parseInt(s.substring(i + 4, i + 6)));
                i += 6;
                if (s.length() > i && s.charAt(i) == ':') {
                    c.set(Calendar.SECOND, Integer.parseInt(s.substring(i + 1, i + 3)));
                    i += 3;
                }
                if (s.length() > i && s.charAt(i) == '.') {
                    int start = ++i;
                    while (i < s.length() && Character.isDigit(s.charAt(i))) {
                        i++;
                    }
                    String fraction = s.substring(start, i);
                    int keep = Math.max(0, Math.min(3, fractionDigits));
                    if (fraction.length() > keep) {
                        fraction = fraction.substring(0, keep);
                    }
                    c.set(Calendar.MILLISECOND, Integer.parseInt((fraction + "000").substring(0, 3)));
                }
            }
            long time = c.getTimeInMillis();
            if (i < s.length() && s.charAt(i) != 'Z') {
                char sign = s.charAt(i);
                String offset = s.substring(i + 1).replace(":", "");
                int minutes = Integer.parseInt(offset.substring(0, 2)) * 60
                        + (offset.length() >= 4 ? Integer.parseInt(offset.substring(2, 4)) : 0);
                if (sign == '+') {
                    time -= minutes * 60000L;
                } else if (sign == '-') {
                    time += minutes * 60000L;
                } else {
                    throw new NumberFormatException("offset sign " + sign);
                }
            }
            return new Date(time);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Not an ISO 8601 date: " + text, e);
        }
    }
}
