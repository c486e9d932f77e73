package com.welrarex.android

import dagger.hilt.android.HiltAndroidApp

/**
 * The application: the root of the Hilt graph (DaggerWelrarexApplication_HiltComponents_SingletonC),
 * built by the generated Hilt_WelrarexApplication base.
 */
@HiltAndroidApp
class WelrarexApplication : Hilt_WelrarexApplication() {

    companion object {
        /** The running application, for code that needs a context outside any screen. */
        lateinit var instance: WelrarexApplication
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
    }
}
