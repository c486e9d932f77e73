package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/** api/v1/stations and api/v1/content/stations: the stations with the routes flown from each. */
final class StationHandler implements StubServer.Handler {
  private final DataSet data;

  StationHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    if (!request.method.equals("GET")
        || !(request.path.equals("api/v1/stations") || request.path.equals("api/v1/content/stations"))) {
      return null;
    }
    JsonArray list = new JsonArray();
    int order = 0;
    for (DataSet.Station s : data.stations.values()) {
      JsonObject st = new JsonObject();
      st.addProperty("code", s.code);
      st.addProperty("cityName", s.city);
      st.addProperty("country", s.country);
      st.addProperty("name", s.city);
      st.addProperty("fallbackName", s.name);
      st.addProperty("timeZoneId", s.timeZone);
      st.addProperty("isRealStation", true);
      st.addProperty("order", order++);
      JsonObject coordinate = new JsonObject();
      coordinate.addProperty("latitude", s.lat);
      coordinate.addProperty("longitude", s.lon);
      st.add("coordinate", coordinate);
      JsonArray routes = new JsonArray();
      for (DataSet.Route r : data.routes) {
        if (r.origin.equals(s.code)) {
          JsonObject route = new JsonObject();
          route.addProperty("code", r.destination);
          routes.add(route);
        }
      }
      st.add("routes", routes);
      list.add(st);
    }
    String etag = "\"" + Integer.toHexString(list.toString().hashCode()) + "\"";
    if (etag.equals(request.headers.get("if-none-match"))) {
      return StubServer.bytes(304, "").header("ETag", etag);
    }
    return StubServer.json(list).header("ETag", etag);
  }
}
