package com.welrarex.android.models.booking;

import com.pritarel.navitaire.booking.BookingServiceCharge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One add-on (special service) for one passenger on one flight, as the add-on screens offer and
 * select it: its code, name and category, the stations of the flight, and its price with the
 * service charges it is made of.
 */
public class LocSSR {
    public String ssrCode;
    public String name;
    public String category;
    public int passengerNumber;
    /**
     * Price starts at zero, not null, so totals can add a service that has not been priced yet.
     */
    public BigDecimal price = BigDecimal.ZERO;
    public String currency;
    public String departureStation;
    public String arrivalStation;
    public List<BookingServiceCharge> serviceCharges = new ArrayList<>();

    /** A copy of the service with its own list of charges. */
    public static LocSSR createFromSSR(LocSSR ssr) {
        LocSSR copy = new LocSSR();
        copy.ssrCode = ssr.ssrCode;
        copy.name = ssr.name;
        copy.category = ssr.category;
        copy.passengerNumber = ssr.passengerNumber;
        // BigDecimal is immutable, so the copy can share the price.
        copy.price = ssr.price;
        copy.currency = ssr.currency;
        copy.departureStation = ssr.departureStation;
        copy.arrivalStation = ssr.arrivalStation;
        // A new list holding the same charge objects. Adding or removing charges on the copy
        // leaves the source list alone, but editing a charge shows in both.
        copy.serviceCharges = new ArrayList<>(ssr.serviceCharges);
        return copy;
    }
}
