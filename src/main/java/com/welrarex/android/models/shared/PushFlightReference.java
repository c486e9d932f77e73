package com.welrarex.android.models.shared;

import java.util.Date;

/**
 * One flight of a pushed transaction: the flight, its day and its city pair.
 */
public class PushFlightReference {
    /**
     * Plain fields with no checks. Any of them may be null.
     */
    public String carrierCode;
    public String flightNumber;
    public Date departureDate;
    public String origin;
    public String destination;
}
