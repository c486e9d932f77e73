/*
 * Supplies the String from AppModule.provideAnonymouseClientId to the dependency graph, calling
 * the module again on each get() and keeping no copy of the value.
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAnonymouseClientIdFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideAnonymouseClientIdFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAnonymouseClientId(module);
  }

  public static AppModule_ProvideAnonymouseClientIdFactory create(AppModule module) {
    return new AppModule_ProvideAnonymouseClientIdFactory(module);
  }

  public static String provideAnonymouseClientId(AppModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // injected code never sees null here.
    return Preconditions.checkNotNullFromProvides(instance.provideAnonymouseClientId());
  }
}
