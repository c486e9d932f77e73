/*
 * Registers BookingViewModel: KeyModule adds the string app.booking.BookingViewModel to a key set,
 * and BindsModule binds the view model into a string-keyed ViewModel map under that same string.
 */
package com.welrarex.android.ui.main;

import androidx.lifecycle.ViewModel;
import app.booking.BookingViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "app.booking.BookingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("app.booking.BookingViewModel")
    public abstract ViewModel binds(BookingViewModel vm);
  }
}
