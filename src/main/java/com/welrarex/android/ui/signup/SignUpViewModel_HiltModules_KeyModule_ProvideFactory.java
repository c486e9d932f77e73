package com.welrarex.android.ui.signup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the key string; it keeps no state, so one shared instance serves every caller.
 */
public final class SignUpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SignUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same holder instance and never allocates.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null from the @Provides method with an exception instead of passing it on.
    return Preconditions.checkNotNullFromProvides(SignUpViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised on first use of create(), so the instance is built lazily and
   * once.
   */
  private static final class InstanceHolder {
    private static final SignUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignUpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
