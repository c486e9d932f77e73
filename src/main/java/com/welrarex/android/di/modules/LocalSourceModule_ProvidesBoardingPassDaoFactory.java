/*
 * Hands out BoardingPassDao objects for injection: the database comes from appDatabaseProvider,
 * and LocalSourceModule.providesBoardingPassDao derives the DAO from it. create(...) and the
 * constructor only store the module and the provider. The work happens in get(), which resolves
 * the database each time and passes it to the static helper.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesBoardingPassDaoFactory
        implements Factory<BoardingPassDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesBoardingPassDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public BoardingPassDao get() {
        // Each call asks the provider again; no DAO is kept between calls.
        return providesBoardingPassDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesBoardingPassDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesBoardingPassDaoFactory(
                module, appDatabaseProvider);
    }

    public static BoardingPassDao providesBoardingPassDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        // Turns a null DAO from the module into a NullPointerException here instead of injecting
        // it.
        return Preconditions.checkNotNullFromProvides(
            instance.providesBoardingPassDao(appDatabase));
    }
}
