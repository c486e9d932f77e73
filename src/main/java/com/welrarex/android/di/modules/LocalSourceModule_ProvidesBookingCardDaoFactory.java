/*
 * Resolves a TMADatabase and turns it into a BookingCardDao through
 * LocalSourceModule.providesBookingCardDao, for whatever the graph injects that DAO into.
 * Construction only records the module and the database provider. Each get() then asks the
 * provider for a database, so this factory adds no caching of its own.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.BookingCardDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesBookingCardDaoFactory
        implements Factory<BookingCardDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesBookingCardDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public BookingCardDao get() {
        return providesBookingCardDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesBookingCardDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesBookingCardDaoFactory(
                module, appDatabaseProvider);
    }

    /**
     * Also callable without a factory instance. It rejects a null return with a
     * NullPointerException through checkNotNullFromProvides.
     */
    public static BookingCardDao providesBookingCardDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        return Preconditions.checkNotNullFromProvides(
            instance.providesBookingCardDao(appDatabase));
    }
}
