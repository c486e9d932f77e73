/*
 * Reads prices and already-sold extras from the booking held in a BookingSession and turns them
 * into LocSSR entries on each LocSegment. For insurance, fetchFeePrices takes the price from fees
 * already on the booking when any passenger has the insurance fee. Otherwise it sells the fee
 * through BookingService, reloads the booking, reads the charges and cancels the fee again, which
 * changes the session's booking state along the way. populateLocSegmentInitList walks an SSR
 * availability response segment by segment and builds a LocSSR per passenger and available addon.
 * It hands each one to isInitSoldSSR, which records sold ones in the segment's initialSelectedSSRs
 * map, mostly under a key of type name, departure station, arrival station and passenger number.
 * The same pass also marks pets, insurance, seats and combo checked bags, so the LocSegment maps
 * and lists are the shared state every step writes into.
 */
package com.welrarex.android.managemybooking.extras;

import android.util.Log;

import com.pritarel.navitaire.booking.AvailablePaxSSR;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.CompartmentInfo;
import com.pritarel.navitaire.booking.EquipmentInfo;
import com.pritarel.navitaire.booking.FeeRequest;
import com.pritarel.navitaire.booking.OverrideFeeRequest;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSSRPrice;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SSRSegment;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.SeatInfo;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.seatpicker.SeatSelector;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.InitPaxSeat;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.booking.ValidationSeat;
import com.welrarex.android.models.combos.FareComboSSR;
import com.welrarex.android.models.json.Addon;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Holds only static helpers and keeps no state of its own; everything is written into the session,
 * the result object or the LocSegment passed in.
 */
public class ExtrasAddonsHelper {

    /**
     * Used when insurance is already sold: builds the price list from the booking's own fees
     * without any service call, and sets the flag so callers can tell the price came from the
     * booking. Needs a non-null booking, since the passenger loop dereferences it before the null
     * check below.
     */
    private static List<LocSSR> fetchInsuranceFromBooking(BookingSession session,
                                                          ExtraSSRFetchResultDTO resultDTO) {
        String insuranceCode = ArbitraryValuesDAO.getInsuranceFeeCode();
        resultDTO.mInsuranceFromBooking = true;
        List<LocSSR> prices = new ArrayList<>();
        BigDecimal price = BigDecimal.ZERO;

        // Scans every passenger's fees; when several fees match, the sum of the last matching one
        // is kept rather than added up.
        for (Passenger passenger : session.getBooking().getPassengers()) {
            for (PassengerFee fee : passenger.getPassengerFees()) {
                if (fee.getFeeCode().equals(insuranceCode)) {
                    price = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
                }
            }
        }

        String currency;
        // Falls back to the app's selected currency when the booking has no currency code.
        if (session.getBooking() != null && session.getBooking().getCurrencyCode() != null) {
            currency = session.getBooking().getCurrencyCode();
        } else {
            currency = WelrarexApplication.getSelectedCurrency().name();
        }

        // One LocSSR per passenger, each with the same price; e.g. a price of 12.50 and three
        // passengers give three entries of 12.50. BigDecimal.equals also compares scale, so only a
        // zero of scale 0 yields an empty list here.
        for (Passenger p : session.getBooking().getPassengers()) {
            if (!price.equals(BigDecimal.ZERO)) {
                LocSSR locSSR = new LocSSR();
                locSSR.name = AddonDAO.getName(insuranceCode);
                locSSR.ssrCode = insuranceCode;
                locSSR.price = price;
                locSSR.currency = currency;
                prices.add(locSSR);
            }
        }

        return prices;
    }

    /**
     * Gets the insurance price by selling the fee, reloading the booking from state, reading the
     * fee's charges and cancelling it again. Needs at least one journey with a segment and at
     * least one passenger, since both are read by index.
     */
    private static List<LocSSR> fetchInsuranceFromNav(BookingSession session, BookingService bookingService)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        //Sell the fee, get the price, and cancel the fee.
        String insuranceCode = ArbitraryValuesDAO.getInsuranceFeeCode();
        List<LocSSR> prices = new ArrayList<>();

        try {
            // Sells to passenger 0 at the departure station of the first segment of the first
            // journey.
            bookingService.sellFeeWithFeeCode(session, insuranceCode, 0,
                    session.getBooking().getJourneys().get(0).Segments[0].DepartureStation, "Fetch for price");
        } catch (SoapFaultException e) {
            // An unauthorized agent does not stop the flow: no fee reaches the booking, the price
            // stays zero and the returned list is empty. Any other SoapFaultException is rethrown
            // to the caller.
            if (e.getFaultString().contains("Agent is not authorized to sell service fee")) {
                //Navitaire doesn't allow adding the fee to the booking,
                // so it can't give back the price.
                //Do nothing about it
                Log.e("Sell Insurance", "Navitaire did not allow selling of insurance");
            } else {
                throw e;
            }
        }

        // Reloads the booking so the just-sold fee shows up in the passengers' fee lists; without
        // it the loop below would read the booking as it was before the sale.
        bookingService.getBookingFromState(session);

        String currency;
        if (session.getBooking() != null && session.getBooking().getCurrencyCode() != null) {
            currency = session.getBooking().getCurrencyCode();
        } else {
            currency = WelrarexApplication.getSelectedCurrency().name();
        }

        BigDecimal price = BigDecimal.ZERO;

        // Only passenger 0's fees are read, matching the passenger the fee was sold to.
        List<PassengerFee> fees = session.getBooking().getPassengers().get(0).getPassengerFees();
        for (PassengerFee fee : fees) {
            if (fee.getFeeCode().equals(insuranceCode)) {
                price = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
                // Each matching fee is cancelled right after its price is read, so the price probe
                // does not leave insurance on the booking.
                bookingService.cancelFeeWithFeeNumber(session, 0, fee.getFeeNumber());
            }
        }

        for (Passenger p : session.getBooking().getPassengers()) {
            if (!price.equals(BigDecimal.ZERO)) {
                LocSSR locSSR = new LocSSR();
                locSSR.name = AddonDAO.getName(insuranceCode);
                locSSR.ssrCode = insuranceCode;
                locSSR.price = price;
                locSSR.currency = currency;
                prices.add(locSSR);
            }
        }

        return prices;
    }

    /**
     * Returns a result whose map holds one entry under the insurance fee code, possibly with an
     * empty list. If any passenger already has that fee, the price comes from the booking and
     * mInsuranceFromBooking is true. Otherwise the sell-and-cancel path runs and the flag keeps
     * its default false.
     */
    public static ExtraSSRFetchResultDTO fetchFeePrices(BookingSession session, BookingService bookingService) throws SoapFaultException, IOException,
            ParserConfigurationException, SAXException
    {
        String insuranceCode = ArbitraryValuesDAO.getInsuranceFeeCode();
        boolean isInsuranceSold = false;
        // One passenger holding the insurance fee code is enough to mark insurance as sold for the
        // whole booking.
        for (Passenger p : session.getBooking().getPassengers()) {
            for (PassengerFee fee : p.getPassengerFees()) {
                if (fee.getFeeCode().equals(insuranceCode)) {
                    isInsuranceSold = true;
                }
            }
        }

        List<LocSSR> insurancePrices;
        ExtraSSRFetchResultDTO resultDTO = new ExtraSSRFetchResultDTO();
        resultDTO.mPriceMap = new HashMap<>();

        if (isInsuranceSold) {
            insurancePrices = fetchInsuranceFromBooking(session, resultDTO);
        } else {
            insurancePrices = fetchInsuranceFromNav(session, bookingService);
        }

        resultDTO.mPriceMap.put(insuranceCode, insurancePrices);

        return resultDTO;
    }

    /**
     * Builds a request that sets the given fee's net amount to zero for one passenger, using the
     * app's selected currency rather than the booking's.
     */
    public static OverrideFeeRequest buildOverrideFeeRequest(int feeNumber, int passengerNumber) {
        OverrideFeeRequest overrideFeeRequest = new OverrideFeeRequest();
        FeeRequest feeRequest = new FeeRequest();
        feeRequest.setCurrencyCode(WelrarexApplication.getSelectedCurrency().name());
        feeRequest.setFeeNumber(feeNumber);
        feeRequest.setNetAmount(new BigDecimal(0));
        feeRequest.setPassengerNumber(passengerNumber);
        overrideFeeRequest.setFeeRequest(feeRequest);

        return overrideFeeRequest;
    }

    /**
     * cutOff is in minutes. A missing date or station counts as passed. Example: with cutOff 60
     * and a station-adjusted departure at 14:00, the cutoff has passed from 13:00 on, the exact
     * boundary included.
     */
    public static boolean hasCutOffPassed(int cutOff, Date STDDate, Station STDStation) {
        if (STDDate == null || STDStation == null) {
            //Something is wrong. Assume cutoff has passed
            return true;
        }

        // cutOff * 60 * 1000 is computed in int before being subtracted from the long, so it stays
        // in range only for cutoffs up to about 35,791 minutes.
        long departureTime = Helpers.getTimeZoneAdjustedDateForStation(STDDate, STDStation).getTime()
                - (cutOff * 60 * 1000);
        Date now = new Date();
        return (departureTime <= now.getTime());
    }

    /**
     * Looks for a PaxSSR on the segment with the LocSSR's code and passenger number and records it
     * in initialSelectedSSRs by addon type. Returns true once a match is recorded, pets included.
     * It returns false when nothing matches, when the type is unknown or a package, or when
     * parking lacks PMX1 or PMX2. Shuttle matches are counted and then the scan goes on, so for
     * shuttles it ends with false. For parking it also rewrites the caller's LocSSR code and
     * price.
     */
    public static boolean isInitSoldSSR(LocSegment segment, LocSSR locSSR, List<LocSegment> allSegments) {
        //Check whether this SSR was already sold on the segment
        for (PaxSSR paxSSR : segment.segment.PaxSSRs) {
            if (paxSSR.getSSRCode().equals(locSSR.ssrCode) &&
                    paxSSR.getPassengerNumber() == locSSR.passengerNumber) {
                AddonsType ssrType = BookingAddonsHelper.getSSRType(allSegments, locSSR);
                // An unknown type or a package ends the scan at the first matching PaxSSR without
                // storing anything.
                if (ssrType == null || ssrType == AddonsType.PACKAGE) return false;
                //Add to the InitialSelectedSSRs, unless it's checked in bags... we have to handle those separately
                if (ssrType == AddonsType.CHECKED_IN_BAG || ssrType == AddonsType.EXTRAS_CHECKED_IN_BAG) {
                    //Checked bags are merged into a single entry per passenger and segment
                    LocSSR storedSSR = segment.initialSelectedSSRs.get(ssrType.name() +
                            paxSSR.getDepartureStation() + paxSSR.getArrivalStation() +
                            locSSR.passengerNumber);
                    // A new LocSSR is built on every call instead of changing the stored one, so
                    // the put below replaces the map value for this type, route and passenger.
                    LocSSR initBag = new LocSSR();
                    List<BookingServiceCharge> charges = new ArrayList<>();

                    int amount = 0;
                    // For BGBN and BGPN every matching PaxSSR on the segment is counted, so one
                    // call can count several bags; any other bag code counts as one bag per call.
                    if (locSSR.ssrCode.equals(AddonsBaggage.BGBN.name()) || locSSR.ssrCode.equals(AddonsBaggageExtra.BGPN.name())) {
                        for (PaxSSR ssr : segment.segment.PaxSSRs) {
                            //Get the count of bags based on the segment and the pax number
                            if (ssr.getSSRCode().equals(locSSR.ssrCode) &&
                                    ssr.getPassengerNumber() == locSSR.passengerNumber) {
                                amount++;
                                // Charges come from the passenger's fees whose fee code and SSR
                                // number match the counted PaxSSR.
                                for (Passenger p : segment.passengers) {
                                    if (p.getPassengerNumber().equals(paxSSR.getPassengerNumber())) {
                                        for (PassengerFee fee : p.getPassengerFees()) {
                                            //Make sure the charges we add are not those of the other leg
                                            if (fee.getFeeCode().equals(ssr.getFeeCode()) &&
                                                    fee.getSSRNumber().equals(ssr.getSSRNumber())) {
                                                // The flight reference must contain the segment's
                                                // departure and arrival codes joined together; e.g.
                                                // a segment from AAA to BBB needs AAABBB in the
                                                // reference. Fees with no reference are skipped.
                                                if (fee.getFlightReference() != null &&
                                                        fee.getFlightReference().contains(segment.segment.DepartureStation +
                                                                segment.segment.ArrivalStation)) {
                                                    charges.addAll(fee.getServiceCharges());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        amount++;

                        for (Passenger p : segment.passengers) {
                            if (p.getPassengerNumber().equals(paxSSR.getPassengerNumber())) {
                                for (PassengerFee fee : p.getPassengerFees()) {
                                    //Make sure the charges we add are not those of the other leg
                                    if (fee.getFeeCode().equals(paxSSR.getFeeCode()) &&
                                            fee.getSSRNumber().equals(paxSSR.getSSRNumber())) {
                                        if (fee.getFlightReference() != null &&
                                                fee.getFlightReference().contains(segment.segment.DepartureStation +
                                                        segment.segment.ArrivalStation)) {
                                            charges.addAll(fee.getServiceCharges());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // This price covers only the charges gathered in this call; a stored entry's
                    // price is added separately below.
                    BigDecimal baggagePrice = BookingCalculator.sumServiceCharges(charges);
                    if (storedSSR != null) {
                        //The stored code starts with its bag count
                        int oldValue = Character.getNumericValue(storedSSR.ssrCode.charAt(0));
                        int newValue = amount + oldValue;
                        initBag.ssrCode = ssrType == AddonsType.CHECKED_IN_BAG ? BookingAddonsHelper.getBagsAmountCode(newValue) :
                                BookingAddonsHelper.getExtraBagsAmountCode(newValue);
                        initBag.name = storedSSR.name;
                        initBag.category = storedSSR.category;
                        initBag.passengerNumber = storedSSR.passengerNumber;
                        initBag.price = storedSSR.price.add(baggagePrice);
                        initBag.currency = storedSSR.currency;
                        initBag.departureStation = storedSSR.departureStation;
                        initBag.arrivalStation = storedSSR.arrivalStation;
                        initBag.serviceCharges = charges;
                        // The same list object was just assigned, so the new entry's charges end
                        // up as this call's charges followed by the stored ones.
                        charges.addAll(storedSSR.serviceCharges);
                    } else {
                        // First entry for this bag type, route and passenger: the code encodes
                        // only the count from this call.
                        initBag.ssrCode = ssrType == AddonsType.CHECKED_IN_BAG ? BookingAddonsHelper.getBagsAmountCode(amount) :
                                BookingAddonsHelper.getExtraBagsAmountCode(amount);
                        initBag.name = locSSR.name;
                        initBag.category = locSSR.category;
                        initBag.passengerNumber = locSSR.passengerNumber;
                        initBag.price = baggagePrice;
                        initBag.currency = locSSR.currency;
                        initBag.departureStation = locSSR.departureStation;
                        initBag.arrivalStation = locSSR.arrivalStation;
                        initBag.serviceCharges = charges;
                    }

                    Log.e("ASDF", "Segment: " + segment.segment.DepartureStation + " - " +
                            segment.segment.ArrivalStation + ". Type = " + ssrType + ". Current ssrCode = " +
                            initBag.ssrCode + ". PaxSSR code = " + paxSSR.getSSRCode());

                    // The key is the one read into storedSSR above, so repeated calls for the same
                    // bag type and passenger merge into one entry.
                    segment.initialSelectedSSRs.put(ssrType.name() + paxSSR.getDepartureStation() +
                            paxSSR.getArrivalStation() + locSSR.passengerNumber, initBag);
                } else if (ssrType == AddonsType.SHUTTLE_TO) {
                    // Each matching shuttle PaxSSR writes the same key with the same LocSSR and
                    // adds one to the count; e.g. two matches give initShuttleToAmount 2.
                    segment.initialSelectedSSRs.put(ssrType.name() + paxSSR.getDepartureStation() +
                            paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                    segment.initShuttleToAmount = segment.initShuttleToAmount.add(BigDecimal.ONE);
                    //Keep counting the remaining shuttles of this passenger
                    continue;
                } else if (ssrType == AddonsType.SHUTTLE_FROM) {
                    // Same counting as SHUTTLE_TO, into initShuttleFromAmount.
                    segment.initialSelectedSSRs.put(ssrType.name() + paxSSR.getDepartureStation() +
                            paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                    segment.initShuttleFromAmount = segment.initShuttleFromAmount.add(BigDecimal.ONE);
                    //Keep counting the remaining shuttles of this passenger
                    continue;
                } else if (ssrType == AddonsType.PARKING) {
                    //Parking is sold as PMX1 and PMX2 SSRs on the first passenger. It is stored
                    //as a CAR# code with the summed PMX1 charges, plus the amount of days.
                    String depStation = "";
                    String arrStation = "";
                    int last = 0, first = 0;
                    // Counts PMX1 and PMX2 on passenger 0 only; the stations kept are those of the
                    // last PaxSSR on the segment, whatever its code.
                    for (PaxSSR ssr : segment.segment.PaxSSRs) {
                        if (ssr.getPassengerNumber() == 0 && ssr.getSSRCode().equals("PMX1")) {
                            first++;
                        }
                        if (ssr.getPassengerNumber() == 0 && ssr.getSSRCode().equals("PMX2")) {
                            last++;
                        }
                        depStation = ssr.getDepartureStation();
                        arrStation = ssr.getArrivalStation();
                    }
                    // Needs at least one of each code; this also keeps the division below from
                    // dividing by zero.
                    if (first == 0 || last == 0) return false;

                    // Integer division: e.g. 2 PMX1 and 6 PMX2 give (2 + 6) / 2 = 4, stored as
                    // initParkingDaysAmount.
                    int total = (first + last) / first;
                    // With 2 PMX1 entries the code becomes CAR2; the caller's LocSSR is changed in
                    // place.
                    locSSR.ssrCode = "CAR" + first;
                    locSSR.price = BigDecimal.ZERO;
                    // Price is the sum over all of passenger 0's PMX1 fees, with no flight
                    // reference check.
                    for (Passenger p : segment.passengers) {
                        if (p.getPassengerNumber() == 0) {
                            for (PassengerFee fee : p.getPassengerFees()) {
                                if (fee.getFeeCode().equals("PMX1")) {
                                    locSSR.price = locSSR.price.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges()));
                                }
                            }
                        }
                    }
                    // Keyed by the LocSSR's passenger number, while the counts and price come only
                    // from passenger 0.
                    segment.initialSelectedSSRs.put(ssrType.name() + depStation +
                            arrStation + locSSR.passengerNumber, locSSR);
                    segment.initParkingDaysAmount = new BigDecimal(total);
                } else if (ssrType == AddonsType.COMBO) {
                    // Combos are keyed by their own SSR code instead of the type name, so
                    // different combos on one route and passenger get separate entries.
                    segment.initialSelectedSSRs.put(locSSR.ssrCode + paxSSR.getDepartureStation() +
                            paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                } else if (ssrType == AddonsType.WELRAREX_IS_WITH_ME) {
                    segment.initialSelectedSSRs.put(ssrType.name() + paxSSR.getDepartureStation() +
                            paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                } else if (ssrType == AddonsType.PET_ON_BOARD) {
                    //Pets are not stored per passenger here
                } else {
                    segment.initialSelectedSSRs.put(ssrType.name() + paxSSR.getDepartureStation() +
                            paxSSR.getArrivalStation() + locSSR.passengerNumber, locSSR);
                }
                // Reached after every branch except the shuttles; pets get here without storing
                // anything.
                return true;
            }
        }
        return false;
    }

    /**
     * Strips uppercase letters and parses the rest, e.g. 12C gives 12; anything left that is not a
     * number makes parsing fail and gives -1.
     */
    private static int getSeatRow(SeatInfo seat) {
        try {
            String row = seat.getSeatDesignator().replaceAll("[A-Z]+", "");
            return Integer.parseInt(row);
        } catch (NumberFormatException ex) {
            Log.e("SeatRow", "Could not parse seat row");
            return -1;
        }
    }

    /**
     * A seat qualifies when SeatSelector reports it as a window seat and its seat group is
     * anything other than 2.
     */
    public static boolean isDogsAllowed(SeatInfo seat) {
        return SeatSelector.isWindowSeat(seat) && SeatSelector.getSeatGroup(seat) != 2;
    }

    /*
    * Stores on the segment whether the given seat is a last row window seat
    * and whether a pet is allowed on it.
    */
    public static void createValidationSeat(SeatAvailabilityResponse seats, LocSegment segment, String seatDesignator) {
        boolean petAllowed = false;
        boolean isWindowSeat = false;

        int maxDesignator = 0;
        SeatInfo chosenSeat = null;
        List<EquipmentInfo> equipments = seats.getEquipmentInfos();
        // Only the first equipment entry is searched, so the response must hold at least one.
        List<CompartmentInfo> compartments = equipments.get(0).getCompartments();
        for (CompartmentInfo compartmentInfo : compartments) {
            for (SeatInfo seatInfo : compartmentInfo.getSeats()) {
                //We only search for normal seats
                if (seatInfo.getSeatType().equals("NS")) {
                    // Both the chosen seat and the highest row come from NS seats only, so a
                    // designator of another seat type is never found and leads to the fallback
                    // below.
                    if (seatInfo.getSeatDesignator().equals(seatDesignator)) {
                        chosenSeat = seatInfo;
                    }
                    // Rows that fail to parse give -1 and never raise the maximum, which starts at
                    // 0.
                    int rowInt = getSeatRow(seatInfo);
                    if (rowInt > maxDesignator) {
                        maxDesignator = rowInt;
                    }
                }
            }
        }
        if (chosenSeat != null) {
            // The last row is the highest NS row across all compartments; e.g. with rows 1 to 30,
            // a window seat in row 30 gives true and one in row 29 gives false.
            boolean isLastRow = getSeatRow(chosenSeat) == maxDesignator;
            isWindowSeat = SeatSelector.isWindowSeat(chosenSeat);
            // From here on isWindowSeat means a last-row window seat, not just a window seat.
            if (isLastRow && isWindowSeat) isWindowSeat = true; else isWindowSeat = false;
            // Pet permission does not depend on the row.
            petAllowed = ExtrasAddonsHelper.isDogsAllowed(chosenSeat);
        } else {
            //Something is not right, disable pet option to be safe
            segment.firstPassengersValidationSeat = new ValidationSeat(false, false);
            return;
        }

        segment.firstPassengersValidationSeat = new ValidationSeat(isWindowSeat, petAllowed);
    }

    /**
     * Runs populateLocSegmentInitList on each journey's SSR segment list with the same response;
     * does nothing when the session has no journeys.
     */
    public static void parseInitialSelectedSSRs(BookingSession session, SSRAvailabilityForBookingResponse response) {
        List<LocJourney> journeys = session.locJourneys;
        if (journeys != null) {
            for (LocJourney journey : journeys) {
                List<LocSegment> segmentsInList = journey.locSSRSegments;
                populateLocSegmentInitList(session, response, segmentsInList);
            }
        }
    }

    /**
     * For each response segment that matches a LocSegment in the list, fills that segment's
     * initialSelectedSSRs, initialSelectedSeats and seat passenger lists from sold SSRs, fees,
     * seats and applied combos. Response segments with no match are skipped.
     */
    public static void populateLocSegmentInitList(BookingSession session, SSRAvailabilityForBookingResponse response, List<LocSegment> segmentsInList) {
        //Each segment has a list of PaxSsrs
        //If for those pax ssrs we have a match, then
        //we need to attach a value to the initialSelectedSSRs array
        if (response == null) return;
        for (SSRSegment seg : response.getSSRSegmentList()) {
            LocSegment fareSegment = BookingAddonsHelper.findLocSegment(segmentsInList, seg);
            if (fareSegment == null) continue;

            List<AvailablePaxSSR> smallAvailPaxSSRList = seg.getAvailablePaxSSRList();
            for (AvailablePaxSSR s : smallAvailPaxSSRList) {
                String ssrCode = s.getSSRCode();
                // Codes unknown to AddonDAO and addons without price entries are skipped.
                Addon addon = AddonDAO.getAddon(ssrCode);
                //This can be null if it's any extra charge (not necessarily an addon)
                if (addon == null || s.getPaxSSRPriceList() == null || s.getPaxSSRPriceList().size() == 0) continue;

                LocSSR locSSR;
                //Only the first pax ssr price is used
                PaxSSRPrice price = s.getPaxSSRPriceList().get(0);
                List<BookingServiceCharge> charges = price.getPaxFee().getServiceCharges();
                // One LocSSR per passenger number listed on that price, all sharing the same
                // charges and summed price.
                for (Integer paxNumber : price.getPassengerNumberList()) {
                    locSSR = new LocSSR();
                    locSSR.ssrCode = ssrCode;
                    locSSR.name = AddonDAO.getName(addon);
                    locSSR.category = addon.category;
                    locSSR.passengerNumber = paxNumber;
                    locSSR.price = BookingCalculator.sumServiceCharges(charges);
                    // Currency comes from the first charge, so the charge list must not be empty.
                    locSSR.currency = charges.get(0).CurrencyCode;

                    Segment smallSegment = fareSegment.segment;
                    locSSR.departureStation = smallSegment.DepartureStation;
                    locSSR.arrivalStation = smallSegment.ArrivalStation;
                    locSSR.serviceCharges.addAll(charges);

                    // The boolean result is ignored; the call matters only for what it writes into
                    // fareSegment, and for parking it also rewrites this LocSSR.
                    ExtrasAddonsHelper.isInitSoldSSR(fareSegment, locSSR, segmentsInList);
                }
            }

            //Mark a single pet as sold on this segment
            if (BookingAddonsHelper.isPetSSRSold(fareSegment)) {
                Segment smallSegment = fareSegment.segment;
                // The pet key always uses passenger 0 and an empty LocSSR, so there is at most one
                // pet entry per segment.
                fareSegment.initialSelectedSSRs.put(AddonsType.PET_ON_BOARD.name() +
                                smallSegment.DepartureStation + smallSegment.ArrivalStation + "0",
                        new LocSSR());
            }

            /* Now we have to check whether insurance was sold to each passenger
            * */
            String insuranceCode = ArbitraryValuesDAO.getInsuranceFeeCode();
            // Each passenger holding the insurance fee gets an INSURANCE key on this segment with
            // an empty LocSSR as its value; the sale is read from the passenger's fees, not from
            // the segment's SSRs.
            for (Passenger p : fareSegment.passengers) {
                //Check the passenger-fees
                for (PassengerFee fee : p.getPassengerFees()) {
                    if (fee.getFeeCode().equals(insuranceCode)) {
                        Segment smallSegment = fareSegment.segment;
                        fareSegment.initialSelectedSSRs.put(AddonsType.INSURANCE.name() +
                                smallSegment.DepartureStation + smallSegment.ArrivalStation +
                                p.getPassengerNumber(), new LocSSR());
                    }
                }
            }

            //Let's now parse the seats
            PaxSeat[] seats = fareSegment.segment.PaxSeats;
            // With no seats on the segment, the seated and unseated lists are left as they were
            // and no seat entries are added.
            if (seats != null && seats.length > 0) {
                //We have to check if any passengers have selected a seat for this segment
                List<Integer> paxWithASeat = new ArrayList<>();
                // Both lists are rebuilt on each call, so parsing again does not add passengers
                // twice.
                fareSegment.passengersWithoutSeats = new ArrayList<>();
                fareSegment.passengersWithSeats = new ArrayList<>();
                // Each valid seat gets its own LocSSR. A seat whose passenger is not in the
                // segment reuses the previous entry.
                LocSSR locSSR = new LocSSR();
                for (PaxSeat seat : fareSegment.segment.PaxSeats) {
                    //Make sure the passenger actually exists in that segment
                    if (fareSegment.passengers.size() > seat.getPassengerNumber()) {
                        // Passenger numbers are treated as indexes from 0: a seat for number 3 is
                        // kept only when the segment has at least four passengers.
                        paxWithASeat.add(seat.getPassengerNumber());

                        locSSR = new LocSSR();
                        // The unit designator goes into ssrCode and the compartment designator
                        // into category.
                        locSSR.ssrCode = seat.getUnitDesignator();
                        locSSR.passengerNumber = seat.getPassengerNumber();
                        locSSR.category = seat.getCompartmentDesignator();
                    }

                    fareSegment.initialSelectedSSRs.put(AddonsType.SEAT.name() +
                                    fareSegment.segment.DepartureStation +
                                    fareSegment.segment.ArrivalStation +
                                    locSSR.passengerNumber, locSSR);

                    //Already getting the pax seats for the init selected seats
                    InitPaxSeat paxSeat = new InitPaxSeat();
                    // An InitPaxSeat is built for every seat, including those that failed the
                    // passenger check.
                    paxSeat.paxSeat = seat;

                    for (Passenger p : fareSegment.passengers) {
                        if (p.getPassengerNumber() == seat.getPassengerNumber()) {
                            for (PassengerFee fee : p.getPassengerFees()) {
                                // When several fees match, the last matching fee's sum is kept;
                                // with none, the price is left as the InitPaxSeat had it.
                                if ("SeatFee".equals(fee.getFeeType()) && fee.getFlightReference() != null &&
                                        fee.getFlightReference().contains(fareSegment.segment.DepartureStation +
                                                fareSegment.segment.ArrivalStation)) {
                                    // The seat fee matching this segment's stations sets the seat
                                    // price.
                                    paxSeat.price = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
                                }
                            }
                        }
                    }

                    // Keyed by passenger number alone within this segment; a later seat for the
                    // same passenger replaces the earlier one.
                    fareSegment.initialSelectedSeats.put(seat.getPassengerNumber(), paxSeat);
                }
                // A passenger counts as seated only if one of the seats passed the size check
                // above.
                for (Passenger p : fareSegment.passengers) {
                    if (!paxWithASeat.contains(p.getPassengerNumber())) {
                        //No seat on this segment
                        fareSegment.passengersWithoutSeats.add(p);
                    } else {
                        fareSegment.passengersWithSeats.add(p);
                    }
                }
            }

            //Apply the combos to the segments
            List<String> combos = FareComboHelper.getAppliedCombos(session);
            // Combos run after the sold SSRs, so a combo's checked bag replaces any sold bag entry
            // stored under the same key for this route and passenger.
            for (String combo : combos) {
                List<FareComboSSR> comboSSRS = FareComboHelper.getComboForCode(combo).SSRs;
                for (FareComboSSR ssr : comboSSRS) {
                    Addon addon = AddonDAO.getAddon(ssr.code);
                    // Only combo SSRs whose addon category is CHECKED_IN_BAG are marked; the rest
                    // are ignored here.
                    if (addon != null && addon.category.equals(AddonsCategory.CHECKED_IN_BAG.name())) {
                        // Applicability is checked against the whole booking and this segment's
                        // flowType.
                        if (FareComboHelper.isComboSSRApplicable(session.getBooking(), ssr, fareSegment.flowType)) {
                            //Mark the combo's checked bag for every passenger
                            for (Passenger passenger : session.getBooking().getPassengers()) {
                                // Uses the booking's passengers rather than the segment's, with an
                                // empty string passed to createDummySSR.
                                fareSegment.initialSelectedSSRs.put(AddonsType.CHECKED_IN_BAG.name() +
                                                fareSegment.segment.DepartureStation +
                                                fareSegment.segment.ArrivalStation +
                                                passenger.getPassengerNumber(),
                                        BookingAddonsHelper.createDummySSR(ssr.code,
                                                passenger, "", addon.category));
                            }
                        }
                    }
                }
            }
        }
    }
}
