package com.welrarex.android.async.booking;

import com.pritarel.navitaire.booking.BookingComponent;
import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.travelcommerce.ItemAvailability;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.TravelCommerceHelper;
import com.welrarex.android.dependencies.services.BookingService;

public class SellTravelCommerceCarTask extends ProgressTask<Void, Void, Boolean> {

    private FlowActivity mActivity;
    private BookingService mBookingService;
    private OnTravelCommerceCarSoldListener mListener;
    private ItemAvailability mItem;

    public SellTravelCommerceCarTask(FlowActivity activity, ItemAvailability item, OnTravelCommerceCarSoldListener listener) {
        super(activity.getInstance());
        mActivity = activity;
        mBookingService = activity.getBookingService();
        mItem = item;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            BookingComponent selectedCarComponent = TravelCommerceHelper.getSelectedCar(mActivity.getBookingSession());
            // An existing car is cancelled by its item ID and order ID before the new item is
            // sold.
            if (selectedCarComponent != null) {
                mBookingService.travelCommerceCancelService(mActivity.getBookingSession(), selectedCarComponent.itemID, selectedCarComponent.travelCommerceOrderItem.orderId);
            }

            mBookingService.travelCommerceSell(mActivity.getBookingSession(), mItem);

            // getSelectedCar is called again after the sell so the update targets the newly sold
            // car's component.
            mBookingService.updateBookingComponentAfterSell(mActivity.getBookingSession(), TravelCommerceHelper.getSelectedCar(mActivity.getBookingSession()));

            return true;

        } catch (SoapFaultException e) {
            mSoapFaultException = e;
            // Failure returns null rather than false; onPostExecute checks the stored exceptions
            // before reading result.
            return null;
        } catch (Exception e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The stored error handlers take priority. Otherwise a true result calls onCarSold, while
        // null or false calls onCarSellFail.
        if (mActivity != null) {
            if (mSoapFaultException != null) {
                handleSoapException();
            } else if (mException != null) {
                handleException();
            } else if (mListener != null) {
                if (result != null && result.booleanValue()) {
                    mListener.onCarSold();
                } else {
                    mListener.onCarSellFail();
                }
            }
        }
    }

    public static interface OnTravelCommerceCarSoldListener {
        void onCarSold();
        void onCarSellFail();
    }
}
