package app.booking.dates

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The select-flight screen's idle session: warnings before it runs out, then one timeout. */
@RunWith(RobolectricTestRunner::class)
class SessionHelperTest {
    private var warnings = 0
    private var timeouts = 0
    private val screen = object : SearchPageCallback {
        override fun onSessionWarning() { warnings++ }
        override fun onSessionTimeout() { timeouts++ }
    }

    @After
    fun stop() {
        // SessionHelper.instance lives on the class, so a session left running would carry its
        // checks into the next test.
        SessionHelper.instance?.stop()
    }

    @Test
    fun idleSessionWarnsThenTimesOutOnce() {
        // SessionHelper reads the wall clock, so the session runs on a short real-time scale.
        SessionHelper.restartSession(screen, timeout = 3000, warningThreshold = 200, checkInterval = 10)
        val looper = shadowOf(Looper.getMainLooper())

        // The sleep lets wall-clock time pass. The idle then runs the checks posted every 10 ms,
        // which see that time.
        Thread.sleep(250)
        looper.idleFor(Duration.ofMillis(20))
        assertTrue(warnings > 0)
        assertEquals(0, timeouts)

        // 250 + 2800 ms passes the 3000 ms timeout. The second idle must not fire another timeout,
        // so exactly one is counted.
        Thread.sleep(2800)
        looper.idleFor(Duration.ofMillis(20))
        looper.idleFor(Duration.ofMillis(20))
        assertEquals(1, timeouts)
    }
}
