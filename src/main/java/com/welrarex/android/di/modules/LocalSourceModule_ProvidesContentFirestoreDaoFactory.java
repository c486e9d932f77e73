/*
 * Provides ContentFirestoreDao by resolving the TMADatabase and handing it to
 * LocalSourceModule.providesContentFirestoreDao. create(...) and the constructor only record the
 * module and the provider. Each get() then resolves the database again and runs the static helper,
 * which throws a NullPointerException instead of returning a null DAO.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesContentFirestoreDaoFactory
        implements Factory<ContentFirestoreDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesContentFirestoreDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public ContentFirestoreDao get() {
        // No DAO is stored between calls; each invocation goes back to the provider.
        return providesContentFirestoreDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesContentFirestoreDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesContentFirestoreDaoFactory(
                module, appDatabaseProvider);
    }

    /**
     * Shared by get() and by callers that already hold a database, so both take the same null
     * check.
     */
    public static ContentFirestoreDao providesContentFirestoreDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        return Preconditions.checkNotNullFromProvides(
            instance.providesContentFirestoreDao(appDatabase));
    }
}
