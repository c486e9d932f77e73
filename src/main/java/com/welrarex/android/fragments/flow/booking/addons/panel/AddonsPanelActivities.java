/*
 * Specializes AddonsPanel for travel-commerce activities, with one custom row per passenger whose
 * title is a fixed not-selected text. A tap goes through the passenger variant of
 * showPickerDialog, which stops when the passenger is restricted and otherwise opens the
 * travel-commerce picker; after a pick, that row and the group counter are refreshed. The price
 * text shows the included label only for passengers that isMMBSelected accepts, and the group
 * counter always reads x 0.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.dialog.addonspicker.AddonsTravelCommercePickerBase;
import com.welrarex.android.dialog.addonspicker.OnAddonsPickedListener;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.List;

public class AddonsPanelActivities extends AddonsPanel {

    private List<LinearLayout> mChildLayouts = new ArrayList<>();
    private ViewGroup mContainer;

    public AddonsPanelActivities(Fragment fragment, List<LocSegment> locSegment, boolean loadEmptyLayout, AddonsType type) {
        super(fragment, locSegment, loadEmptyLayout, type);
    }

    /**
     * Add a child row to the given viewGroup container.
     */
    @Override
    protected void addChildItemView(ViewGroup parent, Passenger pax) {
        // Only the most recent parent is kept, so with several containers mContainer refers to the
        // last one used.
        mContainer = parent;
        AddonCustomChildViewBase view = new AddonCustomChildViewBase(mContext);
        view.initValues(this, pax, mContext.getString(R.string.addons_category_description_travel_commerce_activity_not_selected_description));
        // The parent must contain a view with this id, or setVisibility throws a
        // NullPointerException.
        View infoIcon = parent.findViewById(R.id.addons_child_info);
        infoIcon.setVisibility(View.GONE);

        parent.addView(view);
    }

    /**
     * The fourth argument is passed as null; the callback refreshes this passenger's texts and
     * then the group counter.
     */
    public void showPicker(final Passenger pax, final TextView mTxtSelection, final TextView mTxtPrice, String title) {
        AddonsTravelCommercePickerBase.show(mFragment.getFragmentManager(),
            mFragment, mLocSegment, null, pax, title, mType, new OnAddonsPickedListener() {
            @Override
            public void onAddonsPicked() {
                showSelectedItem(pax, mTxtSelection, mTxtPrice);
                updateGroupAmountIndicator();
            }
        }, ((FlowActivity) mFragment.getActivity()).getBookingSession());
    }

    @Override
    protected void showPickerDialog(final Passenger pax, final TextView mTxtSelection, final TextView mTxtPrice) {
        String title = mContext.getString(R.string.addons_category_name_travel_commerce_activity);
        // Restricted passengers get no picker, and their row stays unchanged.
        if (shouldRestrictSelection(pax)) {
            return;
        }
        FlowType flowType = mLocSegment.flowType;
        FlowType type = FlowType.MMBFLOW;

        showPicker(pax, mTxtSelection, mTxtPrice, title);
    }

    @Override
    protected void showSelectedItem(Passenger pax, TextView mTxtSelection, TextView mTxtPrice) {
        // Without a segment or its selection map, the texts are left as they are.
        if (mLocSegment == null || mLocSegment.selectedSSRs == null) return;

        mTxtSelection.setText(String.format("%s", mContext.getString(R.string.addons_category_description_travel_commerce_activity_not_selected_title)));

        // Checks the given passenger, so each row shows its own price text.
        if (isMMBSelected(pax)) {
            mTxtPrice.setText(R.string.addons_addon_included);
        } else {
            mTxtPrice.setText("");
        }
    }

    /**
     * Activity rows use the passenger variant, so this boolean variant is empty.
     */
    @Override
    protected void showPickerDialog(TextView mTxtSelection, TextView mTxtPrice, boolean mAmountSelection) {
    }

    /**
     * Writes a fixed count regardless of what has been selected.
     */
    @Override
    protected void updateGroupAmountIndicator() {
        mGroupAmount.setText("x 0");
    }
}
