/*
 * Shows one lounge toggle row for each passenger of a single segment, plus a select-all row. A row
 * click stores or removes that passenger's vipLoungeList entry in the segment's selectedSSRs,
 * posts a ChangeCartEvent and refreshes both the badge and the select-all row. The select-all row
 * calls performClick on child rows, so every change takes the same per-row path and its checks.
 * The badge counts passengers that have a stored entry.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddonsPanelVIPLounge extends AddonsPanel {
    private LinearLayout mMultiToggleLayout;
    private ImageView mMultiToggleCheckbox;
    private TextView mMultiPaxTitle;
    /**
     * Rows are kept in creation order so the select-all row can replay clicks on them.
     */
    private List<View> mChildren = new ArrayList<>();

    public AddonsPanelVIPLounge(Fragment fragment, List<LocSegment> locSegments, boolean autoCreate, AddonsType type) {
        super(fragment, locSegments, autoCreate, type);
        // Uses the first segment unless it departs from or arrives at "TJX", in which case it
        // takes the second; that case needs at least two segments or get(1) throws.
        mLocSegment = locSegments.get(0);
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(1);
        }
    }

    public AddonsPanelVIPLounge(Fragment fragment, List<LocSegment> locSegments, boolean autoCreate, AddonsType type, boolean isMMB) {
        super(fragment, locSegments, autoCreate, type, isMMB, null);
        mLocSegment = locSegments.get(0);
        if (mLocSegment.segment.DepartureStation.equals("TJX") || mLocSegment.segment.ArrivalStation.equals("TJX")) {
            mLocSegment = locSegments.get(1);
        }
    }

    /**
     * Uses only the first entry of the passenger's name list.
     */
    private String getChildItemTitle(Passenger pax) {
        return String.format("%s %s", pax.getNames().get(0).getFirstName(), pax.getNames().get(0).getLastName());
    }

    /**
     * Gives the same result as setMultiToggleSelector without the return value; with no
     * passengers, allSelected stays true. It dereferences mMultiToggleCheckbox, so
     * addMultiPaxItemSelectionView must have run first.
     */
    private void allPaxSelected() {
        boolean allSelected = true;
        for (Passenger pax : mLocSegment.passengers) {
            if (mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) == null) {
                allSelected = false;
            }
        }
        if (allSelected) {
            mMultiToggleCheckbox.setSelected(true);
            String title = mFragment.getString(R.string.addons_category_description_premium_lounge_select_none);
            mMultiPaxTitle.setText(title);
        } else {
            mMultiToggleCheckbox.setSelected(false);
            String title = mFragment.getString(R.string.addons_category_description_premium_lounge_select_all);
            mMultiPaxTitle.setText(title);
        }
    }

    @Override
    protected void addChildItemView(ViewGroup viewGroup, final Passenger pax) {

        final LinearLayout lChild = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item, viewGroup, false);

        final ImageView checkbox = lChild.findViewById(R.id.toggle_checkbox);
        String title = getChildItemTitle(pax);
        LocSSR selected = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));
        TextView name = lChild.findViewById(R.id.toggle_name);
        name.setText(title);
        TextView price = lChild.findViewById(R.id.toggle_price);
        // The price is looked up by passenger number, so vipLoungeList must hold an entry at each
        // passenger's number.
        BigDecimal ftotal = mLocSegment.vipLoungeList.get(pax.getPassengerNumber()).price;
        if(isMMBSelected(pax)) {
            price.setText(R.string.addons_addon_included);
        } else {
            price.setText(Helpers.getFullPriceString(ftotal, mLocSegment.currency));
        }
        if (selected != null) {
            checkbox.setSelected(true);
        }

        lChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouldRestrictSelection(pax)) {
                    return;
                }

                // The choice depends on the map entry, not the checkbox, so a row whose checkbox
                // is out of step still toggles the stored state.
                if (mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) == null) {
                    checkbox.setSelected(true);
                    mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax), mLocSegment.vipLoungeList.get(pax.getPassengerNumber()));
                    BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, mLocSegment.vipLoungeList.get(pax.getPassengerNumber()), pax, true));
                } else {
                    checkbox.setSelected(false);
                    mLocSegment.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));
                    BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, mLocSegment.vipLoungeList.get(pax.getPassengerNumber()), pax, false));
                }
                // The badge and the select-all label are both recomputed after every single-row
                // change.
                updateGroupAmountIndicator();
                allPaxSelected();
            }
        });

        viewGroup.addView(lChild);
        mChildren.add(lChild);
    }

    /**
     * Redraws the select-all row and returns whether every passenger currently has an entry.
     */
    private boolean setMultiToggleSelector() {
        boolean allSelected = true;
        for (Passenger pax : mLocSegment.passengers) {
            if (mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) == null) {
                allSelected = false;
            }
        }
        if (allSelected) {
            mMultiToggleCheckbox.setSelected(true);
            String title = mFragment.getString(R.string.addons_category_description_premium_lounge_select_none);
            mMultiPaxTitle.setText(title);
        } else {
            mMultiToggleCheckbox.setSelected(false);
            String title = mFragment.getString(R.string.addons_category_description_premium_lounge_select_all);
            mMultiPaxTitle.setText(title);
        }
        return allSelected;
    }

    @Override
    protected void addMultiPaxItemSelectionView(ViewGroup viewGroup) {

        mMultiToggleLayout = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_multi_toggle_item, viewGroup, false);

        mMultiToggleCheckbox = mMultiToggleLayout.findViewById(R.id.toggle_checkbox);
        String title = mFragment.getString(R.string.addons_category_description_premium_lounge_select_all);
        mMultiPaxTitle = mMultiToggleLayout.findViewById(R.id.toggle_name);
        mMultiPaxTitle.setText(title);
        // Syncs the checkbox and label with existing selections before the first click.
        setMultiToggleSelector();
        mMultiToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If not all are selected, each unchecked row is clicked on; otherwise each
                // checked row is clicked off. With three passengers and one selected, two clicks
                // select all three. A restricted passenger's row returns early, so it can stay
                // unselected.
                if(!setMultiToggleSelector()){
                    for (View view2 : mChildren) {
                        if(!view2.findViewById(R.id.toggle_checkbox).isSelected()) {
                            view2.performClick();
                        }
                    }
                }else{
                    for (View view2 : mChildren) {
                        if(view2.findViewById(R.id.toggle_checkbox).isSelected()) {
                            view2.performClick();

                        }
                    }
                }
                updateGroupAmountIndicator();
            }
        });

        viewGroup.addView(mMultiToggleLayout);
    }




    @Override
    protected void updateGroupAmountIndicator() {
        // Counts only passengers of the chosen segment, giving "x 0" when none are selected.
        int count = 0;
        for (Passenger pax : mLocSegment.passengers) {
            if (mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
                count++;
            }
        }
        mGroupAmount.setText("x " + count);
    }

    /**
     * Lounge rows toggle directly, so the picker and selected-item hooks have nothing to do.
     */
    @Override
    protected void showPickerDialog(Passenger pax, TextView type, TextView price) {
    }

    @Override
    protected void showSelectedItem(Passenger pax, TextView type, TextView price) {
    }
}
