package com.welrarex.android.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao;
import com.pritarel.tma.base.data.remote.TMAService;
import com.pritarel.tma.base.repository.PromoCodesRepository;
import com.pritarel.tma.base.utils.SchedulersFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PromoCodesRepository. Unlike the content factories, it takes no
 * LocalizationRepository, and FirebaseFirestore comes third, after the DAO.
 */
public final class RepositoryModule_ProvidePromoCodesRepositoryFactory implements Factory<PromoCodesRepository> {
  private final RepositoryModule module;

  private final Provider<TMAService> tmaServiceProvider;

  private final Provider<PromoCodeDao> promoCodeDaoProvider;

  private final Provider<FirebaseFirestore> firebaseFirestoreProvider;

  private final Provider<SchedulersFacade> schedulersFacadeProvider;

  public RepositoryModule_ProvidePromoCodesRepositoryFactory(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<PromoCodeDao> promoCodeDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    this.module = module;
    this.tmaServiceProvider = tmaServiceProvider;
    this.promoCodeDaoProvider = promoCodeDaoProvider;
    this.firebaseFirestoreProvider = firebaseFirestoreProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public PromoCodesRepository get() {
    // Dependencies are resolved in parameter order on each call, and nothing is kept between
    // calls.
    return providePromoCodesRepository(module, tmaServiceProvider.get(), promoCodeDaoProvider.get(), firebaseFirestoreProvider.get(), schedulersFacadeProvider.get());
  }

  public static RepositoryModule_ProvidePromoCodesRepositoryFactory create(RepositoryModule module, Provider<TMAService> tmaServiceProvider, Provider<PromoCodeDao> promoCodeDaoProvider, Provider<FirebaseFirestore> firebaseFirestoreProvider, Provider<SchedulersFacade> schedulersFacadeProvider) {
    return new RepositoryModule_ProvidePromoCodesRepositoryFactory(module, tmaServiceProvider, promoCodeDaoProvider, firebaseFirestoreProvider, schedulersFacadeProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive a null
   * repository.
   */
  public static PromoCodesRepository providePromoCodesRepository(RepositoryModule instance, TMAService tmaService, PromoCodeDao promoCodeDao, FirebaseFirestore firebaseFirestore, SchedulersFacade schedulersFacade) {
    return Preconditions.checkNotNullFromProvides(instance.providePromoCodesRepository(tmaService, promoCodeDao, firebaseFirestore, schedulersFacade));
  }
}
