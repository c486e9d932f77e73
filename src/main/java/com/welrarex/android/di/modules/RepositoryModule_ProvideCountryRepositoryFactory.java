/*
 * Supplies CountryRepository instances to the dependency graph. It pulls a TMAService, a
 * CountryDao, a FirebaseFirestore, a LocalizationRepository and a SchedulersFacade from their
 * providers and hands them to RepositoryModule.provideCountryRepository. Callers either build the
 * factory with create and call get, or call the static provideCountryRepository directly with
 * values they already hold. The factory keeps no built repository, so each get call runs the
 * module method again and returns whatever it yields.
 */
package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.CountryDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.CountryRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCountryRepositoryFactory implements Factory<CountryRepository> {
  /**
   * The module whose provideCountryRepository method does the actual construction; every get call
   * delegates to this same object.
   */
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<CountryDao> countryDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideCountryRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<CountryDao> countryDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    // Only providers are stored here, so no dependency is resolved and nothing is built until get
    // is called.
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.countryDaoProvider = countryDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public CountryRepository get() {
    // Java evaluates arguments left to right, so the dependencies are requested in this order. If
    // one provider throws, the later ones are never asked and the module method does not run.
    return provideCountryRepository(module, tmaServiceProvider.get(), countryDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideCountryRepositoryFactory create(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<CountryDao> countryDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideCountryRepositoryFactory(module, tmaServiceProvider, countryDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  public static CountryRepository provideCountryRepository(RepositoryModule instance,
      TMAService tmaService, CountryDao countryDao, FirebaseFirestore firestore,
      LocalizationRepository localizationRepository, SchedulersFacade schedulersFacade) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null repository fails here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideCountryRepository(tmaService, countryDao, firestore, localizationRepository, schedulersFacade));
  }
}
