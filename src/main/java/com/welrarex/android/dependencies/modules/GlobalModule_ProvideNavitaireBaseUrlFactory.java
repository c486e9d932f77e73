/*
 * Exposes the module's Navitaire base URL as a Factory of String, which yields the same string as
 * the middleware URL factory. The static method throws NullPointerException if the module returns
 * null.
 */
package com.welrarex.android.dependencies.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalModule_ProvideNavitaireBaseUrlFactory implements Factory<String> {
  private final GlobalModule module;

  public GlobalModule_ProvideNavitaireBaseUrlFactory(GlobalModule module) {  
    this.module = module;
  }

  @Override
  public String get() {  
    return provideNavitaireBaseUrl(module);
  }

  public static GlobalModule_ProvideNavitaireBaseUrlFactory create(GlobalModule module) {  
    return new GlobalModule_ProvideNavitaireBaseUrlFactory(module);
  }

  public static String provideNavitaireBaseUrl(GlobalModule module) {  
    return Preconditions.checkNotNull(
        module.provideNavitaireBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
