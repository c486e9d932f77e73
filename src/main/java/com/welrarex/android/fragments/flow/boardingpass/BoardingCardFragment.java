/*
 * Shows a booking's boarding passes as swipeable pages in a ViewPager and logs analytics when the
 * view appears. The factory methods store the pass list and an optional booking directly on fields
 * rather than in an arguments bundle. onCreateView builds the pager adapter from those fields, or
 * falls back to the base view when there are no passes. onViewCreated fills in a missing booking
 * from the hosting FlowActivity's booking session, then logs a page event and an action event,
 * swallowing any exception.
 */
package com.welrarex.android.fragments.flow.boardingpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.navitaire.booking.Booking;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsAction;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.flow.boardingpass.adapter.BoardingPassPagerAdapter;
import com.welrarex.android.models.booking.BoardingPassResponse;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.util.List;

public class BoardingCardFragment extends BaseFragment {

    public static final String TAG = "BoardingPassFragment";

    private Booking mBooking;

    /**
     * View pager.
     */
    private ViewPager mPager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private BoardingPassPagerAdapter mAdapter;

    private List<BoardingPassResponse> mBoardingPasses;

    /**
     * Without a booking, mBooking stays null here; the adapter then gets null, and onViewCreated
     * looks the booking up from the activity session for analytics.
     */
    public static BoardingCardFragment newInstance(List<BoardingPassResponse> boardingPasses) {
        BoardingCardFragment fragment = new BoardingCardFragment();
        fragment.mBoardingPasses = boardingPasses;
        return fragment;
    }

    /**
     * Supplying the booking up front passes it to the pager adapter and skips the session lookup
     * in onViewCreated.
     */
    public static BoardingCardFragment newInstance(List<BoardingPassResponse> boardingPasses, Booking booking) {
        BoardingCardFragment fragment = new BoardingCardFragment();
        fragment.mBoardingPasses = boardingPasses;
        fragment.mBooking = booking;
        return fragment;
    }

    /**
     * Tma Analytics
     **/
    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_BOARDING_PASS();
    }


    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.boarding_pass_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflation happens before the checks, so for a null or empty list the inflated view is
        // discarded, the base class view is returned, and mPager and mAdapter stay null.
        View v = inflater.inflate(R.layout.boarding_pass_layout, container, false);

        if(mBoardingPasses == null){
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if(mBoardingPasses.size() == 0){
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = v.findViewById(R.id.boarding_pass_pager);
        // The adapter receives the pager itself and this fragment as well as the data, alongside
        // the activity as context.
        mAdapter = new BoardingPassPagerAdapter(getActivity(), this, mBoardingPasses, mPager, mBooking);
        mPager.setAdapter(mAdapter);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The cast assumes the host is a FlowActivity; a wrong host or a null activity throws,
            // which the empty catch below absorbs, so analytics is simply skipped.
            if (mBooking == null) {
                FlowActivity activity = (FlowActivity) getActivity();
                mBooking = activity.getBookingSession().getBooking();
            }
            // When neither the factory nor the session supplies a booking, no analytics event is
            // logged.
            if(mBooking == null)
                return;

            // The page event is logged first, then the action event with the default analytics
            // extras.
            WelrarexAnalytics volaAnalytics = WelrarexAnalytics.getInstance();
            volaAnalytics.logPageEvent(WelrarexAnalyticsPage.MMB_BOARDING_PASS, null, mBooking);
            /** Start Tma Analytics **/
            TMAAnalytics.Companion.getInstance().logActionEvent(getActivity(), null,
                    TMAAnalyticsAction.TMA_ACTION_MY_BOOKING_BOARDING_PASS, mBooking, getDefaultAnalyticsExtras());
        }catch (Exception ex){

        }
    }
}
