/*
 * Yields BookingDao instances from the TMADatabase supplied by appDatabaseProvider, and delegates
 * construction to LocalSourceModule.providesBookingDao. get() and the static providesBookingDao
 * form a two-step path: get() resolves the database, then the static method calls the module and
 * throws if it returns null.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.BookingDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesBookingDaoFactory implements Factory<BookingDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesBookingDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public BookingDao get() {
        return providesBookingDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesBookingDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        // Returns a new factory on each call rather than reusing one.
        return new LocalSourceModule_ProvidesBookingDaoFactory(module, appDatabaseProvider);
    }

    public static BookingDao providesBookingDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        // A null DAO from the module stops here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
            instance.providesBookingDao(appDatabase));
    }
}
