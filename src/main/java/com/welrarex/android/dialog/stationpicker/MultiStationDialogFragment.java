/*
 * A dialog for picking several stations with a text filter; it reports the chosen codes to a
 * target fragment when dismissed. show() copies settings from a bundle into fields and sets the
 * target. onCreateView wires the filter box, and onActivityCreated creates the adapter and starts
 * loader 0, which is restarted on each filter change. StationListLoader builds the rows in the
 * background: stations sorted by country and name, with the language's home country first when
 * unfiltered, and a header row at each country change. When a location is known and no origin or
 * filter is set, the three nearest stations go on top. Clicks toggle codes in a list shared with
 * the adapter, and the fields survive recreation through onSaveInstanceState.
 */
package com.welrarex.android.dialog.stationpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dao.CountryDAO;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dialog.BaseDialogFragment;
import com.welrarex.android.models.ECountryCode;
import com.welrarex.android.models.json.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MultiStationDialogFragment extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<List<Station>>, View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = "StationDialogFragment";

	public static final String ARG_FROM_STATION_CODE = "fromStationCode";
	public static final String ARG_SELECTED_STATION = "selectedStation";
	public static final String ARG_FILTER = "filter";
	public static final String ARG_LOCATION = "location";
	public static final String ARG_DEPARTURE = "departure";


	private String mFromStation;
	/**
	 * One list object is shared with the adapter and passed to the target on dismiss. Clicks
	 * change it in place, and onSaveInstanceState casts it to ArrayList, so it must be one.
	 */
	private List<String> mSelectedStationCodes;
	private String mFilter;
	private Location mLocation;
	private boolean mDeparture;

	private ListView mListView;
	/**
	 * True until the first result arrives, so the initial selection is pushed to the adapter only
	 * once.
	 */
	private boolean mFirstLoad;
	private MultiStationAdapter mAdapter;

	public interface OnMultiStationSelectedListener {
		void onMultiStationSelected(List<String> stationCodes, int resultCode);
	}

	public static MultiStationDialogFragment newInstance() {
		return new MultiStationDialogFragment();
	}

	@Override
	protected String getTitleText() {
		return getString(mDeparture ? R.string.station_picker_select_origin : R.string.station_picker_select_destination);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a recreated fragment restores its fields here; a fresh one received them from
		// show().
		if (savedInstanceState != null) {
			mFromStation = savedInstanceState.getString(ARG_FROM_STATION_CODE);
			mSelectedStationCodes = savedInstanceState.getStringArrayList(ARG_SELECTED_STATION);
			mFilter = savedInstanceState.getString(ARG_FILTER);
			mLocation = savedInstanceState.getParcelable(ARG_LOCATION);
			mDeparture = savedInstanceState.getBoolean(ARG_DEPARTURE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		// mListView is assigned in onCreateView, which runs before this method.
		mAdapter = new MultiStationAdapter(getActivity());
		mAdapter.setSelectedStationCode(mSelectedStationCodes);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mFirstLoad = true;

		// The initial load and filter changes use the same loader id, so a filter change replaces
		// the initial load.
		getLoaderManager().restartLoader(0, null, this);

		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_stations, container, false);

		EditText filter = (EditText) v.findViewById(R.id.txt_filter);
		filter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				mFilter = text.toString();

				// Restarting loader 0 replaces it with one that onCreateLoader builds from the new
				// mFilter.
				getLoaderManager().restartLoader(0, null, MultiStationDialogFragment.this);
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable editable) {}
		});

		mListView = (ListView) v.findViewById(R.id.list);

		if (getActivity() instanceof MainActivity) {
			if (VClubHelper.isVClubLoggedIn()) {
				enableVClub(v);
			}
		}

		return v;
	}

	@Override
	public Loader<List<Station>> onCreateLoader(int id, Bundle args) {
		Station departure = null;
		// With an origin code, the loader lists only the markets StationDAO.getAvailableMarkets
		// returns for that station.
		if (!TextUtils.isEmpty(mFromStation)) {
			departure = StationDAO.getStation(mFromStation);
		}
		return new StationListLoader(getActivity(), departure, mFilter, mLocation);
	}

	@Override
	public void onLoadFinished(Loader<List<Station>> loader, List<Station> data) {
		
		super.setFixedSize();
		// This is the same condition the loader uses to put the nearest stations on top, so
		// distances appear only on those rows.
		mAdapter.setShowingDistanceForFirstItems(TextUtils.isEmpty(mFromStation) && TextUtils.isEmpty(mFilter) && mLocation != null);
		mAdapter.setData(data);

		if (mFirstLoad) {
			// Later loads need no push, because the adapter already holds this same list.
			selectStations(mSelectedStationCodes);
			mFirstLoad = false;
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Station>> loader) {
		mAdapter.setData(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Station item = mAdapter.getItem(position);
		// Header rows have no code, so a click on one changes nothing.
		if(!TextUtils.isEmpty(item.code)){
			if(mSelectedStationCodes.contains(item.code)){
				mSelectedStationCodes.remove(item.code);
				mAdapter.notifyDataSetChanged();
			}
			else{
				mSelectedStationCodes.add(item.code);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(ARG_FROM_STATION_CODE, mFromStation);
		// The cast needs an ArrayList, which is what getStringArrayList returns when show() or
		// onCreate fills the field.
		outState.putStringArrayList(ARG_SELECTED_STATION, (ArrayList<String>) mSelectedStationCodes);
		outState.putString(ARG_FILTER, mFilter);
		outState.putParcelable(ARG_LOCATION, mLocation);
		outState.putBoolean(ARG_DEPARTURE, mDeparture);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, cancel included, so the current selection is always reported.
		// The target set in show() must implement OnMultiStationSelectedListener.
		OnMultiStationSelectedListener callback = (OnMultiStationSelectedListener) getTargetFragment();
		callback.onMultiStationSelected(mSelectedStationCodes, getTargetRequestCode());
		super.onDismiss(dialog);
	}

	private void selectStations(List<String> stationCodes) {
		mAdapter.setSelectedStationCode(stationCodes);
	}

	public static void show(Bundle args, FragmentManager fm, Fragment targetFragment, int resultCode, boolean departure) {

		MultiStationDialogFragment prev = (MultiStationDialogFragment) fm.findFragmentByTag(TAG);
		FragmentTransaction ft = fm.beginTransaction();
		// An instance already under TAG is removed and re-added in the same transaction with new
		// settings, instead of being replaced by a new object.
		if (prev == null) {
			prev = newInstance();
		} else {
			ft.remove(prev);
		}

		prev.mFromStation = args.getString(ARG_FROM_STATION_CODE);
		prev.mSelectedStationCodes = args.getStringArrayList(ARG_SELECTED_STATION);
		prev.mFilter = args.getString(ARG_FILTER);
		prev.mLocation = args.getParcelable(ARG_LOCATION);
		// The departure flag comes from the parameter, not the bundle, and it decides the title
		// text.
		prev.mDeparture = departure;

		prev.setTargetFragment(targetFragment, resultCode);
		ft.add(prev, TAG);
		ft.commitAllowingStateLoss();
	}

	public static class StationListLoader extends AsyncTaskLoader<List<Station>> {

		private Station mFromStation;
		private String mFilter;
		private Location mLocation;
		private List<Station> mData;
		// The last complete list; mData is the one a load is still building.
		private List<Station> mResult;
		private boolean mShowingLocations;
		private Context mContext;

		public StationListLoader(Context context, Station fromStation, String filter, Location location) {
			super(context);
			mContext = context;
			mFromStation = fromStation;
			// Lower-casing the filter once here lets the matches below ignore case; a null filter
			// becomes empty.
			mFilter = filter != null ? filter.toLowerCase() : "";
			mLocation = location;
			// The nearest-stations mode needs no origin, no filter and a known location.
			mShowingLocations = mFromStation == null && TextUtils.isEmpty(mFilter) && mLocation != null;
		}

		@Override
		protected void onReset() {
			onStopLoading();
			mResult = null;

			super.onReset();
		}

		@Override
		protected void onStartLoading() {
			// A cached list is returned without reloading. onReset clears the cache, so the next
			// start loads again.
			if (mResult != null) {
				deliverResult(mResult);
			} else {
				forceLoad();
			}
		}

		@Override
		protected void onStopLoading() {
			cancelLoad();

			super.onStopLoading();
		}

		@Override
		public List<Station> loadInBackground() {

			List<Station> stations = null;
			List<Station> stationList = null;

			if (mFromStation == null) {
				stations = StationDAO.getStations();
			} else {
				stations = StationDAO.getAvailableMarkets(mFromStation);
			}

			if (!TextUtils.isEmpty(mFilter)) {
				mData = new ArrayList<Station>();
				for (Station s : stations) {
					// Without an origin, only stations with at least one market are kept; with an
					// origin, every returned market stays.
					if (mFromStation != null || (s.markets != null && s.markets.size() > 0)) {
						// Matches a substring of the name or the code; e.g. the filter mex keeps a
						// station whose name contains Mex.
						if (StationDAO.getName(s).toLowerCase().contains(mFilter) || s.code.toLowerCase().contains(mFilter)) {
							mData.add(s);
						}
					}
				}
			} else {
				mData = new ArrayList<Station>(stations.size());
				// Distances are measured from the application's location; mLocation only decides
				// whether they are computed at all.
				Location location = ((WelrarexApplication) getContext().getApplicationContext()).getLocation();
				for (Station s : stations) {
					if (mFromStation != null || (s.markets != null && s.markets.size() > 0)) {
						float[] results = new float[3];
						if (mShowingLocations) {
							Location.distanceBetween(s.coordinate.latitude, s.coordinate.longitude, location.getLatitude(),
									location.getLongitude(), results);
							// distanceBetween writes metres into results[0], and the cast
							// truncates them to whole metres.
							s.distance = (int) results[0];
						}
						mData.add(s);
					}
				}

				if (mShowingLocations) {
					// A copy sorted nearest first feeds the top block, while mData itself is
					// re-sorted by name below.
					stationList = new ArrayList<Station>(mData);
					Collections.sort(stationList, new Comparator<Station>() {
						public int compare(Station rhs, Station lhs) {
							return rhs.distance - lhs.distance;
						}
					});
				}
			}

			int nstations = 0;
			String market = null;

			// EN maps to US, and every other language maps to MX.
			switch(WelrarexApplication.getSelectedLang()){
				case EN:
					market = ECountryCode.US.name();
					break;
				case ES:
					market = ECountryCode.MX.name();				
					break;
				default:
					market = ECountryCode.MX.name();
					break;
			}
			
			// Sorts by country name, then by station name. String.compareTo orders by character
			// code, so case matters.
			Collections.sort(mData, new Comparator<Station>() {
				
				@Override
				public int compare(Station first, Station second) {
					int c = CountryDAO.getName(first.countryCode).compareTo(CountryDAO.getName(second.countryCode));
					
					if(c == 0)
						return StationDAO.getName(first).compareTo(StationDAO.getName(second));
					else
						return c;
				}
			});
			
			// Stations of the language's home country come first
			if (!mShowingLocations && TextUtils.isEmpty(mFilter)) {
				// This split runs only when there is neither a filter nor a nearest block. Each
				// group keeps the sorted order from above.
				List<Station> marketStations 		= new ArrayList<Station>();
				List<Station> nonMarketStations 	= new ArrayList<Station>();
				
				for(Station s : mData) {					
					if(s.countryCode.equals(market))
						marketStations.add(s);
					else
						nonMarketStations.add(s);
				}
				
				mData = new ArrayList<Station>();
				mData.addAll(marketStations);
				mData.addAll(nonMarketStations);			
			}
			
			nstations = mData.size();			
			
			// Insert a header row wherever the country changes
			if(mData.size() > 0){
				// Walking backward means an insert at i + 1 never shifts the entries still to be
				// checked. Example: countries US, US, MX get a header before MX at index 2, then
				// one for US at 0.
				Station currentStation = mData.get(nstations - 1);
				
				for(int i = nstations - 2; i >= 0; i--){
					Station oldStation = mData.get(i);
					
					if(!currentStation.countryCode.equals(oldStation.countryCode)){
						addHeaderForCountry(i + 1, CountryDAO.getName(currentStation.countryCode));
					}			
					
					currentStation = oldStation;
				}
				
				// After the loop, currentStation is the first entry, so the first section also
				// gets its header.
				addHeaderForCountry(0, CountryDAO.getName(currentStation.countryCode));
			}	
			
			

			// Prepend the three closest stations under their own header
			if (stationList != null) {
				// Up to three stations; fewer are inserted when the list is shorter. These are
				// copies of entries that also stay in their country sections.
				for (int i = Math.min(2, stationList.size() - 1); i >= 0; i--) {
					// Inserting at the front from the third nearest down leaves them in
					// nearest-first order; e.g. with five candidates, indexes 2, 1 and 0 go in, in
					// that order.
					mData.add(0, stationList.get(i));
				}
				
				String title = mContext.getResources().getString(R.string.station_picker_closest_to_your_location);
            	// The title is added as a codeless row, so the adapter shows it as the header at
            	// row 0.
            	addHeaderForCountry(0, title);
			}

			// Cached so that onStartLoading can deliver it again.
			mResult = mData;
			return mData;
		}
		
		/**
		 * Header rows carry their label in countryCode and a null code, which is how the adapter
		 * and onItemClick tell them apart.
		 */
		private void addHeaderForCountry(int i, String country) {
			Station header = new Station();
			header.countryCode = country;
			header.code = null;
			mData.add(i, header);
		}
		
	}
}
