package com.welrarex.android.di;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FirebaseAuth from AppModule. This factory keeps no instance, so any sharing depends on
 * what provideFirebaseAuth returns.
 */
public final class AppModule_ProvideFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final AppModule module;

  public AppModule_ProvideFirebaseAuthFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth(module);
  }

  public static AppModule_ProvideFirebaseAuthFactory create(AppModule module) {
    return new AppModule_ProvideFirebaseAuthFactory(module);
  }

  public static FirebaseAuth provideFirebaseAuth(AppModule instance) {
    // Throws NullPointerException if the module returns null, so injection never hands out a null
    // FirebaseAuth.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAuth());
  }
}
