package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/** firestore/{collection}[/{document}]: the content collections the Firestore stand-in reads. */
final class FirestoreHandler implements StubServer.Handler {
  private final DataSet data;

  FirestoreHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] p = request.parts();
    if (!request.method.equals("GET") || !p[0].equals("firestore") || p.length < 2 || p.length > 3) return null;
    JsonArray collection = data.collections.get(p[1]);
    if (p.length == 2) return StubServer.json(collection == null ? new JsonArray() : collection);
    if (collection != null) {
      for (JsonElement doc : collection) {
        if (doc.getAsJsonObject().get("id").getAsString().equals(p[2])) return StubServer.json(doc);
      }
    }
    return StubServer.error(404, 404, "No document " + request.path);
  }
}
