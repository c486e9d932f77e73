/*
 * Registers ValmeLioViewModel with Hilt. KeyModule adds its fully qualified name to a string set,
 * and BindsModule places the view model in a ViewModel map under the same string.
 */
package com.welrarex.android.ui.home;

import androidx.lifecycle.ViewModel;
import app.booking.fragments.ValmeLioViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "app.booking.fragments.ValmeLioViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key repeats the KeyModule string exactly, so the set entry and the map entry name
     * the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("app.booking.fragments.ValmeLioViewModel")
    public abstract ViewModel binds(ValmeLioViewModel vm);
  }
}
