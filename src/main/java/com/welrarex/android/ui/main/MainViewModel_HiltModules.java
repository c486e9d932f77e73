package com.welrarex.android.ui.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Holder for the Hilt modules that register MainViewModel; it is never instantiated.
 */
public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to the set of injectable view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.main.MainViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key must match the one in KeyModule exactly, or the view model cannot be found by
     * name.
     */
    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.main.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }
}
