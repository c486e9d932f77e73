/*
 * Shows one toggle row per passenger for a fast-pass add-on on the current segment. Tapping a row
 * adds or removes the passenger's fastPassList entry in selectedSSRs and posts a ChangeCartEvent
 * on the bus. The group badge counts the passengers holding an entry. The row handles selection
 * itself, so the base panel's selection and picker hooks are left empty.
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
import com.welrarex.android.utils.booking.BookingCalculator;

import java.math.BigDecimal;
import java.util.List;

public class AddonsPanelFastPass extends AddonsPanel {

	public AddonsPanelFastPass(Fragment fragment, List<LocSegment> locSegments,
			boolean international, AddonsType addonType) {
		super(fragment, locSegments, international, addonType);
		
	}

	public AddonsPanelFastPass(Fragment fragment, List<LocSegment> locSegments,
			boolean international, AddonsType addonType,
			boolean displayInActivity) {
		// Passes null for the summary passengers.
		super(fragment, locSegments, international, addonType, displayInActivity, null);

	}

	@Override
	protected void showSelectedItem(Passenger passenger, TextView txtSelection, TextView txtPrice) {}

	private String getChildItemTitle(Passenger passenger) {
		// The title uses only the passenger's first name entry.
		return String.format("%s %s", passenger.getNames().get(0).getFirstName(), passenger.getNames().get(0).getLastName());
	}

	@Override
	protected void addChildItemView(final ViewGroup container, final Passenger pax) {

		LinearLayout childView = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item, container, false);
		final ImageView mCheckbox = (ImageView) childView.findViewById(R.id.toggle_checkbox);

		String paxName = getChildItemTitle(pax);

		// A missing selection falls back to the combo's code for this type, wrapped as a dummy SSR
		// with an empty currency.
		LocSSR selectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

		if (selectedSSR == null) {
			if (mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
				selectedSSR = BookingAddonsHelper.createDummySSR(mLocSegment.selectedComboSSRs.get(mType), pax, "", mType.name());
			}
		}

		((TextView) childView.findViewById(R.id.toggle_name)).setText(paxName);

		// By default
		// No Packing or Scanner
		BigDecimal price = mLocSegment.fastPassList.get(pax.getPassengerNumber()).price;
		
		// is there Packing or Scanner
		if (selectedSSR != null) {
			// A selected SSR's price is the sum of its service charges, in place of the
			// passenger's fastPassList price.
			price = BookingCalculator.sumServiceCharges(selectedSSR.serviceCharges);
		}

		// Show included in case of MMB and going to modify any existing addon
		if (isMMBSelected(pax) || (price.compareTo(BigDecimal.ZERO) == 0)) {
			((TextView) childView.findViewById(R.id.toggle_price)).setText(R.string.addons_addon_included);
		} else {
			((TextView) childView.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(price, mLocSegment.currency));
		}

		// A combo-only dummy SSR also shows the checkbox as checked.
		if (selectedSSR != null) {
			mCheckbox.setSelected(true);
		}

		childView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A restricted passenger's tap changes nothing.
				if (shouldRestrictSelection(pax))
					return;


				// The toggle reads only selectedSSRs, so a combo-only row has no entry here, and
				// its first tap adds one.
				LocSSR tmpSelectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

				if (tmpSelectedSSR == null) {
					mCheckbox.setSelected(true);
					// The passenger's fastPassList entry itself is stored as the selection, under
					// the same key used for the lookup.
					mLocSegment.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax), mLocSegment.fastPassList.get(pax.getPassengerNumber()));

					//send event to bus for change cart items
					BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, mLocSegment.fastPassList.get(pax.getPassengerNumber().intValue()), pax, true));
				} else {
					mCheckbox.setSelected(false);
					// Removing the key and posting a false event keeps the cart in step with the
					// map.
					mLocSegment.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));

					//send event to bus for change cart items
					BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, mLocSegment.fastPassList.get(pax.getPassengerNumber().intValue()), pax, false));
				}

				// Only the badge is recounted; the row's price text is not redrawn.
				updateGroupAmountIndicator();
			}

		});

		container.addView(childView);
	}

	@Override
	protected void showPickerDialog(Passenger pax, TextView txtSelection, TextView txtPrice) {}
	
	@Override
	protected void updateGroupAmountIndicator() {

		// Counts only entries in selectedSSRs, so combo-covered passengers are left out; with
		// three passengers and two toggled the badge reads "x 2".
		int quatity = 0;
		for (Passenger pax : mLocSegment.passengers) {
			LocSSR tmpSelectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));
			if (tmpSelectedSSR != null) {
				quatity++;
			}
		}
		mGroupAmount.setText("x " + quatity);
	}

}
