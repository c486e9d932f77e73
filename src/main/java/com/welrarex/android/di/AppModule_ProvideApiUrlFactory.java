/*
 * Exposes AppModule.provideApiUrl as a Factory; each get() repeats the module call, so any caching
 * is up to the module.
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApiUrlFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideApiUrlFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideApiUrl(module);
  }

  public static AppModule_ProvideApiUrlFactory create(AppModule module) {
    return new AppModule_ProvideApiUrlFactory(module);
  }

  public static String provideApiUrl(AppModule instance) {
    // Rejects a null URL with a NullPointerException before it is handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideApiUrl());
  }
}
