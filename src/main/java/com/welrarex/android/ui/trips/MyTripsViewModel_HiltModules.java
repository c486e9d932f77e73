/*
 * Registers MyTripsViewModel with Dagger multibindings. BindsModule maps its fully qualified class
 * name to the ViewModel binding, and KeyModule adds the same name to a set of strings.
 */
package com.welrarex.android.ui.trips;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyTripsViewModel_HiltModules {
  private MyTripsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.trips.MyTripsViewModel")
    public abstract ViewModel binds(MyTripsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds() exactly, so moving or renaming the class requires
      // changing both strings.
      return "com.welrarex.android.ui.trips.MyTripsViewModel";
    }
  }
}
