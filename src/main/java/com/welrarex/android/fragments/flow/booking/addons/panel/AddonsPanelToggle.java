/*
 * Renders one on/off row for a journey-wide add-on whose kind comes from mType, labels it with a
 * name from AddonDAO and a summed price, and on click adds or removes that add-on. For three kinds
 * a click writes or deletes entries in each segment's selectedSSRs and posts a ChangeCartEvent per
 * entry; for ENVIRONMENT it only starts a SellCleanSkyFeeTask. Selection is read back from
 * selectedSSRs, selectedComboSSRs or the first passenger's fees, and updateGroupAmountIndicator
 * turns that state into the "x N" badge and the checkbox. mCheckbox exists only after
 * addChildItemView has run, so the badge method checks it for null.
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
import com.welrarex.android.async.booking.SellCleanSkyFeeTask;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;

public class AddonsPanelToggle extends AddonsPanel {
    /**
     * Each call to addChildItemView overwrites this field and mCheckbox, so they always point at
     * the row inflated last.
     */
    private ViewGroup mLayoutChild;
    private ImageView mCheckbox;

    public AddonsPanelToggle(Fragment fragment, List<LocSegment> locSegments, boolean autoCreate, AddonsType type) {
        this(fragment, locSegments, autoCreate, type, false);
    }

    public AddonsPanelToggle(Fragment fragment, List<LocSegment> locSegments, boolean autoCreate, AddonsType type, boolean isMMB) {
        // The last super argument is passed as null for every toggle panel.
        super(fragment, locSegments, autoCreate, type, isMMB, null);
    }

    @Override
    protected void addChildItemView(ViewGroup viewGroup, Passenger pax) {

        // Inflated with attachToRoot false; the row is added to viewGroup explicitly once its text
        // and listener are set.
        mLayoutChild = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item, viewGroup, false);
        mCheckbox = mLayoutChild.findViewById(R.id.toggle_checkbox);
        String title = "";
        // Any type not listed here leaves the title as an empty string.
        switch (mType) {
            case ON_TIME_PERFORMANCE:
                title =  AddonDAO.getName("OTPG");
                break;
            case ENVIRONMENT:
                title = AddonDAO.getName("CBON");
                break;
            case PET_IN_BELLY:
                title = AddonDAO.getName("PTBW");
                break;
            case CATCH_YOUR_FLIGHT:
                title = AddonDAO.getName("NSBF");
                break;
        }
        LocSSR selected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0)));
        TextView name = mLayoutChild.findViewById(R.id.toggle_name);
        name.setText(title);
        // For ON_TIME_PERFORMANCE, PET_IN_BELLY and CATCH_YOUR_FLIGHT the price sums the list on
        // every segment, while ENVIRONMENT sums only the current segment's list; e.g. two segments
        // each holding two SSRs at 4.50 give 18.00.
        BigDecimal add_price = BigDecimal.ZERO;
        switch (mType) {
            case ON_TIME_PERFORMANCE:
                for (LocSegment locSegment : mLocSegments) {
                    for (LocSSR ssr : locSegment.onTimePerformanceList) {
                        add_price = add_price.add(ssr.price);
                    }
                }
                break;
            case ENVIRONMENT:
                for (LocSSR ssr : mLocSegment.cleanSkyList) {
                    add_price = add_price.add(ssr.price);
                }
                break;
            case PET_IN_BELLY:
                for (LocSegment locSegment : mLocSegments) {
                    for (LocSSR ssr : locSegment.petInBellyList) {
                        add_price = add_price.add(ssr.price);
                    }
                }
                break;
            case CATCH_YOUR_FLIGHT:
                for (LocSegment locSegment : mLocSegments) {
                    for (LocSSR ssr : locSegment.catchYourFlightList) {
                        add_price = add_price.add(ssr.price);
                    }
                }
                break;
        }

        TextView price = mLayoutChild.findViewById(R.id.toggle_price);
        BigDecimal ftotal = add_price;

        // The sum is hidden behind the "included" text when the add-on was selected in manage mode
        // for this passenger or arrived through a combo.
        if(isMMBSelected(pax) || mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
            price.setText(R.string.addons_addon_included);
        } else {
            price.setText(Helpers.getFullPriceString(ftotal, mLocSegment.currency));
        }

        // Only the checked state is set here; a newly inflated checkbox keeps its layout default
        // otherwise.
        if (this.isSelected()) {
            mCheckbox.setSelected(true);
        }

        mLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The restriction is checked against the first passenger of the current segment,
                // even though the add and remove methods act on all passengers.
                if (shouldRestrictSelection(mLocSegment.passengers.get(0))) {
                    return;
                }

                // The branch follows stored state from isSelected, not the checkbox; for
                // ENVIRONMENT that state comes from passenger fees, which this click changes only
                // through the task.
                if (!isSelected()) {
                    mCheckbox.setSelected(true);
                    switch (mType) {
                        case ON_TIME_PERFORMANCE:
                            addOTPGToJourney();
                            break;
                        case ENVIRONMENT:
                            addCleanSkyToJourney();
                            break;
                        case PET_IN_BELLY:
                            addPetInBellyToJourney();
                            break;
                        case CATCH_YOUR_FLIGHT:
                            addCatchToJourney();
                            break;
                    }
                } else {
                    mCheckbox.setSelected(false);
                    switch (mType) {
                        case ON_TIME_PERFORMANCE:
                            removeOTPGFromJourney();
                            break;
                        case ENVIRONMENT:
                            removeCleanSkyFromJourney();
                            break;
                        case PET_IN_BELLY:
                            removePetInBellyFromJourney();
                            break;
                        case CATCH_YOUR_FLIGHT:
                            removeCatchFromJourney();
                            break;
                    }
                }
                // Runs after the add or remove, so the checkbox ends in whatever state the badge
                // logic reads back, which can differ from the value set just above.
                updateGroupAmountIndicator();
            }
        });

        viewGroup.addView(mLayoutChild);
    }

    /**
     * Three kinds test the selectedSSRs key of the first passenger on the current segment or a
     * combo entry; ENVIRONMENT checks only the fee code, and any other kind is never selected.
     */
    private boolean isSelected() {
        switch (mType) {

            case ON_TIME_PERFORMANCE:
                return mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0))) != null || mLocSegment.selectedComboSSRs.keySet().contains(mType);
            case ENVIRONMENT:
                if (isSelectedByFee("CBON")) {
                    return true;
                }
                break;

            case PET_IN_BELLY:
                return mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0))) != null || mLocSegment.selectedComboSSRs.keySet().contains(mType);

            case CATCH_YOUR_FLIGHT:
                return mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0))) != null || mLocSegment.selectedComboSSRs.keySet().contains(mType);

        }
        return false;
    }

    /**
     * PET_IN_BELLY shows "x 1" because only the first passenger gets that SSR; the others show the
     * current segment's passenger count, e.g. "x 3" for three passengers.
     */
    @Override
    protected void updateGroupAmountIndicator() {
        boolean isSelected = false;
        switch (mType) {
            case ENVIRONMENT:
                isSelected = isSelectedByFee("CBON");
                break;
            case ON_TIME_PERFORMANCE:
                isSelected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0))) != null;
                if(mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
                    isSelected = true;
                }
                break;
            case PET_IN_BELLY:
                isSelected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0))) != null;
                if(mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
                    isSelected = true;
                }
                break;
            case CATCH_YOUR_FLIGHT:
                isSelected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0))) != null;
                if(mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
                    isSelected = true;
                }
                break;
        }

        if (!isSelected) {
            mGroupAmount.setText("x 0");
            // The null check covers calls that come before any row exists, such as through
            // refresh.
            if(mCheckbox!=null) {
                mCheckbox.setSelected(false);
            }
        } else {
            if (mType == AddonsType.PET_IN_BELLY) {
                mGroupAmount.setText("x 1");
                if(mCheckbox!=null) {
                    mCheckbox.setSelected(true);
                }
            } else {
                mGroupAmount.setText("x " + mLocSegment.passengers.size());
                if(mCheckbox!=null) {
                    mCheckbox.setSelected(true);
                }
            }
        }
    }

    /**
     * Toggle rows have no picker, so both hooks are left empty.
     */
    @Override
    protected void showPickerDialog(Passenger pax, TextView type, TextView price) {
    }

    @Override
    protected void showSelectedItem(Passenger pax, TextView type, TextView price) {
    }


    /**
     * Each segment gets the SSR for its own first passenger only; the map value comes from
     * getSSRForPax, while the event carries the list entry at the passenger-number index.
     */
    public void addPetInBellyToJourney() {
        for (LocSegment loc : mLocSegments) {
            Passenger pax = loc.passengers.get(0);
            loc.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(loc.segment, pax), BookingAddonsHelper.getSSRForPax(loc.petInBellyList, pax.getPassengerNumber()));
            BusProvider.getInstance().post(new ChangeCartEvent(loc, loc.petInBellyList.get(pax.getPassengerNumber()), pax, true));
        }
    }

    /**
     * Does not touch selectedSSRs; the cast throws ClassCastException unless the host activity is
     * a FlowActivity.
     */
    public void addCleanSkyToJourney() {
        FlowActivity activity = (FlowActivity)mFragment.getActivity();
        SellCleanSkyFeeTask task = new SellCleanSkyFeeTask(activity, true);
        task.execute();
    }

    /**
     * Passengers come from the current segment but are applied to every segment, so two passengers
     * on two segments give four map entries and four events.
     */
    public void addCatchToJourney() {
        for (Passenger pax : mLocSegment.passengers) {
            for (LocSegment loc : mLocSegments) {
                loc.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(loc.segment, pax), BookingAddonsHelper.getSSRForPax(loc.catchYourFlightList, pax.getPassengerNumber()));
                BusProvider.getInstance().post(new ChangeCartEvent(loc, BookingAddonsHelper.getSSRForPax(loc.catchYourFlightList, pax.getPassengerNumber()), pax, true));
            }
        }
    }

    public void addOTPGToJourney() {
        for (Passenger pax : mLocSegment.passengers) {
            for (LocSegment loc : mLocSegments) {
                loc.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(loc.segment, pax), BookingAddonsHelper.getSSRForPax(loc.onTimePerformanceList, pax.getPassengerNumber()));
                BusProvider.getInstance().post(new ChangeCartEvent(loc, BookingAddonsHelper.getSSRForPax(loc.onTimePerformanceList, pax.getPassengerNumber()), pax, true));
            }
        }
    }


    /**
     * Map.remove on an absent key does nothing, but the remove event is still posted for each
     * segment.
     */
    public void removePetInBellyFromJourney() {
        for (LocSegment loc : mLocSegments) {
            Passenger pax = loc.passengers.get(0);
            loc.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(loc.segment, pax));
            BusProvider.getInstance().post(new ChangeCartEvent(loc, BookingAddonsHelper.getSSRForPax(loc.petInBellyList, pax.getPassengerNumber()), pax, false));
        }
    }

    /**
     * Runs the same task as the add path, with false instead of true.
     */
    public void removeCleanSkyFromJourney() {
        FlowActivity activity = (FlowActivity)mFragment.getActivity();
        SellCleanSkyFeeTask task = new SellCleanSkyFeeTask(activity, false);
        task.execute();
    }

    /**
     * Mirrors addCatchToJourney: one removal and one event for each passenger and segment pair.
     */
    public void removeCatchFromJourney() {
        for (Passenger pax : mLocSegment.passengers) {
            for (LocSegment loc : mLocSegments) {
                loc.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(loc.segment, pax));
                BusProvider.getInstance().post(new ChangeCartEvent(loc, BookingAddonsHelper.getSSRForPax(loc.catchYourFlightList, pax.getPassengerNumber()), pax, false));
            }
        }
    }

    public void removeOTPGFromJourney() {
        for (Passenger pax : mLocSegment.passengers) {
            for (LocSegment loc : mLocSegments) {
                loc.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(loc.segment, pax));
                BusProvider.getInstance().post(new ChangeCartEvent(loc, BookingAddonsHelper.getSSRForPax(loc.onTimePerformanceList, pax.getPassengerNumber()), pax, false));
            }
        }
    }

    /**
     * Scans only the first passenger of the current segment; a null fee code would throw
     * NullPointerException from equals.
     */
    public boolean isSelectedByFee(String fee) {
        for (PassengerFee passengerFee : mLocSegment.passengers.get(0).getPassengerFees()) {
            if (passengerFee.getFeeCode().equals(fee)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Public entry point that lets callers redraw the badge and checkbox after state changes
     * elsewhere.
     */
    public void refresh() {
        updateGroupAmountIndicator();
    }
}
