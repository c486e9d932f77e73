/*
 * Plain public-field holder for one booking: traveller name, record locator, flight date and
 * route, flight number, status, and two flags that gate editing.
 */
package com.welrarex.android.models.vclub;

public class VClubBooking {

    public static final String TAG = "VClubBooking";
    public long expiredDate;
    public String firstName;
    public String lastName;
    public String recordLocator;
    public long flightDate;
    public String fromCity;
    public String toCity;
    public String flightNumber;
    public String bookingStatus;
    public boolean editable;
    public boolean allowedToModifyGDSBooking;

}
