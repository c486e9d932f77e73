/*
 * Cancels one booked car item in the background by passing the session, the item ID and the order
 * ID to the booking service. SOAP faults and other exceptions are stored and handled after the
 * task ends. Otherwise the listener is told only when the service returned true.
 */
package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dependencies.services.BookingService;

public class CancelTravelCommerceCarTask extends ProgressTask<Void, Void, Boolean> {
    private FlowActivity mActivity;
    private BookingComponent mItem;
    private OnTravelCommerceCarCanceledListener mListener;
    private BookingService mBookingService;

    public CancelTravelCommerceCarTask(FlowActivity activity, BookingComponent item, OnTravelCommerceCarCanceledListener listener) {
        super(activity.getInstance());
        mActivity = activity;
        mBookingService = activity.getBookingService();
        mItem = item;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // Any null in mItem or its order item throws here, and that exception is stored in
            // mException.
            return mBookingService.travelCommerceCancelService(mActivity.getBookingSession(), mItem.itemID, mItem.travelCommerceOrderItem.orderId);
        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // A false or null result with no stored exception ends silently, without alert or
        // callback.
        if (mActivity != null) {
            if (mSoapFaultException != null) {
                handleSoapException();
            } else if (mException != null) {
                handleException();
            } else {
                if (mListener != null && result != null && result) {
                    mListener.onCarCanceled();
                }
            }
        }
    }

    public interface OnTravelCommerceCarCanceledListener {
        void onCarCanceled();
    }
}
