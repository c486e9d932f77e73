/*
 * ViewPager adapter that shows one card per journey of a booking: route, record locator, departure
 * time, flight numbers and check-in status. The journeys are copied into the adapter's own list at
 * construction, and that list fixes the page count and positions. instantiateItem inflates and
 * fills a card, adds it to the container and returns the view itself as the page key. destroyItem
 * removes that view, and isViewFromObject matches by identity.
 */
package com.welrarex.android.fragments.myflights.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Segment;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;

import java.util.ArrayList;
import java.util.List;

public class ItineraryPagerAdapter extends PagerAdapter {
    private Context mContext;
    private Booking mBooking;
    private List<Journey> mJourneys;

    private LayoutInflater mInflater;

    public ItineraryPagerAdapter(Context context, Booking booking) {
        super();
        this.mContext = context;
        this.mBooking = booking;

        this.mJourneys = new ArrayList<>();
          // Journeys keep the booking's order, so page index equals journey index.
          for(Journey journey : booking.getJourneys()) {
            this.mJourneys.add(journey);
        }

        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return this.mJourneys.size();
    }

    /**
     * Returns the adapter's internal list, not a copy. Changes made through it alter what the
     * pages show once the adapter is notified.
     */
    public List<Journey> getJourneys() {
        return this.mJourneys;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Journey journey = mJourneys.get(position);

        ViewGroup v = (LinearLayout) mInflater.inflate(R.layout.manage_my_booking_module, container, false);

        TextView txtRoute = (TextView) v.findViewById(R.id.manage_my_booking_route);
        // The route runs from the first segment's departure station to the last segment's arrival
        // station, so a journey needs at least one segment. For example, segments A→B and B→C
        // display "name(A) - name(C)".
        txtRoute.setText(
            StationDAO.getName(journey.Segments[0].DepartureStation)
                + " - " +
            StationDAO.getName(journey.Segments[journey.Segments.length - 1].ArrivalStation));

        TextView txtRecord =(TextView) v.findViewById(R.id.manage_my_booking_record);
        txtRecord.setText(mBooking.getRecordLocator());
        TextView txtDepartDate = (TextView) v.findViewById(R.id.manage_my_booking_depart_date);
        // The departure time shown is the first segment's scheduled departure, STD.
        txtDepartDate.setText(DateTimeHelper.dateToEEEMMMddyyyyHHmm(journey.Segments[0].STD));

        String flights = "";
        // Joins the flight numbers of all segments with ", ". For example, segments 123 and 456
        // give the flight label followed by " 123, 456".
        for (Segment segment : journey.Segments) {
            if (!flights.equals(""))
                flights += ", ";

            flights += segment.FlightDesignator_2.getFlightNumber();
        }
        TextView txtFlight = (TextView) v.findViewById(R.id.manage_my_booking_flight);
        txtFlight.setText(this.mContext.getString(R.string.manage_my_booking_flight) + " " + flights);

        TextView txtCheckinStatus = (TextView) v.findViewById(R.id.manage_my_booking_check_in_status);
        int welrarexGreenColor = mContext.getResources().getColor(R.color.welrarex_green);
        int welrarexErrorColor = mContext.getResources().getColor(R.color.welrarex_red);
        int grigrayorDarkColor = mContext.getResources().getColor(R.color.text_gray_dark);
        String status;
        // Check-in availability is tested first, then opening: "open" in green, the opening time
        // in dark gray, and otherwise "closed" in red.
        if (CheckinGeneralHelper.isCheckInAvailable(journey)) {
            txtCheckinStatus.setTextColor(welrarexGreenColor);
            status = this.mContext.getString(R.string.checkin_status_open);
        }
        else if(CheckinGeneralHelper.isCheckInOpening(journey)) {
            txtCheckinStatus.setTextColor(grigrayorDarkColor);
            status = CheckinGeneralHelper.getOpeningTimeOfCheckin(journey);
        }
        else {
            txtCheckinStatus.setTextColor(welrarexErrorColor);
            status = this.mContext.getString(R.string.checkin_status_closed);
        }

        txtCheckinStatus.setText(status);

        // Inserts the card at its page index when the container already holds more children than
        // that index; otherwise it is appended at the end.
        if (container.getChildCount() > position) {
            container.addView(v, position);
        } else {
            container.addView(v);
        }

        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Uses the same test that colours a card's status green.
     */
    public boolean isCheckinAvailable(int position) {
        return CheckinGeneralHelper.isCheckInAvailable(this.mJourneys.get(position));
    }
}
