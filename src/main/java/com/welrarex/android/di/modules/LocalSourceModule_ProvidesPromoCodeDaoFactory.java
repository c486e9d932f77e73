package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the PromoCodeDao from TMADatabase. Each get() requests the database from its provider
 * anew, and this factory stores no DAO.
 */
public final class LocalSourceModule_ProvidesPromoCodeDaoFactory implements Factory<PromoCodeDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesPromoCodeDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PromoCodeDao get() {
    return providesPromoCodeDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesPromoCodeDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesPromoCodeDaoFactory(module, appDatabaseProvider);
  }

  public static PromoCodeDao providesPromoCodeDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module returns null for this DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesPromoCodeDao(appDatabase));
  }
}
