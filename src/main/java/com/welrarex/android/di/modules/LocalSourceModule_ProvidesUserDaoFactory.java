/*
 * Supplies a UserDao from the app's TMADatabase. get() resolves the database through its provider,
 * then the static providesUserDao asks the module for the DAO and rejects a null answer.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.UserDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesUserDaoFactory implements Factory<UserDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesUserDaoFactory(LocalSourceModule module,
                                                  Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public UserDao get() {
    return providesUserDao(module, appDatabaseProvider.get());
  }

  /**
   * Static entry point that wraps the module and provider without resolving either one, so nothing
   * is fetched until get() is called.
   */
  public static LocalSourceModule_ProvidesUserDaoFactory create(LocalSourceModule module,
                                                                Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesUserDaoFactory(module, appDatabaseProvider);
  }

  public static UserDao providesUserDao(LocalSourceModule instance, TMADatabase appDatabase) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesUserDao(appDatabase));
  }
}
