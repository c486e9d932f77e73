package com.pritarel.tma.base.data.remote.accesstoken

import android.app.Application
import android.os.Looper
import com.pritarel.tma.base.data.local.preferences.deviceId
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant
import com.welrarex.android.di.AppModule
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.IntegrityHandler
import stubserver.StubServer
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AccessTokenInterceptorV3Test {
    private lateinit var server: StubServer
    private lateinit var app: Application

    @Before
    fun start() {
        server = StubServer.start(0)
        app = RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() = server.stop()

    /** Runs a call off the main thread (as OkHttp does) while the main looper delivers the Play Task. */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        val worker = thread { result = block() }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            worker.join(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    fun aCallGetsAnIntegrityBoundTokenAndABlockedDeviceRaisesTheBlockFlag() {
        val appModule = AppModule()
        val prefs = appModule.providesSharedPreferences(app, appModule.providePreferencesName())
        prefs.deviceId = "device-1"
        val remoteConfig = RemoteConfig(prefs, server.baseUrl(), false, "client", "anonymous-client", "secret",
            "anonymous", "password", "test", "1.0", 1L, usePlayIntegrity = true)
        val plain = OkHttpClient()
        val integrity = IntegrityManagerV3(app, null, remoteConfig, plain, CaptchaAssistant(app, remoteConfig))
        val interceptor = AccessTokenInterceptorV3(null, remoteConfig)
        interceptor.provideIntegrityManager(integrity)
        interceptor.provideAuthManager(AuthManagerV3(app, null, remoteConfig, plain, integrity))
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        val stations = Request.Builder().url(server.baseUrl() + "api/v1/stations").build()

        assertEquals(200, offMain { client.newCall(stations).execute().use { it.code } })
        assertNotEquals("", prefs.getStringAccessToken())
        assertNotEquals(true, remoteConfig.blockObservable.value)

        // Without a token, a device whose integrity token the middleware refuses is blocked.
        prefs.setAccessToken("")
        server.add(IntegrityHandler("com.example.other"))
        assertEquals(401, offMain { client.newCall(stations).execute().use { it.code } })
        assertEquals(true, remoteConfig.blockObservable.value)
    }

    @Test
    fun aBotProtectionPageInPlaceOfTheAnonymousTokenIsNoSuccess() {
        val appModule = AppModule()
        val prefs = appModule.providesSharedPreferences(app, appModule.providePreferencesName())
        prefs.deviceId = "device-1"
        prefs.setAccessToken("")
        val remoteConfig = RemoteConfig(prefs, server.baseUrl(), false, "client", "anonymous-client", "secret",
            "anonymous", "password", "test", "1.0", 1L, usePlayIntegrity = true)
        val plain = OkHttpClient()
        val integrity = IntegrityManagerV3(app, null, remoteConfig, plain, CaptchaAssistant(app, remoteConfig))
        server.add(StubServer.Handler { request ->
            if (request.path == "android/anonymous/oauth/token") StubServer.bytes(200, "<html><body>Checking your browser</body></html>") else null
        })

        val result = offMain { AuthManagerV3(app, null, remoteConfig, plain, integrity)
            .generateAnonymousToken(IntegrityHelpersV3.VerifyTokenResponseV3("one-time")) }

        assertNotEquals(AuthHelperV3.OAUTH_RESPONSE.SUCCESS, result.responseCode)
    }
}
