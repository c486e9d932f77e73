/*
 * Registers AddonsViewModel through two Dagger modules: BindsModule adds the instance to a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * Strings. The two literals must stay identical so the map key and set entry refer to the same
 * class.
 */
package com.welrarex.android.ui.booking.addons;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddonsViewModel_HiltModules {
  private AddonsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.booking.addons.AddonsViewModel")
    public abstract ViewModel binds(AddonsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.booking.addons.AddonsViewModel";
    }
  }
}
