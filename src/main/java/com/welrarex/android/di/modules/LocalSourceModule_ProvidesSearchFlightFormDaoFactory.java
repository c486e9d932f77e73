package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the search flight form DAO from TMADatabase. Each get() requests the database from its
 * provider again, so sharing follows that binding's scope, not this factory.
 */
public final class LocalSourceModule_ProvidesSearchFlightFormDaoFactory implements Factory<SearchFlightFormDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesSearchFlightFormDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SearchFlightFormDao get() {
    return providesSearchFlightFormDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesSearchFlightFormDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesSearchFlightFormDaoFactory(module, appDatabaseProvider);
  }

  public static SearchFlightFormDao providesSearchFlightFormDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException before reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchFlightFormDao(appDatabase));
  }
}
