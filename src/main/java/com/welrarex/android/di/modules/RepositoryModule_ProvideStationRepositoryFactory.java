package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.StationDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.CountryRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.StationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for StationRepository. It is the only factory here that depends on another
 * repository, CountryRepository, so building a station repository first needs a country
 * repository.
 */
public final class RepositoryModule_ProvideStationRepositoryFactory implements Factory<StationRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<StationDao> stationDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideStationRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<StationDao> stationDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<CountryRepository> countryRepositoryProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.stationDaoProvider = stationDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public StationRepository get() {
    // The six providers are resolved left to right, with the CountryRepository fifth. A failure in
    // any of them stops the call before the module method runs.
    return provideStationRepository(module, tmaServiceProvider.get(), stationDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), countryRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  /**
   * The arguments keep the same order as the constructor and the module method. Every type is
   * distinct, so a misplaced argument does not compile.
   */
  public static RepositoryModule_ProvideStationRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<StationDao> stationDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<CountryRepository> countryRepositoryProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideStationRepositoryFactory(module, tmaServiceProvider, stationDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, countryRepositoryProvider, schedulersFacadeProvider);
  }

  /**
   * Static entry point that skips the providers. A null return throws NullPointerException.
   */
  public static StationRepository provideStationRepository(RepositoryModule instance, TMAService tmaService, StationDao stationDao, FirebaseFirestore firebaseFirestore, LocalizationRepository localizationRepository, CountryRepository countryRepository, SchedulersFacade schedulersFacade) {
    return Preconditions.checkNotNullFromProvides(instance.provideStationRepository(tmaService, stationDao, firebaseFirestore, localizationRepository, countryRepository, schedulersFacade));
  }
}
