/*
 * Supplies the ArbitraryValueRepository by collecting five collaborators: the TMAService, the
 * ArbitraryValueDao, a FirebaseFirestore instance, the LocalizationRepository and a
 * SchedulersFacade. These are passed to RepositoryModule.provideArbitraryValueRepository.
 * Providers are stored at construction and only queried inside get(), so dependencies are resolved
 * once per get() call. The static method lets callers pass ready-made instances and still get the
 * non-null guarantee.
 */
package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ArbitraryValueRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one Provider per dependency rather than the objects themselves, so constructing the
 * factory never builds a repository or any of its inputs.
 */
public final class RepositoryModule_ProvideArbitraryValueRepositoryFactory implements Factory<ArbitraryValueRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<ArbitraryValueDao> arbitraryValueDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideArbitraryValueRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<ArbitraryValueDao> arbitraryValueDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.arbitraryValueDaoProvider = arbitraryValueDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public ArbitraryValueRepository get() {
    // Dependencies are fetched in the same order as the module method's parameters: service, DAO,
    // Firestore, localization repository, schedulers. If a provider throws, the later providers
    // are not asked and the module method is not called.
    return provideArbitraryValueRepository(module, tmaServiceProvider.get(), arbitraryValueDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideArbitraryValueRepositoryFactory create(
      RepositoryModule module, Provider<TMAService> tmaServiceProvider,
      Provider<ArbitraryValueDao> arbitraryValueDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideArbitraryValueRepositoryFactory(module, tmaServiceProvider, arbitraryValueDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  public static ArbitraryValueRepository provideArbitraryValueRepository(RepositoryModule instance,
      TMAService tmaService, ArbitraryValueDao arbitraryValueDao,
      FirebaseFirestore firebaseFirestore, LocalizationRepository localizationRepository,
      SchedulersFacade schedulersFacade) {
    // The module's result is returned as is, unless it is null, in which case a
    // NullPointerException stops injection.
    return Preconditions.checkNotNullFromProvides(instance.provideArbitraryValueRepository(tmaService, arbitraryValueDao, firebaseFirestore, localizationRepository, schedulersFacade));
  }
}
