package com.welrarex.android

import android.app.Application

import com.tealium.collectdispatcher.Collect
import com.tealium.core.Dispatchers
import com.tealium.core.Environment
import com.tealium.core.Tealium
import com.tealium.core.TealiumConfig
import com.tealium.visitorservice.VisitorService

object TealiumHelper {
    /**
     * Reading tealium before init has run throws UninitializedPropertyAccessException.
     */
    lateinit var tealium : Tealium
    fun init(application: Application){
        val config = TealiumConfig(
            application = application,
            accountName = "YOUR_ACCOUNT_NAME",
            profileName = "main",
            environment = Environment.PROD,
            modules = mutableSetOf(
                VisitorService
            ),
            dispatchers = mutableSetOf(
                Dispatchers.Collect
            )
        )
        config.dataSourceId = "YOUR_DATA_SOURCE_ID"
        // The instance is created under the name "welrarex" with the config built above; calling
        // init again calls create again with that same name.
        tealium = Tealium.create("welrarex",config)
    }
}
