package com.ralrimex.passportScan.mrz

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.googlecode.tesseract.android.TessBaseAPI
import com.ralrimex.passportScan.R
import com.ralrimex.passportScan.camera.CameraManager
import com.ralrimex.passportScan.mrz.orc.OcrRecognizeAsyncTask

/**
 * The DecodeThread's handler: each frame it receives (obj the bytes, arg1 and arg2 the width and
 * height) is recognised unless a recognition is still pending; R.id.quit ends the thread's loop.
 */
class DecodeHandler(
    private val baseApi: TessBaseAPI,
    private val cameraManager: CameraManager,
    private val captureActivityHandler: CaptureActivityHandler
) : Handler(Looper.myLooper()!!) {

    override fun handleMessage(message: Message) {
        when (message.what) {
            R.id.ocr_continuous_decode -> if (!isDecodePending) {
                isDecodePending = true
                OcrRecognizeAsyncTask(cameraManager, captureActivityHandler, baseApi,
                    message.obj as ByteArray, message.arg1, message.arg2).execute()
            }
            R.id.quit -> Looper.myLooper()?.quit()
        }
    }

    companion object {
        @Volatile
        private var isDecodePending = false

        /** The recognition in progress has ended; the next frame may be decoded. */
        fun resetDecodeState() {
            isDecodePending = false
        }
    }
}
