/*
 * Decides which passengers still lack an add-on so check-in can offer it, and builds fee and
 * segment objects for the add-on step. The bag filters look only at the journey's first segment.
 * They return an empty list when BookingHelper blocks bags for a codeshare, so nobody is offered
 * bags then. The seat filters work per segment and return a map keyed by departure plus arrival
 * station, leaving out segments where every passenger has a seat.
 */
package com.welrarex.android.managemybooking.checkin.helper;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.FeeRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.OverrideFeeRequest;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCarryOnExtra;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.json.Addon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CheckinAddonsHelper {

    /**
     * A passenger is dropped if any first-segment SSR with their number has one of the four
     * carry-on codes; a passenger with no SSRs at all is kept.
     */
    public static List<Passenger> getPassengersWithoutCarryon(Booking booking, Journey journey, List<Passenger> passengers) {
        List<Passenger> filteredPassengers = new ArrayList<>();

        if (BookingHelper.shouldBlockBagsForCodeshare(journey, booking)) {
            return filteredPassengers;
        }

        final Segment segment = journey.Segments[0];

        for (Passenger p : passengers) {
            boolean carryOnFound = false;
            for (PaxSSR paxSSR : segment.PaxSSRs) {
                if (paxSSR.getPassengerNumber().equals(p.getPassengerNumber())) {
                    if (paxSSR.getSSRCode().equals(AddonsCarryOn.CRRB.name())
                            || paxSSR.getSSRCode().equals(AddonsCarryOnExtra.CRRY.name())
                            || paxSSR.getSSRCode().equals("CRRO")
                            || paxSSR.getSSRCode().equals("CRIX")) {
                        carryOnFound = true;
                    }
                }
            }

            if (!carryOnFound) {
                filteredPassengers.add(p);
            }
        }

        return filteredPassengers;
    }

    /**
     * Counts first-segment SSRs whose code AddonDAO resolves to a checked-in bag; codes it cannot
     * resolve are not counted.
     */
    public static List<Passenger> getPassengersWithoutCheckedBaggage(Booking booking, Journey journey, List<Passenger> passengers) {
        List<Passenger> filteredPassengers = new ArrayList<>();

        if (BookingHelper.shouldBlockBagsForCodeshare(journey, booking)) {
            return filteredPassengers;
        }

        final Segment segment = journey.Segments[0];

        for (Passenger p : passengers) {
            int checkedBagAmount = 0;
            for (PaxSSR paxSSR : segment.PaxSSRs) {
                if (paxSSR.getPassengerNumber().equals(p.getPassengerNumber())) {
                    Addon addon = AddonDAO.getAddon(paxSSR.getSSRCode());
                    if (addon != null
                            && (BookingAddonsHelper.getSSRType(addon) == AddonsType.CHECKED_IN_BAG || BookingAddonsHelper.getSSRType(addon) == AddonsType.CHECKED_IN_BAG)) {
                        checkedBagAmount++;
                    }
                }
            }

            // Passengers stay on offer below five bags: four matching SSRs keep the passenger,
            // five drop them.
            if (checkedBagAmount < 5) {
                filteredPassengers.add(p);
            }
        }

        return filteredPassengers;
    }

    /**
     * Only passengers carrying an infant without a bassinet are returned. INFT alone qualifies;
     * INFT plus INFB, or no INFT, excludes the passenger.
     */
    public static List<Passenger> getPassengersWithoutInfantBags(Booking booking, Journey journey, List<Passenger> passengers) {
        List<Passenger> filteredPassengers = new ArrayList<>();

        if (BookingHelper.shouldBlockBagsForCodeshare(journey, booking)) {
            return filteredPassengers;
        }

        final Segment segment = journey.Segments[0];

        for (Passenger p : passengers) {
            boolean hasInfant = false;
            boolean hasInfantWithBassinet = false;
            for (PaxSSR paxSSR : segment.PaxSSRs) {
                if (paxSSR.getPassengerNumber().equals(p.getPassengerNumber())) {
                    if (paxSSR.getSSRCode().equals("INFB")) {
                        hasInfantWithBassinet = true;
                    }

                    if (paxSSR.getSSRCode().equals("INFT")) {
                        hasInfant = true;
                    }
                }
            }

            if (hasInfant && !hasInfantWithBassinet) {
                filteredPassengers.add(p);
            }
        }

        return filteredPassengers;
    }

    /**
     * Checks every segment, not just the first, and does not apply the codeshare block.
     */
    public static HashMap<String, List<Passenger>> getPassengersWithoutSeats(Journey journey, List<Passenger> passengers) {
        HashMap<String, List<Passenger>> filteredSegmentsWithoutSeats = new HashMap<>();

        for (Segment segment : journey.Segments) {
            List<Passenger> filteredPassengers = new ArrayList<>();
            for (Passenger p : passengers) {
                boolean hasSeatSelection = false;

                // A null PaxSeats counts as no seat.
                if (segment.PaxSeats != null) for (PaxSeat paxSeat : segment.PaxSeats) {
                    // Seat passenger numbers are ints, so the boxed passenger number is unboxed
                    // for the comparison.
                    if (paxSeat.getPassengerNumber() == p.getPassengerNumber().intValue()) {
                        hasSeatSelection = true;
                    }
                }

                if (!hasSeatSelection) {
                    filteredPassengers.add(p);
                }
            }

            if (filteredPassengers.size() > 0) {
                // The key is the two station codes joined without a separator, e.g. "AAA" and
                // "BBB" give "AAABBB". Two segments with the same stations would share one entry,
                // the later replacing the earlier.
                filteredSegmentsWithoutSeats.put(segment.DepartureStation + segment.ArrivalStation, filteredPassengers);
            }
        }

        return filteredSegmentsWithoutSeats;
    }

    /**
     * Wraps one FeeRequest carrying the given fee number, passenger number and net amount. The
     * currency comes from the app's selected currency, not from any booking.
     */
    public static OverrideFeeRequest buildOverrideFeeRequest(int feeNumber, int passengerNumber, BigDecimal netAmount) {
        OverrideFeeRequest overrideFeeRequest = new OverrideFeeRequest();
        FeeRequest feeRequest = new FeeRequest();

        feeRequest.setCurrencyCode(WelrarexApplication.getSelectedCurrency().name());
        feeRequest.setFeeNumber(feeNumber);
        feeRequest.setNetAmount(netAmount);
        feeRequest.setPassengerNumber(passengerNumber);

        overrideFeeRequest.setFeeRequest(feeRequest);

        return overrideFeeRequest;
    }

    /**
     * Builds one LocSegment per journey segment, in order, then lets
     * BookingAddonsHelper.populateLocSegmentList fill them from the availability response in the
     * MMB flow.
     */
    public static LocJourney parseSSRAvailabilityForBookingResponse(BookingSession bookingSession, SSRAvailabilityForBookingResponse ssrAvailabilityForBookingResponse, Journey journey, List<Passenger> journeyPassengers, List<LocSegment> previousSegments) {
        List<LocSegment> locSegments = new ArrayList<>();
        
        for (Segment s : journey.Segments) {
            LocSegment ls = new LocSegment();
            ls.flowType = FlowType.MMBFLOW;
            ls.passengers = journeyPassengers;
            ls.segment = s;
            // Arrays.asList gives a fixed-size list backed by the segment's PaxSeats array, so it
            // cannot be added to or removed from.
            ls.changedPaxSeats = Arrays.asList(s.PaxSeats);
            ls.currency = bookingSession.getBooking().getCurrencyCode();

            // When previousSegments has a match, its initial SSR selection is carried over so it
            // survives the rebuild; otherwise the field keeps its default.
            LocSegment foundLocSegment = BookingAddonsHelper.findLocSegmentByLocSegment(s, previousSegments);
            if (foundLocSegment != null) {
                ls.initialSelectedSSRs = foundLocSegment.initialSelectedSSRs;
            }
            locSegments.add(ls);
        }

        BookingAddonsHelper.populateLocSegmentList(bookingSession, ssrAvailabilityForBookingResponse, locSegments, FlowType.MMBFLOW, true);

        return new LocJourney(locSegments);
    }


    /**
     * Gives the same result shape as the Journey overload. Here a seat counts as chosen when the
     * segment's initialSelectedSeats map has a non-null value for the passenger number.
     */
    public static HashMap<String, List<Passenger>> getPassengersWithoutSeats(LocJourney ljourney, List<Passenger> passengers) {
        HashMap<String, List<Passenger>> filteredSegmentsWithoutSeats = new HashMap<>();

        for (LocSegment ls : ljourney.locSSRSegments) {
            List<Passenger> filteredPassengers = new ArrayList<>();
            for (Passenger p : passengers) {
                boolean hasSeatSelection = ls.initialSelectedSeats.get(p.getPassengerNumber()) != null;

                if (!hasSeatSelection) {
                    filteredPassengers.add(p);
                }
            }

            if (filteredPassengers.size() > 0) {
                filteredSegmentsWithoutSeats.put(ls.segment.DepartureStation + ls.segment.ArrivalStation, filteredPassengers);
            }
        }

        return filteredSegmentsWithoutSeats;
    }

}
