/*
 * Builds each data repository of the app once per Dagger component from the network service, DAOs,
 * Firebase clients, a schedulers facade and preferences. The graph supplies no RemoteConfig, so
 * the module creates one lazily through remoteConfig() and caches it in builtRemoteConfig. Five
 * providers call remoteConfig() directly: content, localization, booking, boarding pass and seat.
 * Seven others read the remoteConfig property of the injected LocalizationRepository instead.
 * Because those seven take LocalizationRepository as a dependency, Dagger must create it before
 * them. The PreferencesHelper inside the cached RemoteConfig is the one passed by whichever of the
 * five direct callers Dagger runs first.
 */
package com.welrarex.android.di.modules

import android.app.Application

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.pritarel.tma.base.annotations.AnonymousGrantTypeInfo
import com.pritarel.tma.base.annotations.AuthGrantTypeInfo
import com.pritarel.tma.base.annotations.ClientIdInfo
import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao
import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao
import com.pritarel.tma.base.data.local.database.dao.BookingDao
import com.pritarel.tma.base.data.local.database.dao.CarrierDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao
import com.pritarel.tma.base.data.local.database.dao.CountryDao
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao
import com.pritarel.tma.base.data.local.database.dao.FeeDao
import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao
import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao
import com.pritarel.tma.base.data.local.database.dao.PDFDao
import com.pritarel.tma.base.data.local.database.dao.ProfileDao
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao
import com.pritarel.tma.base.data.local.database.dao.SSRDao
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao
import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao
import com.pritarel.tma.base.data.local.database.dao.StationDao
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao
import com.pritarel.tma.base.data.local.database.dao.UserDao
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.welrarex.android.di.AppModule
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.BoardingPassRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.CarriersRepository
import com.pritarel.tma.base.repository.ConfigurationsRepository
import com.pritarel.tma.base.repository.ContentBookingReservationsRepository
import com.pritarel.tma.base.repository.ContentDestinationsRepository
import com.pritarel.tma.base.repository.ContentFaqsRepository
import com.pritarel.tma.base.repository.ContentModalsRepository
import com.pritarel.tma.base.repository.ContentPromotionsRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.LanguageManager
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.CurrenciesRepository
import com.pritarel.tma.base.repository.FlightRepository
import com.pritarel.tma.base.repository.InValmeLioRepository
import com.pritarel.tma.base.repository.InstallmentsRepository
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PaymentRepository
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.PromoCodesRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.SettingsRepository
import com.pritarel.tma.base.repository.SsrGroupRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserRepository
import com.pritarel.tma.base.utils.SchedulersFacade

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {

    companion object {
        /**
         * The generated component hands the repositories no RemoteConfig: one is built from the
         * settings AppModule gives the interceptor and the preferences helper.
         */
        @JvmStatic
        fun buildRemoteConfig(preferencesHelper: PreferencesHelper): RemoteConfig = AppModule().run {
            // Arguments are positional. The preferences helper comes first, then the API URL,
            // debug info, client id, anonymous client id, anonymous secret, anonymous grant type
            // and auth grant type read from AppModule. The two empty strings and 0L fill the last
            // three parameters.
            RemoteConfig(preferencesHelper, provideApiUrl(), provideDebugInfo(), provideClientId(), provideAnonymouseClientId(),
                provideAnonymouseSecret(), provideAnonymouseGrantType(), provideAuthGrantType(), "", "", 0L)
        }
    }

    // One RemoteConfig for every repository of this module (the component holds one module).
    private var builtRemoteConfig: RemoteConfig? = null

    /**
     * Returns the cached instance when there is one; otherwise it builds one and stores it. Once
     * the cache is set, the argument is ignored. For example, if provideBookingRepository runs
     * before provideLocalizationRepository, localization gets a RemoteConfig holding the graph's
     * PreferencesHelper, not the one it built itself.
     */
    private fun remoteConfig(preferencesHelper: PreferencesHelper): RemoteConfig =
        builtRemoteConfig ?: buildRemoteConfig(preferencesHelper).also { builtRemoteConfig = it }

    /**
     * Only wraps the Application. provideLocalizationRepository reads settingsRepository.app back
     * to create its LanguageManager and preferences, so localization depends on this binding.
     */
    @Provides
    @Singleton
    fun provideSettingsRepository(app: Application): SettingsRepository {
        return SettingsRepository(
            app
        )
    }

    /**
     * InValmeLioRepository depends on LocalizationRepository, so localization is always built
     * first.
     */
    @Provides
    @Singleton
    fun provideInValmeLioRepository(
        tmaService: TMAService,
        inValmeLioDao: InValmeLioDao,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): InValmeLioRepository {
        // The RemoteConfig comes from localizationRepository rather than from remoteConfig(), so
        // this repository gets whatever instance that repository exposes.
        return InValmeLioRepository(
            tmaService,
            inValmeLioDao,
            localizationRepository,
            schedulersFacade,
            localizationRepository.remoteConfig)
    }

    /**
     * Depends only on the service, the app-version DAO and schedulers, with no localization or
     * RemoteConfig, so it does not wait on any other repository.
     */
    @Provides
    @Singleton
    fun provideConfigurationsRepository(
        tmaService: TMAService,
        firebaseAppversionDao: FirebaseAppversionDao,
        schedulersFacade: SchedulersFacade
    ): ConfigurationsRepository {
        return ConfigurationsRepository(
            tmaService,
            firebaseAppversionDao,
            schedulersFacade
        )
    }

    /**
     * The three String parameters share one type, and only their qualifier annotations tell Dagger
     * which binding each takes. Without a qualifier, Dagger would look for an unqualified String
     * binding.
     */
    @Provides
    @Singleton
    fun provideUserRepository(
        tmaService: TMAService,
        userDao: UserDao,
        profileDao: ProfileDao,
        @ClientIdInfo clientId: String,
        @AnonymousGrantTypeInfo grantType: String,
        @AuthGrantTypeInfo authGrantType: String,
        sharedPreferences: PreferencesHelper
    ): UserRepository {
        // These injected ids and grant types are not what buildRemoteConfig uses; that method asks
        // a new AppModule for its own values.
        return UserRepository(
            tmaService,
            userDao, profileDao,
            clientId, grantType, authGrantType,
            sharedPreferences
        )
    }

    /**
     * Returns FirestoreContentRepository. As one of the five direct callers of remoteConfig(), it
     * may be the provider that creates the cached instance, using the graph's PreferencesHelper.
     */
    @Provides
    @Singleton
    fun provideContentRepository(
        tmaService: TMAService,
        firebaseFirestore: FirebaseFirestore,
        firestoreStorage: FirebaseStorage,
        firebaseAuth: FirebaseAuth,
        localizationRepository: LocalizationRepository,
        bookingClassDao: BookingClassDao,
        feeDao: FeeDao,
        fareInfoDao: FareInfoDao,
        contentFirestoreDao: ContentFirestoreDao,
        schedulersFacade: SchedulersFacade,
        sharedPreferences: PreferencesHelper
    ): FirestoreContentRepository {
        // The call orders arguments differently from the parameter list: auth comes before
        // storage, and the three DAOs come before localization. Since arguments are positional,
        // the order in this call is what must match the constructor.
        return FirestoreContentRepository(
            tmaService,
            firebaseFirestore,
            firebaseAuth,
            firestoreStorage,
            bookingClassDao,
            feeDao,
            fareInfoDao,
            contentFirestoreDao,
            localizationRepository,
            schedulersFacade,
            sharedPreferences,
            remoteConfig(sharedPreferences)
        )
    }

    /**
     * Takes LocalizationRepository only as a constructor dependency and passes no RemoteConfig.
     * The DAO goes second in the call although it is declared third.
     */
    @Provides
    @Singleton
    fun provideContentPromotionsRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestorePromotionDao: ContentFirestorePromotionDao,
        schedulersFacade: SchedulersFacade
    ): ContentPromotionsRepository {
        return ContentPromotionsRepository(
            tmaService,
            contentFirestorePromotionDao,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Same wiring as the promotions provider: service, DAO, localization, schedulers, in that call
     * order.
     */
    @Provides
    @Singleton
    fun provideContentModalsRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreContentModalDao: ContentFirestoreContentModalDao,
        schedulersFacade: SchedulersFacade
    ): ContentModalsRepository {
        return ContentModalsRepository(
            tmaService,
            contentFirestoreContentModalDao,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Same wiring as the promotions and modals providers, with the FAQ DAO.
     */
    @Provides
    @Singleton
    fun provideContentFaqsRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreFaqDao: ContentFirestoreFaqDao,
        schedulersFacade: SchedulersFacade
    ): ContentFaqsRepository {
        return ContentFaqsRepository(
            tmaService,
            contentFirestoreFaqDao,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Same wiring as the other content providers, with the destination DAO.
     */
    @Provides
    @Singleton
    fun provideContentDestinationsRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreDestinationDao: ContentFirestoreDestinationDao,
        schedulersFacade: SchedulersFacade
    ): ContentDestinationsRepository {
        return ContentDestinationsRepository(
            tmaService,
            contentFirestoreDestinationDao,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Same wiring as the other content providers, with the booking-reservation DAO.
     */
    @Provides
    @Singleton
    fun provideContentBookingReservationsRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreBookingReservationDao: ContentFirestoreBookingReservationDao,
        schedulersFacade: SchedulersFacade
    ): ContentBookingReservationsRepository {
        return ContentBookingReservationsRepository(
            tmaService,
            contentFirestoreBookingReservationDao,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Reads remoteConfig from the injected LocalizationRepository. Because that repository is a
     * parameter, it already exists when this property is read.
     */
    @Provides
    @Singleton
    fun providePDFRepository(
        tmaService: TMAService,
        pdfDao: PDFDao,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): PdfRepository {
        return PdfRepository(
            tmaService,
            pdfDao,
            localizationRepository,
            schedulersFacade,
            localizationRepository.remoteConfig)
    }

    /**
     * Needs only the service and preferences, with no DAO, localization or RemoteConfig.
     */
    @Provides
    @Singleton
    fun providePaymentRepository(
        tmaService: TMAService,
        sharedPreferences: PreferencesHelper
    ): PaymentRepository {
        return PaymentRepository(
            tmaService,
            sharedPreferences
        )
    }

    /**
     * Gets the search-form DAO and preferences, with no RemoteConfig.
     */
    @Provides
    @Singleton
    fun provideFlightRepository(
        tmaService: TMAService,
        searchFlightFormDao: SearchFlightFormDao,
        sharedPreferences: PreferencesHelper
    ): FlightRepository {
        return FlightRepository(
            tmaService,
            searchFlightFormDao,
            sharedPreferences
        )
    }

    /**
     * Central dependency of the module. Seven providers read its remoteConfig property, and most
     * other providers take it as input, so Dagger builds it before them. It depends on
     * SettingsRepository for the Application.
     */
    @Provides
    @Singleton
    fun provideLocalizationRepository(
        tmaService: TMAService,
        localizationDao: LocalizationDao,
        firebaseFirestore: FirebaseFirestore,
        settingsRepository: SettingsRepository,
        schedulersFacade: SchedulersFacade
    ): LocalizationRepository {
        // The helper passed to remoteConfig() is built here from a new AppModule, using the
        // Application and the preference name, not the injected PreferencesHelper. Kotlin
        // evaluates this argument even when a RemoteConfig is already cached; in that case the
        // helper is built and then ignored.
        return LocalizationRepository(
            tmaService,
            localizationDao,
            firebaseFirestore,
            LanguageManager(settingsRepository.app),
            schedulersFacade,
            remoteConfig(AppModule().run { providesSharedPreferences(settingsRepository.app, providePreferencesName()) })
        )
    }

    /**
     * Also takes CountryRepository, so Dagger builds country, and localization through it, before
     * station.
     */
    @Provides
    @Singleton
    fun provideStationRepository(
        tmaService: TMAService,
        stationDao: StationDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        countryRepository: CountryRepository,
        schedulersFacade: SchedulersFacade
    ): StationRepository {
       // firebaseFirestore is passed before stationDao, the reverse of the parameter list. Keep
       // this positional order in step with the constructor.
       return StationRepository(
            tmaService,
            firebaseFirestore,
            stationDao,
            localizationRepository,
            countryRepository,
            schedulersFacade,
            localizationRepository.remoteConfig
        )
    }

    /**
     * Gets the shared config through localizationRepository.remoteConfig like the station and SSR
     * providers. StationRepository depends on this binding.
     */
    @Provides
    @Singleton
    fun provideCountryRepository(
        tmaService: TMAService,
        countryDao: CountryDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): CountryRepository {
        return CountryRepository(
            tmaService,
            countryDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            localizationRepository.remoteConfig
        )
    }

    /**
     * Same wiring as the country provider, with the SSR group DAO.
     */
    @Provides
    @Singleton
    fun provideSSRGroupRepository(
        tmaService: TMAService,
        ssrGroupDao: SSRGroupDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): SsrGroupRepository {
        return SsrGroupRepository(
            tmaService,
            ssrGroupDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            localizationRepository.remoteConfig
        )
    }

    /**
     * Same wiring as the SSR group provider, with the SSR DAO.
     */
    @Provides
    @Singleton
    fun provideSSRRepository(
        tmaService: TMAService,
        ssrDao: SSRDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): SsrRepository {
        return SsrRepository(
            tmaService,
            ssrDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            localizationRepository.remoteConfig
        )
    }

    /**
     * Takes five DAOs and preferences. In the call, sharedPreferences moves to second place, and
     * the RemoteConfig from remoteConfig() goes last.
     */
    @Provides
    @Singleton
    fun provideBookingRepository(
        tmaService: TMAService,
        bookingDao: BookingDao,
        bookingCardDao: BookingCardDao,
        profileDao: ProfileDao,
        boardingPassDao: BoardingPassDao,
        timaticValidationDao: TimaticValidationDao,
        sharedPreferences: PreferencesHelper
    ): BookingRepository {
        // Calls remoteConfig() with the injected PreferencesHelper. If this runs before the other
        // direct callers, that helper is the one cached for all five.
        return BookingRepository(
            tmaService,
            sharedPreferences,
            bookingDao,
            bookingCardDao,
            profileDao,
            boardingPassDao,
            timaticValidationDao,
            remoteConfig(sharedPreferences)
        )
    }

    /**
     * Also gets BoardingPassDao, as BookingRepository does. Like booking, it takes the cached
     * RemoteConfig through remoteConfig() with the injected preferences.
     */
    @Provides
    @Singleton
    fun provideBoardingPassRepository(
        tmaService: TMAService,
        boardingPassDao: BoardingPassDao,
        sharedPreferences: PreferencesHelper
    ): BoardingPassRepository {
        return BoardingPassRepository(
            tmaService,
            boardingPassDao,
            sharedPreferences,
            remoteConfig(sharedPreferences)
        )
    }

    /**
     * Takes localization as a dependency but passes no RemoteConfig.
     */
    @Provides
    @Singleton
    fun provideCurrenciesRepository(
        tmaService: TMAService,
        currencyDao: CurrencyDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): CurrenciesRepository {
        return CurrenciesRepository(
            tmaService,
            currencyDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Needs neither localization nor RemoteConfig, only the service, the DAO, Firestore and
     * schedulers.
     */
    @Provides
    @Singleton
    fun providePromoCodesRepository(
        tmaService: TMAService,
        promoCodeDao: PromoCodeDao,
        firebaseFirestore: FirebaseFirestore,
        schedulersFacade: SchedulersFacade
    ): PromoCodesRepository {
        return PromoCodesRepository(
            tmaService,
            promoCodeDao,
            firebaseFirestore,
            schedulersFacade
        )
    }

    /**
     * Same wiring as the currencies provider, with the carrier DAO.
     */
    @Provides
    @Singleton
    fun provideCarriersRepository(
        tmaService: TMAService,
        carrierDao: CarrierDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): CarriersRepository {
        return CarriersRepository(
            tmaService,
            carrierDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Gets no PreferencesHelper or LocalizationRepository from the graph, but still needs one for
     * remoteConfig(), so it derives one from Firestore's app context.
     */
    @Provides
    @Singleton
    fun provideSeatRepository(
        tmaService: TMAService,
        seatDao: SeatFirestoreDao,
        firebaseFirestore: FirebaseFirestore,
        firebaseStorage: FirebaseStorage,
        schedulersFacade: SchedulersFacade
    ): SeatRepository {
        // Requires the Firebase app's applicationContext to be the Application instance, because
        // the `as Application` cast throws ClassCastException otherwise. As in localization, this
        // helper is built even when the RemoteConfig is already cached.
        return SeatRepository(
            tmaService,
            seatDao,
            firebaseFirestore,
            firebaseStorage,
            schedulersFacade,
            remoteConfig(AppModule().run { providesSharedPreferences(firebaseFirestore.app.applicationContext as Application, providePreferencesName()) })
        )
    }

    /**
     * Same wiring as currencies and carriers, with the installment DAO and no RemoteConfig.
     */
    @Provides
    @Singleton
    fun provideInstallmentRepository(
        tmaService: TMAService,
        installmentsDao: InstallmentDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): InstallmentsRepository {
        return InstallmentsRepository(
            tmaService,
            installmentsDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade
        )
    }

    /**
     * Last of the seven providers that read localizationRepository.remoteConfig instead of calling
     * remoteConfig().
     */
    @Provides
    @Singleton
    fun provideArbitraryValueRepository(
        tmaService: TMAService,
        arbitraryValueDao: ArbitraryValueDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulersFacade
    ): ArbitraryValueRepository {
        return ArbitraryValueRepository(
            tmaService,
            arbitraryValueDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            localizationRepository.remoteConfig
        )
    }
}
