/*
 * Builds the app's TMADatabase for injection by passing the Application and a database name from
 * their providers to LocalSourceModule.provideAppDatabase. get() resolves both providers on each
 * call and delegates to the static provideAppDatabase, which rejects a null result. Nothing is
 * cached here, so whether a single database instance is reused depends on how the graph scopes
 * this binding.
 */
package com.welrarex.android.di.modules;

import android.app.Application;

import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvideAppDatabaseFactory
        implements Factory<TMADatabase> {
    private final LocalSourceModule module;

    private final Provider<Application> appProvider;

    private final Provider<String> databaseNameProvider;

    public LocalSourceModule_ProvideAppDatabaseFactory(
        LocalSourceModule module,
        Provider<Application> appProvider,
        Provider<String> databaseNameProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.databaseNameProvider = databaseNameProvider;
    }

    @Override
    public TMADatabase get() {
        // Resolves the application first and the name second, and does so again on every call.
        return provideAppDatabase(module, appProvider.get(), databaseNameProvider.get());
    }

    public static LocalSourceModule_ProvideAppDatabaseFactory create(
        LocalSourceModule module,
        Provider<Application> appProvider,
        Provider<String> databaseNameProvider) {
        return new LocalSourceModule_ProvideAppDatabaseFactory(module, appProvider, databaseNameProvider);
    }

    /**
     * Callable without a factory instance when the application and name are already at hand.
     */
    public static TMADatabase provideAppDatabase(
        LocalSourceModule instance, Application app, String databaseName) {
        return Preconditions.checkNotNullFromProvides(
            instance.provideAppDatabase(app, databaseName));
    }
}
