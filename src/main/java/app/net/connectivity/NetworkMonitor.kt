package app.net.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Follows the default network through ConnectivityManager callbacks; the callback is registered
 * while the flow is collected.
 */
class NetworkMonitor(context: Context) : ConnectivityObserver {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Each collector registers its own callback, which is unregistered when collection stops.
     */
    override fun observe(): Flow<ConnectivityObserver.NetworkState> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend never blocks the callback thread; it fails when the channel buffer is
                // full.
                trySend(ConnectivityObserver.NetworkState.Available)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(ConnectivityObserver.NetworkState.Losing)
            }

            override fun onLost(network: Network) {
                trySend(ConnectivityObserver.NetworkState.Lost)
            }

            override fun onUnavailable() {
                trySend(ConnectivityObserver.NetworkState.Unavailable)
            }
        }
        connectivityManager.registerDefaultNetworkCallback(callback)
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()
}
