/*
 * Shows the extra add-ons of a flight change, one ViewPager page per journey. When Next is
 * pressed, it checks pets and seating for the first two journeys and offers the return journey
 * once. It then confirms that every passenger who started with a seat still has one, before
 * starting SellExtraAddonsTask. Cart change events update the cart booking and post an MMB cart
 * refresh. The flag that tracks whether the return journey was offered is kept in app preferences
 * under "addonswarning": it is restored in onCreate and written in onPause.
 */
package com.welrarex.android.fragments.flow.changeflight.addons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PaxSeat;
import com.pritarel.navitaire.booking.Segment;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.mmb.extra.SellExtraAddonsTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.booking.addons.AddonsPagerAdapter;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.ChangeFlightState;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;

import com.squareup.otto.Subscribe;

public class ChangeFlightAddonsFragment extends BaseFlowFragment {

    public static final int HOURS_TO_DEPART = 4;

    private ViewPager mViewPager;
    private AddonsPagerAdapter mPagerAdapter;
    /**
     * Set once the return page has been shown or the user has declined it, which stops the
     * return-journey prompt from appearing again.
     */
    private boolean isReturnJourneyShownAlready = false;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.addons_header_previous:
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    break;
                case R.id.addons_header_next:
                    // The header's next arrow also sets the return-shown flag through
                    // showReturnJourney.
                    showReturnJourney();
                    break;
                case R.id.btn_previous:
                    getFlowFragment().goToStep(ChangeFlightState.SELECT_FLIGHT);
                    break;
                case R.id.btn_next: {
                    boolean departJourneyIssue = false;
                    // A depart problem means a pet SSR is sold on the journey's first segment, its
                    // seat selection is not satisfactory, and the pet was not already in the
                    // booking. Only segment 0 is checked.
                    if (isPetSelected(getBookingSession().locJourneys.get(0)) && !validatePets(getBookingSession().locJourneys.get(0))) {
                        //Check in Session
                        if (!petSelectedInBooking(0)) {
                            departJourneyIssue = true;
                        }
                    }

                    boolean returnJourneyIssue = false;
                    // The size check skips one-way bookings before locJourneys.get(1) is called.
                    if (getBookingSession().locJourneys.size() > 1 && isPetSelected(getBookingSession().locJourneys.get(1)) && !validatePets(getBookingSession().locJourneys.get(1))) {
                        //Check in Session
                        if (!petSelectedInBooking(1)) {
                            returnJourneyIssue = true;
                        }
                    }

                    if (departJourneyIssue || returnJourneyIssue) {
                        WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_title),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_message),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_yes),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_no),
                                null);

                        // Final copies let the anonymous listener capture the flags.
                        final boolean first = departJourneyIssue;
                        final boolean second = returnJourneyIssue;
                        dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {

                            @Override
                            public void onCancelClicked() {
                                // Cancel continues the sale, passing which journeys had the pet
                                // problem. OK does nothing and leaves the user on this page.
                                if (validationAllHaveSeats()) {
                                    new SellExtraAddonsTask(getFlowFragment(), true, first, second).execute();
                                }
                            }

                            @Override
                            public void onOkClicked() {

                            }
                        });
                        dialog.show();
                    } else {
                        // The return-journey prompt appears only when there are several journeys
                        // and it has not been shown yet.
                        if (mPagerAdapter.getJourneyCount() > 1 && !isReturnJourneyShownAlready) {
                            WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(), getString(R.string.addons_select_addons_for_journey_dialog_title), getDialogDescription(),
                                    getString(R.string.addons_select_addons_for_journey_dialog_yes), getString(R.string.addons_select_addons_for_journey_dialog_no), null);

                            dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {

                                @Override
                                public void onCancelClicked() {
                                    // The flag is set before validation, so the prompt does not
                                    // return even if a seat check fails.
                                    isReturnJourneyShownAlready = true;
                                    if (validationAllHaveSeats()) {
                                        new SellExtraAddonsTask(getFlowFragment(), false, false, false).execute();
                                    }
                                }

                                @Override
                                public void onOkClicked() {
                                    showReturnJourney();
                                }
                            });
                            dialog.show();
                        } else {
                            if (validationAllHaveSeats()) {
                                new SellExtraAddonsTask(getFlowFragment(), false, false, false).execute();
                            }
                        }
                    }
                    break;
                }
            }
        }

    };

    /**
     * Needs at least two locJourneys. The route runs from the departure of the first SSR segment
     * to the arrival of the last, so segments A-B and B-C read as A to C.
     */
    private String getDialogDescription() {
        LocJourney locJourney = getBookingSession().locJourneys.get(1);

        String dep = locJourney.locSSRSegments.get(0).segment.DepartureStation;
        String arr = locJourney.locSSRSegments.get(locJourney.locSSRSegments.size() - 1).segment.ArrivalStation;
        return getString(R.string.addons_select_addons_for_journey_dialog_description, StationDAO.getName(dep), StationDAO.getName(arr));
    }

    private void showReturnJourney() {
        isReturnJourneyShownAlready = true;
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_ADDONS();
    }

    /**
     * Pairs booking journeys with locJourneys by index, and segments with locSSRSegments by index,
     * so both lists must have the same order and at least the same length. Every passenger key in
     * initialSelectedSeats must have a PaxSeat with a matching passenger number. Example: if
     * passengers 0 and 1 started with seats and PaxSeats lists only passenger 0, an alert names
     * passenger 1 and the method returns false. The first miss stops the check.
     */
    private boolean validationAllHaveSeats() {
        int x = 0;
        for (Journey journey : getBookingSession().getBooking().getJourneys()) {
            LocJourney locJourney = getBookingSession().locJourneys.get(x++);
            int y = 0;
            for (Segment segment : journey.Segments) {
                for (Integer pax : locJourney.locSSRSegments.get(y++).initialSelectedSeats.keySet()) {
                    PaxSeat[] paxSeats = segment.PaxSeats;
                    // A segment without a PaxSeats array counts as a missing seat for that
                    // passenger.
                    if (paxSeats == null) {
                        WelrarexAlertDialog dialog = new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_passenger_x_no_seat_assigned, getNameForPax(pax)), null);
                        dialog.show();
                        return false;
                    }
                    int i = 0;
                    boolean hasSeats = false;
                    // The loop does not stop at a match. One match is enough to set hasSeats.
                    for (i = 0; i < paxSeats.length; i++) {
                        if (paxSeats[i].getPassengerNumber() == pax.intValue()) {
                            hasSeats = true;
                        }
                    }

                    if (!hasSeats) {
                        WelrarexAlertDialog dialog = new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_passenger_x_no_seat_assigned, getNameForPax(pax)), null);
                        dialog.show();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the first entry of the passenger's names. If no passenger matches, the number is
     * returned as text.
     */
    public String getNameForPax(int passengerNumber) {
        for (Passenger passenger : getBookingSession().getBooking().getPassengers()) {
            if (passenger.getPassengerNumber() == passengerNumber) {
                return passenger.getNames().get(0).getFirstName();
            }
        }
        return String.valueOf(passengerNumber);
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.addons_addons);
    }

    /**
     * Received only between onResume and onPause. After adding or removing the SSR, it posts
     * MMBShoppingCartUpdateEvent so that cart listeners refresh.
     */
    @Subscribe
    public void handleUpdateCartContentEvent(ChangeCartEvent event) {
        if (event.mAddToCart) {
            getBookingSession().getCartBooking().putSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax, event.mToReplace);
        } else {
            getBookingSession().getCartBooking().removeSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax);
        }
        BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
    }

    /**
     * Only the journey's first SSR segment is checked for a sold pet SSR.
     */
    public boolean isPetSelected(LocJourney locJourney) {
        if (BookingAddonsHelper.isPetSSRSold(locJourney.locSSRSegments.get(0))) {
            return true;
        }

        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an activity or journey data the flow restarts. Otherwise the pager is built in
        // MMB mode over locJourneys, using the view pager found in onCreateView, which runs
        // earlier in the lifecycle.
        if (getActivity() == null || getBookingSession().locJourneys == null) {
            getFlowFragment().restartFlow();
        } else {
            mPagerAdapter = new AddonsPagerAdapter(getActivity(), getChildFragmentManager(), getBookingSession().locJourneys, FlowType.MMBFLOW);
            mViewPager.setAdapter(mPagerAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores whether the return-journey prompt was already handled. The default is false.
        this.isReturnJourneyShownAlready = WelrarexApplication.getApplicationPreferences().getBoolean("addonswarning", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.booking_fragment_addons, container, false);
        mViewPager = (ViewPager) root.findViewById(R.id.addons_viewpager);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume. commit() writes the flag
        // synchronously before the fragment leaves.
        BusProvider.getInstance().unregister(this);
        WelrarexApplication.getApplicationPreferences().edit().putBoolean("addonswarning", isReturnJourneyShownAlready).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    /**
     * Reports whether the pet SSR was already selected when the booking loaded. The lookup key
     * combines the PET_ON_BOARD name with the hash key of the first segment and its first
     * passenger only. A null initial map gives false.
     */
    public boolean petSelectedInBooking(int journeyNo) {
        LocSegment locSSRSegment = getBookingSession().locJourneys.get(journeyNo).locSSRSegments.get(0);

        if (locSSRSegment.initialSelectedSSRs == null) {
            return false;
        }

        Object initialValue = locSSRSegment.initialSelectedSSRs.get(AddonsType.PET_ON_BOARD.name() + BookingAddonsHelper.getHashMapKey(locSSRSegment.segment, locSSRSegment.passengers.get(0)));

        return initialValue != null;
    }

    /**
     * Delegates to BookingAddonsHelper, using only the journey's first SSR segment and the booking
     * session.
     */
    public boolean validatePets(LocJourney locJourney) {
        if (BookingAddonsHelper.isSeatSelectionSatisfactory(locJourney.locSSRSegments.get(0), getBookingSession())) {
            return true;
        }

        return false;
    }
}
