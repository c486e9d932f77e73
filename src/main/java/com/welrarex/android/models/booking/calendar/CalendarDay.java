/*
 * A plain holder that ties one day's fare information to its departure and arrival stations.
 */
package com.welrarex.android.models.booking.calendar;

public class CalendarDay {
    public CalendarFareInformation fareInformation;
    public String departureStation;
    public String arrivalStation;
}
