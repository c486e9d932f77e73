/*
 * Supplies the SelectFlightViewModel key string to Dagger through one shared, stateless factory.
 */
package com.welrarex.android.ui.booking.selectflight;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectFlightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectFlightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first use, so the single instance is created lazily, and
    // JVM class initialisation makes that creation thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module returns null, which cannot happen here because the module returns a
    // string literal.
    return Preconditions.checkNotNullFromProvides(SelectFlightViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SelectFlightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectFlightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
