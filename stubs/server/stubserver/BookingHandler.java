package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Random;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Carts and bookings: api/v1/cart (a cart from the chosen journeys), api/v1/cart/session (an open
 * cart a booking link's results go on with), api/v1/cart/{id}/reserve (the
 * cart becomes a booking with a record locator, and its seats are sold; a booking's change cart
 * updates that booking), DELETE api/v1/cart/{id} (the cart is dropped) and api/v1/booking (find a
 * booking by record locator and last name); TripsHandler answers api/v1/bookingcards.
 */
final class BookingHandler implements StubServer.Handler {
  private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
  private final DataSet data;
  private final Random random = new Random();

  BookingHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] p = request.parts();
    if (request.method.equals("POST") && request.path.equals("api/v1/cart/session")) {
      // A cart session (a booking link's step to its results): an open cart with no journeys yet,
      // answered in the CartSessionResponse form, its id.
      String id = "C" + Long.toHexString(random.nextLong() & 0xffffffffL).toUpperCase();
      JsonObject cart = new JsonObject();
      cart.addProperty("id", id);
      cart.addProperty("status", "Open");
      cart.addProperty("currency", DataSet.CURRENCY);
      data.carts.put(id, cart);
      JsonObject session = new JsonObject();
      session.addProperty("id", id);
      return StubServer.json(session);
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/cart")) {
      JsonObject cart = request.json();
      String id = request.query.getOrDefault("cartId", "");
      if (id.isEmpty()) id = "C" + Long.toHexString(random.nextLong() & 0xffffffffL).toUpperCase();
      cart.addProperty("id", id);
      if (!cart.has("passengers") || cart.getAsJsonArray("passengers").size() == 0) cart.add("passengers", passengers(cart));
      cart.addProperty("status", "Open");
      cart.addProperty("currency", DataSet.CURRENCY);
      data.carts.put(id, cart);
      return StubServer.json(cart);
    }
    if (request.method.equals("GET") && p.length == 4 && request.path.startsWith("api/v1/cart/")) {
      JsonObject cart = data.carts.get(p[3]);
      return cart == null ? StubServer.error(404, 3001, "No such cart") : StubServer.json(cart);
    }
    if (request.method.equals("DELETE") && p.length == 4 && request.path.startsWith("api/v1/cart/")) {
      JsonObject cart = data.carts.remove(p[3]);
      return cart == null ? StubServer.error(404, 3001, "No such cart") : StubServer.json(cart);
    }
    if (request.method.equals("POST") && p.length == 5 && p[2].equals("cart") && p[4].equals("reserve")) {
      return reserve(p[3], request);
    }
    if (request.method.equals("GET") && request.path.equals("api/v1/booking")) {
      JsonObject booking = data.bookings.get(request.query.getOrDefault("recordLocator", "").toUpperCase());
      if (booking == null || !hasLastName(booking, request.query.getOrDefault("lastName", ""))) {
        return StubServer.error(404, 3003, "No booking with that record locator and last name");
      }
      return StubServer.json(booking);
    }
    return null;
  }

  /** A new cart's passengers: one per traveller its first journey's fare is priced for (paxPrices counts). */
  static JsonArray passengers(JsonObject cart) {
    JsonArray passengers = new JsonArray();
    JsonArray journeys = cart.has("journeys") ? cart.getAsJsonArray("journeys") : new JsonArray();
    if (journeys.size() == 0) return passengers;
    JsonArray products = journeys.get(0).getAsJsonObject().getAsJsonArray("products");
    if (products == null || products.size() == 0 || !products.get(0).getAsJsonObject().has("paxPrices")) return passengers;
    for (JsonElement e : products.get(0).getAsJsonObject().getAsJsonArray("paxPrices")) {
      for (int i = 0; i < e.getAsJsonObject().get("count").getAsInt(); i++) {
        JsonObject pax = new JsonObject();
        pax.addProperty("paxType", e.getAsJsonObject().get("paxType").getAsString());
        pax.addProperty("passengerNumber", passengers.size());
        passengers.add(pax);
      }
    }
    return passengers;
  }

  private Reply reserve(String cartId, Request request) {
    JsonObject cart = data.carts.get(cartId);
    if (cart == null) return StubServer.error(404, 3001, "No such cart");
    JsonArray passengers = cart.has("passengers") ? cart.getAsJsonArray("passengers") : new JsonArray();
    if (passengers.size() == 0) return StubServer.error(400, 3002, "The cart has no passengers");
    JsonObject changed = cart.has("reference") ? data.bookings.get(cart.get("reference").getAsString()) : null;
    if (changed != null) {
      // A booking's change cart (mmb/load-booking): the booking takes its add-ons and price.
      for (String key : new String[] {"ssrs", "seats", "priceBreakdown"}) if (cart.has(key)) changed.add(key, cart.get(key).deepCopy());
      if (cart.has("priceBreakdown")) {
        JsonObject price = cart.getAsJsonObject("priceBreakdown").deepCopy();
        price.addProperty("currency", DataSet.CURRENCY);
        changed.add("price", price);
      }
      changed.addProperty("status", "CONFIRMED");
      cart.addProperty("status", "CONFIRMED");
      return StubServer.json(cart);
    }
    JsonArray journeys = cart.getAsJsonArray("journeys");
    synchronized (data.seatsSold) {
      for (JsonElement j : journeys) {
        String key = j.getAsJsonObject().get("reference").getAsString();
        if (data.seatsLeft(key) < passengers.size()) return StubServer.error(409, 3004, "Sold out: " + key);
      }
      for (JsonElement j : journeys) {
        data.seatsSold.merge(j.getAsJsonObject().get("reference").getAsString(), passengers.size(), Integer::sum);
      }
    }
    String pnr;
    do {
      StringBuilder b = new StringBuilder();
      for (int i = 0; i < 6; i++) b.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
      pnr = b.toString();
    } while (data.bookings.containsKey(pnr));
    JsonObject booking = cart.deepCopy();
    booking.addProperty("reference", pnr);
    booking.addProperty("status", "CONFIRMED");
    // A booking carries its price under "price" (a cart under "priceBreakdown"), in the cart's currency.
    JsonObject price = cart.has("priceBreakdown") ? cart.getAsJsonObject("priceBreakdown").deepCopy() : new JsonObject();
    price.addProperty("currency", DataSet.CURRENCY);
    booking.add("price", price);
    booking.addProperty("userId", AuthHandler.user(data, request));
    JsonObject locator = new JsonObject();
    locator.addProperty("systemCode", "Y4");
    locator.addProperty("recordCode", pnr);
    JsonArray locators = new JsonArray();
    locators.add(locator);
    booking.add("recordLocators", locators);
    data.bookings.put(pnr, booking);
    cart.addProperty("reference", pnr);
    cart.addProperty("status", "CONFIRMED");
    return StubServer.json(cart);
  }

  private static boolean hasLastName(JsonObject booking, String lastName) {
    for (JsonElement pax : booking.getAsJsonArray("passengers")) {
      JsonElement name = pax.getAsJsonObject().get("name");
      if (name != null && name.isJsonObject() && name.getAsJsonObject().has("last")
          && name.getAsJsonObject().get("last").getAsString().equalsIgnoreCase(lastName)) {
        return true;
      }
    }
    return false;
  }
}
