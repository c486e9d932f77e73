/*
 * Delivers AppModule.provideClientId as a String dependency, delegating to the module on each
 * get().
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideClientIdFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideClientIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideClientId(module);
  }

  public static AppModule_ProvideClientIdFactory create(AppModule module) {
    return new AppModule_ProvideClientIdFactory(module);
  }

  public static String provideClientId(AppModule instance) {
    // Null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideClientId());
  }
}
