package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The search and fare-choice calls around availability: api/v1/validDates/{origin}/{destination}
 * (the days with a flight that still has seats), api/v1/flights/invalid/dates (the days without),
 * the promo-code check on api/v1/flights/availability (an unknown code is refused; a known one
 * falls through to FlightHandler), api/v1/cart/price (the chosen fares priced for the cart's
 * passengers, in all and per journey, less a known promo code's 10% off base fares), api/v1/cart/fareRules (the rules of
 * each chosen fare brand) and the content the results and the fare comparison show:
 * api/v1/content/bookingClass (one booking class per brand) and api/v1/content/fares (its rules).
 */
public final class FareHandler implements StubServer.Handler {
  /** Per fare brand: changes, cancellation and baggage rules. */
  static final Map<String, String[]> RULES = new LinkedHashMap<>();

  static {
    RULES.put("Basic", new String[] {"Changes not allowed.", "Not refundable.", "One personal item."});
    RULES.put("Classic", new String[] {"Changes allowed with a fee.", "Refundable as travel credit.", "One carry-on bag."});
    RULES.put("Plus", new String[] {"Changes allowed without a fee.", "Refundable.", "One carry-on and one checked bag."});
    // A V Club brand has its regular brand's rules.
    for (String brand : new String[] {"Basic", "Classic", "Plus"}) RULES.put("V Club " + brand, RULES.get(brand));
  }

  private static final BigDecimal PROMO_OFF = new BigDecimal("0.10");
  private static final BigDecimal INFANT_SHARE = new BigDecimal("0.10");
  private static final BigDecimal CHILD_SHARE = new BigDecimal("0.75");

  private final DataSet data;

  public FareHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] p = request.parts();
    if (request.method.equals("GET") && p.length == 5 && p[2].equals("validDates")) {
      return validDates(p[3], p[4]);
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/flights/invalid/dates")) {
      JsonObject req = request.json();
      return invalidDates(str(req, "departureCode"), str(req, "arrivalCode"));
    }
    if (request.method.equals("GET") && request.path.equals("api/v1/flights/availability")) {
      String code = request.query.getOrDefault("promoCode", "");
      if (!code.isEmpty() && !promoValid(code)) {
        return StubServer.error(400, 1003, "Promotion " + code + " not found");
      }
      return null;
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/cart/price")) {
      return price(request.json());
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/cart/fareRules")) {
      return fareRules(request.json());
    }
    if (request.method.equals("GET") && request.path.equals("api/v1/content/bookingClass")) {
      return StubServer.json(bookingClasses());
    }
    if (request.method.equals("GET") && request.path.equals("api/v1/content/fares")) {
      return StubServer.json(fareInfos());
    }
    return null;
  }

  /** A booking class per brand (its code is the one availability sells), naming its rules as fares. */
  private static JsonArray bookingClasses() {
    JsonArray list = new JsonArray();
    for (String[] brand : DataSet.BRANDS) {
      JsonArray fares = new JsonArray();
      for (int i = 0; i < RULES.get(brand[0]).length; i++) fares.add(brand[0].toLowerCase() + "_" + i);
      JsonObject c = new JsonObject();
      c.addProperty("id", brand[1]);
      c.addProperty("code", brand[1]);
      c.addProperty("name", brand[0]);
      c.addProperty("fallbackName", brand[0]);
      c.addProperty("domesticName", brand[0]);
      c.add("fares", fares);
      c.add("domesticFares", fares.deepCopy());
      c.add("codeShareFares", fares.deepCopy());
      c.addProperty("active", true);
      list.add(c);
    }
    return list;
  }

  /** Each brand's rules as fare infos (code = the id a booking class names). */
  private static JsonArray fareInfos() {
    JsonArray list = new JsonArray();
    for (Map.Entry<String, String[]> rules : RULES.entrySet()) {
      for (int i = 0; i < rules.getValue().length; i++) {
        JsonObject f = new JsonObject();
        f.addProperty("code", rules.getKey().toLowerCase() + "_" + i);
        f.addProperty("name", rules.getValue()[i]);
        f.addProperty("fallbackName", rules.getValue()[i]);
        f.addProperty("title", rules.getValue()[i]);
        f.addProperty("description", ""); // no text past the rule's name (the fare comparison reads every fare's)
        f.addProperty("order", i);
        f.addProperty("included", true);
        f.addProperty("visibility", true);
        list.add(f);
      }
    }
    return list;
  }

  /** True when a day has a flight on the route with a seat left. */
  private boolean flies(DataSet.Route route, LocalDate day) {
    if (!data.onSale(day)) return false;
    for (int i = 0; i < route.departures.length; i++) {
      if (data.seatsLeft(DataSet.flightKey(route, i, day)) > 0) return true;
    }
    return false;
  }

  private Reply validDates(String origin, String destination) {
    DataSet.Route route = data.route(origin, destination);
    JsonObject result = new JsonObject();
    JsonObject res = new JsonObject();
    res.add("msgs", new JsonArray());
    res.addProperty("isSuccess", route != null);
    result.add("result", res);
    if (route == null) return StubServer.json(result);
    Map<Integer, Map<Integer, JsonArray>> years = new TreeMap<>();
    LocalDate today = LocalDate.now();
    for (LocalDate d = today; d.isBefore(today.plusDays(DataSet.SALE_DAYS)); d = d.plusDays(1)) {
      if (flies(route, d)) {
        years.computeIfAbsent(d.getYear(), y -> new TreeMap<>())
            .computeIfAbsent(d.getMonthValue(), m -> new JsonArray()).add(d.getDayOfMonth());
      }
    }
    JsonArray calender = new JsonArray();
    for (Map.Entry<Integer, Map<Integer, JsonArray>> y : years.entrySet()) {
      JsonArray months = new JsonArray();
      for (Map.Entry<Integer, JsonArray> m : y.getValue().entrySet()) {
        JsonObject month = new JsonObject();
        month.addProperty("month", m.getKey());
        month.add("days", m.getValue());
        months.add(month);
      }
      JsonObject year = new JsonObject();
      year.addProperty("year", y.getKey());
      year.add("month", months);
      calender.add(year);
    }
    result.add("calender", calender);
    return StubServer.json(result);
  }

  private Reply invalidDates(String origin, String destination) {
    DataSet.Route route = data.route(origin, destination);
    if (route == null) return StubServer.error(400, 1001, "No route from " + origin + " to " + destination);
    JsonArray disabled = new JsonArray();
    LocalDate today = LocalDate.now();
    LocalDate last = today.plusDays(DataSet.SALE_DAYS - 1);
    for (LocalDate d = today; !d.isAfter(last); d = d.plusDays(1)) {
      if (!flies(route, d)) disabled.add(d.toString());
    }
    JsonObject res = new JsonObject();
    res.add("disabledDates", disabled);
    res.addProperty("lastAvailableDate", last.toString());
    return StubServer.json(res);
  }

  private boolean promoValid(String code) {
    JsonArray codes = data.collections.get("promoCodes");
    if (codes == null) return false;
    for (JsonElement e : codes) {
      JsonObject d = e.getAsJsonObject().getAsJsonObject("data");
      if (d.get("isValid").getAsBoolean()
          && (code.equalsIgnoreCase(str(d, "promotionCode")) || code.equalsIgnoreCase(str(d, "promotionCodeVClub")))) {
        return true;
      }
    }
    return false;
  }

  /** The brand of a chosen journey, from the booking class of its first product's first fare. */
  private static String[] brand(JsonObject journey) {
    JsonArray products = journey.has("products") ? journey.getAsJsonArray("products") : new JsonArray();
    if (products.size() == 0) return null;
    JsonArray fares = products.get(0).getAsJsonObject().getAsJsonArray("fares");
    if (fares == null || fares.size() == 0) return null;
    String bookingClass = str(fares.get(0).getAsJsonObject(), "bookingClass");
    for (String[] b : DataSet.BRANDS) {
      if (b[1].equals(bookingClass)) return b;
    }
    return null;
  }

  private Reply price(JsonObject cart) {
    String code = str(cart, "promoCode");
    if (!code.isEmpty() && !promoValid(code)) return StubServer.error(400, 1003, "Promotion " + code + " not found");
    Map<String, Integer> pax = new LinkedHashMap<>();
    if (cart.has("passengers")) {
      for (JsonElement e : cart.getAsJsonArray("passengers")) {
        String type = str(e.getAsJsonObject(), "paxType");
        pax.merge(type.isEmpty() ? "ADT" : type, 1, Integer::sum);
      }
    }
    // A cart without passengers yet: those its first journey's fare is priced for.
    if (pax.isEmpty()) {
      for (JsonElement e : BookingHandler.passengers(cart)) pax.merge(str(e.getAsJsonObject(), "paxType"), 1, Integer::sum);
    }
    if (pax.isEmpty()) pax.put("ADT", 1);
    BigDecimal adultFare = BigDecimal.ZERO;
    boolean promo = !code.isEmpty();
    // One entry per chosen journey (outbound first), keyed by its reference: that journey's fare priced alone.
    JsonArray journeyBreakDown = new JsonArray();
    JsonArray journeys = cart.has("journeys") ? cart.getAsJsonArray("journeys") : new JsonArray();
    for (JsonElement e : journeys) {
      JsonObject journey = e.getAsJsonObject();
      String[] brand = brand(journey);
      if (brand == null) continue;
      DataSet.Route route = data.route(str(journey, "origin"), str(journey, "destination"));
      if (route == null) return StubServer.error(400, 1001, "No route for " + str(journey, "reference"));
      LocalDate day;
      try {
        day = LocalDate.parse(str(journey, "departure").substring(0, 10));
      } catch (DateTimeParseException | StringIndexOutOfBoundsException ex) {
        return StubServer.error(400, 1002, "Bad date: " + str(journey, "departure"));
      }
      BigDecimal journeyFare = data.fare(route, day, brand);
      JsonObject entry = new JsonObject();
      entry.add(str(journey, "reference"), price(pax, journeyFare, promo));
      journeyBreakDown.add(entry);
      adultFare = adultFare.add(journeyFare);
    }
    JsonObject price = price(pax, adultFare, promo);
    price.addProperty("balanceDue", price.get("total").getAsBigDecimal());
    price.addProperty("balanceDuePoints", BigDecimal.ZERO);
    price.add("journeyBreakDown", journeyBreakDown);
    JsonObject priced = cart.deepCopy();
    priced.add("priceBreakdown", price);
    priced.addProperty("currency", DataSet.CURRENCY);
    priced.addProperty("status", "Priced");
    String id = str(cart, "id");
    if (!id.isEmpty() && data.carts.containsKey(id)) data.carts.put(id, priced);
    return StubServer.json(priced);
  }

  /** A passenger type's fare from the adult fare: a child and an infant pay their share. */
  static BigDecimal paxFare(String paxType, BigDecimal adultFare) {
    BigDecimal share = paxType.equals("INF") ? INFANT_SHARE : paxType.equals("CHD") ? CHILD_SHARE : BigDecimal.ONE;
    return adultFare.multiply(share).setScale(2, RoundingMode.HALF_UP);
  }

  /** The price of one adult fare for the cart's passengers (a child and an infant pay their share), less a promo's part. */
  private static JsonObject price(Map<String, Integer> pax, BigDecimal adultFare, boolean promo) {
    BigDecimal fareTotal = BigDecimal.ZERO, taxTotal = BigDecimal.ZERO, discountTotal = BigDecimal.ZERO;
    JsonArray breakdown = new JsonArray();
    for (Map.Entry<String, Integer> t : pax.entrySet()) {
      BigDecimal fare = paxFare(t.getKey(), adultFare);
      BigDecimal discount = promo ? fare.multiply(PROMO_OFF).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
      BigDecimal taxes = DataSet.taxes(fare.subtract(discount));
      BigDecimal total = fare.subtract(discount).add(taxes);
      BigDecimal count = BigDecimal.valueOf(t.getValue());
      JsonObject b = new JsonObject();
      b.addProperty("paxType", t.getKey());
      b.addProperty("count", t.getValue());
      b.addProperty("fare", fare);
      b.addProperty("discount", discount);
      b.addProperty("fees", BigDecimal.ZERO);
      b.addProperty("taxes", taxes);
      b.addProperty("taxesAndService", taxes);
      b.add("taxesAndServices", new JsonArray());
      b.addProperty("total", total);
      b.addProperty("totalPoints", BigDecimal.ZERO);
      breakdown.add(b);
      fareTotal = fareTotal.add(fare.multiply(count));
      taxTotal = taxTotal.add(taxes.multiply(count));
      discountTotal = discountTotal.add(discount.multiply(count));
    }
    JsonObject price = new JsonObject();
    price.addProperty("currency", DataSet.CURRENCY);
    price.addProperty("fare", fareTotal);
    price.addProperty("totalDiscount", discountTotal);
    price.addProperty("taxes", taxTotal);
    price.addProperty("taxesAndService", taxTotal);
    price.addProperty("fees", BigDecimal.ZERO);
    price.addProperty("ancillaries", BigDecimal.ZERO);
    price.addProperty("ancillaryTaxes", BigDecimal.ZERO);
    price.addProperty("total", fareTotal.subtract(discountTotal).add(taxTotal));
    price.addProperty("totalPoints", BigDecimal.ZERO);
    price.add("paxBreakDown", breakdown);
    return price;
  }

  private Reply fareRules(JsonObject cart) {
    JsonArray groups = new JsonArray();
    JsonArray journeys = cart.has("journeys") ? cart.getAsJsonArray("journeys") : new JsonArray();
    String[] titles = {"Changes", "Cancellation", "Baggage"};
    for (JsonElement e : journeys) {
      String[] brand = brand(e.getAsJsonObject());
      if (brand == null) continue;
      JsonArray sections = new JsonArray();
      String[] rules = RULES.get(brand[0]);
      for (int i = 0; i < titles.length; i++) {
        JsonObject rule = new JsonObject();
        rule.addProperty("title", titles[i]);
        rule.addProperty("text", rules[i]);
        JsonObject section = new JsonObject();
        section.addProperty("sectionTitle", titles[i]);
        section.add("fareRule", rule);
        sections.add(section);
      }
      JsonObject group = new JsonObject();
      group.addProperty("pageTitle", str(e.getAsJsonObject(), "origin") + "-" + str(e.getAsJsonObject(), "destination") + " " + brand[0]);
      group.add("fareRuleSections", sections);
      groups.add(group);
    }
    return StubServer.json(groups);
  }

  private static String str(JsonObject o, String name) {
    JsonElement e = o.get(name);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }
}
