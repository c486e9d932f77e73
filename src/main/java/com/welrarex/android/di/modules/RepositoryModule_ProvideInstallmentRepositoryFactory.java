/*
 * Supplies InstallmentsRepository instances by resolving a TMAService, an InstallmentDao, a
 * FirebaseFirestore, a LocalizationRepository and a SchedulersFacade, then calling
 * RepositoryModule.provideInstallmentRepository with them. Its dependency list matches the country
 * and currency factories, differing only in the DAO type. create and the constructor record the
 * providers, get resolves them and delegates to the static method, and that method null-checks the
 * module's result. Nothing is memoised here.
 */
package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.InstallmentsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideInstallmentRepositoryFactory implements Factory<InstallmentsRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  /**
   * Provider typed InstallmentDao; its value becomes the installmentsDao argument of the module
   * method.
   */
  private final Provider<InstallmentDao> installmentsDaoProvider;

  /**
   * FirebaseFirestore is resolved on every get, like the other providers.
   */
  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideInstallmentRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<InstallmentDao> installmentsDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.installmentsDaoProvider = installmentsDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public InstallmentsRepository get() {
    // Dependencies are requested in argument order; if the LocalizationRepository provider throws,
    // for example, SchedulersFacade is never requested and no repository is built.
    return provideInstallmentRepository(module, tmaServiceProvider.get(), installmentsDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideInstallmentRepositoryFactory create(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<InstallmentDao> installmentsDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    // Plain construction with no checks on the supplied module or providers.
    return new RepositoryModule_ProvideInstallmentRepositoryFactory(module, tmaServiceProvider, installmentsDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  public static InstallmentsRepository provideInstallmentRepository(RepositoryModule instance,
      TMAService tmaService, InstallmentDao installmentsDao, FirebaseFirestore firestore,
      LocalizationRepository localizationRepository, SchedulersFacade schedulersFacade) {
    // checkNotNullFromProvides throws a NullPointerException if provideInstallmentRepository
    // returns null, so injection sites never receive a null InstallmentsRepository.
    return Preconditions.checkNotNullFromProvides(instance.provideInstallmentRepository(tmaService, installmentsDao, firestore, localizationRepository, schedulersFacade));
  }
}
