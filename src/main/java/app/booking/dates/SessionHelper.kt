/*
 * Polls for session inactivity on a Handler. start posts a check that re-posts itself every
 * checkInterval milliseconds for as long as the session stays live. Each check compares the time
 * since lastActivityTime with the warning threshold and the timeout, then calls the listener's
 * warning or timeout callback. The companion keeps a single current instance and stops the old one
 * before replacing it.
 */
package app.booking.dates

import android.os.Handler

/**
 * The no-argument Handler binds to the looper of the thread that constructs it, so checks and
 * listener callbacks run on that thread.
 */
class SessionHelper(
    private val listener: SearchPageCallback?,
    private val timeout: Int,
    private val warningThreshold: Int,
    val checkInterval: Int
) :
    Handler() {
    private var lastActivityTime: Long = System.currentTimeMillis()

    companion object {
        var instance: SessionHelper? = null

        private const val SESSION_TIMEOUT = 600000 // 10 minutes timeout
        // The warning starts at 9 minutes of idle time, that is, during the final 60 seconds
        // before the 10-minute timeout.
        private const val WARNING_TIME = 540000 // 60 seconds warning
        private const val CHECK_INTERVAL = 10000 // Check every 10 seconds

        // Replaces the current instance without starting it; the caller must call start, as
        // restartSession does.
        fun startSession(
            listener: SearchPageCallback,
            timeout: Int,
            warningThreshold: Int,
            checkInterval: Int,
        ): SessionHelper {
            instance?.stop()
            instance =
                SessionHelper(listener, timeout, warningThreshold, checkInterval)

            return instance!!
        }

        fun restartSession(
            listener: SearchPageCallback,
            timeout: Int = SESSION_TIMEOUT,
            warningThreshold: Int = WARNING_TIME,
            checkInterval: Int = CHECK_INTERVAL,
        ) {
            instance?.stop()
            val session =
                startSession(
                    listener = listener,
                    timeout = timeout,
                    warningThreshold = warningThreshold,
                    checkInterval = checkInterval
                )
            session.start()
        }

        private fun checkSession(m: SessionHelper): Boolean {
            val currentTime = System.currentTimeMillis()
            val lastActiveTime = m.lastActivityTime

            if (lastActiveTime == 0L) return false

            val idleTime = currentTime - lastActiveTime
            // With the defaults, an idle time of 550000 ms falls in [540000, 600000), so a warning
            // is sent and polling continues. At 10 s per check, the warning repeats about six
            // times. An idle time of 600000 or more times out and stops polling, and below 540000
            // nothing is sent.
            when {
                idleTime < m.timeout && m.warningThreshold <= idleTime -> {
                    m.listener?.onSessionWarning()
                    return true
                }

                idleTime >= m.timeout -> {
                    m.listener?.onSessionTimeout()
                    return false
                }

                else -> {
                    return true
                }
            }
        }
    }

    private val checkRunnable = object : Runnable {
        override fun run() {
            if (!checkSession(this@SessionHelper)) {
                return
            }
            postDelayed(this, checkInterval.toLong())
        }
    }

    private fun scheduleCheck() {
        post(checkRunnable)
    }

    private fun cancelCheck() {
        removeCallbacks(checkRunnable)
    }

    fun start() {
        scheduleCheck()
    }

    fun stop() {
        cancelCheck()
    }
}
