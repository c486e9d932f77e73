package com.pritarel.android.shared.interfaces;

import android.location.Location;

/**
 * An Application that keeps the device's last known location for LocationHelper.
 */
public interface LocationApplication {
    /**
     * The Application implements this so the location outlives any one screen.
     */
    Location getLocation();

    void setLocation(Location location);
}
