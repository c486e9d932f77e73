package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Stand-in for the push back end's messages (test code): api/v2/messages, the data set's messages
 * (DataSet.messages) in the app's MessageWrap form; api/v2/messages/{id}, one of them, or 404 for
 * an id the data set does not hold. Their pictures' addresses point at this server's Storage
 * (storage/messages/{id}.png).
 */
final class MessageHandler implements StubServer.Handler {
  private final DataSet data;

  MessageHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] parts = request.parts();
    if (!request.method.equals("GET") || parts.length < 3 || parts.length > 4
        || !request.path.startsWith("api/v2/messages") || !parts[2].equals("messages")) return null;
    String server = "http://" + request.headers.get("host") + "/";
    if (parts.length == 3) {
      JsonArray all = new JsonArray();
      for (JsonObject message : data.messages.values()) all.add(addressed(message, server));
      return StubServer.json(all);
    }
    JsonObject message = parts[3].matches("\\d+") ? data.messages.get(Long.parseLong(parts[3])) : null;
    if (message == null) return StubServer.error(404, 404, "No message " + parts[3]);
    return StubServer.json(addressed(message, server));
  }

  /** A copy of the message whose picture paths are full addresses on this server. */
  private static JsonObject addressed(JsonObject message, String server) {
    JsonObject copy = message.deepCopy();
    for (JsonElement e : copy.getAsJsonArray("media")) {
      JsonObject media = e.getAsJsonObject();
      media.addProperty("url", server + media.get("url").getAsString());
      JsonObject versions = media.getAsJsonObject("versions");
      for (Map.Entry<String, JsonElement> v : versions.entrySet()) versions.addProperty(v.getKey(), server + v.getValue().getAsString());
    }
    return copy;
  }
}
