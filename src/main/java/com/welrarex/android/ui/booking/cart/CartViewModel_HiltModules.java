/*
 * Registers CartViewModel with Hilt through two Dagger modules: BindsModule enters it into a map
 * of ViewModel bindings, and KeyModule adds its fully qualified class name to a set of strings.
 */
package com.welrarex.android.ui.booking.cart;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CartViewModel_HiltModules {
  private CartViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the string KeyModule.provide() returns, since both name the same
     * view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.booking.cart.CartViewModel")
    public abstract ViewModel binds(CartViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.booking.cart.CartViewModel";
    }
  }
}
