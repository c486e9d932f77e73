/*
 * Shows a map of stations and lets the user pick an origin and a destination, either through two
 * station-picker dialogs or by tapping markers. Every choice is written into the search form held
 * by the activity-scoped SharedViewModel. Each selection path writes origin or destination codes
 * into that form and then calls populateView to refresh labels and buttons. It also calls one of
 * addAllStationsOnMap, updateOriginOnMap or updateOriginDestinationOnMap, each of which clears the
 * map, draws its markers and fits the camera to them. onMapReady assigns the map and registers the
 * observers for form changes and device location; when the device is located and no origin is set
 * yet, the closest station becomes the origin.
 */
package com.welrarex.android.ui.home.destinations

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ui.IconGenerator
import com.pritarel.tma.base.fragments.BaseFragmentHilt
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.station.Station
import com.pritarel.tma.base.utils.LocationManager
import com.pritarel.tma.stationpicker.StationDialogFragmentHilt
import com.welrarex.android.R
import com.welrarex.android.ui.main.SharedViewModel
import app.util.MapUtils

/**
 * Origin, destination and selected dates are not stored here: every method reads them afresh from
 * sharedViewModel.getSearchFlightForm(), so the next populateView or redraw picks up changes made
 * to that form elsewhere.
 */
class RouteMapFragment : BaseFragmentHilt(), LocationManager.OnRequestPermissionsListener,
    OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private lateinit var stationOriginDialog: StationDialogFragmentHilt
    private lateinit var stationDestinationDialog: StationDialogFragmentHilt
    /**
     * Assigned only in onMapReady; clear, clearOrigin, clearDestination, onMarkerClick and the
     * drawing methods all reach it, so they need the map callback to have run first.
     */
    private lateinit var map: GoogleMap
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var stationListener: ((Station) -> Unit)
    /**
     * The marker icons are built in onViewCreated before getMapAsync is requested, so they exist
     * by the time the map callback starts drawing.
     */
    private lateinit var iconOrigin : BitmapDescriptor
    private lateinit var iconStationPurple : BitmapDescriptor
    private lateinit var iconStation: BitmapDescriptor
    private lateinit var iconDestination: BitmapDescriptor
    private lateinit var iconPlane: BitmapDescriptor
    private lateinit var iconGenerator: IconGenerator


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.route_map_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any drawing, since addTextMarker uses iconGenerator for every label.
        setupIconGenerator()
        // Scoped to the activity, so the search form and location manager outlive this fragment's
        // view and are shared with the activity's other fragments.
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        // Starts a location lookup; its result arrives through the locationManager observer
        // registered in onMapReady and is handled by handleLocationResult.
        sharedViewModel.locationManager.searchLocation()

        // Both dialogs are built here, before any click below can show them and before onMapReady
        // calls populateView, which uses both.
        initStationPickers()

        iconOrigin = BitmapDescriptorFactory.fromResource(R.drawable.origin_circle_map)
        iconStationPurple = BitmapDescriptorFactory.fromResource(R.drawable.icon_station_purple)
        iconDestination = MapUtils.drawableToBitmapDescriptor(R.drawable.ic_destination_pin, resources)
        iconPlane = MapUtils.drawableToBitmapDescriptor(R.drawable.ic_plane, resources)

        (childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment).getMapAsync(this)

        requireView().findViewById<AppCompatButton>(R.id.button_switch).setOnClickListener {
            switchOriginDestination()
        }
        requireView().findViewById<ConstraintLayout>(R.id.box_origin).setOnClickListener {
            // The isAdded check keeps a repeated tap from showing a dialog that is already added;
            // both dialogs use the same tag.
            if(!stationOriginDialog.isAdded) stationOriginDialog.show(childFragmentManager, "StationFragmentDialog")
        }
        requireView().findViewById<ConstraintLayout>(R.id.box_destination).setOnClickListener {
            // The destination picker opens only once an origin code is set; from then on its list
            // is rebuilt from that origin's routes.
            if(sharedViewModel.getSearchFlightForm().origin.isNotEmpty()) {
                if(!stationDestinationDialog.isAdded) stationDestinationDialog.show(childFragmentManager, "StationFragmentDialog")
            }
        }
        requireView().findViewById<TextView>(R.id.clear_button).setOnClickListener {
            clear()
        }
        requireView().findViewById<AppCompatTextView>(R.id.bottom_button)?.setOnClickListener {
            if (!::stationListener.isInitialized) return@setOnClickListener
            // The tag holds the station code that populateView last wrote: the destination when
            // one is set, otherwise the origin. That code is looked up and passed to the listener
            // given to newInstance.
            val station = sharedViewModel.getStation(requireView().findViewById<AppCompatTextView>(R.id.bottom_button).tag.toString())
            stationListener.invoke(station)
        }
    }

    /**
     * Sets the label bubble colour and text style once; addTextMarker swaps the background
     * drawable for each label.
     */
    private fun setupIconGenerator() {
        iconGenerator = IconGenerator(activity)
        iconGenerator.setColor(ContextCompat.getColor(requireContext(), R.color.welrarex_green))
        iconGenerator.setTextAppearance(R.style.MarkerText)
    }

    /**
     * Creates both picker dialogs with their pick and clear callbacks, then preselects whatever
     * codes the form already holds.
     */
    private fun initStationPickers() {
        // Create dialogs
        val originTitle = getString(R.string.select_origin)
        // On origin pick, this stores the code and rebuilds the destination dialog from this
        // station's routes, titled for example "5 <destination_from text> ABC" for five routes
        // from ABC. clearDestination then drops the old destination and dates and redraws. The
        // final updateOriginOnMap call leaves the origin and its routes on the map.
        val stationOriginListener: (Station) -> Unit = {
            stationOriginDialog.showClearButton(true)
            sharedViewModel.getSearchFlightForm().origin = it.code
            stationOriginDialog.dismiss()
            val stationList = sharedViewModel.getStationListFromRoute(it)
            stationDestinationDialog.updateTitle("${stationList.size} ${getString(R.string.destination_from)} ${it.code}")
            stationDestinationDialog.buildList(stationList, sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination))
            clearDestination()
            updateOriginOnMap(it)
        }
        // The origin dialog's clear action runs clearOrigin, which empties the destination and
        // dates as well as the origin.
        val destinationClearListener: (() -> Unit) = { clearOrigin() }
        stationOriginDialog = StationDialogFragmentHilt.build(originTitle, sharedViewModel.getStations(), stationOriginListener, destinationClearListener, null, false)

        val destinationTitle = getString(R.string.title_destinations)
        // On destination pick, this stores the code, refreshes the labels and draws the route from
        // the form's current origin to this station.
        val stationDestinationListener: (Station) -> Unit = {
            stationDestinationDialog.showClearButton(true)
            if(sharedViewModel.getSearchFlightForm().destination != it.code) {
                sharedViewModel.getSearchFlightForm().destination = it.code
                sharedViewModel.getSearchFlightForm().selectedDates.clear()
            }
            stationDestinationDialog.dismiss()
            populateView()
            updateOriginDestinationOnMap(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin), it)
        }
        val destinationCLear: (() -> Unit) = { clearDestination() }
        // Unlike the origin dialog, this dialog also receives the current value of
        // getLastSearches().
        stationDestinationDialog = StationDialogFragmentHilt.build(destinationTitle, sharedViewModel.getStations(), stationDestinationListener, destinationCLear, sharedViewModel.getLastSearches().value, false)

        // Select stations
        stationOriginDialog.setSelected(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin))
        stationDestinationDialog.setSelected(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination))
    }

    /**
     * Used for marker taps. It sets the destination without clearing selected dates, unlike the
     * dialog listener, then refreshes the labels and draws origin to destination.
     */
    private fun selectedDestination(station: Station) {
        sharedViewModel.getSearchFlightForm().destination = station.code
        populateView()
        updateOriginDestinationOnMap(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin), station)
    }

    /**
     * Used for marker taps when no origin is set. The destination dialog is rebuilt from this
     * station's routes, with this station passed as the selection and the recent searches as
     * recentList.
     */
    private fun selectedOrigin(station: Station) {
        sharedViewModel.getSearchFlightForm().origin = station.code
        val stationList = sharedViewModel.getStationListFromRoute(station)
        stationDestinationDialog.updateTitle("${stationList.size} ${getString(R.string.destination_from)} ${station.code}")
        stationDestinationDialog.buildList(stationList, station, recentList = sharedViewModel.getLastSearches().value)
        populateView()
        updateOriginOnMap(station)
    }

    /**
     * Swaps the two codes, then rebuilds the destination dialog and the map for the new origin.
     * Example: origin ABC with destination XYZ becomes origin XYZ with destination ABC; the
     * destination list becomes XYZ's routes and the map shows the XYZ to ABC route.
     */
    private fun switchOriginDestination() {
        val origin = sharedViewModel.getSearchFlightForm().origin
        sharedViewModel.getSearchFlightForm().origin = sharedViewModel.getSearchFlightForm().destination
        sharedViewModel.getSearchFlightForm().destination = origin
        populateView()
        // If the new origin is empty, the destination dialog lists all stations again. When both
        // codes are empty the map shows every station; when only a destination remains, the origin
        // dialog's selection is refreshed and the map is not redrawn.
        if(sharedViewModel.getSearchFlightForm().origin.isEmpty()) {
            stationDestinationDialog.buildList(sharedViewModel.getStations())

            if(sharedViewModel.getSearchFlightForm().destination.isEmpty()) {
                addAllStationsOnMap()
            } else {
                stationOriginDialog.setSelected(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin))
            }
        } else {
            // If the new origin is set, the destination list and title come from its routes. The
            // map shows either the origin alone or the full route, depending on whether a
            // destination remains.
            val stationList = sharedViewModel.getStationListFromRoute(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin))
            stationDestinationDialog.updateTitle("${stationList.size} ${getString(R.string.destination_from)} ${sharedViewModel.getSearchFlightForm().origin}")
            stationDestinationDialog.buildList(stationList, sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination))
            if(sharedViewModel.getSearchFlightForm().destination.isEmpty()) {
                updateOriginOnMap(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin))
            } else {
                stationOriginDialog.setSelected(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin))
                updateOriginDestinationOnMap(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin), sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination))
            }
        }
    }

    /**
     * Refreshes everything outside the map from the form: both labels with their empty hints, both
     * dialog selections, the bottom button and the clear button. It never touches map, so
     * onMapReady can call it before map is assigned.
     */
    private fun populateView() {
        // Destination
        val destination = sharedViewModel.getDisplayedStation(sharedViewModel.getSearchFlightForm().destination)
        requireView().findViewById<TextView>(R.id.textViewDestination).text = destination
        // The empty hint is visible exactly when getDisplayedStation returns a blank string for
        // the destination code.
        if (destination.isBlank()) requireView().findViewById<TextView>(R.id.textViewDestinationEmpty).visibility = View.VISIBLE else requireView().findViewById<TextView>(R.id.textViewDestinationEmpty).visibility = View.GONE
        stationDestinationDialog.setSelected(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination))
        // Origin
        val origin = sharedViewModel.getDisplayedStation(sharedViewModel.getSearchFlightForm().origin)
        requireView().findViewById<TextView>(R.id.textViewOrigin).text = origin
        if (origin.isBlank()) requireView().findViewById<TextView>(R.id.textViewOriginEmpty).visibility = View.VISIBLE else requireView().findViewById<TextView>(R.id.textViewOriginEmpty).visibility = View.GONE
        stationOriginDialog.setSelected(sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin))


        // The bottom button prefers the destination over the origin. Example: origin ABC with no
        // destination shows ABC's name on a black button tagged ABC. Adding destination XYZ
        // switches it to XYZ's name on a purple button tagged XYZ. With neither set, the whole
        // container is hidden.
        if(sharedViewModel.getSearchFlightForm().destination.isNotBlank()) {
            requireView().findViewById<View>(R.id.explore_destination_button).visibility = View.VISIBLE
            val text = sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination).name
            requireView().findViewById<AppCompatTextView>(R.id.bottom_button).text = getString(R.string.explore_destination, text)
            requireView().findViewById<AppCompatTextView>(R.id.bottom_button).tag = sharedViewModel.getSearchFlightForm().destination
            requireView().findViewById<AppCompatTextView>(R.id.bottom_button).background = ResourcesCompat.getDrawable(resources, R.drawable.purple_button, null)
        } else if(sharedViewModel.getSearchFlightForm().origin.isNotBlank()) {
            requireView().findViewById<View>(R.id.explore_destination_button).visibility = View.VISIBLE
            val text = sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin).name
            requireView().findViewById<AppCompatTextView>(R.id.bottom_button).text = getString(R.string.explore_destination, text)
            requireView().findViewById<AppCompatTextView>(R.id.bottom_button).tag = sharedViewModel.getSearchFlightForm().origin
            requireView().findViewById<AppCompatTextView>(R.id.bottom_button).background = ResourcesCompat.getDrawable(resources, R.drawable.black_button_enabled, null)
        } else {
            requireView().findViewById<View>(R.id.explore_destination_button).visibility = View.GONE
        }

        // The clear button is hidden only while the form equals a freshly constructed
        // SearchFlightForm.
        if (sharedViewModel.getSearchFlightForm() == SearchFlightForm()) {
            requireView().findViewById<TextView>(R.id.clear_button).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.clear_button).visibility = View.VISIBLE
        }
    }

    /**
     * Full reset: the view model resets the form, both dialogs lose their selection and clear
     * button, and the map returns to all stations.
     */
    private fun clear() {
        sharedViewModel.resetSearchFlight()

        stationOriginDialog.setSelected(Station())
        stationDestinationDialog.setSelected(Station())

        stationOriginDialog.showClearButton(false)
        stationDestinationDialog.showClearButton(false)
        populateView()
        addAllStationsOnMap()
    }

    /**
     * Clears origin, destination and dates together, and puts the destination dialog back to its
     * plain title.
     */
    private fun clearOrigin() {
        sharedViewModel.getSearchFlightForm().origin = ""
        stationOriginDialog.setSelected(Station())

        sharedViewModel.getSearchFlightForm().destination = ""
        stationDestinationDialog.setSelected(Station())
        stationDestinationDialog.updateTitle(getString(R.string.title_destinations))

        stationOriginDialog.showClearButton(false)
        stationDestinationDialog.showClearButton(false)
        sharedViewModel.getSearchFlightForm().selectedDates.clear()
        populateView()
        addAllStationsOnMap()
    }

    /**
     * Clears only the destination and its dates. addAllStationsOnMap then redraws, and because the
     * origin is still set it ends by showing that origin with its routes.
     */
    private fun clearDestination() {
        sharedViewModel.getSearchFlightForm().destination = ""
        stationDestinationDialog.setSelected(Station())
        sharedViewModel.getSearchFlightForm().selectedDates.clear()
        stationDestinationDialog.showClearButton(false)
        populateView()
        addAllStationsOnMap()
    }

    /**
     * Reacts only to request_permissions_location and checks only the first result, which is fine
     * location in the order requested. A grant starts a new location request whose result reaches
     * handleLocationResult through the observer. A denial or an empty result array shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == request_permissions_location) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sharedViewModel.locationManager.requestLocation()
            } else {
                Toast.makeText(requireActivity(), R.string.error_location_permission, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Listener callback, also called from handleLocationResult; the answer comes back to
     * onRequestPermissionsResult under request_permissions_location.
     */
    override fun requestPermissions() {
        requestPermissions(
            arrayOf<String>(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), request_permissions_location)
    }

    override fun onMapReady(gMap: GoogleMap) {
        populateView()

        // map is set before the observers below are registered, so every redraw they trigger finds
        // it assigned.
        map = gMap
        try {
            // A missing style resource is caught and ignored, and the map keeps its default style.
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style))
        } catch (e: Resources.NotFoundException) {
        }
        map.setOnMarkerClickListener(this)

        // On each form change, the labels are refreshed and the map is redrawn. It shows all
        // stations while no origin is set; otherwise displayStationsOnMap draws the origin with
        // its routes, or the full route.
        sharedViewModel.searchFlightFormObservable.observe(viewLifecycleOwner) {
            populateView()
            if (sharedViewModel.getSearchFlightForm().origin.isBlank()) addAllStationsOnMap() else displayStationsOnMap()
        }
        // observe if location is found
        sharedViewModel.locationManager.observe(viewLifecycleOwner) {
            handleLocationResult(it)
        }
    }

    /**
     * Rebuilds the destination dialog's list and title from the current origin's routes, then
     * draws either origin to destination or the origin alone.
     */
    private fun displayStationsOnMap() {
        val station = sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin)
        val stationList = sharedViewModel.getStationListFromRoute(station)

        stationDestinationDialog.updateTitle("${stationList.size} ${getString(R.string.destination_from)} ${station.code}")
        stationDestinationDialog.buildList(stationList, sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination), recentList = sharedViewModel.getLastSearches().value)

        if(sharedViewModel.getSearchFlightForm().destination.isNotBlank()) {
            updateOriginDestinationOnMap(station, sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination))
        } else {
            updateOriginOnMap(station)
        }
    }

    /**
     * A null result is ignored. On success with no origin yet, the device location picks the
     * origin; with an origin already set, the map is redrawn. On failure, codes 702 and 703 ask
     * for permissions, 701 and 704 show the same toast, and any other code does nothing.
     */
    private fun handleLocationResult(result: Resource<Location>?) {
        result?.let {
            if (result.status == Resource.Status.SUCCESS) {
                if(sharedViewModel.getSearchFlightForm().origin.isBlank()) {
                    result.data?.let {
                        // The map is drawn for the closest station before its code is stored in
                        // the form.
                        val closestStation = sharedViewModel.getClosestLocation(it)
                        updateOriginOnMap(closestStation)

                        sharedViewModel.getSearchFlightForm().origin = closestStation.code
                        val stationList = sharedViewModel.getStationListFromRoute(closestStation)
                        val text = requireView().findViewById<TextView>(R.id.textViewDestination).text
                        // When a destination label is showing, the destination is kept only if the
                        // new origin routes to it. Example: if ABC routes to XYZ and DEF,
                        // destination XYZ stays and QRS is cleared.
                        if (text.isNotEmpty()) {
                            var contains = false
                            for (in_station in stationList) {
                                if (in_station.code == sharedViewModel.getSearchFlightForm().destination) contains = true
                            }
                            if (!contains) sharedViewModel.getSearchFlightForm().destination = ""
                        }

                        populateView()
                        stationDestinationDialog.updateTitle("${stationList.size} ${getString(R.string.destination_from)} ${closestStation.code}")
                        stationDestinationDialog.buildList(stationList, sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination), recentList = sharedViewModel.getLastSearches().value)
                    }
                } else {
                    displayStationsOnMap()
                }

                // Whenever success carries a location, the origin dialog is rebuilt with all
                // stations, the current origin selected and the location passed along.
                result.data?.let { stationOriginDialog.buildList(sharedViewModel.getStations(), sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin), it) }
            } else {
                when (result.error.errorCode) {
                    701 -> {
                        Toast.makeText(requireActivity(), R.string.error_request_location, Toast.LENGTH_SHORT).show()
                    }
                    702 -> {
                        requestPermissions()
                    }
                    703 -> {
                        requestPermissions()
                    }
                    704 -> {
                        Toast.makeText(requireActivity(), R.string.error_request_location, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Draws every station as a purple marker and fits the camera to all of them. If an origin is
     * set, updateOriginOnMap then clears the map again, leaving only the origin and its routes.
     */
    private fun addAllStationsOnMap() {
        map.clear()
        val builder = LatLngBounds.Builder()

        // LatLngBounds.Builder.build() throws IllegalStateException when no point was included, so
        // with no stations the map is only cleared.
        if(sharedViewModel.getStations().isNotEmpty()) {
            for (s in sharedViewModel.getStations()) {
                val markerStation = sharedViewModel.getStation(s.code)
                val markerLatLng = LatLng(markerStation.coordinate.latitude, sharedViewModel.getStation(s.code).coordinate.longitude)
                builder.include(markerLatLng)

                map.addMarker(MarkerOptions()
                    .icon(iconStationPurple)
                    .position(markerLatLng)
                    .snippet(markerStation.code)
                    .zIndex(0f)
                )
            }

            val height = resources.displayMetrics.heightPixels
            val width = resources.displayMetrics.widthPixels
            // The padding is 10% of the screen height in pixels, truncated: a 2340 px screen gives
            // 234 px. All three drawing methods use the same width, height and padding.
            val padding = (height * 0.10).toInt()
            val bounds = builder.build()
            // Confines the camera target to these bounds until the next redraw sets new ones.
            map.setLatLngBoundsForCameraTarget(bounds)
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))

            val origin = sharedViewModel.getSearchFlightForm().origin
            if (origin.isNotEmpty()) {
                val markerStation = sharedViewModel.getStation(origin)
                updateOriginOnMap(markerStation)
            }
        }
    }

    /**
     * Clears the map and draws the labelled origin and its reachable route stations, then fits the
     * camera to them. It also selects this station in the origin dialog.
     */
    private fun updateOriginOnMap(station: Station) {
        map.clear()
        val originLatLng = LatLng(station.coordinate.latitude, station.coordinate.longitude)
        addTextMarker(station.name, originLatLng, true)
        // A z-index of Float.MAX_VALUE keeps the origin, destination and label markers above the
        // route markers drawn at 0.
        map.addMarker(MarkerOptions()
            .icon(iconOrigin)
            .snippet(station.code)
            .position(originLatLng)
            .title(station.name)
            .zIndex(Float.MAX_VALUE)
        )

        val builder = LatLngBounds.Builder()
        builder.include(originLatLng)

        stationOriginDialog.setSelected(station)

        for (s in  station.routes) {
            val markerStation = sharedViewModel.getStation(s.code)
            // If getStation returns a null or empty code for a route, that route gets no marker
            // and does not widen the bounds.
            if(markerStation.code.isNullOrEmpty()) continue
            val markerLatLng = LatLng(markerStation.coordinate.latitude, markerStation.coordinate.longitude)
            builder.include(markerLatLng)

            map.addMarker(MarkerOptions()
                .icon(iconStationPurple)
                .position(markerLatLng)
                .snippet(markerStation.code)
                .zIndex(0f)
            )
        }

        val height = resources.displayMetrics.heightPixels
        val width = resources.displayMetrics.widthPixels
        val padding = (height * 0.10).toInt()
        val bounds = builder.build()
        map.setLatLngBoundsForCameraTarget(bounds)
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
    }

    /**
     * Draws one trip: purple markers for the origin's other routes, labelled origin and
     * destination markers, an animated plane and a dashed line. The camera fits only the two
     * endpoints, so other route markers may fall outside the view.
     */
    private fun updateOriginDestinationOnMap(origin: Station, destination: Station) {
        map.clear()
        val originLatLng = LatLng(origin.coordinate.latitude, origin.coordinate.longitude)
        val destinationLatLng = LatLng(destination.coordinate.latitude, destination.coordinate.longitude)

        val destinationLatLong = Location("")
        destinationLatLong.latitude = destinationLatLng.latitude
        destinationLatLong.longitude = destinationLatLng.longitude

        val fromLatLong = Location("")
        fromLatLong.latitude = originLatLng.latitude
        fromLatLong.longitude = originLatLng.longitude

        val originLatLong = Location("")
        originLatLong.latitude = originLatLng.latitude
        originLatLong.longitude = originLatLng.longitude

        for (r in  origin.routes) {
            // The destination is skipped here because it gets its own icon below.
            if(r.code != destination.code) {
                val station = sharedViewModel.getStation(r.code)
                map.addMarker(MarkerOptions()
                    .icon(iconStationPurple)
                    .position(LatLng(station.coordinate.latitude, sharedViewModel.getStation(r.code).coordinate.longitude))
                    .snippet(station.code)
                    .zIndex(0f)
                )
            }
        }

        addTextMarker(origin.name, originLatLng, true)
        map.addMarker(MarkerOptions()
            .icon(iconOrigin)
            .snippet(origin.code)
            .position(originLatLng)
            .title(origin.name)
            .zIndex(Float.MAX_VALUE)
        )

        addTextMarker(destination.name, destinationLatLng, false)
        map.addMarker(MarkerOptions()
            .icon(iconDestination)
            .snippet(destination.code)
            .position(destinationLatLng)
            .title(destination.name)
            .zIndex(Float.MAX_VALUE)
        )
        // The plane has no snippet, so onMarkerClick ignores taps on it.
        val markerFrom = map.addMarker(
            MarkerOptions()
            .icon(iconPlane)
            .position(originLatLng)
            .title(destination.name)
            .zIndex(Float.MAX_VALUE)
        )

        // bearingTo gives degrees east of true north, and marker rotation turns the icon
        // clockwise, so the plane points along the route; a destination due east gives about 90.
        // The ?. calls skip both steps when addMarker returns null.
        markerFrom?.rotation = originLatLong.bearingTo(destinationLatLong)
        markerFrom?.let { MapUtils.animateMarker(it, destinationLatLng) }

        // The lengths are in pixels: a 10 px gap, a 40 px dash and a 10 px gap repeat, so 40 of
        // every 60 px are drawn.
        val pattern = arrayListOf<PatternItem>(Gap(10f), Dash(40f), Gap(10f))
        // geodesic(true) follows the shortest path on the globe, which appears curved on the flat
        // map for long routes.
        map.addPolyline(
            PolylineOptions()
                .add(originLatLng, destinationLatLng)
                .width(7f)
                .pattern(pattern)
                .color(ContextCompat.getColor(requireContext(), R.color.blue_primary))
                .geodesic(true)
                .clickable(false)
        )

        val builder = LatLngBounds.Builder()
        builder.include(originLatLng)
        builder.include(destinationLatLng)
        val bounds = builder.build()

        // Update dialogs
        stationOriginDialog.setSelected(origin)
        stationDestinationDialog.setSelected(destination)

        val height = resources.displayMetrics.heightPixels
        val width = resources.displayMetrics.widthPixels
        val padding = (height * 0.10).toInt()
        map.setLatLngBoundsForCameraTarget(bounds)
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
    }

    /**
     * Returning true consumes every tap, so the default centring and info window never happen.
     * Markers without a snippet, such as labels and the plane, do nothing. With no origin set, the
     * tapped station becomes the origin; tapping the current origin does nothing.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        val currentOrigin = sharedViewModel.getSearchFlightForm().origin
        val markerStation = marker.snippet
        markerStation?.let {
            if(currentOrigin.isBlank()) {
                selectedOrigin(sharedViewModel.getStation(markerStation))
                populateView()
            } else {
                // Any station other than the current origin becomes the destination
                if(markerStation != currentOrigin) {
                    selectedDestination(sharedViewModel.getStation(markerStation))
                    populateView()
                }
            }
        }
        return true
    }


    /**
     * The flag chooses the origin or destination bubble background. An anchor of (0.5, 0) puts the
     * bubble's top centre on the position, so the label hangs below the station point.
     */
    private fun addTextMarker(text: String?, position: LatLng, origin: Boolean = true) {
        // The marker background is passed to the generator.
        iconGenerator.setBackground(ActivityCompat.getDrawable(requireContext(), if(origin) R.drawable.ic_marker_origin else R.drawable.ic_marker_destination))
        iconGenerator.makeIcon(text)

        map.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(text)))
                .position(position)
                .anchor(.5f, 0f)
                .zIndex(Float.MAX_VALUE)
        )
    }

    companion object {
        /**
         * onRequestPermissionsResult matches this code and ignores any other.
         */
        private const val request_permissions_location = 4

        /**
         * stationListener is late-initialised only here, so a fragment created any other way
         * ignores taps on the bottom button.
         */
        fun newInstance(stationListener: ((Station) -> Unit)): RouteMapFragment {
            val instance = RouteMapFragment()
            instance.stationListener = stationListener
            return instance
        }
    }
}
