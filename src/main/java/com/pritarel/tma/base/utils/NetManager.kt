/*
 * LiveData that publishes whether the device has network access. On API 24 and above, a
 * default-network callback is registered while the LiveData has observers, and every change
 * updates isConnected and is posted. Below 24, activation performs one check through
 * activeNetworkInfo instead. hasInternet queries the network only below 24; on newer versions it,
 * like hadInternet, returns the cached flag.
 */
package com.pritarel.tma.base.utils

import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.os.Build
import javax.inject.Singleton

@Singleton
class NetManager(private val connectivityManager: ConnectivityManager) : SingleLiveEvent<Boolean?>() {

    /**
     * Stays false on API 24+ until the first onAvailable arrives after registration.
     */
    var isConnected = false
    /**
     * Assigned only on API 24+. The older branches never touch it, so it stays uninitialized
     * there.
     */
    lateinit var callback: NetworkCallback

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            callback = object : NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    isConnected = true
                    // postValue rather than setValue, because these callbacks run off the main
                    // thread.
                    postValue(isConnected)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    isConnected = false
                    postValue(isConnected)
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    isConnected = false
                    postValue(isConnected)
                }
            }
        }
    }

    override fun onActive() {
        super.onActive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            checkInternetStatus()
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Unregistering on inactivity keeps registrations paired with onActive, so each
            // activation registers the callback only once.
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    /**
     * Posts the result to observers and also returns it for callers that need it immediately.
     */
    fun checkInternetStatus(): Boolean {
        val hasInternet = hasInternet()
        postValue(hasInternet)
        return hasInternet
    }

    fun hasInternet(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return isConnected
        }
        val networkInfo = connectivityManager.activeNetworkInfo
        isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
        return isConnected
    }

    fun hadInternet(): Boolean {
        return isConnected
    }

    companion object {
        const val HTTP_REFRESH_FAILED = 600
    }
}
