package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.PDFDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the PDFDao from TMADatabase. Each get() requests the database again, and this factory
 * keeps no DAO.
 */
public final class LocalSourceModule_ProvidesPDfDaoFactory implements Factory<PDFDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesPDfDaoFactory(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PDFDao get() {
    return providesPDfDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesPDfDaoFactory create(LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesPDfDaoFactory(module, appDatabaseProvider);
  }

  public static PDFDao providesPDfDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(instance.providesPDfDao(appDatabase));
  }
}
