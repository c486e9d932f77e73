/*
 * Exposes the module's middleware base URL as a Factory of String; get() delegates to the static
 * method, which reads the URL through the module and throws NullPointerException if it is null.
 */
package com.welrarex.android.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideMiddlewareBaseUrlFactory implements Factory<String> {
  private final GlobalModule module;

  public GlobalModule_ProvideMiddlewareBaseUrlFactory(GlobalModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    return provideMiddlewareBaseUrl(module);
  }

  public static GlobalModule_ProvideMiddlewareBaseUrlFactory create(GlobalModule module) {  
    return new GlobalModule_ProvideMiddlewareBaseUrlFactory(module);
  }

  public static String provideMiddlewareBaseUrl(GlobalModule module) {  
    return Preconditions.checkNotNull(
        module.provideMiddlewareBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
