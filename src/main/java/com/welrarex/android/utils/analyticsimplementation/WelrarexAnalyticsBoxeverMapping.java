/*
 * Builds the JSON event payloads sent to Boxever from booking, flight search and profile data,
 * plus a flat key/value list of the same common fields. Each generator starts from
 * createBaseEventRequest, adds the fields for its event type and serializes through toJson. The
 * flight and addon generators share one item numbering: flights become FLIGHT_n, counted per
 * emitted product across journeys, and addons come from getAddonMap, which groups passenger fees
 * by code. Because of this, the ADD events and the single CONFIRM event for one booking carry
 * matching item ids. Several generators return null before building anything when the booking or
 * the part they read is absent.
 */
package com.welrarex.android.utils.analyticsimplementation;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.vclub.VClubProfile;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.ralrimex.android.analytics.utils.KeyValuePair;
import com.welrarex.android.utils.analytics.WelrarexKeyValuePairList;
import com.welrarex.android.utils.booking.BookingCalculator;
import com.welrarex.android.utils.boxever.Boxever;
import com.welrarex.android.utils.boxever.BoxeverConsumer;
import com.welrarex.android.utils.boxever.BoxeverContact;
import com.welrarex.android.utils.boxever.event.EventRequest;
import com.welrarex.android.utils.boxever.product.ProductRequest;
import com.welrarex.android.utils.boxever.transport.BoxeverTransport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelrarexAnalyticsBoxeverMapping{

    /**
     * Point of sale and channel values stamped on every event and on the flat list built by
     * generateBaseList.
     */
    private static final String VOL_POS = "welrarex.com";
    private static final String BOXEVER_CHANNEL = "MOBILE_APP";

    /**
     * Key names used only by generateBaseList; the generators also test BROWSER_ID against null
     * before building a request.
     */
    public static String CHANNEL = "channel";
    public static String TYPE = "type";
    public static String PAGE = "page";
    public static String LANGUAGE = "language";
    public static String POS = "pos";
    public static String CURRENCY = "currency";
    public static String BROWSER_ID = "browser_id";

    /**
     * Emits one ADD event for each passenger type present on each journey, each carrying a single
     * flight product priced by ProductRequest for that journey and head count.
     */
    public static List<String> generateSelectFlightRequests(String eventName, Booking booking) {
        if (BROWSER_ID == null || booking == null){
            return null;
        }
        // Counts are taken once for the booking and reused for every journey, so each journey
        // reports the same adult and child head counts.
        int numberOfAdults = getNumberOfPaxs("ADULT", booking);
        int numberOfChildren = getNumberOfPaxs("CHILD", booking);

        List<String> result = new ArrayList<>();
        // Numbering counts products, not journeys: a two-journey booking with adults and children
        // yields FLIGHT_1 ADT, FLIGHT_2 CHD, FLIGHT_3 ADT and FLIGHT_4 CHD. generateConfirmRequest
        // repeats this order so that its ids match.
        int journeyIndex = 1;
        for (Journey journey : booking.getJourneys()){
            if (numberOfAdults > 0){
                EventRequest request = createBaseEventRequest(eventName, "ADD");
                request.add("product", ProductRequest.getProductRequestFromJourney(
                        booking,
                        journey,
                        "FLIGHT_" + String.valueOf(journeyIndex) ,
                        "ADT",
                        numberOfAdults));
                // The index moves only when a product was emitted, so a booking with no children
                // numbers its journeys FLIGHT_1, FLIGHT_2 and so on.
                journeyIndex = journeyIndex + 1;
                result.add(toJson(request));
            }
            if (numberOfChildren > 0) {
                EventRequest request = createBaseEventRequest(eventName, "ADD");
                request.add("product", ProductRequest.getProductRequestFromJourney(
                        booking,
                        journey,
                        "FLIGHT_" + String.valueOf(journeyIndex),
                        "CHD",
                        numberOfChildren));
                journeyIndex = journeyIndex + 1;
                result.add(toJson(request));
            }
        }

        return result;
    }

    /**
     * Emits one ADD event for each addon fee code found on the passengers, except SEAT, which is
     * split into one event per seat.
     */
    public static List<String> generateAddonsRequests(String eventName, Booking booking) {
        if (BROWSER_ID == null || booking.getJourneys() == null){
            return null;
        }
        List<String> result = new ArrayList<>();

        // getAddonMap returns a HashMap, so the order of the events is unspecified. The item ids
        // do not depend on that order because they come from fee codes and per-seat counters.
        for (TmpSSR addon : getAddonMap(booking).values()){
            if(addon.name.equals("SEAT")) {
                // each seat is reported as its own numbered item
                String category = getBoxCategoryOfAddon(addon.name);
                for (int i = 0; i < addon.quantity; i++) {
                    EventRequest request = createBaseEventRequest(eventName, "ADD");
                    ProductRequest product = new ProductRequest();
                    product.name = AddonDAO.getName(addon.name);
                    // Seat ids run SEAT_1 to SEAT_n within the single SEAT entry;
                    // generateConfirmRequest builds the same ids with its seatIndex counter.
                    product.item_id = addon.name + "_" + String.valueOf(i + 1);
                    product.product_id = addon.name;
                    // Each seat item carries quantity 1 and its share of the total seat price,
                    // matching the quantity 1 that generateConfirmRequest sends for each seat item.
                    product.quantity = 1;
                    // The per-seat price keeps the total's scale and rounds half up: 25.00 over 3
                    // seats gives 8.33 per item, so the items sum to 24.99.
                    product.price = addon.price.divide(BigDecimal.valueOf(addon.quantity), addon.price.scale(), RoundingMode.HALF_UP);
                    product.currency = booking.getCurrencyCode();
                    product.type = category;
                    request.add("product", product);
                    result.add(toJson(request));
                }
            }
            else {//other addons
                EventRequest request = createBaseEventRequest(eventName, "ADD");
                ProductRequest product = new ProductRequest();
                product.name = AddonDAO.getName(addon.name);
                product.item_id = addon.name;
                product.product_id = addon.name;
                // Non-seat addons are reported as one product with the fee count as quantity and
                // the summed service charges of all those fees as price.
                product.quantity = addon.quantity;
                product.price = addon.price;
                product.currency = booking.getCurrencyCode();
                product.type = getBoxCategoryOfAddon(addon.name);
                request.add("product", product);
                result.add(toJson(request));
            }
        }
        return result;
    }

    /**
     * Builds a SEARCH event from the search form values rather than from a booking, so it has no
     * null guard.
     */
    public static String generateSearchFlightRequest(String origin, String destination, long starDateInMillis, long endDateInMillis, int adults, int children, int infants, boolean isRoundTrip, String currencyCode){
        EventRequest request = createBaseEventRequest(WelrarexAnalyticsPage.SEARCH_FLIGHT.name(), "SEARCH");
        request.add("product_type", "FLIGHT");
        request.add("origin", origin);
        request.add("destination", destination);
        request.add("product_name", origin + "-" + destination);
        if (isRoundTrip){
            request.add("flight_type", "RT");
        }
        else {
            request.add("flight_type", "OW");
        }
        request.add("start", DateTimeHelper.dateToISO8601(new Date(starDateInMillis)));
        // For a one-way trip the end date repeats the start date and endDateInMillis is ignored.
        if (isRoundTrip){
            request.add("end", DateTimeHelper.dateToISO8601(new Date(endDateInMillis)));
        }
        else {
            request.add("end", DateTimeHelper.dateToISO8601(new Date(starDateInMillis)));
        }
        request.add("adults", adults);
        request.add("children", children);
        request.add("infants", infants);
        // Every search is reported with the fixed fare class Economy.
        request.add("fare_class", "Economy");

        // toJson rethrows a serialization failure as IllegalStateException; here that failure is
        // caught and the search reports an empty JSON object instead of throwing.
        try {
            return toJson(request);
        } catch (Exception ex) {
            return "{}";
        }
    }

    /**
     * Builds one CONFIRM event whose product list names every flight, seat and addon item by id
     * and quantity only, without price or name.
     */
    public static String generateConfirmRequest(String eventName, Booking booking){
        if (BROWSER_ID == null || booking == null){
            return null;
        }
        EventRequest request = createBaseEventRequest(eventName, "CONFIRM");
        List<ProductRequest> products = new ArrayList<>();
        int numberOfAdults = getNumberOfPaxs("ADULT", booking);
        int numberOfChildren = getNumberOfPaxs("CHILD", booking);

        // Flight items must be numbered in the same journey and passenger-type order as
        // generateSelectFlightRequests so that the ids refer to the same items.
        int journeyIndex = 1;
        for (Journey j : booking.getJourneys()) {
            if (numberOfAdults > 0){
                ProductRequest product = new ProductRequest();
                product.item_id = "FLIGHT_" + String.valueOf(journeyIndex);
                product.quantity = numberOfAdults;
                products.add(product);
                journeyIndex = journeyIndex + 1;
            }
            if (numberOfChildren > 0) {
                ProductRequest product = new ProductRequest();
                product.item_id = "FLIGHT_" + String.valueOf(journeyIndex);
                product.quantity = numberOfChildren;
                products.add(product);
                journeyIndex = journeyIndex + 1;
            }
        }

        // Only one SEAT entry can exist in the map, because it is keyed by fee code, so seatIndex
        // runs 1 to n exactly like i + 1 in generateAddonsRequests.
        int seatIndex=1;
        for (TmpSSR addon : getAddonMap(booking).values()){
            if(addon.name.equals("SEAT")) {
                for (int i = 0; i < addon.quantity; i++) {
                    ProductRequest product = new ProductRequest();
                    product.item_id = addon.name + "_" + String.valueOf(seatIndex);
                    product.quantity = 1;
                    products.add(product);
                    seatIndex = seatIndex + 1;
                }
            }
            else {//other addons
                ProductRequest product = new ProductRequest();
                product.item_id = addon.name;
                product.quantity = addon.quantity;
                products.add(product);
            }
        }

        // The whole list goes under one product key, unlike the ADD events, which carry one
        // product each.
        request.add("product", products);
        return toJson(request);
    }

    /**
     * Builds a CHECKOUT event that carries the record locator and an order status derived from the
     * booking status.
     */
    public static String generateCheckoutRequest(String eventName, Booking booking){
        if (BROWSER_ID == null || booking == null){
            return null;
        }
        EventRequest request = createBaseEventRequest(eventName, "CHECKOUT");
        request.add("reference_id", booking.getRecordLocator());
        // Status strings are matched exactly and case-sensitively; any other value, for example
        // Closed, is reported as UNKNOWN.
        switch (booking.getBookingInfo().getBookingStatus()){
            case "Confirmed":
                request.add("status", Boxever.ORDER_STATUS.PURCHASED);
                break;
            case "Hold":
                request.add("status", Boxever.ORDER_STATUS.RESERVED);
                break;
            case "UnderPaid":
                request.add("status", Boxever.ORDER_STATUS.PAYMENT_PENDING);
                break;
            default:
                request.add("status", Boxever.ORDER_STATUS.UNKNOWN);
                break;
        }
        return toJson(request);
    }

    /**
     * Builds an IDENTITY event from the first name of the booking contact. That contact must have
     * at least one name entry, or get(0) throws.
     */
    public static String generateIdentityRequest(String eventName, Booking booking){
        if (BROWSER_ID == null || booking.getBookingContact() == null){
            return null;
        }
        EventRequest request = createBaseEventRequest(eventName, "IDENTITY");
        BookingName bn = booking.getBookingContact().getNames().get(0);
        request.add("title", bn.getTitle());
        request.add("firstname", bn.getFirstName());
        request.add("lastname", bn.getLastName());
        request.add("email", booking.getBookingContact().getEmailAddress());
        request.add("phone", booking.getBookingContact().getHomePhone());
        String gender = "";
        // Gender comes from a passenger whose first and last names both equal the contact's. A
        // later match overwrites an earlier one, and with no match the gender is an empty string.
        for (Passenger p : booking.getPassengers()){
            if (p.getFirstName().equals(bn.getFirstName()) && p.getLastName().equals(bn.getLastName())){
                // A single passenger info takes precedence; otherwise the first entry of the info
                // list is used.
                if (p.getPassengerInfo() != null) {
                    gender = p.getPassengerInfo().getGender();
                }
                else if (p.getPassengerInfos() != null && p.getPassengerInfos().size() > 0 ){
                    gender = p.getPassengerInfos().get(0).getGender();
                }
            }
        }
        request.add("gender", gender);
        return toJson(request);
    }

    /**
     * Fills the identity fields from the stored VClub profile and returns an empty JSON object
     * when no profile exists or none can be loaded.
     */
    public static String generateLoginRequest(String firstName, String lastName, String email, String phone){
        EventRequest request = createBaseEventRequest(WelrarexAnalyticsPage.PROFILE.name(), "IDENTITY");
        if (!VClubHelper.doesProfileExist()) {
            return "{}";
        }
        VClubProfile profile = VClubHelper.getProfile();
        if (profile == null){
            return "{}";
        }
        request.add("title", profile.title);
        request.add("firstname", profile.firstName);
        request.add("lastname", profile.lastName);
        request.add("email", profile.email);
        request.add("phone", profile.homePhone);
        request.add("gender", profile.gender);
        return toJson(request);
    }

    /**
     * Builds an ADD_CONSUMERS event with one consumer per passenger, each followed directly by a
     * consumer for that passenger's infant if there is one.
     */
    public static String generatePassengersRequest(String eventName, Booking booking){
        if (BROWSER_ID == null || booking.getPassengers() == null){
            return null;
        }
        EventRequest request = createBaseEventRequest(eventName, "ADD_CONSUMERS");

        List<BoxeverConsumer> consumers = new ArrayList<>();
        for (Passenger p : booking.getPassengers()){
            consumers.add(BoxeverConsumer.getConsumerFromPassenger(p));
            if (p.getInfant() != null){
                consumers.add(BoxeverConsumer.getConsumerFromInfant(p.getInfant()));
            }
        }
        request.add("consumer", consumers);
        return toJson(request);
    }

    /**
     * Builds an ADD_CONTACTS event whose contact list holds the single contact derived from the
     * booking.
     */
    public static String generateContactDetailRequest(String eventName, Booking booking){
        if (BROWSER_ID == null || booking.getBookingContact() == null){
            return null;
        }
        EventRequest request = createBaseEventRequest(eventName, "ADD_CONTACTS");
        List<BoxeverContact> contacts = new ArrayList<>();
        contacts.add(BoxeverContact.getContactFromBooking(booking));
        request.add("contact", contacts);
        return toJson(request);
    }

    /**
     * Sends the enum constant's name as pay_type; a null type throws when name() is called.
     */
    public static String generatePaymentRequest(String eventName, Boxever.PAYMENT_TYPE type){
        if (BROWSER_ID == null){
            return null;
        }
        EventRequest request = createBaseEventRequest(eventName, "PAYMENT");
        request.add("pay_type", type.name());
        return toJson(request);
    }

    /**
     * Builds a CLEAR_CART event with only the base fields and has no null guard.
     */
    public static String generateClearCartRequest(String eventName){
        EventRequest request = createBaseEventRequest(eventName, "CLEAR_CART");
        return toJson(request);
    }

    /**
     * Stamps the fields shared by every event: the browser id from the Boxever singleton, the
     * fixed point of sale and channel, the caller's type and page, and the current short language
     * code.
     */
    public static EventRequest createBaseEventRequest(String eventName, String eventType){
        EventRequest request = new EventRequest();
        request.browser_id = Boxever.getInstance().getBrowserId();
        request.pos = VOL_POS;
        request.channel = BOXEVER_CHANNEL;

        request.type = eventType;
        request.page = eventName;
        request.language = Helpers.getShortLanguageCode();
        // Currency here is the app's selected currency, while the products in flight and addon
        // events carry the booking's own currency code separately.
        request.add("currency", WelrarexApplication.getSelectedCurrency().name());
        return request;
    }

    /**
     * Builds the same common fields as createBaseEventRequest as a flat key/value list keyed by
     * the public name constants.
     */
    public static WelrarexKeyValuePairList generateBaseList(String eventName, String eventType){
        WelrarexKeyValuePairList request = new WelrarexKeyValuePairList();

        request.add(new KeyValuePair(CHANNEL, BOXEVER_CHANNEL));
        request.add(new KeyValuePair(POS, VOL_POS));

        request.add(new KeyValuePair(LANGUAGE, Helpers.getShortLanguageCode()));
        request.add(new KeyValuePair(CURRENCY, WelrarexApplication.getSelectedCurrency().name()));
        request.add(new KeyValuePair(BROWSER_ID,Boxever.getInstance().getBrowserId()));
        request.add(new KeyValuePair(TYPE, eventType));
        request.add(new KeyValuePair(PAGE, eventName));

        return request;
    }

    public static WelrarexKeyValuePairList generateValuesList(String eventName, Booking booking){

        return generateBaseList(eventName, "");
    }

    // Maps an addon fee code to its Boxever product category
    private static String getBoxCategoryOfAddon(String addonCode){

        // Works in two steps: the fee code is first mapped to a number, then number ranges are
        // mapped to a category name. An unknown code keeps -1 and falls through to OTHER.
        int category = -1;

        switch (addonCode){

            case "SEAT":
                category = 43;
                break;
            case "PMX1":
                category = 44;
                break;
            case "PMX2":
                category = 45;
                break;
            case "MOBA":
                category = 24;
                break;
            case "MOFL":
                category = 25;
                break;
            case "PERS":
                category = 40;
                break;
            case "AINS":
                category = 55;
                break;
            case "INS1":
                category = 54;
                break;
            case "SH01":
                category = 46;
                break;
            case "SH02":
                category = 47;
                break;
            case "SH04":
                category = 48;
                break;
            case "SH055":
                category = 49;
                break;
            case "CBON":
                category = 51;
                break;
            case "CBOF":
                category = 50;
                break;
            case "CBOC":
                category = 52;
                break;
            case "CBOP":
                category = 53;
                break;
            case "INFT":
                category = 32;
                break;
            case "INSA":
                category = 56;
                break;
            case "PRIO":
                category = 57;
                break;
            case "INST":
                category = 27;
                break;
            case "PTBW":
                category = 33;
                break;
            case "PTAW":
                category = 34;
                break;
            case "PER1":
                category = 41;
                break;
            case "UMNR":
                category = 35;
                break;
            case "CTAW":
                category = 31;
                break;
            case "SPT0":
                category = 28;
                break;
            case "SPT1":
                category = 29;
                break;
            case "SPT2":
                category = 30;
                break;
            case "NAME":
                category = 5;
                break;
            case "HOLD":
                category = 1;
                break;
            case "VCSN":
                category = 3;
                break;
            case "VCUP":
                category = 4;
                break;
            case "CBX1":
                category = 38;
                break;
            case "VCGR":
                category = 2;
                break;
            case "OTPG":
                category = 37;
                break;
            case "FAPA":
                category = 42;
                break;
            case "BZRO":
                category = 10;
                break;
            case "BGB2":
                category = 12;
                break;
            case "BGB3":
                category = 13;
                break;
            case "BGB4":
                category = 14;
                break;
            case "BGB5":
                category = 15;
                break;
            case "BGB1":
                category = 11;
                break;
            case "BGP1":
                category = 16;
                break;
            case "BGP2":
                category = 17;
                break;
            case "BGP3":
                category = 18;
                break;
            case "BGP4":
                category = 19;
                break;
            case "BGP5":
                category = 20;
                break;
            case "BGIX":
                category = 21;
                break;
            case "CRIX":
                category = 22;
                break;
            case "INFB":
                category = 23;
                break;
            case "CBX2":
                category = 39;
                break;
            case "CRRB":
                category = 9;
                break;
            case "CRRG":
                category = 7;
                break;
            case "CRRY":
                category = 8;
                break;
            case "USCR":
                category = 36;
                break;
            case "CRR1":
                category = 6;
                break;
            case "3RPT":
                category = 0;
                break;
            case "MOSP":
                category = 26;
                break;
        }
        // Example: MOBA maps to 24 and so to PACKAGE, and PMX1 maps to 44 and so to PARKING.
        // Numbers without a case here, such as 27 from INST, also give OTHER.
        switch (category){
            case 1:
            case 0:
                return "FEE";
            case 2:
            case 3:
            case 4:
            case 5:
                return "PAID_SUBSCRIPTION";
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return "BAG";
            case 24:
            case 25:
            case 26:
                return "PACKAGE";
            case 40:
            case 41:
            case 42:
                return "SPECIAL_ASSISTANCE";
            case 43:
                return "SEAT";
            case 44:
            case 45:
                return "PARKING";
            case 46:
            case 47:
            case 48:
            case 49:
                return "TRANSPORT";
            case 50:
            case 51:
            case 52:
            case 53:
                return "CARBON_OFFSET";
            case 54:
            case 55:
            case 56:
                return "INSURANCE";
            case 57:
                return "COMFORT_PACK";
            default:
                return "OTHER";
        }
    }

    /**
     * Groups every fee on every passenger by fee code into one entry that holds the code, the
     * number of fees and the sum of their service charges.
     */
    public static Map<String, TmpSSR> getAddonMap(Booking booking) {
        Map<String, TmpSSR> addonsMap = new HashMap<>();
        for (Passenger p : booking.getPassengers()) {
            for (PassengerFee f : p.getPassengerFees()) {
                if (f.getFeeCode() != null){
                    // Fees whose code AddonDAO has no name for are left out, so they never appear
                    // in addon or confirm events.
                    if (AddonDAO.getName(f.getFeeCode()) != null) {
                        TmpSSR addon = new TmpSSR();
                        // Repeated codes add to the existing entry: two passengers with SEAT fees
                        // of 10.00 and 12.00 give a single SEAT entry with quantity 2 and price
                        // 22.00.
                        if (addonsMap.containsKey(f.getFeeCode())){
                            addon = addonsMap.get(f.getFeeCode());
                        }
                        else {
                            addon.name = f.getFeeCode();
                            addon.quantity = 0;
                            addon.price = BigDecimal.ZERO;
                        }
                        addon.quantity++;
                        addon.price = addon.price.add(BookingCalculator.sumServiceCharges(f.getServiceCharges()));
                        addonsMap.put(f.getFeeCode(), addon);
                    }
                }
                
            }
        }
        return addonsMap;
    }

    /**
     * Recounts the passengers on every call and returns the count for the requested type.
     * Passengers that the helper classes as neither adult nor child count only toward TOTAL, and
     * an unknown type returns 0.
     */
    private static int getNumberOfPaxs(String type, Booking booking){
        int passengers = 0;
        int adults = 0;
        int childs = 0;
        for (Passenger p : booking.getPassengers()) {
            String paxType = p.getPassengerTypeInfoCombine().getPaxType();
            if (BookingPassengerHelper.isAdult(paxType)) {
                adults = adults + 1;
            } else if (BookingPassengerHelper.isChild(paxType)) {
                childs = childs + 1;
            }
            passengers = passengers + 1;
        }
        // Infants come from a separate booking list, so they are added to TOTAL but never to the
        // adult or child counts.
        int infants = booking.getPassengerInfants().size();
        int total = passengers + infants;

        switch (type){
            case "ADULT":
                return adults;
            case "CHILD":
                return childs;
            case "INFANT":
                return infants;
            case "TOTAL":
                return total;
            default:
                return 0;
        }
    }

    private static String toJson(EventRequest request){
        try {
            return BoxeverTransport.serializeRequest(request);
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            // The transport declares Jackson's checked failure; a request that can't be written
            // fails the caller as before.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Mutable accumulator for one fee code, used only while getAddonMap groups the fees and by the
     * generators that read its result.
     */
    private static class TmpSSR {
        public String name;
        public int quantity;
        public BigDecimal price;
    }

}
