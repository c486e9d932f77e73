package com.welrarex.android.utils.localnotification;

/**
 * This class is used to get and set the alarm time for each booking
 */
public class AlarmStruct {

    /**
     * A value of -1 means no alarm could be scheduled for the booking.
     */
    public long alarmTime;
    /**
     * When true, the alarm refers to the inbound flight rather than the outbound one.
     */
    public boolean secondJourney;

    public AlarmStruct(long alarmTime, boolean secondJourney) {
        this.alarmTime = alarmTime;
        this.secondJourney = secondJourney;
    }
}
