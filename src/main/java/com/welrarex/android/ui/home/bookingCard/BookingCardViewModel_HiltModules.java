/*
 * Registers BookingCardViewModel in two places. KeyModule adds its fully qualified class name to a
 * set of string keys. BindsModule puts the view model into a string-keyed ViewModel map under that
 * same name.
 */
package com.welrarex.android.ui.home.bookingCard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BookingCardViewModel_HiltModules {
  private BookingCardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.home.bookingCard.BookingCardViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.home.bookingCard.BookingCardViewModel")
    public abstract ViewModel binds(BookingCardViewModel vm);
  }
}
