/*
 * Decides, from a booking's journeys, segments and passenger segments, whether check-in is open,
 * not yet open or closed, whether a booking or boarding pass is past, and whether passengers are
 * checked in, may get boarding passes or add bags. Most time checks go through
 * getTimeLeftToDateInMillis, which shifts a scheduled time by a station's time zone and subtracts
 * the current instant. Callers turn that difference into seconds, minutes or hours and compare it
 * with the hour windows or with the closure offset from ArbitraryValuesDAO. Check-in state comes
 * from each PaxSegment's lift status, where "Default" counts as not checked in. Booking-level
 * methods return true as soon as one journey passes the journey-level test.
 */
package com.welrarex.android.managemybooking.checkin.helper;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSegment;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.json.Station;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CheckinGeneralHelper {

    /**
     * These variables define when the check-in opens before flight departure date, for international and domestic flights
     */
    public static final int CHECKIN_HOURS_INTERNATIONAL = 24;
    public static final int CHECKIN_HOURS_DOMESTIC = 72;
    public static final int CHECKIN_HOURS_CLOSE = 1;

    /* Returns true if any journey open for check-in starts with a codeshare flight */
    public static boolean blockCheckinForCodeshare(Booking booking){
        for (Journey journey : booking.getJourneys()) {
            // Only the first segment of a journey that is open for check-in is tested for
            // codeshare.
            if(isCheckInAvailable(journey) && journey.Segments.length>0 && BookingHelper.isCodeShareFlight(journey.Segments[0],booking)){
                return true;
            }
        }
        return false;
    }

    /**
     * True when the booking has no journeys, or when more than 24 hours have passed since the
     * scheduled arrival of the last segment of the last journey; for example, arrival at 10:00 and
     * now 10:01 the next day gives a negative time left, so the booking is expired.
     */
    public static boolean isExpired(Booking booking){

        if(booking.getJourneys().size() == 0){
            return true;
        }

        Journey lastJourney = booking.getJourneys().get(booking.getJourneys().size()-1);
        Station arrivalStation = StationDAO.getStation(lastJourney.Segments[lastJourney.Segments.length-1].ArrivalStation);
        Date arrivalDate = lastJourney.Segments[lastJourney.Segments.length-1].STA;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(arrivalDate);
        // The international window constant is the grace period here for every booking, domestic
        // or not.
        calendar.add(Calendar.HOUR, CHECKIN_HOURS_INTERNATIONAL);
        // Dividing by 1000 truncates toward zero, so less than one second past the limit still
        // gives 0 and does not count as expired.
        long timeto = getTimeLeftToDateInMillis(calendar.getTime(), arrivalStation)/1000;
        double tohours = (double) timeto / 60 / 60;

        if(tohours < 0){
            return true;
        }

        return false;
    }

    public static boolean isOld(Booking booking){
        // Uses the inbound journey when there is one, otherwise the outbound, and judges by its
        // last segment's departure.
        Journey journey = booking.getInboundJourney() != null ? booking.getInboundJourney() : booking.getOutboundJourney();
        Segment segment = journey.Segments[journey.Segments.length-1];
        Station station = StationDAO.getStation(segment.DepartureStation);
        return isOld(segment.STD,station);
    }

    public static boolean isOld(Date date, Station departureStation){
        long timeto = getTimeLeftToDateInMillis(date,departureStation)/1000;
        // The seconds are divided by 60 only once, so tohours holds minutes here.
        double tohours = (double) timeto / 60;

        // Old once departure is more than 30 minutes in the past; for example, departure at 12:00
        // and now 12:31 gives -31, so the flight is old.
        if(tohours < -30){
            return true;
        }
        return false;
    }

    public static boolean isCheckInAvailable(Booking booking){

        for (Journey j : booking.getJourneys()) {

            if(isCheckInAvailable(j)) return true;

        }

        return false;

    }

    /**
     * Any segment with status "HL" makes the journey unavailable. The window opens 24 hours (if
     * any segment is international) or 72 hours before the last segment departs, and closes once
     * the first segment is within the closure offset in minutes.
     */
    public static boolean isCheckInAvailable(Journey journey){

        boolean isIntl = false;
        // Get whether or not this journey contains an international segment
        for (Segment segment : journey.Segments){

            //If segment has HL status do not sell
            if(segment.ActionStatusCode.equals("HL")){
                return false;
            }

            if(segment.International){
                isIntl = true;
            }
        }

        // The first segment decides when check-in closes, because it is the first flight to
        // depart.
        Station departurestationFirstSegment = StationDAO.getStation(journey.Segments[0].DepartureStation);
        Date departuredateFirstSegment = journey.Segments[0].STD;
        long timetoFirstSegment = getTimeLeftToDateInMillis(departuredateFirstSegment,departurestationFirstSegment)/1000;

        double toMinutesFirst = (double) timetoFirstSegment / 60;


        // The last segment's departure decides when the window opens.
        Station departurestation = StationDAO.getStation(journey.Segments[journey.Segments.length-1].DepartureStation);
        Date departuredate = journey.Segments[journey.Segments.length-1].STD;
        long timeto = getTimeLeftToDateInMillis(departuredate,departurestation)/1000;

        double tohours = (double) timeto / 60 / 60;

        int closureOffset = ArbitraryValuesDAO.getCheckinClosureOffset();

        // Taking the absolute value makes the comparison work whether the stored offset is
        // negative or positive.
        closureOffset = Math.abs(closureOffset);

        System.out.println("here hours first segment = " + (toMinutesFirst/60) + " and minutesFirst = " + (toMinutesFirst));

        // Check if check-in is open and the first segment is still before closure (in minutes)
        if (isIntl){
            // Example: a domestic journey whose last segment leaves in 50 hours and first segment
            // in 3000 minutes, with an offset of 45, is available; at exactly 24 or 72 hours it is
            // neither available nor opening.
            if(tohours<24 && toMinutesFirst > closureOffset){
                return true;
            }
        } else{
            if(tohours<72 && toMinutesFirst > closureOffset) {
                return true;
            }
        }

        // If we don't, don't perform check-in.
        return false;

    }

    /**
     * A null booking counts as not checked in.
     */
    public static boolean isCheckedIn(Booking booking){
        if(booking == null) return false;
        for (Journey journey : booking.getJourneys()){
            if(isCheckedIn(journey)){
                return true;
            }
        }
        return false;
    }

    public static boolean isCheckInOpening(Booking booking){

        for (Journey j : booking.getJourneys()) {

            if(isCheckInOpening(j)) return true;

        }

        return false;

    }

    /**
     * True while the window is not yet open: the last segment is more than 24 (international) or
     * 72 hours away, and no segment has status "HL".
     */
    public static boolean isCheckInOpening(Journey journey){

        boolean isIntl = false;
        // Get whether or not this journey contains an international segment
        for (Segment segment : journey.Segments){

            //If segment has HL status do not sell
            if(segment.ActionStatusCode.equals("HL")){
                return false;
            }

            if(segment.International){
                isIntl = true;
            }
        }

        Station departurestation = StationDAO.getStation(journey.Segments[journey.Segments.length-1].DepartureStation);
        Date departuredate = journey.Segments[journey.Segments.length-1].STD;
        long timeto = getTimeLeftToDateInMillis(departuredate,departurestation)/1000;

        double tohours = (double) timeto / 60 / 60;

        // Check whether check-in has not opened yet (in hours)
        if (isIntl){
            if(tohours > 24){
                return true;
            }
        } else {
            if(tohours > 72) {
                return true;
            }
        }

        return false;

    }

    /**
     * One passenger on one segment with a lift status other than "Default" is enough to count the
     * whole journey as checked in.
     */
    public static boolean isCheckedIn(Journey journey){

        if(journey == null){
            return false;
        }

        // Check whether or not the PaxSegments return Default statuses
        for (Segment segment : journey.Segments){
            for (PaxSegment paxSegment : segment.PaxSegments) {
                if (!paxSegment.getLiftStatus().equals("Default")) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Matches the passenger on any segment of the journey by passenger number.
     */
    public static boolean isCheckedIn(Journey journey, Passenger passenger){

        for (Segment segment : journey.Segments){
            for (PaxSegment paxSegment : segment.PaxSegments) {
                if(paxSegment.getPassengerNumber().equals(passenger.getPassengerNumber()) && !paxSegment.getLiftStatus().equals("Default")){
                    return true;
                }
            }
        }

        return false;

    }

    public static boolean isCheckedIn(Segment segment, Passenger passenger){

        for (PaxSegment paxSegment : segment.PaxSegments) {
            if(paxSegment.getPassengerNumber().equals(passenger.getPassengerNumber()) && !paxSegment.getLiftStatus().equals("Default")){
                return true;
            }
        }

        return false;

    }

    /**
     * Every passenger on every segment must be past "Default". Segments departing from "TJX" are
     * skipped, and a journey with no segments counts as fully checked in.
     */
    public static boolean isAllPaxCheckedIn(Journey journey){
        for (Segment segment : journey.Segments){

            if (segment.DepartureStation.equals("TJX")) {
                continue;
            }

            for (PaxSegment paxSegment : segment.PaxSegments) {
                if (paxSegment.getLiftStatus().equals("Default")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Positive while the date is still ahead. The Calendar's zone does not change the instant that
     * getTime returns, so nowDate is simply the current moment.
     */
    public static long getTimeLeftToDateInMillis(Date date, Station station){
        TimeZone timeZone = WelrarexApplication.TIMEZONE_UTC;
        Calendar now = Calendar.getInstance(timeZone);
        Date nowDate = now.getTime();
        Date newDate = Helpers.getTimeZoneAdjustedDateForStation(date,station);
        return newDate.getTime()-nowDate.getTime();
    }

    /**
     * True once the last segment's arrival is more than 24 hours before now. Unlike isExpired, the
     * arrival time is not shifted for the station's time zone.
     */
    public static boolean isBoardingPassOld(Journey journey){
        TimeZone timeZone = WelrarexApplication.TIMEZONE_UTC;
        Calendar now = Calendar.getInstance(timeZone);

        now.add(Calendar.HOUR_OF_DAY, -CHECKIN_HOURS_INTERNATIONAL);

        Calendar arrival = Calendar.getInstance(timeZone);
        arrival.setTime(journey.Segments[journey.Segments.length-1].STA);

        if(now.after(arrival)) return true;

        return false;
    }

    public static boolean isBoardingPassOld(Date date, Station departureStation){
        TimeZone timeZone = WelrarexApplication.TIMEZONE_UTC;
        Calendar now = Calendar.getInstance(timeZone);

        now.add(Calendar.HOUR_OF_DAY, -CHECKIN_HOURS_INTERNATIONAL);

        Calendar arrival = Calendar.getInstance(timeZone);
        arrival.setTime(date);

        if(now.after(arrival)) return true;

        return false;
    }

    /**
     * Bags can be added while the first segment is more than the closure offset in minutes away.
     * When a passenger list is given, this is switched off if every passenger already has a
     * checked bag on every segment and no passenger lacks a carry-on.
     */
    public static boolean isBagAdditionAvailable(Booking booking, List<Passenger> sortedPassengers, Journey journey){
        long timeLeftToJourneys = getTimeLeftToDateInMillis(journey.Segments[0].STD, StationDAO.getStation(journey.Segments[0].DepartureStation))/1000;
        double minutesLeftToJourney = (double) timeLeftToJourneys / 60;

        long lastArrivalTimeUTC = getTimeLeftToDateInMillis(journey.Segments[journey.Segments.length-1].STD, StationDAO.getStation(journey.Segments[journey.Segments.length-1].DepartureStation))/1000;

        int closureOffset = ArbitraryValuesDAO.getCheckinClosureOffset();
        closureOffset = Math.abs(closureOffset);
        boolean bagAdditionAvailable = minutesLeftToJourney > closureOffset;

        if(sortedPassengers !=null){
            boolean hasNoCheckedInBag = false;
            for (Passenger passenger : sortedPassengers) {
                for (Segment segment : journey.Segments){
                    // One passenger without a sold checked bag on one segment is enough to keep
                    // bag addition open.
                    if(BookingAddonsHelper.getSoldBagsAmount(segment, AddonsType.EXTRAS_CHECKED_IN_BAG, passenger.getPassengerNumber().intValue()) == 0){
                        hasNoCheckedInBag = true;
                    }
                }
            }
            if(!hasNoCheckedInBag &&  CheckinAddonsHelper.getPassengersWithoutCarryon(booking, journey, sortedPassengers).size() == 0){
                bagAdditionAvailable = false;
            }
        }

        return bagAdditionAvailable;
    }

    public static boolean canGetBoardingPass(Segment segment, Passenger passenger){
        for(PaxSegment paxSegment : segment.PaxSegments){
            if(paxSegment.getPassengerNumber().equals(passenger.getPassengerNumber())){
                // Passengers with status "NoShow" or "Default" get no boarding pass.
                if(!paxSegment.getLiftStatus().equals("Default") && !paxSegment.getLiftStatus().equals("NoShow")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts the listed baggage SSRs on the first segment across all passengers, and the
     * passengers, taken by index 0 to numberOfPassengers-1, who hold fewer than 5 bags (external
     * plus sold). Example: 2 passengers and 2 such SSRs, where passenger 0 holds 3 bags, gives
     * true.
     */
    public static boolean canAddMoreBags(Booking booking, Journey journey, int numberOfPassengers){
        int numberOfSSRBaggages = 0;
        if(journey.Segments[0].PaxSSRs!=null){
            for (PaxSSR paxSSR : journey.Segments[0].PaxSSRs) {
                if(paxSSR.getSSRCode().equals("CRRB")
                        ||paxSSR.getSSRCode().equals("CRRO")
                        ||paxSSR.getSSRCode().equals("CRRY")
                        ||paxSSR.getSSRCode().equals("CRIX")){
                    numberOfSSRBaggages++;
                }
            }
        }

        int noBagAdded = 0;
        for (int i = 0; i < numberOfPassengers; i++) {

            int noPreBookedBag = BookingAddonsHelper.getExternalBagAmount(booking, i) +  BookingAddonsHelper.getSoldBagsAmount(journey.Segments[0], i);

            if(noPreBookedBag < 5){
                noBagAdded++;
            }
        }

        if (numberOfSSRBaggages<numberOfPassengers || noBagAdded > 0){
            return true;
        }


        return false;
    }

    /**
     * Opening time is the last segment's departure minus 24 hours (international) or 72 hours
     * (domestic), formatted into the string resource; the departure time is not shifted for the
     * station's time zone.
     */
    public static String getOpeningTimeOfCheckin(Journey journey){
        Calendar departureCalendarInUTC = Calendar.getInstance();
        departureCalendarInUTC.setTimeZone(WelrarexApplication.TIMEZONE_UTC);
        departureCalendarInUTC.setTime(journey.Segments[journey.Segments.length-1].STD);
        boolean intl = false;
        for (Segment segment : journey.Segments){
            if(segment.International){
                intl = true;
            }
        }

        int hourOffset;
        if(intl){
            hourOffset = CHECKIN_HOURS_INTERNATIONAL;
        } else {
            hourOffset = CHECKIN_HOURS_DOMESTIC;
        }

        departureCalendarInUTC.add(Calendar.HOUR, -hourOffset);
        // The "%1$s" placeholder is replaced as literal text instead of being passed to a
        // formatter.
        return WelrarexApplication.getAppContext().getString(R.string.checkin_status_opens_at_x).replace("%1$s", DateTimeHelper.dateToMMMddhhmma(departureCalendarInUTC.getTime()));
    }

}
