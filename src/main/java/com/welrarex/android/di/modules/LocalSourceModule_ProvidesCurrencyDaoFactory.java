package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.CurrencyDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the CurrencyDao from TMADatabase. Each get() requests the database from its provider
 * again, and this factory keeps no DAO between calls.
 */
public final class LocalSourceModule_ProvidesCurrencyDaoFactory implements Factory<CurrencyDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesCurrencyDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CurrencyDao get() {
    return providesCurrencyDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesCurrencyDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesCurrencyDaoFactory(module, appDatabaseProvider);
  }

  public static CurrencyDao providesCurrencyDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesCurrencyDao(appDatabase));
  }
}
