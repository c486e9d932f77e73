package com.welrarex.android.models.booking;

import java.util.Date;

/**
 * Local passenger form data: one adult, child or infant of a booking, a saved passenger or a
 * profile, as the passenger panels and the SQLite tables read and write it.
 */
public class LocPax {
    /**
     * Plain fields with no checks. rowId is 0 and the references are null until something sets
     * them.
     */
    public long rowId;
    public int passengerNumber;
    public String type;
    public String title;
    public String firstName;
    public String middleName;
    public String lastName;
    public String gender;
    public String nationality;
    public Date dateOfBirth;
    public String knownTravelerNumber;
}
