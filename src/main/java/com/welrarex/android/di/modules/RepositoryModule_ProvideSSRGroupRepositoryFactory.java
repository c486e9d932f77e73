package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SsrGroupRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for SsrGroupRepository. Each get() runs the module method again, because this
 * class stores only providers.
 */
public final class RepositoryModule_ProvideSSRGroupRepositoryFactory implements Factory<SsrGroupRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<SSRGroupDao> ssrGroupDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideSSRGroupRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<SSRGroupDao> ssrGroupDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.ssrGroupDaoProvider = ssrGroupDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public SsrGroupRepository get() {
    // The five providers are resolved left to right before the module is called. If any of them
    // fails, no repository is built.
    return provideSSRGroupRepository(module, tmaServiceProvider.get(), ssrGroupDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  /**
   * The parameter order matches the constructor and the module method. Each type appears once, so
   * a swap is caught by the compiler.
   */
  public static RepositoryModule_ProvideSSRGroupRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<SSRGroupDao> ssrGroupDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideSSRGroupRepositoryFactory(module, tmaServiceProvider, ssrGroupDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  /**
   * Static form usable without providers. A null from the module method becomes a
   * NullPointerException.
   */
  public static SsrGroupRepository provideSSRGroupRepository(RepositoryModule instance, TMAService tmaService, SSRGroupDao ssrGroupDao, FirebaseFirestore firebaseFirestore, LocalizationRepository localizationRepository, SchedulersFacade schedulersFacade) {
    return Preconditions.checkNotNullFromProvides(instance.provideSSRGroupRepository(tmaService, ssrGroupDao, firebaseFirestore, localizationRepository, schedulersFacade));
  }
}
