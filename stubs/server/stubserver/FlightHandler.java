package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * api/v1/flights/availability (the journeys of a day with a product per fare brand) and
 * api/v1/lowfare (the cheapest fare of each day around the chosen dates).
 */
final class FlightHandler implements StubServer.Handler {
  private final DataSet data;

  FlightHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    if (request.method.equals("GET") && request.path.equals("api/v1/flights/availability")) {
      return availability(request);
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/lowfare")) {
      return lowFare(request.json());
    }
    return null;
  }

  private Reply availability(Request request) {
    String origin = request.query.getOrDefault("origin", "");
    String destination = request.query.getOrDefault("destination", "");
    DataSet.Route out = data.route(origin, destination);
    if (out == null) return StubServer.error(400, 1001, "No route from " + origin + " to " + destination);
    LocalDate departure;
    LocalDate ret = null;
    try {
      departure = LocalDate.parse(request.query.getOrDefault("departureDate", ""));
      String r = request.query.getOrDefault("returnDate", "");
      if (!r.isEmpty()) ret = LocalDate.parse(r);
    } catch (DateTimeParseException e) {
      return StubServer.error(400, 1002, "Bad date: " + e.getParsedString());
    }
    Map<String, Integer> pax = passengers(request.query.getOrDefault("paxTypes", "ADT"), request.query.getOrDefault("paxCount", "1"));
    int seats = pax.values().stream().mapToInt(Integer::intValue).sum();
    JsonObject result = new JsonObject();
    result.add("outbound", journeys(out, departure, seats, pax));
    DataSet.Route back = ret == null ? null : data.route(destination, origin);
    result.add("inbound", back == null ? new JsonArray() : journeys(back, ret, seats, pax));
    return StubServer.json(result);
  }

  /** The travellers asked for, by type (paxTypes and paxCount are parallel lists); one adult when none. */
  private static Map<String, Integer> passengers(String types, String counts) {
    Map<String, Integer> pax = new LinkedHashMap<>();
    String[] t = types.split(","), c = counts.split(",");
    for (int i = 0; i < t.length && i < c.length; i++) {
      if (!t[i].trim().isEmpty() && !c[i].trim().isEmpty() && Integer.parseInt(c[i].trim()) > 0) {
        pax.merge(t[i].trim(), Integer.parseInt(c[i].trim()), Integer::sum);
      }
    }
    if (pax.isEmpty()) pax.put("ADT", 1);
    return pax;
  }

  private JsonArray journeys(DataSet.Route route, LocalDate date, int seats, Map<String, Integer> pax) {
    JsonArray list = new JsonArray();
    if (!data.onSale(date)) return list;
    for (int i = 0; i < route.departures.length; i++) {
      String key = DataSet.flightKey(route, i, date);
      if (data.seatsLeft(key) < seats) continue;
      LocalDateTime dep = data.departure(route, i, date);
      LocalDateTime arr = dep.plusMinutes(route.minutes);
      String flightNumber = String.valueOf(route.firstFlightNumber + 10 * i);
      JsonObject flightInfo = new JsonObject();
      flightInfo.addProperty("carrierCode", "Y4");
      flightInfo.addProperty("flightNumber", flightNumber);
      flightInfo.addProperty("departureStationCode", route.origin);
      flightInfo.addProperty("arrivalStationCode", route.destination);
      flightInfo.addProperty("departureDate", date.toString());
      JsonObject leg = new JsonObject();
      leg.addProperty("origin", route.origin);
      leg.addProperty("destination", route.destination);
      leg.addProperty("departure", dep.format(DataSet.SERVER_TIME));
      leg.addProperty("actualDeparture", dep.format(DataSet.SERVER_TIME)); // no delays in the data: as scheduled
      leg.addProperty("arrival", arr.format(DataSet.SERVER_TIME));
      leg.add("flightInfo", flightInfo);
      leg.addProperty("operatingCarrier", "Y4");
      leg.addProperty("marketingCarrier", "Y4");
      JsonObject segment = leg.deepCopy();
      JsonArray legs = new JsonArray();
      legs.add(leg);
      segment.add("legs", legs);
      segment.addProperty("reference", key);
      segment.addProperty("international", !data.stations.get(route.origin).country.equals(data.stations.get(route.destination).country));
      JsonObject journey = new JsonObject();
      journey.addProperty("origin", route.origin);
      journey.addProperty("destination", route.destination);
      journey.addProperty("departure", dep.format(DataSet.SERVER_TIME));
      journey.addProperty("arrival", arr.format(DataSet.SERVER_TIME));
      JsonArray segments = new JsonArray();
      segments.add(segment);
      journey.add("segments", segments);
      journey.addProperty("reference", key);
      JsonArray products = new JsonArray();
      for (String[] brand : DataSet.BRANDS) {
        // A price per passenger type asked for, each type's fare derived from the adult fare.
        JsonArray paxPrices = new JsonArray();
        for (Map.Entry<String, Integer> t : pax.entrySet()) {
          BigDecimal base = FareHandler.paxFare(t.getKey(), data.fare(route, date, brand));
          JsonObject price = new JsonObject();
          price.addProperty("currency", DataSet.CURRENCY);
          price.addProperty("basePrice", base);
          price.addProperty("taxesAndFees", DataSet.taxes(base));
          price.addProperty("paxType", t.getKey());
          price.addProperty("count", t.getValue());
          price.addProperty("total", base.add(DataSet.taxes(base)));
          paxPrices.add(price);
        }
        JsonObject fare = new JsonObject();
        fare.addProperty("bookingClass", brand[1]);
        fare.addProperty("reference", key + "~" + brand[1]);
        fare.addProperty("fareClass", brand[0]);
        fare.addProperty("fareBasis", brand[1] + route.origin + route.destination);
        JsonArray fares = new JsonArray();
        fares.add(fare);
        JsonObject availability = new JsonObject();
        availability.addProperty("units", data.seatsLeft(key));
        JsonObject product = new JsonObject();
        product.addProperty("name", brand[0]);
        product.add("displayPrice", paxPrices.get(0));
        product.add("paxPrices", paxPrices);
        product.add("fares", fares);
        product.add("availability", availability);
        products.add(product);
      }
      journey.add("products", products);
      list.add(journey);
    }
    return list;
  }

  private Reply lowFare(JsonObject req) {
    String origin = str(req, "departureStation");
    String destination = str(req, "arrivalStation");
    DataSet.Route out = data.route(origin, destination);
    if (out == null) return StubServer.error(400, 1001, "No route from " + origin + " to " + destination);
    JsonObject res = new JsonObject();
    res.addProperty("currencyCode", DataSet.CURRENCY);
    // A day's price on the rows' basis: the fare with taxes of the first adult or child asked for.
    String type = "ADT";
    JsonArray types = req.has("paxTypeList") ? req.getAsJsonArray("paxTypeList") : new JsonArray();
    for (JsonElement t : types) {
      if (t.getAsString().equals("ADT") || t.getAsString().equals("CHD")) {
        type = t.getAsString();
        break;
      }
    }
    try {
      res.add("outbound", cheapest(out, str(req, "outboundDate"), num(req, "outboundNumberOfPastDate"), num(req, "outboundNumberOfFutureDate"), type));
      DataSet.Route back = data.route(destination, origin);
      res.add("inbound", str(req, "inboundDate").isEmpty() || back == null ? new JsonArray()
          : cheapest(back, str(req, "inboundDate"), num(req, "inboundNumberOfPastDate"), num(req, "inboundNumberOfFutureDate"), type));
    } catch (DateTimeParseException e) {
      return StubServer.error(400, 1002, "Bad date: " + e.getParsedString());
    }
    return StubServer.json(res);
  }

  private JsonArray cheapest(DataSet.Route route, String day, int past, int future, String paxType) {
    LocalDate center = LocalDate.parse(day.length() > 10 ? day.substring(0, 10) : day);
    JsonArray list = new JsonArray();
    for (LocalDate d = center.minusDays(past); !d.isAfter(center.plusDays(future)); d = d.plusDays(1)) {
      if (!data.onSale(d)) continue;
      JsonObject price = new JsonObject();
      price.addProperty("date", d.toString());
      BigDecimal fare = FareHandler.paxFare(paxType, data.fare(route, d, DataSet.BRANDS[0]));
      price.addProperty("value", fare.add(DataSet.taxes(fare)).doubleValue());
      price.addProperty("currency", DataSet.CURRENCY);
      list.add(price);
    }
    return list;
  }

  private static String str(JsonObject o, String name) {
    JsonElement e = o.get(name);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private static int num(JsonObject o, String name) {
    JsonElement e = o.get(name);
    return e == null || e.isJsonNull() ? 0 : e.getAsInt();
  }
}
