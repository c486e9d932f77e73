/*
 * Shows a map where the user picks a flight origin and destination, either by tapping station
 * markers or through two station-search dialogs, and keeps both in step with a search form held in
 * an activity-scoped view model. Each change to the selection writes the form first, then calls
 * updateFormUi to refresh the text fields, header button and dialog selections, and then redraws
 * the map with fitMapToStations, drawOrigin or drawRoute, each of which clears the map first.
 * onViewCreated must run before anything else: it fetches the view model, builds the dialogs and
 * icons and requests the map, while the observers for the form and for location results are
 * attached only in onMapReady. A location result can pick the nearest station as origin when none
 * is set, and some failures relaunch the permission request registered in onCreate.
 */
package app.flight.stations

import android.Manifest
import android.content.res.Resources
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.ui.IconGenerator
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.flight.SearchFlightForm
import com.pritarel.tma.base.models.station.Station
import com.welrarex.android.R
import app.analytics.Analytics
import com.welrarex.android.ui.main.SharedViewModel as FlightSearchViewModel
import app.hilt.BaseAnalyticsFragment
import com.pritarel.tma.stationpicker.StationDialogFragmentHilt as StationSearchFragment
import app.ui.binding.DetailSectionBinding
import app.util.MapUtils

/**
 * Receives the map through OnMapReadyCallback and handles its own marker taps, so onMarkerClick is
 * the single entry point for map-driven selection.
 */
class RouteMapFragment : BaseAnalyticsFragment(), OnMapReadyCallback,
  GoogleMap.OnMarkerClickListener {
  /**
   * Assigned only in onMapReady; every draw method reads it.
   */
  private lateinit var map: GoogleMap
  /**
   * Taken from the activity's ViewModelProvider, so the form it holds outlives this fragment's
   * view.
   */
  private lateinit var sharedViewModel: FlightSearchViewModel

  /**
   * Non-null only between onCreateView and onDestroyView; getBinding throws outside that window.
   */
  private var binding: DetailSectionBinding? = null

  /**
   * Registered in onCreate because the Activity Result API requires registration before the
   * fragment is started.
   */
  private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

  /**
   * All four icons are built once in onViewCreated. The origin and station icons come straight
   * from resources; the destination and plane icons go through MapUtils.
   */
  private lateinit var iconOrigin: BitmapDescriptor
  private lateinit var iconStationPurple: BitmapDescriptor
  private lateinit var iconDestination: BitmapDescriptor
  private lateinit var iconPlane: BitmapDescriptor

  /**
   * One generator serves every label. addStationMarker sets its background before each label, so
   * its state is whatever the last call left.
   */
  private lateinit var iconGenerator: IconGenerator
  /**
   * Both dialogs are built in setupStationDialogs. The destination list is rebuilt whenever the
   * origin changes.
   */
  private lateinit var stationOriginDialog: StationSearchFragment
  private lateinit var stationDestinationDialog: StationSearchFragment
  private lateinit var stationListener: (Station) -> Unit

  companion object {
    /**
     * The listener is set only through this factory. It receives the station behind the header
     * button; a fragment created any other way, as when the system recreates it, ignores taps on
     * that button.
     */
    fun create(stationListener: (Station) -> Unit): RouteMapFragment {
      val frag = RouteMapFragment()
      frag.stationListener = stationListener
      return frag
    }
  }

    /**
     * A null resource is ignored. On success, a blank origin is filled with the station nearest
     * the reported location, and the destination is kept only if that station routes to it. An
     * existing origin is redrawn instead. On failure the error code picks a toast or a permission
     * request.
     */
    private fun onLocationResult(resource: Resource<*>?) {
    resource?.let {
      if (it.status === Resource.Status.SUCCESS) {
        // Only a blank origin is replaced, so a late location update never overrides a station the
        // user already chose.
        if (sharedViewModel.getSearchFlightForm().origin.isBlank()) {
          // Data that is not a Location skips this block silently.
          val userLocation = it.data as? Location
          userLocation?.let { location ->
            val station: Station = sharedViewModel.getClosestLocation(location)

            drawOrigin(station)

            sharedViewModel.getSearchFlightForm().origin = station.code
            val connectingStations = sharedViewModel.getStationListFromRoute(station)

            //DESTINATION CONTROL
            binding?.run {
              // The check runs only when the destination field shows text. For example, with
              // connecting stations [A, B] and form destination C, no match is found and the
              // destination is cleared.
              if (getBinding().detailSection.textViewDestination.text.isNotEmpty()) {
                var foundDestination = false
                for (connectingStation in connectingStations) {
                  if (connectingStation.code == sharedViewModel.getSearchFlightForm().destination) {
                    foundDestination = true
                    break
                  }
                }
                if (!foundDestination) {
                  sharedViewModel.getSearchFlightForm().destination = ""
                }
              }
            }

            // Refreshes the fields after the origin change and a possible destination reset.
            updateFormUi()
            // With 12 connecting stations from origin ABC, the title reads "12 <destination_from>
            // ABC".
            stationDestinationDialog.updateTitle(
              "${connectingStations.size} ${getString(R.string.destination_from)} ${station.code}"
            )

            stationDestinationDialog.buildList(
              connectingStations,
              sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination),
            )
          }

        } else {
          // The origin is already set, so the map is drawn from it rather than from the location.
          drawFromOrigin()
        }

        // Runs for both branches above, so the origin dialog list is rebuilt with the location on
        // every successful result.
        val userLocation = it.data as? Location
        userLocation?.let { location ->
          stationOriginDialog.buildList(
            sharedViewModel.getStations(),
            sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin),
            location = location
          )
        }

      } else {
        // Codes 701 and 704 show a toast, 702 and 703 request permission, and any other code does
        // nothing.
        when (it.error.errorCode) {
          701 -> {
            Toast.makeText(
              requireActivity(), R.string.error_request_location, Toast.LENGTH_SHORT
            )
              .show()
          }
          702 -> requestLocationPermission()
          703 -> requestLocationPermission()
          704 -> {
            Toast.makeText(
              requireActivity(), R.string.error_request_location, Toast.LENGTH_SHORT
            )
              .show()
          }
        }
      }
    }

  }

  /**
   * Must run after sharedViewModel is assigned, since both dialogs start with its full station
   * list. Picking an origin narrows the destination dialog to that station's routes, and either
   * clear button resets state through clearOrigin or clearDestination.
   */
  private fun setupStationDialogs() {
    stationOriginDialog = StationSearchFragment.build(
            getString(R.string.select_origin),
            sharedViewModel.getStations(),
            { station ->
        stationOriginDialog.showClearButton(true)
        // The origin is written before the connections are computed, so later reads of the form
        // see the new code.
        sharedViewModel.getSearchFlightForm().origin = station.code
        stationOriginDialog.dismiss()
        val connectingStations = sharedViewModel.getStationListFromRoute(
          station
        )
        stationDestinationDialog.updateTitle(
          "${connectingStations.size} ${getString(R.string.destination_from)} ${station.code}"
        )
        stationDestinationDialog.buildList(
          connectingStations,
          sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination)
        )
        // clearDestination empties the destination and dates and redraws all stations. drawOrigin
        // comes last so the map ends on the new origin's view.
        clearDestination()
        drawOrigin(station)
      },
            onClearClickListener = {
              clearOrigin()
      },
    )

    stationDestinationDialog = StationSearchFragment.build(
            getString(R.string.title_destinations),
            sharedViewModel.getStations(),
            { station ->
        stationDestinationDialog.showClearButton(true)
        // Only a changed destination clears the chosen dates; picking the same station again keeps
        // them.
        if (sharedViewModel.getSearchFlightForm().destination != station.code) {
          sharedViewModel.getSearchFlightForm().destination = station.code
          sharedViewModel.getSearchFlightForm().selectedDates.clear()
        }
        stationDestinationDialog.dismiss()
        updateFormUi()
        // The route starts from the origin stored in the form.
        drawRoute(
                sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin),
          station
        )
      },
            onClearClickListener = {
        clearDestination()
      },
    )

    // Preselects whatever the form already holds, so a recreated view shows the earlier choices.
    stationOriginDialog.setSelected(
      sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin)
    )
    stationDestinationDialog.setSelected(
      sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination)
    )
  }

  /**
   * Sends a voice query to whichever dialog is visible, trying the origin dialog first. A null
   * query, or no visible dialog, does nothing.
   */
  fun filterStations(query: String?) {
    query?.let {
          if (stationOriginDialog.isVisible) 
            stationOriginDialog.updateVoiceResult(query)
          else if (stationDestinationDialog.isVisible)
            stationDestinationDialog.updateVoiceResult(query)
        }
  }

  /**
   * Returns early once the view is destroyed. The header button prefers the destination over the
   * origin, and its tag stores the chosen code, which the header click handler reads back.
   */
  private fun updateFormUi() {
    if(binding == null) return
      sharedViewModel.getSearchFlightForm().run {
      // A blank display name shows the empty placeholder instead of the text field.
      val name = sharedViewModel.getDisplayedStation(destination)
      getBinding().detailSection.textViewDestination.setText(name)
      getBinding().detailSection.textViewDestinationEmpty.visibility = if (name.isBlank()) View.VISIBLE else View.GONE
      stationDestinationDialog.setSelected(sharedViewModel.getStation(this.destination))

      val origin = sharedViewModel.getDisplayedStation(this.origin)
      getBinding().detailSection.textViewOrigin.setText(origin)
      
      getBinding().detailSection.textViewOriginEmpty.visibility = if (origin.isBlank()) View.VISIBLE else View.GONE
      stationOriginDialog.setSelected(sharedViewModel.getStation(this.origin))

      // Example: origin A with no destination gives a black button for A; origin A with
      // destination B gives a purple button for B; neither hides the header.
      if(destination.isNotBlank()) {
          getBinding().headerSection.root.visibility = View.VISIBLE
          getBinding().headerSection.button.text = getString(
              R.string.explore_destination, sharedViewModel.getStation(this.destination).name
          )
          getBinding().headerSection.button.tag = this.destination
          getBinding().headerSection.button.background = ResourcesCompat.getDrawable(
              resources, R.drawable.purple_button, null
          )
      } else if(this.origin.isNotBlank()) {
          getBinding().headerSection.root.visibility = View.VISIBLE
          getBinding().headerSection.button.text = getString(
              R.string.explore_destination, sharedViewModel.getStation(this.origin).name
          )
          getBinding().headerSection.button.tag = this.origin
          getBinding().headerSection.button.background = ResourcesCompat.getDrawable(
              resources, R.drawable.black_button_enabled, null
          )
      } else {
          getBinding().headerSection.root.visibility = View.GONE
      }

      // The reset text is hidden only while the form equals a freshly constructed
      // SearchFlightForm.
      if(sharedViewModel.getSearchFlightForm() == SearchFlightForm())
          getBinding().textView.visibility = View.GONE
      else
          getBinding().textView.visibility = View.VISIBLE
    }
  }


  /**
   * Called from onCreate; results arrive in onPermissionResult.
   */
  private fun registerPermissionLauncher() {
    permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
      onPermissionResult(permissions)
    }
  }

  private fun onPermissionResult(permissions: Map<String, Boolean>) {
    // A grant for either fine or coarse location is enough to ask the location manager again. That
    // result comes back through the observer set in onMapReady.
    if (permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
      || permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
    ) {
      sharedViewModel.locationManager.requestLocation()
    } else {
      Toast.makeText(requireActivity(), R.string.error_location_permission, Toast.LENGTH_SHORT)
          .show()
    }
  }

  private fun onDestinationSelectedFromMap(station: Station) {
    sharedViewModel.getSearchFlightForm().destination = station.code
    updateFormUi()
    drawRoute(
      sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin),
      station
    )
  }

  /**
   * onMarkerClick calls this only while the origin is blank, so there is no existing destination
   * to clear here.
   */
  private fun onOriginSelectedFromMap(station: Station) {
    sharedViewModel.getSearchFlightForm().origin = station.code
    val connectingStations = sharedViewModel.getStationListFromRoute(
      station
    )
    stationDestinationDialog.updateTitle(
      "${connectingStations.size} ${getString(R.string.destination_from)} ${station.code}"
    )
    stationDestinationDialog.buildList(
            connectingStations,
            station,
    )
    updateFormUi()
    drawOrigin(station)
  }

  /**
   * Colour and text style are set once; only the background changes per label.
   */
  private fun setupIconGenerator() {
    iconGenerator = IconGenerator(context)
    iconGenerator.setColor(
      ContextCompat.getColor(
        requireContext(),
        R.color.welrarex_green
      )
    )
    iconGenerator.setTextAppearance(R.style.MarkerText)
  }

  /**
   * Exchanges the two codes and then picks one of four cases. For example, origin blank and
   * destination B becomes origin B with a blank destination, which rebuilds B's destination list
   * and draws B alone. Both set gives a route drawn in the reverse direction.
   */
  private fun swapOriginDestination() {
    sharedViewModel.getSearchFlightForm().run {
      val newOrigin = destination
      val newDest = origin

      origin = newOrigin
      destination = newDest

      updateFormUi()

      if (origin.isEmpty()) {
        // With no origin, nothing restricts destinations, so the dialog gets every station.
        stationDestinationDialog.buildList(sharedViewModel.getStations())

        if (destination.isEmpty()) {
          // Both codes are blank, so the map falls back to showing all stations.
          fitMapToStations()
        } else {
          stationOriginDialog.setSelected(sharedViewModel.getStation( origin))
        }
      } else {
        val connectingStations = sharedViewModel.getStationListFromRoute(
                sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin)
        )
        stationDestinationDialog.updateTitle(
                "${connectingStations.size} ${getString(R.string.destination_from)} ${sharedViewModel.getSearchFlightForm().origin}"
        )
        stationDestinationDialog.buildList(
                connectingStations,
                sharedViewModel.getStation(destination)
        )

        if (destination.isEmpty()) {
          drawOrigin(sharedViewModel.getStation(origin))
        } else {
          stationOriginDialog.setSelected(sharedViewModel.getStation( origin))
          drawRoute(
                  sharedViewModel.getStation( origin),
                  sharedViewModel.getStation(destination)
          )
        }
      }
    }
  }

  /**
   * The observers are attached here because their handlers draw on map, which is assigned just
   * below. The form observer shows all stations when the origin is blank and otherwise draws from
   * the origin.
   */
  override fun onMapReady(googleMap: GoogleMap) {
    updateFormUi()

    map = googleMap
    // A missing style resource is caught and the default map style stays.
    try {
      googleMap.setMapStyle(
        MapStyleOptions.loadRawResourceStyle(
          requireContext(), R.raw.map_style
        )
      )
    } catch (e: Resources.NotFoundException) {
    }

    map.setOnMarkerClickListener(this)

    // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed.
    sharedViewModel.searchFlightFormObservable.observe(viewLifecycleOwner) {
      updateFormUi()
      if (sharedViewModel.getSearchFlightForm().origin.isBlank()) fitMapToStations() else drawFromOrigin()
    }

    sharedViewModel.locationManager.observe(viewLifecycleOwner) { resource ->
      onLocationResult(resource)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupIconGenerator()

    // Must come before setupStationDialogs, which reads stations and the form from this view
    // model.
    sharedViewModel = ViewModelProvider(requireActivity())[FlightSearchViewModel::class.java]

    // Starts the lookup early; its result is handled only once onMapReady has attached the
    // observer.
    sharedViewModel.locationManager.searchLocation()

    /**
     * Origin and Destination Selection
     */

    setupStationDialogs()

    iconOrigin = BitmapDescriptorFactory.fromResource(R.drawable.origin_circle_map)
    iconStationPurple = BitmapDescriptorFactory.fromResource(R.drawable.icon_station_purple)
    iconDestination = MapUtils.drawableToBitmapDescriptor(R.drawable.ic_destination_pin, resources)
    iconPlane = MapUtils.drawableToBitmapDescriptor(R.drawable.ic_plane, resources)

    // Get the Map
    val mapFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
    // The map arrives later through onMapReady.
    mapFragment.getMapAsync(this)

    getBinding().detailSection.buttonSwitch.setOnClickListener { swapOriginDestination() }

    getBinding().detailSection.boxOrigin.setOnClickListener {
      // The isAdded check stops a double tap from showing a dialog that is already added.
      if (!stationOriginDialog.isAdded) {
        stationOriginDialog.show(childFragmentManager, "StationFragmentDialog")
      }
    }

    getBinding().detailSection.boxDestination.setOnClickListener {
      // Taps on the destination box are ignored until an origin exists, since destinations come
      // from the origin's routes.
      if (sharedViewModel.getSearchFlightForm().origin.isNotEmpty()) {
        if (!stationDestinationDialog.isAdded) {
          stationDestinationDialog.show(childFragmentManager, "StationFragmentDialog")
        }
      }
    }

    getBinding().textView.setOnClickListener {
      resetSelection()
    }

    getBinding().headerSection.button.setOnClickListener {
      // Taps do nothing unless create supplied a listener; the tag holds the code that
      // updateFormUi stored.
      if (!::stationListener.isInitialized) return@setOnClickListener
      val station = sharedViewModel.getStation(
          getBinding().headerSection.button.tag.toString()
      )
      stationListener(station)
    }

  }

  /**
   * Marker titles carry station codes. Label and plane markers have no title, so their taps are
   * ignored. With a blank origin the tap sets the origin; otherwise any other station becomes the
   * destination, and tapping the current origin does nothing. Returning true consumes the event,
   * so the map's default marker behaviour does not run.
   */
  override fun onMarkerClick(marker: Marker): Boolean {
    val origin = sharedViewModel.getSearchFlightForm().origin
    val id = marker.title

    id?.let {
      if (origin.isBlank()) {
        onOriginSelectedFromMap(sharedViewModel.getStation(id))
        updateFormUi()
      } else if (it != origin) {
        onDestinationSelectedFromMap(sharedViewModel.getStation(id))
        updateFormUi()
      }
    }

    return true
  }

  /**
   * Clears the map and draws purple markers for the origin's other routes, label and icon markers
   * at both ends, an animated plane, and a dotted geodesic line. It then limits the camera to the
   * two endpoints.
   */
  private fun drawRoute(selectedOrigin: Station, selectedDestination: Station) {
    map.clear()
    val origin = LatLng(selectedOrigin.coordinate.latitude, selectedOrigin.coordinate.longitude)
    val destination =
      LatLng(selectedDestination.coordinate.latitude, selectedDestination.coordinate.longitude)
    // These Location objects exist only so bearingTo can compute the plane's heading.
    val locDestination = Location("")
    locDestination.latitude = destination.latitude
    locDestination.longitude = destination.longitude
    val locOrigin = Location("")
    locOrigin.latitude = origin.latitude
    locOrigin.longitude = origin.longitude
    for (route in selectedOrigin.routes) {
      // The destination is skipped here so its own icon is not stacked on a purple marker.
      if (route.code != selectedDestination.code) {
        val station = sharedViewModel.getStation(route.code)
        val lat = station.coordinate.latitude
        val lng = sharedViewModel.getStation(route.code).coordinate.longitude
        val latlng = LatLng(lat, lng)
        map.addMarker(
                MarkerOptions()
                        .icon(iconStationPurple)
                        .position(latlng)
                        .title(station.code)
                        .zIndex(0f)
        )
      }
    }
    // Labels and end icons use the maximum z-index, so they draw above the purple markers at
    // z-index 0.
    addStationMarker(selectedOrigin.name, origin, true)
    map.addMarker(
      MarkerOptions()
              .icon(iconOrigin)
              .title(selectedOrigin.code)
              .position(origin)
              .snippet(selectedOrigin.name)
              .zIndex(Float.MAX_VALUE)
    )

    addStationMarker(selectedDestination.name, destination, false)
    map.addMarker(
            MarkerOptions()
                    .icon(iconDestination)
                    .title(selectedDestination.code)
                    .position(destination)
                    .snippet(selectedDestination.name)
                    .zIndex(Float.MAX_VALUE)

    )

    // The plane has no title, so onMarkerClick ignores taps on it.
    val planeMarker = map.addMarker(
            MarkerOptions()
                    .icon(iconPlane)
                    .position(origin)
                    .snippet(selectedDestination.name)
                    .zIndex(Float.MAX_VALUE)
    )


    if (planeMarker != null) {
      // bearingTo gives degrees east of true north; a destination due east of the origin gives a
      // rotation of about 90.
      planeMarker.rotation = locOrigin.bearingTo(locDestination)
    }
    if (planeMarker != null) {
      MapUtils.animateMarker(planeMarker, destination)
    }

    // Dot, 40-pixel gap, dot, repeated along the line.
    val pattern: MutableList<PatternItem> = ArrayList()
    pattern.add(Dot())
    pattern.add(Gap(40F))
    pattern.add(Dot())


    map.addPolyline(
      PolylineOptions()
        .add(origin, destination)
        .width(7F)//THICK
        .pattern(pattern)
        .color(ContextCompat.getColor(requireContext(), R.color.blue_primary))
        .geodesic(true)
        .clickable(false)
    )
    val builder = LatLngBounds.builder()
    builder.include(origin)
    builder.include(destination)
    val bounds = builder.build()
    stationOriginDialog.setSelected(selectedOrigin)
    stationDestinationDialog.setSelected(selectedDestination)
    val height = resources.displayMetrics.heightPixels
    val width = resources.displayMetrics.widthPixels
    // Padding is 10% of screen height; on a 2000-pixel-tall screen that is 200 pixels.
    val padding = (height * 0.10).toInt()
    // The camera target stays inside these bounds until a later draw sets new ones.
    map.setLatLngBoundsForCameraTarget(bounds)
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
  }

  /**
   * Clears the map, labels the station as origin, and adds a purple marker for each route. The
   * camera fits the origin together with all of its routes; with no routes the bounds hold the
   * single origin point.
   */
  private fun drawOrigin(station: Station) {
    map.clear()
    val location = LatLng(station.coordinate.latitude, station.coordinate.longitude)
    addStationMarker(station.name, location, true)

    map.addMarker(
            MarkerOptions()
                    .icon(iconOrigin)
                    .title(station.code)
                    .position(location)
                    .snippet(station.name)
                    .zIndex(Float.MAX_VALUE)

    )
    val builder = LatLngBounds.builder()
    builder.include(location)
    stationOriginDialog.setSelected(station)
    for (origin in station.routes) {
      val pin = sharedViewModel.getStation(origin.code)
      // A route whose looked-up station has an empty code gets no marker and is left out of the
      // bounds.
      if (pin.code.isEmpty()) {
        continue
      }
      val pinLocation = LatLng(pin.coordinate.latitude, pin.coordinate.longitude)
      builder.include(pinLocation)
      map.addMarker(
              MarkerOptions()
                      .icon(iconStationPurple)
                      .position(pinLocation)
                      .title(pin.code)
                      .zIndex(0f)
      )
    }
    val height = resources.displayMetrics.heightPixels
    val width = resources.displayMetrics.widthPixels
    val padding = (height * 0.10).toInt()

    val bounds = builder.build()
    map.setLatLngBoundsForCameraTarget(bounds)
    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
  }

  /**
   * Draws a text label under a station, anchored at its top centre (0.5, 0). The selected or
   * default background is handed to the icon generator.
   */
  private fun addStationMarker(name: String, coordinate: LatLng, isSelected: Boolean) {
    val customLabel = ContextCompat.getDrawable(
            requireContext(),
      if (isSelected) R.drawable.ic_marker_origin else R.drawable.ic_marker_destination
    )

    iconGenerator.setBackground(customLabel)
    iconGenerator.makeIcon(name)
    val labelIcon = BitmapDescriptorFactory
      .fromBitmap(iconGenerator.makeIcon(name))
    // The label has no title, so taps on it are ignored in onMarkerClick.
    map.addMarker(
      MarkerOptions()
              .icon(labelIcon)
              .position(coordinate)
              .anchor(0.5f, 0f)
              .zIndex(Float.MAX_VALUE)
    )
  }

  /**
   * Shows every station and fits the camera to all of them. If an origin is set, drawOrigin then
   * clears this view and replaces it. The emptiness guard matters because
   * LatLngBounds.Builder.build throws when no point was included.
   */
  private fun fitMapToStations() {
    map.clear()
    val builder = LatLngBounds.builder()
    if (sharedViewModel.getStations().isNotEmpty()) {
      for (origin in sharedViewModel.getStations()) {
        val pin = sharedViewModel.getStation(origin.code)
        val lat = pin.coordinate.latitude
        val lng = sharedViewModel.getStation(origin.code).coordinate.longitude
        val latlng = LatLng(lat, lng)
        builder.include(latlng)
        map.addMarker(
                MarkerOptions()
                        .icon(iconStationPurple)
                        .position(latlng)
                        .title(pin.code)
                        .zIndex(0f)
        )
      }
      val height = resources.displayMetrics.heightPixels
      val width = resources.displayMetrics.widthPixels
      val padding = (height * 0.10).toInt()
      val bounds = builder.build()
      map.setLatLngBoundsForCameraTarget(bounds)
      map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
      val origin = sharedViewModel.getSearchFlightForm().origin
      if (origin.isNotEmpty()) {
        // drawOrigin clears the map again, so the markers added above are discarded.
        drawOrigin(sharedViewModel.getStation(origin))
      }
    }
  }

  /**
   * The view model reset comes first so that updateFormUi and fitMapToStations read the emptied
   * form.
   */
  private fun resetSelection() {
    sharedViewModel.resetSearchFlight()

    stationOriginDialog.setSelected(Station())
    stationDestinationDialog.setSelected(Station())
    stationOriginDialog.showClearButton(false)
    stationDestinationDialog.showClearButton(false)

    updateFormUi()
    fitMapToStations()
  }

  /**
   * The chosen dates are cleared along with the destination, then the map goes back to all
   * stations, or to the origin view when one is set.
   */
  private fun clearDestination() {
    sharedViewModel.getSearchFlightForm().destination = ""
    stationDestinationDialog.setSelected(Station())
    sharedViewModel.getSearchFlightForm().selectedDates.clear()
    stationDestinationDialog.showClearButton(false)

    updateFormUi()
    fitMapToStations()
  }

  /**
   * The destination is cleared too, since its list depends on the origin. The dialog title goes
   * back to the generic text.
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

    updateFormUi()
    fitMapToStations()
  }

  /**
   * Callers invoke this only with a non-blank origin. It rebuilds the destination dialog from the
   * origin's routes and draws either the full route or the origin alone.
   */
  private fun drawFromOrigin() {
    val originStation = sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().origin)
    val connectingStations = sharedViewModel.getStationListFromRoute(
        originStation
    )
    stationDestinationDialog.updateTitle(
        "${connectingStations.size} ${getString(R.string.destination_from)} ${originStation.code}"
    )

    stationDestinationDialog.buildList(
        connectingStations,
        sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination),
    )

    if (sharedViewModel.getSearchFlightForm().destination.isNotBlank()) {
      drawRoute(
        originStation,
        sharedViewModel.getStation(sharedViewModel.getSearchFlightForm().destination)
      )
    } else {
      drawOrigin(originStation)
    }
  }

  /**
   * Throws if called while no view exists.
   */
  private fun getBinding() = binding!!

  fun requestLocationPermission() {
    // Does nothing if the launcher was never registered.
    permissionLauncher?.launch(
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )
  }

  override fun onResume() {
    super.onResume()
    // takeLast keeps at most the final 255 characters of the class name.
    Analytics.logScreen(RouteMapFragment::class.java.simpleName.takeLast(255))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    registerPermissionLauncher()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The view is not attached here; the fragment attaches the returned root itself.
    binding = DetailSectionBinding.inflate(inflater, container, false)
    return getBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding lets the destroyed view be released; updateFormUi checks for this null.
    binding = null
  }
}
