/*
 * Declares name, title and date-of-birth access for an infant, without the pax-type methods of
 * NVPassenger.
 */
package com.pritarel.navitaire.tma.util;

import com.pritarel.navitaire.booking.BookingName;

import java.util.Date;

public interface NVPassengerInfant {
    BookingName getBookingName();

    Date getDOB();

    String getDisplayNames();

    String getFirstName();

    String getLastName();

    String getTitle();
}
