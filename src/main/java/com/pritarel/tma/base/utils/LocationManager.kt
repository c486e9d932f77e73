/*
 * LiveData that delivers one device location or an error code wrapped in Resource. Callers start
 * it with searchLocation, because onActive does nothing. That method checks location settings and
 * both location permissions, then requestLocation registers mLocationCallback for high-accuracy
 * updates. The first result unregisters the callback and emits success, so each search yields at
 * most one fix. isCallbackAdded makes stopLocationUpdates safe to call from both the callback and
 * onInactive. Losing all observers also cancels a pending request.
 */
package com.pritarel.tma.base.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.pritarel.tma.base.models.Resource

class LocationManager(private val context: Context) : LiveData<Resource<Location>>() {

    private var mFusedLocationClient: FusedLocationProviderClient?
    private val mLocationRequest: LocationRequest
    private val mLocationSettingsRequest: LocationSettingsRequest
    private val mSettingsClient: SettingsClient
    /**
     * True only between requestLocation and the next stopLocationUpdates, so removeLocationUpdates
     * is never called for an unregistered callback.
     */
    private var isCallbackAdded = false

    init {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        mLocationRequest = LocationRequest()
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.interval = UPDATE_INTERVAL
        mLocationRequest.fastestInterval = FASTEST_INTERVAL

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest)
        mLocationSettingsRequest = builder.build()

        mSettingsClient = LocationServices.getSettingsClient(context)
        // The task returned here has no listeners, so its outcome is not used; searchLocation
        // repeats the check.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    override fun onInactive() {
        stopLocationUpdates()
    }

    override fun onActive() {
    }

    private val mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Stops before emitting so that later updates cannot overwrite the first fix.
            stopLocationUpdates()
            // Setting value requires the main thread. Updates arrive on the looper of the thread
            // that called requestLocation, which is the main thread when reached from
            // searchLocation's task listener.
            value = Resource.success(locationResult.lastLocation)
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            super.onLocationAvailability(locationAvailability)
            locationAvailability?.let {
                if (!locationAvailability.isLocationAvailable) {
                    // This emits only errors; a fix that arrives later still replaces the error
                    // with success.
                    value = Resource.error(ERROR_LOCATION_NOT_AVAILABLE)
                }
            }
        }
    }

    fun requestLocation() {
        // The 10 s interval and 2 s fastest interval matter little here, since the first result
        // ends the updates.
        mFusedLocationClient!!.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper())
        isCallbackAdded = true
    }

    fun searchLocation() {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
            .addOnSuccessListener { locationSettingsResponse ->
                if (checkPermissions()) {
                    requestLocation()
                } else {
                    value = Resource.error(ERROR_REQUEST_PERMISSION)
                }
            }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    // A ResolvableApiException means the system can show a dialog to change
                    // settings; code 703 tells the observer to start it.
                    value = Resource.error(ERROR_RESOLUTION_REQUIRED)
                } else {
                    value = Resource.error(ERROR_LOCATION_DEVICE)
                }
            }
    }

    private fun checkPermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun stopLocationUpdates() {
        if (isCallbackAdded) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback)
            isCallbackAdded = false
        }
    }

    interface OnRequestPermissionsListener {
        fun requestPermissions()
    }

    companion object {
        private const val UPDATE_INTERVAL: Long = 10000
        private const val FASTEST_INTERVAL: Long = 2000
        /**
         * These codes travel in Resource.error so that observers can tell the four failure paths
         * apart.
         */
        const val ERROR_LOCATION_NOT_AVAILABLE = 701
        const val ERROR_REQUEST_PERMISSION = 702
        const val ERROR_RESOLUTION_REQUIRED = 703
        const val ERROR_LOCATION_DEVICE = 704
    }
}
