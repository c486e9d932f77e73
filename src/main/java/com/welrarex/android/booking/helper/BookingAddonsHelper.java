/*
 * Turns booking data (journeys, segments, sold PaxSSRs, passenger fees) and SSR availability
 * responses into LocJourney and LocSegment models, reads add-on state back out of them, and builds
 * sell, cancel and seat request objects. parseSSRAvailabilityForBookingResponse creates one
 * LocSegment per booking segment and hands them to populateLocSegmentList. That method fills the
 * offer lists and calls isSoldSSR to copy sold SSRs into selectedSSRs, and validateLocJourney then
 * evens the lists out across segments. refreshLocSegment, refreshLocSegmentAfterSeat and
 * updateLocSegmentList re-point or refresh the model after the booking changes, and presellAddons
 * selects bundle items in it. Segments are matched by getSegmentKey (date plus stations), and
 * selections are keyed by a type or category name plus getHashMapKey (stations plus passenger
 * number), so those string shapes tie the methods together. The class holds no fields; all state
 * lives in the session, booking and LocSegment objects passed in.
 */
package com.welrarex.android.booking.helper;

import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AvailablePaxSSR;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.CancelFee;
import com.pritarel.navitaire.booking.CancelRequestData;
import com.pritarel.navitaire.booking.CancelSSR;
import com.pritarel.navitaire.booking.FeeRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.LegKey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSSRPrice;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.SSRSegment;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSeatRequest;
import com.pritarel.navitaire.booking.SellFee;
import com.pritarel.navitaire.booking.SellFeeRequestData;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.SellSSR;
import com.pritarel.navitaire.booking.SellSeatRequest;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dao.CarrierDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.booking.AddonPreSelectDAO;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageCodeShare;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCarryOnExtra;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.booking.PreSelectItem;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Addon;
import com.welrarex.android.models.json.Carrier;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BookingAddonsHelper {
    /**
     * Scans for an exact SSR code held by one passenger. A null array means nothing is sold and
     * gives false, and an entry with a null code is skipped, but the entries themselves must be
     * non-null.
     */
    public static boolean hasAddon(PaxSSR[] paxSSRList, String ssrToSearch, int passengerNumber) {
        if (paxSSRList == null) {
            return false;
        }

        for (PaxSSR ssr : paxSSRList) {
            if (ssr.getPassengerNumber() != passengerNumber) continue;

            if (ssr.getSSRCode() != null && ssr.getSSRCode().equals(ssrToSearch)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks only at the outbound journey's end stations. It is true when that journey departs from
     * a station whose country code is "US" or arrives at one whose country code is "MX". A station
     * unknown to StationDAO counts as no match, so a journey with two unknown stations gives
     * false.
     */
    public static boolean shouldSellAYINF(BookingSession session) {
        Journey journey = session.getBooking().getOutboundJourney();
        Station departureStation = StationDAO.getStation(journey.getDepartureStationCode());
        Station arrivalStation = StationDAO.getStation(journey.getArrivalStationCode());

        if ((departureStation != null && departureStation.countryCode.equals("US")) ||
                (arrivalStation != null && arrivalStation.countryCode.equals("MX")))
            return true;
        else
            return false;
    }

    /**
     * Reads only the first segment's PaxSSRs, so a carry-on sold only on a later segment of a
     * connecting journey is not seen here.
     */
    public static boolean hasCarryOn(Journey journey, int passengerNumber) {
        return hasCarryOn(journey.Segments[0].PaxSSRs, passengerNumber);
    }

    /**
     * Finds the booking journey whose departure station equals the departure of the LocJourney's
     * first segment and delegates to the Journey overload. The first matching journey wins, and
     * false is returned when none matches. The LocJourney must hold at least one segment.
     */
    public static boolean hasCarryOn(LocJourney journey, int passengerNumber, Booking booking) {
        for (Journey j : booking.getJourneys()) {
            if (j.getDepartureStationCode().equals(journey.locSSRSegments.get(0).segment.DepartureStation)) {
                return hasCarryOn(j, passengerNumber);
            }
        }
        return false;
    }

    /**
     * Uses the same journey lookup as hasCarryOn but accepts only CRRB or CRRY on that journey's
     * first segment. Each code is checked through hasAddon, so a null PaxSSRs array gives false
     * instead of throwing.
     */
    public static boolean hasCRRBorCRRY(LocJourney journey, int passengerNumber, Booking booking) {
        for (Journey j : booking.getJourneys()) {
            if (j.getDepartureStationCode().equals(journey.locSSRSegments.get(0).segment.DepartureStation)) {
                return hasAddon(j.Segments[0].PaxSSRs, "CRRB", passengerNumber) || hasAddon(j.Segments[0].PaxSSRs, "CRRY", passengerNumber);
            }
        }
        return false;
    }

    /**
     * Uses the same journey lookup again and accepts only CRB1 on the first segment of the matched
     * journey, for the given passenger only.
     */
    public static boolean hasCRB1(LocJourney journey, int passengerNumber, Booking booking) {
        for (Journey j : booking.getJourneys()) {
            if (j.getDepartureStationCode().equals(journey.locSSRSegments.get(0).segment.DepartureStation)) {
                return hasAddon(j.Segments[0].PaxSSRs, "CRB1", passengerNumber);
            }
        }
        return false;
    }

    /**
     * Reads the passenger's combined type info and leaves the age rule itself to
     * BookingPassengerHelper.isAdult.
     */
    public static boolean isAdult(Passenger pax) {
        return BookingPassengerHelper.isAdult(pax.getPassengerTypeInfoCombine().getPaxType());
    }

    /**
     * True when the passenger holds any of the six listed carry-on codes, or MOBA, in this list.
     * MOBA is tested in its own branch but has the same effect as the others. A null list gives
     * false.
     */
    public static boolean hasCarryOn(PaxSSR[] paxSSRList, int passengerNumber) {
        if (paxSSRList == null) {
            return false;
        }

        for (PaxSSR ssr : paxSSRList) {
            if (ssr.getPassengerNumber() != passengerNumber) continue;

            if (ssr.getSSRCode() != null &&
                    (ssr.getSSRCode().equals("CRRB") || ssr.getSSRCode().equals("CRRY") ||
                            ssr.getSSRCode().equals("CRB1") || ssr.getSSRCode().equals("CRP1") || ssr.getSSRCode().equals("CRIX") || ssr.getSSRCode().equals("CRRO"))) {
                return true;
            } else {
                if (ssr.getSSRCode() != null && ssr.getSSRCode().equals("MOBA")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Follows the chain session to booking to the first segment of the first journey; the booking
     * needs at least one journey with one segment.
     */
    public static boolean isBGIXApplied(BookingSession session) {
        return isBGIXApplied(session.getBooking());
    }

    public static boolean isBGIXApplied(Booking booking) {
        return isBGIXApplied(booking.getJourneys().get(0).Segments[0]);
    }

    /**
     * True when any passenger on this segment holds BGIX, because passenger numbers are not
     * checked. Unlike hasAddon, this expects a non-null PaxSSRs array.
     */
    public static boolean isBGIXApplied(Segment segment) {
        for (PaxSSR ssr : segment.PaxSSRs) {
            if (ssr.getSSRCode() != null && ssr.getSSRCode().equals("BGIX")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCRIXApplied(BookingSession session) {
        return isCRIXApplied(session.getBooking());
    }

    public static boolean isCRIXApplied(Booking booking) {
        return isCRIXApplied(booking.getJourneys().get(0).Segments[0]);
    }

    /**
     * CRIX counterpart of isBGIXApplied with the same scope: any passenger, and only the segment
     * it is handed, which the overloads above take from the first journey.
     */
    public static boolean isCRIXApplied(Segment segment) {
        for (PaxSSR ssr : segment.PaxSSRs) {
            if (ssr.getSSRCode() != null && ssr.getSSRCode().equals("CRIX")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the string that createLocSSRFromPaxSSR compares against PassengerFee flight
     * references. It is the STD as an eight-digit yyyyMMdd date in the default time zone, a space,
     * the carrier code and flight number, a space, then the departure and arrival codes joined
     * without a separator. The formatter is created per call, which avoids sharing a
     * SimpleDateFormat, a class that is not thread-safe.
     */
    private static String buildFlightReference(Segment segment) {
        return new SimpleDateFormat("yyyyMMdd").format(segment.STD) + " " + segment.FlightDesignator_2.getCarrierCode() + segment.FlightDesignator_2.getFlightNumber() + " " + segment.DepartureStation + segment.ArrivalStation;
    }

    /**
     * Wraps a passenger number and a fee number into a cancel request tagged CancelBy.Fee. The fee
     * number picks one PassengerFee of that passenger, the same kind of value
     * getFeeNumberForPassenger reads.
     */
    public static CancelRequestData buildCancelFeesByFeeRequest(int passengerNumber, int feeNumber) {
        FeeRequest feeRequest = new FeeRequest();
        feeRequest.setPassengerNumber(passengerNumber);
        feeRequest.setFeeNumber(feeNumber);
        CancelFee cancelFee = new CancelFee();
        cancelFee.setFeeRequest(feeRequest);
        CancelRequestData cancelRequestData = new CancelRequestData();
        cancelRequestData.setCancelBy(NavitaireEnums.CancelBy.Fee);
        cancelRequestData.setCancelFee(cancelFee);
        return cancelRequestData;
    }

    /**
     * Cancels by SSR: the SSRRequest is wrapped in CancelSSR and tagged CancelBy.SSR, so the same
     * request shape used for selling can be cancelled.
     */
    public static CancelRequestData buildCancelRequestData(SSRRequest ssrRequest) {
        CancelSSR cancelSSR = new CancelSSR();
        cancelSSR.setSSRRequest(ssrRequest);
        CancelRequestData cancelRequestData = new CancelRequestData();
        cancelRequestData.setCancelSSR(cancelSSR);
        cancelRequestData.setCancelBy(NavitaireEnums.CancelBy.SSR);
        return cancelRequestData;
    }

    /**
     * Mirror of buildCancelRequestData for selling: the SSRRequest goes into SellSSR, tagged
     * SellBy.SSR, inside a new SellRequest.
     */
    public static SellRequest buildSellRequest(SSRRequest ssrRequest) {
        SellSSR sellSSR = new SellSSR();
        sellSSR.setSSRRequest(ssrRequest);
        SellRequestData sellRequestData = new SellRequestData();
        sellRequestData.setSellSSR(sellSSR);
        sellRequestData.setSellBy(NavitaireEnums.SellBy.SSR);
        SellRequest sellRequest = new SellRequest();
        sellRequest.setSellRequestData(sellRequestData);
        return sellRequest;
    }

    /**
     * Builds a sell-by-fee request for one passenger. The int passenger number is widened to long
     * for SellFeeRequestData, and the note is set only when non-null, so a null argument leaves
     * that field at its default.
     */
    public static SellRequest createSellFeeByFeeRequest(String feeCode, String currencyCode, int passengerNumber, String originatingStationCode, String note) {
        SellRequest sellRequest = new SellRequest();
        SellRequestData sellRequestData = new SellRequestData();
        sellRequestData.setSellBy(NavitaireEnums.SellBy.Fee);
        SellFee sellFee = new SellFee();
        SellFeeRequestData sellFeeRequestData = new SellFeeRequestData();
        sellFeeRequestData.setFeeCode(feeCode);
        sellFeeRequestData.setCollectedCurrencyCode(currencyCode);
        sellFeeRequestData.setOriginatingStationCode(originatingStationCode);
        sellFeeRequestData.setPassengerNumber((long) passengerNumber);
        if (note != null) {
            sellFeeRequestData.setNote(note);
        }
        sellFee.setSellFeeRequestData(sellFeeRequestData);
        sellRequestData.setSellFee(sellFee);
        sellRequest.setSellRequestData(sellRequestData);
        return sellRequest;
    }

    /**
     * Builds a seat request for one passenger on one segment. The segment is identified by its
     * stations, flight designator and STD, and the unit and compartment come from the chosen
     * PaxSeat. The passenger-ID list carries a single 0 next to the passenger number.
     */
    public static SegmentSeatRequest buildSegmentSeatRequest(Segment segment, PaxSeat paxSeat) {
        SegmentSeatRequest seatRequest = new SegmentSeatRequest();
        seatRequest.setArrivalStation(segment.ArrivalStation);
        seatRequest.setDepartureStation(segment.DepartureStation);
        seatRequest.setFlightDesignator(segment.FlightDesignator_2);
        seatRequest.setSTD(segment.STD);
        Vector<Integer> passengerNumbers = new Vector<>(1);
        passengerNumbers.add(paxSeat.getPassengerNumber());
        seatRequest.setPassengerNumbers(passengerNumbers);
        Vector<Long> passengerIds = new Vector<>(1);
        passengerIds.add(0L);
        seatRequest.setPassengerIDs(passengerIds);
        seatRequest.setUnitDesignator(paxSeat.getUnitDesignator());
        seatRequest.setCompartmentDesignator(paxSeat.getCompartmentDesignator());
        return seatRequest;
    }

    /**
     * Sets the same segment and passenger fields as the PaxSeat overload but no unit or
     * compartment designator. buildSellSeatRequestAutoAssign uses it, so those requests name no
     * specific unit.
     */
    public static SegmentSeatRequest buildSegmentSeatRequest(Segment segment, Passenger passenger) {
        SegmentSeatRequest seatRequest = new SegmentSeatRequest();
        seatRequest.setArrivalStation(segment.ArrivalStation);
        seatRequest.setDepartureStation(segment.DepartureStation);
        seatRequest.setFlightDesignator(segment.FlightDesignator_2);
        seatRequest.setSTD(segment.STD);
        Vector<Integer> passengerNumbers = new Vector<>(1);
        passengerNumbers.add(passenger.getPassengerNumber());
        seatRequest.setPassengerNumbers(passengerNumbers);
        Vector<Long> passengerIds = new Vector<>(1);
        passengerIds.add(0L);
        seatRequest.setPassengerIDs(passengerIds);
        return seatRequest;
    }

    /**
     * Wraps prepared per-segment requests with fixed options: seat assignment mode
     * "PreSeatAssignment", block type "Session", and every boolean switch false, including fee
     * waiving. The two other builders below set identical options, so a change to one of them
     * usually belongs in all three.
     */
    public static SellSeatRequest buildSellSeatRequest(List<SegmentSeatRequest> segmentSeatRequests) {
        SellSeatRequest sellSeatRequest = new SellSeatRequest();
        sellSeatRequest.setAllowSeatSwappingInPNR(false);
        sellSeatRequest.setAssignNoSeatIfAlreadyTaken(false);
        sellSeatRequest.setIgnoreSeatSSRs(false);
        sellSeatRequest.setSeatAssignmentMode("PreSeatAssignment");
        sellSeatRequest.setWaiveFee(false);
        sellSeatRequest.setSameSeatRequiredOnThruLegs(false);
        sellSeatRequest.setBlockType("Session");
        sellSeatRequest.setReplaceSpecificSeatRequest(false);
        sellSeatRequest.setSegmentSeatRequests(segmentSeatRequests);
        return sellSeatRequest;
    }

    /**
     * Adds one SegmentSeatRequest per PaxSeat, all for the same segment. An empty list yields a
     * request whose segment list is empty rather than null.
     */
    public static SellSeatRequest buildSellSeatRequest(Segment segment, List<PaxSeat> paxSeats) {
        SellSeatRequest sellSeatRequest = new SellSeatRequest();
        sellSeatRequest.setAllowSeatSwappingInPNR(false);
        sellSeatRequest.setAssignNoSeatIfAlreadyTaken(false);
        sellSeatRequest.setIgnoreSeatSSRs(false);
        sellSeatRequest.setSeatAssignmentMode("PreSeatAssignment");
        sellSeatRequest.setWaiveFee(false);
        sellSeatRequest.setSameSeatRequiredOnThruLegs(false);
        sellSeatRequest.setBlockType("Session");
        sellSeatRequest.setReplaceSpecificSeatRequest(false);
        Vector<SegmentSeatRequest> segmentSeatRequests = new Vector<>(paxSeats.size());
        for (PaxSeat paxSeat : paxSeats) {
            segmentSeatRequests.add(buildSegmentSeatRequest(segment, paxSeat));
        }
        sellSeatRequest.setSegmentSeatRequests(segmentSeatRequests);
        return sellSeatRequest;
    }

    /**
     * Auto-assign variant: one request per passenger, each without a unit designator, using the
     * same fixed options as the other builders.
     */
    public static SellSeatRequest buildSellSeatRequestAutoAssign(Segment segment, List<Passenger> passengers) {
        SellSeatRequest sellSeatRequest = new SellSeatRequest();
        sellSeatRequest.setAllowSeatSwappingInPNR(false);
        sellSeatRequest.setAssignNoSeatIfAlreadyTaken(false);
        sellSeatRequest.setIgnoreSeatSSRs(false);
        sellSeatRequest.setSeatAssignmentMode("PreSeatAssignment");
        sellSeatRequest.setWaiveFee(false);
        sellSeatRequest.setSameSeatRequiredOnThruLegs(false);
        sellSeatRequest.setBlockType("Session");
        sellSeatRequest.setReplaceSpecificSeatRequest(false);
        Vector<SegmentSeatRequest> segmentSeatRequests = new Vector<>(passengers.size());
        for (Passenger passenger : passengers) {
            segmentSeatRequests.add(buildSegmentSeatRequest(segment, passenger));
        }
        sellSeatRequest.setSegmentSeatRequests(segmentSeatRequests);
        return sellSeatRequest;
    }

    /**
     * Reads bag counts back from codes shaped like "2X_CHECKED_BAG", stored in initialSelectedSSRs
     * under a category name plus getHashMapKey. Regular and extra bags add up, and a MOBA entry
     * under the same key suffix takes one away, but only when the count is above zero. Example:
     * "2X_CHECKED_BAG" plus "1X_CHECKED_BAG_EXTRAS" plus MOBA gives 2 + 1 − 1 = 2.
     */
    public static int getInitialSelectedBagAmount(LocSegment locSegment, int passengerNumber) {
        LocSSR checkedInBag = locSegment.initialSelectedSSRs.get(AddonsCategory.CHECKED_IN_BAG.name() + getHashMapKey(locSegment.segment, passengerNumber));
        LocSSR extraCheckedInBag = locSegment.initialSelectedSSRs.get(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name() + getHashMapKey(locSegment.segment, passengerNumber));
        LocSSR externalBag = locSegment.initialSelectedSSRs.get("MOBA" + getHashMapKey(locSegment.segment, passengerNumber));

        int checkedInBagAmount = 0;
        // contains("X_CHECKED_BAG") also matches the extras suffix, so the two are told apart by
        // the map key prefix, not by the code. Only the first character is read as the count, so
        // "12X_CHECKED_BAG" would read as 1.
        if (checkedInBag != null && checkedInBag.ssrCode.contains("X_CHECKED_BAG")) {
            checkedInBagAmount += Character.getNumericValue(checkedInBag.ssrCode.charAt(0));
        }
        if (extraCheckedInBag != null && extraCheckedInBag.ssrCode.contains("X_CHECKED_BAG_EXTRAS")) {
            checkedInBagAmount += Character.getNumericValue(extraCheckedInBag.ssrCode.charAt(0));
        }

        if (checkedInBagAmount > 0 && externalBag != null) {
            checkedInBagAmount--;
        }

        return checkedInBagAmount;
    }

    /**
     * Counts matching PaxSSR entries for one passenger, one bag per entry, so one BGB1 plus two
     * BGBN gives 3. BGP1, BGPN, BGIX and any code containing "FBG" are counted alongside BGB1 and
     * BGBN. A null PaxSSRs array gives 0, and each entry's SSR code must be non-null.
     */
    public static int getSoldBagsAmount(Segment segment, int passengerNumber) {
        int amount = 0;
        if (segment.PaxSSRs == null) {
            return amount;
        }

        for (PaxSSR paxSSR : segment.PaxSSRs) {
            if (paxSSR.getPassengerNumber() == passengerNumber) {
                if (paxSSR.getSSRCode().equals(AddonsBaggage.BGB1.name()) || paxSSR.getSSRCode().equals(AddonsBaggage.BGBN.name()) || paxSSR.getSSRCode().contains("FBG") ||
                        paxSSR.getSSRCode().equals(AddonsBaggageExtra.BGP1.name()) || paxSSR.getSSRCode().equals(AddonsBaggageExtra.BGPN.name()) || paxSSR.getSSRCode().equals("BGIX")) {
                    amount++;
                }
            }
        }

        return amount;
    }

    /**
     * Splits the count by type. CHECKED_IN_BAG counts BGB1, BGBN and FBG codes, and any other type
     * counts BGP1, BGPN and FBG codes. FBG entries therefore show up in both counts, and BGIX
     * appears in neither.
     */
    public static int getSoldBagsAmount(Segment segment, AddonsType addonsType, int passengerNumber) {
        int amount = 0;
        if (segment.PaxSSRs == null) {
            return amount;
        }

        if (addonsType == AddonsType.CHECKED_IN_BAG) {
            for (PaxSSR paxSSR : segment.PaxSSRs) {
                if (paxSSR.getPassengerNumber() == passengerNumber) {
                    if (paxSSR.getSSRCode().equals(AddonsBaggage.BGB1.name()) || paxSSR.getSSRCode().equals(AddonsBaggage.BGBN.name()) || paxSSR.getSSRCode().contains("FBG")) {
                        amount++;
                    }
                }
            }
        } else {
            for (PaxSSR paxSSR : segment.PaxSSRs) {
                if (paxSSR.getPassengerNumber() == passengerNumber) {
                    if (paxSSR.getSSRCode().equals(AddonsBaggageExtra.BGP1.name()) || paxSSR.getSSRCode().equals(AddonsBaggageExtra.BGPN.name()) || paxSSR.getSSRCode().contains("FBG")) {
                        amount++;
                    }
                }
            }
        }

        return amount;
    }

    /**
     * Applies the same rule as the Segment overload but does not check the segment's PaxSSRs for
     * null.
     */
    public static int getSoldBagsAmount(LocSegment locSegment, AddonsType addonsType, int passengerNumber) {
        int amount = 0;
        if (addonsType == AddonsType.CHECKED_IN_BAG) {
            for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
                if (paxSSR.getPassengerNumber() == passengerNumber) {
                    if (paxSSR.getSSRCode().equals(AddonsBaggage.BGB1.name()) || paxSSR.getSSRCode().equals(AddonsBaggage.BGBN.name()) || paxSSR.getSSRCode().contains("FBG")) {
                        amount++;
                    }
                }
            }
        } else {
            for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
                if (paxSSR.getPassengerNumber() == passengerNumber) {
                    if (paxSSR.getSSRCode().equals(AddonsBaggageExtra.BGP1.name()) || paxSSR.getSSRCode().equals(AddonsBaggageExtra.BGPN.name()) || paxSSR.getSSRCode().contains("FBG")) {
                        amount++;
                    }
                }
            }
        }

        return amount;
    }

    /**
     * Dynamic Fare Rules. This checks to see if bgb1 is included in the fare selected.
     *
     * @param pax: passenger
     */
    public static boolean payForBGB1(Passenger pax, boolean isMobilizeCheckIn) {
        // True when FareHelper.isPlus rejects the fare that BookingHelper.getSelectedFare picks
        // for this passenger; isMobilizeCheckIn is passed straight through to that lookup.
        FareType fareType = BookingHelper.getSelectedFare(pax, isMobilizeCheckIn);
        return !FareHelper.isPlus(fareType);
    }

    /**
     * Totals extra bag units for one passenger across all journeys and segments. MOBA counts 1
     * (from PaxSSRs or, failing that, from the passenger's fees), BGIX counts 1, and VPKB counts
     * 2. One more is added when the local flag is set and no BGB1 is held. Example: VPKB and MOBA
     * sold, flag clear, gives 3. A null booking, null journeys, null passengers or an unknown
     * passenger number gives 0.
     */
    public static int getExternalBagAmount(Booking booking, int passengerNumber) {
        if (booking == null || booking.getJourneys() == null || booking.getPassengers() == null) {
            return 0;
        }

        boolean hasVPKB = false;
        boolean hasBGIX = false;
        boolean hasMOBA = false;
        boolean hasBGB1 = false;

        Passenger pax = getPaxFromNumber(passengerNumber, booking);

        if (pax == null) {
            return 0;
        }

        // Negates payForBGB1, so this local is true when FareHelper.isPlus accepts the passenger's
        // fare. BookingHelper.isInternational(booking) is passed as payForBGB1's second argument.
        boolean payForBGB1 = !payForBGB1(pax, BookingHelper.isInternational(booking));

        // The flags are booleans, so several VPKB or BGIX entries on different segments still
        // count only once each.
        for (Journey j : booking.getJourneys()) {
            for (Segment s : j.Segments) {
                if (s.PaxSSRs != null && s.PaxSSRs.length > 0) {
                    for (PaxSSR paxSSR : s.PaxSSRs) {
                        if (paxSSR.getPassengerNumber() != passengerNumber) continue;

                        if (paxSSR.getSSRCode().equals("VPKB")) {
                            hasVPKB = true;
                        } else if (paxSSR.getSSRCode().equals("BGIX")) {
                            hasBGIX = true;
                        } else if (paxSSR.getSSRCode().equals("MOBA")) {
                            hasMOBA = true;
                        } else if (paxSSR.getSSRCode().equals("BGB1")) {
                            hasBGB1 = true;
                        }
                    }
                }
            }
        }

        // Consulted only when no MOBA PaxSSR was found. The first fee with SSR code MOBA is
        // enough, and getPassengerFees must not return null here.
        if (!hasMOBA) {
            for (PassengerFee fee : pax.getPassengerFees()) {
                if (fee.getSSRCode() != null && fee.getSSRCode().equals("MOBA")) {
                    hasMOBA = true;
                    break;
                }
            }
        }

        int externalBagAmount = 0;

        if (hasMOBA)
            externalBagAmount += 1;
        if (hasBGIX)
            externalBagAmount += 1;
        if (hasVPKB)
            externalBagAmount += 2;
        if (payForBGB1 && !hasBGB1)
            externalBagAmount += 1;


        return externalBagAmount;
    }

    /**
     * Per-segment version. Flags come only from this LocSegment's PaxSSRs, MOBA may also come from
     * a pending entry in selectedSSRs, and the extra bag is judged with isBGB1Sold, which also
     * accepts FBG1. The passenger is looked up in locSegment.passengers, and an unknown number
     * gives 0.
     */
    public static int getExternalBagAmount(LocSegment locSegment, int passengerNumber, boolean isMobilizeCheckIn) {

        Passenger pax = getPaxFromNumber(passengerNumber, locSegment);

        if (pax == null) {
            return 0;
        }

        boolean payForBGB1 = !payForBGB1(pax, isMobilizeCheckIn);

        boolean hasVPKB = false;
        boolean hasBGIX = false;
        boolean hasMOBA = false;

        for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
            if (paxSSR.getPassengerNumber() != passengerNumber) continue;

            if (paxSSR.getSSRCode().equals("VPKB")) {
                hasVPKB = true;
            } else if (paxSSR.getSSRCode().equals("BGIX")) {
                hasBGIX = true;
            } else if (paxSSR.getSSRCode().equals("MOBA")) {
                hasMOBA = true;
            }
        }

        // A pending selection counts only when MOBA was not already found sold; in either case it
        // adds the same single bag.
        for (LocSSR ssr : locSegment.selectedSSRs.values()) {
            if (ssr.passengerNumber == passengerNumber && !hasMOBA && ssr.ssrCode.equals("MOBA")) {
                hasMOBA = true;
                break;
            }
        }

        int externalBagAmount = 0;

        if (hasMOBA)
            externalBagAmount += 1;
        if (hasBGIX)
            externalBagAmount += 1;
        if (hasVPKB)
            externalBagAmount += 2;

        if (payForBGB1 && !isBGB1Sold(locSegment.segment, pax)) {
            externalBagAmount += 1;
        }

        return externalBagAmount;
    }

    /**
     * Inverse of the parsing in getInitialSelectedBagAmount: 3 becomes "3X_CHECKED_BAG", and 0
     * becomes the NO_CHECKED_BAG constant name.
     */
    public static String getBagsAmountCode(int amount) {
        return amount != 0 ? amount + "X_CHECKED_BAG" : AddonsBaggage.NO_CHECKED_BAG.name();
    }

    /**
     * Extras counterpart: 2 becomes "2X_CHECKED_BAG_EXTRAS", and 0 becomes the
     * NO_CHECKED_BAG_EXTRAS name.
     */
    public static String getExtraBagsAmountCode(int amount) {
        return amount != 0 ? amount + "X_CHECKED_BAG_EXTRAS" : AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name();
    }

    /**
     * Identifies a flight leg across Segment, LocSegment and SSRSegment objects. The key is the
     * date string from DateTimeHelper.dateToMMMddyyyy followed by the departure and arrival codes,
     * with no separator. Flight number and carrier are not part of it, so two segments with the
     * same date and route share one key.
     */
    public static String getSegmentKey(Segment s) {
        return new StringBuffer()
                .append(DateTimeHelper.dateToMMMddyyyy(s.STD))
                .append(s.DepartureStation)
                .append(s.ArrivalStation)
                .toString();
    }

    /**
     * Must keep exactly the same shape as the Segment overload, because findLocSegment compares
     * keys from both.
     */
    public static String getSegmentKey(LocSegment ls) {
        return new StringBuffer()
                .append(DateTimeHelper.dateToMMMddyyyy(ls.segment.STD))
                .append(ls.segment.DepartureStation)
                .append(ls.segment.ArrivalStation)
                .toString();
    }

    /**
     * Built from the LegKey departure date so that availability segments line up with LocSegments
     * through getSegmentKey. A format change in one of the three key builders has to be made in
     * all of them.
     */
    public static String getSSRSegmentKey(SSRSegment s) {
        LegKey lk = s.getLegKey();
        return new StringBuffer()
                .append(DateTimeHelper.dateToMMMddyyyy(lk.getDepartureDate()))
                .append(lk.getDepartureStation())
                .append(lk.getArrivalStation())
                .toString();
    }

    /**
     * Matches on the first segment's departure and the last segment's arrival, ignoring case, so a
     * LocJourney covering MEX→MZT→TIJ matches a Journey MEX→TIJ. A LocJourney with no segments
     * ends the search with null, even if a later one would match.
     */
    public static LocJourney findLocJourney(Journey journey, List<LocJourney> journeys) {
        if (journeys == null || journeys.size() == 0) {
            return null;
        }

        for (LocJourney locJourney : journeys) {
            if (locJourney.locSSRSegments == null || locJourney.locSSRSegments.isEmpty()) {
                return null;
            }
            if (locJourney.locSSRSegments.get(0).segment.DepartureStation.equalsIgnoreCase(journey.getDepartureStationCode()) &&
                    locJourney.locSSRSegments.get(locJourney.locSSRSegments.size() - 1).segment.ArrivalStation.equalsIgnoreCase(journey.getArrivalStationCode())) {
                return locJourney;
            }
        }

        return null;
    }

    /**
     * Returns the position of the LocJourney whose first segment departs from the same station as
     * the given one, or −1 when none does. Only departure is compared, so two journeys leaving the
     * same station both resolve to the first of them.
     */
    public static int findLocJourneyIndex(LocJourney journey, List<LocJourney> journeys) {
        int index = 0;
        for (LocJourney locJourney : journeys) {
            if (locJourney.locSSRSegments.get(0).segment.DepartureStation.equalsIgnoreCase(journey.locSSRSegments.get(0).segment.DepartureStation)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Searches every journey in order for the first LocSegment with the same segment key. A
     * LocSegment without a segment ends the search with null. Null or empty journeys give null,
     * which parseSSRAvailabilityForBookingResponse treats as a segment with no earlier state.
     */
    public static LocSegment findLocSegment(Segment segment, List<LocJourney> journeys) {
        if (journeys == null || journeys.size() == 0) {
            return null;
        }

        for (LocJourney locJourney : journeys) {
            for (LocSegment locSegment : locJourney.locSSRSegments) {
                if (locSegment.segment == null) {
                    return null;
                }
                if (getSegmentKey(segment).equals(getSegmentKey(locSegment))) {
                    return locSegment;
                }
            }
        }

        return null;
    }

    /**
     * Maps one availability segment to its LocSegment by comparing getSegmentKey with
     * getSSRSegmentKey. It returns null when the response holds a leg the list lacks, and callers
     * skip such legs.
     */
    public static LocSegment findLocSegment(List<LocSegment> locSSRSegments, SSRSegment ssrSegment) {
        for (LocSegment locSegment : locSSRSegments) {
            if (getSegmentKey(locSegment).equals(getSSRSegmentKey(ssrSegment))) {
                return locSegment;
            }
        }

        return null;
    }

    /**
     * List-only variant of findLocSegment with the same handling of null or empty input and of a
     * LocSegment that has no segment.
     */
    public static LocSegment findLocSegmentByLocSegment(Segment segment, List<LocSegment> locSSRSegments) {
        if (locSSRSegments == null || locSSRSegments.size() == 0) {
            return null;
        }

        for (LocSegment locSegment : locSSRSegments) {
            if (locSegment.segment == null) {
                return null;
            }
            if (getSegmentKey(segment).equals(getSegmentKey(locSegment))) {
                return locSegment;
            }
        }

        return null;
    }

    /**
     * With one journey, returns its segments. With two, returns the outbound list if any outbound
     * segment has the same STD as the given segment, otherwise the return list. Null journeys, an
     * empty list or more than two journeys give a new empty list. Each outbound segment compared
     * needs a non-null STD.
     */
    public static List<LocSegment> getSegmentListForJourney(LocSegment locSegment, List<LocJourney> journeys) {
        if (journeys != null && journeys.size() == 1) {
            return journeys.get(0).locSSRSegments;
        }
        if (journeys != null && journeys.size() == 2) {
            for (LocSegment outboundSegment : journeys.get(0).locSSRSegments) {
                if (outboundSegment.segment.STD.equals(locSegment.segment.STD)) {
                    return journeys.get(0).locSSRSegments;
                }
            }
            return journeys.get(1).locSSRSegments;
        }
        return new ArrayList<>();
    }

    /**
     * Requires an exact code and passenger match on this segment's PaxSSRs. The passenger number
     * is compared with Integer.equals against the boxed int.
     */
    public static boolean isSSRSold(LocSegment segment, String ssrCode, int paxNumber) {
        for (PaxSSR paxSSR : segment.segment.PaxSSRs) {
            if (paxSSR.getSSRCode().equals(ssrCode) && paxSSR.getPassengerNumber().equals(paxNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any passenger on any segment holds the SSR code, or when any passenger has a fee
     * whose fee code (not its SSR code) equals it. No passenger filter is applied.
     */
    public static boolean isSSRSold(Booking booking, String ssrCode) {
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                for (PaxSSR paxSSR : segment.PaxSSRs) {
                    if (paxSSR.getSSRCode().equals(ssrCode)) {
                        return true;
                    }
                }
            }
        }

        for (Passenger pax : booking.getPassengers()) {
            for (PassengerFee fee : pax.getPassengerFees()) {
                if (fee.getFeeCode() != null && fee.getFeeCode().equals(ssrCode)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when the segment departs from the station where the outbound or the return journey
     * starts. Example: on outbound MEX→MZT→TIJ, the MZT→TIJ leg departs MZT, matches neither
     * start, and is treated as a later leg, which populateLocSegmentList then prices at zero for
     * most add-ons. Only departure stations are compared.
     */
    public static boolean isFirstSegmentInJourney(Booking booking, LocSegment locSegment) {
        return booking.getJourneys().get(0).Segments[0].DepartureStation.equals(locSegment.segment.DepartureStation) ||
                (booking.getJourneys().size() > 1 && booking.getJourneys().get(1).Segments[0].DepartureStation.equals(locSegment.segment.DepartureStation));
    }

    /**
     * True when any journey departs from or arrives at a station whose country code is "GT".
     * Stations unknown to StationDAO are ignored.
     */
    public static boolean isGuatemalaException(BookingSession session) {
        for (Journey journey : session.getBooking().getJourneys()) {
            Station departureStation = StationDAO.getStation(journey.getDepartureStationCode());
            Station arrivalStation = StationDAO.getStation(journey.getArrivalStationCode());

            if ((departureStation != null && departureStation.countryCode.equals("GT")) ||
                    (arrivalStation != null && arrivalStation.countryCode.equals("GT"))) {

                return true;
            }
        }

        return false;
    }

    /**
     * Counts FBG1 the same as BGB1 and matches the passenger by number through Integer.equals.
     */
    public static boolean isBGB1Sold(Segment segment, Passenger pax) {
        for (PaxSSR paxSSR : segment.PaxSSRs) {
            if (paxSSR.getSSRCode().equals(AddonsBaggage.BGB1.name()) || paxSSR.getSSRCode().equals(AddonsBaggageCodeShare.FBG1.name())) {
                if (paxSSR.getPassengerNumber().equals(pax.getPassengerNumber()))
                    return true;
            }
        }

        return false;
    }

    public static boolean hasAddedINCA(BookingSession session) {
        return hasAddedInsurance(session, "INCA");
    }

    public static boolean hasAddedINME(BookingSession session) {
        return hasAddedInsurance(session, "INME");
    }

    public static boolean hasAddedAINS(BookingSession session) {
        return hasAddedInsurance(session, "AINS");
    }

    /**
     * Passing null asks whether any of INME, INCA or AINS was newly added.
     */
    public static boolean hasAddedInsurance(BookingSession session) {
        return hasAddedInsurance(session, null);
    }

    /**
     * Compares the initial booking snapshot with the current booking across every journey, segment
     * and passenger. A code counts as added when it is absent initially and present now. Example:
     * initial has INME, current has INME and AINS, so INME gives false, AINS gives true and null
     * gives true. A missing initial booking counts as holding none of the codes.
     */
    private static boolean hasAddedInsurance(BookingSession session, String insuranceType) {
        boolean initHasINME = false;
        boolean initHasAINS = false;
        boolean initHasINCA = false;

        if (session.getInitialBooking() != null) {
            for (Journey journey : session.getInitialBooking().getJourneys()) {
                for (Segment segment : journey.Segments) {
                    for (PaxSSR paxSSR : segment.PaxSSRs) {
                        if (paxSSR.getSSRCode() != null) {
                            if (paxSSR.getSSRCode().equals("INME")) {
                                initHasINME = true;
                            }
                            if (paxSSR.getSSRCode().equals("INCA")) {
                                initHasINCA = true;
                            }
                            if (paxSSR.getSSRCode().equals("AINS")) {
                                initHasAINS = true;
                            }
                        }
                    }
                }
            }
        }
        boolean currentHasINME = false;
        boolean currentHasAINS = false;
        boolean currentHasINCA = false;

        if (session.getBooking() != null) {
            for (Journey journey : session.getBooking().getJourneys()) {
                for (Segment segment : journey.Segments) {
                    for (PaxSSR paxSSR : segment.PaxSSRs) {
                        if (paxSSR.getSSRCode() != null) {
                            if (paxSSR.getSSRCode().equals("INME")) {
                                currentHasINME = true;
                            }
                            if (paxSSR.getSSRCode().equals("INCA")) {
                                currentHasINCA = true;
                            }
                            if (paxSSR.getSSRCode().equals("AINS")) {
                                currentHasAINS = true;
                            }
                        }
                    }
                }
            }
        }

        // A switch on a null String throws NullPointerException, hence this guard. An unrecognised
        // type string falls through to the combined check below.
        if (insuranceType != null) {
            switch (insuranceType) {
                case "INCA":
                    return !initHasINCA && currentHasINCA;
                case "INME":
                    return !initHasINME && currentHasINME;
                case "AINS":
                    return !initHasAINS && currentHasAINS;
            }
        }

        return (!initHasAINS && currentHasAINS) || (!initHasINME && currentHasINME) || (!initHasINCA && currentHasINCA);
    }

    /**
     * Builds the key suffix used by selectedSSRs and initialSelectedSSRs: departure + arrival +
     * passenger number, for example "MEXCUN1". A null passenger is keyed as passenger 0. Callers
     * put a category or type name in front, such as "CHECKED_IN_BAG" + "MEXCUN1".
     */
    public static String getHashMapKey(Segment segment, Passenger passenger) {
        if (passenger == null) {
            return segment.DepartureStation + segment.ArrivalStation + 0;
        }

        return segment.DepartureStation + segment.ArrivalStation + passenger.getPassengerNumber();
    }

    /**
     * Must produce the same string as the Passenger overload for the same number, because both
     * write to and read from the same maps.
     */
    public static String getHashMapKey(Segment segment, int passengerNumber) {
        return segment.DepartureStation + segment.ArrivalStation + passengerNumber;
    }

    /**
     * Returns the fee number of the first fee with this code, or null when there is none, so
     * callers unboxing it to int must check for null first. Each fee needs a non-null fee code.
     */
    public static Integer getFeeNumberForPassenger(String feeCode, Passenger pax) {
        for (PassengerFee passengerFee : pax.getPassengerFees()) {
            if (passengerFee.getFeeCode().equals(feeCode)) {
                return passengerFee.getFeeNumber();
            }
        }

        return null;
    }

    /**
     * Reads only the first passenger's fees and sums the HOLD fee's service charges through
     * BookingCalculator. If several HOLD fees exist, the last one wins, and none gives zero. The
     * booking needs at least one passenger.
     */
    public static BigDecimal getHoldMyTripFee(Booking booking) {
        List<PassengerFee> passengerFees = booking.getPassengers().get(0).getPassengerFees();
        BigDecimal holdFee = BigDecimal.ZERO;
        for (PassengerFee passengerFee : passengerFees) {
            if (passengerFee.getFeeCode().equals("HOLD")) {
                holdFee = BookingCalculator.sumServiceCharges(passengerFee.getServiceCharges());
            }
        }
        return holdFee;
    }

    /**
     * Uses the same first-passenger rule as getHoldMyTripFee, but a null booking or an empty
     * passenger list gives false. Fee codes must be non-null.
     */
    public static boolean isHoldMyTrip(Booking booking) {
        if (booking != null && !booking.getPassengers().isEmpty()) {
            for (PassengerFee passengerFee : booking.getPassengers().get(0).getPassengerFees()) {
                if (passengerFee.getFeeCode().equals("HOLD")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds an ordered list of SSR codes, without repeats, to preselect for one journey from the
     * pre-select rules in AddonPreSelectDAO. Each rule is dropped at its first failing filter, in
     * this order: OBJT-only on code share, carriers, account role, fare, route, countries and
     * flight type. A rule that passes contributes its defaultSSRs. No rules gives an empty list.
     */
    public static List<String> getAddonsToPresellForSegment(BookingSession session, Journey journey, Segment segment) {
        List<PreSelectItem> allItems = AddonPreSelectDAO.getAllPreSelectItems();
        List<String> result = new ArrayList<>();

        if (allItems == null || allItems.size() == 0) {
            return result;
        }

        for (PreSelectItem item : allItems) {
            // A rule whose only default is OBJT is skipped on journeys that
            // BookingHelper.isCodeShareFlight flags.
            if (item.defaultSSRs.size() == 1 && item.defaultSSRs.contains("OBJT")) {
                if (BookingHelper.isCodeShareFlight(journey, session.getBooking())) {
                    continue;
                }
            }

            // check airlines: every listed carrier has to appear in the booking
            if (item.carrierCodes != null && item.carrierCodes.size() > 0) {
                boolean continueAfter = false;
                for (String airline : item.carrierCodes) {
                    // assume the carrier is missing until a segment with it is found
                    continueAfter = true;

                    for (Journey searchJourney : session.getBooking().getJourneys()) {
                        for (Segment searchSegment : searchJourney.Segments) {
                            // A carrier is found when it equals, ignoring case, the segment's
                            // FlightDesignator_2 carrier or, when an xref designator exists, the
                            // xref carrier. && binds tighter than ||, which groups the xref
                            // existence test with its carrier comparison.
                            if (airline.equalsIgnoreCase(searchSegment.FlightDesignator_2.getCarrierCode()) || BookingHelper.xRefFlightDesignatorExists(searchSegment.XrefFlightDesignator) && airline.equalsIgnoreCase(searchSegment.XrefFlightDesignator.getCarrierCode())) {
                                continueAfter = false;
                                break;
                            }
                        }
                    }

                    // Stops at the first listed carrier not found anywhere in the booking, so a
                    // rule listing two carriers needs both of them present.
                    if (continueAfter) {
                        break;
                    }
                }

                if (continueAfter) {
                    continue;
                }
            }

            // check the role
            String currentRole = VClubHelper.getAccountType();

            // A null allowedRoles lets any role pass; otherwise the current account type must
            // appear in the list.
            if (item.allowedRoles != null && !item.allowedRoles.contains(currentRole)) {
                continue;
            }

            // check the fare
            FareType fare = BookingHelper.getSelectedFare(session.getBooking());

            // The selected fare is mapped to the rule vocabulary by FareComboHelper.comboFareMap
            // before lookup. A null allowedFares lets any fare pass. The fare is read again for
            // each rule.
            String mappedFareName = FareComboHelper.comboFareMap(fare);

            if (item.allowedFares != null && !item.allowedFares.contains(mappedFareName)) {
                continue;
            }

            // check the route
            if (!TextUtils.isEmpty(item.route)) {
                // The route is "DEP-ARR" and either side may be "*": "*-*" matches every journey,
                // "MEX-*" any journey leaving MEX, "*-CUN" any arriving at CUN. Matching is
                // case-sensitive and uses the journey's end stations, so connections don't matter.
                // A route that does not split into exactly two parts drops the rule, while an
                // exception during the check keeps it.
                try {
                    String[] route = item.route.split("-");

                    boolean astericked = route.length == 2 && (route[0].equals("*") && route[1].equals("*") ||
                            route[0].equals(journey.getDepartureStationCode()) && route[1].equals("*") ||
                            route[0].equals("*") && route[1].equals(journey.getArrivalStationCode()) ||
                            route[0].equals(journey.getDepartureStationCode()) && route[1].equals(journey.getArrivalStationCode()));
                    if (!astericked) {
                        continue;
                    }
                } catch (Exception exception) {
                    // do nothing
                }
            }

            // check countries
            Station departureStationObj = StationDAO.getStation(journey.getDepartureStationCode());
            // Countries are checked only when both stations are known, and nonAllowedCountries
            // must then be non-null. flightType 1 passes only when both countries are equal,
            // flightType 2 only when they differ, and any other value passes both.
            if (departureStationObj != null) {
                String firstCountryCode = departureStationObj.countryCode;

                Station arrivalStationObj = StationDAO.getStation(journey.getArrivalStationCode());
                if (arrivalStationObj != null) {
                    String secondCountryCode = arrivalStationObj.countryCode;

                    // continue the loop if non allowed country is found in the flight
                    if (item.nonAllowedCountries.contains(firstCountryCode) || item.nonAllowedCountries.contains(secondCountryCode)) {
                        continue; // not valid
                    }
                    // non allowed domestic or international
                    if ((!firstCountryCode.equals(secondCountryCode) && item.flightType == 1) ||
                            (firstCountryCode.equals(secondCountryCode) && item.flightType == 2)) {
                        continue;
                    }
                }
            }


            // selling the add-ons
            for (String ssrCodeToSell : item.defaultSSRs) {
                // contains on the ArrayList keeps first-seen order and drops codes already added
                // by an earlier rule.
                if (!result.contains(ssrCodeToSell)) {
                    result.add(ssrCodeToSell);
                }
            }
        }

        return result;
    }

    /**
     * Looks at the first segment of the first LocJourney under ENVIRONMENT + getHashMapKey. It
     * returns that entry only when its code is CBOP, otherwise null. The first journey needs at
     * least one segment.
     */
    public static LocSSR getCBOPIfSelected(BookingSession session, Passenger passenger) {
        if (session.locJourneys != null && session.locJourneys.size() > 0) {
            LocSegment segment = session.locJourneys.get(0).locSSRSegments.get(0);
            LocSSR ssr = segment.selectedSSRs.get(AddonsCategory.ENVIRONMENT.name() + getHashMapKey(segment.segment, passenger));
            if (ssr != null && ssr.ssrCode.equals("CBOP")) {
                return ssr;
            }
        }
        return null;
    }

    /**
     * Returns the passenger's first entry that suits the fare. With a fare that
     * FareHelper.isPreferential accepts, only CRB1 or CRP1 qualify; otherwise only the other codes
     * do. Returns null when the passenger has no fitting entry.
     */
    public static LocSSR getCarryOnSSRForPax(List<LocSSR> carryOnList, FareType fareType, int passengerNumber) {
        for (LocSSR ssr : carryOnList) {
            if (ssr.passengerNumber != passengerNumber) continue;

            boolean isPreferentialCarryOn = ssr.ssrCode.equals(AddonsCarryOn.CRB1.name()) || ssr.ssrCode.equals(AddonsCarryOnExtra.CRP1.name());
            if (FareHelper.isPreferential(fareType)) {
                if (isPreferentialCarryOn) {
                    return ssr;
                }
            } else if (!isPreferentialCarryOn) {
                return ssr;
            }
        }
        return null;
    }

    /**
     * Returns the first entry for the passenger whatever its code, or null when there is none.
     */
    public static LocSSR getSSRForPax(List<LocSSR> ssrList, int passengerNumber) {
        for (LocSSR ssr : ssrList) {
            if (ssr.passengerNumber == passengerNumber) {
                return ssr;
            }
        }
        return null;
    }

    /**
     * Adds an exact code match to getSSRForPax's passenger test; the first entry in list order
     * wins.
     */
    public static LocSSR getSSRForPax(List<LocSSR> ssrList, int passengerNumber, String ssrCode) {
        for (LocSSR ssr : ssrList) {
            if (ssr.passengerNumber == passengerNumber && ssr.ssrCode.equals(ssrCode)) {
                return ssr;
            }
        }
        return null;
    }

    /**
     * Re-homes a LocSSR on another segment by taking that segment's stations. The new object holds
     * the same serviceCharges list, so changing that list through either object changes both.
     */
    public static LocSSR getLocSSRInSegment(LocSSR locSSR, Segment segment) {
        LocSSR segmentSSR = new LocSSR();
        segmentSSR.ssrCode = locSSR.ssrCode;
        segmentSSR.arrivalStation = segment.ArrivalStation;
        segmentSSR.departureStation = segment.DepartureStation;
        segmentSSR.category = locSSR.category;
        segmentSSR.currency = locSSR.currency;
        segmentSSR.name = locSSR.name;
        segmentSSR.passengerNumber = locSSR.passengerNumber;
        segmentSSR.price = locSSR.price;
        segmentSSR.serviceCharges = locSSR.serviceCharges;
        return segmentSSR;
    }

    /**
     * Works like getLocSSRInSegment but sets a zero price and a fresh empty charge list, so no
     * charges are shared with the source.
     */
    public static LocSSR getLocSSRInSegmentWithZeroPrice(LocSSR locSSR, Segment segment) {
        LocSSR segmentSSR = new LocSSR();
        segmentSSR.ssrCode = locSSR.ssrCode;
        segmentSSR.arrivalStation = segment.ArrivalStation;
        segmentSSR.departureStation = segment.DepartureStation;
        segmentSSR.category = locSSR.category;
        segmentSSR.currency = locSSR.currency;
        segmentSSR.name = locSSR.name;
        segmentSSR.passengerNumber = locSSR.passengerNumber;
        segmentSSR.price = BigDecimal.ZERO;
        segmentSSR.serviceCharges = new ArrayList<>();
        return segmentSSR;
    }

    /**
     * The last character of the parking code is the number of cars; the first day is charged at the
     * PMX1 price and every further day at the PMX2 price.
     */
    public static BigDecimal getParkingPrice(BigDecimal parkingDays, LocSSR parkingSSR, LocSegment locSegment) {
        if (parkingSSR == null) {
            return BigDecimal.ZERO;
        }
        String ssrCode = parkingSSR.ssrCode;
        // Example: "CAR3", 4 days, PMX1 charges summing 100 and PMX2 charges summing 80 give 3 ×
        // (100 + 3 × 80) = 1020. One day gives just cars × PMX1. The code's last character must be
        // a digit, or new BigDecimal throws NumberFormatException.
        return new BigDecimal(ssrCode.substring(ssrCode.length() - 1))
                .multiply(BookingCalculator.sumServiceCharges(locSegment.parkingPMX1Price)
                        .add(parkingDays.subtract(BigDecimal.ONE)
                                .multiply(BookingCalculator.sumServiceCharges(locSegment.parkingPMX2Price))));
    }

    /**
     * Uses the day count currently held on the segment, which isSoldSSR sets when it restores a
     * sold parking.
     */
    public static BigDecimal getSelectedParkingPrice(LocSegment locSegment, LocSSR parkingSSR) {
        if (parkingSSR == null) {
            return BigDecimal.ZERO;
        }
        return getParkingPrice(locSegment.parkingDaysAmount, parkingSSR, locSegment);
    }

    /**
     * Returns the first sold PaxSSR of the given kind for the passenger on this segment: CTAW or
     * PTAW for PET_ON_BOARD, PTBW for PET_IN_BELLY, UMNR or USCR for WELRAREX_IS_WITH_ME. Any
     * other type gives null.
     */
    public static PaxSSR getPaxSSRFromSegment(LocSegment locSegment, AddonsType type, int passengerNumber) {
        for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
            switch (type) {
                case PET_ON_BOARD:
                    if ((paxSSR.getSSRCode().equals("CTAW") || paxSSR.getSSRCode().equals("PTAW")) && paxSSR.getPassengerNumber() == passengerNumber) {
                        return paxSSR;
                    }
                    break;
                case PET_IN_BELLY:
                    if (paxSSR.getSSRCode().equals("PTBW") && paxSSR.getPassengerNumber() == passengerNumber) {
                        return paxSSR;
                    }
                    break;
                case WELRAREX_IS_WITH_ME:
                    if ((paxSSR.getSSRCode().equals("UMNR") || paxSSR.getSSRCode().equals("USCR")) && paxSSR.getPassengerNumber() == passengerNumber) {
                        return paxSSR;
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    public static LocSSR tripAssistanceSelected(BookingSession session, Passenger passenger) {
        return tripAssistanceSelected(session, passenger.getPassengerNumber());
    }

    /**
     * Reads the passenger's INSURANCE selection on the first segment of the first journey, or
     * returns null when no LocJourneys exist.
     */
    public static LocSSR tripAssistanceSelected(BookingSession session, int passengerNumber) {
        if (session.locJourneys != null && session.locJourneys.size() > 0) {
            LocSegment segment = session.locJourneys.get(0).locSSRSegments.get(0);
            return segment.selectedSSRs.get(AddonsCategory.INSURANCE.name() + BookingAddonsHelper.getHashMapKey(segment.segment, passengerNumber));
        } else {
            return null;
        }
    }

    /**
     * Toggles the passenger's insurance on the first segment. The offer is read from insuranceList
     * with the passenger number as a list index, so the list must hold one entry per passenger in
     * number order. AddonsType.INSURANCE and AddonsCategory.INSURANCE share the name "INSURANCE",
     * so the key matches the one tripAssistanceSelected reads. The offer is returned even when
     * deselecting.
     */
    public static LocSSR insuranceInFirstSegment(BookingSession session, Passenger passenger, boolean selected) {
        LocSegment segment = session.locJourneys.get(0).locSSRSegments.get(0);
        LocSSR ssr = segment.insuranceList.get(passenger.getPassengerNumber());

        if (selected) {
            segment.selectedSSRs.put(AddonsType.INSURANCE.name() + getHashMapKey(segment.segment, passenger), ssr);
        } else {
            segment.selectedSSRs.remove(AddonsType.INSURANCE.name() + getHashMapKey(segment.segment, passenger));
        }

        return ssr;
    }

    /**
     * Rebuilds a LocSSR for an already sold PaxSSR, taking name and category from AddonDAO.
     * Returns null when AddonDAO does not know the code.
     */
    public static LocSSR createLocSSRFromPaxSSR(PaxSSR ssr, Segment segment, Passenger pax) {
        Addon dao = AddonDAO.getAddon(ssr.getSSRCode());
        if (dao == null) {
            return null;
        }
        String flightReference = buildFlightReference(segment);

        BigDecimal price = BigDecimal.ZERO;
        String currency = "";
        List<BookingServiceCharge> serviceCharges = new ArrayList<BookingServiceCharge>();
        // The price comes from passenger fees whose flight reference equals
        // buildFlightReference(segment). With several matches, price and currency come from the
        // last match while service charges from all matches are collected. With none, price is
        // zero and currency is empty. A matching fee needs at least one service charge.
        for (PassengerFee fee : pax.getPassengerFees()) {
            if (fee.getFlightReference() != null && fee.getFlightReference().equals(flightReference)) {
                price = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
                currency = fee.getServiceCharges().get(0).CurrencyCode;
                serviceCharges.addAll(fee.getServiceCharges());
            }
        }

        LocSSR locSSR = new LocSSR();
        locSSR.ssrCode = ssr.getSSRCode();
        locSSR.name = AddonDAO.getName(dao);
        locSSR.category = dao.category;
        locSSR.passengerNumber = ssr.getPassengerNumber();
        locSSR.price = price;
        locSSR.currency = currency;
        locSSR.departureStation = ssr.getDepartureStation();
        locSSR.arrivalStation = ssr.getArrivalStation();
        locSSR.serviceCharges = serviceCharges;
        return locSSR;
    }

    /**
     * True for passengers younger than 12 years (plus one day) at departure.
     */
    private static boolean shouldPresellWelrarexIsWithMe(LocSegment segment, Passenger pax) {
        // The cutoff is STD moved back 12 years and forward one day, using the application's
        // TIMEZONE_UTC calendar, and a DOB after that instant passes. Example: a DOB exactly
        // twelve years before the departure instant lies before the cutoff, so the check fails.
        Calendar cal = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
        cal.setTime(segment.segment.STD);
        cal.add(Calendar.YEAR, -12);
        cal.add(Calendar.DAY_OF_YEAR, 1);

        return pax.getDOB().after(cal.getTime());
    }

    /**
     * Looks the passenger up by number in the segment's list and returns false when the number is
     * absent.
     */
    private static boolean shouldPresellWelrarexIsWithMe(LocSegment segment, int passengerNumber) {
        for (Passenger pax : segment.passengers) {
            if (pax.getPassengerNumber() == passengerNumber) {
                return shouldPresellWelrarexIsWithMe(segment, pax);
            }
        }

        return false;
    }

    /**
     * Decides whether a UMNR or USCR offer is kept for the passenger. A passenger passing
     * shouldPresellWelrarexIsWithMe gets UMNR queued in volIsWithMeToPresell and returned, but
     * only while none is sold to them and availability is above zero. Other passengers get UMNR
     * when under 18 or USCR when over 59. Everything else gives null.
     */
    private static LocSSR filterWelrarexIsWithMeForPassengers(LocSegment locSegment, LocSSR locSSR, Integer availability) {
        // Takes the passenger by list index equal to the passenger number, so passengers must be
        // stored in number order starting at 0.
        Passenger pax = locSegment.passengers.get(locSSR.passengerNumber);
        String paxTypeCode = pax.getPassengerTypeInfos().get(0).getPaxType();
        boolean shouldPresellWelrarexIsWithMe = shouldPresellWelrarexIsWithMe(locSegment, locSSR.passengerNumber);

        if (shouldPresellWelrarexIsWithMe && locSSR.ssrCode.equals("UMNR")) {
            if (!BookingAddonsHelper.isWelrarexIsWithMeSSRSold(locSegment, pax) && availability > 0) {
                locSegment.volIsWithMeToPresell.add(locSSR);
                return locSSR;
            }
        } else {
            // Age is whole years from the first type info's DOB to STD, and ages 18 to 59
            // inclusive get nothing. Example: a 70-year-old keeps USCR and a 15-year-old keeps
            // UMNR.
            int yearsBetween = DateTimeHelper.yearsBetween(pax.getPassengerTypeInfos().get(0).getDOB(), locSegment.segment.STD);

            if (yearsBetween < 18) {
                if (locSSR.ssrCode.equals("UMNR"))
                    return locSSR;
            }

            if (yearsBetween > 59) {
                if (locSSR.ssrCode.equals("USCR"))
                    return locSSR;
            }
        }

        return null;
    }

    /**
     * Compares code and passenger number only; segment and stations are not compared.
     */
    public static boolean isSameSSR(PaxSSR source, PaxSSR replacement) {
        return source.getSSRCode().equals(replacement.getSSRCode()) &&
                source.getPassengerNumber().equals(replacement.getPassengerNumber());
    }

    public static boolean isSameSSR(PaxSSR source, LocSSR replacement) {
        return source.getSSRCode().equals(replacement.ssrCode) &&
                source.getPassengerNumber().equals(replacement.passengerNumber);
    }

    /**
     * Requires STD, departure and arrival to be equal. Like getSegmentKey it ignores the flight
     * number, but it compares the full Date rather than the formatted date.
     */
    public static boolean isSameSegment(Segment source, Segment other) {
        return source.STD.equals(other.STD) && source.DepartureStation.equals(other.DepartureStation)
                && source.ArrivalStation.equals(other.ArrivalStation);
    }

    /**
     * True when this passenger already holds UMNR or USCR on the segment.
     */
    public static boolean isWelrarexIsWithMeSSRSold(LocSegment locSegment, Passenger pax) {
        int paxNumber = pax.getPassengerNumber();
        for (PaxSSR ssr : locSegment.segment.PaxSSRs) {
            if (ssr.getSSRCode().equals("UMNR") || ssr.getSSRCode().equals("USCR")) {
                if (ssr.getPassengerNumber() == paxNumber) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Available only when no passenger on the segment is 18 to 59 at departure, so one passenger
     * in that range removes the offer for everyone. An empty passenger list counts as available.
     */
    public static boolean isWelrarexIsWithMeAvailable(LocSegment ls) {
        for (Passenger pax : ls.passengers) {
            int yearsBetween = DateTimeHelper.yearsBetween(pax.getPassengerTypeInfos().get(0).getDOB(), ls.segment.STD);

            if (yearsBetween >= 18 && yearsBetween <= 59) {
                return false;
            }
        }

        return true;
    }

    /**
     * Only sales to passenger 0 count, matching populateLocSegmentList, which offers pets to
     * passenger 0 alone.
     */
    public static boolean isPetSSRSold(LocSegment segment) {
        for (PaxSSR paxSSR : segment.segment.PaxSSRs) {
            if (paxSSR.getSSRCode().equals("CTAW") || paxSSR.getSSRCode().equals("PTAW")) {
                if (paxSSR.getPassengerNumber() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same passenger-0 rule for PTBW.
     */
    public static boolean isPetInBellySSRSold(LocSegment segment) {
        for (PaxSSR paxSSR : segment.segment.PaxSSRs) {
            if (paxSSR.getSSRCode().equals("PTBW")) {
                if (paxSSR.getPassengerNumber() == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Every segment of a journey must offer the same number of pet-on-board entries, otherwise the
     * offer is removed from all of them. The list needs at least one segment.
     */
    private static void validatePets(List<LocSegment> locSSRSegments) {
        boolean equal = true;

        int amount = locSSRSegments.get(0).petOnBoardList.size();

        for (LocSegment locSegment : locSSRSegments) {
            if (locSegment.petOnBoardList.size() != amount) {
                equal = false;
            }
        }

        if (!equal) {
            for (LocSegment locSegment : locSSRSegments) {
                locSegment.petOnBoardList.clear();
            }
        }
    }

    /**
     * Iterator.remove is used because removing from the list inside a for-each loop throws
     * ConcurrentModificationException.
     */
    private static void removeSSRForPassenger(List<LocSSR> ssrs, int passengerNumber) {
        Iterator<LocSSR> it = ssrs.iterator();

        while (it.hasNext()) {
            LocSSR ssr = it.next();
            if (ssr.passengerNumber == passengerNumber) {
                it.remove();
            }
        }
    }


    /**
     * Drops the Welrarex-is-with-me SSRs of passengers that don't have them on every segment.
     *
     * @param locSegments
     */
    public static void checkVolWithMeAvailability(List<LocSegment> locSegments) {
        // Passengers are taken from the first segment. Anyone missing from welrarexIsWithMeList on
        // any segment loses the offer and the presale on every segment.
        for (Passenger pax : locSegments.get(0).passengers) {
            boolean isVWMAvailableForPassenger = isWelrarexWithMeConsistentForPax(locSegments, pax.getPassengerNumber());

            if (!isVWMAvailableForPassenger) {
                for (LocSegment locSegment : locSegments) {
                    removeSSRForPassenger(locSegment.welrarexIsWithMeList, pax.getPassengerNumber());
                    removeSSRForPassenger(locSegment.volIsWithMeToPresell, pax.getPassengerNumber());
                }
            }
        }
    }

    /**
     * True only when every segment holds at least one with-me entry for the passenger. An empty
     * segment list gives true.
     */
    public static boolean isWelrarexWithMeConsistentForPax(List<LocSegment> locSSRSegments, int paxNumber) {
        boolean result = true;

        for (LocSegment locSegment : locSSRSegments) {
            boolean found = false;

            for (LocSSR ssr : locSegment.welrarexIsWithMeList) {
                if (ssr.passengerNumber == paxNumber) {
                    found = true;
                }
            }

            if (!found) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Booking-flow default: isMobilizeCheckIn false, so segments get BOOKINGFLOW and the old
     * third-party fee is carried over.
     */
    public static List<LocJourney> parseSSRAvailabilityForBookingResponse(SSRAvailabilityForBookingResponse response, BookingSession session) {
        return BookingAddonsHelper.parseSSRAvailabilityForBookingResponse(response, session, false);
    }

    /**
     * Rebuilds the LocJourney model from the current booking and a fresh availability response,
     * with one LocSegment per booking segment and journeys in booking order. Initial selections,
     * seat groups and initial parking and shuttle amounts are carried over by reference from the
     * matching LocSegment of the previous parse, so they survive repeated calls.
     * populateLocSegmentList then fills the lists and validateLocJourney evens them out.
     * session.locJourneys is only read here.
     */
    public static List<LocJourney> parseSSRAvailabilityForBookingResponse(SSRAvailabilityForBookingResponse response, BookingSession session, boolean isMobilizeCheckIn) {
        PassengerFee thirdPartyFee = null;
        if (!isMobilizeCheckIn) {
            // The first old segment's third-party fee is shared by every new segment in the
            // booking flow. The catch covers missing journeys or segments and leaves the fee null.
            // The MMB flow leaves it null.
            try {
                thirdPartyFee = session.locJourneys.get(0).locSSRSegments.get(0).thirdPartyFee;
            } catch (Exception exception) {
                thirdPartyFee = null;
            }
        }

        List<LocJourney> result = new ArrayList<>();
        for (Journey journey : session.getBooking().getJourneys()) {
            List<LocSegment> locSegments = new ArrayList<>();
            for (Segment segment : journey.Segments) {
                // keep the initial selections of a segment that was already parsed
                LocSegment previousLocSegment = findLocSegment(segment, session.locJourneys);

                LocSegment locSegment = new LocSegment();
                if (isMobilizeCheckIn) {
                    locSegment.flowType = FlowType.MMBFLOW;
                } else {
                    locSegment.flowType = FlowType.BOOKINGFLOW;
                }
                locSegment.passengers = session.getBooking().getPassengers();
                locSegment.segment = segment;
                locSegment.changedPaxSeats = new ArrayList<>();
                // Copies into a new ArrayList, so later changes to changedPaxSeats do not write
                // through to the segment's PaxSeats array. PaxSeats must be non-null.
                locSegment.changedPaxSeats.addAll(Arrays.asList(segment.PaxSeats));

                // The previous and the new LocSegment share these map objects, so a change through
                // one is seen through the other.
                if (previousLocSegment != null) {
                    locSegment.paxSeatSeatGroups = previousLocSegment.paxSeatSeatGroups;
                    locSegment.initialSelectedSSRs = previousLocSegment.initialSelectedSSRs;
                    locSegment.initialSelectedSeats = previousLocSegment.initialSelectedSeats;
                    locSegment.initParkingDaysAmount = previousLocSegment.initParkingDaysAmount;
                    locSegment.initShuttleFromAmount = previousLocSegment.initShuttleFromAmount;
                    locSegment.initShuttleToAmount = previousLocSegment.initShuttleToAmount;
                } else {
                    locSegment.paxSeatSeatGroups = null;
                    locSegment.initialSelectedSSRs = new HashMap<>();
                    locSegment.initialSelectedSeats = new HashMap<>();
                    locSegment.initParkingDaysAmount = BigDecimal.ZERO;
                    locSegment.initShuttleFromAmount = BigDecimal.ZERO;
                    locSegment.initShuttleToAmount = BigDecimal.ZERO;
                }

                locSegment.currency = session.getBooking().getCurrencyCode();
                locSegment.thirdPartyFee = thirdPartyFee;
                locSegments.add(locSegment);
            }

            if (isMobilizeCheckIn) {
                populateLocSegmentList(session, response, locSegments, FlowType.MMBFLOW);
            } else {
                populateLocSegmentList(session, response, locSegments, FlowType.BOOKINGFLOW);
            }
            result.add(new LocJourney(locSegments));
        }

        // Runs after every journey has been filled, checking each journey on its own.
        for (LocJourney locJourney : result) {
            validateLocJourney(locJourney.locSSRSegments);
        }

        return result;
    }

    /**
     * Linear search by passenger number; returns null when absent.
     */
    public static Passenger getPaxFromNumber(int passengerNumber, Booking booking) {
        for (Passenger pax : booking.getPassengers()) {
            if (pax.getPassengerNumber() == passengerNumber) {
                return pax;
            }
        }

        return null;
    }

    /**
     * Same search over the LocSegment's own passenger list, which in the MMB flow may hold only
     * some of the booking's passengers.
     */
    public static Passenger getPaxFromNumber(int passengerNumber, LocSegment ls) {
        for (Passenger pax : ls.passengers) {
            if (pax.getPassengerNumber() == passengerNumber) {
                return pax;
            }
        }

        return null;
    }

    public static boolean payForBGB1(BookingSession session) {
        return payForBGB1(session.getBooking());
    }

    /**
     * Booking-level variant: true when the booking's selected fare is not plus, and also whenever
     * the second BookingHelper test called here passes, whatever the fare.
     */
    public static boolean payForBGB1(Booking booking) {
        FareType fareType = BookingHelper.getSelectedFare(booking);
        return !FareHelper.isPlus(fareType) || BookingHelper.isFrontierBooking(booking);
    }

    /**
     * Prices a bag selection for one passenger from locSegment.baggageList. For BGB1 or BGP1, the
     * charges of that code are returned once, only when nothing is sold yet and payForBGB1 holds
     * for the passenger; otherwise the list is empty. BGBN and BGPN follow the traced example
     * below. Any other code gives an empty list.
     */
    public static List<BookingServiceCharge> getServiceChargesFor(String ssrCode, int count, Passenger passenger, LocSegment
            locSegment, int soldBagAmount, boolean isMobilizeCheckIn) {
        switch (ssrCode) {
            case "BGB1":
            case "BGP1": {
                if (soldBagAmount != 0) break;

                if (payForBGB1(passenger, isMobilizeCheckIn)) {
                    List<BookingServiceCharge> result = new ArrayList<>();

                    for (LocSSR ssr : locSegment.baggageList) {
                        if (ssr.ssrCode.equals(ssrCode)) {
                            result.addAll(ssr.serviceCharges);
                            return result;
                        }
                    }
                }
            }
            break;
            case "BGBN":
            case "BGPN": {
                List<BookingServiceCharge> result = new ArrayList<>();

                // the first bag is charged at the single-bag price
                if (soldBagAmount == 0) {
                    result.addAll(getServiceChargesFor(ssrCode.equals("BGBN") ? AddonsBaggage.BGB1.name() : AddonsBaggageExtra.BGP1.name(), 0, passenger, locSegment, soldBagAmount, isMobilizeCheckIn));
                    count--;
                }

                // Example: nothing sold, BGBN × 3 gives BGB1 charges once, count drops to 2, then
                // BGBN charges twice. With one bag sold and count 3, BGBN starts at 1 and adds
                // charges twice, while BGPN starts at 0 and adds them three times. If the code is
                // missing from baggageList, the method returns an empty list, dropping the
                // single-bag charges as well.
                for (LocSSR ssr : locSegment.baggageList) {
                    if (ssr.ssrCode.equals(ssrCode)) {
                        int start = ssrCode.equals("BGBN") ? soldBagAmount : 0;
                        for (int i = start; i < count; i++) {
                            result.addAll(ssr.serviceCharges);
                        }
                        return result;
                    }
                }
            }
            break;
        }

        return new ArrayList<>();
    }

    /**
     * Adds one locally built DNI fee to each of the first `passengers` passengers, stopping at the
     * list size. Nothing is added when any passenger already has a fee with SSR code DNI, so
     * repeated calls do not duplicate it. Amount and foreign amount come from ArbitrarySettingsDAO
     * for the currency. Only the Booking object changes; no request is built.
     */
    public static void addDNRPriceToBooking(Booking booking, String currencyCode, int passengers) {
        BigDecimal priceToCollect = ArbitrarySettingsDAO.getDNRPriceForCurrency(currencyCode);

        if (booking.getPassengers() != null && booking.getPassengers().size() > 0) {
            for (Passenger pax : booking.getPassengers()) {
                if (pax.getPassengerFees() != null) {
                    for (PassengerFee f : pax.getPassengerFees()) {
                        if (f.getSSRCode() != null && f.getSSRCode().equals("DNI")) {
                            return;
                        }
                    }
                }
            }

            for (int i = 0; i < passengers; i++) {
                if (i >= booking.getPassengers().size()) {
                    break;
                }

                Passenger pax = booking.getPassengers().get(i);
                List<PassengerFee> fees = new ArrayList<>();

                // An existing fee list is appended to in place; a missing list is replaced by a
                // new one holding just this fee.
                if (pax.getPassengerFees() != null) {
                    fees = pax.getPassengerFees();
                }

                PassengerFee fee = new PassengerFee();
                fee.setFeeCode("DNI");
                fee.setSSRCode("DNI");
                fee.setFeeType("SSRFee");
                fee.setFeeOverride(false);


                List<BookingServiceCharge> serviceCharges = new ArrayList<>();
                BookingServiceCharge charge = new BookingServiceCharge();
                charge.ChargeType = "ServiceCharge";
                charge.CollectType = "SellerChargeable";
                charge.CurrencyCode = currencyCode;
                charge.ForeignCurrencyCode = currencyCode;
                charge.Amount = priceToCollect;
                charge.ForeignAmount = priceToCollect;
                serviceCharges.add(charge);
                fee.setServiceCharges(serviceCharges);

                fees.add(fee);
                pax.setPassengerFees(fees);
            }
        }
    }

    /**
     * Uses the same add-once pattern for XS25, but for every passenger and with a zero amount. An
     * existing XS25 fee on any passenger stops the whole call.
     */
    public static void addXS25PriceToBooking(Booking booking, String currencyCode) {
        BigDecimal priceToCollect = BigDecimal.ZERO;
        if (booking.getPassengers() != null && booking.getPassengers().size() > 0) {
            for (Passenger pax : booking.getPassengers()) {
                if (pax.getPassengerFees() != null) {
                    for (PassengerFee f : pax.getPassengerFees()) {
                        if (f.getSSRCode() != null && f.getSSRCode().equals("XS25")) {
                            return;
                        }
                    }
                }
            }

            for (Passenger pax : booking.getPassengers()) {

                List<PassengerFee> fees = new ArrayList<>();

                if (pax.getPassengerFees() != null) {
                    fees = pax.getPassengerFees();
                }

                PassengerFee fee = new PassengerFee();
                fee.setFeeCode("XS25");
                fee.setSSRCode("XS25");
                fee.setFeeType("SSRFee");
                fee.setFeeOverride(false);

                // The flight reference is just the first segment's departure and arrival codes
                // joined, for example "MEXCUN", not the dated form from buildFlightReference. A
                // non-null Segments array needs at least one entry.
                if (booking.getJourneys() != null && booking.getJourneys().size() > 0) {
                    if (booking.getJourneys().get(0).Segments != null) {
                        fee.setFlightReference(booking.getJourneys().get(0).Segments[0].DepartureStation + booking.getJourneys().get(0).Segments[0].ArrivalStation);
                    }
                }


                List<BookingServiceCharge> serviceCharges = new ArrayList<>();
                BookingServiceCharge charge = new BookingServiceCharge();
                charge.ChargeType = "ServiceCharge";
                charge.CollectType = "SellerChargeable";
                charge.CurrencyCode = currencyCode;
                charge.ForeignCurrencyCode = currencyCode;
                charge.Amount = priceToCollect;
                charge.ForeignAmount = priceToCollect;
                serviceCharges.add(charge);
                fee.setServiceCharges(serviceCharges);

                fees.add(fee);
                pax.setPassengerFees(fees);
            }
        }
    }

    /**
     * @param journeys booking consisting typically of one or two legs (journeys)
     */
    public static void sellAddon(List<LocJourney> journeys, String ssrCode, int optionId, boolean isFreeSale, boolean isCheckInFlow) {
        for (LocJourney journey : journeys) {
            sellAddon(journey, ssrCode, optionId, isFreeSale, isCheckInFlow);
        }
    }

    public static void sellAddon(LocJourney journey, String currentItem, int option, boolean isFreeSale, boolean isCheckInFlow) {
        Addon addon = AddonDAO.getAddon(currentItem);
        if (addon == null) return;
        LocSSR _feeLocSSR = new LocSSR();
        _feeLocSSR.ssrCode = currentItem;
        _feeLocSSR.category = addon.category;
        AddonsType type = BookingAddonsHelper.getSSRType(journey.locSSRSegments, _feeLocSSR);

        if (type == null) return;

        switch (type) {
            default:
                // no type needs extra handling here
                break;
        }
    }

    /**
     * True only when every segment of the journey holding locSegment has a first-passenger
     * validation seat and a pet SSR that seat accepts: a CTAW where cats are allowed or a PTAW
     * where dogs are allowed. A segment without a pet SSR, or whose seat allows neither sold pet,
     * counts as unsatisfied. An empty segment list gives true.
     */
    public static boolean isSeatSelectionSatisfactory(LocSegment locSegment, BookingSession session) {
        List<LocSegment> relatedFlights = BookingAddonsHelper.getSegmentListForJourney(locSegment, session.locJourneys);
        List<Boolean> result = new ArrayList<>();

        nextLocSegment:
        for (LocSegment locFlight : relatedFlights) {
            if (locFlight.firstPassengersValidationSeat == null) {
                result.add(false);
                continue;
            }

            nextSSR:
            for (PaxSSR ssr : locFlight.segment.PaxSSRs) {
                if (ssr.getSSRCode().equals("CTAW")) {
                    if (locFlight.firstPassengersValidationSeat.isCatAvailable()) {
                        result.add(true);
                        continue nextLocSegment;
                    } else {
                        // A pet the seat refuses does not fail the segment yet, because a later
                        // PTAW or CTAW on the same segment may still satisfy it.
                        continue nextSSR;
                    }
                }
                if (ssr.getSSRCode().equals("PTAW")) {
                    if (locFlight.firstPassengersValidationSeat.isDogAvailable()) {
                        result.add(true);
                        continue nextLocSegment;
                    } else {
                        continue nextSSR;
                    }
                }
            }

            result.add(false);
        }

        return !result.contains(false);
    }

    /**
     * Marks an available SSR as selected on the segment when it was already sold for the passenger.
     */
    public static boolean isSoldSSR(BookingSession session, LocSegment locSegment, LocSSR locSSR, List<LocSegment> locSSRSegments) {
        // Runs for one offered LocSSR. For most types, the first PaxSSR with the same code and
        // passenger is used and true is returned. Shuttle matches do not end the scan: each one
        // adds one to the amount, and the method returns false at the end. PACKAGE and unknown
        // types are skipped.
        for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
            if (!paxSSR.getSSRCode().equals(locSSR.ssrCode) || paxSSR.getPassengerNumber() != locSSR.passengerNumber) {
                continue;
            }

            AddonsType type = getSSRType(locSSRSegments, locSSR);
            if (type == null || type == AddonsType.PACKAGE) {
                continue;
            }

            if (type == AddonsType.SHUTTLE_TO) {
                // Shuttle key: type name + the sold PaxSSR's stations + passenger number, the same
                // shape as getHashMapKey when those stations equal the segment's.
                locSegment.selectedSSRs.put(type.name() + paxSSR.getDepartureStation() + paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                locSegment.shuttleToAmount = locSegment.shuttleToAmount.add(BigDecimal.ONE);
            } else if (type == AddonsType.SHUTTLE_FROM) {
                locSegment.selectedSSRs.put(type.name() + paxSSR.getDepartureStation() + paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                locSegment.shuttleFromAmount = locSegment.shuttleFromAmount.add(BigDecimal.ONE);
            } else if (type == AddonsType.PARKING) {
                // For parking, all PMX1 and PMX2 of passenger 0 on the segment are counted, and
                // the stations come from the last PaxSSR of any code. Example: 2 PMX1 and 6 PMX2
                // give 2 cars, (6 + 2) / 2 = 4 days and code "CAR2". With either count zero
                // nothing is selected and false is returned. The offered LocSSR's code is
                // overwritten in place.
                String departureStation = "";
                String arrivalStation = "";
                int pmx1Count = 0;
                int pmx2Count = 0;
                for (PaxSSR parkingSSR : locSegment.segment.PaxSSRs) {
                    if (parkingSSR.getPassengerNumber() == 0 && parkingSSR.getSSRCode().equals("PMX1")) {
                        pmx1Count++;
                    }
                    if (parkingSSR.getPassengerNumber() == 0 && parkingSSR.getSSRCode().equals("PMX2")) {
                        pmx2Count++;
                    }
                    departureStation = parkingSSR.getDepartureStation();
                    arrivalStation = parkingSSR.getArrivalStation();
                }
                if (pmx1Count != 0 && pmx2Count != 0) {
                    int parkingDays = (pmx2Count + pmx1Count) / pmx1Count;
                    locSSR.ssrCode = "CAR" + pmx1Count;
                    locSegment.selectedSSRs.put(type.name() + departureStation + arrivalStation + locSSR.passengerNumber, locSSR);
                    locSegment.parkingDaysAmount = new BigDecimal(parkingDays);
                    return true;
                }
                return false;
            } else {
                // A combo is selected under the combo code itself + stations + passenger. Each
                // applicable member with a known addon and type is recorded in selectedComboSSRs
                // by type, and a later member of the same type replaces an earlier one.
                // getComboForCode must find the combo.
                if (type == AddonsType.COMBO) {
                    locSegment.selectedSSRs.put(locSSR.ssrCode + paxSSR.getDepartureStation() + paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                    for (FareComboSSR comboSSR : FareComboHelper.getComboForCode(locSSR.ssrCode).SSRs) {
                        if (FareComboHelper.isComboSSRApplicable(session.getBooking(), comboSSR, locSegment.flowType)) {
                            Addon addon = AddonDAO.getAddon(comboSSR.code);
                            if (addon == null) {
                                continue;
                            }
                            AddonsType comboType = getSSRType(addon);
                            if (comboType == null) {
                                continue;
                            }
                            locSegment.selectedComboSSRs.put(comboType, addon.code);
                        }
                    }
                } else if (type == AddonsType.CHECKED_IN_BAG || type == AddonsType.EXTRAS_CHECKED_IN_BAG) {
                    // merge the sold bags into a single "nX_CHECKED_BAG" selection
                    LocSSR previousBags = locSegment.selectedSSRs.get(locSSR.category + paxSSR.getDepartureStation() + paxSSR.getArrivalStation() + locSSR.passengerNumber);
                    LocSSR mergedBags = new LocSSR();
                    ArrayList<BookingServiceCharge> serviceCharges = new ArrayList<>();
                    BigDecimal price = locSSR.price;
                    int bagCount;
                    // Single-bag codes count as 1. BGBN or BGPN count every entry of that code for
                    // the passenger, so two BGBN at 25 give bagCount 2, price 50, and the charges
                    // listed twice.
                    if (!locSSR.ssrCode.equals(AddonsBaggage.BGBN.name()) && !locSSR.ssrCode.equals(AddonsBaggageExtra.BGPN.name())) {
                        bagCount = 1;
                    } else {
                        bagCount = 0;
                        for (PaxSSR bagSSR : locSegment.segment.PaxSSRs) {
                            if (bagSSR.getSSRCode().equals(locSSR.ssrCode) && bagSSR.getPassengerNumber() == locSSR.passengerNumber) {
                                bagCount++;
                            }
                        }
                        price = price.multiply(new BigDecimal(bagCount));
                    }
                    for (int i = 0; i < bagCount; i++) {
                        serviceCharges.addAll(locSSR.serviceCharges);
                    }

                    // Example: an earlier "1X_CHECKED_BAG" at 30 merged with that BGBN pair gives
                    // "3X_CHECKED_BAG" at 80. The previous count is read from the first character
                    // of its code only.
                    if (previousBags != null) {
                        int totalBags = Character.getNumericValue(previousBags.ssrCode.charAt(0)) + bagCount;
                        if (type == AddonsType.CHECKED_IN_BAG) {
                            mergedBags.ssrCode = totalBags + "X_CHECKED_BAG";
                        } else {
                            mergedBags.ssrCode = totalBags + "X_CHECKED_BAG_EXTRAS";
                        }
                        mergedBags.name = previousBags.name;
                        mergedBags.category = previousBags.category;
                        mergedBags.passengerNumber = previousBags.passengerNumber;
                        if (bagCount != 1) {
                            mergedBags.price = price;
                        }
                        // The merged price is the previous price plus the price of the new bags,
                        // which is multiplied for BGBN/BGPN.
                        mergedBags.price = previousBags.price.add(price);
                        mergedBags.currency = previousBags.currency;
                        mergedBags.departureStation = previousBags.departureStation;
                        mergedBags.arrivalStation = previousBags.arrivalStation;
                        mergedBags.serviceCharges = serviceCharges;
                        // The previous charges are appended to the charges of the new bags.
                        mergedBags.serviceCharges.addAll(previousBags.serviceCharges);
                    } else {
                        if (type == AddonsType.CHECKED_IN_BAG) {
                            mergedBags.ssrCode = bagCount + "X_CHECKED_BAG";
                        } else {
                            mergedBags.ssrCode = bagCount + "X_CHECKED_BAG_EXTRAS";
                        }
                        mergedBags.name = locSSR.name;
                        mergedBags.category = locSSR.category;
                        mergedBags.passengerNumber = locSSR.passengerNumber;
                        mergedBags.price = price;
                        mergedBags.currency = locSSR.currency;
                        mergedBags.departureStation = locSSR.departureStation;
                        mergedBags.arrivalStation = locSSR.arrivalStation;
                        mergedBags.serviceCharges = serviceCharges;
                    }
                    // The key starts with the LocSSR's category string rather than the type name,
                    // so regular and extra bags are kept under separate entries.
                    locSegment.selectedSSRs.put(locSSR.category + paxSSR.getDepartureStation() + paxSSR.getArrivalStation() + locSSR.passengerNumber, mergedBags);
                } else if (type != AddonsType.PET_ON_BOARD && type != AddonsType.WELRAREX_IS_WITH_ME) {
                    // Pet-on-board and with-me matches are reported as sold without a selectedSSRs
                    // entry; their offer lists are restored from the sold PaxSSRs elsewhere.
                    locSegment.selectedSSRs.put(type.name() + paxSSR.getDepartureStation() + paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * After the booking object is replaced, points each LocSegment that still matches by segment
     * key at the new Segment and refreshes its passengers. The booking flow takes all passengers.
     * The MMB flow keeps only the passenger numbers the LocSegment already had, using the new
     * Passenger objects in booking order. Segments without a LocSegment are skipped.
     */
    public static void refreshLocSegment(BookingSession session) {
        for (Journey j : session.getBooking().getJourneys()) {
            for (Segment s : j.Segments) {
                LocSegment locSegment = BookingAddonsHelper.findLocSegment(s, session.locJourneys);
                if (locSegment != null) {
                    locSegment.segment = s;

                    switch (locSegment.flowType) {
                        case BOOKINGFLOW:
                            locSegment.passengers = session.getBooking().getPassengers();
                            break;
                        case MMBFLOW:
                            List<Passenger> filteredPassengersSameName = new ArrayList<>();

                            for (Passenger checkPax : session.getBooking().getPassengers()) {
                                for (Passenger paxLocSegment : locSegment.passengers) {
                                    if (paxLocSegment.getPassengerNumber().equals(checkPax.getPassengerNumber())) {
                                        filteredPassengersSameName.add(checkPax);
                                        break;
                                    }
                                }
                            }

                            locSegment.passengers = filteredPassengersSameName;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Works like refreshLocSegment, driven from the LocSegment side, and also resets
     * changedPaxSeats to the new segment's seats. Arrays.asList returns a fixed-size view backed
     * by the PaxSeats array, so add or remove on it throws UnsupportedOperationException and
     * element writes reach the segment, unlike the copy made in
     * parseSSRAvailabilityForBookingResponse. The MMB flow also clears overridePaxSeats.
     */
    public static void refreshLocSegmentAfterSeat(BookingSession session) {
        List<PaxSeat> paxSeats = new ArrayList<>();
        for (LocJourney locJourney : session.locJourneys) {
            for (LocSegment locSegment : locJourney.locSSRSegments) {
                // The key is taken from the old segment before it is replaced inside the loop.
                String segmentKey = getSegmentKey(locSegment.segment);
                for (Journey j : session.getBooking().getJourneys()) {
                    for (Segment segment : j.Segments) {
                        if (BookingAddonsHelper.getSegmentKey(segment).equals(segmentKey)) {

                            locSegment.segment = segment;
                            switch (locSegment.flowType) {
                                case BOOKINGFLOW:
                                    locSegment.passengers = session.getBooking().getPassengers();
                                    locSegment.changedPaxSeats = Arrays.asList(segment.PaxSeats);
                                    break;
                                case MMBFLOW:
                                    List<Passenger> filteredPassengersSameName = new ArrayList<>();

                                    for (Passenger checkPax : session.getBooking().getPassengers()) {
                                        for (Passenger paxLocSegment : locSegment.passengers) {
                                            if (paxLocSegment.getPassengerNumber().equals(checkPax.getPassengerNumber())) {
                                                filteredPassengersSameName.add(checkPax);
                                                break;
                                            }
                                        }
                                    }

                                    locSegment.passengers = filteredPassengersSameName;
                                    if (locSegment.overridePaxSeats != null) {
                                        locSegment.overridePaxSeats.clear();
                                    }
                                    locSegment.changedPaxSeats = Arrays.asList(segment.PaxSeats);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds, in a saved offer list, the earlier entry matching a sold pet-on-board or with-me SSR
     * of the passenger, so it can be put back after the lists were cleared. Returns null when the
     * saved list lacks it.
     */
    private static LocSSR recreateSoldAvailableSSR(LocSegment locSegment, List<LocSSR> ssrList, AddonsType type, int passengerNumber) {
        for (PaxSSR paxSSR : locSegment.segment.PaxSSRs) {
            switch (type) {
                case PET_ON_BOARD:
                    if (paxSSR.getSSRCode().equals("CTAW") || paxSSR.getSSRCode().equals("PTAW")) {
                        if (paxSSR.getPassengerNumber() == passengerNumber) {
                            for (LocSSR ssr : ssrList) {
                                if (ssr.ssrCode.equals(paxSSR.getSSRCode()) && ssr.passengerNumber == paxSSR.getPassengerNumber()) {
                                    return ssr;
                                }
                            }
                        }
                    }
                    break;
                case WELRAREX_IS_WITH_ME:
                    if (paxSSR.getSSRCode().equals("UMNR") || paxSSR.getSSRCode().equals("USCR")) {
                        if (paxSSR.getPassengerNumber() == passengerNumber) {
                            for (LocSSR ssr : ssrList) {
                                if (ssr.ssrCode.equals(paxSSR.getSSRCode()) && ssr.passengerNumber == paxSSR.getPassengerNumber()) {
                                    return ssr;
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        return null;
    }


    /**
     * Booking-flow default for callers that don't pass a flow type.
     */
    public static void populateLocSegmentList(BookingSession bookingSession, SSRAvailabilityForBookingResponse response, List<LocSegment> locSSRSegments) {
        populateLocSegmentList(bookingSession, response, locSSRSegments, FlowType.BOOKINGFLOW);
    }

    /**
     * Defaults to the normal flow, so the lists guarded by cancelRebookFlow are filled.
     */
    public static void populateLocSegmentList(BookingSession bookingSession, SSRAvailabilityForBookingResponse response, List<LocSegment> locSSRSegments, FlowType flowType) {
        populateLocSegmentList(bookingSession, response, locSSRSegments, flowType, false);
    }

    /**
     * Fills the offer lists of each LocSegment from the availability response. Each offered code
     * that AddonDAO knows and that carries a price becomes one LocSSR per listed passenger.
     * isSoldSSR marks sold ones as selected, then each entry is routed into lists by flow and
     * category, with prices zeroed where a rule says so. Each segment then gets its sold pet and
     * with-me entries restored and its cross-border list sorted.
     */
    public static void populateLocSegmentList(BookingSession bookingSession, SSRAvailabilityForBookingResponse response, List<LocSegment> locSSRSegments, FlowType flowType, boolean cancelRebookFlow) {

        if (response != null) {
            BookingHelper.getSelectedFare(bookingSession.getBooking());
            // shuttles are only taken from the first matching segment
            boolean segmentAddedBus = false;

            // Response segments are handled in response order. Those without a LocSegment are
            // skipped before the shuttle flag is set.
            for (SSRSegment segment : response.getSSRSegmentList()) {
                LocSegment locSegment = findLocSegment(locSSRSegments, segment);
                if (locSegment == null) continue;

                boolean isFirstSegment = isFirstSegmentInJourney(bookingSession.getBooking(), locSegment);

                Carrier carrier = CarrierDAO.getCarrier(segment.getLegKey().getCarrierCode());
                // An unknown carrier leaves allowSeatAssignment as it was.
                if (carrier != null) {
                    locSegment.allowSeatAssignment = carrier.allowSeatAssignment;
                }

                // Reset for each segment, so each MEX departure gets its own parking options, one
                // set per segment.
                boolean segmentAddedParking = false;

                for (AvailablePaxSSR pax : segment.getAvailablePaxSSRList()) {
                    String _code = pax.getSSRCode();
                    Addon addon = AddonDAO.getAddon(_code);
                    if (addon == null) continue;
                    // Availability starts at 999 and takes the reported count only for
                    // inventory-controlled SSRs. The pet-in-belly and with-me rules below compare
                    // it with zero.
                    Integer available = 999;
                    if (pax.isInventoryControlled()) {
                        available = pax.getAvailabile();
                    }
                    if (pax.getPaxSSRPriceList() == null || pax.getPaxSSRPriceList().size() == 0) {
                        continue;
                    }

                    // Only the first price entry is used. Its service charges are summed into the
                    // price and shared by every listed passenger. OBJT takes its passenger list
                    // from the SSR itself rather than from the price.
                    PaxSSRPrice price = pax.getPaxSSRPriceList().get(0);
                    List<BookingServiceCharge> serviceCharges = price.getPaxFee().getServiceCharges();
                    List<Integer> passengerNumbers = price.getPassengerNumberList();

                    if (pax.getSSRCode().equals("OBJT")) {
                        passengerNumbers = pax.getPassengerNumberList();
                    }

                    for (Integer passengerNumber : passengerNumbers) {
                        LocSSR locSSR = new LocSSR();
                        locSSR.ssrCode = _code;
                        locSSR.name = AddonDAO.getName(addon);
                        locSSR.category = addon.category;
                        locSSR.passengerNumber = passengerNumber;
                        locSSR.price = BookingCalculator.sumServiceCharges(serviceCharges);
                        // Currency comes from the first charge, so a price needs at least one
                        // service charge.
                        locSSR.currency = serviceCharges.get(0).CurrencyCode;
                        Segment segmentToAdd = locSegment.segment;
                        locSSR.departureStation = segmentToAdd.DepartureStation;
                        locSSR.arrivalStation = segmentToAdd.ArrivalStation;
                        locSSR.serviceCharges.addAll(serviceCharges);

                        // Runs before the price rules below. Entries it puts into selectedSSRs are
                        // this same object and see later zeroing, but merged bag entries are built
                        // now and keep the price from before zeroing.
                        isSoldSSR(bookingSession, locSegment, locSSR, locSSRSegments);

                        String category = addon.category;
                        String ssrCode = addon.code;

                        // MMB logic
                        if (flowType == FlowType.MMBFLOW) {
                            // MMB flow lists extra bags and carry-on extras other than CRRO and
                            // CRIX; BGP0 is made free when payForBGB1 holds for the booking.
                            if (category.equals(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {
                                if (payForBGB1(bookingSession) && _code.equalsIgnoreCase("BGP0")) {
                                    locSSR.price = BigDecimal.ZERO;
                                    locSSR.serviceCharges.clear();
                                }
                                locSegment.baggageList.add(locSSR);
                            } else if (category.equals(AddonsCategory.CARRY_ON_EXTRAS.name())) {
                                if (!ssrCode.equalsIgnoreCase("CRRO") && !ssrCode.equalsIgnoreCase("CRIX")) {
                                    locSegment.carryonList.add(locSSR);
                                }
                            }
                            // In the MMB flow every category is priced at zero on legs that don't
                            // start a journey, as decided by isFirstSegmentInJourney.
                            if (!isFirstSegment) {
                                locSSR.price = BigDecimal.ZERO;
                                locSSR.serviceCharges = new ArrayList<>();
                            }
                            if (ssrCode.equals("INFB")) {
                                locSegment.infBaggageList.add(locSSR);
                            }
                        }
                        // booking flow
                        else {

                            // Booking flow: XS25 goes to the weight list. Checked bags go to
                            // baggageList, with BZRO made free when payForBGB1 holds and BGB1 or
                            // FBG1 made free when it doesn't. Carry-ons other than CRRO and CRIX
                            // are listed, and are free on code-share bookings.
                            if (ssrCode.equals("XS25")) {
                                locSegment.extraBagWeightList.add(locSSR);
                            } else if (category.equals(AddonsCategory.CHECKED_IN_BAG.name())) {
                                if (payForBGB1(bookingSession) && _code.equalsIgnoreCase("BZRO")) {
                                    locSSR.price = BigDecimal.ZERO;
                                    locSSR.serviceCharges.clear();
                                } else if (!payForBGB1(bookingSession)) {
                                    if (_code.equalsIgnoreCase(AddonsBaggage.BGB1.name()) || _code.equals(AddonsBaggageCodeShare.FBG1.name())) {
                                        locSSR.price = BigDecimal.ZERO;
                                        locSSR.serviceCharges.clear();
                                    }
                                }
                                locSegment.baggageList.add(locSSR);
                            } else if (category.equals(AddonsCategory.CARRY_ON.name())) {
                                if (!ssrCode.equalsIgnoreCase("CRRO") && !ssrCode.equalsIgnoreCase("CRIX")) {
                                    if (BookingHelper.isCodeShareFlight(bookingSession.getBooking())) {
                                        locSSR.price = BigDecimal.ZERO;
                                        locSSR.serviceCharges.clear();
                                    }

                                    locSegment.carryonList.add(locSSR);
                                }
                            }

                            // On later legs everything except OTPG is made free; TextUtils.isEmpty
                            // guards a null code before equals.
                            if (!isFirstSegment && (TextUtils.isEmpty(ssrCode) || !ssrCode.equals("OTPG"))) {
                                locSSR.price = BigDecimal.ZERO;
                                locSSR.serviceCharges = new ArrayList<>();
                            }

                            if (ssrCode.equals("INFB")) {
                                locSegment.infBaggageList.add(locSSR);
                            }
                            if (ssrCode.equals("AY")) {
                                locSegment.ayinfList.add(locSSR);
                            }
                        }

                        // The cancel-rebook flow skips everything below, so only the flow-specific
                        // lists filled above are offered there.
                        if (!cancelRebookFlow) {
                            if (category.equals(AddonsCategory.COMBO.name())) {
                                locSegment.combosList.add(locSSR);
                            } else if (category.equals(AddonsCategory.INSURANCE.name()) && ssrCode.equals(ArbitraryValuesDAO.getInsuranceFeeCode())) {
                                locSegment.insuranceList.add(locSSR);

                                if (!isFirstSegment) {
                                    locSSR.price = BigDecimal.ZERO;
                                    locSSR.serviceCharges = new ArrayList<>();
                                }
                            } else if (ssrCode.equals("TJ1X")) {
                                // TJ1X is offered to passengers that BookingPassengerHelper counts
                                // as between 13 and 65 at the booking's departure date, and TJ2X
                                // to everyone else. Both go into tjxList as copies, and a
                                // passenger number not found in the booking gets neither.
                                Passenger passenger = null;
                                for (Passenger pass : bookingSession.getBooking().getPassengers()) {
                                    if (passengerNumber.equals(pass.getPassengerNumber())) {
                                        passenger = pass;
                                    }
                                }

                                if (passenger != null &&
                                        BookingPassengerHelper.isPassengerBetween13and65(passenger, bookingSession.getBooking().getBookingDepartureDate())) {
                                    LocSSR locSSRCopy = LocSSR.createFromSSR(locSSR);
                                    locSegment.tjxList.add(locSSRCopy);
                                }
                            } else if (ssrCode.equals("TJ2X")) {
                                Passenger passenger = null;
                                for (Passenger pass : bookingSession.getBooking().getPassengers()) {
                                    if (passengerNumber.equals(pass.getPassengerNumber())) {
                                        passenger = pass;
                                    }
                                }

                                if (passenger != null &&
                                        !BookingPassengerHelper.isPassengerBetween13and65(passenger, bookingSession.getBooking().getBookingDepartureDate())) {
                                    LocSSR locSSRCopy = LocSSR.createFromSSR(locSSR);
                                    locSegment.tjxList.add(locSSRCopy);
                                }
                            } else if (category.equals(AddonsCategory.ENVIRONMENT.name())) {
                                locSegment.cleanSkyList.add(locSSR);
                            } else if (category.equals(AddonsCategory.EXTRA_SERVICE.name())) {
                                // NSBF and OBJT use separate ifs; one else-if chain starting at
                                // PER1 then handles the remaining extra services, so a code lands
                                // in at most one list of that chain.
                                if (ssrCode.equals("NSBF")) {
                                    locSegment.catchYourFlightList.add(locSSR);

                                    if (!isFirstSegment) {
                                        locSSR.price = BigDecimal.ZERO;
                                        locSSR.serviceCharges = new ArrayList<>();
                                    }
                                }
                                if (ssrCode.equals("OBJT"))
                                    locSegment.objtList.add(locSSR);

                                if (ssrCode.equals("PER1")) {
                                    locSegment.personalAttentionList.add(locSSR);

                                    if (!isFirstSegment) {
                                        locSSR.price = BigDecimal.ZERO;
                                        locSSR.serviceCharges = new ArrayList<>();
                                    }
                                } else if (ssrCode.equals("FAPA")) {
                                    locSegment.fastPassList.add(locSSR);
                                } else if (ssrCode.equals("OTPG")) {
                                    locSegment.onTimePerformanceList.add(locSSR);
                                } else if (ssrCode.equals("LMZT") && locSegment.segment.DepartureStation.equals("MZT") ||
                                        ssrCode.equals("LCUL") && locSegment.segment.DepartureStation.equals("CUL") ||
                                        ssrCode.equals("LMTY") && locSegment.segment.DepartureStation.equals("MTY")) {

                                    // lounge access is free for children under 10
                                    for (Passenger pass : locSegment.passengers) {
                                        if (pass.getPassengerNumber() == locSSR.passengerNumber) {
                                            if (DateTimeHelper.yearsBetween(pass.getPassengerTypeInfos().get(0).getDOB(), locSegment.segment.STD) < 10) {
                                                locSSR.price = BigDecimal.ZERO;
                                                locSSR.serviceCharges.clear();
                                            }
                                        }
                                    }

                                    // Lounge codes are offered only on legs leaving the matching
                                    // station, for example LMZT on a leg from MZT.
                                    locSegment.vipLoungeList.add(locSSR);
                                } else if ((ssrCode.equals("PTAW") || ssrCode.equals("CTAW")) && passengerNumber == 0 &&
                                        isAdult(locSegment.passengers.get(passengerNumber)) &&
                                        !isWelrarexIsWithMeSSRSold(locSegment, locSegment.passengers.get(passengerNumber))) {
                                    // Pet offers go to passenger 0 alone, read by list index, who
                                    // must be an adult with no with-me SSR on the leg. PTBW also
                                    // needs availability above zero.
                                    locSegment.petOnBoardList.add(locSSR);

                                    if (!isFirstSegment) {
                                        locSSR.price = BigDecimal.ZERO;
                                        locSSR.serviceCharges = new ArrayList<>();
                                    }
                                } else if (ssrCode.equals("PTBW") && passengerNumber == 0 && available > 0 && isAdult(locSegment.passengers.get(passengerNumber)) &&
                                        !isWelrarexIsWithMeSSRSold(locSegment, locSegment.passengers.get(passengerNumber))) {
                                    locSegment.petInBellyList.add(locSSR);

                                    if (!isFirstSegment) {
                                        locSSR.price = BigDecimal.ZERO;
                                        locSSR.serviceCharges = new ArrayList<>();
                                    }

                                } else if ((ssrCode.equals("UMNR") || ssrCode.equals("USCR")) && isWelrarexIsWithMeAvailable(locSegment)) {
                                    // With-me offers need isWelrarexIsWithMeAvailable and a
                                    // positive local availability. When a UMNR is also queued for
                                    // presale on an inventory-controlled SSR, the local count
                                    // drops by one. Example: availability 1 and two young children
                                    // in turn: the first is listed and queued, the second sees 0
                                    // and gets neither.
                                    LocSSR ssrWithMe = filterWelrarexIsWithMeForPassengers(locSegment, locSSR, available);

                                    if (ssrWithMe != null && ssrCode.equals("UMNR") && available > 0) {
                                        locSegment.welrarexIsWithMeList.add(locSSR);
                                        if (shouldPresellWelrarexIsWithMe(locSegment, locSegment.passengers.get(passengerNumber)) &&
                                                pax.isInventoryControlled()) {
                                            available--;
                                        }
                                    } else if (ssrWithMe != null && available > 0) {
                                        locSegment.welrarexIsWithMeList.add(locSSR);
                                    }
                                } else if (passengerNumber == 0 && !segmentAddedBus && (ssrCode.equals("SH05") || ssrCode.equals("SH04"))) {
                                    // Shuttles come from passenger 0 on the first matched segment
                                    // only; addShuttle places them on the journey's first or last
                                    // LocSegment.
                                    addShuttle(locSSRSegments, locSSR);
                                } else if (passengerNumber == 0 && !segmentAddedParking && (ssrCode.equals("PMX1") && locSegment.segment.DepartureStation.equalsIgnoreCase("MEX"))) {
                                    // Parking is built from PMX1 on MEX departures: its charges
                                    // become the first-day price, and four copies CAR1 to CAR4 are
                                    // listed at 1 to 4 times the price. PMX2 only stores the
                                    // extra-day charges that getParkingPrice uses.
                                    locSegment.parkingPMX1Price = locSSR.serviceCharges;

                                    // one parking option per number of cars
                                    LocSSR copyLocSSR1 = LocSSR.createFromSSR(locSSR);
                                    copyLocSSR1.ssrCode = "CAR1";
                                    locSegment.parkingList.add(copyLocSSR1);

                                    LocSSR copyLocSSR2 = LocSSR.createFromSSR(locSSR);
                                    copyLocSSR2.price = copyLocSSR2.price.multiply(BigDecimal.valueOf(2));
                                    copyLocSSR2.ssrCode = "CAR2";
                                    locSegment.parkingList.add(copyLocSSR2);

                                    LocSSR copyLocSSR3 = LocSSR.createFromSSR(locSSR);
                                    copyLocSSR3.price = copyLocSSR3.price.multiply(BigDecimal.valueOf(3));
                                    copyLocSSR3.ssrCode = "CAR3";
                                    locSegment.parkingList.add(copyLocSSR3);

                                    LocSSR copyLocSSR4 = LocSSR.createFromSSR(locSSR);
                                    copyLocSSR4.price = copyLocSSR4.price.multiply(BigDecimal.valueOf(4));
                                    copyLocSSR4.ssrCode = "CAR4";
                                    locSegment.parkingList.add(copyLocSSR4);

                                    segmentAddedParking = true;
                                } else if (passengerNumber == 0 && (ssrCode.equals("PMX2"))) {
                                    locSegment.parkingPMX2Price = locSSR.serviceCharges;
                                } else if (ssrCode.equals("CBX1")) {
                                    // CBX1 is for passengers aged 13 to 64 at departure and CBX2
                                    // for all others; a passenger not on the segment gets neither.
                                    for (Passenger pax1 : locSegment.passengers) {
                                        if (pax1.getPassengerNumber() == locSSR.passengerNumber) {
                                            int age = DateTimeHelper.yearsBetween(pax1.getPassengerTypeInfos().get(0).getDOB(), locSegment.segment.STD);
                                            if (age > 12 && age < 65) {
                                                locSegment.crossBorderXpressList.add(locSSR);
                                            }
                                        }
                                    }
                                } else if (ssrCode.equals("CBX2")) {
                                    for (Passenger pax1 : locSegment.passengers) {
                                        if (pax1.getPassengerNumber() == locSSR.passengerNumber) {
                                            int age = DateTimeHelper.yearsBetween(pax1.getPassengerTypeInfos().get(0).getDOB(), locSegment.segment.STD);
                                            if (!(age > 12 && age < 65)) {
                                                locSegment.crossBorderXpressList.add(locSSR);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Set after the first matched segment, so shuttles are skipped on every later one.
                segmentAddedBus = true;

                // If no pet offer came back but a pet SSR is sold to passenger 0, the offer is
                // rebuilt from the sold PaxSSR and passenger 0's fees so the sale stays visible.
                // The passenger list must not be empty.
                if (locSegment.petOnBoardList.size() == 0 && !cancelRebookFlow && isPetSSRSold(locSegment)) {
                    LocSSR recreateCopySSR = createLocSSRFromPaxSSR(getPaxSSRFromSegment(locSegment, AddonsType.PET_ON_BOARD, 0), locSegment.segment, locSegment.passengers.get(0));
                    if (recreateCopySSR != null) {
                        locSegment.petOnBoardList.add(recreateCopySSR);
                    }
                }

                if (locSegment.petInBellyList.size() == 0 && !cancelRebookFlow && isPetInBellySSRSold(locSegment)) {
                    LocSSR recreateCopySSR = createLocSSRFromPaxSSR(getPaxSSRFromSegment(locSegment, AddonsType.PET_IN_BELLY, 0), locSegment.segment, locSegment.passengers.get(0));
                    if (recreateCopySSR != null) {
                        locSegment.petInBellyList.add(recreateCopySSR);
                    }
                }

                // Rebuilt only while the with-me list doesn't already hold one entry per
                // passenger. Each restored entry is priced from that passenger's own fees.
                if (isWelrarexIsWithMeAvailable(locSegment) && locSegment.welrarexIsWithMeList.size() != locSegment.passengers.size() && !cancelRebookFlow) {
                    for (Passenger pax : locSegment.passengers) {
                        // Sold Welrarex-is-with-me is restored for non-CHD/CVC passengers. The
                        // price lookup uses that passenger's fees.
                        if (isWelrarexIsWithMeSSRSold(locSegment, pax) && !pax.getPassengerTypeInfos().get(0).getPaxType().equals("CHD") && !pax.getPassengerTypeInfos().get(0).getPaxType().equals("CVC")) {
                            LocSSR recreateCopySSR = createLocSSRFromPaxSSR(getPaxSSRFromSegment(locSegment, AddonsType.WELRAREX_IS_WITH_ME, pax.getPassengerNumber()), locSegment.segment, pax);
                            if (recreateCopySSR != null) {
                                locSegment.welrarexIsWithMeList.add(recreateCopySSR);
                            }
                        }
                    }
                }

                if (locSegment.crossBorderXpressList != null) {
                    // Orders the cross-border entries by passenger for display and lookup.
                    BookingAddonsHelper.postProcessCBX(locSegment.crossBorderXpressList);
                }
            }
        }
    }

    /**
     * Sorts by passenger number in ascending order. Collections.sort is stable, so one passenger's
     * entries keep their relative order.
     */
    private static void postProcessCBX(List<LocSSR> crossBorderXpressList) {
        Collections.sort(crossBorderXpressList, new Comparator<LocSSR>() {
            @Override
            public int compare(LocSSR r1, LocSSR r2) {
                return Integer.valueOf(r1.passengerNumber).compareTo(Integer.valueOf(r2.passengerNumber));
            }
        });
    }

    /**
     * Puts offers for the given bundle codes into selectedSSRs on the journey's segments, keyed by
     * a type or category name plus getHashMapKey. Codes not listed are ignored, and an entry
     * already under the same key is replaced. Most cases pick the offer from a list that
     * populateLocSegmentList fills, so calling this before those lists are filled selects nothing.
     */
    public static void presellAddons(List<String> fareBundle, LocJourney journey) {
        for (String addon : fareBundle) {
            switch (addon) {
                case "CRRB":
                    for (LocSegment segment : journey.locSSRSegments) {
                        for (LocSSR carryon : segment.carryonList) {
                            if (carryon.ssrCode.equals(addon)) {
                                int passengerNumber = carryon.passengerNumber;
                                segment.selectedSSRs.put(AddonsCategory.CARRY_ON.name() + getHashMapKey(segment.segment, passengerNumber), carryon);
                            }
                        }
                    }
                    break;
                case "CRB1":
                    for (LocSegment segment : journey.locSSRSegments) {
                        for (LocSSR carryon : segment.carryonList) {
                            if (carryon.ssrCode.equals(addon)) {
                                int passengerNumber = carryon.passengerNumber;
                                segment.selectedSSRs.put(AddonsType.CRB1.name() + getHashMapKey(segment.segment, passengerNumber), carryon);
                            }
                        }
                    }
                    break;
                // Creates a zero-priced "1X_CHECKED_BAG" placeholder for every passenger on every
                // segment instead of picking an offer; the bag-count parsing reads 1 from it.
                case "1X_CHECKED_BAG":
                    for (LocSegment segment : journey.locSSRSegments) {
                        for (Passenger pax : segment.passengers) {
                            int passengerNumber = pax.getPassengerNumber();
                            segment.selectedSSRs.put(AddonsCategory.CHECKED_IN_BAG.name() + getHashMapKey(segment.segment, passengerNumber), createDummySSR(addon, AddonsType.CHECKED_IN_BAG, passengerNumber));
                        }
                    }
                    break;
                case "INFB":
                    for (LocSegment segment : journey.locSSRSegments) {
                        // Looks for INFB in baggageList and selects it under the INFANT_BAG type
                        // name.
                        for (LocSSR infantBag : segment.baggageList) {
                            if (infantBag.ssrCode.equals(addon)) {
                                int passengerNumber = infantBag.passengerNumber;
                                segment.selectedSSRs.put(AddonsType.INFANT_BAG.name() + getHashMapKey(segment.segment, passengerNumber), infantBag);
                            }
                        }
                    }
                    break;
                case "XS25":
                    for (LocSegment segment : journey.locSSRSegments) {
                        for (LocSSR exta : segment.extraBagWeightList) {
                            if (exta.ssrCode.equals(addon)) {
                                int passengerNumber = exta.passengerNumber;
                                segment.selectedSSRs.put(AddonsType.CHECKED_IN_BAG_WEIGHT.name() + getHashMapKey(segment.segment, passengerNumber), exta);
                            }
                        }
                    }
                    break;
                case "OBJT":
                    for (LocSegment segment : journey.locSSRSegments) {
                        for (LocSSR exta : segment.objtList) {
                            if (exta.ssrCode.equals(addon)) {
                                int passengerNumber = exta.passengerNumber;
                                segment.selectedSSRs.put(AddonsType.OBJT.name() + getHashMapKey(segment.segment, passengerNumber), exta);
                            }
                        }
                    }
                    break;
                // PER1 is selected as a zero-priced copy without charges, while the offer in
                // personalAttentionList keeps its price.
                case "PER1":
                    for (LocSegment segment : journey.locSSRSegments) {
                        for (LocSSR per1 : segment.personalAttentionList) {
                            if (per1.ssrCode.equals(addon)) {
                                int passengerNumber = per1.passengerNumber;
                                LocSSR per1Dummy = createDummySSRFree(per1, passengerNumber);
                                segment.selectedSSRs.put(AddonsType.PERSONAL_ATTENTION.name() + getHashMapKey(segment.segment, passengerNumber), per1Dummy);
                            }
                        }
                    }
                    break;
                // Only passenger 0's insurance offers are selected.
                case "AINS":
                    for (LocSegment segment : journey.locSSRSegments) {
                        if (segment.insuranceList != null && segment.insuranceList.size() > 0) {
                            for (LocSSR per1 : segment.insuranceList) {
                                int passengerNumber = per1.passengerNumber;
                                if (passengerNumber == 0) {
                                    segment.selectedSSRs.put(AddonsCategory.INSURANCE.name() + getHashMapKey(segment.segment, passengerNumber), per1);
                                }
                            }
                        }
                    }
                    break;
                case "AY": {
                    // Only the journey's first segment gets AY, taken from its ayinfList.
                    LocSegment segment = journey.locSSRSegments.get(0);

                    for (LocSSR per1 : segment.ayinfList) {
                        if (per1.ssrCode.equals(addon)) {
                            int passengerNumber = per1.passengerNumber;
                            segment.selectedSSRs.put(AddonsType.AYINF.name() + getHashMapKey(segment.segment, passengerNumber), per1);
                        }
                    }
                    break;
                }
                // Only legs touching TJX get it, and every entry in tjxList is selected, whether
                // its code is TJ1X or TJ2X.
                case "TJ1X":
                    for (LocSegment segment : journey.locSSRSegments) {
                        if (segment.segment.ArrivalStation.equals("TJX") || segment.segment.DepartureStation.equals("TJX")) {
                            for (LocSSR tjx : segment.tjxList) {
                                int passengerNumber = tjx.passengerNumber;
                                segment.selectedSSRs.put(AddonsType.TJX.name() + getHashMapKey(segment.segment, passengerNumber), tjx);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Makes zero-amount copies that keep the charge codes, types and currencies, so a line item
     * appears without cost.
     */
    public static List<BookingServiceCharge> createDummyServiceCharge(List<BookingServiceCharge> serviceCharges) {
        List<BookingServiceCharge> result = new ArrayList<>();

        for (BookingServiceCharge charge : serviceCharges) {
            result.add(createDummyServiceCharge(charge));
        }

        return result;
    }

    public static BookingServiceCharge createDummyServiceCharge(BookingServiceCharge locSSRserviceCharge) {
        BookingServiceCharge serviceCharge = new BookingServiceCharge();
        serviceCharge.Amount = BigDecimal.ZERO;
        serviceCharge.ChargeCode = locSSRserviceCharge.ChargeCode;
        serviceCharge.ChargeType = locSSRserviceCharge.ChargeType;
        serviceCharge.CollectType = locSSRserviceCharge.CollectType;
        serviceCharge.CurrencyCode = locSSRserviceCharge.CurrencyCode;
        serviceCharge.ForeignAmount = BigDecimal.ZERO;
        serviceCharge.ForeignCurrencyCode = locSSRserviceCharge.ForeignCurrencyCode;
        serviceCharge.TicketCode = locSSRserviceCharge.TicketCode;
        return serviceCharge;
    }

    /**
     * Makes a free copy of the offer for the given passenger, with no charges and nothing shared
     * with the source.
     */
    public static LocSSR createDummySSRFree(LocSSR locSSR, int passengerNumber) {
        LocSSR dummySSR = new LocSSR();
        dummySSR.ssrCode = locSSR.ssrCode;
        dummySSR.price = BigDecimal.ZERO;
        dummySSR.category = locSSR.category;
        dummySSR.passengerNumber = passengerNumber;
        dummySSR.arrivalStation = locSSR.arrivalStation;
        dummySSR.departureStation = locSSR.departureStation;
        dummySSR.name = locSSR.name;
        dummySSR.currency = locSSR.currency;
        dummySSR.serviceCharges = new ArrayList<>();
        return dummySSR;
    }

    public static LocSSR createDummySSR(String code, Passenger pax, String currency, String category) {
        return createDummySSR(code, pax.getPassengerNumber(), currency, category);
    }

    /**
     * Takes the name from AddonDAO by code and leaves serviceCharges as a new LocSSR holds them.
     */
    public static LocSSR createDummySSR(String code, int passengerNumber, String currency, String category) {
        LocSSR dummySSR = new LocSSR();
        dummySSR.passengerNumber = passengerNumber;
        dummySSR.ssrCode = code;
        dummySSR.name = AddonDAO.getName(code);
        dummySSR.price = new BigDecimal(0);
        dummySSR.currency = currency;
        dummySSR.category = category;

        return dummySSR;
    }

    /**
     * Builds a minimal placeholder with the code, a zero price and the type name as category;
     * name, currency and stations stay unset.
     */
    public static LocSSR createDummySSR(String code, AddonsType type, int passengerNumber) {
        LocSSR dummySSR = new LocSSR();
        dummySSR.ssrCode = code;
        dummySSR.price = BigDecimal.ZERO;
        dummySSR.category = type.name();
        dummySSR.passengerNumber = passengerNumber;
        return dummySSR;
    }

    /**
     * Places a shuttle offer at the journey end that touches the station: TIJ for SH04 or SH05,
     * CUN for SH01 or SH02. Departing from it puts the offer on the first LocSegment's to-airport
     * list, arriving puts it on the last one's from-airport list, each with that leg's stations.
     * Departure is checked first, and an offer for a journey touching neither station is dropped.
     */
    public static void addShuttle(List<LocSegment> locSSRSegments, LocSSR locSSR) {
        if (locSSR.ssrCode.equals("SH04") || locSSR.ssrCode.equals("SH05")) {

            if (locSSRSegments.get(0).segment.DepartureStation.equals("TIJ")) {
                locSSR.departureStation = locSSRSegments.get(0).segment.DepartureStation;
                locSSR.arrivalStation = locSSRSegments.get(0).segment.ArrivalStation;
                locSSRSegments.get(0).shuttleToAirportList.add(locSSR);
            } else if (locSSRSegments.get(locSSRSegments.size() - 1).segment.ArrivalStation.equals("TIJ")) {
                locSSR.departureStation = locSSRSegments.get(locSSRSegments.size() - 1).segment.DepartureStation;
                locSSR.arrivalStation = locSSRSegments.get(locSSRSegments.size() - 1).segment.ArrivalStation;
                locSSRSegments.get(locSSRSegments.size() - 1).shuttleFromAirportList.add(locSSR);
            }
        } else if (locSSR.ssrCode.equals("SH01") || locSSR.ssrCode.equals("SH02")) {
            if (locSSRSegments.get(0).segment.DepartureStation.equals("CUN")) {
                locSSR.departureStation = locSSRSegments.get(0).segment.DepartureStation;
                locSSR.arrivalStation = locSSRSegments.get(0).segment.ArrivalStation;
                locSSRSegments.get(0).shuttleToAirportList.add(locSSR);
            } else if (locSSRSegments.get(locSSRSegments.size() - 1).segment.ArrivalStation.equals("CUN")) {
                locSSR.departureStation = locSSRSegments.get(locSSRSegments.size() - 1).segment.DepartureStation;
                locSSR.arrivalStation = locSSRSegments.get(locSSRSegments.size() - 1).segment.ArrivalStation;
                locSSRSegments.get(locSSRSegments.size() - 1).shuttleFromAirportList.add(locSSR);
            }
        }
    }

    /**
     * True for a null booking or when the first journey arrives at one of the four listed
     * stations; the booking needs at least one journey.
     */
    public static boolean isStationWithoutCar(Booking booking) {
        if (booking == null) return true;

        String firstJourneyArrivalStation = booking.getJourneys().get(0).getArrivalStationCode();
        List<String> arrivalStationCodes = Arrays.asList("CLQ", "MLM", "TPQ", "UPN");

        return arrivalStationCodes.contains(firstJourneyArrivalStation);
    }

    /**
     * Maps an offer to the AddonsType used for selection keys and sold handling. Category checks
     * run first, and CRB1 or CRP1 are matched by code before the generic carry-on test, so they
     * keep their own types. Only EXTRA_SERVICE continues to the code checks; other categories give
     * null. SH04 or SH05 are SHUTTLE_TO when the first leg departs TIJ, SHUTTLE_FROM when the last
     * leg arrives there, otherwise null; SH01 or SH02 work likewise with CUN.
     */
    public static AddonsType getSSRType(List<LocSegment> locSSRSegments, LocSSR locSSR) {
        if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name())) {
            return AddonsType.CHECKED_IN_BAG;
        }
        if (locSSR.category.equals(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {
            return AddonsType.EXTRAS_CHECKED_IN_BAG;
        }
        if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG_WEIGHT.name())) {
            return AddonsType.CHECKED_IN_BAG_WEIGHT;
        }
        if (locSSR.ssrCode.equals("CRB1")) {
            return AddonsType.CRB1;
        }
        if (locSSR.ssrCode.equals("CRP1")) {
            return AddonsType.CRP1;
        }
        if (locSSR.category.equals(AddonsCategory.CARRY_ON.name()) || locSSR.category.equals(AddonsCategory.CARRY_ON_EXTRAS.name())) {
            return AddonsType.CARRY_ON;
        }
        if (locSSR.category.equals(AddonsCategory.PACKAGE.name())) {
            return AddonsType.PACKAGE;
        }
        if (locSSR.category.equals(AddonsCategory.INSURANCE.name())) {
            return AddonsType.INSURANCE;
        }
        if (locSSR.category.equals(AddonsCategory.ENVIRONMENT.name())) {
            return AddonsType.ENVIRONMENT;
        }
        if (locSSR.category.equals(AddonsCategory.COMBO.name())) {
            return AddonsType.COMBO;
        }
        if (!locSSR.category.equals(AddonsCategory.EXTRA_SERVICE.name())) {
            return null;
        }

        String ssrCode = locSSR.ssrCode;
        if (ssrCode.equals("NSBF")) {
            return AddonsType.CATCH_YOUR_FLIGHT;
        }
        if (ssrCode.equals("INFB")) {
            return AddonsType.INFANT_BAG;
        }
        if (ssrCode.equals("BGIX")) {
            return AddonsType.BGIX;
        }
        if (ssrCode.equals("PER1")) {
            return AddonsType.PERSONAL_ATTENTION;
        }
        if (ssrCode.equals("OTPG")) {
            return AddonsType.ON_TIME_PERFORMANCE;
        }
        if (ssrCode.equals("TJ1X") || ssrCode.equals("TJ2X")) {
            return AddonsType.TJX;
        }
        if (ssrCode.equals("LMZT") || ssrCode.equals("LCUL") || ssrCode.equals("LMTY")) {
            return AddonsType.VIP_LOUNGE;
        }
        if (ssrCode.equals("PTAW") || ssrCode.equals("CTAW")) {
            return AddonsType.PET_ON_BOARD;
        }
        if (ssrCode.equals("PTBW")) {
            return AddonsType.PET_IN_BELLY;
        }
        if (ssrCode.equals("UMNR") || ssrCode.equals("USCR")) {
            return AddonsType.WELRAREX_IS_WITH_ME;
        }
        if (ssrCode.equals("PMX1") || ssrCode.equals("PMX2") || ssrCode.equals("CAR1") || ssrCode.equals("CAR2")
                || ssrCode.equals("CAR3") || ssrCode.equals("CAR4")) {
            return AddonsType.PARKING;
        }
        if (ssrCode.equals("SH04") || ssrCode.equals("SH05")) {
            if (locSSRSegments.get(0).segment.DepartureStation.equals("TIJ")) {
                return AddonsType.SHUTTLE_TO;
            }
            if (locSSRSegments.get(locSSRSegments.size() - 1).segment.ArrivalStation.equals("TIJ")) {
                return AddonsType.SHUTTLE_FROM;
            }
            return null;
        }
        if (ssrCode.equals("SH01") || ssrCode.equals("SH02")) {
            if (locSSRSegments.get(0).segment.DepartureStation.equals("CUN")) {
                return AddonsType.SHUTTLE_TO;
            }
            if (locSSRSegments.get(locSSRSegments.size() - 1).segment.ArrivalStation.equals("CUN")) {
                return AddonsType.SHUTTLE_FROM;
            }
            return null;
        }
        if (ssrCode.equals("CBX1") || ssrCode.equals("CBX2")) {
            return AddonsType.CBX;
        }
        if (ssrCode.equals("FAPA")) {
            return AddonsType.BUSINESS_FASTPASS;
        }
        return null;
    }

    /**
     * Addon-based mapping, used by isSoldSSR for combo members. Both bag categories give
     * CHECKED_IN_BAG. BGIX, lounge, CBX and CAR codes give null. The listed shuttle codes give
     * SHUTTLE_TO whatever the route.
     */
    public static AddonsType getSSRType(Addon addon) {
        if (addon.category.equals(AddonsCategory.CHECKED_IN_BAG.name()) || addon.category.equals(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {
            return AddonsType.CHECKED_IN_BAG;
        }
        if (addon.code.equals("CRB1")) {
            return AddonsType.CRB1;
        }
        if (addon.code.equals("CRP1")) {
            return AddonsType.CRP1;
        }
        if (addon.category.equals(AddonsCategory.CARRY_ON.name()) || addon.category.equals(AddonsCategory.CARRY_ON_EXTRAS.name())) {
            return AddonsType.CARRY_ON;
        }
        if (addon.category.equals(AddonsCategory.CHECKED_IN_BAG_WEIGHT.name())) {
            return AddonsType.CHECKED_IN_BAG_WEIGHT;
        }
        if (addon.category.equals(AddonsCategory.PACKAGE.name())) {
            return AddonsType.PACKAGE;
        }
        if (addon.category.equals(AddonsCategory.INSURANCE.name())) {
            return AddonsType.INSURANCE;
        }
        if (addon.category.equals(AddonsCategory.ENVIRONMENT.name())) {
            return AddonsType.ENVIRONMENT;
        }
        if (addon.category.equals(AddonsCategory.COMBO.name())) {
            return AddonsType.COMBO;
        }
        if (!addon.category.equals(AddonsCategory.EXTRA_SERVICE.name())) {
            return null;
        }

        if (addon.code.equals("NSBF")) {
            return AddonsType.CATCH_YOUR_FLIGHT;
        }
        if (addon.code.equals("INFB")) {
            return AddonsType.INFANT_BAG;
        }
        if (addon.code.equals("TJ1X") || addon.code.equals("TJ2X")) {
            return AddonsType.TJX;
        }
        if (addon.code.equals("PER1")) {
            return AddonsType.PERSONAL_ATTENTION;
        }
        if (addon.code.equals("OTPG")) {
            return AddonsType.ON_TIME_PERFORMANCE;
        }
        if (addon.code.equals("PTAW") || addon.code.equals("CTAW")) {
            return AddonsType.PET_ON_BOARD;
        }
        if (addon.code.equals("PTBW")) {
            return AddonsType.PET_IN_BELLY;
        }
        if (addon.code.equals("UMNR") || addon.code.equals("USCR")) {
            return AddonsType.WELRAREX_IS_WITH_ME;
        }
        if (addon.code.equals("SH04") || addon.code.equals("SH05")) {
            return AddonsType.SHUTTLE_TO;
        }
        if (addon.code.equals("SH01") || addon.code.equals("SH02")) {
            return AddonsType.SHUTTLE_TO;
        }
        if (addon.code.equals("PMX1") || addon.code.equals("PMX2")) {
            return AddonsType.PARKING;
        }
        if (addon.code.equals("FAPA")) {
            return AddonsType.BUSINESS_FASTPASS;
        }
        return null;
    }

    /**
     * Refreshes only the pet-on-board and with-me lists of this journey from a new response and
     * leaves everything else in place. The old lists are saved first so that sold offers missing
     * from the response can be restored. validatePets and checkVolWithMeAvailability then even the
     * lists out across segments.
     */
    public static void updateLocSegmentList(SSRAvailabilityForBookingResponse response, LocJourney journey) {
        if (response != null) {
            for (SSRSegment segment : response.getSSRSegmentList()) {
                LocSegment locSegment = findLocSegment(journey.locSSRSegments, segment);
                if (locSegment == null) continue;

                List<LocSSR> petOnBoardList = new ArrayList<>();
                petOnBoardList.addAll(locSegment.petOnBoardList);

                List<LocSSR> welrarexIsWithMeList = new ArrayList<>();
                welrarexIsWithMeList.addAll(locSegment.welrarexIsWithMeList);

                locSegment.petOnBoardList.clear();
                locSegment.welrarexIsWithMeList.clear();

                for (AvailablePaxSSR pax : segment.getAvailablePaxSSRList()) {
                    String _code = pax.getSSRCode();
                    Addon dao = AddonDAO.getAddon(_code);
                    if (dao == null) continue;
                    // Only pet-on-board and Welrarex-is-with-me offers are refreshed. Everything
                    // else on the segment stays as it was.
                    if (!dao.code.equals("CTAW") && !dao.code.equals("PTAW") &&
                            !dao.code.equals("UMNR") && !dao.code.equals("USCR")) {
                        continue;
                    }

                    if (pax.getPaxSSRPriceList() == null || pax.getPaxSSRPriceList().size() == 0) {
                        continue;
                    }

                    PaxSSRPrice price = pax.getPaxSSRPriceList().get(0);
                    List<BookingServiceCharge> serviceCharges = price.getPaxFee().getServiceCharges();
                    List<Integer> passengerNumbers = price.getPassengerNumberList();

                    // New entries carry price and currency, but no service charges are copied into
                    // them, and no first-leg zeroing is applied here.
                    for (Integer passengerNumber : passengerNumbers) {
                        LocSSR locSSR = new LocSSR();
                        locSSR.ssrCode = _code;
                        locSSR.name = AddonDAO.getName(dao);
                        locSSR.category = dao.category;
                        locSSR.passengerNumber = passengerNumber;
                        locSSR.price = BookingCalculator.sumServiceCharges(serviceCharges);
                        locSSR.currency = serviceCharges.get(0).CurrencyCode;
                        Segment segmentToAdd = locSegment.segment;
                        locSSR.departureStation = segmentToAdd.DepartureStation;
                        locSSR.arrivalStation = segmentToAdd.ArrivalStation;

                        String ssrCode = dao.code;

                        if ((ssrCode.equals("PTAW") || ssrCode.equals("CTAW")) && passengerNumber == 0 &&
                                isAdult(locSegment.passengers.get(passengerNumber)) &&
                                !isWelrarexIsWithMeSSRSold(locSegment, locSegment.passengers.get(passengerNumber))) {
                            locSegment.petOnBoardList.add(locSSR);
                        } else if ((ssrCode.equals("UMNR") || ssrCode.equals("USCR")) && isWelrarexIsWithMeAvailable(locSegment)) {
                            // The availability value is used by the filter only for UMNR presale;
                            // other entries pass whatever the stock.
                            LocSSR ssrWithMe = filterWelrarexIsWithMeForPassengers(locSegment, locSSR, pax.isInventoryControlled() ? pax.getAvailabile() : 999);

                            if (ssrWithMe != null) {
                                locSegment.welrarexIsWithMeList.add(locSSR);
                            }
                        }
                    }
                }

                // Restores a sold pet-on-board offer from the saved old list when the response
                // dropped it.
                if (locSegment.petOnBoardList.size() == 0 && isPetSSRSold(locSegment)) {
                    LocSSR recreateCopySSR = recreateSoldAvailableSSR(locSegment, petOnBoardList, AddonsType.PET_ON_BOARD, 0);

                    if (recreateCopySSR != null) {
                        locSegment.petOnBoardList.add(recreateCopySSR);
                    }
                }

                // Each sold with-me passenger who is not typed CHD or CVC and not already listed
                // gets their earlier offer back from the saved list.
                if (isWelrarexIsWithMeAvailable(locSegment)) {
                    for (Passenger pax : locSegment.passengers) {
                        if (isWelrarexIsWithMeSSRSold(locSegment, pax) && !pax.getPassengerTypeInfos().get(0).getPaxType().equals("CHD") && !pax.getPassengerTypeInfos().get(0).getPaxType().equals("CVC")) {
                            boolean isAdded = false;

                            for (LocSSR welrarexWithMe : locSegment.welrarexIsWithMeList) {
                                if (welrarexWithMe.passengerNumber == pax.getPassengerNumber()) {
                                    isAdded = true;
                                    break;
                                }
                            }

                            if (!isAdded) {
                                LocSSR recreateCopySSR = recreateSoldAvailableSSR(locSegment, welrarexIsWithMeList, AddonsType.WELRAREX_IS_WITH_ME, pax.getPassengerNumber());

                                if (recreateCopySSR != null) {
                                    locSegment.welrarexIsWithMeList.add(recreateCopySSR);
                                }
                            }
                        }
                    }
                }
            }

            BookingAddonsHelper.validatePets(journey.locSSRSegments);
            BookingAddonsHelper.checkVolWithMeAvailability(journey.locSSRSegments);
        }
    }

    /**
     * For personal attention, fast pass, on-time performance and pet-on-board, a journey must
     * offer the same number of entries on every segment, or that list is cleared on all of them.
     * When the first segment allows with-me, passengers missing it on any segment then lose it
     * everywhere. Example: two legs with 3 and 2 FAPA entries are both cleared. The list needs at
     * least one segment.
     */
    public static void validateLocJourney(List<LocSegment> locSegments) {
        boolean isPersonalAttentionEqual = true;
        boolean isFastPassEqual = true;
        boolean isOnTimePerformanceEqual = true;
        boolean isPetOnBoardEqual = true;

        int personalAttentionSize = locSegments.get(0).personalAttentionList.size();
        int fastPassSize = locSegments.get(0).fastPassList.size();
        int onTimePerformanceSize = locSegments.get(0).onTimePerformanceList.size();
        int petOnBoardSize = locSegments.get(0).petOnBoardList.size();

        for (LocSegment locSegment : locSegments) {
            if (locSegment.personalAttentionList.size() != personalAttentionSize) {
                isPersonalAttentionEqual = false;
            }

            if (locSegment.fastPassList.size() != fastPassSize) {
                isFastPassEqual = false;
            }

            if (locSegment.onTimePerformanceList.size() != onTimePerformanceSize) {
                isOnTimePerformanceEqual = false;
            }

            if (locSegment.petOnBoardList.size() != petOnBoardSize) {
                isPetOnBoardEqual = false;
            }
        }

        if (!isPersonalAttentionEqual) {
            for (LocSegment locSegment : locSegments) {
                locSegment.personalAttentionList.clear();
            }
        }

        if (!isFastPassEqual) {
            for (LocSegment locSegment : locSegments) {
                locSegment.fastPassList.clear();
            }
        }

        if (!isOnTimePerformanceEqual) {
            for (LocSegment locSegment : locSegments) {
                locSegment.onTimePerformanceList.clear();
            }
        }

        if (!isPetOnBoardEqual) {
            for (LocSegment locSegment : locSegments) {
                locSegment.petOnBoardList.clear();
            }
        }

        if (BookingAddonsHelper.isWelrarexIsWithMeAvailable(locSegments.get(0))) {
            BookingAddonsHelper.checkVolWithMeAvailability(locSegments);
        }
    }


    /**
     * Prices a code-share bag count for a target code "FBGn", whose fourth character gives n. With
     * an old selection, its charges are kept and the charges of FBG offers above the old count, up
     * to n, are added. Example: old "1X_CHECKED_BAG" and FBG3 give the old charges plus FBG2 and
     * FBG3. Without one, FBG1 is added at full price when addonCount is 0, or as zero-amount
     * copies otherwise, plus FBGk for addonCount < k ≤ n.
     */
    public static List<BookingServiceCharge> getServiceChargesFor(String ssrCode, int quantity, Passenger passenger, LocSegment locSegment, LocSSR oldAddon, int addonCount) {
        int maxQuantity = Integer.parseInt(ssrCode.substring(3, 4));
        List<BookingServiceCharge> result = new ArrayList<>();

        if (oldAddon != null) {
            int current = Integer.parseInt(oldAddon.ssrCode.substring(0, 1));

            result.addAll(oldAddon.serviceCharges);

            if (maxQuantity > current) {
                for (LocSSR baggage : locSegment.baggageList) {
                    if (baggage.passengerNumber == passenger.getPassengerNumber() && (baggage.ssrCode.length() == 4 && baggage.ssrCode.startsWith("FBG"))) {
                        int baggageQuantity = Integer.parseInt(baggage.ssrCode.substring(3, 4));

                        if (baggageQuantity <= maxQuantity && baggageQuantity > current) {
                            result.addAll(baggage.serviceCharges);
                        }
                    }
                }
            }
        } else {
            for (LocSSR baggage : locSegment.baggageList) {
                if (baggage.passengerNumber == passenger.getPassengerNumber()) {

                    if (baggage.ssrCode.equals(AddonsBaggageCodeShare.FBG1.name())) {
                        if (addonCount > 0) {
                            result.addAll(BookingAddonsHelper.createDummyServiceCharge(baggage.serviceCharges));
                        } else {
                            result.addAll(baggage.serviceCharges);
                        }
                    } else if ((baggage.ssrCode.length() == 4 && baggage.ssrCode.startsWith("FBG"))) {
                        int baggageQuantity = Integer.parseInt(baggage.ssrCode.substring(3, 4));
                        if (baggageQuantity <= maxQuantity && baggageQuantity > addonCount) {
                            result.addAll(baggage.serviceCharges);
                        }
                    }
                }
            }
        }

        return result;
    }

}
