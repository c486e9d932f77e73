/*
 * Supplies ContentFirestoreBookingReservationDao, the reservation DAO, from the TMADatabase
 * binding via LocalSourceModule.providesBookingReservationsDao. The factory and its static method
 * take their names from that module method rather than from the DAO type, which is why the names
 * differ. get() asks for the database each time and routes it through the static helper, which
 * refuses a null DAO.
 */
package com.welrarex.android.di.modules;

import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao;
import com.welrarex.android.data.local.database.TMADatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvidesBookingReservationsDaoFactory
        implements Factory<ContentFirestoreBookingReservationDao> {
    private final LocalSourceModule module;

    private final Provider<TMADatabase> appDatabaseProvider;

    public LocalSourceModule_ProvidesBookingReservationsDaoFactory(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        this.module = module;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public ContentFirestoreBookingReservationDao get() {
        // Re-resolves the database on every call; this factory holds no DAO.
        return providesBookingReservationsDao(module, appDatabaseProvider.get());
    }

    public static LocalSourceModule_ProvidesBookingReservationsDaoFactory create(
        LocalSourceModule module, Provider<TMADatabase> appDatabaseProvider) {
        return new LocalSourceModule_ProvidesBookingReservationsDaoFactory(
                module, appDatabaseProvider);
    }

    public static ContentFirestoreBookingReservationDao providesBookingReservationsDao(
        LocalSourceModule instance, TMADatabase appDatabase) {
        // checkNotNullFromProvides throws if the module yields null, so consumers never see null.
        return Preconditions.checkNotNullFromProvides(
            instance.providesBookingReservationsDao(appDatabase));
    }
}
