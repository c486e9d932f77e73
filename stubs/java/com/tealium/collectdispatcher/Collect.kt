package com.tealium.collectdispatcher

import com.tealium.core.DispatcherFactory
import com.tealium.core.Dispatchers

/** Stand-in for Tealium's Collect dispatcher (see com.tealium.core.Tealium). */
object CollectDispatcher : DispatcherFactory

val Dispatchers.Collect: DispatcherFactory
    get() = CollectDispatcher
