/*
 * Turns a Navitaire booking into a priced breakdown for display, and does all the work in the
 * constructor. getFareServiceCharges(Booking) walks every journey, segment, fare and pax fare,
 * repeats each pax fare's charges once per matching passenger, moves recognised fee codes into
 * bucket lists and returns the rest as fare charges. The constructor then sorts the passenger fees
 * into seat, payment and DNI groups, sums the overall total and promotional discount, and calls
 * calculateFareTaxes and the private grouping method. The grouping method builds addonFeeMap,
 * which maps each passenger and journey to its add-on amounts, and it accumulates addonTaxes. Most
 * getters return those stored results; a few sum again on demand.
 */
package com.welrarex.android.models.shared;

import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.Fare;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageCodeShare;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Each instance is a snapshot taken at construction. Nothing recomputes when the Booking changes,
 * and the public Amount fields can be overwritten by callers or by a further call to
 * calculateFareTaxes.
 */
public class BookingReceipt {

    private static final Set<NavitaireEnums.ChargeType> FARE_TAXES_AND_FEES_CHARGETYPES =
            EnumSet.of(NavitaireEnums.ChargeType.TravelFee,
                    NavitaireEnums.ChargeType.Tax,
                    NavitaireEnums.ChargeType.ServiceCharge,
                    NavitaireEnums.ChargeType.ConnectionAdjustmentAmount,
                    NavitaireEnums.ChargeType.AddOnServicePrice,
                    NavitaireEnums.ChargeType.AddOnServiceFee,
                    NavitaireEnums.ChargeType.AddOnServiceMarkup,
                    NavitaireEnums.ChargeType.FareSurcharge,
                    NavitaireEnums.ChargeType.Loyalty,
                    NavitaireEnums.ChargeType.FarePoints,
                    NavitaireEnums.ChargeType.DiscountPoints,
                    NavitaireEnums.ChargeType.AddOnServiceCancelFee
            );
    /**
     * Used to take the tax part out of a fee's charges. Tax totals built with this set are kept
     * apart from the ServiceCharge and Discount sums so that the add-on amounts and their taxes
     * can be shown separately.
     */
    private static final Set<NavitaireEnums.ChargeType> TAXES_CHARGETYPES =
            EnumSet.of(NavitaireEnums.ChargeType.Tax, NavitaireEnums.ChargeType.IncludedTax);
    /**
     * Only FarePrice charges, so getBaseFareFromFareServiceCharges and the per-segment product
     * prices in getProducts leave out taxes and surcharges.
     */
    private static final Set<NavitaireEnums.ChargeType> FARE_PRICE_CHARGETYPES =
            EnumSet.of(NavitaireEnums.ChargeType.FarePrice);
    /**
     * Paired with DISCOUNT_SERVICE_CHARGE_CHARGETYPES in every pre-tax fee sum below, so each
     * add-on amount is built from ServiceCharge lines with Discount lines passed as the second
     * set.
     */
    private static final Set<NavitaireEnums.ChargeType> SERVICE_CHARGE_CHARGETYPES =
            EnumSet.of(NavitaireEnums.ChargeType.ServiceCharge);
    private static final Set<NavitaireEnums.ChargeType> DISCOUNT_SERVICE_CHARGE_CHARGETYPES =
            EnumSet.of(NavitaireEnums.ChargeType.Discount);

    /**
     * Air fare is FarePrice plus TravelFee, taken from mFareServiceCharges in calculateFareTaxes.
     */
    private static final Set<NavitaireEnums.ChargeType> AIR_FARE_CHARGETYPES =
            EnumSet.of(NavitaireEnums.ChargeType.FarePrice,
                    NavitaireEnums.ChargeType.TravelFee
            );

    /**
     * Key is passenger number followed by the journey's departure and arrival codes; value is a
     * TreeMap from add-on code (SEAT, BGB1, CBON, INVB, an SSR code, and so on) to its pre-tax
     * amount. Built only by the private getPassengerFeesGroupedByPassenger at the end of the
     * constructor.
     */
    public Map<String, Map<String, Amount>> addonFeeMap;

    /**
     * airFare, otherTax, airFareTax and the four fee-bucket amounts are all set by
     * calculateFareTaxes in booking currency. They are never null after construction, but a zero
     * sum still yields an Amount.
     */
    public Amount airFare;
    public Amount otherTax;
    public Amount airFareTax;
    public Amount regularFee;
    public Amount regularVClubFee;
    public Amount plusFee;
    public Amount plusVClubFee;
    /**
     * Booking-wide running total of the tax lines from every add-on, VClub fee and deferred
     * payment fee, set once the grouping pass has finished.
     */
    public Amount addonTaxes;

    private final Booking mBooking;
    /**
     * The bucket lists below are filled as a side effect of getFareServiceCharges(Booking), which
     * appends and never clears them. Each charge lands in at most one bucket or in the returned
     * fare list.
     */
    private List<BookingServiceCharge> mCodeshareCharges;
    private List<BookingServiceCharge> mRegularCharges;
    private List<BookingServiceCharge> mRegularVClubCharges;
    private List<BookingServiceCharge> mPlusFeeCharges;
    private List<BookingServiceCharge> mPlusVClubCharges;
    private List<BookingServiceCharge> mCBXCharges;
    /**
     * Fare charges left after the bucket codes have been removed, with each pax fare's charges
     * repeated once per matching passenger.
     */
    private List<BookingServiceCharge> mFareServiceCharges;
    private List<BookingServiceCharge> mFeeServiceCharges;

    /**
     * Stays null when no PaymentFee fee has any service charge, so callers must handle a null
     * result.
     */
    private Amount paymentFeeAmount;

    /**
     * total, discount and addons each stay null when their source charge list is empty;
     * getTotalWithoutAddonTaxes dereferences total without checking.
     */
    private Amount total;
    private Amount discount;
    private Amount addons;

    /**
     * Filled in the VClub pass of the grouping method. vClubFee keeps the last matching fee code
     * seen across all passengers.
     */
    private Amount vClubAmount;
    private Amount vClubFeeExclTaxes;
    private Amount vClubFeeTaxes;
    private String vClubFee;
    private Amount totalBookingTaxes;
    /**
     * Charges whose ChargeCode or TicketCode appears here count as other taxes. This list is
     * checked before airFareTaxCodesArray, so a charge matching both goes here.
     */
    private String[] otherTaxCodesArray = {"AY", "US", "XA", "XD", "XF", "XV", "XY", "YC", "QQ", "XC", "IK", "NW", "FS", "A1", "B1", "OU", "ZP", "IF", "IG", "IM"};
    /**
     * Charges matching this list, and not the other-tax list, by ChargeCode or TicketCode, are
     * summed into airFareTax.
     */
    private String[] airFareTaxCodesArray = {"MX", "MX2", "MX4", "MX8", "XO", "XO8", "MO", "MO8", "MO1", "XB", "XB1", "SV", "N8", "N81"};

    /**
     * Order matters here. The buckets must exist and mBooking must be set before
     * getFareServiceCharges runs, because that call fills the buckets and reads mBooking. The
     * totals that follow read the filled buckets.
     */
    public BookingReceipt(Booking booking) {
        // Assigned first because getFareServiceCharges calls
        // BookingHelper.isInternational(mBooking), not its own parameter.
        mBooking = booking;
        // These lists must be created before the call at 114, or the classification inside it
        // would add to null lists.
        mCodeshareCharges = new ArrayList<>();
        mRegularCharges = new ArrayList<>();
        mRegularVClubCharges = new ArrayList<>();
        mPlusFeeCharges = new ArrayList<>();
        mPlusVClubCharges = new ArrayList<>();
        mCBXCharges = new ArrayList<>();
        // Returns the unclassified fare charges and, along the way, fills the six bucket lists
        // created above.
        mFareServiceCharges = getFareServiceCharges(booking);
        // Collects every passenger fee whatever its type, so that the total below includes all
        // fees and not only the three groups picked out here.
        List<PassengerFee> passengerGutteraFeesList = new ArrayList<>();
        ArrayList<PassengerFee> seatFees = new ArrayList<>();
        ArrayList<PassengerFee> dniFees = new ArrayList<>();
        ArrayList<PassengerFee> paymentFees = new ArrayList<>();
        // Unlike getAppliedInstallmentFeeCost, this loop does not guard against a null passenger
        // fee list, and it needs a non-null fee type on each fee.
        for (Passenger passenger : booking.getPassengers()) {
            List<PassengerFee> passengerFeeList = passenger.getPassengerFees();
            for (PassengerFee fee : passengerFeeList) {
                passengerGutteraFeesList.add(fee);
                if ((fee.getFeeType().equals("SeatFee")) || (fee.getFeeType().equals("SSRFee"))) {
                    // DNI fees of SeatFee or SSRFee type are kept out of addons and are later
                    // added to otherTax by calculateFareTaxes. Every other seat or SSR fee counts
                    // as an add-on.
                    if (!TextUtils.isEmpty(fee.getSSRCode()) && fee.getSSRCode().equals("DNI")) {
                        dniFees.add(fee);
                    } else {
                        seatFees.add(fee);
                    }
                } else if (fee.getFeeType().equals("PaymentFee")) {
                    paymentFees.add(fee);
                }
            }
        }
        // The sum takes its currency from the first charge only, so it assumes every charge shares
        // one currency.
        if (seatFees.size() > 0) {
            List<BookingServiceCharge> charges = getServiceChargesFromFees(seatFees);
            if (charges.size() > 0) {
                BigDecimal amount = BookingCalculator.sumServiceCharges(charges);
                String currencyCode = charges.get(0).CurrencyCode;
                addons = new Amount(amount, currencyCode);
            }
        }
        if (paymentFees.size() > 0) {
            List<BookingServiceCharge> charges = getServiceChargesFromFees(paymentFees);
            if (charges.size() > 0) {
                BigDecimal amount = BookingCalculator.sumServiceCharges(charges);
                String currencyCode = charges.get(0).CurrencyCode;
                paymentFeeAmount = new Amount(amount, currencyCode);
            }
        }
        // The fare charges and every bucket are added back so the total covers all fare-level
        // charges regardless of how they were split. Passenger fees are added on top.
        List<BookingServiceCharge> allCharges = new ArrayList<>();
        allCharges.addAll(mFareServiceCharges);
        allCharges.addAll(mCodeshareCharges);
        allCharges.addAll(mCBXCharges);
        allCharges.addAll(mRegularCharges);
        allCharges.addAll(mRegularVClubCharges);
        allCharges.addAll(mPlusFeeCharges);
        allCharges.addAll(mPlusVClubCharges);
        allCharges.addAll(getServiceChargesFromFees(passengerGutteraFeesList));
        // With no charges at all, total stays null instead of becoming zero.
        if (allCharges.size() > 0) {
            BigDecimal amount = BookingCalculator.sumServiceCharges(allCharges);
            total = new Amount(amount, allCharges.get(0).CurrencyCode);
        }
        // Promotional charges are a subset of allCharges, so they are already counted in total;
        // discount reports that part on its own.
        List<BookingServiceCharge> promotionalCharges = new ArrayList<>();
        for (BookingServiceCharge booked : allCharges) {
            if (booked.ChargeType.equals("PromotionDiscount")) {
                promotionalCharges.add(booked);
            }
        }
        if (promotionalCharges.size() > 0) {
            BigDecimal totalDiscount = BookingCalculator.sumServiceCharges(promotionalCharges);
            discount = new Amount(totalDiscount, promotionalCharges.get(0).CurrencyCode);
        }
        // Runs only after the buckets and mFareServiceCharges are filled, since it sums them.
        calculateFareTaxes(dniFees);
        // Must run last: it reads mBooking and calls getAppliedInstallmentFeeTaxes to finish
        // addonTaxes.
        getPassengerFeesGroupedByPassenger(mBooking.getPassengers());
    }

    /**
     * Builds a dedup key from pax type plus discount code, with a null or empty part becoming "".
     * For example, type "ADT" with no discount gives "ADT", and "CHD" with "XYZ" gives "CHDXYZ".
     * Pax fares sharing a key collapse into one map entry, and the later one in the array wins.
     */
    private String getPaxFareKey(PaxFare fare) {
        String passengerType = "";
        if (fare.PaxType != null && fare.PaxType.length() > 0) {
            passengerType = fare.PaxType;
        }
        String paxDiscountCode = "";
        if (fare.PaxDiscountCode != null && fare.PaxDiscountCode.length() > 0) {
            paxDiscountCode = fare.PaxDiscountCode;
        }
        return passengerType + paxDiscountCode;
    }

    /**
     * Flattens the service charges of the given fees into one new list, keeping the fee order.
     */
    private List<BookingServiceCharge> getServiceChargesFromFees(Collection<PassengerFee> fees) {
        List<BookingServiceCharge> list = new ArrayList<>();
        for (PassengerFee fee : fees) {
            list.addAll(fee.getServiceCharges());
        }
        return list;
    }

    /**
     * Splits the fare charges into air fare, other taxes and air-fare taxes, then turns each
     * bucket list into an Amount in booking currency. Public, so calling it again overwrites these
     * fields from the current lists.
     */
    public void calculateFareTaxes(List<PassengerFee> dniFees) {

        BigDecimal otherTaxesTotal = BigDecimal.ZERO;
        List<String> otherTaxCodesList = new ArrayList<>(Arrays.asList(otherTaxCodesArray));
        BigDecimal airFareTaxesTotal = BigDecimal.ZERO;
        List<String> airFareTaxCodesList = new ArrayList<>(Arrays.asList(airFareTaxCodesArray));
        BigDecimal totalAddons = BigDecimal.ZERO;
        // Sums FarePrice and TravelFee lines from mFareServiceCharges and passes
        // DEFAULT_SUBTRACT_CHARGE_TYPES as the second type set.
        BigDecimal airFareTotal = BookingCalculator.sumServiceCharges(mFareServiceCharges,
                AIR_FARE_CHARGETYPES, BookingCalculator.DEFAULT_SUBTRACT_CHARGE_TYPES);

        // Each charge's raw Amount is added whatever its ChargeType. For example, a charge with
        // ChargeCode "XO" and TicketCode "US" matches the other-tax list on TicketCode first and
        // never reaches the air-fare tax branch.
        for (BookingServiceCharge charge : mFareServiceCharges) {
            if (otherTaxCodesList.contains(charge.ChargeCode) || otherTaxCodesList.contains(charge.TicketCode)) {
                otherTaxesTotal = otherTaxesTotal.add(charge.Amount);
            } else if (airFareTaxCodesList.contains(charge.ChargeCode) || airFareTaxCodesList.contains(charge.TicketCode)) {
                airFareTaxesTotal = airFareTaxesTotal.add(charge.Amount);
            }
        }


        // DNI fees split off in the constructor are added to other taxes using their full charge
        // sum. A null list skips this step.
        if (dniFees != null) {
            for (PassengerFee dniFee : dniFees) {
                BigDecimal amount = BookingCalculator.sumServiceCharges(dniFee.getServiceCharges());
                otherTaxesTotal = otherTaxesTotal.add(amount);
            }
        }

        otherTax = new Amount(otherTaxesTotal, mBooking.getCurrencyCode());
        airFareTax = new Amount(airFareTaxesTotal, mBooking.getCurrencyCode());

        // The bucket sums use the booking currency code, not the currency on the charges, unlike
        // total in the constructor.
        regularFee = new Amount(BookingCalculator.sumServiceCharges(mRegularCharges),
                mBooking.getCurrencyCode());
        regularVClubFee = new Amount(BookingCalculator.sumServiceCharges(mRegularVClubCharges),
                mBooking.getCurrencyCode());
        plusFee = new Amount(BookingCalculator.sumServiceCharges(mPlusFeeCharges),
                mBooking.getCurrencyCode());
        plusVClubFee = new Amount(BookingCalculator.sumServiceCharges(mPlusVClubCharges),
                mBooking.getCurrencyCode());
        airFare = new Amount(airFareTotal, mBooking.getCurrencyCode());

    }

    /**
     * Adds every amount in every inner map of addonFeeMap. Those amounts come from ServiceCharge
     * and Discount sums, while tax lines went into addonTaxes instead. Throws if addonFeeMap has
     * not been built.
     */
    public Amount getAddonFeesWithoutTax() {
        BigDecimal feesWithoutTax = BigDecimal.ZERO;
        for (Map<String, Amount> feeList : addonFeeMap.values()) {
            for (Amount fee : feeList.values()) {
                feesWithoutTax = feesWithoutTax.add(fee.getAmount());
            }
        }
        // Labels the result with the app's selected currency and not mBooking's currency code.
        return new Amount(feesWithoutTax, WelrarexApplication.getSelectedCurrency().name());
    }

    public Amount getAddonsFee() {
        return addons;
    }

    public Amount getAirFarePrice() {
        return airFare;
    }

    public Amount getAirFareTaxesPrice() {
        return airFareTax;
    }

    /**
     * Sums only the ServiceCharge lines of PaymentFee fees whose fee code is in
     * BookingHelper.getDeferredFees(). Gives zero when mBooking is null or nothing matches.
     */
    public BigDecimal getAppliedInstallmentFeeCost() {
        BigDecimal installmentFeeTotal = BigDecimal.ZERO;
        if (mBooking != null) {
            List<Passenger> passengers = mBooking.getPassengers();
            for (Passenger passenger : passengers) {
                if (passenger.getPassengerFees() != null) {
                    List<PassengerFee> passengerFees = passenger.getPassengerFees();
                    for (PassengerFee fee : passengerFees) {
                        // Both conditions must hold; a PaymentFee fee whose code is outside the
                        // deferred set is skipped.
                        if (fee.getFeeType().equals("PaymentFee") &&
                                BookingHelper.getDeferredFees().contains(fee.getFeeCode())) {
                            List<BookingServiceCharge> charges = fee.getServiceCharges();
                            BigDecimal amount = BookingCalculator.sumServiceCharges(charges, SERVICE_CHARGE_CHARGETYPES);
                            installmentFeeTotal = installmentFeeTotal.add(amount);
                        }
                    }
                }
            }
        }
        return installmentFeeTotal;
    }

    /**
     * Same selection as getAppliedInstallmentFeeCost, but sums the Tax and IncludedTax lines
     * instead. Called by the grouping pass to add these taxes into addonTaxes.
     */
    public BigDecimal getAppliedInstallmentFeeTaxes() {
        BigDecimal installmentFeeTaxes = BigDecimal.ZERO;
        if (mBooking != null) {
            List<Passenger> passengers = mBooking.getPassengers();
            for (Passenger passenger : passengers) {
                if (passenger.getPassengerFees() != null) {
                    List<PassengerFee> passengerFees = passenger.getPassengerFees();
                    for (PassengerFee fee : passengerFees) {
                        if (fee.getFeeType().equals("PaymentFee") &&
                                BookingHelper.getDeferredFees().contains(fee.getFeeCode())) {
                            List<BookingServiceCharge> charges = fee.getServiceCharges();
                            BigDecimal amount = BookingCalculator.sumServiceCharges(charges, TAXES_CHARGETYPES);
                            installmentFeeTaxes = installmentFeeTaxes.add(amount);
                        }
                    }
                }
            }
        }
        return installmentFeeTaxes;
    }

    /**
     * Sums only FarePrice lines, passing DEFAULT_SUBTRACT_CHARGE_TYPES as the second type set, in
     * the first fare charge's currency.
     */
    public Amount getBaseFareFromFareServiceCharges() {
        if (mFareServiceCharges != null && mFareServiceCharges.size() > 0) {
            BigDecimal amount = BookingCalculator.sumServiceCharges(mFareServiceCharges, FARE_PRICE_CHARGETYPES, BookingCalculator.DEFAULT_SUBTRACT_CHARGE_TYPES);
            String currencyCode = mFareServiceCharges.get(0).CurrencyCode;
            return new Amount(amount, currencyCode);
        }
        // Gives null rather than a zero Amount when no fare charges remain after classification.
        return null;
    }

    /**
     * Computed on demand from the TJX1/TJX2 bucket, in booking currency, so it is never null.
     */
    public Amount getCBXChargePrice() {
        return new Amount(BookingCalculator.sumServiceCharges(mCBXCharges), mBooking.getCurrencyCode());
    }

    /**
     * Computed on demand from the CDSF bucket, in booking currency.
     */
    public Amount getCDSFChargePrice() {
        return new Amount(BookingCalculator.sumServiceCharges(mCodeshareCharges), mBooking.getCurrencyCode());
    }

    /**
     * Totals the fare charges per other-tax ChargeCode; TicketCode is ignored here, unlike in
     * calculateFareTaxes. For example, two "US" charges of 5 and 7 give one entry, "US" → 12.
     */
    public Map<String, Amount> getFareDetailsFromFareServiceCharges() {
        Map<String, Amount> map = new HashMap<>();
        List<String> otherTaxesCodes = Arrays.asList(otherTaxCodesArray);
        for (BookingServiceCharge charge : mFareServiceCharges) {
            String code = charge.ChargeCode;
            if (code != null && code.length() > 0 && otherTaxesCodes.contains(code)) {
                BigDecimal amount = charge.Amount;
                String currencyCode = charge.CurrencyCode;
                Amount amountss = map.get(code);
                // Adds to any running total for the same code, and the entry takes the currency of
                // the latest charge.
                if (amountss != null) {
                    amount = amount.add(amountss.getAmount());
                }
                map.put(code, new Amount(amount, currencyCode));
            }
        }
        return map;
    }

    /**
     * Because the loop runs once per passenger with the matching pax type and discount code,
     * charges are repeated per head. For example, a pax fare for two adults contributes each of
     * its charges twice, to the returned list or to a bucket.
     */
    public List<BookingServiceCharge> getFareServiceCharges(Booking booking) {
        List<BookingServiceCharge> list = new ArrayList<>();
        if (booking != null && booking.getJourneys() != null) {
            for (Journey journey : booking.getJourneys()) {
                Segment[] segments = journey.Segments;
                if (segments != null) {
                    for (Segment segment : segments) {
                        Fare[] fares = segment.Fares;
                        if (fares != null) {
                            for (Fare fare : fares) {
                                if (fare != null && fare.PaxFares != null) {
                                    // A fresh map per Fare, so deduplication only merges pax fares
                                    // within a single fare and never across segments.
                                    Map<String, PaxFare> paxFares = new HashMap<String, PaxFare>();
                                    for (PaxFare paxFare : fare.PaxFares) {
                                        paxFares.put(getPaxFareKey(paxFare), paxFare);
                                    }
                                    for (PaxFare paxfare : paxFares.values()) {
                                        List<Passenger> passengers = booking.getPassengers();
                                        // A pax fare with no matching passenger contributes
                                        // nothing.
                                        List<Passenger> passengersWithPaxType = filterPassengersWithPaxType(passengers, paxfare.PaxType, paxfare.PaxDiscountCode);
                                        int passengersNumber = passengersWithPaxType.size();
                                        for (int i = 0; i < passengersNumber; i++) {
                                            List<BookingServiceCharge> charges = paxfare.ServiceCharges;
                                            if (charges != null) {
                                                for (BookingServiceCharge charge : charges) {
                                                    // Order decides classification, because the first
                                                    // matching check ends with continue. VREG is always
                                                    // a regular VClub charge. DOCO counts as regular
                                                    // only on domestic bookings, and IFCO only on
                                                    // international ones.
                                                    if (!TextUtils.isEmpty(charge.ChargeCode) && charge.ChargeCode.equals("VREG")) {
                                                        mRegularVClubCharges.add(charge);
                                                        continue;
                                                    }

                                                    // isInternational(mBooking) is evaluated on every
                                                    // charge, and it reads the field rather than the
                                                    // booking argument.
                                                    if (!BookingHelper.isInternational(mBooking)
                                                            && !TextUtils.isEmpty(charge.ChargeCode)
                                                            && charge.ChargeCode.equals("DOCO")) {
                                                        mRegularCharges.add(charge);
                                                        continue;
                                                    }
                                                    if (BookingHelper.isInternational(mBooking)
                                                            && !TextUtils.isEmpty(charge.ChargeCode)
                                                            && charge.ChargeCode.equals("IFCO")) {
                                                        mRegularCharges.add(charge);
                                                        continue;
                                                    }
                                                    // PLUS is bucketed only on international bookings.
                                                    // On a domestic booking a PLUS charge falls through
                                                    // to the returned fare list.
                                                    if (BookingHelper.isInternational(mBooking)
                                                            && !TextUtils.isEmpty(charge.ChargeCode)
                                                            && charge.ChargeCode.equals("PLUS")) {
                                                        mPlusFeeCharges.add(charge);
                                                        continue;
                                                    }
                                                    // VPLU and VLU match case-sensitively, while CDSF
                                                    // and TJX1/TJX2 below use equalsIgnoreCase.
                                                    if (!TextUtils.isEmpty(charge.ChargeCode) &&
                                                            (charge.ChargeCode.equals("VPLU")
                                                                    || charge.ChargeCode.equals("VLU"))) {
                                                        mPlusVClubCharges.add(charge);
                                                        continue;
                                                    }

                                                    if (!TextUtils.isEmpty(charge.ChargeCode)
                                                            && charge.ChargeCode.equalsIgnoreCase("CDSF")) {
                                                        mCodeshareCharges.add(charge);
                                                        continue;
                                                    }

                                                    if (!TextUtils.isEmpty(charge.ChargeCode)
                                                            && (charge.ChargeCode.equalsIgnoreCase("TJX1")
                                                            || charge.ChargeCode.equalsIgnoreCase("TJX2"))) {
                                                        mCBXCharges.add(charge);
                                                        continue;
                                                    }

                                                    // Anything not caught above, including every charge
                                                    // with an empty ChargeCode, stays a fare charge.
                                                    list.add(charge);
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
        }
        return list;
    }

    public Amount getOtherTaxesAmount() {
        return otherTax;
    }

    public Amount getPaymentFeeAmount() {
        return paymentFeeAmount;
    }

    /**
     * Matches on discount code and on the pax type of each passenger's first type info. Null and
     * empty discount codes both count as "", so a pax fare with no discount matches passengers
     * with none. A null type matches nobody.
     */
    private List<Passenger> filterPassengersWithPaxType(List<Passenger> passengers, String type, String paxDiscountCode) {

        String discountCode = "";
        if (paxDiscountCode != null) {
            discountCode = paxDiscountCode;
        }

        List<Passenger> result = new ArrayList<>();
        for (Passenger passenger : passengers) {
            String pDiscountCode = "";
            if (passenger.getPaxDiscountCode() != null &&
                    passenger.getPaxDiscountCode().length() > 0) {
                pDiscountCode = passenger.getPaxDiscountCode();
            }
            // Throws if a passenger's getPassengerTypeInfos() list is empty.
            if (pDiscountCode.equals(discountCode) &&
                    passenger.getPassengerTypeInfos().get(0).getPaxType().equals(type)) {
                result.add(passenger);
            }
        }
        return result;
    }

    public Amount getPlusFeePrice() {
        return plusFee;
    }

    public Amount getPlusVClubFeePrice() {
        return plusVClubFee;
    }

    /**
     * Builds GAProduct lines keyed by code. There is one per sold SSR code, with its quantity
     * counted across every segment, and one fare line per segment. SSR fee prices are then added
     * onto matching SSR lines. Nothing is null-checked, so every journey needs non-null Segments,
     * PaxSSRs and Fares.
     */
    public List<GAProduct> getProducts() {
        Map<String, GAProduct> productsMap = new HashMap<>();
        // count sold SSRs
        for (Journey journey : mBooking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                for (PaxSSR ssr : segment.PaxSSRs) {
                    String ssrCode = ssr.getSSRCode();
                    GAProduct product = productsMap.get(ssrCode);
                    if (product == null) {
                        product = new GAProduct(ssrCode, "Ancillary");
                        productsMap.put(ssrCode, product);
                    }
                    // Quantity counts PaxSSR rows, so the same SSR for two passengers on two
                    // segments gives 4.
                    product.setQuantity(product.getQuantity() + 1);
                }

                // add segment fare
                GAProduct product = new GAProduct(segment.DepartureStation + segment.ArrivalStation,
                        mBooking.getJourneys().size() == 1 ? "one way trip" : "air round trip");
                product.setQuantity(1);
                // Uses the segment overload, which repeats each pax fare's charges per matching
                // passenger without classifying or bucketing them.
                List<BookingServiceCharge> charges = getFareServiceCharges(segment);
                BigDecimal fare = BookingCalculator.sumServiceCharges(charges, FARE_PRICE_CHARGETYPES);
                product.setPrice(fare);
                // Keyed by getSku(), so a later product with an equal key replaces the earlier one
                // in the map.
                productsMap.put(product.getSku(), product);
            }
        }
        // add prices for SSRs
        for (Passenger passenger : mBooking.getPassengers()) {
            // Only fees whose SSR code already has a product get priced; the whole charge sum,
            // taxes included, is added onto the existing price.
            for (PassengerFee fee : passenger.getPassengerFees()) {
                String ssrCode = fee.getSSRCode();
                if (ssrCode != null && productsMap.containsKey(ssrCode)) {
                    GAProduct product = productsMap.get(ssrCode);
                    BigDecimal ssrPrice = BookingCalculator.sumServiceCharges(fee.getServiceCharges());
                    product.setPrice(product.getPrice().add(ssrPrice));
                }
            }

        }
        return new ArrayList<>(productsMap.values());
    }

    /**
     * Per-segment version of getFareServiceCharges(Booking). It uses the same dedup key and
     * per-passenger repetition, but it does not classify or touch the bucket lists, and it does
     * not null-check Fares, PaxFares or ServiceCharges.
     */
    public List<BookingServiceCharge> getFareServiceCharges(Segment src) {
        List<BookingServiceCharge> list = new ArrayList<>();
        for (Fare fare : src.Fares) {
            Map<String, PaxFare> paxFares = new HashMap<String, PaxFare>();
            for (PaxFare paxFare : fare.PaxFares) {
                paxFares.put(getPaxFareKey(paxFare), paxFare);
            }
            for (PaxFare paxfare : paxFares.values()) {
                List<Passenger> passengers = mBooking.getPassengers();
                List<Passenger> passengersWithPaxType = filterPassengersWithPaxType(passengers, paxfare.PaxType, paxfare.PaxDiscountCode);
                int passengersNumber = passengersWithPaxType.size();
                // Each matching passenger adds a full copy of the pax fare's charges. For example,
                // three children on one pax fare add its charges three times.
                for (int i = 0; i < passengersNumber; i++) {
                    list.addAll(paxfare.ServiceCharges);
                }
            }
        }
        return list;
    }

    public Amount getRegularFeePrice() {
        return regularFee;
    }

    public Amount getRegularVClubFeePrice() {
        return regularVClubFee;
    }

    public Amount getTotal() {
        return total;
    }

    public Amount getTotalAddonTaxes() {
        return addonTaxes;
    }

    public Amount getTotalDiscount() {
        return discount;
    }

    /**
     * Needs a non-null total, meaning at least one charge existed; addonTaxes is always set by the
     * end of construction.
     */
    public Amount getTotalWithoutAddonTaxes() {
        return new Amount(total.getAmount().subtract(addonTaxes.getAmount()), mBooking.getCurrencyCode());
    }

    public Amount getVClubAmount() {
        return vClubAmount;
    }

    public String getVClubFee() {
        return vClubFee;
    }

    public Amount getVClubFeeExclTaxes() {
        return vClubFeeExclTaxes;
    }

    public Amount getVClubFeeTaxes() {
        return vClubFeeTaxes;
    }

    /**
     * Returns the live map, not a copy, so callers' changes show through to
     * getAddonFeesWithoutTax.
     */
    public Map<String, Map<String, Amount>> getPassengerFeesGroupedByPassenger() {
        return addonFeeMap;
    }

    /**
     * For each passenger and each journey, builds a sorted map of add-on code to pre-tax amount.
     * Tax lines go into a single running taxesAmount shared by all passengers and journeys, which
     * becomes addonTaxes at the end. Each journey must have at least one segment, since
     * Segments[0] is read without a length check.
     */
    private void getPassengerFeesGroupedByPassenger(List<Passenger> passengers) {
        addonFeeMap = new HashMap<>();
        BigDecimal amount;
        // Kept outside both loops so it totals taxes across the whole booking, not per passenger.
        BigDecimal taxesAmount = BigDecimal.ZERO;
        // Read once and used to decide which zero-priced bundle entries the INV codes add.
        FareType selectedFareType = BookingHelper.getSelectedFare(mBooking);

        for (Passenger passenger : passengers) {
            if (mBooking.getJourneys() == null)
                continue;
            for (Journey journey : mBooking.getJourneys()) {
                // TreeMap keeps the codes in sorted order, so iteration order is stable for
                // display.
                Map<String, Amount> seatServicesPerPax = new TreeMap<>();
                List<BookingServiceCharge> seatServiceCharges = new ArrayList<>();
                // Counts segments of this journey on which the passenger holds a seat, and break
                // stops at the first match per segment. A two-segment journey with a seat on both
                // gives 2.
                int numberSeatsSold = 0;
                if (journey.Segments != null) {
                    for (Segment segment : journey.Segments) {
                        if (segment.PaxSeats != null) {
                            for (PaxSeat paxSeat : segment.PaxSeats) {
                                if (paxSeat.getPassengerNumber() == passenger.getPassengerNumber().intValue()) {
                                    numberSeatsSold++;
                                    break;
                                }
                            }
                        }
                    }
                }
                boolean cbxAdded = false;
                for (PassengerFee fee : passenger.getPassengerFees()) {
                    if (fee.getFlightReference() == null) {
                        continue;
                    }
                    if (!fee.getFlightReference().contains(journey.Segments[0].DepartureStation + journey.Segments[0].ArrivalStation) && !fee.getFlightReference().contains(journey.Segments[journey.Segments.length - 1].DepartureStation + journey.Segments[journey.Segments.length - 1].ArrivalStation)) {
                        continue;
                    }
                    if (fee.getSSRCode() != null) {
                        if (fee.getSSRCode().equals("CRRB")) {
                            cbxAdded = true;
                        } else if (fee.getSSRCode().equals("CRRY")) {
                            cbxAdded = true;
                        }
                    }
                }
                // Main pass over this passenger's fees. Fees without a flight reference are
                // skipped.
                for (PassengerFee fee : passenger.getPassengerFees()) {
                    if (fee.getFlightReference() == null) {
                        continue;
                    }
                    // A fee belongs to the journey when its reference contains the first or the
                    // last segment's departure plus arrival code. For segments AAA→BBB and
                    // BBB→CCC, a reference containing "AAABBB" or "BBBCCC" matches.
                    if (!fee.getFlightReference().contains(journey.Segments[0].DepartureStation + journey.Segments[0].ArrivalStation) && !fee.getFlightReference().contains(journey.Segments[journey.Segments.length - 1].DepartureStation + journey.Segments[journey.Segments.length - 1].ArrivalStation)) {
                        continue;
                    }
                    // These codes are left out here. Baggage codes are priced in the baggage
                    // section below, and DNI was already counted in otherTax. Checking these first
                    // keeps an SSRFee with such a code out of the generic SSR entries.
                    if (!TextUtils.isEmpty(fee.getSSRCode()) && (fee.getSSRCode().equals("DNI") || fee.getSSRCode().equals("AY") ||
                            fee.getSSRCode().equals("OBJT") ||
                            fee.getSSRCode().equals(AddonsBaggage.BGB1.name()) ||
                            fee.getSSRCode().equals(AddonsBaggageExtra.BGP1.name()) ||
                            fee.getSSRCode().equals(AddonsBaggage.BGBN.name()) ||
                            fee.getSSRCode().equals(AddonsBaggageExtra.BGPN.name()) ||
                            fee.getSSRCode().startsWith("FBG") ||
                            fee.getSSRCode().contains("X_CHECKED_BAG"))) {
                        continue;
                    } else if (fee.getSSRCode() != null && (fee.getSSRCode().equals("INV0") ||
                            fee.getSSRCode().equals("INV1") ||
                            fee.getSSRCode().equals("INV2"))) {
                        // INV codes add zero-amount bundle entries. On a preferential fare, any
                        // INV code adds both INVB and BRD1; otherwise INV0 adds only BRD1, while
                        // INV1 and INV2 add both.
                        if (FareHelper.isPreferential(selectedFareType)) {
                            seatServicesPerPax.put("INVB", new Amount(BigDecimal.ZERO, mBooking.getCurrencyCode()));
                            seatServicesPerPax.put("BRD1", new Amount(BigDecimal.ZERO, mBooking.getCurrencyCode()));
                        } else {
                            if (fee.getSSRCode().equals("INV0")) {
                                seatServicesPerPax.put("BRD1", new Amount(BigDecimal.ZERO, mBooking.getCurrencyCode()));
                            } else {
                                seatServicesPerPax.put("INVB", new Amount(BigDecimal.ZERO, mBooking.getCurrencyCode()));
                                seatServicesPerPax.put("BRD1", new Amount(BigDecimal.ZERO, mBooking.getCurrencyCode()));
                            }
                        }
                    } else {

                        // Seat fee charges are pooled for the whole journey and priced once after
                        // this loop as the SEAT entry.
                        if (fee.getFeeType().equals("SeatFee")) {
                            seatServiceCharges.addAll(fee.getServiceCharges());
                        } else if (fee.getFeeType().equals("SSRFee")) {
                            List<BookingServiceCharge> charges = fee.getServiceCharges();
                            // The pre-tax SSR amount comes from ServiceCharge lines with Discount
                            // lines passed as the second set.
                            amount = BookingCalculator.sumServiceCharges(charges, SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES);
                            // Adds to an existing entry for the same SSR code. For example, an SSR
                            // bought on both segments of a journey at 10 each shows as 20.
                            if (seatServicesPerPax.get(fee.getSSRCode()) != null) {
                                amount = amount.add(seatServicesPerPax.get(fee.getSSRCode()).getAmount());
                            }
                            seatServicesPerPax.put(fee.getSSRCode(), new Amount(amount, mBooking.getCurrencyCode()));
                            // Only the tax part goes into the shared running total, which keeps
                            // the map entries tax-exclusive.
                            taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                        }
                    }
                }
                // Seat price and seat taxes are split the same way as SSR fees.
                BigDecimal seatTotal = BookingCalculator.sumServiceCharges(seatServiceCharges, SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES);
                taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(seatServiceCharges, TAXES_CHARGETYPES));
                // The entry is added even when free, as long as a seat was assigned.
                // BigDecimal.equals also compares scale, so a zero sum such as 0.00 takes this
                // branch too.
                if (!seatTotal.equals(BigDecimal.ZERO) || (numberSeatsSold != 0)) {
                    seatServicesPerPax.put("SEAT", new Amount(seatTotal, mBooking.getCurrencyCode()));
                }

                // Change, hold and CBON fees match only on the first segment's station pair, not
                // the last, and getFeeCode() must be non-null on any fee whose reference matches.
                for (PassengerFee fee : passenger.getPassengerFees()) {
                    if (fee.getFlightReference() != null && fee.getFlightReference().contains(journey.Segments[0].DepartureStation +
                            journey.Segments[0].ArrivalStation)) {

                        // put replaces rather than adds, so when two CBON fees match, only the
                        // last one is kept.
                        if (fee.getFeeCode().equals("CBON")) {
                            BigDecimal feeTotal = BookingCalculator.sumServiceCharges(
                                    fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES);
                            taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                            seatServicesPerPax.put("CBON", new Amount(feeTotal, mBooking.getCurrencyCode()));
                        } else if (fee.getFeeCode().equals("CHNG") ||
                                fee.getFeeCode().equals("CHGX") ||
                                fee.getFeeCode().equals("CXLN")) {
                            BigDecimal feeTotal = BookingCalculator.sumServiceCharges(
                                    fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES);
                            taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                            // The fee code itself becomes the map key, so CHNG, CHGX and CXLN each
                            // get their own entry.
                            seatServicesPerPax.put(fee.getFeeCode(), new Amount(feeTotal, mBooking.getCurrencyCode()));
                        } else if (fee.getFeeCode().equals("HOLD")) {
                            BigDecimal feeTotal = BookingCalculator.sumServiceCharges(
                                    fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES);
                            taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                            seatServicesPerPax.put(fee.getFeeCode(), new Amount(feeTotal, mBooking.getCurrencyCode()));
                        } else if (fee.getFeeCode().equals("AYINF")) {
                            // AYINF adds no map entry; its ServiceCharge and Discount amount is
                            // added to taxesAmount instead.
                            taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(
                                    fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                        }
                    }
                }
                // AddsonsBaggage start
                if (mBooking.getJourneys() != null) {
                    // Baggage pricing per passenger and journey. amountTotal and isFirstBag track
                    // the first bag, while extraBagsTotal and numExtraBagAmount track any further
                    // bags. Only fees whose reference contains the first segment's station pair
                    // are read.
                    BigDecimal amountTotal = BigDecimal.ZERO;
                    String isFirstBag = null;
                    // Used below both to choose first-bag versus extra-bag handling and to offset
                    // the X_CHECKED_BAG count.
                    int externalBagAmount = BookingAddonsHelper.getExternalBagAmount(mBooking, passenger.getPassengerNumber());
                    BigDecimal extraBagsTotal = BigDecimal.ZERO;
                    int numExtraBagAmount = 0;
                    for (PassengerFee fee : passenger.getPassengerFees()) {
                        if (fee.getFlightReference() != null && fee.getFlightReference().contains(journey.Segments[0].DepartureStation +
                                journey.Segments[0].ArrivalStation)) {

                            // BGB1, BGP1 and FBG1 all count as the first bag and are all stored
                            // under the BGB1 key.
                            if (fee.getSSRCode() != null && (fee.getSSRCode().equals(AddonsBaggage.BGB1.name()) ||
                                    fee.getSSRCode().equals(AddonsBaggageExtra.BGP1.name()) ||
                                    fee.getSSRCode().equals(AddonsBaggageCodeShare.FBG1.name()))) {
                                isFirstBag = AddonsBaggage.BGB1.name();
                                amountTotal = amountTotal.add(BookingCalculator.sumServiceCharges(
                                        fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                                taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                            } else if (fee.getSSRCode() != null && (fee.getSSRCode().equals(AddonsBaggage.BGBN.name()) ||
                                    fee.getSSRCode().equals(AddonsBaggageExtra.BGPN.name()) ||
                                    fee.getSSRCode().startsWith("FBG") &&
                                            !fee.getSSRCode().equals(AddonsBaggageCodeShare.FBG1.name()))) {
                                // Because && binds tighter than ||, any FBG code other than FBG1
                                // counts here as one extra bag, alongside BGBN and BGPN.
                                numExtraBagAmount++;
                                extraBagsTotal = extraBagsTotal.add(BookingCalculator.sumServiceCharges(
                                        fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                                taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                            } else if (fee.getSSRCode() != null && fee.getSSRCode().equals(BookingAddonsHelper.getBagsAmountCode(1))) {
                                // A fee with the helper's one-bag code is priced as the first bag
                                // only when payForBGB1 says the passenger pays for it; otherwise
                                // it is ignored.
                                if (BookingAddonsHelper.payForBGB1(passenger, BookingHelper.isInternational(mBooking))) {
                                    isFirstBag = AddonsBaggage.BGB1.name();
                                    amountTotal = amountTotal.add(BookingCalculator.sumServiceCharges(
                                            fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                                    taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                                }
                            } else if (fee.getSSRCode() != null && fee.getSSRCode().equals(BookingAddonsHelper.getExtraBagsAmountCode(1))) {
                                // isBGB1 ends up with the result for the last segment whose
                                // station pair appears in the fee's reference.
                                boolean isBGB1 = false;
                                for (Segment segment : journey.Segments) {
                                    if (fee.getFlightReference() != null && fee.getFlightReference().contains(segment.DepartureStation + segment.ArrivalStation)) {
                                        isBGB1 = BookingAddonsHelper.isBGB1Sold(segment, passenger);
                                    }
                                }
                                // The one-extra-bag code becomes the first bag only when there are
                                // no external bags and BGB1 was not sold on the matching segment;
                                // otherwise it counts as one extra bag.
                                if ((externalBagAmount == 0) && (!isBGB1)) {
                                    isFirstBag = AddonsBaggage.BGB1.name();
                                    amountTotal = amountTotal.add(BookingCalculator.sumServiceCharges(
                                            fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                                    taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                                } else {
                                    numExtraBagAmount++;
                                    extraBagsTotal = extraBagsTotal.add(BookingCalculator.sumServiceCharges(
                                            fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                                    taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                                }
                            } else if (fee.getSSRCode() != null && fee.getSSRCode().contains("X_CHECKED_BAG_EXTRAS")) {
                                String totalExtraBags = fee.getSSRCode().substring(0, 1);
                                // The code's first character gives how many extra bags to add.
                                // Character.getNumericValue returns 0–9 for a digit, 10 and up for
                                // a letter and -1 for no numeric value.
                                numExtraBagAmount = numExtraBagAmount + Character.getNumericValue(totalExtraBags.charAt(0));

                                extraBagsTotal = extraBagsTotal.add(BookingCalculator.sumServiceCharges(
                                        fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                                taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                            } else if (fee.getSSRCode() != null && fee.getSSRCode().contains("X_CHECKED_BAG")) {
                                String extraBags = fee.getSSRCode().substring(0, 1);
                                // The leading count is reduced by the external bags, and by one
                                // more if a first bag was already marked earlier in this loop. For
                                // example, a count of 3 with one external bag and a first bag
                                // already marked adds 3 − 1 − 1 = 1. This depends on fee order.
                                numExtraBagAmount = numExtraBagAmount + Character.getNumericValue(extraBags.charAt(0)) - externalBagAmount;
                                if (isFirstBag != null && isFirstBag.equals(AddonsBaggage.BGB1.name())) {
                                    numExtraBagAmount--;
                                }
                                extraBagsTotal = extraBagsTotal.add(BookingCalculator.sumServiceCharges(
                                        fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                                taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                            }
                        }
                    }
                    // When no first-bag fee was found and the passenger does not pay for BGB1, a
                    // zero-priced BGB1 entry is still shown.
                    if (TextUtils.isEmpty(isFirstBag) && !BookingAddonsHelper.payForBGB1(passenger, BookingHelper.isInternational(mBooking))) {
                        isFirstBag = AddonsBaggage.BGB1.name();
                        amountTotal = BigDecimal.ZERO;
                    }

                    // isFirstBag is only ever BGB1's name, so every first-bag price is stored
                    // under that key.
                    if (!TextUtils.isEmpty(isFirstBag)) {
                        seatServicesPerPax.put(isFirstBag, new Amount(amountTotal, mBooking.getCurrencyCode()));
                    }
                    // The extra-bag key comes from the total count, for example
                    // getExtraBagsAmountCode(2) for two extras, and holds the combined price of
                    // every extra bag.
                    if (numExtraBagAmount > 0) {
                        seatServicesPerPax.put(BookingAddonsHelper.getExtraBagsAmountCode(numExtraBagAmount), new Amount(extraBagsTotal, mBooking.getCurrencyCode()));
                    }
                }
                //AddonBaggage end

                if (BookingHelper.isCodeShareFlight(mBooking)){
                    // On codeshare bookings, a CRRB SSR held by this passenger with no CRRB fee
                    // anywhere in their fee list is listed with a zero amount.
                    for (Segment segment : journey.Segments) {
                        for (PaxSSR paxSSR : segment.PaxSSRs) {
                            if (paxSSR.getPassengerNumber().equals(passenger.getPassengerNumber())
                                    && paxSSR.getSSRCode().equalsIgnoreCase(AddonsCarryOn.CRRB.name())) {
                                boolean itemExist = false;
                                // This scans all of the passenger's fees, not only those for the
                                // current journey.
                                for (PassengerFee fee : passenger.getPassengerFees()) {
                                    if (!TextUtils.isEmpty(fee.getSSRCode())
                                            && fee.getSSRCode().equalsIgnoreCase(AddonsCarryOn.CRRB.name())) {
                                        itemExist = true;
                                    }
                                }
                                if (!itemExist){
                                    seatServicesPerPax.put(AddonsCarryOn.CRRB.name(), new Amount(BigDecimal.ZERO, mBooking.getCurrencyCode()));
                                }
                            }
                        }
                    }
                }

                Date birthDate = passenger.getPassengerTypeInfos().get(0).getDOB();
                // Age is measured to the booking's first departure and not this journey's, so it
                // is the same for every journey.
                int age = DateTimeHelper.yearsBetween(birthDate, mBooking.getJourneys().get(0).Segments[0].STD);
                // For passengers younger than 10, the LMZT, LCUL and LMTY SSRs they hold on this
                // journey are listed with zero amounts.
                if (age < 10) {
                    for (Segment segment : journey.Segments) {
                        for (PaxSSR paxSSR : segment.PaxSSRs) {
                            if (passenger.getPassengerNumber().equals(paxSSR.getPassengerNumber())) {
                                String code = paxSSR.getSSRCode();
                                if (code.equals("LMZT") ||
                                        code.equals("LCUL") ||
                                        code.equals("LMTY")) {

                                    taxesAmount = taxesAmount.add(BookingCalculator.sumServiceCharges(
                                            new ArrayList<BookingServiceCharge>(), TAXES_CHARGETYPES));
                                    seatServicesPerPax.put(code, new Amount(BigDecimal.ZERO, mBooking.getCurrencyCode()));
                                }
                            }
                        }
                    }
                }
                // The key joins the passenger number with this journey's departure and arrival
                // codes, so each passenger has one entry per journey.
                addonFeeMap.put(passenger.getPassengerNumber() + journey.getDepartureStationCode() + journey.getArrivalStationCode(), seatServicesPerPax);
            }
            // VClub fees are collected per passenger after all journeys, matching VCGR, VCSN or
            // VCUP case-insensitively and regardless of flight reference.
            BigDecimal vClubAmount = BigDecimal.ZERO;
            BigDecimal vClubAmountWithoutTaxes = BigDecimal.ZERO;
            BigDecimal vClubAmountTaxes = BigDecimal.ZERO;
            for (PassengerFee fee : passenger.getPassengerFees()) {
                if (!TextUtils.isEmpty(fee.getFeeCode()) &&
                        (fee.getFeeCode().equalsIgnoreCase("VCGR") ||
                                fee.getFeeCode().equalsIgnoreCase("VCSN") ||
                                fee.getFeeCode().equalsIgnoreCase("VCUP"))) {
                    // Overwritten on each match, so after all passengers it holds the last VClub
                    // code seen.
                    vClubFee = fee.getFeeCode();
                    vClubAmount = vClubAmount.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges()));
                    vClubAmountWithoutTaxes = vClubAmountWithoutTaxes.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES));
                    vClubAmountTaxes = vClubAmountTaxes.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES));
                    // Set per fee and then overwritten at 825–826 when this passenger's VClub
                    // total is nonzero. These two fields end up describing one passenger, not the
                    // whole booking.
                    vClubFeeExclTaxes = new Amount(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), SERVICE_CHARGE_CHARGETYPES, DISCOUNT_SERVICE_CHARGE_CHARGETYPES), mBooking.getCurrencyCode());
                    vClubFeeTaxes = new Amount(BookingCalculator.sumServiceCharges(fee.getServiceCharges(), TAXES_CHARGETYPES), mBooking.getCurrencyCode());
                }
            }
            // vClubAmount, unlike the split fields, accumulates across passengers: the first
            // nonzero passenger creates it and later ones add to it.
            if (vClubAmount.compareTo(BigDecimal.ZERO) != 0) {
                if (this.vClubAmount == null) {
                    this.vClubAmount = new Amount(vClubAmount, mBooking.getCurrencyCode());
                } else {
                    this.vClubAmount = new Amount(this.vClubAmount.getAmount().add(vClubAmount), mBooking.getCurrencyCode());
                }
                vClubFeeExclTaxes = new Amount(vClubAmountWithoutTaxes, mBooking.getCurrencyCode());
                vClubFeeTaxes = new Amount(vClubAmountTaxes, mBooking.getCurrencyCode());
                // VClub taxes join the add-on tax total only for passengers whose VClub total is
                // nonzero.
                taxesAmount = taxesAmount.add(vClubFeeTaxes.getAmount());
            }
        }

        // Deferred payment-fee taxes are added once for the booking, after every passenger has
        // been processed.
        taxesAmount = taxesAmount.add(getAppliedInstallmentFeeTaxes());
        addonTaxes = new Amount(taxesAmount, mBooking.getCurrencyCode());
    }
}
