/*
 * Decides which fare combos, the bundles listed by FareComboDAO, a booking can be offered, which
 * ones it already holds, and what they cost. Booking data comes in two shapes: the session's local
 * LocJourney, LocSegment and LocSSR objects, which are preferred when present, and the Journey,
 * Segment and PaxSSR objects of the Booking. Held combos are read only from the first segment of
 * the first journey, by keeping SSR codes that appear among the combo codes. Offer rules combine
 * carrier, fare group from comboFareMap, flow type and AddonAvailabilityDAO flags, while prices
 * are summed from LocSSR service charges through BookingCalculator.
 */
package com.welrarex.android.booking.helper;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.dao.AddonAvailabilityDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.booking.FareComboDAO;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FareComboHelper {

    /**
     * Collapses each fare type to a fare group key that is matched against combo fare lists.
     * Domestic and international variants share a key, so regularFareDomestic and
     * regularFareInternational both give GENERAL_REGULAR, and any other type gives none. A null
     * fareType throws NullPointerException at the switch.
     */
    public static String comboFareMap(FareType fareType) {

        switch(fareType) {
            case regularFareDomestic:
            case regularFareInternational:
                return "GENERAL_REGULAR";
            case regularFareDomesticVCLUB:
            case regularFareInternationalVCLUB:
                return "VCLUB_REGULAR";
            case preferentialFareDomestic:
            case preferentialFareInternational:
                return "GENERAL_PREFERENTIAL";
            case preferentialFareDomesticVCLUB:
            case preferentialFareInternationalVCLUB:
                return "VCLUB_PREFERENTIAL";
            case plusFareDomestic:
            case plusFareInternational:
                return "GENERAL_PLUS";
            case plusFareDomesticVCLUB:
            case plusFareInternationalVCLUB:
                return "VCLUB_PLUS";
            default:
                return "none";
        }
    }

    public static List<String> getAllComboCodes() {
        return FareComboDAO.getAllComboCodes();
    }

    public static List<FareCombo> getAllCombos() {
        return FareComboDAO.getAllCombos();
    }

    /**
     * Uses session.locJourneys when set, otherwise the booking's journeys, and looks only at the
     * first journey. It returns an empty list when neither exists, and a non-null but empty
     * journey list throws IndexOutOfBoundsException.
     */
    public static List<String> getAppliedCombos(BookingSession bookingSession) {
        List<String> combos = new ArrayList<>();
        if (bookingSession.locJourneys != null) {
            combos = getAppliedCombos(bookingSession.locJourneys.get(0));
        } else if (bookingSession.getBooking() != null && bookingSession.getBooking().getJourneys() != null) {
            combos = getAppliedCombos(bookingSession.getBooking().getJourneys().get(0));
        }
        return combos;
    }

    /**
     * Scans all combos in order and returns the first with an equal code, or null when none
     * matches.
     */
    public static FareCombo getComboForCode(String comboCode) {
        FareCombo theCombo = null;
        List<FareCombo> combos = FareComboDAO.getAllCombos();
        for (FareCombo item : combos) {
            if (item.comboCode.equals(comboCode)) {
                theCombo = item;
                break;
            }
        }
        return theCombo;
    }

    /**
     * Returns the charges of only the first matching LocSSR, found in journey order and then
     * segment order, or zero when none matches. A combo sold on two journeys at 100 each gives 100
     * here but 200 from getTotalPriceForCombo. session.locJourneys must be non-null.
     */
    public static BigDecimal getSinglePriceForCombo(BookingSession session, FareCombo combo) {
        BigDecimal sum = BigDecimal.ZERO;

        for (LocJourney locj: session.locJourneys) {
            for (LocSegment seg: locj.locSSRSegments) {
                for (LocSSR oneSSR: seg.combosList) {
                    if (oneSSR.ssrCode.equals(combo.comboCode)) {
                        sum = BookingCalculator.sumServiceCharges(oneSSR.serviceCharges);
                        return sum;
                    }
                }
            }
        }

        return sum;
    }

    public static BigDecimal getTotalPriceForCombo(BookingSession session, FareCombo combo) {
        BigDecimal sum = BigDecimal.ZERO;

        for (LocJourney locj: session.locJourneys) {
            for (LocSegment seg: locj.locSSRSegments) {
                for (LocSSR oneSSR: seg.combosList) {
                    if (oneSSR.ssrCode.equals(combo.comboCode)) {
                        // Adds the charges of every match across all journeys and segments instead
                        // of stopping at the first.
                        sum = sum.add(BookingCalculator.sumServiceCharges(oneSSR.serviceCharges));
                    }
                }
            }
        }

        return sum;
    }

    /**
     * Returns false for a missing session or booking; otherwise runs the full check with override
     * set to false.
     */
    public static boolean isAnyCombosAvailable(BookingSession bookingSession, FlowType flowType) {
        boolean isFlightFromMX = false;

        if (bookingSession != null && bookingSession.getBooking() != null) {
            isFlightFromMX = isAnyCombosAvailable(bookingSession, flowType, false);
        }

        return isFlightFromMX;
    }

    /**
     * Passes only when three tests all pass: carrier, fare group and flow. For the carrier test it
     * first scans every segment to note which of Y4, Q6 and N3 fly and whether any segment crosses
     * a country border. Segments whose stations StationDAO cannot find count as domestic.
     */
    public static boolean isComboSSRApplicable(Booking booking, FareComboSSR ssr, FlowType type) {
        boolean ok = false;
        boolean justY4 = true;
        boolean hasY4 = false;
        boolean hasQ6 = false;
        boolean hasN3 = false;
        boolean fareOK = false;

        for (Journey j : booking.getJourneys()) {
            for (Segment s : j.Segments) {
                if (s.FlightDesignator_2.getCarrierCode().equals("Y4")) {
                    hasY4 = true;
                } else if (s.FlightDesignator_2.getCarrierCode().equals("Q6")) {
                    hasQ6 = true;
                } else if (s.FlightDesignator_2.getCarrierCode().equals("N3")) {
                    hasN3 = true;
                }

                Station departureStation = StationDAO.getStation(s.DepartureStation);
                Station arrivalStation = StationDAO.getStation(s.ArrivalStation);

                // justY4 stays true only when no segment links two known stations in different
                // countries; in that case the carrier value is used instead of
                // internationalCarrier.
                if (departureStation != null && arrivalStation != null && !departureStation.countryCode.equals(arrivalStation.countryCode)) {
                    justY4 = false;
                }
            }
        }

        if (justY4) {
            // A value naming all three carriers accepts any booking. Otherwise the first of Y4, Q6
            // and N3 that the value names decides, and the booking must fly that carrier alone.
            // For example, a value naming Y4 and Q6, checked against a Q6-only booking, tests Y4
            // first and fails.
            ok = ssr.carrier.contains("Y4") && ssr.carrier.contains("Q6") && ssr.carrier.contains("N3");

            if (!ok) {
                if (ssr.carrier.contains("Y4")) {
                    ok = !hasN3 && !hasQ6 && hasY4;
                } else if (ssr.carrier.contains("Q6")) {
                    ok = !hasN3 && hasQ6 && !hasY4;
                }  else if (ssr.carrier.contains("N3")) {
                    ok = hasN3 && !hasQ6 && !hasY4;
                }
            }
        } else {
            ok = ssr.internationalCarrier.contains("Y4") && ssr.internationalCarrier.contains("Q6") && ssr.internationalCarrier.contains("N3");
            if (!ok) {
                if (ssr.internationalCarrier.contains("Y4")) {
                    ok = !hasN3 && !hasQ6 && hasY4;
                } else if (ssr.internationalCarrier.contains("Q6")) {
                    ok = !hasN3 && hasQ6 && !hasY4;
                }  else if (ssr.internationalCarrier.contains("N3")) {
                    ok = hasN3 && !hasQ6 && !hasY4;
                }
            }
        }

        // The booking's fare must map to a group listed in the SSR's fares.
        String fareMap = comboFareMap(BookingHelper.getSelectedFare(booking));

        fareOK = ssr.fares.contains(fareMap);

        boolean flowOK = false;

        // A flow key matches when it is a substring of the flow type name, so MMB would match
        // MMBFLOW; a null or empty flow list fails this test.
        if (ssr.flow != null && !ssr.flow.isEmpty()) {
            for (String key : ssr.flow) {
                if (type.name().contains(key)) {
                    flowOK = true;
                }
            }
        }

        return ok && fareOK && flowOK;
    }

    public static boolean isComboSold(BookingSession bookingSession, FareCombo fareCombo) {
        return isComboSold(bookingSession, fareCombo.comboCode);
    }

    /**
     * True when the code is among the combos held on the first segment of the first journey.
     */
    public static boolean isComboSold(BookingSession bookingSession, String code) {
        boolean sold = false;
        List<String> sellCombos = FareComboHelper.getAppliedCombos(bookingSession);
        if (sellCombos != null && sellCombos.size() > 0 && sellCombos.contains(code)) {
            sold = true;
        }

        return sold;
    }

    /**
     * Returns false at once for a checked-in, code-share or departed booking, or for an
     * international booking on a plus fare. Otherwise a combo counts when it is allowed and
     * allowedAndroid, appears in the combo list of the first journey's first segment, lists the
     * booking's fare group, and is not disabled by AddonAvailabilityDAO. When the session has no
     * locJourneys, nothing is found and the result is false.
     */
    public static boolean isAnyCombosAvailable(BookingSession bookingSession, FlowType flowType, boolean override) {

        if (CheckinGeneralHelper.isCheckedIn(bookingSession.getBooking())) {
            return false;
        }

        if (BookingHelper.isCodeShareFlight(bookingSession.getBooking())) {
            return false;
        }

        if (FareHelper.isPlus(BookingHelper.getSelectedFare(bookingSession.getBooking())) && BookingHelper.isInternational(bookingSession.getBooking())) {
            return false;
        }

        if (BookingHelper.isDeparted(bookingSession.getBooking())) {
            return false;
        }

        boolean isFlightFromMX = false;

        BookingSession session = bookingSession;
        List<FareCombo> availableCombos = FareComboDAO.getAllCombos();

        for (FareCombo combo: availableCombos) {
            if (!combo.allowed) {
                continue;
            }
            if (!combo.allowedAndroid) {
                continue;
            }
            if (session.locJourneys != null) {
                LocJourney locj = session.locJourneys.get(0);
                List<LocSSR>  combosList = locj.locSSRSegments.get(0).combosList;
                combos:
                for (LocSSR oneSSR: combosList) {
                    if(oneSSR.ssrCode.equals(combo.comboCode)) {
                        if (combo.fares != null && combo.fares.contains(FareComboHelper.comboFareMap(BookingHelper.getSelectedFare(bookingSession.getBooking())))) {
                            // The flags come from the flow: BOOKINGFLOW sets the third argument,
                            // MMBFLOW sets the fourth only when override is false, and override
                            // itself is passed fifth.
                            boolean disabled = AddonAvailabilityDAO.isComboDisabled(combo.comboCode, BookingHelper.isInternational(bookingSession.getBooking()), flowType == FlowType.BOOKINGFLOW, (flowType == FlowType.MMBFLOW && !override), override);
                            if (!disabled) {
                                isFlightFromMX = true;
                                // This leaves only the inner loop; the outer loop keeps scanning,
                                // but the result can no longer turn back to false.
                                break combos;
                            }
                        }
                    }
                }
            }
        }

        return isFlightFromMX ;
    }

    public static List<String> getAppliedCombos(LocJourney locJourney) {
        return getAppliedCombos(locJourney.locSSRSegments.get(0));
    }

    /**
     * Uses the first element of the Segments array, so an empty array throws.
     */
    private static List<String> getAppliedCombos(Journey journey) {
        return getAppliedCombos(journey.Segments[0]);
    }

    /**
     * Keeps each selected SSR whose code is a combo code. The code list is fetched again for every
     * SSR, and a code held by several SSRs appears once for each of them.
     */
    public static List<String> getAppliedCombos(LocSegment segment) {
        List<String> combos = new ArrayList<>();

        for (LocSSR locSSR: segment.selectedSSRs.values()) {
            if (locSSR != null && locSSR.ssrCode != null && getAllComboCodes().contains(locSSR.ssrCode) ) {
                combos.add(locSSR.ssrCode);
            }
        }

        return combos;
    }

    /**
     * Applies the same filter to the segment's PaxSSRs, so a combo held by two passengers appears
     * twice.
     */
    public static List<String> getAppliedCombos(Segment segment) {
        List<String> combos = new ArrayList<>();

        for (PaxSSR ps: segment.PaxSSRs) {
            if (ps != null && ps.getSSRCode() != null && getAllComboCodes().contains(ps.getSSRCode())) {
                combos.add(ps.getSSRCode());
            }
        }

        return combos;
    }
}
