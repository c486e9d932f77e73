package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * api/v1/users: registration, the user's own record and its main profile, whether a username is
 * taken, the member's saved passengers (api/v1/users/{id}/profiles), and the member's Invex credit
 * account ({id}/account?currency=: the account number and the credit it has left).
 */
final class UserHandler implements StubServer.Handler {
  private final DataSet data;

  UserHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] p = request.parts();
    if (request.method.equals("POST") && request.path.equals("api/v1/users")) {
      JsonObject user = request.json();
      String username = user.has("username") ? user.get("username").getAsString() : "";
      String password = user.has("password") && !user.get("password").isJsonNull() ? user.get("password").getAsString() : "";
      if (username.isEmpty() || password.length() < 8) {
        return StubServer.error(400, 2001, "A username and a password of 8 characters or more are required");
      }
      synchronized (data.users) {
        if (data.users.containsKey(username)) return StubServer.error(409, 2002, "Username already registered");
        user.addProperty("id", "U" + (1000 + data.users.size()));
        user.remove("password");
        user.addProperty("enabled", true);
        data.users.put(username, user);
        data.passwords.put(username, password);
      }
      return StubServer.json(user);
    }
    if (request.method.equals("HEAD") && p.length == 5 && request.path.startsWith("api/v1/users/username/")) {
      return data.users.containsKey(p[4]) ? StubServer.bytes(200, "") : StubServer.bytes(404, "");
    }
    if (request.method.equals("GET") && p.length == 4 && request.path.startsWith("api/v1/users/")) {
      JsonObject user = data.users.get(AuthHandler.user(data, request));
      if (user == null || !user.get("id").getAsString().equals(p[3])) {
        return StubServer.error(403, 403, "Not this member's record");
      }
      return StubServer.json(user);
    }
    if (p.length >= 5 && request.path.startsWith("api/v1/users/") && (p[4].equals("profile") || p[4].equals("profiles"))) {
      JsonObject user = data.users.get(AuthHandler.user(data, request));
      if (user == null || !user.get("id").getAsString().equals(p[3])) {
        return StubServer.error(403, 403, "Not this member's record");
      }
      return p[4].equals("profile") ? mainProfile(request, user) : savedProfiles(request, p, user);
    }
    if (request.method.equals("GET") && p.length == 5 && request.path.startsWith("api/v1/users/") && p[4].equals("account")) {
      String username = AuthHandler.user(data, request);
      JsonObject user = data.users.get(username);
      if (user == null || !user.get("id").getAsString().equals(p[3])) {
        return StubServer.error(403, 403, "Not this member's account");
      }
      String account = data.invexAccounts.get(username);
      if (account == null) return StubServer.error(404, 2004, "The member has no Invex credit line");
      String currency = request.query.getOrDefault("currency", DataSet.CURRENCY);
      if (!DataSet.CURRENCY.equals(currency)) return StubServer.error(404, 2005, "The Invex credit line is not in " + currency);
      JsonObject credit = new JsonObject();
      credit.addProperty("accountNumber", account);
      credit.addProperty("amount", data.invexCredit.get(account));
      credit.addProperty("currency", DataSet.CURRENCY);
      return StubServer.json(credit);
    }
    return null;
  }

  /** PUT api/v1/users/{id}/profile: the body becomes the member's main (first) profile, under its id. */
  private Reply mainProfile(Request request, JsonObject user) {
    if (!request.method.equals("PUT") || request.parts().length != 5) return null;
    JsonObject profile = request.json();
    synchronized (data.users) {
      JsonArray profiles = user.getAsJsonArray("profiles");
      if (profiles == null) user.add("profiles", profiles = new JsonArray());
      JsonElement id = profiles.size() > 0 ? profiles.get(0).getAsJsonObject().get("id") : null;
      if (id != null && !id.isJsonNull()) profile.add("id", id);
      if (profiles.size() > 0) profiles.set(0, profile); else profiles.add(profile);
    }
    return StubServer.json(user);
  }

  /** The member's saved passengers: GET lists them, POST adds one, PUT and DELETE act on {profileId}. */
  private Reply savedProfiles(Request request, String[] p, JsonObject user) {
    String userId = user.get("id").getAsString();
    synchronized (data.savedProfiles) {
      JsonArray saved = data.savedProfiles.computeIfAbsent(userId, k -> new JsonArray());
      if (p.length == 5) {
        switch (request.method) {
          case "GET":
            return StubServer.json(saved);
          case "POST": {
            JsonObject profile = request.json();
            profile.addProperty("id", userId + "-P" + (++data.profileCount));
            saved.add(profile);
            return StubServer.json(profile);
          }
          default:
            return null;
        }
      }
      if (p.length != 6) return null;
      for (int i = 0; i < saved.size(); i++) {
        JsonObject profile = saved.get(i).getAsJsonObject();
        if (!profile.has("id") || !p[5].equals(profile.get("id").getAsString())) continue;
        switch (request.method) {
          case "PUT": {
            JsonObject edited = request.json();
            edited.addProperty("id", p[5]);
            saved.set(i, edited);
            return StubServer.json(edited);
          }
          case "DELETE":
            saved.remove(i);
            return StubServer.json(profile);
          default:
            return null;
        }
      }
      return StubServer.error(404, 404, "No saved passenger " + p[5]);
    }
  }
}
