/*
 * Shows one add-on page per journey in a ViewPager for the manage-booking extras step and keeps
 * the session's cart booking in step with the user's choices. onCreate reads the "addonswarning"
 * preference and decides whether one journey of a two-journey booking must be locked because its
 * first segment has already departed. onActivityCreated then builds the pager adapter. While
 * resumed, the fragment listens on the Otto bus: cart and environment events change the cart
 * booking and the segments' selectedSSRs, then post MMBShoppingCartUpdateEvent. The next button
 * checks pet seat conflicts, may offer the return journey, and then runs SellExtraAddonsTask.
 */
package com.welrarex.android.fragments.flow.extras.addons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pritarel.navitaire.booking.Booking;
import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.async.mmb.extra.SellExtraAddonsTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.WelrarexDualButtonDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.eventbus.ChangeEnvironmentEvent;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.eventbus.RefreshCleanSkyEvent;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.booking.addons.AddonsPagerAdapter;
import com.welrarex.android.managemybooking.checkin.helper.CheckinGeneralHelper;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ExtraAddonsFragment extends BaseFlowFragment {
    private AddonsPagerAdapter mPagerAdapter;
    /**
     * True once the user has seen or dismissed the return-journey prompt. It is loaded in onCreate
     * and saved in onPause under "addonswarning", so it carries over to later instances.
     */
    private boolean isReturnJourneyShownAlready = false;

    private ViewPager mViewPager;

    /**
     * With 0, the threshold is 0 minutes, so a journey stops being eligible only after fewer than
     * zero minutes remain before departure.
     */
    public static final int HOURS_TO_DEPART = 0;
    /**
     * mLocked is set only for bookings with at least two journeys where one is not eligible.
     */
    private boolean mLocked = false;
    /**
     * mLockedAt stays -1 until locking. It becomes 0 when the first journey is eligible and 1
     * otherwise, and the pager opens on that page.
     */
    private int mLockedAt = -1;
    private List<Passenger> mLockedPax;

    /**
     * The passenger loop only makes sure each LocSegment of the matching locJourney has a non-null
     * lockedPax list whenever some passenger is checked in. journeyIndex must point at the same
     * journey in locJourneys as journey does in the booking.
     */
    public boolean isJourneyEligble(Journey journey, int journeyIndex) {
        for (Passenger passenger : getBookingSession().getBooking().getPassengers()) {
            if (CheckinGeneralHelper.isCheckedIn(journey, passenger)) {

                for (LocSegment segment : getBookingSession().locJourneys.get(journeyIndex).locSSRSegments) {
                    if (segment.lockedPax == null) {
                        segment.lockedPax = new ArrayList<>();
                    }
                }
            }
        }

        // Based on the first segment of the journey, is the flight expired already
        com.pritarel.navitaire.booking.Segment segment = journey.Segments[0];
        // Milliseconds become minutes by long division, which truncates toward zero. For example,
        // 5,400,000 ms gives 90 (eligible), and -30,000 ms gives 0, which is not below 0, so a
        // flight that left half a minute ago still counts as eligible.
        long timeDiff = CheckinGeneralHelper.getTimeLeftToDateInMillis(segment.STD, StationDAO.getStation(segment.DepartureStation)) / 1000 / 60;

        if (timeDiff < (HOURS_TO_DEPART * 60)) {
            return false;
        }

        return true;
    }

    public boolean isPetSelected(LocJourney locJourney)
    {
        // Only the journey's first LocSegment is checked for a sold pet SSR.
        if (BookingAddonsHelper.isPetSSRSold(locJourney.locSSRSegments.get(0))) {
            return true;
        }
        return false;
    }

    public boolean validatePets(LocJourney locJourney) {
        // Seat suitability is also judged on the first segment only, using the booking session.
        return BookingAddonsHelper.isSeatSelectionSatisfactory(locJourney.locSSRSegments.get(0), getBookingSession());
    }

    public boolean petSelectedInBooking(int journeyIndex) {
        LocSegment locSegment = getBookingSession().locJourneys.get(journeyIndex).locSSRSegments.get(0);
        // The key is the PET_ON_BOARD type name joined to the helper key for the first segment and
        // first passenger. The result is true only if the pet was already in the initial
        // selections. The segment needs at least one passenger.
        return locSegment.initialSelectedSSRs != null && locSegment.initialSelectedSSRs.get(AddonsType.PET_ON_BOARD.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, locSegment.passengers.get(0))) != null;
    }

    @Subscribe
    public void handleUpdateCartContentEvent(ChangeCartEvent event) {
        // Adding passes mToReplace so an earlier choice can be swapped out. Afterwards,
        // MMBShoppingCartUpdateEvent tells subscribers such as ExtrasFragment to refresh the cart
        // text.
        if (event.mAddToCart) {
            getBookingSession().getCartBooking().putSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax, event.mToReplace);
        } else {
            getBookingSession().getCartBooking().removeSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax);
        }

        BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
    }

    @Subscribe
    public void handleUpdateEnvironmentEvent(ChangeEnvironmentEvent event) {
        // Adding walks every journey and segment with running indices. A cleanSkyList entry
        // applies only when its code, passenger number and departure station match. CBOC is
        // selected on every matching segment. CBOP is kept only on the first segment of the first
        // journey and removed elsewhere. For example, with two journeys of two segments each, CBOP
        // ends up on one segment and is cleared from the other three.
        if (event.mAddToCart) {
            int locJourneyIndex = 0;
            int locSegmentIndex = 0;
            for (LocJourney locJourney : getBookingSession().locJourneys) {
                // The segment index restarts for each journey, so "first segment" means first
                // within that journey.
                locSegmentIndex = 0;
                for (LocSegment locSegment : locJourney.locSSRSegments) {
                    // The previous environment selection is read before any change, so it can be
                    // passed to putSSR as the item to replace or given to removeSSR.
                    LocSSR storedEnv = locSegment.selectedSSRs.get(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, event.mPax));

                    for (LocSSR locSSR : locSegment.cleanSkyList) {
                        if (locSSR.ssrCode.equals(event.mLocSSR.ssrCode) &&
                                locSSR.passengerNumber == event.mPax.getPassengerNumber()
                                && locSSR.departureStation.equals(locSegment.segment.DepartureStation)) {
                            if (locSSR.ssrCode.equals("CBOC") || (locSSR.ssrCode.equals("CBOP") && locJourneyIndex == 0 && locSegmentIndex == 0)) {
                                locSegment.selectedSSRs.put(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, event.mPax), locSSR);
                                if (storedEnv != null) {
                                    getBookingSession().getCartBooking().putSSR(getBookingSession(), locSegment, locSSR, event.mPax, storedEnv);
                                } else {
                                    getBookingSession().getCartBooking().putSSR(getBookingSession(), locSegment, locSSR, event.mPax, null);
                                }
                            } else if (locSSR.ssrCode.equals("CBOP")) {
                                locSegment.selectedSSRs.remove(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, event.mPax));
                                if (storedEnv != null) {
                                    getBookingSession().getCartBooking().removeSSR(getBookingSession(), locSegment, storedEnv, event.mPax);
                                }
                            }
                        }
                    }

                    locSegmentIndex++;
                }

                locJourneyIndex++;
            }
        } else {
            // Removal clears only segments whose stored environment SSR has the event's code;
            // other environment choices stay untouched.
            for (LocJourney locJourney : getBookingSession().locJourneys) {
                for (LocSegment locSegment : locJourney.locSSRSegments) {
                    LocSSR storedEnv = locSegment.selectedSSRs.get(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, event.mPax));
                    if (storedEnv != null && storedEnv.ssrCode.equals(event.mLocSSR.ssrCode)) {
                        locSegment.selectedSSRs.remove(AddonsCategory.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(locSegment.segment, event.mPax));
                        getBookingSession().getCartBooking().removeSSR(getBookingSession(), locSegment, storedEnv, event.mPax);
                    }
                }
            }
        }

        BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
        // RefreshCleanSkyEvent follows the cart update, so listeners redraw after the cart has
        // changed.
        BusProvider.getInstance().post(new RefreshCleanSkyEvent());
    }

    /**
     * The booking needs at least one journey. Bookings with one journey never lock, and two
     * eligible journeys don't lock either. First eligible and second not gives lock at 0; first
     * not eligible gives lock at 1.
     */
    public void lockJourneysIfNeeded() {
        if (getFlowFragment() != null && getBookingSession() != null && getBookingSession().getBooking() != null) {
            Booking booking = getBookingSession().getBooking();
            boolean valid1 = isJourneyEligble(booking.getJourneys().get(0), 0);
            if (booking.getJourneys().size() < 2) {
                return;
            }
            boolean valid2 = isJourneyEligble(booking.getJourneys().get(1), 1);
            if (valid1 && valid2) {
                return;
            }

            mLocked = true;

            if (valid1) {
                mLockedAt = 0;
            } else {
                mLockedAt = 1;
            }
        }
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.addons_addons);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved flag is read before locking is decided, and it is written back in onPause.
        isReturnJourneyShownAlready = WelrarexApplication.getApplicationPreferences().getBoolean("addonswarning", false);
        lockJourneysIfNeeded();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without locJourneys there is nothing to page through, so the flow restarts instead of
        // building the adapter.
        if (getActivity() == null || getBookingSession().locJourneys == null) {
            getFlowFragment().restartFlow();
            return;
        }

        if (mLocked) {
            // El constructor recibe qué vuelo va a estar bloqueado y qué número es.
            mPagerAdapter = new AddonsPagerAdapter(getActivity(), getChildFragmentManager(), getBookingSession().locJourneys, FlowType.MMBFLOW, mLocked, mLockedAt, false);
        } else {
            mPagerAdapter = new AddonsPagerAdapter(getActivity(), getChildFragmentManager(), getBookingSession().locJourneys, FlowType.MMBFLOW);
        }
        mViewPager.setAdapter(mPagerAdapter);

        // When locked, the pager opens straight on page mLockedAt, and the header arrows below are
        // disabled.
        if (mLocked) {
            mViewPager.setCurrentItem(mLockedAt);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ViewPager is captured here, before onActivityCreated sets its adapter, so this order
        // of lifecycle calls is required.
        View view = inflater.inflate(R.layout.booking_fragment_addons, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.addons_viewpager);

        return view;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The header arrows move between journey pages only when nothing is locked. The next
            // header arrow also marks the return prompt as shown.
            switch (view.getId()) {
                case R.id.addons_header_next:
                    if (!mLocked) {
                        showReturnJourney();
                    }
                    break;
                case R.id.addons_header_previous:
                    if (!mLocked) {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                    }
                    break;
                case R.id.btn_next: {
                    // A journey conflicts when a pet SSR is sold, the seating is not satisfactory,
                    // and the pet was not already in the original booking. The second journey is
                    // checked only if it exists.
                    final boolean petConflictFirstJourney = isPetSelected(getBookingSession().locJourneys.get(0)) && !validatePets(getBookingSession().locJourneys.get(0)) && !petSelectedInBooking(0);
                    final boolean petConflictSecondJourney = getBookingSession().locJourneys.size() > 1 && isPetSelected(getBookingSession().locJourneys.get(1)) && !validatePets(getBookingSession().locJourneys.get(1)) && !petSelectedInBooking(1);

                    if (petConflictFirstJourney || petConflictSecondJourney) {
                        WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_title),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_message),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_yes),
                                getString(R.string.validation_invalid_seat_for_pet_on_board_no),
                                null);

                        dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
                            @Override
                            public void onOkClicked() {
                                // leave without saving
                            }

                            @Override
                            public void onCancelClicked() {
                                // save and move forward
                                new SellExtraAddonsTask(getFlowFragment(), true, petConflictFirstJourney, petConflictSecondJourney).execute();
                            }
                        });

                        dialog.show();
                        return;
                    }

                    // The return-journey prompt appears only with more than one journey, when it
                    // has not been shown yet and nothing is locked. Yes pages forward; No marks it
                    // as shown and sells straight away.
                    if (mPagerAdapter.getJourneyCount() > 1 && !isReturnJourneyShownAlready && !mLocked) {

                        WelrarexDualButtonDialog dialog = new WelrarexDualButtonDialog(getActivity(),
                                getString(R.string.addons_select_addons_for_journey_dialog_title),
                                getDialogDescription(),
                                getString(R.string.addons_select_addons_for_journey_dialog_yes),
                                getString(R.string.addons_select_addons_for_journey_dialog_no),
                                null);

                        dialog.setOnDualDialogButtonListener(new WelrarexDualButtonDialog.OnDualButtonDialogClickedListener() {
                            @Override
                            public void onOkClicked() {
                                showReturnJourney();
                            }

                            @Override
                            public void onCancelClicked() {
                                isReturnJourneyShownAlready = true;
                                new SellExtraAddonsTask(getFlowFragment(), false, false, false).execute();
                            }
                        });

                        dialog.show();
                    } else {
                        // With no prompt needed, the add-ons are sold directly with all flags
                        // false.
                        new SellExtraAddonsTask(getFlowFragment(), false, false, false).execute();
                    }

                    break;
                }
                case R.id.btn_previous:
                    // Previous abandons the step and restarts the whole extras flow.
                    getFlowFragment().restartFlow();
                    break;
                default:
                    break;
            }
        }
    };

    private void showReturnJourney() {
        // The flag is set before paging, so the prompt is not offered again after the user has
        // moved forward.
        isReturnJourneyShownAlready = true;
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    @Override
    public void onSingleClick(View v) {

    }

    private String getDialogDescription() {
        // The description needs a second journey; it is only reached when the adapter reports more
        // than one. The route runs from the first segment's departure to the last segment's
        // arrival.
        LocJourney locJourney = getBookingSession().locJourneys.get(1);
        String origin = locJourney.locSSRSegments.get(0).segment.DepartureStation;
        String destination = locJourney.locSSRSegments.get(locJourney.locSSRSegments.size() - 1).segment.ArrivalStation;

        return getString(R.string.addons_select_addons_for_journey_dialog_description, StationDAO.getName(origin), StationDAO.getName(destination));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so bus events are not handled
        // while paused. commit() writes the flag to preferences synchronously.
        BusProvider.getInstance().unregister(this);
        WelrarexApplication.getApplicationPreferences().edit().putBoolean("addonswarning", isReturnJourneyShownAlready).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_ADDONS();
    }

}
