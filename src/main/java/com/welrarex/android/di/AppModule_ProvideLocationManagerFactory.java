/*
 * Builds a LocationManager by passing the injected Application to
 * AppModule.provideLocationManager. The Application comes through a Provider, so it is resolved
 * only when get() runs, and each get() calls both the provider and the module again.
 */
package com.welrarex.android.di;

import android.app.Application;

import com.pritarel.tma.base.utils.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocationManagerFactory implements Factory<LocationManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideLocationManagerFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocationManager get() {
    // The Application is fetched first and handed to the module in the same call; nothing from a
    // previous call is reused.
    return provideLocationManager(module, applicationProvider.get());
  }

  public static AppModule_ProvideLocationManagerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideLocationManagerFactory(module, applicationProvider);
  }

  public static LocationManager provideLocationManager(AppModule instance, Application app) {
    // The static form lets a caller that already holds an Application skip the provider; a null
    // result still throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager(app));
  }
}
