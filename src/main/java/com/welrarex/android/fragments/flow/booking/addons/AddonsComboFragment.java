/*
 * Builds a vertical list of combo panels for one segment, using values that newInstance writes
 * into fields rather than into fragment arguments. onCreateView inflates the container and a
 * divider. When the session has a booking and journeys, createPanels adds one AddonsComboPanel for
 * each combo that passes the combo's own allowed checks and is not disabled by
 * AddonAvailabilityDAO for the current flow. collapseAllPanels closes the panel recorded in
 * mOpenedPanel.
 */
package com.welrarex.android.fragments.flow.booking.addons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.dao.AddonAvailabilityDAO;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsComboPanel;
import com.welrarex.android.fragments.flow.booking.addons.panel.AddonsPanel;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.combos.FareCombo;

import java.util.List;

public class AddonsComboFragment extends Fragment {

    private View           mRoot;
    private LocSegment         mLocSegment;
    private View           bottomLine;
    private boolean mCheckin;
    private boolean        mInternational;
    private FlowType mFlowType;
    private List<AddonsPanel> mComboPanels;
    /**
     * The currently expanded panel, if any; collapseAllPanels collapses it and clears the
     * reference.
     */
    private AddonsPanel       mOpenedPanel;

    public AddonsComboFragment() {
    }

    /**
     * Values go straight into fields rather than an arguments bundle, so they exist only on the
     * instance built here.
     */
    public static AddonsComboFragment newInstance(
            FlowType flowType,
            LocSegment locSegment,
            boolean isInternational,
            boolean isCheckin) {
        AddonsComboFragment f = new AddonsComboFragment();
        f.mFlowType = flowType;
        f.mLocSegment = locSegment;
        f.mInternational = isInternational;
        f.mCheckin = isCheckin;
        return f;
    }

    private void addNewPanel(ViewGroup parent, AddonsComboPanel panel) {
        parent.addView(panel.getPanelView());
    }

    private void addNewPanelAt(ViewGroup parent,AddonsPanel panel,int index) {
        parent.addView(panel.getPanelView(), index);
    }

    /**
     * Clears the parent first so repeated calls do not stack panels, and adds bottomLine last so
     * it always sits under the final panel. Needs the activity to be a FlowActivity whose session
     * has a booking.
     */
    private void createPanels(ViewGroup parent) {
        parent.removeAllViews();
         List<FareCombo> combos = FareComboHelper.getAllCombos();
         for (FareCombo c: combos) {
             if (c.allowed && c.allowedAndroid &&
                     c.allowed(mInternational, ((FlowActivity) getActivity()).getBookingSession().getBooking())) {

                 // Flow flags are passed as booking flow, MMBFLOW outside check-in, and check-in;
                 // for example, BOOKINGFLOW with mCheckin false passes true, false, false.
                 if (!AddonAvailabilityDAO.isComboDisabled(c.comboCode, mInternational,  mFlowType == FlowType.BOOKINGFLOW,
                         mFlowType == FlowType.MMBFLOW && !mCheckin,
                             mCheckin)
                         ){
                     addNewPanel(parent, new AddonsComboPanel(this, mLocSegment, c));
                 }
             }
         }
        parent.addView(bottomLine);
    }

        public void collapseAllPanels() {
        if (mOpenedPanel != null) {
            mOpenedPanel.collapseChildLayout();
            mOpenedPanel = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.addons_detail, parent, false);

        // Inflated without a parent, so layout attributes on the divider's root element are not
        // applied; createPanels adds it to the container.
        bottomLine = inflater.inflate(R.layout.layout_divider_horizontal, null);

        if (getActivity() != null && ((FlowActivity) getActivity()).getBookingSession() != null
                && ((FlowActivity) getActivity()).getBookingSession().getBooking() != null &&
                ((FlowActivity) getActivity()).getBookingSession().locJourneys != null) {
            // The inflated root is cast to ViewGroup, so the addons_detail layout root must be
            // one.
            createPanels((ViewGroup) mRoot);
        }

        return mRoot;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
