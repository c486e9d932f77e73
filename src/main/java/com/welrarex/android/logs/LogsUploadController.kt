/*
 * Sends exception reports and SOAP fault text to a log uploader in the background, tagged with
 * this installation's id. Each upload runs as a coroutine on Dispatchers.Default under one shared
 * Job, so onCleared cancels any uploads still running. The Job is never replaced, so later
 * launches in this scope are cancelled at once.
 */
package com.welrarex.android.logs

import android.content.Context

import com.welrarex.android.utils.installation.Installation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class LogsUploadController: CoroutineScope {

    private var job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun onCleared() {
        job.cancel()
    }

    fun uploadException(context: Context, ex: Exception) {
        launch(Dispatchers.Default) {
            try {
                val uuid = Installation.id(context)
                val logsUploader = com.ralrimex.android.logsupload.a.a(context)
                logsUploader.a(ex, uuid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun uploadSoaps(context: Context, fault: String?) {
        launch(Dispatchers.Default) {
            try {
                val uuid = Installation.id(context)
                val logsUploader = com.ralrimex.android.logsupload.a.a(context)
                logsUploader.a(fault, uuid)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
