/*
 * Builds the app's single Room database and hands its DAOs out to Dagger. provideAppDatabase opens
 * TMADatabase and registers the schema migrations. Every other provider takes that database as its
 * parameter, so Dagger must create the database first, and each DAO request goes through it. All
 * providers are @Singleton, so within the component that installs this module, one database and
 * one instance of each DAO type are shared by every consumer. The class and all its functions are
 * open, so a subclass can override any provider.
 */
package com.welrarex.android.di.modules

import android.app.Application

import androidx.room.Room

import com.pritarel.tma.base.annotations.DatabaseInfo
import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao
import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao
import com.pritarel.tma.base.data.local.database.dao.BookingDao
import com.pritarel.tma.base.data.local.database.dao.CarrierDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao
import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao
import com.pritarel.tma.base.data.local.database.dao.CountryDao
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao
import com.pritarel.tma.base.data.local.database.dao.FeeDao
import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao
import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao
import com.pritarel.tma.base.data.local.database.dao.PDFDao
import com.pritarel.tma.base.data.local.database.dao.ProfileDao
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao
import com.pritarel.tma.base.data.local.database.dao.SSRDao
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao
import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao
import com.pritarel.tma.base.data.local.database.dao.StationDao
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao
import com.pritarel.tma.base.data.local.database.dao.UserDao
import com.welrarex.android.data.local.database.TMADatabase
import app.database.migrations.DatabaseMigrations.migration2To3 as MIGRATION_2_3
import app.database.migrations.DatabaseMigrations.migration3To4 as MIGRATION_3_4
import app.database.migrations.DatabaseMigrations.migration5To6 as MIGRATION_5_6
import app.database.migrations.DatabaseMigrations.migration6To7 as MIGRATION_6_7
import app.database.migrations.DatabaseMigrations.migration7To8 as MIGRATION_7_8
import app.database.migrations.DatabaseMigrations.migration8To9 as MIGRATION_8_9
import app.database.migrations.DatabaseMigrations.migration9To10 as MIGRATION_9_10

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
open class LocalSourceModule {

    @Provides
    @Singleton
    open fun provideAppDatabase(
        app: Application, @DatabaseInfo databaseName: String
    ): TMADatabase {
        // allowMainThreadQueries turns off Room's check that would otherwise throw
        // IllegalStateException when a DAO query runs on the main thread. Each addMigrations call
        // registers one version step. Room picks the upgrade path from each migration's start and
        // end versions, not from call order, so a database stored at version 6 is upgraded through
        // 6_7, 7_8, 8_9 and 9_10 in turn. No destructive fallback is configured, so if Room finds
        // no chain from the stored version to TMADatabase's version, opening the database fails.
        return Room
            .databaseBuilder(app, TMADatabase::class.java, databaseName)
            .allowMainThreadQueries()
            .addMigrations(MIGRATION_2_3)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_5_6)
            .addMigrations(MIGRATION_6_7)
            .addMigrations(MIGRATION_7_8)
            .addMigrations(MIGRATION_8_9)
            .addMigrations(MIGRATION_9_10)
            .build()
    }

    /**
     * Each provider below returns the DAO that TMADatabase exposes for one type. Dagger keys these
     * bindings by return type, not by method name, so each DAO type may be provided only once in
     * the graph; a second binding of the same type fails compilation.
     */
    @Provides
    @Singleton
    open fun providesUserDao(appDatabase: TMADatabase): UserDao {
        return appDatabase.userDao()
    }

    @Provides
    @Singleton
    open fun providesSSRDao(appDatabase: TMADatabase): SSRDao {
        return appDatabase.ssrDao()
    }

    @Provides
    @Singleton
    open fun providesCountryDao(appDatabase: TMADatabase): CountryDao {
        return appDatabase.countryDao()
    }

    @Provides
    @Singleton
    open fun providesCarrierDao(appDatabase: TMADatabase): CarrierDao {
        return appDatabase.carrierDao()
    }

    @Provides
    @Singleton
    open fun providesCurrencyDao(appDatabase: TMADatabase): CurrencyDao {
        return appDatabase.currencyDao()
    }

    @Provides
    @Singleton
    open fun providesBookingClassDao(appDatabase: TMADatabase): BookingClassDao {
        return appDatabase.bookingClassDao()
    }

    @Provides
    @Singleton
    open fun providesFareInfoDao(appDatabase: TMADatabase): FareInfoDao {
        return appDatabase.fareInfoDao()
    }

    @Provides
    @Singleton
    open fun providesFeeDao(appDatabase: TMADatabase): FeeDao {
        return appDatabase.feeDao()
    }

    @Provides
    @Singleton
    open fun providesContentFirestoreDao(appDatabase: TMADatabase): ContentFirestoreDao {
        return appDatabase.contentFirestoreDao()
    }

    @Provides
    @Singleton
    open fun providesFireBaseAppVersionDao(appDatabase: TMADatabase): FirebaseAppversionDao {
        return appDatabase.firebaseAppversionDao()
    }

    @Provides
    @Singleton
    open fun providesInValmeLioDao(appDatabase: TMADatabase): InValmeLioDao {
        return appDatabase.inValmeLioDao()
    }

    @Provides
    @Singleton
    open fun providesArbitraryValueDao(appDatabase: TMADatabase): ArbitraryValueDao {
        return appDatabase.arbitraryValueDao()
    }

    @Provides
    @Singleton
    open fun providesStationDao(appDatabase: TMADatabase): StationDao {
        return appDatabase.stationDao()
    }

    @Provides
    @Singleton
    open fun providesSSRGroupDao(appDatabase: TMADatabase): SSRGroupDao {
        return appDatabase.ssrGroupDao()
    }

    /**
     * This binds SeatFirestoreDao, and consumers inject it by that type whatever this method is
     * called.
     */
    @Provides
    @Singleton
    open fun providesSeatDao(appDatabase: TMADatabase): SeatFirestoreDao {
        return appDatabase.seatFirestoreDao()
    }

    @Provides
    @Singleton
    open fun providesPromoCodeDao(appDatabase: TMADatabase): PromoCodeDao {
        return appDatabase.promoCodeDao()
    }

    @Provides
    @Singleton
    open fun providesLocalizationDao(appDatabase: TMADatabase): LocalizationDao {
        return appDatabase.localizationDao()
    }

    @Provides
    @Singleton
    open fun providesInstallmentDao(appDatabase: TMADatabase): InstallmentDao {
        return appDatabase.installmentDao()
    }

    @Provides
    @Singleton
    open fun providesProfileDao(appDatabase: TMADatabase): ProfileDao {
        return appDatabase.profileDao()
    }

    @Provides
    @Singleton
    open fun providesBoardingPassDao(appDatabase: TMADatabase): BoardingPassDao {
        return appDatabase.boardingPassDao()
    }

    @Provides
    @Singleton
    open fun providesSearchFlightFormDao(appDatabase: TMADatabase): SearchFlightFormDao {
        return appDatabase.searchFlightFormDao()
    }

    @Provides
    @Singleton
    open fun providesBookingDao(appDatabase: TMADatabase): BookingDao {
        return appDatabase.bookingDao()
    }

    @Provides
    @Singleton
    open fun providesPDfDao(appDatabase: TMADatabase): PDFDao {
        return appDatabase.pdfDao()
    }

    @Provides
    @Singleton
    open fun providesBookingCardDao(appDatabase: TMADatabase): BookingCardDao {
        return appDatabase.bookingCardDao()
    }

    @Provides
    @Singleton
    open fun providesContentPromotionsDao(appDatabase: TMADatabase): ContentFirestorePromotionDao {
        return appDatabase.contentFirestorePromotionDao()
    }

    @Provides
    @Singleton
    open fun providesContentModalsDao(appDatabase: TMADatabase): ContentFirestoreContentModalDao {
        return appDatabase.contentFirestoreContentModalDao()
    }

    @Provides
    @Singleton
    open fun providesFaqsDao(appDatabase: TMADatabase): ContentFirestoreFaqDao {
        return appDatabase.contentFirestoreFaqDao()
    }

    @Provides
    @Singleton
    open fun providesDestinationsDao(appDatabase: TMADatabase): ContentFirestoreDestinationDao {
        return appDatabase.contentFirestoreDestinationDao()
    }

    @Provides
    @Singleton
    open fun providesBookingReservationsDao(appDatabase: TMADatabase): ContentFirestoreBookingReservationDao {
        return appDatabase.contentFirestoreBookingReservationDao()
    }

    /**
     * Adding a DAO means adding an accessor to TMADatabase and a provider here. Unless another
     * module binds the new type, injecting it fails at compile time with a missing-binding error.
     */
    @Provides
    @Singleton
    open fun providesTimaticValidationDao(appDatabase: TMADatabase): TimaticValidationDao {
        return appDatabase.timaticValidationDao()
    }

}
