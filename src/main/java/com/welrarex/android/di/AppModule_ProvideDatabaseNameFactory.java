package com.welrarex.android.di;



import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the database name from AppModule. Each get() asks the module again, and nothing is
 * cached here.
 */
public final class AppModule_ProvideDatabaseNameFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideDatabaseNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDatabaseName(module);
  }

  public static AppModule_ProvideDatabaseNameFactory create(AppModule module) {
    return new AppModule_ProvideDatabaseNameFactory(module);
  }

  public static String provideDatabaseName(AppModule instance) {
    // A null name throws NullPointerException here, so it never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabaseName());
  }
}
