/*
 * Builds a PreferencesHelper by feeding two lazily resolved dependencies, the Application and a
 * preferences name, into AppModule.providesSharedPreferences. Both providers are stored at
 * construction but read only inside get(), so neither value needs to exist when the factory is
 * created.
 */
package com.welrarex.android.di;

import android.app.Application;

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSharedPreferencesFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<String> preferencesNameProvider;

  public AppModule_ProvidesSharedPreferencesFactory(AppModule module,
      Provider<Application> applicationProvider, Provider<String> preferencesNameProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesNameProvider = preferencesNameProvider;
  }

  @Override
  public PreferencesHelper get() {
    // Both providers are read on every call, the Application first and then the name, since Java
    // evaluates arguments left to right; nothing is cached between calls.
    return providesSharedPreferences(module, applicationProvider.get(), preferencesNameProvider.get());
  }

  public static AppModule_ProvidesSharedPreferencesFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<String> preferencesNameProvider) {
    return new AppModule_ProvidesSharedPreferencesFactory(module, applicationProvider, preferencesNameProvider);
  }

  public static PreferencesHelper providesSharedPreferences(AppModule instance, Application app,
      String preferenceName) {
    // The module decides how the name is used; a null helper makes checkNotNullFromProvides throw
    // a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPreferences(app, preferenceName));
  }
}
