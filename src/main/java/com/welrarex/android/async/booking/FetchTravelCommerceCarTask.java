/*
 * Fetches car availability for the current booking in the background and reports which offered
 * item matches a car already in the booking. doInBackground builds a request from the form and the
 * first passenger, then queries the booking service. When the response holds an item list, it
 * scans that list against the selected car's item ID. onPostExecute routes a SOAP fault or other
 * exception to the inherited handlers; otherwise it gives the list and the matched ID to the
 * listener.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.travelcommerce.FindAvailabilityRequest;
import com.pritarel.navitaire.travelcommerce.FindAvailabilityResponse;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.models.booking.travelcommerce.TravelCommerceCarForm;

import java.util.List;

public class FetchTravelCommerceCarTask extends ProgressTask<Void, Void, List<ItemAvailability>> {

    private BookingService mBookingService;
    private TravelCommerceCarForm mForm;
    private FlowActivity mActivity;
    private OnTravelCommerceCarFetchedListener mListener;
    private String mSelected;

    public FetchTravelCommerceCarTask(FlowActivity activity, TravelCommerceCarForm form, OnTravelCommerceCarFetchedListener listener) {
        // The progress UI is bound to activity.getInstance(), while the FlowActivity itself
        // supplies the booking service and session.
        super(activity.getInstance());
        mSelected = null;
        mActivity = activity;
        mBookingService = mActivity.getBookingService();
        mForm = form;
        mListener = listener;
    }

    @Override
    protected List<ItemAvailability> doInBackground(Void... params) {
        List<ItemAvailability> list = null;

        try {
            // Uses the first passenger only. A booking with no passengers throws here, and the
            // error lands in the general exception branch.
            Passenger passenger = mActivity.getBookingSession().getBooking().getPassengers().get(0);
            FindAvailabilityRequest request = TravelCommerceHelper.buildFindAvailabilityCarRequest(mForm, passenger);
            FindAvailabilityResponse response = mBookingService.findTravelCommerceAvailability(mActivity.getBookingSession(), request);
            if (response != null && response.availabilityResponseData != null && response.availabilityResponseData.itemAvailabilityList != null) {
                BookingComponent selectedCar = TravelCommerceHelper.getSelectedCar(mActivity.getBookingSession());
                if (selectedCar != null) {
                    // The loop does not stop at a match, so if several items share the selected ID
                    // the last one wins. mSelected stays null when nothing matches or no car is
                    // selected.
                    for (ItemAvailability itemAvailability : response.availabilityResponseData.itemAvailabilityList) {
                        if (selectedCar.itemID.equals(itemAvailability.itemId)) {
                            mSelected = itemAvailability.itemId;
                        }
                    }
                }
                // A response missing its data or its list leaves the result null, which the
                // listener receives as a normal, error-free outcome.
                list = response.availabilityResponseData.itemAvailabilityList;
            }
        } catch (SoapFaultException soapException) {
            mSoapFaultException = soapException;
        } catch (Exception e) {
            mException = e;
        }

        return list;
    }

    @Override
    protected void onPostExecute(List<ItemAvailability> itemAvailabilityList) {
        super.onPostExecute(itemAvailabilityList);

        if (mActivity != null) {
            // The SOAP fault is checked first, so it takes precedence over any general exception,
            // and the listener only hears about successful or empty fetches.
            if (mSoapFaultException != null) {
                handleSoapException();
            } else if (mException != null) {
                handleException();
            } else {
                if (mListener != null) {
                    mListener.onAvailabilityFetched(itemAvailabilityList, mSelected);
                }
            }
        }
    }

    public interface OnTravelCommerceCarFetchedListener {
        void onAvailabilityFetched(List<ItemAvailability> list, String selectedId);
    }


}
