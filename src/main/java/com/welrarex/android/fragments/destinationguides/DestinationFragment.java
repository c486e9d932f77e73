/*
 * Lists destinations under three tabs: MX, which is selected at start, US, and a grouped CAM tab
 * covering CR, GT and PR. onCreateView wires the tabs and list and has Helpers.loadDAO load
 * DestinationDAO; asyncCallBack then builds the adapter for whichever tab is current. Tapping a
 * row opens DetailsActivity with type 1 and the destination's index, and an OK result is handed to
 * MainActivity.showDeal.
 */
package com.welrarex.android.fragments.destinationguides;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.fragments.destinationguides.adapters.DestinationsListViewAdapter;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * DestinationFragment
 * 
 * 
 * This renders the Destination list
 * 
 */
public class DestinationFragment extends Fragment implements AsyncJsonCallbackListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mListView;
	private DestinationsListViewAdapter mAdapter;
	private TextView mTabUS;
	private TextView mTabMX;
	private TextView mTabCAM;
	/**
	 * Code of the current tab. "CAM" means the whole mCAMCountries list rather than one country;
	 * asyncCallBack reads this to choose the list it loads.
	 */
	private String mCurrentCountry = "MX";
	/**
	 * Country codes shown together under the CAM tab; filled in onCreateView before the DAO load
	 * starts.
	 */
	private ArrayList<String> mCAMCountries;

	/**
	 * Returns a new instance of this fragment for the given section number.
	 */
	public static DestinationFragment newInstance(int sectionNumber) {
		DestinationFragment fragment = new DestinationFragment();
		Bundle args = new Bundle();
		args.putInt("num", sectionNumber);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void asyncCallBack() {
		// Skipped if the fragment is detached when loading finishes. The adapter is only created
		// here, so it stays null until the load completes.
		if (getActivity() != null) {
			if (mCurrentCountry.equalsIgnoreCase("CAM")) {
				mAdapter = new DestinationsListViewAdapter(getActivity(), 0, DestinationDAO.getAllDestinationsForCountry(mCAMCountries));
			} else {
				mAdapter = new DestinationsListViewAdapter(getActivity(), 0, DestinationDAO.getAllDestinationsForCountry(mCurrentCountry));
			}
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result reaches the host, which must be a MainActivity for the cast.
		if (resultCode == Activity.RESULT_OK) {
			((MainActivity) getActivity()).showDeal(data.getExtras());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (getActivity() != null) {
			// Tab taps are ignored until asyncCallBack has created the adapter. A tap during
			// loading therefore changes neither the tab colours nor mCurrentCountry, which stays
			// "MX".
			if (mAdapter != null) {
				// Each case swaps the adapter's content in place, colours the chosen tab purple
				// and the others light gray, then records the tab so a later callback rebuilds the
				// same list.
				switch (v.getId()) {
					case R.id.tab_mx:
						mAdapter.setContent(DestinationDAO.getAllDestinationsForCountry("MX"));
						mTabUS.setTextColor(getResources().getColor(R.color.welrarex_lighter_gray));
						mTabMX.setTextColor(getResources().getColor(R.color.welrarex_purple));
						mTabCAM.setTextColor(getResources().getColor(R.color.welrarex_lighter_gray));
						mCurrentCountry = "MX";
						break;
					case R.id.tab_us:
						mAdapter.setContent(DestinationDAO.getAllDestinationsForCountry("US"));
						mTabUS.setTextColor(getResources().getColor(R.color.welrarex_purple));
						mTabMX.setTextColor(getResources().getColor(R.color.welrarex_lighter_gray));
						mTabCAM.setTextColor(getResources().getColor(R.color.welrarex_lighter_gray));
						mCurrentCountry = "US";
						break;
					case R.id.tab_cam:
						mAdapter.setContent(DestinationDAO.getAllDestinationsForCountry(mCAMCountries));
						mTabUS.setTextColor(getResources().getColor(R.color.welrarex_lighter_gray));
						mTabMX.setTextColor(getResources().getColor(R.color.welrarex_lighter_gray));
						mTabCAM.setTextColor(getResources().getColor(R.color.welrarex_purple));
						mCurrentCountry = "CAM";
						break;
				}
			}
		}
	}

	/**
	 * onCreateView - this is where we inflate the xml of each Destination list item and
	 * 				  setup our OnItemClick handler
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_destination, container, false);
		mListView = (ListView) root.findViewById(R.id.deals_listview);
		mListView.setOnItemClickListener(this);
		mTabMX = (TextView) root.findViewById(R.id.tab_mx);
		mTabMX.setOnClickListener(this);
		mTabUS = (TextView) root.findViewById(R.id.tab_us);
		mTabUS.setOnClickListener(this);
		mTabCAM = (TextView) root.findViewById(R.id.tab_cam);
		mTabCAM.setOnClickListener(this);

		String[] camList = {"CR", "GT", "PR"};
		mCAMCountries = new ArrayList<>(Arrays.asList(camList));

		// mCAMCountries is already set here, so asyncCallBack can use it whenever the current tab
		// is CAM.
		Helpers.loadDAO(new DestinationDAO(), this);

		return root;
	}

	/**
	 * onItemClick -  This function is executed when a Destination list item is clicked, we attempt to load the index of the destination clicked (Tijuana, MX)
	 * 				  now using this index we attempt to start an Activity and give it enough information to render the Destination view.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getActivity() != null) {
			// The tapped row's item is mapped back to its index in DestinationDAO. DetailsActivity
			// receives type 1 and this index, and its result returns through onActivityResult.
			int index = DestinationDAO.getIndexForDestination(mAdapter.getItem(position));
			Intent i = new Intent(getActivity(), DetailsActivity.class);
			i.putExtra("type", 1);
			i.putExtra("index", index);
			startActivityForResult(i, 1);
		}

	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Logs through WelrarexAnalytics each time the view is created.
		WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.DESTINATIONS, null);
	}

}
