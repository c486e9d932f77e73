package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The middleware's device validation (IntegrityManagerV3): api/v2/mobilevalidation/android/challenge
 * issues a one-use challenge per device; .../challenge/verification takes the Play Integrity token
 * (here the stand-in's: base64url of "package:nonce") and answers a one-time token when the token is
 * bound to that device's challenge and the app's package, else 403 with the middleware's codes.
 */
public final class IntegrityHandler implements StubServer.Handler {
  static final String CHALLENGE = "api/v2/mobilevalidation/android/challenge";
  static final String VERIFICATION = CHALLENGE + "/verification";

  private final String packageName;
  private final SecureRandom random = new SecureRandom();
  private final Map<String, String> challenges = new ConcurrentHashMap<>();
  /** One-time tokens issued to devices that passed the check. */
  final Set<String> oneTimeTokens = ConcurrentHashMap.newKeySet();

  public IntegrityHandler(String packageName) {
    this.packageName = packageName;
  }

  @Override
  public Reply handle(Request request) {
    if (!request.method.equals("POST")) return null;
    if (request.path.equals(CHALLENGE)) {
      String deviceId = field(request.json(), "deviceId");
      if (deviceId.isEmpty()) return StubServer.error(400, 10105, "The device is missing from the request");
      byte[] bytes = new byte[24];
      random.nextBytes(bytes);
      String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
      challenges.put(deviceId, challenge);
      JsonObject reply = new JsonObject();
      reply.addProperty("data", challenge);
      return StubServer.json(reply);
    }
    if (request.path.equals(VERIFICATION)) {
      JsonObject body = request.json();
      String deviceId = field(body, "deviceId");
      if (!deviceId.equals(request.headers.getOrDefault("device-id", deviceId))) {
        return StubServer.error(403, 10105, "The device is mismatching from the header to the request body");
      }
      String challenge = challenges.remove(deviceId);
      if (challenge == null) {
        return StubServer.error(403, 10101, "The device has not requested a challenge");
      }
      // Here the token is only base64url text compared with package and nonce; a real Play
      // Integrity token is an encrypted, signed verdict, read for its nonce and package only after
      // decoding.
      if (!(packageName + ":" + nonce(challenge)).equals(decode(field(body, "token")))) {
        return StubServer.error(403, 10102, "The challenge created by Android mismatch with the backend");
      }
      String oneTime = UUID.randomUUID().toString();
      oneTimeTokens.add(oneTime);
      JsonObject reply = new JsonObject();
      reply.addProperty("data", oneTime);
      return StubServer.json(reply);
    }
    return null;
  }

  /** The nonce the app sends for a challenge (IntegrityHelpersV3.encodeValue). */
  private static String nonce(String challenge) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(challenge.getBytes(StandardCharsets.UTF_8));
  }

  private static String decode(String token) {
    try {
      return new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
    } catch (IllegalArgumentException e) {
      return "";
    }
  }

  private static String field(JsonObject json, String name) {
    return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
  }
}
