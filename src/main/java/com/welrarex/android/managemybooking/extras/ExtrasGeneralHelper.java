/*
 * Regroups the journeys of an F9 booking and reports which of a booking's first two journeys can
 * no longer be used. convertCodeShareScrambledBooking applies to bookings whose journey layout is
 * not already one journey, or two journeys forming a round trip. A one-way booking is collapsed
 * into a single journey. A round trip is split into two journeys at a border index, found by
 * trying in turn a 24-hour gap, a repeated carrier, a 12-hour gap and finally the midpoint. The
 * mergeJourneys overloads build each merged journey by changing journeys in place. getjourneyLock
 * is independent of this and decides each journey's state from its first segment's departure time.
 */
package com.welrarex.android.managemybooking.extras;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class ExtrasGeneralHelper {

    /**
     * Changes the given Booking in place and returns it. A single journey, or two journeys forming
     * a round trip, are left unchanged.
     */
    public static Booking convertCodeShareScrambledBooking(Booking booking) {
        if(booking.getJourneys() != null && booking.getJourneys().size() != 0 && !TextUtils.isEmpty(booking.getSystemCode())
                && booking.getSystemCode().equalsIgnoreCase("F9")){
            // Round trip means the first journey departs from the station where the last one
            // arrives, for example A→B, B→C, C→A.
            boolean isRoundTrip =
                    booking.getJourneys().get(0).getDepartureStationCode().equals(booking.getJourneys().get(booking.getJourneys().size() - 1).getArrivalStationCode());
            if((booking.getJourneys().size() != 1) && !((booking.getJourneys().size() == 2) && isRoundTrip)){
                if(!isRoundTrip){
                    // 1-way booking - nothing else to classify
                    booking.setJourneys(Arrays.asList(mergeJourneys(booking.getJourneys())));
                } else {
                    // roundtrip but scrambled ...
                    // - is there a gap of more than 24h between the arrival of one journey and the departure
                    // of the next one ?
                    int borderJourney = getSecondJourneyIndex(booking.getJourneys(), 24);
                    // .. do we have a booking destination rule and if so, which one ?
                    if(borderJourney < 1){
                        borderJourney = getBookingDestinationByF9CodeshareRules(booking);
                    }
                    // is there a gap of more than 12h between the arrival of one journey and the departure
                    // of the next one ?
                    if(borderJourney < 1){
                        borderJourney = getSecondJourneyIndex(booking.getJourneys(), 12);
                    }
                    // we don't know - split the booking into two
                    if(borderJourney < 1){
                        // Three or more journeys reach this point, so size / 2 is at least 1; with
                        // five journeys the split lands at index 2.
                        borderJourney = booking.getJourneys().size() / 2;
                    }
                    if(borderJourney > 0){
                        // The order of these two calls matters. The first call replaces the
                        // Segments of journey 0. The second call reads only the journeys from the
                        // border onward, which are untouched because the border is at least 1.
                        // Example: a 30-hour gap before the third of three journeys gives
                        // [first+second, third].
                        booking.setJourneys(Arrays.asList(mergeJourneys(booking.getJourneys(), borderJourney), mergeJourneys(borderJourney, booking.getJourneys())));
                    }
                }
            }
        }
        return booking;
    }
/** Return the index of the first journey whose first segment has the same carrier code as the first segment of the previous journey **/
    private static int getBookingDestinationByF9CodeshareRules(Booking booking) {
        int journeyIndex = 0;
        // The empty starting value means the first journey never matches, so a returned 0 always
        // means no carrier repeated.
        String comparionFlightDesignator = "";
        for (Journey journey: booking.getJourneys()) {
            // Every journey must have at least one segment with a FlightDesignator_2.
            String currentFlightDesignator = journey.Segments[0].FlightDesignator_2.getCarrierCode();
            if(!(TextUtils.isEmpty(comparionFlightDesignator)) && comparionFlightDesignator.equalsIgnoreCase(currentFlightDesignator)){
                 return journeyIndex;
            }
            comparionFlightDesignator = currentFlightDesignator;
            journeyIndex ++;
        }
        return 0;
    }

    /**
     * Returns the index of the first journey whose STD is more than minimalHoursRequired hours, as
     * hoursBetween reports, after the previous journey's STA. A result of 0 means no such gap.
     */
    private static int getSecondJourneyIndex(List<Journey> journeys, int minimalHoursRequired){
        int journeyIndex = 0;
        Date comparisonArrival = null;
        for (Journey journey: journeys) {
            Date currentArrival = journey.getJourneySTD();
            if(comparisonArrival != null && DateTimeHelper.hoursBetween(comparisonArrival, currentArrival) > minimalHoursRequired){
                return journeyIndex;
            }
            comparisonArrival = journey.getJourneySTA();
            journeyIndex ++;
        }
        return 0;
    }

    /**
     * Returns -1 when there is no booking, fewer than two journeys, or both of the first two
     * journeys are still eligible. Returns 0 when only the second is no longer eligible. Returns 1
     * whenever the first is no longer eligible, whatever the state of the second.
     */
    public static int getjourneyLock(BookingSession bookingSession){
        if(bookingSession != null && bookingSession.getBooking() != null) {
            Booking booking = bookingSession.getBooking();
            if (booking.getJourneys().size() < 2) {
                return -1;
            }
            boolean outBoundisLocked = !isJourneyEligble(booking.getJourneys().get(0), 0);
            boolean inBoundisLocked = !isJourneyEligble(booking.getJourneys().get(1), 1);

            if (!outBoundisLocked && !inBoundisLocked) {
                return -1;
            } else if (!outBoundisLocked) {
                return 0;
            } else {
                return 1;
            }
        }
        return -1;
    }

    private static boolean isJourneyEligble(Journey journey, int journeyNumber) {
        Segment segment = journey.Segments[0];
        // Integer division truncates toward zero, so any value from -59999 to 59999 ms gives 0 and
        // counts as eligible.
        long minutesLeft = CheckinGeneralHelper.getTimeLeftToDateInMillis(segment.STD,
                StationDAO.getStation(segment.DepartureStation)) / 1000 / 60;
        // eligible as long as the first segment has not departed yet
        return minutesLeft >= 0;
    }

    /** MERGE Segments into one single Journey object **/
    private static Journey mergeJourneys(List<Journey> journeys) {
        return mergeJourneys(0, journeys, -1);
    }

    private static Journey mergeJourneys(int startJourney, List<Journey> journeys) {
        return mergeJourneys(startJourney, journeys, -1);
    }

    private static Journey mergeJourneys(List<Journey> journeys, int endJourney) {
        return mergeJourneys(-1, journeys, endJourney);
    }

    /**
     * Copies the Segments of a range of journeys into that range's first journey and returns that
     * same object, so the list's journeys are changed. When endJourney is not -1, the range is
     * journeys 0 to endJourney-1. Otherwise it runs from startJourney, clamped to 0, to the end of
     * the list.
     */
    private static Journey mergeJourneys(int startJourney, List<Journey> journeys, int endJourney) {
        int totalSegments = 0;
        if(endJourney != -1){
            for( int i=0; i < endJourney; i++){
                totalSegments += journeys.get(i).Segments.length;
            }
        } else {
            for( int i=Math.max(startJourney, 0); i < journeys.size(); i++){
                totalSegments += journeys.get(i).Segments.length;
            }
        }
        Segment[] segments = new Segment[totalSegments];
        if(endJourney != -1){
            int segmentCounter = 0;
            int currentJourneyNo = 0;
            for (Journey journey : journeys) {
                if(currentJourneyNo >= endJourney){
                    break;
                }
                for (Segment segment : journey.Segments) {
                    segments[segmentCounter] = segment;
                    segmentCounter++;
                }
                currentJourneyNo ++;
            }
        } else if(startJourney != -1){
            int segmentCounter = 0;
            int currentJourneyNo = 0;
            for (Journey journey : journeys) {
                if(currentJourneyNo < startJourney){
                    currentJourneyNo ++;
                    continue;
                }
                for (Segment segment : journey.Segments) {
                    segments[segmentCounter] = segment;
                    segmentCounter++;
                }
            }
        } else {
            int segmentCounter = 0;
            for (Journey journey : journeys) {
                for (Segment segment : journey.Segments) {
                    segments[segmentCounter] = segment;
                    segmentCounter++;
                }
            }
        }
        // Keeps the first journey's other fields; only its Segments array is replaced.
        Journey currentJourney = journeys.get(startJourney == -1 ? 0:startJourney);
        currentJourney.Segments = segments;
        return currentJourney;
    }
}
