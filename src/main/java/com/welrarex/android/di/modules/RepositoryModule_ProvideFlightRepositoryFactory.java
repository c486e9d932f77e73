/*
 * Produces FlightRepository instances by resolving a TMAService, a SearchFlightFormDao and a
 * PreferencesHelper, then passing them to RepositoryModule.provideFlightRepository. It is the only
 * factory here that reads a SearchFlightFormDao, and it needs neither FirebaseFirestore,
 * LocalizationRepository nor SchedulersFacade. Each get call rebuilds the repository through the
 * module.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao;
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.FlightRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideFlightRepositoryFactory implements Factory<FlightRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<SearchFlightFormDao> searchFlightFormDaoProvider;

  /**
   * Despite its name, this provider yields a PreferencesHelper, and that object is what the module
   * receives.
   */
  private final Provider<PreferencesHelper> sharedPreferencesProvider;

  public RepositoryModule_ProvideFlightRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<SearchFlightFormDao> searchFlightFormDaoProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.searchFlightFormDaoProvider = searchFlightFormDaoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FlightRepository get() {
    // The three dependencies are requested in argument order, and a throwing provider prevents
    // both the later ones and the module call.
    return provideFlightRepository(module, tmaServiceProvider.get(), searchFlightFormDaoProvider.get(), sharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvideFlightRepositoryFactory create(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<SearchFlightFormDao> searchFlightFormDaoProvider,
      Provider<PreferencesHelper> sharedPreferencesProvider) {
    return new RepositoryModule_ProvideFlightRepositoryFactory(module, tmaServiceProvider, searchFlightFormDaoProvider, sharedPreferencesProvider);
  }

  public static FlightRepository provideFlightRepository(RepositoryModule instance,
      TMAService tmaService, SearchFlightFormDao searchFlightFormDao,
      PreferencesHelper sharedPreferences) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFlightRepository(tmaService, searchFlightFormDao, sharedPreferences));
  }
}
