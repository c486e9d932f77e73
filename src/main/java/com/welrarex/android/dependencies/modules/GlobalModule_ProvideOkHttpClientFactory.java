/*
 * Wraps GlobalModule.provideOkHttpClient as a Factory; without a caching wrapper each get() builds
 * a fresh client with its own pinning, timeouts and interceptors. The static method throws
 * NullPointerException if the module returns null.
 */
package com.welrarex.android.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class GlobalModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final GlobalModule module;

  public GlobalModule_ProvideOkHttpClientFactory(GlobalModule module) {  
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    return provideOkHttpClient(module);
  }

  public static GlobalModule_ProvideOkHttpClientFactory create(GlobalModule module) {  
    return new GlobalModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(GlobalModule module) {  
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
