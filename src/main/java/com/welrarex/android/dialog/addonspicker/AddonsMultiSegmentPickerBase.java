/*
 * Dialog that lists the SSRs of one type for a passenger and applies a pick to every segment of
 * the flight at once. show() sets the segments, passenger, type, listener and toggle flag directly
 * on the fragment, and onCreate then builds the data set through the subclass's getSSRList.
 * onActivityCreated binds the adapter and reads the current selection from the first segment. A
 * click writes or removes that key in every segment's selectedSSRs map and dismisses, and
 * onDismiss notifies the listener.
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

import com.pritarel.navitaire.booking.Passenger;
import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSSR;
import com.welrarex.android.models.booking.LocSegment;

import java.util.List;

/**
 * A base for grouped pickers for available SSRs of certain type for all
 * segments of flight.
 *
 */
public abstract class AddonsMultiSegmentPickerBase extends BaseDialogFragmentFixedSize {
	public final static String ARG_TITLE_TEXT = "titleText";

	/**
	 * Tag used both to look up an existing picker and to add the new one.
	 */
	public static final String TAG = "AddonsPickerBase";
	private String mTitleText;
	protected List<LocSegment> mLocSegments;
	private Passenger mPassenger;
	protected AddonsType mType;

	private ListView mListView;
	private AddonsMultiPickerAdapter mAdapter;
	private List<LocSSR> mDataSet;
	private OnAddonsPickedListener mListener;
	/**
	 * When true, clicking the already selected row clears the selection on every segment instead
	 * of setting it.
	 */
	private boolean mToggleAllowed;

    public abstract List<LocSSR> getSSRList(Passenger passenger);



	/**
	 * Only PET_ON_BOARD is handled, taking the petOnBoardList entry at the index equal to the
	 * passenger number; every other type yields null.
	 */
	private LocSSR getLocSSRForSegment(LocSegment ls) {
        switch (mType) {

            case PET_ON_BOARD:
                return ls.petOnBoardList.get(mPassenger.getPassengerNumber());
        }

		return null;
	}

	/**
	 * Shows the picker dialog for the given segments and passenger.
	 * 
	 * @param manager
	 *            The {@link FragmentManager} responsible for handling the
	 *            {@link AddonsMultiSegmentPickerBase} dialog.
	 * @param locSegments
	 *            The {@link List} of {@link LocSegment}s of
	 *            {@link com.pritarel.navitaire.booking.Segment}.
	 * @param passenger
	 *            The {@link com.pritarel.navitaire.booking.Passenger} the
	 *            SSRs are picked for
	 * @param title
	 *            The {@link String} that gets used for the dialog title
	 * @param type
	 *            The {@link AddonsType} of available SSRs.
	 * @param listener
	 *            The {@link OnAddonsPickedListener} notified when the dialog is dismissed.
	 * @param toggleAllowed
	 *            Whether picking the selected item again deselects it.
	 */
	public static void show(FragmentManager manager, List<LocSegment> locSegments, Passenger passenger, String title, AddonsType type, OnAddonsPickedListener listener, boolean toggleAllowed) {

		FragmentTransaction ft = manager.beginTransaction();

		// An existing picker found under TAG is removed in the same transaction that adds the
		// picker below.
		AddonsMultiSegmentPickerBase instance = (AddonsMultiSegmentPickerBase) manager.findFragmentByTag(TAG);

		if (instance != null) {
			ft.remove(instance);
		}

		Bundle args = new Bundle();
		args.putString(ARG_TITLE_TEXT, title);

		// Only the title goes into the arguments; the other fields are plain assignments, and
		// onActivityCreated dismisses the dialog when the segments or data set are null.
		instance.setArguments(args);
		instance.mLocSegments = locSegments;
		instance.mPassenger = passenger;
		instance.mListener = listener;
		instance.mType = type;
		instance.mToggleAllowed = toggleAllowed;

		ft.add(instance, TAG);
		// commitAllowingStateLoss lets the transaction commit even after the activity has saved
		// its state.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected String getTitleText() {
		return (mTitleText == null) ? "" : mTitleText;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if ((mDataSet != null) && (mLocSegments != null)) {
			mAdapter = new AddonsMultiPickerAdapter(getActivity(), mDataSet, mType, mLocSegments);

			// The current selection is read from the first segment only, so mLocSegments must not
			// be empty.
			LocSSR selectedLocSSR = mLocSegments.get(0).selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegments.get(0).segment, mPassenger));

			if (selectedLocSSR != null) {
				String selectedSSRCode = selectedLocSSR.ssrCode;
				mAdapter.setSelectedCode(selectedSSRCode);
			}

			mListView.setAdapter(mAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (mListener != null) {

						// With a header row the click position is shifted down by one to match the
						// adapter index; clicks do nothing when no listener is set.
						final int finalPosition = (mListView.getHeaderViewsCount() > 0) ? position - 1 : position;

						final LocSSR selectedSSR = mAdapter.getItem(finalPosition);

						LocSSR selectedLocSSR = mLocSegments.get(0).selectedSSRs.get(mType.name() + BookingAddonsHelper.getHashMapKey(mLocSegments.get(0).segment, mPassenger));

						// Toggling off happens only when it is allowed and the clicked code equals
						// the code stored on the first segment.
						if (mToggleAllowed && (selectedLocSSR != null) && selectedLocSSR.ssrCode.equals(selectedSSR.ssrCode)) {

							for (LocSegment ls : mLocSegments) {
                                ls.selectedSSRs.remove(mType.name() + BookingAddonsHelper.getHashMapKey(ls.segment, mPassenger));
							}

							mAdapter.setSelectedCode(null);

						} else {

							// Every segment gets the entry from getLocSSRForSegment for the same
							// key, while the adapter highlights the clicked code.
							for (LocSegment ls : mLocSegments) {
                                ls.selectedSSRs.put(mType.name() + BookingAddonsHelper.getHashMapKey(ls.segment, mPassenger), getLocSSRForSegment(ls));
							}

							mAdapter.setSelectedCode(selectedSSR.ssrCode);
						}

						mAdapter.notifyDataSetChanged();

						// Dismissing triggers onDismiss, which calls the listener after the maps
						// are updated.
						dismiss();
					}
				}
			});

		} else {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleText = getArguments().getString(ARG_TITLE_TEXT);

        // getSSRList runs here with mPassenger, so show must have set the fields before the
        // fragment is created.
        mDataSet = getSSRList(mPassenger);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.addons_dialog_baggagepicker, container, false);

		mListView = (ListView) v.findViewById(R.id.list_baggages);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setHeaderDividersEnabled(false);

		// The VClub view is enabled only inside MainActivity and only while VClub is logged in.
		if ((getActivity() instanceof MainActivity) && VClubHelper.isVClubLoggedIn()) {
			enableVClub(v);
		}

		return v;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (mListener != null) {
			mListener.onAddonsPicked();
		}
	}
}
