package com.tealium.core

import android.app.Application

/** Stand-in for the Tealium SDK's configuration (see Tealium): holds what it is given. */
class TealiumConfig(
    val application: Application,
    val accountName: String,
    val profileName: String,
    val environment: Environment,
    var dataSourceId: String? = null,
    val modules: Set<ModuleFactory> = emptySet(),
    val dispatchers: Set<DispatcherFactory> = emptySet()
) {
    var visitorIdentityKey: String? = null
}

/** Stand-in for Tealium's environments. */
enum class Environment { DEV, QA, PROD }

/** Stand-in for a Tealium module factory. */
interface ModuleFactory

/** Stand-in for a Tealium dispatcher factory. */
interface DispatcherFactory

/** Stand-in for the Tealium dispatchers holder; each dispatcher module adds itself as an extension. */
object Dispatchers
