/*
 * Starts an activity from a stored intent and context, and logs the intent and exception instead
 * of throwing if the launch fails. Both values are read through open getters, so a subclass can
 * supply a different context or intent when the task runs.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import logging.Logger
import logs.LogEntry
import util.ReflectionUtils

open class StartActivityTask(
    private val intent: Intent,
    private val context: Context
) : Runnable {
    open fun getContext(): Context {
        return context
    }

    open fun getIntent(): Intent {
        return intent
    }

    override fun run() {
        try {
            getContext().startActivity(getIntent())
        } catch (error: Exception) {
            Logger.error(
                LogEntry(
                    StartActivityTask::class.java,
                    ReflectionUtils.getCallerMethodName(),
                    mapOf(
                        "intent" to getIntent(),
                        "exception" to error
                    )
                )
            )
        }
    }
}
