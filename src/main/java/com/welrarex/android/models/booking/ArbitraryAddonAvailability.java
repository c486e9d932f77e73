package com.welrarex.android.models.booking;

/**
 * Plain flag holder; every flag defaults to false, so a fresh instance blocks nothing.
 */
public class ArbitraryAddonAvailability {
    public boolean disabled = false;

    //booking block
    public boolean disabledBooking = false;

    //check-in block
    public boolean disabledCheckIn = false;

    //online MMB
    public boolean disabledMMB = false;
}
