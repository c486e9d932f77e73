/*
 * Prepares the shared Tesseract engine in the background so that MRZ text can be recognized.
 * doInBackground first makes sure the bundled mrz.traineddata asset exists as a file under the
 * cache directory's tessdata folder. It then initializes baseApi from that folder and limits it to
 * MRZ characters. A true result makes onPostExecute call resumeOCR on the scanner activity. A
 * false result, from a missing directory or from init rejecting its arguments, leaves the activity
 * waiting. A failed copy is rethrown as a RuntimeException.
 */
package com.ralrimex.passportScan.mrz.orc

import android.os.AsyncTask
import android.util.Log
import com.googlecode.tesseract.android.TessBaseAPI
import com.ralrimex.passportScan.mrz.MrzScannerActivity
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class OcrInitAsyncTask(private val scannerActivity: MrzScannerActivity,
                       private val baseApi: TessBaseAPI) : AsyncTask<String, String, Boolean>() {
    private var characterWhitelist: String? = null
    /**
     * Language code given to init, which then loads tessdata/mrz.traineddata below the data path.
     */
    private val sourceLanguageReadable = "mrz"

    init {
        characterWhitelist = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<"

    }

    override fun doInBackground(vararg params: String): Boolean? {
        // The same path that init resolves from the cache directory plus tessdata.
        val sourceLanguageCodeOcr = scannerActivity.cacheDir.absolutePath + "/tessdata/mrz.traineddata"
        val destinationFile = File(sourceLanguageCodeOcr)

        val destinationDirectory = File(scannerActivity.cacheDir.absolutePath + "/" + "tessdata")

        // The copy runs once; later runs reuse the cached file. A partial file left by a failed
        // copy is deleted, so the next run copies again.
        if (!destinationFile.exists()) {
            try {
                if (!destinationDirectory.exists()) {
                    // mkdir's result is not checked, so the next block checks whether the
                    // directory now exists.
                    destinationDirectory.mkdir()
                }

                if (!destinationFile.exists()) {
                    if (!destinationDirectory.exists()) {
                        Log.e(TAG, "Couldn't make directory " + destinationDirectory)
                        return false
                    }
                }

                val inputStream = scannerActivity.assets.open("tessdata/mrz.traineddata")
                val outputStream = FileOutputStream(destinationFile)

                copyFile(inputStream, outputStream)
                outputStream.close()
                inputStream.close()

            } catch (e: Exception) {
                destinationFile.delete()
                throw RuntimeException(e)
            }

        }

        baseApi.setDebug(true)

        try {
            // The path passed is the parent of tessdata and must end in a separator.
            baseApi.init(scannerActivity.cacheDir.absolutePath + File.separator,
                    sourceLanguageReadable, 0)

            baseApi.pageSegMode = 1
            baseApi.setVariable("tessedit_unrej_any_wd", "1")
            baseApi.setVariable("tessedit_enable_doc_dict", "0")
            // The system and frequent-word dictionaries are turned off, so MRZ filler runs such as
            // "<<<" are not pulled toward words.
            baseApi.setVariable("load_system_dawg", "0")
            baseApi.setVariable("load_freq_dawg", "0")
            baseApi.setVariable("tessedit_tess_adaptation_mode", "0")
            // Recognition is limited to uppercase letters, digits and '<'.
            baseApi.setVariable("tessedit_char_whitelist", characterWhitelist!!)
        } catch (e: IllegalArgumentException) {
            Log.e("epassport", "Error:" + e)
            return false
        }

        return true
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Read and write errors propagate to the
     * caller's catch, which deletes the partial file.
     */
    private fun copyFile(inputStram: InputStream, out: OutputStream): Boolean {
        val buf = ByteArray(1024)
        var len = inputStram.read(buf)
        while (len != -1) {
            out.write(buf, 0, len)
            len = inputStram.read(buf)
        }
        return true
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        // doInBackground returns either true or false, or it throws, so result is not null here.
        if (result!!)
            scannerActivity.resumeOCR()
    }

    companion object {
        private val TAG = OcrInitAsyncTask::class.java.simpleName
    }
}
