/*
 * Stand-in for the airline middleware behind TMAService (and for the Firestore/Storage data the
 * app reads): a small HTTP server on localhost that answers the endpoints the app's jobs call,
 * computing its answers from the data set in DataSet. Start it from a test with
 * StubServer.start(0), or from the command line (see README):
 *   java -cp <test classpath> stubserver.StubServer [port]
 * and point the app at it with the setting tma.api.url=http://127.0.0.1:<port>/.
 * Each area has its own handler class; a handler answers the requests it knows and passes the rest.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
  public static final Gson GSON = new GsonBuilder().serializeNulls().create();

  /** One area of the middleware: returns null for a request it does not serve. */
  public interface Handler {
    Reply handle(Request request);
  }

  /** A request as the handlers see it: method, path without leading slash, query, body. */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final String body;
    public final Map<String, String> headers;

    Request(String method, String path, Map<String, String> query, String body, Map<String, String> headers) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.body = body;
      this.headers = headers;
    }

    public String[] parts() {
      return path.split("/");
    }

    public JsonObject json() {
      return GSON.fromJson(body.isEmpty() ? "{}" : body, JsonObject.class);
    }

    /** Fields of a form-encoded body, or of the query when the body is empty. */
    public Map<String, String> form() {
      return body.isEmpty() ? query : parseQuery(body);
    }
  }

  public static final class Reply {
    final int code;
    final byte[] body;
    final String contentType;
    final Map<String, String> headers = new LinkedHashMap<>();

    Reply(int code, String body, String contentType) {
      this(code, body.getBytes(StandardCharsets.UTF_8), contentType);
    }

    Reply(int code, byte[] body, String contentType) {
      this.code = code;
      this.body = body;
      this.contentType = contentType;
    }

    public Reply header(String name, String value) {
      headers.put(name, value);
      return this;
    }
  }

  public static Reply json(Object value) {
    return new Reply(200, GSON.toJson(value), "application/json");
  }

  /** The middleware's error answer: the HTTP code and a BaseError body. */
  public static Reply error(int httpCode, int errorCode, String message) {
    JsonObject e = new JsonObject();
    e.addProperty("errorCode", errorCode);
    e.addProperty("message", message);
    e.addProperty("detailedMessage", message);
    e.addProperty("traceId", "stub-" + System.nanoTime());
    return new Reply(httpCode, GSON.toJson(e), "application/json");
  }

  public static Reply bytes(int code, String text) {
    return new Reply(code, text, "application/octet-stream");
  }

  /** A stored file (storage/...), as its bytes. */
  public static Reply file(byte[] data, String contentType) {
    return new Reply(200, data, contentType);
  }

  private final HttpServer server;
  private final List<Handler> handlers = new ArrayList<>();
  public final DataSet data = new DataSet();
  private final PasswordHandler passwordHandler = new PasswordHandler(data);

  private StubServer(HttpServer server) {
    this.server = server;
    handlers.add(new AddonHandler(data));
    handlers.add(new FareHandler(data));
    handlers.add(new PaymentHandler(data));
    // Device validation comes before the token check: the app validates the device to get its token.
    IntegrityHandler integrity = new IntegrityHandler("com.welrarex.android");
    handlers.add(integrity);
    handlers.add(new MobileOAuthHandler(data, integrity));
    // The push back end's messages come before the token check: the app reads them without a token.
    handlers.add(new MessageHandler(data));
    handlers.add(new AuthHandler(data));
    handlers.add(new StationHandler(data));
    handlers.add(new CountryHandler());
    handlers.add(new FlightHandler(data));
    handlers.add(new UserHandler(data));
    handlers.add(passwordHandler);
    handlers.add(new BookingHandler(data));
    handlers.add(new FirestoreHandler(data));
    handlers.add(new StorageHandler(data));
    handlers.add(new TripsHandler(data));
    handlers.add(new ContentHandler(data));
  }

  /** The last password reset code sent to a member, as the mail host would deliver it. */
  public String mailedResetCode(String username) {
    return passwordHandler.mailbox.get(username);
  }

  /** Starts a server on 127.0.0.1; port 0 picks a free one. */
  public static StubServer start(int port) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    StubServer stub = new StubServer(http);
    http.createContext("/", stub::serve);
    http.setExecutor(Executors.newCachedThreadPool());
    http.start();
    return stub;
  }

  /** Adds the handler of another area; it is asked before the built-in ones. */
  public StubServer add(Handler handler) {
    handlers.add(0, handler);
    return this;
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
      path = URLDecoder.decode(path, StandardCharsets.UTF_8.name());
      String body;
      try (InputStream in = exchange.getRequestBody()) {
        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
      Map<String, String> headers = new LinkedHashMap<>();
      exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
      Request request = new Request(exchange.getRequestMethod(), path,
          parseQuery(exchange.getRequestURI().getRawQuery()), body, headers);
      reply = null;
      // One request at a time over the data, as a server's changes to a cart are atomic: answers
      // serialize the carts that other requests change.
      synchronized (data) {
        for (Handler h : handlers) {
          reply = h.handle(request);
          if (reply != null) break;
        }
      }
      if (reply == null) reply = error(404, 404, "No such endpoint: " + request.method + " " + path);
    } catch (RuntimeException e) {
      reply = error(500, 500, String.valueOf(e));
    }
    byte[] out = reply.body;
    exchange.getResponseHeaders().add("Content-Type", reply.contentType);
    reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
    boolean empty = reply.code == 304 || reply.code == 204 || "HEAD".equals(exchange.getRequestMethod());
    exchange.sendResponseHeaders(reply.code, empty ? -1 : out.length);
    if (!empty) {
      try (OutputStream os = exchange.getResponseBody()) {
        os.write(out);
      }
    }
    exchange.close();
  }

  static Map<String, String> parseQuery(String raw) {
    Map<String, String> map = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return map;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      try {
        map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
      } catch (java.io.UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
    }
    return map;
  }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    StubServer stub = start(port);
    System.out.println("Stand-in middleware at " + stub.baseUrl() + " (set tma.api.url to it)");
    Thread.currentThread().join();
  }
}
