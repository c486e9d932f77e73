package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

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
    int seats = passengers(request.query.getOrDefault("paxCount", "1"));
    JsonObject result = new JsonObject();
    result.add("outbound", journeys(out, departure, seats));
    DataSet.Route back = ret == null ? null : data.route(destination, origin);
    result.add("inbound", back == null ? new JsonArray() : journeys(back, ret, seats));
    return StubServer.json(result);
  }

  private static int passengers(String counts) {
    int n = 0;
    for (String c : counts.split(",")) {
      if (!c.trim().isEmpty()) n += Integer.parseInt(c.trim());
    }
    return Math.max(n, 1);
  }

  private JsonArray journeys(DataSet.Route route, LocalDate date, int seats) {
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
        BigDecimal base = data.fare(route, date, brand);
        JsonObject price = new JsonObject();
        price.addProperty("currency", DataSet.CURRENCY);
        price.addProperty("basePrice", base);
        price.addProperty("taxesAndFees", DataSet.taxes(base));
        price.addProperty("paxType", "ADT");
        price.addProperty("count", 1);
        price.addProperty("total", base.add(DataSet.taxes(base)));
        JsonArray paxPrices = new JsonArray();
        paxPrices.add(price);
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
        product.add("displayPrice", price);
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
    try {
      res.add("outbound", cheapest(out, str(req, "outboundDate"), num(req, "outboundNumberOfPastDate"), num(req, "outboundNumberOfFutureDate")));
      DataSet.Route back = data.route(destination, origin);
      res.add("inbound", str(req, "inboundDate").isEmpty() || back == null ? new JsonArray()
          : cheapest(back, str(req, "inboundDate"), num(req, "inboundNumberOfPastDate"), num(req, "inboundNumberOfFutureDate")));
    } catch (DateTimeParseException e) {
      return StubServer.error(400, 1002, "Bad date: " + e.getParsedString());
    }
    return StubServer.json(res);
  }

  private JsonArray cheapest(DataSet.Route route, String day, int past, int future) {
    LocalDate center = LocalDate.parse(day.length() > 10 ? day.substring(0, 10) : day);
    JsonArray list = new JsonArray();
    for (LocalDate d = center.minusDays(past); !d.isAfter(center.plusDays(future)); d = d.plusDays(1)) {
      if (!data.onSale(d)) continue;
      JsonObject price = new JsonObject();
      price.addProperty("date", d.toString());
      price.addProperty("value", data.fare(route, d, DataSet.BRANDS[0]).doubleValue());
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
