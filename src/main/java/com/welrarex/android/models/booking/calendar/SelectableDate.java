/*
 * Pairs a date with a display price string and whether it can be picked; the constructor stores
 * all three as given.
 */
package com.welrarex.android.models.booking.calendar;

import java.util.Date;

public class SelectableDate {
    public boolean selectable;
    public String price;
    public Date date;

    public SelectableDate(boolean selectable, String price, Date date) {
        this.selectable = selectable;
        this.price = price;
        this.date = date;
    }
}
