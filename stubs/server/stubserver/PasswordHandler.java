package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Passwords: a reset code for a registered username (api/v1/auth/reset-password), a new password
 * set with that code (api/v1/auth/change-password), and a member's change of password with the
 * current one (PUT api/v1/users/{id}/password). The code would reach the member by e-mail; here it
 * is kept in mailbox, which a test reads as the mail host would.
 */
final class PasswordHandler implements StubServer.Handler {
  private final DataSet data;
  private final SecureRandom random = new SecureRandom();
  /** username -> the last reset code sent to that member. */
  final Map<String, String> mailbox = new ConcurrentHashMap<>();

  PasswordHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] p = request.parts();
    if (request.method.equals("POST") && request.path.equals("api/v1/auth/reset-password")) {
      String username = string(request.json(), "username");
      if (!data.users.containsKey(username)) return StubServer.error(404, 2003, "Unknown username");
      mailbox.put(username, String.format("%06d", random.nextInt(1_000_000)));
      return StubServer.json("Reset code sent");
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/auth/change-password")) {
      JsonObject body = request.json();
      JsonObject credentials = body.has("credentials") ? body.getAsJsonObject("credentials") : new JsonObject();
      String username = string(credentials, "username");
      String code = string(credentials, "password");
      String newPassword = string(body, "newPassword");
      if (code.isEmpty() || !code.equals(mailbox.get(username))) return StubServer.error(400, 2004, "Invalid reset code");
      if (newPassword.length() < 8) return StubServer.error(400, 2001, "A password of 8 characters or more is required");
      mailbox.remove(username);
      data.passwords.put(username, newPassword);
      return StubServer.json("Password changed");
    }
    if (request.method.equals("PUT") && p.length == 5 && request.path.startsWith("api/v1/users/") && p[4].equals("password")) {
      String username = AuthHandler.user(data, request);
      JsonObject user = data.users.get(username);
      if (user == null || !user.get("id").getAsString().equals(p[3])) {
        return StubServer.error(403, 403, "Not this member's record");
      }
      JsonObject body = request.json();
      if (!string(body, "currentPassword").equals(data.passwords.get(username))) {
        return StubServer.error(400, 2005, "The current password does not match");
      }
      String newPassword = string(body, "newPassword");
      if (newPassword.length() < 8) return StubServer.error(400, 2001, "A password of 8 characters or more is required");
      data.passwords.put(username, newPassword);
      return StubServer.json(user);
    }
    return null;
  }

  private static String string(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }
}
