/*
 * Runs a background thread with its own Looper that hosts a DecodeHandler, so decode work posted
 * to that handler runs off the caller's thread; getHandler blocks until run has created it.
 */
package com.welrarex.android.utils.passportscan.mrz

import android.os.Handler
import android.os.Looper
import com.googlecode.tesseract.android.TessBaseAPI
import com.welrarex.android.utils.passportscan.camera.CameraManager
import java.util.concurrent.CountDownLatch

internal class DecodeThread(
        private val tessBaseAPI: TessBaseAPI,
        private val cameraManager: CameraManager,
        private val captureActivityHandler: CaptureActivityHandler) : Thread() {

    private var handler: Handler? = null
    /**
     * Released once run has assigned handler, so callers never see it before creation.
     */
    private val handlerInitLatch: CountDownLatch = CountDownLatch(1)

    fun getHandler(): Handler? {
        try {
            // If interrupted, the wait ends early and handler may still be null.
            handlerInitLatch.await()
        } catch (e: InterruptedException) {
            // do nothing
        }

        return handler
    }

    override fun run() {
        // Prepares this thread's Looper before the handler is built.
        Looper.prepare()
        handler = DecodeHandler(tessBaseAPI, cameraManager, captureActivityHandler)
        handlerInitLatch.countDown()
        // Blocks here, processing posted messages until the Looper quits.
        Looper.loop()
    }
}
