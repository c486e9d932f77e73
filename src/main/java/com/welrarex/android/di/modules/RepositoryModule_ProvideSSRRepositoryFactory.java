package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.SSRDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.LocalizationRepository;
import com.pritarel.tma.base.repository.SsrRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for SsrRepository. It mirrors the SSR group factory but takes SSRDao where that
 * one takes SSRGroupDao.
 */
public final class RepositoryModule_ProvideSSRRepositoryFactory implements Factory<SsrRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<SSRDao> ssrDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<LocalizationRepository> localizationRepositoryProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvideSSRRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<SSRDao> ssrDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.ssrDaoProvider = ssrDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.localizationRepositoryProvider = localizationRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public SsrRepository get() {
    // Each dependency is fetched on every get(), in argument order, then passed to the module. No
    // instance is reused by this class.
    return provideSSRRepository(module, tmaServiceProvider.get(), ssrDaoProvider.get(), firebaseFirestoreProvider.get(), localizationRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvideSSRRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<SSRDao> ssrDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<LocalizationRepository> localizationRepositoryProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvideSSRRepositoryFactory(module, tmaServiceProvider, ssrDaoProvider, firebaseFirestoreProvider, localizationRepositoryProvider, schedulersFacadeProvider);
  }

  /**
   * Rejects a null result from the module method with NullPointerException, so a missing
   * repository fails here rather than at first use.
   */
  public static SsrRepository provideSSRRepository(RepositoryModule instance, TMAService tmaService, SSRDao ssrDao, FirebaseFirestore firebaseFirestore, LocalizationRepository localizationRepository, SchedulersFacade schedulersFacade) {
    return Preconditions.checkNotNullFromProvides(instance.provideSSRRepository(tmaService, ssrDao, firebaseFirestore, localizationRepository, schedulersFacade));
  }
}
