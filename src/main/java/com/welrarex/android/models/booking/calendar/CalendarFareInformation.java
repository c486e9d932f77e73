/*
 * A plain field holder for one day's fare data, including two fare strings and a flag for the
 * month's low fare.
 */
package com.welrarex.android.models.booking.calendar;

public class CalendarFareInformation {
    public String departureDateS;
    public int availability;
    public String fareMXNStr;
    public String fareUSDStr;
    public String classofService;

    public boolean fareLowInMonth;
}
