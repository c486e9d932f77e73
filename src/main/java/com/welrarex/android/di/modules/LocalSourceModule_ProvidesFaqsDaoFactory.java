package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the FAQ DAO from TMADatabase. Each get() asks the database provider again, and this
 * factory keeps no DAO of its own.
 */
public final class LocalSourceModule_ProvidesFaqsDaoFactory implements Factory<ContentFirestoreFaqDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesFaqsDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ContentFirestoreFaqDao get() {
    return providesFaqsDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesFaqsDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesFaqsDaoFactory(module, appDatabaseProvider);
  }

  public static ContentFirestoreFaqDao providesFaqsDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // A null DAO from the module throws NullPointerException before reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.providesFaqsDao(appDatabase));
  }
}
