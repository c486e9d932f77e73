/*
 * Registers PickerViewModel through two Dagger modules: BindsModule puts the instance into a map
 * of ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set
 * of Strings. Both literals must match exactly so the map key and set entry name one class.
 */
package com.welrarex.android.ui.booking.addons.picker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PickerViewModel_HiltModules {
  private PickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.booking.addons.picker.PickerViewModel")
    public abstract ViewModel binds(PickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.booking.addons.picker.PickerViewModel";
    }
  }
}
