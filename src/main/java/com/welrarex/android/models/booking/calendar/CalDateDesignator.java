/*
 * Holds a month and year pair and builds a lookup key by joining the month's digits before the
 * year's, with no separator.
 */
package com.welrarex.android.models.booking.calendar;

public class CalDateDesignator {

    public int year;
    public int month;

    public CalDateDesignator(int month, int year) {
        this.year = year;
        this.month = month;
    }

    public String getKey() {
        return String.valueOf(month) + String.valueOf(year);
    }

}
