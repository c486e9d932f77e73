package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the destinations DAO from TMADatabase. Each get() requests the database again, so
 * whether callers share one database depends on how that binding is scoped.
 */
public final class LocalSourceModule_ProvidesDestinationsDaoFactory implements Factory<ContentFirestoreDestinationDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesDestinationsDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ContentFirestoreDestinationDao get() {
    return providesDestinationsDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesDestinationsDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesDestinationsDaoFactory(module, appDatabaseProvider);
  }

  public static ContentFirestoreDestinationDao providesDestinationsDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module returns null for this DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesDestinationsDao(appDatabase));
  }
}
