/*
 * Turns one shared JSON settings model into typed answers for the app: switches for add-ons,
 * payment methods, travel commerce and startup requests, per-language texts and links, seat and
 * installment tables, and a first-checked-bag rule. All accessors except showLowfareHome read the
 * static sModel, directly or through the other isFirstCheckedBag overload. Lazy accessors call
 * loadValues() when it is null and then reuse that instance on every later call. The add-on,
 * payment method, travel commerce and light-weight low fare checks never load it themselves, so
 * another accessor or loadValues() must have run first. Enum values become JSON keys through
 * switch tables, and the per-language getters index their maps by Helpers.getLanguageCode().
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AXAInsuranceEnrollment;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.ArbitraryValueModel;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.PaymentMethod;
import com.welrarex.android.models.json.BoardingPassEntry;
import com.welrarex.android.models.json.DisableStartupRequests;
import com.welrarex.android.models.json.PushTransactions;
import com.welrarex.android.models.json.Station;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static accessors over one lazily loaded ArbitraryValueModel read from
 * json/arbitrary_values.json. Most getters call loadValues() when sModel is null and fall back to
 * a hard-coded default when a section is missing. If the first load fails, sModel is set to an
 * empty model, so getters that have a default fall back to it.
 */
public class ArbitraryValuesDAO {

    /**
     * Shared by every accessor and publicly assignable; setting it to null makes the next lazy
     * getter read the file again.
     */
    public static ArbitraryValueModel sModel;

    /**
     * Returns checkInClosure.offset when that section was parsed, otherwise the built-in -60.
     */
    public static  int getCheckinClosureOffset() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.checkInClosure != null) {
            return sModel.checkInClosure.offset;
        }

        return -60;
    }



    /**
     * A non-empty signBarcodeForCountries list is the only authority; the "US"/"PR" pair applies
     * only when the list is missing or empty. Example: with the list ["MX"], "US" gives false and
     * "MX" gives true.
     */
    public static boolean shouldSignBarcodeForDepCountry(String code) {
        if(sModel == null){
            loadValues();
        }

        if (sModel.signBarcodeForCountries != null && sModel.signBarcodeForCountries.size() > 0) {
            return sModel.signBarcodeForCountries.contains(code);

        } else {
            return "US".equals(code) || "PR".equals(code);
        }
    }

    /**
     * Reads the flag directly with no load step, so sModel has to be populated before this is
     * called.
     */
    public static boolean useLightWeightLowFare() {
        return sModel.lowfareAvailabilityRequestDisabled;
    }

    /**
     * Returns the raw verifiedDocs value of the config section, with no fallback, so that section
     * has to be present in the JSON.
     */
    public static String getVerifiedDocString() {
        if(sModel == null){
            loadValues();
        }

        return sModel.navitaireConfig.verifiedDocs;
    }

    /**
     * Two outcomes differ here: without a dnrPrices section the result is BigDecimal.ZERO, but
     * with the section present a currency that has no entry gives null from Map.get. Example: a
     * section holding only "MXN" returns null for "USD".
     */
    public static BigDecimal getDNRPriceForCurrency(String currency) {
        if(sModel == null){
            loadValues();
        }

        if (sModel.dnrPrices != null) {
            return sModel.dnrPrices.get(currency);
        }

        return BigDecimal.ZERO;
    }

    /**
     * Maps the enum to its addons key, then reports disabled when that entry's general flag or its
     * Android flag is set. A missing section or entry yields false, meaning the add-on stays
     * enabled. It does not call loadValues(), so sModel must already be loaded.
     */
    public static boolean isAddonDisabled(AddonsType addon) {
        String addonKey = "";
        boolean addonStatus = false;

        if (sModel.addons != null) {
            switch (addon) {
                case INSURANCE:
                    addonKey = "protectMyTrip";
                    break;
                case VIP_LOUNGE:
                    addonKey = "premiumLounge";
                    break;
                case CATCH_YOUR_FLIGHT:
                    addonKey = "catchMyFlight";
                    break;
                case CBX:
                    addonKey = "crossBorderExpress";
                    break;
                case ON_TIME_PERFORMANCE:
                    addonKey = "onTimePerformance";
                    break;
                case PARKING:
                    addonKey = "parking";
                    break;
                case PERSONAL_ATTENTION:
                    addonKey = "personalAttention";
                    break;
                case ENVIRONMENT:
                    addonKey = "helpTheEnvironment";
                    break;
                // Both shuttle directions share one entry, so a single flag turns off both.
                case SHUTTLE_FROM:
                case SHUTTLE_TO:
                    addonKey = "shuttle";
                    break;
                case BUSINESS_FASTPASS:
                    addonKey = "businessFastPass";
                    break;
                case WELRAREX_IS_WITH_ME:
                    addonKey = "welrarexIsWithMe";
                    break;
                case PET_IN_BELLY:
                    addonKey = "petInBelly";
                    break;
                case PET_ON_BOARD:
                    addonKey = "petOnBoard";
                    break;
            }

            if (sModel.addons.get(addonKey) != null) {
                addonStatus = sModel.addons.get(addonKey).disabled || sModel.addons.get(addonKey).disabledAndroid;
            }
        }

        return addonStatus;
    }

    /**
     * Uses the same key mapping as the one-argument overload and adds flow-specific flags:
     * disabled and disabledAndroid apply in every flow, disabledBooking only in booking flows and
     * disabledMMB only in MMBFLOW.
     */
    public static boolean isAddonDisabled(AddonsType addon, FlowType flow) {

        String addonKey = "";
        String flowKey = "";
        boolean addonStatus = false;

        if (sModel.addons != null) {
            switch (addon) {
                case INSURANCE:
                    addonKey = "protectMyTrip";
                    break;
                case VIP_LOUNGE:
                    addonKey = "premiumLounge";
                    break;
                case CATCH_YOUR_FLIGHT:
                    addonKey = "catchMyFlight";
                    break;
                case CBX:
                    addonKey = "crossBorderExpress";
                    break;
                case ON_TIME_PERFORMANCE:
                    addonKey = "onTimePerformance";
                    break;
                case PARKING:
                    addonKey = "parking";
                    break;
                case PERSONAL_ATTENTION:
                    addonKey = "personalAttention";
                    break;
                case ENVIRONMENT:
                    addonKey = "helpTheEnvironment";
                    break;
                case SHUTTLE_FROM:
                case SHUTTLE_TO:
                    addonKey = "shuttle";
                    break;
                case BUSINESS_FASTPASS:
                    addonKey = "businessFastPass";
                    break;
                case WELRAREX_IS_WITH_ME:
                    addonKey = "welrarexIsWithMe";
                    break;
                case PET_IN_BELLY:
                    addonKey = "petInBelly";
                    break;
                case PET_ON_BOARD:
                    addonKey = "petOnBoard";
                    break;
            }

            // Only MMBFLOW maps to "MMB"; every other flow counts as booking. Example: an entry
            // with only disabledBooking set returns true for a booking flow but false for MMBFLOW.
            switch (flow) {
                case MMBFLOW:
                    flowKey = "MMB";
                    break;
                default:
                    flowKey = "BOOKING";
                    break;
            }

            if (sModel.addons.get(addonKey) != null) {
                addonStatus = sModel.addons.get(addonKey).disabled ||
                              (flowKey.equalsIgnoreCase("BOOKING") && sModel.addons.get(addonKey).disabledBooking) ||
                              (flowKey.equalsIgnoreCase("MMB")     && sModel.addons.get(addonKey).disabledMMB) ||
                              sModel.addons.get(addonKey).disabledAndroid;
            }
        }

        return addonStatus;
    }

    /**
     * Maps the method to its paymentMethods key and treats it as disabled when the general or
     * Android flag is set. Without the section or the entry the method is reported enabled. sModel
     * must already be loaded.
     */
    public static boolean isPaymentMethodDisabled(PaymentMethod method) {

        String methodKey = "";
        boolean methodStatus = false;

        if (sModel.paymentMethods != null) {
            switch (method) {
                case CREDIT_CARD:
                    methodKey = "creditCard";
                    break;
                case SAFETYPAY:
                    methodKey = "safetyPay";
                    break;
                case THIRDPARTY:
                    methodKey = "thirdParty";
                    break;
                case PAYPAL:
                    methodKey = "paypal";
                    break;
                case HOLDMYTRIP:
                    methodKey = "holdMyTrip";
                    break;
                case CREDITFILE:
                    methodKey = "creditFile";
                    break;
                case VOUCHER:
                    methodKey = "voucher";
                    break;
                case MASTERPASS:
                    methodKey = "masterpass";
                    break;
                case VISA_CHECKOUT:
                    methodKey = "visaCheckout";
                    break;
            }

            if (sModel.paymentMethods.get(methodKey) != null) {
                methodStatus = sModel.paymentMethods.get(methodKey).disabled || sModel.paymentMethods.get(methodKey).disabledAndroid;
            }
        }

        return methodStatus;
    }

    /**
     * Only HOTEL, CAR_RENTAL and ACTIVITIES have travelCommerce keys; the disabled and
     * disabledAndroid flags combine as in the add-on check.
     */
    public static boolean isTravelCommerceDisabled(AddonsType addon) {
        String addonKey = "";
        boolean addonStatus = false;

        if (sModel.travelCommerce != null) {
            switch (addon) {
                case HOTEL:
                    addonKey = "hotels";
                    break;
                case CAR_RENTAL:
                    addonKey = "cars";
                    break;
                case ACTIVITIES:
                    addonKey = "activities";
                    break;
            }

            if (sModel.travelCommerce.get(addonKey) != null) {
                addonStatus = sModel.travelCommerce.get(addonKey).disabled || sModel.travelCommerce.get(addonKey).disabledAndroid;
            }
        }

        return addonStatus;
    }

    /**
     * The JSON stores a calendarViewDisabled flag, so the result is its negation; without the
     * lowfareAvailability section the calendar is shown.
     */
    public static boolean showLowfareCalendar() {
        if(sModel == null){
            loadValues();
        }

        if (sModel.lowfareAvailability != null) {
            return !sModel.lowfareAvailability.get("calendarViewDisabled");
        } else {
            return true;
        }
    }

    /**
     * Fixed to true and independent of the loaded model.
     */
    public static boolean showLowfareHome() {
        return true;
    }

    /**
     * The English default applies only when the section is absent; once saveBoardingPassesText
     * exists, a language code with no entry gives null instead.
     */
    public static String getSaveBoardingPassesText() {
        String text = "SAVE AS IMAGE";

        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.saveBoardingPassesText != null) {
            text = sModel.saveBoardingPassesText.get(Helpers.getLanguageCode());
        }

        return text;
    }

    /**
     * The result is exactly the androidUseFCMPush field as parsed.
     */
    public static boolean useFCMForPush() {
        if (sModel == null) {
            loadValues();
        }

        return sModel.androidUseFCMPush ? true : false;
    }

    /**
     * Reads the "android" entry of the requests section; if either level is missing the register
     * request stays enabled and false is returned.
     */
    public static boolean disableRegisterTask() {
        if (sModel == null) {
            loadValues();
        }


        boolean ret = false;
        if (sModel.requests != null) {
            DisableStartupRequests disableStartupRequests = sModel.requests.get("android");
            if (disableStartupRequests != null) {
                ret = disableStartupRequests.disableRegisterRequest;
            }
        }

        return ret;
    }

    /**
     * Same lookup as disableRegisterTask but reads disableMessagesRequest from the "android"
     * entry.
     */
    public static boolean disableMessages() {
        if (sModel == null) {
            loadValues();
        }

        boolean ret = false;
        if (sModel.requests != null) {
            DisableStartupRequests disableStartupRequests = sModel.requests.get("android");
            if (disableStartupRequests != null) {
                ret = disableStartupRequests.disableMessagesRequest;
            }
        }

        return ret;
    }

    /**
     * Both bookingsCards and its android part must be present for the disabled flag to count;
     * otherwise the cards stay enabled.
     */
    public static boolean disableBookingCards() {
        if (sModel == null) {
            loadValues();
        }

        boolean ret = false;
        if (sModel.bookingsCards != null && sModel.bookingsCards.android != null) {
            ret = sModel.bookingsCards.android.disabled;
        }

        return ret;
    }

    /**
     * Falls back to 3 prompts when maximumLoginPrompt is not in the JSON.
     */
    public static Integer getMaximumLoginPrompt() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.maximumLoginPrompt != null) {
            return sModel.maximumLoginPrompt;
        }

        return 3;
    }

    /**
     * Returns the parsed pushTransactions section as is, with no fallback object.
     */
    public static PushTransactions getPushTransactions() {
        if (sModel == null) {
            loadValues();
        }

        return sModel.pushTransactions;
    }

    /**
     * Two-level lookup: the itinerary key selects a map of boarding-pass entries. The result is
     * null when the section or the itinerary key is absent.
     */
    public static Map<String, BoardingPassEntry> getBoardingPassItinerary(String itinerary) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.boardingPass != null) {
            return sModel.boardingPass.get(itinerary);
        }

        return null;
    }

    /**
     * Both conditions must hold: the booking date must be strictly after
     * firstCheckedBagExcluded.validDate (Date.after), and at least one segment must touch a listed
     * country. A null booking returns false before any loading happens.
     */
    public static boolean isFirstCheckedBag(Booking booking) {

        if (booking == null) {
            return false;
        }

        if (sModel == null) {
            loadValues();
        }

        boolean validDate = false;
        boolean validCountry = false;

        // Without the firstCheckedBagExcluded section both flags stay false, so the result is
        // false.
        if (sModel.firstCheckedBagExcluded != null) {

            // DATE

            validDate = booking.getBookingInfo().getBookingDate().after(sModel.firstCheckedBagExcluded.validDate);

            // COUNTRY

            for (Journey journey : booking.getJourneys()) {

                // A segment counts when its arrival or departure station's countryCode is in
                // validCountries. Stations that StationDAO cannot resolve are skipped, and the
                // loops keep running after a match. Example: a two-segment journey whose second
                // leg arrives in a listed country gives true, provided the date check passed.
                for (Segment segment : journey.Segments) {
                    Station departureStation = StationDAO.getStation(segment.DepartureStation);
                    Station arrivalStation = StationDAO.getStation(segment.ArrivalStation);

                    if ((arrivalStation != null && sModel.firstCheckedBagExcluded.validCountries.contains(arrivalStation.countryCode)) ||
                        (departureStation != null && sModel.firstCheckedBagExcluded.validCountries.contains(departureStation.countryCode)))
                    {
                        validCountry = true;
                    }
                }
            }
        }

        return (validDate && validCountry);
    }


    /**
     * A null session gives false; otherwise the session's booking is passed on, and a null booking
     * there also gives false.
     */
    public static boolean isFirstCheckedBag(BookingSession bookingSession) {
        if (bookingSession == null) {
            return false;
        }

        return isFirstCheckedBag(bookingSession.getBooking());
    }

    /**
     * Without the insurance enrollment section, enrollment counts as enabled (false).
     */
    public static boolean isAXAEnrollmentDisabled() {
        if (sModel == null) {
            loadValues();
        }

        AXAInsuranceEnrollment axaInsuranceEnrollment = null;
        boolean enrollmentDisabled = false;

        if (sModel != null && sModel.AXAInsuranceEnrolment != null) {
            axaInsuranceEnrollment = sModel.AXAInsuranceEnrolment;
        }

        return axaInsuranceEnrollment != null ? axaInsuranceEnrollment.disableEnrollment() : enrollmentDisabled;
    }

    /**
     * The default is the opposite of the enrollment check: without the section, error handling
     * counts as disabled (true).
     */
    public static boolean isAXAEnrollmentErrorHandlingDisabled() {
        if (sModel == null) {
            loadValues();
        }

        AXAInsuranceEnrollment axaInsuranceEnrollment = null;
        boolean errorHandlingDisabled = true;
        if (sModel != null && sModel.AXAInsuranceEnrolment != null) {
            axaInsuranceEnrollment = sModel.AXAInsuranceEnrolment;
        }

        return axaInsuranceEnrollment != null ? axaInsuranceEnrollment.disableErrorManagement() : errorHandlingDisabled;
    }

    /**
     * Without the section the caller receives an empty message rather than null.
     */
    public static String getAXAEnrollmentErrorMsg() {
        if (sModel == null) {
            loadValues();
        }

        AXAInsuranceEnrollment axaInsuranceEnrollment = null;
        String errorMsg = "";

        if (sModel != null && sModel.AXAInsuranceEnrolment != null) {
            axaInsuranceEnrollment = sModel.AXAInsuranceEnrolment;
        }

        return axaInsuranceEnrollment != null ? axaInsuranceEnrollment.getErrorMessage() : errorMsg;
    }

    /**
     * Parses the JSON into sModel and replaces it only on a successful parse. Any exception is
     * printed and swallowed. A failed parse keeps a previously loaded model, or sets an empty one
     * when none was loaded. Unknown
     * properties are ignored, so new keys in the file do not break parsing of older builds.
     */
    public static void loadValues() {
        InputStream inputStream = null;
        try {
            // The file is opened through the shared file provider with the application context, so
            // that context must exist before the first lazy getter runs.
            inputStream = TMAS3FileProvider.openFile("json/arbitrary_values.json", WelrarexApplication.getAppContext());
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            sModel = objectMapper.readValue(inputStream, ArbitraryValueModel.class);

            // Closing here and again in finally is harmless, since closing an already closed
            // stream has no effect. The finally close still releases a stream that was opened
            // before readValue threw.
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (sModel == null) {
                sModel = new ArbitraryValueModel();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads the "booking" key of deferredPaymentEnabled; without the section deferred payment is
     * hidden.
     */
    public static boolean showDeferredInBookingFlow() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.deferredPaymentEnabled != null) {
            return sModel.deferredPaymentEnabled.get("booking");
        }

        return false;
    }

    /**
     * The MMB counterpart of showDeferredInBookingFlow, reading the "mmb" key with the same false
     * default.
     */
    public static boolean showDeferredInMMBFlow() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.deferredPaymentEnabled != null) {
            return sModel.deferredPaymentEnabled.get("mmb");
        }

        return false;
    }

    public static int getNumberOfInstallmentsForCard(String cardNumber) {
        if (sModel == null) {
            loadValues();
        }

        // A card key that is not present gives 0 installments. A missing navitaireConfig throws
        // NullPointerException.
        Integer installments = sModel.navitaireConfig.installments.get(cardNumber);
        return installments != null ? installments : 0;
    }

    /**
     * Six getters share one pattern: choose freeSeatGroups or freeSeatRows, then the flow part
     * (manageMyBooking, checkIn or booking), then the currency. If any level is missing, a new
     * empty list is returned; otherwise the model's own list instance is returned. Example: with
     * check-in data only for "MXN", getFreeCheckinSeats("USD") returns an empty list.
     */
    public static List<Integer>  getFreeMMBSeats(String currencyCode) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.freeSeatGroups != null && sModel.freeSeatGroups.manageMyBooking != null && sModel.freeSeatGroups.manageMyBooking.get(currencyCode) != null) {
            return sModel.freeSeatGroups.manageMyBooking.get(currencyCode);
        }

        return new ArrayList<>();
    }

    /**
     * Row counterpart of getFreeMMBSeats, reading freeSeatRows instead of freeSeatGroups.
     */
    public static List<Integer>  getFreeMMBSeatRows(String currencyCode) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.freeSeatRows != null && sModel.freeSeatRows.manageMyBooking != null && sModel.freeSeatRows.manageMyBooking.get(currencyCode) != null) {
            return sModel.freeSeatRows.manageMyBooking.get(currencyCode);
        }

        return new ArrayList<>();
    }

    public static List<Integer>  getFreeCheckinSeats(String currencyCode) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.freeSeatGroups != null && sModel.freeSeatGroups.checkIn != null && sModel.freeSeatGroups.checkIn.get(currencyCode) != null) {
            return sModel.freeSeatGroups.checkIn.get(currencyCode);
        }

        return new ArrayList<>();
    }

    public static List<Integer>  getFreeCheckinSeatRows(String currencyCode) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.freeSeatRows != null && sModel.freeSeatRows.checkIn != null && sModel.freeSeatRows.checkIn.get(currencyCode) != null) {
            return sModel.freeSeatRows.checkIn.get(currencyCode);
        }

        return new ArrayList<>();
    }

    /**
     * Booking-flow variant; callers outside the booking flow use the MMB or check-in getters
     * above.
     */
    public static List<Integer>  getFreeBookingSeats(String currencyCode) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.freeSeatGroups != null && sModel.freeSeatGroups.booking != null && sModel.freeSeatGroups.booking.get(currencyCode) != null) {
            return sModel.freeSeatGroups.booking.get(currencyCode);
        }

        return new ArrayList<>();
    }

    public static List<Integer>  getFreeBookingSeatRows(String currencyCode) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.freeSeatRows != null && sModel.freeSeatRows.booking != null && sModel.freeSeatRows.booking.get(currencyCode) != null) {
            return sModel.freeSeatRows.booking.get(currencyCode);
        }

        return new ArrayList<>();
    }

    /**
     * Same rule as the other language lookups: the built-in label is used only when checkInBanner
     * is absent, and a missing language entry gives null.
     */
    public static String getCheckInBannerText() {
        String text = "Check-in here";

        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.checkInBanner != null) {
            text = sModel.checkInBanner.get(Helpers.getLanguageCode());
        }

        return text;
    }

    /**
     * Indexed by language with no fallback, so protectMyTripInsuranceText and its title map must
     * both be present.
     */
    public static String getInsuranceTitle() {
        if (sModel == null) {
            loadValues();
        }

        return sModel.protectMyTripInsuranceText.title.get(Helpers.getLanguageCode());
    }

    /**
     * Same lookup as getInsuranceTitle, reading the description map instead.
     */
    public static String getInsuranceDescription() {
        if (sModel == null) {
            loadValues();
        }

        return sModel.protectMyTripInsuranceText.description.get(Helpers.getLanguageCode());
    }

    /**
     * Returns the fee code string exactly as parsed, with no default.
     */
    public static String getInsuranceFeeCode() {
        if (sModel == null) {
            loadValues();
        }

        return sModel.protectMyTripInsuranceFeeCode;
    }

    /**
     * The built-in document link is used only when serviceFeeInformationPDF is absent; with the
     * section present, a missing language gives null.
     */
    public static String getServiceFeePDF() {
        String text = "https://cms.airline.example/globalassets/pdfs/esp/tarifas_servicios_adicionales.pdf?Customer_ID=21&Customer_Email=WebAnonymous";

        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.serviceFeeInformationPDF != null) {
            text = sModel.serviceFeeInformationPDF.get(Helpers.getLanguageCode());
        }

        return text;
    }

    /**
     * Banner label chosen by language, with the English default used only when flightViewBanner is
     * absent.
     */
    public static String getFlightStatusText() {
        String text = "Flight Status";

        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.flightViewBanner != null) {
            text = sModel.flightViewBanner.get(Helpers.getLanguageCode());
        }

        return text;
    }

    /**
     * Link chosen by language from flightViewURLs; the built-in link applies only when that
     * section is missing.
     */
    public static String getFlightViewURL() {
        String text = "http://cms.airline.example/flightview/";

        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.flightViewURLs != null) {
            text = sModel.flightViewURLs.get(Helpers.getLanguageCode());
        }

        return text;
    }

    /**
     * Returns a boxed Boolean; a missing flightViewDisabled value means the flight view is
     * enabled.
     */
    public static Boolean getFlightViewDisabled() {
        if (sModel == null) {
            loadValues();
        }

        return sModel.flightViewDisabled != null ? sModel.flightViewDisabled : false;
    }

    /**
     * The containsKey check means an unmapped type gives null rather than a default name; callers
     * must handle null.
     */
    public static String getAircraftType(String aircraftType) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.aircraftTypeMapping != null && sModel.aircraftTypeMapping.containsKey(aircraftType)) {
            return sModel.aircraftTypeMapping.get(aircraftType);
        }

        return null;
    }

    /**
     * Reads the "disabledAndroid" key of knownTravellerNumber; without the section the known
     * traveller number is treated as disabled.
     */
    public static boolean isKTNDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.knownTravellerNumber != null) {
            return sModel.knownTravellerNumber.get("disabledAndroid");
        }

        return true;
    }

    /**
     * Same language pattern as the other links: the built-in page is used only when
     * termsAndConditions is missing.
     */
    public static String getTermsAndConditionsURL() {
        String text = "https://cms.airline.example/es/informacion-del-sitio/terminos-y-condiciones/";

        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.termsAndConditions != null) {
            text = sModel.termsAndConditions.get(Helpers.getLanguageCode());
        }

        return text;
    }

    /**
     * Forgot password stays off unless the JSON explicitly sets forgotPasswordDisabled to false.
     */
    public static boolean isForgotPasswordDisabled() {
        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.forgotPasswordDisabled != null) {
            return sModel.forgotPasswordDisabled;
        }

        return true;
    }

    /**
     * Per-language link from forgotPasswordURLs, with the built-in page used only when that
     * section is absent.
     */
    public static String getForgotPasswordURL() {
        String text = "https://www.airline.example/Member/ForgotPassword";

        if (sModel == null) {
            loadValues();
        }

        if (sModel != null && sModel.forgotPasswordURLs != null) {
            text = sModel.forgotPasswordURLs.get(Helpers.getLanguageCode());
        }

        return text;
    }

    /**
     * prodMode selects the "production" entry and false selects "test"; without the section the
     * result is an empty string.
     */
    public static String getThirdPartyPaymentServerURL(boolean prodMode) {
        if (sModel == null) {
            loadValues();
        }

        if (sModel.thirdPartyPaymentServerURL != null) {
            return prodMode ? sModel.thirdPartyPaymentServerURL.get("production") : sModel.thirdPartyPaymentServerURL.get("test");
        }

        return "";
    }
}
