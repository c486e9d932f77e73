/*
 * Provides the header map built by AppModule.provideClientHeaders; the map the module returns is
 * passed straight through, so whether it is shared or new per call is the module's choice.
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class AppModule_ProvideClientHeadersFactory implements Factory<Map<String, String>> {
  private final AppModule module;

  public AppModule_ProvideClientHeadersFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Map<String, String> get() {
    return provideClientHeaders(module);
  }

  public static AppModule_ProvideClientHeadersFactory create(AppModule module) {
    return new AppModule_ProvideClientHeadersFactory(module);
  }

  public static Map<String, String> provideClientHeaders(AppModule instance) {
    // A null map is rejected with a NullPointerException; an empty map passes.
    return Preconditions.checkNotNullFromProvides(instance.provideClientHeaders());
  }
}
