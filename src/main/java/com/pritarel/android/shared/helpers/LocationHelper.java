/*
 * Keeps a best-known device location in the app's Application object, which must implement
 * LocationApplication. The constructor registers one listener for live updates from every enabled
 * provider, arranges for those updates to stop 30 seconds later through a handler, and then seeds
 * the stored value from each provider's last known fix. Both paths go through isBetterLocation
 * against the stored location, so a fix only replaces it when that method accepts it.
 */
package com.pritarel.android.shared.helpers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.util.Log;

import com.pritarel.android.shared.interfaces.LocationApplication;
import com.pritarel.android.shared.listener.SimpleLocationListener;

import java.util.List;

/**
 * Gets the current location from Android, stores it in the provided Application, which should implement LocationApplication.
 */

public class LocationHelper {
    /**
     * 600,000 milliseconds, the age gap beyond which a fix counts as significantly newer or older.
     */
    private final static int TEN_MINUTES = 1000 * 60 * 10;

    private LocationManager mLocationManager;
    private SimpleLocationListener mLocationListener;
    private Context mContext;
    private LocationApplication mApplication;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this helper.
     */
    private Handler mLocationHandler = new Handler();


    public LocationHelper(Context context) {
        mContext = context;

        try {
            mApplication = (LocationApplication)context.getApplicationContext();
        }
        catch (ClassCastException e){
            Log.e("LocationHelper", "The apps Application needs to implement LoacationApplication. \n" + e.getMessage());
            e.printStackTrace();
        }

        // init must run first, because the two calls after it use the manager and listener it
        // creates.
        init();
        registerForLocationUpdate();
        updateLastKnownLocation();
    }

    private void init() {
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        mLocationListener = new SimpleLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null && isBetterLocation(location, getLocation())) {
                    setLocation(location);
                }
            }
        };
    }

    private Location getLocation(){
        return mApplication.getLocation();
    }

    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            // Two null providers count as the same provider.
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    private void registerForLocationUpdate() {
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {
            // Requests updates at most every 10 seconds with no minimum distance.
            mLocationManager.requestLocationUpdates(provider, 10000, 0, mLocationListener);
        }

        mLocationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes this listener's updates 30 seconds after registration whether or not a
                // fix arrived; unregisterLocationUpdates can stop them sooner.
                mLocationManager.removeUpdates(mLocationListener);
            }
        }, 30000);
    }

    private void setLocation(Location location) {
        if (location != null) {
            mApplication.setLocation(location);
        }
    }

    private void updateLastKnownLocation() {
        Location bestLocation = getLocation();
        List<String> providers = mLocationManager.getProviders(true);
        for (String provider : providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location != null && isBetterLocation(location, bestLocation)) {
                setLocation(location);
                // bestLocation is updated locally so each provider's fix is compared with the best
                // seen so far in this loop, not only with the value stored before it.
                bestLocation = location;
            }
        }
    }

    /**
     * Decides by age first, then by accuracy; with no current best any fix wins. Example: a fix 11
     * minutes newer wins even if less accurate, and one 11 minutes older always loses. Within ten
     * minutes a smaller accuracy radius wins, a newer fix with equal or better accuracy wins, and
     * a newer fix up to 200 m worse wins only if it comes from the same provider.
     */
    public boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }

        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TEN_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TEN_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Accuracy is a radius in meters, so a positive delta means the new fix is less accurate.
        // The float difference is cut to an int: 30.0 vs 10.0 gives 20 (less accurate, not
        // significantly), and 10.4 vs 10.0 gives 0, treated as equal.
        int deltaAccuracy = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = deltaAccuracy > 0;
        boolean isMoreAccurate = deltaAccuracy < 0;
        boolean isSignificantlyLessAccurate = deltaAccuracy > 200;

        boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), currentBestLocation.getProvider());

        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            return true;
        }
        return false;
    }

    public void unregisterLocationUpdates() {
        if (mLocationManager != null && mLocationListener != null) {
            // Also works after the 30-second timer has already removed the updates.
            mLocationManager.removeUpdates(mLocationListener);
        }
    }
}
