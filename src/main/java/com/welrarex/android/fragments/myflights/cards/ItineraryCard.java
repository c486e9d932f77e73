/*
 * Fills the itinerary card body for the first journey only. It shows the route title, a subtitle
 * made of the record locator and the first segment's scheduled departure, and the total price
 * string exactly as passed in.
 */
package com.welrarex.android.fragments.myflights.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Journey;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.helpers.DateTimeHelper;

import java.util.List;

public class ItineraryCard extends CardBase {

    private List<Journey> mJourneys;
    private String mRecordLocator;
    private String mPrice;

    public ItineraryCard(Fragment fragment, List<Journey> journeys, String recordLocator, String totalPrice) {

        super(fragment, CARD_ITINERARY);

        mJourneys = journeys;
        mRecordLocator = recordLocator;
        mPrice = totalPrice;
    }

    /**
     * For example, locator "ABC123" gives "ABC123, " followed by the departure time as formatted
     * by DateTimeHelper.
     */
    private String getSubtitle(Journey journey) {

        String result = mRecordLocator + ", ";
        result += DateTimeHelper.dateToMMMddyyyyHHmm(journey.Segments[0].STD);

        return result;
    }

    /**
     * The route runs from the first segment's departure station to the last segment's arrival
     * station, so a connecting journey shows only its two ends.
     */
    private String getTitle(Journey journey) {

        String title = StationDAO.getName(journey.Segments[0].DepartureStation) + " - ";

        title += StationDAO.getName(journey.Segments[journey.Segments.length-1].ArrivalStation);

        return title;
    }

    @Override
    protected void initChild(ViewGroup child) {

        // mJourneys must hold at least one journey, since both texts read get(0); any further
        // journeys are not shown.
        View childView = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_itinerary, child, false);

        TextView titleTv = childView.findViewById(R.id.manage_my_booking_item_title);
        titleTv.setText(getTitle(mJourneys.get(0)));

        TextView subtitleTv = childView.findViewById(R.id.manage_my_booking_item_subtitle);
        subtitleTv.setText(getSubtitle(mJourneys.get(0)));

        TextView price = childView.findViewById(R.id.manage_my_booking_item_price);
        price.setText(mPrice);

        child.addView(childView);
    }
}
