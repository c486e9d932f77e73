package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the seat DAO from TMADatabase. Each get() requests the database anew, and this factory
 * keeps no DAO between calls.
 */
public final class LocalSourceModule_ProvidesSeatDaoFactory implements Factory<SeatFirestoreDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesSeatDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SeatFirestoreDao get() {
    return providesSeatDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesSeatDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesSeatDaoFactory(module, appDatabaseProvider);
  }

  public static SeatFirestoreDao providesSeatDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module returns null for this DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesSeatDao(appDatabase));
  }
}
