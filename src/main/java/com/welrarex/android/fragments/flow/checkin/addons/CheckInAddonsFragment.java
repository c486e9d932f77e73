/*
 * Shows the check-in add-ons step. It builds expandable panels for carry-on, checked baggage,
 * per-segment seats and infant baggage, but only for passengers the parent check-in fragment
 * reports as lacking them. While the fragment is resumed, panel selections arrive as cart events
 * on the event bus; each one is applied to the session's cart booking and followed by a
 * cart-update event. Only one panel is tracked as expanded at a time. The next button runs the
 * sell task only once every seat panel has seats for all its passengers.
 */
package com.welrarex.android.fragments.flow.checkin.addons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pritarel.navitaire.booking.Journey;
import com.pritarel.navitaire.booking.Passenger;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.mmb.checkin.CheckinSellAddonsTask;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.eventbus.MMBShoppingCartUpdateEvent;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanel;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelCarryOn;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelDefault;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelInfantBaggage;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanelSeat;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocJourney;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.widgets.flow.BookingControls;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckInAddonsFragment extends BaseFlowFragment implements AddonsPanel.OnPanelExpandListener, AddonsPanel.OnPanelCollapseListener {

    public static final String TAG = "CheckinAddonFragment";

    /**
     * These four fields are copied from the check-in fragment and session in onCreate, and stay
     * null when there is no booking session.
     */
    private Journey mJourney;
    private LocJourney mLocJourney;
    private HashMap<String, String> mSeatsToBeWaived;
    private List<Passenger> mPassengers;

    private View bottomLine;

    private BookingControls mControls;

    /**
     * Panel objects are kept across view recreation, so createPanels re-attaches their existing
     * views instead of building new panels.
     */
    private AddonsPanel mCarryOnPanel;
    private AddonsPanel mBaggagePanel;
    private AddonsPanel mInfantBaggagePanel;
    private List<AddonsPanelSeat> mSeatPanels;

    /**
     * The single panel currently expanded, or null when none is open; it is maintained by
     * onPanelExpanded and onPanelCollapsed.
     */
    private AddonsPanel mOpenedPanel;

    public CheckInFragment getCheckinFragment() {
        return (CheckInFragment) getFlowFragment();
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_ADDONS();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.addons_addons);
    }

    @Subscribe
    public void handleUpdateCartContentEvent(ChangeCartEvent event) {
        // Cart changes are applied only when the session, its booking and its journey list all
        // exist; otherwise the event is dropped and no update event is posted.
        if (getBookingSession() != null && getBookingSession().getBooking() != null && getBookingSession().locJourneys != null) {
            // mAddToCart chooses between adding and removing the SSR; mToReplace is passed only on
            // the add path.
            if (event.mAddToCart)
                getFlowFragment().getBookingSession().getCartBooking().putSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax, event.mToReplace);
            else
                getFlowFragment().getBookingSession().getCartBooking().removeSSR(getBookingSession(), event.mLocSegment, event.mLocSSR, event.mPax);
            // This is posted after either change so that listeners can refresh the shown cart.
            BusProvider.getInstance().post(new MMBShoppingCartUpdateEvent());
        }
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previous:
                getActivity().onBackPressed();
                break;
            case R.id.btn_next:
                // On failure the validation shows its own error dialog, so nothing else is done
                // here.
                if (validationAllHaveSeats())
                    new CheckinSellAddonsTask(getFlowFragment()).execute();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a session the journey fields stay null, and initAddonsContainer then builds no
        // panels because mLocJourney is null.
        if (getFlowFragment().getBookingSession() == null)
            return;

        mJourney = getCheckinFragment().getHandledJourney();
        mPassengers = getCheckinFragment().getPassengers();
        mLocJourney = getBookingSession().locJourney;
        mSeatsToBeWaived = getCheckinFragment().getSeatsToBeWaived();
}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.checkin_fragment_addons, container,
                false);

        initAddonsContainer(v, inflater);
        initBookingControls(v);

        return v;
    }

    private void initBookingControls(View v) {
        mControls = (BookingControls) v.findViewById(R.id.booking_controls);
        mControls.setNextEnabled(true);
        mControls.setOnPrevClickListener(this);
        mControls.setOnNextClickListener(this);
    }

    private void initAddonsContainer(View v, LayoutInflater inflater) {
        ViewGroup addonsContainer = (ViewGroup) v.findViewById(R.id.checkin_addons_container);

        // The divider is inflated without a parent so that createPanels can append it as the last
        // child of the container.
        bottomLine = inflater.inflate(R.layout.layout_divider_horizontal, null);

        // Panels are built only when at least one SSR segment exists, because createPanels reads
        // the first segment directly.
        if (mLocJourney != null && mLocJourney.locSSRSegments != null && mLocJourney.locSSRSegments.size() > 0)
            createPanels(addonsContainer);
    }

    private void createPanels(ViewGroup addonsContainer) {
        List<LocSegment> Segments = mLocJourney.locSSRSegments;
        // Carry-on, baggage and infant-baggage availability is checked on this first segment only,
        // although those panels receive the full segment list.
        LocSegment locSegment = Segments.get(0);
        boolean isInternational = BookingHelper.isInternational(mLocJourney);
        if (getCheckinFragment().mPassengersWithoutCarryon != null && getCheckinFragment().mPassengersWithoutCarryon.size() > 0) {
            if (!isReusable(addonsContainer, mCarryOnPanel)) {
                if (locSegment.carryonList != null && locSegment.carryonList.size() > 0) {
                    AddonsType carrOnType = AddonsType.CARRY_ON;
                    // A preferential fare switches the carry-on panel from CARRY_ON to the CRB1
                    // add-on type.
                    if (FareHelper.isPreferential(BookingHelper.getSelectedFare(((FlowActivity) getActivity()).getBookingSession().getBooking()))) {
                        carrOnType = AddonsType.CRB1;
                    }
                    mCarryOnPanel = new AddonsPanelCarryOn(this, mLocJourney.locSSRSegments, isInternational, carrOnType, false, getCheckinFragment().mPassengersWithoutCarryon);
                    addNewPanel(addonsContainer, mCarryOnPanel);
                }
            }
        }
        if (getCheckinFragment().mPassengersWithoutCheckedBaggage != null && getCheckinFragment().mPassengersWithoutCheckedBaggage.size() > 0) {
            if (!isReusable(addonsContainer, mBaggagePanel)) {
                if (locSegment.baggageList != null && locSegment.baggageList.size() > 0) {
                    mBaggagePanel = new AddonsPanelDefault(this, mLocJourney.locSSRSegments, isInternational, AddonsType.EXTRAS_CHECKED_IN_BAG, getCheckinFragment().mPassengersWithoutCheckedBaggage);
                    addNewPanel(addonsContainer, mBaggagePanel);
                }
            }
        }

        if (getCheckinFragment().mPassengersWithoutSeats != null && getCheckinFragment().mPassengersWithoutSeats.size() > 0) {
            // When seat panels already exist, their views are re-attached as they are, and
            // passengers are not looked up again.
            if (mSeatPanels != null && mSeatPanels.size() > 0) {
                for (AddonsPanel panel : mSeatPanels)
                    addReusedView(addonsContainer, panel.getPanelView());
            } else {
                mSeatPanels = new ArrayList<AddonsPanelSeat>();
                // The multi-segment flag is written onto every segment that gets a seat panel, so
                // each panel knows whether it is one of several.
                boolean multiSegments = mLocJourney.locSSRSegments.size() > 1 ? true : false;
                for (LocSegment locSSRSegment : mLocJourney.locSSRSegments) {
                    // Seatless passengers are looked up by departure code followed by arrival
                    // code, e.g. "AAA" + "BBB" gives key "AAABBB"; a segment with no entry or an
                    // empty list gets no seat panel.
                    List<Passenger> passengerList = getCheckinFragment().mPassengersWithoutSeats.get(locSSRSegment.segment.DepartureStation + locSSRSegment.segment.ArrivalStation);
                    if (passengerList != null && passengerList.size() > 0) {
                        locSSRSegment.isMultiSegments = multiSegments;
                        AddonsPanelSeat panelSeat = new AddonsPanelSeat(this, locSSRSegment, isInternational, AddonsType.SEAT, true, mSeatsToBeWaived, passengerList);
                        addNewPanel(addonsContainer, panelSeat);
                        mSeatPanels.add(panelSeat);
                    }
                }
            }
        }

        // The infant baggage panel additionally requires an infant somewhere in the journey.
        if (getCheckinFragment().mPassengersWithoutInfBags != null && getCheckinFragment().mPassengersWithoutInfBags.size() > 0 && BookingHelper.isInfantInBooking(mLocJourney)) {
            if (!isReusable(addonsContainer, mInfantBaggagePanel)) {
                if (locSegment.infBaggageList != null && locSegment.infBaggageList.size() > 0) {
                    mInfantBaggagePanel = new AddonsPanelInfantBaggage(this, mLocJourney.locSSRSegments, isInternational, AddonsType.INFANT_BAG, getCheckinFragment().mPassengersWithoutInfBags);
                    addNewPanel(addonsContainer, mInfantBaggagePanel);
                }
            }
        }
        // The divider is added after all panels, whether they were reused or new, so it always
        // ends the list.
        addonsContainer.addView(bottomLine);
    }

    /**
     * Besides answering, this has a side effect: an existing panel's view is re-attached to the
     * container before true is returned, so callers skip building a new one.
     */
    private boolean isReusable(ViewGroup addonsContainer, AddonsPanel panel) {
        if (panel != null) {
            addReusedView(addonsContainer, panel.getPanelView());
            return true;
        }
        return false;
    }

    private void addReusedView(ViewGroup addonsContainer, View view) {
        // A view may have only one parent, and adding one that is still attached throws
        // IllegalStateException, so it is detached from its old container first.
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
        addonsContainer.addView(view);
    }

    /**
     * Only newly created panels get listeners here; reused panels keep the listeners set when they
     * were first added.
     */
    private void addNewPanel(ViewGroup addonsContainer, AddonsPanel panel) {
        panel.setOnPanelExpandListener(this);
        panel.setOnPanelCollapseListener(this);
        addonsContainer.addView(panel.getPanelView());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // For journeys that BookingHelper flags as TJX, a modal is shown with the route text from
        // nonTJX() inserted into the message.
        if (BookingHelper.isTJX(mJourney))
            new WelrarexAlertDialog(getActivity(), getString(R.string.app_name), getString(R.string.cbx_addons_modal, nonTJX()), getString(R.string.umnr_popup_continue), null).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause, so cart events posted while the fragment
        // is paused are not handled.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onPanelExpanded(AddonsPanel panel) {
        // Expanding a different panel collapses the one previously open and tracks the new one. A
        // repeated expand of the tracked panel clears tracking instead, so it acts as a toggle.
        if (mOpenedPanel != null) {
            if (mOpenedPanel != panel) {
                mOpenedPanel.collapseChildLayout();
                mOpenedPanel = panel;
            } else {
                mOpenedPanel = null;
            }
        } else {
            mOpenedPanel = panel;
        }
    }

    @Override
    public void onPanelCollapsed(AddonsPanel panel) {
        // Tracking is cleared only when the collapsing panel is the one recorded as open, so a
        // collapse triggered by collapseChildLayout on an old panel cannot clear the new one.
        if (mOpenedPanel != null && mOpenedPanel == panel) {
            mOpenedPanel = null;
        }
    }

    private boolean validationAllHaveSeats() {
        // When no passenger lacks a seat the step passes at once; otherwise the first seat panel
        // with an unassigned passenger shows the error and stops the check.
        if (getCheckinFragment().mPassengersWithoutSeats.size() == 0)
            return true;
        if(mSeatPanels != null){
            for (AddonsPanelSeat seatPanel : mSeatPanels) {
                if (!seatPanel.hasAllPassengerAssignedSeats()) {
                    new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), getString(R.string.validation_passenger_no_seat_assigned), null).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns "DEP - ARR" for the first segment unless that segment departs from TJX, in which
     * case the second segment is used. For example, segments TJX→AAA and AAA→BBB give "AAA - BBB".
     */
    public String nonTJX() {
        return !mJourney.Segments[0].DepartureStation.equals("TJX") ? mJourney.Segments[0].DepartureStation + " - " + mJourney.Segments[0].ArrivalStation :
                mJourney.Segments[1].DepartureStation + " - " + mJourney.Segments[1].ArrivalStation;
    }

}
