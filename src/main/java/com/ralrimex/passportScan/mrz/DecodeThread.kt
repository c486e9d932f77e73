package com.ralrimex.passportScan.mrz

import android.os.Handler
import android.os.Looper
import com.googlecode.tesseract.android.TessBaseAPI
import com.ralrimex.passportScan.camera.CameraManager
import java.util.concurrent.CountDownLatch

class DecodeThread(
    private val tessBaseAPI: TessBaseAPI,
    private val cameraManager: CameraManager,
    private val captureActivityHandler: CaptureActivityHandler
) : Thread() {
    private var handler: Handler? = null
    private val handlerInitLatch = CountDownLatch(1)

    /**
     * Get the [Handler] for the thread, blocking until it is
     * ready.
     *
     * @return the thread's [Handler], or null if waiting was
     * interrupted before it was created
     */
    fun getHandler(): Handler? {
        try {
            handlerInitLatch.await()
        } catch (ie: InterruptedException) {
            // Interrupted: return whatever handler is set so far
        }

        return handler
    }

    override fun run() {
        // The looper must exist on this thread before the DecodeHandler is created, so that
        // messages sent to the handler are run here.
        Looper.prepare()
        handler = DecodeHandler(
            tessBaseAPI, cameraManager,
            captureActivityHandler
        )
        // Released only after the handler is assigned, so getHandler callers never see it unset.
        // This must come before loop(), which blocks until the looper quits.
        handlerInitLatch.countDown()
        Looper.loop()
    }
}
