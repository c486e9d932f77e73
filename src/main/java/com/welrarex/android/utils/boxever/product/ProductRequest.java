/*
 * Builds flight product payloads from a booking model, either for the whole booking or for one
 * journey sold to one passenger type. Both factories set a fixed FLIGHT type and the booking
 * currency, derive origin, destination and name from station codes, and leave segment lists to
 * FlightSegment. Extra keys ride in a map that is flattened into the JSON.
 */
package com.welrarex.android.utils.boxever.product;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.utils.boxever.BoxeverConsumer;
import com.welrarex.android.utils.boxever.Request;
import com.welrarex.android.utils.boxever.trip.FlightSegment;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductRequest extends Request {

    public String currency;
    public BigDecimal price;
    public String item_id;
    public String type;

    public String flight_type;
    /**
     * A primitive, so it defaults to 0 and is still written under the mapper's non-null rule; the
     * whole-booking factory leaves it at 0.
     */
    public int quantity;
    public String origin;
    public String destination;
    public String pax_type;
    public String name;
    public String product_id;
    public List<FlightSegment> flight_segment;

    public List<BoxeverConsumer> consumer;


    private Map<String, Object> any_data = new HashMap<>();

    /**
     * The route comes from the first journey only: departure of its first segment and arrival of
     * its last. For segments AAA-BBB then BBB-CCC this gives origin AAA, destination CCC and name
     * AAA-CCC.
     */
    public static ProductRequest getProductRequestFromBooking(Booking booking) {
        ProductRequest pr = new ProductRequest();

        pr.item_id = "FLIGHT";
        pr.type = "FLIGHT";
        pr.currency = booking.getCurrencyCode();
        pr.price = booking.getBookingSum().getTotalCost();

        // With no journeys, origin, destination and name stay null and are left out of the JSON. A
        // first journey with an empty segment array would throw ArrayIndexOutOfBoundsException.
        if(booking.getJourneys().size()>0) {
            Journey firstJourney = booking.getJourneys().get(0);
            Segment[] segments = firstJourney.Segments;

            pr.origin = segments[0].DepartureStation;
            pr.destination = segments[segments.length-1].ArrivalStation;
            pr.name = pr.origin+"-"+pr.destination;
        }

        // Two or more journeys count as RT, while zero or one count as OW.
        pr.flight_type = booking.getJourneys().size()>1?"RT":"OW";
        pr.flight_segment = FlightSegment.getFlightSegmentsFromBooking(booking);

        return pr;
    }

    /**
     * Price, stations and segments come from journeyToSale alone, flight_type is always OW, and
     * product_id repeats the route name.
     */
    public static ProductRequest getProductRequestFromJourney(Booking booking, Journey journeyToSale, String item_id, String pax_type, int qty)
    {
        ProductRequest pr = new ProductRequest();

        pr.item_id = item_id;
        pr.type = "FLIGHT";
        pr.currency = booking.getCurrencyCode();
        pr.price = journeyToSale.getFarePrice();

        pr.origin = journeyToSale.getDepartureStationCode();
        pr.destination = journeyToSale.getArrivalStationCode();
        pr.name = pr.origin + "-" + pr.destination;
        pr.product_id = pr.origin + "-" + pr.destination;
        pr.flight_type = "OW";

        pr.pax_type = pax_type;
        pr.quantity = qty;

        pr.flight_segment = FlightSegment.getFlightSegmentFromJourney(journeyToSale);

        return pr;
    }

    @JsonAnySetter
    public void add(String key, Object value) {
        any_data.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return any_data;
    }


    public ProductRequest(){}

    public ProductRequest(String item_id){
        this.item_id = item_id;
    }
}
