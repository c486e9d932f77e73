/*
 * Shows one toggle row per passenger for travel insurance. Each row reads the first entry of the
 * reference segment's insurance list to decide whether insurance is tracked as a booking fee (sold
 * or removed through SellInsuranceFeeTask) or as an SSR-type addon (posted as AddInsuranceEvent).
 * Selection is read back from booking state rather than from a local map. Rows are tagged with the
 * passenger number and kept in mChildLayouts so that refresh() can later realign checkboxes and
 * the count with that state.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.pritarel.navitaire.booking.PassengerFee;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.async.booking.SellInsuranceFeeTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dao.ArbitraryValuesDAO;
import com.welrarex.android.eventbus.AddInsuranceEvent;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.json.Addon;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddonsPanelInsurance extends AddonsPanel {
    /**
     * This flag is reassigned each time a row is built, and the click handlers and the count read
     * its latest value.
     */
    private boolean mUseFeeForInsurance = true;
    /**
     * Rows in build order; each row's tag holds its passenger number for updateChildLayouts.
     */
    private List<LinearLayout> mChildLayouts = new ArrayList<>();

    public AddonsPanelInsurance(Fragment fragment, List<LocSegment> locSegments, boolean isInternational, AddonsType addonsType, boolean visibleBasicFlight) {
        super(fragment, locSegments, isInternational, addonsType, false, false, null, visibleBasicFlight);
        mLocSegment = locSegments.get(0);
        // Same reference-segment choice as the other panels: skip the first segment when it
        // touches "TJX".
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(1);
        }
    }

    @SuppressWarnings("Convert2Diamond")
    @Override
    protected void addChildItemView(final ViewGroup parent, final Passenger pax) {
        final LinearLayout childView = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item, parent, false);
        // In code-share block mode the row is inflated but returned before it is tagged, added or
        // counted, so the panel shows no rows.
        if (mBlockForCodeShare) return;

        childView.setTag(pax.getPassengerNumber());
        final ImageView mCheckbox = (ImageView) childView.findViewById(R.id.toggle_checkbox);

        // Price, currency and fee-versus-SSR mode all come from the first insurance entry, the
        // same for every passenger, so the list must not be empty.
        LocSSR ssrUsed = mLocSegment.insuranceList.get(0);

        Addon addon = AddonDAO.getAddon(ssrUsed.ssrCode);
        // Fee mode applies unless an addon config exists and its type is "SSR". For example, a
        // null addon gives fee mode, and type "SSR" gives event mode.
        mUseFeeForInsurance = addon == null || !addon.type.equals("SSR");

        final String mTitle = getChildItemTitle(pax);

        ((TextView) childView.findViewById(R.id.toggle_name)).setText(mTitle);

        final BigDecimal price = ssrUsed.price;

        if (isMMBSelected(pax)) {
            ((TextView) childView.findViewById(R.id.toggle_price)).setText(R.string.addons_addon_included);
        } else {
            ((TextView) childView.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(price, ssrUsed.currency));
        }

        // The initial checkbox state comes from booking state, through either the fees or the
        // session.
        if (isSelected(pax.getPassengerNumber(), mUseFeeForInsurance)) {
            mCheckbox.setSelected(true);
        }

        childView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shouldRestrictSelection(pax)) return;
                // The checkbox flips at once, before the task or event takes effect. refresh() can
                // resync it with booking state afterwards.
                if (isSelected(pax.getPassengerNumber(), mUseFeeForInsurance)) {
                    mCheckbox.setSelected(false);
                    if (mUseFeeForInsurance)
                        new SellInsuranceFeeTask((FlowActivity)mFragment.getActivity(), false, pax.getPassengerNumber()).execute();
                    else
                        BusProvider.getInstance().post(new AddInsuranceEvent(pax.getPassengerNumber(), false));
                } else {
                    mCheckbox.setSelected(true);
                    if (mUseFeeForInsurance)
                        new SellInsuranceFeeTask((FlowActivity)mFragment.getActivity(), true, pax.getPassengerNumber()).execute();
                    else
                        BusProvider.getInstance().post(new AddInsuranceEvent(pax.getPassengerNumber(), true));
                }
            }
        });

        mChildLayouts.add(childView);

        parent.addView(childView);

        // The count is updated after each row, so the header reflects the rows added so far.
        updateGroupAmountIndicator();
    }

    @Override
    protected void showSelectedItem(Passenger pax, TextView title, TextView price) {

    }

    @Override
    protected void showPickerDialog(Passenger pax, TextView title, TextView price) {

    }

    @Override
    protected void updateGroupAmountIndicator() {
        int count = 0;
        // Counting walks the reference segment's passengers by their passenger numbers.
        for (Passenger pax : mLocSegment.passengers) {

            if (isSelected(pax.getPassengerNumber(), mUseFeeForInsurance)) {
                count++;
            }
        }

        mGroupAmount.setText("x " + count);
    }

    private String getChildItemTitle(Passenger pax) {
        return String.format("%s %s", pax.getNames().get(0).getFirstName(), pax.getNames().get(0).getLastName());
    }

    /**
     * In fee mode this looks for the insurance fee code among the passenger's fees, using
     * passengerNumber as an index into passengers, so numbers must match list positions. Otherwise
     * it asks the helper for a trip-assistance entry in the FlowActivity booking session, which
     * requires the fragment to be attached to a FlowActivity.
     */
    public boolean isSelected(int passengerNumber, boolean useFee) {
        if (useFee) {
            for (PassengerFee fee : mLocSegment.passengers.get(passengerNumber).getPassengerFees()) {
                if (fee.getFeeCode().equals(ArbitraryValuesDAO.getInsuranceFeeCode())) {
                    return true;
                }
            }

            return false;
        } else {
            return BookingAddonsHelper.tripAssistanceSelected(((FlowActivity) mFragment.getActivity()).getBookingSession(), passengerNumber) != null;
        }
    }

    /**
     * Recounts the header and re-syncs the checkbox on each stored row from current booking state.
     */
    public void refresh() {
        updateGroupAmountIndicator();
        updateChildLayouts();
    }

    public void updateChildLayouts() {
        for (LinearLayout layout : mChildLayouts) {
            // The Integer tag set in addChildItemView is unboxed back to the passenger number.
            if (isSelected((int) layout.getTag(), mUseFeeForInsurance)) {
                ImageView checkBox = (ImageView) layout.findViewById(R.id.toggle_checkbox);
                checkBox.setSelected(true);
            } else {
                ImageView checkBox = (ImageView) layout.findViewById(R.id.toggle_checkbox);
                checkBox.setSelected(false);
            }
        }
    }

}
