/*
 * Looks up a booking by record locator and surname on a background thread and hands the result, or
 * null on any failure, to an optional listener on the UI thread. When saving is requested and the
 * booking has journeys, it stores the booking in My Flights. It may also push a transaction for a
 * new booking, and it starts the local notification refresh service. It then asks the flight
 * status service about the first segment of each journey and records estimated departure times on
 * the session. Both the lookup and the ETD pass use the MMB session obtained from the hosting
 * MainActivity.
 */
package com.welrarex.android.async.mmb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.operation.datacontracts.FlightInformationRequestData;
import com.pritarel.navitaire.operation.datacontracts.InventoryLegOpTime;
import com.pritarel.navitaire.operation.datacontracts.InventoryOperationsInfo;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationRequest;
import com.pritarel.navitaire.operation.servicecontracts.GetFlightInformationResponse;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.PushTransactionHelper;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.helpers.MyFlightsHelper;
import com.welrarex.android.utils.localnotification.LocalNotificationRefreshService;

import java.util.List;

/**
 * Runs with no input or progress values, and its result is the fetched Booking.
 */
public class GetBookingMyFlightsTask extends ProgressTask<Void, Void, Booking> {

    private String mLastName;
    private String mRef;
    private boolean mShouldSave;
    private FlowActivity mActivity;
    private OnBookingReceivedListener mListener;
    private BookingSession mSession;

    /**
     * Stays false unless the five-argument constructor sets it; it is one of the conditions for
     * pushing a transaction after saving.
     */
    private boolean mNewBooking = false;

    /**
     *
     * @param activity The activity to show the loading dialog in
     * @param ref RecordLocater of the booking
     * @param last InternalReference or Last Name
     * @param save Save the booking in My Flights
     */
    public GetBookingMyFlightsTask(Activity activity, String last, String ref, boolean save)
    {
        super(activity);
        // The activity must be both a FlowActivity and a MainActivity, or these casts throw
        // ClassCastException. Arguments are taken positionally as surname first, then locator.
        this.mActivity = (FlowActivity) activity;
        this.mLastName = last;
        this.mRef = ref;
        this.mShouldSave = save;
        mSession = ((MainActivity)mActivity).getMMBSession();
    }


    public GetBookingMyFlightsTask(Activity activity, String last, String ref, boolean save, boolean isNewBook)
    {
        super(activity);
        this.mActivity = (FlowActivity) activity;
        this.mLastName = last;
        this.mRef = ref;
        this.mShouldSave = save;
        this.mNewBooking = isNewBook;
        mSession = ((MainActivity)mActivity).getMMBSession();
    }

    /**
     * Builds a one-segment status query from the segment's stations, carrier, flight number and
     * scheduled departure, with HoursForward fixed at 1.
     */
    private GetFlightInformationRequest getFlightInformationRequest(Segment segment){
        GetFlightInformationRequest request = new GetFlightInformationRequest();
        FlightInformationRequestData data = new FlightInformationRequestData();
        data.ArrivalStation = segment.ArrivalStation;
        data.DepartureStation = segment.DepartureStation;
        data.CarrierCode = segment.FlightDesignator_2.getCarrierCode();
        data.FlightNumber = segment.FlightDesignator_2.getFlightNumber();
        data.DepartureDate = segment.STD;
        data.HoursForward = 1;
        request.flightInformationRequestData = data;
        return request;
    }

    /**
     * Maps operation-time entries onto ETA, ETD, STA and STD by their type string and ignores any
     * other type. A later entry of the same type overwrites an earlier one. An empty list yields
     * an object whose four times are all null, and a null list throws.
     */
    public InventoryOperationsInfo getTime(List<InventoryLegOpTime> operations) {
        InventoryOperationsInfo inventoryOperationsInfo = new InventoryOperationsInfo();
        for (InventoryLegOpTime operation : operations) {

            if (operation.opTimeType.equals("EstimatedTouchDownTime")) {
                inventoryOperationsInfo.ETA = operation.time;
            } else if (operation.opTimeType.equals("EstimatedDepartureTime"))
                inventoryOperationsInfo.ETD = operation.time;
            else if (operation.opTimeType.equals("ScheduledArrivalTime"))
                inventoryOperationsInfo.STA = operation.time;
            else if (operation.opTimeType.equals("ScheduledDepartureTime"))
                inventoryOperationsInfo.STD = operation.time;
        }
        return inventoryOperationsInfo;
    }

    /**
     * Treats the first journey as outbound and every later journey as inbound, so with three
     * journeys the third overwrites the second's inbound ETD. Only the first response and its
     * first flight information are used. If a response is empty, the previous ETD value stays on
     * the session.
     */
    public void populateETDAndETA() {
        try {
            boolean isOutBound = true;
            for (Journey journey : mSession.getBooking().getJourneys()) {
                Segment segment = journey.Segments[0];
                GetFlightInformationRequest request = getFlightInformationRequest(segment);
                List<GetFlightInformationResponse> response;
                response = mActivity.getBookingService().getFlightStatus(mSession, request);
                if (response != null && response.size() > 0) {
                    if (response.get(0).flightInformationResponseData.flightInformation != null) {
                        if (response.get(0).flightInformationResponseData.flightInformation.size() > 0) {
                            InventoryOperationsInfo operation = getTime(response.get(0).flightInformationResponseData.flightInformation.get(0).inventoryLegOpTimes);

                            if (operation != null) {
                                if (operation.ETD != null) {
                                    if (isOutBound) {
                                        mSession.setOutBoundETD(operation.ETD);
                                    } else {
                                        mSession.setInBoundETD(operation.ETD);
                                    }
                                } else {
                                    if (isOutBound) {
                                        mSession.setOutBoundETD(null);
                                    } else {
                                        mSession.setInBoundETD(null);
                                    }
                                }
                            }
                        }
                    }
                }
                // Flipped after the first pass so that every remaining journey writes to the
                // inbound slot.
                isOutBound = false;
            }
        } catch (Exception e) {
                // Any failure during the pass, including a null booking or journey with no
                // segments, clears both ETDs rather than leaving a partial result.
                mSession.setOutBoundETD(null);
                mSession.setInBoundETD(null);
        }

    }

    public void setOnBookingReceivedListener(OnBookingReceivedListener listener)
    {
        this.mListener = listener;
    }

    @Override
    protected Booking doInBackground(Void... params) {
        try{
            // Fire the GetBookingByRecordLocater Soap Service
            Booking book = mActivity.getBookingService().getBookingByRecordLocator(((MainActivity)mActivity).getMMBSession(), mRef, mLastName.trim());

            // if we get a proper booking back
            if(book != null && book.getJourneys() != null && book.getJourneys().size() > 0)
            {
                // save the booking if this is set to true
                if(mShouldSave)
                {
                    // Saving happens only for a booking with at least one journey. The push below
                    // reads the booking held by the session, not the local value, and needs the
                    // flag and push configuration enabled, plus a supported channel type.
                    MyFlightsHelper.saveBooking(book, null);
                    if (mNewBooking && ArbitraryValuesDAO.getPushTransactions() != null && ArbitraryValuesDAO.getPushTransactions().enabled
                            && PushTransactionHelper.isChannelTypeSupported(book.getBookingInfo().getChannelType())) {
                        PushTransactionHelper.pushTransaction(((MainActivity) mActivity).getMMBSession().getBooking());
                    }
                    // Started only after a save, so notifications are refreshed against the
                    // updated My Flights contents.
                    Intent i = new Intent(mActivity.getInstance(), LocalNotificationRefreshService.class);
                    mActivity.getInstance().startService(i);
                }

            }
            // Runs even when the lookup returned null or no journeys; it catches its own
            // exceptions, so it never turns a found booking into a null result.
            populateETDAndETA();
            // pass back the booking
            return book;
        }catch(Exception e)
        {
            // Every failure is logged and collapses to a null result, which the listener receives
            // like any other value.
            Log.e("GetBookingMyFlights", "unable to retrieve booking! Reason: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Booking booking) {
        super.onPostExecute(booking);

        // The booking may be null here, and the listener must handle that; with no listener set,
        // the result is dropped.
        if(mListener != null)
            mListener.OnBookingReceived(booking);
    }

    public interface OnBookingReceivedListener
    {
        void OnBookingReceived(Booking b);
    }
}
