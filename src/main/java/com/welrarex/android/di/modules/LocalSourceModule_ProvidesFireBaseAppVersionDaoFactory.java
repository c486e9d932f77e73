package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the app version DAO from TMADatabase. Each get() requests the database from its
 * provider again, so sharing depends on that binding's scope, not on this factory.
 */
public final class LocalSourceModule_ProvidesFireBaseAppVersionDaoFactory implements Factory<FirebaseAppversionDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesFireBaseAppVersionDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public FirebaseAppversionDao get() {
    return providesFireBaseAppVersionDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesFireBaseAppVersionDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesFireBaseAppVersionDaoFactory(module, appDatabaseProvider);
  }

  public static FirebaseAppversionDao providesFireBaseAppVersionDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module returns null for this DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesFireBaseAppVersionDao(appDatabase));
  }
}
