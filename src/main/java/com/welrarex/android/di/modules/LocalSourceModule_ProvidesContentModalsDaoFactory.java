/*
 * Supplies ContentFirestoreContentModalDao through LocalSourceModule.providesContentModalsDao,
 * using the database from appDatabaseProvider. The factory is named after that module method, not
 * after the DAO type. get() fetches the database on each call and passes it to the static helper,
 * which rejects a null result with a NullPointerException.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesContentModalsDaoFactory
        implements Factory<ContentFirestoreContentModalDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesContentModalsDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public ContentFirestoreContentModalDao get() {
        // Resolves the database lazily at call time rather than at construction.
        return providesContentModalsDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesContentModalsDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesContentModalsDaoFactory(
                module, appDatabaseProvider);
    }

    public static ContentFirestoreContentModalDao providesContentModalsDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        // A null from the module method is turned into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(
            instance.providesContentModalsDao(appDatabase));
    }
}
