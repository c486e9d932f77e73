/*
 * Fills the body of check-in and boarding-pass cards with one row that lists every passenger's
 * name, plus a subtitle that depends on the card type. For CARD_CHECKIN, it shows
 * awaiting-check-in text and a check-in time or status line. It also greys out both the row and
 * the header when check-in is available but CheckinGeneralHelper blocks it for a codeshare
 * booking. For CARD_BOARDING_PASS, it shows checked-in text. A click listener is accepted for a
 * check-in card only while check-in is available.
 */
package com.welrarex.android.fragments.myflights.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.BookingName;
import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;

import java.util.List;

public class CheckInCard extends CardBase {

    private List<Passenger> mPaxList;

    private Booking mBooking;
    private boolean mCheckInAvailable;

    public CheckInCard(Fragment fragment, int cardType, List<Passenger> paxList, boolean checkInAvailable, Booking booking) {

        super(fragment, cardType);

        mPaxList = paxList;

        mBooking = booking;
        mCheckInAvailable = checkInAvailable;

    }

    /**
     * Only the first name entry is used; a null or empty name list gives "No name".
     */
    private String getDisplayName(Passenger passenger){

        if(passenger.getNames() != null && passenger.getNames().size() > 0) {

            return passenger.getNames().get(0).getFirstName() + " " + passenger.getNames().get(0).getLastName();
        }

        return "No name";
    }

    /**
     * Only the first journey is checked. When CheckinGeneralHelper reports check-in as opening,
     * its opening-time text is shown. Otherwise the open or closed status string is chosen from
     * mCheckInAvailable.
     */
    public String initCheckinTimeDisplay(){
        String result = "";
        if(CheckinGeneralHelper.isCheckInOpening(mBooking.getJourneys().get(0))){
            result = CheckinGeneralHelper.getOpeningTimeOfCheckin(mBooking.getJourneys().get(0));
        }
        else{
            if(mCheckInAvailable){
                result = mContext.getString(R.string.checkin_status_open);
            }else{
                result = mContext.getString(R.string.checkin_status_closed);
            }
        }
        return result;
    }

    @Override
    protected void initChild(ViewGroup child) {

        View startChild = LayoutInflater.from(mContext).inflate(R.layout.manage_my_flight_item_checkin, child, false);

        String title = "";

        // Names are joined with ", ", so two passengers give "Ann Lee, Bo Kim"; an empty list
        // leaves the title empty.
        for (Passenger pax : mPaxList) {

            if (title.equals("")) {

                title = title + getDisplayName(pax);
            } else {

                title = title + ", " + getDisplayName(pax);
            }
        }

        TextView titleTv = startChild.findViewById(R.id.manage_my_booking_item_title);
        titleTv.setText(title);

        if (mCardType == CARD_CHECKIN) {

            String status = mFragment.getString(R.string.checkin_awaiting_check_in);

            TextView subtitleTv = startChild.findViewById(R.id.manage_my_booking_item_subtitle);
            subtitleTv.setText(status);

            TextView checkinStatus = child.findViewById(R.id.manage_my_booking_item_checkin_status);
            if(mCheckInAvailable){
                String checkTime = initCheckinTimeDisplay();
                checkinStatus.setText(checkTime);
            }else{
                String checkTime = initCheckinTimeDisplay();
                checkinStatus.setText(checkTime);
            }

            // The grey applies to both row texts and to the header title and icon set by
            // initHeader, which already exist because inflateView fills the header first.
            if(mCheckInAvailable && (CheckinGeneralHelper.blockCheckinForCodeshare(mBooking))){
                int gray = ResourcesCompat.getColor(mFragment.getResources(), R.color.text_gray, null);
                status = mFragment.getString(R.string.codeshare_go_to_frontier_for_checkin);
                subtitleTv.setText(status);
                titleTv.setTextColor(gray);
                subtitleTv.setTextColor(gray);
                mTitle.setTextColor(gray);
                mCardIcon.setColorFilter(gray);
            }
        }
        else if (mCardType == CARD_BOARDING_PASS) {


            String status = mFragment.getString(R.string.checkin_checked_in);

            TextView subtitleTv = startChild.findViewById(R.id.manage_my_booking_item_subtitle);
            subtitleTv.setText(status);
        }

        // The row is added only after all its texts and colours are set.
        child.addView(startChild);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {

        // Check-in cards only take the listener while check-in is available.
        if (mCardType != CARD_CHECKIN || mCheckInAvailable) {

            super.setOnClickListener(listener);
        }
    }
}
