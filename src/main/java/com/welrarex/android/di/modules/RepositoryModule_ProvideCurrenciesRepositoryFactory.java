/*
 * Builds CurrenciesRepository objects on demand by resolving a TMAService, a CurrencyDao, a
 * FirebaseFirestore, a LocalizationRepository and a SchedulersFacade, then passing them to
 * RepositoryModule.provideCurrenciesRepository. The constructor and create only record the module
 * and the providers. The work happens in get, which delegates to the static
 * provideCurrenciesRepository, and that method checks the result for null. Nothing is cached, so
 * repeated get calls each invoke the module method anew.
 */
package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.CurrenciesRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCurrenciesRepositoryFactory implements Factory<CurrenciesRepository> {
  /**
   * Shared module instance; the repository is built by its provideCurrenciesRepository method, not
   * by this class.
   */
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  /**
   * Provider of the local CurrencyDao; it is resolved once per get call, alongside the others.
   */
  private final Provider<CurrencyDao> currencyDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideCurrenciesRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<CurrencyDao> currencyDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.currencyDaoProvider = currencyDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public CurrenciesRepository get() {
    // Arguments resolve left to right: TMAService first, SchedulersFacade last. A failure in any
    // provider stops the call before the module method is reached.
    return provideCurrenciesRepository(module, tmaServiceProvider.get(), currencyDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideCurrenciesRepositoryFactory create(
      RepositoryModule module, Provider<TMAService> tmaServiceProvider,
      Provider<CurrencyDao> currencyDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    // Static entry point equivalent to the constructor; it performs no checks on the module or
    // providers it receives.
    return new RepositoryModule_ProvideCurrenciesRepositoryFactory(module, tmaServiceProvider, currencyDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  public static CurrenciesRepository provideCurrenciesRepository(RepositoryModule instance,
      TMAService tmaService, CurrencyDao currencyDao, FirebaseFirestore firestore,
      LocalizationRepository localizationRepository, SchedulersFacade schedulersFacade) {
    // The module method's return value passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null rather than handing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideCurrenciesRepository(tmaService, currencyDao, firestore, localizationRepository, schedulersFacade));
  }
}
