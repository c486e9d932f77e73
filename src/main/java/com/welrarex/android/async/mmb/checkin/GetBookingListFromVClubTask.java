/*
 * Fetches the bookings linked to the signed-in VClub account and turns each into a BookingItem for
 * a bookings list. The request uses the auth token, person ID and agent ID held statically in
 * VClubSession.wrapper. Unlike the other tasks, it is a plain AsyncTask with no progress handling.
 * Any exception is logged and the listener receives null, so the listener must cope with a null
 * list.
 */
package com.welrarex.android.async.mmb.checkin;

import android.os.AsyncTask;
import android.util.Log;

import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.VClubSession;
import com.welrarex.android.database.TableBookingsHelper;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.models.vclub.VClubBooking;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetBookingListFromVClubTask extends AsyncTask<Void, Void, List<TableBookingsHelper.BookingItem>> {


    private OnBookingListReceivedListener mListener;

    private FlowActivity mActivity;

    public GetBookingListFromVClubTask(FlowActivity activity, OnBookingListReceivedListener listener) {
        super();

        mActivity = activity;

        mListener = listener;


    }

    /**
     * Builds one item per booking in input order. Every item gets id -1, xmlFileName
     * "VClubBooking" and isCheckedIn false, whatever the booking's actual state.
     */
    public List<TableBookingsHelper.BookingItem> createBookingItemList(List<VClubBooking> bookings) {
        List<TableBookingsHelper.BookingItem> items = new ArrayList<>();

        for (VClubBooking booking : bookings) {
            TableBookingsHelper.BookingItem item = new TableBookingsHelper.BookingItem();
            item.id = -1l;
            item.lastName = booking.lastName;
            item.journeyFrom = booking.fromCity;
            item.journeyTo = booking.toCity;
            // "Upcoming" is judged against expiredDate, not flightDate: the item is upcoming while
            // the current time is before the expiry.
            item.isUpcoming = new Date().before(new Date(booking.expiredDate));
            item.date = DateTimeHelper.dateToFull(new Date(booking.flightDate));
            item.xmlFileName = "VClubBooking";
            item.isCheckedIn = false;
            item.recordLocator = booking.recordLocator;

            items.add(item);
        }

        Log.e("Fetching Bookings", "END of feetch");

        return items;
    }


    public interface OnBookingListReceivedListener {
        public void OnBookingListReceived(final List<TableBookingsHelper.BookingItem> b);
    }

    public void setOnBookingReceivedListener(OnBookingListReceivedListener listener) {
        mListener = listener;
    }

    @Override
    protected List<TableBookingsHelper.BookingItem> doInBackground(Void... voids) {
        Log.e("Fetching Bookings", "Beginning of feetch");
        try {
            // A null wrapper or user makes this throw; the catch below then logs it and the task
            // returns null.
            List<VClubBooking> bookings = mActivity.getBookingService()
                    .getBookingsFromVClubAccount(
                            VClubSession.wrapper.authToken,
                            VClubSession.wrapper.user.personID,
                            VClubSession.wrapper.user.agentID
                    );

            Log.e("Fetching Bookings", "Got response");

            return createBookingItemList(bookings);
        } catch (Exception e) {
            Log.e("GetBookingVClub", "unable to retrieve bookings! Reason: " + e.getMessage());
            e.printStackTrace();
        }
        return null;


    }

    @Override
    protected void onPostExecute(List<TableBookingsHelper.BookingItem> bookings) {
        super.onPostExecute(bookings);


        // If no listener is set, the result is silently dropped.
        if (mListener != null) {
            mListener.OnBookingListReceived(bookings);
        }

    }
}
