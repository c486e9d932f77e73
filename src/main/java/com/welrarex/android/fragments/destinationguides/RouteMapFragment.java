/*
 * Shows route stations as markers on a MapView. onCreateView starts loading RoutesDAO; 1.2 seconds
 * later, if still attached, initializeMap checks Play Services and requests the map. When the map
 * is ready it is configured, centred and flagged initialized, and markers are placed on the next
 * message. The data load and the map setup can finish in either order, so both asyncCallBack and
 * onMapReady can trigger placeMarkers. Tapping a marker draws its lines, and tapping its info
 * window opens DetailsActivity.
 */
package com.welrarex.android.fragments.destinationguides;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.dao.content.DestinationDAO;
import com.welrarex.android.dao.content.RoutesDAO;
import com.welrarex.android.helpers.GoogleMapLineHelper;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Route;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RouteMapFragment
 * 
 * This Fragment encompases all of the logic for rendering the Map view for a set of Routes.
 * 
 * The map is created after a short delay and the markers are placed once the map is ready.
 * 
 */
public class RouteMapFragment extends Fragment implements GoogleMap.OnMarkerClickListener, AsyncJsonCallbackListener, GoogleMap.OnInfoWindowClickListener {
	/**
	 * Set in onMapReady; placeMarkers returns early while it is still null.
	 */
	private GoogleMap mMap;
	private MapView mMapView;
	/**
	 * Station code to position, from RoutesDAO.getAllCoords; each key becomes one marker.
	 */
	private Map<String, LatLng> mCoords;
	private List<Route> mRoutes;
	/**
	 * Marker to station code, rebuilt on every placeMarkers call. A non-null value means
	 * placeMarkers has run with a map at least once, which asyncCallBack uses to decide whether to
	 * place the markers again.
	 */
	private Map<Marker, String> mMarkerMap;
	private View root;
	/**
	 * True once onMapReady has run. The lifecycle overrides forward to mMapView only when it is
	 * set, because mMapView is null until initializeMap passes the Play Services check.
	 */
	private boolean initialized = false;

	public static RouteMapFragment newInstance(int sectionNumber) {
		RouteMapFragment fragment = new RouteMapFragment();
		Bundle args = new Bundle();
		args.putInt("num", sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void asyncCallBack() {
		// The callback stores the data, and places the markers again if placeMarkers already ran.
		mRoutes = RoutesDAO.getAllRoutes();
		mCoords = RoutesDAO.getAllCoords();	
		// If the map came first, placeMarkers already ran with no routes and left an empty
		// mMarkerMap, so this call adds the markers. If the data came first, mMarkerMap is still
		// null and the post from onMapReady places them later.
		if (mMarkerMap != null) {
			placeMarkers();
		}
	}

	public void initializeMap(View root, final Bundle savedInstanceState) {
		// Initializes the maps library before use
		MapsInitializer.initialize(getActivity());
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
		// Any nonzero status stops setup, leaving mMapView null and initialized false; only
		// statuses 1 and 2 get a log message.
		if (status != 0) {
			if (status == 1) {
				Log.e("Google Play Services", "Google play services missing from device");
			} else if (status == 2) {
				Log.e("Google Play Services", "Google play services needs to be updated on device");
			}
			return;
		}
		mMapView = (MapView) root.findViewById(R.id.more_routemap_mapview);

		// The bundle here is the one onCreateView captured when it posted the delayed setup.
		mMapView.onCreate(savedInstanceState);
		mMapView.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap map) {
				mMap = map;
				// Set some Google Maps Settings
				mMap.getUiSettings().setMyLocationButtonEnabled(false);
				mMap.setMyLocationEnabled(false);
				mMap.getUiSettings().setMapToolbarEnabled(false);
				// Need to zoom to this location when the map loads
				CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(28.847524, -100.866424), 3.5f);
				mMap.moveCamera(update);
				// Set before the onResume call below, so that override forwards to
				// mMapView.onResume.
				initialized = true;
				// Resumes the MapView now that it is ready
				onResume();
				// Places the markers once the current message has been handled
				Handler mHandler = new Handler();
				// Posting defers placeMarkers to a later message on this thread's looper, after
				// onMapReady has returned.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						placeMarkers();
					}
				});

			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			((MainActivity) getActivity()).showDeal(data.getExtras());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_routemap, container, false);
		// The data load and the delayed map setup run independently; asyncCallBack handles
		// whichever order they finish in.
		Helpers.loadDAO(new RoutesDAO(), this);
		// Creates the map after a 1.2 second delay
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the fragment left its activity during the delay, setup is skipped: the map is
				// never created and initialized stays false.
				if (getActivity() != null) {
					initializeMap(root, savedInstanceState);
				}

			}
		}, 1200);

		return root;
	}

	@Override
	public void onDestroy() {
		if (initialized) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// The marker maps back to its station code, which DestinationDAO turns into the index
		// DetailsActivity expects, as in DestinationFragment's list.
		Intent i = new Intent(getActivity(), DetailsActivity.class);
		i.putExtra("type", 1);
		i.putExtra("index", DestinationDAO.getIndexForDestination(mMarkerMap.get(marker)));
		startActivityForResult(i, 1);
	}

	/************************************************/
	/* MapView interaction overrides below here... */
	/**********************************************/

	@Override
	public void onLowMemory() {
		if (initialized) {
			mMapView.onLowMemory();
		}
		super.onLowMemory();
	}

	@Override
	public void onPause() {
		if (initialized) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The MapView's state is written into the same bundle after the fragment's own.
		if (initialized) {
			mMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Draws the lines for the tapped station, then resumes the MapView again. Returning false
		// keeps the map's default marker handling, which moves the camera to the marker and opens
		// its info window.
		GoogleMapLineHelper.placeLinesFor(mMarkerMap.get(marker), mMap);
		onResume();
		return false;
	}

	@Override
	public void onResume() {
		if (initialized) {
			mMapView.onResume();
		}
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.ROUTE_MAP, null);		
	}

	/**
	 * placeMarkers - This function renders custom markers for the Map, gets the coordinates and name of the place location from the Json object parsed
	 *	 			  earlier in time
	 */
	public void placeMarkers() {
		if (mMap == null) {
			return;
		}
		// Replaced on each call, so marker clicks resolve only markers added by the latest call.
		mMarkerMap = new HashMap<Marker, String>();
		mMap.setOnMarkerClickListener(this);

		// With no routes yet, only the listeners are set and mMarkerMap stays empty. mCoords is
		// read only once routes exist, since both come from the same callback.
		if (mRoutes != null) {
			for (String location : mCoords.keySet()) {
				Marker marker = mMap.addMarker(new MarkerOptions()
						.position(mCoords.get(location))
						.title(StationDAO.getName(location))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_destinations_map_locator)));
				mMarkerMap.put(marker, location);
			}
		}
		mMap.setOnInfoWindowClickListener(this);
	}
}
