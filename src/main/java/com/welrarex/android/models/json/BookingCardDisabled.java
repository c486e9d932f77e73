/*
 * Carries two flags, disabled and disableSync, nested under a single android entry object.
 */
package com.welrarex.android.models.json;

public class BookingCardDisabled {

    public BookingCardEntry android;

    public class BookingCardEntry {
        public boolean disabled;
        public boolean disableSync;
    }
}
