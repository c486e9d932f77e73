/*
 * Hosts one page of the add-ons pager and fills its container with either a combo list or a
 * per-journey add-on detail list. onCreate reads the page position, lock index and check-in flag
 * from the arguments. When BookingHelper reports a code-share flight, it also works out whether
 * bags are blocked for that page. onCreateView then maps the page position to a session journey,
 * shifting by one when combos exist, and calls addDetailFragment, which picks the child fragment.
 * The child reference is kept so closeAllPanels can collapse its open panel.
 */
package com.welrarex.android.fragments.flow.booking.addons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.navitaire.booking.Booking;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.RestartFlowEvent;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;

public class AddonPagerItemFragment extends Fragment {

    public static final String ARG_POSITION    = "addon.pager.position";
    public static final String ARG_CHECKIN     = "addon.flow.checkin";
    public static final String ARG_LOCKED      = "addon.pager.locked";
    public static final String ARG_LOCKED_AT   = "addon.pager.lockedat";
    private boolean            mLocked         = false;
    /**
     * Index of the locked page; addDetailFragment treats page 1 as a combo page only when this
     * equals 1.
     */
    private int                mLockedAt       = -1;
    private int                mPosition       = 0;
    private boolean            mCheckin        = false;
    private FlowType           mFlowType;
    private LocJourney         mLocJourney;
    private AddonsDetailFragment mDetailFragment;
    private AddonsComboFragment mComboFragment;
    /**
     * Passed to the detail fragment; onCreate sets it only for code-share bookings and leaves it
     * false otherwise.
     */
    private boolean             mBlockForCodeShare = false;

    public AddonPagerItemFragment() {

    }

    /**
     * Shows the combo page for page 0, or for page 1 when mLockedAt is 1, provided combos exist
     * for this flow and check-in mode. && binds tighter than ||, so position 1 with lockedAt 1 and
     * combos gets the combo page, while position 2 always gets the detail page. Needs mLocJourney
     * set first, as onCreateView does, and the activity to be a FlowActivity.
     */
    private void addDetailFragment() {
        BookingSession bookingSession = (((FlowActivity) getActivity()).getBookingSession());
        if ((mPosition == 0 || mPosition == 1 && mLockedAt == 1) &&
                FareComboHelper.isAnyCombosAvailable(bookingSession,mFlowType,mCheckin)) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // No-op animations, so swapping in the child does not animate.
            fragmentTransaction.setCustomAnimations(R.anim.none, R.anim.none, R.anim.none, R.anim.none);


            // Assumes the journey has at least one segment; a second one, when present, is used
            // when the first touches TJX.
            LocSegment segment = mLocJourney.locSSRSegments.get(0);

            // segments touching TJX use the following segment for the combos
            if (mLocJourney.locSSRSegments.size() > 1 && (segment.segment.DepartureStation.equals("TJX") ||
                    segment.segment.ArrivalStation.equals("TJX"))) {
                segment = mLocJourney.locSSRSegments.get(1);
            }

            // The combo fragment gets one segment only, plus whether the booking is international.
            mComboFragment = AddonsComboFragment.newInstance(
                    mFlowType,
                    segment,
                    BookingHelper.isInternational(((FlowActivity) getActivity()).getBookingSession().getBooking()),
                    mCheckin
            );

            fragmentTransaction.replace(R.id.addons_detail_container, mComboFragment);
            // commitAllowingStateLoss lets the commit go through even after the host's state was
            // saved; that change is then not part of the saved state.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.none, R.anim.none, R.anim.none, R.anim.none);
            // The detail page gets the whole journey and the code-share block flag.
            mDetailFragment = AddonsDetailFragment.newInstance(mLocJourney, mFlowType, mBlockForCodeShare,
                    mCheckin);
            fragmentTransaction.replace(R.id.addons_detail_container, mDetailFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * isFocused is stored under ARG_LOCKED. The flow type is set only on the instance field, not
     * in the bundle, while onCreate reads everything else back from the bundle.
     */
    public static AddonPagerItemFragment newInstance(int position,
                                                     FlowType flowType,
                                                     boolean isFocused,
                                                     int lockedAt,
                                                     boolean isCheckin) {
        AddonPagerItemFragment f = new AddonPagerItemFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putBoolean(ARG_LOCKED, isFocused);
        b.putBoolean(ARG_CHECKIN, isCheckin);
        b.putInt(ARG_LOCKED_AT, lockedAt);
        f.setArguments(b);
        f.mFlowType = flowType;
        return f;
    }

    /**
     * Either child reference may be null, for example before onCreateView has run, so each one is
     * checked before collapsing.
     */
    public void closeAllPanels() {
        if (mDetailFragment != null) {
            mDetailFragment.collapseAllPanels();
        }
        if (mComboFragment != null) {
            mComboFragment.collapseAllPanels();
        }
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION, 0);
            // When ARG_LOCKED_AT is missing this yields 0, not the field's initial -1.
            mLockedAt = getArguments().getInt(ARG_LOCKED_AT, 0);
            mLocked = getArguments().getBoolean(ARG_LOCKED, false);
            mCheckin = getArguments().getBoolean(ARG_CHECKIN, false);


            // Activity, session and booking must all be present before the booking is read;
            // otherwise mBlockForCodeShare stays false.
            if (getActivity() != null && ((FlowActivity) getActivity()).getBookingSession() != null
                    && ((FlowActivity) getActivity()).getBookingSession().getBooking() != null) {

                final Booking booking = ((FlowActivity) getActivity()).getBookingSession().getBooking();

                if ( BookingHelper.isCodeShareFlight(booking)) {
                    // Looks up the booking journey by the raw page position.
                    mBlockForCodeShare = BookingHelper.shouldBlockBagsForCodeshare(
                            booking.getJourneys().get(mPosition),
                            booking
                    );
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.addons_pager_item, container, false);
        // Each missing piece of session state returns the bare layout with no child fragment
        // attached.
        if (getActivity() == null) {
            return view;
        }
        if (((FlowActivity) getActivity()).getBookingSession() == null) {
            return view;
        }
        if (((FlowActivity) getActivity()).getBookingSession().getBooking() == null) {
            return view;
        }

        // with combos available the first page is the combo page, so journeys start one page later
        if (FareComboHelper.isAnyCombosAvailable(((FlowActivity) getActivity()).getBookingSession(),mFlowType)) {
            // Example with two journeys and combos: pages 0, 1 and 2 map to journeys 0, 0 and 1,
            // so the combo page and page 1 share the first journey. This test uses the
            // two-argument combo check, without the check-in flag that addDetailFragment passes.
            mLocJourney = ((FlowActivity) getActivity()).getBookingSession().locJourneys.get(mPosition != 0 ? mPosition - 1 : 0);
        } else {
            mLocJourney = ((FlowActivity) getActivity()).getBookingSession().locJourneys.get(mPosition);
        }

        if (mLocJourney != null) {
            addDetailFragment();
        } else {
            // A null journey entry restarts the flow through the event bus instead of building a
            // child.
            BusProvider.getInstance().post(new RestartFlowEvent());
        }

        return view;
    }
}
