/*
 * Turns a login, a flight search or a booking into an ordered list of named event properties for
 * analytics, and maps page and action identifiers to event names. generateValuesList is the main
 * path: it writes the page name first, then delegates to private helpers that read the booking's
 * journeys, segments, passengers, fees and payments. Most helpers format their results as brace-
 * or bracket-wrapped, comma-separated strings. The class holds no state; every method is static
 * and builds a fresh list on each call, so calls need no particular order.
 */
package com.welrarex.android.utils.analyticsimplementation;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsAction;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analytics.WelrarexKeyValuePairList;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelrarexAnalyticsAmplitudeMapping {

    /**
     * Property names that every builder writes as pair keys. The constant name and its string can
     * differ, e.g. NUM_ADTS writes "num_Pax_Adults".
     */
    public static String PAGE_NAME = "page_name";
    public static String FARE_CLASS = "fare_class";
    public static String FLIGHT_DESTINATION = "flight_destination";
    public static String FLIGHT_MARKET = "flight_market";
    public static String FLIGHT_ORIGIN = "flight_origin";
    public static String FLIGHT_ROUTE = "flight_route";
    public static String FLIGHT_SKU = "flight_sku";
    public static String FLIGHT_TYPE = "flight_type";
    public static String NUM_ADTS = "num_Pax_Adults";
    public static String NUM_INFT = "num_Pax_Infants";
    public static String NUM_CHDS = "num_Pax_Children";
    public static String ORIGIN_DATE = "origin_date";
    public static String ORIGIN_DATE_TIME = "origin_date_time";
    public static String ORIGIN_FLIGHT_ROUTE = "origin_flight_route";
    public static String RETURN_DATE = "return_date";
    public static String RETURNING_FLIGHT_ROUTE = "returning_flight_route";
    public static String RETURNING_DATE_TIME = "returning_date_time";
    public static String PASSENGER_NAME = "passenger_name";
    public static String TOTAL_PAX = "total_passengers";

    /**
     * Order and payment property names; ORDER_ID writes "transaction_id" and PAYMENT_TOTAL writes
     * "order_grand_total".
     */
    public static String ORDER_ID = "transaction_id";
    public static String ORDER_PROMO_CODE = "order_promo_code";
    public static String PAYMENT_CURRENCY = "order_currency_code";
    public static String FLIGHT_SEGMENTS = "flight_segments";
    public static String FLIGHT_SEGMENT_DATE_TIME = "flight_segment_date_time";
    public static String PAYMENT_TOTAL = "order_grand_total";
    public static String TRANSACTION_TOTAL = "transaction_total";
    public static String ORDER_PAYMENT_TYPE = "order_payment_type";
    public static String PAYMENT_TYPE = "payment_type";
    public static String PNR = "pnr";
    public static String CURRENCY = "currency";

    /**
     * Customer and add-on property names; PRODUCTS, PRODUCTS_QUANTITY and PRODUCTS_PRICE are
     * filled together by setAddonKeys so their entries line up by position.
     */
    public static String CUSTOMER_ID = "customer_id";
    public static String LANGUAGE_CODE = "language_code";
    public static String CUSTOMER_TYPE = "customer_type";
    public static String CUSTOMER_EMAIL = "customer_email";
    public static String CUSTOMER_GENDER = "customer_gender";
    public static String CUSTOMER_NATIONALITY = "customer_nationality";
    public static String PAX_TYPE = "pax_type";
    public static String PRODUCTS = "products";
    public static String PRODUCTS_QUANTITY = "quantity";
    public static String PRODUCTS_PRICE = "products_price";

    /**
     * The page name is the raw enum name "LOGIN", not the "View LOGIN" that
     * mapEventName(WelrarexAnalyticsAction) would give. The four arguments are stored exactly as
     * passed, including null.
     */
    public static WelrarexKeyValuePairList generateLoginList(String customerId, String langauge, String emailAddress, String currencyCode) {
        WelrarexKeyValuePairList keyValuePairs = new WelrarexKeyValuePairList();

        keyValuePairs.add(new KeyValuePair(PAGE_NAME, WelrarexAnalyticsAction.LOGIN.name()));
        keyValuePairs.add(new KeyValuePair(CUSTOMER_ID, customerId));
        keyValuePairs.add(new KeyValuePair(LANGUAGE_CODE, langauge));
        keyValuePairs.add(new KeyValuePair(CUSTOMER_EMAIL, emailAddress));
        keyValuePairs.add(new KeyValuePair(CURRENCY, currencyCode));

        return keyValuePairs;
    }

    /**
     * departureDate and returnDate are epoch milliseconds, since they go through new Date(long);
     * returnDate is only read when isRoundTrip is true. Passenger counts are stored as int values
     * here, while TOTAL_PAX is stored as a String.
     */
    public static WelrarexKeyValuePairList generateSearchFlightList(String originStation, String destinationStation, long departureDate, long returnDate, int adults, int children, int infants, boolean isRoundTrip, String currencyCode) {
        WelrarexKeyValuePairList keyValuePairs = new WelrarexKeyValuePairList();

        // Uses the WelrarexAnalyticsPage overload, so the value is "View FlightSearch" rather than
        // the plain "FlightSearch" that the String overload returns.
        keyValuePairs.add(new KeyValuePair(PAGE_NAME, WelrarexAnalyticsAmplitudeMapping.mapEventName(WelrarexAnalyticsPage.SEARCH_FLIGHT)));
        keyValuePairs.add(new KeyValuePair(ORIGIN_FLIGHT_ROUTE, originStation));
        keyValuePairs.add(new KeyValuePair(FLIGHT_DESTINATION, destinationStation));
        keyValuePairs.add(new KeyValuePair(ORIGIN_DATE, DateTimeHelper.dateToFOP(new Date(departureDate))));

        keyValuePairs.add(new KeyValuePair(NUM_ADTS, adults));
        keyValuePairs.add(new KeyValuePair(NUM_CHDS, children));
        keyValuePairs.add(new KeyValuePair(NUM_INFT, infants));
        // Total is the plain sum of the three counts, e.g. 2 adults, 1 child and 1 infant give
        // "4".
        int totalPax = adults + children + infants;
        keyValuePairs.add(new KeyValuePair(TOTAL_PAX, String.valueOf(totalPax)));

        // "Single" is always added. For a round trip a second FLIGHT_TYPE pair with "Round"
        // follows, so the list then holds both entries for the same key. Which one is kept depends
        // on how WelrarexKeyValuePairList is consumed.
        keyValuePairs.add(new KeyValuePair(FLIGHT_TYPE, "Single"));

        if (isRoundTrip) {
            keyValuePairs.add(new KeyValuePair(FLIGHT_TYPE, "Round"));
            keyValuePairs.add(new KeyValuePair(RETURN_DATE, DateTimeHelper.dateToFOP(new Date(returnDate))));
        }

        return keyValuePairs;
    }

    /**
     * Returns true only for the listed page ids and false for every other id, including "HOME" and
     * "CHECKIN_PASSENGERS". A null pageName throws NullPointerException, because Java's switch on
     * a String dereferences it.
     */
    public static boolean skipLogPage(String pageName) {
        switch (pageName) {

            case "SEARCH_FLIGHT":
            case "SELECT_FLIGHT":
            case "PASSENGERS":
            case "ADDONS":
            case "PAYMENT":
            case "CONFIRMATION":

            case "MANAGE_CHECKIN":
            case "CHECKIN_ADDONS":
            case "CHECKIN_SUMMARY":
            case "CHECKIN_DISCLAIMER":
            case "CHECKIN_PAYMENT":
            case "CHECKIN_CONFIRMATION":
            case "MMB_BOARDING_PASS":

            case "MMB_ADDONS":
            case "MMB_PAYMENT":
            case "MMB_CONFIRMATION":
            case "PROFILE":

                return true;

            default:
                return false;

        }

    }

    /**
     * Same as the three-argument form with no override price, so payment totals come from the
     * booking's own sum.
     */
    public static WelrarexKeyValuePairList generateValuesList(String pageName, Booking booking) {
        return generateValuesList(pageName, booking, null);
    }

    /**
     * Requires a non-null booking with an outbound journey, since the outbound journey is
     * dereferenced directly. Pairs are appended in a fixed order: page name, customer, flight,
     * passenger counts, dates, return-trip keys, promo code, add-ons, payment, and last the record
     * locator.
     */
    public static WelrarexKeyValuePairList generateValuesList(String pageName, Booking booking, BigDecimal totalPrice) {
        WelrarexKeyValuePairList keyValuePairs = new WelrarexKeyValuePairList();

        // The String overload is used here, so e.g. "PAYMENT" becomes "Payment" and an unmapped id
        // passes through unchanged.
        keyValuePairs.add(new KeyValuePair(PAGE_NAME, mapEventName(pageName)));

        setCustomerKeys(keyValuePairs, booking);

        keyValuePairs.add(new KeyValuePair(FARE_CLASS, getFareClassOfService(booking)));
        keyValuePairs.add(new KeyValuePair(FLIGHT_DESTINATION, booking.getOutboundJourney().getArrivalStationCode()));
        keyValuePairs.add(new KeyValuePair(FLIGHT_MARKET, getFlightMarkets(booking)));
        keyValuePairs.add(new KeyValuePair(FLIGHT_ORIGIN, booking.getOutboundJourney().getDepartureStationCode()));

        // FLIGHT_ROUTE and FLIGHT_SEGMENTS get the same string, covering every segment of every
        // journey, e.g. "{A-B, B-C}".
        keyValuePairs.add(new KeyValuePair(FLIGHT_ROUTE, getFlightSegments(booking)));
        keyValuePairs.add(new KeyValuePair(FLIGHT_SEGMENT_DATE_TIME, getFlightSegmentDateTime(booking)));
        keyValuePairs.add(new KeyValuePair(FLIGHT_SEGMENTS, getFlightSegments(booking)));
        keyValuePairs.add(new KeyValuePair(FLIGHT_SKU, getFlightSegmentSku(booking)));
        // Unlike generateSearchFlightList, only one FLIGHT_TYPE pair is written here.
        keyValuePairs.add(new KeyValuePair(FLIGHT_TYPE, booking.isRoundTrip() ? "Round" : "Single"));

        // Each call recounts all passengers. The counts are stored as strings, unlike the int
        // counts in the search list.
        keyValuePairs.add(new KeyValuePair(NUM_ADTS, String.valueOf(getNumberOfPaxs("ADULT", booking))));
        keyValuePairs.add(new KeyValuePair(NUM_CHDS, String.valueOf(getNumberOfPaxs("CHILD", booking))));
        keyValuePairs.add(new KeyValuePair(NUM_INFT, String.valueOf(getNumberOfPaxs("INFANT", booking))));
        keyValuePairs.add(new KeyValuePair(CURRENCY, booking.getCurrencyCode()));

        keyValuePairs.add(new KeyValuePair(ORIGIN_DATE, DateTimeHelper.dateToFOP(booking.getOutboundJourney().getJourneySTD())));
        keyValuePairs.add(new KeyValuePair(ORIGIN_DATE_TIME, DateTimeHelper.dateToAmplitude(booking.getOutboundJourney().getJourneySTD())));
        keyValuePairs.add(new KeyValuePair(ORIGIN_FLIGHT_ROUTE, getFirstSegment(booking)));

        keyValuePairs.add(new KeyValuePair(PASSENGER_NAME, getPassengerNames(booking)));
        keyValuePairs.add(new KeyValuePair(PAX_TYPE, getPassengerPaxTypes(booking)));
        keyValuePairs.add(new KeyValuePair(TOTAL_PAX, String.valueOf(getNumberOfPaxs("TOTAL", booking))));

        // The return date, time and route come only from the inbound journey; its route uses the
        // single-journey overload of getFlightSegments.
        if (booking.isRoundTrip()) {
            keyValuePairs.add(new KeyValuePair(RETURN_DATE, DateTimeHelper.dateToFOP(booking.getInboundJourney().getJourneySTD())));
            keyValuePairs.add(new KeyValuePair(RETURNING_DATE_TIME, DateTimeHelper.dateToAmplitude(booking.getInboundJourney().getJourneySTD())));
            keyValuePairs.add(new KeyValuePair(RETURNING_FLIGHT_ROUTE, getFlightSegments(booking.getInboundJourney())));
        }

        // The promo code is only added when both the type of sale and its code are present.
        if (booking.getTypeOfSale() != null && booking.getTypeOfSale().getPromotionCode() != null) {
            keyValuePairs.add(new KeyValuePair(ORDER_PROMO_CODE, booking.getTypeOfSale().getPromotionCode()));
        }

        setAddonKeys(keyValuePairs, booking);

        // The three-argument setPaymentKeys replaces the booking's total cost with totalPrice.
        // Either way, payment keys appear only if the booking has at least one payment.
        if (totalPrice != null) {
            setPaymentKeys(keyValuePairs, booking, totalPrice);
        } else {
            setPaymentKeys(keyValuePairs, booking);
        }

        // PNR and ORDER_ID both take the record locator and are skipped together when it is null
        // or empty.
        if (!TextUtils.isEmpty(booking.getRecordLocator())) {
            keyValuePairs.add(new KeyValuePair(PNR, booking.getRecordLocator()));
            keyValuePairs.add(new KeyValuePair(ORDER_ID, booking.getRecordLocator()));

        }

        return keyValuePairs;
    }

    /**
     * Returns "DEP-ARR" for the first segment of the outbound journey, or "" when the booking has
     * no journeys. The outbound journey must have at least one segment.
     */
    private static String getFirstSegment(Booking booking) {
        String segments = "";

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {
            segments = segments + booking.getOutboundJourney().Segments[0].DepartureStation + "-" + booking.getOutboundJourney().Segments[0].ArrivalStation;
        }

        return segments;
    }

    /**
     * Walks every journey and segment in list order and joins "DEP-ARR" entries with ", " inside
     * braces. Two journeys with segments A-B and B-A give "{A-B, B-A}". With no journeys it
     * returns "" rather than "{ }".
     */
    private static String getFlightSegments(Booking booking) {
        String journeySegments = "";

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            journeySegments = "{";

            for (Journey journey : booking.getJourneys()) {
                for (Segment journeySegment : journey.Segments) {
                    // The string is still exactly "{" only before the first entry, so this check
                    // puts the separator before every entry except the first.
                    if (!journeySegments.equals("{")) {
                        journeySegments += ", ";
                    }
                    journeySegments += journeySegment.DepartureStation + "-" + journeySegment.ArrivalStation;
                }
            }

            journeySegments += "}";
        }

        return journeySegments;
    }

    /**
     * Single-journey form of the route string, in the same brace format; a null journey gives "".
     */
    private static String getFlightSegments(Journey journey) {
        String journeySegments = "";

        if (journey != null) {

            journeySegments = "{";

            for (Segment journeySegment : journey.Segments) {
                if (!journeySegments.equals("{")) {
                    journeySegments += ", ";
                }
                journeySegments += journeySegment.DepartureStation + "-" + journeySegment.ArrivalStation;
            }

            journeySegments += "}";
        }

        return journeySegments;
    }

    /**
     * Each segment contributes its carrier code and flight number joined by one space, e.g. "{XY
     * 12, XY 34}". With no journeys it returns "{ }", unlike the empty string from
     * getFlightSegments.
     */
    private static String getFlightSegmentSku(Booking booking) {
        String segments = "";

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            segments = "{";

            for (Journey journey : booking.getJourneys()) {
                for (Segment journeySegment : journey.Segments) {
                    if (!segments.equals("{")) {
                        segments += ", ";
                    }
                    segments += journeySegment.FlightDesignator_2.getCarrierCode() + " " + journeySegment.FlightDesignator_2.getFlightNumber();
                }
            }

            segments += "}";
        } else {
            segments = "{ }";
        }
        return segments;
    }

    /**
     * Lists each segment's scheduled departure, formatted by DateTimeHelper.dateToAmplitude, in
     * journey and segment order; "{ }" when there are no journeys.
     */
    private static String getFlightSegmentDateTime(Booking booking) {
        String segments = "";

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            segments = "{";

            for (Journey journey : booking.getJourneys()) {
                for (Segment journeySegment : journey.Segments) {
                    if (!segments.equals("{")) {
                        segments += ", ";
                    }
                    segments += DateTimeHelper.dateToAmplitude(journeySegment.STD);
                }
            }
            segments += "}";
        } else {
            segments = "{ }";
        }

        return segments;
    }

    /**
     * Marks each segment "INT" or "DOM" from its International flag, using square brackets, e.g.
     * "[DOM, INT]" for a domestic outbound leg and an international return leg; "[ ]" when there
     * are no journeys.
     */
    private static String getFlightMarkets(Booking booking) {
        String markets = "";

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            markets = "[";

            for (Journey journey : booking.getJourneys()) {
                for (Segment journeySegment : journey.Segments) {
                    if (!markets.equals("[")) {
                        markets += ", ";
                    }
                    markets += journeySegment.International ? "INT" : "DOM";
                }
            }
            markets += "]";

        } else {
            markets = "[ ]";
        }

        return markets;
    }

    /**
     * Returns the FareClassOfService of the first fare on the first segment, in journey order,
     * that has any fares; segments with an empty Fares array are passed over. Returns "" when no
     * segment has fares.
     */
    private static String getFareClassOfService(Booking booking) {
        String faceClassOfService = "";

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            outerloop:
            for (Journey journey : booking.getJourneys()) {
                for (Segment journeySegment : journey.Segments) {
                    if (journeySegment.Fares.length > 0) {
                        faceClassOfService = journeySegment.Fares[0].FareClassOfService;
                        // The labeled break leaves both loops at once, so later segments cannot
                        // overwrite the first match.
                        break outerloop;
                    }
                }
            }

        }

        return faceClassOfService;
    }

    /**
     * The payment method code comes from the last entry in the payments list. Totals are rounded
     * to two decimals half-up, e.g. 123.455 becomes 123.46 and 10.5 becomes 10.50. No payment keys
     * are written when the booking has no payments, even if totalPrice is given.
     */
    private static void setPaymentKeys(List<KeyValuePair> keyValuePairs, Booking booking, BigDecimal totalPrice) {
        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            if (booking.getPayments() != null && booking.getPayments().size() > 0) {
                keyValuePairs.add(new KeyValuePair(PAYMENT_TYPE, booking.getPayments().get(booking.getPayments().size() - 1).getPaymentMethodCode()));

                if (totalPrice != null) {
                    // PAYMENT_TOTAL and TRANSACTION_TOTAL always receive the same rounded value.
                    keyValuePairs.add(new KeyValuePair(PAYMENT_TOTAL, totalPrice.setScale(2, RoundingMode.HALF_UP)));
                    keyValuePairs.add(new KeyValuePair(TRANSACTION_TOTAL, totalPrice.setScale(2, RoundingMode.HALF_UP)));

                } else {
                    keyValuePairs.add(new KeyValuePair(PAYMENT_TOTAL, booking.getBookingSum().getTotalCost().setScale(2, RoundingMode.HALF_UP)));
                    keyValuePairs.add(new KeyValuePair(TRANSACTION_TOTAL, booking.getBookingSum().getTotalCost().setScale(2, RoundingMode.HALF_UP)));
                }
            }
        }
    }

    /**
     * Per-fee-code accumulator for setAddonKeys: quantity counts fee occurrences and price sums
     * their service charges.
     */
    private static class TmpSSR {

        public String name;
        public int quantity;
        public BigDecimal price;
    }

    /**
     * Groups passenger fees by fee code across all passengers, keeping only codes for which
     * AddonDAO.getName returns non-null. Each matching fee adds 1 to the quantity and its summed
     * service charges to the price. Two passengers each charged 15 under the same code give
     * quantity 2 and price 30. Nothing is written when no fee matches.
     */
    private static void setAddonKeys(List<KeyValuePair> keyValuePairs, Booking booking) {
        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            Map<String, TmpSSR> ssrMap = new HashMap<>();

            boolean hasSSRs = false;

            for (Passenger passenger : booking.getPassengers()) {

                for (PassengerFee fee : passenger.getPassengerFees()) {
                    if (fee.getFeeCode() != null) {
                        if (AddonDAO.getName(fee.getFeeCode()) != null) {

                            TmpSSR tmpSSR = new TmpSSR();
                            // The first occurrence of a code starts at quantity 0 and price zero,
                            // so the increment below also covers that first fee.
                            if (ssrMap.containsKey(fee.getFeeCode())) {
                                tmpSSR = ssrMap.get(fee.getFeeCode());
                            } else {
                                tmpSSR.name = fee.getFeeCode();
                                tmpSSR.quantity = 0;
                                tmpSSR.price = BigDecimal.ZERO;
                            }
                            tmpSSR.quantity++;
                            tmpSSR.price = tmpSSR.price.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges()));

                            ssrMap.put(fee.getFeeCode(), tmpSSR);

                            hasSSRs = true;
                        }

                    }
                }
            }

            if (!hasSSRs) {
                return;
            }

            String addonNamelist = "{";
            String addonQuantityList = "{";
            String addonPriceList = "{";

            // All three lists are filled in one loop over the same key set, so the nth name,
            // quantity and price belong together. The order of codes follows HashMap iteration,
            // not the order of the fees.
            for (String ssrCode : ssrMap.keySet()) {

                if (!addonNamelist.equals("{")) {
                    addonNamelist += ", ";
                    addonQuantityList += ", ";
                    addonPriceList += ", ";
                }

                addonNamelist += ssrCode;
                addonQuantityList += ssrMap.get(ssrCode).quantity;
                // The price is appended in BigDecimal string form, with no rounding, unlike the
                // payment totals.
                addonPriceList += ssrMap.get(ssrCode).price;

            }

            addonNamelist += "}";
            addonQuantityList += "}";
            addonPriceList += "}";

            keyValuePairs.add(new KeyValuePair(PRODUCTS, addonNamelist));
            keyValuePairs.add(new KeyValuePair(PRODUCTS_QUANTITY, addonQuantityList));
            keyValuePairs.add(new KeyValuePair(PRODUCTS_PRICE, addonPriceList));

        }

    }

    /**
     * Only the first passenger is read. Its single PassengerInfo is used when present; otherwise
     * the first entry of its PassengerInfos list is used. A gender matching "male" or "female" in
     * any case is written as "Male" or "Female", e.g. "MALE" becomes "Male"; any other non-empty
     * value is written as is.
     */
    private static void setCustomerKeys(WelrarexKeyValuePairList keyValuePairs, Booking booking) {
        if (booking != null && booking.getPassengers() != null && booking.getPassengers().size() != 0) {

            if (booking.getPassengers().get(0).getPassengerInfo() != null) {

                String gender = booking.getPassengers().get(0).getPassengerInfo().getGender();
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equalsIgnoreCase("Male")) {
                        keyValuePairs.add(new KeyValuePair(CUSTOMER_GENDER, "Male"));

                    } else if (gender.equalsIgnoreCase("Female")) {

                        keyValuePairs.add(new KeyValuePair(CUSTOMER_GENDER, "Female"));
                    } else {

                        keyValuePairs.add(new KeyValuePair(CUSTOMER_GENDER, gender));
                    }
                }

                if (!TextUtils.isEmpty(booking.getPassengers().get(0).getPassengerInfo().getNationality())) {
                    keyValuePairs.add(new KeyValuePair(CUSTOMER_NATIONALITY, booking.getPassengers().get(0).getPassengerInfo().getNationality()));
                }
            } else if (booking.getPassengers().get(0).getPassengerInfos() != null && booking.getPassengers().get(0).getPassengerInfos().size() > 0) {

                String gender = booking.getPassengers().get(0).getPassengerInfos().get(0).getGender();
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.equalsIgnoreCase("Male")) {
                        keyValuePairs.add(new KeyValuePair(CUSTOMER_GENDER, "Male"));

                    } else if (gender.equalsIgnoreCase("Female")) {

                        keyValuePairs.add(new KeyValuePair(CUSTOMER_GENDER, "Female"));
                    } else {

                        keyValuePairs.add(new KeyValuePair(CUSTOMER_GENDER, gender));
                    }
                }

                if (!TextUtils.isEmpty(booking.getPassengers().get(0).getPassengerInfos().get(0).getNationality())) {
                    keyValuePairs.add(new KeyValuePair(CUSTOMER_NATIONALITY, booking.getPassengers().get(0).getPassengerInfos().get(0).getNationality()));
                }
            }

            // CUSTOMER_TYPE is taken from the first passenger's pax type whichever info branch
            // ran, and even when neither branch ran.
            if (!TextUtils.isEmpty(booking.getPassengers().get(0).getPassengerTypeInfoCombine().getPaxType())) {
                keyValuePairs.add(new KeyValuePair(CUSTOMER_TYPE, booking.getPassengers().get(0).getPassengerTypeInfoCombine().getPaxType()));
            }

        }
    }

    /**
     * Same as the three-argument form, but the totals always come from the booking sum's total
     * cost.
     */
    private static void setPaymentKeys(List<KeyValuePair> keyValuePairs, Booking booking) {

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            if (booking.getPayments() != null && booking.getPayments().size() > 0) {
                keyValuePairs.add(new KeyValuePair(PAYMENT_TYPE, booking.getPayments().get(booking.getPayments().size() - 1).getPaymentMethodCode()));
                keyValuePairs.add(new KeyValuePair(PAYMENT_TOTAL, booking.getBookingSum().getTotalCost().setScale(2, RoundingMode.HALF_UP)));
                keyValuePairs.add(new KeyValuePair(TRANSACTION_TOTAL, booking.getBookingSum().getTotalCost().setScale(2, RoundingMode.HALF_UP)));
            }
        }
    }

    /**
     * Joins every passenger's pax type with "," and no spaces or brackets, e.g. "ADT,ADT,CHD".
     * Returns "" when there are no passengers.
     */
    private static String getPassengerPaxTypes(Booking booking) {
        String names = "";

        if (booking != null && booking.getPassengers() != null && booking.getPassengers().size() != 0) {

            for (Passenger passenger : booking.getPassengers()) {

                // The first entry is detected by the result still being empty, so an empty first
                // type leaves the next one written without a leading comma.
                if (TextUtils.isEmpty(names)) {
                    names += passenger.getPassengerTypeInfoCombine().getPaxType();

                } else {
                    names += "," + passenger.getPassengerTypeInfoCombine().getPaxType();
                }
            }
        }

        return names;
    }

    /**
     * Only the first passenger's first name entry is checked. If it has a non-empty first name,
     * every passenger's first name entry contributes its display names, joined by "," inside
     * brackets, e.g. "[A B,C D]". Otherwise, or with no passengers, the result is "[ ]".
     */
    private static String getPassengerNames(Booking booking) {
        String names = "[";

        if (booking != null && booking.getPassengers() != null && booking.getPassengers().size() != 0) {
            if (booking.getPassengers().get(0).getNames() != null && booking.getPassengers().get(0).getNames().size() != 0 && !TextUtils.isEmpty(booking.getPassengers().get(0).getNames().get(0).getFirstName())) {

                for (Passenger passenger : booking.getPassengers()) {

                    if (names.equals("[")) {
                        names += passenger.getNames().get(0).getDisplayNames();
                    } else {

                        names += "," + passenger.getNames().get(0).getDisplayNames();
                    }
                }

                names += "]";
            } else {

                names = "[ ]";
            }
        } else {

            names = "[ ]";
        }

        return names;
    }

    // sType is one of "ADULT", "CHILD", "INFANT" or "TOTAL"
    private static int getNumberOfPaxs(String sType, Booking booking) {
        int adultCount = 0, childCount = 0, infantCount = 0, passengerCount = 0;
        int totalPax = 0;

        if (booking != null && booking.getJourneys() != null && booking.getJourneys().size() != 0) {

            for (Passenger passenger : booking.getPassengers()) {


                String paxType = passenger.getPassengerTypeInfoCombine().getPaxType();

                // Adult is tested first, so a type that both helpers accept counts only as an
                // adult.
                if (BookingPassengerHelper.isAdult(paxType)) {

                    adultCount++;

                } else if (BookingPassengerHelper.isChild(paxType)) {

                    childCount++;
                }

                passengerCount++;
            }

            // Infants are read from getPassengerInfants, not from the passenger loop above.
            infantCount = booking.getPassengerInfants().size();
            totalPax = passengerCount + infantCount;
        }

        switch (sType) {
            case "INFANT":
                return infantCount;

            case "ADULT":
                return adultCount;

            case "CHILD":
                return childCount;

            case "TOTAL":
                return totalPax;

            default:
                return 0;
        }
    }

    /**
     * Maps a page id string to its event name without a "View " prefix; an unmapped id is returned
     * unchanged. A null id throws NullPointerException from the String switch.
     */
    public static String mapEventName(String id) {


        switch (id) {
            case "HOME":
                return "HomePage";

            case "SEARCH_FLIGHT":
                return "FlightSearch";

            case "SELECT_FLIGHT":
                return "FlightSelect";

            case "PASSENGERS":
                return "Passengers";

            case "ADDONS":
                return "TripExtras";

            case "PAYMENT":
                return "Payment";

            case "CONFIRMATION":
                return "Confirmation";

            case "MANAGE_CHECKIN":
                return "Manage Check In";

            case "CHECKIN_PASSENGERS":
                return "Check In Passengers";

            case "CHECKIN_ADDONS":
                return "Check In Additional Services";

            case "CHECKIN_SUMMARY":
                return "Check In OverView";

            case "CHECKIN_DISCLAIMER":
                return "Check In Hazardous Materials";

            case "CHECKIN_PAYMENT":
                return "Check In Payment";

            case "CHECKIN_CONFIRMATION":
                return "Check In Confirmation";

            case "MMB_BOARDING_PASS":
                return "Check In Boarding Pass";

            case "MY_BOOKINGS":
                return "MMB Home";

            case "RETRIEVE_BOOKING":
                return "Search Reservation";

            case "FLIGHT_OVERVIEW":
                return "Manage Booking";

            case "MMB_ADDONS":
                return "Additional Services";

            case "MMB_PAYMENT":
                return "Additional Services Payments";

            case "MMB_CONFIRMATION":
                return "Additional Services Confirmation";

            case "SETTINGS":
                return "Settings";

            case "FAQ":
                return "Faq";

            case "CONTACT":
                return "Contact";

            case "FARE_DEALS":
                return "Fare Deals";

            case "MESSAGE_LIST":
                return "Message List";

            case "MESSAGE_DETAILS":
                return "Message Details";

            case "DESTINATIONS":
                return "Destinations";

            case "DESTINATION_DETAILS":
                return "Destination Details";

            case "PROFILE_LIST":
                return "Profile List";

            case "PROFILE_DETAILS":
                return "Profile Details";

            case "PROMOTIONS":
                return "Promotions";

            case "FLIGHT_STATUS":
                return "Flight Status";

            case "FACEBOOK":
                return "Facebook";

            case "TWITTER":
                return "Twitter";

            case "TERMS_CONDITIONS":
                return "Terms Conditions";

            case "BOOK_HOTEL_FLIGHTS":
                return "Book Hotels Flights";

            case "GROUP_RESERVATION":
                return "Group Reservation";

            case "ROUTE_MAP":
                return "Route Map";
            default:
                return id;
        }
    }

    /**
     * Same names as the String overload with "View " in front. An enum constant without its own
     * case becomes "View " plus its enum name, and a null page throws NullPointerException.
     */
    public static String mapEventName(WelrarexAnalyticsPage page) {


        switch (page) {
            case HOME:
                return "View HomePage";

            case SEARCH_FLIGHT:
                return "View FlightSearch";

            case SELECT_FLIGHT:
                return "View FlightSelect";

            case PASSENGERS:
                return "View Passengers";

            case ADDONS:
                return "View TripExtras";

            case PAYMENT:
                return "View Payment";

            case CONFIRMATION:
                return "View Confirmation";

            case MANAGE_CHECKIN:
                return "View Manage Check In";

            case CHECKIN_PASSENGERS:
                return "View Check In Passengers";

            case CHECKIN_ADDONS:
                return "View Check In Additional Services";

            case CHECKIN_SUMMARY:
                return "View Check In OverView";

            case CHECKIN_DISCLAIMER:
                return "View Check In Hazardous Materials";

            case CHECKIN_PAYMENT:
                return "View Check In Payment";

            case CHECKIN_CONFIRMATION:
                return "View Check In Confirmation";

            case MMB_BOARDING_PASS:
                return "View Check In Boarding Pass";

            case MY_BOOKINGS:
                return "View MMB Home";

            case RETRIEVE_BOOKING:
                return "View Search Reservation";

            case FLIGHT_OVERVIEW:
                return "View Manage Booking";

            case MMB_ADDONS:
                return "View Additional Services";

            case MMB_PAYMENT:
                return "View Additional Services Payments";

            case MMB_CONFIRMATION:
                return "View Additional Services Confirmation";

            case SETTINGS:
                return "View Settings";

            case FAQ:
                return "View Faq";

            case CONTACT:
                return "View Contact";

            case FARE_DEALS:
                return "View Fare Deals";

            case MESSAGE_LIST:
                return "View Message List";

            case MESSAGE_DETAILS:
                return "View Message Details";

            case DESTINATIONS:
                return "View Destinations";

            case DESTINATION_DETAILS:
                return "View Destination Details";

            case PROFILE_LIST:
                return "View Profile List";

            case PROFILE_DETAILS:
                return "View Profile Details";

            case PROMOTIONS:
                return "View Promotions";

            case FLIGHT_STATUS:
                return "View Flight Status";

            case FACEBOOK:
                return "View Facebook";

            case TWITTER:
                return "View Twitter";

            case TERMS_CONDITIONS:
                return "View Terms Conditions";

            case BOOK_HOTEL_FLIGHTS:
                return "View Book Hotels Flights";

            case GROUP_RESERVATION:
                return "View Group Reservation";

            case ROUTE_MAP:
                return "View Route Map";
            default:
                return "View " + page.name();
        }
    }

    /**
     * SEARCH_FLIGHT maps to "View Search Reservation" here, while the page overload maps
     * SEARCH_FLIGHT to "View FlightSearch". Any other action without its own case becomes "View "
     * plus its enum name.
     */
    public static String mapEventName(WelrarexAnalyticsAction action) {


        switch (action) {
            case LOGIN:
                return "View LOGIN";

            case SEARCH_FLIGHT:
                return "View Search Reservation";

            case SELECT_FLIGHT:
                return "View FlightSelect";

            default:
                return "View " + action.name();
        }
    }
}
