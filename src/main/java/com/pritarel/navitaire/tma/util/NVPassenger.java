/*
 * Declares read access to a passenger's booking name, name parts, title, date of birth, pax type
 * and combined type info.
 */
package com.pritarel.navitaire.tma.util;

import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.PassengerTypeInfo;

import java.util.Date;

public interface NVPassenger {
    BookingName getBookingName();

    Date getDOB();

    String getDisplayNames();

    String getFirstName();

    String getLastName();

    PassengerTypeInfo getPassengerTypeInfoCombine();

    String getPaxType();

    String getTitle();
}
