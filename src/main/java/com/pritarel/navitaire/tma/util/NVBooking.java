/*
 * Declares lookups over a booking: journeys by index or sell key, segments by departure and
 * arrival station, and the fee tied to an SSR. It also covers prices for SSRs and seats, passenger
 * counts by type, and passengers by number or pax type. Further getters return contact, name,
 * dates, stations and total cost, and yes/no checks cover round trip, record locator, carrier,
 * check-in and fees.
 */
package com.pritarel.navitaire.tma.util;

import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface NVBooking {
    Journey findJourneyByIndex(int index);

    Journey findJourneyBySellKey(String key);

    PassengerFee findPassengerFeeForPaxSSR(PaxSSR ssr);

    Segment findSegment(String depStation, String arrStation);

    String getAgentCode();

    int getAmountOfAdults();

    int getAmountOfChildren();

    int getAmountOfInfants();

    BookingContact getBookingContact();

    Date getBookingDepartureDate();

    String getBookingDepartureStation();

    BookingName getBookingName();

    Date getBookingReturnDate();

    String getBookingReturnStation();

    String getEmailAddress();

    Journey getInboundJourney();

    String getLastName();

    Journey getOutboundJourney();

    Passenger getPassengerByNumber(int passengerNumber);

    List<PassengerInfant> getPassengerInfants();

    List<Passenger> getPassengersWithPaxType(String paxType);

    String getPhoneNumber();

    BigDecimal getPriceOfPaxSSR(PaxSSR ssr);

    BigDecimal getPriceOfPaxSeat(PaxSeat seat);

    String getPromoCode();

    String getResidentCountry();

    BigDecimal getTotalCost();

    boolean hasAnyPaxCheckedInAlready();

    boolean isCarrierExist(String carrierCode);

    /**
     * Two overloads test for a passenger's fee, one by fee code and one by a PassengerFee, both
     * scoped to a passenger number.
     */
    boolean isPassengerFeeExist(String feeCode, int passengerNumber);

    boolean isPassengerFeeExist(PassengerFee passengerFee, int passengerNumber);

    boolean isRecordLocatorExist();

    boolean isRoundTrip();
}
