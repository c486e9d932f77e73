package app.net.connectivity

import kotlinx.coroutines.flow.Flow

/**
 * A stream of the device's network state.
 */
interface ConnectivityObserver {

    fun observe(): Flow<NetworkState>

    enum class NetworkState {
        // Each state matches one NetworkCallback method in NetworkMonitor.
        Available, Unavailable, Losing, Lost
    }
}
