/*
 * Runs a camera screen that reads a passport's machine-readable zone with Tesseract OCR and
 * returns the parsed result to the caller. The activity checks camera permission, starts the OCR
 * engine and opens the camera only once both the engine is ready and the preview surface exists,
 * whichever comes second. Each continuous OCR frame is cleaned into long lines, checked for
 * confidence and line count, parsed as MRZInfo and validated field by field. A valid read finishes
 * the activity with RESULT_OK and a PassportMrz extra, while a failed read only updates the
 * overlay and status text.
 */
package com.ralrimex.passportScan.mrz

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.googlecode.tesseract.android.TessBaseAPI
import com.ralrimex.passportScan.R
import com.ralrimex.passportScan.camera.CameraManager
import com.ralrimex.passportScan.mrz.dataModel.PassportMrz
import com.ralrimex.passportScan.mrz.orc.OcrInitAsyncTask
import com.ralrimex.passportScan.mrz.orc.OcrResult
import com.ralrimex.passportScan.mrz.orc.OcrResultFailure
import com.ralrimex.passportScan.mrz.orc.OcrResultText

import java.io.File
import java.io.IOException

import org.jmrtd.lds.icao.MRZInfo

@Suppress("DEPRECATION")
class MrzScannerActivity : Activity(), SurfaceHolder.Callback {

    private var surfaceView: SurfaceView? = null
    /**
     * True between surfaceCreated and surfaceDestroyed or onPause; together with isEngineReady it
     * decides which of surfaceCreated or resumeOCR opens the camera.
     */
    private var hasSurface: Boolean = false
    private var captureActivityHandler: CaptureActivityHandler? = null

    /**
     * Created in initOcrEngine, reused across resumes by initOCR, and released with end() in
     * onDestroy.
     */
    var baseApi: TessBaseAPI? = null

    /**
     * Replaced with a new instance on every resume after permission is granted; the orientation
     * listener reads this property each time, so it always updates the current instance.
     */
    lateinit var cameraManager: CameraManager
    /**
     * Set false while the engine initialises and true only in resumeOCR; surfaceCreated will not
     * open the camera while it is false.
     */
    private var isEngineReady: Boolean = false
    private var isPaused: Boolean = false

    /**
     * Cleared to null by resetStatusView and by a failed decode; onKeyDown uses null to decide
     * that Back should cancel and finish.
     */
    private var lastResult: OcrResult? = null

    private val logTag = TAG
    private var mOrientationListener: OrientationEventListener? = null

    private fun getStorageDirectory(): File? {
        // initOCR starts the engine only when this is non-null.
        return cacheDir
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        val window = window

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_mrz_scanner)

        surfaceView = findViewById(R.id.preview_view)
        // Created here so the viewfinder and orientation listener have a camera manager before the
        // first onResume, which replaces it.
        cameraManager = CameraManager(application)

        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView.cameraManager = cameraManager

        val statusViewBottom = findViewById<TextView>(R.id.status_view_bottom)
        statusViewBottom.visibility = View.GONE

        val statusViewTop = findViewById<TextView>(R.id.status_view_top)
        statusViewTop.visibility = View.GONE

        mOrientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Raw device orientation in degrees is passed to the camera manager on every
                // sensor change.
                cameraManager.degree = orientation
            }
        }

        mOrientationListener?.enable()

    }

    /**
     * Returns true only when CAMERA is already granted; otherwise it starts the system request and
     * the answer arrives in onRequestPermissionsResult.
     */
    private fun requestPermission():Boolean{
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CAMERA)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calls surfaceCreated directly; it opens the camera only if the engine is ready
                // and no surface has been recorded yet.
                surfaceCreated(surfaceView!!.holder)
            } else {
                Toast.makeText(this, "Permission not granted", Toast.LENGTH_LONG).show()
                // Denial returns RESULT_CANCELED to the caller and closes the screen.
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN)
        if(requestPermission()){
            cameraManager = CameraManager(application)

            val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
            viewfinderView.cameraManager = cameraManager

            // onPause clears hasSurface and removes this callback, so it is re-registered here to
            // get surfaceCreated again.
            if (!hasSurface) {
                val surfaceHolder = surfaceView!!.holder
                surfaceHolder.addCallback(this)
            }

            // Either starts the engine on first use or reuses the existing one through resumeOCR.
            initOCR()
        }

        // Runs even when permission is still pending, so the overlay and lastResult are reset on
        // every resume.
        resetStatusView()

    }

    private fun initOCR() {

        if (baseApi == null) {
            if (getStorageDirectory() != null) {
                initOcrEngine()
            }
        }
        else{
            resumeOCR()
        }

    }

    private fun resumeContinuousDecoding() {
        isPaused = false
        resetStatusView()
        setStatusViewForContinuous()
        // Both decode state and the handler state are reset so the next frame starts a fresh
        // continuous recognition pass.
        DecodeHandler.resetDecodeState()
        captureActivityHandler!!.resetState()
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {

        Log.d(logTag, "surfaceCreated()")

        if (holder == null) {
            Log.e(logTag, "surfaceCreated gave us a null surface")
        }

        // Opening the camera needs both the surface and a ready engine; if the engine is not ready
        // yet, resumeOCR opens it later because hasSurface is set below.
        if (!hasSurface && isEngineReady) {
            Log.d(logTag, "surfaceCreated(): calling initCamera()...")
            initCamera(holder)
        }

        hasSurface = true
    }

    private fun initCamera(surfaceHolder: SurfaceHolder?) {

        Log.d(logTag, "initCamera()")

        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }

        // Any IOException or RuntimeException from opening the camera is shown as a dialog, and
        // captureActivityHandler is then not created.
        try {

            cameraManager.openDriver(surfaceHolder)

            captureActivityHandler = CaptureActivityHandler(this)

        } catch (ioe: IOException) {
            showErrorMessage("Error", "Could not initialize camera. Please try restarting device.")
        } catch (e: RuntimeException) {
            showErrorMessage("Error", "Could not initialize camera. Please try restarting device.")
        }

    }

    override fun onPause() {

        // The handler is stopped before the camera driver is closed so no decode step runs against
        // a closed camera.
        if (captureActivityHandler != null) {
            captureActivityHandler!!.quitSynchronously()
        }

        // Cleared so the next surfaceCreated after resume is treated as a new surface and can open
        // the camera.
        hasSurface = false

        cameraManager.closeDriver()
        surfaceView!!.holder.removeCallback(this)

        super.onPause()
    }

    override fun onDestroy() {
        mOrientationListener?.disable()
        if (baseApi != null) {
            baseApi!!.end()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back while paused resumes scanning instead of leaving the screen.
            if (isPaused) {

                Log.d(logTag, "only resuming continuous recognition, not quitting...")
                resumeContinuousDecoding()
                return true

            } else {
                // With no result on screen, Back cancels and finishes; with a result shown, it
                // clears it and restarts the preview.
                if (lastResult == null) {
                    setResult(RESULT_CANCELED)
                    finish()
                    return true
                }

                resetStatusView()

                if (captureActivityHandler != null) {
                    captureActivityHandler!!.sendEmptyMessage(R.id.restart_preview)
                }

                return true
            }

        }
        return super.onKeyDown(keyCode, event)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    private fun initOcrEngine() {

        // The engine stays not ready until resumeOCR runs, so surfaceCreated cannot open the
        // camera during initialisation.
        isEngineReady = false

        if (captureActivityHandler != null) {
            captureActivityHandler!!.quitSynchronously()
        }

        // The new engine instance is handed to OcrInitAsyncTask, which runs in the background.
        baseApi = TessBaseAPI()

        val task = OcrInitAsyncTask(this, baseApi!!)
        task.execute()
    }

    internal fun handleOcrDecode(ocrResult: OcrResult): Boolean {

        // Stored even for a blank result, so a following Back press restarts the preview rather
        // than finishing.
        lastResult = ocrResult

        // Blank or missing text shows a toast and returns false without hiding any overlay.
        if (ocrResult.text == null || ocrResult.text!!.isBlank()) {
            val toast = Toast.makeText(this, "OCR failed. Please try again.", Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP, 0, 0)
            toast.show()
            return false
        }

        val statusViewBottom = findViewById<TextView>(R.id.status_view_bottom)
        statusViewBottom.visibility = View.GONE

        val statusViewTop = findViewById<TextView>(R.id.status_view_top)
        statusViewTop.visibility = View.GONE

        val cameraButtonView = findViewById<RelativeLayout>(R.id.camera_button_view)
        cameraButtonView.visibility = View.GONE

        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView.visibility = View.GONE

        return true

    }

    /**
     * Cleans the OCR text, tries to accept it as an MRZ, and always updates the overlay and status
     * line for this frame.
     */
    internal fun handleOcrContinuousDecode(ocrResult: OcrResult) {

        lastResult = ocrResult

        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView.setBitmap(ocrResult.bitmap)

        var mrzTxt = ocrResult.text

        if (mrzTxt != null && mrzTxt != "") {

            // Spaces are removed before splitting; dropLastWhile then drops trailing empty lines,
            // so "AAA\nBBB\n" gives two lines, not three.
            mrzTxt = mrzTxt.replace(" ".toRegex(), "")

            val lines = mrzTxt.split("\n".toRegex()).dropLastWhile { it.isEmpty() }

            val lineArray = lines.toTypedArray()

            var formatedMrzText = ""

            // Keep only lines long enough to be MRZ lines
            for (x in lineArray.indices) {
                // A line must have at least 11 characters to be kept; each kept line is followed
                // by a newline, so the text passed to MRZInfo ends with one.
                if (lineArray[x].length > 10) {
                    formatedMrzText = formatedMrzText + lineArray[x] + "\n"
                }
            }

            mrzTxt =formatedMrzText
            mrzTxt = mrzTxt.replace(" ".toRegex(), "")

            ocrResult.text = mrzTxt


            Log.e("TEST", "result lenght:" + mrzTxt.length)

            // The line count uses lineArray from before the length filter, so short noise lines
            // still count; for example, two long lines at mean confidence 75 pass, while three
            // lines fail even if one of them is short.
            if (ocrResult.meanConfidence >= MEAN_CONFIDENCE_FOR_ACCEPTANCE
                    && lineArray.size == com.ralrimex.passportScan.mrz.MrzScannerActivity.MRZ_NB_LINES) {

                try {

                    // Malformed text makes this constructor or PassportMrz throw; the
                    // IllegalStateException and IllegalArgumentException are logged and the frame
                    // is treated as a miss.
                    val info = MRZInfo(mrzTxt)

                    val item = PassportMrz(info)

                    Log.e("TEST", "result lenght:" + info.toString().length)

                    // Only a result that passes validateMrz finishes the activity with RESULT_OK
                    // and the PassportMrz under MRZ_RESULT_CODE.
                    if (validateMrz(info)) {
                        val intent = Intent()
                        intent.putExtra(MrzScannerActivity.MRZ_RESULT_CODE, item)
                        setResult(RESULT_OK, intent)
                        finish()

                    }

                } catch (e: IllegalStateException) {
                    Log.w("ERROR MRZ", "checksum fail", e)
                } catch (e: IllegalArgumentException) {
                    Log.w("ERROR MRZ", "checksum fail", e)
                }

            }

        }

        // Reached for every frame, including an accepted one, so the cleaned text and boxes are
        // drawn over the viewfinder.
        val viewfinderViewFail = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderViewFail.addResultText(OcrResultText(
                ocrResult.text,
                ocrResult.wordConfidences,
                ocrResult.meanConfidence,
                ocrResult.bitmapDimensions,
                ocrResult.regionBoundingBoxes,
                ocrResult.textlineBoundingBoxes,
                ocrResult.stripBoundingBoxes,
                ocrResult.wordBoundingBoxes,
                ocrResult.characterBoundingBoxes))

        val statusViewBottom = findViewById<TextView>(R.id.status_view_bottom)
        statusViewBottom.text = "MRZ: " + "Mean confidence: " + ocrResult.meanConfidence +
                " - " +
                "Time required: " + ocrResult.recognitionTimeRequired + " ms"

    }

    internal fun handleOcrContinuousDecode(obj: OcrResultFailure) {

        // Clearing lastResult makes a following Back press cancel and finish.
        lastResult = null

        val viewFinderVie = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewFinderVie.removeResultText()

        val viewStatusBottom = findViewById<TextView>(R.id.status_view_bottom)
        viewStatusBottom.text = "MRZ: " + "failed" +
                " - " +
                "Time required: " + obj.timeRequired + " ms"
    }


    private fun resetStatusView() {

        val statusViewTop = findViewById<TextView>(R.id.status_view_top)
        statusViewTop.text = ""

        val viewFinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewFinderView.visibility = View.VISIBLE

        val cameraButtonView = findViewById<RelativeLayout>(R.id.camera_button_view)
        cameraButtonView.visibility = View.VISIBLE

        // Clearing lastResult here makes Back finish the activity until a new result arrives.
        lastResult = null

        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView.removeResultText()

    }

    internal fun setStatusViewForContinuous() {

        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView.removeResultText()

        val statusViewBottom = findViewById<TextView>(R.id.status_view_bottom)
        statusViewBottom.text = "MRZ: " + "waiting for MRZ..."
    }

    internal fun drawViewfinder() {
        val viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView.drawViewfinder()

    }

    internal fun showErrorMessage(title: String, message: String) {

        AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setOnCancelListener { dialog -> dialog.dismiss() }
                .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
                .show()

    }

    /**
     * Marks the engine ready and, if the surface already exists, opens the camera; otherwise
     * surfaceCreated opens it when the surface arrives.
     */
    fun resumeOCR() {

        Log.d(logTag, "resumeOCR()")

        isEngineReady = true
        isPaused = false

        if (captureActivityHandler != null) {
            captureActivityHandler!!.resetState()
        }

        if (hasSurface) {
            initCamera(surfaceView!!.holder)
        }

    }

    /**
     * Rejects parsed fields whose character class is wrong; the first failing field is logged and
     * false is returned.
     */
    fun validateMrz(mrz: MRZInfo): Boolean {


        // The pattern accepts any string with no digit, including an empty one, so "SMITH" passes
        // and "SM1TH" fails.
        if (Regex("^([^0-9]*)\$").matches(mrz.secondaryIdentifier!!)) {
            //Nothing to do
        } else {
            Log.e(logTag, "secondaryIdentifier contains numeric " + mrz.secondaryIdentifier!!)
            return false
        }

        if (Regex("^([^0-9]*)\$").matches(mrz.primaryIdentifier!!)) {
            // Nothing to do
        } else {
            Log.e(logTag, "primaryIdentifier contains numeric " + mrz.primaryIdentifier!!)
            return false
        }


        // matches needs the whole value to be exactly six digits, so "740812" passes and "74O812"
        // fails.
        if (Regex("\\d{6}\$").matches(mrz.dateOfBirth!!)) {
            // Nothing to do
        } else {
            Log.e(logTag, "dateOfBirth not numeric " + mrz.dateOfBirth!!)
            return false
        }

        if (Regex("^([^0-9]*)\$").matches(mrz.nationality!!)) {
            // Nothing to do
        } else {
            Log.e(logTag, "nationality contains numeric " + mrz.nationality!!)
            return false
        }

        if (Regex("\\d{6}\$").matches(mrz.dateOfExpiry!!)) {
            // Nothing to do
        } else {
            Log.e(logTag, "dateOfExpiry not numeric " + mrz.dateOfExpiry!!)
            return false
        }

        if (Regex("^([^0-9]*)\$").matches(mrz.issuingState!!)) {
            // Nothing to do
        } else {
            Log.e(logTag, "issuingState contains numeric " + mrz.issuingState!!)
            return false
        }

        if (Regex("^([^0-9]*)\$").matches(mrz.nationality!!)) {
            // Nothing to do
        } else {
            Log.e(logTag, "nationality contains numeric " + mrz.nationality!!)
            return false
        }

        return true

    }


    companion object {

        /**
         * Intent extra key under which the PassportMrz result is returned.
         */
        const val MRZ_RESULT_CODE = "MRZ_RESULT_CODE"
        private const val TAG = "MrzScannerActivity"

        /**
         * Number of raw OCR lines a frame must have before MRZ parsing is tried.
         */
        private var MRZ_NB_LINES = 2
        private const val MRZ_PASSPORT_LINES = 2
        private const val MRZ_ID_LINES = 3
        /**
         * Minimum OCR mean confidence needed before a frame is parsed.
         */
        private const val MEAN_CONFIDENCE_FOR_ACCEPTANCE = 70
        private const val PERMISSIONS_REQUEST_CAMERA = 1

    }

}
