/*
 * Links one booking component to counts of any, adult and child tickets, each starting at zero.
 */
package com.welrarex.android.models.booking.travelcommerce;

import com.pritarel.navitaire.booking.BookingComponent;

public class TCOActivityItineraryItem {
    public BookingComponent component;
    public int anyTickets = 0;
    public int adultTickets = 0;
    public int childTickets = 0;
}
