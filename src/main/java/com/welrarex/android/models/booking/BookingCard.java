/*
 * Groups a Booking with a TableBookingsHelper.BookingItem so both travel together as one value.
 */
package com.welrarex.android.models.booking;

import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.database.TableBookingsHelper;

public class BookingCard {
    public Booking booking;
    public TableBookingsHelper.BookingItem bookingItem;
}
