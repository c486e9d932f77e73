package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ContentModalsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ContentModalsRepository. No result is cached here; each get() goes back to
 * RepositoryModule.provideContentModalsRepository.
 */
public final class RepositoryModule_ProvideContentModalsRepositoryFactory implements Factory<ContentModalsRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<ContentFirestoreContentModalDao> contentFirestoreContentModalDaoProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideContentModalsRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreContentModalDao> contentFirestoreContentModalDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.contentFirestoreContentModalDaoProvider = contentFirestoreContentModalDaoProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public ContentModalsRepository get() {
    // Every dependency is fetched from its provider on each call, in argument order, and passed
    // straight through without change.
    return provideContentModalsRepository(module, tmaServiceProvider.get(), localizationRepositoryProvider.get(), contentFirestoreContentModalDaoProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideContentModalsRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreContentModalDao> contentFirestoreContentModalDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideContentModalsRepositoryFactory(module, tmaServiceProvider, localizationRepositoryProvider, contentFirestoreContentModalDaoProvider, schedulersFacadeProvider);
  }

  /**
   * Static, so code that already holds the dependencies can reach the module method without any
   * providers. The null check still applies: a null return throws NullPointerException.
   */
  public static ContentModalsRepository provideContentModalsRepository(RepositoryModule instance, TMAService tmaService, LocalizationRepository localizationRepository, ContentFirestoreContentModalDao contentFirestoreContentModalDao, SchedulersFacade schedulersFacade) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentModalsRepository(tmaService, localizationRepository, contentFirestoreContentModalDao, schedulersFacade));
  }
}
