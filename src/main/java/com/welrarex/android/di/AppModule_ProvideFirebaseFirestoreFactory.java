/*
 * Hands out the FirebaseFirestore instance returned by AppModule.provideFirebaseFirestore, calling
 * the module on every get(); whether that yields one shared instance depends on the module.
 */
package com.welrarex.android.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
  private final AppModule module;

  public AppModule_ProvideFirebaseFirestoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return provideFirebaseFirestore(module);
  }

  public static AppModule_ProvideFirebaseFirestoreFactory create(AppModule module) {
    return new AppModule_ProvideFirebaseFirestoreFactory(module);
  }

  public static FirebaseFirestore provideFirebaseFirestore(AppModule instance) {
    // A null instance from the module fails with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseFirestore());
  }
}
