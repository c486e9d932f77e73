package com.welrarex.android.di.modules;

import android.app.Application;
import com.pritarel.tma.base.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for SettingsRepository. Its only dependency is the Application, which is fetched again
 * on each get().
 */
public final class RepositoryModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final RepositoryModule module;

  private final Provider<Application> appProvider;

  public RepositoryModule_ProvideSettingsRepositoryFactory(RepositoryModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SettingsRepository get() {
    return provideSettingsRepository(module, appProvider.get());
  }

  public static RepositoryModule_ProvideSettingsRepositoryFactory create(RepositoryModule module, Provider<Application> appProvider) {
    return new RepositoryModule_ProvideSettingsRepositoryFactory(module, appProvider);
  }

  /**
   * A null from the module method raises NullPointerException here.
   */
  public static SettingsRepository provideSettingsRepository(RepositoryModule instance, Application app) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsRepository(app));
  }
}
