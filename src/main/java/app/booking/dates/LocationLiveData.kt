/*
 * Exposes a one-shot device location as a LiveData of Resource. The caller runs
 * checkSettingsAndStartUpdates, which checks location settings for locationRequest, then both
 * location permissions, and only then registers locationCallback with the fused client. The first
 * location result removes the updates and is passed to o as a success. Settings, permission and
 * availability failures go to o as Resource.error with numeric codes. isUpdating ties start and
 * stop together, so updates are removed only while they are registered.
 */
package app.booking.dates

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper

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

class LocationLiveData(context: Context) : LiveData<Resource>() {
    private val appContext = context

    private var locationClient: FusedLocationProviderClient? = null
    private val locationRequest: LocationRequest
    private val settingsRequest: LocationSettingsRequest
    private val settingsClient: SettingsClient

    /**
     * True only between requestLocationUpdates and removeLocationUpdates; stopUpdates checks it so
     * that removal happens once per start.
     */
    private var isUpdating: Boolean = false

    private val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(availability: LocationAvailability?) {
            super.onLocationAvailability(availability)
            availability?.let {
                // Reports code 701 but leaves updates registered, so a later result can still
                // arrive as a success.
                if (!it.O()) {
                    o(Resource.error(701))
                }
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)

            // Updates are removed before the result is passed on, which ends the request after its
            // first result.
            stopUpdates()
            o(Resource.success(locationResult.O()))
        }
    }

    init {
        locationClient = LocationServices.getFusedLocationProviderClient(context)
        locationRequest = LocationRequest().apply {
            U(100)
            S(10000L)
            R(2000)
        }

        // build settings request
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        settingsRequest = builder.build()

        settingsClient = LocationServices.getSettingsClient(context)
        settingsClient.checkLocationSettings(settingsRequest)

        locationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    override fun k() {
    }

    override fun l() {
        stopUpdates()
    }

    /**
     * Does no settings or permission check of its own; checkSettingsAndStartUpdates calls it only
     * after both have passed.
     */
    fun startLocationUpdates() {
        locationClient!!.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.myLooper(),
        )

        isUpdating = true
    }

    fun checkSettingsAndStartUpdates() {
        settingsClient.checkLocationSettings(settingsRequest)
            .addOnSuccessListener {
                if (hasLocationPermission()) {
                    startLocationUpdates()
                } else {
                    o(Resource.error(702))
                }
            }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    o(Resource.error(702))
                } else {
                    o(Resource.error(704))
                }
            }
    }

    private fun stopUpdates() {
        if (isUpdating) {
            locationClient!!.removeLocationUpdates(locationCallback)
            isUpdating = false
        }
    }

    /**
     * Both fine and coarse location permission must be granted; either one alone returns false.
     */
    private fun hasLocationPermission(): Boolean {
        return androidx.core.content.a_2.checkSelfPermission(
            appContext,
            "android.permission.ACCESS_FINE_LOCATION"
        ) == PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.a_2.checkSelfPermission(
                    appContext,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED
    }

    companion object
}
