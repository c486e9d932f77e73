/*
 * Supplies the debug flag from AppModule.provideDebugInfo, reading it again on each get().
 */
package com.welrarex.android.di;

import dagger.internal.Factory;

public final class AppModule_ProvideDebugInfoFactory implements Factory<Boolean> {
  private final AppModule module;

  public AppModule_ProvideDebugInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideDebugInfo(module);
  }

  public static AppModule_ProvideDebugInfoFactory create(AppModule module) {
    return new AppModule_ProvideDebugInfoFactory(module);
  }

  /**
   * The module returns a primitive boolean, so no null check is possible or needed; get() boxes
   * the result into a Boolean.
   */
  public static boolean provideDebugInfo(AppModule instance) {
    return instance.provideDebugInfo();
  }
}
