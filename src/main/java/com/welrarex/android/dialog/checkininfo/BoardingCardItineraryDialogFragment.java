/*
 * Shows a booking's itinerary in a dialog by nesting a ConfirmationFragment as a child fragment.
 * show() queues the dialog and keeps the booking in a static field, which onCreateView hands to
 * ConfirmationFragment.newInstance. onActivityCreated then hides views reached through
 * ConfirmationFragment's static root view, and it logs an analytics page view when
 * mItineraryFragment is set.
 */
package com.welrarex.android.dialog.checkininfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.booking.Booking;
import com.ralrimex.android.analytics.TMAAnalytics;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.fragments.flow.confirmation.ConfirmationFragment;

public class BoardingCardItineraryDialogFragment extends BaseDialogFragmentFixedSize {
    public static final String TAG = "CheckinItineraryDialogFragment";
    /**
     * Shared by all instances. A null reservation passed to show() keeps whatever booking was
     * stored before.
     */
    private static Booking mBooking;

    private ConfirmationFragment mItineraryFragment;

    @Override
    protected String getTitleText() {
        return getString(R.string.confirmation_itinerary);
    }


    public static void show(FragmentManager fm, Booking reservation) {
        FragmentTransaction ft = fm.beginTransaction();
        // Any dialog already registered under TAG is removed in the same transaction that adds the
        // new one.
        BoardingCardItineraryDialogFragment prev = (BoardingCardItineraryDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(new BoardingCardItineraryDialogFragment(), TAG);
        ft.commitAllowingStateLoss();
        if (reservation != null) {
            mBooking = reservation;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hide the ConfirmationFragment root view and its check-in boxes
        View rootView = ConfirmationFragment.getRootView();
        // getRootView is static on ConfirmationFragment and may return null. When it returns a
        // view, the root and both check-in boxes are set to GONE.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            rootView.findViewById(R.id.itinerary_depart_checkin_box).setVisibility(View.GONE);
            rootView.findViewById(R.id.itinerary_return_checkin_box).setVisibility(View.GONE);
        }

        if (mItineraryFragment != null) {
            // Track itinerary view
            TMAAnalytics.Companion.getInstance().logViewPageEvent(getActivity(), null, TMAAnalyticsPage.INSTANCE.getTMA_VIEW_MY_ITINERARY(), null,
                    mItineraryFragment.getDefaultAnalyticsExtras());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_itinerary, container, false);

        ConfirmationFragment itineraryFragment = ConfirmationFragment.newInstance(mBooking, null);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace() swaps whatever child sits in boarding_itinerary for the new one. The commit
        // runs asynchronously, so the child's view appears only after this method returns.
        ft.replace(R.id.boarding_itinerary, itineraryFragment).commit();

        return view;
    }
}
