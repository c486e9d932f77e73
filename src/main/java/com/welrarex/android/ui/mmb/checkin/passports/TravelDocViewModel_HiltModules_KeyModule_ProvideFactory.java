/*
 * Supplies the TravelDocViewModel key string to Dagger through one shared factory. get() and the
 * static provide() both call KeyModule.provide() and pass the result through
 * checkNotNullFromProvides, which throws NullPointerException on null.
 */
package com.welrarex.android.ui.mmb.checkin.passports;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TravelDocViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public String get() {
    return provide();
  }

  public static TravelDocViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TravelDocViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initializes this holder once, on its first use by create(), so every caller gets the
  // same instance without locking.
  private static final class InstanceHolder {
    private static final TravelDocViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TravelDocViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
