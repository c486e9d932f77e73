/*
 * Supplies a TimaticValidationDao by getting a TMADatabase from the injected provider and passing
 * it to the module's providesTimaticValidationDao. The factory holds only the module and the
 * provider, both set once in the constructor, so every get() call repeats the lookup and the
 * module call.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesTimaticValidationDaoFactory implements Factory<TimaticValidationDao> {
  private final LocalSourceModule module;

  private final Provider<TMADatabase> appDatabaseProvider;

  public LocalSourceModule_ProvidesTimaticValidationDaoFactory(LocalSourceModule module,
      Provider<TMADatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TimaticValidationDao get() {
    return providesTimaticValidationDao(module, appDatabaseProvider.get());
  }

  public static LocalSourceModule_ProvidesTimaticValidationDaoFactory create(LocalSourceModule module,
      Provider<TMADatabase> appDatabaseProvider) {
    return new LocalSourceModule_ProvidesTimaticValidationDaoFactory(module, appDatabaseProvider);
  }

  public static TimaticValidationDao providesTimaticValidationDao(LocalSourceModule instance,
      TMADatabase appDatabase) {
    // If the module method returns null, a NullPointerException is thrown instead of a null DAO
    // reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesTimaticValidationDao(appDatabase));
  }
}
