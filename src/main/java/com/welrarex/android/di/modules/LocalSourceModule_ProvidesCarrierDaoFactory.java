/*
 * Builds CarrierDao for injection from a TMADatabase. get() takes the database from
 * appDatabaseProvider, and the static providesCarrierDao asks LocalSourceModule for the DAO. A
 * null from the module becomes a NullPointerException at that point, so consumers of the binding
 * never receive null.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.CarrierDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesCarrierDaoFactory implements Factory<CarrierDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesCarrierDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public CarrierDao get() {
        // Resolves the database again on every call, so caching depends on the database binding's
        // scope.
        return providesCarrierDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesCarrierDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesCarrierDaoFactory(module, appDatabaseProvider);
    }

    /**
     * Callable directly when a database is already at hand.
     */
    public static CarrierDao providesCarrierDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        return Preconditions.checkNotNullFromProvides(
            instance.providesCarrierDao(appDatabase));
    }
}
