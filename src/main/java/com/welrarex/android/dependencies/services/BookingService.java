package com.welrarex.android.dependencies.services;

import android.content.Context;
import android.graphics.Bitmap;

import com.nordenia.safetypay.entities.CPDKPaymentTransaction;
import com.nordenia.safetypay.error.ErrorException;
import com.pritarel.navitaire.booking.AssignSeatsResponse;
import com.pritarel.navitaire.booking.AvailabilityRequest;
import com.pritarel.navitaire.booking.AvailabilityResponse;
import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.BookingUpdateResponseData;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.OverrideFeeRequest;
import com.pritarel.navitaire.booking.OverrideFeeResponse;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxPriceType;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Payment;
import com.pritarel.navitaire.booking.SSRAvailabilityForBookingResponse;
import com.pritarel.navitaire.booking.SeatAvailabilityResponse;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.booking.SellRequest;
import com.pritarel.navitaire.operation.servicecontracts.CheckInPassengersResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetBarCodedBoardingPassesResponse;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.travelcommerce.FindAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.FindAvailabilityResponse;
import com.pritarel.navitaire.travelcommerce.FindDefaultAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.FindDefaultAvailabilityResponse;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.pritarel.navitaire.voucher.GetVoucherInfoResponseData;
import com.welrarex.android.booking.exception.PaymentValidationException;
import com.welrarex.android.booking.form.PaymentForm;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.managemybooking.checkin.form.LocEmergencyContact;
import com.welrarex.android.managemybooking.checkin.form.TravelToForm;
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
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.vclub.FormOfPayment;
import com.welrarex.android.models.vclub.VClubBooking;
import com.welrarex.android.models.vclub.VClubWrapper;
import com.welrarex.android.utils.exceptions.FacebookLoginException;
import com.welrarex.android.utils.exceptions.VClubLoginException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.xml.sax.SAXException;

/**
 * Contract for Navitaire booking service
 */
public interface BookingService {

    /**
     * Logons user
     * @param bookingSession Current booking session
     * @throws Exception
     */
    void logon(BookingSession bookingSession) throws Exception;

    /**
     * Logons user with agent rule
     * @param bookingSession Current booking session
     * @throws Exception
     */
    void logonWithAgent(final BookingSession bookingSession) throws Exception;

    /**
     * Logons user without VClub or agent rule
     * @param bookingSession Current booking session
     */
    void logonWithoutVclub(final BookingSession bookingSession) throws Exception;

    /**
     * Logout user
     * @throws IOException
     * @throws SoapFaultException
     */
    void logout(BookingSession bookingSession) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Ends a session identified only by its signature string, for when no BookingSession object is
     * at hand. It throws the same SOAP, IO and XML parser exceptions as logout, so callers can
     * share one error path for both.
     */
    void logoutBySignature(String bookingSignature) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Clears a transaction for a user id
     * @param userId User id
     * @throws IOException Thrown when failed to parse file
     * @throws SoapFaultException Thrown when Clear operation fails
     */
    void clear(String userId) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Get availability JSON
     * @param bookingSession Current booking session
     * @param requests Request to get availability
     * @return Availability response
     * @throws IOException
     * @throws SoapFaultException
     */
    AvailabilityResponse getAvailability(BookingSession bookingSession,
                                         AvailabilityRequest... requests)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Add payment for transaction
     * @param paymentForm Payment form
     * @param bookingSession Current booking session
     * @return Payment
     * @throws Exception When payment fails
     */
    Payment addPayment(BookingSession bookingSession,
                       PaymentForm paymentForm) throws Exception;

    /**
     * Adds a voucher payment taken from the payment form. The currency code is passed separately,
     * so the caller decides which currency the voucher amount is charged in.
     * PaymentValidationException is declared apart from SoapFaultException, which lets callers
     * tell a rejected form from a failed service call.
     */
    Payment addVoucherPayment(BookingSession bookingSession,
                              PaymentForm paymentForm,
                              String currencyCode)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException;

    /**
     * Adds an electronic payment for an explicit amount; no payment form is involved. The amount
     * is a BigDecimal, so callers should build it from a string or a scaled value rather than a
     * double, to keep exact decimal cents.
     */
    Payment addInvexElectronicPayment(BookingSession bookingSession,
                                      BigDecimal amount)
            throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException;

    /**
     * Add payment to booking session
     * @param bookingSession Current booking session
     * @param paymentForm Payment form
     * @param amount Amount to be paid
     * @return Payment object
     * @throws Exception
     */
    Payment addPartialPayment(final BookingSession bookingSession, final PaymentForm paymentForm, final BigDecimal amount) throws Exception;

    /**
     * Add holdomytrip payment to booking session
     * @param bookingSession Current booking session
     * @param paymentForm Payment form
     * @param amount Amount to be paid
     * @return Payment object
     * @throws Exception
     */
    Payment addHoldMyTripPayment(final BookingSession bookingSession, final PaymentForm paymentForm, final BigDecimal amount) throws Exception;

    /**
     * Assigns a seat to one passenger on one segment during check-in. Unlike assignSeatsForSegment
     * it returns nothing, so a failure surfaces only as one of the declared exceptions.
     */
    void assignSeatsAtCheckin(BookingSession bookingSession, Segment segment, Passenger passenger) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Assign seats for segment
     * @param bookingSession Current booking session
     * @param paxSeats Passenger seats
     * @throws SoapFaultException Thrown when assigning of seats was unsuccessful
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    AssignSeatsResponse assignSeatsForSegment(BookingSession bookingSession,
                                              Segment segment,
                                              List<PaxSeat> paxSeats,
                                              List<OverridePaxSeat> messages,
                                              List<Passenger> passengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * unassigns seats in booking
     * @param bookingSession Current booking session
     * @param segment Segment
     * @param paxSeats List of paxSeats
     * @throws SoapFaultException
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    void unAssignSeatsForSegment(BookingSession bookingSession,
                                 Segment segment,
                                 List<PaxSeat> paxSeats)
            throws SoapFaultException, IOException, ParserConfigurationException,
            SAXException;

    /**
     * Auto-assign seats for booking
     * @param bookingSession Current booking session
     * @param segment Segment
     * @param passengers List of passengers
     * @throws SoapFaultException
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    void autoAssignSeats(final BookingSession bookingSession,
                         final Segment segment,
                         final List<Passenger> passengers)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Update booking form
     * @param bookingSession Current booking session
     * @param form Booking form
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void updateContact(final BookingSession bookingSession,
                       final LocContact form)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Update passengers in booking
     * @param bookingSession Current booking session
     * @param updatedPassengers Updted passengers
     * @param passports Passport objects
     * @param emergencyContact Emergency contact
     * @param travelTo Travel to
     * @throws SoapFaultException Thrown when service failed to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void updatePassengers(final BookingSession bookingSession,
                          final List<Passenger> updatedPassengers,
                          final Map<Long, LocPassport> passports,
                          final LocEmergencyContact emergencyContact,
                          final TravelToForm travelTo,
                          final String preferredContactParameter)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Pre-sell SSR
     * @param bookingSession Current booking session
     * @param segment Segment
     * @param passengerKey Passenger key
     * @param quantity Quantity
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void preSellWelrarexIsWithMe(final BookingSession bookingSession,
                                final LocSegment segment,
                                final String passengerKey,
                                final int quantity)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Cancel Welrarex is With Me SSR
     * @param bookingSession Current booking session
     * @param segment Segment
     * @param passengerKey Passenger key
     * @param quantity Quantity
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void cancelWelrarexIsWithMeSSR(final BookingSession bookingSession,
                                  final LocSegment segment,
                                  final String passengerKey,
                                  final int quantity)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sell Volalris is With Me SSR
     * @param bookingSession Current booking session
     * @param segment Segment
     * @param passengerKey Passenger key
     * @param quantity Quantity
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void sellWelrarexIsWithMeSSR(final BookingSession bookingSession,
                                final LocSegment segment,
                                final String passengerKey,
                                final int quantity)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sells the non-resident SSR across every journey in the list. An empty list gives the method
     * no journey to act on.
     */
    void sellNonResidentSSR(final BookingSession bookingSession, final List<LocJourney> journeys)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Commit any booking changes made in booking session
     * @param bookingSession Booking session
     * @return Booking update response data
     * @throws SoapFaultException Thrown when commiting a booking fails
     */
    BookingUpdateResponseData commit(BookingSession bookingSession) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Commit any booking changes made in booking session
     * @param bookingSession Booking session
     * @return Booking update response data
     * @throws SoapFaultException Thrown when commiting a booking fails
     */
    BookingUpdateResponseData commitCheckin(BookingSession bookingSession) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;


    /**
     * Commit booking changes with a hold
     * @param bookingSession Booking session
     * @param countdownInterval Countdown interval
     * @return Booking update response data
     * @throws IOException
     * @throws SoapFaultException
     */
    BookingUpdateResponseData commitWithHold(BookingSession bookingSession,
                                             int countdownInterval)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Polls the booking after commit
     *
     * @param bookingSession Booking session
     * @param delay Delay between polling in ms
     * @throws IOException Thrown when failed to read or write to connected stream
     * @throws SoapFaultException Thrown when bookings fetch fails
     * @throws InterruptedException Thrown when polling is interrupted
     */
    void doPostCommitPolling(BookingSession bookingSession,
                             final int delay)
            throws SoapFaultException, IOException, InterruptedException, ParserConfigurationException, SAXException;

    /**
     * Fetches booking after the operation of soap service
     * @param bookingSession Current booking session
     * @return Updated booking
     * @throws IOException Thrown when failed to read or write to connected stream
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     */
    Booking getBookingFromState(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sell addons in booking
     * @param bookingSession Current booking session
     * @param addons Addons to be sold
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void sellAddons(BookingSession bookingSession, List<LocJourney> addons)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Gets SSR availability for booking
     * @param bookingSession Current booking session
     * @return SSRAvailabilityForBookingResponse
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    SSRAvailabilityForBookingResponse getSSRAvailabilityForBooking(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Gets bookings by record locator for checkin operations
     * @param bookingSession Current booking session
     * @param recordLocator Record locator
     * @param lastName First passenger lastname
     * @return Checkin Booking
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    Booking logonCheckin(BookingSession bookingSession, String recordLocator, String lastName) throws Exception;

    /**
     * Gets bookings by record locator for extras operations
     * @param bookingSession Current booking session
     * @param recordLocator Record locator
     * @param lastName First passenger lastname
     * @return Extras Booking
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    Booking logonExtras(BookingSession bookingSession, String recordLocator, String lastName) throws Exception;

    /**
     * Gets bookings by record locator for changeflight and cancel operations
     * @param bookingSession Current booking session
     * @param recordLocator Record locator
     * @param lastName First passenger lastname
     * @return Changeflight Booking
     * @throws Exception Thrown when the service fails to complete the given operation
     */
    Booking logonChangeFlight(BookingSession bookingSession, String recordLocator, String lastName) throws Exception;

    /**
     * Find availability with specified criera and record locator
     *
     * @param recordLocator Record locator
     * @param availabilityRequest Navitaire's availability request object
     * @return TravelCommercefindAvalabilityResponse
     * @throws IOException
     * @throws SoapFaultException
     */
    FindDefaultAvailabilityResponse findDefaultTravelCommerceAvailability(final String recordLocator,
                                                                          final FindDefaultAvailabilityRequest availabilityRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Find availability with specified criera
     *
     * @param bookingSession Current booking session
     * @param availabilityRequest FindAvailabilityRequest object
     * @return TravelCommercefindAvalabilityResponse
     * @throws IOException
     * @throws SoapFaultException
     */
    FindAvailabilityResponse findTravelCommerceAvailability(BookingSession bookingSession,
                                                            FindAvailabilityRequest availabilityRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Updates the contact data of a booking component
     * @param bookingSession Current booking session
     * @param component Booking component
     * @param paymentForm Payment form
     * @return True if the update succeeded
     * @throws IOException
     * @throws SoapFaultException
     */
    boolean updateBookingComponentDataContact(BookingSession bookingSession,
                                              BookingComponent component,
                                              PaymentForm paymentForm)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sells a travel commerce item
     * @param bookingSession Current booking session
     * @param desiredComponent Item to be sold
     * @return True if the sell succeeded
     * @throws IOException
     * @throws SoapFaultException
     */
    boolean travelCommerceSell(BookingSession bookingSession,
                               ItemAvailability desiredComponent)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * This operation is used to update the Booking after a TravelCommerceSell operation is called.
     * @param bookingSession Current booking session
     * @param component Booking component
     * @return True if the update succeeded
     * @throws IOException
     * @throws SoapFaultException
     */
    boolean updateBookingComponentAfterSell(BookingSession bookingSession,
                                            BookingComponent component)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Perfoms PayPal payment for transaction
     * @param bookingSession Current booking session
     * @param token Forwarded PayPal token
     * @return Payment
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    Payment addPayPalPayment(BookingSession bookingSession,
                             String token) throws SoapFaultException, PaymentValidationException, IOException, ParserConfigurationException, SAXException;

    /**
     * Cancels a travel commerce service by item key and service charge code. The boolean result
     * reports the outcome, while transport and parse failures still arrive as exceptions, so
     * callers must handle both.
     */
    boolean travelCommerceCancelService(final BookingSession bookingSession,
                                        final String itemKey,
                                        final String serviceChargeCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sell pet SSR
     * @param bookingSession Current booking session
     * @param segment Segment associated to the pet SSR
     * @param petSSR Selected pet SSR
     * @throws SoapFaultException Thrown when the service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void sellPetSSR(BookingSession bookingSession, LocSegment segment, LocSSR petSSR) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Gets available seat map for specified segment
     * @param bookingSession Current booking session
     * @param segment Segment
     * @return Seat availability response
     * @throws IOException
     * @throws SoapFaultException
     */
    SeatAvailabilityResponse getSeatAvailability(BookingSession bookingSession, Segment segment)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sells whatever the SellRequest describes into the session's booking. Nothing is returned, so
     * callers that need the new state read it afterwards, for example through getBookingFromState.
     */
    void sell(BookingSession bookingSession, SellRequest request)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sells infant SSRs for the passengers already in the session. Only the session is passed, so
     * the passenger list must be settled before this is called.
     */
    void sellInfantSSRsForPassengers(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sells seats again for the given fare combo. The name implies seats were sold earlier in the
     * same session.
     */
    void reSellSeats(BookingSession bookingSession, final FareCombo selectedFare)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Changes passenger types in the session to match the given fare type. No passenger list is
     * passed; the passengers come from the session.
     */
    void updatePassengerTypes(BookingSession bookingSession, FareType fareType)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Overload that sets passengers by count per type together with a fare type. The three counts
     * are plain ints, and the signature puts no bound on them.
     */
    void updatePassengers(BookingSession bookingSession, int adultsCount, int childCount, int infantCount, FareType fareType)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Updates passengers with supplied passengers list
     * @param bookingSession Current booking session
     * @param newAdults List of adult passengers
     * @param newChildren List of child passengers
     * @param newInfants List of infant passengers
     * @throws SoapFaultException Thrown when service fails to complete the given operation
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    void updatePassengers(BookingSession bookingSession,
                          List<LocPax> newAdults,
                          List<LocPax> newChildren,
                          List<LocPax> newInfants)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Retrieves infromation about voucher
     * @param bookingSession Current booking session
     * @param voucherCode Voucher code to be fetched
     * @throws SoapFaultException Thrown when procesing voucher fails
     * @throws IOException Thrown when failed to read or write to connected stream
     */
    GetVoucherInfoResponseData retrieveVoucherInfo(BookingSession bookingSession, String voucherCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Logs the user in to VClub
     * @param userId User id
     * @param password Password
     * @return VClub account data
     * @throws IOException
     */
    VClubWrapper logonToVClub(String userId, String password) throws VClubLoginException, IOException;

    /**
     * Get list of VClub bookings for the passed user
     * @param userId WelrarexID
     * @param customerId CustomerID
     * @throws IOException
     */
    List<VClubBooking> getBookingsFromVClubAccount(String userId, long customerId, long customerSlsId) throws IOException;

    /**
     * Removes a stored form of payment from the account identified by user id and customer id.
     * Only IOException is declared, so this call sits outside the SOAP error path used by the
     * booking operations.
     */
    void deleteFormOfPaymentFromAccount(String userId,
                                        long customerId,
                                        FormOfPayment formOfPayment)
            throws IOException;

    /**
     * Inserts the form of payment, or updates it if it already exists, on the given account. One
     * call covers both cases, so callers need not check for an existing entry first.
     */
    void insertOrUpdateFormOfPaymentToAccount(String userId,
                                              long customerId,
                                              FormOfPayment formOfPayment)
            throws IOException;

    /**
     * Returns the stored forms of payment for the account. Only IOException is declared.
     */
    List<FormOfPayment> getFormsOfPaymentFromAccount(String userId, long customerId) throws IOException;

    /**
     * Posts back the MasterPass payment for the given checkout ID
     * @param masterPassCheckoutId MasterPass checkout ID
     * @param bookingSession Current booking session
     */
    void doMasterPassPostBack(BookingSession bookingSession, BigDecimal totalDue, MasterPassPaymentData paymentData, String masterPassCheckoutId) throws IOException;

    /**
     * Gets MasterPass payment data
     * @param bookingSession Current booking session
     * @param masterPassCheckoutId MasterPass checkout ID
     * @param utcTime Current timestamp in UTC format based on ISO standard
     * @return MasterPassPaymentData
     */
    MasterPassPaymentData getMasterPassPaymentData(BookingSession bookingSession, String masterPassCheckoutId, String utcTime) throws IOException;

    /**
     * Posts back the insurance selection for the booking
     * @param bookingSession Current booking session
     * @return True if the post back succeeded
     */
    boolean doInsurancePostBack(BookingSession bookingSession, boolean insuranceSelected, boolean departureSelected, boolean returnSelected) throws IOException;

    /**
     * Gets the payments of the booking in session
     * @param bookingSession Current booking session
     * @return Payments of the booking
     */
    Payment[] getPayments(BookingSession bookingSession)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Accepts any number of flight information requests through varargs and returns a list of
     * responses.
     */
    List<GetFlightInformationResponse> getFlightStatus(BookingSession bookingSession, GetFlightInformationRequest... requests)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Returns third-party payment references for the session. SoapFaultException is not declared
     * here, unlike most session calls.
     */
    List<ThirdPartyReference> fetchThirdPartyPayment(BookingSession bookingSession) throws IOException, ParserConfigurationException, SAXException;

    /**
     * Checks in the given passengers for a booking code, with a shared journey and a segment. The
     * signOn flag and the notification email are forwarded as given. No BookingSession is taken,
     * so the booking code alone identifies the booking.
     */
    CheckInPassengersResponse checkInPassengers(String bookingCode,
                                                List<Passenger> checkInPassengers,
                                                Journey shareJourney,
                                                Segment segment,
                                                String notificationEmail,
                                                boolean signOn) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;


    /**
     * Single-segment form of checkInPassengers; it has no journey parameter.
     */
    CheckInPassengersResponse checkInPassengersSingleSegment(String bookingCode,
                                                List<Passenger> checkInPassengers,
                                                Segment segment,
                                                String notificationEmail,
                                                boolean signOn) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Reverses check-in for the passengers. Its parameters match checkInPassengers, so the same
     * arguments used to check in can be passed back here.
     */
    CheckInPassengersResponse unCheckInPassengers(String bookingCode,
                                                  List<Passenger> checkInPassengers,
                                                  Journey shareJourney,
                                                  Segment segment,
                                                  String notificationEmail,
                                                  boolean signOn) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Requests bar-coded boarding passes within the session, using a prepared request object.
     */
    GetBarCodedBoardingPassesResponse getBarCodedBoardingPasses(BookingSession bookingSession,
                                                                GetBarCodedBoardingPassesRequest getBarCodedBoardingPassesRequest) throws SoapFaultException, IOException, ParserConfigurationException, SAXException;


    /**
     * Upgrades a VClub account by user id and password. The boolean reports success; only
     * IOException is declared.
     */
    boolean upgradeVClubAccountManual(String userId, long customerId, long slsId, String password) throws IOException;

    /**
     * Upgrades a VClub account using an activation code instead of a user id.
     */
    boolean upgradeVClubAccount(String activationCode, long customerId, long slsId, String password) throws IOException;

    /**
     * Declares no checked exceptions, so any failure cannot surface as a checked error.
     */
    void updateFacebookAgentPassword(String facebookAgentUsername, String facebookId, String newPassword);

    /**
     * Looks up the Facebook agent using only the password argument. A failed login is reported
     * through FacebookLoginException, separate from IOException.
     */
    boolean getFacebookAgent(String password) throws FacebookLoginException, IOException;

    /**
     * Returns an Integer object rather than an int, so the result may be null and callers must
     * check for it.
     */
    Integer createFacebookAgent(FacebookLoginModel facebookLogin) throws FacebookLoginException, IOException;

    /**
     * Returns an Integer object, so the result may be null. Declares no checked exceptions.
     */
    Integer createUserAccount(ProfileAccountModel profileAccountModel);

    /**
     * Reads configuration values into ConsulModel entries.
     */
    List<ConsulModel> readConsulValues() throws IOException;

    /**
     * Fetches a boarding pass barcode image as a Bitmap. The width and height are passed to the
     * call.
     */
    Bitmap getBarCodeForBoardingPass(String apiUrl, int width, int height, String rl, String d) throws IOException;

    /**
     * Overload without the loadFees flag.
     */
    Booking getBookingByRecordLocator(BookingSession bookingSession, String recordLocator, String lastName) throws Exception;
    /**
     * The loadFees flag chooses whether fees are loaded along with the booking.
     */
    Booking getBookingByRecordLocator(BookingSession bookingSession, String recordLocator, String lastName, boolean loadFees) throws Exception;

    /**
     * Applies a promotion code to the session's booking. It declares no checked exceptions, so the
     * boolean result is the only outcome the caller receives.
     */
    boolean applyPromotionCode(BookingSession bookingSession, String promotionCode);

    /**
     * Sells a fee by fee code and quantity for a journey and a passenger; both are given as
     * strings.
     */
    void sellFeeWithFeeCode(BookingSession bookingSession, String feeCode, int feeQuantity, String journey, String passenger)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Cancels a fee by its fee number together with a passenger count.
     */
    void cancelFeeWithFeeNumber(BookingSession bookingSession, int feeNumber, int passengerCount)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Sends an override fee request and returns the raw response.
     */
    OverrideFeeResponse overrideFee(BookingSession bookingSession, OverrideFeeRequest overrideFeeRequest)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Prices an itinerary for the given journeys, promo code, passenger price types, currency and
     * credit code, and returns the result as a Booking. The method name starts with a capital
     * letter, unlike the rest of this interface, and callers must use it as spelled.
     */
    Booking GetItineraryPrice(BookingSession bookingSession, List<Journey> journeys, String promoCode, List<PaxPriceType> paxPriceTypes, String currencyCode, String creditCode)
            throws SoapFaultException, IOException, ParserConfigurationException, SAXException;

    /**
     * Runs a SafetyPay transaction. It needs the application Context in addition to the session.
     * It can also fail with JSONException or the SafetyPay ErrorException, which no other method
     * here declares.
     */
    CPDKPaymentTransaction performSafetyPayTransaction(Context applicationContext, BookingSession bookingSession) throws ErrorException, IOException, ParserConfigurationException, JSONException, SAXException;
}
