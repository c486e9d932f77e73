package com.welrarex.android.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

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

import y0.g_2;
import y0.h_2;

public final class TMADatabase_Impl extends TMADatabase {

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

  private volatile CarrierDao _carrierDao;

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table created in the create step must be named here, or changes to it are not tracked
    // for invalidation. There are no views or shadow tables, so both maps are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","SearchFlightForm","Booking","Profile","BoardingPass","BookingCard","Installment","Station","SSRFirestore","SSRGroup","SeatFirestore","PromoCode","Localizations","Country","ArbitraryValue","Carrier","Currency","Fares","Fees","BookingClass","FirebaseAppVersion","ContentFirestore","ContentFirestorePromotion","ContentFirestoreContentModal","ContentFirestoreFaq","ContentFirestoreDestination","ContentFirestoreBookingReservation","PDFArbitraryValue","InValmeLio","TimaticValidation");
  }

  @Override
  protected h_2 h(final DatabaseConfiguration config) {
    // The schema version is 17. Raising it without adding a matching migration to the list
    // returned by j() leaves installed databases on the older version with no upgrade path.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      @Override
      public void a(final g_2 db) {
        // Backtick quoting keeps names such as order, group and keys usable as column names even
        // though they are SQL keywords.
        db.z("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `enabled` INTEGER, `username` TEXT NOT NULL, `password` TEXT, `roles` TEXT, `profiles` TEXT NOT NULL, `membership` TEXT, `preferences` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `SearchFlightForm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `origin` TEXT NOT NULL, `destination` TEXT NOT NULL, `selectedDates` TEXT NOT NULL, `promoCode` TEXT NOT NULL, `ticket` TEXT NOT NULL, `currency` TEXT NOT NULL, `miles` INTEGER NOT NULL, `secondOrigin` TEXT NOT NULL, `secondDestination` TEXT NOT NULL, `isReturn` INTEGER NOT NULL)");
        db.z("CREATE TABLE IF NOT EXISTS `Booking` (`reference` TEXT NOT NULL, `recordLocators` TEXT NOT NULL, `userId` TEXT NOT NULL, `journeys` TEXT NOT NULL, `passengers` TEXT NOT NULL, `ssrs` TEXT NOT NULL, `seats` TEXT NOT NULL, `price` TEXT NOT NULL, `segmentInfo` TEXT NOT NULL, `etickets` TEXT NOT NULL, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `journeyInfo` TEXT NOT NULL, `paymentHistory` TEXT NOT NULL, `promoCode` TEXT, `fees` TEXT NOT NULL, `holdDateTime` TEXT, `contactDetails` TEXT NOT NULL, `bookingComments` TEXT, `paxBags` TEXT, `lastUpdated` TEXT, PRIMARY KEY(`reference`))");
        // In Profile the key is the auto-incremented primId, and the id text column may be NULL.
        // Two profiles with the same id can therefore coexist.
        db.z("CREATE TABLE IF NOT EXISTS `Profile` (`id` TEXT, `address` TEXT, `dateOfBirth` TEXT, `email` TEXT NOT NULL, `ffid` TEXT, `gender` TEXT, `name` TEXT NOT NULL, `nationality` TEXT, `organization` TEXT, `phones` TEXT NOT NULL, `travelDocuments` TEXT NOT NULL, `paxType` TEXT, `membershipNumber` TEXT, `primId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // BoardingPass rows are keyed by barcodeData, so several passes may share one reference.
        db.z("CREATE TABLE IF NOT EXISTS `BoardingPass` (`reference` TEXT NOT NULL, `barcodeData` TEXT NOT NULL, `boardingPriority` INTEGER NOT NULL, `passenger` TEXT NOT NULL, `productClass` TEXT NOT NULL, `segmentationInfo` TEXT NOT NULL, `flightInfo` TEXT NOT NULL, `status` TEXT NOT NULL, `boardingPassTime` TEXT, `barcodeAllowed` INTEGER, `journeyReference` TEXT, `iatcStatus` INTEGER, `verifiedDocument` INTEGER NOT NULL, `isInhibited` INTEGER NOT NULL, PRIMARY KEY(`barcodeData`))");
        // Each booking reference can hold one row per journey, because the key is the pair
        // (reference, journey). The validation entries give these two columns key positions 1 and
        // 2.
        db.z("CREATE TABLE IF NOT EXISTS `BookingCard` (`reference` TEXT NOT NULL, `name` TEXT NOT NULL, `journey` TEXT NOT NULL, `bookingCardButtons` TEXT NOT NULL, `checkedIn` INTEGER NOT NULL, `checkedInEndDate` TEXT NOT NULL, `checkedInStartDate` TEXT NOT NULL, `departed` INTEGER NOT NULL, `departureTerminal` TEXT, `userId` TEXT NOT NULL, `bookingName` TEXT, `bookingStatus` TEXT NOT NULL, `holdDateTime` TEXT, `mmbAllowance` TEXT, `mmbMealAllowance` TEXT, `ssrs` TEXT, `fees` TEXT, `seats` TEXT, `balanceDue` TEXT, `channelType` TEXT, `iatcStatus` INTEGER, `lastUpdated` TEXT, `verifyDocumentsStartDate` TEXT, PRIMARY KEY(`reference`, `journey`))");
        db.z("CREATE TABLE IF NOT EXISTS `Installment` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `availableForCurrency` TEXT NOT NULL, `name` TEXT NOT NULL, `fees` TEXT NOT NULL, `flow` TEXT NOT NULL, `installments` TEXT NOT NULL, `supportedMethodCodes` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The alias column is the only column in this schema with a DEFAULT. Rows inserted without
        // an alias get the text [] rather than NULL, which keeps the column NOT NULL.
        db.z("CREATE TABLE IF NOT EXISTS `Station` (`code` TEXT NOT NULL, `cityName` TEXT NOT NULL, `country` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `alias` TEXT NOT NULL DEFAULT '[]', `terminal` TEXT NOT NULL, `timeZoneId` TEXT NOT NULL, `thumbnailURL` TEXT, `coordinate` TEXT NOT NULL, `routes` TEXT NOT NULL, `displayedDistance` TEXT, `distance` REAL NOT NULL, `images` TEXT NOT NULL, `html` TEXT, `isRealStation` INTEGER NOT NULL, `stationType` TEXT, `extra` TEXT, `suffix` TEXT, `descriptionAvailable` INTEGER NOT NULL, `order` INTEGER NOT NULL, `countryOrder` INTEGER NOT NULL, `countryName` TEXT, `nonActive` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        db.z("CREATE TABLE IF NOT EXISTS `SSRFirestore` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `group` TEXT NOT NULL, `name` TEXT NOT NULL, `domesticName` TEXT, `fallBackName` TEXT NOT NULL, `refType` TEXT NOT NULL, `image` TEXT NOT NULL, `comboSettings` TEXT NOT NULL, `order` INTEGER NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `SSRGroup` (`id` TEXT NOT NULL, `identifier` TEXT NOT NULL, `image` TEXT NOT NULL, `name` TEXT NOT NULL, `domesticName` TEXT, `fallBackName` TEXT NOT NULL, `order` INTEGER NOT NULL, `domesticOrder` INTEGER NOT NULL, `subGroups` TEXT, `subtitle` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `SeatFirestore` (`id` TEXT NOT NULL, `seatDisplay` TEXT NOT NULL, `seatLogic` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `PromoCode` (`isValid` INTEGER NOT NULL, `description` TEXT NOT NULL, `promotionCode` TEXT NOT NULL, `promotionCodeVClub` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `Localizations` (`code` TEXT NOT NULL, `keys` TEXT NOT NULL, PRIMARY KEY(`code`))");
        db.z("CREATE TABLE IF NOT EXISTS `Country` (`id` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `countryCode3C` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `order` INTEGER NOT NULL, `phoneCode` TEXT NOT NULL, `states` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ArbitraryValue` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `urlValue` TEXT NOT NULL, `booleanType` INTEGER NOT NULL, `intType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `Carrier` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `Currency` (`id` TEXT NOT NULL, `currencyCode3C` TEXT NOT NULL, `currencySymbol` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `rates` TEXT NOT NULL, `roundingFactor` REAL, PRIMARY KEY(`id`))");
        // In Fares the key is code, not id. id is still NOT NULL but may repeat between rows, and
        // inserting a row with an existing code targets the same row.
        db.z("CREATE TABLE IF NOT EXISTS `Fares` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `image` TEXT NOT NULL, `code` TEXT NOT NULL, `included` INTEGER NOT NULL, `color` TEXT NOT NULL, `additionalContent` TEXT NOT NULL, `order` INTEGER NOT NULL, `description` TEXT, `disclaimer` TEXT, `bottomDisclaimer` TEXT, `visibility` INTEGER, PRIMARY KEY(`code`))");
        db.z("CREATE TABLE IF NOT EXISTS `Fees` (`name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `id` TEXT NOT NULL, `code` TEXT NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `BookingClass` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `domesticName` TEXT, `fallbackName` TEXT NOT NULL, `code` TEXT NOT NULL, `fares` TEXT NOT NULL, `domesticFares` TEXT NOT NULL, `ssrs` TEXT NOT NULL, `active` INTEGER NOT NULL, `baggage` TEXT NOT NULL, `codeShareFares` TEXT NOT NULL, `subtitle` TEXT, `benefitsHeaders` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `FirebaseAppVersion` (`id` TEXT NOT NULL, `min_version_code` TEXT, `min_version_name` TEXT, `updateRequired` INTEGER, `url` TEXT, `version_code` TEXT, `version_description` TEXT, `version_name` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ContentFirestore` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ContentFirestorePromotion` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ContentFirestoreContentModal` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ContentFirestoreFaq` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ContentFirestoreDestination` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `ContentFirestoreBookingReservation` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT, `deepLinkText` TEXT, `bannerType` TEXT, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `PDFArbitraryValue` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `urlValue` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.z("CREATE TABLE IF NOT EXISTS `InValmeLio` (`id` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `urlValue` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The key spans three columns in this order. The validation entries give pnr, reference
        // and passengerNumber positions 1, 2 and 3, and reordering the key here without changing
        // those positions breaks validation.
        db.z("CREATE TABLE IF NOT EXISTS `TimaticValidation` (`pnr` TEXT NOT NULL, `result` TEXT, `sections` TEXT NOT NULL, `reference` TEXT NOT NULL, `passengerNumber` TEXT NOT NULL, PRIMARY KEY(`pnr`, `reference`, `passengerNumber`))");
        // The row with id 42 is the only one this code writes. INSERT OR REPLACE keeps a single
        // hash row when the create step runs again.
        db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must be the same string passed as the first hash argument to
        // RoomOpenHelper below. If the two differ, an existing file whose stored hash no longer
        // matches will fail the identity check on open.
        db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7b0a962d4cdc7626440dbebef76cf983')");
      }

      @Override
      public void b(final g_2 db) {
        // Tables are dropped with IF EXISTS so this step also works on a partially created file.
        // Every table from the create step needs a matching drop here.
        db.z("DROP TABLE IF EXISTS `User`");
        db.z("DROP TABLE IF EXISTS `SearchFlightForm`");
        db.z("DROP TABLE IF EXISTS `Booking`");
        db.z("DROP TABLE IF EXISTS `Profile`");
        db.z("DROP TABLE IF EXISTS `BoardingPass`");
        db.z("DROP TABLE IF EXISTS `BookingCard`");
        db.z("DROP TABLE IF EXISTS `Installment`");
        db.z("DROP TABLE IF EXISTS `Station`");
        db.z("DROP TABLE IF EXISTS `SSRFirestore`");
        db.z("DROP TABLE IF EXISTS `SSRGroup`");
        db.z("DROP TABLE IF EXISTS `SeatFirestore`");
        db.z("DROP TABLE IF EXISTS `PromoCode`");
        db.z("DROP TABLE IF EXISTS `Localizations`");
        db.z("DROP TABLE IF EXISTS `Country`");
        db.z("DROP TABLE IF EXISTS `ArbitraryValue`");
        db.z("DROP TABLE IF EXISTS `Carrier`");
        db.z("DROP TABLE IF EXISTS `Currency`");
        db.z("DROP TABLE IF EXISTS `Fares`");
        db.z("DROP TABLE IF EXISTS `Fees`");
        db.z("DROP TABLE IF EXISTS `BookingClass`");
        db.z("DROP TABLE IF EXISTS `FirebaseAppVersion`");
        db.z("DROP TABLE IF EXISTS `ContentFirestore`");
        db.z("DROP TABLE IF EXISTS `ContentFirestorePromotion`");
        db.z("DROP TABLE IF EXISTS `ContentFirestoreContentModal`");
        db.z("DROP TABLE IF EXISTS `ContentFirestoreFaq`");
        db.z("DROP TABLE IF EXISTS `ContentFirestoreDestination`");
        db.z("DROP TABLE IF EXISTS `ContentFirestoreBookingReservation`");
        db.z("DROP TABLE IF EXISTS `PDFArbitraryValue`");
        db.z("DROP TABLE IF EXISTS `InValmeLio`");
        db.z("DROP TABLE IF EXISTS `TimaticValidation`");
        // The callback list may be null, so each loop over it is guarded. With no callbacks
        // registered, nothing beyond the table work happens.
        if (TMADatabase_Impl.this.h != null) {
          for (int _i = 0, _size = TMADatabase_Impl.this.h.size(); _i < _size; _i++) {
            TMADatabase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final g_2 db) {
        if (TMADatabase_Impl.this.h != null) {
          for (int _i = 0, _size = TMADatabase_Impl.this.h.size(); _i < _size; _i++) {
            TMADatabase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final g_2 db) {
        // Field a is assigned before w(db) and the callbacks run, so anything they do through this
        // instance already sees the opened database.
        TMADatabase_Impl.this.a = db;
        TMADatabase_Impl.this.w(db);
        if (TMADatabase_Impl.this.h != null) {
          for (int _i = 0, _size = TMADatabase_Impl.this.h.size(); _i < _size; _i++) {
            TMADatabase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void f(final g_2 db) {
        w0.b_2.a(db);
      }

      @Override
      public void e(final g_2 db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult g(final g_2 db) {
        // The initial map capacity equals the table's column count, 8 for User. Keep the two in
        // step when columns are added.
        final HashMap<String, w0.e_2.a_2> _columnsUser = new HashMap<String, w0.e_2.a_2>(8);
        _columnsUser.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsUser.put("enabled", new w0.e_2.a_2("enabled", "INTEGER", false, 0, null, 1));
        _columnsUser.put("username", new w0.e_2.a_2("username", "TEXT", true, 0, null, 1));
        _columnsUser.put("password", new w0.e_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsUser.put("roles", new w0.e_2.a_2("roles", "TEXT", false, 0, null, 1));
        _columnsUser.put("profiles", new w0.e_2.a_2("profiles", "TEXT", true, 0, null, 1));
        _columnsUser.put("membership", new w0.e_2.a_2("membership", "TEXT", false, 0, null, 1));
        _columnsUser.put("preferences", new w0.e_2.a_2("preferences", "TEXT", false, 0, null, 1));
        // The empty sets mean the validation expects no foreign keys or indices on the table.
        // Adding either to a CREATE statement requires listing it here too.
        final HashSet _foreignKeysUser = new HashSet(0);
        final HashSet _indicesUser = new HashSet(0);
        final w0.e_2 _infoUser = new w0.e_2("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final w0.e_2 _existingUser = w0.e_2.a(db, "User");
        // Checks run table by table and stop at the first mismatch, so the message names only one
        // table even if others also differ. Each expected entry has to agree with its CREATE
        // statement above on type, NOT NULL and primary-key position.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.pritarel.tma.base.models.user.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, w0.e_2.a_2> _columnsSearchFlightForm = new HashMap<String, w0.e_2.a_2>(11);
        _columnsSearchFlightForm.put("id", new w0.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSearchFlightForm.put("origin", new w0.e_2.a_2("origin", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("destination", new w0.e_2.a_2("destination", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("selectedDates", new w0.e_2.a_2("selectedDates", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("ticket", new w0.e_2.a_2("ticket", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("currency", new w0.e_2.a_2("currency", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("miles", new w0.e_2.a_2("miles", "INTEGER", true, 0, null, 1));
        _columnsSearchFlightForm.put("secondOrigin", new w0.e_2.a_2("secondOrigin", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("secondDestination", new w0.e_2.a_2("secondDestination", "TEXT", true, 0, null, 1));
        _columnsSearchFlightForm.put("isReturn", new w0.e_2.a_2("isReturn", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysSearchFlightForm = new HashSet(0);
        final HashSet _indicesSearchFlightForm = new HashSet(0);
        final w0.e_2 _infoSearchFlightForm = new w0.e_2("SearchFlightForm", _columnsSearchFlightForm, _foreignKeysSearchFlightForm, _indicesSearchFlightForm);
        final w0.e_2 _existingSearchFlightForm = w0.e_2.a(db, "SearchFlightForm");
        if (! _infoSearchFlightForm.equals(_existingSearchFlightForm)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchFlightForm(com.pritarel.tma.base.models.flight.SearchFlightForm).\n"
                  + " Expected:\n" + _infoSearchFlightForm + "\n"
                  + " Found:\n" + _existingSearchFlightForm);
        }
        final HashMap<String, w0.e_2.a_2> _columnsBooking = new HashMap<String, w0.e_2.a_2>(21);
        _columnsBooking.put("reference", new w0.e_2.a_2("reference", "TEXT", true, 1, null, 1));
        _columnsBooking.put("recordLocators", new w0.e_2.a_2("recordLocators", "TEXT", true, 0, null, 1));
        _columnsBooking.put("userId", new w0.e_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsBooking.put("journeys", new w0.e_2.a_2("journeys", "TEXT", true, 0, null, 1));
        _columnsBooking.put("passengers", new w0.e_2.a_2("passengers", "TEXT", true, 0, null, 1));
        _columnsBooking.put("ssrs", new w0.e_2.a_2("ssrs", "TEXT", true, 0, null, 1));
        _columnsBooking.put("seats", new w0.e_2.a_2("seats", "TEXT", true, 0, null, 1));
        _columnsBooking.put("price", new w0.e_2.a_2("price", "TEXT", true, 0, null, 1));
        _columnsBooking.put("segmentInfo", new w0.e_2.a_2("segmentInfo", "TEXT", true, 0, null, 1));
        _columnsBooking.put("etickets", new w0.e_2.a_2("etickets", "TEXT", true, 0, null, 1));
        _columnsBooking.put("status", new w0.e_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsBooking.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsBooking.put("journeyInfo", new w0.e_2.a_2("journeyInfo", "TEXT", true, 0, null, 1));
        _columnsBooking.put("paymentHistory", new w0.e_2.a_2("paymentHistory", "TEXT", true, 0, null, 1));
        _columnsBooking.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", false, 0, null, 1));
        _columnsBooking.put("fees", new w0.e_2.a_2("fees", "TEXT", true, 0, null, 1));
        _columnsBooking.put("holdDateTime", new w0.e_2.a_2("holdDateTime", "TEXT", false, 0, null, 1));
        _columnsBooking.put("contactDetails", new w0.e_2.a_2("contactDetails", "TEXT", true, 0, null, 1));
        _columnsBooking.put("bookingComments", new w0.e_2.a_2("bookingComments", "TEXT", false, 0, null, 1));
        _columnsBooking.put("paxBags", new w0.e_2.a_2("paxBags", "TEXT", false, 0, null, 1));
        _columnsBooking.put("lastUpdated", new w0.e_2.a_2("lastUpdated", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysBooking = new HashSet(0);
        final HashSet _indicesBooking = new HashSet(0);
        final w0.e_2 _infoBooking = new w0.e_2("Booking", _columnsBooking, _foreignKeysBooking, _indicesBooking);
        final w0.e_2 _existingBooking = w0.e_2.a(db, "Booking");
        if (! _infoBooking.equals(_existingBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "Booking(com.pritarel.tma.base.models.booking.Booking).\n"
                  + " Expected:\n" + _infoBooking + "\n"
                  + " Found:\n" + _existingBooking);
        }
        // primId is the only key column for Profile, at position 1 below. id is expected as
        // nullable, in line with the CREATE statement.
        final HashMap<String, w0.e_2.a_2> _columnsProfile = new HashMap<String, w0.e_2.a_2>(14);
        _columnsProfile.put("id", new w0.e_2.a_2("id", "TEXT", false, 0, null, 1));
        _columnsProfile.put("address", new w0.e_2.a_2("address", "TEXT", false, 0, null, 1));
        _columnsProfile.put("dateOfBirth", new w0.e_2.a_2("dateOfBirth", "TEXT", false, 0, null, 1));
        _columnsProfile.put("email", new w0.e_2.a_2("email", "TEXT", true, 0, null, 1));
        _columnsProfile.put("ffid", new w0.e_2.a_2("ffid", "TEXT", false, 0, null, 1));
        _columnsProfile.put("gender", new w0.e_2.a_2("gender", "TEXT", false, 0, null, 1));
        _columnsProfile.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsProfile.put("nationality", new w0.e_2.a_2("nationality", "TEXT", false, 0, null, 1));
        _columnsProfile.put("organization", new w0.e_2.a_2("organization", "TEXT", false, 0, null, 1));
        _columnsProfile.put("phones", new w0.e_2.a_2("phones", "TEXT", true, 0, null, 1));
        _columnsProfile.put("travelDocuments", new w0.e_2.a_2("travelDocuments", "TEXT", true, 0, null, 1));
        _columnsProfile.put("paxType", new w0.e_2.a_2("paxType", "TEXT", false, 0, null, 1));
        _columnsProfile.put("membershipNumber", new w0.e_2.a_2("membershipNumber", "TEXT", false, 0, null, 1));
        _columnsProfile.put("primId", new w0.e_2.a_2("primId", "INTEGER", true, 1, null, 1));
        final HashSet _foreignKeysProfile = new HashSet(0);
        final HashSet _indicesProfile = new HashSet(0);
        final w0.e_2 _infoProfile = new w0.e_2("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final w0.e_2 _existingProfile = w0.e_2.a(db, "Profile");
        if (! _infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "Profile(com.pritarel.tma.base.models.user.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // reference is expected with key position 0, and barcodeData with position 1, matching
        // PRIMARY KEY(barcodeData).
        final HashMap<String, w0.e_2.a_2> _columnsBoardingPass = new HashMap<String, w0.e_2.a_2>(14);
        _columnsBoardingPass.put("reference", new w0.e_2.a_2("reference", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("barcodeData", new w0.e_2.a_2("barcodeData", "TEXT", true, 1, null, 1));
        _columnsBoardingPass.put("boardingPriority", new w0.e_2.a_2("boardingPriority", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("passenger", new w0.e_2.a_2("passenger", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("productClass", new w0.e_2.a_2("productClass", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("segmentationInfo", new w0.e_2.a_2("segmentationInfo", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("flightInfo", new w0.e_2.a_2("flightInfo", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("status", new w0.e_2.a_2("status", "TEXT", true, 0, null, 1));
        _columnsBoardingPass.put("boardingPassTime", new w0.e_2.a_2("boardingPassTime", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("barcodeAllowed", new w0.e_2.a_2("barcodeAllowed", "INTEGER", false, 0, null, 1));
        _columnsBoardingPass.put("journeyReference", new w0.e_2.a_2("journeyReference", "TEXT", false, 0, null, 1));
        _columnsBoardingPass.put("iatcStatus", new w0.e_2.a_2("iatcStatus", "INTEGER", false, 0, null, 1));
        _columnsBoardingPass.put("verifiedDocument", new w0.e_2.a_2("verifiedDocument", "INTEGER", true, 0, null, 1));
        _columnsBoardingPass.put("isInhibited", new w0.e_2.a_2("isInhibited", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysBoardingPass = new HashSet(0);
        final HashSet _indicesBoardingPass = new HashSet(0);
        final w0.e_2 _infoBoardingPass = new w0.e_2("BoardingPass", _columnsBoardingPass, _foreignKeysBoardingPass, _indicesBoardingPass);
        final w0.e_2 _existingBoardingPass = w0.e_2.a(db, "BoardingPass");
        if (! _infoBoardingPass.equals(_existingBoardingPass)) {
          return new RoomOpenHelper.ValidationResult(false, "BoardingPass(com.pritarel.tma.base.models.boardingpass.BoardingPass).\n"
                  + " Expected:\n" + _infoBoardingPass + "\n"
                  + " Found:\n" + _existingBoardingPass);
        }
        final HashMap<String, w0.e_2.a_2> _columnsBookingCard = new HashMap<String, w0.e_2.a_2>(23);
        _columnsBookingCard.put("reference", new w0.e_2.a_2("reference", "TEXT", true, 1, null, 1));
        _columnsBookingCard.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("journey", new w0.e_2.a_2("journey", "TEXT", true, 2, null, 1));
        _columnsBookingCard.put("bookingCardButtons", new w0.e_2.a_2("bookingCardButtons", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("checkedIn", new w0.e_2.a_2("checkedIn", "INTEGER", true, 0, null, 1));
        _columnsBookingCard.put("checkedInEndDate", new w0.e_2.a_2("checkedInEndDate", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("checkedInStartDate", new w0.e_2.a_2("checkedInStartDate", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("departed", new w0.e_2.a_2("departed", "INTEGER", true, 0, null, 1));
        _columnsBookingCard.put("departureTerminal", new w0.e_2.a_2("departureTerminal", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("userId", new w0.e_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("bookingName", new w0.e_2.a_2("bookingName", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("bookingStatus", new w0.e_2.a_2("bookingStatus", "TEXT", true, 0, null, 1));
        _columnsBookingCard.put("holdDateTime", new w0.e_2.a_2("holdDateTime", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("mmbAllowance", new w0.e_2.a_2("mmbAllowance", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("mmbMealAllowance", new w0.e_2.a_2("mmbMealAllowance", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("ssrs", new w0.e_2.a_2("ssrs", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("fees", new w0.e_2.a_2("fees", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("seats", new w0.e_2.a_2("seats", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("balanceDue", new w0.e_2.a_2("balanceDue", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("channelType", new w0.e_2.a_2("channelType", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("iatcStatus", new w0.e_2.a_2("iatcStatus", "INTEGER", false, 0, null, 1));
        _columnsBookingCard.put("lastUpdated", new w0.e_2.a_2("lastUpdated", "TEXT", false, 0, null, 1));
        _columnsBookingCard.put("verifyDocumentsStartDate", new w0.e_2.a_2("verifyDocumentsStartDate", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysBookingCard = new HashSet(0);
        final HashSet _indicesBookingCard = new HashSet(0);
        final w0.e_2 _infoBookingCard = new w0.e_2("BookingCard", _columnsBookingCard, _foreignKeysBookingCard, _indicesBookingCard);
        final w0.e_2 _existingBookingCard = w0.e_2.a(db, "BookingCard");
        if (! _infoBookingCard.equals(_existingBookingCard)) {
          return new RoomOpenHelper.ValidationResult(false, "BookingCard(com.pritarel.tma.base.models.booking.BookingCard).\n"
                  + " Expected:\n" + _infoBookingCard + "\n"
                  + " Found:\n" + _existingBookingCard);
        }
        final HashMap<String, w0.e_2.a_2> _columnsInstallment = new HashMap<String, w0.e_2.a_2>(9);
        _columnsInstallment.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsInstallment.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("enabled", new w0.e_2.a_2("enabled", "INTEGER", true, 0, null, 1));
        _columnsInstallment.put("availableForCurrency", new w0.e_2.a_2("availableForCurrency", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("fees", new w0.e_2.a_2("fees", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("flow", new w0.e_2.a_2("flow", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("installments", new w0.e_2.a_2("installments", "TEXT", true, 0, null, 1));
        _columnsInstallment.put("supportedMethodCodes", new w0.e_2.a_2("supportedMethodCodes", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysInstallment = new HashSet(0);
        final HashSet _indicesInstallment = new HashSet(0);
        final w0.e_2 _infoInstallment = new w0.e_2("Installment", _columnsInstallment, _foreignKeysInstallment, _indicesInstallment);
        final w0.e_2 _existingInstallment = w0.e_2.a(db, "Installment");
        if (! _infoInstallment.equals(_existingInstallment)) {
          return new RoomOpenHelper.ValidationResult(false, "Installment(com.pritarel.tma.base.models.installments.Installment).\n"
                  + " Expected:\n" + _infoInstallment + "\n"
                  + " Found:\n" + _existingInstallment);
        }
        final HashMap<String, w0.e_2.a_2> _columnsStation = new HashMap<String, w0.e_2.a_2>(24);
        _columnsStation.put("code", new w0.e_2.a_2("code", "TEXT", true, 1, null, 1));
        _columnsStation.put("cityName", new w0.e_2.a_2("cityName", "TEXT", true, 0, null, 1));
        _columnsStation.put("country", new w0.e_2.a_2("country", "TEXT", true, 0, null, 1));
        _columnsStation.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsStation.put("fallbackName", new w0.e_2.a_2("fallbackName", "TEXT", true, 0, null, 1));
        // The default is compared as the literal text '[]' with its quotes, matching DEFAULT '[]'
        // in the Station CREATE statement. Dropping the quotes on either side makes validation
        // fail for every installed database.
        _columnsStation.put("alias", new w0.e_2.a_2("alias", "TEXT", true, 0, "'[]'", 1));
        _columnsStation.put("terminal", new w0.e_2.a_2("terminal", "TEXT", true, 0, null, 1));
        _columnsStation.put("timeZoneId", new w0.e_2.a_2("timeZoneId", "TEXT", true, 0, null, 1));
        _columnsStation.put("thumbnailURL", new w0.e_2.a_2("thumbnailURL", "TEXT", false, 0, null, 1));
        _columnsStation.put("coordinate", new w0.e_2.a_2("coordinate", "TEXT", true, 0, null, 1));
        _columnsStation.put("routes", new w0.e_2.a_2("routes", "TEXT", true, 0, null, 1));
        _columnsStation.put("displayedDistance", new w0.e_2.a_2("displayedDistance", "TEXT", false, 0, null, 1));
        _columnsStation.put("distance", new w0.e_2.a_2("distance", "REAL", true, 0, null, 1));
        _columnsStation.put("images", new w0.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsStation.put("html", new w0.e_2.a_2("html", "TEXT", false, 0, null, 1));
        _columnsStation.put("isRealStation", new w0.e_2.a_2("isRealStation", "INTEGER", true, 0, null, 1));
        _columnsStation.put("stationType", new w0.e_2.a_2("stationType", "TEXT", false, 0, null, 1));
        _columnsStation.put("extra", new w0.e_2.a_2("extra", "TEXT", false, 0, null, 1));
        _columnsStation.put("suffix", new w0.e_2.a_2("suffix", "TEXT", false, 0, null, 1));
        _columnsStation.put("descriptionAvailable", new w0.e_2.a_2("descriptionAvailable", "INTEGER", true, 0, null, 1));
        _columnsStation.put("order", new w0.e_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsStation.put("countryOrder", new w0.e_2.a_2("countryOrder", "INTEGER", true, 0, null, 1));
        _columnsStation.put("countryName", new w0.e_2.a_2("countryName", "TEXT", false, 0, null, 1));
        _columnsStation.put("nonActive", new w0.e_2.a_2("nonActive", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysStation = new HashSet(0);
        final HashSet _indicesStation = new HashSet(0);
        final w0.e_2 _infoStation = new w0.e_2("Station", _columnsStation, _foreignKeysStation, _indicesStation);
        final w0.e_2 _existingStation = w0.e_2.a(db, "Station");
        if (! _infoStation.equals(_existingStation)) {
          return new RoomOpenHelper.ValidationResult(false, "Station(com.pritarel.tma.base.models.station.Station).\n"
                  + " Expected:\n" + _infoStation + "\n"
                  + " Found:\n" + _existingStation);
        }
        final HashMap<String, w0.e_2.a_2> _columnsSSRFirestore = new HashMap<String, w0.e_2.a_2>(11);
        _columnsSSRFirestore.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsSSRFirestore.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("group", new w0.e_2.a_2("group", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("domesticName", new w0.e_2.a_2("domesticName", "TEXT", false, 0, null, 1));
        _columnsSSRFirestore.put("fallBackName", new w0.e_2.a_2("fallBackName", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("refType", new w0.e_2.a_2("refType", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("image", new w0.e_2.a_2("image", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("comboSettings", new w0.e_2.a_2("comboSettings", "TEXT", true, 0, null, 1));
        _columnsSSRFirestore.put("order", new w0.e_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsSSRFirestore.put("tags", new w0.e_2.a_2("tags", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSSRFirestore = new HashSet(0);
        final HashSet _indicesSSRFirestore = new HashSet(0);
        final w0.e_2 _infoSSRFirestore = new w0.e_2("SSRFirestore", _columnsSSRFirestore, _foreignKeysSSRFirestore, _indicesSSRFirestore);
        final w0.e_2 _existingSSRFirestore = w0.e_2.a(db, "SSRFirestore");
        if (! _infoSSRFirestore.equals(_existingSSRFirestore)) {
          return new RoomOpenHelper.ValidationResult(false, "SSRFirestore(com.pritarel.tma.base.models.ssr.SSRFireStore).\n"
                  + " Expected:\n" + _infoSSRFirestore + "\n"
                  + " Found:\n" + _existingSSRFirestore);
        }
        final HashMap<String, w0.e_2.a_2> _columnsSSRGroup = new HashMap<String, w0.e_2.a_2>(10);
        _columnsSSRGroup.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsSSRGroup.put("identifier", new w0.e_2.a_2("identifier", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("image", new w0.e_2.a_2("image", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("domesticName", new w0.e_2.a_2("domesticName", "TEXT", false, 0, null, 1));
        _columnsSSRGroup.put("fallBackName", new w0.e_2.a_2("fallBackName", "TEXT", true, 0, null, 1));
        _columnsSSRGroup.put("order", new w0.e_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsSSRGroup.put("domesticOrder", new w0.e_2.a_2("domesticOrder", "INTEGER", true, 0, null, 1));
        _columnsSSRGroup.put("subGroups", new w0.e_2.a_2("subGroups", "TEXT", false, 0, null, 1));
        _columnsSSRGroup.put("subtitle", new w0.e_2.a_2("subtitle", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSSRGroup = new HashSet(0);
        final HashSet _indicesSSRGroup = new HashSet(0);
        final w0.e_2 _infoSSRGroup = new w0.e_2("SSRGroup", _columnsSSRGroup, _foreignKeysSSRGroup, _indicesSSRGroup);
        final w0.e_2 _existingSSRGroup = w0.e_2.a(db, "SSRGroup");
        if (! _infoSSRGroup.equals(_existingSSRGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "SSRGroup(com.pritarel.tma.base.models.ssr.SSRGroup).\n"
                  + " Expected:\n" + _infoSSRGroup + "\n"
                  + " Found:\n" + _existingSSRGroup);
        }
        final HashMap<String, w0.e_2.a_2> _columnsSeatFirestore = new HashMap<String, w0.e_2.a_2>(3);
        _columnsSeatFirestore.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsSeatFirestore.put("seatDisplay", new w0.e_2.a_2("seatDisplay", "TEXT", true, 0, null, 1));
        _columnsSeatFirestore.put("seatLogic", new w0.e_2.a_2("seatLogic", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysSeatFirestore = new HashSet(0);
        final HashSet _indicesSeatFirestore = new HashSet(0);
        final w0.e_2 _infoSeatFirestore = new w0.e_2("SeatFirestore", _columnsSeatFirestore, _foreignKeysSeatFirestore, _indicesSeatFirestore);
        final w0.e_2 _existingSeatFirestore = w0.e_2.a(db, "SeatFirestore");
        if (! _infoSeatFirestore.equals(_existingSeatFirestore)) {
          return new RoomOpenHelper.ValidationResult(false, "SeatFirestore(com.pritarel.tma.base.models.seats.SeatFirestore).\n"
                  + " Expected:\n" + _infoSeatFirestore + "\n"
                  + " Found:\n" + _existingSeatFirestore);
        }
        final HashMap<String, w0.e_2.a_2> _columnsPromoCode = new HashMap<String, w0.e_2.a_2>(5);
        _columnsPromoCode.put("isValid", new w0.e_2.a_2("isValid", "INTEGER", true, 0, null, 1));
        _columnsPromoCode.put("description", new w0.e_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsPromoCode.put("promotionCode", new w0.e_2.a_2("promotionCode", "TEXT", true, 0, null, 1));
        _columnsPromoCode.put("promotionCodeVClub", new w0.e_2.a_2("promotionCodeVClub", "TEXT", true, 0, null, 1));
        _columnsPromoCode.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysPromoCode = new HashSet(0);
        final HashSet _indicesPromoCode = new HashSet(0);
        final w0.e_2 _infoPromoCode = new w0.e_2("PromoCode", _columnsPromoCode, _foreignKeysPromoCode, _indicesPromoCode);
        final w0.e_2 _existingPromoCode = w0.e_2.a(db, "PromoCode");
        if (! _infoPromoCode.equals(_existingPromoCode)) {
          return new RoomOpenHelper.ValidationResult(false, "PromoCode(com.pritarel.tma.base.models.promocodes.PromoCode).\n"
                  + " Expected:\n" + _infoPromoCode + "\n"
                  + " Found:\n" + _existingPromoCode);
        }
        final HashMap<String, w0.e_2.a_2> _columnsLocalizations = new HashMap<String, w0.e_2.a_2>(2);
        _columnsLocalizations.put("code", new w0.e_2.a_2("code", "TEXT", true, 1, null, 1));
        _columnsLocalizations.put("keys", new w0.e_2.a_2("keys", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysLocalizations = new HashSet(0);
        final HashSet _indicesLocalizations = new HashSet(0);
        final w0.e_2 _infoLocalizations = new w0.e_2("Localizations", _columnsLocalizations, _foreignKeysLocalizations, _indicesLocalizations);
        final w0.e_2 _existingLocalizations = w0.e_2.a(db, "Localizations");
        if (! _infoLocalizations.equals(_existingLocalizations)) {
          return new RoomOpenHelper.ValidationResult(false, "Localizations(com.pritarel.tma.base.models.firestore.LocalizationsFireStore).\n"
                  + " Expected:\n" + _infoLocalizations + "\n"
                  + " Found:\n" + _existingLocalizations);
        }
        final HashMap<String, w0.e_2.a_2> _columnsCountry = new HashMap<String, w0.e_2.a_2>(9);
        _columnsCountry.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsCountry.put("countryCode", new w0.e_2.a_2("countryCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("countryCode3C", new w0.e_2.a_2("countryCode3C", "TEXT", true, 0, null, 1));
        _columnsCountry.put("currencyCode", new w0.e_2.a_2("currencyCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsCountry.put("fallbackName", new w0.e_2.a_2("fallbackName", "TEXT", true, 0, null, 1));
        _columnsCountry.put("order", new w0.e_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsCountry.put("phoneCode", new w0.e_2.a_2("phoneCode", "TEXT", true, 0, null, 1));
        _columnsCountry.put("states", new w0.e_2.a_2("states", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCountry = new HashSet(0);
        final HashSet _indicesCountry = new HashSet(0);
        final w0.e_2 _infoCountry = new w0.e_2("Country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        final w0.e_2 _existingCountry = w0.e_2.a(db, "Country");
        if (! _infoCountry.equals(_existingCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "Country(com.pritarel.tma.base.models.country.Country).\n"
                  + " Expected:\n" + _infoCountry + "\n"
                  + " Found:\n" + _existingCountry);
        }
        final HashMap<String, w0.e_2.a_2> _columnsArbitraryValue = new HashMap<String, w0.e_2.a_2>(7);
        _columnsArbitraryValue.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsArbitraryValue.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsArbitraryValue.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsArbitraryValue.put("sorting", new w0.e_2.a_2("sorting", "INTEGER", true, 0, null, 1));
        _columnsArbitraryValue.put("urlValue", new w0.e_2.a_2("urlValue", "TEXT", true, 0, null, 1));
        _columnsArbitraryValue.put("booleanType", new w0.e_2.a_2("booleanType", "INTEGER", true, 0, null, 1));
        _columnsArbitraryValue.put("intType", new w0.e_2.a_2("intType", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysArbitraryValue = new HashSet(0);
        final HashSet _indicesArbitraryValue = new HashSet(0);
        final w0.e_2 _infoArbitraryValue = new w0.e_2("ArbitraryValue", _columnsArbitraryValue, _foreignKeysArbitraryValue, _indicesArbitraryValue);
        final w0.e_2 _existingArbitraryValue = w0.e_2.a(db, "ArbitraryValue");
        if (! _infoArbitraryValue.equals(_existingArbitraryValue)) {
          return new RoomOpenHelper.ValidationResult(false, "ArbitraryValue(com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue).\n"
                  + " Expected:\n" + _infoArbitraryValue + "\n"
                  + " Found:\n" + _existingArbitraryValue);
        }
        final HashMap<String, w0.e_2.a_2> _columnsCarrier = new HashMap<String, w0.e_2.a_2>(4);
        _columnsCarrier.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsCarrier.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsCarrier.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsCarrier.put("fallbackName", new w0.e_2.a_2("fallbackName", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCarrier = new HashSet(0);
        final HashSet _indicesCarrier = new HashSet(0);
        final w0.e_2 _infoCarrier = new w0.e_2("Carrier", _columnsCarrier, _foreignKeysCarrier, _indicesCarrier);
        final w0.e_2 _existingCarrier = w0.e_2.a(db, "Carrier");
        if (! _infoCarrier.equals(_existingCarrier)) {
          return new RoomOpenHelper.ValidationResult(false, "Carrier(com.pritarel.tma.base.models.content.Carrier).\n"
                  + " Expected:\n" + _infoCarrier + "\n"
                  + " Found:\n" + _existingCarrier);
        }
        final HashMap<String, w0.e_2.a_2> _columnsCurrency = new HashMap<String, w0.e_2.a_2>(8);
        _columnsCurrency.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsCurrency.put("currencyCode3C", new w0.e_2.a_2("currencyCode3C", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("currencySymbol", new w0.e_2.a_2("currencySymbol", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("fallbackName", new w0.e_2.a_2("fallbackName", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("order", new w0.e_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsCurrency.put("rates", new w0.e_2.a_2("rates", "TEXT", true, 0, null, 1));
        _columnsCurrency.put("roundingFactor", new w0.e_2.a_2("roundingFactor", "REAL", false, 0, null, 1));
        final HashSet _foreignKeysCurrency = new HashSet(0);
        final HashSet _indicesCurrency = new HashSet(0);
        final w0.e_2 _infoCurrency = new w0.e_2("Currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
        final w0.e_2 _existingCurrency = w0.e_2.a(db, "Currency");
        if (! _infoCurrency.equals(_existingCurrency)) {
          return new RoomOpenHelper.ValidationResult(false, "Currency(com.pritarel.tma.base.models.currencies.Currency).\n"
                  + " Expected:\n" + _infoCurrency + "\n"
                  + " Found:\n" + _existingCurrency);
        }
        final HashMap<String, w0.e_2.a_2> _columnsFares = new HashMap<String, w0.e_2.a_2>(15);
        // Key position 0 here is intentional: the Fares primary key is code, set to position 1
        // below.
        _columnsFares.put("id", new w0.e_2.a_2("id", "TEXT", true, 0, null, 1));
        _columnsFares.put("title", new w0.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsFares.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFares.put("group", new w0.e_2.a_2("group", "TEXT", true, 0, null, 1));
        _columnsFares.put("fallbackName", new w0.e_2.a_2("fallbackName", "TEXT", true, 0, null, 1));
        _columnsFares.put("image", new w0.e_2.a_2("image", "TEXT", true, 0, null, 1));
        _columnsFares.put("code", new w0.e_2.a_2("code", "TEXT", true, 1, null, 1));
        _columnsFares.put("included", new w0.e_2.a_2("included", "INTEGER", true, 0, null, 1));
        _columnsFares.put("color", new w0.e_2.a_2("color", "TEXT", true, 0, null, 1));
        _columnsFares.put("additionalContent", new w0.e_2.a_2("additionalContent", "TEXT", true, 0, null, 1));
        _columnsFares.put("order", new w0.e_2.a_2("order", "INTEGER", true, 0, null, 1));
        _columnsFares.put("description", new w0.e_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsFares.put("disclaimer", new w0.e_2.a_2("disclaimer", "TEXT", false, 0, null, 1));
        _columnsFares.put("bottomDisclaimer", new w0.e_2.a_2("bottomDisclaimer", "TEXT", false, 0, null, 1));
        _columnsFares.put("visibility", new w0.e_2.a_2("visibility", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysFares = new HashSet(0);
        final HashSet _indicesFares = new HashSet(0);
        final w0.e_2 _infoFares = new w0.e_2("Fares", _columnsFares, _foreignKeysFares, _indicesFares);
        final w0.e_2 _existingFares = w0.e_2.a(db, "Fares");
        if (! _infoFares.equals(_existingFares)) {
          return new RoomOpenHelper.ValidationResult(false, "Fares(com.pritarel.tma.base.models.content.FareInfo).\n"
                  + " Expected:\n" + _infoFares + "\n"
                  + " Found:\n" + _existingFares);
        }
        final HashMap<String, w0.e_2.a_2> _columnsFees = new HashMap<String, w0.e_2.a_2>(5);
        _columnsFees.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsFees.put("fallbackName", new w0.e_2.a_2("fallbackName", "TEXT", true, 0, null, 1));
        _columnsFees.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFees.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsFees.put("price", new w0.e_2.a_2("price", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysFees = new HashSet(0);
        final HashSet _indicesFees = new HashSet(0);
        final w0.e_2 _infoFees = new w0.e_2("Fees", _columnsFees, _foreignKeysFees, _indicesFees);
        final w0.e_2 _existingFees = w0.e_2.a(db, "Fees");
        if (! _infoFees.equals(_existingFees)) {
          return new RoomOpenHelper.ValidationResult(false, "Fees(com.pritarel.tma.base.models.content.FeeFirestore).\n"
                  + " Expected:\n" + _infoFees + "\n"
                  + " Found:\n" + _existingFees);
        }
        final HashMap<String, w0.e_2.a_2> _columnsBookingClass = new HashMap<String, w0.e_2.a_2>(13);
        _columnsBookingClass.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsBookingClass.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("domesticName", new w0.e_2.a_2("domesticName", "TEXT", false, 0, null, 1));
        _columnsBookingClass.put("fallbackName", new w0.e_2.a_2("fallbackName", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("fares", new w0.e_2.a_2("fares", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("domesticFares", new w0.e_2.a_2("domesticFares", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("ssrs", new w0.e_2.a_2("ssrs", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("active", new w0.e_2.a_2("active", "INTEGER", true, 0, null, 1));
        _columnsBookingClass.put("baggage", new w0.e_2.a_2("baggage", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("codeShareFares", new w0.e_2.a_2("codeShareFares", "TEXT", true, 0, null, 1));
        _columnsBookingClass.put("subtitle", new w0.e_2.a_2("subtitle", "TEXT", false, 0, null, 1));
        _columnsBookingClass.put("benefitsHeaders", new w0.e_2.a_2("benefitsHeaders", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysBookingClass = new HashSet(0);
        final HashSet _indicesBookingClass = new HashSet(0);
        final w0.e_2 _infoBookingClass = new w0.e_2("BookingClass", _columnsBookingClass, _foreignKeysBookingClass, _indicesBookingClass);
        final w0.e_2 _existingBookingClass = w0.e_2.a(db, "BookingClass");
        if (! _infoBookingClass.equals(_existingBookingClass)) {
          return new RoomOpenHelper.ValidationResult(false, "BookingClass(com.pritarel.tma.base.models.content.BookingClassFireStore).\n"
                  + " Expected:\n" + _infoBookingClass + "\n"
                  + " Found:\n" + _existingBookingClass);
        }
        final HashMap<String, w0.e_2.a_2> _columnsFirebaseAppVersion = new HashMap<String, w0.e_2.a_2>(8);
        _columnsFirebaseAppVersion.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFirebaseAppVersion.put("min_version_code", new w0.e_2.a_2("min_version_code", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("min_version_name", new w0.e_2.a_2("min_version_name", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("updateRequired", new w0.e_2.a_2("updateRequired", "INTEGER", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("url", new w0.e_2.a_2("url", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("version_code", new w0.e_2.a_2("version_code", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("version_description", new w0.e_2.a_2("version_description", "TEXT", false, 0, null, 1));
        _columnsFirebaseAppVersion.put("version_name", new w0.e_2.a_2("version_name", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysFirebaseAppVersion = new HashSet(0);
        final HashSet _indicesFirebaseAppVersion = new HashSet(0);
        final w0.e_2 _infoFirebaseAppVersion = new w0.e_2("FirebaseAppVersion", _columnsFirebaseAppVersion, _foreignKeysFirebaseAppVersion, _indicesFirebaseAppVersion);
        final w0.e_2 _existingFirebaseAppVersion = w0.e_2.a(db, "FirebaseAppVersion");
        if (! _infoFirebaseAppVersion.equals(_existingFirebaseAppVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "FirebaseAppVersion(com.pritarel.tma.base.models.content.FirebaseAppVersion).\n"
                  + " Expected:\n" + _infoFirebaseAppVersion + "\n"
                  + " Found:\n" + _existingFirebaseAppVersion);
        }
        final HashMap<String, w0.e_2.a_2> _columnsContentFirestore = new HashMap<String, w0.e_2.a_2>(15);
        _columnsContentFirestore.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestore.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("language", new w0.e_2.a_2("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("endDate", new w0.e_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("startDate", new w0.e_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("travelStart", new w0.e_2.a_2("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("travelEnd", new w0.e_2.a_2("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("html", new w0.e_2.a_2("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("images", new w0.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("title", new w0.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestore.put("summary", new w0.e_2.a_2("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("deepLink", new w0.e_2.a_2("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestore.put("deepLinkText", new w0.e_2.a_2("deepLinkText", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestore = new HashSet(0);
        final HashSet _indicesContentFirestore = new HashSet(0);
        final w0.e_2 _infoContentFirestore = new w0.e_2("ContentFirestore", _columnsContentFirestore, _foreignKeysContentFirestore, _indicesContentFirestore);
        final w0.e_2 _existingContentFirestore = w0.e_2.a(db, "ContentFirestore");
        if (! _infoContentFirestore.equals(_existingContentFirestore)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestore(com.pritarel.tma.base.models.content.ContentFirestore).\n"
                  + " Expected:\n" + _infoContentFirestore + "\n"
                  + " Found:\n" + _existingContentFirestore);
        }
        final HashMap<String, w0.e_2.a_2> _columnsContentFirestorePromotion = new HashMap<String, w0.e_2.a_2>(16);
        _columnsContentFirestorePromotion.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestorePromotion.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("language", new w0.e_2.a_2("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("endDate", new w0.e_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("startDate", new w0.e_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("travelStart", new w0.e_2.a_2("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("travelEnd", new w0.e_2.a_2("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("html", new w0.e_2.a_2("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("images", new w0.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("title", new w0.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestorePromotion.put("summary", new w0.e_2.a_2("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("deepLink", new w0.e_2.a_2("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("deepLinkText", new w0.e_2.a_2("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestorePromotion.put("bannerType", new w0.e_2.a_2("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestorePromotion = new HashSet(0);
        final HashSet _indicesContentFirestorePromotion = new HashSet(0);
        final w0.e_2 _infoContentFirestorePromotion = new w0.e_2("ContentFirestorePromotion", _columnsContentFirestorePromotion, _foreignKeysContentFirestorePromotion, _indicesContentFirestorePromotion);
        final w0.e_2 _existingContentFirestorePromotion = w0.e_2.a(db, "ContentFirestorePromotion");
        if (! _infoContentFirestorePromotion.equals(_existingContentFirestorePromotion)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestorePromotion(com.pritarel.tma.base.models.content.ContentFirestorePromotion).\n"
                  + " Expected:\n" + _infoContentFirestorePromotion + "\n"
                  + " Found:\n" + _existingContentFirestorePromotion);
        }
        final HashMap<String, w0.e_2.a_2> _columnsContentFirestoreContentModal = new HashMap<String, w0.e_2.a_2>(16);
        _columnsContentFirestoreContentModal.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreContentModal.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("language", new w0.e_2.a_2("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("endDate", new w0.e_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("startDate", new w0.e_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("travelStart", new w0.e_2.a_2("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("travelEnd", new w0.e_2.a_2("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("html", new w0.e_2.a_2("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("images", new w0.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("title", new w0.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreContentModal.put("summary", new w0.e_2.a_2("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("deepLink", new w0.e_2.a_2("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("deepLinkText", new w0.e_2.a_2("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreContentModal.put("bannerType", new w0.e_2.a_2("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreContentModal = new HashSet(0);
        final HashSet _indicesContentFirestoreContentModal = new HashSet(0);
        final w0.e_2 _infoContentFirestoreContentModal = new w0.e_2("ContentFirestoreContentModal", _columnsContentFirestoreContentModal, _foreignKeysContentFirestoreContentModal, _indicesContentFirestoreContentModal);
        final w0.e_2 _existingContentFirestoreContentModal = w0.e_2.a(db, "ContentFirestoreContentModal");
        if (! _infoContentFirestoreContentModal.equals(_existingContentFirestoreContentModal)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreContentModal(com.pritarel.tma.base.models.content.ContentFirestoreContentModal).\n"
                  + " Expected:\n" + _infoContentFirestoreContentModal + "\n"
                  + " Found:\n" + _existingContentFirestoreContentModal);
        }
        final HashMap<String, w0.e_2.a_2> _columnsContentFirestoreFaq = new HashMap<String, w0.e_2.a_2>(16);
        _columnsContentFirestoreFaq.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreFaq.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("language", new w0.e_2.a_2("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("endDate", new w0.e_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("startDate", new w0.e_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("travelStart", new w0.e_2.a_2("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("travelEnd", new w0.e_2.a_2("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("html", new w0.e_2.a_2("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("images", new w0.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("title", new w0.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreFaq.put("summary", new w0.e_2.a_2("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("deepLink", new w0.e_2.a_2("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("deepLinkText", new w0.e_2.a_2("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreFaq.put("bannerType", new w0.e_2.a_2("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreFaq = new HashSet(0);
        final HashSet _indicesContentFirestoreFaq = new HashSet(0);
        final w0.e_2 _infoContentFirestoreFaq = new w0.e_2("ContentFirestoreFaq", _columnsContentFirestoreFaq, _foreignKeysContentFirestoreFaq, _indicesContentFirestoreFaq);
        final w0.e_2 _existingContentFirestoreFaq = w0.e_2.a(db, "ContentFirestoreFaq");
        if (! _infoContentFirestoreFaq.equals(_existingContentFirestoreFaq)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreFaq(com.pritarel.tma.base.models.content.ContentFirestoreFaq).\n"
                  + " Expected:\n" + _infoContentFirestoreFaq + "\n"
                  + " Found:\n" + _existingContentFirestoreFaq);
        }
        final HashMap<String, w0.e_2.a_2> _columnsContentFirestoreDestination = new HashMap<String, w0.e_2.a_2>(16);
        _columnsContentFirestoreDestination.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreDestination.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("language", new w0.e_2.a_2("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("endDate", new w0.e_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("startDate", new w0.e_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("travelStart", new w0.e_2.a_2("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("travelEnd", new w0.e_2.a_2("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("html", new w0.e_2.a_2("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("images", new w0.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("title", new w0.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreDestination.put("summary", new w0.e_2.a_2("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("deepLink", new w0.e_2.a_2("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("deepLinkText", new w0.e_2.a_2("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreDestination.put("bannerType", new w0.e_2.a_2("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreDestination = new HashSet(0);
        final HashSet _indicesContentFirestoreDestination = new HashSet(0);
        final w0.e_2 _infoContentFirestoreDestination = new w0.e_2("ContentFirestoreDestination", _columnsContentFirestoreDestination, _foreignKeysContentFirestoreDestination, _indicesContentFirestoreDestination);
        final w0.e_2 _existingContentFirestoreDestination = w0.e_2.a(db, "ContentFirestoreDestination");
        if (! _infoContentFirestoreDestination.equals(_existingContentFirestoreDestination)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreDestination(com.pritarel.tma.base.models.content.ContentFirestoreDestination).\n"
                  + " Expected:\n" + _infoContentFirestoreDestination + "\n"
                  + " Found:\n" + _existingContentFirestoreDestination);
        }
        final HashMap<String, w0.e_2.a_2> _columnsContentFirestoreBookingReservation = new HashMap<String, w0.e_2.a_2>(16);
        _columnsContentFirestoreBookingReservation.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContentFirestoreBookingReservation.put("code", new w0.e_2.a_2("code", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("language", new w0.e_2.a_2("language", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("endDate", new w0.e_2.a_2("endDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("startDate", new w0.e_2.a_2("startDate", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("travelStart", new w0.e_2.a_2("travelStart", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("travelEnd", new w0.e_2.a_2("travelEnd", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("html", new w0.e_2.a_2("html", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("images", new w0.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("promoCode", new w0.e_2.a_2("promoCode", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("title", new w0.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("summary", new w0.e_2.a_2("summary", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("deepLink", new w0.e_2.a_2("deepLink", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("deepLinkText", new w0.e_2.a_2("deepLinkText", "TEXT", false, 0, null, 1));
        _columnsContentFirestoreBookingReservation.put("bannerType", new w0.e_2.a_2("bannerType", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysContentFirestoreBookingReservation = new HashSet(0);
        final HashSet _indicesContentFirestoreBookingReservation = new HashSet(0);
        final w0.e_2 _infoContentFirestoreBookingReservation = new w0.e_2("ContentFirestoreBookingReservation", _columnsContentFirestoreBookingReservation, _foreignKeysContentFirestoreBookingReservation, _indicesContentFirestoreBookingReservation);
        final w0.e_2 _existingContentFirestoreBookingReservation = w0.e_2.a(db, "ContentFirestoreBookingReservation");
        if (! _infoContentFirestoreBookingReservation.equals(_existingContentFirestoreBookingReservation)) {
          return new RoomOpenHelper.ValidationResult(false, "ContentFirestoreBookingReservation(com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation).\n"
                  + " Expected:\n" + _infoContentFirestoreBookingReservation + "\n"
                  + " Found:\n" + _existingContentFirestoreBookingReservation);
        }
        final HashMap<String, w0.e_2.a_2> _columnsPDFArbitraryValue = new HashMap<String, w0.e_2.a_2>(5);
        _columnsPDFArbitraryValue.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsPDFArbitraryValue.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsPDFArbitraryValue.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsPDFArbitraryValue.put("sorting", new w0.e_2.a_2("sorting", "INTEGER", true, 0, null, 1));
        _columnsPDFArbitraryValue.put("urlValue", new w0.e_2.a_2("urlValue", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPDFArbitraryValue = new HashSet(0);
        final HashSet _indicesPDFArbitraryValue = new HashSet(0);
        final w0.e_2 _infoPDFArbitraryValue = new w0.e_2("PDFArbitraryValue", _columnsPDFArbitraryValue, _foreignKeysPDFArbitraryValue, _indicesPDFArbitraryValue);
        final w0.e_2 _existingPDFArbitraryValue = w0.e_2.a(db, "PDFArbitraryValue");
        if (! _infoPDFArbitraryValue.equals(_existingPDFArbitraryValue)) {
          return new RoomOpenHelper.ValidationResult(false, "PDFArbitraryValue(com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue).\n"
                  + " Expected:\n" + _infoPDFArbitraryValue + "\n"
                  + " Found:\n" + _existingPDFArbitraryValue);
        }
        final HashMap<String, w0.e_2.a_2> _columnsInValmeLio = new HashMap<String, w0.e_2.a_2>(5);
        _columnsInValmeLio.put("id", new w0.e_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsInValmeLio.put("sorting", new w0.e_2.a_2("sorting", "INTEGER", true, 0, null, 1));
        _columnsInValmeLio.put("name", new w0.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsInValmeLio.put("type", new w0.e_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsInValmeLio.put("urlValue", new w0.e_2.a_2("urlValue", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysInValmeLio = new HashSet(0);
        final HashSet _indicesInValmeLio = new HashSet(0);
        final w0.e_2 _infoInValmeLio = new w0.e_2("InValmeLio", _columnsInValmeLio, _foreignKeysInValmeLio, _indicesInValmeLio);
        final w0.e_2 _existingInValmeLio = w0.e_2.a(db, "InValmeLio");
        if (! _infoInValmeLio.equals(_existingInValmeLio)) {
          return new RoomOpenHelper.ValidationResult(false, "InValmeLio(com.pritarel.tma.base.models.content.InValmeLio).\n"
                  + " Expected:\n" + _infoInValmeLio + "\n"
                  + " Found:\n" + _existingInValmeLio);
        }
        final HashMap<String, w0.e_2.a_2> _columnsTimaticValidation = new HashMap<String, w0.e_2.a_2>(5);
        // A primary-key position of 0 means the column is not part of the key. Positions 1 to 3
        // must follow the PRIMARY KEY clause order in the CREATE statement.
        _columnsTimaticValidation.put("pnr", new w0.e_2.a_2("pnr", "TEXT", true, 1, null, 1));
        _columnsTimaticValidation.put("result", new w0.e_2.a_2("result", "TEXT", false, 0, null, 1));
        _columnsTimaticValidation.put("sections", new w0.e_2.a_2("sections", "TEXT", true, 0, null, 1));
        _columnsTimaticValidation.put("reference", new w0.e_2.a_2("reference", "TEXT", true, 2, null, 1));
        _columnsTimaticValidation.put("passengerNumber", new w0.e_2.a_2("passengerNumber", "TEXT", true, 3, null, 1));
        final HashSet _foreignKeysTimaticValidation = new HashSet(0);
        final HashSet _indicesTimaticValidation = new HashSet(0);
        final w0.e_2 _infoTimaticValidation = new w0.e_2("TimaticValidation", _columnsTimaticValidation, _foreignKeysTimaticValidation, _indicesTimaticValidation);
        final w0.e_2 _existingTimaticValidation = w0.e_2.a(db, "TimaticValidation");
        if (! _infoTimaticValidation.equals(_existingTimaticValidation)) {
          return new RoomOpenHelper.ValidationResult(false, "TimaticValidation(com.pritarel.tma.base.models.timatic.TimaticValidation).\n"
                  + " Expected:\n" + _infoTimaticValidation + "\n"
                  + " Found:\n" + _existingTimaticValidation);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7b0a962d4cdc7626440dbebef76cf983", "cdf1100b8c2494e67d9c4a378c789056");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    return config.c.a(_sqliteConfig);
  }

  @Override
  public List<v0.a_2> j(final Map autoMigrationSpecs) {
    // These are the only upgrade steps offered, and the list is never empty. Each must lead toward
    // version 17, and the tables they produce must pass the column checks in the validation step,
    // or opening the database fails.
    return Arrays.asList(new Migration1(), new Migration2(), new Migration3(), new Migration4());
  }

  @Override
  public Set p() {
    // No auto-migration spec classes are registered, so the migrations in j() carry every upgrade.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // Each DAO type maps to the converters its implementation declares. A DAO missing from this
    // map gets no converters registered under it.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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
    _typeConvertersMap.put(TimaticValidationDao.class, TimaticValidationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserDao userDao() {
    // This is a double-checked lazy initialisation. The field is volatile, so a thread skipping
    // the lock still sees a fully built DAO, and the second null check inside the lock stops two
    // threads from each creating one.
    if (_userDao != null) {
      return _userDao;
    } else {
      // The lock is this database instance, shared by every DAO getter, so first-time creation of
      // different DAOs is serialised.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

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

  @Override
  public TimaticValidationDao timaticValidationDao() {
    if (_timaticValidationDao != null) {
      return _timaticValidationDao;
    } else {
      synchronized(this) {
        // Every DAO getter follows this same pattern. A getter added without the volatile field
        // and the inner re-check can hand out two instances.
        if(_timaticValidationDao == null) {
          _timaticValidationDao = new TimaticValidationDao_Impl(this);
        }
        return _timaticValidationDao;
      }
    }
  }
}
