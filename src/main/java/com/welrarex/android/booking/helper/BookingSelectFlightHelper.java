/*
 * Builds the booking service requests for the flight-selection step and works out per-passenger
 * fare figures from the journeys those requests return. Availability requests come from a search
 * form. The chosen journeys then become sell keys, which are segment fare keys joined by "^", for
 * itinerary-price and sell requests. Pricing folds each journey's pax fares into a FarePriceMap
 * and may add a per-passenger share of a DNR amount; the getters then pick one fare family or the
 * lowest. A static UTC calendar and a midnight "today", set by setBookingDetails, are shared by
 * the date/position conversions, which need that call first.
 */
package com.welrarex.android.booking.helper;

import android.text.TextUtils;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.BookingServiceCharge;
import com.pritarel.navitaire.booking.ItineraryPriceRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.JourneyDateMarket;
import com.pritarel.navitaire.booking.PaxFare;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequest;
import com.pritarel.navitaire.booking.SellJourneyByKeyRequestData;
import com.pritarel.navitaire.booking.SellKeyList;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellRequestData;
import com.pritarel.navitaire.booking.TypeOfSale;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.form.SearchFlightForm;
import com.welrarex.android.booking.form.SellFlightForm;
import com.welrarex.android.dao.ArbitrarySettingsDAO;
import com.welrarex.android.dao.PromotionCodeDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.booking.FarePriceMap;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.WelrarexPaxTypes;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every method is static; the only state is the two static date fields below.
 */
public class BookingSelectFlightHelper {

    /**
     * Midnight UTC of the day setBookingDetails last ran; getPosFromDate counts days from it and
     * getDateFromPos adds days to it.
     */
    private static Date today;
    /**
     * UTC calendar created by setBookingDetails and changed in place by every date conversion, so
     * all callers share it; it is null until that call, and the conversions then throw
     * NullPointerException.
     */
    private static Calendar mCalendar;

    /**
     * Builds one availability request for the form's route. returnJourney swaps the two stations,
     * so the same form yields the return leg. vClub switches the fare type ("VC" instead of "R"),
     * the pax price codes and the promo code mapping. Pax count is adults plus children only, so
     * infants are not counted.
     */
    public static AvailabilityRequest buildAvailabilityRequestForDate(SearchFlightForm form, Date beginDate, Date endDate, boolean returnJourney, boolean vClub) {

        final AvailabilityRequest mAvailabilityRequest = new AvailabilityRequest();

        String departureStation = returnJourney ? form.arrStation : form.depStation;
        String arrivalStation = returnJourney ? form.depStation : form.arrStation;

        mAvailabilityRequest.setDepartureStation(departureStation);
        mAvailabilityRequest.setArrivalStation(arrivalStation);

        mAvailabilityRequest.setBeginDate(beginDate);
        mAvailabilityRequest.setEndDate(endDate);

        mAvailabilityRequest.setFlightType("All");
        mAvailabilityRequest.setDow("Daily");
        mAvailabilityRequest.setSSRCollectionsMode("Segment");
        mAvailabilityRequest.setMaximumConnectingFlights(20);
        mAvailabilityRequest.setFareClassControl("LowestFareClass");
        mAvailabilityRequest.setAvailabilityType("Default");
        mAvailabilityRequest.setAvailabilityFilter("ExcludeUnavailable");

        if (vClub) {
            mAvailabilityRequest.setFareTypes(Arrays.asList(new String[]{"VC"}));
        } else {
            mAvailabilityRequest.setFareTypes(Arrays.asList(new String[]{"R"}));
        }

        mAvailabilityRequest.setCurrencyCode(form.currencyCode);
        mAvailabilityRequest.setPaxResidentCountry(form.residentCountry);

        // Comes from createSellPaxTypes, so it always has six entries for the mode, whatever the
        // passenger numbers.
        final List<PaxPriceType> paxPriceTypes = createSellPaxTypes(vClub);

        mAvailabilityRequest.setPaxCount(form.numAdults + form.numChildren);
        mAvailabilityRequest.setPaxPriceTypes(paxPriceTypes);


        mAvailabilityRequest.setIncludeTaxesAndFees(true);


        // A promo code is only sent when non-empty; in vClub mode it first passes through
        // PromotionCodeDAO's mapping.
        if (!TextUtils.isEmpty(form.promoCode)) {
            if (vClub) {
                mAvailabilityRequest.setPromotionCode(PromotionCodeDAO.mapPromoCodeForVClub(form.promoCode));
            } else {
                mAvailabilityRequest.setPromotionCode(form.promoCode);
            }
        }

        return mAvailabilityRequest;
    }
    /**
     * Returns the outbound request, the return request, or both. A round trip gets both, while a
     * one-way search gets only the leg chosen by returnJourney. Example: one-way with
     * returnJourney true gives a one-element array whose stations are swapped. Both legs use the
     * same begin and end dates.
     */
    public static AvailabilityRequest[] buildAvailabilityRequests(final SearchFlightForm form, final Date beginDate, Date endDate, boolean returnJourney, boolean vClub) {

        // To pre-order the list of requests
        // indexing is done manually
        Map< Integer, AvailabilityRequest> requests = new TreeMap<>();

        // Key 0 is outbound and key 1 is return; the TreeMap iterates keys in ascending order, so
        // the array is always outbound first.
        if(form.isRoundTrip || !returnJourney) {
            requests.put(0, buildAvailabilityRequestForDate(form, beginDate, endDate, false, vClub));
        }

        if(form.isRoundTrip || returnJourney) {
            requests.put(1, buildAvailabilityRequestForDate(form, beginDate, endDate, true, vClub));
        }
        return requests.values().toArray(new AvailabilityRequest[requests.size()]);
    }

    /**
     * Returns null for a null or empty journey list. Each journey adds one journey/fare sell key
     * pair, in list order. Pax count is the size of the given pax price list, not a separate
     * passenger number. A type of sale is attached only when promoCode is non-null, so an empty
     * string still attaches one.
     */
    public static ItineraryPriceRequest buildPriceItineraryRequest(List<Journey> journeyList, String currencyCode, List<PaxPriceType> paxPriceTypes, String promoCode, String countryCode) {
        if (journeyList == null || journeyList.size() == 0)
            return null;
        final List<SellKeyList> sellKeys = new ArrayList<>();

        for (Journey journey : journeyList) {
            final SellKeyList sellKey = new SellKeyList();

            sellKey.setJourneySellKey(journey.JourneySellKey);
            sellKey.setFareSellKey(getFareSellKeyForJourney(journey));

            sellKeys.add(sellKey);
        }
        final int paxCount = paxPriceTypes.size();

        final SellJourneyByKeyRequestData sellKeyRequest = new SellJourneyByKeyRequestData();

        sellKeyRequest.setActionStatusCode("NN");
        sellKeyRequest.setCurrencyCode(currencyCode);
        sellKeyRequest.setJourneySellKeys(sellKeys);
        sellKeyRequest.setPaxCount(paxCount);
        sellKeyRequest.setPaxPriceType(paxPriceTypes);

        final ItineraryPriceRequest itineraryRequest = new ItineraryPriceRequest();
        itineraryRequest.setPriceItineraryBy(NavitaireEnums.SellBy.JourneyBySellKey.name());

        itineraryRequest.setSellByKeyRequest(sellKeyRequest);

        if(promoCode != null) {
            TypeOfSale typeOfSale = new TypeOfSale();
            typeOfSale.setPromotionCode(promoCode);
            typeOfSale.setPaxResidentCountry(countryCode);
            itineraryRequest.setTypeOfSale(typeOfSale);
        }

        return itineraryRequest;
    }

    /**
     * Overload that takes the journeys from the sell form and the counts, currency, country and
     * promo code from the search form.
     */
    public static SellRequest buildSellRequest(SellFlightForm sellForm, SearchFlightForm form, FareType fareType) {
        return BookingSelectFlightHelper.buildSellRequest(sellForm.selectedJourney, sellForm.selectedReturnJourney,
                form.numAdults, form.numChildren, form.currencyCode, form.residentCountry, form.promoCode, fareType);
    }

    /**
     * Builds a sell request, wrapping the key data in SellJourneyByKeyRequest, then
     * SellRequestData, then SellRequest. Outbound keys come before return keys, and a null journey
     * is skipped, so two nulls give an empty key list. Unlike the price request, a type of sale is
     * always attached, even when promoCode is null.
     */
    public static SellRequest buildSellRequest(Journey selectedJourney, Journey selectedReturnJourney, int numAdults, int numChildren, String currencyCode, String residentCountry, String promoCode, FareType fareType) {
        List<SellKeyList> sellKeys = new ArrayList<>();

        if (selectedJourney != null) {
            SellKeyList sellKey = new SellKeyList();

            sellKey.setFareSellKey(getFareSellKeyForJourney(selectedJourney));
            sellKey.setJourneySellKey(selectedJourney.JourneySellKey);

            sellKeys.add(sellKey);
        }
        if (selectedReturnJourney != null) {
            SellKeyList sellKey = new SellKeyList();

            sellKey.setFareSellKey(getFareSellKeyForJourney(selectedReturnJourney));
            sellKey.setJourneySellKey(selectedReturnJourney.JourneySellKey);

            sellKeys.add(sellKey);
        }

        SellJourneyByKeyRequestData journeyByKeyRequestData = new SellJourneyByKeyRequestData();
        journeyByKeyRequestData.setActionStatusCode("NN");
        journeyByKeyRequestData.setCurrencyCode(currencyCode);

        // One entry per adult and child, so the pax count below is adults plus children.
        List<PaxPriceType> paxPriceTypes = createPaxPriceTypes(numAdults, numChildren, fareType);
        journeyByKeyRequestData.setPaxPriceType(paxPriceTypes);
        journeyByKeyRequestData.setPaxCount(paxPriceTypes.size());
        journeyByKeyRequestData.setJourneySellKeys(sellKeys);

        TypeOfSale typeOfSale = new TypeOfSale();
        typeOfSale.setPaxResidentCountry(residentCountry);
        typeOfSale.setPromotionCode(promoCode);
        journeyByKeyRequestData.setTypeOfSale(typeOfSale);

        SellJourneyByKeyRequest sellRequest = new SellJourneyByKeyRequest();
        sellRequest.setSellJourneyByKeyRequestData(journeyByKeyRequestData);

        SellRequestData sellRequestData = new SellRequestData();
        sellRequestData.setSellBy(NavitaireEnums.SellBy.JourneyBySellKey);
        sellRequestData.setSellJourneyByKeyRequest(sellRequest);

        SellRequest request = new SellRequest();
        request.setSellRequestData(sellRequestData);

        return request;
    }

    /**
     * Gives the price for one passenger in each of six fare fields, summed over all segments; only
     * the first fare of each segment is read. Adult codes are weighted by numAdults and child
     * codes by numChilds, and each weight is only 0 or 1, never the real count.
     */
    public static FarePriceMap createFarePriceMap(Journey journey, SearchFlightForm form, boolean hasDiscountCharged) {
        FarePriceMap farePriceMap = new FarePriceMap();

        BigDecimal numAdults = BigDecimal.ZERO;
        BigDecimal numChilds = BigDecimal.ZERO;

        // Counts become 0/1 weights, so the map never holds a party total.
        if (form.numAdults > 0) numAdults = BigDecimal.ONE;
        if (form.numChildren > 0) numChilds = BigDecimal.ONE;

        // Children are not priced when there is at least one adult
        if (numAdults.compareTo(BigDecimal.ONE) == 0) {
            // Example: 2 adults and 1 child give weights 1 and 0, so each field holds one adult
            // fare; 0 adults and 2 children give a child weight of 1.
            numChilds = BigDecimal.ZERO;
        }

        // Adult and child codes of one family add to the same field, kept apart only by the
        // weights; a PaxType outside the twelve listed codes adds nothing.
        for (Segment segment : journey.Segments) {
            for (PaxFare paxFare : segment.Fares[0].PaxFares) {
                if (paxFare.PaxType.equals(WelrarexPaxTypes.APF.name())) {
                    farePriceMap.prefFare = farePriceMap.prefFare.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numAdults));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.CPF.name())) {
                    farePriceMap.prefFare = farePriceMap.prefFare.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numChilds));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.AVC.name())) {
                    farePriceMap.prefFareVCLUB = farePriceMap.prefFareVCLUB.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numAdults));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.CVC.name())) {
                    farePriceMap.prefFareVCLUB = farePriceMap.prefFareVCLUB.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numChilds));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.ADT.name())) {
                    farePriceMap.regularFare = farePriceMap.regularFare.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numAdults));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.CHD.name())) {
                    farePriceMap.regularFare = farePriceMap.regularFare.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numChilds));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.AVR.name())) {
                    farePriceMap.regularFareVCLUB = farePriceMap.regularFareVCLUB.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numAdults));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.CVR.name())) {
                    farePriceMap.regularFareVCLUB = farePriceMap.regularFareVCLUB.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numChilds));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.APL.name())) {
                    farePriceMap.plusFare = farePriceMap.plusFare.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numAdults));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.CPL.name())) {
                    farePriceMap.plusFare = farePriceMap.plusFare.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numChilds));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.AVL.name())) {
                    farePriceMap.plusFareVCLUB = farePriceMap.plusFareVCLUB.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numAdults));
                } else if (paxFare.PaxType.equals(WelrarexPaxTypes.CVL.name())) {
                    farePriceMap.plusFareVCLUB = farePriceMap.plusFareVCLUB.add(sumFarePrice(paxFare.ServiceCharges, hasDiscountCharged).multiply(numChilds));
                }
            }
        }

        // Apply DNR.
        if (form.noOfDNR > 0 && applicableForDNR(journey)) {
            // Total is the per-currency DNR price times noOfDNR, spread over adults and children.
            // Example: price 100, noOfDNR 3, 4 passengers gives 300 / 4 = 75 per passenger.
            BigDecimal dnrFare = ArbitrarySettingsDAO.getDNRPriceForCurrency(form.currencyCode).multiply(new BigDecimal(form.noOfDNR));
            BigDecimal dnrPerPax;
            // MXN rounds up to whole units, so 100 / 3 becomes 34; other currencies round HALF_UP
            // at dnrFare's own scale, so 100.00 / 3 becomes 33.33.
            if (form.currencyCode.equals("MXN")) { dnrPerPax = dnrFare.divide(new BigDecimal(form.numAdults + form.numChildren),0, RoundingMode.CEILING); } else { dnrPerPax = dnrFare.divide(new BigDecimal(form.numAdults + form.numChildren), RoundingMode.HALF_UP); }

            // The same share goes into all six fields, so their order relative to each other does
            // not change.
            farePriceMap.prefFare = farePriceMap.prefFare.add(dnrPerPax);
            farePriceMap.prefFareVCLUB = farePriceMap.prefFareVCLUB.add(dnrPerPax);
            farePriceMap.regularFare = farePriceMap.regularFare.add(dnrPerPax);
            farePriceMap.regularFareVCLUB = farePriceMap.regularFareVCLUB.add(dnrPerPax);
            farePriceMap.plusFare = farePriceMap.plusFare.add(dnrPerPax);
            farePriceMap.plusFareVCLUB = farePriceMap.plusFareVCLUB.add(dnrPerPax);
        }

        return farePriceMap;
    }

    /**
     * True only when StationDAO knows both stations and the journey goes from a country other than
     * "MX" into "MX"; an unknown station gives false.
     */
    private static boolean applicableForDNR(Journey journey) {
        boolean applicable = false;
        Station deptStation = StationDAO.getStation(journey.getDepartureStationCode());
        Station arrStation = StationDAO.getStation(journey.getArrivalStationCode());
        if (deptStation != null && arrStation != null) {
            applicable = !deptStation.countryCode.equals("MX") && arrStation.countryCode.equals("MX");
        }
        return applicable;
    }

    /**
     * Sums all prices for a single passenger
     */
    private static BigDecimal sumFarePrice(List<BookingServiceCharge> charges, boolean hasDiscountCharged) {
        // With a charged discount, BookingCalculator's default sum is used. Otherwise it uses the
        // explicit add list DEFAULT_ADD_CHARGE_TYPES and subtract list
        // SUBTRACT_SERVICE_CHARGE_WITHOUT_PROMOTIONDISCOUNT, so the two results can differ in
        // which charges count.
        return hasDiscountCharged
                ? BookingCalculator.sumServiceCharges(charges)
                : BookingCalculator.sumServiceCharges(charges, BookingCalculator.DEFAULT_ADD_CHARGE_TYPES, BookingCalculator.SUBTRACT_SERVICE_CHARGE_WITHOUT_PROMOTIONDISCOUNT);
    }

    /**
     * Returns null when the journey has no segments or its first segment has no fare or pax fare.
     * The map is always built with hasDiscountCharged true; the caller's flag only reaches
     * FarePriceMap.getLowestPrice.
     */
    public static BigDecimal getLowestPriceForJourney(Journey journey, SearchFlightForm form, boolean hasDiscountCharged) {
        if (journey.Segments.length == 0 || journey.Segments[0].Fares.length == 0 || journey.Segments[0].Fares[0].PaxFares.length == 0) {
            return null;
        }

        return createFarePriceMap(journey, form, true).getLowestPrice(hasDiscountCharged);
    }

    /**
     * Gives one entry per passenger, adults first and then children; domestic and international
     * fare types share codes. Example: 2 adults, 1 child and regularFareDomestic give ADT, ADT,
     * CHD. A null fareType throws NullPointerException at the switch.
     */
    public static List<PaxPriceType> createPaxPriceTypes(int numAdults, int numChildren, FareType fareType) {
        List<PaxPriceType> paxPriceTypes = new ArrayList<>(numAdults + numChildren);

        // Create the data for adults
        for (int i = 0; i < numAdults; i++) {
            PaxPriceType adultPaxType = new PaxPriceType();
            switch (fareType) {
                case preferentialFareDomestic:
                case preferentialFareInternational:
                    adultPaxType.setPaxType(WelrarexPaxTypes.APF.name());
                    break;
                case preferentialFareDomesticVCLUB:
                case preferentialFareInternationalVCLUB:
                    adultPaxType.setPaxType(WelrarexPaxTypes.AVC.name());
                    break;
                case regularFareDomestic:
                case regularFareInternational:
                    adultPaxType.setPaxType(WelrarexPaxTypes.ADT.name());
                    break;
                case regularFareDomesticVCLUB:
                case regularFareInternationalVCLUB:
                    adultPaxType.setPaxType(WelrarexPaxTypes.AVR.name());
                    break;
                case plusFareDomestic:
                case plusFareInternational:
                    adultPaxType.setPaxType(WelrarexPaxTypes.APL.name());
                    break;
                case plusFareDomesticVCLUB:
                case plusFareInternationalVCLUB:
                    adultPaxType.setPaxType(WelrarexPaxTypes.AVL.name());
                    break;
            }
            paxPriceTypes.add(adultPaxType);
        }
        // Create the data for the children
        for (int i = 0; i < numChildren; i++) {
            PaxPriceType adultPaxType = new PaxPriceType();
            switch (fareType) {
                case preferentialFareDomestic:
                case preferentialFareInternational:
                    adultPaxType.setPaxType(WelrarexPaxTypes.CPF.name());
                    break;
                case preferentialFareDomesticVCLUB:
                case preferentialFareInternationalVCLUB:
                    adultPaxType.setPaxType(WelrarexPaxTypes.CVC.name());
                    break;
                case regularFareDomestic:
                case regularFareInternational:
                    adultPaxType.setPaxType(WelrarexPaxTypes.CHD.name());
                    break;
                case regularFareDomesticVCLUB:
                case regularFareInternationalVCLUB:
                    adultPaxType.setPaxType(WelrarexPaxTypes.CVR.name());
                    break;
                case plusFareDomestic:
                case plusFareInternational:
                    adultPaxType.setPaxType(WelrarexPaxTypes.CPL.name());
                    break;
                case plusFareDomesticVCLUB:
                case plusFareInternationalVCLUB:
                    adultPaxType.setPaxType(WelrarexPaxTypes.CVL.name());
                    break;
            }
            paxPriceTypes.add(adultPaxType);
        }

        return paxPriceTypes;
    }

    /**
     * True means the club fares are hidden. That happens when no one is logged in, or for an
     * individual account unless there is exactly one adult, no child and at most one infant. It
     * also happens for a group of more than seven passengers, infants included, or with no adult.
     * Example: a group of 3 adults, 2 children and 3 infants is 8, so hidden. A logged-in account
     * that is neither individual nor group gives false.
     */
    public static boolean hideVClub(SearchFlightForm form) {
        int totalPax = form.numAdults + form.numChildren + form.numInfants;
        return !VClubHelper.isVClubLoggedIn()
                || (VClubHelper.isIndividual() && (form.numAdults != 1 || form.numChildren != 0 || form.numInfants > 1))
                || (VClubHelper.isGroup() && (totalPax > 7 || form.numAdults < 1));

    }

    /**
     * Maps a fare type to its FarePriceMap field, with domestic and international reading the same
     * field; a type not listed leaves the result null.
     */
    private static BigDecimal filterFarePrice(FareType fareType, final FarePriceMap journeyFare) {
        BigDecimal farePrice = null;
        switch (fareType) {
            case preferentialFareDomestic:
            case preferentialFareInternational:
                farePrice = journeyFare.prefFare;
                break;
            case preferentialFareDomesticVCLUB:
            case preferentialFareInternationalVCLUB:
                farePrice = journeyFare.prefFareVCLUB;
                break;
            case regularFareDomestic:
            case regularFareInternational:

                farePrice = journeyFare.regularFare;
                break;
            case regularFareDomesticVCLUB:
            case regularFareInternationalVCLUB:
                farePrice = journeyFare.regularFareVCLUB;
                break;
            case plusFareDomestic:
            case plusFareInternational:
                farePrice = journeyFare.plusFare;
                break;
            case plusFareDomesticVCLUB:
            case plusFareInternationalVCLUB:
                farePrice = journeyFare.plusFareVCLUB;
                break;
        }

        return farePrice;
    }

    /**
     * GetSingleJourneyPriceWithoutDiscount
     *
     * @param journey        To iterate
     * @param form           For get the number of pax
     * @param type           Fare type
     */
    public static BigDecimal getSingleJourneyPriceWithoutDiscount(Journey journey, SearchFlightForm form, FareType type) {
        // Same null guard as the other getters; the map is built with hasDiscountCharged false, so
        // charges go through the explicit add and subtract lists.
        if (journey.Segments.length == 0 || journey.Segments[0].Fares.length == 0 || journey.Segments[0].Fares[0].PaxFares.length == 0) {
            return null;
        }

        return filterFarePrice(type, createFarePriceMap(journey, form, false));
    }

    /**
     * GetSingleJourneyPriceWithDiscount
     *
     * @param journey        To iterate
     * @param form           For get the number of pax
     * @param type           Fare type
     */
    public static BigDecimal getSingleJourneyPrice(Journey journey, SearchFlightForm form, FareType type) {
        if (journey.Segments.length == 0 || journey.Segments[0].Fares.length == 0 || journey.Segments[0].Fares[0].PaxFares.length == 0) {
            return null;
        }
        // The map is built with hasDiscountCharged true, so charges use BookingCalculator's
        // default sum.
        return filterFarePrice(type, createFarePriceMap(journey, form, true));
    }

    /**
     * todayPos is the position that stands for today, so pos 5 with todayPos 3 gives today plus 2
     * days, and a lower pos gives past days. The result is a UTC midnight, like today.
     */
    public static Date getDateFromPos(int pos, int todayPos) {
        mCalendar.setTime(today);
        mCalendar.add(Calendar.DAY_OF_MONTH, pos - todayPos);

        return mCalendar.getTime();
    }

    /**
     * Cuts the date to its UTC midnight on the shared calendar, then counts whole days from today.
     * Example: any time two days ahead gives 172800000 / 86400000 = 2. Earlier days give negative
     * positions. Both ends are UTC midnights, so the difference is an exact number of days.
     */
    public static int getPosFromDate(Date date) {
        mCalendar.setTime(date);
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);

        return (int) (Long.valueOf(mCalendar.getTime().getTime() - today.getTime()) / 86400000L);
    }

    /**
     * Reads the setting that says whether availability requests are limited.
     */
    public static boolean useLightweightLowfare() {
        return ArbitrarySettingsDAO.isAvailabilityRequestLimited();
    }

    /**
     * Gives the lowest non-zero price among the day's journeys, with every map built with
     * hasDiscountCharged true. The result is null for no journeys or when every price is null or
     * zero. compareTo < 1 lets an equal price replace the current one.
     */
    public static BigDecimal getLowestPriceForDay(JourneyDateMarket journeyDateMarket, SearchFlightForm form, boolean hasDiscountCharged) {
        BigDecimal lowestPrice = null;

        for (Journey journey : journeyDateMarket.Journeys) {
            // One journey without a first-segment fare makes the whole day null, dropping any
            // lower price already found.
            if (journey.Segments.length == 0 || journey.Segments[0].Fares.length == 0 || journey.Segments[0].Fares[0].PaxFares.length == 0) {
                lowestPrice = null;
                break;
            }

            BigDecimal currPrice = createFarePriceMap(journey, form, true).getLowestPrice(hasDiscountCharged);

            if (currPrice != null && currPrice.compareTo(BigDecimal.ZERO) != 0 &&
                    (lowestPrice == null || currPrice.compareTo(lowestPrice) < 1)) {
                lowestPrice = currPrice;
            }
        }

        return lowestPrice;
    }

    /**
     * Joins the first fare's sell key of each segment with "^", with no separator at either end.
     * Example: keys K1 and K2 give "K1^K2". No segments give an empty string, and a segment with
     * an empty Fares array throws ArrayIndexOutOfBoundsException.
     */
    public static String getFareSellKeyForJourney(Journey journey) {
        StringBuilder fareSellKey = new StringBuilder();

        String sep = "";
        for (Segment segment : journey.Segments) {
            fareSellKey.append(sep);
            fareSellKey.append(segment.Fares[0].FareSellKey);
            sep = "^";
        }

        return fareSellKey.toString();
    }

    /**
     * Always returns six entries, as three adult/child pairs in a fixed order. Without vclub the
     * order is APF, CPF, ADT, CHD, APL, CPL; with it, AVC, CVC, AVR, CVR, AVL, CVL.
     * createPaxPriceTypes uses the same pairs for preferential, regular and plus fares.
     */
    public static List<PaxPriceType> createSellPaxTypes(boolean vclub) {

        List<PaxPriceType> paxPriceTypes = new ArrayList<>();

        if (!vclub) {
            PaxPriceType apfPax = new PaxPriceType();
            apfPax.setPaxType(WelrarexPaxTypes.APF.name());

            paxPriceTypes.add(apfPax);

            PaxPriceType cpfPax = new PaxPriceType();
            cpfPax.setPaxType(WelrarexPaxTypes.CPF.name());

            paxPriceTypes.add(cpfPax);
        } else {
            PaxPriceType avcPax = new PaxPriceType();
            avcPax.setPaxType(WelrarexPaxTypes.AVC.name());

            paxPriceTypes.add(avcPax);

            PaxPriceType cvcPax = new PaxPriceType();
            cvcPax.setPaxType(WelrarexPaxTypes.CVC.name());

            paxPriceTypes.add(cvcPax);
        }

        if (!vclub) {
            PaxPriceType aprPax = new PaxPriceType();
            aprPax.setPaxType(WelrarexPaxTypes.ADT.name());

            paxPriceTypes.add(aprPax);

            PaxPriceType cprPax = new PaxPriceType();
            cprPax.setPaxType(WelrarexPaxTypes.CHD.name());

            paxPriceTypes.add(cprPax);
        } else {

            PaxPriceType avrPax = new PaxPriceType();
            avrPax.setPaxType(WelrarexPaxTypes.AVR.name());

            paxPriceTypes.add(avrPax);

            PaxPriceType cvrPax = new PaxPriceType();
            cvrPax.setPaxType(WelrarexPaxTypes.CVR.name());

            paxPriceTypes.add(cvrPax);
        }

        if (!vclub) {
            PaxPriceType aplPax = new PaxPriceType();
            aplPax.setPaxType(WelrarexPaxTypes.APL.name());

            paxPriceTypes.add(aplPax);

            PaxPriceType cplPax = new PaxPriceType();
            cplPax.setPaxType(WelrarexPaxTypes.CPL.name());

            paxPriceTypes.add(cplPax);
        } else {
            PaxPriceType avlPax = new PaxPriceType();
            avlPax.setPaxType(WelrarexPaxTypes.AVL.name());

            paxPriceTypes.add(avlPax);

            PaxPriceType cvlPax = new PaxPriceType();
            cvlPax.setPaxType(WelrarexPaxTypes.CVL.name());

            paxPriceTypes.add(cvlPax);
        }

        return paxPriceTypes;
    }

    /**
     * Must run before getDateFromPos or getPosFromDate. It creates the UTC calendar, cuts the
     * current time to midnight and stores that as today. Calling it again replaces both, moving
     * every position onto the new day.
     */
    public static void setBookingDetails() {
        mCalendar = Calendar.getInstance(); mCalendar.setTimeZone(WelrarexApplication.TIMEZONE_UTC); mCalendar.setTime(new Date());

        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);

        today = mCalendar.getTime();
    }

    /**
     * A "TJX" departure is checked before a "TJX" arrival, so the departure format wins if both
     * match. Otherwise the title is departure code and time, then arrival code and time, with the
     * arrival formatted together with the departure time.
     */
    public static final String getSegmentDateTitle(Segment segment) {
        String deptStation = segment.DepartureStation;
        String arrStation = segment.ArrivalStation;

        Date std = segment.STD;
        Date sta = segment.STA;

        if (deptStation.equals("TJX")) {
            return getTJXDepSegmentDateTitle(segment);
        }
        else if (arrStation.equals("TJX")) {
            return getTJXArrSegmentDateTitle(segment);
        }

        return deptStation + " " + DateTimeHelper.dateTohhmm(std) + " - " + arrStation + " " + DateTimeHelper.dateTohhmm(sta, std);
    }

    /**
     * Shows the departure by its StationDAO name and the arrival by its code, with no times.
     */
    public static final  String getTJXDepSegmentDateTitle(Segment segment) {
        String deptStation = segment.DepartureStation;
        String arrStation = segment.ArrivalStation;

        return StationDAO.getName(deptStation) + " - " + arrStation;
    }

    /**
     * Shows the arrival by name, then the literal " (2hrs) ", then the arrival time formatted with
     * the departure time; no departure time appears.
     */
    public static final  String getTJXArrSegmentDateTitle(Segment segment) {
        String deptStation = segment.DepartureStation;
        String arrStation = segment.ArrivalStation;

        Date std = segment.STD;
        Date sta = segment.STA;

        return deptStation + "  - " + StationDAO.getName(arrStation) + " (2hrs) " + DateTimeHelper.dateTohhmm(sta, std);
    }

    /**
     * Same layout as getSegmentDateTitle but formatted with DateTimeHelper.dateToHHmm and with no
     * "TJX" cases.
     */
    public static final String getShortSegmentDateTitle(Segment segment) {
        String deptStation = segment.DepartureStation;
        String arrStation = segment.ArrivalStation;

        Date std = segment.STD;
        Date sta = segment.STA;

        return deptStation + " " + DateTimeHelper.dateToHHmm(std) + " - " + arrStation + " " + DateTimeHelper.dateToHHmm(sta, std);
    }
}
