/*
 * Builds the application's dependency graph and wires it together for Hilt. A root singleton
 * component keeps one memoized provider for each application-wide object: the network client and
 * API service, the database and its DAOs, the preferences objects, the Firebase handles, and the
 * repositories built on top of them. Nested classes implement the activity-retained, activity,
 * fragment, view, view-model and service components that hang off the root. Nothing is built until
 * it is first requested: a provider's get() goes through an integer-keyed SwitchingProvider to a
 * private factory method, which asks other providers for its own dependencies, so one request can
 * build a whole chain. The root has to be created through Builder, which fills in default modules
 * and requires an ApplicationContextModule.
 */
package com.welrarex.android;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import app.hilt.BaseAnalyticsFragment;
import app.hilt.BaseDialogFragment;
import app.tracking.BaseActivity;
import com.pritarel.tma.base.activities.BaseActivityHilt;
import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao;
import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao;
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao;
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao;
import com.pritarel.tma.base.data.local.database.dao.BookingDao;
import com.pritarel.tma.base.data.local.database.dao.CarrierDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao;
import com.pritarel.tma.base.data.local.database.dao.CountryDao;
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao;
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao;
import com.pritarel.tma.base.data.local.database.dao.FeeDao;
import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao;
import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao;
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao;
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao;
import com.pritarel.tma.base.data.local.database.dao.PDFDao;
import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao;
import com.pritarel.tma.base.data.local.database.dao.SSRDao;
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao;
import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao;
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao;
import com.pritarel.tma.base.data.local.database.dao.StationDao;
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao;
import com.pritarel.tma.base.data.local.database.dao.UserDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.fragments.BaseDialogFragmentHilt;
import com.pritarel.tma.base.fragments.BaseFragmentHilt;
import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.BoardingPassRepository;
import com.pritarel.tma.base.repository.BookingRepository;
import com.pritarel.tma.base.repository.CarriersRepository;
import com.pritarel.tma.base.repository.ConfigurationsRepository;
import com.pritarel.tma.base.repository.ContentBookingReservationsRepository;
import com.pritarel.tma.base.repository.ContentDestinationsRepository;
import com.pritarel.tma.base.repository.ContentFaqsRepository;
import com.pritarel.tma.base.repository.ContentModalsRepository;
import com.pritarel.tma.base.repository.ContentPromotionsRepository;
import com.pritarel.tma.base.repository.FirestoreContentRepository;
import com.pritarel.tma.base.repository.CountryRepository;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.FlightRepository;
import com.pritarel.tma.base.repository.InValmeLioRepository;
import com.pritarel.tma.base.repository.InstallmentsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.PaymentRepository;
import com.pritarel.tma.base.repository.PdfRepository;
import com.pritarel.tma.base.repository.PromoCodesRepository;
import com.pritarel.tma.base.repository.SeatRepository;
import com.pritarel.tma.base.repository.SettingsRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.repository.UserRepository;
import com.pritarel.tma.base.repository.WalletRepository;
import com.pritarel.tma.base.utils.LocationManager;
import com.pritarel.tma.base.utils.SchedulersFacade;
import com.welrarex.android.data.local.database.TMADatabase;
import com.welrarex.android.data.local.preferences.WelrarexPreferences;
import com.welrarex.android.di.AppModule;
import com.welrarex.android.di.AppModule_ProvideAnonymouseClientIdFactory;
import com.welrarex.android.di.AppModule_ProvideAnonymouseGrantTypeFactory;
import com.welrarex.android.di.AppModule_ProvideAnonymouseSecretFactory;
import com.welrarex.android.di.AppModule_ProvideApiUrlFactory;
import com.welrarex.android.di.AppModule_ProvideAuthGrantTypeFactory;
import com.welrarex.android.di.AppModule_ProvideClientHeadersFactory;
import com.welrarex.android.di.AppModule_ProvideClientIdFactory;
import com.welrarex.android.di.AppModule_ProvideDatabaseNameFactory;
import com.welrarex.android.di.AppModule_ProvideFirebaseAuthFactory;
import com.welrarex.android.di.AppModule_ProvideFirebaseFirestoreFactory;
import com.welrarex.android.di.AppModule_ProvideFirebaseStorageFactory;
import com.welrarex.android.di.AppModule_ProvideLocationManagerFactory;
import com.welrarex.android.di.AppModule_ProvidePreferencesNameFactory;
import com.welrarex.android.di.AppModule_ProvidesSharedPreferencesFactory;
import com.welrarex.android.di.modules.InterceptorModule;
import com.welrarex.android.di.modules.InterceptorModule_ProvideInterceptorFactory;
import com.welrarex.android.di.modules.LocalSourceModule;
import com.welrarex.android.di.modules.LocalSourceModule_ProvideAppDatabaseFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesArbitraryValueDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesBoardingPassDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesBookingCardDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesBookingClassDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesBookingDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesBookingReservationsDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesCarrierDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesContentFirestoreDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesContentModalsDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesContentPromotionsDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesCountryDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesCurrencyDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesDestinationsDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesFaqsDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesFareInfoDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesFeeDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesFireBaseAppVersionDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesInValmeLioDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesInstallmentDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesLocalizationDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesPDfDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesProfileDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesPromoCodeDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesSSRDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesSSRGroupDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesSearchFlightFormDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesSeatDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesStationDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesTimaticValidationDaoFactory;
import com.welrarex.android.di.modules.LocalSourceModule_ProvidesUserDaoFactory;
import com.welrarex.android.di.modules.RemoteSourceModule;
import com.welrarex.android.di.modules.RemoteSourceModule_ProvideGsonFactory;
import com.welrarex.android.di.modules.RemoteSourceModule_ProvideOkHttpClientFactory;
import com.welrarex.android.di.modules.RemoteSourceModule_ProvideTmaServiceFactory;
import com.welrarex.android.di.modules.RepositoryModule;
import com.welrarex.android.di.modules.RepositoryModule_ProvideArbitraryValueRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideBoardingPassRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideBookingRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideCarriersRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideConfigurationsRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideContentBookingReservationsRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideContentDestinationsRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideContentFaqsRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideContentModalsRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideContentPromotionsRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideContentRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideCountryRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideCurrenciesRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideFlightRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideInValmeLioRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideInstallmentRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideLocalizationRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvidePDFRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvidePaymentRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvidePromoCodesRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideSSRGroupRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideSSRRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideSeatRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideSettingsRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideStationRepositoryFactory;
import com.welrarex.android.di.modules.RepositoryModule_ProvideUserRepositoryFactory;
import com.welrarex.android.di.uniqueinterceptor.ReportingAccessTokenInterceptor;
import com.welrarex.android.tmaclient.base.dialog.BaseBottomSheet;
import com.welrarex.android.ui.booking.addons.AddonsViewModel;
import com.welrarex.android.ui.booking.addons.AddonsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.booking.addons.picker.PickerViewModel;
import com.welrarex.android.ui.booking.addons.picker.PickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.booking.cart.CartViewModel;
import com.welrarex.android.ui.booking.cart.CartViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.booking.payment.PaymentViewModel;
import com.welrarex.android.ui.booking.payment.PaymentViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel;
import com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel;
import com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel_HiltModules_KeyModule_ProvideFactory;
import app.booking.fragments.ValmeLioViewModel;
import com.welrarex.android.ui.home.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel;
import com.welrarex.android.ui.home.bookingCard.BookingCardViewModel_HiltModules_KeyModule_ProvideFactory;
import app.booking.BookingViewModel;
import com.welrarex.android.ui.main.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.main.SharedViewModel;
import com.welrarex.android.ui.main.SharedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.member.LoginViewModel;
import com.welrarex.android.ui.member.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.mmb.MMBViewModel;
import com.welrarex.android.ui.mmb.MMBViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel;
import com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.signup.SignUpViewModel;
import com.welrarex.android.ui.signup.SignUpViewModel_HiltModules_KeyModule_ProvideFactory;
import com.welrarex.android.ui.trips.MyTripsViewModel;
import com.welrarex.android.ui.trips.MyTripsViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Root component implementation. One instance owns every application-scoped object, and each
 * nested child component keeps a reference to it and reads its providers directly instead of
 * building its own repositories, DAOs or network stack.
 */
public final class DaggerWelrarexApplication_HiltComponents_SingletonC extends WelrarexApplication_HiltComponents.SingletonC {
  /**
   * The six module instances are fixed at construction. The private factory methods pass them to
   * the static module functions, so these fields must be set before any provider's get() runs.
   */
  private final RepositoryModule repositoryModule;

  private final RemoteSourceModule remoteSourceModule;

  private final AppModule appModule;

  private final ApplicationContextModule applicationContextModule;

  private final InterceptorModule interceptorModule;

  private final LocalSourceModule localSourceModule;

  /**
   * Self-reference handed to every SwitchingProvider and child builder. They use it to call back
   * into this component's private factory methods and to read its provider fields.
   */
  private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * initialize fills each Provider field below once with a DoubleCheck-wrapped SwitchingProvider.
   * The value is built on the first get(), and that same instance is returned for the rest of this
   * component's life.
   */
  private Provider<PreferencesHelper> providesSharedPreferencesProvider;

  /**
   * String-to-string header map passed into the interceptor. Because it is cached, every reader of
   * this provider gets the same map object.
   */
  private Provider<Map<String, String>> provideClientHeadersProvider;

  /**
   * Cached interceptor. It is built from the preferences helper, the header map, the API URL, the
   * debug info and four AppModule values: the client id and the provideAnonymouse client id,
   * secret and grant type.
   */
  private Provider<ReportingAccessTokenInterceptor> provideInterceptorProvider;

  /**
   * One OkHttpClient for the whole component, wrapping the cached interceptor. TMAService is built
   * on top of it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Gson is cached with the others and is only passed into TMAService, together with the HTTP
   * client and the API URL.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * The API service handed to every repository except SettingsRepository. Its first get() builds
   * the HTTP client, interceptor, preferences helper, header map and Gson.
   */
  private Provider<TMAService> provideTmaServiceProvider;

  /**
   * Single database instance behind every DAO getter. Each DAO factory method reads this provider,
   * so all DAOs in this component come from one TMADatabase.
   */
  private Provider<TMADatabase> provideAppDatabaseProvider;

  /**
   * BookingDao is shared through this cached provider. Any repository that asks for it receives
   * the same DAO object.
   */
  private Provider<BookingDao> providesBookingDaoProvider;

  private Provider<BookingCardDao> providesBookingCardDaoProvider;

  /**
   * ProfileDao is read by both BookingRepository and UserRepository, so both receive this one
   * instance.
   */
  private Provider<ProfileDao> providesProfileDaoProvider;

  /**
   * BoardingPassDao is read by both BookingRepository and BoardingPassRepository, so both work on
   * the same DAO object.
   */
  private Provider<BoardingPassDao> providesBoardingPassDaoProvider;

  private Provider<TimaticValidationDao> providesTimaticValidationDaoProvider;

  /**
   * Repository providers depend on the DAO and service providers declared around them.
   * SwitchingProvider reads fields only when get() runs, so declaration order does not matter once
   * initialize has finished.
   */
  private Provider<BookingRepository> provideBookingRepositoryProvider;

  private Provider<UserDao> providesUserDaoProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  private Provider<SSRGroupDao> providesSSRGroupDaoProvider;

  /**
   * Firestore handle passed to the localization, SSR group, SSR, seat, country, station,
   * currencies, content, carriers, arbitrary value, promo code and installment repositories, which
   * all receive the same cached object.
   */
  private Provider<FirebaseFirestore> provideFirebaseFirestoreProvider;

  private Provider<LocalizationDao> providesLocalizationDaoProvider;

  /**
   * SettingsRepository needs only the application context. Here it is consumed by
   * LocalizationRepository and by BookingViewModel.
   */
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  /**
   * Many repositories and view models depend on LocalizationRepository. Because the provider is
   * cached, they all share one localization repository.
   */
  private Provider<LocalizationRepository> provideLocalizationRepositoryProvider;

  private Provider<SsrGroupRepository> provideSSRGroupRepositoryProvider;

  private Provider<SSRDao> providesSSRDaoProvider;

  private Provider<SsrRepository> provideSSRRepositoryProvider;

  private Provider<SeatFirestoreDao> providesSeatDaoProvider;

  /**
   * FirebaseStorage is passed only to the seat repository and the content repository.
   */
  private Provider<FirebaseStorage> provideFirebaseStorageProvider;

  private Provider<SeatRepository> provideSeatRepositoryProvider;

  private Provider<StationDao> providesStationDaoProvider;

  private Provider<CountryDao> providesCountryDaoProvider;

  /**
   * Cached CountryRepository. StationRepository depends on it, and some view models also request
   * it directly.
   */
  private Provider<CountryRepository> provideCountryRepositoryProvider;

  private Provider<StationRepository> provideStationRepositoryProvider;

  private Provider<SearchFlightFormDao> providesSearchFlightFormDaoProvider;

  private Provider<FlightRepository> provideFlightRepositoryProvider;

  private Provider<CurrencyDao> providesCurrencyDaoProvider;

  private Provider<CurrenciesRepository> provideCurrenciesRepositoryProvider;

  /**
   * Preferences object separate from PreferencesHelper. Its constructor is called directly with
   * the same application and preferences name. In this component it is handed to view models,
   * while repositories receive PreferencesHelper instead.
   */
  private Provider<WelrarexPreferences> welrarexPreferencesProvider;

  /**
   * FirebaseAuth is requested only by the content repository.
   */
  private Provider<FirebaseAuth> provideFirebaseAuthProvider;

  private Provider<BookingClassDao> providesBookingClassDaoProvider;

  private Provider<FeeDao> providesFeeDaoProvider;

  private Provider<FareInfoDao> providesFareInfoDaoProvider;

  private Provider<ContentFirestoreDao> providesContentFirestoreDaoProvider;

  /**
   * Holds the repository with the longest dependency list in this component: eleven dependencies,
   * including Firebase storage and auth and the booking class, fee and fare info DAOs.
   */
  private Provider<FirestoreContentRepository> provideContentRepositoryProvider;

  private Provider<CarrierDao> providesCarrierDaoProvider;

  private Provider<CarriersRepository> provideCarriersRepositoryProvider;

  private Provider<PDFDao> providesPDfDaoProvider;

  private Provider<PdfRepository> providePDFRepositoryProvider;

  private Provider<ArbitraryValueDao> providesArbitraryValueDaoProvider;

  private Provider<ArbitraryValueRepository> provideArbitraryValueRepositoryProvider;

  private Provider<ContentFirestorePromotionDao> providesContentPromotionsDaoProvider;

  private Provider<ContentPromotionsRepository> provideContentPromotionsRepositoryProvider;

  private Provider<ContentFirestoreContentModalDao> providesContentModalsDaoProvider;

  private Provider<ContentModalsRepository> provideContentModalsRepositoryProvider;

  private Provider<ContentFirestoreFaqDao> providesFaqsDaoProvider;

  private Provider<ContentFaqsRepository> provideContentFaqsRepositoryProvider;

  private Provider<ContentFirestoreDestinationDao> providesDestinationsDaoProvider;

  private Provider<ContentDestinationsRepository> provideContentDestinationsRepositoryProvider;

  private Provider<ContentFirestoreBookingReservationDao> providesBookingReservationsDaoProvider;

  private Provider<ContentBookingReservationsRepository> provideContentBookingReservationsRepositoryProvider;

  private Provider<BoardingPassRepository> provideBoardingPassRepositoryProvider;

  private Provider<InValmeLioDao> providesInValmeLioDaoProvider;

  private Provider<InValmeLioRepository> provideInValmeLioRepositoryProvider;

  private Provider<PromoCodeDao> providesPromoCodeDaoProvider;

  private Provider<PromoCodesRepository> providePromoCodesRepositoryProvider;

  private Provider<InstallmentDao> providesInstallmentDaoProvider;

  private Provider<InstallmentsRepository> provideInstallmentRepositoryProvider;

  private Provider<FirebaseAppversionDao> providesFireBaseAppVersionDaoProvider;

  private Provider<ConfigurationsRepository> provideConfigurationsRepositoryProvider;

  /**
   * Unlike the other repositories, this one is built with its constructor directly. It also calls
   * the static RepositoryModule.buildRemoteConfig instead of going through the repositoryModule
   * instance.
   */
  private Provider<WalletRepository> walletRepositoryProvider;

  /**
   * PaymentRepository needs only the service and the preferences helper. PaymentViewModel is the
   * only view model it is passed to.
   */
  private Provider<PaymentRepository> providePaymentRepositoryProvider;

  /**
   * LocationManager is built from the application context. In this component SharedViewModel is
   * its only consumer.
   */
  private Provider<LocationManager> provideLocationManagerProvider;

  /**
   * Stores the six modules and wires all providers. Nothing is built yet, so construction is
   * cheap, and any failure from database, Firebase or network setup appears only at the first
   * get() that needs that object.
   */
  private DaggerWelrarexApplication_HiltComponents_SingletonC(AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      InterceptorModule interceptorModuleParam, LocalSourceModule localSourceModuleParam,
      RemoteSourceModule remoteSourceModuleParam, RepositoryModule repositoryModuleParam) {
    this.repositoryModule = repositoryModuleParam;
    this.remoteSourceModule = remoteSourceModuleParam;
    this.appModule = appModuleParam;
    this.applicationContextModule = applicationContextModuleParam;
    this.interceptorModule = interceptorModuleParam;
    this.localSourceModule = localSourceModuleParam;
    // initialize runs last, so every provider field is non-null by the time a caller holds this
    // component. A get() on a provider before this point would read a null field.
    initialize(appModuleParam, applicationContextModuleParam, interceptorModuleParam, localSourceModuleParam, remoteSourceModuleParam, repositoryModuleParam);

  }

  /**
   * The only way to create the root, because the constructor is private. Defaults and the required
   * ApplicationContextModule are handled in Builder.build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every private factory method in this class is called only from its own case in
   * SwitchingProvider.get(), and DoubleCheck makes that happen at most once. This one is id 4:
   * AppModule builds the helper from the application and the preferences name.
   */
  private PreferencesHelper preferencesHelper() {
    return AppModule_ProvidesSharedPreferencesFactory.providesSharedPreferences(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), AppModule_ProvidePreferencesNameFactory.providePreferencesName(appModule));
  }

  /**
   * The preferences helper and header map come from their cached providers. The API URL, the debug
   * info and the four client values are read fresh from AppModule here, but since this method runs
   * once, each is read once for the interceptor.
   */
  private ReportingAccessTokenInterceptor reportingAccessTokenInterceptor() {
    return InterceptorModule_ProvideInterceptorFactory.provideInterceptor(interceptorModule, providesSharedPreferencesProvider.get(), provideClientHeadersProvider.get(), AppModule_ProvideApiUrlFactory.provideApiUrl(appModule), appModule.provideDebugInfo(), AppModule_ProvideClientIdFactory.provideClientId(appModule), AppModule_ProvideAnonymouseClientIdFactory.provideAnonymouseClientId(appModule), AppModule_ProvideAnonymouseSecretFactory.provideAnonymouseSecret(appModule), AppModule_ProvideAnonymouseGrantTypeFactory.provideAnonymouseGrantType(appModule));
  }

  /**
   * Passing the interceptor as an argument forces ids 3, 4 and 5 to be built before the client.
   * The debug info is read directly from AppModule.
   */
  private OkHttpClient okHttpClient() {
    return RemoteSourceModule_ProvideOkHttpClientFactory.provideOkHttpClient(remoteSourceModule, provideInterceptorProvider.get(), appModule.provideDebugInfo());
  }

  /**
   * Trace of the first call. provideTmaServiceProvider.get() reaches id 1 and this method. The
   * OkHttpClient request goes to id 2, which asks id 3 for the interceptor, which asks ids 4 and 5
   * for preferences and headers. Id 6 then supplies Gson. Later get() calls on any of these return
   * the stored objects without repeating the chain.
   */
  private TMAService tMAService() {
    return RemoteSourceModule_ProvideTmaServiceFactory.provideTmaService(remoteSourceModule, provideOkHttpClientProvider.get(), AppModule_ProvideApiUrlFactory.provideApiUrl(appModule), provideGsonProvider.get());
  }

  /**
   * Opens the database through LocalSourceModule, using the application and AppModule's database
   * name. As the target of id 8 it runs at most once, and every DAO method below reads its result.
   */
  private TMADatabase tMADatabase() {
    return LocalSourceModule_ProvideAppDatabaseFactory.provideAppDatabase(localSourceModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), AppModule_ProvideDatabaseNameFactory.provideDatabaseName(appModule));
  }

  /**
   * The DAO factory methods all follow this shape: LocalSourceModule is handed the shared
   * database. Whichever DAO is requested first is what causes the database to be opened.
   */
  private BookingDao bookingDao() {
    return LocalSourceModule_ProvidesBookingDaoFactory.providesBookingDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private BookingCardDao bookingCardDao() {
    return LocalSourceModule_ProvidesBookingCardDaoFactory.providesBookingCardDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private ProfileDao profileDao() {
    return LocalSourceModule_ProvidesProfileDaoFactory.providesProfileDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private BoardingPassDao boardingPassDao() {
    return LocalSourceModule_ProvidesBoardingPassDaoFactory.providesBoardingPassDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private TimaticValidationDao timaticValidationDao() {
    return LocalSourceModule_ProvidesTimaticValidationDaoFactory.providesTimaticValidationDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Needs the service, five DAOs and the preferences helper. The first BookingRepository request
   * therefore opens the database and builds the whole network stack in a single call chain.
   */
  private BookingRepository bookingRepository() {
    return RepositoryModule_ProvideBookingRepositoryFactory.provideBookingRepository(repositoryModule, provideTmaServiceProvider.get(), providesBookingDaoProvider.get(), providesBookingCardDaoProvider.get(), providesProfileDaoProvider.get(), providesBoardingPassDaoProvider.get(), providesTimaticValidationDaoProvider.get(), providesSharedPreferencesProvider.get());
  }

  private UserDao userDao() {
    return LocalSourceModule_ProvidesUserDaoFactory.providesUserDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Besides the service and the user and profile DAOs, it receives three AppModule strings: the
   * client id, the provideAnonymouse grant type and the auth grant type. It also gets the same
   * preferences helper the interceptor uses.
   */
  private UserRepository userRepository() {
    return RepositoryModule_ProvideUserRepositoryFactory.provideUserRepository(repositoryModule, provideTmaServiceProvider.get(), providesUserDaoProvider.get(), providesProfileDaoProvider.get(), AppModule_ProvideClientIdFactory.provideClientId(appModule), AppModule_ProvideAnonymouseGrantTypeFactory.provideAnonymouseGrantType(appModule), AppModule_ProvideAuthGrantTypeFactory.provideAuthGrantType(appModule), providesSharedPreferencesProvider.get());
  }

  private SSRGroupDao sSRGroupDao() {
    return LocalSourceModule_ProvidesSSRGroupDaoFactory.providesSSRGroupDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private LocalizationDao localizationDao() {
    return LocalSourceModule_ProvidesLocalizationDaoFactory.providesLocalizationDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Built only from the application context, so creating it opens neither the database nor the
   * network stack.
   */
  private SettingsRepository settingsRepository() {
    return RepositoryModule_ProvideSettingsRepositoryFactory.provideSettingsRepository(repositoryModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Gets a new SchedulersFacade created here. Because this method runs once, the repository keeps
   * that one facade, but each other repository gets its own separate facade object.
   */
  private LocalizationRepository localizationRepository() {
    return RepositoryModule_ProvideLocalizationRepositoryFactory.provideLocalizationRepository(repositoryModule, provideTmaServiceProvider.get(), providesLocalizationDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideSettingsRepositoryProvider.get(), new SchedulersFacade());
  }

  /**
   * Depends on LocalizationRepository through id 18. Requesting it first therefore builds the
   * localization repository and, through it, SettingsRepository (id 20) and the localization DAO
   * (id 19).
   */
  private SsrGroupRepository ssrGroupRepository() {
    return RepositoryModule_ProvideSSRGroupRepositoryFactory.provideSSRGroupRepository(repositoryModule, provideTmaServiceProvider.get(), providesSSRGroupDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  private SSRDao sSRDao() {
    return LocalSourceModule_ProvidesSSRDaoFactory.providesSSRDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Same dependency shape as the SSR group repository, but with the SSR DAO (id 22) in place of
   * the group DAO.
   */
  private SsrRepository ssrRepository() {
    return RepositoryModule_ProvideSSRRepositoryFactory.provideSSRRepository(repositoryModule, provideTmaServiceProvider.get(), providesSSRDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  private SeatFirestoreDao seatFirestoreDao() {
    return LocalSourceModule_ProvidesSeatDaoFactory.providesSeatDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Takes both Firestore and FirebaseStorage. Besides the content repository, it is the only one
   * here that receives storage.
   */
  private SeatRepository seatRepository() {
    return RepositoryModule_ProvideSeatRepositoryFactory.provideSeatRepository(repositoryModule, provideTmaServiceProvider.get(), providesSeatDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideFirebaseStorageProvider.get(), new SchedulersFacade());
  }

  private StationDao stationDao() {
    return LocalSourceModule_ProvidesStationDaoFactory.providesStationDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private CountryDao countryDao() {
    return LocalSourceModule_ProvidesCountryDaoFactory.providesCountryDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Country data is built from the service, the country DAO (id 29), Firestore and localization.
   * StationRepository reuses the result through id 28.
   */
  private CountryRepository countryRepository() {
    return RepositoryModule_ProvideCountryRepositoryFactory.provideCountryRepository(repositoryModule, provideTmaServiceProvider.get(), providesCountryDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  /**
   * Depends on CountryRepository as well as localization. The first station request therefore
   * builds ids 27, 28 and 29 together with the shared ids 1, 17 and 18 if those do not exist yet.
   */
  private StationRepository stationRepository() {
    return RepositoryModule_ProvideStationRepositoryFactory.provideStationRepository(repositoryModule, provideTmaServiceProvider.get(), providesStationDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), provideCountryRepositoryProvider.get(), new SchedulersFacade());
  }

  private SearchFlightFormDao searchFlightFormDao() {
    return LocalSourceModule_ProvidesSearchFlightFormDaoFactory.providesSearchFlightFormDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Uses neither Firestore nor localization. It needs only the service, the search-form DAO (id
   * 31) and the preferences helper.
   */
  private FlightRepository flightRepository() {
    return RepositoryModule_ProvideFlightRepositoryFactory.provideFlightRepository(repositoryModule, provideTmaServiceProvider.get(), providesSearchFlightFormDaoProvider.get(), providesSharedPreferencesProvider.get());
  }

  private CurrencyDao currencyDao() {
    return LocalSourceModule_ProvidesCurrencyDaoFactory.providesCurrencyDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Same shape as the country repository, with the currency DAO (id 33). Several view models read
   * currency data through this cached instance.
   */
  private CurrenciesRepository currenciesRepository() {
    return RepositoryModule_ProvideCurrenciesRepositoryFactory.provideCurrenciesRepository(repositoryModule, provideTmaServiceProvider.get(), providesCurrencyDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  /**
   * Created with new instead of through a module. It takes the same two inputs as
   * preferencesHelper() but is a different object, cached under its own provider (id 34).
   */
  private WelrarexPreferences welrarexPreferences() {
    return new WelrarexPreferences(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), AppModule_ProvidePreferencesNameFactory.providePreferencesName(appModule));
  }

  private BookingClassDao bookingClassDao() {
    return LocalSourceModule_ProvidesBookingClassDaoFactory.providesBookingClassDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private FeeDao feeDao() {
    return LocalSourceModule_ProvidesFeeDaoFactory.providesFeeDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private FareInfoDao fareInfoDao() {
    return LocalSourceModule_ProvidesFareInfoDaoFactory.providesFareInfoDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private ContentFirestoreDao contentFirestoreDao() {
    return LocalSourceModule_ProvidesContentFirestoreDaoFactory.providesContentFirestoreDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * The widest repository factory call. Its first request pulls in the network stack, the
   * database, Firestore, storage, auth, localization and four DAOs, so it can be among the most
   * expensive first gets in the component.
   */
  private FirestoreContentRepository contentRepository() {
    return RepositoryModule_ProvideContentRepositoryFactory.provideContentRepository(repositoryModule, provideTmaServiceProvider.get(), provideFirebaseFirestoreProvider.get(), provideFirebaseStorageProvider.get(), provideFirebaseAuthProvider.get(), provideLocalizationRepositoryProvider.get(), providesBookingClassDaoProvider.get(), providesFeeDaoProvider.get(), providesFareInfoDaoProvider.get(), providesContentFirestoreDaoProvider.get(), new SchedulersFacade(), providesSharedPreferencesProvider.get());
  }

  private CarrierDao carrierDao() {
    return LocalSourceModule_ProvidesCarrierDaoFactory.providesCarrierDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Carrier data comes from the service, the carrier DAO (id 42), Firestore and localization, with
   * a new SchedulersFacade.
   */
  private CarriersRepository carriersRepository() {
    return RepositoryModule_ProvideCarriersRepositoryFactory.provideCarriersRepository(repositoryModule, provideTmaServiceProvider.get(), providesCarrierDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  private PDFDao pDFDao() {
    return LocalSourceModule_ProvidesPDfDaoFactory.providesPDfDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * No Firestore handle is passed. It works from the service, the PDF DAO (id 44) and
   * localization.
   */
  private PdfRepository pdfRepository() {
    return RepositoryModule_ProvidePDFRepositoryFactory.providePDFRepository(repositoryModule, provideTmaServiceProvider.get(), providesPDfDaoProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  private ArbitraryValueDao arbitraryValueDao() {
    return LocalSourceModule_ProvidesArbitraryValueDaoFactory.providesArbitraryValueDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Same argument pattern as the carriers repository, using the arbitrary value DAO (id 46).
   */
  private ArbitraryValueRepository arbitraryValueRepository() {
    return RepositoryModule_ProvideArbitraryValueRepositoryFactory.provideArbitraryValueRepository(repositoryModule, provideTmaServiceProvider.get(), providesArbitraryValueDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  private ContentFirestorePromotionDao contentFirestorePromotionDao() {
    return LocalSourceModule_ProvidesContentPromotionsDaoFactory.providesContentPromotionsDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * The content repositories from here through the booking reservations one all take the same
   * arguments in the same order: service, localization repository, their own DAO and a new
   * SchedulersFacade.
   */
  private ContentPromotionsRepository contentPromotionsRepository() {
    return RepositoryModule_ProvideContentPromotionsRepositoryFactory.provideContentPromotionsRepository(repositoryModule, provideTmaServiceProvider.get(), provideLocalizationRepositoryProvider.get(), providesContentPromotionsDaoProvider.get(), new SchedulersFacade());
  }

  private ContentFirestoreContentModalDao contentFirestoreContentModalDao() {
    return LocalSourceModule_ProvidesContentModalsDaoFactory.providesContentModalsDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private ContentModalsRepository contentModalsRepository() {
    return RepositoryModule_ProvideContentModalsRepositoryFactory.provideContentModalsRepository(repositoryModule, provideTmaServiceProvider.get(), provideLocalizationRepositoryProvider.get(), providesContentModalsDaoProvider.get(), new SchedulersFacade());
  }

  private ContentFirestoreFaqDao contentFirestoreFaqDao() {
    return LocalSourceModule_ProvidesFaqsDaoFactory.providesFaqsDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private ContentFaqsRepository contentFaqsRepository() {
    return RepositoryModule_ProvideContentFaqsRepositoryFactory.provideContentFaqsRepository(repositoryModule, provideTmaServiceProvider.get(), provideLocalizationRepositoryProvider.get(), providesFaqsDaoProvider.get(), new SchedulersFacade());
  }

  private ContentFirestoreDestinationDao contentFirestoreDestinationDao() {
    return LocalSourceModule_ProvidesDestinationsDaoFactory.providesDestinationsDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private ContentDestinationsRepository contentDestinationsRepository() {
    return RepositoryModule_ProvideContentDestinationsRepositoryFactory.provideContentDestinationsRepository(repositoryModule, provideTmaServiceProvider.get(), provideLocalizationRepositoryProvider.get(), providesDestinationsDaoProvider.get(), new SchedulersFacade());
  }

  private ContentFirestoreBookingReservationDao contentFirestoreBookingReservationDao() {
    return LocalSourceModule_ProvidesBookingReservationsDaoFactory.providesBookingReservationsDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  private ContentBookingReservationsRepository contentBookingReservationsRepository() {
    return RepositoryModule_ProvideContentBookingReservationsRepositoryFactory.provideContentBookingReservationsRepository(repositoryModule, provideTmaServiceProvider.get(), provideLocalizationRepositoryProvider.get(), providesBookingReservationsDaoProvider.get(), new SchedulersFacade());
  }

  /**
   * Shares BoardingPassDao (id 11) with BookingRepository, so both repositories work on one DAO
   * instance.
   */
  private BoardingPassRepository boardingPassRepository() {
    return RepositoryModule_ProvideBoardingPassRepositoryFactory.provideBoardingPassRepository(repositoryModule, provideTmaServiceProvider.get(), providesBoardingPassDaoProvider.get(), providesSharedPreferencesProvider.get());
  }

  private InValmeLioDao inValmeLioDao() {
    return LocalSourceModule_ProvidesInValmeLioDaoFactory.providesInValmeLioDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Built from the service, its DAO (id 59) and localization, with its own SchedulersFacade.
   */
  private InValmeLioRepository inValmeLioRepository() {
    return RepositoryModule_ProvideInValmeLioRepositoryFactory.provideInValmeLioRepository(repositoryModule, provideTmaServiceProvider.get(), providesInValmeLioDaoProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  private PromoCodeDao promoCodeDao() {
    return LocalSourceModule_ProvidesPromoCodeDaoFactory.providesPromoCodeDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Takes Firestore but not localization, unlike most other Firestore-backed repositories here.
   */
  private PromoCodesRepository promoCodesRepository() {
    return RepositoryModule_ProvidePromoCodesRepositoryFactory.providePromoCodesRepository(repositoryModule, provideTmaServiceProvider.get(), providesPromoCodeDaoProvider.get(), provideFirebaseFirestoreProvider.get(), new SchedulersFacade());
  }

  private InstallmentDao installmentDao() {
    return LocalSourceModule_ProvidesInstallmentDaoFactory.providesInstallmentDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Takes the service, the installment DAO (id 63), Firestore and localization.
   */
  private InstallmentsRepository installmentsRepository() {
    return RepositoryModule_ProvideInstallmentRepositoryFactory.provideInstallmentRepository(repositoryModule, provideTmaServiceProvider.get(), providesInstallmentDaoProvider.get(), provideFirebaseFirestoreProvider.get(), provideLocalizationRepositoryProvider.get(), new SchedulersFacade());
  }

  private FirebaseAppversionDao firebaseAppversionDao() {
    return LocalSourceModule_ProvidesFireBaseAppVersionDaoFactory.providesFireBaseAppVersionDao(localSourceModule, provideAppDatabaseProvider.get());
  }

  /**
   * Needs only the service, the app-version DAO (id 65) and a facade, so it does not depend on
   * Firestore or localization.
   */
  private ConfigurationsRepository configurationsRepository() {
    return RepositoryModule_ProvideConfigurationsRepositoryFactory.provideConfigurationsRepository(repositoryModule, provideTmaServiceProvider.get(), providesFireBaseAppVersionDaoProvider.get(), new SchedulersFacade());
  }

  /**
   * Both preference arguments come from the same cached provider, so the constructor and
   * buildRemoteConfig receive one PreferencesHelper object.
   */
  private WalletRepository walletRepository() {
    return new WalletRepository(provideTmaServiceProvider.get(), providesSharedPreferencesProvider.get(), RepositoryModule.buildRemoteConfig(providesSharedPreferencesProvider.get()));
  }

  private PaymentRepository paymentRepository() {
    return RepositoryModule_ProvidePaymentRepositoryFactory.providePaymentRepository(repositoryModule, provideTmaServiceProvider.get(), providesSharedPreferencesProvider.get());
  }

  /**
   * Built from the application context alone and cached under id 68.
   */
  private LocationManager locationManager() {
    return AppModule_ProvideLocationManagerFactory.provideLocationManager(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Wraps each SwitchingProvider in DoubleCheck, which stores the first result and returns it on
   * later calls from any thread, making every binding a singleton of this component. The ids do
   * not follow field order, for example the booking repository is 0 and the service 1. Each id
   * must match its case in SwitchingProvider.get(), and changing one side alone would route a
   * provider to the wrong factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final ApplicationContextModule applicationContextModuleParam,
      final InterceptorModule interceptorModuleParam,
      final LocalSourceModule localSourceModuleParam,
      final RemoteSourceModule remoteSourceModuleParam,
      final RepositoryModule repositoryModuleParam) {
    // Example: this field gets id 4, so its first get() reaches case 4 and preferencesHelper().
    // DoubleCheck then returns that same object to the interceptor and to the booking, user,
    // flight, content, boarding pass, wallet and payment repositories.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<PreferencesHelper>(singletonC, 4));
    this.provideClientHeadersProvider = DoubleCheck.provider(new SwitchingProvider<Map<String, String>>(singletonC, 5));
    this.provideInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<ReportingAccessTokenInterceptor>(singletonC, 3));
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 2));
    this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonC, 6));
    this.provideTmaServiceProvider = DoubleCheck.provider(new SwitchingProvider<TMAService>(singletonC, 1));
    // Id 8 is the shared database. All DAO providers assigned after it reach it through
    // provideAppDatabaseProvider when they are first used.
    this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<TMADatabase>(singletonC, 8));
    this.providesBookingDaoProvider = DoubleCheck.provider(new SwitchingProvider<BookingDao>(singletonC, 7));
    this.providesBookingCardDaoProvider = DoubleCheck.provider(new SwitchingProvider<BookingCardDao>(singletonC, 9));
    this.providesProfileDaoProvider = DoubleCheck.provider(new SwitchingProvider<ProfileDao>(singletonC, 10));
    this.providesBoardingPassDaoProvider = DoubleCheck.provider(new SwitchingProvider<BoardingPassDao>(singletonC, 11));
    this.providesTimaticValidationDaoProvider = DoubleCheck.provider(new SwitchingProvider<TimaticValidationDao>(singletonC, 12));
    // BookingRepository is assigned after its dependencies but has id 0. Only the id-to-case
    // mapping matters, not the position of this line.
    this.provideBookingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BookingRepository>(singletonC, 0));
    this.providesUserDaoProvider = DoubleCheck.provider(new SwitchingProvider<UserDao>(singletonC, 14));
    this.provideUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonC, 13));
    this.providesSSRGroupDaoProvider = DoubleCheck.provider(new SwitchingProvider<SSRGroupDao>(singletonC, 16));
    this.provideFirebaseFirestoreProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseFirestore>(singletonC, 17));
    this.providesLocalizationDaoProvider = DoubleCheck.provider(new SwitchingProvider<LocalizationDao>(singletonC, 19));
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SettingsRepository>(singletonC, 20));
    this.provideLocalizationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<LocalizationRepository>(singletonC, 18));
    this.provideSSRGroupRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SsrGroupRepository>(singletonC, 15));
    this.providesSSRDaoProvider = DoubleCheck.provider(new SwitchingProvider<SSRDao>(singletonC, 22));
    this.provideSSRRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SsrRepository>(singletonC, 21));
    this.providesSeatDaoProvider = DoubleCheck.provider(new SwitchingProvider<SeatFirestoreDao>(singletonC, 24));
    this.provideFirebaseStorageProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseStorage>(singletonC, 25));
    this.provideSeatRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SeatRepository>(singletonC, 23));
    this.providesStationDaoProvider = DoubleCheck.provider(new SwitchingProvider<StationDao>(singletonC, 27));
    this.providesCountryDaoProvider = DoubleCheck.provider(new SwitchingProvider<CountryDao>(singletonC, 29));
    this.provideCountryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CountryRepository>(singletonC, 28));
    this.provideStationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<StationRepository>(singletonC, 26));
    this.providesSearchFlightFormDaoProvider = DoubleCheck.provider(new SwitchingProvider<SearchFlightFormDao>(singletonC, 31));
    this.provideFlightRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FlightRepository>(singletonC, 30));
    this.providesCurrencyDaoProvider = DoubleCheck.provider(new SwitchingProvider<CurrencyDao>(singletonC, 33));
    this.provideCurrenciesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CurrenciesRepository>(singletonC, 32));
    this.welrarexPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<WelrarexPreferences>(singletonC, 34));
    this.provideFirebaseAuthProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAuth>(singletonC, 36));
    this.providesBookingClassDaoProvider = DoubleCheck.provider(new SwitchingProvider<BookingClassDao>(singletonC, 37));
    this.providesFeeDaoProvider = DoubleCheck.provider(new SwitchingProvider<FeeDao>(singletonC, 38));
    this.providesFareInfoDaoProvider = DoubleCheck.provider(new SwitchingProvider<FareInfoDao>(singletonC, 39));
    this.providesContentFirestoreDaoProvider = DoubleCheck.provider(new SwitchingProvider<ContentFirestoreDao>(singletonC, 40));
    this.provideContentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<FirestoreContentRepository>(singletonC, 35));
    this.providesCarrierDaoProvider = DoubleCheck.provider(new SwitchingProvider<CarrierDao>(singletonC, 42));
    this.provideCarriersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CarriersRepository>(singletonC, 41));
    this.providesPDfDaoProvider = DoubleCheck.provider(new SwitchingProvider<PDFDao>(singletonC, 44));
    this.providePDFRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PdfRepository>(singletonC, 43));
    this.providesArbitraryValueDaoProvider = DoubleCheck.provider(new SwitchingProvider<ArbitraryValueDao>(singletonC, 46));
    this.provideArbitraryValueRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ArbitraryValueRepository>(singletonC, 45));
    this.providesContentPromotionsDaoProvider = DoubleCheck.provider(new SwitchingProvider<ContentFirestorePromotionDao>(singletonC, 48));
    this.provideContentPromotionsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentPromotionsRepository>(singletonC, 47));
    this.providesContentModalsDaoProvider = DoubleCheck.provider(new SwitchingProvider<ContentFirestoreContentModalDao>(singletonC, 50));
    this.provideContentModalsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentModalsRepository>(singletonC, 49));
    this.providesFaqsDaoProvider = DoubleCheck.provider(new SwitchingProvider<ContentFirestoreFaqDao>(singletonC, 52));
    this.provideContentFaqsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentFaqsRepository>(singletonC, 51));
    this.providesDestinationsDaoProvider = DoubleCheck.provider(new SwitchingProvider<ContentFirestoreDestinationDao>(singletonC, 54));
    this.provideContentDestinationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentDestinationsRepository>(singletonC, 53));
    this.providesBookingReservationsDaoProvider = DoubleCheck.provider(new SwitchingProvider<ContentFirestoreBookingReservationDao>(singletonC, 56));
    this.provideContentBookingReservationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentBookingReservationsRepository>(singletonC, 55));
    this.provideBoardingPassRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BoardingPassRepository>(singletonC, 57));
    this.providesInValmeLioDaoProvider = DoubleCheck.provider(new SwitchingProvider<InValmeLioDao>(singletonC, 59));
    this.provideInValmeLioRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InValmeLioRepository>(singletonC, 58));
    this.providesPromoCodeDaoProvider = DoubleCheck.provider(new SwitchingProvider<PromoCodeDao>(singletonC, 61));
    this.providePromoCodesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PromoCodesRepository>(singletonC, 60));
    this.providesInstallmentDaoProvider = DoubleCheck.provider(new SwitchingProvider<InstallmentDao>(singletonC, 63));
    this.provideInstallmentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InstallmentsRepository>(singletonC, 62));
    this.providesFireBaseAppVersionDaoProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAppversionDao>(singletonC, 65));
    this.provideConfigurationsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ConfigurationsRepository>(singletonC, 64));
    // The wallet, payment and location manager providers take the last three ids, 66 to 68, which
    // match the last three cases in the switch.
    this.walletRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<WalletRepository>(singletonC, 66));
    this.providePaymentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PaymentRepository>(singletonC, 67));
    this.provideLocationManagerProvider = DoubleCheck.provider(new SwitchingProvider<LocationManager>(singletonC, 68));
  }

  @Override
  public void injectWelrarexApplication(WelrarexApplication welrarexApplication) {
  }

  /**
   * No binding contributes to this set, so it is always empty.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /**
   * Each call returns a new builder, and each build() a new ActivityRetainedCImpl. Retained state
   * such as its lifecycle object therefore belongs to one built component and is not shared
   * app-wide.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Returns a new builder on each call. The caller must pass a Service before build().
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Maps an integer id to one binding, so a single class can act as the provider for all 69 root
   * bindings instead of one class per binding. The id is fixed at construction. get() does no
   * caching itself, which is why initialize wraps every instance in DoubleCheck.
   */
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.pritarel.tma.base.repository.BookingRepository 
        // Case 0 calls bookingRepository(), which in turn calls get() on ids 1, 7, 9, 10, 11, 12
        // and 4, so this one case can trigger most of the data layer.
        return (T) singletonC.bookingRepository();

        case 1: // com.pritarel.tma.base.data.remote.TMAService 
        return (T) singletonC.tMAService();

        case 2: // okhttp3.OkHttpClient 
        return (T) singletonC.okHttpClient();

        case 3: // com.welrarex.android.di.uniqueinterceptor.ReportingAccessTokenInterceptor 
        return (T) singletonC.reportingAccessTokenInterceptor();

        case 4: // com.pritarel.tma.base.data.local.preferences.PreferencesHelper 
        return (T) singletonC.preferencesHelper();

        case 5: // java.util.Map<java.lang.String,java.lang.String> 
        // The header map, Gson, Firestore, Storage and Auth cases call the module functions
        // inline, because none of them needs another binding from this component.
        return (T) AppModule_ProvideClientHeadersFactory.provideClientHeaders(singletonC.appModule);

        case 6: // com.google.gson.Gson 
        return (T) RemoteSourceModule_ProvideGsonFactory.provideGson(singletonC.remoteSourceModule);

        case 7: // com.pritarel.tma.base.data.local.database.dao.BookingDao 
        return (T) singletonC.bookingDao();

        case 8: // com.welrarex.android.data.local.database.TMADatabase 
        // Case 8 is the only path that opens the database. Every DAO case reaches it through the
        // cached provider, not by calling tMADatabase() itself.
        return (T) singletonC.tMADatabase();

        case 9: // com.pritarel.tma.base.data.local.database.dao.BookingCardDao 
        return (T) singletonC.bookingCardDao();

        case 10: // com.pritarel.tma.base.data.local.database.dao.ProfileDao 
        return (T) singletonC.profileDao();

        case 11: // com.pritarel.tma.base.data.local.database.dao.BoardingPassDao 
        return (T) singletonC.boardingPassDao();

        case 12: // com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao 
        return (T) singletonC.timaticValidationDao();

        case 13: // com.pritarel.tma.base.repository.UserRepository 
        return (T) singletonC.userRepository();

        case 14: // com.pritarel.tma.base.data.local.database.dao.UserDao 
        return (T) singletonC.userDao();

        case 15: // com.pritarel.tma.base.repository.SsrGroupRepository 
        return (T) singletonC.ssrGroupRepository();

        case 16: // com.pritarel.tma.base.data.local.database.dao.SSRGroupDao 
        return (T) singletonC.sSRGroupDao();

        case 17: // com.google.firebase.firestore.FirebaseFirestore 
        return (T) AppModule_ProvideFirebaseFirestoreFactory.provideFirebaseFirestore(singletonC.appModule);

        case 18: // com.pritarel.tma.base.repository.LocalizationRepository 
        return (T) singletonC.localizationRepository();

        case 19: // com.pritarel.tma.base.data.local.database.dao.LocalizationDao 
        return (T) singletonC.localizationDao();

        case 20: // com.pritarel.tma.base.repository.SettingsRepository 
        return (T) singletonC.settingsRepository();

        case 21: // com.pritarel.tma.base.repository.SsrRepository 
        return (T) singletonC.ssrRepository();

        case 22: // com.pritarel.tma.base.data.local.database.dao.SSRDao 
        return (T) singletonC.sSRDao();

        case 23: // com.pritarel.tma.base.repository.SeatRepository 
        return (T) singletonC.seatRepository();

        case 24: // com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao 
        return (T) singletonC.seatFirestoreDao();

        case 25: // com.google.firebase.storage.FirebaseStorage 
        return (T) AppModule_ProvideFirebaseStorageFactory.provideFirebaseStorage(singletonC.appModule);

        case 26: // com.pritarel.tma.base.repository.StationRepository 
        return (T) singletonC.stationRepository();

        case 27: // com.pritarel.tma.base.data.local.database.dao.StationDao 
        return (T) singletonC.stationDao();

        case 28: // com.pritarel.tma.base.repository.CountryRepository 
        return (T) singletonC.countryRepository();

        case 29: // com.pritarel.tma.base.data.local.database.dao.CountryDao 
        return (T) singletonC.countryDao();

        case 30: // com.pritarel.tma.base.repository.FlightRepository 
        return (T) singletonC.flightRepository();

        case 31: // com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao 
        return (T) singletonC.searchFlightFormDao();

        case 32: // com.pritarel.tma.base.repository.CurrenciesRepository 
        return (T) singletonC.currenciesRepository();

        case 33: // com.pritarel.tma.base.data.local.database.dao.CurrencyDao 
        return (T) singletonC.currencyDao();

        case 34: // com.welrarex.android.data.local.preferences.WelrarexPreferences 
        return (T) singletonC.welrarexPreferences();

        case 35: // com.pritarel.tma.base.repository.ContentRepository 
        return (T) singletonC.contentRepository();

        case 36: // com.google.firebase.auth.FirebaseAuth 
        return (T) AppModule_ProvideFirebaseAuthFactory.provideFirebaseAuth(singletonC.appModule);

        case 37: // com.pritarel.tma.base.data.local.database.dao.BookingClassDao 
        return (T) singletonC.bookingClassDao();

        case 38: // com.pritarel.tma.base.data.local.database.dao.FeeDao 
        return (T) singletonC.feeDao();

        case 39: // com.pritarel.tma.base.data.local.database.dao.FareInfoDao 
        return (T) singletonC.fareInfoDao();

        case 40: // com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao 
        return (T) singletonC.contentFirestoreDao();

        case 41: // com.pritarel.tma.base.repository.CarriersRepository 
        return (T) singletonC.carriersRepository();

        case 42: // com.pritarel.tma.base.data.local.database.dao.CarrierDao 
        return (T) singletonC.carrierDao();

        case 43: // com.pritarel.tma.base.repository.PdfRepository 
        return (T) singletonC.pdfRepository();

        case 44: // com.pritarel.tma.base.data.local.database.dao.PDFDao 
        return (T) singletonC.pDFDao();

        case 45: // com.pritarel.tma.base.repository.ArbitraryValueRepository 
        return (T) singletonC.arbitraryValueRepository();

        case 46: // com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao 
        return (T) singletonC.arbitraryValueDao();

        case 47: // com.pritarel.tma.base.repository.ContentPromotionsRepository 
        return (T) singletonC.contentPromotionsRepository();

        case 48: // com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao 
        return (T) singletonC.contentFirestorePromotionDao();

        case 49: // com.pritarel.tma.base.repository.ContentModalsRepository 
        return (T) singletonC.contentModalsRepository();

        case 50: // com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao 
        return (T) singletonC.contentFirestoreContentModalDao();

        case 51: // com.pritarel.tma.base.repository.ContentFaqsRepository 
        return (T) singletonC.contentFaqsRepository();

        case 52: // com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao 
        return (T) singletonC.contentFirestoreFaqDao();

        case 53: // com.pritarel.tma.base.repository.ContentDestinationsRepository 
        return (T) singletonC.contentDestinationsRepository();

        case 54: // com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao 
        return (T) singletonC.contentFirestoreDestinationDao();

        case 55: // com.pritarel.tma.base.repository.ContentBookingReservationsRepository 
        return (T) singletonC.contentBookingReservationsRepository();

        case 56: // com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao 
        return (T) singletonC.contentFirestoreBookingReservationDao();

        case 57: // com.pritarel.tma.base.repository.BoardingPassRepository 
        return (T) singletonC.boardingPassRepository();

        case 58: // com.pritarel.tma.base.repository.InValmeLioRepository 
        return (T) singletonC.inValmeLioRepository();

        case 59: // com.pritarel.tma.base.data.local.database.dao.InValmeLioDao 
        return (T) singletonC.inValmeLioDao();

        case 60: // com.pritarel.tma.base.repository.PromoCodesRepository 
        return (T) singletonC.promoCodesRepository();

        case 61: // com.pritarel.tma.base.data.local.database.dao.PromoCodeDao 
        return (T) singletonC.promoCodeDao();

        case 62: // com.pritarel.tma.base.repository.InstallmentsRepository 
        return (T) singletonC.installmentsRepository();

        case 63: // com.pritarel.tma.base.data.local.database.dao.InstallmentDao 
        return (T) singletonC.installmentDao();

        case 64: // com.pritarel.tma.base.repository.ConfigurationsRepository 
        return (T) singletonC.configurationsRepository();

        case 65: // com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao 
        return (T) singletonC.firebaseAppversionDao();

        case 66: // com.pritarel.tma.base.repository.WalletRepository 
        return (T) singletonC.walletRepository();

        case 67: // com.pritarel.tma.base.repository.PaymentRepository 
        return (T) singletonC.paymentRepository();

        case 68: // com.pritarel.tma.base.utils.LocationManager 
        return (T) singletonC.locationManager();

        // An id outside 0 to 68 can only come from a mismatched initialize entry. It fails at the
        // first get(), with the id as the message.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Needs no inputs beyond the root, so build() can be called right away. Every build gives a
   * fresh retained component.
   */
  private static final class ActivityRetainedCBuilder implements WelrarexApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(
        DaggerWelrarexApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public WelrarexApplication_HiltComponents.ActivityRetainedC build() {
      // The new retained component receives the root and sets up its own lifecycle provider in its
      // constructor.
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Builder for service components. It must receive a Service through service() before build()
   * succeeds.
   */
  private static final class ServiceCBuilder implements WelrarexApplication_HiltComponents.ServiceC.Builder {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null Service is rejected here with a NullPointerException, instead of being left for
      // build() to catch.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public WelrarexApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Sits between the root and the activity and view-model components. It hands itself to each
   * ActivityCBuilder, and activity components pass it on to their fragment, view and view-model
   * builders.
   */
  private static final class ActivityRetainedCImpl extends WelrarexApplication_HiltComponents.ActivityRetainedC {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      // initialize only creates the lifecycle provider. The lifecycle object itself is made on the
      // first getActivityRetainedLifecycle() call.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck keeps one ActivityRetainedLifecycle per retained component, so repeated
      // getActivityRetainedLifecycle() calls return the same object.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call makes a new activity builder tied to this retained component and the root.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Same id-to-binding scheme as the root's SwitchingProvider, here with the single id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // newInstance creates a new lifecycle on every call. Caching comes only from the
          // DoubleCheck wrapper in initialize.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-scoped component built by ServiceCBuilder. It keeps a reference to the root component.
   */
  private static final class ServiceCImpl extends WelrarexApplication_HiltComponents.ServiceC {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }
  }

  /**
   * Builder for activity components. It carries the root and the retained component and requires
   * an Activity before build().
   */
  private static final class ActivityCBuilder implements WelrarexApplication_HiltComponents.ActivityC.Builder {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null Activity is rejected immediately with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public WelrarexApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was not called first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Can only be created from a FragmentCImpl, so every component it builds carries the full chain
   * of root, retained, activity and fragment components.
   */
  private static final class ViewWithFragmentCBuilder implements WelrarexApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(
        DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null View is rejected immediately with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public WelrarexApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Fragment-scoped component. It defers view-model factory creation to its activity component and
   * creates view-with-fragment builders that point back to itself.
   */
  private static final class FragmentCImpl extends WelrarexApplication_HiltComponents.FragmentC {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments use their activity's factory method, so a fragment gets the same view-model key
      // set and application context as its host activity. A new factory object is still created on
      // each call, because the activity method builds one every time.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes itself as the parent fragment. A new builder is made on each call.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectBaseBottomSheet(BaseBottomSheet baseBottomSheet) {
    }

    @Override
    public void injectBaseDialogFragmentHilt(BaseDialogFragmentHilt baseDialogFragmentHilt) {
    }

    @Override
    public void injectBaseFragmentHilt(BaseFragmentHilt baseFragmentHilt) {
    }

    @Override
    public void inject(BaseAnalyticsFragment baseAnalyticsFragment) {
    }

    @Override
    public void inject(BaseDialogFragment baseDialogFragment) {
    }
  }

  /**
   * View component tied directly to an activity without a fragment. ViewWithFragmentCImpl, by
   * contrast, also keeps the fragment component.
   */
  private static final class ViewCImpl extends WelrarexApplication_HiltComponents.ViewC {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builder for fragment components. It requires a Fragment before build().
   */
  private static final class FragmentCBuilder implements WelrarexApplication_HiltComponents.FragmentC.Builder {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null Fragment is rejected immediately with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public WelrarexApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was not called first.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Creates the view models. One ViewModelCImpl is built per SavedStateHandle through
   * ViewModelCBuilder. Its providers are plain SwitchingProviders without DoubleCheck, so every
   * get() constructs a new view model, while the repositories passed in are the root's singletons.
   */
  private static final class ViewModelCImpl extends WelrarexApplication_HiltComponents.ViewModelC {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AddonsViewModel> addonsViewModelProvider;

    private Provider<BookingCardViewModel> bookingCardViewModelProvider;

    private Provider<CartViewModel> cartViewModelProvider;

    private Provider<ValmeLioViewModel> homeViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MMBViewModel> mMBViewModelProvider;

    private Provider<BookingViewModel> mainViewModelProvider;

    private Provider<MyTripsViewModel> myTripsViewModelProvider;

    private Provider<PaymentViewModel> paymentViewModelProvider;

    private Provider<PickerViewModel> pickerViewModelProvider;

    private Provider<SearchFlightViewModel> searchFlightViewModelProvider;

    private Provider<SelectFlightViewModel> selectFlightViewModelProvider;

    private Provider<SharedViewModel> sharedViewModelProvider;

    private Provider<SignUpViewModel> signUpViewModelProvider;

    private Provider<TravelDocViewModel> travelDocViewModelProvider;

    private ViewModelCImpl(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids 0 to 14 follow the order of these fields and of the entries in getHiltViewModelMap.
      // Each must match its case in SwitchingProvider.get().
      this.addonsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.bookingCardViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.cartViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.mMBViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.myTripsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.paymentViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.pickerViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.searchFlightViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.selectFlightViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.sharedViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.signUpViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.travelDocViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Builds a new map on every call, keyed by each view model's fully qualified class name, and
      // builderWithExpectedSize(15) sizes it for the 15 entries. The raw Provider casts are needed
      // because Provider<AddonsViewModel> is not a subtype of Provider<ViewModel>. Guava's build()
      // throws IllegalArgumentException if two entries share a key. The map holds providers, so
      // nothing is constructed until a lookup calls get().
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(15).put("com.welrarex.android.ui.booking.addons.AddonsViewModel", ((Provider) addonsViewModelProvider)).put("com.welrarex.android.ui.home.bookingCard.BookingCardViewModel", ((Provider) bookingCardViewModelProvider)).put("com.welrarex.android.ui.booking.cart.CartViewModel", ((Provider) cartViewModelProvider)).put("app.booking.fragments.ValmeLioViewModel", ((Provider) homeViewModelProvider)).put("com.welrarex.android.ui.member.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.welrarex.android.ui.mmb.MMBViewModel", ((Provider) mMBViewModelProvider)).put("app.booking.BookingViewModel", ((Provider) mainViewModelProvider)).put("com.welrarex.android.ui.trips.MyTripsViewModel", ((Provider) myTripsViewModelProvider)).put("com.welrarex.android.ui.booking.payment.PaymentViewModel", ((Provider) paymentViewModelProvider)).put("com.welrarex.android.ui.booking.addons.picker.PickerViewModel", ((Provider) pickerViewModelProvider)).put("com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel", ((Provider) searchFlightViewModelProvider)).put("com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel", ((Provider) selectFlightViewModelProvider)).put("com.welrarex.android.ui.main.SharedViewModel", ((Provider) sharedViewModelProvider)).put("com.welrarex.android.ui.signup.SignUpViewModel", ((Provider) signUpViewModelProvider)).put("com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel", ((Provider) travelDocViewModelProvider)).build();
    }

    /**
     * Same id-switch scheme as the root's provider. Ids select a view model constructor instead of
     * a factory method, and there is no caching.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case reads the root's providers directly, so the arguments are the shared
        // singletons. The exception is SchedulersFacade, which is created new for each view model
        // that takes one.
        switch (id) {
          case 0: // com.welrarex.android.ui.booking.addons.AddonsViewModel 
          // Ten arguments. The first request for this view model can build most of the repository
          // graph, because the booking, user, SSR, seat and station repositories pull in the
          // database, the network stack and localization.
          return (T) new AddonsViewModel(singletonC.provideBookingRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), singletonC.provideSSRGroupRepositoryProvider.get(), singletonC.provideSSRRepositoryProvider.get(), singletonC.provideSeatRepositoryProvider.get(), singletonC.provideLocalizationRepositoryProvider.get(), singletonC.provideStationRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideCurrenciesRepositoryProvider.get(), singletonC.welrarexPreferencesProvider.get());

          case 1: // com.welrarex.android.ui.home.bookingCard.BookingCardViewModel 
          // Eight arguments, including the content and carriers repositories. It is one of the
          // view models that receives a new SchedulersFacade.
          return (T) new BookingCardViewModel(singletonC.provideStationRepositoryProvider.get(), singletonC.provideSSRGroupRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideBookingRepositoryProvider.get(), singletonC.provideContentRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), new SchedulersFacade(), singletonC.provideCarriersRepositoryProvider.get());

          case 2: // com.welrarex.android.ui.booking.cart.CartViewModel 
          // Seven repositories and no SchedulersFacade. It reuses the same content and carriers
          // singletons as the booking card view model.
          return (T) new CartViewModel(singletonC.provideBookingRepositoryProvider.get(), singletonC.provideStationRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideSSRRepositoryProvider.get(), singletonC.provideContentRepositoryProvider.get(), singletonC.provideLocalizationRepositoryProvider.get(), singletonC.provideCarriersRepositoryProvider.get());

          case 3: // com.welrarex.android.ui.home.HomeViewModel 
          return (T) new ValmeLioViewModel(singletonC.provideStationRepositoryProvider.get(), singletonC.provideSSRGroupRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideBookingRepositoryProvider.get(), singletonC.provideContentRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), new SchedulersFacade(), singletonC.providePDFRepositoryProvider.get(), singletonC.provideArbitraryValueRepositoryProvider.get());

          case 4: // com.welrarex.android.ui.member.LoginViewModel 
          // Both preference arguments come from the same cached provider, so they are the same
          // WelrarexPreferences instance.
          return (T) new LoginViewModel(singletonC.welrarexPreferencesProvider.get(), singletonC.provideUserRepositoryProvider.get(), new SchedulersFacade(), singletonC.welrarexPreferencesProvider.get());

          case 5: // com.welrarex.android.ui.mmb.MMBViewModel 
          // Receives the WelrarexPreferences object together with the user, booking, station,
          // arbitrary value and flight repositories.
          return (T) new MMBViewModel(singletonC.welrarexPreferencesProvider.get(), singletonC.provideUserRepositoryProvider.get(), singletonC.provideBookingRepositoryProvider.get(), singletonC.provideStationRepositoryProvider.get(), singletonC.provideArbitraryValueRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get());

          case 6: // com.welrarex.android.ui.main.MainViewModel 
          // The largest constructor here, with 28 arguments. It requests every repository binding
          // in the root except PaymentRepository, so on a cold start creating it builds nearly the
          // whole root graph, including the wallet and configurations repositories.
          return (T) new BookingViewModel(singletonC.welrarexPreferencesProvider.get(), singletonC.provideUserRepositoryProvider.get(), singletonC.provideBookingRepositoryProvider.get(), singletonC.provideContentRepositoryProvider.get(), singletonC.provideContentPromotionsRepositoryProvider.get(), singletonC.provideContentModalsRepositoryProvider.get(), singletonC.provideContentFaqsRepositoryProvider.get(), singletonC.provideContentDestinationsRepositoryProvider.get(), singletonC.provideContentBookingReservationsRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideLocalizationRepositoryProvider.get(), singletonC.provideBoardingPassRepositoryProvider.get(), singletonC.provideInValmeLioRepositoryProvider.get(), singletonC.providePDFRepositoryProvider.get(), singletonC.provideStationRepositoryProvider.get(), singletonC.provideSSRGroupRepositoryProvider.get(), singletonC.provideSSRRepositoryProvider.get(), new SchedulersFacade(), singletonC.provideCountryRepositoryProvider.get(), singletonC.provideSeatRepositoryProvider.get(), singletonC.providePromoCodesRepositoryProvider.get(), singletonC.provideCarriersRepositoryProvider.get(), singletonC.provideInstallmentRepositoryProvider.get(), singletonC.provideArbitraryValueRepositoryProvider.get(), singletonC.provideSettingsRepositoryProvider.get(), singletonC.provideCurrenciesRepositoryProvider.get(), singletonC.provideConfigurationsRepositoryProvider.get(), singletonC.walletRepositoryProvider.get());

          case 7: // com.welrarex.android.ui.trips.MyTripsViewModel 
          // Six arguments. It reads currency data alongside the booking, user, station and flight
          // repositories.
          return (T) new MyTripsViewModel(singletonC.provideBookingRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), singletonC.provideStationRepositoryProvider.get(), new SchedulersFacade(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideCurrenciesRepositoryProvider.get());

          case 8: // com.welrarex.android.ui.booking.payment.PaymentViewModel 
          // The only view model given PaymentRepository. It also takes the installment and SSR
          // group repositories and a new facade.
          return (T) new PaymentViewModel(singletonC.provideBookingRepositoryProvider.get(), singletonC.providePaymentRepositoryProvider.get(), singletonC.provideCurrenciesRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), new SchedulersFacade(), singletonC.provideStationRepositoryProvider.get(), singletonC.provideInstallmentRepositoryProvider.get(), singletonC.provideSSRGroupRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get());

          case 9: // com.welrarex.android.ui.booking.addons.picker.PickerViewModel 
          // One of the smallest: four repositories and no SchedulersFacade.
          return (T) new PickerViewModel(singletonC.provideBookingRepositoryProvider.get(), singletonC.provideSSRRepositoryProvider.get(), singletonC.provideStationRepositoryProvider.get(), singletonC.provideArbitraryValueRepositoryProvider.get());

          case 10: // com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel 
          // Takes WelrarexPreferences along with the station, flight, booking and user
          // repositories and a new facade.
          return (T) new SearchFlightViewModel(singletonC.provideStationRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideBookingRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), new SchedulersFacade(), singletonC.welrarexPreferencesProvider.get());

          case 11: // com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel 
          // Ten arguments, combining localization, content, SSR, carrier and currency data with a
          // new facade.
          return (T) new SelectFlightViewModel(singletonC.provideLocalizationRepositoryProvider.get(), singletonC.provideBookingRepositoryProvider.get(), singletonC.provideContentRepositoryProvider.get(), singletonC.provideSSRRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), singletonC.provideStationRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), new SchedulersFacade(), singletonC.provideCarriersRepositoryProvider.get(), singletonC.provideCurrenciesRepositoryProvider.get());

          case 12: // com.welrarex.android.ui.main.SharedViewModel 
          // The only consumer of LocationManager, so the location manager is built the first time
          // a SharedViewModel is created.
          return (T) new SharedViewModel(singletonC.provideStationRepositoryProvider.get(), singletonC.provideFlightRepositoryProvider.get(), singletonC.provideLocationManagerProvider.get(), singletonC.provideCurrenciesRepositoryProvider.get(), singletonC.providePromoCodesRepositoryProvider.get(), singletonC.provideCountryRepositoryProvider.get(), singletonC.provideBookingRepositoryProvider.get(), singletonC.provideArbitraryValueRepositoryProvider.get());

          case 13: // com.welrarex.android.ui.signup.SignUpViewModel 
          // The smallest constructor: the user repository and a new facade.
          return (T) new SignUpViewModel(singletonC.provideUserRepositoryProvider.get(), new SchedulersFacade());

          case 14: // com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel 
          // Needs the booking, country, user and station repositories and a new facade.
          return (T) new TravelDocViewModel(singletonC.provideBookingRepositoryProvider.get(), singletonC.provideCountryRepositoryProvider.get(), singletonC.provideUserRepositoryProvider.get(), new SchedulersFacade(), singletonC.provideStationRepositoryProvider.get());

          // An id outside 0 to 14 fails at get() with the id as the message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One builder is made per view-model component. Callers must call savedStateHandle() before
   * build(), otherwise build() throws.
   */
  private static final class ViewModelCBuilder implements WelrarexApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected immediately with NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public WelrarexApplication_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException if savedStateHandle() was not called first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * View component created under a fragment. It keeps references to the root, retained, activity
   * and fragment components.
   */
  private static final class ViewWithFragmentCImpl extends WelrarexApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Activity-scoped component. It creates the view-model factory and the fragment, view and
   * view-model builders, passing itself and its retained component down to each.
   */
  private static final class ActivityCImpl extends WelrarexApplication_HiltComponents.ActivityC {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectBaseActivityHilt(BaseActivityHilt baseActivityHilt) {
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Creates a new factory on each call from the application, the key set from
      // getViewModelKeys() and a fresh ViewModelCBuilder bound to this activity's retained
      // component. Fragments reach this same method through FragmentCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Collects one key from each view model's KeyModule into a new set on every call.
      // ImmutableSet.of drops duplicates, so equal keys would leave fewer than 15 entries.
      return ImmutableSet.<String>of(AddonsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BookingCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CartViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MMBViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MyTripsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SelectFlightViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SharedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignUpViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TravelDocViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new view-model builder bound to the same retained component as this activity.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as the fragment's parent. A new builder is made on each
      // call.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // A new view builder bound to this activity. Views built from it carry no fragment
      // component.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }
  }

  /**
   * Builder for activity-level view components. It requires a View before build().
   */
  private static final class ViewCBuilder implements WelrarexApplication_HiltComponents.ViewC.Builder {
    private final DaggerWelrarexApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerWelrarexApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null View is rejected immediately with NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public WelrarexApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view() was not called first.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Collects the modules for the root. Only ApplicationContextModule is mandatory; every other
   * module falls back to a new instance made with its no-argument constructor.
   */
  public static final class Builder {
    private RepositoryModule repositoryModule;

    private RemoteSourceModule remoteSourceModule;

    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private InterceptorModule interceptorModule;

    private LocalSourceModule localSourceModule;

    private Builder() {
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // Every module setter rejects null immediately with NullPointerException and returns this
      // builder for chaining.
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder remoteSourceModule(RemoteSourceModule remoteSourceModule) {
      this.remoteSourceModule = Preconditions.checkNotNull(remoteSourceModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder interceptorModule(InterceptorModule interceptorModule) {
      this.interceptorModule = Preconditions.checkNotNull(interceptorModule);
      return this;
    }

    public Builder localSourceModule(LocalSourceModule localSourceModule) {
      this.localSourceModule = Preconditions.checkNotNull(localSourceModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      // Still throws NullPointerException on null, even though the argument is then discarded.
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Unset modules are replaced with new default instances, so a caller can override any one
     * module by setting it first. ApplicationContextModule has no default because it carries the
     * Application, and build() throws IllegalStateException if it is missing. The defaults are
     * stored in this builder, so a second build() reuses those module objects but still creates a
     * new component with its own singletons.
     */
    public WelrarexApplication_HiltComponents.SingletonC build() {
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (remoteSourceModule == null) {
        this.remoteSourceModule = new RemoteSourceModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (interceptorModule == null) {
        this.interceptorModule = new InterceptorModule();
      }
      if (localSourceModule == null) {
        this.localSourceModule = new LocalSourceModule();
      }
      return new DaggerWelrarexApplication_HiltComponents_SingletonC(appModule, applicationContextModule, interceptorModule, localSourceModule, remoteSourceModule, repositoryModule);
    }
  }
}
