/*
 * Supplies the ConfigurationsRepository from the TMAService, a FirebaseAppversionDao and a
 * SchedulersFacade, which are passed to RepositoryModule.provideConfigurationsRepository. get()
 * resolves the three providers on each call and defers to the static helper. The helper can also
 * be called with ready instances, and it checks that the module returned a non-null repository.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ConfigurationsRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unlike the carrier and arbitrary-value factories, this one takes no Firestore or localization
 * inputs, and its only DAO is the FirebaseAppversionDao.
 */
public final class RepositoryModule_ProvideConfigurationsRepositoryFactory implements Factory<ConfigurationsRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<FirebaseAppversionDao> firebaseAppversionDaoProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideConfigurationsRepositoryFactory(RepositoryModule module,
      Provider<TMAService> tmaServiceProvider,
      Provider<FirebaseAppversionDao> firebaseAppversionDaoProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.firebaseAppversionDaoProvider = firebaseAppversionDaoProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public ConfigurationsRepository get() {
    // Providers are called service first, then DAO, then schedulers, and an exception from any of
    // them prevents the module call.
    return provideConfigurationsRepository(module, tmaServiceProvider.get(), firebaseAppversionDaoProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideConfigurationsRepositoryFactory create(
      RepositoryModule module, Provider<TMAService> tmaServiceProvider,
      Provider<FirebaseAppversionDao> firebaseAppversionDaoProvider,
      Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideConfigurationsRepositoryFactory(module, tmaServiceProvider, firebaseAppversionDaoProvider, schedulersFacadeProvider);
  }

  public static ConfigurationsRepository provideConfigurationsRepository(RepositoryModule instance,
      TMAService tmaService, FirebaseAppversionDao firebaseAppversionDao,
      SchedulersFacade schedulersFacade) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationsRepository(tmaService, firebaseAppversionDao, schedulersFacade));
  }
}
