/*
 * Defines the Room schema migrations for the app database, each an object whose migrate method
 * runs raw SQL on the SupportSQLiteDatabase that Room passes in. Once they are registered, Room
 * runs the ones that cover the gap between the stored version and the target version, in version
 * order. Most steps add columns with ALTER TABLE ADD COLUMN. Changes to nullability, defaults or
 * keys use a copy table: create it, insert-select the rows, drop the old table and rename the
 * copy, because SQLite's ALTER TABLE cannot change an existing column's constraints. Later steps
 * depend on earlier ones, since some rebuilds select columns that an earlier version added.
 */
package app.database.migrations

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Column additions are wrapped so that an already existing column only gets logged and the migration goes on.
object DatabaseMigrations {
	/**
	 * Each ADD COLUMN sits in its own try, so a failure in one still lets the next statement run.
	 * When SQLite adds a column with a DEFAULT, every existing row reads that default, so old
	 * SSRGroup rows see an empty domesticName rather than null.
	 */
	val migration2To3 = object : Migration(2, 3) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				database.execSQL("ALTER TABLE SSRGroup ADD COLUMN domesticName TEXT DEFAULT ''")
			} catch (e: Exception) {

				// Every Exception is caught, but only a message containing the lowercase word
				// "duplicate" is logged; SQLite reports "duplicate column name: ..." for this
				// case. Any other error is dropped silently and the migration goes on. The &&
				// short-circuits, so the !! runs only after the null check has passed.
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column SSRGroup/domesticName already exists, skip it")
				}
			}

			try {
				// SQLite rejects a NOT NULL column added without a non-null default. Without
				// DEFAULT 0 this statement would throw, the error would not contain "duplicate",
				// and the column would be left out without a log line.
				database.execSQL("ALTER TABLE SSRGroup ADD COLUMN domesticOrder INTEGER NOT NULL DEFAULT 0")
			} catch (e: Exception) {

				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column SSRGroup/domesticOrder already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE SSRFirestore ADD COLUMN domesticName TEXT DEFAULT ''")
			} catch (e: Exception) {

				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column SSRFirestore/domesticName already exists, skip it")
				}
			}

			try {
				// There is no default, so existing BookingClass rows hold null here. The rebuild
				// in 13→14 keeps domesticName nullable, which stays consistent with this.
				database.execSQL("ALTER TABLE BookingClass ADD COLUMN domesticName TEXT")
			} catch (e: Exception) {

				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingClass/domesticName already exists, skip it")
				}
			}

			try {
				// Existing rows get the two-character text {} as their value, which satisfies NOT
				// NULL.
				database.execSQL("ALTER TABLE BookingClass ADD COLUMN domesticFares TEXT NOT NULL DEFAULT '{}'")
			} catch (e: Exception) {

				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingClass/domesticFares already exists, skip it")
				}
			}

			try {
				// Under SQLite's type-name rules, a declared type containing "DOUB" gets REAL
				// affinity, so DOUBLE stores floating-point values.
				database.execSQL("ALTER TABLE Currency ADD COLUMN roundingFactor DOUBLE DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Currency/roundingFactor already exists, skip it")
				}
			}

			try {
				// The three Fares columns are in separate tries, so a description column that
				// already exists does not stop disclaimer or bottomDisclaimer from being added.
				database.execSQL("ALTER TABLE Fares ADD COLUMN description TEXT DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Fares/description already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE Fares ADD COLUMN disclaimer TEXT DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Fares/disclaimer already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE Fares ADD COLUMN bottomDisclaimer TEXT DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Fares/bottomDisclaimer already exists, skip it")
				}
			}

			// These four statements are outside any try, so a failure in any of them throws out of
			// migrate and Room fails the upgrade. Only the 15 listed columns carry over; any other
			// column of the old ContentFirestore is gone after the swap.
			database.execSQL("CREATE TABLE Content_copy (id TEXT NOT NULL, code TEXT NOT NULL, language TEXT NOT NULL, type TEXT NOT NULL, endDate TEXT, startDate TEXT, travelStart TEXT, travelEnd TEXT, html TEXT NOT NULL, images TEXT NOT NULL, promoCode TEXT NOT NULL, title TEXT NOT NULL, summary TEXT, deepLink TEXT, deepLinkText TEXT, PRIMARY KEY(id))")
			// This is a plain INSERT, so one old row with a null in a NOT NULL column such as
			// html, or two rows with the same id, aborts the copy with a constraint error. The OR
			// IGNORE copies in 13→14 skip such rows instead.
			database.execSQL("INSERT INTO Content_copy (id, code, language, type, endDate, startDate, travelStart, travelEnd, html, images, promoCode, title, summary, deepLink, deepLinkText) SELECT id, code, language, type, endDate, startDate, travelStart, travelEnd, html, images, promoCode, title, summary, deepLink, deepLinkText FROM ContentFirestore")
			// The drop has to come before the rename, because renaming onto an existing table name
			// fails. Between the two statements the data exists only in Content_copy.
			database.execSQL("DROP TABLE ContentFirestore")
			database.execSQL("ALTER TABLE Content_copy RENAME TO ContentFirestore")

		}
	}

	val migration3To4 = object : Migration(3, 4) {
		override fun migrate(database: SupportSQLiteDatabase) {
			// barcodeData becomes the primary key, so two old BoardingPass rows sharing a
			// barcodeData make the following plain INSERT fail.
			database.execSQL("CREATE TABLE BoardingPass_copy (reference TEXT NOT NULL, barcodeData TEXT NOT NULL, boardingPriority INTEGER NOT NULL, passenger TEXT NOT NULL, productClass TEXT NOT NULL, segmentationInfo TEXT NOT NULL, flightInfo TEXT NOT NULL, status TEXT NOT NULL, boardingPassTime TEXT, PRIMARY KEY(barcodeData))")
			database.execSQL("INSERT INTO BoardingPass_copy (reference, barcodeData, boardingPriority, passenger, productClass, segmentationInfo, flightInfo, status, boardingPassTime) SELECT reference, barcodeData, boardingPriority, passenger, productClass, segmentationInfo, flightInfo, status, boardingPassTime FROM BoardingPass")
			database.execSQL("DROP TABLE BoardingPass")
			database.execSQL("ALTER TABLE BoardingPass_copy RENAME TO BoardingPass")


			// barcodeAllowed is not among the copied columns, so the freshly renamed table never
			// has it when this runs. Earlier values of barcodeAllowed are not carried over, and
			// every row starts at null.
			try {
				database.execSQL("ALTER TABLE BoardingPass ADD COLUMN barcodeAllowed INTEGER DEFAULT null")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BoardingPass/barcodeAllowed already exists, skip it")
				}
			}
		}
	}

	/**
	 * Both ArbitraryValue columns are NOT NULL with default 0, so existing rows read 0 in each.
	 */
	val migration5To6 = object : Migration(5, 6) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				database.execSQL("ALTER TABLE ArbitraryValue ADD COLUMN intType INTEGER NOT NULL DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ArbitraryValue/intType already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE ArbitraryValue ADD COLUMN booleanType INTEGER NOT NULL DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ArbitraryValue/booleanType already exists, skip it")
				}
			}
		}
	}

	val migration6To7 = object : Migration(6, 7) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				// Existing stations read 0 for isRealStation until other code writes a value.
				database.execSQL("ALTER TABLE Station ADD COLUMN isRealStation INTEGER NOT NULL DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Station/isRealStation already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE Station ADD COLUMN stationType TEXT DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Station/stationType already exists, skip it")
				}
			}
		}
	}

	/**
	 * contactDetails is NOT NULL, so it needs the non-null default; existing Booking rows get the
	 * text [].
	 */
	val migration7To8 = object : Migration(7, 8) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				database.execSQL("ALTER TABLE Booking ADD COLUMN contactDetails TEXT NOT NULL DEFAULT '[]'")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Booking/contactDetails already exists, skip it")
				}
			}

			try {
				// The trailing space in the SQL has no effect. The column is nullable with no
				// default, so existing rows hold null.
				database.execSQL("ALTER TABLE BookingCard ADD COLUMN mmbMealAllowance TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingCard/mmbMealAllowance already exists, skip it")
				}
			}

			try {
				// bannerType is added to six content tables, each in its own try. For five of
				// them, 13→14 names bannerType in its SELECT, and that SELECT would fail with "no
				// such column" if the column were absent.
				database.execSQL("ALTER TABLE ContentFirestorePromotion ADD COLUMN bannerType TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ContentFirestorePromotion/bannerType already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE ContentFirestoreContentModal ADD COLUMN bannerType TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ContentFirestoreContentModal/bannerType already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE ContentFirestoreFaq ADD COLUMN bannerType TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ContentFirestoreFaq/bannerType already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE ContentFirestoreDestination ADD COLUMN bannerType TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ContentFirestoreDestination/bannerType already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE ContentFirestoreBookingReservation ADD COLUMN bannerType TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ContentFirestoreBookingReservation/bannerType already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE ContentFirestoreSecurity ADD COLUMN bannerType TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column ContentFirestoreSecurity/bannerType already exists, skip it")
				}
			}
		}
	}

	val migration8To9 = object : Migration(8, 9) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				// The backticks quote identifiers. They matter for names that are SQL keywords,
				// such as `order` further down, and are harmless on plain names like extra.
				database.execSQL("ALTER TABLE Station ADD COLUMN `extra` TEXT ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Station/extra already exists, skip it")
				}
			}
			try {
				database.execSQL("ALTER TABLE Station ADD COLUMN `descriptionAvailable` INTEGER NOT NULL DEFAULT 0 ")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Station/descriptionAvailable already exists, skip it")
				}
			}

			try {
				// miles is NOT NULL with default 0, so existing saved forms read 0.
				database.execSQL("ALTER TABLE SearchFlightForm ADD COLUMN `miles` INTEGER NOT NULL DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column SearchFlightForm/miles already exists, skip it")
				}
			}

			try {
				// Besides filling existing rows, the default also applies to later inserts that
				// leave fees out, giving the text [].
				database.execSQL("ALTER TABLE BookingCard ADD COLUMN `fees` TEXT DEFAULT '[]'")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingCard/fees already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE BookingCard ADD COLUMN `ssrs` TEXT DEFAULT '[]'")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingCard/ssrs already exists, skip it")
				}
			}
		}
	}

	val migration9To10 = object : Migration(9, 10) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				// Because of IF NOT EXISTS, an existing TimaticValidation table makes this
				// statement a no-op rather than an error, so the catch branch is not reached in
				// that case and the existing table keeps its columns. The composite key allows one
				// row per pnr, reference and passengerNumber triple.
				database.execSQL("CREATE TABLE IF NOT EXISTS `TimaticValidation` (`pnr` TEXT NOT NULL , `result` TEXT, `sections` TEXT NOT NULL, `reference` TEXT NOT NULL, `passengerNumber` TEXT NOT NULL, PRIMARY KEY(`pnr`,`reference`,`passengerNumber`))")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Table TimaticValidation already exists, skip it")
				}
			}

			try {
				// Added as NOT NULL with an empty-string default. The BoardingPass rebuild in
				// 13→14 declares journeyReference nullable instead.
				database.execSQL("ALTER TABLE `BoardingPass` ADD COLUMN `journeyReference` TEXT NOT NULL DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BoardingPass/journeyReference already exists, skip it")
				}
			}
		}
	}

	val migration10To11 = object : Migration(10, 11) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				// Existing BookingClass rows get the text {}; the later BookingClass rebuild keeps
				// codeShareFares NOT NULL.
				database.execSQL("ALTER TABLE BookingClass ADD COLUMN codeShareFares TEXT NOT NULL DEFAULT '{}'")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingClass/codeShareFares already exists, skip it")
				}
			}

			try {
				database.execSQL("ALTER TABLE BookingClass ADD COLUMN subtitle TEXT NOT NULL DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingClass/subtitle already exists, skip it")
				}
			}

			try {
				// benefitsHeaders starts out NOT NULL with '' here. The 13→14 rebuild declares it
				// nullable, and subtitle too.
				database.execSQL("ALTER TABLE BookingClass ADD COLUMN benefitsHeaders TEXT NOT NULL DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingClass/benefitsHeaders already exists, skip it")
				}
			}
		}
	}

	val migration12To13 = object : Migration(12, 13) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				// Existing stations get the text [] as their alias value.
				database.execSQL("ALTER TABLE Station ADD COLUMN alias TEXT NOT NULL DEFAULT '[]'")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Station/alias already exists, skip it")
				}
			}
		}
	}

	val migration13To14 = object : Migration(13, 14) {
		override fun migrate(database: SupportSQLiteDatabase) {

			// Nothing in this migration is wrapped in a try. A column that already exists, for
			// example bookingComments, raises a duplicate error that leaves migrate, and Room
			// fails the upgrade. Statements run strictly in this order.
			database.execSQL("ALTER TABLE Booking ADD COLUMN bookingComments TEXT")
			database.execSQL("ALTER TABLE Booking ADD COLUMN paxBags TEXT")
			database.execSQL("ALTER TABLE Profile ADD COLUMN `membershipNumber` TEXT DEFAULT ''")
			// The rebuilt BoardingPass keeps the 11 listed columns, with journeyReference now
			// nullable. Columns outside this list are not kept; iatcStatus and later columns are
			// added by later migrations.
			database.execSQL("CREATE TABLE IF NOT EXISTS BoardingPass2 (`reference` TEXT NOT NULL, `flightInfo` TEXT NOT NULL, `barcodeAllowed` INTEGER, `productClass` TEXT NOT NULL, `boardingPassTime` TEXT, `passenger` TEXT NOT NULL, `boardingPriority` INTEGER NOT NULL, `journeyReference` TEXT, `barcodeData` TEXT NOT NULL, `segmentationInfo` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`barcodeData`))")
			// With OR IGNORE, when several old rows share a barcodeData, only the first one
			// inserted is kept and the rest are skipped. The SELECT has no ORDER BY, so which row
			// is kept is not fixed.
			database.execSQL("INSERT or IGNORE INTO BoardingPass2 (reference, flightInfo, barcodeAllowed, productClass, boardingPassTime, passenger, boardingPriority, journeyReference, barcodeData, segmentationInfo, status) SELECT reference, flightInfo, barcodeAllowed, productClass, boardingPassTime, passenger, boardingPriority, journeyReference, barcodeData, segmentationInfo, status FROM BoardingPass")
			database.execSQL("DROP TABLE BoardingPass")
			database.execSQL("ALTER TABLE BoardingPass2 RENAME TO BoardingPass")
			// These three additions run after the BoardingPass swap and touch other tables, so
			// their order relative to it does not matter.
			database.execSQL("ALTER TABLE BookingCard ADD COLUMN `balanceDue` TEXT")
			database.execSQL("ALTER TABLE BookingCard ADD COLUMN `seats` TEXT")
			database.execSQL("ALTER TABLE Station ADD COLUMN `suffix` TEXT")
			// `order` needs backticks because ORDER is an SQL keyword. In the rebuilt table
			// domesticName becomes nullable, while domesticOrder keeps its default of 0.
			database.execSQL("CREATE TABLE IF NOT EXISTS SSRGroup2 (`identifier` TEXT NOT NULL, `image` TEXT NOT NULL, `fallBackName` TEXT NOT NULL, `domesticOrder` INTEGER NOT NULL DEFAULT 0, `subtitle` TEXT NOT NULL, `name` TEXT NOT NULL, `domesticName` TEXT, `subGroups` TEXT, `id` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
			// The SELECT reads domesticOrder and domesticName, which 2→3 added, so SSRGroup must
			// already have both columns for this copy to run.
			database.execSQL("INSERT or IGNORE INTO SSRGroup2 (identifier, image, fallBackName, domesticOrder, subtitle, name, domesticName, subGroups, id, `order`) SELECT identifier, image, fallBackName, domesticOrder, subtitle, name, domesticName, subGroups, id, `order` FROM SSRGroup")
			database.execSQL("DROP TABLE SSRGroup")
			database.execSQL("ALTER TABLE SSRGroup2 RENAME TO SSRGroup")
			// In the rebuilt BookingClass, benefitsHeaders and subtitle become nullable, while
			// active is NOT NULL with default 0. The SELECT reads active from the old table, so
			// that column must already exist there.
			database.execSQL("CREATE TABLE IF NOT EXISTS BookingClass2 (`benefitsHeaders` TEXT, `code` TEXT NOT NULL, `baggage` TEXT NOT NULL, `active` INTEGER NOT NULL DEFAULT 0, `fares` TEXT NOT NULL, `ssrs` TEXT NOT NULL, `subtitle` TEXT, `name` TEXT NOT NULL, `domesticName` TEXT, `codeShareFares` TEXT NOT NULL, `domesticFares` TEXT NOT NULL, `fallbackName` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
			database.execSQL("INSERT or IGNORE INTO BookingClass2 (benefitsHeaders, code, baggage, active, fares, ssrs, subtitle, name, domesticName, codeShareFares, domesticFares, fallbackName, id) SELECT benefitsHeaders, code, baggage, active, fares, ssrs, subtitle, name, domesticName, codeShareFares, domesticFares, fallbackName, id FROM BookingClass")
			database.execSQL("DROP TABLE BookingClass")
			database.execSQL("ALTER TABLE BookingClass2 RENAME TO BookingClass")
			// The same column template is used for five content tables. language gains a default
			// of '', and promoCode is declared nullable.
			database.execSQL("CREATE TABLE IF NOT EXISTS ContentFirestorePromotion2 (`summary` TEXT, `images` TEXT NOT NULL, `deepLinkText` TEXT, `code` TEXT NOT NULL, `travelEnd` TEXT, `bannerType` TEXT, `endDate` TEXT, `language` TEXT NOT NULL default '', `type` TEXT NOT NULL, `title` TEXT NOT NULL, `deepLink` TEXT, `html` TEXT NOT NULL, `promoCode` TEXT, `id` TEXT NOT NULL, `startDate` TEXT, `travelStart` TEXT, PRIMARY KEY(`id`))")
			// This column list copies html, which is NOT NULL with no default. With OR
			// IGNORE, a row that breaks a constraint is skipped rather than stopping the
			// migration.
			database.execSQL("INSERT or IGNORE INTO ContentFirestorePromotion2 (summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart) SELECT summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart FROM ContentFirestorePromotion")
			database.execSQL("DROP TABLE ContentFirestorePromotion")
			database.execSQL("ALTER TABLE ContentFirestorePromotion2 RENAME TO ContentFirestorePromotion")
			database.execSQL("CREATE TABLE IF NOT EXISTS ContentFirestoreContentModal2 (`summary` TEXT, `images` TEXT NOT NULL, `deepLinkText` TEXT, `code` TEXT NOT NULL, `travelEnd` TEXT, `bannerType` TEXT, `endDate` TEXT, `language` TEXT NOT NULL default '', `type` TEXT NOT NULL, `title` TEXT NOT NULL, `deepLink` TEXT, `html` TEXT NOT NULL, `promoCode` TEXT, `id` TEXT NOT NULL, `startDate` TEXT, `travelStart` TEXT, PRIMARY KEY(`id`))")
			database.execSQL("INSERT or IGNORE INTO ContentFirestoreContentModal2 (summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart) SELECT summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart FROM ContentFirestoreContentModal")
			database.execSQL("DROP TABLE ContentFirestoreContentModal")
			database.execSQL("ALTER TABLE ContentFirestoreContentModal2 RENAME TO ContentFirestoreContentModal")
			database.execSQL("CREATE TABLE IF NOT EXISTS ContentFirestoreFaq2 (`summary` TEXT, `images` TEXT NOT NULL, `deepLinkText` TEXT, `code` TEXT NOT NULL, `travelEnd` TEXT, `bannerType` TEXT, `endDate` TEXT, `language` TEXT NOT NULL default '', `type` TEXT NOT NULL, `title` TEXT NOT NULL, `deepLink` TEXT, `html` TEXT NOT NULL, `promoCode` TEXT, `id` TEXT NOT NULL, `startDate` TEXT, `travelStart` TEXT, PRIMARY KEY(`id`))")
			database.execSQL("INSERT or IGNORE INTO ContentFirestoreFaq2 (summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart) SELECT summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart FROM ContentFirestoreFaq")
			database.execSQL("DROP TABLE ContentFirestoreFaq")
			database.execSQL("ALTER TABLE ContentFirestoreFaq2 RENAME TO ContentFirestoreFaq")
			database.execSQL("CREATE TABLE IF NOT EXISTS ContentFirestoreDestination2 (`summary` TEXT, `images` TEXT NOT NULL, `deepLinkText` TEXT, `code` TEXT NOT NULL, `travelEnd` TEXT, `bannerType` TEXT, `endDate` TEXT, `language` TEXT NOT NULL default '', `type` TEXT NOT NULL, `title` TEXT NOT NULL, `deepLink` TEXT, `html` TEXT NOT NULL, `promoCode` TEXT, `id` TEXT NOT NULL, `startDate` TEXT, `travelStart` TEXT, PRIMARY KEY(`id`))")
			database.execSQL("INSERT or IGNORE INTO ContentFirestoreDestination2 (summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart) SELECT summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart FROM ContentFirestoreDestination")
			database.execSQL("DROP TABLE ContentFirestoreDestination")
			database.execSQL("ALTER TABLE ContentFirestoreDestination2 RENAME TO ContentFirestoreDestination")
			database.execSQL("CREATE TABLE IF NOT EXISTS ContentFirestoreBookingReservation2 (`summary` TEXT, `images` TEXT NOT NULL, `deepLinkText` TEXT, `code` TEXT NOT NULL, `travelEnd` TEXT, `bannerType` TEXT, `endDate` TEXT, `language` TEXT NOT NULL default '', `type` TEXT NOT NULL, `title` TEXT NOT NULL, `deepLink` TEXT, `html` TEXT NOT NULL, `promoCode` TEXT, `id` TEXT NOT NULL, `startDate` TEXT, `travelStart` TEXT, PRIMARY KEY(`id`))")
			database.execSQL("INSERT or IGNORE INTO ContentFirestoreBookingReservation2 (summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart) SELECT summary, images, deepLinkText, code, travelEnd, bannerType, endDate, language, type, title, deepLink, html, promoCode, id, startDate, travelStart FROM ContentFirestoreBookingReservation")
			database.execSQL("DROP TABLE ContentFirestoreBookingReservation")
			database.execSQL("ALTER TABLE ContentFirestoreBookingReservation2 RENAME TO ContentFirestoreBookingReservation")
		}
	}

	/**
	 * Both statements share one try. If secondOrigin already exists, its duplicate error skips
	 * secondDestination, and that column is not added by this migration.
	 */
	val migration14To15 = object : Migration(14, 15) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				database.execSQL("ALTER TABLE SearchFlightForm ADD COLUMN `secondOrigin` TEXT NOT NULL DEFAULT ''")
				database.execSQL("ALTER TABLE SearchFlightForm ADD COLUMN `secondDestination` TEXT NOT NULL DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column SearchFlightForm/secondOrigin/destination already exists, skip it")
				}
			}

			try {
				// DEFAULT NULL gives the same result as no default: existing Booking rows hold
				// null.
				database.execSQL("ALTER TABLE Booking ADD COLUMN `lastUpdated` TEXT   DEFAULT NULL")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Booking/lastUpdated already exists, skip it")
				}
			}

			try {
				// iatcStatus is nullable, so existing boarding passes read null.
				database.execSQL("ALTER TABLE BoardingPass ADD COLUMN `iatcStatus` INTEGER   DEFAULT NULL")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BoardingPass/iatcStatus already exists, skip it")
				}
			}

			try {
				// The three BookingCard statements share a try. A duplicate error on channelType
				// skips iatcStatus and lastUpdated, and one log line covers the whole group.
				database.execSQL("ALTER TABLE BookingCard ADD COLUMN `channelType` TEXT   DEFAULT ''")
				database.execSQL("ALTER TABLE BookingCard ADD COLUMN `iatcStatus` INTEGER   DEFAULT NULL")
				database.execSQL("ALTER TABLE BookingCard ADD COLUMN `lastUpdated` TEXT   DEFAULT NULL")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BookingCard/values already exists, skip it")
				}
			}

			try {
				// nonActive is NOT NULL with default 0, so existing stations read 0.
				database.execSQL("ALTER TABLE Station ADD COLUMN `nonActive` INTEGER NOT NULL  DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Station/nonActive already exists, skip it")
				}
			}

			try {
				// `order` is backticked because it is an SQL keyword.
				database.execSQL("ALTER TABLE Station ADD COLUMN `order` INTEGER NOT NULL  DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column Station/order already exists, skip it")
				}
			}

			try {
				// If tags already exists, the duplicate error skips the `order` statement, because
				// both share this try.
				database.execSQL("ALTER TABLE SSRFirestore ADD COLUMN `tags` TEXT NOT NULL DEFAULT '[]'")
				database.execSQL("ALTER TABLE SSRFirestore ADD COLUMN `order` INTEGER NOT NULL DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column SSRFirestore/order already exists, skip it")
				}
			}
		}
	}

	val migration15To16 = object : Migration(15, 16) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				// The BookingCard column is attempted only when the BoardingPass statement
				// succeeds, since both share one try and a failure on the first skips the second.
				database.execSQL("ALTER TABLE BoardingPass ADD COLUMN `verifiedDocument` INTEGER NOT NULL  DEFAULT 0")
				database.execSQL("ALTER TABLE BookingCard ADD COLUMN `verifyDocumentsStartDate` TEXT DEFAULT ''")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column SearchFlightForm/secondOrigin/destination already exists, skip it")
				}
			}

		}
	}

	val migration16To17 = object : Migration(16, 17) {
		override fun migrate(database: SupportSQLiteDatabase) {
			try {
				// isInhibited is NOT NULL with default 0, so every existing boarding pass reads 0.
				database.execSQL("ALTER TABLE BoardingPass ADD COLUMN `isInhibited` INTEGER  NOT NULL  DEFAULT 0")
			} catch (e: Exception) {
				if (e.message != null && (e.message!!.contains("duplicate"))) {
					Log.e("Migration", "Column BoardingPass/isInhibited already exists, skip it")
				}
			}
		}
	}

}
