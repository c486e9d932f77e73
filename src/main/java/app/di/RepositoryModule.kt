/*
 * Builds each repository of the data layer from services, DAOs, Firebase clients, preferences and
 * a scheduler that already exist, one factory method per repository type. The class holds no
 * state. Every method calls a constructor and returns a fresh object, so if consumers are to share
 * one instance, whoever calls these methods must arrange it. Some factories need the output of
 * others, which fixes an order of construction: provideSettingsRepository first, then
 * provideLocalizationRepository, whose result feeds many of the rest, and provideCountryRepository
 * before provideStationRepository. Every repository built here except LanguageManager receives the
 * TMAService and the RemoteConfig.
 */
package app.di

import android.app.Application
import app.booking.dates.SchedulerProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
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
import com.pritarel.tma.base.data.remote.AuthManager
import com.pritarel.tma.base.data.remote.RemoteConfig
import com.pritarel.tma.base.data.remote.TMAService
import com.pritarel.tma.base.data.remote.accesstoken.AuthManagerV3
import com.pritarel.tma.base.repository.ArbitraryValueRepository
import com.pritarel.tma.base.repository.AppVersionRepository
import com.pritarel.tma.base.repository.BoardingPassRepository
import com.pritarel.tma.base.repository.BookingRepository
import com.pritarel.tma.base.repository.BookingReservationRepository
import com.pritarel.tma.base.repository.CarrierRepository
import com.pritarel.tma.base.repository.ContentDestinationRepository
import com.pritarel.tma.base.repository.ContentRepository
import com.pritarel.tma.base.repository.CountryRepository
import com.pritarel.tma.base.repository.CurrencyRepository
import com.pritarel.tma.base.repository.FaqContentRepository
import com.pritarel.tma.base.repository.FirestoreContentRepository
import com.pritarel.tma.base.repository.InValmeLioRepository
import com.pritarel.tma.base.repository.InstallmentRepository
import com.pritarel.tma.base.repository.LanguageManager
import com.pritarel.tma.base.repository.LocalizationRepository
import com.pritarel.tma.base.repository.PdfRepository
import com.pritarel.tma.base.repository.PreferencesRepository
import com.pritarel.tma.base.repository.PromoCodeRepository
import com.pritarel.tma.base.repository.PromotionRepository
import com.pritarel.tma.base.repository.SSRGroupRepository
import com.pritarel.tma.base.repository.SearchFlightRepository
import com.pritarel.tma.base.repository.SeatRepository
import com.pritarel.tma.base.repository.SsrRepository
import com.pritarel.tma.base.repository.StationRepository
import com.pritarel.tma.base.repository.UserProfileRepository

/**
 * Every dependency arrives as a method parameter and none is looked up or created inside this
 * class, so the caller alone decides which concrete instances go in, including whether two
 * repositories get the same DAO or Firebase client.
 */
class RepositoryModule {

    /**
     * Takes the remote service, the local DAO and Firestore for arbitrary values together with a
     * LocalizationRepository, so provideLocalizationRepository must already have been called to
     * supply that argument.
     */
    fun provideArbitraryValueRepository(
        tmaService: TMAService,
        arbitraryValueDao: ArbitraryValueDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): ArbitraryValueRepository {
        // Arguments are passed positionally in the same order as the parameters, so this call
        // needs no reordering.
        return ArbitraryValueRepository(
            tmaService,
            arbitraryValueDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Needs neither a LocalizationRepository nor a scheduler, so it can be built before the
     * localization chain exists.
     */
    fun provideBoardingPassRepository(
        tmaService: TMAService,
        boardingPassDao: BoardingPassDao,
        sharedPreferences: PreferencesHelper,
        remoteConfig: RemoteConfig
    ): BoardingPassRepository {
        // The PreferencesHelper parameter is named sharedPreferences throughout this class and is
        // passed unchanged to each repository that takes it.
        return BoardingPassRepository(
            tmaService,
            boardingPassDao,
            sharedPreferences,
            remoteConfig
        )
    }

    /**
     * Takes five DAOs (booking, booking card, profile, boarding pass, timatic validation).
     * ProfileDao and BoardingPassDao are also parameters of provideAuthRepository and
     * provideBoardingPassRepository, so the caller can hand the same DAO instance to each of them.
     */
    fun provideBookingRepository(
        tmaService: TMAService,
        bookingDao: BookingDao,
        bookingCardDao: BookingCardDao,
        profileDao: ProfileDao,
        boardingPassDao: BoardingPassDao,
        timaticValidationDao: TimaticValidationDao,
        sharedPreferences: PreferencesHelper,
        remoteConfig: RemoteConfig
    ): BookingRepository {
        // The constructor wants sharedPreferences second, although it is seventh in the parameter
        // list. Edits to this call must follow the constructor's order, not the order of the
        // method's parameters.
        return BookingRepository(
            tmaService,
            sharedPreferences,
            bookingDao,
            bookingCardDao,
            profileDao,
            boardingPassDao,
            timaticValidationDao,
            remoteConfig
        )
    }

    /**
     * Has the same dependency shape as the arbitrary-value factory: remote service, its own DAO,
     * Firestore, localization, scheduler and remote config.
     */
    fun provideCarrierRepository(
        tmaService: TMAService,
        carrierDao: CarrierDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): CarrierRepository {
        // Passed in the same order as the parameters.
        return CarrierRepository(
            tmaService,
            carrierDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Builds AppVersionRepository without a LocalizationRepository or Firestore, so it does not
     * rely on any other factory in this class.
     */
    fun provideFirebaseAppVersionRepository(
        tmaService: TMAService,
        firebaseAppversionDao: FirebaseAppversionDao,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): AppVersionRepository {
        // The third and fifth arguments are the fixed literals null and false, not values taken
        // from any parameter. Every AppVersionRepository made here therefore gets the same values
        // in those two slots, whatever the caller supplies.
        return AppVersionRepository(
            tmaService,
            firebaseAppversionDao,
            null,
            schedulersFacade,
            false,
            remoteConfig
        )
    }

    /**
     * The five content factories from here on (booking reservation, destination, FAQ, content
     * modal, promotion) share one shape: remote service, localization, their own content DAO,
     * scheduler and remote config.
     */
    fun provideContentFirestoreBookingReservationRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreBookingReservationDao: ContentFirestoreBookingReservationDao,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): BookingReservationRepository {
        // The DAO goes in before localizationRepository, although the parameters list them the
        // other way round. The same swap recurs in the next four content factories.
        return BookingReservationRepository(
            tmaService,
            contentFirestoreBookingReservationDao,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Needs a LocalizationRepository that already exists. Only the DAO type sets it apart from the
     * other content factories.
     */
    fun provideContentFirestoreDestinationRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreDestinationDao: ContentFirestoreDestinationDao,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): ContentDestinationRepository {
        // The DAO comes second and localization third here, matching the constructor rather than
        // the parameter list.
        return ContentDestinationRepository(
            tmaService,
            contentFirestoreDestinationDao,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Builds FAQ content from its own DAO plus the shared remote service, localization, scheduler
     * and remote config.
     */
    fun provideContentFirestoreFaqRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreFaqDao: ContentFirestoreFaqDao,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): FaqContentRepository {
        // Keeps the DAO-before-localization order used by the other content constructors.
        return FaqContentRepository(
            tmaService,
            contentFirestoreFaqDao,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Returns ContentRepository backed by the content-modal DAO.
     */
    fun provideContentFirestoreContentModalRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestoreContentModalDao: ContentFirestoreContentModalDao,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): ContentRepository {
        // Uses the same DAO-then-localization argument order as the other content factories.
        return ContentRepository(
            tmaService,
            contentFirestoreContentModalDao,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Last of the five content factories, backed by the promotion DAO.
     */
    fun provideContentFirestorePromotionRepository(
        tmaService: TMAService,
        localizationRepository: LocalizationRepository,
        contentFirestorePromotionDao: ContentFirestorePromotionDao,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): PromotionRepository {
        // The DAO again comes before localizationRepository in the call.
        return PromotionRepository(
            tmaService,
            contentFirestorePromotionDao,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * The widest factory. It combines Firestore, Firebase Storage and Firebase Auth with four DAOs
     * (booking class, fee, fare info, generic content) and preferences, and its return type is
     * FirestoreContentRepository, so a caller needing that type goes through this method.
     */
    fun provideFareRepository(
        tmaService: TMAService,
        firebaseFirestore: FirebaseFirestore,
        firestoreStorage: FirebaseStorage,
        firebaseAuth: FirebaseAuth,
        localizationRepository: LocalizationRepository,
        bookingClassDao: BookingClassDao,
        feeDao: FeeDao,
        fareInfoDao: FareInfoDao,
        contentFirestoreDao: ContentFirestoreDao,
        schedulersFacade: SchedulerProvider,
        sharedPreferences: PreferencesHelper,
        remoteConfig: RemoteConfig
    ): FirestoreContentRepository {
        // Auth is passed before storage, the reverse of the parameter list, and the four DAOs sit
        // between the Firebase clients and localizationRepository. Keep this order aligned with
        // the constructor when adding a dependency.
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
            remoteConfig
        )
    }

    /**
     * Its result is also a parameter of provideStationRepository, so a CountryRepository must be
     * created before any StationRepository.
     */
    fun provideCountryRepository(
        tmaService: TMAService,
        countryDao: CountryDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): CountryRepository {
        // Passed in the same order as the parameters.
        return CountryRepository(
            tmaService,
            countryDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Has the same dependency shape as the country factory, with the currency DAO in place of the
     * country DAO.
     */
    fun provideCurrencyRepository(
        tmaService: TMAService,
        currencyDao: CurrencyDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): CurrencyRepository {
        return CurrencyRepository(
            tmaService,
            currencyDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Like the boarding-pass factory, it uses preferences but no scheduler, localization or
     * Firebase client.
     */
    fun provideSearchFlightFormRepository(
        tmaService: TMAService,
        searchFlightFormDao: SearchFlightFormDao,
        sharedPreferences: PreferencesHelper,
        remoteConfig: RemoteConfig
    ): SearchFlightRepository {
        return SearchFlightRepository(
            tmaService,
            searchFlightFormDao,
            sharedPreferences,
            remoteConfig
        )
    }

    /**
     * Takes localization and a scheduler but no Firestore client.
     */
    fun provideInValmeLioRepository(
        tmaService: TMAService,
        inValmeLioDao: InValmeLioDao,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): InValmeLioRepository {
        return InValmeLioRepository(
            tmaService,
            inValmeLioDao,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * The DAO parameter is named installmentsDao and fills the constructor's second slot.
     */
    fun provideInstallmentRepository(
        tmaService: TMAService,
        installmentsDao: InstallmentDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): InstallmentRepository {
        return InstallmentRepository(
            tmaService,
            installmentsDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * This is the root of the localization chain. It needs the LanguageManager from
     * provideSettingsRepository, and its own result is a parameter of many other factories, so it
     * must be built after the first and before the rest.
     */
    fun provideLocalizationRepository(
        tmaService: TMAService,
        localizationDao: LocalizationDao,
        firebaseFirestore: FirebaseFirestore,
        settingsRepository: LanguageManager,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): LocalizationRepository {
        // The LanguageManager goes in fourth, after Firestore, matching the parameter order.
        return LocalizationRepository(
            tmaService,
            localizationDao,
            firebaseFirestore,
            settingsRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Takes localization and a scheduler but no Firebase client.
     */
    fun providePdfRepository(
        tmaService: TMAService,
        pdfDao: PDFDao,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): PdfRepository {
        return PdfRepository(
            tmaService,
            pdfDao,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * The smallest repository factory. It needs only the remote service, preferences and remote
     * config, with no DAO, Firebase client or scheduler.
     */
    fun provideSharedPreferencesRepository(
        tmaService: TMAService,
        sharedPreferences: PreferencesHelper,
        remoteConfig: RemoteConfig
    ): PreferencesRepository {
        return PreferencesRepository(tmaService, sharedPreferences, remoteConfig)
    }

    /**
     * Takes Firestore but no LocalizationRepository, unlike the SSR factories that follow.
     */
    fun providePromoCodeRepository(
        tmaService: TMAService,
        promoCodeDao: PromoCodeDao,
        firebaseFirestore: FirebaseFirestore,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): PromoCodeRepository {
        return PromoCodeRepository(
            tmaService,
            promoCodeDao,
            firebaseFirestore,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * The SSR group and SSR factories have identical dependency lists apart from the DAO type.
     */
    fun provideSsrGroupRepository(
        tmaService: TMAService,
        ssrGroupDao: SSRGroupDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): SSRGroupRepository {
        return SSRGroupRepository(
            tmaService,
            ssrGroupDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Needs an existing LocalizationRepository, like the SSR group factory above.
     */
    fun provideSsrRepository(
        tmaService: TMAService,
        ssrDao: SSRDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): SsrRepository {
        return SsrRepository(
            tmaService,
            ssrDao,
            firebaseFirestore,
            localizationRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Apart from provideFareRepository, this is the only factory that takes FirebaseStorage, and
     * it needs no LocalizationRepository.
     */
    fun provideSeatRepository(
        tmaService: TMAService,
        seatDao: SeatFirestoreDao,
        firebaseFirestore: FirebaseFirestore,
        firebaseStorage: FirebaseStorage,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): SeatRepository {
        return SeatRepository(
            tmaService,
            seatDao,
            firebaseFirestore,
            firebaseStorage,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Built from the Application alone and needing no other output of this class, so it is the
     * starting point of the construction order.
     */
    fun provideSettingsRepository(app: Application): LanguageManager {
        return LanguageManager(app)
    }

    /**
     * Depends on the outputs of two other factories, LocalizationRepository and CountryRepository,
     * so both must be constructed before this one can be called.
     */
    fun provideStationRepository(
        tmaService: TMAService,
        stationDao: StationDao,
        firebaseFirestore: FirebaseFirestore,
        localizationRepository: LocalizationRepository,
        countryRepository: CountryRepository,
        schedulersFacade: SchedulerProvider,
        remoteConfig: RemoteConfig
    ): StationRepository {
        // firebaseFirestore comes before stationDao in the call, the reverse of the parameter
        // list, to match the constructor.
        return StationRepository(
            tmaService,
            firebaseFirestore,
            stationDao,
            localizationRepository,
            countryRepository,
            schedulersFacade,
            remoteConfig
        )
    }

    /**
     * Returns UserProfileRepository. It takes both AuthManager and AuthManagerV3 plus the user and
     * profile DAOs, and needs neither a scheduler nor localization.
     */
    fun provideAuthRepository(
        tmaService: TMAService,
        authManager: AuthManager,
        authManagerV3: AuthManagerV3,
        userDao: UserDao,
        profileDao: ProfileDao,
        remoteConfig: RemoteConfig,
        sharedPreferences: PreferencesHelper
    ): UserProfileRepository {
        // Arguments pass through in parameter order, so remoteConfig stays ahead of
        // sharedPreferences here, unlike in the other factories that take both.
        return UserProfileRepository(
            tmaService,
            authManager,
            authManagerV3,
            userDao,
            profileDao,
            remoteConfig,
            sharedPreferences
        )
    }
}
