package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ContentDestinationsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a ContentDestinationsRepository from the API service, the localization repository, the
 * destinations DAO and the schedulers facade.
 */
public final class RepositoryModule_ProvideContentDestinationsRepositoryFactory implements Factory<ContentDestinationsRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<ContentFirestoreDestinationDao> contentFirestoreDestinationDaoProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  /**
   * Only stores the providers. Nothing is resolved until get(), so creating this factory sets up
   * no database or network objects.
   */
  public RepositoryModule_ProvideContentDestinationsRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreDestinationDao> contentFirestoreDestinationDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.contentFirestoreDestinationDaoProvider = contentFirestoreDestinationDaoProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public ContentDestinationsRepository get() {
    // Each call resolves all four providers in this order and calls the module again. No
    // repository is cached by this factory.
    return provideContentDestinationsRepository(module, tmaServiceProvider.get(), localizationRepositoryProvider.get(), contentFirestoreDestinationDaoProvider.get(), schedulersFacadeProvider.get());
  }

  /**
   * Parameter order matches the constructor. Distinct provider types make a swapped argument a
   * compile error.
   */
  public static RepositoryModule_ProvideContentDestinationsRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreDestinationDao> contentFirestoreDestinationDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideContentDestinationsRepositoryFactory(module, tmaServiceProvider, localizationRepositoryProvider, contentFirestoreDestinationDaoProvider, schedulersFacadeProvider);
  }

  public static ContentDestinationsRepository provideContentDestinationsRepository(RepositoryModule instance, TMAService tmaService, LocalizationRepository localizationRepository, ContentFirestoreDestinationDao contentFirestoreDestinationDao, SchedulersFacade schedulersFacade) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideContentDestinationsRepository(tmaService, localizationRepository, contentFirestoreDestinationDao, schedulersFacade));
  }
}
