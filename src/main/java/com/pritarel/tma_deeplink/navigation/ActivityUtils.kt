/*
 * Extension helpers that build an explicit Intent for the reified activity type T, let the caller
 * configure it through the init lambda, then start it, with an optional options Bundle passed
 * through unchanged.
 */
package com.pritarel.tma_deeplink.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The default requestCode of -1 is negative, so startActivityForResult behaves like a plain start
 * and no result is delivered back.
 */
inline fun <reified T> Activity.launchActivity(requestCode: Int = -1,
                                               options: Bundle? = null,
                                               noinline init: Intent.() -> Unit = {}) {

    val intent = newIntent<T>(this)
    intent.init()
    startActivityForResult(intent, requestCode, options)
}

inline fun <reified T> Context.launchActivity(options: Bundle? = null,
                                               noinline init: Intent.() -> Unit = {}) {

    val intent = newIntent<T>(this)
    intent.init()
    startActivity(intent, options)
}


inline fun <reified T> newIntent(context: Context): Intent =
        Intent(context, T::class.java)
