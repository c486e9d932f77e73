package com.welrarex.android.models.booking;

/**
 * Plain flag holder; all flags start false, so nothing is disabled until a field is set.
 */
public class ArbitraryItemAvailability {
    public boolean disabled = false;

    //booking block
    public boolean disabledBooking = false;

    //online MMB
    public boolean disabledMMB = false;

    //android disabled
    public boolean disabledAndroid = false;

    //IOS disabled
    public boolean disabledIOS = false;
}
