/*
 * Supplies the SearchFlightViewModel name from KeyModule as a Dagger Factory<String>. create()
 * returns one shared instance from a holder class that the JVM initialises on first use. get() and
 * provide() both return the module's string after a non-null check.
 */
package com.welrarex.android.ui.booking.searchflight;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SearchFlightViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchFlightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
