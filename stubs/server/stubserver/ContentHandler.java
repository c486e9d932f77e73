package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * api/v1/content/arbitraryValue: the middleware's settings by type; a link type holds one address
 * per language (flight status page, the More tab's pages), a switch type its state (booleanType);
 * api/v1/content/contentFaqs: the FAQ questions of the data set;
 * api/v1/content/contentPromotions: the data set's promotions, their pictures' addresses on this
 * server's Storage;
 * api/v1/content/contentDestinations: the data set's destination pages, one per station and language;
 * api/v1/content/currencies: the data set's currencies (the settings screen offers them);
 * api/v1/content/localizations: the data set's texts by key, one entry per language;
 * api/v1/content/seatConfig: the seat map's styles (DataSet);
 * api/v1/content/ssr, carriers and promoCodes: the add-ons AddonHandler sells, the carrier and the
 * promo codes with their validity (the data set's documents, as the Firestore stand-in reads them).
 */
final class ContentHandler implements StubServer.Handler {
  static final String WEB = "https://www.welrarex.example/";
  private final DataSet data;

  ContentHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    if (request.method.equals("GET") && request.path.equals("api/v1/content/contentFaqs")) return StubServer.json(data.faqs);
    if (request.method.equals("GET") && request.path.equals("api/v1/content/contentPromotions")) {
      String server = "http://" + request.headers.get("host") + "/";
      JsonArray promotions = new JsonArray();
      for (JsonElement e : data.promotions) {
        JsonObject promotion = e.getAsJsonObject().deepCopy();
        JsonArray images = new JsonArray();
        for (JsonElement image : promotion.getAsJsonArray("images")) images.add(server + image.getAsString());
        promotion.add("images", images);
        promotions.add(promotion);
      }
      return StubServer.json(promotions);
    }
    if (request.method.equals("GET") && request.path.equals("api/v1/content/contentDestinations")) return StubServer.json(data.destinations);
    if (request.method.equals("GET") && request.path.equals("api/v1/content/localizations")) return StubServer.json(data.localizations);
    if (request.method.equals("GET") && request.path.equals("api/v1/content/currencies")) {
      JsonArray currencies = new JsonArray();
      for (JsonElement doc : data.collections.get("currencies")) currencies.add(doc.getAsJsonObject().get("data"));
      return StubServer.json(currencies);
    }
    if (request.method.equals("GET") && request.path.equals("api/v1/content/seatConfig")) {
      JsonArray styles = new JsonArray();
      for (JsonElement doc : data.collections.get("seatConfig")) styles.add(doc.getAsJsonObject().get("data"));
      return StubServer.json(styles);
    }
    for (String list : new String[] {"ssr", "carriers", "promoCodes"}) {
      if (request.method.equals("GET") && request.path.equals("api/v1/content/" + list)) {
        JsonArray docs = new JsonArray();
        for (JsonElement doc : data.collections.get(list)) docs.add(doc.getAsJsonObject().get("data"));
        return StubServer.json(docs);
      }
    }
    if (!request.method.equals("GET") || !request.path.equals("api/v1/content/arbitraryValue")) return null;
    JsonArray values = new JsonArray();
    String[][] links = {
        {"flight_status", "estatus-de-vuelo", "flight-status"},
        {"group_service", "grupos", "groups"},
        {"hotels", "hoteles", "hotels"},
        {"terms_and_conditions", "terminos", "terms"},
        {"privacy_notice", "privacidad", "privacy"}};
    int sorting = 0;
    for (String[] link : links) {
      JsonObject url = new JsonObject();
      url.addProperty("es", WEB + "es/" + link[1]);
      url.addProperty("en", WEB + "en/" + link[2]);
      JsonObject value = new JsonObject();
      value.addProperty("id", link[0]);
      value.addProperty("name", link[0]);
      value.addProperty("type", link[0]);
      value.addProperty("sorting", sorting++);
      value.add("urlValue", url);
      values.add(value);
    }
    // Switches: check-in asks Timatic about each passenger's documents; the boarding pass offers
    // Google Wallet.
    String[] on = {"timatic_enabled", "wallet_enabled"};
    for (String type : on) {
      JsonObject value = new JsonObject();
      value.addProperty("id", type);
      value.addProperty("name", type);
      value.addProperty("type", type);
      value.addProperty("sorting", sorting++);
      value.addProperty("booleanType", true);
      values.add(value);
    }
    sorting = screenValues(values, sorting);
    return StubServer.json(values);
  }

  /**
   * The types that the trip, check-in, booking and sign-up screens read by name: the domestic
   * baggage notice's texts (as the data set's localizations word them, per language), the links of
   * those screens (pages of the web site) and the call centers (a country as name, its phone number
   * under each language).
   */
  private int screenValues(JsonArray values, int sorting) {
    for (String type : new String[] {"disclaimer_text_domestic_home", "domestic_weight_alert_title"}) {
      JsonObject text = new JsonObject();
      for (JsonElement language : data.localizations) {
        JsonObject keys = language.getAsJsonObject().getAsJsonObject("keys");
        if (keys.has(type)) text.add(language.getAsJsonObject().get("code").getAsString(), keys.get(type));
      }
      values.add(value(type, type, type, sorting++, text));
    }
    String[][] links = {
        {"recover_booking", "recuperar-reservacion", "recover-booking"},
        {"checkin_allowed", "documentacion", "check-in"},
        {"additional_baggage_fee", "equipaje-adicional", "additional-baggage"},
        {"baggage_allowance_restrictions", "restricciones-de-equipaje", "baggage-restrictions"},
        {"terms_conditions_covergenie", "terminos-covergenie", "covergenie-terms"},
        {"vclub_terms_and_conditions", "terminos-vclub", "vclub-terms"}};
    for (String[] link : links) {
      JsonObject url = new JsonObject();
      url.addProperty("es", WEB + "es/" + link[1]);
      url.addProperty("en", WEB + "en/" + link[2]);
      values.add(value(link[0], link[0], link[0], sorting++, url));
    }
    String[][] callCenters = {
        {"mx", "Mexico", "+52 55 5000 1200"},
        {"us", "United States", "+1 855 500 1200"},
        {"gt", "Guatemala", "+502 2300 1200"},
        {"cr", "Costa Rica", "+506 4000 1200"}};
    for (String[] center : callCenters) {
      JsonObject phone = new JsonObject();
      phone.addProperty("es", center[2]);
      phone.addProperty("en", center[2]);
      values.add(value("call_center_" + center[0], center[1], "call_center", sorting++, phone));
    }
    return sorting;
  }

  private static JsonObject value(String id, String name, String type, int sorting, JsonObject urlValue) {
    JsonObject value = new JsonObject();
    value.addProperty("id", id);
    value.addProperty("name", name);
    value.addProperty("type", type);
    value.addProperty("sorting", sorting);
    value.add("urlValue", urlValue);
    return value;
  }
}
