/*
 * Builds a cart copy of a booking and fills each passenger's fee list from the add-on SSRs the
 * user selected. The constructor takes journeys, totals, info, passengers, components and currency
 * from an existing booking. populateFromSelected passes the selected journeys to pop, which skips
 * SSRs already on the booking's segments and turns the rest into PassengerFee entries. putSSR and
 * removeSSR add or drop one selection at a time, and bag selections first clear older bag fees on
 * the same route. Fees are tied to a segment by the departure-plus-arrival string that
 * createPassengerFee writes into the flight reference, which the removal code finds with contains.
 */
package com.welrarex.android.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageCodeShare;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Booking subclass whose working state is the passengers' fee lists; every add and remove method
 * below edits those lists in place.
 */
public class CartBooking extends Booking {
    public CartBooking(Booking initial) {
        // A fresh list is used so journeys can be replaced or added on this cart without touching
        // the list object of the initial booking; the other values are set from initial's getters
        // as they are returned.
        List<Journey> newJourneys = new ArrayList<Journey>();

        newJourneys.addAll(initial.getJourneys());

        setJourneys(newJourneys);
        setBookingSum(initial.getBookingSum());
        setBookingInfo(initial.getBookingInfo());
        setPassengers(initial.getPassengers());
        setBookingComponents(initial.getBookingComponents());
        setCurrencyCode(initial.getCurrencyCode());
    }

    /**
     * isCodeShareCRRB
     *
     * Checks whether the ssr is a free (no or zero price) CRRB addon
     *
     * @param locSSR the ssr to check
     * @return a boolean value indicating whether the ssr is a free codeshare CRRB addon
     *
     **/
    private boolean isCodeShareCRRB(LocSSR locSSR) {
        // compareTo is used rather than equals so that a zero with any scale, such as 0.00, counts
        // as free; a null price is also free. This must hold together with a case-insensitive
        // match on the CRRB code.
        return (locSSR.price == null || locSSR.price.compareTo(BigDecimal.ZERO) == 0) &&
                locSSR.ssrCode.equalsIgnoreCase(AddonsCarryOn.CRRB.name());
    }

    /**
     * pop
     *
     * Iterates through given journeys and populates the current object with valid
     * addons stored in the journey SSRSegments
     *
     * @param args the journeys to be popped from
     *
     **/
    private void pop(LocJourney... args) {
        // Runs only when one LocJourney is given per booking journey and the first two journeys
        // have as many LocSegments as booking segments; any other input leaves the fees unchanged.
        // Journeys past the second are not size-checked.
        if (args != null && args.length == getJourneys().size() &&
                args[0].locSSRSegments.size() == getJourneys().get(0).Segments.length &&
                (args.length <= 1 || (args[1].locSSRSegments.size() == getJourneys().get(1).Segments.length))) {
            // Both flags are worked out once per call from this booking and reused for every SSR
            // below.
            boolean isInternational = BookingHelper.isInternational(this);
            boolean isCodeShareFlight = BookingHelper.isCodeShareFlight(this);

            for (LocJourney locJourney : args) {
                for (LocSegment locSegment : locJourney.locSSRSegments) {
                    for (String ssrKey : locSegment.selectedSSRs.keySet()) {
                        // An SSR already on the matching booking segment for that passenger is
                        // skipped, so running pop again on the same selection does not add it
                        // twice. The segment is found by station pair only.
                        if (!isAlreadyInBooking(locSegment.selectedSSRs.get(ssrKey), getSegmentFromLocSegment(locSegment))) {
                            LocSSR locSSR = locSegment.selectedSSRs.get(ssrKey);

                            // An SSR becomes a fee when its code is XS25, when it has a non-zero
                            // price, or when it is a free CRRB; any other free SSR is dropped
                            // here.
                            if (locSSR.ssrCode.equals("XS25") ||
                                    !(locSSR.price == null || locSSR.price.compareTo(BigDecimal.ZERO) == 0) ||
                                    isCodeShareCRRB(locSSR)) {
                                // The fee goes only to the passenger whose number equals the SSR's
                                // passengerNumber; if none matches, nothing is added.
                                for (Passenger passenger : getPassengers()) {
                                    if (passenger.getPassengerNumber() == locSSR.passengerNumber) {
                                        if (locSSR.ssrCode.equals("SH01") || locSSR.ssrCode.equals("SH02") ||
                                                locSSR.ssrCode.equals("SH04") || locSSR.ssrCode.equals("SH05")) {
                                            // Shuttle codes produce one fee per unit of the
                                            // segment's shuttle count, chosen by whether the
                                            // helper types the SSR as SHUTTLE_TO or SHUTTLE_FROM.
                                            // Example: shuttleToAmount 3 gives three identical
                                            // fees, and a count of zero gives none. Any other type
                                            // from the helper adds nothing.
                                            AddonsType shuttleType = BookingAddonsHelper.getSSRType(locJourney.locSSRSegments, locSSR);
                                            switch (shuttleType) {
                                                case SHUTTLE_TO:
                                                    int numberOfShuttles = locSegment.shuttleToAmount.intValue();
                                                    for (int a = 0; a < numberOfShuttles; a++) {
                                                        passenger.getPassengerFees().add(createPassengerFee(locSSR));
                                                    }
                                                    break;
                                                case SHUTTLE_FROM:
                                                    numberOfShuttles = locSegment.shuttleFromAmount.intValue();
                                                    for (int a = 0; a < numberOfShuttles; a++) {
                                                        passenger.getPassengerFees().add(createPassengerFee(locSSR));
                                                    }
                                                    break;
                                            }

                                        } else if (locSSR.ssrCode.equals("CAR1") || locSSR.ssrCode.equals("CAR2") ||
                                                locSSR.ssrCode.equals("CAR3") || locSSR.ssrCode.equals("CAR4")) {
                                            // car codes add no fee here
                                        } else if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name()) ||
                                                locSSR.category.equals(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {
                                            // One iterator over this passenger's fees serves
                                            // whichever branch runs next; removing through it lets
                                            // old bag fees be dropped while looping without a
                                            // ConcurrentModificationException.
                                            Iterator<PassengerFee> feeIterator = passenger.getPassengerFees().iterator();
                                            if (isCodeShareFlight) {
                                                while (feeIterator.hasNext()) {
                                                    PassengerFee passengerFee = feeIterator.next();
                                                    // On code-share flights every existing FBG1 to FBG5
                                                    // fee, and every fee whose code contains
                                                    // X_CHECKED_BAG, is cleared, but only where its
                                                    // flight reference holds this segment's station
                                                    // pair, so bags on other legs stay.
                                                    if (passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG1.name())
                                                            || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG2.name())
                                                            || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG3.name())
                                                            || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG4.name())
                                                            || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG5.name())
                                                            || passengerFee.getFeeCode().contains("X_CHECKED_BAG")) {
                                                        if (passengerFee.getFlightReference().contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                                            feeIterator.remove();
                                                        }
                                                    }
                                                }

                                                // The key is the type name followed by the helper's
                                                // segment-and-passenger key. The result is null when
                                                // nothing was chosen before, and it is passed to the
                                                // charge lookup as it is.
                                                LocSSR initialSSR = locSegment.initialSelectedSSRs.get(
                                                        AddonsType.CHECKED_IN_BAG.name() +
                                                                BookingAddonsHelper.getHashMapKey(locSegment.segment, passenger)
                                                );

                                                // Bags the passenger already holds on this segment:
                                                // external bags plus bags from the initial
                                                // selection, as the helper counts them.
                                                int totalSelectedBags = BookingAddonsHelper.getExternalBagAmount(
                                                        locSegment, passenger.getPassengerNumber(), isInternational)
                                                        + BookingAddonsHelper.getInitialSelectedBagAmount(locSegment, passenger.getPassengerNumber());

                                                if (locSSR.ssrCode.contains("X_CHECKED_BAG")) {
                                                    // The leading digit of the code is the bag count,
                                                    // and it also picks the FBG code. Example:
                                                    // 3X_CHECKED_BAG gives amount 3 and charges for
                                                    // FBG3. Codes without X_CHECKED_BAG keep the service
                                                    // charges they came with.
                                                    int amount = Integer.parseInt(locSSR.ssrCode.substring(0, 1));
                                                    locSSR.serviceCharges = BookingAddonsHelper.getServiceChargesFor(
                                                            "FBG" + amount, amount, passenger, locSegment, initialSSR, totalSelectedBags);
                                                }
                                                // Added after the old bag fees for this route were
                                                // removed, so the passenger ends with one current
                                                // code-share bag fee for the segment.
                                                passenger.getPassengerFees().add(createPassengerFee(locSSR));
                                            } else {
                                                // Collects the charges of BGP1 or BGPN fees removed
                                                // below, so a new extras fee can reuse them instead
                                                // of asking the helper for fresh ones; it stays
                                                // empty for plain checked bags.
                                                List<BookingServiceCharge> extraBaggageServiceCharges = new ArrayList<BookingServiceCharge>();
                                                if (locSSR.category.equals(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {
                                                    while (feeIterator.hasNext()) {
                                                        PassengerFee passengerFee = feeIterator.next();
                                                        // The extras branch removes BGP1, BGPN and any
                                                        // X_CHECKED_BAG_EXTRAS fee on this route; only the
                                                        // BGP1 and BGPN fees hand over their charges.
                                                        if (passengerFee.getFeeCode().equals(AddonsBaggageExtra.BGP1.name()) ||
                                                                passengerFee.getFeeCode().equals(AddonsBaggageExtra.BGPN.name()) ||
                                                                passengerFee.getFeeCode().contains("X_CHECKED_BAG_EXTRAS")) {
                                                            if (passengerFee.getFlightReference().contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                                                if (passengerFee.getFeeCode().equals(AddonsBaggageExtra.BGP1.name()) || passengerFee.getFeeCode().equals(AddonsBaggageExtra.BGPN.name())) {
                                                                    extraBaggageServiceCharges.addAll(passengerFee.getServiceCharges());
                                                                }
                                                                feeIterator.remove();
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Plain checked bags are handled here only in the
                                                    // booking flow; in any other flow type the loop
                                                    // moves on to the next passenger and no fee is added
                                                    // for this one.
                                                    if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name()) && locSegment.flowType != FlowType.BOOKINGFLOW) {
                                                        continue;
                                                    }
                                                    if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name())) {
                                                        while (feeIterator.hasNext()) {
                                                            PassengerFee passengerFee = feeIterator.next();
                                                            // Length 14 matches codes such as 1X_CHECKED_BAG
                                                            // (one digit plus the 13 characters of
                                                            // X_CHECKED_BAG) and excludes longer codes like
                                                            // 1X_CHECKED_BAG_EXTRAS, so extras fees survive when
                                                            // a plain bag choice is replaced.
                                                            if (passengerFee.getFeeCode().equals(AddonsBaggage.BGB1.name()) ||
                                                                    passengerFee.getFeeCode().equals(AddonsBaggage.BGBN.name()) ||
                                                                    (passengerFee.getFeeCode().contains("X_CHECKED_BAG") && passengerFee.getFeeCode().length() == 14)) {
                                                                if (passengerFee.getFlightReference().contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                                                    feeIterator.remove();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // The helpers get only the LocSegment, the passenger
                                                // number and the international flag, so the fee
                                                // removals above do not feed into this count.
                                                int totalSelectedBags = BookingAddonsHelper.getExternalBagAmount(
                                                        locSegment, passenger.getPassengerNumber(), isInternational)
                                                        + BookingAddonsHelper.getInitialSelectedBagAmount(locSegment, passenger.getPassengerNumber());
                                                // A single bag for a passenger with no bags yet is
                                                // priced as a first bag: BGB1 for checked bags,
                                                // otherwise BGP1, unless charges were kept from a
                                                // removed extras fee.
                                                if (locSSR.ssrCode.contains("1X_CHECKED_BAG") && totalSelectedBags == 0) {
                                                    if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name())) {
                                                        locSSR.serviceCharges = BookingAddonsHelper.getServiceChargesFor(AddonsBaggage.BGB1.name(),
                                                                1, passenger, locSegment, totalSelectedBags, isInternational);
                                                    } else {
                                                        if (!extraBaggageServiceCharges.isEmpty())
                                                            locSSR.serviceCharges = extraBaggageServiceCharges;
                                                        else
                                                            locSSR.serviceCharges = BookingAddonsHelper.getServiceChargesFor(AddonsBaggageExtra.BGP1.name(),
                                                                    1, passenger, locSegment, totalSelectedBags, isInternational);
                                                    }
                                                } else if (locSSR.ssrCode.contains("X_CHECKED_BAG")) {
                                                    // Multi-bag or additional-bag choices use the
                                                    // leading digit as the count for the BGBN or BGPN
                                                    // lookup. Example: 1X_CHECKED_BAG for a passenger
                                                    // already holding one bag gives holdsCount 1, priced
                                                    // as BGBN.
                                                    int holdsCount = Character.getNumericValue(locSSR.ssrCode.charAt(0));
                                                    if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name())) {
                                                        locSSR.serviceCharges = BookingAddonsHelper.getServiceChargesFor(AddonsBaggage.BGBN.name(), holdsCount,
                                                                passenger, locSegment, totalSelectedBags, isInternational);
                                                    } else {
                                                        if (!extraBaggageServiceCharges.isEmpty())
                                                            locSSR.serviceCharges = extraBaggageServiceCharges;
                                                        else {
                                                            locSSR.serviceCharges = BookingAddonsHelper.getServiceChargesFor(AddonsBaggageExtra.BGPN.name(), holdsCount,
                                                                    passenger, locSegment, totalSelectedBags, isInternational);
                                                        }
                                                    }
                                                }
                                                // The fee keeps the SSR's own code as its fee code;
                                                // only its service charges may have been replaced
                                                // above.
                                                passenger.getPassengerFees().add(createPassengerFee(locSSR));
                                            }
                                        } else {
                                            // Every other category that passed the price test
                                            // becomes a fee with its own code and its current
                                            // charges.
                                            passenger.getPassengerFees().add(createPassengerFee(locSSR));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps one price in a single SellerChargeable service charge whose charge code is the given
     * SSR code; the returned list always has exactly one entry.
     */
    public List<BookingServiceCharge> createChargesFromPrice(final BigDecimal price, final String ssrCode) {
        List<BookingServiceCharge> list = new ArrayList<>();
        BookingServiceCharge bookingServiceCharge = new BookingServiceCharge();

        bookingServiceCharge.Amount = price;
        bookingServiceCharge.ChargeType = NavitaireEnums.ChargeType.ServiceCharge.name();
        bookingServiceCharge.CollectType = "SellerChargeable";
        bookingServiceCharge.ChargeCode = ssrCode;

        list.add(bookingServiceCharge);

        return list;
    }

    /**
     * createPassengerFee
     *
     * Helper method to assist in creating a passenger fee using locSSR
     *
     * @param locSSR a default ssr to be copied to a PassengerFee; creates a passenger fee with:
     *               ssrCode, serviceCharges, feeCode, departureStation and arrivalStation
     * @return PassengerFee
     *
     **/
    public PassengerFee createPassengerFee(LocSSR locSSR) {
        // Both the fee code and the SSR code come from locSSR.ssrCode, and the SSR's current
        // service charges list is attached.
        return createPassengerFee(locSSR, locSSR.ssrCode, locSSR.serviceCharges);
    }

    /**
     * createPassengerFee
     *
     * Helper method to assist in creating a passenger fee using locSSR & a different ssrCode
     *
     * @param locSSR a default ssr to be copied to a PassengerFee; creates a passenger fee with:
     *               feeCode, departureStation and arrivalStation
     * @param ssrCode a String to be used as the ssr code of the passengerFee
     * @param charges the list of booking service charges to set
     * @return PassengerFee
     *
     **/
    public PassengerFee createPassengerFee(LocSSR locSSR, String ssrCode, List<BookingServiceCharge> charges) {
        // The fee code stays locSSR.ssrCode while the ssrCode argument becomes the fee's SSR code;
        // putSSR uses this to add fees whose SSR code is PMX1 or PMX2.
        return createPassengerFee(locSSR.ssrCode, ssrCode, locSSR.departureStation, locSSR.arrivalStation, charges);
    }

    /**
     * getSegmentFromLocSegment
     *
     *
     * @param locSegment a new LocSegment to be compared
     * @return Segment from the current booking that matches the locSegment; if none exists returns null
     *
     **/
    public Segment getSegmentFromLocSegment(LocSegment locSegment) {
        // Scans all journeys in order and returns the first segment with the same departure and
        // arrival stations, so a route flown twice resolves to its first occurrence.
        for (Journey j : getJourneys()) {
            for (Segment segment : j.Segments) {
                if (segment.DepartureStation.equals(locSegment.segment.DepartureStation) &&
                        segment.ArrivalStation.equals(locSegment.segment.ArrivalStation)) {
                    return segment;
                }
            }
        }
        return null;
    }

    /**
     * isAlreadyInBooking
     *
     * Checks if the Segment from the cart booking contains @param locSSR
     *
     * @param locSSR a default ssr to be compared to the booking's ssrs
     * @param segment a Segment to be compared with locSSR
     * @return boolean: true if found ssr in booking segment, false otherwise
     *
     **/
    public boolean isAlreadyInBooking(LocSSR locSSR, Segment segment) {
        // Bag SSRs are counted rather than matched by code, because the booking stores them as
        // FBG, BGB or BGP codes while the selection uses nX_CHECKED_BAG codes.
        int internationalBags = 0;
        int nationalBags = 0;
        BookingHelper.isCodeShareFlight(this);

        // Only SSRs of the same passenger count. For a non-bag SSR, the first exact match on code
        // and passenger returns true at once.
        for (PaxSSR ssr : segment.PaxSSRs) {
            if ((locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name()) ||
                    locSSR.category.equals(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) &&
                    ssr.getPassengerNumber() == locSSR.passengerNumber) {
                if (ssr.getSSRCode().equals(AddonsBaggageCodeShare.FBG1.name())
                        || ssr.getSSRCode().equals(AddonsBaggageCodeShare.FBG2.name())
                        || ssr.getSSRCode().equals(AddonsBaggageCodeShare.FBG3.name())
                        || ssr.getSSRCode().equals(AddonsBaggageCodeShare.FBG4.name())
                        || ssr.getSSRCode().equals(AddonsBaggageCodeShare.FBG5.name())) {
                    // Each of FBG1 to FBG5, BGBN and BGPN adds one to the first counter, and BGB1
                    // or BGP1 adds one to the second; the split has no effect below, where the two
                    // are summed.
                    internationalBags++;
                } else if (ssr.getSSRCode().equals(AddonsBaggage.BGB1.name())
                        || ssr.getSSRCode().equals(AddonsBaggageExtra.BGP1.name())) {
                    nationalBags++;
                } else if (ssr.getSSRCode().equals(AddonsBaggage.BGBN.name())
                        || ssr.getSSRCode().equals(AddonsBaggageExtra.BGPN.name())) {
                    internationalBags++;
                }
            } else if (ssr.getSSRCode().equals(locSSR.ssrCode) && ssr.getPassengerNumber() == locSSR.passengerNumber) {
                return true;
            }
        }
        if (locSSR.category.equals(AddonsCategory.CHECKED_IN_BAG.name()) ||
                locSSR.category.equals(AddonsCategory.EXTRAS_CHECKED_IN_BAG.name())) {
            int baggage = internationalBags + nationalBags;
            // Example: a passenger holding BGB1 and BGBN on the segment gives baggage 2, so
            // 2X_CHECKED_BAG counts as present; with no bag SSRs the count is 0 and nothing
            // matches.
            if (baggage > 0 && locSSR.ssrCode.equals(String.valueOf(baggage) + "X_CHECKED_BAG")) {
                return true;
            }
        }
        return false;
    }


    /**
     * populateFromSelected
     *
     * Iterates through given journeys and populates the current object with valid
     * addons stored in the journey SSRSegments, converting the list for pop
     *
     * @param journeys the journeys to be popped from
     *
     **/
    public void populateFromSelected(List<LocJourney> journeys) {
        // A null list is ignored. The list is turned into an array so that both overloads reach
        // pop the same way.
        if (journeys == null) {
            return;
        }

        pop(journeys.toArray(new LocJourney[journeys.size()]));
    }

    /**
     * populateFromSelected
     *
     * Populates the current object with valid addons stored in a single journey
     *
     * @param journey the journey to be popped from
     *
     **/
    public void populateFromSelected(LocJourney journey) {
        // With a single journey, pop proceeds only if the booking also has exactly one journey.
        if (journey == null) {
            return;
        }

        pop(journey);
    }

    /**
     * putFee
     *
     * Finds the passenger with passengerNumber & adds the param fee to his list
     * of passengerFees
     *
     * @param fee the passengerfee to be added
     * @param passengerNumber the passengernumber of the passenger to receive fee
     *
     **/
    public void putFee(PassengerFee fee, int passengerNumber) {
        // Adds the same fee object to every passenger with that number, and does nothing if none
        // matches.
        for (Passenger passenger : getPassengers()) {
            if (passenger.getPassengerNumber() == passengerNumber) {
                passenger.getPassengerFees().add(fee);
            }
        }
    }

    /**
     * putSSR
     *
     * Adds locSSR to the respective segment and respective passenger
     *
     * @param booking a bookingsession to determine if international
     * @param locSegment the segment to add to
     * @param locSSR the ssr to add
     * @param passenger the passenger to add to
     * @param initialSelected a previously selected ssr to remove first
     *
     **/
    public void putSSR(BookingSession booking, LocSegment locSegment, LocSSR locSSR, Passenger passenger, LocSSR initialSelected) {
        // The international flag comes from the session's booking, not this cart. The SSR is typed
        // against the LocSegment list of its journey, and an SSR the helper cannot type is
        // ignored.
        boolean isInternational = BookingHelper.isInternational(booking.getBooking());
        AddonsType type = BookingAddonsHelper.getSSRType(
                BookingAddonsHelper.getSegmentListForJourney(locSegment, booking.locJourneys), locSSR);

        if (type == null) {
            return;
        }

        // The cases from INSURANCE to CARRY_ON first remove the previous choice, then fall through
        // with no break into the adding code they share with VIP_LOUNGE to PARKING.
        switch (type) {
            case INSURANCE:
            case CRB1:
            case CBX:
            case CRP1:
            case PET_IN_BELLY:
            case ENVIRONMENT:
            case CARRY_ON:
                if (initialSelected != null)
                    removeSSR(booking, locSegment, initialSelected, passenger);
            case VIP_LOUNGE:
            case PERSONAL_ATTENTION:
            case ON_TIME_PERFORMANCE:
            case BUSINESS_FASTPASS:
            case CATCH_YOUR_FLIGHT:
            case INFANT_BAG:
            case PARKING:
                // All parking fees go to the first passenger, after its parking fees on this route
                // are cleared. The last character of the code is the count: PMX1 is added count
                // times and PMX2 count times (days minus one). Example: a code ending in 2 with 3
                // parking days gives two PMX1 and four PMX2 fees; one day gives no PMX2.
                if (type == AddonsType.PARKING) {
                    removeSSR(booking, locSegment, locSSR, getPassengers().get(0));
                    BigDecimal travelDays = locSegment.parkingDaysAmount;
                    // The final character must be a digit, or new BigDecimal throws
                    // NumberFormatException.
                    BigDecimal pmxAmount = new BigDecimal(locSSR.ssrCode.substring(locSSR.ssrCode.length() - 1));
                    for (int a = 0; a < pmxAmount.intValue(); a++) {
                        getPassengers().get(0).getPassengerFees().add(createPassengerFee(
                                locSSR, "PMX1", locSegment.parkingPMX1Price));
                    }
                    for(int a = 0; a < pmxAmount.multiply(travelDays.subtract(BigDecimal.ONE)).intValue(); a++) {
                        getPassengers().get(0).getPassengerFees().add(createPassengerFee(
                                locSSR, "PMX2", locSegment.parkingPMX2Price));
                    }
                } else {
                    // The other add-ons in this group go to the matching passenger of this cart,
                    // with passenger numbers compared by equals.
                    for (Passenger paxIterator : getPassengers()) {
                        if (passenger.getPassengerNumber().equals(paxIterator.getPassengerNumber())) {
                            paxIterator.getPassengerFees().add(createPassengerFee(locSSR));
                        }
                    }
                }
                break;
            case SHUTTLE_TO:
                // Shuttles are charged to the first passenger: its existing fees with this code on
                // the route are removed, then one fee is added per unit of the segment's shuttle
                // count.
                int amount = locSegment.shuttleToAmount.intValue();
                removeSSR(booking, locSegment, locSSR, getPassengers().get(0));
                for (int a = 0; a < amount; a++) {
                    getPassengers().get(0).getPassengerFees().add(createPassengerFee(locSSR));
                }
                break;
            case SHUTTLE_FROM:
                amount = locSegment.shuttleFromAmount.intValue();
                removeSSR(booking, locSegment, locSSR, getPassengers().get(0));
                for (int a = 0; a < amount; a++) {
                    getPassengers().get(0).getPassengerFees().add(createPassengerFee(locSSR));
                }
                break;
            case COMBO:
                // Walks the booking journeys in step with booking.locJourneys by index and reads
                // the combos of each journey's first LocSegment. Every passenger whose number
                // appears on a combo with the same code gets that combo's fee, not only the
                // passenger passed in.
                int journeyIndex = 0;
                for (Journey journey : getJourneys()) {
                    for (LocSSR comboSSR : booking.locJourneys.get(journeyIndex).locSSRSegments.get(0).combosList) {
                        for (Passenger passengerIterator : getPassengers()) {
                            if (comboSSR.ssrCode.equals(locSSR.ssrCode) && comboSSR.passengerNumber == passengerIterator.getPassengerNumber()) {
                                passengerIterator.getPassengerFees().add(createPassengerFee(comboSSR));
                            }
                        }
                    }
                    journeyIndex++;
                }
                break;
            case CHECKED_IN_BAG:
            case EXTRAS_CHECKED_IN_BAG:

                // Removing the earlier bag choice first keeps a single bag selection per passenger
                // and route.
                if (initialSelected != null) {
                    removeSSR(booking, locSegment, initialSelected, passenger);
                }

                for (Passenger mainPassenger : getPassengers()) {
                    if (passenger.getPassengerNumber().equals(mainPassenger.getPassengerNumber())) {
                        int totalSelectedBags =
                                (BookingAddonsHelper.getExternalBagAmount(locSegment, passenger.getPassengerNumber(), isInternational)
                                        + BookingAddonsHelper.getInitialSelectedBagAmount(locSegment, passenger.getPassengerNumber()));

                        LocSSR initialSSR = locSegment.initialSelectedSSRs.get(AddonsCategory.CHECKED_IN_BAG.name() +
                                BookingAddonsHelper.getHashMapKey(locSegment.segment, passenger));

                        // A no-bag choice adds nothing, so the removal above is its whole effect.
                        if (locSSR.ssrCode.equals(AddonsBaggage.NO_CHECKED_BAG.name()) ||
                                locSSR.ssrCode.equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name())) {
                            continue;
                        }
                        // A first bag for a passenger without bags: the SSR's fee is added as it
                        // is.
                        if (locSSR.ssrCode.contains("1X_CHECKED_BAG") && totalSelectedBags == 0) {
                            mainPassenger.getPassengerFees().add(createPassengerFee(locSSR));
                        } else {
                            // No bags yet but more than one chosen: the choice is split into a
                            // first-bag fee priced for one bag and a second fee, under the SSR's
                            // code, priced for the rest.
                            if (totalSelectedBags == 0) {
                                boolean isCodeShareFlight = BookingHelper.isCodeShareFlight(this);
                                // Code-share flights use FBG1; otherwise BGB1 is used for checked
                                // bags and BGP1 for extras. FBG lookups take the initial SSR, and
                                // the others take the international flag.
                                String feeCode = isCodeShareFlight ? AddonsBaggageCodeShare.FBG1.name() :
                                        type == AddonsType.CHECKED_IN_BAG ? AddonsBaggage.BGB1.name() : AddonsBaggageExtra.BGP1.name();
                                String departureStation = locSSR.departureStation;
                                String arrivalStation = locSSR.arrivalStation;
                                List<BookingServiceCharge> charges =
                                        feeCode.startsWith("FBG") ? BookingAddonsHelper.getServiceChargesFor(feeCode, 1, passenger, locSegment, initialSSR, totalSelectedBags)
                                                : BookingAddonsHelper.getServiceChargesFor(feeCode, 1, passenger, locSegment, totalSelectedBags, isInternational);

                                PassengerFee bagFee = createPassengerFee(feeCode, feeCode, departureStation, arrivalStation, charges);
                                mainPassenger.getPassengerFees().add(bagFee);

                                // Example: 3X_CHECKED_BAG on a non-code-share flight gives a BGB1
                                // fee plus a 3X_CHECKED_BAG fee with BGBN charges asked for 3. As
                                // extras it gives BGP1 plus BGPN charges asked for 2, since one
                                // bag is subtracted. On code-share the second lookup is FBG3 with
                                // count 1.
                                int amountBaggage = Character.getNumericValue(locSSR.ssrCode.charAt(0));
                                feeCode = isCodeShareFlight ? "FBG" + amountBaggage : type == AddonsType.CHECKED_IN_BAG ?
                                        AddonsBaggage.BGBN.name() : AddonsBaggageExtra.BGPN.name();
                                if (type == AddonsType.EXTRAS_CHECKED_IN_BAG) {
                                    amountBaggage -= 1;
                                }
                                // The second lookup passes 1 as the selected-bag total, where the
                                // first-bag lookup above passed zero.
                                List<BookingServiceCharge> newCharges =
                                        feeCode.startsWith("FBG") ? BookingAddonsHelper.getServiceChargesFor(feeCode, 1, passenger, locSegment, initialSSR, 1)
                                                : BookingAddonsHelper.getServiceChargesFor(feeCode, amountBaggage, passenger, locSegment, 1, isInternational);
                                mainPassenger.getPassengerFees().add(createPassengerFee(locSSR.ssrCode, locSSR.ssrCode,
                                        locSSR.departureStation, locSSR.arrivalStation, newCharges));
                            } else {
                                // The passenger already holds bags, so the SSR's own charges are
                                // used unchanged.
                                mainPassenger.getPassengerFees().add(createPassengerFee(locSSR));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * createPassengerFee
     *
     * Helper method to assist in creating a passenger fee
     *
     * @param feeCode the fee code to set
     * @param ssrCode the ssrCode to set
     * @param departureStation the departure station to set
     * @param arrivalStation the arrival station to set
     * @param serviceCharges the list of booking service charges to set
     * @return a new PassengerFee
     *
     **/
    public PassengerFee createPassengerFee(String feeCode, String ssrCode,
                                           String departureStation, String arrivalStation,
                                           List<BookingServiceCharge> serviceCharges) {
        // Fees built here are always SSRFee with override off. The flight reference joins
        // departure and arrival with nothing between (AAA and BBB give AAABBB), which the removal
        // code finds with contains.
        PassengerFee fee = new PassengerFee();
        fee.setFeeCode(feeCode);
        fee.setSSRCode(ssrCode);
        fee.setFeeType("SSRFee");
        fee.setFeeOverride(false);
        fee.setFlightReference(departureStation + arrivalStation);
        fee.setServiceCharges(serviceCharges);

        return fee;
    }

    /**
     * removeFee
     *
     * Removes fee from passenger fee list
     *
     * @param feecode the feecode to remove
     * @param passengerNumber the passenger number to remove the fee from
     *
     **/
    public void removeFee(String feecode, int passengerNumber) {
        for (Passenger passenger : getPassengers()) {
            if (passenger.getPassengerNumber() == passengerNumber) {
                // Passengers with a null or empty fee list are skipped; otherwise every fee with
                // an equal code is removed, on all routes.
                if (passenger.getPassengerFees() == null || passenger.getPassengerFees().size() == 0) {
                    continue;
                }
                Iterator<PassengerFee> fees = passenger.getPassengerFees().iterator();
                while (fees.hasNext()) {
                    if (fees.next().getFeeCode().equals(feecode)) {
                        fees.remove();
                    }
                }
            }
        }
    }


    /**
     * removeSSR
     *
     * Removes SSR from respective passenger
     *
     * @param booking a bookingsession holding the journeys
     * @param locSegment the segment to remove from
     * @param locSSR the ssr to remove
     * @param passenger the passenger to remove from
     *
     **/
    public void removeSSR(BookingSession booking, LocSegment locSegment, LocSSR locSSR, Passenger passenger) {
        // Code-share state is read from this cart before the null check on the SSR.
        boolean isCodeShareFlight = BookingHelper.isCodeShareFlight(this);
        if (locSSR == null) {
            return;
        }
        // The SSR is typed the same way putSSR types it, so a choice is removed by the branch that
        // matches how it was added.
        AddonsType type = BookingAddonsHelper.getSSRType(
                BookingAddonsHelper.getSegmentListForJourney(locSegment, booking.locJourneys), locSSR);
        if (type == null) {
            return;
        }
        switch (type) {
            case VIP_LOUNGE:
            case PERSONAL_ATTENTION:
            case ON_TIME_PERFORMANCE:
            case BUSINESS_FASTPASS:
            case INSURANCE:
            case CRB1:
            case CBX:
            case CRP1:
            case CATCH_YOUR_FLIGHT:
            case PET_IN_BELLY:
            case ENVIRONMENT:
            case INFANT_BAG:
            case CARRY_ON:
                // Removes this passenger's fees whose fee code equals the SSR code and whose
                // flight reference holds the segment's station pair; null entries in the list are
                // passed over.
                for (Passenger removePassenger : getPassengers()) {
                    if (passenger.getPassengerNumber().equals(removePassenger.getPassengerNumber())) {
                        Iterator<PassengerFee> passengerFeeIterator = removePassenger.getPassengerFees().iterator();
                        while (passengerFeeIterator.hasNext()) {
                            PassengerFee nextFee = passengerFeeIterator.next();
                            if (nextFee != null && nextFee.getFeeCode().equals(locSSR.ssrCode) &&
                                    nextFee.getFlightReference()
                                            .contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                passengerFeeIterator.remove();
                            }
                        }
                    }
                }
                break;
            case PARKING:
                // Parking removal ignores the SSR code and drops every PMX1, PMX2 and CAR1 to CAR4
                // fee code of the passenger on this route.
                for (Passenger removePassenger : getPassengers()) {
                    if (passenger.getPassengerNumber().equals(removePassenger.getPassengerNumber())) {
                        Iterator<PassengerFee> passengerFeeIterator = removePassenger.getPassengerFees().iterator();
                        while (passengerFeeIterator.hasNext()) {
                            PassengerFee nextFee = passengerFeeIterator.next();
                            if (nextFee != null && (nextFee.getFeeCode().equals("PMX1") ||
                                    nextFee.getFeeCode().equals("PMX2") || nextFee.getFeeCode().equals("CAR1") ||
                                    nextFee.getFeeCode().equals("CAR2") ||
                                    nextFee.getFeeCode().equals("CAR3") ||
                                    nextFee.getFeeCode().equals("CAR4")) &&
                                    nextFee.getFlightReference()
                                            .contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                passengerFeeIterator.remove();
                            }
                        }
                    }
                }
                break;
            case SHUTTLE_TO:
            case SHUTTLE_FROM:
                // Uses the same code-and-route match as the simple add-ons; putSSR calls it with
                // the first passenger, whose list holds the shuttle fees.
                for (Passenger removePassenger : getPassengers()) {
                    if (passenger.getPassengerNumber().equals(removePassenger.getPassengerNumber())) {
                        Iterator<PassengerFee> passengerFeeIterator = removePassenger.getPassengerFees().iterator();
                        while (passengerFeeIterator.hasNext()) {
                            PassengerFee nextFee = passengerFeeIterator.next();
                            if (nextFee != null && nextFee.getFeeCode().equals(locSSR.ssrCode) &&
                                    nextFee.getFlightReference()
                                            .contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                passengerFeeIterator.remove();
                            }
                        }
                    }
                }
                break;
            case COMBO:
                // Combo fees are dropped from every passenger and every route, whichever passenger
                // is passed.
                for (Passenger removePassenger : getPassengers()) {
                    Iterator<PassengerFee> passengerFeeIterator = removePassenger.getPassengerFees().iterator();
                    while (passengerFeeIterator.hasNext()) {
                        PassengerFee nextFee = passengerFeeIterator.next();
                        if (nextFee != null && nextFee.getFeeCode().equals(locSSR.ssrCode)) {
                            passengerFeeIterator.remove();
                        }
                    }
                }
                break;
            case CHECKED_IN_BAG:
            case EXTRAS_CHECKED_IN_BAG:
                for (Passenger removePassenger : getPassengers()) {
                    if (passenger.getPassengerNumber().equals(removePassenger.getPassengerNumber())) {
                        Iterator<PassengerFee> passengerFeeIterator = removePassenger.getPassengerFees().iterator();
                        // On code-share flights, all FBG1 to FBG5 fees, fees with the SSR's code
                        // and 14-character X_CHECKED_BAG codes on the route are removed.
                        if (isCodeShareFlight) {
                            while (passengerFeeIterator.hasNext()) {
                                PassengerFee passengerFee = passengerFeeIterator.next();
                                if (passengerFee != null && (passengerFee.getFeeCode().equals(locSSR.ssrCode)
                                        || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG1.name())
                                        || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG2.name())
                                        || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG3.name())
                                        || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG4.name())
                                        || passengerFee.getFeeCode().equals(AddonsBaggageCodeShare.FBG5.name())
                                        || (passengerFee.getFeeCode().contains("X_CHECKED_BAG") &&
                                        passengerFee.getFeeCode().length() == 14)) &&
                                        passengerFee.getFlightReference()
                                                .contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                    passengerFeeIterator.remove();
                                }
                            }
                        } else {
                            // Plain checked bags also drop BGB1, BGBN and NO_CHECKED_BAG fees,
                            // while extras below drop BGP1, BGPN, NO_CHECKED_BAG_EXTRAS and any
                            // X_CHECKED_BAG_EXTRAS code, so each kind leaves the other's fees in
                            // place.
                            if (type == AddonsType.CHECKED_IN_BAG) {
                                while (passengerFeeIterator.hasNext()) {
                                    PassengerFee passengerFee = passengerFeeIterator.next();
                                    if (passengerFee != null && (passengerFee.getFeeCode().equals(locSSR.ssrCode)
                                            || passengerFee.getFeeCode().equals(AddonsBaggage.BGB1.name())
                                            || passengerFee.getFeeCode().equals(AddonsBaggage.BGBN.name())
                                            || passengerFee.getFeeCode().equals(AddonsBaggage.NO_CHECKED_BAG.name())
                                            || (passengerFee.getFeeCode().contains("X_CHECKED_BAG") &&
                                            passengerFee.getFeeCode().length() == 14)) &&
                                            passengerFee.getFlightReference()
                                                    .contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                        passengerFeeIterator.remove();
                                    }
                                }
                            } else {
                                while (passengerFeeIterator.hasNext()) {
                                    PassengerFee passengerFee = passengerFeeIterator.next();
                                    if (passengerFee != null && (passengerFee.getFeeCode().equals(locSSR.ssrCode)
                                            || passengerFee.getFeeCode().equals(AddonsBaggageExtra.BGP1.name())
                                            || passengerFee.getFeeCode().equals(AddonsBaggageExtra.BGPN.name())
                                            || passengerFee.getFeeCode().equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name())
                                            || passengerFee.getFeeCode().contains("X_CHECKED_BAG_EXTRAS")) &&
                                            passengerFee.getFlightReference()
                                                    .contains(locSegment.segment.DepartureStation + locSegment.segment.ArrivalStation)) {
                                        passengerFeeIterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
