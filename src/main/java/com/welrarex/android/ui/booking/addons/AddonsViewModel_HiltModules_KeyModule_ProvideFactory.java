/*
 * Supplies the AddonsViewModel key string from KeyModule as a Dagger Factory, wrapping it in
 * checkNotNullFromProvides so a null return fails immediately instead of reaching the set.
 */
package com.welrarex.android.ui.booking.addons;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AddonsViewModel_HiltModules.KeyModule.provide());
  }

  // Defers creating the single shared factory until create() first runs, relying on JVM class
  // initialization to make that creation happen once across threads.
  private static final class InstanceHolder {
    private static final AddonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddonsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
