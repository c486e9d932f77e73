/*
 * Room migration that upgrades the database schema from version 1 to version 2. One statement adds
 * a nullable column to the existing BookingCard table, and seventeen statements create new tables,
 * each with a single-column text primary key. The statements run in order on the database passed
 * to migrate. Room then checks the resulting tables against the schema its entities expect.
 */
package com.welrarex.android.data.local.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class TMADatabase_AutoMigration_1_2_Impl extends Migration {
  public TMADatabase_AutoMigration_1_2_Impl() {
    // Room applies this migration only on a step whose start version is 1 and end version is 2.
    super(1, 2);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase database) {
    // DEFAULT NULL keeps existing BookingCard rows valid, since each gets null for mmbAllowance;
    // the entity field therefore has to stay nullable.
    database.execSQL("ALTER TABLE `BookingCard` ADD COLUMN `mmbAllowance` TEXT DEFAULT NULL");
    // IF NOT EXISTS turns each CREATE into a no-op when a table of that name already exists, and
    // its existing columns are then left unchanged.
    database.execSQL("CREATE TABLE IF NOT EXISTS `Installment` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `availableForCurrency` TEXT NOT NULL, `name` TEXT NOT NULL, `fees` TEXT NOT NULL, `flow` TEXT NOT NULL, `installments` TEXT NOT NULL, `supportedMethodCodes` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `PromoCode` (`isValid` INTEGER NOT NULL, `description` TEXT NOT NULL, `promotionCode` TEXT NOT NULL, `promotionCodeVClub` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // Keyed by code, so each code can have only one row; a second insert with the same code
    // conflicts.
    database.execSQL("CREATE TABLE IF NOT EXISTS `Localizations` (`code` TEXT NOT NULL, `keys` TEXT NOT NULL, PRIMARY KEY(`code`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `BookingClass` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `code` TEXT NOT NULL, `fares` TEXT NOT NULL, `ssrs` TEXT NOT NULL, `active` INTEGER NOT NULL, `baggage` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // deepLink and deepLinkText are NOT NULL here, whereas the content tables added in the 4 to 5
    // migration make them nullable.
    database.execSQL("CREATE TABLE IF NOT EXISTS `ContentFirestore` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `endDate` TEXT, `startDate` TEXT, `travelStart` TEXT, `travelEnd` TEXT, `html` TEXT NOT NULL, `images` TEXT NOT NULL, `promoCode` TEXT NOT NULL, `title` TEXT NOT NULL, `summary` TEXT, `deepLink` TEXT NOT NULL, `deepLinkText` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `InValmeLio` (`id` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `urlValue` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // Same five columns as the table above, declared in a different order.
    database.execSQL("CREATE TABLE IF NOT EXISTS `ArbitraryValue` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `sorting` INTEGER NOT NULL, `urlValue` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Fees` (`name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `id` TEXT NOT NULL, `code` TEXT NOT NULL, `price` TEXT NOT NULL, PRIMARY KEY(`id`))");
    // Unlike most tables here, the primary key is code rather than id, so two rows that share a
    // code conflict even when their ids differ. group and order are backtick-quoted because they
    // are SQL keywords.
    database.execSQL("CREATE TABLE IF NOT EXISTS `Fares` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `image` TEXT NOT NULL, `code` TEXT NOT NULL, `included` INTEGER NOT NULL, `color` TEXT NOT NULL, `additionalContent` TEXT NOT NULL, `order` INTEGER NOT NULL, `description` TEXT, PRIMARY KEY(`code`))");
    // Every column except id is nullable, including updateRequired, so reads must handle null for
    // each of them.
    database.execSQL("CREATE TABLE IF NOT EXISTS `FirebaseAppVersion` (`id` TEXT NOT NULL, `min_version_code` TEXT, `min_version_name` TEXT, `updateRequired` INTEGER, `url` TEXT, `version_code` TEXT, `version_description` TEXT, `version_name` TEXT, PRIMARY KEY(`id`))");
    // Keyed by code; distance is the only REAL column in this migration and is NOT NULL.
    database.execSQL("CREATE TABLE IF NOT EXISTS `Station` (`code` TEXT NOT NULL, `cityName` TEXT NOT NULL, `country` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `terminal` TEXT NOT NULL, `timeZoneId` TEXT NOT NULL, `thumbnailURL` TEXT, `coordinate` TEXT NOT NULL, `routes` TEXT NOT NULL, `displayedDistance` TEXT, `distance` REAL NOT NULL, `images` TEXT NOT NULL, `html` TEXT, `countryOrder` INTEGER NOT NULL, `countryName` TEXT, PRIMARY KEY(`code`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`id` TEXT NOT NULL, `currencyCode3C` TEXT NOT NULL, `currencySymbol` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `rates` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `SSRFirestore` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `group` TEXT NOT NULL, `name` TEXT NOT NULL, `fallBackName` TEXT NOT NULL, `refType` TEXT NOT NULL, `image` TEXT NOT NULL, `comboSettings` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Country` (`id` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `countryCode3C` TEXT NOT NULL, `currencyCode` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `order` INTEGER NOT NULL, `phoneCode` TEXT NOT NULL, `states` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `SeatFirestore` (`id` TEXT NOT NULL, `seatDisplay` TEXT NOT NULL, `seatLogic` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Carrier` (`id` TEXT NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, PRIMARY KEY(`id`))");
    database.execSQL("CREATE TABLE IF NOT EXISTS `SSRGroup` (`id` TEXT NOT NULL, `identifier` TEXT NOT NULL, `image` TEXT NOT NULL, `name` TEXT NOT NULL, `fallBackName` TEXT NOT NULL, `order` INTEGER NOT NULL, `subGroups` TEXT NOT NULL, `subtitle` TEXT NOT NULL, PRIMARY KEY(`id`))");
  }
}
