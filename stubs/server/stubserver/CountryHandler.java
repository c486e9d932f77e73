package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Stand-in for the middleware's api/v1/content/countries: the countries the pickers list
 * (nationality, calling code, billing country), with the states a billing address needs.
 */
final class CountryHandler implements StubServer.Handler {
  private static final String[][] COUNTRIES = {
    // code, 3-letter code, currency, name, calling code, states (code:name, ...)
    {"MX", "MEX", "MXN", "Mexico", "+52", "CMX:Ciudad de Mexico,JAL:Jalisco,NLE:Nuevo Leon"},
    {"US", "USA", "USD", "United States", "+1", "CA:California,TX:Texas"},
    {"CR", "CRI", "CRC", "Costa Rica", "+506", ""},
    {"GT", "GTM", "GTQ", "Guatemala", "+502", ""},
    {"ES", "ESP", "EUR", "Spain", "+34", ""},
  };

  @Override
  public Reply handle(Request request) {
    if (!request.method.equals("GET") || !request.path.equals("api/v1/content/countries")) return null;
    JsonArray list = new JsonArray();
    int order = 0;
    for (String[] c : COUNTRIES) {
      JsonObject country = new JsonObject();
      country.addProperty("id", c[0]);
      country.addProperty("countryCode", c[0]);
      country.addProperty("countryCode3C", c[1]);
      country.addProperty("currencyCode", c[2]);
      country.addProperty("name", c[3]);
      country.addProperty("fallbackName", c[3]);
      country.addProperty("order", order++);
      country.addProperty("phoneCode", c[4]);
      JsonArray states = new JsonArray();
      for (String s : c[5].isEmpty() ? new String[0] : c[5].split(",")) {
        JsonObject state = new JsonObject();
        state.addProperty("code", s.split(":")[0]);
        state.addProperty("name", s.split(":")[1]);
        state.addProperty("fallbackName", s.split(":")[1]);
        states.add(state);
      }
      country.add("states", states);
      list.add(country);
    }
    return StubServer.json(list);
  }
}
