/*
 * Registers SharedViewModel with Dagger in two halves. BindsModule puts the injected
 * SharedViewModel into a map of ViewModel keyed by its fully qualified class name, and KeyModule
 * adds that same name to a set of strings.
 */
package com.welrarex.android.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SharedViewModel_HiltModules {
  private SharedViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.main.SharedViewModel")
    public abstract ViewModel binds(SharedViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same string as the StringKey on BindsModule.binds, so the set entry and the map key name
      // the same class.
      return "com.welrarex.android.ui.main.SharedViewModel";
    }
  }
}
