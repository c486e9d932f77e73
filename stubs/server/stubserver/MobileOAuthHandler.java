package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * android/anonymous/oauth/token (AuthManagerV3): an anonymous token in exchange for a one-time token
 * that the device validation (IntegrityHandler) issued; a missing or unknown one answers 403, the
 * middleware's block.
 */
final class MobileOAuthHandler implements StubServer.Handler {
  private final DataSet data;
  private final IntegrityHandler integrity;

  MobileOAuthHandler(DataSet data, IntegrityHandler integrity) {
    this.data = data;
    this.integrity = integrity;
  }

  @Override
  public Reply handle(Request request) {
    if (!request.method.equals("POST") || !request.path.equals("android/anonymous/oauth/token")) return null;
    JsonObject body = request.json();
    if (!body.has("clientId") || body.get("clientId").isJsonNull() || body.get("clientId").getAsString().isEmpty()) {
      return StubServer.error(401, 401, "Unknown client");
    }
    String oneTime = body.has("token") && !body.get("token").isJsonNull() ? body.get("token").getAsString() : "";
    if (!integrity.oneTimeTokens.remove(oneTime)) {
      return StubServer.error(403, 10101, "The device has not passed validation");
    }
    String access = UUID.randomUUID().toString();
    data.tokens.put(access, "");
    JsonObject t = new JsonObject();
    t.addProperty("access_token", access);
    t.addProperty("token_type", "bearer");
    t.addProperty("refresh_token", "");
    t.addProperty("expires_in", "3600");
    t.addProperty("scope", "anonymous");
    t.addProperty("jti", access);
    t.addProperty("sub", "");
    t.addProperty("personId", "");
    return StubServer.json(t);
  }
}
