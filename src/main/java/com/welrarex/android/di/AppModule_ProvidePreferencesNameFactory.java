/*
 * Supplies the String from AppModule.providePreferencesName, calling the module on each get().
 */
package com.welrarex.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferencesNameFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvidePreferencesNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return providePreferencesName(module);
  }

  public static AppModule_ProvidePreferencesNameFactory create(AppModule module) {
    return new AppModule_ProvidePreferencesNameFactory(module);
  }

  public static String providePreferencesName(AppModule instance) {
    // A null name fails here with a NullPointerException rather than reaching code that opens
    // preferences by name.
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesName());
  }
}
