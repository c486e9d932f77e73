/*
 * Builds fixed sample flight data in memory: a search form, a low-fare calendar, an availability
 * result, a cart and a list of fare service descriptions. Most results come from parsing
 * hard-coded JSON text with Gson into the app's model types, so the model objects are filled the
 * way a response of that shape would fill them. The search form is the only model built through
 * its constructor, and getAvailability reuses it by pairing a newly dated form with its parsed
 * result. Dates that depend on the day of the call come from Calendar and the device clock, so
 * forms and low-fare responses change from day to day, while the times written inside the
 * availability and cart JSON stay fixed. No method keeps state between calls, and each call
 * returns new objects.
 */
package com.welrarex.android.mockdata

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritarel.tma.base.models.cart.CartRequest
import com.pritarel.tma.base.models.content.FareInfo
import com.pritarel.tma.base.models.flight.LowFareResponse
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.flight.SearchItem
import com.pritarel.tma.base.models.flight.SearchResult
import com.pritarel.tma.base.models.flight.Ticket
import com.pritarel.tma.base.utils.datepicker.TmaDateTimeHelper
import java.util.Calendar
import java.util.Date

class MockHelper {

    /**
     * The class holds no instance state and every entry point sits in the companion object, so
     * callers use MockHelper.getSearchForm(...) and the other methods without creating a
     * MockHelper.
     */
    companion object {

        /**
         * Returns a MEX to ACA form in USD for 2 adt, 1 chd and 0 inf passengers. roundTrip
         * decides whether the dates list holds one date or two, and the same flag is then passed
         * to setReturn.
         */
        fun getSearchForm(roundTrip: Boolean): SearchFlightForm {
            // Calendar.getInstance starts at the current moment in the default time zone, so each
            // date keeps the time of day of the call rather than midnight.
            val cal: Calendar = Calendar.getInstance()
            // Example: a call at 09:30 on day D moves cal to D+1 at 09:30, which becomes the
            // outbound date.
            cal.add(Calendar.DATE, 1)
            // cal.time returns a new Date, so the later cal.add for the return leg does not change
            // the value stored here.
            val dates: Array<Date> = arrayOf(cal.time)

            // The spread operator copies the one-element array into a mutable ArrayList so that a
            // return date can be appended.
            val listDates: ArrayList<Date> = arrayListOf(*dates)
            if (roundTrip) {
                // The same calendar moves forward one more day. In the example the list becomes
                // [D+1 09:30, D+2 09:30], with the outbound date first and the return date second.
                cal.add(Calendar.DATE, 1)
                listDates.add(cal.time)
            }

            // The three passenger counts add up to 3, below the permittedTotalTickets value of 8.
            // promoCode and promotion_code are separate constructor arguments and both are set
            // here.
            return SearchFlightForm(
                station_origin = "MEX",
                station_destination = "ACA",
                dates = listDates,
                promoCode = "",
                tickets = Ticket(
                    adt_passangers = 2,
                    chd_passangers = 1,
                    inf_passangers = 0,
                    permittedTotalTickets = 8
                ),
                currencyStr = "USD",
                promotion_code = 123
            ).apply {
                // setReturn runs on the new form after construction, with the same flag that chose
                // how many dates went into the list.
                this.setReturn(roundTrip)
            }
        }

        /**
         * Builds a low-fare response with one USD value of 39.0000 per direction by putting
         * formatted dates into a JSON template and parsing it with Gson.
         */
        fun getLowFare(roundTrip: Boolean): LowFareResponse {
            val cal: Calendar = Calendar.getInstance()
            // Unlike getSearchForm, the outbound date here is the day of the call with no day
            // added. Its text comes from TmaDateTimeHelper.formatFull, whatever pattern that
            // formatter holds.
            val startDate = TmaDateTimeHelper.formatFull.format(cal.time)
            // Only the round-trip template uses endDate, so this starting value never reaches the
            // parsed response in the one-way case.
            var endDate = ""

            if (roundTrip) {
                // Example: a round-trip call on day D gives outbound D and inbound D+1, each
                // formatted with the same formatter.
                cal.add(Calendar.DATE, 1)
                endDate = TmaDateTimeHelper.formatFull.format(cal.time)
            }

            // Both templates share the currencyCode and a one-entry outbound array. The round-trip
            // template adds a one-entry inbound array. The formatted dates are placed directly
            // between JSON quotes.
            val jsonResponse = if (roundTrip)
                "{\"currencyCode\":\"USD\",\"outbound\":[{\"date\":\"$startDate\",\"value\":39.0000}],\"inbound\":[{\"date\":\"$endDate\",\"value\":39.0000}]}"
            else
                "{\"currencyCode\":\"USD\",\"outbound\":[{\"date\":\"$startDate\",\"value\":39.0000}]}"

            // The anonymous TypeToken subclass captures LowFareResponse as a reflective Type for
            // Gson. Text that is not valid JSON for that type would make fromJson throw instead of
            // returning.
            return Gson().fromJson(
                jsonResponse,
                object : TypeToken<LowFareResponse>() {}.type
            )
        }

        /**
         * Returns a parsed availability result paired with a search form. roundTrip defaults to
         * false, so callers can leave it out to get the one-way data.
         */
        fun getAvailability(roundTrip: Boolean = false): SearchItem {
            // The one-way text has an outbound array with two journeys, each a single MEX to CUN
            // segment on flights 121 and 131 (kept with a leading space). Each journey offers
            // three products in booking classes B, C and P with 9 units each, and basePrice plus
            // taxesAndFees gives totalPrice: 30 + 9 = 39, 50 + 9 = 59 and 80 + 9 = 89. The
            // round-trip text repeats the same outbound array and adds an inbound array with one
            // journey on flight 132 at the same three price levels.
            val searchResult =
                if (!roundTrip) "{\"outbound\":[{\"segments\":[{\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T10:00:00\",\"arrival\":\"2020-10-13T12:00:00\",\"flightInfo\":{\"carrierCode\":\"Y4\",\"flightNumber\":\" 121\",\"opSuffix\":\" \",\"aircraftIdentifier\":null},\"operatingCarrier\":\"Y4\",\"marketingCarrier\":\"Y4\",\"reference\":\"Y4~ 121~ ~~MEX~10/13/2020 10:00~CUN~10/13/2020 12:00~~\",\"status\":\"CONFIRMED\"}],\"reference\":\"Y4~ 121~ ~~MEX~10/13/2020 10:00~CUN~10/13/2020 12:00~~\",\"products\":[{\"fares\":[{\"bookingClass\":\"B\",\"reference\":\"0~P~ ~Y4~PSTDOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":39.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":39.0000}},{\"fares\":[{\"bookingClass\":\"C\",\"reference\":\"0~P~ ~Y4~PLOYOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":59.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":59.0000}},{\"fares\":[{\"bookingClass\":\"P\",\"reference\":\"0~P~ ~Y4~PADVOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":89.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":89.0000}}],\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T10:00:00\",\"arrival\":\"2020-10-13T12:00:00\"},{\"segments\":[{\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T15:50:00\",\"arrival\":\"2020-10-13T17:50:00\",\"flightInfo\":{\"carrierCode\":\"Y4\",\"flightNumber\":\" 131\",\"opSuffix\":\" \",\"aircraftIdentifier\":null},\"operatingCarrier\":\"Y4\",\"marketingCarrier\":\"Y4\",\"reference\":\"Y4~ 131~ ~~MEX~10/13/2020 15:50~CUN~10/13/2020 17:50~~\",\"status\":\"CONFIRMED\"}],\"reference\":\"Y4~ 131~ ~~MEX~10/13/2020 15:50~CUN~10/13/2020 17:50~~\",\"products\":[{\"fares\":[{\"bookingClass\":\"B\",\"reference\":\"0~P~ ~Y4~PSTDOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":39.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":39.0000}},{\"fares\":[{\"bookingClass\":\"C\",\"reference\":\"0~P~ ~Y4~PLOYOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":59.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":59.0000}},{\"fares\":[{\"bookingClass\":\"P\",\"reference\":\"0~P~ ~Y4~PADVOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":89.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":89.0000}}],\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T15:50:00\",\"arrival\":\"2020-10-13T17:50:00\"}]}" else
                    "{\"outbound\":[{\"segments\":[{\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T10:00:00\",\"arrival\":\"2020-10-13T12:00:00\",\"flightInfo\":{\"carrierCode\":\"Y4\",\"flightNumber\":\" 121\",\"opSuffix\":\" \",\"aircraftIdentifier\":null},\"operatingCarrier\":\"Y4\",\"marketingCarrier\":\"Y4\",\"reference\":\"Y4~ 121~ ~~MEX~10/13/2020 10:00~CUN~10/13/2020 12:00~~\",\"status\":\"CONFIRMED\"}],\"reference\":\"Y4~ 121~ ~~MEX~10/13/2020 10:00~CUN~10/13/2020 12:00~~\",\"products\":[{\"fares\":[{\"bookingClass\":\"B\",\"reference\":\"0~P~ ~Y4~PSTDOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":39.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":39.0000}},{\"fares\":[{\"bookingClass\":\"C\",\"reference\":\"0~P~ ~Y4~PLOYOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":59.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":59.0000}},{\"fares\":[{\"bookingClass\":\"P\",\"reference\":\"0~P~ ~Y4~PADVOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":89.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":89.0000}}],\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T10:00:00\",\"arrival\":\"2020-10-13T12:00:00\"},{\"segments\":[{\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T15:50:00\",\"arrival\":\"2020-10-13T17:50:00\",\"flightInfo\":{\"carrierCode\":\"Y4\",\"flightNumber\":\" 131\",\"opSuffix\":\" \",\"aircraftIdentifier\":null},\"operatingCarrier\":\"Y4\",\"marketingCarrier\":\"Y4\",\"reference\":\"Y4~ 131~ ~~MEX~10/13/2020 15:50~CUN~10/13/2020 17:50~~\",\"status\":\"CONFIRMED\"}],\"reference\":\"Y4~ 131~ ~~MEX~10/13/2020 15:50~CUN~10/13/2020 17:50~~\",\"products\":[{\"fares\":[{\"bookingClass\":\"B\",\"reference\":\"0~P~ ~Y4~PSTDOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":39.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":39.0000}},{\"fares\":[{\"bookingClass\":\"C\",\"reference\":\"0~P~ ~Y4~PLOYOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":59.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":59.0000}},{\"fares\":[{\"bookingClass\":\"P\",\"reference\":\"0~P~ ~Y4~PADVOW~PTPP~EUY4~2~2~NKIVMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":89.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":89.0000}}],\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-13T15:50:00\",\"arrival\":\"2020-10-13T17:50:00\"}],\"inbound\":[{\"segments\":[{\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-15T20:10:00\",\"arrival\":\"2020-10-15T22:10:00\",\"flightInfo\":{\"carrierCode\":\"Y4\",\"flightNumber\":\" 132\",\"opSuffix\":\" \",\"aircraftIdentifier\":null},\"operatingCarrier\":\"Y4\",\"marketingCarrier\":\"Y4\",\"reference\":\"Y4~ 132~ ~~CUN~10/15/2020 20:10~KIV~10/15/2020 22:10~~\",\"status\":\"CONFIRMED\"}],\"reference\":\"Y4~ 132~ ~~CUN~10/15/2020 20:10~KIV~10/15/2020 22:10~~\",\"products\":[{\"fares\":[{\"bookingClass\":\"B\",\"reference\":\"0~P~ ~Y4~PSTDOW~PTPP~EUY4~3~1~NKIVMOW0030010~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":39.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":39.0000}},{\"fares\":[{\"bookingClass\":\"C\",\"reference\":\"0~P~ ~Y4~PLOYOW~PTPP~EUY4~3~1~NKIVMOW0030010~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":59.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":50.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":59.0000}},{\"fares\":[{\"bookingClass\":\"P\",\"reference\":\"0~P~ ~Y4~PADVOW~PTPP~EUY4~3~1~NKIVMOW0030010~X\"}],\"name\":null,\"availability\":{\"units\":9},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":89.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":80.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":89.0000}}],\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-15T20:10:00\",\"arrival\":\"2020-10-15T22:10:00\"}]}"

            // Here the local named searchResult holds the raw JSON text, and searchItem holds the
            // SearchResult that Gson parses from it.
            val searchItem = Gson().fromJson(
                searchResult,
                object : TypeToken<SearchResult>() {}.type
            ) as SearchResult

            // getSearchForm(roundTrip) builds a new form, so the form's dates come from the clock
            // (tomorrow, plus the day after for a round trip). The departure and arrival times
            // inside the parsed result keep the fixed values from the JSON, and nothing here links
            // the two.
            return SearchItem(
                searchFlightForm = getSearchForm(roundTrip),
                searchResult = searchItem
            )
        }

        /**
         * Returns a single-journey, single-passenger cart by parsing fixed JSON into CartRequest.
         * A new object is built on each call.
         */
        fun getCart(): CartRequest {
            // In the JSON, id and reference are null, and Gson stores JSON null as null in those
            // fields. There is one journey on flight 121 from MEX to CUN with one class B product
            // at 1 unit, and one passenger of paxType ADT with passengerNumber 0, passengerID 0
            // and an empty travelDocs list. contactDetails, ssrs and seats are empty arrays. In
            // priceBreakdown, fare 30 plus fees 9 gives a total of 39, taxes are 0, balanceDue is
            // 39, and the one paxBreakDown entry lists a single taxesAndServices item of 9.00.
            return Gson().fromJson(
                "{\"id\":null,\"reference\":null,\"journeys\":[{\"segments\":[{\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-09T10:00:00\",\"arrival\":\"2020-10-09T12:00:00\",\"flightInfo\":{\"carrierCode\":\"Y4\",\"flightNumber\":\" 121\",\"opSuffix\":\" \",\"aircraftIdentifier\":null},\"operatingCarrier\":\"Y4\",\"marketingCarrier\":\"Y4\",\"reference\":\"Y4~ 121~ ~~MEX~10/09/2020 10:00~CUN~10/09/2020 12:00~~\",\"status\":\"CONFIRMED\"}],\"reference\":\"Y4~ 121~ ~~MEX~10/09/2020 10:00~CUN~10/09/2020 12:00~~\",\"products\":[{\"fares\":[{\"bookingClass\":\"B\",\"reference\":\"0~P~ ~Y4~PSTDOW~PTPP~EUY4~2~2~NMEXMOW0020020~X\"}],\"name\":null,\"availability\":{\"units\":1},\"paxPrices\":[{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"paxType\":\"ADT\",\"count\":1,\"totalPrice\":39.0000}],\"displayPrice\":{\"currency\":\"USD\",\"basePrice\":30.0000,\"taxesAndFees\":9.00,\"discount\":0,\"totalPrice\":39.0000}}],\"origin\":\"MEX\",\"destination\":\"CUN\",\"departure\":\"2020-10-09T10:00:00\",\"arrival\":\"2020-10-09T12:00:00\"}],\"passengers\":[{\"paxType\":\"ADT\",\"gender\":\"Male\",\"name\":null,\"passengerNumber\":0,\"dateOfBirth\":null,\"travellingWith\":null,\"passengerID\":0,\"travelDocs\":[]}],\"contactDetails\":[],\"priceBreakdown\":{\"balanceDue\":39.0000,\"currency\":\"USD\",\"total\":39.0000,\"fare\":30.0000,\"totalDiscount\":0,\"ancillaries\":0,\"ancillaryTaxes\":0,\"taxesAndService\":9.00,\"fees\":9.00,\"taxes\":0,\"paxBreakDown\":[{\"paxType\":\"ADT\",\"count\":1,\"total\":39.0000,\"fare\":30.0000,\"taxes\":0,\"fees\":9.00,\"discount\":0,\"taxesAndServices\":[{\"code\":\"AD\",\"amount\":9.00,\"count\":1}]}]},\"currency\":\"USD\",\"ssrs\":[],\"seats\":[]}",
                object : TypeToken<CartRequest>() {}.type
            ) as CartRequest
        }

        /**
         * Returns eight FareInfo entries, FARE_1 to FARE_8, built through the constructor rather
         * than parsed. Each has SERVICE_TEXT equal to SERVICE_DESCRIPTION and an empty
         * fareFeatures list.
         */
        fun getFareInfos(): ArrayList<FareInfo> {
            // arrayListOf builds a new list and new FareInfo objects on every call, so a caller
            // that sorts or edits the result does not affect later calls. The list order already
            // follows ascending sortId (10, 20, 30, 40, 40, 60, 70, 80). FARE_4 and FARE_5 share
            // 40, so their relative order after a sort by sortId depends on whether that sort is
            // stable.
            return arrayListOf(
                FareInfo(
                    SERVICE_ID = "FARE_1",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Sandwich",
                    SERVICE_TYPE = "meals",
                    SERVICE_DESCRIPTION = "Sandwich",
                    fareType = "fareType / fare_service_image_1",
                    SERVICE_COLOR = "#F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 10
                ),
                FareInfo(
                    SERVICE_ID = "FARE_2",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Web check -in 24 h before flight",
                    SERVICE_TYPE = "check_in_baggage",
                    SERVICE_DESCRIPTION = "Web check -in 24 h before flight",
                    fareType = "fareType / fare_service_image_2",
                    SERVICE_COLOR = "#F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 20
                ),
                FareInfo(
                    SERVICE_ID = "FARE_3",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Small cabin bag up 90 cm (40 x30x20)",
                    SERVICE_TYPE = "check_in_baggage",
                    SERVICE_DESCRIPTION = "Small cabin bag up 90 cm (40 x30x20)",
                    fareType = "fareType / fare_service_image_3",
                    SERVICE_COLOR = "#F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 30
                ),
                FareInfo(
                    SERVICE_ID = "FARE_4",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Children discount 2 - 11 years",
                    SERVICE_TYPE = "cabing_bags",
                    SERVICE_DESCRIPTION = "Children discount 2 - 11 years",
                    fareType = "fareType / fare_service_image_4",
                    SERVICE_COLOR = "# F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 40
                ),
                FareInfo(
                    SERVICE_ID = "FARE_5",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Standard checked bag up to 20 kg",
                    SERVICE_TYPE = "check_in_baggage",
                    SERVICE_DESCRIPTION = "Standard checked bag up to 20 kg",
                    fareType = "fareType / fare_service_image_5",
                    SERVICE_COLOR = "# F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 40
                ),
                FareInfo(
                    SERVICE_ID = "FARE_6",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Small checked bag up to 10 kg",
                    SERVICE_TYPE = "cabing_bags",
                    SERVICE_DESCRIPTION = "Small checked bag up to 10 kg",
                    fareType = "fareType / fare_service_image_6",
                    SERVICE_COLOR = "# F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 60
                ),
                FareInfo(
                    SERVICE_ID = "FARE_7",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Priority boarding",
                    SERVICE_TYPE = "baggage_priority",
                    SERVICE_DESCRIPTION = "Priority boarding",
                    fareType = "fareType / fare_service_image_7",
                    SERVICE_COLOR = "# F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 70
                ),
                FareInfo(
                    SERVICE_ID = "FARE_8",
                    SVCTYPECOD = "",
                    SERVICE_TEXT = "Large cabin bag up to 10 kg and 115 cm (50 + 40 + 25)",
                    SERVICE_TYPE = "cabing_bags",
                    SERVICE_DESCRIPTION = "Large cabin bag up to 10 kg and 115 cm (50 + 40 + 25)",
                    fareType = "fareType / fare_service_image_8",
                    SERVICE_COLOR = "# F39202",
                    fareFeatures = arrayListOf(),
                    sortId = 80
                )
            )
        }
    }
}
