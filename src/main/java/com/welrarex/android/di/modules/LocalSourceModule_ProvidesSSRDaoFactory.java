package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.SSRDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the SSRDao from TMADatabase. Each get() requests the database again, and this factory
 * keeps no DAO.
 */
public final class LocalSourceModule_ProvidesSSRDaoFactory implements Factory<SSRDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesSSRDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SSRDao get() {
    return providesSSRDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesSSRDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesSSRDaoFactory(module, appDatabaseProvider);
  }

  public static SSRDao providesSSRDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSSRDao(appDatabase));
  }
}
