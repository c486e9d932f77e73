package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.LocalizationDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the LocalizationDao from TMADatabase. Each get() requests the database from its
 * provider anew, and this factory stores no DAO.
 */
public final class LocalSourceModule_ProvidesLocalizationDaoFactory implements Factory<LocalizationDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesLocalizationDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public LocalizationDao get() {
    return providesLocalizationDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesLocalizationDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesLocalizationDaoFactory(module, appDatabaseProvider);
  }

  public static LocalizationDao providesLocalizationDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException before reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesLocalizationDao(appDatabase));
  }
}
