package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Stand-in for the middleware's passengers and payment calls and for the card issuer's 3-D Secure
 * page. It charges nothing: it checks what the app sends and answers approved or declined.
 * - POST api/v1/cart/{id}/passengers (and cart/{id}/update/passenger, the payment step's call): the passengers
 *   and contact, each with a first and last name.
 * - GET api/v1/cart/{id}/vouchers?reference=: a voucher's balance and what it can pay of the cart.
 * - GET api/v1/content/installments: the banks' installment plans for cards (DataSet).
 * - POST api/v1/payment?tds=&commit=&partial=: for a cart whose passengers all have names, card (number, expiry, cvv,
 *   and the months of an installment plan offered under its method code), vouchers or Invex credit (an account
 *   whose credit left covers the amount, which it then holds less)
 *   for the cart's balance due, in its currency. A card on the issuer's 3-D Secure list is first
 *   answered unsuccessful with the issuer's page (tds.acsUrl); the payment sent again with the PaRes
 *   and MD that page gave is approved. An approved payment that covers the balance, with commit,
 *   books the cart (its record locator is the orderId); a partial one with commit books it on HOLD
 *   with the rest due (a pending payment) within HOLD_HOURS (its holdDateTime). A card the issuer declines, with
 *   commit, books the cart on HOLD the same way with the declined attempt in its payment history (orderId the record
 *   locator, payment DECLINED), and a later payment for the cart pays and confirms that booking; any other
 *   declined payment leaves the cart as it was.
 * - POST tds/acs and tds/tdsSuccess: the issuer's page, which posts PaRes and MD back to TermUrl.
 */
public final class PaymentHandler implements StubServer.Handler {
  static final int HOLD_HOURS = 24;
  private final DataSet data;
  private final Map<String, String> issuedPaRes = new ConcurrentHashMap<>(); // MD -> PaRes

  public PaymentHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] p = request.parts();
    if (request.method.equals("POST") && p.length == 5 && p[2].equals("cart") && p[4].equals("passengers")) {
      return passengers(p[3], request.json());
    }
    if (request.method.equals("POST") && p.length == 6 && p[2].equals("cart") && p[4].equals("update") && p[5].equals("passenger")) {
      return passengers(p[3], request.json());
    }
    if (request.method.equals("GET") && p.length == 5 && p[2].equals("cart") && p[4].equals("vouchers")) {
      return voucherInfo(p[3], request.query.getOrDefault("reference", ""));
    }
    if (request.method.equals("GET") && request.path.equals("api/v1/content/installments")) {
      return StubServer.json(data.installmentPlans);
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/payment")) {
      return pay(request);
    }
    if (request.method.equals("POST") && request.path.equals("tds/acs")) {
      Map<String, String> form = request.form();
      String md = form.getOrDefault("MD", "");
      String paRes = issuedPaRes.get(md);
      if (paRes == null) return page("<p>Unknown transaction</p>");
      return page("<p>Your bank confirms the payment.</p><form name=\"acs\" action=\""
          + attr(form.getOrDefault("TermUrl", "")) + "\" method=\"POST\">"
          + "<input type=\"hidden\" name=\"PaRes\" value=\"" + attr(paRes) + "\" />"
          + "<input type=\"hidden\" name=\"MD\" value=\"" + attr(md) + "\" />"
          + "<input type=\"submit\" value=\"Continue\" /></form>"
          + "<script>document.acs.submit();</script>");
    }
    if (request.method.equals("POST") && request.path.startsWith("tds/") && request.path.endsWith("tdsSuccess")) {
      Map<String, String> form = request.form();
      return page("<input type=\"hidden\" name=\"PaRes\" value=\"" + attr(form.getOrDefault("PaRes", ""))
          + "\" /><input type=\"hidden\" name=\"MD\" value=\"" + attr(form.getOrDefault("MD", "")) + "\" />");
    }
    return null;
  }

  private Reply passengers(String cartId, JsonObject body) {
    JsonObject cart = data.carts.get(cartId);
    if (cart == null) return StubServer.error(404, 3001, "No such cart");
    JsonArray passengers = body.has("passengers") ? body.getAsJsonArray("passengers") : new JsonArray();
    if (passengers.size() == 0) return StubServer.error(400, 3002, "The cart has no passengers");
    for (JsonElement e : passengers) {
      JsonElement name = e.getAsJsonObject().get("name");
      if (name == null || !name.isJsonObject() || blank(name.getAsJsonObject(), "first") || blank(name.getAsJsonObject(), "last")) {
        return StubServer.error(400, 3005, "Each passenger needs a first and last name");
      }
    }
    cart.add("passengers", passengers);
    if (body.has("contactDetails")) cart.add("contactDetails", body.get("contactDetails"));
    return StubServer.json(cart);
  }

  private Reply voucherInfo(String cartId, String code) {
    JsonObject cart = data.carts.get(cartId);
    if (cart == null) return StubServer.error(404, 3001, "No such cart");
    BigDecimal balance = data.vouchers.get(code.toUpperCase());
    if (balance == null) return StubServer.error(404, 4001, "No such voucher: " + code);
    JsonObject info = new JsonObject();
    info.addProperty("redeemableAmount", balance.min(balanceDue(cart)));
    info.addProperty("reference", code.toUpperCase());
    info.addProperty("basisCode", "GIFT");
    info.addProperty("currencyCode", DataSet.CURRENCY);
    info.addProperty("totalAmount", balance);
    return StubServer.json(info);
  }

  private Reply pay(Request request) {
    JsonObject body = request.json();
    String cartId = str(body, "orderId");
    JsonObject cart = data.carts.get(cartId);
    if (cart == null) return StubServer.error(404, 3001, "No such cart");
    boolean commit = !"false".equals(request.query.get("commit"));
    boolean partial = "true".equals(request.query.get("partial"));
    BigDecimal due = balanceDue(cart);
    BigDecimal total = body.has("total") && !body.get("total").isJsonNull() ? body.get("total").getAsBigDecimal() : BigDecimal.ZERO;
    if (!DataSet.CURRENCY.equals(str(body, "currencyCode"))) return declined(cartId, "Currency is not the cart's", due, null);
    if (total.signum() <= 0 || total.compareTo(due) > 0 || (!partial && total.compareTo(due) != 0)) {
      return declined(cartId, "Amount " + total + " does not match the balance due " + due, due, null);
    }

    for (JsonElement e : cart.has("passengers") ? cart.getAsJsonArray("passengers") : new JsonArray()) {
      JsonElement name = e.getAsJsonObject().get("name");
      if (name == null || !name.isJsonObject() || blank(name.getAsJsonObject(), "first") || blank(name.getAsJsonObject(), "last")) {
        return declined(cartId, "Each passenger needs a first and last name", due, null);
      }
    }

    JsonArray vouchers = body.has("vouchers") && body.get("vouchers").isJsonArray() ? body.getAsJsonArray("vouchers") : new JsonArray();
    JsonArray credit = body.has("customerCredit") && body.get("customerCredit").isJsonArray() ? body.getAsJsonArray("customerCredit") : new JsonArray();
    JsonObject card = body.has("creditCard") && body.get("creditCard").isJsonObject() ? body.getAsJsonObject("creditCard") : null;
    // The months of the installment plan the card pays in (additionalFields.installments; none or 0 pays in full).
    JsonObject additional = body.has("additionalFields") && body.get("additionalFields").isJsonObject()
        ? body.getAsJsonObject("additionalFields") : new JsonObject();
    int months = additional.has("installments") && additional.get("installments").isJsonPrimitive()
        ? additional.get("installments").getAsInt() : 0;
    BigDecimal paid;
    if (vouchers.size() > 0) {
      BigDecimal cover = BigDecimal.ZERO;
      for (JsonElement v : vouchers) {
        BigDecimal balance = data.vouchers.get(str(v.getAsJsonObject(), "voucherNumber").toUpperCase());
        if (balance == null) return declined(cartId, "Unknown voucher", due, null);
        cover = cover.add(balance);
      }
      if (cover.compareTo(total) < 0 && !partial) return declined(cartId, "The vouchers do not cover the amount", due, null);
      paid = cover.min(total);
      BigDecimal left = paid;
      for (JsonElement v : vouchers) {
        String code = str(v.getAsJsonObject(), "voucherNumber").toUpperCase();
        BigDecimal use = data.vouchers.get(code).min(left);
        data.vouchers.put(code, data.vouchers.get(code).subtract(use));
        left = left.subtract(use);
      }
    } else if (credit.size() > 0) {
      BigDecimal cover = BigDecimal.ZERO;
      for (JsonElement c : credit) {
        String account = str(c.getAsJsonObject(), "cardNumber");
        if (!luhn(account)) return declined(cartId, "Invalid Invex card number", due, null);
        BigDecimal available = data.invexCredit.get(account);
        if (available == null) return declined(cartId, "Unknown Invex account", due, null);
        cover = cover.add(available);
      }
      if (cover.compareTo(total) < 0) return declined(cartId, "The Invex credit does not cover the amount", due, null);
      paid = total;
      BigDecimal left = paid;
      for (JsonElement c : credit) {
        String account = str(c.getAsJsonObject(), "cardNumber");
        BigDecimal use = data.invexCredit.get(account).min(left);
        data.invexCredit.put(account, data.invexCredit.get(account).subtract(use));
        left = left.subtract(use);
      }
    } else if (card != null) {
      String number = str(card, "number").replace(" ", "");
      if (!luhn(number)) return declined(cartId, "Invalid card number", due, null);
      YearMonth expiry;
      try {
        int year = Integer.parseInt(str(card, "expirationYear"));
        expiry = YearMonth.of(year < 100 ? 2000 + year : year, Integer.parseInt(str(card, "expirationMonth")));
      } catch (RuntimeException e) {
        return declined(cartId, "Invalid expiry date", due, null);
      }
      if (expiry.isBefore(YearMonth.now())) return declined(cartId, "Card expired", due, null);
      if (!str(card, "cvv").matches("\\d{3,4}")) return declined(cartId, "Invalid security code", due, null);
      if (DataSet.DECLINED_CARDS.contains(number)) {
        return commit ? declinedOnHold(cartId, card, total, due, request) : declined(cartId, "Declined by the card issuer", due, null);
      }
      if (months > 0 && !data.offersInstallments(str(card, "type"), months, DataSet.CURRENCY)) {
        return declined(cartId, "No installment plan of " + months + " months for " + str(card, "type"), due, null);
      }
      if (DataSet.TDS_CARDS.contains(number)) {
        // The app sends the issuer's answer as additionalFields.tds {PaRes, MD, jwt}.
        JsonObject fields = body.has("additionalFields") && body.get("additionalFields").isJsonObject()
            && body.getAsJsonObject("additionalFields").has("tds") && body.getAsJsonObject("additionalFields").get("tds").isJsonObject()
            ? body.getAsJsonObject("additionalFields").getAsJsonObject("tds") : new JsonObject();
        String md = str(fields, "MD");
        if (md.isEmpty() || !str(fields, "PaRes").equals(issuedPaRes.get(md))) {
          if (!md.isEmpty()) return declined(cartId, "3-D Secure authentication failed", due, null);
          String transaction = UUID.randomUUID().toString();
          issuedPaRes.put(transaction, "PARES-" + UUID.randomUUID());
          JsonObject tds = new JsonObject();
          tds.addProperty("paReq", "PAREQ-" + transaction);
          tds.addProperty("acsUrl", request.headers.containsKey("host")
              ? "http://" + request.headers.get("host") + "/tds/acs" : "tds/acs");
          tds.addProperty("version", "1.0.2");
          tds.addProperty("transactionId", transaction);
          tds.addProperty("status", "Pending");
          return declined(cartId, "", due, tds);
        }
        issuedPaRes.remove(md);
      }
      paid = total;
    } else {
      return declined(cartId, "No form of payment", due, null);
    }

    BigDecimal left = due.subtract(paid);
    JsonObject price = cart.getAsJsonObject("priceBreakdown");
    price.addProperty("balanceDue", left);
    String orderId = cartId;
    if ((left.signum() == 0 || partial) && commit) {
      Reply booked = new BookingHandler(data).handle(new Request("POST", "api/v1/cart/" + cartId + "/reserve",
          Map.of(), "", request.headers));
      if (booked.code != 200) {
        price.addProperty("balanceDue", due);
        return booked;
      }
      orderId = str(data.carts.get(cartId), "reference");
      // The booking keeps the payment in its history, as the confirmation and trip details read it.
      JsonObject booking = data.bookings.get(orderId);
      if (booking != null && left.signum() > 0) {
        booking.addProperty("status", "HOLD");
        // The hold's deadline, in UTC as the cards show it: the rest is due within HOLD_HOURS.
        booking.addProperty("holdDateTime", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusHours(HOLD_HOURS).format(DataSet.SERVER_TIME));
      }
      if (booking != null) {
        JsonObject payment = record(booking, "Approved", card, paid);
        payment.addProperty("paymentMethodCode", vouchers.size() > 0 ? "VO" : credit.size() > 0 ? "IX" : card != null && months > 0 ? str(card, "type") : "CC");
        payment.addProperty("paymentType", vouchers.size() > 0 ? "Voucher" : credit.size() > 0 ? "CustomerCredit" : "ExternalAccount");
        if (card != null && months > 0) payment.addProperty("installments", months);
      }
    }
    return StubServer.json(response(orderId, true, "APPROVED", "", left, null));
  }

  /**
   * The issuer declined a card sent with commit: as the middleware does, the cart is booked all the same, on HOLD
   * until its holdDateTime with the balance still due, and the declined attempt goes into the booking's payment
   * history (a cart already booked only gains the attempt). The answer is the record locator with the payment
   * DECLINED; a later payment for the cart pays that booking.
   */
  private Reply declinedOnHold(String cartId, JsonObject card, BigDecimal amount, BigDecimal due, Request request) {
    JsonObject cart = data.carts.get(cartId);
    JsonObject booking = cart.has("reference") ? data.bookings.get(str(cart, "reference")) : null;
    if (booking == null) {
      Reply booked = new BookingHandler(data).handle(new Request("POST", "api/v1/cart/" + cartId + "/reserve",
          Map.of(), "", request.headers));
      if (booked.code != 200) return booked;
      booking = data.bookings.get(str(cart, "reference"));
      booking.addProperty("status", "HOLD");
      booking.addProperty("holdDateTime", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusHours(HOLD_HOURS).format(DataSet.SERVER_TIME));
    }
    JsonObject payment = record(booking, "Declined", card, amount);
    payment.addProperty("paymentMethodCode", str(card, "type"));
    payment.addProperty("paymentType", "ExternalAccount");
    JsonObject answer = response(str(booking, "reference"), false, "DECLINED", "Declined by the card issuer", due, null);
    // The booking was committed; only its payment was declined.
    answer.getAsJsonObject("responseMap").addProperty("status", "CONFIRMED");
    return StubServer.json(answer);
  }

  /** A payment added to the booking's history (numbered in turn), as the confirmation and trip details read it. */
  private static JsonObject record(JsonObject booking, String status, JsonObject card, BigDecimal amount) {
    JsonArray history = booking.has("paymentHistory") ? booking.getAsJsonArray("paymentHistory") : new JsonArray();
    JsonObject payment = new JsonObject();
    payment.addProperty("paymentNumber", history.size() + 1);
    payment.addProperty("paymentStatus", status);
    payment.addProperty("currency", DataSet.CURRENCY);
    payment.addProperty("total", amount);
    payment.addProperty("paymentDate", java.time.LocalDateTime.now().withNano(0).toString());
    if (card != null) {
      String number = str(card, "number").replace(" ", "");
      payment.addProperty("accountNumber", "X".repeat(number.length() - 4) + number.substring(number.length() - 4));
    }
    history.add(payment);
    booking.add("paymentHistory", history);
    return payment;
  }

  private Reply declined(String cartId, String reason, BigDecimal due, JsonObject tds) {
    return StubServer.json(response(cartId, false, tds == null ? "DECLINED" : "PENDING", reason, due, tds));
  }

  private static JsonObject response(String orderId, boolean ok, String status, String error, BigDecimal due, JsonObject tds) {
    JsonObject gateway = new JsonObject();
    gateway.addProperty("code", "CC");
    gateway.addProperty("name", "StubGateway");
    JsonObject payment = new JsonObject();
    payment.addProperty("id", ok ? 1 : 0);
    payment.addProperty("status", status);
    payment.addProperty("authorizationStatus", status);
    JsonObject map = new JsonObject();
    map.add("tds", tds == null ? new JsonObject() : tds);
    map.addProperty("status", ok ? "CONFIRMED" : status);
    map.addProperty("paidStatus", ok && due.signum() == 0 ? "PAID" : "UNDER_PAID");
    map.add("payment", payment);
    map.addProperty("Error", error);
    map.addProperty("balanceDue", due);
    JsonObject r = new JsonObject();
    r.add("paymentGatewayType", gateway);
    r.addProperty("orderId", orderId);
    r.addProperty("successful", ok);
    r.add("responseMap", map);
    return r;
  }

  private static BigDecimal balanceDue(JsonObject cart) {
    JsonObject price = cart.has("priceBreakdown") && cart.get("priceBreakdown").isJsonObject() ? cart.getAsJsonObject("priceBreakdown") : null;
    return price == null || !price.has("balanceDue") ? BigDecimal.ZERO : price.get("balanceDue").getAsBigDecimal();
  }

  static boolean luhn(String number) {
    if (!number.matches("\\d{13,19}")) return false;
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int d = number.charAt(number.length() - 1 - i) - '0';
      if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
      sum += d;
    }
    return sum % 10 == 0;
  }

  private static boolean blank(JsonObject o, String key) {
    return str(o, key).trim().isEmpty();
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private static String attr(String s) {
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
  }

  private static Reply page(String body) {
    return new Reply(200, "<html><head><title>Card issuer</title></head><body>" + body + "</body></html>", "text/html; charset=UTF-8");
  }
}
