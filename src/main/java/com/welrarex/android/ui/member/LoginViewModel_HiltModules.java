/*
 * Registers LoginViewModel with Dagger in two halves. BindsModule puts the injected LoginViewModel
 * into a ViewModel map under its fully qualified class name, and KeyModule adds that name to a
 * string set.
 */
package com.welrarex.android.ui.member;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.member.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Matches the StringKey on BindsModule.binds character for character, so both entries name
      // the same class.
      return "com.welrarex.android.ui.member.LoginViewModel";
    }
  }
}
