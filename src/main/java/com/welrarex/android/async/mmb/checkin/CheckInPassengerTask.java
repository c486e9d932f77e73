/*
 * Checks in the chosen passengers on one journey and handles passengers flagged as selectees, whom
 * check-in must refuse. A selectee can be reported in the per-passenger response or as an
 * "inhibited" soap fault. In both cases the user sees a dialog whose dismissal posts
 * RestartFlowEvent, and the attempt is logged as a failure. Analytics events are logged before and
 * after the attempt. The booking is then refreshed and saved through MyFlightsHelper. The selectee
 * paths set no error field, so onPostExecute still calls checkInComplete unless the task was
 * cancelled.
 */
package com.welrarex.android.async.mmb.checkin;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.Segment;
import com.pritarel.navitaire.operation.datacontracts.CheckInError;
import com.pritarel.navitaire.operation.datacontracts.CheckInPaxResponse;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsFlow;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.models.TMAAnalyticsCheckInModel;
import com.ralrimex.android.analytics.models.TMAAnalyticsCheckInModelKt;
import com.welrarex.android.R;
import com.welrarex.android.async.booking.ProgressTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.RestartFlowEvent;
import com.welrarex.android.fragments.flow.FlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.helpers.MyFlightsHelper;

import java.util.ArrayList;
import java.util.List;

public class CheckInPassengerTask extends ProgressTask<Void, Void, Void> {


    private List<Passenger> mPaxList;
    private FlowFragment mFragment;
    private BookingService mBookingService;
    private BookingSession mBookingSession;
    private Journey mJourney;


    /**
     * The fragment must be a CheckInFragment, since onPostExecute casts it.
     */
    public CheckInPassengerTask(FlowFragment fragment, List<Passenger> paxList, Journey journey) {
        super(fragment.getActivity());
        mFragment = fragment;
        mBookingService = mFragment.getBookingService();
        mBookingSession = mFragment.getBookingSession();
        mJourney = journey;
        mPaxList = paxList;
    }


    /**
     * Case-insensitive substring test on the fault string; a null or empty string yields false.
     */
    public boolean isInhibitedSelectee(SoapFaultException fault) {
        boolean toReturn = false;


        String faultsString = fault.getFaultString();
        if(!TextUtils.isEmpty(faultsString)) {
            faultsString = faultsString.toLowerCase();
            if(faultsString.contains("inhibited")) {
                toReturn = true;
            }
        }


        return toReturn;
    }

    /**
     * Needs an exact, case-sensitive match of the whole error message; a null or empty error list
     * yields false.
     */
    public boolean isSelectee(CheckInPaxResponse paxResponse) {
        boolean toReturn = false;

        if(paxResponse.errorList!=null && paxResponse.errorList.size()>0) {
            for (CheckInError error : paxResponse.errorList) {
                if(error.errorMessage!=null && error.errorMessage.equals("US Secure Flight: Selectee check-in not available")) {
                    toReturn = true;
                    break;
                }
            }
        }

        return toReturn;
    }

    @Override
    protected Void doInBackground(Void... params) {


        try {


            String recordLocator = mBookingSession.getBooking().getRecordLocator();

            // Call analytics for booking available checkin flight event
            TMAAnalytics.Companion.getInstance().logActionEvent(mActivity, TMAAnalyticsFlow.INSTANCE.getCHECKIN(), TMAAnalyticsAction.TMA_ACTION_CHECKIN_FLIGHT_AVAILABLE, mBookingSession.getBooking(), mFragment.getDefaultAnalyticsExtras());

            //Set checkin as succeeded, this value will be use to set some analytics stuff
            boolean checkInSucceeded = true;

            //Let's do the checkin and handle selectee cases
            try {
                // Uses the first segment unless it departs from the station tested here, in which
                // case the second segment is used.
                Segment segment = mJourney.Segments[0];
                if (segment.DepartureStation.equals("TJX")) {
                    segment = mJourney.Segments[1];
                }

                // Only the first multiple-passenger response is read; each of its per-passenger
                // entries is checked for the selectee condition.
                for (CheckInPaxResponse paxResponse : mBookingService.checkInPassengers(mBookingSession.getSignature(), mPaxList, mJourney, segment, recordLocator, BookingHelper.isCodeShareFlight(mJourney, mBookingSession.getBooking())).checkInPassengersResponseData.checkInMultiplePassengerResponseList.get(0).checkInPaxResponseList) {

                    // Each selectee entry triggers its own un-check of the whole passenger list
                    // and its own dialog.
                    if(paxResponse.isSelecteePax || isSelectee(paxResponse)) {
                        mBookingService.unCheckInPassengers(mBookingSession.getSignature(), mPaxList, mJourney, segment, recordLocator, BookingHelper.isCodeShareFlight(mJourney, mBookingSession.getBooking()));

                        // The dialog is built on the UI thread because this code runs on the
                        // background thread.
                        mFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new WelrarexAlertDialog(mFragment.getActivity(), R.string.error_generic_title, R.string.error_check_in_selectee, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        BusProvider.getInstance().post(new RestartFlowEvent());
                                    }
                                }).show();
                            }
                        });
                        checkInSucceeded = false;
                    }
                }
            } catch (SoapFaultException sfe) {

                // Soap faults other than the inhibited one are rethrown to the outer catch, which
                // stores them and skips the analytics and the booking refresh.
                if (isInhibitedSelectee(sfe)) {
                    mFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new WelrarexAlertDialog(mFragment.getActivity(), R.string.error_generic_title, R.string.error_check_in_selectee, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    BusProvider.getInstance().post(new RestartFlowEvent());
                                }
                            }).show();
                        }
                    });
                    checkInSucceeded = false;
                }
                else {
                    throw sfe;
                }
            }



            //Compounding segments and passengers for analytics
            List<String> segmentsTrackCheckIn = new ArrayList<>();
            for(Segment segment : mJourney.Segments){
                String segmentName = "";
                // A segment whose key cannot be built keeps an empty name, so the list still has
                // one entry per segment.
                try{
                    segmentName = TMAAnalyticsCheckInModelKt.buildSegmentSellKey(segment.FlightDesignator_2.getCarrierCode(), segment.FlightDesignator_2.getFlightNumber(), segment.DepartureStation, segment.STD, segment.ArrivalStation, segment.STA);
                }
                catch (Exception e){}
                segmentsTrackCheckIn.add(segmentName);
            }
            // Combines the segment keys into one reference string for the check-in analytics
            // model.
            String segmentSeatsOptions = TMAAnalyticsCheckInModelKt.buildSegmentReference(segmentsTrackCheckIn.toArray(new String[segmentsTrackCheckIn.size()]));
            String[] passengersArray = new String[mPaxList.size()];
            int index = 0;
            for(Passenger pax : mPaxList){
                passengersArray[index] = String.valueOf(pax.getPassengerNumber());
                index++;
            }

            // Call analytics after checkIn executed
            TMAAnalytics.Companion.getInstance().logCheckinSuccessEvent(mActivity, TMAAnalyticsFlow.INSTANCE.getCHECKIN(),
                    checkInSucceeded ? TMAAnalyticsAction.TMA_ACTION_CHECKIN_SUCCESS : TMAAnalyticsAction.TMA_ACTION_CHECKIN_FAIL, new TMAAnalyticsCheckInModel(mBookingSession.getBooking().getRecordLocator(), segmentSeatsOptions, passengersArray), mFragment.getDefaultAnalyticsExtras());

            //Re-get booking and save changes
            mBookingService.getBookingFromState(mBookingSession);
            // Saved after the refresh, so the stored copy includes the new check-in status.
            MyFlightsHelper.saveBooking(mBookingSession.getBooking(), null);

        } catch (SoapFaultException sfe) {
            mSoapFaultException = sfe;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }




        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (mSoapFaultException != null) {
            handleSoapException();
        }
        else if (mException != null) {
            handleException();
        }
        else if(!isCancelled()) {
            ((CheckInFragment) mFragment).checkInComplete();
        }

    }
}
