package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the SSRGroupDao from TMADatabase. Each get() asks the database provider again, and
 * nothing is cached between calls.
 */
public final class LocalSourceModule_ProvidesSSRGroupDaoFactory implements Factory<SSRGroupDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesSSRGroupDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SSRGroupDao get() {
    return providesSSRGroupDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesSSRGroupDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesSSRGroupDaoFactory(module, appDatabaseProvider);
  }

  public static SSRGroupDao providesSSRGroupDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module yields a null DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesSSRGroupDao(appDatabase));
  }
}
