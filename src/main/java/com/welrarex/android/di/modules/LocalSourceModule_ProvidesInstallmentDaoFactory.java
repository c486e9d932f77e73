package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.InstallmentDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the InstallmentDao from TMADatabase. Each get() asks the database provider again, and
 * nothing is cached in this factory.
 */
public final class LocalSourceModule_ProvidesInstallmentDaoFactory implements Factory<InstallmentDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesInstallmentDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public InstallmentDao get() {
    return providesInstallmentDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesInstallmentDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesInstallmentDaoFactory(module, appDatabaseProvider);
  }

  public static InstallmentDao providesInstallmentDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module returns a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesInstallmentDao(appDatabase));
  }
}
