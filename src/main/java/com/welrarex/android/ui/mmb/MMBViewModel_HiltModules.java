/*
 * Registers MMBViewModel with Dagger in two halves. BindsModule places the injected MMBViewModel
 * into a ViewModel map under its fully qualified class name, and KeyModule adds the same name to a
 * string set.
 */
package com.welrarex.android.ui.mmb;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MMBViewModel_HiltModules {
  private MMBViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.mmb.MMBViewModel")
    public abstract ViewModel binds(MMBViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the StringKey on BindsModule.binds, so the set entry matches the map key.
      return "com.welrarex.android.ui.mmb.MMBViewModel";
    }
  }
}
