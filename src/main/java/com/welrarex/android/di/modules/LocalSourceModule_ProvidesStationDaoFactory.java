/*
 * Supplies a StationDao by getting a TMADatabase from its provider and handing it to
 * LocalSourceModule.providesStationDao. get() asks the database provider on every call. Callers
 * that already hold a database can use the static method instead, which applies the same non-null
 * check.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.StationDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesStationDaoFactory implements Factory<StationDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesStationDaoFactory(LocalSourceModule module,
      Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StationDao get() {
    // Nothing is cached: each call asks the provider again and runs the module method again.
    return providesStationDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesStationDaoFactory create(LocalSourceModule module,
      Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesStationDaoFactory(module, appDatabaseProvider);
  }

  public static StationDao providesStationDao(LocalSourceModule instance,
      TMADatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(instance.providesStationDao(appDatabase));
  }
}
