package com.welrarex.android.dependencies.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.nordenia.safetypay.CPDKPaymentService;
import com.nordenia.safetypay.entities.CPDKPayment;
import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.nordenia.safetypay.error.ErrorException;
import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.AddPaymentToBookingRequestData;
import com.pritarel.navitaire.booking.AddPaymentToBookingResponse;
import com.pritarel.navitaire.booking.ApplyPromotionRequest;
import com.pritarel.navitaire.booking.ApplyPromotionRequestData;
import com.pritarel.navitaire.booking.AssignSeatsResponse;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.BookingContact;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.BookingUpdateResponseData;
import com.pritarel.navitaire.booking.CommitRequestData;
import com.pritarel.navitaire.booking.CommitResponse;
import com.pritarel.navitaire.booking.ItineraryPriceRequest;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.LegKey;
import com.pritarel.navitaire.booking.OverrideFeeRequest;
import com.pritarel.navitaire.booking.OverrideFeeResponse;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.pritarel.navitaire.booking.PassengerInfant;
import com.pritarel.navitaire.booking.PassengerInfo;
import com.pritarel.navitaire.booking.PassengerTravelDocument;
import com.pritarel.navitaire.booking.PassengerTypeInfo;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.PaxSSR;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.PaymentField;
import com.pritarel.navitaire.booking.PaymentVoucher;
import com.pritarel.navitaire.booking.PriceItineraryResponse;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingRequest;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SSRRequest;
import com.pritarel.navitaire.booking.SeatAvailabilityRequest;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SegmentSSRRequest;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.booking.SellResponse;
import com.pritarel.navitaire.booking.TravelCommerceCancelServiceResponse;
import com.pritarel.navitaire.booking.TravelCommerceSellResponse;
import com.pritarel.navitaire.booking.UpdateBookingComponentDataRequest;
import com.pritarel.navitaire.booking.UpdateBookingComponentDataResponse;
import com.pritarel.navitaire.booking.UpdateContactsRequest;
import com.pritarel.navitaire.booking.UpdateContactsRequestData;
import com.pritarel.navitaire.booking.UpdatePassengersRequest;
import com.pritarel.navitaire.booking.UpdatePassengersRequestData;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengersResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationResponse;
import com.pritarel.navitaire.session.LogonRequestData;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.travelcommerce.FindAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.FindAvailabilityResponse;
import com.pritarel.navitaire.travelcommerce.FindDefaultAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.FindDefaultAvailabilityResponse;
import com.pritarel.navitaire.travelcommerce.GetQuoteResponse;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.pritarel.navitaire.travelcommerce.TravelCommerceManager;
import com.pritarel.navitaire.voucher.GetVoucherInfoRequest;
import com.pritarel.navitaire.voucher.GetVoucherInfoRequestData;
import com.pritarel.navitaire.voucher.GetVoucherInfoResponse;
import com.pritarel.navitaire.voucher.GetVoucherInfoResponseData;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.booking.exception.PaymentValidationException;
import com.welrarex.android.booking.form.PaymentForm;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingPassengerHelper;
import com.welrarex.android.booking.helper.BookingSelectFlightHelper;
import com.welrarex.android.booking.helper.FacebookHelper;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dependencies.managers.BookingManager;
import com.welrarex.android.dependencies.managers.OperationManager;
import com.welrarex.android.dependencies.managers.SessionManager;
import com.welrarex.android.dependencies.managers.VoucherManager;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.managemybooking.checkin.form.TravelToForm;
import com.welrarex.android.managemybooking.checkin.helper.CheckinCompleteHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinPassengersHelper;
import com.welrarex.android.models.ConsulModel;
import com.welrarex.android.models.FacebookLoginModel;
import com.welrarex.android.models.ProfileAccountModel;
import com.welrarex.android.models.booking.FareType;
import com.welrarex.android.models.booking.LocContact;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocPassport;
import com.welrarex.android.models.booking.LocPax;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.booking.OverridePaxSeat;
import com.welrarex.android.models.booking.masterpass.MasterPassPaymentData;
import com.welrarex.android.models.booking.thirdparty.ThirdPartyReference;
import com.welrarex.android.models.booking.thirdparty.ThirdPartyReferenceNumber;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.exception.MiddleWareException;
import com.welrarex.android.models.vclub.FormOfPayment;
import com.welrarex.android.models.vclub.VClubBooking;
import com.welrarex.android.models.vclub.VClubBookingWrapper;
import com.welrarex.android.models.vclub.VClubFopWrapper;
import com.welrarex.android.models.vclub.VClubWrapper;
import com.welrarex.android.utils.exceptions.FacebookLoginException;
import com.welrarex.android.utils.exceptions.VClubLoginException;
import com.welrarex.android.utils.soap.TPPService;

import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The Navitaire booking service the Java layer's flows talk to: sessions, availability, selling
 * flights, services, seats and fees, passengers and contacts, payments, commits and check-in over
 * the SOAP managers, and the airline middleware's JSON services (V Club accounts and their payment
 * cards, MasterPass, insurance enrolment, remote settings, Facebook agents, boarding-pass bar
 * codes) over the same HTTP client.
 *
 * The Navitaire agent the sessions log on with is the deployment's: its domain, name and password
 * come from the remote settings (the preferences SyncConsulTask keeps: navitaireDomain,
 * navitaireAgentName/navitaireAgentPassword for the anonymous booking agent,
 * navitaireUpsellAgentName/navitaireUpsellAgentPassword for the V Club upsell agent). A V Club
 * member's session logs on with the member's own e-mail and password.
 */
public class BookingServiceImpl implements BookingService {

    /**
     * Media type of every JSON body sent to the middleware.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used when the navitaireDomain setting is absent or empty.
     */
    private static final String DEFAULT_DOMAIN = "WWW";
    private static final String INFANT_SSR_CODE = "INFT";
    private static final String NON_RESIDENT_SSR_CODE = "DNI";
    private static final String WELRAREX_IS_WITH_ME_SSR_CODE = "UMNR";
    /**
     * Hold length used by commitWithHold when it is given no positive interval.
     */
    private static final int HOLD_HOURS = 72;

    private final OkHttpClient mClient;
    private final String mBaseUrl;
    private final BookingManager mBookingManager;
    private final SessionManager mSessionManager;
    private final OperationManager mOperationManager;
    private final VoucherManager mVoucherManager;
    private final TravelCommerceManager mTravelCommerceManager;
    private final ObjectMapper mMapper;

    /**
     * Every SOAP manager shares the one HTTP client and base URL. The mapper ignores unknown
     * properties, so fields the middleware adds later don't break reads.
     */
    @Inject
    public BookingServiceImpl(@Named("okHttpClient") OkHttpClient okHttpClient, @Named("middleware.baseUrl") String baseUrl) {
        mClient = okHttpClient;
        mBaseUrl = baseUrl;
        mBookingManager = new BookingManager(okHttpClient, baseUrl);
        mSessionManager = new SessionManager(okHttpClient, baseUrl);
        mOperationManager = new OperationManager(okHttpClient, baseUrl);
        mVoucherManager = new VoucherManager(okHttpClient, baseUrl);
        mTravelCommerceManager = new TravelCommerceManager(okHttpClient, baseUrl);
        mMapper = new ObjectMapper();
        mMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    // =============================================================================================
    // Sessions

    private String setting(String key, String otherwise) {
        // An empty stored value counts as absent; a value of only spaces is kept as it is.
        SharedPreferences preferences = WelrarexApplication.getApplicationPreferences();
        String value = preferences.getString(key, null);
        return TextUtils.isEmpty(value) ? otherwise : value;
    }

    /**
     * Fails before any network call when the name or password is missing. On success the new
     * signature and logon time replace the session's.
     */
    private void logon(BookingSession bookingSession, String agentName, String password) throws Exception {
        if (TextUtils.isEmpty(agentName) || TextUtils.isEmpty(password)) {
            throw new IllegalStateException("No Navitaire agent is configured for this logon");
        }
        LogonRequestData data = new LogonRequestData();
        data.setDomainCode(setting("navitaireDomain", DEFAULT_DOMAIN));
        data.setAgentName(agentName);
        data.setPassword(password);
        String signature = mSessionManager.logon(data);
        bookingSession.setSignature(signature);
        bookingSession.setTimestamp(System.currentTimeMillis());
    }

    @Override
    public void logon(BookingSession bookingSession) throws Exception {
        // Logs on with the credentials VClubSession holds; the logon throws IllegalStateException
        // when either is empty.
        logon(bookingSession, VClubSession.loggedEmail, VClubSession.loggedPassword);
    }

    @Override
    public void logonWithAgent(BookingSession bookingSession) throws Exception {
        logon(bookingSession, setting("navitaireUpsellAgentName", null), setting("navitaireUpsellAgentPassword", null));
    }

    @Override
    public void logonWithoutVclub(BookingSession bookingSession) throws Exception {
        logon(bookingSession, setting("navitaireAgentName", null), setting("navitaireAgentPassword", null));
    }

    @Override
    public void logout(BookingSession bookingSession) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The server is asked only when the session has a signature. If that call throws, the
        // session is not discarded.
        if (!TextUtils.isEmpty(bookingSession.getSignature())) {
            mSessionManager.logout(bookingSession.getSignature());
        }
        bookingSession.discardSession();
    }

    @Override
    public void logoutBySignature(String bookingSignature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Signature given directly; no session state is touched.
        mSessionManager.logout(bookingSignature);
    }

    @Override
    public void clear(String userId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        mBookingManager.clear(userId);
    }

    /** Logs on for a manage-booking flow and loads the booking, which must bear the last name. */
    private Booking logonWithBooking(BookingSession bookingSession, String recordLocator, String lastName) throws Exception {
        // Always logs on anew with the booking agent, whatever the session held before.
        logonWithoutVclub(bookingSession);
        // Loaded with fees, and also kept as the initial booking, so later changes can be compared
        // against it.
        Booking booking = getBookingByRecordLocator(bookingSession, recordLocator, lastName, true);
        bookingSession.setInitialBooking(booking);
        return booking;
    }

    @Override
    public Booking logonCheckin(BookingSession bookingSession, String recordLocator, String lastName) throws Exception {
        return logonWithBooking(bookingSession, recordLocator, lastName);
    }

    @Override
    public Booking logonExtras(BookingSession bookingSession, String recordLocator, String lastName) throws Exception {
        return logonWithBooking(bookingSession, recordLocator, lastName);
    }

    @Override
    public Booking logonChangeFlight(BookingSession bookingSession, String recordLocator, String lastName) throws Exception {
        return logonWithBooking(bookingSession, recordLocator, lastName);
    }

    @Override
    public Booking getBookingByRecordLocator(BookingSession bookingSession, String recordLocator, String lastName) throws Exception {
        return getBookingByRecordLocator(bookingSession, recordLocator, lastName, false);
    }

    /**
     * The booking of the record locator, loaded into the session's state; with loadFees it is read
     * back from the state with its fees. A booking that names nobody with the last name is not
     * handed out.
     */
    @Override
    public Booking getBookingByRecordLocator(BookingSession bookingSession, String recordLocator, String lastName, boolean loadFees) throws Exception {
        // Logs on only when needed, reusing a live session.
        if (!bookingSession.isLoggedOn()) {
            logonWithoutVclub(bookingSession);
        }
        Booking booking = mBookingManager.getBookingByRecordLocator(bookingSession.getSignature(), recordLocator);
        // An unknown locator and a wrong last name give the same error, so the locator alone
        // reveals nothing of the booking.
        if (booking == null || !hasLastName(booking, lastName)) {
            throw new Exception("No booking " + recordLocator + " for " + lastName);
        }
        if (loadFees) {
            // The first call has put the booking in the session state; this read returns it again
            // from there with its fees.
            booking = mBookingManager.getBookingFromState(bookingSession.getSignature());
        }
        bookingSession.setBooking(booking);
        return booking;
    }

    /**
     * Matches passengers' last names, then contacts' e-mail addresses and last names. Both sides
     * are trimmed and case is ignored, so " Smith " matches "SMITH". An empty last name never
     * matches.
     */
    private static boolean hasLastName(Booking booking, String lastName) {
        if (TextUtils.isEmpty(lastName)) {
            return false;
        }
        if (booking.getPassengers() != null) {
            for (Passenger passenger : booking.getPassengers()) {
                if (passenger.getNames() != null) {
                    for (BookingName name : passenger.getNames()) {
                        // getLastName("") yields the default for a missing name, so a nameless
                        // entry compares as empty.
                        if (lastName.trim().equalsIgnoreCase(name.getLastName("").trim())) {
                            return true;
                        }
                    }
                }
            }
        }
        if (booking.getBookingContacts() != null) {
            for (BookingContact contact : booking.getBookingContacts()) {
                if (lastName.trim().equalsIgnoreCase(String.valueOf(contact.getEmailAddress()).trim())) {
                    return true;
                }
                if (contact.getNames() != null) {
                    for (BookingName name : contact.getNames()) {
                        if (lastName.trim().equalsIgnoreCase(name.getLastName("").trim())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    // =============================================================================================
    // Flights

    @Override
    public AvailabilityResponse getAvailability(BookingSession bookingSession, AvailabilityRequest... requests)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mBookingManager.getAvailability(bookingSession.getSignature(), requests);
    }

    @Override
    public void sell(BookingSession bookingSession, SellRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SellResponse response = mBookingManager.sell(bookingSession.getSignature(), request);
        // A missing response passes unchecked; only a reported update error throws.
        checkUpdate(response != null ? response.getBookingUpdateResponseData() : null);
    }

    @Override
    public Booking GetItineraryPrice(BookingSession bookingSession, List<Journey> journeys, String promoCode, List<PaxPriceType> paxPriceTypes, String currencyCode, String creditCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        ItineraryPriceRequest request = BookingSelectFlightHelper.buildPriceItineraryRequest(journeys, currencyCode, paxPriceTypes, promoCode, creditCode);
        // The helper gives no request when there is nothing to price; no call is made and null is
        // returned.
        if (request == null) {
            return null;
        }
        PriceItineraryResponse response = mBookingManager.getItineraryPrice(bookingSession.getSignature(), request);
        return response != null ? response.getBooking() : null;
    }

    @Override
    public boolean applyPromotionCode(BookingSession bookingSession, String promotionCode) {
        try {
            ApplyPromotionRequestData data = new ApplyPromotionRequestData();
            data.setPromotionCode(promotionCode);
            ApplyPromotionRequest request = new ApplyPromotionRequest();
            request.setApplyPromotionRequestData(data);
            // Any failure, a SOAP fault included, gives false. Any response at all counts as
            // applied.
            return mBookingManager.applyPromotion(bookingSession.getSignature(), request) != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Booking getBookingFromState(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking booking = mBookingManager.getBookingFromState(bookingSession.getSignature());
        bookingSession.setBooking(booking);
        // Refreshing the booking also refreshes the session's timestamp.
        bookingSession.setTimestamp(System.currentTimeMillis());
        return booking;
    }

    // =============================================================================================
    // Passengers and contacts

    /** The pax type a passenger takes in a fare. */
    private static String paxTypeFor(boolean adult, FareType fareType) {
        // Asks the helper for one adult or one child and takes the first type; the helper must
        // return at least one.
        List<PaxPriceType> types = BookingSelectFlightHelper.createPaxPriceTypes(adult ? 1 : 0, adult ? 0 : 1, fareType);
        return types.get(0).getPaxType();
    }

    private void updatePassengers(BookingSession bookingSession, List<Passenger> passengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        UpdatePassengersRequestData data = new UpdatePassengersRequestData();
        data.setPassengers(passengers);
        UpdatePassengersRequest request = new UpdatePassengersRequest();
        request.setUpdatePassengerRequestData(data);
        // The update response is taken as non-null; only its error data is checked.
        checkUpdate(mBookingManager.updatePassengers(bookingSession.getSignature(), request).getBookingUpdateResponseData());
    }

    /**
     * The type info is set both singly and as a one-element list, so either field read gives the
     * same type.
     */
    private static Passenger newPassenger(int number, String paxType) {
        Passenger passenger = new Passenger();
        passenger.setState(NavitaireEnums.MessageState.New);
        passenger.setPassengerNumber(number);
        PassengerTypeInfo typeInfo = new PassengerTypeInfo();
        typeInfo.setPaxType(paxType);
        passenger.setPassengerTypeInfo(typeInfo);
        List<PassengerTypeInfo> typeInfos = new ArrayList<>();
        typeInfos.add(typeInfo);
        passenger.setPassengerTypeInfos(typeInfos);
        return passenger;
    }

    @Override
    public void updatePassengers(BookingSession bookingSession, int adultsCount, int childCount, int infantCount, FareType fareType)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        List<Passenger> passengers = new ArrayList<>();
        // Numbers run from 0, adults first, then children. Two adults, one child and one infant
        // give adults 0 and 1 (0 carrying the infant) and child 2.
        int number = 0;
        for (int i = 0; i < adultsCount; i++) {
            Passenger adult = newPassenger(number++, paxTypeFor(true, fareType));
            // Infants ride with the first adults, one each; infants beyond the number of adults
            // are not added.
            if (i < infantCount) {
                PassengerInfant infant = new PassengerInfant();
                adult.setInfant(infant);
            }
            passengers.add(adult);
        }
        for (int i = 0; i < childCount; i++) {
            passengers.add(newPassenger(number++, paxTypeFor(false, fareType)));
        }
        updatePassengers(bookingSession, passengers);
    }

    @Override
    public void updatePassengerTypes(BookingSession bookingSession, FareType fareType)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking booking = bookingSession.getBooking();
        List<Passenger> passengers = new ArrayList<>();
        for (Passenger passenger : booking.getPassengers()) {
            // Anyone not a child under the current type counts as an adult, so each passenger
            // keeps their age group and gets the fare's type for it.
            boolean adult = !BookingPassengerHelper.isChild(passenger.getPaxType());
            PassengerTypeInfo typeInfo = passenger.getPassengerTypeInfo() != null ? passenger.getPassengerTypeInfo() : new PassengerTypeInfo();
            typeInfo.setPaxType(paxTypeFor(adult, fareType));
            passenger.setPassengerTypeInfo(typeInfo);
            List<PassengerTypeInfo> typeInfos = new ArrayList<>();
            typeInfos.add(typeInfo);
            passenger.setPassengerTypeInfos(typeInfos);
            // Every passenger is resent as Modified, even when its type is unchanged.
            passenger.setState(NavitaireEnums.MessageState.Modified);
            passengers.add(passenger);
        }
        updatePassengers(bookingSession, passengers);
    }

    private static BookingName nameOf(LocPax pax) {
        BookingName name = new BookingName();
        name.setTitle(pax.title);
        name.setFirstName(pax.firstName);
        name.setMiddleName(pax.middleName);
        name.setLastName(pax.lastName);
        return name;
    }

    /**
     * The booking's passengers take the names, birth dates, genders, nationalities and known
     * traveller numbers of the forms, adults first, then children; the infants ride with the
     * first adults.
     */
    @Override
    public void updatePassengers(BookingSession bookingSession, List<LocPax> newAdults, List<LocPax> newChildren, List<LocPax> newInfants)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking booking = bookingSession.getBooking();
        List<Passenger> adults = new ArrayList<>();
        List<Passenger> children = new ArrayList<>();
        // The booking order is kept within each group; forms are matched to passengers by
        // position.
        for (Passenger passenger : booking.getPassengers()) {
            if (BookingPassengerHelper.isChild(passenger.getPaxType())) {
                children.add(passenger);
            } else {
                adults.add(passenger);
            }
        }
        List<Passenger> updated = new ArrayList<>();
        // Only the shorter of the two lists is filled. Extra forms or passengers are left out of
        // the update. Infant form i goes to adult i.
        for (int i = 0; i < adults.size() && i < newAdults.size(); i++) {
            Passenger passenger = adults.get(i);
            fillPassenger(passenger, newAdults.get(i));
            if (newInfants != null && i < newInfants.size()) {
                LocPax infantForm = newInfants.get(i);
                // An existing infant object is reused, so fields not set here keep their values.
                PassengerInfant infant = passenger.getInfant() != null ? passenger.getInfant() : new PassengerInfant();
                List<BookingName> names = new ArrayList<>();
                names.add(nameOf(infantForm));
                infant.setNames(names);
                infant.setDOB(infantForm.dateOfBirth);
                infant.setGender(infantForm.gender);
                infant.setNationality(infantForm.nationality);
                passenger.setInfant(infant);
            }
            updated.add(passenger);
        }
        for (int i = 0; i < children.size() && i < newChildren.size(); i++) {
            Passenger passenger = children.get(i);
            fillPassenger(passenger, newChildren.get(i));
            updated.add(passenger);
        }
        updatePassengers(bookingSession, updated);
    }

    private static void fillPassenger(Passenger passenger, LocPax form) {
        passenger.setState(NavitaireEnums.MessageState.Modified);
        List<BookingName> names = new ArrayList<>();
        names.add(nameOf(form));
        // Any earlier names are replaced by the one name of the form.
        passenger.setNames(names);

        PassengerTypeInfo typeInfo = passenger.getPassengerTypeInfo() != null ? passenger.getPassengerTypeInfo() : new PassengerTypeInfo();
        typeInfo.setDOB(form.dateOfBirth);
        // A type already on the type info is kept; the passenger's pax type fills it only when
        // missing.
        if (typeInfo.getPaxType() == null) {
            typeInfo.setPaxType(passenger.getPaxType());
        }
        passenger.setPassengerTypeInfo(typeInfo);
        List<PassengerTypeInfo> typeInfos = new ArrayList<>();
        typeInfos.add(typeInfo);
        passenger.setPassengerTypeInfos(typeInfos);

        PassengerInfo info = passenger.getPassengerInfo() != null ? passenger.getPassengerInfo() : new PassengerInfo();
        info.setGender(form.gender);
        info.setNationality(form.nationality);
        passenger.setPassengerInfo(info);
        List<PassengerInfo> infos = new ArrayList<>();
        infos.add(info);
        passenger.setPassengerInfos(infos);

        // An empty number adds nothing. A given number is appended to the passenger's documents
        // rather than replacing them.
        if (!TextUtils.isEmpty(form.knownTravelerNumber)) {
            PassengerTravelDocument document = new PassengerTravelDocument();
            document.setDocTypeCode("TID");
            document.setDocNumber(form.knownTravelerNumber);
            List<PassengerTravelDocument> documents = passenger.getPassengerTravelDocuments() != null
                    ? passenger.getPassengerTravelDocuments() : new ArrayList<PassengerTravelDocument>();
            documents.add(document);
            passenger.setPassengerTravelDocuments(documents);
        }
    }

    @Override
    public void updatePassengers(BookingSession bookingSession, List<Passenger> updatedPassengers, Map<Long, LocPassport> passports,
                                 LocEmergencyContact emergencyContact, TravelToForm travelTo, String preferredContactParameter)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        UpdatePassengersRequest request = CheckinPassengersHelper.buildUpdatePassengersRequest(updatedPassengers, passports,
                emergencyContact, travelTo, preferredContactParameter);
        checkUpdate(mBookingManager.updatePassengers(bookingSession.getSignature(), request).getBookingUpdateResponseData());
    }

    @Override
    public void updateContact(BookingSession bookingSession, LocContact form)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        BookingContact contact = new BookingContact();
        contact.setTypeCode("P");
        // The type code is set first; the form fills the rest of the contact.
        form.populateBookingContact(contact);
        List<BookingContact> contacts = new ArrayList<>();
        contacts.add(contact);
        UpdateContactsRequestData data = new UpdateContactsRequestData();
        data.setBookingContactList(contacts);
        UpdateContactsRequest request = new UpdateContactsRequest();
        request.setUpdatePassengerRequestData(data);
        checkUpdate(mBookingManager.updateContacts(bookingSession.getSignature(), request).getBookingUpdateResponseData());
    }

    // =============================================================================================
    // Services (SSRs) and fees

    /** Sells the services of the request. */
    public void sellSSRs(BookingSession bookingSession, SSRRequest ssrRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Goes through sell, so an update error in the response throws.
        sell(bookingSession, BookingAddonsHelper.buildSellRequest(ssrRequest));
    }

    /** Cancels the services of the request. */
    public void cancelSSRs(BookingSession bookingSession, SSRRequest ssrRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        checkUpdate(mBookingManager.cancel(bookingSession.getSignature(), BookingAddonsHelper.buildCancelRequestData(ssrRequest))
                .getBookingUpdateResponseData());
    }

    private static SSRRequest ssrRequest(String currencyCode, List<SegmentSSRRequest> segmentRequests) {
        SSRRequest request = new SSRRequest();
        request.setCurrencyCode(currencyCode);
        request.setSegmentSSRRequests(segmentRequests);
        return request;
    }

    /**
     * Quantity copies of the same passenger service go into one segment request. A quantity of 2
     * gives two entries; 0 sends the segment with none.
     */
    private static List<SegmentSSRRequest> oneSegmentRequest(Segment segment, int passengerNumber, String ssrCode, int quantity) {
        SegmentSSRRequest segmentRequest = com.welrarex.android.booking.helper.BookingHelper.getSegmentSSRRequestForSegment(segment);
        for (int i = 0; i < quantity; i++) {
            segmentRequest.getPaxSSRs().add(com.welrarex.android.booking.helper.BookingHelper.getPaxSSRForSegment(segment, passengerNumber, ssrCode));
        }
        List<SegmentSSRRequest> list = new ArrayList<>();
        list.add(segmentRequest);
        return list;
    }

    /**
     * A null or non-numeric key gives passenger 0, because parseInt throws NumberFormatException
     * for both.
     */
    private static int passengerNumberOf(String passengerKey) {
        try {
            return Integer.parseInt(passengerKey);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void preSellWelrarexIsWithMe(BookingSession bookingSession, LocSegment segment, String passengerKey, int quantity)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        sellWelrarexIsWithMeSSR(bookingSession, segment, passengerKey, quantity);
    }

    @Override
    public void sellWelrarexIsWithMeSSR(BookingSession bookingSession, LocSegment segment, String passengerKey, int quantity)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        sellSSRs(bookingSession, ssrRequest(bookingSession.getBooking().getCurrencyCode(),
                oneSegmentRequest(segment.segment, passengerNumberOf(passengerKey), WELRAREX_IS_WITH_ME_SSR_CODE, quantity)));
    }

    @Override
    public void cancelWelrarexIsWithMeSSR(BookingSession bookingSession, LocSegment segment, String passengerKey, int quantity)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        cancelSSRs(bookingSession, ssrRequest(bookingSession.getBooking().getCurrencyCode(),
                oneSegmentRequest(segment.segment, passengerNumberOf(passengerKey), WELRAREX_IS_WITH_ME_SSR_CODE, quantity)));
    }

    @Override
    public void sellPetSSR(BookingSession bookingSession, LocSegment segment, LocSSR petSSR)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        sellSSRs(bookingSession, ssrRequest(bookingSession.getBooking().getCurrencyCode(),
                oneSegmentRequest(segment.segment, petSSR.passengerNumber, petSSR.ssrCode, 1)));
    }

    /** Sells the non-resident service to every passenger on every flight of the journeys. */
    @Override
    public void sellNonResidentSSR(BookingSession bookingSession, List<LocJourney> journeys)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        List<SegmentSSRRequest> segmentRequests = new ArrayList<>();
        for (LocJourney journey : journeys) {
            for (LocSegment locSegment : journey.locSSRSegments) {
                SegmentSSRRequest segmentRequest = com.welrarex.android.booking.helper.BookingHelper.getSegmentSSRRequestForSegment(locSegment.segment);
                // Every passenger of the booking gets the service on each flight, whatever the
                // other passengers' forms hold.
                for (Passenger passenger : bookingSession.getBooking().getPassengers()) {
                    segmentRequest.getPaxSSRs().add(com.welrarex.android.booking.helper.BookingHelper.getPaxSSRForSegment(
                            locSegment.segment, passenger.getPassengerNumber(), NON_RESIDENT_SSR_CODE));
                }
                segmentRequests.add(segmentRequest);
            }
        }
        // Nothing is sent when the journeys hold no flights.
        if (!segmentRequests.isEmpty()) {
            sellSSRs(bookingSession, ssrRequest(bookingSession.getBooking().getCurrencyCode(), segmentRequests));
        }
    }

    /** Sells the infant service on every flight for each passenger who carries an infant. */
    @Override
    public void sellInfantSSRsForPassengers(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking booking = bookingSession.getBooking();
        List<SegmentSSRRequest> segmentRequests = new ArrayList<>();
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                SegmentSSRRequest segmentRequest = com.welrarex.android.booking.helper.BookingHelper.getSegmentSSRRequestForSegment(segment);
                for (Passenger passenger : booking.getPassengers()) {
                    if (passenger.getInfant() != null) {
                        segmentRequest.getPaxSSRs().add(com.welrarex.android.booking.helper.BookingHelper.getPaxSSRForSegment(
                                segment, passenger.getPassengerNumber(), INFANT_SSR_CODE));
                    }
                }
                // Only flights with at least one infant go in the request; nothing is sent when no
                // passenger carries an infant.
                if (!segmentRequest.getPaxSSRs().isEmpty()) {
                    segmentRequests.add(segmentRequest);
                }
            }
        }
        if (!segmentRequests.isEmpty()) {
            sellSSRs(bookingSession, ssrRequest(booking.getCurrencyCode(), segmentRequests));
        }
    }

    /**
     * Brings the booking's services in line with the add-on screens' selections: a service chosen
     * that the flight doesn't hold yet is sold, one the flight holds that is no longer chosen is
     * cancelled.
     */
    @Override
    public void sellAddons(BookingSession bookingSession, List<LocJourney> addons)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        List<SegmentSSRRequest> sell = new ArrayList<>();
        List<SegmentSSRRequest> cancel = new ArrayList<>();
        for (LocJourney journey : addons) {
            for (LocSegment locSegment : journey.locSSRSegments) {
                Segment segment = locSegment.segment;
                SegmentSSRRequest sellRequest = com.welrarex.android.booking.helper.BookingHelper.getSegmentSSRRequestForSegment(segment);
                SegmentSSRRequest cancelRequest = com.welrarex.android.booking.helper.BookingHelper.getSegmentSSRRequestForSegment(segment);
                for (LocSSR selected : locSegment.selectedSSRs.values()) {
                    // Skips empty entries and services already sold to that passenger on that
                    // flight, so nothing is sold twice.
                    if (selected == null || selected.ssrCode == null
                            || BookingAddonsHelper.isSSRSold(locSegment, selected.ssrCode, selected.passengerNumber)) {
                        continue;
                    }
                    sellRequest.getPaxSSRs().add(com.welrarex.android.booking.helper.BookingHelper.getPaxSSRForSegment(
                            segment, selected.passengerNumber, selected.ssrCode));
                }
                for (LocSSR initial : locSegment.initialSelectedSSRs.values()) {
                    // Only initially chosen services no longer chosen for the same passenger are
                    // cancelled.
                    if (initial == null || initial.ssrCode == null || isSelected(locSegment, initial)) {
                        continue;
                    }
                    if (segment.PaxSSRs != null) {
                        for (PaxSSR paxSSR : segment.PaxSSRs) {
                            // Every matching service the flight holds is cancelled, duplicates
                            // included.
                            if (BookingAddonsHelper.isSameSSR(paxSSR, initial)) {
                                cancelRequest.getPaxSSRs().add(paxSSR);
                            }
                        }
                    }
                }
                if (!sellRequest.getPaxSSRs().isEmpty()) {
                    sell.add(sellRequest);
                }
                if (!cancelRequest.getPaxSSRs().isEmpty()) {
                    cancel.add(cancelRequest);
                }
            }
        }
        String currency = bookingSession.getBooking().getCurrencyCode();
        // Cancels are sent before sells, so a failed cancel throws before anything new is sold.
        // Both use the booking's currency.
        if (!cancel.isEmpty()) {
            cancelSSRs(bookingSession, ssrRequest(currency, cancel));
        }
        if (!sell.isEmpty()) {
            sellSSRs(bookingSession, ssrRequest(currency, sell));
        }
    }

    /**
     * Same code and same passenger number. The caller has already ruled out a null code on ssr.
     */
    private static boolean isSelected(LocSegment locSegment, LocSSR ssr) {
        for (LocSSR selected : locSegment.selectedSSRs.values()) {
            if (selected != null && ssr.ssrCode.equals(selected.ssrCode) && ssr.passengerNumber == selected.passengerNumber) {
                return true;
            }
        }
        return false;
    }

    @Override
    public SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        Booking booking = bookingSession.getBooking();
        SSRAvailabilityForBookingRequest request = new SSRAvailabilityForBookingRequest();
        List<LegKey> keys = new ArrayList<>();
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                // One key per flight, in journey order.
                LegKey key = new LegKey();
                key.setCarrierCode(segment.getCarrierCode());
                key.setDepartureDate(segment.STD);
                key.setDepartureStation(segment.DepartureStation);
                key.setArrivalStation(segment.ArrivalStation);
                keys.add(key);
            }
        }
        List<Integer> passengerNumbers = new ArrayList<>();
        for (Passenger passenger : booking.getPassengers()) {
            passengerNumbers.add(passenger.getPassengerNumber());
        }
        request.setSegmentKeyList(keys);
        request.setPassengerNumberList(passengerNumbers);
        request.setCurrencyCode(booking.getCurrencyCode());
        // All four kinds are asked for, so no service is left out of the answer for its inventory
        // or seat dependence.
        request.setInventoryControlled(true);
        request.setNonInventoryControlled(true);
        request.setSeatDependent(true);
        request.setNonSeatDependent(true);
        return mBookingManager.getSSRAvailabilityForBooking(bookingSession.getSignature(), request);
    }

    @Override
    public void sellFeeWithFeeCode(BookingSession bookingSession, String feeCode, int feeQuantity, String journey, String passenger)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // A null passenger, like an unreadable one, means passenger 0.
        int passengerNumber = passenger != null ? passengerNumberOf(passenger) : 0;
        sell(bookingSession, BookingAddonsHelper.createSellFeeByFeeRequest(feeCode, bookingSession.getBooking().getCurrencyCode(),
                passengerNumber, journey, null));
    }

    @Override
    public void cancelFeeWithFeeNumber(BookingSession bookingSession, int feeNumber, int passengerCount)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        checkUpdate(mBookingManager.cancel(bookingSession.getSignature(), BookingAddonsHelper.buildCancelFeesByFeeRequest(passengerCount, feeNumber))
                .getBookingUpdateResponseData());
    }

    @Override
    public OverrideFeeResponse overrideFee(BookingSession bookingSession, OverrideFeeRequest overrideFeeRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mBookingManager.overrideFee(bookingSession.getSignature(), overrideFeeRequest);
    }

    // =============================================================================================
    // Seats

    @Override
    public SeatAvailabilityResponse getSeatAvailability(BookingSession bookingSession, Segment segment)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        SeatAvailabilityRequest request = new SeatAvailabilityRequest();
        request.setDepartureStation(segment.DepartureStation);
        request.setArrivalStation(segment.ArrivalStation);
        // The segment must carry FlightDesignator_2, or this throws.
        request.setCarrierCode(segment.FlightDesignator_2.getCarrierCode());
        request.setFlightNumber(segment.FlightDesignator_2.getFlightNumber());
        request.setOpSuffix(segment.FlightDesignator_2.getOpSuffix());
        request.setSTD(segment.STD);
        request.setIncludeSeatFees(true);
        request.setIncludePropertyLookup(true);
        request.setCompressProperties(false);
        request.setEnforceSeatGroupRestrictions(false);
        request.setSeatAssignmentMode(NavitaireEnums.SeatAssignmentMode.PreSeatAssignment.name());
        return mBookingManager.getSeatAvailability(bookingSession.getSignature(), request);
    }

    /**
     * Assigns the seats, then sets each overridden seat's fee to its net price (a seat the fare
     * or a combo gives for free).
     */
    @Override
    public AssignSeatsResponse assignSeatsForSegment(BookingSession bookingSession, Segment segment, List<PaxSeat> paxSeats,
                                                     List<OverridePaxSeat> messages, List<Passenger> passengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        AssignSeatsResponse response = mBookingManager.assignSeat(bookingSession.getSignature(),
                BookingAddonsHelper.buildSellSeatRequest(segment, paxSeats));
        // Fees are overridden only when overrides are given. The booking is read again first so
        // the seat fees the assignment just created are visible.
        if (messages != null && !messages.isEmpty()) {
            Booking booking = getBookingFromState(bookingSession);
            String flightReference = flightReference(segment);
            for (OverridePaxSeat override : messages) {
                Passenger passenger = booking.getPassengerByNumber(override.getPassengerNumber());
                // Passengers not found or without fees are skipped.
                if (passenger == null || passenger.getPassengerFees() == null) {
                    continue;
                }
                for (PassengerFee fee : passenger.getPassengerFees()) {
                    // Only seat fees of this flight are overridden; every such fee of the
                    // passenger is set to the override's net price.
                    if ("SeatFee".equals(fee.getFeeType()) && flightReference.equals(fee.getFlightReference())) {
                        mBookingManager.overrideFee(bookingSession.getSignature(),
                                com.welrarex.android.managemybooking.checkin.helper.CheckinAddonsHelper.buildOverrideFeeRequest(
                                        fee.getFeeNumber(), passenger.getPassengerNumber(), override.getNetPrice()));
                    }
                }
            }
        }
        return response;
    }

    /**
     * The reference fees carry: the departure date as yyyyMMdd, carrier and flight number, then
     * the departure and arrival stations, separated by spaces. The date is formatted in the
     * device's default time zone.
     */
    private static String flightReference(Segment segment) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(segment.STD) + " " + segment.FlightDesignator_2.getCarrierCode()
                + segment.FlightDesignator_2.getFlightNumber() + " " + segment.DepartureStation + segment.ArrivalStation;
    }

    @Override
    public void unAssignSeatsForSegment(BookingSession bookingSession, Segment segment, List<PaxSeat> paxSeats)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        mBookingManager.unassignSeat(bookingSession.getSignature(), BookingAddonsHelper.buildSellSeatRequest(segment, paxSeats));
    }

    @Override
    public void autoAssignSeats(BookingSession bookingSession, Segment segment, List<Passenger> passengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        mBookingManager.assignSeat(bookingSession.getSignature(), BookingAddonsHelper.buildSellSeatRequestAutoAssign(segment, passengers));
    }

    @Override
    public void assignSeatsAtCheckin(BookingSession bookingSession, Segment segment, Passenger passenger)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        mOperationManager.assignSeat(bookingSession.getSignature(),
                CheckinCompleteHelper.buildAssignSeatAtCheckinRequest(bookingSession.getBooking().getRecordLocator(), segment, passenger));
    }

    /**
     * The seats held are sold again, so that the fare combo's seat prices apply; a combo that
     * seats its passengers seats those who have none.
     */
    @Override
    public void reSellSeats(BookingSession bookingSession, FareCombo selectedFare)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Read from state first, so the seats held now are the ones resold.
        Booking booking = getBookingFromState(bookingSession);
        for (Journey journey : booking.getJourneys()) {
            for (Segment segment : journey.Segments) {
                List<PaxSeat> seats = new ArrayList<>();
                if (segment.PaxSeats != null) {
                    Collections.addAll(seats, segment.PaxSeats);
                }
                if (!seats.isEmpty()) {
                    // Unassign then assign the same seats, so they are priced again under the
                    // current fare.
                    mBookingManager.unassignSeat(bookingSession.getSignature(), BookingAddonsHelper.buildSellSeatRequest(segment, seats));
                    mBookingManager.assignSeat(bookingSession.getSignature(), BookingAddonsHelper.buildSellSeatRequest(segment, seats));
                } else if (selectedFare != null && selectedFare.autoAssignSeats) {
                    autoAssignSeats(bookingSession, segment, booking.getPassengers());
                }
            }
        }
    }

    // =============================================================================================
    // Payments

    private Payment addPayment(BookingSession bookingSession, AddPaymentToBookingRequestData data)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        AddPaymentToBookingResponse response = mBookingManager.addPaymentToBooking(bookingSession.getSignature(), data);
        // The response and its validation payment are taken as non-null. Any validation error
        // throws with the full list.
        if (response.getValidationPayment().getPaymentValidationErrors() != null
                && !response.getValidationPayment().getPaymentValidationErrors().isEmpty()) {
            throw new PaymentValidationException(response.getValidationPayment().getPaymentValidationErrors());
        }
        return response.getValidationPayment().getPayment();
    }

    private static PaymentField field(String name, String value) {
        PaymentField field = new PaymentField();
        field.setFieldName(name);
        field.setFieldValue(value);
        return field;
    }

    /** A card payment of the form for the given amount, in the booking's currency. */
    private AddPaymentToBookingRequestData cardPayment(Booking booking, PaymentForm form, BigDecimal amount) {
        AddPaymentToBookingRequestData data = new AddPaymentToBookingRequestData();
        data.setMessageState(NavitaireEnums.MessageState.New.name());
        data.setPaymentMethodType(NavitaireEnums.RequestPaymentMethodType.ExternalAccount.name());
        data.setPaymentMethodCode(form.methodCode);
        data.setQuotedAmount(amount);
        data.setQuotedCurrencyCode(booking.getCurrencyCode());
        data.setInstallments(1);
        // A stored card's id takes precedence; the card number is sent only when there is no id.
        if (form.accountNumberId != null) {
            data.setAccountNumberID(form.accountNumberId);
        } else {
            data.setAccountNumber(form.cardNumber);
        }
        if (form.expirationMonth != null && form.expirationYear != null) {
            Calendar expiration = Calendar.getInstance(WelrarexApplication.TIMEZONE_UTC);
            // Cleared so the time of day is midnight; the expiration is the first day of the month
            // in UTC.
            expiration.clear();
            // The form's month is 1-based and Calendar's 0-based, so month 12 is set as 11.
            expiration.set(form.expirationYear, form.expirationMonth - 1, 1);
            data.setExpiration(expiration.getTime());
        }
        List<PaymentField> fields = new ArrayList<>();
        if (form.cardHolder != null) {
            fields.add(field("CC::AccountHolderName", form.cardHolder));
        }
        if (form.cvv != null) {
            fields.add(field("CC::VerificationCode", form.cvv));
        }
        if (form.deviceFingerprintID != null) {
            fields.add(field("DeviceFingerprintID", form.deviceFingerprintID));
        }
        // With a contact, all four address fields are sent, even those that are null.
        if (form.locContact != null) {
            fields.add(field("AMT::AddressLine1", form.locContact.street1));
            fields.add(field("AMT::City", form.locContact.city));
            fields.add(field("AMT::PostalCode", form.locContact.postalCode));
            fields.add(field("AMT::Country", form.locContact.country));
        }
        data.setPaymentFields(fields);
        return data;
    }

    @Override
    public Payment addPayment(BookingSession bookingSession, PaymentForm paymentForm) throws Exception {
        Booking booking = bookingSession.getBooking();
        // Charges the whole authorized balance due.
        return addPayment(bookingSession, cardPayment(booking, paymentForm, booking.getBookingSum().getAuthorizedBalanceDue()));
    }

    @Override
    public Payment addPartialPayment(BookingSession bookingSession, PaymentForm paymentForm, BigDecimal amount) throws Exception {
        return addPayment(bookingSession, cardPayment(bookingSession.getBooking(), paymentForm, amount));
    }

    @Override
    public Payment addHoldMyTripPayment(BookingSession bookingSession, PaymentForm paymentForm, BigDecimal amount) throws Exception {
        return addPayment(bookingSession, cardPayment(bookingSession.getBooking(), paymentForm, amount));
    }

    @Override
    public Payment addVoucherPayment(BookingSession bookingSession, PaymentForm paymentForm, String currencyCode)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        Booking booking = bookingSession.getBooking();
        BigDecimal due = booking.getBookingSum().getAuthorizedBalanceDue();
        // The voucher pays the smaller of its redeemable amount and the balance due. Redeemable 50
        // with 80 due pays 50; redeemable 100 pays 80. No redeemable amount pays the balance due.
        BigDecimal amount = paymentForm.voucherRedeemableAmount != null && paymentForm.voucherRedeemableAmount.compareTo(due) < 0
                ? paymentForm.voucherRedeemableAmount : due;
        AddPaymentToBookingRequestData data = new AddPaymentToBookingRequestData();
        data.setMessageState(NavitaireEnums.MessageState.New.name());
        data.setPaymentMethodType(NavitaireEnums.RequestPaymentMethodType.Voucher.name());
        data.setPaymentMethodCode("VO");
        data.setAccountNumber(paymentForm.voucherCode);
        data.setQuotedAmount(amount);
        // The caller's currency is used here, not the booking's.
        data.setQuotedCurrencyCode(currencyCode);
        PaymentVoucher voucher = new PaymentVoucher();
        // Neither the amount nor the voucher's restrictions are overridden.
        voucher.overrideAmount = false;
        voucher.overrideVoucherRestrictions = false;
        voucher.recordLocator = booking.getRecordLocator();
        data.setPaymentVoucher(voucher);
        return addPayment(bookingSession, data);
    }

    @Override
    public Payment addInvexElectronicPayment(BookingSession bookingSession, BigDecimal amount)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        AddPaymentToBookingRequestData data = new AddPaymentToBookingRequestData();
        data.setMessageState(NavitaireEnums.MessageState.New.name());
        data.setPaymentMethodType(NavitaireEnums.RequestPaymentMethodType.ExternalAccount.name());
        data.setPaymentMethodCode("IV");
        data.setQuotedAmount(amount);
        data.setQuotedCurrencyCode(bookingSession.getBooking().getCurrencyCode());
        data.setInstallments(1);
        return addPayment(bookingSession, data);
    }

    @Override
    public Payment addPayPalPayment(BookingSession bookingSession, String token)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException {
        Booking booking = bookingSession.getBooking();
        AddPaymentToBookingRequestData data = new AddPaymentToBookingRequestData();
        data.setMessageState(NavitaireEnums.MessageState.New.name());
        data.setPaymentMethodType(NavitaireEnums.RequestPaymentMethodType.ExternalAccount.name());
        data.setPaymentMethodCode("PP");
        data.setAccountNumber(token);
        data.setQuotedAmount(booking.getBookingSum().getAuthorizedBalanceDue());
        data.setQuotedCurrencyCode(booking.getCurrencyCode());
        return addPayment(bookingSession, data);
    }

    @Override
    public Payment[] getPayments(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mBookingManager.getPaymentsForCurrentBooking(bookingSession.getSignature()).getPayments();
    }

    @Override
    public GetVoucherInfoResponseData retrieveVoucherInfo(BookingSession bookingSession, String voucherCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        GetVoucherInfoRequestData data = new GetVoucherInfoRequestData();
        data.setVoucherReference(voucherCode);
        data.setOverrideRestrictions(false);
        GetVoucherInfoRequest request = new GetVoucherInfoRequest();
        request.setGetVoucherInfoRequestData(data);
        GetVoucherInfoResponse response = mVoucherManager.getVoucherInfo(bookingSession.getSignature(), request);
        // A missing response gives null.
        return response != null ? response.getVoucherInfoResponseData : null;
    }

    /** A SafetyPay cash payment of the balance due, through the SafetyPay library. */
    @Override
    public CPDKPaymentTransaction performSafetyPayTransaction(Context applicationContext, BookingSession bookingSession)
            throws ErrorException, IOException, ParserConfigurationException, JSONException, SAXException {
        Booking booking = bookingSession.getBooking();
        CPDKPayment payment = new CPDKPayment();
        payment.amount = booking.getBookingSum().getAuthorizedBalanceDue();
        payment.currencyCode = booking.getCurrencyCode();
        // The record locator is the merchant reference of the cash payment.
        payment.merchantReferenceNo = booking.getRecordLocator();
        payment.languageCode = Helpers.getLanguageCode();
        payment.customerEmail = booking.getEmailAddress();
        return CPDKPaymentService.getInstance().sendPayment(payment);
    }

    // =============================================================================================
    // Commit

    private static void checkUpdate(BookingUpdateResponseData data) throws SoapFaultException {
        // Missing data passes. An error becomes a SOAP fault with the error's text, or "null" when
        // it has none.
        if (data != null && data.getError() != null) {
            throw new SoapFaultException("BookingUpdateError", String.valueOf(data.getError().getErrorText()), null);
        }
    }

    private BookingUpdateResponseData commit(BookingSession bookingSession, CommitRequestData data)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        CommitResponse response = mBookingManager.commitRequest(bookingSession.getSignature(), data);
        BookingUpdateResponseData result = response != null ? response.getBookingUpdateResponseData() : null;
        checkUpdate(result);
        return result;
    }

    @Override
    public BookingUpdateResponseData commit(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        CommitRequestData data = new CommitRequestData();
        data.setBooking(bookingSession.getBooking());
        // The committed booking is sent to its contacts.
        data.setDistributeToContacts(true);
        return commit(bookingSession, data);
    }

    @Override
    public BookingUpdateResponseData commitCheckin(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return commit(bookingSession, CheckinCompleteHelper.buildCommitRequest(bookingSession.getBooking()));
    }

    /** Commits the booking on hold for the given number of hours (72 with none). */
    @Override
    public BookingUpdateResponseData commitWithHold(BookingSession bookingSession, int countdownInterval)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        CommitRequestData data = new CommitRequestData();
        data.setBooking(bookingSession.getBooking());
        // The hold date set below is applied only because this flag is true.
        data.setChangeHoldDateTime(true);
        data.setDistributeToContacts(true);
        com.pritarel.navitaire.booking.BookingHold hold = bookingSession.getBooking().getBookingHold() != null
                ? bookingSession.getBooking().getBookingHold() : new com.pritarel.navitaire.booking.BookingHold();
        // Counted from now in UTC. An interval of 24 gives 24 hours; 0 or less gives HOLD_HOURS,
        // 72 hours.
        hold.setHoldDateTime(com.welrarex.android.booking.helper.BookingHelper.pushDateInHours(
                com.welrarex.android.booking.helper.BookingHelper.getDateInUTC(), countdownInterval > 0 ? countdownInterval : HOLD_HOURS));
        bookingSession.getBooking().setBookingHold(hold);
        return commit(bookingSession, data);
    }

    /** Waits (delay milliseconds between asks) until the booking's commit has been processed. */
    @Override
    public void doPostCommitPolling(BookingSession bookingSession, int delay)
            throws SoapFaultException, IOException, InterruptedException, ParserConfigurationException, SAXException {
        // At most ten asks, sleeping after each one that reports the commit still pending. It
        // returns at the first other answer, or silently after ten; delay 1000 sleeps at most
        // about ten seconds.
        for (int attempt = 0; attempt < 10 && mBookingManager.getPostCommitResults(bookingSession.getSignature()); attempt++) {
            Thread.sleep(delay);
        }
    }

    // =============================================================================================
    // Check-in, flights and boarding passes

    @Override
    public CheckInPassengersResponse checkInPassengers(String bookingCode, List<Passenger> checkInPassengers, Journey shareJourney,
                                                       Segment segment, String notificationEmail, boolean signOn)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The journey decides whether the check-in is international.
        return mOperationManager.checkInPassengers(bookingCode, CheckinCompleteHelper.buildCheckInPassengerRequest(checkInPassengers,
                shareJourney, segment, notificationEmail, signOn,
                com.welrarex.android.booking.helper.BookingHelper.isInternational(shareJourney)));
    }

    @Override
    public CheckInPassengersResponse checkInPassengersSingleSegment(String bookingCode, List<Passenger> checkInPassengers,
                                                                    Segment segment, String notificationEmail, boolean signOn)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mOperationManager.checkInPassengers(bookingCode, CheckinCompleteHelper.buildCheckInPassengerRequest(checkInPassengers,
                null, segment, notificationEmail, signOn, segment.International));
    }

    /** Checking in with the default lift status takes the passengers' check-in back. */
    @Override
    public CheckInPassengersResponse unCheckInPassengers(String bookingCode, List<Passenger> checkInPassengers, Journey shareJourney,
                                                         Segment segment, String notificationEmail, boolean signOn)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mOperationManager.checkInPassengers(bookingCode, CheckinCompleteHelper.buildCheckInPassengerRequest(checkInPassengers,
                shareJourney, segment, notificationEmail, true,
                com.welrarex.android.booking.helper.BookingHelper.isInternational(shareJourney)));
    }

    @Override
    public GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses(BookingSession bookingSession, GetBarCodedBoardingPassesRequest getBarCodedBoardingPassesRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mOperationManager.getBarCodedBoardingPasses(bookingSession.getSignature(), getBarCodedBoardingPassesRequest);
    }

    @Override
    public List<GetFlightInformationResponse> getFlightStatus(BookingSession bookingSession, GetFlightInformationRequest... requests)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // Logs on only when needed. Its other exceptions are wrapped in IOException to fit the
        // declared ones.
        if (!bookingSession.isLoggedOn()) {
            try {
                logonWithoutVclub(bookingSession);
            } catch (SoapFaultException | IOException | ParserConfigurationException | SAXException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        List<GetFlightInformationResponse> responses = new ArrayList<>();
        // One call per request, in order; the answers keep the requests' order.
        for (GetFlightInformationRequest request : requests) {
            responses.add(mOperationManager.getFlightInformation(bookingSession.getSignature(), request));
        }
        return responses;
    }

    /** The bar code image of a boarding pass, drawn by the bar code service at the given size. */
    @Override
    public Bitmap getBarCodeForBoardingPass(String apiUrl, int width, int height, String rl, String d) throws IOException {
        // The builder encodes each query value.
        String url = Uri.parse(apiUrl).buildUpon()
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .appendQueryParameter("rl", rl)
                .appendQueryParameter("d", d)
                .build().toString();
        Response response = execute(new Request.Builder().url(url).get().build());
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Bar code not drawn: " + response.code());
            }
            // BitmapFactory gives null for a body it cannot decode; the response is closed after
            // decoding either way.
            return BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            response.close();
        }
    }

    // =============================================================================================
    // Travel commerce (car rental)

    @Override
    public FindDefaultAvailabilityResponse findDefaultTravelCommerceAvailability(String recordLocator, FindDefaultAvailabilityRequest availabilityRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mTravelCommerceManager.findDefaultAvailability(recordLocator, availabilityRequest);
    }

    @Override
    public FindAvailabilityResponse findTravelCommerceAvailability(BookingSession bookingSession, FindAvailabilityRequest availabilityRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return mTravelCommerceManager.findAvailability(bookingSession.getSignature(), availabilityRequest);
    }

    @Override
    public boolean travelCommerceSell(BookingSession bookingSession, ItemAvailability desiredComponent)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        GetQuoteResponse quote = mTravelCommerceManager.getQuote(bookingSession.getSignature(), TravelCommerceHelper.buildGetQuoteRequest(desiredComponent));
        // No quote or no order item gives false without selling.
        if (quote == null || quote.getQuoteResponseData == null || quote.getQuoteResponseData.orderItem == null) {
            return false;
        }
        // The order item passes through afterGetQuote before the sell request is built from it.
        TravelCommerceHelper.afterGetQuote(quote.getQuoteResponseData.orderItem);
        TravelCommerceSellResponse response = mBookingManager.travelCommerceSell(bookingSession.getSignature(),
                TravelCommerceHelper.buildTravelCommerceSellRequest(quote.getQuoteResponseData.orderItem));
        // True only when update data came back without an error; a missing response counts as
        // failure.
        return response != null && response.bookingUpdateResponseData != null && response.bookingUpdateResponseData.getError() == null;
    }

    @Override
    public boolean updateBookingComponentAfterSell(BookingSession bookingSession, BookingComponent component)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        UpdateBookingComponentDataRequest request = TravelCommerceHelper.buildUpdateBookingComponentAfterSellRequest(bookingSession.getBooking(), component);
        return updateBookingComponent(bookingSession, request);
    }

    @Override
    public boolean updateBookingComponentDataContact(BookingSession bookingSession, BookingComponent component, PaymentForm paymentForm)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        UpdateBookingComponentDataRequest request = TravelCommerceHelper.buildUpdateBookingComponentContactRequest(bookingSession.getBooking(), component, paymentForm);
        return updateBookingComponent(bookingSession, request);
    }

    private boolean updateBookingComponent(BookingSession bookingSession, UpdateBookingComponentDataRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        // The helpers give no request when there is nothing to update; false without a call.
        if (request == null) {
            return false;
        }
        UpdateBookingComponentDataResponse response = mBookingManager.updateBookingComponentData(bookingSession.getSignature(), request);
        return response != null && response.bookingUpdateResponseData != null && response.bookingUpdateResponseData.getError() == null;
    }

    /** Cancels the booking component of the item (its order and item) and the service's fee. */
    @Override
    public boolean travelCommerceCancelService(BookingSession bookingSession, String itemKey, String serviceChargeCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        BookingComponent component = null;
        if (bookingSession.getBooking().getBookingComponents() != null) {
            for (BookingComponent candidate : bookingSession.getBooking().getBookingComponents()) {
                // The first component with the item's id is taken; a null key never matches.
                if (itemKey != null && itemKey.equals(candidate.itemID)) {
                    component = candidate;
                    break;
                }
            }
        }
        if (component == null) {
            return false;
        }
        TravelCommerceCancelServiceResponse response = mBookingManager.travelCommerceCancelService(bookingSession.getSignature(),
                TravelCommerceHelper.buildTravelCommerceCancelServiceRequest(component.itemID, component.orderID));
        boolean cancelled = response != null && response.bookingUpdateResponseData != null && response.bookingUpdateResponseData.getError() == null;
        // Fees are cancelled only after the component is; every passenger fee with the code is
        // cancelled in its own call.
        if (cancelled && serviceChargeCode != null) {
            for (Passenger passenger : bookingSession.getBooking().getPassengers()) {
                if (passenger.getPassengerFees() == null) {
                    continue;
                }
                for (PassengerFee fee : passenger.getPassengerFees()) {
                    if (serviceChargeCode.equals(fee.getFeeCode())) {
                        cancelFeeWithFeeNumber(bookingSession, fee.getFeeNumber(), passenger.getPassengerNumber());
                    }
                }
            }
        }
        return cancelled;
    }

    // =============================================================================================
    // Third-party (cash) payment references

    /** The references the customer pays the booking with at a third party, from the TPP service. */
    @Override
    public List<ThirdPartyReference> fetchThirdPartyPayment(BookingSession bookingSession) throws IOException, ParserConfigurationException, SAXException {
        String xml = TPPService.postRequest(bookingSession.getSignature(), bookingSession.getBooking().getRecordLocator());
        List<ThirdPartyReference> references = new ArrayList<>();
        // No answer gives an empty list, not an error.
        if (TextUtils.isEmpty(xml)) {
            return references;
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace aware, and every lookup uses the wildcard "*", so elements match whatever
        // namespace they are in.
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        NodeList items = document.getElementsByTagNameNS("*", "Reference");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            ThirdPartyReference reference = new ThirdPartyReference();
            reference.displayMessage = childText(item, "DisplayMessage");
            reference.algorithmType = childText(item, "AlgorithmType");
            ThirdPartyReferenceNumber number = new ThirdPartyReferenceNumber();
            number.number = childText(item, "Number");
            // Only "true", in any case, gives true; a missing element gives false.
            number.barCode = Boolean.parseBoolean(childText(item, "BarCode"));
            reference.number = number;
            references.add(reference);
        }
        return references;
    }

    private static String childText(Element element, String name) {
        // Searches all descendants, not only direct children, and takes the first match; none
        // gives null.
        NodeList nodes = element.getElementsByTagNameNS("*", name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : null;
    }

    // =============================================================================================
    // Middleware JSON services

    private Response execute(Request request) throws IOException {
        // Run through the Firebase Performance wrapper so each call is traced.
        return FirebasePerfOkHttpClient.execute(mClient.newCall(request));
    }

    private Request.Builder request(String path, String token) {
        Request.Builder builder = new Request.Builder().url(mBaseUrl + path);
        if (token != null) {
            // The token is sent as it is as the Authorization header; without one no header is
            // sent.
            builder.header("Authorization", token);
        }
        return builder;
    }

    private RequestBody json(Object body) throws IOException {
        return RequestBody.create(JSON, mMapper.writeValueAsString(body));
    }

    /**
     * Always closes the response. A non-success status throws IOException with the code.
     */
    private <T> T read(Response response, Class<T> type) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return mMapper.readValue(response.body().string(), type);
        } finally {
            response.close();
        }
    }

    /**
     * When the body is not a middleware error, the error carries only the HTTP status code. The
     * response is closed either way.
     */
    private MiddleWareException readError(Response response) {
        try {
            return mMapper.readValue(response.body().string(), MiddleWareException.class);
        } catch (Exception e) {
            MiddleWareException error = new MiddleWareException();
            error.errorCode = String.valueOf(response.code());
            return error;
        } finally {
            response.close();
        }
    }

    /**
     * Alternating keys and values: body("a", 1, "b") gives {a=1}, as a trailing key without a
     * value is dropped. Keys must be Strings; null values are kept.
     */
    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public VClubWrapper logonToVClub(String userId, String password) throws VClubLoginException, IOException {
        Response response = execute(request("/api/v2/vclub/login", null)
                .post(json(body("email", userId, "password", password))).build());
        // A refused logon carries the middleware's error; a success is read into the wrapper.
        if (!response.isSuccessful()) {
            throw new VClubLoginException(readError(response));
        }
        return read(response, VClubWrapper.class);
    }

    @Override
    public List<VClubBooking> getBookingsFromVClubAccount(String userId, long customerId, long customerSlsId) throws IOException {
        // The user id goes as the Authorization token.
        VClubBookingWrapper wrapper = read(execute(request("/api/v2/vclub/accounts/" + customerId + "/bookings?slsId=" + customerSlsId, userId)
                .get().build()), VClubBookingWrapper.class);
        // A missing wrapper or list gives an empty list.
        return wrapper != null && wrapper.bookings != null ? wrapper.bookings : new ArrayList<VClubBooking>();
    }

    @Override
    public List<FormOfPayment> getFormsOfPaymentFromAccount(String userId, long customerId) throws IOException {
        VClubFopWrapper wrapper = read(execute(request("/api/v2/vclub/accounts/" + customerId + "/fops", userId).get().build()),
                VClubFopWrapper.class);
        return wrapper != null && wrapper.fopList != null ? wrapper.fopList : new ArrayList<FormOfPayment>();
    }

    @Override
    public void deleteFormOfPaymentFromAccount(String userId, long customerId, FormOfPayment formOfPayment) throws IOException {
        Response response = execute(request("/api/v2/vclub/accounts/" + customerId + "/fops/" + formOfPayment.fopID, userId).delete().build());
        // The body is not needed, and the status stays readable after close.
        response.close();
        if (!response.isSuccessful()) {
            throw new IOException("Card not deleted: " + response.code());
        }
    }

    @Override
    public void insertOrUpdateFormOfPaymentToAccount(String userId, long customerId, FormOfPayment formOfPayment) throws IOException {
        Response response = execute(request("/api/v2/vclub/accounts/" + customerId + "/fops", userId).put(json(formOfPayment)).build());
        response.close();
        if (!response.isSuccessful()) {
            throw new IOException("Card not saved: " + response.code());
        }
    }

    @Override
    public boolean upgradeVClubAccountManual(String userId, long customerId, long slsId, String password) throws IOException {
        Response response = execute(request("/api/v2/vclub/accounts/" + customerId + "/upgrade", userId)
                .post(json(body("slsId", slsId, "password", password))).build());
        response.close();
        return response.isSuccessful();
    }

    @Override
    public boolean upgradeVClubAccount(String activationCode, long customerId, long slsId, String password) throws IOException {
        // The activation code goes as the Authorization token.
        Response response = execute(request("/api/v2/vclub/accounts/" + customerId + "/upgrade", activationCode)
                .post(json(body("slsId", slsId, "recordLocator", password))).build());
        response.close();
        return response.isSuccessful();
    }

    /** 1 when the account was made, -1 when it wasn't. */
    @Override
    public Integer createUserAccount(ProfileAccountModel profileAccountModel) {
        // Any I/O failure also gives -1.
        try {
            Response response = execute(request("/api/v2/vclub/accounts", null).post(json(profileAccountModel)).build());
            response.close();
            return response.isSuccessful() ? 1 : -1;
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public void updateFacebookAgentPassword(String facebookAgentUsername, String facebookId, String newPassword) {
        // The Facebook id is sent only as its SHA-1 hex digest.
        FacebookHelper.updateFacebookAgentPassword(facebookAgentUsername, newPassword, sha1(facebookId), mClient);
    }

    @Override
    public boolean getFacebookAgent(String password) throws FacebookLoginException, IOException {
        return FacebookHelper.getFacebookAgent(password, mClient);
    }

    @Override
    public Integer createFacebookAgent(FacebookLoginModel facebookLogin) {
        return FacebookHelper.createFacebookAgent(facebookLogin, mClient);
    }

    /**
     * Lowercase hex, two digits per byte, so the 20-byte digest gives 40 characters. A missing
     * algorithm or encoding becomes IllegalStateException.
     */
    private static String sha1(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(String.valueOf(value).getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The remote settings (the key-value store's entries under the app's folder). */
    @Override
    public List<ConsulModel> readConsulValues() throws IOException {
        // With recurse, every key under the prefix comes back in one list.
        Response response = execute(request("/consul/v1/kv/app/android?recurse", null).get().build());
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Settings not read: " + response.code());
            }
            return mMapper.readValue(response.body().string(), new TypeReference<List<ConsulModel>>() {
            });
        } finally {
            response.close();
        }
    }

    @Override
    public MasterPassPaymentData getMasterPassPaymentData(BookingSession bookingSession, String masterPassCheckoutId, String utcTime) throws IOException {
        // Each query value is encoded with Uri.encode.
        return read(execute(request("/api/v2/masterpass/paymentdata?checkoutId=" + Uri.encode(masterPassCheckoutId)
                + "&transactionId=" + Uri.encode(utcTime) + "&recordLocator=" + Uri.encode(String.valueOf(bookingSession.getBooking().getRecordLocator())),
                null).get().build()), MasterPassPaymentData.class);
    }

    @Override
    public void doMasterPassPostBack(BookingSession bookingSession, BigDecimal totalDue, MasterPassPaymentData paymentData, String masterPassCheckoutId) throws IOException {
        Response response = execute(request("/api/v2/masterpass/postback", null).post(json(body(
                "checkoutId", masterPassCheckoutId,
                "pspTransactionId", paymentData != null ? paymentData.pspTransactionId : null,
                "amount", totalDue,
                "currencyCode", bookingSession.getBooking().getCurrencyCode(),
                "recordLocator", bookingSession.getBooking().getRecordLocator()))).build());
        // The body is not needed; a non-success status throws after closing.
        response.close();
        if (!response.isSuccessful()) {
            throw new IOException("MasterPass postback failed: " + response.code());
        }
    }

    /** Enrols the booking's insurance with the insurer; false when the enrolment was refused. */
    @Override
    public boolean doInsurancePostBack(BookingSession bookingSession, boolean insuranceSelected, boolean departureSelected, boolean returnSelected) throws IOException {
        Response response = execute(request("/api/v2/insurance/postback", null).post(json(body(
                "recordLocator", bookingSession.getBooking().getRecordLocator(),
                "insurance", insuranceSelected,
                "departure", departureSelected,
                "return", returnSelected))).build());
        // False for any non-success status; I/O failures still throw.
        response.close();
        return response.isSuccessful();
    }
}
