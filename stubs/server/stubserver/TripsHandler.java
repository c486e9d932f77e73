package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * Manage booking, check-in and boarding passes, answered from the bookings the server holds:
 * api/v1/mmb/load-booking (opens a change cart on a booking found by record locator and last
 * name), api/v1/mmb/{cartId}/travel-doc (with the emergency contact), api/v1/mmb/{cartId}/commit,
 * api/v1/timatic/validate/multiPax (also spelt timeatic),
 * api/v1/mmb/checkin, api/v1/boardingpass, api/v1/boardingpass/wallet/google and
 * api/v1/bookingcards/{userId} (a member's trips as booking cards, one per journey), api/v1/bookingcards
 * (the cards of the bookings named, and of the member's own under a member's token).
 * Check-in for a flight is open from CHECKIN_OPENS_HOURS to CHECKIN_CLOSES_HOURS before departure.
 */
final class TripsHandler implements StubServer.Handler {
  static final int CHECKIN_OPENS_HOURS = 48;
  static final int CHECKIN_CLOSES_HOURS = 1;
  private static final DateTimeFormatter WITH_ZONE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
  private static final DateTimeFormatter DOC_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
  private final DataSet data;

  TripsHandler(DataSet data) {
    this.data = data;
  }

  @Override
  public Reply handle(Request request) {
    String[] p = request.parts();
    if (request.method.equals("POST") && p.length == 4 && p[2].equals("bookingcards")) {
      // The path names the member by id; bookings record the username they were made under.
      String username = p[3];
      for (java.util.Map.Entry<String, JsonObject> user : data.users.entrySet()) {
        if (user.getValue().get("id").getAsString().equals(p[3])) username = user.getKey();
      }
      JsonArray cards = new JsonArray();
      for (JsonObject booking : data.bookings.values()) {
        if (booking.has("userId") && booking.get("userId").getAsString().equals(username)) cards.addAll(cards(withCheckinInfo(booking)));
      }
      return StubServer.json(cards);
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/bookingcards")) {
      // The cards of the bookings the app names (record locator and last name) and, under a
      // member's token, of the bookings the member made.
      String username = AuthHandler.user(data, request);
      java.util.Set<JsonObject> bookings = new java.util.LinkedHashSet<>();
      for (JsonElement ref : request.json().getAsJsonArray("references")) {
        JsonObject named = find(ref.getAsJsonObject().get("reference").getAsString(), ref.getAsJsonObject().get("name").getAsString());
        if (named != null) bookings.add(named);
      }
      for (JsonObject booking : data.bookings.values()) {
        if (!username.isEmpty() && booking.has("userId") && booking.get("userId").getAsString().equals(username)) bookings.add(withCheckinInfo(booking));
      }
      JsonArray cards = new JsonArray();
      for (JsonObject booking : bookings) cards.addAll(cards(booking));
      return StubServer.json(cards);
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/mmb/load-booking")) {
      return loadBooking(request);
    }
    if (request.method.equals("PUT") && p.length == 5 && p[2].equals("mmb") && p[4].equals("travel-doc")) {
      return travelDocs(p[3], request.json());
    }
    if (request.method.equals("POST") && p.length == 5 && p[2].equals("mmb") && p[4].equals("commit")) {
      return commit(p[3]);
    }
    // The app asks under both spellings of the path (TMAService.validateTimatic and validateTimaticMultipax).
    if (request.method.equals("POST") && (request.path.equals("api/v1/timatic/validate/multiPax")
        || request.path.equals("api/v1/timeatic/validate/multiPax"))) {
      return timatic(request.json());
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/mmb/checkin")) {
      return checkin(request.json());
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/boardingpass")) {
      return boardingPasses(request.json());
    }
    if (request.method.equals("POST") && request.path.equals("api/v1/boardingpass/wallet/google")) {
      JsonObject reply = new JsonObject();
      // The save link carries the request body base64url-encoded without padding; Google Wallet
      // save links expect a signed JWT there, so this link will not open a pass in Google Wallet.
      reply.addProperty("googleWalletUrl", "https://pay.google.com/gp/v/save/"
          + Base64.getUrlEncoder().withoutPadding().encodeToString(request.body.getBytes(StandardCharsets.UTF_8)));
      return StubServer.json(reply);
    }
    return null;
  }

  /** The booking of a record locator when one of its passengers has this last name, else null. */
  private JsonObject find(String recordLocator, String lastName) {
    JsonObject booking = data.bookings.get(recordLocator == null ? "" : recordLocator.toUpperCase());
    if (booking == null) return null;
    for (JsonElement pax : booking.getAsJsonArray("passengers")) {
      JsonElement name = pax.getAsJsonObject().get("name");
      if (name != null && name.isJsonObject() && name.getAsJsonObject().has("last")
          && name.getAsJsonObject().get("last").getAsString().equalsIgnoreCase(lastName)) {
        return withCheckinInfo(booking);
      }
    }
    return null;
  }

  /**
   * Numbers the passengers (in booking order) when the cart did not, and adds the check-in window
   * and each passenger's check-in state of every segment, once.
   */
  private JsonObject withCheckinInfo(JsonObject booking) {
    JsonArray paxList = booking.getAsJsonArray("passengers");
    for (int i = 0; i < paxList.size(); i++) {
      JsonObject pax = paxList.get(i).getAsJsonObject();
      if (!pax.has("passengerNumber") || pax.get("passengerNumber").isJsonNull()) pax.addProperty("passengerNumber", i);
    }
    if (!booking.has("segmentInfo")) booking.add("segmentInfo", new JsonArray());
    if (!booking.has("journeyInfo")) booking.add("journeyInfo", new JsonArray());
    JsonArray segmentInfo = booking.getAsJsonArray("segmentInfo");
    JsonArray journeyInfo = booking.getAsJsonArray("journeyInfo");
    for (JsonElement j : booking.getAsJsonArray("journeys")) {
      JsonObject journey = j.getAsJsonObject();
      boolean open = false, unchecked = false, anyCheckedIn = false;
      for (JsonElement s : journey.getAsJsonArray("segments")) {
        JsonObject segment = s.getAsJsonObject();
        JsonObject info = segmentInfo(booking, segment.get("reference").getAsString());
        ZonedDateTime departure = departure(segment.has("departure") ? segment : journey, journey.get("origin").getAsString());
        if (info == null) {
          info = new JsonObject();
          info.addProperty("segmentRef", segment.get("reference").getAsString());
          info.addProperty("checkInStart", departure.minusHours(CHECKIN_OPENS_HOURS).format(WITH_ZONE));
          info.addProperty("checkInEnd", departure.minusHours(CHECKIN_CLOSES_HOURS).format(WITH_ZONE));
          JsonArray passengers = new JsonArray();
          for (JsonElement pax : booking.getAsJsonArray("passengers")) {
            JsonObject pi = new JsonObject();
            pi.addProperty("passengerNumber", pax.getAsJsonObject().get("passengerNumber").getAsInt());
            pi.addProperty("checkedIn", false);
            passengers.add(pi);
          }
          info.add("passengers", passengers);
          segmentInfo.add(info);
        }
        boolean segmentOpen = checkinOpen(departure);
        info.addProperty("checkInEnabled", segmentOpen);
        boolean checkedIn = false;
        for (JsonElement pi : info.getAsJsonArray("passengers")) {
          JsonObject o = pi.getAsJsonObject();
          o.addProperty("checkInEnabled", segmentOpen);
          o.addProperty("checkInStart", info.get("checkInStart").getAsString());
          o.addProperty("checkInEnd", info.get("checkInEnd").getAsString());
          o.addProperty("barcodeAllowed", o.get("checkedIn").getAsBoolean());
          checkedIn |= o.get("checkedIn").getAsBoolean();
          unchecked |= !o.get("checkedIn").getAsBoolean();
        }
        anyCheckedIn |= checkedIn;
        info.addProperty("hasCheckedInPassengers", checkedIn);
        info.addProperty("barcodeAllowed", checkedIn);
        open |= segmentOpen;
      }
      JsonObject ji = null;
      for (JsonElement e : journeyInfo) {
        if (e.getAsJsonObject().get("reference").getAsString().equals(journey.get("reference").getAsString())) ji = e.getAsJsonObject();
      }
      if (ji == null) {
        ji = new JsonObject();
        ji.addProperty("reference", journey.get("reference").getAsString());
        ji.addProperty("checkinBlocked", false);
        ji.addProperty("documentVerifyBlocked", false);
        journeyInfo.add(ji);
      }
      // checkinAllowed: the booking may check in online at all (its bookings may); checkin: the window is open
      // and a passenger is still to check in; boardingpass: a passenger has checked in.
      ji.addProperty("checkinAllowed", "Enabled");
      ji.addProperty("checkin", open && unchecked ? "Enabled" : "Disabled");
      ji.addProperty("boardingpass", anyCheckedIn ? "Enabled" : "Disabled");
    }
    return booking;
  }

  private static JsonObject segmentInfo(JsonObject booking, String segmentRef) {
    for (JsonElement e : booking.getAsJsonArray("segmentInfo")) {
      if (e.getAsJsonObject().get("segmentRef").getAsString().equals(segmentRef)) return e.getAsJsonObject();
    }
    return null;
  }

  private ZonedDateTime departure(JsonObject flight, String origin) {
    return LocalDateTime.parse(flight.get("departure").getAsString(), DataSet.SERVER_TIME).atZone(zone(origin));
  }

  private ZoneId zone(String station) {
    DataSet.Station s = data.stations.get(station);
    return ZoneId.of(s == null ? "UTC" : s.timeZone);
  }

  static boolean checkinOpen(ZonedDateTime departure) {
    ZonedDateTime now = ZonedDateTime.now(departure.getZone());
    return !now.isBefore(departure.minusHours(CHECKIN_OPENS_HOURS)) && now.isBefore(departure.minusHours(CHECKIN_CLOSES_HOURS));
  }

  /** The cards of a booking: one per journey, with its flights and the check-in buttons in force. */
  private JsonArray cards(JsonObject booking) {
    JsonArray cards = new JsonArray();
    JsonArray journeys = booking.getAsJsonArray("journeys");
    JsonObject firstName = booking.getAsJsonArray("passengers").get(0).getAsJsonObject().getAsJsonObject("name");
    for (int i = 0; i < journeys.size(); i++) {
      JsonObject journey = journeys.get(i).getAsJsonObject();
      JsonArray segments = new JsonArray();
      boolean open = false, unchecked = false, checkedIn = false;
      String start = "", end = "";
      for (JsonElement s : journey.getAsJsonArray("segments")) {
        JsonObject segment = s.getAsJsonObject();
        JsonObject info = segmentInfo(booking, segment.get("reference").getAsString());
        open |= info.get("checkInEnabled").getAsBoolean();
        for (JsonElement pi : info.getAsJsonArray("passengers")) {
          boolean in = pi.getAsJsonObject().get("checkedIn").getAsBoolean();
          checkedIn |= in;
          unchecked |= !in;
        }
        start = info.get("checkInStart").getAsString();
        end = info.get("checkInEnd").getAsString();
        JsonObject flight = segment.has("departure") ? segment : journey;
        JsonObject cs = new JsonObject();
        cs.addProperty("origin", flight.has("origin") ? flight.get("origin").getAsString() : journey.get("origin").getAsString());
        cs.addProperty("destination", flight.has("destination") ? flight.get("destination").getAsString() : journey.get("destination").getAsString());
        // Card times carry their station's offset ("2026-12-14T10:10:00-0600"), as the card's gate
        // status reads them.
        String destination = flight.has("destination") ? flight.get("destination").getAsString() : journey.get("destination").getAsString();
        cs.addProperty("std", departure(flight, cs.get("origin").getAsString()).format(WITH_ZONE));
        cs.addProperty("sta", LocalDateTime.parse(flight.has("arrival") ? flight.get("arrival").getAsString() : journey.get("arrival").getAsString(),
            DataSet.SERVER_TIME).atZone(zone(destination)).format(WITH_ZONE));
        cs.addProperty("status", "OnTime");
        cs.addProperty("boardingTime", LocalDateTime.parse(flight.get("departure").getAsString(), DataSet.SERVER_TIME).minusMinutes(30).format(DataSet.SERVER_TIME));
        cs.add("flightDesignator", segment.has("flightInfo") ? segment.get("flightInfo") : new JsonObject());
        cs.add("flightInfo", segment.has("flightInfo") ? segment.get("flightInfo") : new JsonObject());
        cs.addProperty("operatingCarrier", "Y4");
        cs.addProperty("marketingCarrier", "Y4");
        cs.addProperty("operatedByText", "");
        segments.add(cs);
      }
      JsonObject cardJourney = new JsonObject();
      cardJourney.addProperty("departureTerminal", "");
      cardJourney.addProperty("reference", journey.get("reference").getAsString());
      cardJourney.addProperty("outBound", i == 0);
      cardJourney.add("segments", segments);
      JsonObject buttons = new JsonObject();
      buttons.addProperty("boardingpass", checkedIn);
      buttons.addProperty("checkin", open && unchecked);
      buttons.addProperty("checkinAllowed", true);
      buttons.addProperty("checkinBlocked", false);
      buttons.addProperty("documentVerifyBlocked", false);
      JsonObject name = new JsonObject();
      name.addProperty("firstName", firstName.get("first").getAsString());
      name.addProperty("lastName", firstName.get("last").getAsString());
      JsonObject card = new JsonObject();
      card.addProperty("reference", booking.get("reference").getAsString());
      card.addProperty("name", firstName.get("last").getAsString());
      card.add("journey", cardJourney);
      card.add("buttons", buttons);
      card.addProperty("checkedIn", checkedIn);
      card.addProperty("checkedInStartDate", start);
      card.addProperty("checkedInEndDate", end);
      card.addProperty("departed", departure(journey, journey.get("origin").getAsString()).isBefore(ZonedDateTime.now()));
      card.addProperty("departureTerminal", "");
      card.addProperty("userId", booking.get("userId").getAsString());
      card.add("bookingName", name);
      card.addProperty("bookingStatus", booking.get("status").getAsString());
      if (booking.has("holdDateTime")) card.add("holdDateTime", booking.get("holdDateTime"));
      cards.add(card);
    }
    return cards;
  }

  private Reply loadBooking(Request request) {
    JsonObject body = request.json();
    JsonObject booking = find(body.get("recordLocator").getAsString(), body.get("lastName").getAsString());
    if (booking == null) return StubServer.error(404, 3003, "No booking with that record locator and last name");
    if ("CHECKIN".equals(body.has("flow") ? body.get("flow").getAsString() : "")) {
      boolean open = false;
      for (JsonElement ji : booking.getAsJsonArray("journeyInfo")) {
        open |= "Enabled".equals(ji.getAsJsonObject().get("checkin").getAsString());
      }
      if (!open) return StubServer.error(400, 3101, "Check-in is closed for this booking's flights");
    }
    JsonObject cart = booking.deepCopy();
    String id = request.query.getOrDefault("cartId", "");
    if (id.isEmpty()) id = "M" + booking.get("reference").getAsString();
    cart.addProperty("id", id);
    cart.addProperty("status", "Open");
    data.carts.put(id, cart);
    return StubServer.json(cart);
  }

  /** Stores each passenger's documents on the change cart; an expired document is refused. */
  private Reply travelDocs(String cartId, JsonObject body) {
    JsonObject cart = data.carts.get(cartId);
    if (cart == null) return StubServer.error(404, 3001, "No such cart");
    LocalDate today = LocalDate.now();
    for (JsonElement e : body.getAsJsonArray("passengersTravelDoc")) {
      JsonObject doc = e.getAsJsonObject();
      for (JsonElement td : doc.getAsJsonArray("travelDocs")) {
        LocalDate expiry = date(td.getAsJsonObject(), "expiryDate");
        if (expiry != null && expiry.isBefore(today)) {
          return StubServer.error(400, 3102, "Travel document " + td.getAsJsonObject().get("documentNumber").getAsString() + " has expired");
        }
      }
      JsonObject pax = passenger(cart, doc.get("passengerNumber").getAsInt());
      if (pax == null) return StubServer.error(404, 3103, "No such passenger");
      pax.add("travelDocs", doc.get("travelDocs"));
      // A blank birth date (the document form leaves it empty) keeps the one the passenger has.
      if (doc.has("dateOfBirth") && !doc.get("dateOfBirth").getAsString().isEmpty()) pax.add("dateOfBirth", doc.get("dateOfBirth"));
      if (doc.has("gender")) pax.add("gender", doc.get("gender"));
    }
    // The emergency contact is the booking's: check-in sends it after the commit, so the booking
    // keeps it at once.
    if (body.has("emergencyContact") && body.get("emergencyContact").isJsonObject()) {
      cart.add("emergencyContact", body.get("emergencyContact"));
      JsonObject booking = data.bookings.get(cart.get("reference").getAsString());
      if (booking != null) booking.add("emergencyContact", body.get("emergencyContact").deepCopy());
    }
    return StubServer.json(updateResponse(cart));
  }

  /** Copies the change cart's passengers into the booking. */
  private Reply commit(String cartId) {
    JsonObject cart = data.carts.get(cartId);
    if (cart == null) return StubServer.error(404, 3001, "No such cart");
    JsonObject booking = data.bookings.get(cart.get("reference").getAsString());
    booking.add("passengers", cart.getAsJsonArray("passengers").deepCopy());
    cart.addProperty("status", "Committed");
    return StubServer.json(updateResponse(booking));
  }

  private static JsonObject updateResponse(JsonObject booking) {
    JsonObject amount = new JsonObject();
    amount.addProperty("balanceDue", 0);
    amount.addProperty("authorizedBalanceDue", 0);
    amount.addProperty("alternateCurrencyBalanceDue", 0);
    amount.addProperty("alternateCurrencyCode", DataSet.CURRENCY);
    JsonObject success = new JsonObject();
    success.add("pnramount", amount);
    success.addProperty("recordLocator", booking.get("reference").getAsString());
    JsonObject d = new JsonObject();
    d.add("success", success);
    d.add("otherServiceInformation", new JsonArray());
    JsonObject r = new JsonObject();
    r.add("bookingUpdateResponseData", d);
    return r;
  }

  /**
   * Entry rules per passenger and journey: a passport valid on the day of travel is needed, and a
   * traveller who is not a national of the destination country needs a visa or resident card of
   * it when it is the US.
   */
  private Reply timatic(JsonObject body) {
    JsonObject booking = find(body.get("recordLocator").getAsString(), body.get("lastName").getAsString());
    if (booking == null) return StubServer.error(404, 3003, "No booking with that record locator and last name");
    Set<String> references = strings(body.getAsJsonArray("references"));
    JsonArray results = new JsonArray();
    for (JsonElement j : booking.getAsJsonArray("journeys")) {
      JsonObject journey = j.getAsJsonObject();
      if (!references.isEmpty() && !references.contains(journey.get("reference").getAsString())) continue;
      DataSet.Station destination = data.stations.get(journey.get("destination").getAsString());
      LocalDate travel = LocalDateTime.parse(journey.get("departure").getAsString(), DataSet.SERVER_TIME).toLocalDate();
      for (JsonElement n : body.getAsJsonArray("passengerNumbers")) {
        JsonObject pax = passenger(booking, n.getAsInt());
        if (pax == null) continue;
        String message = entryProblem(pax, destination.country, travel);
        JsonObject v = new JsonObject();
        v.addProperty("pnr", booking.get("reference").getAsString());
        v.addProperty("reference", journey.get("reference").getAsString());
        v.addProperty("passengerNumber", String.valueOf(n.getAsInt()));
        v.addProperty("result", message == null ? "YES" : "NO");
        JsonArray sections = new JsonArray();
        if (message != null) {
          JsonObject paragraph = new JsonObject();
          paragraph.addProperty("paragraphType", "Document");
          paragraph.addProperty("paragraphText", message);
          // The check-in screen shows each sub-section's name and message.
          JsonObject sub = new JsonObject();
          sub.addProperty("subsectionName", "Passport");
          sub.addProperty("subsectionType", "REQUIREMENT");
          sub.addProperty("message", message);
          JsonArray subs = new JsonArray();
          subs.add(sub);
          JsonObject section = new JsonObject();
          section.addProperty("name", "Passport");
          section.add("subSection", subs);
          section.add("documentParagraph", paragraph);
          section.addProperty("showWarning", true);
          sections.add(section);
        }
        v.add("sections", sections);
        results.add(v);
      }
    }
    JsonObject reply = new JsonObject();
    reply.add("multiPaxResponse", results);
    return StubServer.json(reply);
  }

  private static String entryProblem(JsonObject pax, String country, LocalDate travel) {
    JsonObject passport = null;
    boolean entryDocument = false;
    if (pax.has("travelDocs")) {
      for (JsonElement e : pax.getAsJsonArray("travelDocs")) {
        JsonObject td = e.getAsJsonObject();
        String type = td.has("documentTravelType") ? td.get("documentTravelType").getAsString() : "";
        if (type.equals("P")) passport = td;
        if ((type.equals("V") || type.equals("C")) && td.has("issuedCountryCode")
            && country.equals(td.get("issuedCountryCode").getAsString())) {
          LocalDate expiry = date(td, "expiryDate");
          entryDocument |= expiry == null || !expiry.isBefore(travel);
        }
      }
    }
    if (passport == null) return "A passport is required";
    LocalDate expiry = date(passport, "expiryDate");
    if (expiry != null && expiry.isBefore(travel)) return "The passport expires before the day of travel";
    String nationality = passport.has("nationality") ? passport.get("nationality").getAsString() : "";
    if (country.equals("US") && !nationality.equals("US") && !entryDocument) {
      return "A visa or resident card of the destination country is required";
    }
    return null;
  }

  /** Checks the passengers in on the journeys named, while check-in for each flight is open. */
  private Reply checkin(JsonObject body) {
    JsonObject booking = find(body.get("recordLocator").getAsString(), body.get("lastName").getAsString());
    if (booking == null) return StubServer.error(404, 3003, "No booking with that record locator and last name");
    Set<String> references = strings(body.getAsJsonArray("references"));
    Set<String> numbers = strings(body.getAsJsonArray("passengerNumbers"));
    for (JsonElement j : booking.getAsJsonArray("journeys")) {
      JsonObject journey = j.getAsJsonObject();
      if (!references.contains(journey.get("reference").getAsString())) continue;
      for (JsonElement s : journey.getAsJsonArray("segments")) {
        JsonObject info = segmentInfo(booking, s.getAsJsonObject().get("reference").getAsString());
        if (!info.get("checkInEnabled").getAsBoolean()) {
          return StubServer.error(400, 3101, "Check-in is closed for flight " + info.get("segmentRef").getAsString());
        }
      }
    }
    // A passenger checked in without a seat on a flight boards with the one the booking's change
    // cart gave at check-in (mmb/load-booking's cart, not yet booked).
    JsonObject change = null;
    for (JsonObject cart : data.carts.values()) {
      if (cart.has("reference") && cart.get("reference").getAsString().equals(booking.get("reference").getAsString())
          && !"CONFIRMED".equals(cart.get("status").getAsString())) change = cart;
    }
    for (JsonElement j : booking.getAsJsonArray("journeys")) {
      JsonObject journey = j.getAsJsonObject();
      if (!references.contains(journey.get("reference").getAsString())) continue;
      for (JsonElement s : journey.getAsJsonArray("segments")) {
        JsonObject info = segmentInfo(booking, s.getAsJsonObject().get("reference").getAsString());
        for (JsonElement pi : info.getAsJsonArray("passengers")) {
          if (numbers.contains(pi.getAsJsonObject().get("passengerNumber").getAsString())) {
            pi.getAsJsonObject().addProperty("checkedIn", true);
            int number = pi.getAsJsonObject().get("passengerNumber").getAsInt();
            String segmentRef = s.getAsJsonObject().get("reference").getAsString();
            JsonObject given = change == null ? null : seatDetail(change, segmentRef, number);
            if (seat(booking, segmentRef, number).isEmpty() && given != null) giveSeat(booking, segmentRef, given);
          }
        }
      }
    }
    return StubServer.json(withCheckinInfo(booking));
  }

  /** One pass per checked-in passenger on each segment asked for. */
  private Reply boardingPasses(JsonObject body) {
    JsonObject booking = data.bookings.get(body.get("reference").getAsString().toUpperCase());
    if (booking == null) return StubServer.error(404, 3003, "No such booking");
    withCheckinInfo(booking);
    JsonArray passes = new JsonArray();
    for (JsonElement s : body.getAsJsonArray("segments")) {
      JsonObject segment = s.getAsJsonObject();
      JsonObject info = segmentInfo(booking, segment.get("reference").getAsString());
      if (info == null) continue;
      for (JsonElement pe : body.getAsJsonArray("passengers")) {
        int number = pe.getAsJsonObject().get("passengerNumber").getAsInt();
        for (JsonElement pi : info.getAsJsonArray("passengers")) {
          JsonObject o = pi.getAsJsonObject();
          if (o.get("passengerNumber").getAsInt() != number || !o.get("checkedIn").getAsBoolean()) continue;
          JsonObject pax = passenger(booking, number);
          JsonObject pass = new JsonObject();
          pass.addProperty("reference", booking.get("reference").getAsString());
          pass.addProperty("journeyReference", segment.get("reference").getAsString());
          pass.addProperty("barcodeData", "M1" + lastFirst(pax) + " E" + booking.get("reference").getAsString()
              + " " + segment.get("reference").getAsString() + " " + number);
          pass.addProperty("barcodeAllowed", true);
          pass.addProperty("status", "CheckedIn");
          pass.addProperty("verifiedDocument", pax.has("travelDocs"));
          // What a pass prints: fare class, flight, boarding group and time.
          pass.addProperty("productClass", "Y");
          pass.addProperty("boardingPriority", false);
          pass.addProperty("boardingPassTime", "");
          pass.add("flightInfo", flightInfo(booking, segment.get("reference").getAsString()));
          JsonObject seating = new JsonObject();
          seating.addProperty("boardingGate", "");
          seating.addProperty("boardingSequence", number + 1);
          seating.addProperty("boardingZone", 1);
          seating.addProperty("seat", seat(booking, segment.get("reference").getAsString(), number));
          seating.add("ssrList", new JsonArray());
          JsonArray segmentation = new JsonArray();
          segmentation.add(seating);
          pass.add("segmentationInfo", segmentation);
          JsonObject bpPax = new JsonObject();
          bpPax.addProperty("passengerNumber", number);
          bpPax.add("name", pax.get("name"));
          bpPax.add("paxType", pax.get("paxType"));
          pass.add("passenger", bpPax);
          passes.add(pass);
        }
      }
    }
    if (passes.size() == 0) return StubServer.error(400, 3104, "No passenger asked for is checked in");
    return StubServer.json(passes);
  }

  /** The flight of a booking's segment, as a boarding pass names it. */
  private JsonObject flightInfo(JsonObject booking, String segmentRef) {
    JsonObject info = new JsonObject();
    for (JsonElement j : booking.getAsJsonArray("journeys")) {
      JsonObject journey = j.getAsJsonObject();
      for (JsonElement s : journey.getAsJsonArray("segments")) {
        JsonObject segment = s.getAsJsonObject();
        if (!segment.get("reference").getAsString().equals(segmentRef)) continue;
        JsonObject flight = segment.has("departure") ? segment : journey;
        JsonObject designator = segment.has("flightInfo") ? segment.getAsJsonObject("flightInfo") : new JsonObject();
        for (String key : new String[] {"carrierCode", "flightNumber"}) {
          if (designator.has(key)) info.add(key, designator.get(key));
        }
        info.addProperty("departureStationCode", flight.has("origin") ? flight.get("origin").getAsString() : journey.get("origin").getAsString());
        info.addProperty("arrivalStationCode", flight.has("destination") ? flight.get("destination").getAsString() : journey.get("destination").getAsString());
        info.addProperty("departureTime", flight.get("departure").getAsString());
        info.addProperty("arrivalTime", flight.has("arrival") ? flight.get("arrival").getAsString() : journey.get("arrival").getAsString());
        info.addProperty("boardingTime", LocalDateTime.parse(flight.get("departure").getAsString(), DataSet.SERVER_TIME).minusMinutes(30).format(DataSet.SERVER_TIME));
      }
    }
    return info;
  }

  /** The seat a passenger holds on a booking's segment (its seats, as the cart sold them), or "". */
  private static String seat(JsonObject booking, String segmentRef, int number) {
    JsonObject detail = seatDetail(booking, segmentRef, number);
    return detail == null ? "" : detail.get("seatDesignator").getAsString();
  }

  /** A passenger's seat entry on a booking's or cart's segment (designator, group, price, ...), or null. */
  private static JsonObject seatDetail(JsonObject booking, String segmentRef, int number) {
    if (!booking.has("seats") || !booking.get("seats").isJsonArray()) return null;
    for (JsonElement s : booking.getAsJsonArray("seats")) {
      if (!s.getAsJsonObject().get("reference").getAsString().equals(segmentRef)) continue;
      for (JsonElement d : s.getAsJsonObject().getAsJsonArray("seatDetails")) {
        JsonObject o = d.getAsJsonObject();
        if (o.has("passengerNumber") && !o.get("passengerNumber").isJsonNull() && o.get("passengerNumber").getAsInt() == number) {
          return o;
        }
      }
    }
    return null;
  }

  /** Keeps the change cart's seat entry on the booking as it stands (its price too), as a booking keeps the seats its cart sold. */
  private static void giveSeat(JsonObject booking, String segmentRef, JsonObject given) {
    if (!booking.has("seats") || !booking.get("seats").isJsonArray()) booking.add("seats", new JsonArray());
    JsonObject forSegment = null;
    for (JsonElement e : booking.getAsJsonArray("seats")) {
      if (e.getAsJsonObject().get("reference").getAsString().equals(segmentRef)) forSegment = e.getAsJsonObject();
    }
    if (forSegment == null) {
      forSegment = new JsonObject();
      forSegment.addProperty("reference", segmentRef);
      forSegment.add("seatDetails", new JsonArray());
      booking.getAsJsonArray("seats").add(forSegment);
    }
    forSegment.getAsJsonArray("seatDetails").add(given.deepCopy());
  }

  private static String lastFirst(JsonObject pax) {
    JsonObject name = pax.getAsJsonObject("name");
    return (name.get("last").getAsString() + "/" + name.get("first").getAsString()).toUpperCase();
  }

  private static JsonObject passenger(JsonObject booking, int number) {
    for (JsonElement pax : booking.getAsJsonArray("passengers")) {
      if (pax.getAsJsonObject().get("passengerNumber").getAsInt() == number) return pax.getAsJsonObject();
    }
    return null;
  }

  private static LocalDate date(JsonObject doc, String field) {
    if (!doc.has(field) || doc.get(field).isJsonNull() || doc.get(field).getAsString().length() < 10) return null;
    return LocalDate.parse(doc.get(field).getAsString().substring(0, 10), DOC_DATE);
  }

  private static Set<String> strings(JsonArray array) {
    Set<String> set = new HashSet<>();
    if (array != null) for (JsonElement e : array) set.add(e.getAsString());
    return set;
  }
}
