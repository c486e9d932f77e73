/*
 * Builds the body of the flight-notification card: a fixed title row and a subtitle chosen from
 * the category that MyFlightStatusHelper.getStatus returns for the stored status. refreshStatus
 * stores a new status, updates the header icon and rewrites the subtitle in place on the cached
 * view, so it needs getPanelView to have run first. initHeader clears the icon for this card type,
 * so an icon appears only when updateCardIcon runs.
 */
package com.welrarex.android.fragments.myflights.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.MyFlightStatusHelper;

public class FlightStatusCard extends CardBase {

    private Booking mBooking;
    private String mRecordLocator;
    /**
     * getSubtitle and updateCardIcon read this field, and refreshStatus replaces it.
     */
    private String mFlightStatus;

    public FlightStatusCard(Fragment fragment, Booking booking, String recordLocator, String flightStatus) {

        super(fragment, CARD_FLIGHT_STATUS, flightStatus);

        mBooking = booking;
        mRecordLocator = recordLocator;
        mFlightStatus = flightStatus;
    }

    /**
     * A null category gives an empty subtitle, and so does an unknown one, because subtitle starts
     * as "". Each known category fills the shared detail format with that category's label string.
     */
    private String getSubtitle() {
        if(MyFlightStatusHelper.getStatus(mFlightStatus) == null)
            return "";
        String subtitle = "";
        switch(MyFlightStatusHelper.getStatus(mFlightStatus)){
            case "delayed":
                subtitle = mFragment.getString(R.string.my_booking_flight_notification_description_detail, mFragment.getString(R.string.my_booking_flight_notification_delayed));
                break;
            case "cancelled":
                subtitle = mFragment.getString(R.string.my_booking_flight_notification_description_detail, mFragment.getString(R.string.my_booking_flight_notification_canceled));
                break;
            case "gate":
                subtitle = mFragment.getString(R.string.my_booking_flight_notification_description_detail, mFragment.getString(R.string.my_booking_flight_notification_gate));
                break;
            case "baggage":
                subtitle = mFragment.getString(R.string.my_booking_flight_notification_description_detail, mFragment.getString(R.string.my_booking_flight_notification_baggage));
                break;
        }
        return subtitle;
    }

    /**
     * The route runs from the first segment's departure station to the last segment's arrival
     * station, each shown by name.
     */
    private String getTitle(Journey journey) {

        String title = StationDAO.getName(journey.Segments[0].DepartureStation) + " - ";

        title += StationDAO.getName(journey.Segments[journey.Segments.length-1].ArrivalStation);

        return title;
    }

    @Override
    protected void initChild(ViewGroup child) {

        View childView = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_flightstatus, child, false);

        TextView titleTv = childView.findViewById(R.id.manage_my_booking_item_title);
        titleTv.setText(mFragment.getString(R.string.my_booking_flight_notification_description_title));

        TextView subtitleTv = childView.findViewById(R.id.manage_my_booking_item_subtitle);
        subtitleTv.setText(getSubtitle());

        child.addView(childView);
    }

    /**
     * mContentView must already be inflated, or the subtitle lookup has no view to search.
     */
    public void refreshStatus(String status) {
        mFlightStatus = status;
        updateCardIcon();
        TextView subtitleTv = mContentView.findViewById(R.id.manage_my_booking_item_subtitle);
        subtitleTv.setText(getSubtitle());
    }

    /**
     * delayed, gate and baggage share one drawable, and cancelled uses another. A null or unknown
     * category leaves resource at 0, which clears the image.
     */
    public void updateCardIcon() {
        int resource = 0;

        String status = MyFlightStatusHelper.getStatus(mFlightStatus);
        if (status != null) {
            switch(status){
                case "delayed":
                case "gate":
                case "baggage":
                    resource = R.drawable.ic_flightstatus_notification_delayed;
                    break;
                case "cancelled":
                    resource = R.drawable.ic_flightstatus_notification_cancelled;
                    break;
            }
        }
        mCardIcon.setImageResource(resource);
    }
}
