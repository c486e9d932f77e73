package app.util

import com.welrarex.android.WelrarexApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceIntegrityCheckerTest {

    @Test
    fun aTestKeysBuildIsCompromised() {
        val app = RuntimeEnvironment.getApplication()
        // The runner loads the app's own Application class.
        assertTrue(app is WelrarexApplication)
        assertFalse(DeviceIntegrityChecker().isCompromised(app))

        // Only the build tags change between the two checks.
        ShadowBuild.setTags("test-keys")
        assertTrue(DeviceIntegrityChecker().isCompromised(app))
    }
}
