package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ContentFaqsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the ContentFaqsRepository binding. It keeps no instance, so every get() call
 * runs the module method again and returns whatever it builds.
 */
public final class RepositoryModule_ProvideContentFaqsRepositoryFactory implements Factory<ContentFaqsRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<ContentFirestoreFaqDao> contentFirestoreFaqDaoProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideContentFaqsRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreFaqDao> contentFirestoreFaqDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.contentFirestoreFaqDaoProvider = contentFirestoreFaqDaoProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public ContentFaqsRepository get() {
    // The four providers are asked for their values left to right before the module method runs.
    // If one of them throws, the module method is never called.
    return provideContentFaqsRepository(module, tmaServiceProvider.get(), localizationRepositoryProvider.get(), contentFirestoreFaqDaoProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideContentFaqsRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestoreFaqDao> contentFirestoreFaqDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideContentFaqsRepositoryFactory(module, tmaServiceProvider, localizationRepositoryProvider, contentFirestoreFaqDaoProvider, schedulersFacadeProvider);
  }

  public static ContentFaqsRepository provideContentFaqsRepository(RepositoryModule instance, TMAService tmaService, LocalizationRepository localizationRepository, ContentFirestoreFaqDao contentFirestoreFaqDao, SchedulersFacade schedulersFacade) {
    // Throws NullPointerException when the module method returns null, so a null repository never
    // reaches a class that injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideContentFaqsRepository(tmaService, localizationRepository, contentFirestoreFaqDao, schedulersFacade));
  }
}
