/*
 * Runs one OCR pass on a raw camera frame off the UI thread. The frame is turned into a bitmap,
 * binarized with Otsu adaptive thresholding and given to baseApi. The text, confidences and
 * region, line, word, strip and symbol boxes are then gathered into ocrResult. onPostExecute sends
 * ocr_decode_succeeded or ocr_decode_failed to the handler with that result and then clears
 * baseApi. baseApi has to be initialized with data before this task runs.
 */
package com.ralrimex.passportScan.mrz.orc

import android.graphics.Rect
import android.os.AsyncTask
import android.os.Message
import android.util.Log
import com.googlecode.leptonica.android.Binarize
import com.googlecode.leptonica.android.ReadFile
import com.googlecode.leptonica.android.WriteFile
import com.googlecode.tesseract.android.TessBaseAPI
import com.ralrimex.passportScan.R
import com.ralrimex.passportScan.camera.CameraManager
import com.ralrimex.passportScan.mrz.CaptureActivityHandler

class OcrRecognizeAsyncTask(private val cameraManager: CameraManager, handler: CaptureActivityHandler,
                            private val baseApi: TessBaseAPI?, private val data: ByteArray,
                            private val width: Int, private val height: Int) : AsyncTask<Void, Void, Boolean>() {
    private var ocrResult: OcrResult = OcrResult()
    private var timeRequired: Long = 0
    private var handler: CaptureActivityHandler? = null

    init {
        this.handler = handler
    }

    override fun doInBackground(vararg params: Void): Boolean? {
        val start = System.currentTimeMillis()
        val bitmap = cameraManager.getBitmap(data, width, height)!!
        val pix = ReadFile.readBitmap(bitmap)

        val pixThresh = Binarize.otsuAdaptiveThreshold(pix)

        Log.e("OcrRecognizeAsyncTask", "thresholding completed. converting to bmp. size:" + bitmap.width
                + "x" + bitmap.height)

        // bmp holds its own copy of the thresholded image, so both Pix objects can be recycled
        // right away.
        val bmp = WriteFile.writeBitmap(pixThresh)
        pixThresh.recycle()
        pix.recycle()

        val textResult: String?
        val text = StringBuilder()
        try {
            baseApi!!.setImage(bmp)
            textResult = baseApi.utF8Text
            timeRequired = System.currentTimeMillis() - start
            // Returning here leaves ocrResult empty, so the failure message in onPostExecute carries
            // an empty result.
            if (textResult == null || textResult.isEmpty()) {
                return false
            }
            ocrResult = OcrResult()
            ocrResult.wordConfidences = baseApi.wordConfidences()
            ocrResult.meanConfidence = baseApi.meanConfidence()
            ocrResult.setRegionBoundingBoxes(baseApi.regions.boxRects)
            ocrResult.setTextlineBoundingBoxes(baseApi.textlines.boxRects)
            ocrResult.setWordBoundingBoxes(baseApi.words.boxRects)
            ocrResult.setStripBoundingBoxes(baseApi.strips.boxRects)

            // Keep only lines longer than 10 characters
            var textlines = textResult.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            for (line in textlines) {
                if (line.length > 10) {
                    text.append(line)
                    text.append("\n")
                }
            }

            // Goes through every recognized symbol and stores its box as left, top, right, bottom.
            // The do-while reads the first symbol before next is called.
            val it = baseApi.resultIterator
            val boxes = ArrayList<Rect>()
            it.begin()
            do {
                val bbox = it.getBoundingBox(TessBaseAPI.PageIteratorLevel.RIL_SYMBOL)
                boxes.add(Rect(bbox[0], bbox[1], bbox[2], bbox[3]))
            } while (it.next(TessBaseAPI.PageIteratorLevel.RIL_SYMBOL))
            // Frees the native iterator once the symbol boxes are copied.
            it.delete()
            ocrResult.setCharacterBoundingBoxes(boxes)

        } catch (e: RuntimeException) {
            Log.e("OcrRecognizeAsyncTask", "Caught RuntimeException in request to Tesseract. Setting state to CONTINUOUS_STOPPED.")
            e.printStackTrace()
            try {
                // A null baseApi or handler throws here; the catch swallows it, so false is still
                // returned.
                baseApi!!.clear()
                handler!!.stop()
            } catch (e1: NullPointerException) {
                // Continue
            }

            return false
        }

        // Measured again so that the time includes line filtering and box collection, not just the
        // text call.
        timeRequired = System.currentTimeMillis() - start
        ocrResult.bitmap = bmp
        ocrResult.text = text.toString()
        ocrResult.recognitionTimeRequired = timeRequired

        return true
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        // With no handler, no message is sent, but baseApi is still cleared below.
        if (handler != null) {
            if (result!!) {
                val message = Message.obtain(handler, R.id.ocr_decode_succeeded, ocrResult)

                message.sendToTarget()
            } else {
                Message.obtain(handler, R.id.ocr_decode_failed, ocrResult).sendToTarget()
            }
        }
        baseApi?.clear()
    }
}
