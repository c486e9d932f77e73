package app.booking

import android.os.Looper
import androidx.room.Room
import app.ui.base.ErrorHandlingActivity
import com.pritarel.tma.base.models.Resource
import com.pritarel.tma.base.models.ssr.SSRFireStore
import com.pritarel.tma.base.models.ssr.SSRGroup
import com.pritarel.tma.base.models.ssr.SSRSubGroup
import com.pritarel.tma.base.repository.WalletRepository
import com.pritarel.tma.base.utils.LiveTracker
import com.pritarel.tma.base.utils.SchedulersFacade
import com.welrarex.android.data.local.database.TMADatabase
import com.welrarex.android.data.local.preferences.WelrarexPreferences
import com.welrarex.android.di.AppModule
import com.welrarex.android.di.modules.InterceptorModule
import com.welrarex.android.di.modules.LocalSourceModule
import com.welrarex.android.di.modules.RemoteSourceModule
import com.welrarex.android.di.modules.RepositoryModule
import com.welrarex.android.ui.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import hostkeystore.AndroidKeyStoreStandIn
import stubserver.StubServer

/** The launcher's loads (loadData, observeAndRefresh) through the main view model, built as the component builds it. */
@RunWith(RobolectricTestRunner::class)
class StartLoadsTest {
    class Host : ErrorHandlingActivity() {
        override fun resetState() {}
        override fun onSessionExpired() {}
        override fun onRefreshRequested() {}
    }

    private lateinit var server: StubServer
    private lateinit var db: TMADatabase

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app,
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").build())
        server = StubServer.start(0)
        System.setProperty(AppModule.API_URL_SETTING, server.baseUrl())
    }

    @After
    fun stop() {
        Screens.close()
        db.close()
        server.stop()
        System.clearProperty(AppModule.API_URL_SETTING)
    }

    internal fun viewModel(): BookingViewModel {
        val app = RuntimeEnvironment.getApplication()
        val a = AppModule()
        val prefs = a.providesSharedPreferences(app, a.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, a.provideClientHeaders(), a.provideApiUrl(), false, a.provideClientId(),
            a.provideAnonymouseClientId(), a.provideAnonymouseSecret(), a.provideAnonymouseGrantType())
        val s = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), a.provideApiUrl(), remote.provideGson())
        db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        val d = LocalSourceModule()
        val r = RepositoryModule()
        val fs = a.provideFirebaseFirestore()
        val l = r.provideLocalizationRepository(s, d.providesLocalizationDao(db), fs, r.provideSettingsRepository(app), SchedulersFacade())
        val countries = r.provideCountryRepository(s, d.providesCountryDao(db), fs, l, SchedulersFacade())
        return BookingViewModel(
            WelrarexPreferences(app, a.providePreferencesName()),
            r.provideUserRepository(s, d.providesUserDao(db), d.providesProfileDao(db), a.provideClientId(),
                a.provideAnonymouseGrantType(), a.provideAuthGrantType(), prefs),
            r.provideBookingRepository(s, d.providesBookingDao(db), d.providesBookingCardDao(db), d.providesProfileDao(db),
                d.providesBoardingPassDao(db), d.providesTimaticValidationDao(db), prefs),
            r.provideContentRepository(s, fs, a.provideFirebaseStorage(), a.provideFirebaseAuth(), l, d.providesBookingClassDao(db),
                d.providesFeeDao(db), d.providesFareInfoDao(db), d.providesContentFirestoreDao(db), SchedulersFacade(), prefs),
            r.provideContentPromotionsRepository(s, l, d.providesContentPromotionsDao(db), SchedulersFacade()),
            r.provideContentModalsRepository(s, l, d.providesContentModalsDao(db), SchedulersFacade()),
            r.provideContentFaqsRepository(s, l, d.providesFaqsDao(db), SchedulersFacade()),
            r.provideContentDestinationsRepository(s, l, d.providesDestinationsDao(db), SchedulersFacade()),
            r.provideContentBookingReservationsRepository(s, l, d.providesBookingReservationsDao(db), SchedulersFacade()),
            r.provideFlightRepository(s, d.providesSearchFlightFormDao(db), prefs),
            l,
            r.provideBoardingPassRepository(s, d.providesBoardingPassDao(db), prefs),
            r.provideInValmeLioRepository(s, d.providesInValmeLioDao(db), l, SchedulersFacade()),
            r.providePDFRepository(s, d.providesPDfDao(db), l, SchedulersFacade()),
            r.provideStationRepository(s, d.providesStationDao(db), fs, l, countries, SchedulersFacade()),
            r.provideSSRGroupRepository(s, d.providesSSRGroupDao(db), fs, l, SchedulersFacade()),
            r.provideSSRRepository(s, d.providesSSRDao(db), fs, l, SchedulersFacade()),
            SchedulersFacade(),
            countries,
            r.provideSeatRepository(s, d.providesSeatDao(db), fs, a.provideFirebaseStorage(), SchedulersFacade()),
            r.providePromoCodesRepository(s, d.providesPromoCodeDao(db), fs, SchedulersFacade()),
            r.provideCarriersRepository(s, d.providesCarrierDao(db), fs, l, SchedulersFacade()),
            r.provideInstallmentRepository(s, d.providesInstallmentDao(db), fs, l, SchedulersFacade()),
            r.provideArbitraryValueRepository(s, d.providesArbitraryValueDao(db), fs, l, SchedulersFacade()),
            r.provideSettingsRepository(app),
            r.provideCurrenciesRepository(s, d.providesCurrencyDao(db), fs, l, SchedulersFacade()),
            r.provideConfigurationsRepository(s, d.providesFireBaseAppVersionDao(db), SchedulersFacade()),
            WalletRepository(s, prefs, RepositoryModule.buildRemoteConfig(prefs))
        )
    }

    /** Runs the launcher's calls and waits (main looper and network) until insuranceState is posted. */
    private fun launch(): Resource<*>? {
        val vm = viewModel()
        val host = Screens.keep(Robolectric.buildActivity(Host::class.java)).setup().get()
        var posted: Resource<*>? = null
        vm.insuranceState.observe(host) { posted = it }
        vm.loadData()
        vm.observeAndRefresh(host)
        val end = System.currentTimeMillis() + 20_000
        while (posted == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return posted
    }

    @Test
    fun theLaunchersLoadsEndInTheInsuranceState() {
        val posted = launch()
        assertNotNull("insuranceState was not posted", posted)
        assertTrue(posted!!.isSuccessful)
    }

    @Test
    fun loadsThatFailStillLetTheLauncherGoOn() {
        var failed = 0
        server.add { request -> if (request.method == "GET") StubServer.error(500, 500, "down").also { failed++ } else null }
        assertNotNull("insuranceState was not posted", launch())
        assertTrue(failed > 0)
    }

    /** The add-on groups kept from an earlier start are shown with their texts when their load fails. */
    @Test
    fun cachedAddonGroupsKeepTheirLocalizedTitlesWhenTheirLoadFails() {
        server.add { request -> if (request.path.endsWith("content/ssrGroup")) StubServer.error(500, 500, "down") else null }
        val app = RuntimeEnvironment.getApplication()
        val a = AppModule()
        val prefs = a.providesSharedPreferences(app, a.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, a.provideClientHeaders(), a.provideApiUrl(), false, a.provideClientId(),
            a.provideAnonymouseClientId(), a.provideAnonymouseSecret(), a.provideAnonymouseGrantType())
        val s = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), a.provideApiUrl(), remote.provideGson())
        db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        val d = LocalSourceModule()
        val r = RepositoryModule()
        val fs = a.provideFirebaseFirestore()
        val texts = r.provideLocalizationRepository(s, d.providesLocalizationDao(db), fs, r.provideSettingsRepository(app), SchedulersFacade())
        texts.mergeKeys(mutableMapOf("ssr_name_PRIO" to "Abordaje prioritario"), null)
        d.providesSSRGroupDao(db).insertAll(arrayListOf(SSRGroup(id = "services", identifier = "services", name = "Services",
            subGroups = mutableListOf(SSRSubGroup(code = "priority", title = "ssr_name_PRIO", fallBackTitle = "Priority boarding")))))
        val groups = r.provideSSRGroupRepository(s, d.providesSSRGroupDao(db), fs, texts, SchedulersFacade())
        val done = LiveTracker()

        groups.loadGroups(WelrarexPreferences(app, a.providePreferencesName()), done)
        val end = System.currentTimeMillis() + 20_000
        while (done.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("Abordaje prioritario", groups.ssrGroups.single().subGroups!!.single().title)
    }

    /** The add-ons kept from an earlier start are shown with their localized names when their load fails. */
    @Test
    fun cachedAddonsKeepTheirLocalizedNamesWhenTheirLoadFails() {
        server.add { request -> if (request.path.endsWith("content/ssr")) StubServer.error(500, 500, "down") else null }
        val app = RuntimeEnvironment.getApplication()
        val a = AppModule()
        val prefs = a.providesSharedPreferences(app, a.providePreferencesName())
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            prefs, a.provideClientHeaders(), a.provideApiUrl(), false, a.provideClientId(),
            a.provideAnonymouseClientId(), a.provideAnonymouseSecret(), a.provideAnonymouseGrantType())
        val s = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), a.provideApiUrl(), remote.provideGson())
        db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        val d = LocalSourceModule()
        val r = RepositoryModule()
        val fs = a.provideFirebaseFirestore()
        val texts = r.provideLocalizationRepository(s, d.providesLocalizationDao(db), fs, r.provideSettingsRepository(app), SchedulersFacade())
        texts.mergeKeys(mutableMapOf("ssr_name_PRIO" to "Abordaje prioritario"), null)
        d.providesSSRDao(db).insertAll(arrayListOf(SSRFireStore(id = "PRIO", code = "PRIO", name = "ssr_name_PRIO",
            fallBackName = "Priority boarding")))
        val ssrs = r.provideSSRRepository(s, d.providesSSRDao(db), fs, texts, SchedulersFacade())
        val done = LiveTracker()

        ssrs.loadSsrs(WelrarexPreferences(app, a.providePreferencesName()), done)
        val end = System.currentTimeMillis() + 20_000
        while (done.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals("Abordaje prioritario", ssrs.getName("PRIO"))
    }

    /** A screen restored in a new process may ask the component for the seat repository before any other repository. */
    @Test
    fun theSeatRepositoryCanBeTheFirstOneBuilt() {
        val app = RuntimeEnvironment.getApplication()
        val a = AppModule()
        val remote = RemoteSourceModule()
        val interceptor = InterceptorModule().provideInterceptor(
            a.providesSharedPreferences(app, a.providePreferencesName()), a.provideClientHeaders(), a.provideApiUrl(), false,
            a.provideClientId(), a.provideAnonymouseClientId(), a.provideAnonymouseSecret(), a.provideAnonymouseGrantType())
        val s = remote.provideTmaService(remote.provideOkHttpClient(interceptor, false), a.provideApiUrl(), remote.provideGson())
        db = Room.inMemoryDatabaseBuilder(app, TMADatabase::class.java).allowMainThreadQueries().build()
        assertNotNull(RepositoryModule().provideSeatRepository(s, LocalSourceModule().providesSeatDao(db),
            a.provideFirebaseFirestore(), a.provideFirebaseStorage(), SchedulersFacade()))
    }
}
