/*
 * Hands Dagger the MyTripsViewModel key string through one shared factory. get() and the static
 * provide() both delegate to KeyModule.provide() and wrap it in checkNotNullFromProvides, which
 * throws NullPointerException if null comes back.
 */
package com.welrarex.android.ui.trips;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MyTripsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public String get() {
    return provide();
  }

  public static MyTripsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MyTripsViewModel_HiltModules.KeyModule.provide());
  }

  // Initialized by the JVM on first access from create(), so one instance is built lazily and then
  // reused by every caller.
  private static final class InstanceHolder {
    private static final MyTripsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyTripsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
