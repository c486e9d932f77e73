/*
 * Registers TravelDocViewModel with Dagger multibindings in two halves. BindsModule adds the
 * ViewModel to a map keyed by its fully qualified class name, and KeyModule adds that same name to
 * a set of strings.
 */
package com.welrarex.android.ui.mmb.checkin.passports;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TravelDocViewModel_HiltModules {
  private TravelDocViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel")
    public abstract ViewModel binds(TravelDocViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey on binds(), so renaming or moving the class means
      // changing both.
      return "com.welrarex.android.ui.mmb.checkin.passports.TravelDocViewModel";
    }
  }
}
