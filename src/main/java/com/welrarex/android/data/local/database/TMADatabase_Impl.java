/*
 * Defines the concrete Room database behind TMADatabase. It declares a SQLite schema of thirty
 * tables and checks an existing file against that schema when the file is opened. It also wipes
 * all rows on request and hands out one lazily built DAO object for each DAO interface. Opening
 * goes through createOpenHelper, whose RoomOpenHelper delegate creates, drops, migrates and
 * validates tables; createInvalidationTracker names the same tables so observers hear about
 * writes. Table names, column definitions and the identity hash must stay in step across
 * createAllTables, dropAllTables, onValidateSchema, clearAllTables and the tracker list, or
 * opening or clearing the file breaks.
 */
package com.welrarex.android.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao;
import com.pritarel.tma.base.data.local.database.dao.ArbitraryValueDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao;
import com.pritarel.tma.base.data.local.database.dao.BoardingPassDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao;
import com.pritarel.tma.base.data.local.database.dao.BookingCardDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao;
import com.pritarel.tma.base.data.local.database.dao.BookingClassDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.BookingDao;
import com.pritarel.tma.base.data.local.database.dao.BookingDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.CarrierDao;
import com.pritarel.tma.base.data.local.database.dao.CarrierDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreBookingReservationDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreContentModalDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreDestinationDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestoreFaqDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao;
import com.pritarel.tma.base.data.local.database.dao.ContentFirestorePromotionDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.CountryDao;
import com.pritarel.tma.base.data.local.database.dao.CountryDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao;
import com.pritarel.tma.base.data.local.database.dao.CurrencyDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao;
import com.pritarel.tma.base.data.local.database.dao.FareInfoDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.FeeDao;
import com.pritarel.tma.base.data.local.database.dao.FeeDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao;
import com.pritarel.tma.base.data.local.database.dao.FirebaseAppversionDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao;
import com.pritarel.tma.base.data.local.database.dao.InValmeLioDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao;
import com.pritarel.tma.base.data.local.database.dao.InstallmentDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao;
import com.pritarel.tma.base.data.local.database.dao.LocalizationDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.PDFDao;
import com.pritarel.tma.base.data.local.database.dao.PDFDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.ProfileDao;
import com.pritarel.tma.base.data.local.database.dao.ProfileDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao;
import com.pritarel.tma.base.data.local.database.dao.PromoCodeDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.SSRDao;
import com.pritarel.tma.base.data.local.database.dao.SSRDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao;
import com.pritarel.tma.base.data.local.database.dao.SSRGroupDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao;
import com.pritarel.tma.base.data.local.database.dao.SearchFlightFormDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao;
import com.pritarel.tma.base.data.local.database.dao.SeatFirestoreDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.StationDao;
import com.pritarel.tma.base.data.local.database.dao.StationDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao;
import com.pritarel.tma.base.data.local.database.dao.TimaticValidationDao_Impl;
import com.pritarel.tma.base.data.local.database.dao.UserDao;
import com.pritarel.tma.base.data.local.database.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete TMADatabase whose overrides supply what RoomDatabase asks a subclass for: the open
 * helper carrying the schema callbacks, the invalidation tracker, whole-database clearing,
 * auto-migrations, converter requirements and the DAO getters.
 */
public final class TMADatabase_Impl extends TMADatabase {

  /**
   * Each DAO field starts null and is filled at most once by its getter. It is volatile so that a
   * non-null value read outside the lock always refers to a fully constructed object, which the
   * unlocked fast path in every getter relies on.
   */
  private volatile CurrencyDao _currencyDao;

  private volatile ArbitraryValueDao _arbitraryValueDao;

  private volatile SSRGroupDao _sSRGroupDao;

  private volatile SeatFirestoreDao _seatFirestoreDao;

  private volatile PromoCodeDao _promoCodeDao;

  private volatile LocalizationDao _localizationDao;

  private volatile InstallmentDao _installmentDao;

  private volatile SearchFlightFormDao _searchFlightFormDao;

  private volatile BookingDao _bookingDao;

  private volatile BookingCardDao _bookingCardDao;

  private volatile ContentFirestorePromotionDao _contentFirestorePromotionDao;

  private volatile ContentFirestoreContentModalDao _contentFirestoreContentModalDao;

  private volatile ContentFirestoreFaqDao _contentFirestoreFaqDao;

  private volatile ContentFirestoreDestinationDao _contentFirestoreDestinationDao;

  private volatile ContentFirestoreBookingReservationDao _contentFirestoreBookingReservationDao;

  private volatile PDFDao _pDFDao;

  private volatile ProfileDao _profileDao;

  private volatile BoardingPassDao _boardingPassDao;

  private volatile TimaticValidationDao _timaticValidationDao;

  private volatile UserDao _userDao;

  private volatile SSRDao _sSRDao;

  private volatile StationDao _stationDao;

  private volatile BookingClassDao _bookingClassDao;

  private volatile FeeDao _feeDao;

  private volatile FareInfoDao _fareInfoDao;

  private volatile ContentFirestoreDao _contentFirestoreDao;

  private volatile FirebaseAppversionDao _firebaseAppversionDao;

  private volatile InValmeLioDao _inValmeLioDao;

  private volatile CountryDao _countryDao;

  /**
   * Last of thirty DAO fields. Each one is paired with exactly one getter below and one entry in
   * getRequiredTypeConverters, so a new DAO touches all three places.
   */
  private volatile CarrierDao _carrierDao;

  /**
   * Room calls this while initializing the database. The tracker it returns records writes to the
   * listed tables so that observable queries and registered observers can be told to refresh.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because none of the tables is an FTS table backed by a separate content table, so no
    // table's changes have to be reported under another table's name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no database views. With views, an observer of a view name
    // would be mapped onto the tables the view reads.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names in createAllTables. Observers can only be registered
    // for names in this list, and a write to a table left out would never reach an observer. The
    // list holds the same thirty tables that are created, dropped and cleared elsewhere in this
    // class.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","SearchFlightForm","Booking","Profile","BoardingPass","BookingCard","Installment","Station","SSRFirestore","SSRGroup","SeatFirestore","PromoCode","Localizations","Country","ArbitraryValue","Carrier","Currency","Fares","Fees","BookingClass","FirebaseAppVersion","ContentFirestore","ContentFirestorePromotion","ContentFirestoreContentModal","ContentFirestoreFaq","ContentFirestoreDestination","ContentFirestoreBookingReservation","PDFArbitraryValue","InValmeLio","TimaticValidation");
  }

  /**
   * Wraps the schema callbacks in a RoomOpenHelper and hands it to the configured SQLite open
   * helper factory. No file is opened here: the delegate methods below run later, when a
   * connection is first requested, for example by getWritableDatabase in clearAllTables or by a
   * DAO query.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 17 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between creating the tables, running migrations or a
    // plain open. Any schema change below must come with a higher version and a migration path, or
    // validation fails on existing installs.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      // Runs for a brand-new file and again after dropAllTables during a destructive migration. IF
      // NOT EXISTS makes each statement harmless when a table is already there. The column list,
      // nullability and keys written here are exactly what onValidateSchema expects later, so an
      // edit to one must be mirrored in the other.
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // User is keyed by a TEXT id supplied by the caller, not by SQLite. A second row with the
        // same id collides on the primary key, and how that collision ends depends on the conflict
        // strategy of the DAO doing the insert. profiles must be non-null, while enabled,
        // password, roles, membership and preferences may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `enabled` INTEGER, `username` TEXT NOT NULL, `password` TEXT, `roles` TEXT, `profiles` TEXT NOT NULL, `membership` TEXT, `preferences` TEXT, PRIMARY KEY(`id`))");
        // The id uses AUTOINCREMENT, so SQLite assigns it and never reuses a value, even after
        // deletion. DELETE does not reset the counter kept in sqlite_sequence. For example, if the
        // last inserted form had id 7, the first form inserted after clearAllTables gets id 8, not
        // 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SearchFlightForm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `origin` TEXT NOT NULL, `destination` TEXT NOT NULL, `selectedDates` TEXT NOT NULL, `promoCode` TEXT NOT NULL, `ticket` TEXT NOT NULL, `currency` TEXT NOT NULL, `miles` INTEGER NOT NULL, `secondOrigin` TEXT NOT NULL, `secondDestination` TEXT NOT NULL, `isReturn` INTEGER NOT NULL)");
        // A booking is keyed by its reference. Only promoCode, holdDateTime, bookingComments,
        // paxBags and lastUpdated accept null; writing null into any other column fails with a NOT
        // NULL constraint error rather than storing an empty value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Booking` (`reference` TEXT NOT NULL, `recordLocators` TEXT NOT NULL, `userId` TEXT NOT NULL, `journeys` TEXT NOT NULL, `passengers` TEXT NOT NULL, `ssrs` TEXT NOT NULL, `seats` TEXT NOT NULL, `price` TEXT NOT NULL, `segmentInfo` TEXT NOT NULL, `etickets` TEXT NOT NULL, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `journeyInfo` TEXT NOT NULL, `paymentHistory` TEXT NOT NULL, `promoCode` TEXT, `fees` TEXT NOT NULL, `holdDateTime` TEXT, `contactDetails` TEXT NOT NULL, `bookingComments` TEXT, `paxBags` TEXT, `lastUpdated` TEXT, PRIMARY KEY(`reference`))");
        // id is nullable and is not the key. Row identity comes from primId, the last column,
        // which SQLite assigns through AUTOINCREMENT. So several Profile rows may share the same
        // id or have no id at all without colliding.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`id` TEXT, `address` TEXT, `dateOfBirth` TEXT, `email` TEXT NOT NULL, `ffid` TEXT, `gender` TEXT, `name` TEXT NOT NULL, `nationality` TEXT, `organization` TEXT, `phones` TEXT NOT NULL, `travelDocuments` TEXT NOT NULL, `paxType` TEXT, `membershipNumber` TEXT, `primId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The key is barcodeData, not reference, so one reference can own many boarding passes,
        // but two passes with the same barcodeData collide. verifiedDocument and isInhibited are
        // NOT NULL integers, while barcodeAllowed and iatcStatus may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BoardingPass` (`reference` TEXT NOT NULL, `barcodeData` TEXT NOT NULL, `boardingPriority` INTEGER NOT NULL, `passenger` TEXT NOT NULL, `productClass` TEXT NOT NULL, `segmentationInfo` TEXT NOT NULL, `flightInfo` TEXT NOT NULL, `status` TEXT NOT NULL, `boardingPassTime` TEXT, `barcodeAllowed` INTEGER, `journeyReference` TEXT, `iatcStatus` INTEGER, `verifiedDocument` INTEGER NOT NULL, `isInhibited` INTEGER NOT NULL, PRIMARY KEY(`barcodeData`))");
        // The composite key (reference, journey) allows one row per pair. For example, reference R
        // with journeys J1 and J2 gives two rows, and writing R/J1 again hits the existing row.
        // Most of the later columns, from mmbAllowance onwards, are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BookingCard` (`reference` TEXT NOT NULL, `name` TEXT NOT NULL, `journey` TEXT NOT NULL, `bookingCardButtons` TEXT NOT NULL, `checkedIn` INTEGER NOT NULL, `checkedInEndDate` TEXT NOT NULL, `checkedInStartDate` TEXT NOT NULL, `departed` INTEGER NOT NULL, `departureTerminal` TEXT, `userId` TEXT NOT NULL, `bookingName` TEXT, `bookingStatus` TEXT NOT NULL, `holdDateTime` TEXT, `mmbAllowance` TEXT, `mmbMealAllowance` TEXT, `ssrs` TEXT, `fees` TEXT, `seats` TEXT, `balanceDue` TEXT, `channelType` TEXT, `iatcStatus` INTEGER, `lastUpdated` TEXT, `verifyDocumentsStartDate` TEXT, PRIMARY KEY(`reference`, `journey`))");
        // Every Installment column is NOT NULL, so an entity must supply code, currency, fees,
        // flow, installments and method codes before it can be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Installment` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `availableForCurrency` TEXT NOT NULL, `name` TEXT NOT NULL, `fees` TEXT NOT NULL, `flow` TEXT NOT NULL, `installments` TEXT NOT NULL, `supportedMethodCodes` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // alias carries DEFAULT '[]', so an insert that omits the column stores the two-character
        // text '[]' instead of failing the NOT NULL check. Column names such as `order` only work
        // because every identifier is quoted in backticks, since ORDER is a reserved word in SQL.
        // distance is the only REAL column in this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Station` (`code` TEXT NOT NULL, `cityName` TEXT NOT NULL, `country` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `alias` TEXT NOT NULL DEFAULT '[]', `terminal` TEXT NOT NULL, `timeZoneId` TEXT NOT NULL, `thumbnailURL` TEXT, `coordinate` TEXT NOT NULL, `routes` TEXT NOT NULL, `displayedDistance` TEXT, `distance` REAL NOT NULL, `images` TEXT NOT NULL, `html` TEXT, `isRealStation` INTEGER NOT NULL, `stationType` TEXT, `extra` TEXT, `suffix` TEXT, `descriptionAvailable` INTEGER NOT NULL, `order` INTEGER NOT NULL, `countryOrder` INTEGER NOT NULL, `countryName` TEXT, `nonActive` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        // `group` and `order` are reserved SQL words, kept usable by the backtick quoting. The
        // table is keyed by id, while code is a separate NOT NULL column, so two rows may share a
        // code.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SSRFirestore` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `group` TEXT NOT NULL, `name` TEXT NOT NULL, `domesticName` TEXT, `fallBackName` TEXT NOT NULL, `refType` TEXT NOT NULL, `image` TEXT NOT NULL, `comboSettings` TEXT NOT NULL, `order` INTEGER NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // SSRGroup keeps two independent sort columns, order and domesticOrder, and both must be
        // non-null. subGroups and domesticName are the only other nullable columns besides none of
        // the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SSRGroup` (`id` TEXT NOT NULL, `identifier` TEXT NOT NULL, `image` TEXT NOT NULL, `name` TEXT NOT NULL, `domesticName` TEXT, `fallBackName` TEXT NOT NULL, `order` INTEGER NOT NULL, `domesticOrder` INTEGER NOT NULL, `subGroups` TEXT, `subtitle` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // A three-column table keyed by id. Both seatDisplay and seatLogic are required TEXT
        // values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SeatFirestore` (`id` TEXT NOT NULL, `seatDisplay` TEXT NOT NULL, `seatLogic` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // id is declared last yet is the sole key column. isValid is stored as a NOT NULL INTEGER,
        // so a row always records one definite value for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PromoCode` (`isValid` INTEGER NOT NULL, `description` TEXT NOT NULL, `promotionCode` TEXT NOT NULL, `promotionCodeVClub` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // One row per code. The whole keys value for that code lives in a single TEXT cell, so
        // replacing the row replaces every key at once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Localizations` (`code` TEXT NOT NULL, `keys` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // Country is keyed by id. Besides the two code columns and currencyCode, states is a
        // required TEXT column, so an entity without states cannot be inserted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Country` (`id` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `countryCode3C` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `order` INTEGER NOT NULL, `phoneCode` TEXT NOT NULL, `states` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Same leading columns as PDFArbitraryValue, plus the NOT NULL integers booleanType and
        // intType, which every ArbitraryValue row must supply.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ArbitraryValue` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `urlValue` TEXT NOT NULL, `booleanType` INTEGER NOT NULL, `intType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Smallest of the reference tables: four required TEXT columns, keyed by id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Carrier` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // roundingFactor is a nullable REAL, so a currency without it is stored as NULL rather
        // than 0. rates is a required TEXT column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`id` TEXT NOT NULL, `currencyCode3C` TEXT NOT NULL, `currencySymbol` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `rates` TEXT NOT NULL, `roundingFactor` REAL, PRIMARY KEY(`id`))");
        // id is NOT NULL but is not the key; the key is code. Two Fares rows may therefore share
        // an id, but never a code. visibility is a nullable INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Fares` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `image` TEXT NOT NULL, `code` TEXT NOT NULL, `included` INTEGER NOT NULL, `color` TEXT NOT NULL, `additionalContent` TEXT NOT NULL, `order` INTEGER NOT NULL, `description` TEXT, `disclaimer` TEXT, `bottomDisclaimer` TEXT, `visibility` INTEGER, PRIMARY KEY(`code`))");
        // Fees is keyed by id, although id is the third column; price is kept as required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Fees` (`name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `id` TEXT NOT NULL, `code` TEXT NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // BookingClass is keyed by id. fares, domesticFares, codeShareFares, ssrs and baggage are
        // all required TEXT columns, while domesticName, subtitle and benefitsHeaders may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BookingClass` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `domesticName` TEXT, `fallbackName` TEXT NOT NULL, `code` TEXT NOT NULL, `fares` TEXT NOT NULL, `domesticFares` TEXT NOT NULL, `ssrs` TEXT NOT NULL, `active` INTEGER NOT NULL, `baggage` TEXT NOT NULL, `codeShareFares` TEXT NOT NULL, `subtitle` TEXT, `benefitsHeaders` TEXT, PRIMARY KEY(`id`))");
        // Every column except the id key is nullable, so a row may hold just an id with all
        // version fields left NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FirebaseAppVersion` (`id` TEXT NOT NULL, `min_version_code` TEXT, `min_version_name` TEXT, `updateRequired` INTEGER, `url` TEXT, `version_code` TEXT, `version_description` TEXT, `version_name` TEXT, PRIMARY KEY(`id`))");
        // The base content table: here promoCode is NOT NULL, and there is no bannerType column.
        // Both details differ from the five tables created next.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentFirestore` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, PRIMARY KEY(`id`))");
        // This and the next four content tables share one column list: promoCode is nullable and
        // bannerType is added at the end. Each is a separate table with its own id key, so one id
        // may appear in several of them independently.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentFirestorePromotion` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentFirestoreContentModal` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentFirestoreFaq` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentFirestoreDestination` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        // Last of the five content tables with the shared column list. It is validated by the same
        // sixteen-column definition as the other four.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContentFirestoreBookingReservation` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        // Like ArbitraryValue without booleanType and intType. Five required columns keyed by id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PDFArbitraryValue` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `urlValue` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Holds the same five columns as PDFArbitraryValue but declares sorting second. Column
        // order does not matter to validation, because the expected columns are kept in a HashMap
        // keyed by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InValmeLio` (`id` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `urlValue` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The three-part key (pnr, reference, passengerNumber) allows one row for each passenger
        // of each reference within a pnr. result is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TimaticValidation` (`pnr` TEXT NOT NULL, `result` TEXT, `sections` TEXT NOT NULL, `reference` TEXT NOT NULL, `passengerNumber` TEXT NOT NULL, PRIMARY KEY(`pnr`, `reference`, `passengerNumber`))");
        // Room's own bookkeeping table. On every open, Room reads identity_hash from it and
        // compares that value with the hashes given to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, even when createAllTables runs
        // again after a destructive drop. The hash literal must equal the first hash string passed
        // to RoomOpenHelper below; if they ever differ, Room refuses to open the file.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b0a962d4cdc7626440dbebef76cf983')");
      }

      // Called on a destructive migration, before createAllTables rebuilds the schema. It drops
      // all thirty tables but not room_master_table, whose row is replaced by the INSERT OR
      // REPLACE during recreation.
      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `SearchFlightForm`");
        db.execSQL("DROP TABLE IF EXISTS `Booking`");
        db.execSQL("DROP TABLE IF EXISTS `Profile`");
        db.execSQL("DROP TABLE IF EXISTS `BoardingPass`");
        db.execSQL("DROP TABLE IF EXISTS `BookingCard`");
        db.execSQL("DROP TABLE IF EXISTS `Installment`");
        db.execSQL("DROP TABLE IF EXISTS `Station`");
        db.execSQL("DROP TABLE IF EXISTS `SSRFirestore`");
        db.execSQL("DROP TABLE IF EXISTS `SSRGroup`");
        db.execSQL("DROP TABLE IF EXISTS `SeatFirestore`");
        db.execSQL("DROP TABLE IF EXISTS `PromoCode`");
        db.execSQL("DROP TABLE IF EXISTS `Localizations`");
        db.execSQL("DROP TABLE IF EXISTS `Country`");
        db.execSQL("DROP TABLE IF EXISTS `ArbitraryValue`");
        db.execSQL("DROP TABLE IF EXISTS `Carrier`");
        db.execSQL("DROP TABLE IF EXISTS `Currency`");
        db.execSQL("DROP TABLE IF EXISTS `Fares`");
        db.execSQL("DROP TABLE IF EXISTS `Fees`");
        db.execSQL("DROP TABLE IF EXISTS `BookingClass`");
        db.execSQL("DROP TABLE IF EXISTS `FirebaseAppVersion`");
        db.execSQL("DROP TABLE IF EXISTS `ContentFirestore`");
        db.execSQL("DROP TABLE IF EXISTS `ContentFirestorePromotion`");
        db.execSQL("DROP TABLE IF EXISTS `ContentFirestoreContentModal`");
        db.execSQL("DROP TABLE IF EXISTS `ContentFirestoreFaq`");
        db.execSQL("DROP TABLE IF EXISTS `ContentFirestoreDestination`");
        db.execSQL("DROP TABLE IF EXISTS `ContentFirestoreBookingReservation`");
        db.execSQL("DROP TABLE IF EXISTS `PDFArbitraryValue`");
        db.execSQL("DROP TABLE IF EXISTS `InValmeLio`");
        db.execSQL("DROP TABLE IF EXISTS `TimaticValidation`");
        // mCallbacks is null when the builder was given no callbacks. The loop runs only after
        // every drop, so a callback's onDestructiveMigration sees a database with no tables at
        // all.
        if (TMADatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TMADatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TMADatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks see the full empty schema and can
      // seed rows into it.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (TMADatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TMADatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TMADatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // The order matters here. mDatabase is set first so the base class can use this connection,
      // then the invalidation tracker is prepared on it, and only then do the callbacks run, so a
      // callback's onOpen finds a fully usable database.
      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        TMADatabase_Impl.this.mDatabase = db;
        TMADatabase_Impl.this.internalInitInvalidationTracker(db);
        if (TMADatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TMADatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TMADatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Drops Room's FTS content-sync triggers before migrations run, so a migration can alter or
      // recreate tables without leftover triggers getting in the way. The schema created above
      // defines no such triggers.
      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is rebuilt after migrating, since the schema has no FTS triggers or views that
      // would need recreating.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Room calls this to confirm that the file's tables match the expected schema, for example
      // after migrations. Tables are checked one by one in the order below, and the first mismatch
      // returns at once, so only that table appears in the failure message even if later tables
      // also differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The capacity 8 equals the number of User columns put below. Each Column gives the name,
        // the SQLite type, whether it is NOT NULL, and its primary-key position, with null as the
        // default value. Position 0 means outside the key; 1, 2, 3 give the order inside it. Here
        // id is (true, 1) because the DDL makes it NOT NULL and the only key column.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(8);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUser.put("enabled", new TableInfo.Column("enabled", "INTEGER", false, 0, null, 1));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsUser.put("roles", new TableInfo.Column("roles", "TEXT", false, 0, null, 1));
        _columnsUser.put("profiles", new TableInfo.Column("profiles", "TEXT", true, 0, null, 1));
        _columnsUser.put("membership", new TableInfo.Column("membership", "TEXT", false, 0, null, 1));
        _columnsUser.put("preferences", new TableInfo.Column("preferences", "TEXT", false, 0, null, 1));
        // No foreign keys anywhere in the schema, so tables can be dropped or cleared in any order
        // without constraint errors.
        final HashSet _foreignKeysUser = new HashSet(0);
        final HashSet _indicesUser = new HashSet(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        // A missing table also fails this check, because the found description then has no columns
        // to match the expected ones.
        if (! _infoUser.equals(_existingUser)) {
          // The message starts with the table and entity class, then prints both descriptions,
          // which shows exactly which column differs in type, nullability, default or key
          // position.
          return new RoomOpenHelper.ValidationResult(false, "User(com.pritarel.tma.base.models.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Eleven columns. id is (INTEGER, true, 1), the single AUTOINCREMENT key, and every other
        // column is NOT NULL, matching the DDL.
        final HashMap<String, TableInfo.Column> _columnsSearchFlightForm = new HashMap<String, TableInfo.Column>(11);
        _columnsSearchFlightForm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSearchFlightForm.put("origin", new TableInfo.Column("origin", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("destination", new TableInfo.Column("destination", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("selectedDates", new TableInfo.Column("selectedDates", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("promoCode", new TableInfo.Column("promoCode", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("ticket", new TableInfo.Column("ticket", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("miles", new TableInfo.Column("miles", "INTEGER", true, 0, null, 1));
        _columnsSearchFlightForm.put("secondOrigin", new TableInfo.Column("secondOrigin", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("secondDestination", new TableInfo.Column("secondDestination", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("isReturn", new TableInfo.Column("isReturn", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSearchFlightForm = new HashSet(0);
        final HashSet _indicesSearchFlightForm = new HashSet(0);
        final TableInfo _infoSearchFlightForm = new TableInfo("SearchFlightForm", _columnsSearchFlightForm, _foreignKeysSearchFlightForm, _indicesSearchFlightForm);
        final TableInfo _existingSearchFlightForm = TableInfo.read(db, "SearchFlightForm");
        if (! _infoSearchFlightForm.equals(_existingSearchFlightForm)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchFlightForm(com.pritarel.tma.base.models.flight.SearchFlightForm).\n"
                  + " Expected:\n" + _infoSearchFlightForm + "\n"
                  + " Found:\n" + _existingSearchFlightForm);
        }
        // Twenty-one columns keyed by reference at position 1. The false flags below mark exactly
        // the five nullable columns in the Booking DDL.
        final HashMap<String, TableInfo.Column> _columnsBooking = new HashMap<String, TableInfo.Column>(21);
        _columnsBooking.put("reference", new TableInfo.Column("reference", "TEXT", true, 1, null, 1));
        _columnsBooking.put("recordLocators", new TableInfo.Column("recordLocators", "TEXT", true, 0, null, 1));
        _columnsBooking.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsBooking.put("journeys", new TableInfo.Column("journeys", "TEXT", true, 0, null, 1));
        _columnsBooking.put("passengers", new TableInfo.Column("passengers", "TEXT", true, 0, null, 1));
        _columnsBooking.put("ssrs", new TableInfo.Column("ssrs", "TEXT", true, 0, null, 1));
        _columnsBooking.put("seats", new TableInfo.Column("seats", "TEXT", true, 0, null, 1));
        _columnsBooking.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        _columnsBooking.put("segmentInfo", new TableInfo.Column("segmentInfo", "TEXT", true, 0, null, 1));
        _columnsBooking.put("etickets", new TableInfo.Column("etickets", "TEXT", true, 0, null, 1));
        _columnsBooking.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsBooking.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsBooking.put("journeyInfo", new TableInfo.Column("journeyInfo", "TEXT", true, 0, null, 1));
        _columnsBooking.put("paymentHistory", new TableInfo.Column("paymentHistory", "TEXT", true, 0, null, 1));
        // false here mirrors the missing NOT NULL on promoCode in the DDL. Changing either side
        // alone would fail validation on every open that checks this table.
        _columnsBooking.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsBooking.put("fees", new TableInfo.Column("fees", "TEXT", true, 0, null, 1));
        _columnsBooking.put("holdDateTime", new TableInfo.Column("holdDateTime", "TEXT", false, 0, null, 1));
        _columnsBooking.put("contactDetails", new TableInfo.Column("contactDetails", "TEXT", true, 0, null, 1));
        _columnsBooking.put("bookingComments", new TableInfo.Column("bookingComments", "TEXT", false, 0, null, 1));
        _columnsBooking.put("paxBags", new TableInfo.Column("paxBags", "TEXT", false, 0, null, 1));
        _columnsBooking.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysBooking = new HashSet(0);
        final HashSet _indicesBooking = new HashSet(0);
        final TableInfo _infoBooking = new TableInfo("Booking", _columnsBooking, _foreignKeysBooking, _indicesBooking);
        final TableInfo _existingBooking = TableInfo.read(db, "Booking");
        if (! _infoBooking.equals(_existingBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "Booking(com.pritarel.tma.base.models.booking.Booking).\n"
                  + " Expected:\n" + _infoBooking + "\n"
                  + " Found:\n" + _existingBooking);
        }
        // Fourteen columns. The key position belongs to primId, not id.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(14);
        // id is (false, 0): nullable and outside the key, as declared in the DDL.
        _columnsProfile.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsProfile.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsProfile.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", false, 0, null, 1));
        _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsProfile.put("ffid", new TableInfo.Column("ffid", "TEXT", false, 0, null, 1));
        _columnsProfile.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsProfile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProfile.put("nationality", new TableInfo.Column("nationality", "TEXT", false, 0, null, 1));
        _columnsProfile.put("organization", new TableInfo.Column("organization", "TEXT", false, 0, null, 1));
        _columnsProfile.put("phones", new TableInfo.Column("phones", "TEXT", true, 0, null, 1));
        _columnsProfile.put("travelDocuments", new TableInfo.Column("travelDocuments", "TEXT", true, 0, null, 1));
        _columnsProfile.put("paxType", new TableInfo.Column("paxType", "TEXT", false, 0, null, 1));
        _columnsProfile.put("membershipNumber", new TableInfo.Column("membershipNumber", "TEXT", false, 0, null, 1));
        // primId holds key position 1 even though it is listed last, matching PRIMARY KEY
        // AUTOINCREMENT on the last column of the DDL.
        _columnsProfile.put("primId", new TableInfo.Column("primId", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysProfile = new HashSet(0);
        final HashSet _indicesProfile = new HashSet(0);
        final TableInfo _infoProfile = new TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(db, "Profile");
        if (! _infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "Profile(com.pritarel.tma.base.models.user.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // Fourteen columns. reference is outside the key, while barcodeData below carries position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsBoardingPass = new HashMap<String, TableInfo.Column>(14);
        _columnsBoardingPass.put("reference", new TableInfo.Column("reference", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("barcodeData", new TableInfo.Column("barcodeData", "TEXT", true, 1, null, 1));
        _columnsBoardingPass.put("boardingPriority", new TableInfo.Column("boardingPriority", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("passenger", new TableInfo.Column("passenger", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("productClass", new TableInfo.Column("productClass", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("segmentationInfo", new TableInfo.Column("segmentationInfo", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("flightInfo", new TableInfo.Column("flightInfo", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("boardingPassTime", new TableInfo.Column("boardingPassTime", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("barcodeAllowed", new TableInfo.Column("barcodeAllowed", "INTEGER", false, 0, null, 1));
        _columnsBoardingPass.put("journeyReference", new TableInfo.Column("journeyReference", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("iatcStatus", new TableInfo.Column("iatcStatus", "INTEGER", false, 0, null, 1));
        _columnsBoardingPass.put("verifiedDocument", new TableInfo.Column("verifiedDocument", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("isInhibited", new TableInfo.Column("isInhibited", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysBoardingPass = new HashSet(0);
        final HashSet _indicesBoardingPass = new HashSet(0);
        final TableInfo _infoBoardingPass = new TableInfo("BoardingPass", _columnsBoardingPass, _foreignKeysBoardingPass, _indicesBoardingPass);
        final TableInfo _existingBoardingPass = TableInfo.read(db, "BoardingPass");
        if (! _infoBoardingPass.equals(_existingBoardingPass)) {
          return new RoomOpenHelper.ValidationResult(false, "BoardingPass(com.pritarel.tma.base.models.boardingpass.BoardingPass).\n"
                  + " Expected:\n" + _infoBoardingPass + "\n"
                  + " Found:\n" + _existingBoardingPass);
        }
        // Twenty-three columns with a two-part key.
        final HashMap<String, TableInfo.Column> _columnsBookingCard = new HashMap<String, TableInfo.Column>(23);
        _columnsBookingCard.put("reference", new TableInfo.Column("reference", "TEXT", true, 1, null, 1));
        _columnsBookingCard.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        // Position 2 makes journey the second key column after reference at 1, which matches
        // PRIMARY KEY(`reference`, `journey`). Swapping the positions would fail validation even
        // though the same two columns form the key.
        _columnsBookingCard.put("journey", new TableInfo.Column("journey", "TEXT", true, 2, null, 1));
        _columnsBookingCard.put("bookingCardButtons", new TableInfo.Column("bookingCardButtons", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("checkedIn", new TableInfo.Column("checkedIn", "INTEGER", true, 0, null, 1));
        _columnsBookingCard.put("checkedInEndDate", new TableInfo.Column("checkedInEndDate", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("checkedInStartDate", new TableInfo.Column("checkedInStartDate", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("departed", new TableInfo.Column("departed", "INTEGER", true, 0, null, 1));
        _columnsBookingCard.put("departureTerminal", new TableInfo.Column("departureTerminal", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("bookingName", new TableInfo.Column("bookingName", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("bookingStatus", new TableInfo.Column("bookingStatus", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("holdDateTime", new TableInfo.Column("holdDateTime", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("mmbAllowance", new TableInfo.Column("mmbAllowance", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("mmbMealAllowance", new TableInfo.Column("mmbMealAllowance", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("ssrs", new TableInfo.Column("ssrs", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("fees", new TableInfo.Column("fees", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("seats", new TableInfo.Column("seats", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("balanceDue", new TableInfo.Column("balanceDue", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("channelType", new TableInfo.Column("channelType", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("iatcStatus", new TableInfo.Column("iatcStatus", "INTEGER", false, 0, null, 1));
        _columnsBookingCard.put("lastUpdated", new TableInfo.Column("lastUpdated", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("verifyDocumentsStartDate", new TableInfo.Column("verifyDocumentsStartDate", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysBookingCard = new HashSet(0);
        final HashSet _indicesBookingCard = new HashSet(0);
        final TableInfo _infoBookingCard = new TableInfo("BookingCard", _columnsBookingCard, _foreignKeysBookingCard, _indicesBookingCard);
        final TableInfo _existingBookingCard = TableInfo.read(db, "BookingCard");
        if (! _infoBookingCard.equals(_existingBookingCard)) {
          return new RoomOpenHelper.ValidationResult(false, "BookingCard(com.pritarel.tma.base.models.booking.BookingCard).\n"
                  + " Expected:\n" + _infoBookingCard + "\n"
                  + " Found:\n" + _existingBookingCard);
        }
        // Nine columns, all with true for NOT NULL, and id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsInstallment = new HashMap<String, TableInfo.Column>(9);
        _columnsInstallment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsInstallment.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        _columnsInstallment.put("availableForCurrency", new TableInfo.Column("availableForCurrency", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("fees", new TableInfo.Column("fees", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("flow", new TableInfo.Column("flow", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("installments", new TableInfo.Column("installments", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("supportedMethodCodes", new TableInfo.Column("supportedMethodCodes", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysInstallment = new HashSet(0);
        final HashSet _indicesInstallment = new HashSet(0);
        final TableInfo _infoInstallment = new TableInfo("Installment", _columnsInstallment, _foreignKeysInstallment, _indicesInstallment);
        final TableInfo _existingInstallment = TableInfo.read(db, "Installment");
        if (! _infoInstallment.equals(_existingInstallment)) {
          return new RoomOpenHelper.ValidationResult(false, "Installment(com.pritarel.tma.base.models.installments.Installment).\n"
                  + " Expected:\n" + _infoInstallment + "\n"
                  + " Found:\n" + _existingInstallment);
        }
        // Twenty-four columns, the largest expected set in this method.
        final HashMap<String, TableInfo.Column> _columnsStation = new HashMap<String, TableInfo.Column>(24);
        _columnsStation.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsStation.put("cityName", new TableInfo.Column("cityName", "TEXT", true, 0, null, 1));
        _columnsStation.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
        _columnsStation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsStation.put("fallbackName", new TableInfo.Column("fallbackName", "TEXT", true, 0, null, 1));
        // The expected default is the quoted text '[]', quotes included, because that is how the
        // DDL writes it and how SQLite reports it back. Writing just [] here would never match the
        // stored definition.
        _columnsStation.put("alias", new TableInfo.Column("alias", "TEXT", true, 0, "'[]'", 1));
        _columnsStation.put("terminal", new TableInfo.Column("terminal", "TEXT", true, 0, null, 1));
        _columnsStation.put("timeZoneId", new TableInfo.Column("timeZoneId", "TEXT", true, 0, null, 1));
        _columnsStation.put("thumbnailURL", new TableInfo.Column("thumbnailURL", "TEXT", false, 0, null, 1));
        _columnsStation.put("coordinate", new TableInfo.Column("coordinate", "TEXT", true, 0, null, 1));
        _columnsStation.put("routes", new TableInfo.Column("routes", "TEXT", true, 0, null, 1));
        _columnsStation.put("displayedDistance", new TableInfo.Column("displayedDistance", "TEXT", false, 0, null, 1));
        // distance is typed REAL, and its true flag mirrors REAL NOT NULL in the DDL.
        _columnsStation.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsStation.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsStation.put("html", new TableInfo.Column("html", "TEXT", false, 0, null, 1));
        _columnsStation.put("isRealStation", new TableInfo.Column("isRealStation", "INTEGER", true, 0, null, 1));
        _columnsStation.put("stationType", new TableInfo.Column("stationType", "TEXT", false, 0, null, 1));
        _columnsStation.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
        _columnsStation.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, 1));
        _columnsStation.put("descriptionAvailable", new TableInfo.Column("descriptionAvailable", "INTEGER", true, 0, null, 1));
        _columnsStation.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsStation.put("countryOrder", new TableInfo.Column("countryOrder", "INTEGER", true, 0, null, 1));
        _columnsStation.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0, null, 1));
        _columnsStation.put("nonActive", new TableInfo.Column("nonActive", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysStation = new HashSet(0);
        final HashSet _indicesStation = new HashSet(0);
        final TableInfo _infoStation = new TableInfo("Station", _columnsStation, _foreignKeysStation, _indicesStation);
        final TableInfo _existingStation = TableInfo.read(db, "Station");
        if (! _infoStation.equals(_existingStation)) {
          return new RoomOpenHelper.ValidationResult(false, "Station(com.pritarel.tma.base.models.station.Station).\n"
                  + " Expected:\n" + _infoStation + "\n"
                  + " Found:\n" + _existingStation);
        }
        // Eleven columns keyed by id. The reserved-word names group and order appear here
        // unquoted, because they are only map keys and not SQL.
        final HashMap<String, TableInfo.Column> _columnsSSRFirestore = new HashMap<String, TableInfo.Column>(11);
        _columnsSSRFirestore.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSSRFirestore.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("domesticName", new TableInfo.Column("domesticName", "TEXT", false, 0, null, 1));
        _columnsSSRFirestore.put("fallBackName", new TableInfo.Column("fallBackName", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("refType", new TableInfo.Column("refType", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("comboSettings", new TableInfo.Column("comboSettings", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsSSRFirestore.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSSRFirestore = new HashSet(0);
        final HashSet _indicesSSRFirestore = new HashSet(0);
        final TableInfo _infoSSRFirestore = new TableInfo("SSRFirestore", _columnsSSRFirestore, _foreignKeysSSRFirestore, _indicesSSRFirestore);
        final TableInfo _existingSSRFirestore = TableInfo.read(db, "SSRFirestore");
        if (! _infoSSRFirestore.equals(_existingSSRFirestore)) {
          return new RoomOpenHelper.ValidationResult(false, "SSRFirestore(com.pritarel.tma.base.models.ssr.SSRFireStore).\n"
                  + " Expected:\n" + _infoSSRFirestore + "\n"
                  + " Found:\n" + _existingSSRFirestore);
        }
        // Ten columns. subGroups and domesticName are the only ones marked nullable.
        final HashMap<String, TableInfo.Column> _columnsSSRGroup = new HashMap<String, TableInfo.Column>(10);
        _columnsSSRGroup.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSSRGroup.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("domesticName", new TableInfo.Column("domesticName", "TEXT", false, 0, null, 1));
        _columnsSSRGroup.put("fallBackName", new TableInfo.Column("fallBackName", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsSSRGroup.put("domesticOrder", new TableInfo.Column("domesticOrder", "INTEGER", true, 0, null, 1));
        _columnsSSRGroup.put("subGroups", new TableInfo.Column("subGroups", "TEXT", false, 0, null, 1));
        _columnsSSRGroup.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSSRGroup = new HashSet(0);
        final HashSet _indicesSSRGroup = new HashSet(0);
        final TableInfo _infoSSRGroup = new TableInfo("SSRGroup", _columnsSSRGroup, _foreignKeysSSRGroup, _indicesSSRGroup);
        final TableInfo _existingSSRGroup = TableInfo.read(db, "SSRGroup");
        if (! _infoSSRGroup.equals(_existingSSRGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "SSRGroup(com.pritarel.tma.base.models.ssr.SSRGroup).\n"
                  + " Expected:\n" + _infoSSRGroup + "\n"
                  + " Found:\n" + _existingSSRGroup);
        }
        // Three required TEXT columns, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsSeatFirestore = new HashMap<String, TableInfo.Column>(3);
        _columnsSeatFirestore.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSeatFirestore.put("seatDisplay", new TableInfo.Column("seatDisplay", "TEXT", true, 0, null, 1));
        _columnsSeatFirestore.put("seatLogic", new TableInfo.Column("seatLogic", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSeatFirestore = new HashSet(0);
        final HashSet _indicesSeatFirestore = new HashSet(0);
        final TableInfo _infoSeatFirestore = new TableInfo("SeatFirestore", _columnsSeatFirestore, _foreignKeysSeatFirestore, _indicesSeatFirestore);
        final TableInfo _existingSeatFirestore = TableInfo.read(db, "SeatFirestore");
        if (! _infoSeatFirestore.equals(_existingSeatFirestore)) {
          return new RoomOpenHelper.ValidationResult(false, "SeatFirestore(com.pritarel.tma.base.models.seats.SeatFirestore).\n"
                  + " Expected:\n" + _infoSeatFirestore + "\n"
                  + " Found:\n" + _existingSeatFirestore);
        }
        // Five columns. id is put last but still carries key position 1.
        final HashMap<String, TableInfo.Column> _columnsPromoCode = new HashMap<String, TableInfo.Column>(5);
        _columnsPromoCode.put("isValid", new TableInfo.Column("isValid", "INTEGER", true, 0, null, 1));
        _columnsPromoCode.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsPromoCode.put("promotionCode", new TableInfo.Column("promotionCode", "TEXT", true, 0, null, 1));
        _columnsPromoCode.put("promotionCodeVClub", new TableInfo.Column("promotionCodeVClub", "TEXT", true, 0, null, 1));
        _columnsPromoCode.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysPromoCode = new HashSet(0);
        final HashSet _indicesPromoCode = new HashSet(0);
        final TableInfo _infoPromoCode = new TableInfo("PromoCode", _columnsPromoCode, _foreignKeysPromoCode, _indicesPromoCode);
        final TableInfo _existingPromoCode = TableInfo.read(db, "PromoCode");
        if (! _infoPromoCode.equals(_existingPromoCode)) {
          return new RoomOpenHelper.ValidationResult(false, "PromoCode(com.pritarel.tma.base.models.promocodes.PromoCode).\n"
                  + " Expected:\n" + _infoPromoCode + "\n"
                  + " Found:\n" + _existingPromoCode);
        }
        // Two columns: code as the key and a required keys column.
        final HashMap<String, TableInfo.Column> _columnsLocalizations = new HashMap<String, TableInfo.Column>(2);
        _columnsLocalizations.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsLocalizations.put("keys", new TableInfo.Column("keys", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysLocalizations = new HashSet(0);
        final HashSet _indicesLocalizations = new HashSet(0);
        final TableInfo _infoLocalizations = new TableInfo("Localizations", _columnsLocalizations, _foreignKeysLocalizations, _indicesLocalizations);
        final TableInfo _existingLocalizations = TableInfo.read(db, "Localizations");
        if (! _infoLocalizations.equals(_existingLocalizations)) {
          return new RoomOpenHelper.ValidationResult(false, "Localizations(com.pritarel.tma.base.models.firestore.LocalizationsFireStore).\n"
                  + " Expected:\n" + _infoLocalizations + "\n"
                  + " Found:\n" + _existingLocalizations);
        }
        // Nine columns, all NOT NULL, keyed by id.
        final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(9);
        _columnsCountry.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCountry.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("countryCode3C", new TableInfo.Column("countryCode3C", "TEXT", true, 0, null, 1));
        _columnsCountry.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCountry.put("fallbackName", new TableInfo.Column("fallbackName", "TEXT", true, 0, null, 1));
        _columnsCountry.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsCountry.put("phoneCode", new TableInfo.Column("phoneCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("states", new TableInfo.Column("states", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCountry = new HashSet(0);
        final HashSet _indicesCountry = new HashSet(0);
        final TableInfo _infoCountry = new TableInfo("Country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final TableInfo _existingCountry = TableInfo.read(db, "Country");
        if (! _infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "Country(com.pritarel.tma.base.models.country.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        // Seven columns. booleanType and intType are expected as NOT NULL INTEGER.
        final HashMap<String, TableInfo.Column> _columnsArbitraryValue = new HashMap<String, TableInfo.Column>(7);
        _columnsArbitraryValue.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsArbitraryValue.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsArbitraryValue.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsArbitraryValue.put("sorting", new TableInfo.Column("sorting", "INTEGER", true, 0, null, 1));
        _columnsArbitraryValue.put("urlValue", new TableInfo.Column("urlValue", "TEXT", true, 0, null, 1));
        _columnsArbitraryValue.put("booleanType", new TableInfo.Column("booleanType", "INTEGER", true, 0, null, 1));
        _columnsArbitraryValue.put("intType", new TableInfo.Column("intType", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysArbitraryValue = new HashSet(0);
        final HashSet _indicesArbitraryValue = new HashSet(0);
        final TableInfo _infoArbitraryValue = new TableInfo("ArbitraryValue", _columnsArbitraryValue, _foreignKeysArbitraryValue, _indicesArbitraryValue);
        final TableInfo _existingArbitraryValue = TableInfo.read(db, "ArbitraryValue");
        if (! _infoArbitraryValue.equals(_existingArbitraryValue)) {
          return new RoomOpenHelper.ValidationResult(false, "ArbitraryValue(com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue).\n"
                  + " Expected:\n" + _infoArbitraryValue + "\n"
                  + " Found:\n" + _existingArbitraryValue);
        }
        // Four required TEXT columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsCarrier = new HashMap<String, TableInfo.Column>(4);
        _columnsCarrier.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCarrier.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsCarrier.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCarrier.put("fallbackName", new TableInfo.Column("fallbackName", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCarrier = new HashSet(0);
        final HashSet _indicesCarrier = new HashSet(0);
        final TableInfo _infoCarrier = new TableInfo("Carrier", _columnsCarrier, _foreignKeysCarrier, _indicesCarrier);
        final TableInfo _existingCarrier = TableInfo.read(db, "Carrier");
        if (! _infoCarrier.equals(_existingCarrier)) {
          return new RoomOpenHelper.ValidationResult(false, "Carrier(com.pritarel.tma.base.models.content.Carrier).\n"
                  + " Expected:\n" + _infoCarrier + "\n"
                  + " Found:\n" + _existingCarrier);
        }
        // Eight columns. roundingFactor is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(8);
        _columnsCurrency.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCurrency.put("currencyCode3C", new TableInfo.Column("currencyCode3C", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("currencySymbol", new TableInfo.Column("currencySymbol", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("fallbackName", new TableInfo.Column("fallbackName", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsCurrency.put("rates", new TableInfo.Column("rates", "TEXT", true, 0, null, 1));
        // REAL with false matches the nullable roundingFactor in the DDL.
        _columnsCurrency.put("roundingFactor", new TableInfo.Column("roundingFactor", "REAL", false, 0, null, 1));
        final HashSet _foreignKeysCurrency = new HashSet(0);
        final HashSet _indicesCurrency = new HashSet(0);
        final TableInfo _infoCurrency = new TableInfo("Currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        final TableInfo _existingCurrency = TableInfo.read(db, "Currency");
        if (! _infoCurrency.equals(_existingCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "Currency(com.pritarel.tma.base.models.currencies.Currency).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        // Fifteen columns in which id and code swap roles compared with most tables.
        final HashMap<String, TableInfo.Column> _columnsFares = new HashMap<String, TableInfo.Column>(15);
        // id is (true, 0): NOT NULL yet outside the key.
        _columnsFares.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        _columnsFares.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsFares.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFares.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, 1));
        _columnsFares.put("fallbackName", new TableInfo.Column("fallbackName", "TEXT", true, 0, null, 1));
        _columnsFares.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        // code carries key position 1, matching PRIMARY KEY(`code`) in the Fares DDL.
        _columnsFares.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsFares.put("included", new TableInfo.Column("included", "INTEGER", true, 0, null, 1));
        _columnsFares.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsFares.put("additionalContent", new TableInfo.Column("additionalContent", "TEXT", true, 0, null, 1));
        _columnsFares.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsFares.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsFares.put("disclaimer", new TableInfo.Column("disclaimer", "TEXT", false, 0, null, 1));
        _columnsFares.put("bottomDisclaimer", new TableInfo.Column("bottomDisclaimer", "TEXT", false, 0, null, 1));
        _columnsFares.put("visibility", new TableInfo.Column("visibility", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysFares = new HashSet(0);
        final HashSet _indicesFares = new HashSet(0);
        final TableInfo _infoFares = new TableInfo("Fares", _columnsFares, _foreignKeysFares, _indicesFares);
        final TableInfo _existingFares = TableInfo.read(db, "Fares");
        if (! _infoFares.equals(_existingFares)) {
          return new RoomOpenHelper.ValidationResult(false, "Fares(com.pritarel.tma.base.models.content.FareInfo).\n"
                  + " Expected:\n" + _infoFares + "\n"
                  + " Found:\n" + _existingFares);
        }
        // Five columns. id is in the middle but is the sole key column.
        final HashMap<String, TableInfo.Column> _columnsFees = new HashMap<String, TableInfo.Column>(5);
        _columnsFees.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFees.put("fallbackName", new TableInfo.Column("fallbackName", "TEXT", true, 0, null, 1));
        _columnsFees.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFees.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsFees.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFees = new HashSet(0);
        final HashSet _indicesFees = new HashSet(0);
        final TableInfo _infoFees = new TableInfo("Fees", _columnsFees, _foreignKeysFees, _indicesFees);
        final TableInfo _existingFees = TableInfo.read(db, "Fees");
        if (! _infoFees.equals(_existingFees)) {
          return new RoomOpenHelper.ValidationResult(false, "Fees(com.pritarel.tma.base.models.content.FeeFirestore).\n"
                  + " Expected:\n" + _infoFees + "\n"
                  + " Found:\n" + _existingFees);
        }
        // Thirteen columns keyed by id. Three of them are nullable: domesticName, subtitle and
        // benefitsHeaders.
        final HashMap<String, TableInfo.Column> _columnsBookingClass = new HashMap<String, TableInfo.Column>(13);
        _columnsBookingClass.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsBookingClass.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("domesticName", new TableInfo.Column("domesticName", "TEXT", false, 0, null, 1));
        _columnsBookingClass.put("fallbackName", new TableInfo.Column("fallbackName", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("fares", new TableInfo.Column("fares", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("domesticFares", new TableInfo.Column("domesticFares", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("ssrs", new TableInfo.Column("ssrs", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsBookingClass.put("baggage", new TableInfo.Column("baggage", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("codeShareFares", new TableInfo.Column("codeShareFares", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsBookingClass.put("benefitsHeaders", new TableInfo.Column("benefitsHeaders", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysBookingClass = new HashSet(0);
        final HashSet _indicesBookingClass = new HashSet(0);
        final TableInfo _infoBookingClass = new TableInfo("BookingClass", _columnsBookingClass, _foreignKeysBookingClass, _indicesBookingClass);
        final TableInfo _existingBookingClass = TableInfo.read(db, "BookingClass");
        if (! _infoBookingClass.equals(_existingBookingClass)) {
          return new RoomOpenHelper.ValidationResult(false, "BookingClass(com.pritarel.tma.base.models.content.BookingClassFireStore).\n"
                  + " Expected:\n" + _infoBookingClass + "\n"
                  + " Found:\n" + _existingBookingClass);
        }
        // Eight columns. All are marked false except the id key, mirroring the mostly nullable
        // DDL.
        final HashMap<String, TableInfo.Column> _columnsFirebaseAppVersion = new HashMap<String, TableInfo.Column>(8);
        _columnsFirebaseAppVersion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFirebaseAppVersion.put("min_version_code", new TableInfo.Column("min_version_code", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("min_version_name", new TableInfo.Column("min_version_name", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("updateRequired", new TableInfo.Column("updateRequired", "INTEGER", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("version_code", new TableInfo.Column("version_code", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("version_description", new TableInfo.Column("version_description", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("version_name", new TableInfo.Column("version_name", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysFirebaseAppVersion = new HashSet(0);
        final HashSet _indicesFirebaseAppVersion = new HashSet(0);
        final TableInfo _infoFirebaseAppVersion = new TableInfo("FirebaseAppVersion", _columnsFirebaseAppVersion, _foreignKeysFirebaseAppVersion, _indicesFirebaseAppVersion);
        final TableInfo _existingFirebaseAppVersion = TableInfo.read(db, "FirebaseAppVersion");
        if (! _infoFirebaseAppVersion.equals(_existingFirebaseAppVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "FirebaseAppVersion(com.pritarel.tma.base.models.content.FirebaseAppVersion).\n"
                  + " Expected:\n" + _infoFirebaseAppVersion + "\n"
                  + " Found:\n" + _existingFirebaseAppVersion);
        }
        // Fifteen columns: the base content layout, without bannerType.
        final HashMap<String, TableInfo.Column> _columnsContentFirestore = new HashMap<String, TableInfo.Column>(15);
        _columnsContentFirestore.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestore.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("travelStart", new TableInfo.Column("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("travelEnd", new TableInfo.Column("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        // true here, while the same promoCode column is false in the five tables that follow. Each
        // table is checked against its own DDL, not against the others.
        _columnsContentFirestore.put("promoCode", new TableInfo.Column("promoCode", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("deepLinkText", new TableInfo.Column("deepLinkText", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestore = new HashSet(0);
        final HashSet _indicesContentFirestore = new HashSet(0);
        final TableInfo _infoContentFirestore = new TableInfo("ContentFirestore", _columnsContentFirestore, _foreignKeysContentFirestore, _indicesContentFirestore);
        final TableInfo _existingContentFirestore = TableInfo.read(db, "ContentFirestore");
        if (! _infoContentFirestore.equals(_existingContentFirestore)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestore(com.pritarel.tma.base.models.content.ContentFirestore).\n"
                  + " Expected:\n" + _infoContentFirestore + "\n"
                  + " Found:\n" + _existingContentFirestore);
        }
        // Sixteen columns: the base content layout plus bannerType, with promoCode nullable.
        final HashMap<String, TableInfo.Column> _columnsContentFirestorePromotion = new HashMap<String, TableInfo.Column>(16);
        _columnsContentFirestorePromotion.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestorePromotion.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("travelStart", new TableInfo.Column("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("travelEnd", new TableInfo.Column("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("deepLinkText", new TableInfo.Column("deepLinkText", "TEXT", false, 0, null, 1));
        // bannerType exists only in the five extended content tables. A file whose content table
        // lacks it fails with this table named in the message.
        _columnsContentFirestorePromotion.put("bannerType", new TableInfo.Column("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestorePromotion = new HashSet(0);
        final HashSet _indicesContentFirestorePromotion = new HashSet(0);
        final TableInfo _infoContentFirestorePromotion = new TableInfo("ContentFirestorePromotion", _columnsContentFirestorePromotion, _foreignKeysContentFirestorePromotion, _indicesContentFirestorePromotion);
        final TableInfo _existingContentFirestorePromotion = TableInfo.read(db, "ContentFirestorePromotion");
        if (! _infoContentFirestorePromotion.equals(_existingContentFirestorePromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestorePromotion(com.pritarel.tma.base.models.content.ContentFirestorePromotion).\n"
                  + " Expected:\n" + _infoContentFirestorePromotion + "\n"
                  + " Found:\n" + _existingContentFirestorePromotion);
        }
        // Same sixteen-column expectation as ContentFirestorePromotion, checked separately against
        // this table's DDL.
        final HashMap<String, TableInfo.Column> _columnsContentFirestoreContentModal = new HashMap<String, TableInfo.Column>(16);
        _columnsContentFirestoreContentModal.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreContentModal.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("travelStart", new TableInfo.Column("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("travelEnd", new TableInfo.Column("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("deepLinkText", new TableInfo.Column("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("bannerType", new TableInfo.Column("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreContentModal = new HashSet(0);
        final HashSet _indicesContentFirestoreContentModal = new HashSet(0);
        final TableInfo _infoContentFirestoreContentModal = new TableInfo("ContentFirestoreContentModal", _columnsContentFirestoreContentModal, _foreignKeysContentFirestoreContentModal, _indicesContentFirestoreContentModal);
        final TableInfo _existingContentFirestoreContentModal = TableInfo.read(db, "ContentFirestoreContentModal");
        if (! _infoContentFirestoreContentModal.equals(_existingContentFirestoreContentModal)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreContentModal(com.pritarel.tma.base.models.content.ContentFirestoreContentModal).\n"
                  + " Expected:\n" + _infoContentFirestoreContentModal + "\n"
                  + " Found:\n" + _existingContentFirestoreContentModal);
        }
        // Same sixteen-column layout again. Every FAQ row needs non-null html, images and title.
        final HashMap<String, TableInfo.Column> _columnsContentFirestoreFaq = new HashMap<String, TableInfo.Column>(16);
        _columnsContentFirestoreFaq.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreFaq.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("travelStart", new TableInfo.Column("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("travelEnd", new TableInfo.Column("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("deepLinkText", new TableInfo.Column("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("bannerType", new TableInfo.Column("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreFaq = new HashSet(0);
        final HashSet _indicesContentFirestoreFaq = new HashSet(0);
        final TableInfo _infoContentFirestoreFaq = new TableInfo("ContentFirestoreFaq", _columnsContentFirestoreFaq, _foreignKeysContentFirestoreFaq, _indicesContentFirestoreFaq);
        final TableInfo _existingContentFirestoreFaq = TableInfo.read(db, "ContentFirestoreFaq");
        if (! _infoContentFirestoreFaq.equals(_existingContentFirestoreFaq)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreFaq(com.pritarel.tma.base.models.content.ContentFirestoreFaq).\n"
                  + " Expected:\n" + _infoContentFirestoreFaq + "\n"
                  + " Found:\n" + _existingContentFirestoreFaq);
        }
        // Same sixteen-column layout. The two date pairs, startDate/endDate and
        // travelStart/travelEnd, are all nullable.
        final HashMap<String, TableInfo.Column> _columnsContentFirestoreDestination = new HashMap<String, TableInfo.Column>(16);
        _columnsContentFirestoreDestination.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreDestination.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("travelStart", new TableInfo.Column("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("travelEnd", new TableInfo.Column("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("deepLinkText", new TableInfo.Column("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("bannerType", new TableInfo.Column("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreDestination = new HashSet(0);
        final HashSet _indicesContentFirestoreDestination = new HashSet(0);
        final TableInfo _infoContentFirestoreDestination = new TableInfo("ContentFirestoreDestination", _columnsContentFirestoreDestination, _foreignKeysContentFirestoreDestination, _indicesContentFirestoreDestination);
        final TableInfo _existingContentFirestoreDestination = TableInfo.read(db, "ContentFirestoreDestination");
        if (! _infoContentFirestoreDestination.equals(_existingContentFirestoreDestination)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreDestination(com.pritarel.tma.base.models.content.ContentFirestoreDestination).\n"
                  + " Expected:\n" + _infoContentFirestoreDestination + "\n"
                  + " Found:\n" + _existingContentFirestoreDestination);
        }
        // Last of the five extended content tables, with the same sixteen-column expectation.
        final HashMap<String, TableInfo.Column> _columnsContentFirestoreBookingReservation = new HashMap<String, TableInfo.Column>(16);
        _columnsContentFirestoreBookingReservation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreBookingReservation.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("travelStart", new TableInfo.Column("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("travelEnd", new TableInfo.Column("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("promoCode", new TableInfo.Column("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("deepLinkText", new TableInfo.Column("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("bannerType", new TableInfo.Column("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreBookingReservation = new HashSet(0);
        final HashSet _indicesContentFirestoreBookingReservation = new HashSet(0);
        final TableInfo _infoContentFirestoreBookingReservation = new TableInfo("ContentFirestoreBookingReservation", _columnsContentFirestoreBookingReservation, _foreignKeysContentFirestoreBookingReservation, _indicesContentFirestoreBookingReservation);
        final TableInfo _existingContentFirestoreBookingReservation = TableInfo.read(db, "ContentFirestoreBookingReservation");
        if (! _infoContentFirestoreBookingReservation.equals(_existingContentFirestoreBookingReservation)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreBookingReservation(com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation).\n"
                  + " Expected:\n" + _infoContentFirestoreBookingReservation + "\n"
                  + " Found:\n" + _existingContentFirestoreBookingReservation);
        }
        // Five required columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsPDFArbitraryValue = new HashMap<String, TableInfo.Column>(5);
        _columnsPDFArbitraryValue.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPDFArbitraryValue.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsPDFArbitraryValue.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsPDFArbitraryValue.put("sorting", new TableInfo.Column("sorting", "INTEGER", true, 0, null, 1));
        _columnsPDFArbitraryValue.put("urlValue", new TableInfo.Column("urlValue", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPDFArbitraryValue = new HashSet(0);
        final HashSet _indicesPDFArbitraryValue = new HashSet(0);
        final TableInfo _infoPDFArbitraryValue = new TableInfo("PDFArbitraryValue", _columnsPDFArbitraryValue, _foreignKeysPDFArbitraryValue, _indicesPDFArbitraryValue);
        final TableInfo _existingPDFArbitraryValue = TableInfo.read(db, "PDFArbitraryValue");
        if (! _infoPDFArbitraryValue.equals(_existingPDFArbitraryValue)) {
          return new RoomOpenHelper.ValidationResult(false, "PDFArbitraryValue(com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue).\n"
                  + " Expected:\n" + _infoPDFArbitraryValue + "\n"
                  + " Found:\n" + _existingPDFArbitraryValue);
        }
        // sorting is put second here and fourth in PDFArbitraryValue. Since the map is keyed by
        // name, both orders validate the same way.
        final HashMap<String, TableInfo.Column> _columnsInValmeLio = new HashMap<String, TableInfo.Column>(5);
        _columnsInValmeLio.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsInValmeLio.put("sorting", new TableInfo.Column("sorting", "INTEGER", true, 0, null, 1));
        _columnsInValmeLio.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsInValmeLio.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsInValmeLio.put("urlValue", new TableInfo.Column("urlValue", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysInValmeLio = new HashSet(0);
        final HashSet _indicesInValmeLio = new HashSet(0);
        final TableInfo _infoInValmeLio = new TableInfo("InValmeLio", _columnsInValmeLio, _foreignKeysInValmeLio, _indicesInValmeLio);
        final TableInfo _existingInValmeLio = TableInfo.read(db, "InValmeLio");
        if (! _infoInValmeLio.equals(_existingInValmeLio)) {
          return new RoomOpenHelper.ValidationResult(false, "InValmeLio(com.pritarel.tma.base.models.content.InValmeLio).\n"
                  + " Expected:\n" + _infoInValmeLio + "\n"
                  + " Found:\n" + _existingInValmeLio);
        }
        // Five columns with a three-part key.
        final HashMap<String, TableInfo.Column> _columnsTimaticValidation = new HashMap<String, TableInfo.Column>(5);
        // Positions 1, 2 and 3 on pnr, reference and passengerNumber must follow the order in the
        // DDL's PRIMARY KEY clause. Only result is nullable.
        _columnsTimaticValidation.put("pnr", new TableInfo.Column("pnr", "TEXT", true, 1, null, 1));
        _columnsTimaticValidation.put("result", new TableInfo.Column("result", "TEXT", false, 0, null, 1));
        _columnsTimaticValidation.put("sections", new TableInfo.Column("sections", "TEXT", true, 0, null, 1));
        _columnsTimaticValidation.put("reference", new TableInfo.Column("reference", "TEXT", true, 2, null, 1));
        _columnsTimaticValidation.put("passengerNumber", new TableInfo.Column("passengerNumber", "TEXT", true, 3, null, 1));
        final HashSet _foreignKeysTimaticValidation = new HashSet(0);
        final HashSet _indicesTimaticValidation = new HashSet(0);
        final TableInfo _infoTimaticValidation = new TableInfo("TimaticValidation", _columnsTimaticValidation, _foreignKeysTimaticValidation, _indicesTimaticValidation);
        final TableInfo _existingTimaticValidation = TableInfo.read(db, "TimaticValidation");
        if (! _infoTimaticValidation.equals(_existingTimaticValidation)) {
          return new RoomOpenHelper.ValidationResult(false, "TimaticValidation(com.pritarel.tma.base.models.timatic.TimaticValidation).\n"
                  + " Expected:\n" + _infoTimaticValidation + "\n"
                  + " Found:\n" + _existingTimaticValidation);
        }
        // Reached only when all thirty tables matched. The message is left null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7b0a962d4cdc7626440dbebef76cf983", "cdf1100b8c2494e67d9c4a378c789056");
    // config.name is the database file name; when it is null, the platform helper keeps the
    // database in memory. The RoomOpenHelper becomes the callback, so creation, upgrade and open
    // events all pass through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The actual connection handling is left to whichever factory the configuration carries, so
    // another SQLite implementation can be plugged in without touching the schema code here.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Deletes every row from all thirty tables but keeps the tables, the schema version and
   * room_master_table. DAO objects and AUTOINCREMENT counters are not reset.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM below can take a long time.
    super.assertNotMainThread();
    // Obtaining the writable database may open the file first, which runs the create, migrate and
    // validate callbacks before any delete happens.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db, so Room's own hooks run,
      // including the invalidation tracking that tells observers these tables changed.
      super.beginTransaction();
      // All deletes share one transaction, so if any of them throws, none of the thirty tables is
      // emptied. With no foreign keys, the order of the deletes is free.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `SearchFlightForm`");
      _db.execSQL("DELETE FROM `Booking`");
      _db.execSQL("DELETE FROM `Profile`");
      _db.execSQL("DELETE FROM `BoardingPass`");
      _db.execSQL("DELETE FROM `BookingCard`");
      _db.execSQL("DELETE FROM `Installment`");
      _db.execSQL("DELETE FROM `Station`");
      _db.execSQL("DELETE FROM `SSRFirestore`");
      _db.execSQL("DELETE FROM `SSRGroup`");
      _db.execSQL("DELETE FROM `SeatFirestore`");
      _db.execSQL("DELETE FROM `PromoCode`");
      _db.execSQL("DELETE FROM `Localizations`");
      _db.execSQL("DELETE FROM `Country`");
      _db.execSQL("DELETE FROM `ArbitraryValue`");
      _db.execSQL("DELETE FROM `Carrier`");
      _db.execSQL("DELETE FROM `Currency`");
      _db.execSQL("DELETE FROM `Fares`");
      _db.execSQL("DELETE FROM `Fees`");
      _db.execSQL("DELETE FROM `BookingClass`");
      _db.execSQL("DELETE FROM `FirebaseAppVersion`");
      _db.execSQL("DELETE FROM `ContentFirestore`");
      _db.execSQL("DELETE FROM `ContentFirestorePromotion`");
      _db.execSQL("DELETE FROM `ContentFirestoreContentModal`");
      _db.execSQL("DELETE FROM `ContentFirestoreFaq`");
      _db.execSQL("DELETE FROM `ContentFirestoreDestination`");
      _db.execSQL("DELETE FROM `ContentFirestoreBookingReservation`");
      _db.execSQL("DELETE FROM `PDFArbitraryValue`");
      _db.execSQL("DELETE FROM `InValmeLio`");
      _db.execSQL("DELETE FROM `TimaticValidation`");
      // Without this mark, endTransaction rolls back. An exception from any delete skips it, which
      // is how the all-or-nothing rule above is kept.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on the mark above. It runs even on failure, so the
      // transaction is never left open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // the one above was nested and is still active, so the VACUUM is skipped instead of failing.
      // Otherwise VACUUM rebuilds the file and gives back the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Supplies the auto-migrations for the version steps 1 to 2 and 4 to 5. The spec map is unused
   * because neither migration needs a spec, which matches the empty set returned by
   * getRequiredAutoMigrationSpecs.
   */
  @Override
  public List<Migration> getAutoMigrations(final Map autoMigrationSpecs) {
    return Arrays.asList(new TMADatabase_AutoMigration_1_2_Impl(), new TMADatabase_AutoMigration_4_5_Impl());
  }

  /**
   * An empty set means the builder does not have to provide any auto-migration spec instances.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room
   * reads this map while initializing the database, so it can match those requirements against the
   * converters supplied to the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The key is the DAO interface, while the list comes from the static getRequiredConverters of
    // its implementation class. Both must name the same DAO for the lookup to line up.
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SSRDao.class, SSRDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StationDao.class, StationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookingClassDao.class, BookingClassDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FeeDao.class, FeeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FareInfoDao.class, FareInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentFirestoreDao.class, ContentFirestoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FirebaseAppversionDao.class, FirebaseAppversionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InValmeLioDao.class, InValmeLioDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountryDao.class, CountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CarrierDao.class, CarrierDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CurrencyDao.class, CurrencyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArbitraryValueDao.class, ArbitraryValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SSRGroupDao.class, SSRGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SeatFirestoreDao.class, SeatFirestoreDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PromoCodeDao.class, PromoCodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocalizationDao.class, LocalizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstallmentDao.class, InstallmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchFlightFormDao.class, SearchFlightFormDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookingDao.class, BookingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookingCardDao.class, BookingCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentFirestorePromotionDao.class, ContentFirestorePromotionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentFirestoreContentModalDao.class, ContentFirestoreContentModalDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentFirestoreFaqDao.class, ContentFirestoreFaqDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentFirestoreDestinationDao.class, ContentFirestoreDestinationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContentFirestoreBookingReservationDao.class, ContentFirestoreBookingReservationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PDFDao.class, PDFDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoardingPassDao.class, BoardingPassDao_Impl.getRequiredConverters());
    // Thirty entries, one for each DAO field above.
    _typeConvertersMap.put(TimaticValidationDao.class, TimaticValidationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation: at most one UserDao_Impl exists per database instance, and after
   * the first call every later call returns it without taking a lock.
   */
  @Override
  public UserDao userDao() {
    // Fast path: once the volatile field is set, it is returned with no synchronization at all.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Several threads may reach this point together on the first call. The lock makes them
      // construct the DAO one at a time.
      synchronized(this) {
        // The second check stops a thread that waited for the lock from building another instance
        // after the first thread already stored one.
        if(_userDao == null) {
          // The DAO receives this database object, and it is assigned to the volatile field only
          // after the constructor has returned.
          _userDao = new UserDao_Impl(this);
        }
        // Returning while still holding the lock reads the value this thread or an earlier one
        // just stored.
        return _userDao;
      }
    }
  }

  /**
   * Same lazy creation as userDao. The field read here is _sSRDao, under the name as it stands.
   */
  @Override
  public SSRDao ssrDao() {
    if (_sSRDao != null) {
      return _sSRDao;
    } else {
      synchronized(this) {
        if(_sSRDao == null) {
          _sSRDao = new SSRDao_Impl(this);
        }
        return _sSRDao;
      }
    }
  }

  /**
   * Every getter locks the same monitor, this database. So while one thread is first creating,
   * say, a UserDao_Impl, another thread first asking for the StationDao waits, even though the two
   * DAOs are unrelated.
   */
  @Override
  public StationDao stationDao() {
    if (_stationDao != null) {
      return _stationDao;
    } else {
      synchronized(this) {
        if(_stationDao == null) {
          _stationDao = new StationDao_Impl(this);
        }
        return _stationDao;
      }
    }
  }

  /**
   * If the constructor throws, the field stays null and the exception reaches the caller. The next
   * call then tries to build the DAO again instead of getting a half-built object.
   */
  @Override
  public BookingClassDao bookingClassDao() {
    if (_bookingClassDao != null) {
      return _bookingClassDao;
    } else {
      synchronized(this) {
        if(_bookingClassDao == null) {
          _bookingClassDao = new BookingClassDao_Impl(this);
        }
        return _bookingClassDao;
      }
    }
  }

  @Override
  public FeeDao feeDao() {
    if (_feeDao != null) {
      return _feeDao;
    } else {
      synchronized(this) {
        if(_feeDao == null) {
          _feeDao = new FeeDao_Impl(this);
        }
        return _feeDao;
      }
    }
  }

  /**
   * Nothing in this class ever sets a DAO field back to null; clearAllTables removes rows only.
   * Callers therefore get the same FareInfoDao_Impl for the whole life of this database object.
   */
  @Override
  public FareInfoDao fareInfoDao() {
    if (_fareInfoDao != null) {
      return _fareInfoDao;
    } else {
      synchronized(this) {
        if(_fareInfoDao == null) {
          _fareInfoDao = new FareInfoDao_Impl(this);
        }
        return _fareInfoDao;
      }
    }
  }

  /**
   * Because the cached object is never replaced, a caller may safely keep the returned DAO; it is
   * the same one later calls return.
   */
  @Override
  public ContentFirestoreDao contentFirestoreDao() {
    if (_contentFirestoreDao != null) {
      return _contentFirestoreDao;
    } else {
      synchronized(this) {
        if(_contentFirestoreDao == null) {
          _contentFirestoreDao = new ContentFirestoreDao_Impl(this);
        }
        return _contentFirestoreDao;
      }
    }
  }

  @Override
  public FirebaseAppversionDao firebaseAppversionDao() {
    if (_firebaseAppversionDao != null) {
      return _firebaseAppversionDao;
    } else {
      synchronized(this) {
        if(_firebaseAppversionDao == null) {
          _firebaseAppversionDao = new FirebaseAppversionDao_Impl(this);
        }
        return _firebaseAppversionDao;
      }
    }
  }

  /**
   * DAOs are built on first request, not when the database opens, so a DAO nobody asks for is
   * never constructed.
   */
  @Override
  public InValmeLioDao inValmeLioDao() {
    if (_inValmeLioDao != null) {
      return _inValmeLioDao;
    } else {
      synchronized(this) {
        if(_inValmeLioDao == null) {
          _inValmeLioDao = new InValmeLioDao_Impl(this);
        }
        return _inValmeLioDao;
      }
    }
  }

  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  @Override
  public CarrierDao carrierDao() {
    if (_carrierDao != null) {
      return _carrierDao;
    } else {
      synchronized(this) {
        if(_carrierDao == null) {
          _carrierDao = new CarrierDao_Impl(this);
        }
        return _carrierDao;
      }
    }
  }

  /**
   * The check, lock, recheck and return steps here must stay in this order. Dropping the recheck
   * would let two racing callers each build and return a different CurrencyDao_Impl.
   */
  @Override
  public CurrencyDao currencyDao() {
    if (_currencyDao != null) {
      return _currencyDao;
    } else {
      synchronized(this) {
        if(_currencyDao == null) {
          _currencyDao = new CurrencyDao_Impl(this);
        }
        return _currencyDao;
      }
    }
  }

  @Override
  public ArbitraryValueDao arbitraryValueDao() {
    if (_arbitraryValueDao != null) {
      return _arbitraryValueDao;
    } else {
      synchronized(this) {
        if(_arbitraryValueDao == null) {
          _arbitraryValueDao = new ArbitraryValueDao_Impl(this);
        }
        return _arbitraryValueDao;
      }
    }
  }

  @Override
  public SSRGroupDao ssrGroupDao() {
    if (_sSRGroupDao != null) {
      return _sSRGroupDao;
    } else {
      synchronized(this) {
        if(_sSRGroupDao == null) {
          _sSRGroupDao = new SSRGroupDao_Impl(this);
        }
        return _sSRGroupDao;
      }
    }
  }

  @Override
  public SeatFirestoreDao seatFirestoreDao() {
    if (_seatFirestoreDao != null) {
      return _seatFirestoreDao;
    } else {
      synchronized(this) {
        if(_seatFirestoreDao == null) {
          _seatFirestoreDao = new SeatFirestoreDao_Impl(this);
        }
        return _seatFirestoreDao;
      }
    }
  }

  @Override
  public PromoCodeDao promoCodeDao() {
    if (_promoCodeDao != null) {
      return _promoCodeDao;
    } else {
      synchronized(this) {
        if(_promoCodeDao == null) {
          _promoCodeDao = new PromoCodeDao_Impl(this);
        }
        return _promoCodeDao;
      }
    }
  }

  @Override
  public LocalizationDao localizationDao() {
    if (_localizationDao != null) {
      return _localizationDao;
    } else {
      synchronized(this) {
        if(_localizationDao == null) {
          _localizationDao = new LocalizationDao_Impl(this);
        }
        return _localizationDao;
      }
    }
  }

  /**
   * The fast-path read and the return read the field separately. That is sound only because a
   * field, once set, is never cleared.
   */
  @Override
  public InstallmentDao installmentDao() {
    if (_installmentDao != null) {
      return _installmentDao;
    } else {
      synchronized(this) {
        if(_installmentDao == null) {
          _installmentDao = new InstallmentDao_Impl(this);
        }
        return _installmentDao;
      }
    }
  }

  @Override
  public SearchFlightFormDao searchFlightFormDao() {
    if (_searchFlightFormDao != null) {
      return _searchFlightFormDao;
    } else {
      synchronized(this) {
        if(_searchFlightFormDao == null) {
          _searchFlightFormDao = new SearchFlightFormDao_Impl(this);
        }
        return _searchFlightFormDao;
      }
    }
  }

  /**
   * BookingDao follows the same pattern. The instance stays cached even across clearAllTables,
   * which removes booking rows but leaves DAO objects in place.
   */
  @Override
  public BookingDao bookingDao() {
    if (_bookingDao != null) {
      return _bookingDao;
    } else {
      synchronized(this) {
        if(_bookingDao == null) {
          _bookingDao = new BookingDao_Impl(this);
        }
        return _bookingDao;
      }
    }
  }

  @Override
  public BookingCardDao bookingCardDao() {
    if (_bookingCardDao != null) {
      return _bookingCardDao;
    } else {
      synchronized(this) {
        if(_bookingCardDao == null) {
          _bookingCardDao = new BookingCardDao_Impl(this);
        }
        return _bookingCardDao;
      }
    }
  }

  @Override
  public ContentFirestorePromotionDao contentFirestorePromotionDao() {
    if (_contentFirestorePromotionDao != null) {
      return _contentFirestorePromotionDao;
    } else {
      synchronized(this) {
        if(_contentFirestorePromotionDao == null) {
          _contentFirestorePromotionDao = new ContentFirestorePromotionDao_Impl(this);
        }
        return _contentFirestorePromotionDao;
      }
    }
  }

  @Override
  public ContentFirestoreContentModalDao contentFirestoreContentModalDao() {
    if (_contentFirestoreContentModalDao != null) {
      return _contentFirestoreContentModalDao;
    } else {
      synchronized(this) {
        if(_contentFirestoreContentModalDao == null) {
          _contentFirestoreContentModalDao = new ContentFirestoreContentModalDao_Impl(this);
        }
        return _contentFirestoreContentModalDao;
      }
    }
  }

  @Override
  public ContentFirestoreFaqDao contentFirestoreFaqDao() {
    if (_contentFirestoreFaqDao != null) {
      return _contentFirestoreFaqDao;
    } else {
      synchronized(this) {
        if(_contentFirestoreFaqDao == null) {
          _contentFirestoreFaqDao = new ContentFirestoreFaqDao_Impl(this);
        }
        return _contentFirestoreFaqDao;
      }
    }
  }

  @Override
  public ContentFirestoreDestinationDao contentFirestoreDestinationDao() {
    if (_contentFirestoreDestinationDao != null) {
      return _contentFirestoreDestinationDao;
    } else {
      synchronized(this) {
        if(_contentFirestoreDestinationDao == null) {
          _contentFirestoreDestinationDao = new ContentFirestoreDestinationDao_Impl(this);
        }
        return _contentFirestoreDestinationDao;
      }
    }
  }

  @Override
  public ContentFirestoreBookingReservationDao contentFirestoreBookingReservationDao() {
    if (_contentFirestoreBookingReservationDao != null) {
      return _contentFirestoreBookingReservationDao;
    } else {
      synchronized(this) {
        if(_contentFirestoreBookingReservationDao == null) {
          _contentFirestoreBookingReservationDao = new ContentFirestoreBookingReservationDao_Impl(this);
        }
        return _contentFirestoreBookingReservationDao;
      }
    }
  }

  /**
   * The getter is named pdfDao and the field _pDFDao, as they stand. The pattern and locking are
   * those of every other getter.
   */
  @Override
  public PDFDao pdfDao() {
    if (_pDFDao != null) {
      return _pDFDao;
    } else {
      synchronized(this) {
        if(_pDFDao == null) {
          _pDFDao = new PDFDao_Impl(this);
        }
        return _pDFDao;
      }
    }
  }

  @Override
  public ProfileDao profileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  /**
   * A DAO built here belongs to this database object alone. A second TMADatabase_Impl instance
   * would build and cache its own, separate DAO objects.
   */
  @Override
  public BoardingPassDao boardingPassDao() {
    if (_boardingPassDao != null) {
      return _boardingPassDao;
    } else {
      synchronized(this) {
        if(_boardingPassDao == null) {
          _boardingPassDao = new BoardingPassDao_Impl(this);
        }
        return _boardingPassDao;
      }
    }
  }

  /**
   * The lock is the database object itself, so any other code that synchronizes on this database
   * instance also contends with first-time DAO creation.
   */
  @Override
  public TimaticValidationDao timaticValidationDao() {
    if (_timaticValidationDao != null) {
      return _timaticValidationDao;
    } else {
      synchronized(this) {
        if(_timaticValidationDao == null) {
          _timaticValidationDao = new TimaticValidationDao_Impl(this);
        }
        return _timaticValidationDao;
      }
    }
  }
}
