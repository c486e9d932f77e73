/*
 * Holds one grid slot's day number and whether that day belongs to the displayed month; initCells
 * fills a 6x7 array of these.
 */
package com.welrarex.android.widgets.calendar;

public class CustomCalendar {

    public boolean thisMonth = false;
    public int day = 0;

    public CustomCalendar(int day) {
        this(day,false);
    }

    public CustomCalendar(int day,boolean currentMonth) {
        this.day = day;
        this.thisMonth = currentMonth;
    }

    @Override
    public String toString() {
        return this.day+ " : "+(this.thisMonth?"true":"false");
    }
}
