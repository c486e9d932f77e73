/*
 * Registers SearchFlightViewModel with Hilt through two Dagger modules. BindsModule maps the view
 * model, upcast to ViewModel, under its fully qualified class name. KeyModule puts that same name
 * into a set of strings, so both modules use the identical string.
 */
package com.welrarex.android.ui.booking.searchflight;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SearchFlightViewModel_HiltModules {
  private SearchFlightViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel")
    public abstract ViewModel binds(SearchFlightViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.booking.searchflight.SearchFlightViewModel";
    }
  }
}
