package com.pritarel.tma.base.data.remote.accesstoken

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant
import com.welrarex.android.di.AppModule
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.IntegrityHandler
import stubserver.StubServer
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PlayIntegrityTest {
    private lateinit var server: StubServer
    private lateinit var app: Application

    @Before
    fun start() {
        server = StubServer.start(0)
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() = server.stop()

    /** Runs the manager's blocking call off the main thread while the main looper delivers the Task. */
    private fun generateToken(): IntegrityHelpersV3.VerifyTokenResponseV3 {
        val appModule = AppModule()
        val prefs = appModule.providesSharedPreferences(app, appModule.providePreferencesName())
        prefs.deviceId = "device-1"
        val remoteConfig = RemoteConfig(prefs, server.baseUrl(), false, "", "", "", "", "", "test", "1.0", 1L,
            usePlayIntegrity = true)
        val manager = IntegrityManagerV3(app, null, remoteConfig, OkHttpClient(), CaptchaAssistant(app, remoteConfig))
        var result: IntegrityHelpersV3.VerifyTokenResponseV3? = null
        // The worker blocks on the Task, which completes only while the main looper is idled, so
        // the loop idles between joins.
        val worker = thread { result = manager.generateToken() }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(10)
        }
        return result!!
    }

    @Test
    fun aTokenBoundToTheChallengeIsVerifiedAndAnUnboundOneIsBlocked() {
        // The default handler accepts the token, so there is no block.
        assertFalse(IntegrityHelpersV3.shouldBlock(generateToken()))

        // A middleware that expects another app's binding refuses this app's token with 403.
        server.add(IntegrityHandler("com.example.other"))
        val blocked = generateToken()
        assertTrue(IntegrityHelpersV3.shouldBlock(blocked))
        // If no error came back, the safe call gives false, so the check fails instead of
        // throwing.
        assertTrue(blocked.error?.errorCode == 10102)
    }
}
