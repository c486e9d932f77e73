/*
 * Builds the AppsFlyer property lists for login, flight search and booking events as
 * WelrarexKeyValuePairList instances, using AppsFlyer's af_ keys plus a few keys of its own. The
 * booking list takes the route, outbound and return dates, passenger counts and promotion code
 * from the Booking. It then appends addon and payment keys through two helpers that write into the
 * same list, and adds the record locator last. Passenger counts come from one scan of the
 * passengers plus the booking's separate infant list.
 */
package com.welrarex.android.utils.analyticsimplementation;

import android.text.TextUtils;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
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

public class WelrarexAnalyticsAppsflyerMapping {

    public static String EVENT = "event";
    public static String LANGUAGE_CODE = "language_code";
    public static String CUSTOMER_EMAIL = "customer_email";
    public static String FAVORITE_ORIGIN_AIRPORT = "favorite_origin_airport";
    public static String FAVORITE_DESTINATION_AIRPORT = "favorite_destination_airport";

    //  IN APP PURCHASES EVENTS
    public static String ORDER_PROMO_CODE = "order_promo_code"; //Promocode applied
    public static String PAYMENT_TYPE = "order_payment_type"; //Type of payment used
    public static String PRODUCTS = "products"; //Addon fee codes
    public static String PRODUCTS_QUANTITY = "quantity"; //Quantity per addon fee code
    public static String PRODUCTS_PRICE = "products_price"; //Summed price per addon fee code

    /**
     * Keys are added in a fixed order, with the LOGIN action name first under EVENT; null
     * arguments are stored as null values.
     */
    public static WelrarexKeyValuePairList generateLoginList(String userId, String languageCode, String email, String currency){
        WelrarexKeyValuePairList list = new WelrarexKeyValuePairList();
        list.add(new KeyValuePair(EVENT, WelrarexAnalyticsAction.LOGIN.name()));
        list.add(new KeyValuePair("af_customer_user_id", userId));
        list.add(new KeyValuePair(LANGUAGE_CODE, languageCode));
        list.add(new KeyValuePair(CUSTOMER_EMAIL, email));
        list.add(new KeyValuePair("af_currency", currency));
        return list;
    }

    /**
     * Dates arrive as epoch milliseconds and are formatted with DateTimeHelper.dateToFOP. Counts
     * stay ints here, whereas the booking list sends them as strings.
     */
    public static WelrarexKeyValuePairList generateSearchFlightEvent(String originCode, String destinationCode, long departureDate, long returnDate, int adults, int childs, int infants, boolean isRoundTrip, String promocode){
        WelrarexKeyValuePairList list = new WelrarexKeyValuePairList();
        list.add(new KeyValuePair(EVENT, WelrarexAnalyticsPage.SEARCH_FLIGHT.name()));
        list.add(new KeyValuePair("af_destination_a", originCode));
        list.add(new KeyValuePair("af_destination_b", destinationCode));
        list.add(new KeyValuePair("af_departing_departure_date", DateTimeHelper.dateToFOP(new Date(departureDate))));
        list.add(new KeyValuePair("af_num_adults", adults));
        list.add(new KeyValuePair("af_num_children", childs));
        list.add(new KeyValuePair("af_num_infants", infants));

        // returnDate is read only for round trips, so a one-way search may pass any value.
        if (isRoundTrip)
            list.add(new KeyValuePair("af_returning_departure_date", DateTimeHelper.dateToFOP(new Date(returnDate))));

        return list;
    }


    /**
     * The booking needs an outbound journey, and an inbound one when isRoundTrip is true, since
     * both are read without checks.
     */
    public static WelrarexKeyValuePairList generateValuesList(String eventName, Booking booking) {
        WelrarexKeyValuePairList list = new WelrarexKeyValuePairList();
        list.add(new KeyValuePair(EVENT,eventName));
        list.add(new KeyValuePair("af_destination_a",booking.getOutboundJourney().getDepartureStationCode()));
        list.add(new KeyValuePair("af_destination_b",booking.getOutboundJourney().getArrivalStationCode()));
        list.add(new KeyValuePair("af_departing_departure_date", DateTimeHelper.dateToFOP(booking.getOutboundJourney().getJourneySTD())));
        list.add(new KeyValuePair("af_num_adults", String.valueOf(getNumberOfPaxs("ADULT",booking))));
        list.add(new KeyValuePair("af_num_children",String.valueOf(getNumberOfPaxs("CHILD",booking))));
        list.add(new KeyValuePair("af_num_infants",String.valueOf(getNumberOfPaxs("INFANT",booking))));

        if (booking.isRoundTrip()){
            list.add(new KeyValuePair("af_returning_departure_date", DateTimeHelper.dateToFOP(booking.getInboundJourney().getJourneySTD())));
        }

        // The promotion code is added only when both the type of sale and its code are non-null.
        if (booking.getTypeOfSale() != null && booking.getTypeOfSale().getPromotionCode() != null)
            list.add(new KeyValuePair(ORDER_PROMO_CODE, booking.getTypeOfSale().getPromotionCode()));

        setAddonKeys(eventName, list, booking);
        setPaymentKeys(eventName, list, booking);

        // The record locator is left out when it is null or empty.
        if (!TextUtils.isEmpty(booking.getRecordLocator())) {
            list.add(new KeyValuePair("recordlocator", booking.getRecordLocator())); //order id
        }

        return list;
    }

    /**
     * One pass counts adults and children by passenger type and counts every passenger toward the
     * total, while infants come from the booking's separate infant list. For two adults, one child
     * and one infant, ADULT gives 2, CHILD 1, INFANT 1 and TOTAL 4. A passenger who is neither
     * adult nor child counts only in TOTAL, and an unknown paxType returns 0.
     */
    private static int getNumberOfPaxs(String paxType, Booking booking){
        int count=0;
        int adults=0;
        int childs=0;

        for (Passenger passenger : booking.getPassengers()){
            String type = passenger.getPassengerTypeInfoCombine().getPaxType();
            if (BookingPassengerHelper.isAdult(type))
                adults++;
            else if (BookingPassengerHelper.isChild(type))
                childs++;
            count++;
        }

        int infants = booking.getPassengerInfants().size();
        count += infants;

        switch (paxType) {
            case "ADULT":
                return adults;
            case "CHILD":
                return childs;
            case "INFANT":
                return infants;
            case "TOTAL":
                return count;
            default:
                return 0;
        }
    }

    private static void setAddonKeys(String eventName, List<KeyValuePair> list, Booking booking) {
        // groups the known addon fees by fee code, counting them and summing their charges
        Map<String, TmpSSR> map = new HashMap<>();
        boolean hasSSR = false;
        for (Passenger p: booking.getPassengers())
            for (PassengerFee fee: p.getPassengerFees()) {
                // Fees without a code, or whose code AddonDAO has no name for, are left out of
                // every product key.
                if((fee.getFeeCode()!=null)&&(AddonDAO.getName(fee.getFeeCode()) != null)){
                    TmpSSR ssr = new TmpSSR();
                    // A repeated fee code reuses the entry already in the map, and the fresh
                    // TmpSSR is then discarded.
                    if(map.containsKey(fee.getFeeCode())){
                        ssr = map.get(fee.getFeeCode());
                    } else {
                        ssr.name = fee.getFeeCode();
                        ssr.quantity = 0;
                        ssr.price = BigDecimal.ZERO;
                    }
                    ssr.quantity++;
                    // For example, two passengers who each have one BAG fee charged at 20 give BAG
                    // a quantity of 2 and a price of 40.
                    ssr.price = ssr.price.add(BookingCalculator.sumServiceCharges(fee.getServiceCharges()));
                    map.put(fee.getFeeCode(),ssr);
                    hasSSR = true;
                }
            }

        // When no fee qualifies, no product keys are added at all.
        if(!hasSSR)
            return;

        String siOfferProductsSeatString="{";
        String siOfferProductsBaggageString="{";
        String siOfferProductsSportString="{";
        for(String code : map.keySet()){
            // The seat string equals "{" only before the first code, so from the second code on
            // this check adds one comma to each of the three strings.
            if(!siOfferProductsSeatString.equals("{")){
                siOfferProductsSeatString += ",";
                siOfferProductsBaggageString += ",";
                siOfferProductsSportString += ",";
            }
            // All three strings are filled in the same loop, so the n-th entry of each refers to
            // the same fee code, in HashMap iteration order. With BAG and SEAT this gives products
            // {"BAG","SEAT"}, quantity {"2","1"} and products_price {"40","10"}, though the order
            // may differ.
            siOfferProductsSeatString += "\""+code+"\"";
            siOfferProductsBaggageString += "\""+map.get(code).quantity+"\"";
            siOfferProductsSportString += "\""+map.get(code).price+"\"";
        }
        siOfferProductsSeatString += "}";
        siOfferProductsBaggageString += "}";
        siOfferProductsSportString += "}";


        list.add(new KeyValuePair(PRODUCTS, siOfferProductsSeatString));
        list.add(new KeyValuePair(PRODUCTS_QUANTITY, siOfferProductsBaggageString));
        list.add(new KeyValuePair(PRODUCTS_PRICE, siOfferProductsSportString));
    }

    private static void setPaymentKeys(String eventName, List<KeyValuePair> list, Booking booking) {
        if (booking.getPayments() != null && booking.getPayments().size() > 0) {
            // The payment type is taken from the last payment in the list.
            list.add(new KeyValuePair(PAYMENT_TYPE, booking.getPayments().get(booking.getPayments().size() - 1).getPaymentMethodType()));

            // The total is sent as af_revenue for the COMPLETE_PAYMENT event and as af_price for
            // any other event, rounded to two places half up, so 123.455 becomes 123.46.
            if (eventName.equals(WelrarexAnalyticsAction.COMPLETE_PAYMENT.name())) {
                list.add(new KeyValuePair("af_revenue", booking.getBookingSum().getTotalCost().setScale(2, RoundingMode.HALF_UP))); // Total Amount paid for the order
            } else {
                list.add(new KeyValuePair("af_price", booking.getBookingSum().getTotalCost().setScale(2, RoundingMode.HALF_UP))); // Total Amount paid for the order
            }
            list.add(new KeyValuePair("af_currency", booking.getCurrencyCode()));
        }
    }
    /**
     * Accumulator per fee code for setAddonKeys, holding how many fees share the code and the sum
     * of their service charges.
     */
    private static class TmpSSR{
        public String name;
        public int quantity;
        public BigDecimal price;
    }

}
