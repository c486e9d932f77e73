package com.welrarex.android.booking.helper;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.FlightDesignator;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Questions about a Navitaire booking, its journeys and segments that the booking, check-in,
 * extras and change-flight steps ask: the fare the passengers hold, international or domestic,
 * code-share (Frontier) flights, the Tijuana cross-border (TJX) flights, and the phone and date
 * forms the forms keep.
 */
public class BookingHelper {

    /** The airline's own carrier code; any other operating or marketing carrier is a code-share. */
    public static final String OWN_CARRIER_CODE = "Y4";
    /** The code-share partner. */
    public static final String FRONTIER_CARRIER_CODE = "F9";
    /** The cross-border pseudo station between San Diego and Tijuana. */
    public static final String TJX_STATION = "TJX";
    /**
     * Searched in place of CBX; see useSanDiegoAsTijuana.
     */
    public static final String TIJUANA_STATION = "TIJ";
    public static final String CROSS_BORDER_STATION = "CBX";
    /** The unaccompanied minor service. */
    public static final String UMNR_SSR_CODE = "UMNR";

    /** Fees charged for paying in deferred instalments (months without interest). */
    private static final List<String> DEFERRED_FEES = Arrays.asList("DEFP", "MSI3", "MSI6", "MSI9", "MSI12", "MSI18");

    // ---------------------------------------------------------------------------------------
    // Fare

    /** The fare of the booking: that of its first passenger, on the booking's route scope. */
    public static FareType getSelectedFare(Booking booking) {
        // No passengers gives the preferential fare of the route scope. A null booking counts as
        // domestic.
        if (booking == null || booking.getPassengers() == null || booking.getPassengers().isEmpty()) {
            return isInternational(booking) ? FareType.preferentialFareInternational : FareType.preferentialFareDomestic;
        }
        // Only the first passenger's type decides the fare.
        return getSelectedFare(booking.getPassengers().get(0), isInternational(booking));
    }

    /** The fare a passenger holds, read from the passenger's pax type. */
    public static FareType getSelectedFare(Passenger passenger, boolean international) {
        String paxType = null;
        // The combined type info wins; the passenger's own pax type is used only when it gives
        // none. A null passenger passes a null type to FareHelper.
        if (passenger != null && passenger.getPassengerTypeInfoCombine() != null) {
            paxType = passenger.getPassengerTypeInfoCombine().getPaxType();
        }
        if (paxType == null && passenger != null) {
            paxType = passenger.getPaxType();
        }
        return FareHelper.getFareForPaxType(paxType, international);
    }

    // ---------------------------------------------------------------------------------------
    // Route scope

    public static boolean isInternational(Booking booking) {
        if (booking == null || booking.getJourneys() == null) {
            return false;
        }
        for (Journey journey : booking.getJourneys()) {
            // One international segment makes the whole booking international.
            if (isInternational(journey)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInternational(Journey journey) {
        if (journey == null || journey.Segments == null) {
            return false;
        }
        for (Segment segment : journey.Segments) {
            if (segment != null && segment.International) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInternational(LocJourney locJourney) {
        if (locJourney == null || locJourney.locSSRSegments == null) {
            return false;
        }
        for (LocSegment locSegment : locJourney.locSSRSegments) {
            if (locSegment.segment != null && locSegment.segment.International) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDomesticFlight(Booking booking) {
        return !isInternational(booking);
    }

    // ---------------------------------------------------------------------------------------
    // Code-share

    /** True when the flight designator names a marketing carrier (its code is set). */
    public static boolean xRefFlightDesignatorExists(FlightDesignator xrefFlightDesignator) {
        // An empty carrier code counts the same as no designator.
        return xrefFlightDesignator != null && !TextUtils.isEmpty(xrefFlightDesignator.getCarrierCode());
    }

    /** A segment another carrier operates, or one sold under another carrier's designator. */
    public static boolean isCodeShareFlight(Segment segment, Booking booking) {
        if (segment == null) {
            return false;
        }
        String carrier = segment.getCarrierCode();
        // Codes compare in any letter case. An empty operating carrier code falls through to the
        // designator check rather than counting as code-share.
        if (!TextUtils.isEmpty(carrier) && !OWN_CARRIER_CODE.equalsIgnoreCase(carrier)) {
            return true;
        }
        return xRefFlightDesignatorExists(segment.XrefFlightDesignator)
                && !OWN_CARRIER_CODE.equalsIgnoreCase(segment.XrefFlightDesignator.getCarrierCode());
    }

    public static boolean isCodeShareFlight(Journey journey, Booking booking) {
        if (journey == null || journey.Segments == null) {
            return false;
        }
        for (Segment segment : journey.Segments) {
            if (isCodeShareFlight(segment, booking)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCodeShareFlight(Booking booking) {
        if (booking == null || booking.getJourneys() == null) {
            return false;
        }
        for (Journey journey : booking.getJourneys()) {
            if (isCodeShareFlight(journey, booking)) {
                return true;
            }
        }
        return false;
    }

    /** True when a flight of the booking is operated or marketed by Frontier. */
    public static boolean isFrontierBooking(Booking booking) {
        if (booking == null || booking.getJourneys() == null) {
            return false;
        }
        for (Journey journey : booking.getJourneys()) {
            if (journey.Segments == null) {
                continue;
            }
            for (Segment segment : journey.Segments) {
                // Either the operating carrier or the marketing designator being F9 is enough.
                if (FRONTIER_CARRIER_CODE.equalsIgnoreCase(segment.getCarrierCode())
                        || (xRefFlightDesignatorExists(segment.XrefFlightDesignator)
                        && FRONTIER_CARRIER_CODE.equalsIgnoreCase(segment.XrefFlightDesignator.getCarrierCode()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Checked bags can't be sold on a code-share journey: the partner carries them. */
    public static boolean shouldBlockBagsForCodeshare(Journey journey, Booking booking) {
        // Any code-share segment blocks bags for the whole journey.
        return isCodeShareFlight(journey, booking);
    }

    // ---------------------------------------------------------------------------------------
    // Tijuana cross-border

    public static boolean isTJX(Booking booking) {
        if (booking == null || booking.getJourneys() == null) {
            return false;
        }
        for (Journey journey : booking.getJourneys()) {
            if (isTJX(journey)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTJX(Journey journey) {
        if (journey == null || journey.Segments == null) {
            return false;
        }
        for (Segment segment : journey.Segments) {
            // Station codes compare exactly, case-sensitive, unlike the CBX check in
            // useSanDiegoAsTijuana.
            if (TJX_STATION.equals(segment.DepartureStation) || TJX_STATION.equals(segment.ArrivalStation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The search goes to Tijuana when San Diego's cross-border station was picked: the stations
     * picked are kept as the original ones and the searched ones become TIJ.
     */
    public static SearchFlightForm useSanDiegoAsTijuana(SearchFlightForm form) {
        // The originals are taken before the rewrite, so they hold the picked stations. A second
        // call on the same form would overwrite them with TIJ. The form is changed in place and
        // returned.
        form.originalDepStation = form.depStation;
        form.originalArrStation = form.arrStation;
        // CBX matches in any letter case; other stations stay as picked.
        if (CROSS_BORDER_STATION.equalsIgnoreCase(form.depStation)) {
            form.depStation = TIJUANA_STATION;
        }
        if (CROSS_BORDER_STATION.equalsIgnoreCase(form.arrStation)) {
            form.arrStation = TIJUANA_STATION;
        }
        return form;
    }

    // ---------------------------------------------------------------------------------------
    // Passengers and services

    /** True when a passenger of the journey travels with an infant on lap. */
    public static boolean isInfantInBooking(LocJourney locJourney) {
        if (locJourney == null || locJourney.locSSRSegments == null) {
            return false;
        }
        for (LocSegment locSegment : locJourney.locSSRSegments) {
            if (locSegment.passengers == null) {
                continue;
            }
            for (Passenger passenger : locSegment.passengers) {
                if (passenger.getInfant() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the booking has a passenger younger than an adult travelling with no adult and
     * no unaccompanied minor service on the flights.
     */
    public static boolean isUmnrWithoutSSR(Booking booking) {
        if (booking == null || booking.getPassengers() == null || booking.getPassengers().isEmpty()) {
            return false;
        }
        for (Passenger passenger : booking.getPassengers()) {
            // Any adult passenger answers false: the minors aren't travelling alone.
            if (BookingPassengerHelper.isAdult(passenger.getPaxType())) {
                return false;
            }
        }
        if (booking.getJourneys() != null) {
            for (Journey journey : booking.getJourneys()) {
                for (Segment segment : journey.Segments) {
                    if (segment.PaxSSRs == null) {
                        continue;
                    }
                    for (PaxSSR paxSSR : segment.PaxSSRs) {
                        // One UMNR service on any segment, for any passenger, is enough to answer
                        // false.
                        if (UMNR_SSR_CODE.equals(paxSSR.getSSRCode())) {
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only with no adult and no UMNR service anywhere.
        return true;
    }

    /** An empty request for the services of one flight. */
    public static SegmentSSRRequest getSegmentSSRRequestForSegment(Segment segment) {
        SegmentSSRRequest request = new SegmentSSRRequest();
        // The service list starts empty; entries from getPaxSSRForSegment are meant to fill it.
        request.setFlightDesignator(segment.FlightDesignator_2);
        request.setSTD(segment.STD);
        request.setDepartureStation(segment.DepartureStation);
        request.setArrivalStation(segment.ArrivalStation);
        request.setPaxSSRs(new ArrayList<PaxSSR>());
        return request;
    }

    /** A service for one passenger on the flight, to be sold. */
    public static PaxSSR getPaxSSRForSegment(Segment segment, int passengerNumber, String ssrCode) {
        PaxSSR paxSSR = new PaxSSR();
        // "New" marks the service as one to be sold.
        paxSSR.setState("New");
        paxSSR.setDepartureStation(segment.DepartureStation);
        paxSSR.setArrivalStation(segment.ArrivalStation);
        paxSSR.setPassengerNumber(passengerNumber);
        paxSSR.setSSRCode(ssrCode);
        return paxSSR;
    }

    /** The fee codes of the instalment (deferred payment) charges. */
    public static List<String> getDeferredFees() {
        // This is the shared list. Arrays.asList rejects add and remove, but set would change it
        // for every caller.
        return DEFERRED_FEES;
    }

    // ---------------------------------------------------------------------------------------
    // Dates

    /** True once the booking's first flight has left. */
    public static boolean isDeparted(Booking booking) {
        if (booking == null || booking.getJourneys() == null || booking.getJourneys().isEmpty()) {
            return false;
        }
        Journey first = booking.getJourneys().get(0);
        // Only the first segment of the first journey is checked. A missing departure time counts
        // as not departed.
        if (first.Segments == null || first.Segments.length == 0 || first.Segments[0].STD == null) {
            return false;
        }
        // Date compares instants, so the calendar's time zone doesn't change the answer.
        return first.Segments[0].STD.before(getDateInUTC());
    }

    /** True when the segment leaves at least the given number of days from now. */
    public static boolean checkDaysBetween(Segment segment, int days) {
        if (segment == null || segment.STD == null) {
            return false;
        }
        // Strictly after now plus days × 24 hours. With days 3 the check is against now + 72
        // hours, and a departure exactly 72 hours ahead gives false.
        return segment.STD.after(pushDateInHours(getDateInUTC(), days * 24));
    }

    public static Date pushDateInHours(Date date, int hours) {
        Calendar calendar = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        calendar.setTime(date);
        // Added on the UTC calendar, which has no daylight-saving shifts, so 24 hours is always 24
        // elapsed hours.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    /** Now, on the UTC calendar the booking dates are kept in. */
    public static Date getDateInUTC() {
        // getTime gives the current instant; the time zone only affects the calendar's fields.
        return Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTime();
    }

    // ---------------------------------------------------------------------------------------
    // Phones

    /**
     * "+52 5512345678" to {"52", "5512345678"}: the prefix without its "+", or null when the
     * number has none.
     */
    public static String[] splitPhonePrefixAndMobileToArray(String phone) {
        // The prefix slot stays null unless the "+prefix number" form is found.
        String[] result = new String[2];
        if (TextUtils.isEmpty(phone)) {
            result[1] = "";
            return result;
        }
        String trimmed = phone.trim();
        int space = trimmed.indexOf(' ');
        // Needs both a leading "+" and a space. "+525512345678" has no space and is kept whole as
        // the number. "+ 5512" gives an empty prefix.
        if (trimmed.startsWith("+") && space > 0) {
            result[0] = trimmed.substring(1, space);
            // Any later spaces inside the number are kept.
            result[1] = trimmed.substring(space + 1).trim();
        } else {
            result[1] = trimmed;
        }
        return result;
    }

    /** The prefix ("+" added when missing) and the number, one space between them. */
    public static String joinPhoneFixAndMobile(String prefix, String mobile) {
        String number = mobile != null ? mobile.trim() : "";
        // Without a prefix the number stands alone, with no leading space.
        if (TextUtils.isEmpty(prefix)) {
            return number;
        }
        String fix = prefix.trim();
        if (!fix.startsWith("+")) {
            fix = "+" + fix;
        }
        // A null or empty mobile still gets the prefix and a trailing space, as in "+52 ".
        return fix + " " + number;
    }
}
