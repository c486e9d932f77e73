/*
 * Shows a dialog for choosing a station: an origin when no from-station code is given, otherwise a
 * destination among that station's markets. A search box reloads the list as the user types.
 * show() copies the Bundle extras into fields and adds the fragment under a fixed tag.
 * StationListLoader builds the list off the main thread: it filters, sorts by country and then
 * name, and inserts country header entries. Without a filter and with a location, it also puts the
 * three nearest stations first under their own header. The target fragment must implement
 * OnStationSelectedListener and hears of the choice either on click or, in toggle mode, on
 * dismiss.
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
import com.welrarex.android.dialog.BaseDialogFragmentLargeFixedSize;
import com.welrarex.android.models.ECountryCode;
import com.welrarex.android.models.json.Coordinate;
import com.welrarex.android.models.json.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StationDialogFragment extends BaseDialogFragmentLargeFixedSize 
							implements LoaderManager.LoaderCallbacks<List<Station>>, View.OnClickListener, AdapterView.OnItemClickListener {
	
	public static final String ARG_FILTER = "filter";
	
	public static final String ARG_FROM_STATION_CODE = "fromStationCode";
	
	public static final String ARG_LOCATION = "location";

	public static final String ARG_SELECTED_STATION = "selectedStation";

	public static final String TAG = "StationDialogFragment";

	private StationAdapter mAdapter;

	private boolean mAllowToggle;
	
	private String mFilter;
	
	private boolean mFirstLoad;

	private String mFromStation;
	
	private ListView mListView;

	private Location mLocation;

	private String mSelectedStationCode;

	public static StationDialogFragment newInstance() {
		return new StationDialogFragment();
	}

	/**
	 * Scrolls to the first row whose code equals the given one; header rows have a null code and
	 * never match, and code itself must not be null.
	 */
	private void selectStation(String code) {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			Station s = mAdapter.getItem(i);
			if (s != null && code.equals(s.code)) {
				mListView.setSelection(i);
				break;
			}
		}
	}
	
	public static void show(Bundle extras, FragmentManager fragMan, Fragment target, int reqCode) {
		show(extras, fragMan, target, reqCode, false);
	}

	public static void show(Bundle extras, FragmentManager fragMan, Fragment target, int reqCode, boolean allowToggle) {
		// An existing dialog under TAG is removed and re-added in the same transaction, so it
		// shows again with the new extras.
		StationDialogFragment f = (StationDialogFragment)fragMan.findFragmentByTag(TAG);
		FragmentTransaction ft = fragMan.beginTransaction();
		if (f == null) {
			f = newInstance();
		} else {
			ft.remove(f);
		}
		
		f.mFromStation = extras.getString(ARG_FROM_STATION_CODE);
		f.mSelectedStationCode = extras.getString(ARG_SELECTED_STATION);
		f.mFilter = extras.getString(ARG_FILTER);
		f.mLocation = extras.getParcelable(ARG_LOCATION);
		f.mAllowToggle = allowToggle;
		
		f.setTargetFragment(target, reqCode);
		ft.add(f, TAG);
		ft.commitAllowingStateLoss();
	}
	
	@Override
	protected String getTitleText() {
		// An empty from-station code means the user is picking an origin.
		return getString(TextUtils.isEmpty(mFromStation)? R.string.station_picker_select_origin: R.string.station_picker_select_destination);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mAdapter = new StationAdapter(getActivity());
		// The selection is set before any data arrives, so the first rows drawn already mark it.
		mAdapter.setSelectedStationCode(mSelectedStationCode);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// This lets onLoadFinished scroll to the selected station after the first load only, not
		// after each filter change.
		mFirstLoad = true;

		// restartLoader builds a new loader from the current fields through onCreateLoader.
		getLoaderManager().restartLoader(0, null, this);
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		}
	}

	@Override
	public Loader<List<Station>> onCreateLoader(int id, Bundle args) {
		// A resolved from-station makes the loader list only that station's markets; without one,
		// all stations are listed.
		Station from = null;
		if (!TextUtils.isEmpty(mFromStation)) {
			from = StationDAO.getStation(mFromStation);
		}
		
		return new StationListLoader(getActivity(), from, mFilter, mLocation);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dialog_stations, container, false);
		EditText txt = (EditText)v.findViewById(R.id.txt_filter);
		txt.setHint(getString(TextUtils.isEmpty(mFromStation)? R.string.station_picker_search_origin: R.string.station_picker_search_destination));
		txt.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// Each change replaces the filter and restarts the loader; onCreateLoader reads
				// mFilter, so the new loader searches the new text.
				mFilter = text.toString();
				getLoaderManager().restartLoader(0, null, StationDialogFragment.this);
			}
			
		});
		mListView = (ListView)v.findViewById(R.id.list);
        if (getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()) {
            enableVClub(v);
        }
		return v;
	}

    @Override
	public void onDismiss(DialogInterface dialog) {
		// In toggle mode the listener is told once, at dismiss, about whatever code is selected at
		// that moment.
		if (mAllowToggle) {
			Station station = StationDAO.getStation(mSelectedStationCode);
			OnStationSelectedListener listener = (OnStationSelectedListener)getTargetFragment();
			listener.onStationSelected(station, getTargetRequestCode());
		}
		super.onDismiss(dialog);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mAllowToggle) {
			Station station = mAdapter.getItem(position);
			// Header rows are ignored; tapping the selected station clears the selection, and
			// tapping another station selects it instead.
			if (!TextUtils.isEmpty(station.code)) {
				if (station.code.equals(mSelectedStationCode)) {
					mAdapter.setSelectedStationCode(null);
					mSelectedStationCode = null;
				} else {
					mAdapter.setSelectedStationCode(station.code);
					mSelectedStationCode = station.code;
				}
			}
		} else {
			Station station = mAdapter.getItem(position);
			if (!TextUtils.isEmpty(station.code)) {
				OnStationSelectedListener listener = (OnStationSelectedListener)getTargetFragment();
				listener.onStationSelected(station, getTargetRequestCode());
				// Any exception thrown by dismiss is caught and ignored, after the listener has
				// already been told.
				try {
					dismiss();
				} catch (Exception e) {
				}
			}
		}
	}
	
	@Override
	public void onLoaderReset(Loader<List<Station>> loader) {
		// The adapter is emptied, so getCount returns 0 until new data arrives.
		mAdapter.setData(null);
	}

	@Override
	public void onLoadFinished(Loader<List<Station>> loader, List<Station> data) {
		super.setFixedSize();
		// Distances are shown only when the list starts with the nearest-stations block: picking
		// an origin, no filter, and a location given.
		mAdapter.setShowingDistanceForFirstItems(TextUtils.isEmpty(mFromStation) && TextUtils.isEmpty(mFilter) && mLocation != null);
		mAdapter.setData(data);
		// Only on the first load is the list scrolled to the station that was already selected.
		if (mFirstLoad) {
			if (!TextUtils.isEmpty(mSelectedStationCode)) {
				this.selectStation(mSelectedStationCode);
			}
			mFirstLoad = false;
		}
	}
	
	public static interface OnStationSelectedListener {
		public void onStationSelected(Station selection, int requestCode);
	}
	
	/**
	 * Builds the station list in the background and keeps the finished list, so a restart can
	 * reuse it instead of loading again.
	 */
	public static class StationListLoader extends AsyncTaskLoader<List<Station>> {
		private List<Station> mData;
		// The last complete list; mData is the one a load is still building.
		private List<Station> mResult;

		private Context mContext;
		
		private Station mFromStation;

		private String mFilter;
		
		private Location mLocation;
		
		/**
		 * True only when there is no from-station, no filter and a location; only then are
		 * distances computed and the nearest block added.
		 */
		private boolean mShowingLocations;

		public StationListLoader(Context context, Station from, String filter, Location location) {
			super(context);
			mContext = context;
			mFromStation = from;
			// The filter is lower-cased once, so matching against lower-cased names and codes
			// ignores case.
			mFilter = filter == null? "": filter.toLowerCase();
			mLocation = location;
			mShowingLocations = mFromStation == null && TextUtils.isEmpty(mFilter) && mLocation != null;
		}
		
		/**
		 * A header is a Station with a null code whose countryCode field holds the display text;
		 * StationAdapter shows that text for header rows.
		 */
		private void addHeaderForCountry(int position, String countryName) {
			Station header = new Station();
			header.countryCode = countryName;
			header.code = null;
			mData.add(position, header);
		}

		@Override
		protected void onReset() {
			// Cancels any running load and drops the cached list, so the next start loads fresh
			// data.
			onStopLoading();
			mResult = null;
			super.onReset();
		}

		@Override
		protected void onStartLoading() {
			// A cached list is handed back without reloading; otherwise a background load is
			// forced.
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
			if (mFromStation == null) {
				stations = StationDAO.getStations();
			} else {
				stations = StationDAO.getAvailableMarkets(mFromStation);
			}
			
			List<Station> closestStations = null;
			
			if (!TextUtils.isEmpty(mFilter)) {
				mData = new ArrayList<Station>();
				for (Station s: stations) {
					// For origins, only stations with at least one market are kept; for
					// destinations, every market is kept. A station matches if the filter appears
					// in its English name, its Spanish name or its code.
					if (mFromStation != null || (s.markets != null && s.markets.size() > 0)) {
						if (StationDAO.getName(s, "en-US").toLowerCase().toLowerCase().contains(mFilter)
								|| StationDAO.getName(s, "es-MX").toLowerCase().contains(mFilter)
								|| s.code.toLowerCase().contains(mFilter)) {
							mData.add(s);
						}
					}
				}
			} else {
				mData = new ArrayList<Station>(stations.size());

				WelrarexApplication app = (WelrarexApplication)getContext().getApplicationContext();
				// Distances are measured from the application's own location; mLocation only
				// decides whether they are computed at all.
				Location userLoc = app.getLocation();
				for (Station s: stations) {
					if (mFromStation != null || (s.markets != null && s.markets.size() > 0)) {
						// distanceBetween writes the distance in metres into results[0]; it is cut
						// to whole metres and stored on the station object itself.
						float[] results = new float[3];
						if (mShowingLocations) {
							Coordinate coord = s.coordinate;
							Location.distanceBetween(coord.latitude, coord.longitude, userLoc.getLatitude(), userLoc.getLongitude(), results);
							s.distance = (int)results[0];
						}
						mData.add(s);
					}
				}
				// backup sorted by distance stations
				if (mShowingLocations) {
					// A copy is sorted by ascending distance, so mData keeps its own order for the
					// country sort below.
					closestStations = new ArrayList<Station>(mData);
					Collections.sort(closestStations, new Comparator<Station>() {
							
						@Override
						public int compare(Station a, Station b) {
							return a.distance - b.distance;
						}
					});
				}
			}
			
			String defCountry = null;
			
			// The language picks the country listed first: English gives US, while Spanish and any
			// other language give MX.
			switch(WelrarexApplication.getSelectedLang()) {
				case ES:
					defCountry = ECountryCode.MX.name();
					break;
				case EN:
					defCountry = ECountryCode.US.name();
					break;
				default:
					defCountry = ECountryCode.MX.name();
			}

			// Sort by country and name
			Collections.sort(mData, new Comparator<Station>() {
				
				@Override
				public int compare(Station a, Station b) {
					// Orders by country display name and then by station name, so each country's
					// stations form one contiguous run.
					int countryComp = CountryDAO.getName(a.countryCode).compareTo(CountryDAO.getName(b.countryCode));
					if (countryComp == 0) {
						return StationDAO.getName(a).compareTo(StationDAO.getName(b));
					} else {
						return countryComp;
					}
				}
			});
			
			// We prioritize the default country if it IS in the list
			if (!mShowingLocations && TextUtils.isEmpty(mFilter)) {
				// Splitting in a single pass keeps the name order within each group; this step is
				// skipped when a filter or the nearest block is in use.
				List<Station> defCountryList = new ArrayList<Station>();
				List<Station> otherCountryList = new ArrayList<Station>();
				for (Station s: mData) {
					if (s.countryCode.equals(defCountry)) {
						defCountryList.add(s);
					} else {
						otherCountryList.add(s);
					}
				}
				mData = new ArrayList<Station>();
				mData.addAll(defCountryList);
				mData.addAll(otherCountryList);
			}
			
			// Add the section headers
			int i;
			// The walk runs from the end, so a header inserted at i + 1 never shifts entries not
			// yet visited. For [A1, A2, B1], i=1 inserts a B header at 2, i=0 adds none, and the
			// last step gives [H(A), A1, A2, H(B), B1].
			int size = mData.size();
			if (mData.size() > 0) {
				Station s = mData.get(size - 1);
				i = size - 2;
				while (i >= 0) {
					Station prev = mData.get(i);
					if (!s.countryCode.equals(prev.countryCode)) {
						addHeaderForCountry(i + 1, CountryDAO.getName(s.countryCode));
					}
					s = prev;
					i--;
				}
				addHeaderForCountry(0, CountryDAO.getName(s.countryCode));
			}
			
			// We add the nearest stations if the location was provided
			if (closestStations != null) {
				// Inserting indices 2, 1, 0 at the front leaves the three nearest in ascending
				// order; fewer are inserted when the list is shorter.
				for (i = Math.min(2, closestStations.size() - 1); i >= 0; i--) {
					mData.add(0, closestStations.get(i));
				}
				// This header at 0 pushes the nearest stations to positions 1 to 3, which
				// StationAdapter relies on to show distances; those stations also appear again in
				// their country sections.
				addHeaderForCountry(0, mContext.getResources().getString(R.string.station_picker_closest_to_your_location));
			}
			
			// The list is cached so that onStartLoading can deliver it again without reloading.
			mResult = mData;
			return mData;
		}
	}
}
