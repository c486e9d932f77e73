/*
 * Reports whether the device currently has a connected Wi-Fi or mobile network, using Android's
 * ConnectivityManager through a context held in static state. setContext must be called before
 * either reachability check, because the context starts null and is used unguarded. disable and
 * enable flip a shared static flag that makes both checks return false without querying the
 * system.
 */
package com.nordenia.safetypay.leaplibrary.commons.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceConnection
{
    private static Context context = null;

    /**
     * Starts true, so both checks query the system until disable is called.
     */
    private static boolean enabled = true;

    /**
     * Is internet reachable
     * @return true or false
     */
    public static boolean networkReachable()
    {
        if (!enabled)
            return false;

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connectedWifi = false;
        boolean connectedMobile = false;

        // Type names are matched case-insensitively against "WIFI" and "MOBILE"; a network of any
        // other type never counts, even when connected.
        for (NetworkInfo netInfo: connectivity.getAllNetworkInfo())
        {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    connectedWifi = true;

            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    connectedMobile = true;
        }

        boolean connected = connectedWifi || connectedMobile;

        return connected;
    }

    public static boolean networkWifiReachable() {

        if (!enabled)
            return false;

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean connectedWifi = false;

        // Same scan as networkReachable, but only Wi-Fi entries count, so a device on mobile data
        // alone returns false.
        for (NetworkInfo netInfo : connectivity.getAllNetworkInfo()) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    connectedWifi = true;

        }

        return connectedWifi;
    }

    /**
     * Set context for the connection check
     * @param _context application context, or any Android context providing access to device settings
     */
    public static void setContext(Context _context)
    {
        DeviceConnection.context = _context;
    }

    /**
     * Disable the network reachability method
     */
    public static void disable()
    {
        DeviceConnection.enabled = false;
    }

    /**
     * Enable the network reachability method
     */
    public static void enable()
    {
        DeviceConnection.enabled = true;
    }
}
