/*
 * Provides BookingClassDao by passing the database obtained from appDatabaseProvider to
 * LocalSourceModule.providesBookingClassDao. A null provider passed at construction surfaces only
 * when get() runs, as a NullPointerException. The module method's result is checked for null on
 * every call.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.BookingClassDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesBookingClassDaoFactory
        implements Factory<BookingClassDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesBookingClassDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public BookingClassDao get() {
        // The database is requested here, on demand, so merely creating the factory does not
        // request it.
        return providesBookingClassDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesBookingClassDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesBookingClassDaoFactory(
                module, appDatabaseProvider);
    }

    /**
     * Static so the same null-checked path serves both get() and direct callers.
     */
    public static BookingClassDao providesBookingClassDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        return Preconditions.checkNotNullFromProvides(
            instance.providesBookingClassDao(appDatabase));
    }
}
