package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * oauth/token: anonymous tokens for the app's client, member tokens for registered users whose
 * password matches, and refreshed tokens. Every api/ call needs a token it issued.
 */
final class AuthHandler implements StubServer.Handler {
  private final DataSet data;
  private final Map<String, String> refreshTokens = new java.util.concurrent.ConcurrentHashMap<>();

  AuthHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    if (request.path.equals("oauth/token") && request.method.equals("POST")) {
      Map<String, String> form = request.form();
      String grant = form.getOrDefault("grant_type", "");
      switch (grant) {
        case "client_credentials":
          // Any non-empty client_id gets a token with no secret checked; OAuth requires client
          // authentication for this grant.
          if (form.getOrDefault("client_id", "").isEmpty()) return StubServer.error(401, 401, "Unknown client");
          return token("");
        case "password": {
          String user = form.getOrDefault("username", "");
          String password = form.getOrDefault("password", "");
          if (!data.users.containsKey(user) || !password.equals(data.passwords.get(user))) {
            return StubServer.error(400, 4034, "Wrong username or password");
          }
          return token(user);
        }
        case "refresh_token": {
          String user = refreshTokens.get(form.getOrDefault("refresh_token", ""));
          return user == null ? StubServer.error(401, 401, "Invalid refresh token") : token(user);
        }
        default:
          return StubServer.error(400, 400, "Unsupported grant type: " + grant);
      }
    }
    if (request.path.startsWith("api/") && !authorized(request)) {
      return StubServer.error(401, 401, "Missing or unknown access token");
    }
    return null;
  }

  private boolean authorized(Request request) {
    String auth = request.headers.getOrDefault("authorization", "");
    // Only the exact prefix "Bearer " passes, though HTTP auth schemes are case-insensitive.
    return auth.startsWith("Bearer ") && data.tokens.containsKey(auth.substring(7));
  }

  private Reply token(String username) {
    String access = UUID.randomUUID().toString();
    String refresh = UUID.randomUUID().toString();
    data.tokens.put(access, username);
    refreshTokens.put(refresh, username);
    JsonObject t = new JsonObject();
    t.addProperty("access_token", access);
    t.addProperty("token_type", "bearer");
    t.addProperty("refresh_token", refresh);
    t.addProperty("expires_in", "3600");
    t.addProperty("scope", username.isEmpty() ? "anonymous" : "member");
    t.addProperty("jti", access);
    JsonObject user = data.users.get(username);
    // A member token's subject is the member's id, the id the app asks api/v1/users/{id} for.
    t.addProperty("sub", user == null ? "" : user.get("id").getAsString());
    t.addProperty("personId", user == null ? "" : user.get("id").getAsString());
    return StubServer.json(t);
  }

  /** The username a request's token was issued to, "" for an anonymous token. */
  static String user(DataSet data, Request request) {
    String auth = request.headers.getOrDefault("authorization", "");
    return auth.startsWith("Bearer ") ? data.tokens.getOrDefault(auth.substring(7), "") : "";
  }
}
