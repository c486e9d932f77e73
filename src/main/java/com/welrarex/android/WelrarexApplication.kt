package com.welrarex.android

import dagger.hilt.android.HiltAndroidApp

/**
 * The application: the root of the Hilt graph (DaggerWelrarexApplication_HiltComponents_SingletonC),
 * built by the generated Hilt_WelrarexApplication base.
 */
@HiltAndroidApp
class WelrarexApplication : Hilt_WelrarexApplication()
