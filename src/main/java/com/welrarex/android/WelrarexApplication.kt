package com.welrarex.android

import android.content.Context
import dagger.hilt.android.HiltAndroidApp
import java.util.TimeZone

/**
 * The application: the root of the Hilt graph (DaggerWelrarexApplication_HiltComponents_SingletonC),
 * built by the generated Hilt_WelrarexApplication base.
 */
@HiltAndroidApp
class WelrarexApplication : Hilt_WelrarexApplication() {

    companion object {
        /** The running application, for code that needs a context outside any screen. */
        lateinit var instance: WelrarexApplication

        /** The zone the Java layer's dates are kept in. */
        @JvmField
        val TIMEZONE_UTC: TimeZone = TimeZone.getTimeZone("UTC")

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
    }
}
