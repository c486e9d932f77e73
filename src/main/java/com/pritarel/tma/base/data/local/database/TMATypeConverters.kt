/*
 * Flattens booking, flight, user, seat, insurance, station and content model objects, lists and
 * maps into JSON text with Gson, and rebuilds them from that text; dates go through DateHelper
 * instead. Most types have a pair of methods: one serializes, and its partner parses back through
 * a TypeToken that carries the full generic type. Each pair has its own rule for missing data.
 * Some write "" and read it back as null, some fall back to an empty collection or a
 * default-constructed object, and some hand null straight to Gson. A change to one side of a pair
 * has to keep the other side's null and empty handling in step, or values stored earlier will read
 * back differently.
 */
package com.pritarel.tma.base.data.local.database

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger
import com.pritarel.tma.base.models.boardingpass.SegmentationInfo
import com.pritarel.tma.base.models.booking.BookingCardButtons
import com.pritarel.tma.base.models.booking.BookingCardJourney
import com.pritarel.tma.base.models.booking.BookingComment
import com.pritarel.tma.base.models.booking.BookingName
import com.pritarel.tma.base.models.booking.Eticket
import com.pritarel.tma.base.models.booking.FeeObject
import com.pritarel.tma.base.models.booking.JourneyInfo
import com.pritarel.tma.base.models.booking.MMBAllowance
import com.pritarel.tma.base.models.booking.PaymentObject
import com.pritarel.tma.base.models.booking.RecordLocator
import com.pritarel.tma.base.models.content.DeepLink
import com.pritarel.tma.base.models.content.DeepLinkText
import com.pritarel.tma.base.models.country.State
import com.pritarel.tma.base.models.flight.FlightInfo
import com.pritarel.tma.base.models.flight.Price
import com.pritarel.tma.base.models.flight.SegmentInfo
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.models.installments.InstallmentFlow
import com.pritarel.tma.base.models.insurance.Listing
import com.pritarel.tma.base.models.seats.SeatDisplay
import com.pritarel.tma.base.models.seats.SeatLogic
import com.pritarel.tma.base.models.seats.SeatsForSegment
import com.pritarel.AdditionalContent
import com.pritarel.Journey
import com.pritarel.Passenger
import com.pritarel.PaxBag
import com.pritarel.tma.base.models.ssr.SSR
import com.pritarel.tma.base.models.ssr.SSRFireStoreComboSettings
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.models.station.Coordinate
import com.pritarel.tma.base.models.station.Images
import com.pritarel.tma.base.models.station.Route
import com.pritarel.tma.base.models.timatic.TimaticValidation
import com.pritarel.tma.base.models.user.Address
import com.pritarel.tma.base.models.user.Membership
import com.pritarel.tma.base.models.user.Name
import com.pritarel.tma.base.models.user.Organization
import com.pritarel.tma.base.models.user.Phone
import com.pritarel.tma.base.models.user.Profile
import com.pritarel.tma.base.models.user.TravelDocument
import com.pritarel.tma.base.models.user.UserPreferences
import app.date.DateHelper
import java.math.BigDecimal
import java.util.Date

class TMATypeConverters {

    /**
     * A single default-configured Gson is shared by every converter except the seat pair, which
     * build their own. Because it has no date format set, Date values use Gson's default pattern,
     * which mutableDateListStringtoObjectArray depends on.
     */
    private var gson = Gson()

    fun arrayStringtoObjectArray(value: String?): ArrayList<String> {
        // A missing stored value becomes an empty list, so callers never get null for this field.
        if (value == null)
            return arrayListOf();

        // The anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
        // drop, so Gson builds a list of String elements instead of guessing element types. Every
        // parser below uses the same pattern.
        val listType = object : TypeToken<ArrayList<String?>?>() {}.type
        return gson.fromJson<ArrayList<String>>(value, listType)
    }

    fun stringArrayToString(strings: ArrayList<String>): String {
        return gson.toJson(strings)
    }

    fun journeyToString(obj: Journey): String {
        return gson.toJson(obj)
    }

    fun journeyObject(value: String?): Journey {
        // There is no null guard here, so the input goes directly to Gson, unlike the list parsers
        // above it.
        val listType = object : TypeToken<Journey?>() {}.type
        return gson.fromJson(value, listType)
    }

    fun segmentInfoArrayToString(data: ArrayList<SegmentInfo>): String {
        return gson.toJson(data)
    }

    /**
     * This follows the same contract as the other list parsers: null input gives a new empty list,
     * and anything else is parsed as a JSON array.
     */
    fun segmentInfoStringtoObjectArray(value: String?): ArrayList<SegmentInfo> {
        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<SegmentInfo?>?>() {}.type
        return gson.fromJson<ArrayList<SegmentInfo>>(value, listType)
    }

    fun ticketToString(ticket: Ticket): String {
        return gson.toJson(ticket)
    }

    /**
     * Despite the name, this parses a single Ticket object, not an array.
     */
    fun ticketStringtoObjectArray(value: String?): Ticket {

        val listType = object : TypeToken<Ticket?>() {}.type
        return gson.fromJson<Ticket>(value, listType)
    }

    fun journeyStringtoObjectArray(value: String?): ArrayList<Journey> {
        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<Journey?>?>() {}.type
        return gson.fromJson<ArrayList<Journey>>(value, listType)
    }

    fun journeyArrayToString(list: ArrayList<Journey>): String {
        return gson.toJson(list)

    }

    fun passengerToString(obj: Passenger): String {
        return gson.toJson(obj)
    }

    /**
     * A stored null becomes an empty passenger list. The single-passenger parser passengerObject
     * has no such guard.
     */
    fun passengerStringtoObjectArray(value: String?): ArrayList<Passenger> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<Passenger?>?>() {}.type
        return gson.fromJson<ArrayList<Passenger>>(value, listType)
    }

    fun passengerArrayToString(list: ArrayList<Passenger>): String {
        return gson.toJson(list)

    }

    fun passengerObject(value: String?): Passenger {

        val listType = object : TypeToken<Passenger?>() {}.type
        return gson.fromJson(value, listType)
    }

    fun eticketArrayToString(data: ArrayList<Eticket>): String {
        return gson.toJson(data)
    }

    fun eticketStringtoObjectArray(value: String?): java.util.ArrayList<Eticket> {

        if (value == null)
            return arrayListOf();
        val listType = object : TypeToken<ArrayList<Eticket?>?>() {}.type
        return gson.fromJson<ArrayList<Eticket>>(value, listType)
    }

    fun memberShipStringtoObjectArray(value: String?): com.pritarel.tma.base.models.user.Membership?{
        // Null and "" both map to null. This matches membershipArrayToString, which writes "" for
        // a null membership, so a null survives a round trip.
        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<com.pritarel.tma.base.models.user.Membership?>() {}.type
        return gson.fromJson<com.pritarel.tma.base.models.user.Membership?>(value, listType)
    }

    fun membershipArrayToString(someStringList: com.pritarel.tma.base.models.user.Membership?): String {
        // The identity check `!==` against null behaves like `!=` here. A null membership is
        // stored as "" rather than Gson's "null".
        return if(someStringList !== null) gson.toJson(someStringList) else ""

    }

    fun profileStringtoObjectArray(value: String?): ArrayList<Profile> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<Profile?>?>() {}.type
        return gson.fromJson<ArrayList<Profile>>(value, listType)
    }

    fun profileArrayToString(profiles: ArrayList<Profile>): String {
        return gson.toJson(profiles)

    }

    fun nameToString(obj: Name): String {
        return gson.toJson(obj)

    }

    fun nameObject(value: String?): Name {

        val listType = object : TypeToken<Name?>() {}.type
        return gson.fromJson(value, listType)
    }

    fun journeyInfoArrayToString(arrays: ArrayList<JourneyInfo>): String {

        return gson.toJson(arrays)
    }

    fun arrayJourneyInfoToObjectArray(value: String?): ArrayList<JourneyInfo> {
        if (value == null)
            return arrayListOf();

        // java.util.ArrayList and Kotlin's ArrayList name the same class, so the token matches the
        // declared return type.
        val listType = object : TypeToken<java.util.ArrayList<JourneyInfo?>?>() {}.type
        return gson.fromJson<ArrayList<JourneyInfo>>(value, listType)

    }

    fun mmbAllowanceToString(someStringList: MMBAllowance?): String {
        // A null allowance is stored as "", and mmbAllowanceObject turns that back into null
        // through its isNullOrEmpty check.
        return if(someStringList != null) gson.toJson(someStringList) else ""
    }

    fun mmbAllowanceObject(value: String?): MMBAllowance? {
        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<MMBAllowance?>() {}.type
        return gson.fromJson<MMBAllowance?>(value, listType)

    }

    fun organisationToString(obj: Organization): String {
        return gson.toJson(obj)

    }

    /**
     * There is no null guard, so a missing value goes straight to Gson.
     */
    fun organisationObject(value: String?): Organization {

        val listType = object : TypeToken<Organization?>() {}.type
        return gson.fromJson(value, listType)
    }

    fun flightInfoToString(obj: FlightInfo): String {
        return gson.toJson(obj)
    }

    fun flightInfoObject(value: String?): FlightInfo {

        val listType = object : TypeToken<FlightInfo?>() {}.type
        return gson.fromJson(value, listType)
    }

    fun segmentationInfoArrayToString(obj: ArrayList<SegmentationInfo>): String {

        return gson.toJson(obj)
    }

    fun segmentationArrayObject(value: String?): ArrayList<SegmentationInfo> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<java.util.ArrayList<SegmentationInfo?>?>() {}.type
        return gson.fromJson<ArrayList<SegmentationInfo>>(value, listType)
    }

    fun addressToString(someStringList: Address?): String {
        // A null address becomes "", which addressObject reads back as null.
        return if (someStringList != null) gson.toJson(someStringList) else ""
    }

    fun addressObject(value: String?): Address? {

        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<Address?>() {}.type
        return gson.fromJson(value, listType)

    }

    fun phoneToString(someStringList: Phone?): String {
        // A null phone becomes "", which phoneObject reads back as null.
        return if (someStringList != null) gson.toJson(someStringList) else ""
    }

    fun phoneObject(value: String?): Phone? {

        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<Phone?>() {}.type
        return gson.fromJson(value, listType)

    }

    fun ssrArrayToString(list: ArrayList<SSR>?): String {
        // A null list is passed to Gson, which writes the literal text "null". The parser below
        // turns that back into an empty list, not null.
        return gson.toJson(list)
    }

    fun ssrStringtoObjectArray(value: String?): ArrayList<SSR> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<SSR?>?>() {}.type
        // The elvis operator covers input that Gson decodes to null, such as the text "null" or an
        // empty string, so the result is an empty list rather than null.
        return gson.fromJson<ArrayList<SSR>?>(value, listType) ?: arrayListOf()
    }

    fun deepLinkToObjectArray(value: String?): DeepLink {
        // Null input yields a default-constructed DeepLink instead of null. The elvis fallback on
        // the next lines does the same for JSON that decodes to null.
        if (value == null)
            return DeepLink();

        val listType = object : TypeToken<DeepLink?>() {}.type
        return gson.fromJson<DeepLink?>(value, listType) ?: DeepLink()
    }

    fun deepLinkToString(list: DeepLink?): String {
        // A null link is written as the JSON of a default DeepLink rather than "", so the parser
        // always finds an object to read.
        return if(list != null) gson.toJson(list) else gson.toJson(DeepLink())
    }

    fun comboSettingsToObjectArray(value: String?): SSRFireStoreComboSettings {
        // A missing value and JSON that decodes to null both produce a default-constructed
        // settings object.
        if (value == null)
            return SSRFireStoreComboSettings();

        val listType = object : TypeToken<SSRFireStoreComboSettings?>() {}.type
        return gson.fromJson<SSRFireStoreComboSettings?>(value, listType)?: SSRFireStoreComboSettings()
    }

    fun compoSettingsToString(comboSettings: SSRFireStoreComboSettings): String {
        return  gson.toJson(comboSettings)
    }

    fun bookingNameToString(list: BookingName?): String {
        // Null is stored as "", and bookingNameObject reads "" back as null.
        return if(list != null) gson.toJson(list) else ""
    }

    fun bookingNameObject(value: String?): BookingName?{
        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<BookingName?>() {}.type
        return gson.fromJson<BookingName?>(value, listType)

    }

    fun flyoneJourneyToString(list: BookingCardJourney?): String {
        // Null is stored as "", and flyoneJourneyObject reads "" back as null.
        return if(list != null) gson.toJson(list) else ""
    }

    fun flyoneJourneyObject(value: String?): BookingCardJourney?{
        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<BookingCardJourney?>() {}.type
        return gson.fromJson<BookingCardJourney?>(value, listType)


    }

    fun balanceDueToString(list: BigDecimal?): String {
        // A null amount is stored as "0", so after a round trip it reads back as BigDecimal.ZERO,
        // not null. For example, 12.5 is written as 12.5 and parsed back into a BigDecimal.
        return if (list != null) gson.toJson(list) else "0"
    }

    fun balanceDueObject(value: String?): BigDecimal {

        // Only a non-null value reaches Gson. Null falls through to ZERO below.
        value?.let {
            val listType = object : TypeToken<BigDecimal?>() {}.type
            return gson.fromJson<BigDecimal>(value, listType)
        }

        return BigDecimal.ZERO
    }

    fun FlyoneButtonsToString(list: BookingCardButtons?): String {
        // A null button set is stored as "", which FlyoneButtonsObject reads back as null.
        return if(list != null) gson.toJson(list) else ""
    }

    fun FlyoneButtonsObject(value: String?): BookingCardButtons?{
        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<BookingCardButtons?>() {}.type
        return gson.fromJson<BookingCardButtons?>(value, listType)

    }

    fun additionalContentArrayToString(data: ArrayList<AdditionalContent>): String {
        return gson.toJson(data)
    }

    fun additionalContentStringtoObjectArray(value: String?): ArrayList<AdditionalContent> {
        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<AdditionalContent>?>() {}.type
        return gson.fromJson<ArrayList<AdditionalContent>>(value, listType)
    }

    fun recordLocatorToObjectArray(value: String?): ArrayList<RecordLocator> {
        // There is no null check before the call. A null or empty input decodes to null and is
        // replaced by an empty list through the elvis operator.
        val listType = object : TypeToken<ArrayList<RecordLocator?>?>() {}.type
        return gson.fromJson<ArrayList<RecordLocator>?>(value, listType) ?: arrayListOf()
    }

    fun recordLocatorToString(list: ArrayList<RecordLocator>): String {
        return gson.toJson(list)
    }

    fun phoneStringtoObjectArray(value: String?): java.util.ArrayList<Phone> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<Phone?>?>() {}.type
        return gson.fromJson<ArrayList<Phone>>(value, listType)
    }

    fun phoneArrayToString(phones: ArrayList<Phone>): String {

        return gson.toJson(phones)
    }

    fun listingStringtoObjectArray(value: String?): java.util.ArrayList<Listing> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<Listing?>?>() {}.type
        return gson.fromJson<ArrayList<Listing>>(value, listType)
    }

    fun listingsArrayToString(listings: ArrayList<Listing>): String {

        return gson.toJson(listings)
    }

    /**
     * This produces the same JSON as listingsArrayToString but accepts any List, so read-only
     * lists can be stored too.
     */
    fun listingsToString(list: List<Listing>): String {
        return gson.toJson(list)
    }

    fun priceObject(value: String?): Price {

        val listType = object : TypeToken<Price?>() {}.type
        // There is no null guard, so a missing value is handed directly to Gson.
        return gson.fromJson(value, listType)
    }

    fun priceToString(price: Price): String {

        return gson.toJson(price)
    }

    fun bookingCommentsArrayToString(list: ArrayList<BookingComment>?): String {
        // A null list is written as "null", which bookingCommentsStringToObjectArray reads back as
        // an empty list.
        return gson.toJson(list)
    }

    fun bookingCommentsStringToObjectArray(value: String?): ArrayList<BookingComment> {

        // The let block runs only for non-null input. Both a null input and a Gson result of null
        // end at the elvis fallback, which gives an empty list.
        return value?.let {
            val listType = object : TypeToken<ArrayList<BookingComment>?>() {}.type
            gson.fromJson<ArrayList<BookingComment>?>(it, listType)
        } ?: arrayListOf()
    }

    fun feeObjectsToString(list: ArrayList<FeeObject>?): String {

        // A null fee list is written as "". The parser treats "" as empty, so null reads back as
        // an empty list rather than null.
        return if( list != null) gson.toJson(list) else ""
    }

    fun feeStringToObjectArray(value: String?): ArrayList<FeeObject>{

        if(value.isNullOrEmpty())
            return arrayListOf()

        val listType = object : TypeToken<ArrayList<FeeObject>?>() {}.type
        return gson.fromJson<ArrayList<FeeObject>>(value, listType) ?: ArrayList()
    }

    fun paymentHistoriesToString(list: ArrayList<PaymentObject>): String {
        return gson.toJson(list)
    }

    fun paymentStringToObjectArray(value: String?): ArrayList<PaymentObject>{
        // Only null is checked here. Input that decodes to null, such as "null", is caught by the
        // elvis fallback below.
        if(value == null)
            return arrayListOf()

        val listType = object : TypeToken<ArrayList<PaymentObject?>?>() {}.type
        return gson.fromJson<ArrayList<PaymentObject>>(value, listType) ?: ArrayList()
    }

    fun paxBagsArrayToString(list: ArrayList<PaxBag>?): String {
        // A null bag list is written as "".
        return if (list != null) gson.toJson(list) else ""
    }

    fun paxBagsStringToObjectArray(value: String?): ArrayList<PaxBag>? {
        // Null input becomes an empty list. An empty string is not caught here, so "" written by
        // paxBagsArrayToString reaches Gson and comes back as null, which the nullable return type
        // allows.
        if (value == null)
            return arrayListOf()

        val listType = object : TypeToken<ArrayList<PaxBag>?>() {}.type
        return gson.fromJson<ArrayList<PaxBag>?>(value, listType)
    }

    fun userPreferenceObject(value: String?): UserPreferences? {
        // Null and "" both give null, matching userPreferencesToString, which writes "" for null
        // preferences.
        if (value.isNullOrEmpty())
            return null

        val listType = object : TypeToken<UserPreferences?>() {}.type
        return gson.fromJson<UserPreferences?>(value, listType)
    }

    fun userPreferencesToString(list: UserPreferences?): String {
        return if(list !== null) gson.toJson(list) else ""
    }

    fun routeStringtoObjectArray(value: String?): ArrayList<Route> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<java.util.ArrayList<Route?>?>() {}.type
        return gson.fromJson<java.util.ArrayList<Route>>(value, listType)
    }

    fun routeArrayToString(routes: java.util.ArrayList<Route>): String {
        return gson.toJson(routes)
    }

    fun coordinateToString(coordinate: Coordinate): String {
        return gson.toJson(coordinate)
    }

    fun coordinateStringtoObjectArray(value: String?): Coordinate {
        // There is no null guard, so the input is passed straight to Gson.
        val listType = object : TypeToken<Coordinate?>() {}.type
        return gson.fromJson<Coordinate>(value, listType)
    }

    fun travelDocumentArrayToString(arrays: java.util.ArrayList<TravelDocument>): String {

        return gson.toJson(arrays)
    }

    fun travelDocumentsToObjectArray(value: String?): ArrayList<TravelDocument> {

        // A missing value yields an empty document list.
        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<ArrayList<TravelDocument?>?>() {}.type
        return gson.fromJson<ArrayList<TravelDocument>>(value, listType)
    }

    // A null list is stored as an empty string; any other list is serialized
    fun seatsArrayToString(
        someStringList: ArrayList<SeatsForSegment>?
    ): String {

        // A null list is stored as "", not as Gson's "null".
        if (someStringList == null)
            return ""

        // A fresh default Gson is created on each call. Its output matches the shared instance
        // because neither is configured.
        return Gson().toJson(someStringList)
    }

    fun seatsStringtoObjectArray(value: String?): ArrayList<SeatsForSegment> {
        // Null, "" and the literal text "null" all give an empty list. This covers both the ""
        // written above and "null" written by any Gson serialization of a null list.
        if (value == null || value.isEmpty() || value == "null")
            return arrayListOf();
        val listType = object : TypeToken<ArrayList<SeatsForSegment?>?>() {}.type
        return Gson().fromJson<ArrayList<SeatsForSegment>>(value, listType)
    }

    fun seatDisplayToObjectArray(value: String?): SeatDisplay {
        // A missing value yields a default SeatDisplay. The elvis fallback does the same when the
        // JSON decodes to null.
        if (value == null)
            return SeatDisplay()

        val listType = object : TypeToken<SeatDisplay?>() {}.type
        return gson.fromJson<SeatDisplay?>(value, listType) ?: SeatDisplay()
    }

    fun seatDisplayToString(seatDisplay: SeatDisplay): String {
        return gson.toJson(seatDisplay)
    }

    fun seatLogicToObjectArray(value: String?): SeatLogic {
        // A missing value or JSON that decodes to null yields a default-constructed SeatLogic.
        if (value == null)
            return SeatLogic()

        val listType = object : TypeToken<SeatLogic?>() {}.type
        return gson.fromJson<SeatLogic?>(value, listType) ?: SeatLogic()
    }

    fun seatLogicToString(seatLogic: SeatLogic): String {
        return gson.toJson(seatLogic)
    }

    fun endStartDateToObjectArray(value: String?): java.util.Date {

        // A missing value becomes the current moment, not a stored date, so a null read back looks
        // like "now".
        if (value == null) return Date();

        // Parsing and formatting both go through DateHelper, so endStartDateToString and this
        // method must use the same format.
        return DateHelper.parseFirebase(value)
    }

    fun endStartDateToString(date: java.util.Date): String {

        return DateHelper.formatFirebase(date)
    }

    fun deepLinkTextToString(list: DeepLinkText?): String {

        // As with DeepLink, null is stored as a default object's JSON, so the parser never
        // receives "".
        return if(list != null) gson.toJson(list) else gson.toJson(DeepLinkText())
    }

    fun deepLinkTextToObjectArray(value: String?): DeepLinkText {
        if (value == null)
            return DeepLinkText();

        val listType = object : TypeToken<DeepLinkText?>() {}.type
        return gson.fromJson<DeepLinkText?>(value, listType) ?: DeepLinkText()
    }

    fun statesListToString(list: List<State>): String {

        return gson.toJson(list)
    }

    fun statesListToObjectArray(value: String?): List<State> {

        // A missing value yields an empty read-only list.
        if (value == null)
            return listOf();

        val listType = object : TypeToken<List<State?>?>() {}.type
        return gson.fromJson<List<State>?>(value, listType) ?: listOf()
    }

    fun primStringArrayToString(strings: List<String>): String {

        return gson.toJson(strings)
    }

    fun primArrayStringtoObjectArray(value: String?): List<String> {

        if (value == null)
            return listOf();

        val listType = object : TypeToken<List<String?>?>() {}.type
        // Unlike most parsers here, this has no elvis fallback, so input that decodes to null is
        // returned as is.
        return gson.fromJson<List<String>>(value, listType)
    }

    fun routesToString(list: List<Route>): String {

        return gson.toJson(list)
    }

    fun routesToObjectArray(value: String?): List<Route> {

        if (value == null)
            return listOf();

        val listType = object : TypeToken<List<Route?>?>() {}.type
        return gson.fromJson<List<Route>?>(value, listType) ?: listOf()
    }

    fun subGroupsToString(map: List<SSRSubGroup>): String {
        return gson.toJson(map)
    }

    fun subGroupsToObjectArray(value: String?): List<SSRSubGroup> {

        if (value == null)
            // An empty ArrayList is returned through the List return type. The elvis fallback
            // below covers JSON that decodes to null.
            return arrayListOf();

        val listType = object : TypeToken<List<SSRSubGroup?>?>() {}.type
        return gson.fromJson<List<SSRSubGroup>?>(value, listType) ?: arrayListOf()
    }

    fun installmentsToString(map: Map<String, Int>): String {

        return gson.toJson(map)
    }

    fun installmentsToObjectArray(value: String?): Map<String, Int> {

        if (value == null)
            return mapOf();

        // The TypeToken fixes the value type to Int, so {"6":3} reads back with 3 as an Int.
        // Without it, Gson would produce the number as a Double.
        val listType = object : TypeToken<Map<String?, Int?>?>() {}.type
        return gson.fromJson<Map<String, Int>?>(value, listType) ?: mapOf()
    }

    fun feesToString(map: Map<String, Double>): String {

        return gson.toJson(map)
    }

    fun feesToObjectArray(value: String?): Map<String, Double> {

        if (value == null)
            return mapOf();

        // With Double as the value type, {"card":1.5} reads back as the key "card" mapped to 1.5.
        val listType = object : TypeToken<Map<String?, Double?>?>() {}.type
        return gson.fromJson<Map<String, Double>?>(value, listType) ?: mapOf()
    }

    fun imagesToString(map: Images): String {

        return gson.toJson(map)
    }

    fun imagesToObjectArray(value: String?): Images {

        // A missing value yields a default Images object, as does JSON that decodes to null.
        if (value == null)
            return Images();

        val listType = object : TypeToken<Images?>() {}.type
        return gson.fromJson<Images?>(value, listType) ?: Images()
    }

    fun stringStringMutableMapToString(map: MutableMap<String, String>): String {

        return gson.toJson(map)
    }

    fun stringStringMutableMapToObjectArray(value: String?): MutableMap<String, String> {

        // A missing value becomes a new empty mutable map that the caller can add to.
        if (value == null)
            return mutableMapOf();

        val listType = object : TypeToken<MutableMap<String?, String?>?>() {}.type
        return gson.fromJson<MutableMap<String, String>?>(value, listType) ?: mutableMapOf()
    }

    fun mutabableDateListToString(dates: List<java.util.Date>): String {
        // Dates are written with the shared Gson's default date pattern. The parser below tries
        // this pattern first.
        return gson.toJson(dates)
    }

    fun mutableDateListStringtoObjectArray(value: String?): List<java.util.Date> {

        if (value == null)
            return arrayListOf();

        val listType = object : TypeToken<List<java.util.Date?>?>() {}.type

        // The first attempt uses the default pattern. A JsonSyntaxException means the stored text
        // used another layout, so two fixed layouts are tried next.
        return try {
            gson.fromJson<List<java.util.Date>>(value, listType)
        }catch (e: JsonSyntaxException){
            // Retry with the alternative date formats

            val oldFirebaseFormatGson = GsonBuilder().setDateFormat("MMM dd, yyyy hh:mm:ss a").create()
            val githubFormatGson      = GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").create()

            return try {

                // The layout is chosen by whether "AM" or "PM" appears anywhere in the text. For
                // example, an entry ending "03:15:00 PM" takes the 12-hour parser and becomes
                // 15:15. The return statements leave the function directly from inside the try.
                if(value.contains("AM") || value.contains("PM")){
                    return oldFirebaseFormatGson.fromJson<List<java.util.Date>>(value, listType)
                }else{
                    return githubFormatGson.fromJson<List<java.util.Date>>(value, listType)
                }

            }catch (e: JsonSyntaxException){
                // If the chosen fallback also fails, every date in the value is dropped and an
                // empty list is returned.
                arrayListOf()
            }
        }
    }

    fun flowToString(installmentFlow: InstallmentFlow): String {
        return    gson.toJson(installmentFlow)    }

    fun flowToObjectArray(value: String?): InstallmentFlow{
        // A missing value yields a default InstallmentFlow. The elvis fallback below does the same
        // for JSON that decodes to null.
        if(value == null)
            return InstallmentFlow();

        val listType = object : TypeToken<InstallmentFlow?>() {}.type
        return gson.fromJson<InstallmentFlow?>(value, listType) ?:
        InstallmentFlow()    }

    fun sectionTimaticArrayToString(someStringList: ArrayList<TimaticValidation.Section>?): String{
        // A null list is written as "null", which sectionTimaticStringToObjectArray reads back as
        // an empty list.
        return gson.toJson(someStringList)
    }

    fun sectionTimaticStringToObjectArray(value: String?): ArrayList<TimaticValidation.Section>{
        // Null input skips Gson entirely. Both that case and a decoded null fall through to an
        // empty list.
        return value?.let {
            val listType = object : TypeToken<ArrayList<TimaticValidation.Section>?>() {}.type
            gson.fromJson<ArrayList<TimaticValidation.Section>?>(it, listType)
        } ?: arrayListOf()
    }

    fun boardingPassPassengerStringtoObject(value: String?): com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger{
        // A missing value yields a default-constructed BoardingPassPassenger. Any non-null value
        // goes to Gson without a fallback for a decoded null.
        if(value == null)
            return com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger();

        val listType = object : TypeToken<com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger?>() {}.type
        return gson.fromJson<com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger>(value, listType)
    }

    fun boardingPassPassengerString(passenger: com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger): String{
        return gson.toJson(passenger)
    }


}
