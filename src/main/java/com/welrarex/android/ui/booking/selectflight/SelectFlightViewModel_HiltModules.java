/*
 * Registers SelectFlightViewModel with Hilt through two Dagger modules. KeyModule adds its fully
 * qualified name to a set of strings, and BindsModule puts the view model into a map of ViewModel
 * keyed by that same string.
 */
package com.welrarex.android.ui.booking.selectflight;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectFlightViewModel_HiltModules {
  private SelectFlightViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction code of its own; the map value comes from whatever binding
     * supplies SelectFlightViewModel, and the key repeats the KeyModule string exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.booking.selectflight.SelectFlightViewModel")
    public abstract ViewModel binds(SelectFlightViewModel vm);
  }
}
