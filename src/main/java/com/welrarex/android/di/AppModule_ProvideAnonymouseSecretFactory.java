/*
 * Returns whatever AppModule.provideAnonymouseSecret yields, delegating through the static method
 * so callers holding only the module can get the same checked value.
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAnonymouseSecretFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideAnonymouseSecretFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAnonymouseSecret(module);
  }

  public static AppModule_ProvideAnonymouseSecretFactory create(AppModule module) {
    return new AppModule_ProvideAnonymouseSecretFactory(module);
  }

  public static String provideAnonymouseSecret(AppModule instance) {
    // A null result fails here with a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAnonymouseSecret());
  }
}
