/*
 * Exposes the CartViewModel name from KeyModule.provide() as a Dagger Factory<String>. get() and
 * the static provide() return the same string after a non-null check on it.
 */
package com.welrarex.android.ui.booking.cart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CartViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CartViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: the single INSTANCE is built on the first call to create(), and the JVM
   * initialises it only once even under concurrent calls.
   */
  private static final class InstanceHolder {
    private static final CartViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CartViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
