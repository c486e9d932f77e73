/*
 * Registers PaymentViewModel with Hilt through two Dagger modules. BindsModule adds it, upcast to
 * ViewModel, to a map keyed by its fully qualified class name, and KeyModule contributes that same
 * name to a set of strings.
 */
package com.welrarex.android.ui.booking.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PaymentViewModel_HiltModules {
  private PaymentViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.booking.payment.PaymentViewModel")
    public abstract ViewModel binds(PaymentViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.welrarex.android.ui.booking.payment.PaymentViewModel";
    }
  }
}
