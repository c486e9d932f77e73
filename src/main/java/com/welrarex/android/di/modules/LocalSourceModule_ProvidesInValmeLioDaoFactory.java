package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the InValmeLioDao from TMADatabase. Each get() requests the database again, and this
 * factory keeps no instance between calls.
 */
public final class LocalSourceModule_ProvidesInValmeLioDaoFactory implements Factory<InValmeLioDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesInValmeLioDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public InValmeLioDao get() {
    return providesInValmeLioDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesInValmeLioDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesInValmeLioDaoFactory(module, appDatabaseProvider);
  }

  public static InValmeLioDao providesInValmeLioDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException before reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesInValmeLioDao(appDatabase));
  }
}
