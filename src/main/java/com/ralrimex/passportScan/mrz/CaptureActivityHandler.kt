package com.ralrimex.passportScan.mrz

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ralrimex.passportScan.R
import com.ralrimex.passportScan.mrz.orc.OcrResult
import com.ralrimex.passportScan.mrz.orc.OcrResultFailure

/**
 * Runs the scanner's capture loop on the main thread: it starts the preview and a DecodeThread,
 * asks the camera for one frame at a time for recognition, and hands each result to the activity
 * before asking for the next frame while decoding is continuous.
 */
class CaptureActivityHandler(private val activity: MrzScannerActivity) : Handler(Looper.getMainLooper()) {

    private enum class State { CONTINUOUS, CONTINUOUS_STOPPED, DONE }

    private val cameraManager = activity.cameraManager
    private val decodeThread = DecodeThread(activity.baseApi!!, cameraManager, this)
    private var state = State.CONTINUOUS

    init {
        decodeThread.start()
        cameraManager.startPreview()
        activity.setStatusViewForContinuous()
        restartOcrPreviewAndDecode()
    }

    override fun handleMessage(message: Message) {
        when (message.what) {
            R.id.restart_preview -> restartOcrPreviewAndDecode()
            R.id.ocr_decode_succeeded -> {
                DecodeHandler.resetDecodeState()
                activity.handleOcrContinuousDecode(message.obj as OcrResult)
                if (state == State.CONTINUOUS) restartOcrPreviewAndDecode()
            }
            R.id.ocr_decode_failed -> {
                DecodeHandler.resetDecodeState()
                activity.handleOcrContinuousDecode(OcrResultFailure())
                if (state == State.CONTINUOUS) restartOcrPreviewAndDecode()
            }
        }
    }

    /** Continuous decoding goes on (again) from the next frame. */
    fun resetState() {
        if (state == State.CONTINUOUS_STOPPED) {
            state = State.CONTINUOUS
            restartOcrPreviewAndDecode()
        }
    }

    /** Recognition failed in the engine: no further frames are asked for until resetState. */
    fun stop() {
        if (state == State.CONTINUOUS) state = State.CONTINUOUS_STOPPED
    }

    /** Stops the preview and the decode thread, waiting up to half a second for the thread. */
    fun quitSynchronously() {
        state = State.DONE
        cameraManager.stopPreview()
        decodeThread.getHandler()?.let { Message.obtain(it, R.id.quit).sendToTarget() }
        try {
            decodeThread.join(500L)
        } catch (e: InterruptedException) {
            // Leave the thread to finish on its own.
        }
        removeMessages(R.id.ocr_decode_succeeded)
        removeMessages(R.id.ocr_decode_failed)
        removeMessages(R.id.restart_preview)
    }

    private fun restartOcrPreviewAndDecode() {
        cameraManager.startPreview()
        decodeThread.getHandler()?.let { cameraManager.requestOcrDecode(it, R.id.ocr_continuous_decode) }
        activity.drawViewfinder()
    }
}
