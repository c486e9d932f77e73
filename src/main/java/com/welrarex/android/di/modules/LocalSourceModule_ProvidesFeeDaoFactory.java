package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.FeeDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the FeeDao from TMADatabase. Each get() asks its provider for the database again, and
 * this factory keeps no DAO.
 */
public final class LocalSourceModule_ProvidesFeeDaoFactory implements Factory<FeeDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesFeeDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FeeDao get() {
    return providesFeeDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesFeeDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesFeeDaoFactory(module, appDatabaseProvider);
  }

  public static FeeDao providesFeeDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesFeeDao(appDatabase));
  }
}
