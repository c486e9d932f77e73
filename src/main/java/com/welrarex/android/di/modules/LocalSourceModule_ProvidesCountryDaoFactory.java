package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.CountryDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the CountryDao from TMADatabase. The database is requested from its provider on every
 * get(), so it is shared only as far as that binding is scoped.
 */
public final class LocalSourceModule_ProvidesCountryDaoFactory implements Factory<CountryDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesCountryDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CountryDao get() {
    return providesCountryDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesCountryDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesCountryDaoFactory(module, appDatabaseProvider);
  }

  public static CountryDao providesCountryDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesCountryDao(appDatabase));
  }
}
