/*
 * Builds the add-ons panel row for airport shuttles in one direction, with one child view for
 * choosing the shuttle and one for choosing how many tickets. Every choice is read from the
 * segment's selectedSSRs under a key made of the add-on type name plus the hash-map key of the
 * segment and its first passenger, so the shuttle is chosen once per segment rather than per
 * passenger. addChildItemView must run before the pickers, because they use the two child views it
 * stores. Each picker callback repaints its row through showSelectedItem and then the group
 * counter through updateGroupAmountIndicator.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.addonspicker.AddonsAmountPicker;
import com.welrarex.android.dialog.addonspicker.AddonsPickerBase;
import com.welrarex.android.dialog.addonspicker.OnAddonsPickedListener;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.util.List;

/**
 * Provide the individual shuttle add-ons panels.
 *
 */
public class AddonsPanelShuttle extends AddonsPanel {

	/**
	 * View that controls the user selection of shuttle from the airport.
	 */
	private AddonChildShuttleView mShuttleSelectionView;
	/**
	 * View that controls the user assignment of shuttle ticket amounts.
	 */
	private AddonChildShuttleView mShuttleAmountView;

	/**
	 * Construct and initialize a {@link AddonsPanelShuttle}.
	 * 
	 * @param fragment
	 *            {@link Fragment} that contains this panel
	 * @param locSegments
	 *            DTOs that are required by add-ons panel
	 * @param isFreeAddons
	 *            Is this addon free?
	 * @param type
	 *            Add-ons type
	 */
	public AddonsPanelShuttle(Fragment fragment, List<LocSegment> locSegments,
			boolean isFreeAddons, AddonsType type) {
		super(fragment, locSegments, isFreeAddons, type, false, null);

		// Only for SHUTTLE_TO is the first segment made the one that every later lookup reads; an
		// empty list throws here.
		if (mType == AddonsType.SHUTTLE_TO) mLocSegment = locSegments.get(0);
	}

	@Override
	protected void addChildItemView(ViewGroup row, Passenger pax) {

		// The selection view is created and stored first and the amount view second.
		// showPickerDialog clicks the stored selection view when no shuttle is chosen yet, and
		// showSelectedItem writes into the stored amount view.
		AddonChildShuttleView shuttleSelection = mShuttleSelectionView = new AddonChildShuttleView(
				mContext, false);
		shuttleSelection.initValues(this);
		row.addView(shuttleSelection);

		AddonChildShuttleView shuttleAmount = mShuttleAmountView = new AddonChildShuttleView(
				mContext, true);
		shuttleAmount.initValues(this);
		row.addView(shuttleAmount);
	}

	public String getGroupTitle() {

		switch (mType) {
		case SHUTTLE_TO:
			if (mLocSegment.segment.DepartureStation.equals("CUN")) {
				return mContext.getString(R.string.addons_category_name_shuttle_x,
						StationDAO.getName("CUN"));
			} else if (mLocSegment.segment.DepartureStation.equals("TIJ")){
				return mContext.getString(R.string.addons_category_name_shuttle_x,
						StationDAO.getName("TIJ"));
			}
		case SHUTTLE_FROM:
			// For SHUTTLE_FROM the arrival station is tested against the two codes; when no branch
			// returns, the method falls through to an empty title.
			if (mLocSegment.segment.ArrivalStation.equals("CUN")) {
				return mContext.getString(R.string.addons_category_name_shuttle_x,
						StationDAO.getName("CUN"));
			} else if (mLocSegment.segment.ArrivalStation.equals("TIJ")){
				return mContext.getString(R.string.addons_category_name_shuttle_x,
						StationDAO.getName("TIJ"));
			}
			break;
		default:
			break;
		}

		return "";
	}

	public String getShuttleDestination(String ssrCode) {
		
		// Turns the selected shuttle SSR code into a localized destination label. An unknown code
		// gives an empty label, which then shows as a blank in the from/to text built by
		// showSelectedItem.
		if (ssrCode.equals("SH01")) {
			return mContext.getString(R.string.addons_shuttle_playa_del_carmen);
		} else if (ssrCode.equals("SH02")) {
			return mContext.getString(R.string.addons_shuttle_hotel_area);
		} else if (ssrCode.equals("SH04")) {
			return mContext.getString(R.string.addons_shuttle_san_diego);
		} else if (ssrCode.equals("SH05")) {
			return mContext.getString(R.string.addons_shuttle_ensenada);
		} 
		return "";
	}
	
	protected void showPickerDialog(final TextView mTxtSelection, final TextView mTxtPrice, final boolean amountSelection) {

		String groupTitle = getGroupTitle();

		if (amountSelection) {
			// Check if shuttle is first selected
			if (mLocSegment.selectedSSRs
					.get(mType.name()
							+ BookingAddonsHelper.getHashMapKey(
									mLocSegment.segment,
									mLocSegment.passengers.get(0))) == null) {
				// Open selection dialog
				mShuttleSelectionView.performClick();
				return;
			}

			// The restriction flag is passed on so the amount picker can limit changes itself. The
			// selection branch below returns at once when restricted.
			AddonsAmountPicker.show(mFragment.getFragmentManager(),
					mLocSegment, groupTitle, mType, new OnAddonsPickedListener() {
						@Override
						public void onAddonsPicked() {
							showSelectedItem(mTxtSelection, mTxtPrice,
									amountSelection);
							updateGroupAmountIndicator();
						}
					}, shouldRestrictSelection((mLocSegment.passengers.get(0))));
		} else {
			// Selection may be restricted for this passenger
			if (shouldRestrictSelection((mLocSegment.passengers.get(0)))) return;

			AddonsPickerBase.show(mFragment.getFragmentManager(),
					mFragment, mLocSegments, mLocSegment.passengers.get(0),
					groupTitle, mType, true, new OnAddonsPickedListener() {
						@Override
						public void onAddonsPicked() {
							showSelectedItem(mTxtSelection, mTxtPrice,
									amountSelection);
							updateGroupAmountIndicator();
						}
					}, mInternational);
		}
	}

	protected void showSelectedAmountItem(TextView mTxtSelection, TextView mTxtPrice, LocSSR ssrSelected) {

		// With no shuttle chosen, the count shows 0, the price is cleared and the selection view's
		// title goes back to the direction's default text.
		if (ssrSelected == null) {
			mTxtPrice.setText("");
			mTxtSelection.setText("0");

			// Reset view
			switch (mType) {
			case SHUTTLE_FROM:
				((TextView) mShuttleSelectionView
						.findViewById(R.id.addons_child_item_title))
						.setText(R.string.addons_shuttle_from_the_airport);
				break;
			case SHUTTLE_TO:
				((TextView) mShuttleSelectionView
						.findViewById(R.id.addons_child_item_title))
						.setText(R.string.addons_shuttle_to_the_airport);
			default:
				break;
			}
		} else {
			switch (mType) {
			case SHUTTLE_FROM:
				if (isMMBSelected((mLocSegment.passengers.get(0)))) {
					mTxtPrice.setText(R.string.addons_addon_included);
				} else {
					// The total is unit price times ticket count; for example, a price of 15 with
					// shuttleFromAmount 3 shows 45 in the SSR's currency. When isMMBSelected holds
					// for the first passenger, the included label replaces the price.
					String price = Helpers.getFullPriceString(
							ssrSelected.price
									.multiply(mLocSegment.shuttleFromAmount),
							ssrSelected.currency);
					mTxtPrice.setText(price);
				}
				mTxtSelection.setText(mLocSegment.shuttleFromAmount.toString());
				break;
			case SHUTTLE_TO:
				if (isMMBSelected((mLocSegment.passengers.get(0)))) {
					mTxtPrice.setText(R.string.addons_addon_included);
				} else {
					String price = Helpers.getFullPriceString(
							ssrSelected.price
									.multiply(mLocSegment.shuttleToAmount),
							ssrSelected.currency);
					mTxtPrice.setText(price);
				}
				mTxtSelection.setText(mLocSegment.shuttleToAmount.toString());
				break;
			}
		}
	}
	
	protected void showSelectedItem(final TextView mTxtSelection, final TextView mTxtPrice, boolean amountSelection) {

		LocSSR ssrSelected = mLocSegment.selectedSSRs
				.get(mType.name()
						+ BookingAddonsHelper.getHashMapKey(
								mLocSegment.segment,
								mLocSegment.passengers.get(0)));

        // The amount row is delegated to showSelectedAmountItem, while the selection row also
        // writes into the amount view so both rows agree.
        if (amountSelection) {
            showSelectedAmountItem(mTxtSelection, mTxtPrice, ssrSelected);
        } else {
            if (ssrSelected == null) {
				// Reset view
				switch (mType) {
					case SHUTTLE_FROM:
						mTxtSelection.setText(R.string.addons_shuttle_from_the_airport);
						break;
					case SHUTTLE_TO:
						mTxtSelection.setText(R.string.addons_shuttle_to_the_airport);
					default:
						break;
				}

				// The amount view field is null until addChildItemView has created it, so it is
				// only touched when present; clearing it resets the count to 0.
				if (mShuttleAmountView != null) {
					((TextView) mShuttleAmountView
							.findViewById(R.id.addons_child_item_price)).setText("");
					((TextView) mShuttleAmountView
							.findViewById(R.id.addons_child_item_title)).setText("0");
				}
			} else {

				String destination = getShuttleDestination(ssrSelected.ssrCode);

				String station = "";

				// The station order depends on the direction: SHUTTLE_FROM reads from the arrival
				// station to the destination, and SHUTTLE_TO reads from the destination to the
				// departure station.
				switch (mType) {
				case SHUTTLE_FROM:
					station = StationDAO
							.getName(mLocSegment.segment.ArrivalStation);
					mTxtSelection.setText(mContext.getString(
							R.string.addons_shuttle_from_x_to_x, station,
							destination));
					break;
				case SHUTTLE_TO:
					station = StationDAO
							.getName(mLocSegment.segment.DepartureStation);
					mTxtSelection.setText(mContext.getString(
							R.string.addons_shuttle_from_x_to_x, destination,
							station));
					break;
				default:
					break;
				}

				// The amount view is set here to one ticket at the unit price. It shows the
				// multiplied total only when its own row is refreshed through
				// showSelectedAmountItem.
				String price = Helpers.getFullPriceString(ssrSelected.price,
						ssrSelected.currency);
				if (mShuttleAmountView != null) {
					((TextView) mShuttleAmountView
							.findViewById(R.id.addons_child_item_price)).setText(price);
					((TextView) mShuttleAmountView
							.findViewById(R.id.addons_child_item_title)).setText("1");
				}
			}
		}
	}

	@Override
	protected void updateGroupAmountIndicator() {
		// The counter shows the per-direction ticket amount stored on the segment; other add-on
		// types leave the text unchanged.
		switch (mType) {
		case SHUTTLE_FROM:
			mGroupAmount.setText("x " + mLocSegment.shuttleFromAmount.toString());
			break;
		case SHUTTLE_TO:
			mGroupAmount.setText("x " + mLocSegment.shuttleToAmount.toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Selection state is tied to the segment's first passenger, so any per-passenger call here
	 * changes nothing.
	 */
	@Override
	protected void showPickerDialog(Passenger pax, TextView selection,
			TextView price) {
		// Overriding as this has been covered with the *TextView* version
	}
	@Override
	protected void showSelectedItem(Passenger pax, TextView selection,
			TextView price) {
		// Overriding as this has been covered with the *TextView* version
	}
}
