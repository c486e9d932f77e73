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
 * api/v1/content/seatConfig: the seat map's styles (DataSet).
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
    return StubServer.json(values);
  }
}
