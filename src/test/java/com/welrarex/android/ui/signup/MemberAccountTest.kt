package com.welrarex.android.ui.signup

import android.os.Looper
import androidx.room.Room
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.models.user.User
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade
import com.welrarex.android.data.local.database.TMADatabase
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.RemoteSourceModule
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Sign-up (SignUpViewModel), log-in and log-out, and the password reset, through UserRepository as
 * the app's modules build it, against the stand-in middleware.
 */
@RunWith(RobolectricTestRunner::class)
class MemberAccountTest {
    private lateinit var server: StubServer
    private lateinit var prefs: PreferencesHelper
    private lateinit var users: UserRepository

    @Before
    fun start() {
        // Trampoline runs Rx work on the calling thread, so results are ready when each call
        // returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Main-thread work runs inline as well.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val m = AppModule()
        prefs = m.providesSharedPreferences(app, m.providePreferencesName())
        val remote = RemoteSourceModule()
        // The network stack is built the way the app's modules build it, pointed at the server.
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, m.provideClientHeaders(), m.provideApiUrl(), false, m.provideClientId(),
            m.provideAnonymouseClientId(), m.provideAnonymouseSecret(), m.provideAnonymouseGrantType())
        val service = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), m.provideApiUrl(), remote.provideGson())
        // A fresh in-memory database per test. Main-thread queries are allowed since the
        // trampoline runs all work on the test thread.
        val db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        users = UserRepository(service, db.userDao(), db.profileDao(),
            m.provideClientId(), m.provideAnonymouseGrantType(), m.provideAuthGrantType(), prefs)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
        // Reset so later tests get the normal schedulers back.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun signUp(email: String, password: String?): SignUpViewModel =
        SignUpViewModel(users, SchedulersFacade()).apply {
            // Relies on a new User having a profile at index 0.
            currentUser = User(username = email, password = password).apply {
                profiles[0].email = email
                profiles[0].name.first = "Ana"
                profiles[0].name.last = "Ruiz"
            }
            signUp()
            // Idling the main looper lets a posted result land before registerResult is read.
            shadowOf(Looper.getMainLooper()).idle()
        }

    private fun logIn(email: String, password: String) = users.loginWithEmailAndPassword(email, password, "").blockingGet()

    @Test
    fun newMemberSignsUpLogsInAndOut() {
        val signUp = signUp("ana@example.com", "Secreto#2027")
        assertTrue(signUp.registerResult.value!!.isSuccessful)
        assertTrue(signUp.currentUser.id.isNotEmpty())

        assertTrue(logIn("ana@example.com", "Secreto#2027").isSuccessful)
        assertTrue(users.isUserLoggedIn())
        // The access token's subject is the id that sign-up gave the member.
        assertEquals(signUp.currentUser.id, prefs.getAccessToken().sub)

        users.logout()
        assertFalse(users.isUserLoggedIn())
    }

    @Test
    fun wrongPasswordLeavesTheUserLoggedOut() {
        signUp("ana@example.com", "Secreto#2027")
        assertFalse(logIn("ana@example.com", "Secreto#2028").isSuccessful)
        assertFalse(users.isUserLoggedIn())
    }

    @Test
    fun anEmailAlreadyRegisteredOrAnEmptyPasswordIsRefused() {
        assertTrue(signUp("ana@example.com", "Secreto#2027").registerResult.value!!.isSuccessful)
        assertFalse(signUp("ana@example.com", "Otra#clave2027").registerResult.value!!.isSuccessful)
        // An empty password is refused as well.
        assertFalse(signUp("luis@example.com", null).registerResult.value!!.isSuccessful)
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        signUp("ana@example.com", "Secreto#2027")
        assertTrue(users.requestPasswordReset("ana@example.com").blockingGet().isSuccessful)
        val code = server.mailedResetCode("ana@example.com")

        // A code sure to differ from the mailed one: 111111 if the mailed code is 000000.
        assertFalse(users.changePassword("ana@example.com", "000000".takeIf { it != code } ?: "111111", "Nueva#2027").blockingGet().isSuccessful)
        assertTrue(users.changePassword("ana@example.com", code, "Nueva#2027").blockingGet().isSuccessful)
        // The old password no longer logs in.
        assertFalse(logIn("ana@example.com", "Secreto#2027").isSuccessful)
        assertTrue(logIn("ana@example.com", "Nueva#2027").isSuccessful)
    }
}
