/*
 * Watches the main thread from a background loop by posting a BlockProbe to its Handler and
 * waiting on the probe for up to the configured threshold. When a probe misses the threshold, the
 * loop records when the block was noticed. The next probe that finishes in time turns that into a
 * duration reported through the AnrListener. Between rounds the loop checks the paused flag and
 * sleeps five seconds, and it ends when a pause lasts past a one-second wait.
 */
package app.anr

import app.logging.Logger
import app.performance.PerformanceMonitorConfig
import android.os.Handler
import android.os.Looper
import com.evtetra.android.performance.anr.AnrException
import java.util.concurrent.TimeUnit

class AnrSupervisor(
    private val config: PerformanceMonitorConfig,
    private val anrCallback: AnrMonitor.AnrListener,
) : Runnable {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var paused = false
    private var idle = true
    private var blockStartMillis: Long? = null
    private var blockedMillis: Long? = null

    @Synchronized
    @Throws(InterruptedException::class)
    private fun waitIfPaused() {
        if (paused) {
            (this as Object).wait(1000)
            if (paused) {
                // Throwing ends run, which sets idle back to true, so AnrMonitor.start launches a
                // fresh loop instead of calling resume.
                throw InterruptedException()
            }
        }
    }

    @Synchronized
    fun isIdle(): Boolean {
        return idle
    }

    @Synchronized
    fun pause() {
        paused = true
    }

    @Synchronized
    fun resume() {
        paused = false
    }

    override fun run() {
        idle = false

        while (!Thread.interrupted()) {
            try {
                val blockProbe = BlockProbe()

                synchronized(blockProbe) {
                    // Check if we were blocked longer than we allowed
                    mainHandler.post(blockProbe)
                    (blockProbe as Object).wait(config.anrThresholdMillis())

                    // The probe has not run within the threshold: remember when the block began
                    // and wait until the UI thread runs it
                    if (!blockProbe.isDone) {
                        blockStartMillis = System.currentTimeMillis()
                        (blockProbe as Object).wait()
                    } else if (blockStartMillis != null) {
                        // The duration runs from the recorded start, so it also covers the wait
                        // until the blocked probe ran and the five-second sleep. For example, a
                        // block noticed at 10000 and checked at 17000 reports 7000.
                        blockedMillis = System.currentTimeMillis() - blockStartMillis!!
                        Logger.d("UI Thread blocked for $blockedMillis")
                        val exception = AnrException(mainHandler.looper.thread)
                        anrCallback.onAnrDetected(exception, blockedMillis!!)
                        blockStartMillis = null
                    }
                }
                waitIfPaused()

                TimeUnit.SECONDS.sleep(5)
            } catch (e: InterruptedException) {
                Logger.e("Failed to run ANRSupervisor", e)
                break
            }
        }
        idle = true
    }

    companion object
}
