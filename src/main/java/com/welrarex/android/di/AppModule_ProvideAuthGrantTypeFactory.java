/*
 * Wraps AppModule.provideAuthGrantType for injection, calling the module every time get() runs
 * rather than holding the String.
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAuthGrantTypeFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideAuthGrantTypeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAuthGrantType(module);
  }

  public static AppModule_ProvideAuthGrantTypeFactory create(AppModule module) {
    return new AppModule_ProvideAuthGrantTypeFactory(module);
  }

  public static String provideAuthGrantType(AppModule instance) {
    // If the module returns null this throws a NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthGrantType());
  }
}
