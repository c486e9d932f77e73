/*
 * Supplies the PickerViewModel key string from KeyModule as a Dagger Factory, passing it through
 * checkNotNullFromProvides so a null return fails at once.
 */
package com.welrarex.android.ui.booking.addons.picker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PickerViewModel_HiltModules.KeyModule.provide());
  }

  // Creates the single shared factory lazily on the first create() call, with JVM class
  // initialization ensuring it is built only once across threads.
  private static final class InstanceHolder {
    private static final PickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
