package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the ProfileDao from TMADatabase. Each get() asks its provider for the database again,
 * and nothing is cached here.
 */
public final class LocalSourceModule_ProvidesProfileDaoFactory implements Factory<ProfileDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesProfileDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ProfileDao get() {
    return providesProfileDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesProfileDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesProfileDaoFactory(module, appDatabaseProvider);
  }

  public static ProfileDao providesProfileDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesProfileDao(appDatabase));
  }
}
