/*
 * Builds the request objects this app sends to the travel-commerce service for car rentals, and
 * reads car, hotel and activity components back out of a booking. A car search request leads to an
 * ItemAvailability, which is turned into a quote request from its first SKU and first catalog
 * entry. The quoted TCOrderItem is filled from its order customer and wrapped in a sell request.
 * Later update requests edit the matching component inside the Booking itself and send the
 * booking's whole component list. Every member is static, so no state is shared except the objects
 * the caller passes in, several of which are changed in place.
 */
package com.welrarex.android.booking.helper;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.BookingComponentCharge;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.TravelCommerceCancelServiceRequest;
import com.pritarel.navitaire.booking.TravelCommerceSellRequest;
import com.pritarel.navitaire.booking.TravelCommerceSellRequestData;
import com.pritarel.navitaire.booking.UpdateBookingComponentDataRequest;
import com.pritarel.navitaire.booking.UpdateBookingComponentDataRequestData;
import com.pritarel.navitaire.booking.UpdateType;
import com.pritarel.navitaire.common.OrderCustomer;
import com.pritarel.navitaire.common.Participant;
import com.pritarel.navitaire.common.RequestedFieldOfstring;
import com.pritarel.navitaire.common.TCOrderItem;
import com.pritarel.navitaire.travelcommerce.DefaultAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.FindAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.FindDefaultAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.GetQuoteRequest;
import com.pritarel.navitaire.travelcommerce.GetQuoteRequestData;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.pritarel.navitaire.travelcommerce.ItemAvailabilityFind;
import com.pritarel.navitaire.travelcommerce.Location;
import com.pritarel.navitaire.travelcommerce.PreCancelServiceRequest;
import com.pritarel.navitaire.travelcommerce.QuoteRequest;
import com.pritarel.navitaire.travelcommerce.ServiceCancelRequest;
import com.pritarel.navitaire.travelcommerce.ServiceCancelRequestItem;
import com.pritarel.navitaire.travelcommerce.SkuAvailability;
import com.pritarel.navitaire.travelcommerce.SkuCatalogAvailability;
import com.pritarel.navitaire.travelcommerce.SkuDetailAvailability;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.form.PaymentForm;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.booking.travelcommerce.TravelCommerceCarForm;
import com.welrarex.android.models.shared.Amount;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TravelCommerceHelper {

    /**
     * Style codes that callers can pass as the type argument of getSKUDetailForType and
     * getDescForType, which compare them with each SKU detail's skuStyleCode.
     */
    public final static String CAR_TYPE = "CARTYP";
    public final static String CAR_TRANSMISSION = "CARTRAN";
    public final static String CAR_DOORS = "CARDOOR";
    public final static String CAR_AIR = "CARAIR";

    /**
     * Only the inner DefaultAvailabilityRequest is created, with none of its fields set.
     */
    public static FindDefaultAvailabilityRequest buildFindDefaultAvailabilityRequest() {
        FindDefaultAvailabilityRequest request = new FindDefaultAvailabilityRequest();
        request.defaultAvailabilityRequest = new DefaultAvailabilityRequest();
        return request;
    }

    /**
     * Searches one vendor's cars by SKU detail for the form's pickup and drop-off stations and
     * times, and stamps the search with the current language code.
     */
    public static FindAvailabilityRequest buildFindAvailabilityCarRequest(TravelCommerceCarForm carForm, Passenger passenger) {

        FindAvailabilityRequest availabilityRequest = new FindAvailabilityRequest();
        ItemAvailabilityFind itemAvailabilityFind = new ItemAvailabilityFind();
        itemAvailabilityFind.searchType = NavitaireEnums.ItemAvailabilitySearchType.BySkuDetail;
        itemAvailabilityFind.cultureCode = Helpers.getLanguageCode();
        itemAvailabilityFind.vendorCode = "CTW2";
        itemAvailabilityFind.itemTypeCode = "CAR";
        // The pickup time, not the current time, is sent as the purchase date.
        itemAvailabilityFind.purchaseDate = carForm.pickupTime;
        // The passenger's resident country becomes the source code: the first entry of the info
        // list when that list exists, otherwise the single info object, so a non-null list must
        // hold at least one entry.
        if (passenger.getPassengerInfos() != null)
            itemAvailabilityFind.sourceCode = passenger.getPassengerInfos().get(0).getResidentCountry();
        else
            itemAvailabilityFind.sourceCode = passenger.getPassengerInfo().getResidentCountry();
        // Pickup is added first and drop-off second; both share display sequence 1 and inactive
        // status, so the list order alone tells them apart.
        List<Location> locationList = new ArrayList<>();

        Location location1 = new Location();
        location1.locationCode = carForm.pickUpStation;
        location1.displaySequence = 1;
        location1.usageDate = carForm.pickupTime;
        location1.activeStatus = false;
        locationList.add(location1);

        Location location2 = new Location();
        location2.locationCode = carForm.dropOffStation;
        location2.displaySequence = 1;
        location2.usageDate = carForm.dropOffTime;
        location2.activeStatus = false;
        locationList.add(location2);

        itemAvailabilityFind.locationList = locationList;
        availabilityRequest.itemAvailabilityFind = itemAvailabilityFind;
        return availabilityRequest;
    }

    /**
     * Returns null when the availability has no SKU, or when its first SKU has no catalog entry;
     * further SKUs and catalog entries are ignored.
     */
    public static GetQuoteRequest buildGetQuoteRequest(ItemAvailability itemAvailability) {

        if (itemAvailability.skuAvailabilityList == null || itemAvailability.skuAvailabilityList.size() == 0)
            return null;

        SkuAvailability skuAvailability = itemAvailability.skuAvailabilityList.get(0);
        if (skuAvailability.skuCatalogAvailabilityList == null || skuAvailability.skuCatalogAvailabilityList.size() == 0)
            return null;

        SkuCatalogAvailability skuCatalogAvailability = skuAvailability.skuCatalogAvailabilityList.get(0);

        GetQuoteRequest quoteRequest = new GetQuoteRequest();

        quoteRequest.getQuoteRequestData = new GetQuoteRequestData();

        quoteRequest.getQuoteRequestData.quoteRequest = new QuoteRequest();
        // Always quotes a single unit.
        quoteRequest.getQuoteRequestData.quoteRequest.quantity = 1;
        // Stamps the quote with the current moment taken from a calendar in the application's UTC
        // zone.
        quoteRequest.getQuoteRequestData.quoteRequest.purchaseDate = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC).getTime();
        quoteRequest.getQuoteRequestData.quoteRequest.searchType = "ByDateRangeLocationCode";
        quoteRequest.getQuoteRequestData.quoteRequest.currencyCode = itemAvailability.currencyCode;
        quoteRequest.getQuoteRequestData.quoteRequest.cultureCode = itemAvailability.cultureCode;
        quoteRequest.getQuoteRequestData.quoteRequest.cRL = itemAvailability.cRL;
        quoteRequest.getQuoteRequestData.quoteRequest.companyCode = itemAvailability.companyCode;
        quoteRequest.getQuoteRequestData.quoteRequest.itemId = itemAvailability.itemId;
        quoteRequest.getQuoteRequestData.quoteRequest.vendorCode = itemAvailability.vendorCode;
        quoteRequest.getQuoteRequestData.quoteRequest.itemTypeCode = itemAvailability.itemTypeCode;
        quoteRequest.getQuoteRequestData.quoteRequest.promoCode = itemAvailability.promoCode;
        quoteRequest.getQuoteRequestData.quoteRequest.sourceCode = itemAvailability.sourceCode;
        // These list fields point at the same list objects as the availability, so later changes
        // to either side show up in both.
        quoteRequest.getQuoteRequestData.quoteRequest.participantList = itemAvailability.participantAvailabilityList;
        quoteRequest.getQuoteRequestData.quoteRequest.locationList = itemAvailability.locationList;
        quoteRequest.getQuoteRequestData.quoteRequest.skuId = skuAvailability.skuId;
        quoteRequest.getQuoteRequestData.quoteRequest.externalSkuId = skuAvailability.externalSkuId;
        quoteRequest.getQuoteRequestData.quoteRequest.skuDetailAvailabilityList = skuAvailability.skuDetailAvailabilityList;
        quoteRequest.getQuoteRequestData.quoteRequest.locatorList = skuAvailability.locatorList;
        quoteRequest.getQuoteRequestData.quoteRequest.catalogCode = skuCatalogAvailability.catalogCode;
        quoteRequest.getQuoteRequestData.quoteRequest.externalInventoryId = skuCatalogAvailability.externalInventoryId;
        quoteRequest.getQuoteRequestData.quoteRequest.externalSkuCatalogId = skuCatalogAvailability.externalSkuCatalogId;
        quoteRequest.getQuoteRequestData.quoteRequest.comparisonKey = skuCatalogAvailability.comparisonKey;
        quoteRequest.getQuoteRequestData.quoteRequest.inventoryId = skuCatalogAvailability.inventoryId;
        quoteRequest.getQuoteRequestData.quoteRequest.usageDate = skuCatalogAvailability.usageDate;
        return quoteRequest;
    }

    /**
     * Copies the order customer's first name, last name, email and country onto the first
     * participant, and gives it a placeholder address. It returns without change when the item is
     * null, has no participants or has no order customer.
     */
    public static void afterGetQuote(TCOrderItem orderItem) {
        if (orderItem == null)
            return;

        // The participant's and customer's first-name, last-name and country fields are
        // dereferenced without checks, so they must be non-null; only the email is guarded.
        List<Participant> passengers = orderItem.participantList;
        OrderCustomer orderCustomer = orderItem.orderCustomer;

        if (passengers == null || passengers.size() == 0 || orderCustomer == null)
            return;

        Participant participant = passengers.get(0);
        participant.firstName.data = orderCustomer.firstName.data;
        participant.lastName.data = orderCustomer.lastName.data;

        if (orderItem.orderCustomer.emailAddress != null)
            participant.emailAddress.data = orderItem.orderCustomer.emailAddress.data;
        // A later contact update writes the payment form's street into the first participant's
        // address1 of the booked component.
        participant.address1.data = "None";
        participant.countryCode.data = orderCustomer.countryCode.data;
    }

    /**
     * Returns null when the item or its participant list is null; an empty participant list still
     * yields a request.
     */
    public static TravelCommerceSellRequest buildTravelCommerceSellRequest(TCOrderItem orderItem) {

        if (orderItem == null || orderItem.participantList == null)
            return null;

        TravelCommerceSellRequest request = new TravelCommerceSellRequest();

        TravelCommerceSellRequestData requestData = new TravelCommerceSellRequestData();
        requestData.cultureCode = Helpers.getLanguageCode();

        List<TCOrderItem> orderItemList = new ArrayList<>();
        // The item is added as the same object, so changes afterGetQuote made to it earlier are
        // carried by this request.
        orderItemList.add(orderItem);

        requestData.orderItemList = orderItemList;
        request.travelCommerceSellRequestData = requestData;
        return request;
    }

    /**
     * Prepares a payments update for a sold component of vendor CTW2, returning null when the
     * component is null, not found in the booking or from another supplier. The booking and its
     * component list must be non-null, as neither is checked.
     */
    public static UpdateBookingComponentDataRequest buildUpdateBookingComponentAfterSellRequest(Booking booking, BookingComponent bookingComponent) {

        if (bookingComponent == null)
            return null;

        BookingComponent updateComponent = null;
        // The loop does not stop at a match, so with duplicate IDs the last matching component is
        // used.
        for (BookingComponent component : booking.getBookingComponents()) {
            if (component.bookingComponentID.equals(bookingComponent.bookingComponentID))
                updateComponent = component;
        }

        if (updateComponent == null)
            return null;

        if (!updateComponent.supplierCode.equals("CTW2"))
            return null;

        UpdateType updateType = new UpdateType();
        updateType.payments = true;
        // These changes are made on the booking's own component object, not a copy. With its
        // charges cleared, getPriceForComponent on that component returns zero with an empty
        // currency code.
        updateComponent.bookingComponentCharges = null;
        updateComponent.cultureCode = Helpers.getLanguageCode();
        updateComponent.status = null;

        UpdateBookingComponentDataRequest request = new UpdateBookingComponentDataRequest();
        UpdateBookingComponentDataRequestData requestData = new UpdateBookingComponentDataRequestData();
        requestData.updateType = updateType;
        // The whole component list is sent, not only the edited component.
        requestData.bookingComponentList = booking.getBookingComponents();
        request.updateBookingComponentDataRequestData = requestData;
        return request;
    }

    /**
     * Prepares a participants update that stores the payment contact's street as the first
     * participant's address. It returns null when the booking, its contacts or its components are
     * missing or empty, when no component ID matches, or when the match has no participants.
     */
    public static UpdateBookingComponentDataRequest buildUpdateBookingComponentContactRequest(Booking booking, BookingComponent bookingComponent, PaymentForm payment) {

        if (booking == null
                || booking.getBookingContacts() == null
                || booking.getBookingComponents() == null
                || booking.getBookingComponents().size() == 0)
            return null;

        BookingComponent updateComponent = null;
        // The passed component must be non-null here, since its ID is read inside the loop; with
        // duplicate IDs the last match wins.
        for (BookingComponent component : booking.getBookingComponents()) {
            if (component.bookingComponentID.equals(bookingComponent.bookingComponentID))
                updateComponent = component;
        }

        if (updateComponent == null)
            return null;

        if (updateComponent.travelCommerceOrderItem.participantList == null
                || updateComponent.travelCommerceOrderItem.participantList.size() == 0)
            return null;

        RequestedFieldOfstring address = updateComponent.travelCommerceOrderItem.participantList.get(0).address1;
        address.data = payment.locContact.street1;
        // The street is also marked as a required field.
        address.useStatus = "Required";

        UpdateType updateType = new UpdateType();
        updateType.participants = true;

        UpdateBookingComponentDataRequest request = new UpdateBookingComponentDataRequest();
        UpdateBookingComponentDataRequestData requestData = new UpdateBookingComponentDataRequestData();
        requestData.updateType = updateType;
        requestData.bookingComponentList = booking.getBookingComponents();
        request.updateBookingComponentDataRequestData = requestData;
        return request;
    }

    /**
     * True only when the session, its booking and that booking's component list all exist and the
     * list is non-empty.
     */
    public static boolean anyComponentsSold(BookingSession bookingSession) {
        return bookingSession != null
                && bookingSession.getBooking() != null
                && bookingSession.getBooking().getBookingComponents() != null
                && bookingSession.getBooking().getBookingComponents().size() > 0;
    }

    /**
     * Returns null when the session or its booking is missing, while the Booking overload returns
     * an empty list for a missing booking.
     */
    public static List<BookingComponent> getSelectedActivities(BookingSession bookingSession) {
        return bookingSession != null && bookingSession.getBooking() != null
                ? getSelectedActivities(bookingSession.getBooking())
                : null;
    }

    /**
     * Collects every component whose item type is ACT or RTL, in booking order; each component's
     * itemTypeCode must be non-null.
     */
    public static List<BookingComponent> getSelectedActivities(Booking booking) {
        List<BookingComponent> bookingComponents = new ArrayList<>();
        if (booking != null && booking.getBookingComponents() != null)
            for (BookingComponent bookingComponent : booking.getBookingComponents()) {
                if (bookingComponent.itemTypeCode.equals("ACT")
                        || bookingComponent.itemTypeCode.equals("RTL"))
                    bookingComponents.add(bookingComponent);
            }

        return bookingComponents;
    }

    /**
     * Null when the session or booking is missing, or when no component is a car.
     */
    public static BookingComponent getSelectedCar(BookingSession bookingSession) {
        return bookingSession != null && bookingSession.getBooking() != null
                ? getSelectedCar(bookingSession.getBooking())
                : null;
    }

    /**
     * Returns the first component with item type CAR, so any later car components are never
     * returned.
     */
    public static BookingComponent getSelectedCar(Booking booking) {
        if (booking != null && booking.getBookingComponents() != null)
            for (BookingComponent bookingComponent : booking.getBookingComponents()) {
                if (bookingComponent.itemTypeCode.equals("CAR")) {
                    return bookingComponent;
                }
            }

        return null;
    }

    public static String getSelectedCarCode(BookingSession bookingSession) {
        return bookingSession != null && bookingSession.getBooking() != null
                ? getSelectedCarCode(bookingSession.getBooking())
                : null;
    }

    /**
     * Returns the itemID of the first CAR component, or null when there is none.
     */
    public static String getSelectedCarCode(Booking booking) {
        if (booking != null && booking.getBookingComponents() != null)
            for (BookingComponent bookingComponent : booking.getBookingComponents()) {
                if (bookingComponent.itemTypeCode.equals("CAR")) {
                    return bookingComponent.itemID;
                }
            }

        return null;
    }

    public static BookingComponent getSelectedHotel(BookingSession bookingSession) {
        return bookingSession != null && bookingSession.getBooking() != null
                ? getSelectedHotel(bookingSession.getBooking())
                : null;
    }

    /**
     * Returns the first component with item type HTL, or null when none exists.
     */
    public static BookingComponent getSelectedHotel(Booking booking) {
        if (booking != null && booking.getBookingComponents() != null)
            for (BookingComponent bookingComponent : booking.getBookingComponents()) {
                if (bookingComponent.itemTypeCode.equals("HTL")) {
                    return bookingComponent;
                }
            }

        return null;
    }

    /**
     * Sums every charge amount and takes the currency of the last charge; currencies are not
     * compared or converted. For example, charges of 10.00 and 5.50 in EUR give 15.50 EUR, and a
     * component with no charge list gives zero with an empty currency code.
     */
    public static Amount getPriceForComponent(BookingComponent component) {
        BigDecimal total = BigDecimal.ZERO;
        String currencyCode = "";
        if (component.bookingComponentCharges != null) {
            for (BookingComponentCharge charge : component.bookingComponentCharges) {
                total = total.add(charge.chargeAmount);
                currencyCode = charge.currencyCode;
            }
        }

        return new Amount(total, currencyCode);
    }

    /**
     * Looks only at the first SKU's details and returns the detail code of the first one whose
     * style code equals the type, or an empty string when none matches; the type must be non-null.
     */
    public static String getSKUDetailForType(ItemAvailability availability, String type) {

        if (availability.skuAvailabilityList != null
                && availability.skuAvailabilityList.size() > 0
                && availability.skuAvailabilityList.get(0).skuDetailAvailabilityList != null) {

            for (SkuDetailAvailability skuDetail : availability.skuAvailabilityList.get(0).skuDetailAvailabilityList) {
                if (type.equals(skuDetail.skuStyleCode))
                    return skuDetail.skuDetailCode;
            }
        }

        return "";
    }

    /**
     * Same search as getSKUDetailForType, but returns the matching detail's description instead of
     * its code.
     */
    public static String getDescForType(ItemAvailability availability, String type) {

        if (availability.skuAvailabilityList != null
                && availability.skuAvailabilityList.size() > 0
                && availability.skuAvailabilityList.get(0).skuDetailAvailabilityList != null) {

            for (SkuDetailAvailability skuDetail : availability.skuAvailabilityList.get(0).skuDetailAvailabilityList) {
                if (type.equals(skuDetail.skuStyleCode))
                    return skuDetail.description;
            }
        }

        return "";
    }

    /**
     * Reads the base price of the first catalog entry of the first SKU, without checks, so both
     * lists must be non-null and non-empty.
     */
    public static BigDecimal getTotalPriceForCar(ItemAvailability availability) {
        return availability.skuAvailabilityList.get(0).skuCatalogAvailabilityList.get(0).basePrice;
    }

    /**
     * Uses the estimated price, not the base price that getTotalPriceForCar returns, and reads the
     * first two locations as pickup and drop-off.
     */
    public static BigDecimal getPricePerDayForCar(ItemAvailability availability) {

        // Both calendars use the device's default time zone, unlike the UTC calendar used when
        // building quotes.
        Calendar pickUpTime = Calendar.getInstance();
        Calendar dropOffTime = Calendar.getInstance();

        pickUpTime.setTime(availability.locationList.get(0).usageDate);
        dropOffTime.setTime(availability.locationList.get(1).usageDate);
        // fixed hours on both dates before counting the rental days
        pickUpTime.set(Calendar.HOUR_OF_DAY, 1);
        dropOffTime.set(Calendar.HOUR_OF_DAY, 2);
        // Clamping to at least one day keeps the divisor positive, so a zero or negative day count
        // can neither make divide throw ArithmeticException nor give a negative daily price.
        int days = Math.max(1, DateTimeHelper.daysBetween(pickUpTime.getTime(), dropOffTime.getTime()));

        // The estimated price is divided by the day count and rounded up to two decimal places.
        // For example, 1234 over 3 days is 411.333..., and it becomes 411.34. Pickup and drop-off
        // on the same date count as one rental day.
        return availability.skuAvailabilityList.get(0).skuCatalogAvailabilityList.get(0).estimatedPrice
                .divide(new BigDecimal(days), 2, RoundingMode.CEILING);
    }

    /**
     * Builds a pre-cancel request for one item ID and one order ID, with item sequence 0.
     */
    public static PreCancelServiceRequest buildPreCancelServiceRequest(String itemId, String orderId) {
        PreCancelServiceRequest request = new PreCancelServiceRequest();
        ServiceCancelRequest serviceCancelRequest = new ServiceCancelRequest();
        List<String> itemIDList = new ArrayList<>();
        itemIDList.add(itemId);
        serviceCancelRequest.itemIDList = itemIDList;
        List<ServiceCancelRequestItem> requestItems = new ArrayList<>();
        ServiceCancelRequestItem requestItem = new ServiceCancelRequestItem();
        requestItem.orderID = orderId;
        requestItem.itemSequence = 0;
        requestItems.add(requestItem);
        serviceCancelRequest.requestItems = requestItems;
        request.serviceCancelRequest = serviceCancelRequest;
        return request;
    }

    /**
     * Holds the same single item ID and order entry as buildPreCancelServiceRequest, but in the
     * wrapper type used for the actual cancel call.
     */
    public static TravelCommerceCancelServiceRequest buildTravelCommerceCancelServiceRequest(String itemId, String orderId) {
        TravelCommerceCancelServiceRequest request = new TravelCommerceCancelServiceRequest();
        ServiceCancelRequest serviceCancelRequest = new ServiceCancelRequest();
        List<String> itemIDList = new ArrayList<>();
        itemIDList.add(itemId);
        serviceCancelRequest.itemIDList = itemIDList;
        List<ServiceCancelRequestItem> requestItems = new ArrayList<>();
        ServiceCancelRequestItem requestItem = new ServiceCancelRequestItem();
        requestItem.orderID = orderId;
        requestItem.itemSequence = 0;
        requestItems.add(requestItem);
        serviceCancelRequest.requestItems = requestItems;
        request.serviceCancelRequest = serviceCancelRequest;
        return request;
    }
}
