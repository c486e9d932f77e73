/*
 * Flight segment shape shared by product requests and responses, built from booking journeys.
 * getFlightSegmentsFromBooking walks the journeys in order and concatenates what
 * getFlightSegmentFromJourney produces, which is one entry per segment, so the output order
 * follows the booking. JSON keys with no matching field are kept in a map and written back as
 * top-level keys.
 */
package com.welrarex.android.utils.boxever.trip;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightSegment {

    public String origin;
    public String destination;
    /**
     * Written and read as text to the minute, so seconds are dropped, and the pattern carries no
     * zone offset.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm")
    public Date departure_date_time;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm")
    public Date arrival_date_time;
    public String carrier;
    public String flight_number;
    public String fare_class;
    public String fare_family;

    private HashMap<String, Object> any_data = new HashMap<>();

    @JsonAnySetter
    public void add(String key, Object value) {
        any_data.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return any_data;
    }

    /**
     * A booking with no journeys gives an empty list, and two journeys of two segments each give
     * four entries.
     */
    public static List<FlightSegment> getFlightSegmentsFromBooking(Booking booking){

        List<FlightSegment> segments = new ArrayList<>();

        for(Journey journey: booking.getJourneys()) {
            segments.addAll(FlightSegment.getFlightSegmentFromJourney(journey));
        }

        return segments;
    }

    public static List<FlightSegment> getFlightSegmentFromJourney(Journey journey){

        List<FlightSegment> segments = new ArrayList<>();


        for(Segment segment: journey.Segments) {
            FlightSegment fs = new FlightSegment();
            fs.origin = segment.DepartureStation;
            fs.destination = segment.ArrivalStation;
            fs.departure_date_time = segment.STD;
            fs.arrival_date_time = segment.STA;
            fs.flight_number = segment.FlightDesignator_2.getFlightNumber();
            fs.carrier = segment.FlightDesignator_2.getCarrierCode();
            // Fare class is a fixed value and is not read from the segment.
            fs.fare_class = "Economy";
            // Only the first fare is read, and a segment with an empty Fares array would throw
            // ArrayIndexOutOfBoundsException.
            fs.fare_family = segment.Fares[0].FareClassOfService;  // TODO check if is the correct fare

            segments.add(fs);
        }



        return segments;
    }
}
