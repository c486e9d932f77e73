package com.pritarel.android.shared.listener;

import android.location.LocationListener;
import android.os.Bundle;

/**
 * A LocationListener for callers that only want onLocationChanged: the status and provider
 * callbacks do nothing.
 */
public abstract class SimpleLocationListener implements LocationListener {

    /**
     * These empty overrides leave subclasses to write only onLocationChanged.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
