/*
 * Offers a single-choice list of quantities for the shuttle and parking add-ons on one booking
 * segment, and writes the chosen amount back onto that segment. show sets the segment, type,
 * listener and restriction flag directly on the instance and passes only the title through
 * arguments. onCreate builds the number list, and onActivityCreated builds the adapter and the
 * click handler. A tap updates the segment, posts a ChangeCartEvent on the bus and dismisses the
 * dialog, and each dismissal notifies the listener. Selected SSRs are keyed by the type name plus
 * BookingAddonsHelper's key for the segment and its first passenger.
 */
package com.welrarex.android.dialog.addonspicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeCartEvent;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddonsAmountPicker extends BaseDialogFragmentFixedSize {
	public static final String ARG_TITLE_TEXT = "titleText";
	public static final String TAG = "AddonsPickerAmount";

	/**
	 * Built in onCreate and later only checked for null; the adapter gets a fresh list from
	 * createDataSet.
	 */
	private List<Integer> mDataSet;
    private AddonsType mType;
    private LocSegment mLocSegment;
    
    /**
     * When true, the list starts at the segment's initial amount for this type instead of at zero.
     */
    private boolean mRestrictLower;

	private String mTitleText;

	private AddonsPickerAmountAdapter mAdapter;

	private OnAddonsPickedListener mListener;

	private ListView mListView;

	@Override
	protected String getTitleText() {
		return mTitleText != null ? mTitleText : "";
	}

    /**
     * Returns the exclusive upper bound of the list. Shuttle types give 0 to 8 and parking gives 0
     * to 10. Any other type gives 0, so the list is empty.
     */
    private int getAmount(AddonsType type) {
		switch (type) {
			case SHUTTLE_TO:
			case SHUTTLE_FROM:
				return 9;
			case PARKING:
				return 11;
		}
		return 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both values exist only when show set the fields before onCreate ran. If either is null,
		// the dialog dismisses itself instead of showing a list.
		if (mDataSet != null && mLocSegment != null) {
			LocSSR ssr = mLocSegment.selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0)));
			mAdapter = new AddonsPickerAmountAdapter(getActivity(), createDataSet(), mType, mLocSegment, ssr);

			// Preselects the stored amount only when an SSR of this type is already in the
			// segment's map for the first passenger.
			if(ssr!=null) {
				switch (mType) {
					case SHUTTLE_FROM:
						mAdapter.setSelectedAmount(mLocSegment.shuttleFromAmount.intValue());
						break;
					case SHUTTLE_TO:
						mAdapter.setSelectedAmount(mLocSegment.shuttleToAmount.intValue());
						break;
					case PARKING:
						mAdapter.setSelectedAmount(mLocSegment.parkingDaysAmount.intValue());
						break;
				}
			}

			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					if (mListener != null) {
						// When a header view is present it occupies position 0, so the click
						// position is shifted down by one to index into the adapter.
						int index = mListView.getHeaderViewsCount() > 0 ? position - 1 : position;
						final Integer value = mAdapter.getItem(index);
						// Zero means removing the add-on. The amount is reset, and the SSR is
						// fetched before it is removed from the map so the event can still carry
						// it. The event is posted with false.
						if(value == 0) {
							switch (mType) {
								case SHUTTLE_FROM:
									mLocSegment.shuttleFromAmount = BigDecimal.ZERO;
									break;
								case SHUTTLE_TO:
									mLocSegment.shuttleToAmount = BigDecimal.ZERO;
									break;
								case PARKING:
									mLocSegment.parkingDaysAmount = BigDecimal.ZERO;
									break;
							}
							LocSSR ssr = mLocSegment.selectedSSRs.get(mType.name()+BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0)));
							mLocSegment.selectedSSRs.remove(mType.name()+BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0)));

							BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment,ssr, mLocSegment.passengers.get(0), false));

						}else{
							switch (mType) {
								case SHUTTLE_FROM:
									mLocSegment.shuttleFromAmount = new BigDecimal(value);
									break;
								case SHUTTLE_TO:
									mLocSegment.shuttleToAmount = new BigDecimal(value);
									break;
								case PARKING:
									mLocSegment.parkingDaysAmount = new BigDecimal(value);
									break;
							}
							// A nonzero pick keeps the map entry. The SSR read here may be null if
							// none was selected yet, and the event is posted with true.
							LocSSR ssr = mLocSegment.selectedSSRs.get(mType.name()+BookingAddonsHelper.getHashMapKey(mLocSegment.segment, mLocSegment.passengers.get(0)));
							BusProvider.getInstance().post(new ChangeCartEvent(mLocSegment,ssr, mLocSegment.passengers.get(0), true));
						}


						dismiss();
					}
				}
			});
		} else {
			dismiss();
		}


        
	}

    public List<Integer> createDataSet() {
        if (mRestrictLower)
            return createRestrictedDataSet();

        List<Integer> dataset = new ArrayList<Integer>();

        for (int i = 0; i < getAmount(mType); i++)
            dataset.add(i);

        return dataset;
    }
    
    /**
     * Example: a SHUTTLE_FROM segment whose initial amount is 3 yields 3, 4, 5, 6, 7, 8. An
     * initial amount at or above the bound gives an empty list.
     */
    public List<Integer> createRestrictedDataSet() {
        int lowerBound = 0;
        if(mType == AddonsType.SHUTTLE_FROM)
            lowerBound = mLocSegment.initShuttleFromAmount.intValue();
        else if(mType == AddonsType.SHUTTLE_TO)
            lowerBound = mLocSegment.initShuttleToAmount.intValue();
        else if(mType == AddonsType.PARKING)
            lowerBound = mLocSegment.initParkingDaysAmount.intValue();

        List<Integer> dataset = new ArrayList<Integer>();

        for (int i = lowerBound; i < getAmount(mType); i++)
            dataset.add(i);

        return dataset;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// show always sets a bundle holding the title, so the arguments are read without a null
		// check.
		mTitleText = getArguments().getString(ARG_TITLE_TEXT);
		// mType is set by show before the fragment is added, so the list can be built here.
		if (mType != null)
			mDataSet = createDataSet();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View cv = inflater.inflate(R.layout.addons_dialog_baggagepicker,
				container, false);

		mListView = (ListView) cv.findViewById(R.id.list_baggages);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setHeaderDividersEnabled(false);

		if(getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()){
			enableVClub(cv);
		}

		return cv;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// Runs on every dismissal, including a pick and the self-dismiss when data is missing, so
		// the listener hears about both.
		if (mListener != null) {
			mListener.onAddonsPicked();
		}
	}

	public static void show(FragmentManager fragmentManager,
			LocSegment locSegment,
			String titleText,
			AddonsType type,
			OnAddonsPickedListener listener,
            boolean isRestricted) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// if existing dialog is right here we dismiss it.
		AddonsAmountPicker existingDialog = (AddonsAmountPicker) fragmentManager.findFragmentByTag(TAG);
		if (existingDialog != null)
			transaction.remove(existingDialog);

		AddonsAmountPicker l = new AddonsAmountPicker();

		Bundle args = new Bundle();
		args.putString(ARG_TITLE_TEXT, titleText);
		l.setArguments(args);

		// These values are not in the arguments bundle, so they exist only on the instance created
		// here.
		l.mLocSegment = locSegment;
		l.mListener = listener;
		l.mType = type;
        l.mRestrictLower = isRestricted;

		transaction.add(l, TAG);
		// Commits even after the host has saved its state, but the transaction may then be lost if
		// the host is recreated.
		transaction.commitAllowingStateLoss();
	}
}
