/*
 * Registers SignUpViewModel with Dagger multibindings. BindsModule maps its fully qualified class
 * name to the ViewModel binding, and KeyModule adds the same name to a set of strings.
 */
package com.welrarex.android.ui.signup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SignUpViewModel_HiltModules {
  private SignUpViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.welrarex.android.ui.signup.SignUpViewModel")
    public abstract ViewModel binds(SignUpViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Keep this equal to the StringKey on binds(), so a rename or move of the class must change
      // both.
      return "com.welrarex.android.ui.signup.SignUpViewModel";
    }
  }
}
