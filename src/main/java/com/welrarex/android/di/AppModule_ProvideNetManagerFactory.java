/*
 * Creates a NetManager from AppModule.provideNetManager using the Application supplied lazily
 * through a Provider. Every get() resolves the Application again and asks the module for a fresh
 * result.
 */
package com.welrarex.android.di;

import android.app.Application;

import com.pritarel.tma.base.utils.NetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetManagerFactory implements Factory<NetManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideNetManagerFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NetManager get() {
    // The provider is queried only here, so the Application need not exist when the factory is
    // constructed.
    return provideNetManager(module, applicationProvider.get());
  }

  public static AppModule_ProvideNetManagerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideNetManagerFactory(module, applicationProvider);
  }

  public static NetManager provideNetManager(AppModule instance, Application app) {
    // A null NetManager from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNetManager(app));
  }
}
