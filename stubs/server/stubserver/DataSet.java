package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The stand-in middleware's data: stations, the routes between them with their timetable and base
 * fares, the fare brands, and what the server creates while it runs (users, tokens, carts and
 * bookings). Flights exist on every day from today for SALE_DAYS days; fares rise towards the
 * weekend and as the flight gets closer.
 */
public final class DataSet {
  public static final int SALE_DAYS = 14;
  public static final String CURRENCY = "MXN";
  public static final DateTimeFormatter SERVER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

  public static final class Station {
    public final String code, city, country, name, timeZone;
    public final double lat, lon;

    Station(String code, String city, String country, String name, String timeZone, double lat, double lon) {
      this.code = code; this.city = city; this.country = country; this.name = name;
      this.timeZone = timeZone; this.lat = lat; this.lon = lon;
    }
  }

  public static final class Route {
    public final String origin, destination;
    public final int minutes;
    public final BigDecimal baseFare;
    public final int[] departures; // minutes after midnight
    public final int firstFlightNumber;

    Route(String origin, String destination, int minutes, String baseFare, int firstFlightNumber, int... departures) {
      this.origin = origin; this.destination = destination; this.minutes = minutes;
      this.baseFare = new BigDecimal(baseFare); this.firstFlightNumber = firstFlightNumber; this.departures = departures;
    }
  }

  /**
   * Brand name, booking class (its first letter names the fare, as the app reads it) and price factor of each fare sold on every flight:
   * the regular brands, then their V Club brands (a three-letter class, the app's V Club fares), each below its regular brand.
   */
  public static final String[][] BRANDS = {{"Basic", "B", "1.00"}, {"Classic", "C", "1.35"}, {"Plus", "P", "1.80"},
      {"V Club Basic", "BVC", "0.85"}, {"V Club Classic", "CVC", "1.15"}, {"V Club Plus", "PVC", "1.55"}};
  public static final int SEATS = 180;

  public final Map<String, Station> stations = new LinkedHashMap<>();
  public final List<Route> routes = new ArrayList<>();
  public final Map<String, JsonObject> users = new ConcurrentHashMap<>();      // username -> user
  public final Map<String, String> passwords = new ConcurrentHashMap<>();      // username -> password
  public final Map<String, String> tokens = new ConcurrentHashMap<>();         // token -> username ("" anonymous)
  public final Map<String, JsonArray> savedProfiles = new ConcurrentHashMap<>(); // user id -> saved passengers
  int profileCount;                                                             // saved passengers made so far
  public final Map<String, JsonObject> carts = new ConcurrentHashMap<>();      // cart id -> cart
  public final Map<String, JsonObject> bookings = new ConcurrentHashMap<>();   // record locator -> booking
  public final Map<String, Integer> seatsSold = new ConcurrentHashMap<>();     // flight key -> seats
  public final Map<String, JsonArray> collections = new LinkedHashMap<>();     // Firestore-like content
  public final Map<String, byte[]> storage = new LinkedHashMap<>();            // Storage-like files, by path
  public final JsonArray faqs = new JsonArray();                                // content/contentFaqs (FAQ questions)
  public final JsonArray destinations = new JsonArray();                        // content/contentDestinations (station pages)
  public final JsonArray localizations = new JsonArray();                       // content/localizations (texts by key, per language)
  public final Map<Long, JsonObject> messages = new LinkedHashMap<>();         // api/v2/messages: push messages by id
  // Payments (PaymentHandler): each voucher's balance left, and the card issuer's lists of cards
  // that need 3-D Secure and cards it declines (all pass the card-number check).
  public final Map<String, BigDecimal> vouchers = new ConcurrentHashMap<>(Map.of(
      "GIFT500", new BigDecimal("500"), "GIFT20000", new BigDecimal("20000")));
  public static final Set<String> TDS_CARDS = Set.of("4000000000003220");
  public static final Set<String> DECLINED_CARDS = Set.of("4000000000000002");
  // Invex credit lines the bank has opened for members (UserHandler's account, PaymentHandler's
  // customer credit): each member's account number, by username, and the credit each account has left.
  public final Map<String, String> invexAccounts = new ConcurrentHashMap<>(Map.of(
      "carmen@example.com", "4631860000000006", "pedro@example.com", "4631860000000014"));
  public final Map<String, BigDecimal> invexCredit = new ConcurrentHashMap<>(Map.of(
      "4631860000000006", new BigDecimal("20000"), "4631860000000014", new BigDecimal("800")));
  // The banks' installment plans for cards (content/installments): which cards (the app's card code),
  // the method code of each plan and its months (0 pays in full), and the fee of each plan, in percent
  // of the amount by months.
  public final JsonArray installmentPlans = new JsonArray();

  public DataSet() {
    station("MEX", "Mexico City", "MX", "Benito Juarez Intl.", "America/Mexico_City", 19.436, -99.072);
    station("CUN", "Cancun", "MX", "Cancun Intl.", "America/Cancun", 21.036, -86.877);
    station("GDL", "Guadalajara", "MX", "Miguel Hidalgo Intl.", "America/Mexico_City", 20.522, -103.311);
    station("MTY", "Monterrey", "MX", "Mariano Escobedo Intl.", "America/Monterrey", 25.778, -100.107);
    station("LAX", "Los Angeles", "US", "Los Angeles Intl.", "America/Los_Angeles", 33.942, -118.408);
    both("MEX", "CUN", 135, "1450", 100, 7 * 60, 13 * 60 + 30, 19 * 60);
    both("MEX", "GDL", 80, "980", 200, 6 * 60 + 45, 18 * 60 + 15);
    both("MEX", "MTY", 95, "1100", 300, 8 * 60, 20 * 60 + 40);
    both("GDL", "LAX", 225, "2890", 400, 10 * 60 + 10);
    both("CUN", "MTY", 150, "1620", 500, 12 * 60 + 5);
    content();
  }

  private void station(String code, String city, String country, String name, String tz, double lat, double lon) {
    stations.put(code, new Station(code, city, country, name, tz, lat, lon));
  }

  private void both(String a, String b, int minutes, String fare, int number, int... departures) {
    routes.add(new Route(a, b, minutes, fare, number, departures));
    int[] back = new int[departures.length];
    for (int i = 0; i < departures.length; i++) back[i] = (departures[i] + minutes + 60) % (24 * 60);
    routes.add(new Route(b, a, minutes, fare, number + 1, back));
  }

  public Route route(String origin, String destination) {
    for (Route r : routes) {
      if (r.origin.equals(origin) && r.destination.equals(destination)) return r;
    }
    return null;
  }

  public boolean onSale(LocalDate date) {
    LocalDate today = LocalDate.now();
    return !date.isBefore(today) && date.isBefore(today.plusDays(SALE_DAYS));
  }

  /** Adult base fare of one brand on one day: +20% Friday to Sunday, +25% within 3 days. */
  public BigDecimal fare(Route route, LocalDate date, String[] brand) {
    BigDecimal price = route.baseFare.multiply(new BigDecimal(brand[2]));
    DayOfWeek d = date.getDayOfWeek();
    if (d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY) {
      price = price.multiply(new BigDecimal("1.20"));
    }
    if (date.isBefore(LocalDate.now().plusDays(3))) price = price.multiply(new BigDecimal("1.25"));
    return price.setScale(2, RoundingMode.HALF_UP);
  }

  public static BigDecimal taxes(BigDecimal base) {
    return base.multiply(new BigDecimal("0.16")).setScale(2, RoundingMode.HALF_UP);
  }

  public static String flightKey(Route route, int index, LocalDate date) {
    return route.origin + route.destination + (route.firstFlightNumber + 10 * index) + date;
  }

  public int seatsLeft(String flightKey) {
    return SEATS - seatsSold.getOrDefault(flightKey, 0);
  }

  public LocalDateTime departure(Route route, int index, LocalDate date) {
    return date.atStartOfDay().plusMinutes(route.departures[index]);
  }

  private void content() {
    JsonArray currencies = new JsonArray();
    currencies.add(doc("MXN", "currencyCode3C", "MXN", "currencySymbol", "$", "name", "Peso mexicano", "fallbackName", "Mexican peso", "order", 1));
    currencies.add(doc("USD", "currencyCode3C", "USD", "currencySymbol", "US$", "name", "Dolar", "fallbackName", "US dollar", "order", 2));
    collections.put("currencies", currencies);
    JsonArray carriers = new JsonArray();
    carriers.add(doc("Y4", "code", "Y4", "name", "carrier_y4", "fallbackName", "Welrarex"));
    collections.put("carriers", carriers);
    JsonArray promoCodes = new JsonArray();
    promoCodes.add(doc("SPRING10", "isValid", true, "description", "10% off base fares", "promotionCode", "SPRING10", "promotionCodeVClub", "SPRING10VC"));
    promoCodes.add(doc("WINTER15", "isValid", false, "description", "15% off base fares (ended)", "promotionCode", "WINTER15", "promotionCodeVClub", "WINTER15VC"));
    collections.put("promoCodes", promoCodes);
    promotions();
    JsonArray configurations = new JsonArray();
    configurations.add(doc("android_app_version", "min_version_code", "1", "min_version_name", "1.0.0", "updateRequired", false, "version_code", "1", "version_name", "1.0.0"));
    collections.put("configurations", configurations);
    // The seat map's styles (content/seatConfig): a seat open for sale in each seat group
    // (AddonHandler: 1 front rows, 2 exit rows, 3 the rest), a seat taken and a seat chosen in any
    // of them, the labels (row numbers, column letters) and the galley. A seat style names its
    // image in Storage (storage/seats/{placeholderImage}.png) and the colour of the price written
    // on it.
    JsonArray seatConfig = new JsonArray();
    seatConfig.add(seatStyle("seat_front", "NS", "OPEN", "", new int[] {1}, "#FFFFFF", 0x8E24AA));
    seatConfig.add(seatStyle("seat_exit", "NS", "OPEN", "", new int[] {2}, "#FFFFFF", 0x1565C0));
    seatConfig.add(seatStyle("seat_standard", "NS", "OPEN", "", new int[] {3}, "#FFFFFF", 0x00897B));
    seatConfig.add(seatStyle("seat_taken", "NS", "RESERVED", "", new int[] {1, 2, 3}, "#000000", 0xBDBDBD));
    seatConfig.add(seatStyle("seat_selected", "NS", "", "Selected", new int[] {1, 2, 3}, "#000000", 0xFFB300));
    seatConfig.add(seatStyle("label", "LR", "", "", new int[] {}, "", -1));
    seatConfig.add(seatStyle("galley", "GY", "", "", new int[] {}, "", -1));
    collections.put("seatConfig", seatConfig);
    // FAQ questions (type "Faq"), grouped by code into topics; one set per language.
    faqs.add(faq("faq_bag_1", "baggage", "en", "Baggage", "How much does a checked bag weigh?"));
    faqs.add(faq("faq_bag_2", "baggage", "en", "Baggage", "Can I carry a personal item?"));
    faqs.add(faq("faq_chk_1", "checkin", "en", "Check-in", "When does online check-in open?"));
    faqs.add(faq("faq_bag_1_es", "baggage", "es", "Equipaje", "Cuanto pesa una maleta documentada?"));
    // A destination page (type "Destination") for each station, one per language.
    for (Station st : stations.values()) {
      destinations.add(destination(st.code, "en", "<p>Fly to " + st.city + ".</p>"));
      destinations.add(destination(st.code, "es", "<p>Vuela a " + st.city + ".</p>"));
    }
    localizations();
    // The push back end's messages (api/v2/messages), in English and Spanish, each with a picture
    // in Storage (storage/messages/{id}.png, a solid disc).
    message(101, 2, 0x43A047, "Spring sale", "Fares to Cancun from 999 MXN, this week only.",
        "Venta de primavera", "Tarifas a Cancun desde 999 MXN, solo esta semana.");
    message(102, 5, 0x1E88E5, "New route", "Guadalajara to Los Angeles, every day.",
        "Nueva ruta", "Guadalajara a Los Angeles, todos los dias.");
    installmentPlans.add(plan("bancomer_visa", "installments_bancomer", new String[] {"VI", "BV3", "BV6", "BV12"},
        new int[] {0, 3, 6, 12}, new double[] {0, 4.5, 7.5, 12.9}));
    installmentPlans.add(plan("citibanamax_visa", "installments_citibanamex", new String[] {"VI", "CV3", "CV6"},
        new int[] {0, 3, 6}, new double[] {0, 5.0, 8.0}));
    ssrs();
  }

  /**
   * The add-ons that AddonHandler sells (content/ssr), in the SSRFireStore form: each names its
   * localization keys (ssr_name_{code}, and ssr_domestic_name_{code} where a trip within Mexico words
   * it otherwise) and its English name as the fallback.
   */
  private void ssrs() {
    JsonObject english = localizations.get(0).getAsJsonObject().getAsJsonObject("keys");
    JsonArray ssrs = new JsonArray();
    int order = 0;
    for (String[] ssr : AddonHandler.SSRS) {
      String name = "ssr_name_" + ssr[0], domestic = "ssr_domestic_name_" + ssr[0];
      ssrs.add(doc(ssr[0], "code", ssr[0], "group", ssr[1], "refType", "Journey", "name", name,
          "domesticName", english.has(domestic) ? domestic : name, "fallBackName", english.get(name).getAsString(), "order", order++));
    }
    collections.put("ssr", ssrs);
  }

  /**
   * The texts that the screens read by a fixed key from the middleware's localizations, as
   * content/localizations gives them: one entry per language (its code and its texts by key). The
   * cart and boarding pass drop the first character of a description line after a line break, so
   * those lines start with a space.
   */
  private void localizations() {
    String[][] texts = {
        {"disclaimer_text_domestic_addons",
            "On flights within Mexico, your Basic fare includes one personal item that fits under the seat. Add a carry-on or a checked bag if you need to bring more.",
            "En vuelos dentro de México, tu tarifa Básica incluye un artículo personal que cabe debajo del asiento. Agrega equipaje de mano o documentado si necesitas llevar más."},
        {"disclaimer_text_domestic_home",
            "Your Basic fare on this flight within Mexico includes one personal item that fits under the seat. You can add a carry-on or a checked bag to your booking before you fly.",
            "Tu tarifa Básica en este vuelo dentro de México incluye un artículo personal que cabe debajo del asiento. Puedes agregar equipaje de mano o documentado a tu reservación antes de volar."},
        {"disclaimer_text_domestic_boardingpass",
            "Your Basic fare includes one personal item only. Any other bag must be added before you board.",
            "Tu tarifa Básica incluye solo un artículo personal. Cualquier otra maleta debe agregarse antes de abordar."},
        {"domestic_weight_popup_title", "Need more weight?", "¿Necesitas llevar más peso?"},
        {"domestic_weight_popup_subtitle",
            "Your Basic fare includes one personal item only. Add a carry-on bag now and travel with everything you need.",
            "Tu tarifa Básica incluye solo un artículo personal. Agrega ahora una maleta de mano y viaja con todo lo que necesitas."},
        {"domestic_weight_alert_title", "Baggage on your flight within Mexico", "Equipaje en tu vuelo dentro de México"},
        {"docscanning_banner_description",
            "Scan your passport to fill in your travel documents faster.",
            "Escanea tu pasaporte para llenar tus documentos de viaje más rápido."},
        {"document_scanning_toast", "Your document was scanned. Please check its details.", "Tu documento fue escaneado. Revisa sus datos."},
        {"airport_usage_fee_TUA",
            "<p>The airport usage fee (TUA) is charged by each airport for the use of its facilities. It is included in the price of your flight and depends on the airport and the route.</p>",
            "<p>La tarifa de uso de aeropuerto (TUA) la cobra cada aeropuerto por el uso de sus instalaciones. Está incluida en el precio de tu vuelo y depende del aeropuerto y de la ruta.</p>"},
        {"ssr_domestic_description_OBJT", " Includes one personal item that fits under the seat.", " Incluye un artículo personal que cabe debajo del asiento."},
        {"ssr_domestic_description_CRB1",
            " Includes one personal item and one carry-on bag for the overhead bin.",
            " Incluye un artículo personal y una maleta de mano para el compartimento superior."},
        {"ssr_domestic_description_CRRB",
            " Includes one personal item, one carry-on bag and one checked bag.",
            " Incluye un artículo personal, una maleta de mano y una maleta documentada."},
        {"ssr_domestic_name_CRRB", "Carry-on bag and personal item\n Personal item under the seat", "Maleta de mano y artículo personal\n Artículo personal debajo del asiento"},
        {"ssr_domestic_name_CRB1", "Carry-on bag", "Maleta de mano"},
        {"ssr_domestic_name_BGB1", "Checked bag", "Maleta documentada"},
        {"ssr_domestic_name_BGBN", "extra checked bag", "maleta documentada adicional"},
        {"ssr_name_XS25", "Extra weight up to 25 kg", "Peso extra hasta 25 kg"},
        {"ssr_name_BGB1", "Checked bag", "Maleta documentada"},
        {"ssr_name_BGBN", "Extra checked bag", "Maleta documentada adicional"},
        {"ssr_name_COB1", "Carry-on bag", "Maleta de mano"},
        {"ssr_name_CRB1", "Carry-on bag", "Maleta de mano"},
        {"ssr_name_PRIO", "Priority boarding", "Abordaje prioritario"},
        {"ssr_name_FLEX", "Flexibility", "Flexibilidad"},
        {"ssr_name_ININ", "Travel insurance", "Seguro de viaje"},
        {"ssss_pax_error_title", "Check in at the airport", "Documenta en el aeropuerto"},
        {"ssss_pax_error_body",
            "One or more passengers in this booking must check in at the airport counter. Please arrive early and bring your travel documents.",
            "Uno o más pasajeros de esta reservación deben documentarse en el mostrador del aeropuerto. Llega con anticipación y lleva tus documentos de viaje."},
        {"fare_name_FARE_7", "Priority boarding", "Abordaje prioritario"},
        {"fare_name_FARE_2_DOMESTIC", "One carry-on bag", "Una maleta de mano"},
        {"fare_description_FARE_1_DOMESTIC_boardingPass", "Carry-on bag not included", "Maleta de mano no incluida"},
        {"fare_description_FARE_2_DOMESTIC_boardingPass", "Fits in the overhead bin", "Cabe en el compartimento superior"},
        {"fare_description_FARE_3_DOMESTIC_boardingPass", "Carry-on bag and checked bag included", "Maleta de mano y maleta documentada incluidas"},
        {"fare_description_FARE_10_DOMESTIC_boardingPass", "One personal item that fits under the seat", "Un artículo personal que cabe debajo del asiento"}};
    String[] languages = {"en", "es"};
    for (int l = 0; l < languages.length; l++) {
      JsonObject keys = new JsonObject();
      for (String[] text : texts) keys.addProperty(text[0], text[l + 1]);
      JsonObject language = new JsonObject();
      language.addProperty("code", languages[l]);
      language.add("keys", keys);
      localizations.add(language);
    }
  }

  /**
   * A seat map style as the middleware's content/seatConfig gives it; with a colour (RGB), its image
   * is stored as a disc of that colour.
   */
  private JsonObject seatStyle(String id, String seatType, String availability, String state, int[] groups, String foreground, int colour) {
    JsonObject display = new JsonObject();
    display.addProperty("placeholderImage", colour < 0 ? "" : id);
    display.addProperty("foregroundColor", foreground);
    JsonObject logic = new JsonObject();
    logic.addProperty("seatType", seatType);
    logic.addProperty("seatAvailability", availability);
    logic.addProperty("state", state);
    JsonArray seatGroups = new JsonArray();
    for (int g : groups) seatGroups.add(g);
    logic.add("seatGroups", seatGroups);
    JsonObject data = new JsonObject();
    data.addProperty("id", id);
    data.add("seatDisplay", display);
    data.add("seatLogic", logic);
    if (colour >= 0) storage.put("seats/" + id + ".png", disc(48, colour));
    JsonObject d = new JsonObject();
    d.addProperty("id", id);
    d.add("data", data);
    return d;
  }

  /** A PNG image, size by size, of a solid disc of one colour (RGB) on a clear ground. */
  static byte[] disc(int size, int rgb) {
    ByteArrayOutputStream pixels = new ByteArrayOutputStream();
    double r = size / 2.0;
    for (int y = 0; y < size; y++) {
      pixels.write(0); // no filter
      for (int x = 0; x < size; x++) {
        boolean in = Math.hypot(x + 0.5 - r, y + 0.5 - r) <= r - 1;
        pixels.write(rgb >> 16 & 255);
        pixels.write(rgb >> 8 & 255);
        pixels.write(rgb & 255);
        pixels.write(in ? 255 : 0);
      }
    }
    Deflater deflater = new Deflater();
    deflater.setInput(pixels.toByteArray());
    deflater.finish();
    ByteArrayOutputStream compressed = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    png.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
    // 8 bits per channel, colour type 6 (RGBA)
    chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).array());
    chunk(png, "IDAT", compressed.toByteArray());
    chunk(png, "IEND", new byte[0]);
    return png.toByteArray();
  }

  private static void chunk(ByteArrayOutputStream png, String type, byte[] content) {
    CRC32 crc = new CRC32();
    crc.update(type.getBytes(StandardCharsets.US_ASCII));
    crc.update(content);
    png.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
    png.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
    png.writeBytes(content);
    png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
  }

  // Promotions (content/contentPromotions), in the ContentFirestorePromotion form (type
  // "Promotion"): one entry per language, its body in html (a heading and a line), its summary for
  // the Home carousel, a picture in Storage (storage/promotions/{code}.png, a solid disc; the handler
  // makes the address full) and a promo code of promoCodes. Its code names the destination station.
  public final JsonArray promotions = new JsonArray();

  private void promotions() {
    String promoCode = collections.get("promoCodes").get(0).getAsJsonObject().getAsJsonObject("data").get("promotionCode").getAsString();
    String[][] texts = {
        {"CUN", "en", "Cancun from 999 MXN", "Fly to the beach this spring: 10% off base fares with the promo code."},
        {"CUN", "es", "Cancun desde 999 MXN", "Vuela a la playa esta primavera: 10% de descuento en tarifas base con el codigo promocional."},
        {"LAX", "en", "Los Angeles every day", "Guadalajara to Los Angeles, daily, with 10% off base fares."},
        {"LAX", "es", "Los Angeles todos los dias", "Guadalajara a Los Angeles, diario, con 10% de descuento en tarifas base."}};
    for (String[] text : texts) {
      String image = "promotions/" + text[0] + ".png";
      storage.put(image, disc(240, text[0].equals("CUN") ? 0x00ACC1 : 0xF4511E));
      JsonArray images = new JsonArray();
      images.add("storage/" + image);
      JsonObject promotion = new JsonObject();
      promotion.addProperty("id", "promo_" + text[0] + "_" + text[1]);
      promotion.addProperty("code", text[0]);
      promotion.addProperty("language", text[1]);
      promotion.addProperty("type", "Promotion");
      promotion.addProperty("title", text[2]);
      promotion.addProperty("summary", "<p>" + text[2] + "</p>");
      promotion.addProperty("html", "<h1>" + text[2] + "</h1><p>" + text[3] + "</p>");
      promotion.add("images", images);
      promotion.addProperty("promoCode", promoCode);
      promotions.add(promotion);
    }
  }

  /** A station's destination page as the middleware's content/contentDestinations gives it. */
  private static JsonObject destination(String code, String language, String html) {
    JsonObject page = new JsonObject();
    page.addProperty("id", "dest_" + code + "_" + language);
    page.addProperty("code", code);
    page.addProperty("language", language);
    page.addProperty("type", "Destination");
    page.addProperty("html", html);
    return page;
  }

  /** A FAQ question as the middleware's content/contentFaqs gives it. */
  private static JsonObject faq(String id, String code, String language, String title, String summary) {
    JsonObject faq = new JsonObject();
    faq.addProperty("id", id);
    faq.addProperty("code", code);
    faq.addProperty("language", language);
    faq.addProperty("type", "Faq");
    faq.addProperty("title", title);
    faq.addProperty("summary", summary);
    faq.addProperty("html", "<p>" + summary + "</p>");
    return faq;
  }

  /**
   * A push message as the push back end gives it (the app's MessageWrap): created days ago, its
   * translations by languageCode, and its picture (a disc of one colour, RGB) by its path on the
   * server, which MessageHandler makes a full address.
   */
  private void message(long id, int daysAgo, int colour, String enTitle, String enText, String esTitle, String esText) {
    long created = System.currentTimeMillis() - daysAgo * 86_400_000L;
    JsonObject wrap = new JsonObject();
    wrap.addProperty("id", id);
    wrap.addProperty("title", enTitle);
    wrap.addProperty("dateCreated", created);
    wrap.addProperty("dateEnabled", created);
    wrap.addProperty("visible", true);
    wrap.addProperty("deleted", false);
    JsonArray translations = new JsonArray();
    String[][] texts = {{"en-US", enTitle, enText}, {"es-MX", esTitle, esText}};
    for (String[] text : texts) {
      JsonObject translation = new JsonObject();
      translation.addProperty("id", id);
      translation.addProperty("languageCode", text[0]);
      translation.addProperty("title", text[1]);
      translation.addProperty("message", text[2]);
      translation.addProperty("pushMessage", text[2]);
      translations.add(translation);
    }
    wrap.add("translations", translations);
    String image = "messages/" + id + ".png";
    storage.put(image, disc(240, colour));
    JsonObject versions = new JsonObject();
    versions.addProperty("original", "storage/" + image);
    versions.addProperty("thumbnail-medium", "storage/" + image);
    JsonObject media = new JsonObject();
    media.addProperty("contentType", "image/png");
    media.addProperty("type", "IMAGE");
    media.addProperty("key", image);
    media.addProperty("url", "storage/" + image);
    media.add("versions", versions);
    JsonArray mediaList = new JsonArray();
    mediaList.add(media);
    wrap.add("media", mediaList);
    JsonObject platform = new JsonObject();
    platform.addProperty("id", 1);
    platform.addProperty("name", "android");
    JsonArray platforms = new JsonArray();
    platforms.add(platform);
    wrap.add("platforms", platforms);
    messages.put(id, wrap);
  }

  /** An installment plan as the middleware's content/installments gives it, in MXN, for bookings. */
  private static JsonObject plan(String card, String name, String[] codes, int[] months, double[] fees) {
    JsonObject plan = new JsonObject();
    plan.addProperty("id", card);
    plan.addProperty("code", card);
    plan.addProperty("enabled", true);
    JsonArray currencies = new JsonArray();
    currencies.add(CURRENCY);
    plan.add("availableForCurrency", currencies);
    plan.addProperty("name", name);
    JsonObject feeByMonths = new JsonObject();
    JsonObject monthsByCode = new JsonObject();
    JsonArray supported = new JsonArray();
    for (int i = 0; i < codes.length; i++) {
      if (months[i] > 0) feeByMonths.addProperty(String.valueOf(months[i]), fees[i]);
      monthsByCode.addProperty(codes[i], months[i]);
      supported.add(codes[i]);
    }
    plan.add("fees", feeByMonths);
    JsonObject flow = new JsonObject();
    flow.addProperty("book", true);
    flow.addProperty("checkin", false);
    flow.addProperty("mmb", false);
    plan.add("flow", flow);
    plan.add("installments", monthsByCode);
    plan.add("supportedMethodCodes", supported);
    return plan;
  }

  /** Whether an enabled plan for the currency pays in [months] under the method code [code]. */
  public boolean offersInstallments(String code, int months, String currency) {
    for (JsonElement e : installmentPlans) {
      JsonObject plan = e.getAsJsonObject();
      JsonObject byCode = plan.getAsJsonObject("installments");
      if (plan.get("enabled").getAsBoolean() && plan.getAsJsonArray("availableForCurrency").contains(new JsonPrimitive(currency))
          && byCode.has(code) && byCode.get(code).getAsInt() == months) {
        return true;
      }
    }
    return false;
  }

  /** A Firestore-like document: its id and its fields, given as name/value pairs. */
  public static JsonObject doc(String id, Object... fields) {
    JsonObject data = new JsonObject();
    data.addProperty("id", id);
    // Values other than numbers and booleans are stored as their string form, so a nested array or
    // object becomes its text and a null value becomes the text "null". Firestore, unlike this
    // stub, keeps arrays, maps and null as their own value types.
    for (int i = 0; i < fields.length; i += 2) {
      Object v = fields[i + 1];
      if (v instanceof Number) data.addProperty((String) fields[i], (Number) v);
      else if (v instanceof Boolean) data.addProperty((String) fields[i], (Boolean) v);
      else data.addProperty((String) fields[i], String.valueOf(v));
    }
    JsonObject d = new JsonObject();
    d.addProperty("id", id);
    d.add("data", data);
    return d;
  }
}
