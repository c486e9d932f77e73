package app.anr

import app.performance.PerformanceMonitorConfig
import com.evtetra.android.performance.anr.AnrException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Monitors the app's UI thread and detects ANRs.
 */
class AnrMonitor(performanceMonitorConfig: PerformanceMonitorConfig, callback: AnrListener) {

    /**
     * One supervisor is reused across every start/stop cycle of this monitor.
     */
    private val supervisor = AnrSupervisor(performanceMonitorConfig, callback)
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @Synchronized
    fun start() {
        // Locks the supervisor so the idle check and the resume act on one state. An idle
        // supervisor is submitted again, and a running one is only unpaused.
        synchronized(supervisor) {
            if (supervisor.isIdle()) {
                executor.execute(supervisor)
            } else {
                supervisor.resume()
            }
        }
    }

    @Synchronized
    fun stop() {
        // Only sets the flag. The loop ends at its next pause check, about a second later.
        supervisor.pause()
    }

    interface AnrListener {

        /**
         * Called when an ANR is detected.
         *
         * @param exception  an ANR exception, containing the call stack trace of the blocked thread
         * @param anrTimeMillis  ANR duration in milliseconds.
         */
        fun onAnrDetected(exception: AnrException, anrTimeMillis: Long)
    }

}
