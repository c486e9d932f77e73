/*
 * Supplies the Gson instance from RemoteSourceModule.provideGson, which takes no dependencies, so
 * the factory keeps only the module reference.
 */
package com.welrarex.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteSourceModule_ProvideGsonFactory implements Factory<Gson> {
  private final RemoteSourceModule module;

  public RemoteSourceModule_ProvideGsonFactory(RemoteSourceModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static RemoteSourceModule_ProvideGsonFactory create(RemoteSourceModule module) {
    return new RemoteSourceModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(RemoteSourceModule instance) {
    // Each call runs the module method again, and a null Gson causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
