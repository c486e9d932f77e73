package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * Add-ons of a cart, sold into the cart the server holds (DataSet.carts), which is re-priced after
 * each change (priceBreakdown.ancillaries, ancillaryTaxes and total):
 * api/v1/ssrs/{cartId}/availability and api/v1/cart/{cartId}/ssrs[/cancel] (bags and other SSRs,
 * each with a per passenger and journey limit; a sale states all the cart's SSRs, as the app sends
 * its whole selection each time and leaves out what was removed),
 * api/v1/seats/{cartId}/availability|assign|unassign (a 30-row seat map per segment, with its row
 * numbers, column letters and rear galley; a seat held by another cart or booking is taken; assign
 * picks a free seat when asked for none),
 * api/v1/cart/{cartId}/chubb/quote|sell|cancel (insurance), api/v1/cart/{cartId}/insurance/sell (the
 * travel insurance SSR, ININ, in the cart sold as a policy before payment), api/v1/bundle/{cartId}[/{bundleId}] and
 * api/v1/content/ssrGroup (the sections the add-ons screen shows).
 */
public final class AddonHandler implements StubServer.Handler {
  /**
   * Code, group, base price and the most one passenger may buy on one journey (checked bags: the
   * first, BGB1, then each further one, BGBN; a carry-on is COB1 on an international journey and
   * CRB1, the domestic carry-on, on a journey within Mexico).
   */
  public static final String[][] SSRS = {
      {"BGB1", "check_in_baggage", "450.00", "1"},
      {"BGBN", "check_in_baggage", "450.00", "4"},
      {"COB1", "carry_on_baggage", "350.00", "1"},
      {"CRB1", "carry_on_baggage", "350.00", "1"},
      {"PRIO", "priority", "150.00", "1"},
      {"FLEX", "flex", "500.00", "1"},
      {"ININ", "insurance", "189.00", "1"}};
  public static final int ROWS = 30;
  public static final String LETTERS = "ABCDEF";
  /** Seat group prices: 1 front rows (1-4), 2 exit rows (12-13), 3 the rest. */
  public static final String[] SEAT_PRICES = {"399.00", "299.00", "149.00"};
  public static final BigDecimal INSURANCE_PER_PAX = new BigDecimal("189.00");
  public static final String[][] BUNDLES = {{"LIGHT", "Light", "690.00"}, {"PLUS", "Plus", "1290.00"}};

  private final DataSet data;

  public AddonHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public StubServer.Reply handle(StubServer.Request request) {
    String[] p = request.parts();
    String m = request.method;
    if (p.length < 4 || !p[0].equals("api") || !p[1].equals("v1")) return null;
    if (p[2].equals("content") && p[3].equals("ssrGroup") && m.equals("GET")) return StubServer.json(ssrGroups());
    if (p[2].equals("ssrs") && p.length == 5 && p[4].equals("availability") && m.equals("GET")) {
      JsonObject cart = data.carts.get(p[3]);
      return cart == null ? noCart() : StubServer.json(ssrAvailability(cart));
    }
    if (p[2].equals("seats") && p.length == 5 && m.equals("POST")) {
      JsonObject cart = data.carts.get(p[3]);
      if (cart == null) return noCart();
      if (p[4].equals("availability")) return StubServer.json(seatMap(cart, str(request.json(), "reference")));
      if (p[4].equals("assign")) return assign(cart, request.json());
      if (p[4].equals("unassign")) return unassign(cart, request.json());
      return null;
    }
    if (p[2].equals("bundle")) {
      JsonObject cart = data.carts.get(p[3]);
      if (cart == null) return noCart();
      if (m.equals("GET") && p.length == 4) return StubServer.json(bundles(cart));
      if (m.equals("PUT") && p.length == 5) return putBundle(cart, p[4]);
      if (m.equals("DELETE") && p.length == 4) {
        cart.remove("bundle");
        return StubServer.json(reprice(cart));
      }
      return null;
    }
    if (p[2].equals("cart") && p.length >= 5) {
      JsonObject cart = data.carts.get(p[3]);
      if (p[4].equals("ssrs") && m.equals("POST")) {
        if (cart == null) return noCart();
        return p.length == 5 ? sellSsrs(cart, request.json()) : p[5].equals("cancel") ? cancelSsrs(cart, request.json()) : null;
      }
      if (p[4].equals("insurance") && p.length == 6 && p[5].equals("sell") && m.equals("POST")) {
        return cart == null ? noCart() : sellTravelInsurance(cart);
      }
      if (p[4].equals("chubb") && p.length == 6) {
        if (cart == null) return noCart();
        if (p[5].equals("quote") && m.equals("GET")) return StubServer.json(quote(cart));
        if (p[5].equals("sell") && m.equals("POST")) return sellInsurance(cart, str(request.json(), "quoteId"));
        if (p[5].equals("cancel") && m.equals("DELETE")) {
          removeFee(cart, "CHUBB");
          return StubServer.json(reprice(cart));
        }
      }
    }
    return null;
  }

  private static StubServer.Reply noCart() {
    return StubServer.error(404, 3001, "No such cart");
  }

  // ---- SSRs -------------------------------------------------------------------------------

  private JsonObject ssrAvailability(JsonObject cart) {
    JsonArray ssrs = new JsonArray();
    for (String[] s : SSRS) {
      JsonObject ssr = new JsonObject();
      ssr.addProperty("code", s[0]);
      ssr.addProperty("group", s[1]);
      ssr.addProperty("refType", "Journey");
      ssr.addProperty("name", s[0]);
      JsonArray refs = new JsonArray();
      for (JsonElement j : array(cart, "journeys")) {
        if (!offeredOn(s[0], j.getAsJsonObject())) continue;
        for (int pax = 0; pax < array(cart, "passengers").size(); pax++) {
          JsonObject ref = reference(pax, str(j.getAsJsonObject(), "reference"), new BigDecimal(s[2]), Integer.parseInt(s[3]));
          ref.addProperty("isPresentInCart", soldQuantity(cart, s[0], pax, str(ref, "journeyReference")) > 0);
          refs.add(ref);
        }
      }
      ssr.add("references", refs);
      if (refs.size() > 0) ssrs.add(ssr);
    }
    JsonObject o = new JsonObject();
    o.add("ssrs", ssrs);
    return o;
  }

  /** The add-on screen's sections (content/ssrGroup): each group's sub groups name an SSR group and how it is picked. */
  private static JsonArray ssrGroups() {
    String[][][] groups = {
        {{"seats", "Seats"}, {"seats", "seats", "Seats"}},
        {{"bags", "Bags"}, {"check_in_baggage", "check_in_baggage", "Checked bags"},
            {"carry_on_baggage", "passenger_journey_checkbox", "Carry-on bag"}},
        {{"services", "Services"}, {"priority", "passenger_journey_checkbox", "Priority boarding"},
            {"flex", "passenger_journey_checkbox", "Flexibility"}},
        {{"insurance", "Insurance"}, {"insurance", "booking_checkbox", "Travel insurance"}}};
    JsonArray list = new JsonArray();
    for (int g = 0; g < groups.length; g++) {
      JsonObject group = new JsonObject();
      group.addProperty("id", groups[g][0][0]);
      group.addProperty("identifier", groups[g][0][0]);
      group.addProperty("name", groups[g][0][1]);
      group.addProperty("order", g + 1);
      group.addProperty("domesticOrder", g + 1);
      JsonArray subGroups = new JsonArray();
      for (int i = 1; i < groups[g].length; i++) {
        JsonObject sub = new JsonObject();
        sub.addProperty("code", groups[g][i][0]);
        sub.addProperty("presentationType", groups[g][i][1]);
        sub.addProperty("title", groups[g][i][2]);
        sub.addProperty("description", groups[g][i][2]);
        sub.addProperty("order", i);
        sub.addProperty("domesticOrder", i);
        subGroups.add(sub);
      }
      group.add("subGroups", subGroups);
      list.add(group);
    }
    return list;
  }

  /** Whether an SSR is sold on a journey: the carry-on under its domestic code within Mexico, under COB1 elsewhere. */
  private boolean offeredOn(String code, JsonObject journey) {
    boolean domestic = true;
    for (String station : new String[] {str(journey, "origin"), str(journey, "destination")}) {
      domestic &= data.stations.containsKey(station) && data.stations.get(station).country.equals("MX");
    }
    return code.equals("CRB1") ? domestic : !code.equals("COB1") || !domestic;
  }

  private JsonObject journey(JsonObject cart, String reference) {
    for (JsonElement j : array(cart, "journeys")) if (str(j.getAsJsonObject(), "reference").equals(reference)) return j.getAsJsonObject();
    return new JsonObject();
  }

  private static JsonObject reference(int pax, String journey, BigDecimal base, int quantity) {
    JsonObject ref = new JsonObject();
    ref.addProperty("passengerNumber", pax);
    ref.addProperty("journeyReference", journey);
    ref.add("segmentReference", null);
    ref.add("price", price(base));
    ref.addProperty("quantity", quantity);
    return ref;
  }

  private static JsonObject price(BigDecimal base) {
    JsonObject price = new JsonObject();
    BigDecimal taxes = DataSet.taxes(base);
    price.addProperty("currency", DataSet.CURRENCY);
    price.addProperty("basePrice", base);
    price.addProperty("taxesAndFees", taxes);
    price.addProperty("total", base.add(taxes));
    return price;
  }

  private static String[] ssr(String code) {
    for (String[] s : SSRS) if (s[0].equals(code)) return s;
    return null;
  }

  private static int soldQuantity(JsonObject cart, String code, int pax, String journey) {
    JsonObject ref = soldReference(cart, code, pax, journey);
    return ref == null ? 0 : ref.get("quantity").getAsInt();
  }

  private static JsonObject soldReference(JsonObject cart, String code, int pax, String journey) {
    for (JsonElement e : array(cart, "ssrs")) {
      if (!str(e.getAsJsonObject(), "code").equals(code)) continue;
      for (JsonElement r : array(e.getAsJsonObject(), "references")) {
        JsonObject ref = r.getAsJsonObject();
        if (pax(ref) == pax && str(ref, "journeyReference").equals(journey)) return ref;
      }
    }
    return null;
  }

  private StubServer.Reply sellSsrs(JsonObject cart, JsonObject body) {
    JsonObject asked = new JsonObject();
    // All requested quantities are checked against the limits before anything is sold.
    for (JsonElement e : array(body, "ssrs")) {
      String[] s = ssr(str(e.getAsJsonObject(), "code"));
      if (s == null) return StubServer.error(400, 4000, "SSR not offered: " + str(e.getAsJsonObject(), "code"));
      for (JsonElement r : array(e.getAsJsonObject(), "references")) {
        JsonObject ref = r.getAsJsonObject();
        if (!offeredOn(s[0], journey(cart, str(ref, "journeyReference")))) {
          return StubServer.error(400, 4000, "SSR not offered on this journey: " + s[0]);
        }
        int wanted = soldQuantity(asked, s[0], pax(ref), str(ref, "journeyReference")) + quantity(ref);
        if (wanted > Integer.parseInt(s[3])) {
          return StubServer.error(400, 4001, "Limit of " + s[3] + " " + s[0] + " per passenger and journey reached");
        }
      }
    }
    for (JsonElement e : array(body, "ssrs")) {
      String[] s = ssr(str(e.getAsJsonObject(), "code"));
      for (JsonElement r : array(e.getAsJsonObject(), "references")) {
        JsonObject ref = r.getAsJsonObject();
        JsonObject sold = soldReference(asked, s[0], pax(ref), str(ref, "journeyReference"));
        if (sold != null) {
          sold.addProperty("quantity", sold.get("quantity").getAsInt() + quantity(ref));
          continue;
        }
        JsonObject cartSsr = null;
        for (JsonElement c : array(asked, "ssrs")) if (str(c.getAsJsonObject(), "code").equals(s[0])) cartSsr = c.getAsJsonObject();
        if (cartSsr == null) {
          cartSsr = new JsonObject();
          cartSsr.addProperty("code", s[0]);
          cartSsr.addProperty("group", s[1]);
          cartSsr.addProperty("refType", "Journey");
          cartSsr.add("references", new JsonArray());
          if (!asked.has("ssrs")) asked.add("ssrs", new JsonArray());
          asked.getAsJsonArray("ssrs").add(cartSsr);
        }
        JsonObject added = reference(pax(ref), str(ref, "journeyReference"), new BigDecimal(s[2]), quantity(ref));
        added.addProperty("isPresentInCart", true);
        cartSsr.getAsJsonArray("references").add(added);
      }
    }
    cart.add("ssrs", array(asked, "ssrs"));
    return StubServer.json(reprice(cart));
  }

  private StubServer.Reply cancelSsrs(JsonObject cart, JsonObject body) {
    for (JsonElement e : array(body, "ssrs")) {
      String code = str(e.getAsJsonObject(), "code");
      for (JsonElement r : array(e.getAsJsonObject(), "references")) {
        JsonObject ref = r.getAsJsonObject();
        JsonObject sold = soldReference(cart, code, pax(ref), str(ref, "journeyReference"));
        if (sold == null) return StubServer.error(400, 4002, code + " is not in the cart");
        int left = sold.get("quantity").getAsInt() - quantity(ref);
        sold.addProperty("quantity", Math.max(left, 0));
      }
    }
    // References sold down to nothing leave the cart, and so do SSRs left without references.
    JsonArray kept = new JsonArray();
    for (JsonElement e : array(cart, "ssrs")) {
      JsonArray refs = new JsonArray();
      for (JsonElement r : array(e.getAsJsonObject(), "references")) if (quantity(r.getAsJsonObject()) > 0) refs.add(r);
      e.getAsJsonObject().add("references", refs);
      if (refs.size() > 0) kept.add(e);
    }
    cart.add("ssrs", kept);
    return StubServer.json(reprice(cart));
  }

  // ---- Seats ------------------------------------------------------------------------------

  private static int seatGroup(int row) {
    return row <= 4 ? 1 : row == 12 || row == 13 ? 2 : 3;
  }

  /** Seats of one segment held by other carts and by bookings. */
  private Set<String> taken(String cartId, String segment) {
    Set<String> seats = new HashSet<>();
    for (Iterable<JsonObject> holders : java.util.List.of(data.carts.values(), data.bookings.values())) {
      for (JsonObject holder : holders) {
        if (str(holder, "id").equals(cartId)) continue;
        for (JsonElement s : array(holder, "seats")) {
          if (!str(s.getAsJsonObject(), "reference").equals(segment)) continue;
          for (JsonElement d : array(s.getAsJsonObject(), "seatDetails")) seats.add(str(d.getAsJsonObject(), "seatDesignator"));
        }
      }
    }
    return seats;
  }

  private JsonObject seatMap(JsonObject cart, String segment) {
    Set<String> taken = taken(str(cart, "id"), segment);
    Set<String> mine = new HashSet<>();
    JsonObject forSegment = seatsFor(cart, segment, false);
    if (forSegment != null) for (JsonElement d : array(forSegment, "seatDetails")) mine.add(str(d.getAsJsonObject(), "seatDesignator"));
    JsonArray seats = new JsonArray();
    // Labels (type LR): the column letters above the first row, and each row's number in the aisle.
    for (int i = 0; i < LETTERS.length(); i++) seats.add(unit("LR", String.valueOf(LETTERS.charAt(i)), i < 3 ? i * 2 : i * 2 + 2, -2, 2));
    for (int row = 1; row <= ROWS; row++) {
      seats.add(unit("LR", String.valueOf(row), 6, row * 2, 2));
      for (int i = 0; i < LETTERS.length(); i++) {
        String designator = row + "" + LETTERS.charAt(i);
        JsonObject seat = new JsonObject();
        seat.addProperty("assignable", !taken.contains(designator));
        seat.addProperty("seatAvailability", taken.contains(designator) ? "RESERVED"
            : mine.contains(designator) ? "HELD_FOR_THIS_SESSION" : "OPEN");
        seat.addProperty("seatDesignator", designator);
        seat.addProperty("seatType", "NS");
        seat.addProperty("seatGroup", seatGroup(row));
        seat.addProperty("x", i < 3 ? i * 2 : i * 2 + 2);
        seat.addProperty("y", row * 2);
        seat.addProperty("height", 2);
        seat.addProperty("width", 2);
        JsonArray props = new JsonArray();
        props.add(property("WINDOW", i == 0 || i == 5));
        props.add(property("AISLE", i == 2 || i == 3));
        props.add(property("EXITROW", seatGroup(row) == 2));
        props.add(property("INFANT", seatGroup(row) != 2));
        seat.add("propertyList", props);
        seats.add(seat);
      }
    }
    // The galley (type GY) across the back of the cabin.
    seats.add(unit("GY", "", 0, ROWS * 2 + 2, 14));
    JsonObject compartment = new JsonObject();
    compartment.addProperty("availableUnits", ROWS * LETTERS.length() - taken.size());
    compartment.addProperty("compartmentDesignator", "Y");
    compartment.addProperty("orientation", 0);
    compartment.add("seats", seats);
    compartment.addProperty("sequence", 1);
    compartment.addProperty("length", ROWS * 2 + 4);
    compartment.addProperty("width", 14);
    JsonArray compartments = new JsonArray();
    compartments.add(compartment);
    JsonArray groups = new JsonArray();
    for (int g = 1; g <= SEAT_PRICES.length; g++) {
      JsonArray details = new JsonArray();
      for (int pax = 0; pax < array(cart, "passengers").size(); pax++) {
        JsonObject d = new JsonObject();
        d.addProperty("passengerNumber", pax);
        d.add("seatPrice", paxPrice(new BigDecimal(SEAT_PRICES[g - 1])));
        details.add(d);
      }
      JsonObject group = new JsonObject();
      group.addProperty("seatGroup", g);
      group.add("seatGroupDetails", details);
      groups.add(group);
    }
    JsonObject o = new JsonObject();
    o.add("compartments", compartments);
    o.add("seatGroups", groups);
    return o;
  }

  /** A unit of the seat map that no one can take (a label or the galley), at x, y in the map's units. */
  private static JsonObject unit(String type, String text, int x, int y, int width) {
    JsonObject unit = new JsonObject();
    unit.addProperty("assignable", false);
    unit.addProperty("seatAvailability", "UNKNOWN");
    unit.addProperty("seatDesignator", text);
    unit.addProperty("seatType", type);
    unit.addProperty("seatGroup", 0);
    unit.addProperty("x", x);
    unit.addProperty("y", y);
    unit.addProperty("height", 2);
    unit.addProperty("width", width);
    unit.add("propertyList", new JsonArray());
    return unit;
  }

  private static JsonObject property(String code, boolean value) {
    JsonObject p = new JsonObject();
    p.addProperty("typeCode", code);
    p.addProperty("value", value);
    return p;
  }

  private static JsonObject paxPrice(BigDecimal base) {
    BigDecimal taxes = DataSet.taxes(base);
    JsonObject price = new JsonObject();
    price.addProperty("currency", DataSet.CURRENCY);
    price.addProperty("basePrice", base);
    price.addProperty("taxesAndFees", taxes);
    price.addProperty("total", base.add(taxes));
    price.addProperty("count", 1);
    return price;
  }

  private static JsonObject seatsFor(JsonObject cart, String segment, boolean create) {
    for (JsonElement s : array(cart, "seats")) if (str(s.getAsJsonObject(), "reference").equals(segment)) return s.getAsJsonObject();
    if (!create) return null;
    JsonObject s = new JsonObject();
    s.addProperty("reference", segment);
    s.add("seatDetails", new JsonArray());
    if (!cart.has("seats") || cart.get("seats").isJsonNull()) cart.add("seats", new JsonArray());
    cart.getAsJsonArray("seats").add(s);
    return s;
  }

  private StubServer.Reply assign(JsonObject cart, JsonObject body) {
    String segment = str(body.getAsJsonObject("segmentDTO"), "reference");
    Set<String> taken = taken(str(cart, "id"), segment);
    for (JsonElement e : array(body, "seatRequests")) {
      String designator = str(e.getAsJsonObject(), "seatDesignator");
      if (designator.isEmpty()) continue;
      int row;
      try {
        row = Integer.parseInt(designator.substring(0, designator.length() - 1));
      } catch (RuntimeException ex) {
        return StubServer.error(400, 4100, "No seat " + designator);
      }
      if (row < 1 || row > ROWS || LETTERS.indexOf(designator.charAt(designator.length() - 1)) < 0) {
        return StubServer.error(400, 4100, "No seat " + designator);
      }
      if (taken.contains(designator)) return StubServer.error(409, 4101, "Seat " + designator + " is not available");
    }
    // A request with no seat adds none (a segment with no seat has no seat entry).
    if (array(body, "seatRequests").size() == 0) return StubServer.json(reprice(cart));
    JsonObject forSegment = seatsFor(cart, segment, true);
    for (JsonElement e : array(body, "seatRequests")) {
      JsonObject req = e.getAsJsonObject();
      String designator = str(req, "seatDesignator");
      int pax = pax(req);
      // An empty designator leaves the choice to the server (check-in's automatic seating): the
      // last free seat of the cabin, at no charge.
      boolean chosen = designator.isEmpty();
      if (chosen) designator = freeSeat(taken, forSegment);
      if (designator == null) return StubServer.error(409, 4101, "No seat is available");
      JsonArray details = new JsonArray();
      // A passenger holds one seat per segment, and a seat belongs to one passenger.
      for (JsonElement d : forSegment.getAsJsonArray("seatDetails")) {
        JsonObject o = d.getAsJsonObject();
        if (pax(o) != pax && !str(o, "seatDesignator").equals(designator)) details.add(o);
      }
      int group = seatGroup(Integer.parseInt(designator.substring(0, designator.length() - 1)));
      JsonObject detail = new JsonObject();
      detail.addProperty("seatDesignator", designator);
      detail.addProperty("compartmentDesignator", "Y");
      detail.addProperty("passengerNumber", pax);
      detail.addProperty("passengerKey", str(req, "passengerKey"));
      detail.addProperty("seatGroup", group);
      detail.add("price", paxPrice(chosen ? BigDecimal.ZERO : new BigDecimal(SEAT_PRICES[group - 1])));
      details.add(detail);
      forSegment.add("seatDetails", details);
    }
    return StubServer.json(reprice(cart));
  }

  /** The last seat (from the back row) that no one holds, or null. */
  private static String freeSeat(Set<String> taken, JsonObject forSegment) {
    Set<String> held = new HashSet<>(taken);
    for (JsonElement d : forSegment.getAsJsonArray("seatDetails")) held.add(str(d.getAsJsonObject(), "seatDesignator"));
    for (int row = ROWS; row >= 1; row--) {
      for (int i = LETTERS.length() - 1; i >= 0; i--) {
        String designator = row + "" + LETTERS.charAt(i);
        if (!held.contains(designator)) return designator;
      }
    }
    return null;
  }

  private StubServer.Reply unassign(JsonObject cart, JsonObject body) {
    JsonObject forSegment = seatsFor(cart, str(body.getAsJsonObject("segmentDTO"), "reference"), false);
    if (forSegment != null) {
      Set<Integer> passengers = new HashSet<>();
      for (JsonElement e : array(body, "seatRequests")) passengers.add(pax(e.getAsJsonObject()));
      JsonArray details = new JsonArray();
      for (JsonElement d : forSegment.getAsJsonArray("seatDetails")) if (!passengers.contains(pax(d.getAsJsonObject()))) details.add(d);
      forSegment.add("seatDetails", details);
      // A segment with no seat left has no seat entry.
      if (details.size() == 0) cart.getAsJsonArray("seats").remove(forSegment);
    }
    return StubServer.json(reprice(cart));
  }

  // ---- Insurance and bundles --------------------------------------------------------------

  private static BigDecimal insurancePrice(JsonObject cart) {
    return INSURANCE_PER_PAX.multiply(BigDecimal.valueOf(Math.max(array(cart, "passengers").size(), 1)));
  }

  private static JsonObject quote(JsonObject cart) {
    JsonObject pricing = new JsonObject();
    pricing.addProperty("currency", DataSet.CURRENCY);
    pricing.addProperty("basePrice", insurancePrice(cart));
    pricing.addProperty("totalPrice", insurancePrice(cart));
    JsonObject product = new JsonObject();
    product.addProperty("code", "CHUBB");
    product.addProperty("name", "Travel protection");
    JsonObject offer = new JsonObject();
    offer.addProperty("quoteId", "Q-" + str(cart, "id"));
    offer.add("product", product);
    offer.add("pricing", pricing);
    JsonArray offers = new JsonArray();
    offers.add(offer);
    JsonObject o = new JsonObject();
    o.addProperty("status", "OK");
    o.add("offers", offers);
    return o;
  }

  private StubServer.Reply sellInsurance(JsonObject cart, String quoteId) {
    if (!quoteId.equals("Q-" + str(cart, "id"))) return StubServer.error(400, 4200, "Unknown quote " + quoteId);
    removeFee(cart, "CHUBB");
    JsonObject ref = new JsonObject();
    ref.add("passengerNumber", null);
    JsonObject price = new JsonObject();
    price.addProperty("currency", DataSet.CURRENCY);
    price.addProperty("basePrice", insurancePrice(cart));
    price.addProperty("total", insurancePrice(cart));
    ref.add("price", price);
    ref.addProperty("quantity", 1);
    JsonArray refs = new JsonArray();
    refs.add(ref);
    JsonObject fee = new JsonObject();
    fee.addProperty("code", "CHUBB");
    fee.addProperty("type", "Insurance");
    fee.add("references", refs);
    if (!cart.has("fees") || cart.get("fees").isJsonNull()) cart.add("fees", new JsonArray());
    cart.getAsJsonArray("fees").add(fee);
    return StubServer.json(reprice(cart));
  }

  /**
   * Sells the travel insurance the cart holds as the ININ SSR (priced there, per passenger and
   * journey) as one policy, recorded on the cart under "insurance"; a booking made from the cart
   * keeps it. Without ININ there is nothing to sell.
   */
  private StubServer.Reply sellTravelInsurance(JsonObject cart) {
    BigDecimal total = BigDecimal.ZERO;
    JsonArray insured = new JsonArray();
    for (JsonElement e : array(cart, "ssrs")) {
      if (!str(e.getAsJsonObject(), "code").equals("ININ")) continue;
      for (JsonElement r : array(e.getAsJsonObject(), "references")) {
        JsonObject ref = r.getAsJsonObject();
        total = total.add(money(ref.getAsJsonObject("price"), "total").multiply(BigDecimal.valueOf(quantity(ref))));
        insured.add(ref.deepCopy());
      }
    }
    if (insured.size() == 0) return StubServer.error(400, 4202, "insurance_cannot_be_found");
    JsonObject policy = new JsonObject();
    policy.addProperty("code", "ININ");
    policy.addProperty("status", "Sold");
    policy.addProperty("policyNumber", "ININ-" + str(cart, "id"));
    policy.addProperty("currency", DataSet.CURRENCY);
    policy.addProperty("total", total);
    policy.add("references", insured);
    cart.add("insurance", policy);
    return StubServer.json(reprice(cart));
  }

  private static void removeFee(JsonObject cart, String code) {
    JsonArray kept = new JsonArray();
    for (JsonElement f : array(cart, "fees")) if (!str(f.getAsJsonObject(), "code").equals(code)) kept.add(f);
    cart.add("fees", kept);
  }

  private static JsonObject bundle(String[] b, JsonObject cart) {
    JsonObject o = new JsonObject();
    o.addProperty("bundleId", b[0]);
    o.addProperty("code", b[0]);
    o.addProperty("bundleName", b[1]);
    o.addProperty("bundleCommercialName", b[1]);
    o.addProperty("bundlePrice", new BigDecimal(b[2]));
    o.addProperty("totalPrice", new BigDecimal(b[2]).multiply(BigDecimal.valueOf(Math.max(array(cart, "passengers").size(), 1))));
    o.add("includedAddons", new JsonArray());
    o.addProperty("isRecommendedBundle", b[0].equals("PLUS"));
    o.addProperty("isAdded", cart.has("bundle") && cart.get("bundle").isJsonObject() && str(cart.getAsJsonObject("bundle"), "bundleId").equals(b[0]));
    return o;
  }

  private static JsonObject bundles(JsonObject cart) {
    JsonArray list = new JsonArray();
    for (String[] b : BUNDLES) list.add(bundle(b, cart));
    JsonObject o = new JsonObject();
    o.add("bundle", list);
    return o;
  }

  private StubServer.Reply putBundle(JsonObject cart, String id) {
    for (String[] b : BUNDLES) {
      if (b[0].equals(id)) {
        JsonObject chosen = bundle(b, cart);
        chosen.addProperty("isAdded", true);
        cart.add("bundle", chosen);
        return StubServer.json(reprice(cart));
      }
    }
    return StubServer.error(404, 4300, "No bundle " + id);
  }

  // ---- Price ------------------------------------------------------------------------------

  /** Sets the cart's ancillaries and total from the add-ons it holds; the fares stay as priced. */
  private static JsonObject reprice(JsonObject cart) {
    BigDecimal base = BigDecimal.ZERO, taxes = BigDecimal.ZERO;
    for (JsonElement e : array(cart, "ssrs")) {
      for (JsonElement r : array(e.getAsJsonObject(), "references")) {
        JsonObject ref = r.getAsJsonObject();
        BigDecimal q = BigDecimal.valueOf(quantity(ref));
        base = base.add(money(ref.getAsJsonObject("price"), "basePrice").multiply(q));
        taxes = taxes.add(money(ref.getAsJsonObject("price"), "taxesAndFees").multiply(q));
      }
    }
    for (JsonElement s : array(cart, "seats")) {
      for (JsonElement d : array(s.getAsJsonObject(), "seatDetails")) {
        base = base.add(money(d.getAsJsonObject().getAsJsonObject("price"), "basePrice"));
        taxes = taxes.add(money(d.getAsJsonObject().getAsJsonObject("price"), "taxesAndFees"));
      }
    }
    for (JsonElement f : array(cart, "fees")) {
      for (JsonElement r : array(f.getAsJsonObject(), "references")) base = base.add(money(r.getAsJsonObject().getAsJsonObject("price"), "total"));
    }
    if (cart.has("bundle") && cart.get("bundle").isJsonObject()) base = base.add(money(cart.getAsJsonObject("bundle"), "totalPrice"));
    JsonObject price = cart.has("priceBreakdown") && cart.get("priceBreakdown").isJsonObject() ? cart.getAsJsonObject("priceBreakdown") : new JsonObject();
    BigDecimal flights = money(price, "fare").subtract(money(price, "totalDiscount")).add(money(price, "taxes")).add(money(price, "fees"));
    price.addProperty("currency", DataSet.CURRENCY);
    price.addProperty("ancillaries", base);
    price.addProperty("ancillaryTaxes", taxes);
    price.addProperty("total", flights.add(base).add(taxes));
    // A booking's change cart (mmb/load-booking) owes its total less what the booking has paid (its declined attempts paid nothing).
    BigDecimal paid = BigDecimal.ZERO;
    for (JsonElement h : array(cart, "paymentHistory")) {
      if (!"Declined".equals(str(h.getAsJsonObject(), "paymentStatus"))) paid = paid.add(money(h.getAsJsonObject(), "total"));
    }
    price.addProperty("balanceDue", flights.add(base).add(taxes).subtract(paid));
    cart.add("priceBreakdown", price);
    return cart;
  }

  // ---- JSON helpers -----------------------------------------------------------------------

  private static JsonArray array(JsonObject o, String name) {
    return o != null && o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
  }

  private static String str(JsonObject o, String name) {
    return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
  }

  private static BigDecimal money(JsonObject o, String name) {
    return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsBigDecimal() : BigDecimal.ZERO;
  }

  private static int pax(JsonObject ref) {
    return ref.has("passengerNumber") && !ref.get("passengerNumber").isJsonNull() ? ref.get("passengerNumber").getAsInt() : -1;
  }

  private static int quantity(JsonObject ref) {
    return ref.has("quantity") && !ref.get("quantity").isJsonNull() ? ref.get("quantity").getAsInt() : 1;
  }
}
