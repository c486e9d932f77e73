package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.ContentPromotionsRepository;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ContentPromotionsRepository. It holds only providers and the module, never a
 * built repository.
 */
public final class RepositoryModule_ProvideContentPromotionsRepositoryFactory implements Factory<ContentPromotionsRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<ContentFirestorePromotionDao> contentFirestorePromotionDaoProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideContentPromotionsRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestorePromotionDao> contentFirestorePromotionDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.contentFirestorePromotionDaoProvider = contentFirestorePromotionDaoProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public ContentPromotionsRepository get() {
    // All four providers are called on every get(), so each call also asks for fresh dependency
    // instances unless those bindings return shared ones.
    return provideContentPromotionsRepository(module, tmaServiceProvider.get(), localizationRepositoryProvider.get(), contentFirestorePromotionDaoProvider.get(), schedulersFacadeProvider.get());
  }

  /**
   * The arguments here and in the constructor come in the same order as the fields read in get().
   */
  public static RepositoryModule_ProvideContentPromotionsRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<ContentFirestorePromotionDao> contentFirestorePromotionDaoProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideContentPromotionsRepositoryFactory(module, tmaServiceProvider, localizationRepositoryProvider, contentFirestorePromotionDaoProvider, schedulersFacadeProvider);
  }

  /**
   * A null from the module method raises NullPointerException here, before the value is handed on.
   */
  public static ContentPromotionsRepository provideContentPromotionsRepository(RepositoryModule instance, TMAService tmaService, LocalizationRepository localizationRepository, ContentFirestorePromotionDao contentFirestorePromotionDao, SchedulersFacade schedulersFacade) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentPromotionsRepository(tmaService, localizationRepository, contentFirestorePromotionDao, schedulersFacade));
  }
}
