package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.FareInfoDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the FareInfoDao from TMADatabase. Each get() requests the database anew, and nothing
 * is cached here between calls.
 */
public final class LocalSourceModule_ProvidesFareInfoDaoFactory implements Factory<FareInfoDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesFareInfoDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FareInfoDao get() {
    return providesFareInfoDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesFareInfoDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesFareInfoDaoFactory(module, appDatabaseProvider);
  }

  public static FareInfoDao providesFareInfoDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module yields a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesFareInfoDao(appDatabase));
  }
}
