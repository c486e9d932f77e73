package com.welrarex.android.utils

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.net.connectivity.ConnectivityObserver
import app.net.connectivity.NetworkMonitor
import kotlinx.coroutines.flow.map

/** Connectivity as a LiveData: true while the default network is available. */
object NetworkUtil {
    fun getNetworkLiveData(context: Context): LiveData<Boolean> =
        NetworkMonitor(context.applicationContext).observe()
            .map { it == ConnectivityObserver.NetworkState.Available }
            .asLiveData()
}
