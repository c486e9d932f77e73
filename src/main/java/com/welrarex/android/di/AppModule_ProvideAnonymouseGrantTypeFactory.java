/*
 * Hands out the String from AppModule.provideAnonymouseGrantType, asking the module anew on every
 * get() instead of caching the result.
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAnonymouseGrantTypeFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideAnonymouseGrantTypeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAnonymouseGrantType(module);
  }

  public static AppModule_ProvideAnonymouseGrantTypeFactory create(AppModule module) {
    return new AppModule_ProvideAnonymouseGrantTypeFactory(module);
  }

  public static String provideAnonymouseGrantType(AppModule instance) {
    // A null from the module is turned into a NullPointerException at this point, before the value
    // reaches any consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideAnonymouseGrantType());
  }
}
