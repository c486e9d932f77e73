package com.welrarex.android.ui

import android.app.Activity
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The screens a test builds. A screen left open keeps observing: a load answered after its test would
 * show its alert while the next test's app is set up. Tests call [close] in @After, before the stub server stops.
 */
object Screens {
    private val open = mutableListOf<ActivityController<out Activity>>()

    fun <T : Activity> keep(controller: ActivityController<T>): ActivityController<T> = controller.also { open += it }

    fun close() {
        // Reversed so the latest screen closes first. runCatching keeps one screen that is already
        // finished from stopping the rest.
        open.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        open.clear()
    }

    /** Runs the main looper until [done] holds (a load answered by the stub server), 20 s at most. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // Gives the background threads answering a load time to post their result to the main
            // looper.
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }
}
