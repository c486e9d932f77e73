/*
 * Supplies ArbitraryValueDao by taking a TMADatabase from its provider and asking
 * LocalSourceModule.providesArbitraryValueDao for the DAO. get() fetches the database on every
 * call, so whether the same database is reused is decided by the database binding, not here. The
 * static providesArbitraryValueDao fails with a NullPointerException if the module returns null.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesArbitraryValueDaoFactory
        implements Factory<ArbitraryValueDao> {
    private final LocalSourceModule module;

    /**
     * The database is looked up lazily through this provider, not captured at construction.
     */
    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesArbitraryValueDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public ArbitraryValueDao get() {
        return providesArbitraryValueDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesArbitraryValueDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesArbitraryValueDaoFactory(
                module, appDatabaseProvider);
    }

    /**
     * Usable directly by a caller that already holds a database.
     */
    public static ArbitraryValueDao providesArbitraryValueDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        return Preconditions.checkNotNullFromProvides(
            instance.providesArbitraryValueDao(appDatabase));
    }
}
