/*
 * Reads network state from ConnectivityManager, fetched anew on each call; getConnectionType
 * checks Wi-Fi before any active connection.
 */
package app.network2

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

class AndroidConnectionMonitor(private val context: Application) : ConnectionMonitor {

    private fun getConnectivityManager() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	    /**
	     * The scan over all networks runs only when the Wi-Fi info is null; a non-null but
	     * disconnected result gives false without scanning.
	     */
	    @Suppress("DEPRECATION")
	    override fun isWifiConnected() = getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected ?:
			    getConnectivityManager().allNetworks.any { getConnectivityManager().getNetworkInfo(it)?.let { info -> info.type == ConnectivityManager.TYPE_WIFI && info.isConnected } ?: false }

	    /**
	     * Wi-Fi wins when both hold, so "cellular" labels any connected non-Wi-Fi network.
	     */
	    override fun getConnectionType(): String =
			    if (isWifiConnected()) "wifi"
			    else if (isConnected()) "cellular"
			    else "none"

	    @Suppress("DEPRECATION")
	    override fun isConnected() = getConnectivityManager().activeNetworkInfo?.isConnected ?: false
    }
