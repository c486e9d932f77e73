/*
 * Shows the parking add-on options for one passenger on one segment and records the choice in the
 * segment's selectedSSRs map, under a key made of the add-on type name plus
 * BookingAddonsHelper.getHashMapKey(segment, passenger). A row click either removes the stored
 * choice or stores the new one and sets parkingDaysAmount. It then posts a ChangeCartEvent on the
 * bus and closes the dialog. The segment, type, passenger, data set, list view, listener and
 * toggle flag it reads are inherited from AddonsPickerBase.
 */
package com.welrarex.android.dialog.addonspicker;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddonsParkingPicker extends AddonsPickerBase {
	
	/**
	 * Maps CAR1 to 3, CAR2 to 2, CAR3 and CAR4 to 1 and any other code to zero, then returns
	 * defaultDays instead when it is larger; for example CAR3 with defaultDays 4 gives 4, and an
	 * unknown code with 0 gives 0.
	 */
	private BigDecimal matchDaysForCars(String ssr, BigDecimal defaultDays) {
		BigDecimal result = BigDecimal.ZERO;
		switch(ssr) {
			case "CAR1":
				result = new BigDecimal(3);
				break;
			case "CAR2":
				result = new BigDecimal(2);
				break;
			case "CAR3":
				result = BigDecimal.ONE;
				break;
			case "CAR4":
				result = BigDecimal.ONE;
				break;
		}
		
		if(result.compareTo(defaultDays) < 0) {
			return defaultDays;
		}
		
		return result;
	}
	
		
	/**
	 * If the passenger already had a parking add-on when the booking was loaded
	 * (initialSelectedSSRs), only options priced at or above that one are offered, so an initial
	 * price of 10 over options 5, 10 and 15 yields 10 and 15; otherwise a new list holding every
	 * parking option is returned.
	 */
	@Override
	public List<LocSSR> getSSRList(Passenger passenger) {
		
		if(mLocSegment.initialSelectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger)) != null) {
			List<LocSSR> list = new ArrayList<LocSSR>();
			for (LocSSR lssr : mLocSegment.parkingList) {
                if (lssr.price.compareTo(mLocSegment.initialSelectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, passenger)).price) >= 0) {
				    list.add(lssr);
			    }
			}
			return list;
		}
		List<LocSSR> list = new ArrayList<LocSSR>();
		list.addAll(mLocSegment.parkingList);
		return list;
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (mDataSet != null && mLocSegment != null) {
			mAdapter = new AddonsPickerAdapter(getActivity(), mDataSet, mType, mLocSegment);

			LocSSR current = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));
			if (current != null) {
				mAdapter.setSelectedCode(current.ssrCode);
			}

			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mListener != null) {
						int fixedPos = position;
						// List positions count header rows, so one is subtracted to index the
						// adapter when a header is present.
						if (mListView.getHeaderViewsCount() > 0) {
							fixedPos = position - 1;
						}

						Map<String, LocSSR> localCopy = mLocSegment.selectedSSRs;

						LocSSR current = localCopy.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));
						
						LocSSR item = mAdapter.getItem(fixedPos);

						// Tapping the already-selected code while toggling is allowed deselects
						// it, resets the amount to zero and posts the event with false.
						if (mToggleAllowed && current != null && item.ssrCode.equals(current.ssrCode)) {
							localCopy.remove(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger));
							mLocSegment.parkingDaysAmount = BigDecimal.ZERO;
							
							BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, item, mPassenger, false));
						} else {
							localCopy.put(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mPassenger), item);

							BigDecimal parking = mLocSegment.parkingDaysAmount;

							// With no initial amount and none set yet, the amount comes from the
							// chosen code, so CAR2 gives 2, while an amount already set is kept;
							// with an initial amount, that amount is restored.
							if (mLocSegment.initParkingDaysAmount.compareTo(BigDecimal.ZERO) == 0) {
								if(parking.compareTo(BigDecimal.ZERO) == 0) {
									mLocSegment.parkingDaysAmount = matchDaysForCars(item.ssrCode, mLocSegment.initParkingDaysAmount);
								}
							}
							else {
								mLocSegment.parkingDaysAmount = mLocSegment.initParkingDaysAmount;
								if(mLocSegment.parkingDaysAmount.compareTo(BigDecimal.ZERO) == 0) {
									mLocSegment.parkingDaysAmount = matchDaysForCars(item.ssrCode, mLocSegment.initParkingDaysAmount);
								}
							}
							
							BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment, item, mPassenger, true));
						}

						// If mListener is null the click does nothing and the dialog stays open.
						dismiss();
					}
				}
			});
		} else {
			// Without a data set or segment there is nothing to show, so the dialog closes at
			// once.
			dismiss();
		}
	}
}
