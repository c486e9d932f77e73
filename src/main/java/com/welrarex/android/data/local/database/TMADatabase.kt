/*
 * Declares the Room database that ties the app's data access objects together. Room generates the
 * concrete subclass, and each abstract getter returns that generated class's implementation of one
 * DAO interface, imported from a separate package. Callers first get this database and then ask it
 * for the DAO they need, and the class holds no state or logic of its own.
 */
package com.welrarex.android.data.local.database

import androidx.room.RoomDatabase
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

/**
 * Stays abstract because Room supplies the implementation; every getter here takes no arguments
 * and returns a DAO type, which is the shape Room expects for these accessors.
 */
abstract class TMADatabase : RoomDatabase() {
    /**
     * Room's generated code builds each DAO on the first request and returns the same instance on
     * later calls, so callers can fetch it again instead of caching it.
     */
    abstract fun bookingDao(): BookingDao
    abstract fun stationDao(): StationDao
    abstract fun searchFlightFormDao(): SearchFlightFormDao
    abstract fun bookingClassDao(): BookingClassDao
    abstract fun fareInfoDao(): FareInfoDao
    abstract fun currencyDao(): CurrencyDao
    abstract fun carrierDao(): CarrierDao
    abstract fun ssrDao(): SSRDao
    abstract fun userDao(): UserDao
    abstract fun profileDao(): ProfileDao
    abstract fun ssrGroupDao(): SSRGroupDao
    abstract fun localizationDao(): LocalizationDao
    abstract fun countryDao(): CountryDao
    /**
     * As with every accessor here, this DAO's queries and stored types are defined in its own
     * interface, not in this class.
     */
    abstract fun arbitraryValueDao(): ArbitraryValueDao
    abstract fun feeDao(): FeeDao
    abstract fun bookingCardDao(): BookingCardDao
    abstract fun promoCodeDao(): PromoCodeDao
    abstract fun pdfDao(): PDFDao
    abstract fun inValmeLioDao(): InValmeLioDao
    abstract fun boardingPassDao(): BoardingPassDao
    abstract fun firebaseAppversionDao(): FirebaseAppversionDao
    /**
     * contentFirestoreDao and the five content getters after seatFirestoreDao each return a
     * distinct DAO type, so each kind of stored content is read and written through its own
     * interface.
     */
    abstract fun contentFirestoreDao(): ContentFirestoreDao
    abstract fun seatFirestoreDao(): SeatFirestoreDao
    abstract fun contentFirestoreBookingReservationDao(): ContentFirestoreBookingReservationDao
    abstract fun contentFirestorePromotionDao(): ContentFirestorePromotionDao
    abstract fun contentFirestoreDestinationDao(): ContentFirestoreDestinationDao
    abstract fun contentFirestoreFaqDao(): ContentFirestoreFaqDao
    abstract fun contentFirestoreContentModalDao(): ContentFirestoreContentModalDao
    abstract fun timaticValidationDao(): TimaticValidationDao
    /**
     * A new DAO is exposed by adding another abstract getter like this one, and Room generates its
     * body along with the others.
     */
    abstract fun installmentDao(): InstallmentDao
}
