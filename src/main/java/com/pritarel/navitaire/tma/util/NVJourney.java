/*
 * Declares journey queries: leg and segment lookup by station pair, end stations, scheduled
 * departure and arrival times, product class, check-in state and whether flights connect.
 */
package com.pritarel.navitaire.tma.util;

import com.pritarel.navitaire.booking.Leg;
import com.pritarel.navitaire.booking.Segment;

import java.util.Date;

public interface NVJourney {
    Leg findLeg(String depStation, String arrStation);

    Segment findSegment(String depStation, String arrStation);

    String getArrivalStationCode();

    String getDepartureStationCode();

    Date getJourneySTA();

    Date getJourneySTD();

    String getProductClass();

    boolean hasAnyPaxCheckedInAlready();

    boolean isConnectFlights();
}
