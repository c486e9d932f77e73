/*
 * Shows and edits one row per passenger for the environment, carry-on, checked-bag and
 * extra-checked-bag add-on types, all read from a single chosen segment. showSelectedItem works
 * out each row's label and price from the segment's selectedSSRs map, keyed by type name plus a
 * per-segment passenger key. Where nothing is selected it falls back to combo codes, a CBOP pick
 * from the booking session, or fare-based inclusions. Editing goes through showPickerDialog, which
 * may refuse to open in the manage-booking flow; the picker's callback redraws that row and then
 * the group count. initialSelectedSSRs holds earlier bookings and feeds both the bag labels and
 * the "included" check.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareHelper;
import com.welrarex.android.dao.AddonDAO;
import com.welrarex.android.dialog.addonspicker.AddonsPickerBase;
import com.welrarex.android.dialog.addonspicker.OnAddonsPickedListener;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsBaggage;
import com.welrarex.android.models.AddonsBaggageExtra;
import com.welrarex.android.models.AddonsCarryOn;
import com.welrarex.android.models.AddonsCategory;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.FlowType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class AddonsPanelDefault extends AddonsPanel {

	/**
	 * locSegments must not be empty, and it must hold a second entry whenever the first segment
	 * departs from or arrives at TJX; otherwise get throws IndexOutOfBoundsException.
	 */
	public AddonsPanelDefault(Fragment fragment, List<LocSegment> locSegments, boolean international, AddonsType addonType, List<Passenger> summaryPassengers) {
		super(fragment, locSegments, international, addonType, false, summaryPassengers);
		//Use the second segment when the first one touches TJX
		mLocSegment = locSegments.get(0);
		if(mLocSegment.segment.DepartureStation.equals("TJX")|| mLocSegment.segment.ArrivalStation.equals("TJX")) {
			mLocSegment= locSegments.get(1);
		}
	}

	/**
	 * Picks the segment the same way, and also passes displayInActivity and emptySelectionAllow to
	 * the base panel.
	 */
	public AddonsPanelDefault(Fragment fragment, List<LocSegment> locSegments, boolean international, AddonsType addonType, boolean displayInActivity, List<Passenger> summaryPassengers, boolean emptySelectionAllow) {
		super(fragment, locSegments, international, addonType, displayInActivity, false, summaryPassengers, emptySelectionAllow);
		//Use the second segment when the first one touches TJX
		mLocSegment = locSegments.get(0);
		if(mLocSegment.segment.DepartureStation.equals("TJX")|| mLocSegment.segment.ArrivalStation.equals("TJX")) {
			mLocSegment= locSegments.get(1);
		}
	}

	public AddonsPanelDefault(Fragment fragment, List<LocSegment> locSegments, boolean international, AddonsType addonType, boolean displayInActivity, List<Passenger> summaryPassengers) {
		super(fragment, locSegments, international, addonType, displayInActivity, summaryPassengers);
		//Use the second segment when the first one touches TJX
		mLocSegment = locSegments.get(0);
		if(mLocSegment.segment.DepartureStation.equals("TJX")|| mLocSegment.segment.ArrivalStation.equals("TJX")) {
			mLocSegment= locSegments.get(1);
		}
	}

	@Override
	protected void addChildItemView(ViewGroup container, Passenger passenger) {
		AddonChildViewBase childViewItem = new AddonChildViewBase(mContext);
		childViewItem.initValues(this, passenger);
		container.addView(childViewItem);
	}

	@Override
	protected void showSelectedItem(Passenger passenger, TextView txtSelection, TextView txtPrice) {

		if (mLocSegment != null && mLocSegment.selectedSSRs != null) {
			// The lookup key is the type name followed by the segment-and-passenger key, the same
			// key the picker callback and the group count use.
			LocSSR selectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

			//Get CBOP if selected in case of ENVIRONMENT Addon
			if (mType == AddonsType.ENVIRONMENT) {

				// Assumes the hosting activity is a FlowActivity; any other activity makes this
				// cast throw ClassCastException.
				FlowActivity mFlowActivity = (FlowActivity) mFragment.getActivity();

				LocSSR cbopAddon = BookingAddonsHelper.getCBOPIfSelected(mFlowActivity.getBookingSession(), passenger);

				// An explicit environment selection always wins, and the CBOP add-on only fills an
				// empty slot.
				if (selectedSSR == null && cbopAddon != null) {
					selectedSSR = cbopAddon;
				}
			}

			//Special case for CR2SB to CR_RB_BA in CARRY_ON
			if (mType == AddonsType.CARRY_ON) {
				// A missing or CR2SB carry-on is replaced by the combo's carry-on code, wrapped in
				// a dummy SSR with an empty currency string.
				if (selectedSSR == null || selectedSSR.ssrCode.equals(AddonsCarryOn.CR2SB.name())) {
					if (mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
						selectedSSR = BookingAddonsHelper.createDummySSR(mLocSegment.selectedComboSSRs.get(mType), passenger, "", mType.name());
					}
				}
			}

			//Carry-on included by BGIX, CRIX or a Plus fare
			if (mType == AddonsType.CARRY_ON && selectedSSR == null) {
				// Checked only when nothing was chosen or comboed, so that carry-on included by
				// the segment or fare shows as CRRB in the app's selected currency.
				if (BookingAddonsHelper.isBGIXApplied(mLocSegment.segment) || BookingAddonsHelper.isCRIXApplied(mLocSegment.segment) || FareHelper.isPlus(BookingHelper.getSelectedFare(passenger, mInternational))) {
					selectedSSR = BookingAddonsHelper.createDummySSR(AddonsCarryOn.CRRB.name(), passenger, WelrarexApplication.getSelectedCurrency().name(), AddonsCategory.CARRY_ON.name());
				}
			}

			// Stays empty for any type that has no SSR and is not handled by the switch below.
			String longStringItemReference = "";
			if(selectedSSR != null) {
				// Both bag types ignore the selected code's own name and rebuild the label from
				// the booked and current bag SSRs.
				if (mType == AddonsType.EXTRAS_CHECKED_IN_BAG) {
					longStringItemReference = getExtraBaggageString(passenger);
				} else if(mType == AddonsType.CHECKED_IN_BAG) {
					longStringItemReference = getBaggaggeString(passenger);
				} else {
					longStringItemReference = AddonDAO.getName(selectedSSR.ssrCode);
				}
			}else {
				switch (mType) {
					case ENVIRONMENT:
						longStringItemReference = mContext.getString(R.string.addons_no_help_the_environment_addon_selected);
						break;
					case CHECKED_IN_BAG:
						longStringItemReference = getBaggaggeString(passenger);
						break;
					case EXTRAS_CHECKED_IN_BAG:
						longStringItemReference = getExtraBaggageString(passenger);
						break;
					case CARRY_ON:
						// A passenger with no carry-on at all is shown the name of CR2SB as the
						// default.
						longStringItemReference = AddonDAO.getName(AddonsCarryOn.CR2SB.name());
						break;
				}
			}

			txtSelection.setText(longStringItemReference);


			// Showing the price of addon
			BigDecimal priceAddon = new BigDecimal(0);
			if (selectedSSR != null) {
				priceAddon = priceAddon.add(selectedSSR.price);
			}
			String currency = "";
			if (selectedSSR != null) {
				currency = selectedSSR.currency;
			}

			if (priceAddon.compareTo(BigDecimal.ZERO) == 0) {
				if(mType != AddonsType.ENVIRONMENT) {
					//In case of B self-checkedIn individual bag charge for First Passenger.
					if((BookingAddonsHelper.payForBGB1(passenger,mInternational) && mType == AddonsType.CHECKED_IN_BAG) || mType == AddonsType.EXTRAS_CHECKED_IN_BAG) {
						// Only a real bag code is labelled as included; no SSR, NO_CHECKED_BAG or
						// NO_CHECKED_BAG_EXTRAS leaves the price blank.
						if (selectedSSR != null && !selectedSSR.ssrCode.equals(AddonsBaggage.NO_CHECKED_BAG.name()) && !selectedSSR.ssrCode.equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name())) {
							txtPrice.setText(R.string.addons_addon_included);
						} else {
							txtPrice.setText("");
						}
					} else {
						// Any other type at zero price reads as included, except a carry-on with
						// nothing selected.
						if(mType.equals(AddonsType.CARRY_ON) && selectedSSR == null) {
							txtPrice.setText("");
						} else {
							txtPrice.setText(R.string.addons_addon_included);
						}
					}
				} else {
					txtPrice.setText("");
				}
			} else {
				// Show included in case of MMB and going to modify any existing addon
				if (isMMBSelected(passenger)) {
					txtPrice.setText(R.string.addons_addon_included);

				} else {
					// The currency comes only from the SSR; when it is empty, the overload without
					// a currency is used.
					if (!TextUtils.isEmpty(currency)) {
						// CBOC is doubled whenever the session has more than one journey, so 12.50
						// shows as 25.00; three journeys still show only double.
						if (selectedSSR != null
								&& selectedSSR.ssrCode.equals("CBOC")
								&& ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys != null
								&& ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys.size() > 1) {
							txtPrice.setText(Helpers.getFullPriceString(priceAddon.multiply(new BigDecimal(2)), currency));
						} else {
							txtPrice.setText(Helpers.getFullPriceString(priceAddon, currency));
						}
					} else {
						if (selectedSSR != null
								&& selectedSSR.ssrCode.equals("CBOC")
								&& ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys != null
								&& ((FlowActivity) mFragment.getActivity()).getBookingSession().locJourneys.size() > 1) {
							txtPrice.setText(Helpers.getFullPriceString(priceAddon.multiply(new BigDecimal(2))));
						} else {
							txtPrice.setText(Helpers.getFullPriceString(priceAddon));
						}
					}
				}
			}
		}
	}

	/**
	 * The previously booked bag SSR is preferred over the current pick. When neither exists, or
	 * the pick is NO_CHECKED_BAG, a dummy code is derived from the external bag count alone.
	 */
	public String getBaggaggeString(Passenger passenger)
	{
		int externalBag = BookingAddonsHelper.getExternalBagAmount(mLocSegment, passenger.getPassengerNumber(), mInternational);
		String longStringItemReference = "";

		// This key joins the CHECKED_IN_BAG constant's string form with the passenger key; for an
		// enum that does not override toString, that string is its name.
		LocSSR tmpSelectedSSR = mLocSegment.initialSelectedSSRs.get(AddonsType.CHECKED_IN_BAG + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

		if (tmpSelectedSSR == null) {
			tmpSelectedSSR = mLocSegment.selectedSSRs.get(AddonsType.CHECKED_IN_BAG + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));
		}

		if (tmpSelectedSSR == null) {
			tmpSelectedSSR = BookingAddonsHelper.createDummySSR(BookingAddonsHelper.getBagsAmountCode(externalBag), passenger, mLocSegment.currency, AddonsCategory.CHECKED_IN_BAG.name());
		} else if (tmpSelectedSSR.ssrCode.equals(AddonsBaggage.NO_CHECKED_BAG.name())) {
			tmpSelectedSSR = BookingAddonsHelper.createDummySSR(BookingAddonsHelper.getBagsAmountCode(externalBag), passenger, mLocSegment.currency, AddonsCategory.CHECKED_IN_BAG.name());
		} else {
			// Reads the code's first character as a digit, so a code that does not start with one
			// throws NumberFormatException.
			int baggageQty = Integer.parseInt(tmpSelectedSSR.ssrCode.substring(0, 1)) + externalBag;
			BookingAddonsHelper.getBagsAmountCode(baggageQty);
		}
		// The label is always the DAO name of whichever code tmpSelectedSSR holds at this point.
		longStringItemReference = AddonDAO.getName(tmpSelectedSSR.ssrCode);
		return longStringItemReference;
	}
	
	/**
	 * Starts from the checked-bag label and adds any extra-bag pick, booked first, then current.
	 */
	public String getExtraBaggageString(Passenger passenger)
	{
		String longStringItemReference = getBaggaggeString(passenger);

		LocSSR extraSelectedSSR = mLocSegment.initialSelectedSSRs.get(AddonsType.EXTRAS_CHECKED_IN_BAG + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

		if (extraSelectedSSR == null) {
			extraSelectedSSR = mLocSegment.selectedSSRs.get(AddonsType.EXTRAS_CHECKED_IN_BAG + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));
		}

		if (extraSelectedSSR != null && !extraSelectedSSR.ssrCode.equals(AddonsBaggageExtra.NO_CHECKED_BAG_EXTRAS.name())) {
			// A "no checked bag" base label is replaced outright; otherwise labels "A" and "B"
			// become "A, B".
			if (longStringItemReference.equals(AddonDAO.getName(AddonsBaggage.NO_CHECKED_BAG.name()))) {
				longStringItemReference = AddonDAO.getName(extraSelectedSSR.ssrCode);
			} else {
				longStringItemReference += ", " + AddonDAO.getName(extraSelectedSSR.ssrCode);
			}
		}
		return longStringItemReference;
	}

	@Override
	public boolean isMMBSelected(Passenger passenger) {

		// The branch depends on whether anything was booked before: a non-empty initial map
		// compares codes per passenger, and an empty or null map falls back to combo membership.
		Map<String, LocSSR> mapInitialSsr = mLocSegment.initialSelectedSSRs;
		boolean isMMB = false;
		
		if (mapInitialSsr != null && mapInitialSsr.size() > 0) {

			LocSSR initialSelectedSSR = mLocSegment.initialSelectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));
			LocSSR selectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger));

			// True only when the booked and current SSR for this passenger and type carry the same
			// code; any change gives false.
			if (initialSelectedSSR != null && selectedSSR != null && initialSelectedSSR.ssrCode.equals(selectedSSR.ssrCode)) {
				return true;
			}
		} else {
			// With no earlier bookings, a type covered by the segment's combo counts as included
			// only in MMBFLOW.
			if (mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
				if (mLocSegment.flowType == FlowType.MMBFLOW) {
					isMMB = true;
				}
			}
		}

		return isMMB;
	}

	/**
	 * Only recounts the group badge; rows are not redrawn.
	 */
	public void refresh() {
		updateGroupAmountIndicator();
	}
	
	public void refreshForCombos() {
		// Rows are read from the second child of the content view, starting at its index 1, so the
		// row order must match mLocSegment.passengers; the third passenger maps to child 3.
		LinearLayout childs = (LinearLayout) mContentView.getChildAt(1);
		int count = 1;

		for (Passenger passenger : mLocSegment.passengers) {
			showSelectedItem(passenger, (TextView) childs.getChildAt(count).findViewById(R.id.addons_child_item_selection),
					(TextView) childs.getChildAt(count).findViewById(R.id.addons_child_item_price));
			count++;
		}
		updateGroupAmountIndicator();

	}

	@Override
	protected void showPickerDialog(final Passenger pax, final TextView txtSelection, final TextView txtPrice) {
		// Only ENVIRONMENT turns on the disclaimer, and types not listed keep an empty title.
		boolean showDisclaimer = false;
		String title = "";

		switch (mType) {
			case ENVIRONMENT:
				title = mContext.getString(R.string.addons_category_name_help_the_environment);
				showDisclaimer = true;
				break;
			case CHECKED_IN_BAG:
			case EXTRAS_CHECKED_IN_BAG:
				title = mContext.getString(R.string.addons_category_name_checked_in_bag);
				break;
			case CARRY_ON:
				title = mContext.getString(R.string.addons_category_name_carry_on);
				break;
		}

		//Hide Carry-On add-on if included or non-removable due a combo option.
		if (mType == AddonsType.CARRY_ON) {
			// A carry-on covered by the combo never opens the picker, in any flow.
			if (mLocSegment.selectedComboSSRs.keySet().contains(mType)) {
				return;
			}
		}

		//Hide Carry-On add-on if MMBFLOW and bundle option.
		if (mLocSegment.flowType == FlowType.MMBFLOW && mType == AddonsType.CARRY_ON) {

			//An add-on already selected initially can't be edited in MMBFLOW.
			if (mLocSegment.initialSelectedSSRs.get(AddonsType.CARRY_ON.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null
					|| BookingAddonsHelper.isBGIXApplied(mLocSegment.segment)
					|| BookingAddonsHelper.isCRIXApplied(mLocSegment.segment)
					|| FareHelper.isPlus(BookingHelper.getSelectedFare(pax, mInternational))) {
				return;
			}
		}

		if (mLocSegment.flowType == FlowType.MMBFLOW && mType == AddonsType.EXTRAS_CHECKED_IN_BAG) {
		}

		//Hide Environment Add-on if MMBflow and combo options.
		if (mLocSegment.flowType == FlowType.MMBFLOW && mType == AddonsType.ENVIRONMENT) {

			//An add-on already selected initially can't be edited in MMBFLOW.
			if (mLocSegment.initialSelectedSSRs.get(AddonsType.ENVIRONMENT.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax)) != null) {
				return;
			}

		}

		// When the user picks, the callback redraws this passenger's row and then the group count,
		// so the badge reflects the new selection.
		AddonsPickerBase.show(mFragment.getFragmentManager(), mFragment, mLocSegments, pax, title, mType, showDisclaimer, new OnAddonsPickedListener() {

            @Override
            public void onAddonsPicked() {
                showSelectedItem(pax, txtSelection, txtPrice);
                updateGroupAmountIndicator();
            }

        }, mInternational);
	}
	
	@Override
	protected void updateGroupAmountIndicator() {

		//Check if items are selected
		if (mType == AddonsType.ENVIRONMENT || mType == AddonsType.CARRY_ON) {
			int quantity = 0;
			for (Passenger pax : mLocSegment.passengers) {
				quantity++;
			}
			mGroupAmount.setText("x " + quantity);
		} else if (mType == AddonsType.CHECKED_IN_BAG || mType == AddonsType.EXTRAS_CHECKED_IN_BAG) {

            int quantity = 0;
            // Sums bag pieces over all passengers for this segment.
            for (Passenger pax : mLocSegment.passengers) {
                LocSSR selectedSSR = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));
                boolean isCheckedCombo = false;
                // A combo that covers checked bags adds one bag per passenger even when no SSR is
                // selected.
                if (mLocSegment.selectedComboSSRs.keySet().contains(AddonsType.CHECKED_IN_BAG)) {
                    //Count the bag included in the combo
                    quantity++;
                    isCheckedCombo = true;
                }

                if (selectedSSR != null) {
                    if (selectedSSR.ssrCode.contains("X_CHECKED")) //1️⃣ One Checked-in bag, 2️⃣ Two Checked-in bags, 3️⃣ Three Checked-in bags.
                    {
                        //number of pieces = substring of selectedSSR 0 to 1
                        int pieces = Integer.parseInt(selectedSSR.ssrCode.substring(0, 1));
                        quantity += pieces;

                        // Removes the combo bag again when a bag SSR exists, so it is not counted
                        // twice; a combo plus a code starting with 2 gives 1 + 2 - 1 = 2.
                        if(isCheckedCombo) {
                            quantity--;
                        }
                    }
                }
                // The extra-bag badge also includes the passenger's checked-in pieces; extras
                // starting with 1 plus checked bags starting with 2 gives 3, without a combo.
                if(mType == AddonsType.EXTRAS_CHECKED_IN_BAG){
                    LocSSR checkedInSelectedSSR = mLocSegment.selectedSSRs.get(AddonsType.CHECKED_IN_BAG + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, pax));
                    if (checkedInSelectedSSR != null && checkedInSelectedSSR.ssrCode.contains("X_CHECKED")) //1️⃣ One Checked-in bag, 2️⃣ Two Checked-in bags, 3️⃣ Three Checked-in bags.
                    {
                        //number of pieces = substring of selectedSSR 0 to 1
                        int pieces = Integer.parseInt(checkedInSelectedSSR.ssrCode.substring(0, 1));
                        quantity += pieces;
                    }
                }

                // Written after each passenger, so the last write holds the full total; with no
                // passengers the text is left as it was.
                mGroupAmount.setText("x " + quantity);
            }
		} else {
			// Any other type shows the passenger count.
			mGroupAmount.setText("x " + mLocSegment.passengers.size());
		}
	}
}
