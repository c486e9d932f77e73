/*
 * Supplies the CarriersRepository from the TMAService, a CarrierDao, a FirebaseFirestore instance,
 * the LocalizationRepository and a SchedulersFacade. Its dependency set matches the
 * arbitrary-value repository factory except for the DAO type. get() resolves all five providers in
 * parameter order and hands the results to RepositoryModule.provideCarriersRepository through the
 * static helper, which requires a non-null result.
 */
package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.CarrierDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.CarriersRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps providers rather than instances, so building the factory does not create any dependency or
 * the repository.
 */
public final class RepositoryModule_ProvideCarriersRepositoryFactory implements Factory<CarriersRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<CarrierDao> carrierDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideCarriersRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider, Provider<CarrierDao> carrierDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.carrierDaoProvider = carrierDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public CarriersRepository get() {
    // Every call asks each provider again and builds through the module again. A provider that
    // throws stops the chain before the module is reached.
    return provideCarriersRepository(module, tmaServiceProvider.get(), carrierDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideCarriersRepositoryFactory create(
      RepositoryModule module, Provider<TMAService> tmaServiceProvider,
      Provider<CarrierDao> carrierDaoProvider,
      Provider<FirebaseFirestore> firebaseFirestoreProvider,
      Provider<LocalizationRepository> localizationRepositoryProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    // Only stores its arguments, and no provider is queried here.
    return new RepositoryModule_ProvideCarriersRepositoryFactory(module, tmaServiceProvider, carrierDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  public static CarriersRepository provideCarriersRepository(RepositoryModule instance,
      TMAService tmaService, CarrierDao carrierDao, FirebaseFirestore firebaseFirestore,
      LocalizationRepository localizationRepository, SchedulersFacade schedulersFacade) {
    // A null from the module method becomes a NullPointerException here, rather than reaching code
    // that injects CarriersRepository.
    return Preconditions.checkNotNullFromProvides(instance.provideCarriersRepository(tmaService, carrierDao, firebaseFirestore, localizationRepository, schedulersFacade));
  }
}
