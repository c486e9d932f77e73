/*
 * Shows one hotel row per passenger as a "not selected" placeholder, labelled "included" only when
 * isMMBSelected holds for that passenger. Both picker hooks do nothing, and the group badge always
 * reads "x 0".
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSegment;

import java.util.ArrayList;
import java.util.List;

public class AddonsPanelHotel extends AddonsPanel {

	private ViewGroup mContainer;
	private List<LinearLayout> mChildLayouts = new ArrayList<LinearLayout>();

	public AddonsPanelHotel(Fragment fragment, List<LocSegment> locSegments,
			boolean international, AddonsType addonType) {
		super(fragment, locSegments, international, addonType);

	}

	@Override
	protected void addChildItemView(ViewGroup container, Passenger passenger) {

		// Holds the most recent container passed in.
		this.mContainer = container;
		AddonCustomChildViewBase childViewItem = new AddonCustomChildViewBase(mContext);
		// Each row gets the not-selected hotel description as its text.
		childViewItem.initValues(this, passenger, mContext.getString(R.string.addons_category_description_travel_commerce_hotel_not_selected_description));
		container.addView(childViewItem);
	}


	@Override
	protected void showSelectedItem(Passenger passenger, TextView txtSelection, TextView txtPrice) {

		if (mLocSegment != null && mLocSegment.selectedSSRs != null) {

			//No hotel selected yet.
			String selectionShow = "" + mContext.getString(R.string.addons_category_description_travel_commerce_hotel_not_selected_title);
			// The same title is shown for every passenger, whatever selectedSSRs holds.
			txtSelection.setText(selectionShow);

			// The "included" state is read from the row's own passenger.
			if (isMMBSelected(passenger)) {
				txtPrice.setText(R.string.addons_addon_included);
			} else {
				txtPrice.setText("");
			}
		}
	}

	protected void showPickerDialog(TextView txtSelection, TextView txtPrice, boolean showDisclaimer) {

	}

	@Override
	protected void showPickerDialog(Passenger passenger, TextView txtSelection, TextView txtPrice) {

	}

	@Override
	protected void updateGroupAmountIndicator() {
		int quatity = 0;
		// The count never changes from zero.
		mGroupAmount.setText("x " + quatity);
	}

}
