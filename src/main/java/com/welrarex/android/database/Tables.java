/*
 * Declares the SQLite schema and content-URI constants for five tables: passengers, contacts,
 * profiles, bookings and boarding passes. Each nested holder builds its two MIME types from the
 * shared prefixes below and its URI from the provider's AUTHORITY. Its column constants are joined
 * into one CREATE TABLE IF NOT EXISTS string, so running that statement again leaves an existing
 * table and its rows as they are. WelrarexContentProvider registers URI_PATH and URI_PATH_ID with
 * its UriMatcher and returns CONTENT_TYPE or CONTENT_ITEM_TYPE from getType, so these strings and
 * the provider's match codes must stay in step.
 */
package com.welrarex.android.database;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Schema and content contract for every table served by WelrarexContentProvider. Each nested class
 * pairs a content URI, its directory and item MIME types, the UriMatcher paths and the CREATE
 * TABLE statement, so a new column must be added both as a constant and in CREATE_TABLE.
 */
public class Tables {

	/**
	 * Prefix for directory MIME types; appending a table name gives, for example, the platform
	 * directory base type followed by "/vnd.com.welrarex.android.passengers".
	 */
	private static final String BASE_CONTENT_TYPE_DIR = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.welrarex.android.";

	/**
	 * Prefix for single-row MIME types, built the same way as the directory prefix but on the
	 * platform item base type; each table appends the same name to both prefixes.
	 */
	private static final String BASE_CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.com.welrarex.android.";

	/* ********************************************************************* */
	public static class Passengers implements BaseColumns {

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + WelrarexContentProvider.AUTHORITY + "/passengers");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * rows.
		 */
		public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "passengers";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a
		 * single row.
		 */
		public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "passengers";

		/**
		 * URI Path
		 */
		public static final String URI_PATH = "passengers";

		/**
		 * URI Path with id
		 */
		public static final String URI_PATH_ID = "passengers/#";

		/**
		 * Name used in CREATE_TABLE and in every SQL call the provider makes; it matches URI_PATH,
		 * but the two are separate constants and can drift apart.
		 */
		public static final String TABLE_NAME = "passengers";

		/**
		 * Column names are plain strings shared with other tables, for example "firstname" also
		 * appears in Contacts, Profiles and BoardingPass, so each table must be chosen through the
		 * URI and not by column name.
		 */
		public static final String TYPE = "type";
		public static final String TITLE = "title";
		public static final String GENDER = "gender";
		public static final String FN = "firstname";
		public static final String MN = "middlename";
		public static final String LN = "lastname";
		/**
		 * Declared INTEGER with -1 as the default, so a row inserted without this column reads
		 * back -1 rather than NULL.
		 */
		public static final String DOB = "dob";
		public static final String NATIONALITY = "nationality";
		public static final String PASSPORT = "passport";
		public static final String KNOWNTRAVELLERNR = "knowntravellernr";
		public static final String ISSUECOUNTRY = "issuecountry";
		public static final String RESIDENCE = "residence";
		/**
		 * The constant is EXPIREDATE but the column is "expiration"; raw SQL must use the column
		 * string, not the constant name.
		 */
		public static final String EXPIREDATE = "expiration";

		/**
		 * INTEGER PRIMARY KEY makes _ID an alias for SQLite's rowid, so the id returned by insert
		 * is this column's value. Every TEXT column defaults to '', so an insert that leaves a
		 * field out stores an empty string; a field explicitly written as null is still stored as
		 * NULL. Columns appear in a different order from the constants (LN before MN), which only
		 * affects the order of a SELECT * result.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + Tables.Passengers.TABLE_NAME + " ("
				+ Tables.Passengers._ID + " INTEGER PRIMARY KEY, "
				+ Passengers.TYPE + " TEXT DEFAULT '', "
				+ Passengers.TITLE + " TEXT DEFAULT '', "
				+ Passengers.GENDER + " TEXT DEFAULT '', "
				+ Passengers.FN + " TEXT DEFAULT '', "
				+ Passengers.LN + " TEXT DEFAULT '', "
				+ Passengers.MN + " TEXT DEFAULT '', "
				+ Passengers.DOB + " INTEGER DEFAULT -1, "
				+ Passengers.NATIONALITY + " TEXT DEFAULT '', "
				+ Passengers.PASSPORT + " TEXT DEFAULT '', "
				+ Passengers.KNOWNTRAVELLERNR + " TEXT DEFAULT '', "
				+ Passengers.ISSUECOUNTRY + " TEXT DEFAULT '', "
				+ Passengers.RESIDENCE + " TEXT DEFAULT '', "
				+ Passengers.EXPIREDATE + " INTEGER DEFAULT -1 );";
	}

	/* ********************************************************************* */
	public static class Contacts implements BaseColumns {

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + WelrarexContentProvider.AUTHORITY + "/contacts");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * rows.
		 */
		public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "contacts";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a
		 * single row.
		 */
		public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "contacts";

		/**
		 * URI Path
		 */
		public static final String URI_PATH = "contacts";

		/**
		 * URI Path with id
		 */
		public static final String URI_PATH_ID = "contacts/#";

		/**
		 * Contacts holds none of the date columns the passenger table has, and every column is
		 * TEXT.
		 */
		public static final String TABLE_NAME = "contacts";

		public static final String TITLE = "title";
		public static final String FN = "firstname";
		public static final String MN = "middlename";
		public static final String LN = "lastname";
		/**
		 * EMAIL sits among the name constants here but comes after RELATION in CREATE_TABLE.
		 */
		public static final String EMAIL = "email";

		/**
		 * The columns from here on are TEXT with a '' default like the rest, so no insert into
		 * this table fails for a missing value.
		 */
		public static final String RELATION = "relation";
		public static final String PHONEPREFIX = "phoneprefix";
		public static final String MOBILE = "mobile";
		public static final String STREET1 = "street1";
		public static final String COUNTRY = "country";
		public static final String STATE = "state";
		public static final String CITY = "city";
		public static final String POSTAL = "postal";

		/**
		 * Every non-key column is TEXT DEFAULT '', so even an insert with no values succeeds; the
		 * provider passes TITLE as the null column for that case, and the row gets NULL in title
		 * with '' everywhere else.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + Tables.Contacts.TABLE_NAME + " (" + Tables.Contacts._ID
				+ " INTEGER PRIMARY KEY, "
				+ Contacts.TITLE + " TEXT DEFAULT '', "
				+ Contacts.FN + " TEXT DEFAULT '', "
				+ Contacts.LN + " TEXT DEFAULT '', "
				+ Contacts.MN + " TEXT DEFAULT '', "
				+ Contacts.RELATION + " TEXT DEFAULT '', "
				+ Contacts.EMAIL + " TEXT DEFAULT '', "
				+ Contacts.PHONEPREFIX + " TEXT DEFAULT '', "
				+ Contacts.MOBILE + " TEXT DEFAULT '', "
				+ Contacts.STREET1 + " TEXT DEFAULT '', "
				+ Contacts.COUNTRY + " TEXT DEFAULT '', "
				+ Contacts.STATE + " TEXT DEFAULT '', "
				+ Contacts.CITY + " TEXT DEFAULT '', "
				+ Contacts.POSTAL + " TEXT DEFAULT '' );";
	}

	/* ********************************************************************* */
	public static class Profiles implements BaseColumns {

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + WelrarexContentProvider.AUTHORITY + "/profiles");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * rows.
		 */
		public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "profiles";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a
		 * single row.
		 */
		public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "profiles";

		/**
		 * URI Path
		 */
		public static final String URI_PATH = "profiles";

		/**
		 * URI Path with id
		 */
		public static final String URI_PATH_ID = "profiles/#";

		/**
		 * Profiles repeats the passenger identity columns and adds phone, address, account and
		 * timestamp columns.
		 */
		public static final String TABLE_NAME = "profiles";

		/**
		 * Declared LONG DEFAULT -1 in CREATE_TABLE. SQLite gives the type name LONG NUMERIC
		 * affinity, so whole numbers are stored as integers and numeric text is converted when it
		 * fits.
		 */
		public static final String PROFILEID = "profileid";
		public static final String TITLE = "title";
		public static final String FN = "firstname";
		public static final String MN = "middlename";
		public static final String LN = "lastname";
		public static final String GENDER = "gender";
		public static final String DOB = "dob";
		public static final String TYPE = "type";
		public static final String NATIONALITY = "nationality";
		public static final String PASSPORT = "passport";
		public static final String KNOWNTRAVELLERNR = "knowntravellernr";
		public static final String ISSUECOUNTRY = "issuecountry";
		public static final String RESIDENCE = "residence";
		/**
		 * Also LONG DEFAULT -1, so a profile written without a customer number reads back -1.
		 */
		public static final String CUSTOMERNUMBER = "customernumber";
		public static final String EXPIREDATE = "expiration";
		public static final String PHONE = "phone";
		public static final String OTHERPHONE = "otherphone";
		public static final String STREET1 = "street1";
		public static final String STREET2 = "street2";
		public static final String STREET3 = "street3";
		public static final String COUNTRY = "country";
		public static final String EMAIL = "email";
		public static final String STATE = "state";
		public static final String CITY = "city";
		public static final String POSTAL = "postal";
		public static final String RELATION = "relation";
		public static final String WORKPHONE = "workphone";
		public static final String VCLUBACCOUNT = "vclubaccount";
		/**
		 * INTEGER DEFAULT -1; the schema itself sets no value on update, so any change to this
		 * column is up to the code that writes the row.
		 */
		public static final String LASTMODIFIED = "lastmodified";

		/**
		 * Columns are listed in a different order from the constants, which only matters for
		 * SELECT * column positions. The -1 defaults cover DOB, LASTMODIFIED and EXPIREDATE
		 * (INTEGER) and CUSTOMERNUMBER and PROFILEID (LONG); all other columns default to ''.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + Tables.Profiles.TABLE_NAME + " (" + Tables.Profiles._ID
				+ " INTEGER PRIMARY KEY, "
				+ Profiles.STREET1 + " TEXT DEFAULT '', "
				+ Profiles.STREET2 + " TEXT DEFAULT '', "
				+ Profiles.STREET3 + " TEXT DEFAULT '', "
				+ Profiles.DOB + " INTEGER DEFAULT -1, "
				+ Profiles.CITY + " TEXT DEFAULT '', "
				+ Profiles.COUNTRY + " TEXT DEFAULT '', "
				+ Profiles.RESIDENCE + " TEXT DEFAULT '', "
				+ Profiles.CUSTOMERNUMBER + " LONG DEFAULT -1, "
				+ Profiles.EMAIL + " TEXT DEFAULT '', "
				+ Profiles.FN + " TEXT DEFAULT '', "
				+ Profiles.GENDER + " TEXT DEFAULT '', "
				+ Profiles.KNOWNTRAVELLERNR + " TEXT DEFAULT '', "
				+ Profiles.PHONE + " TEXT DEFAULT '', "
				+ Profiles.LASTMODIFIED + " INTEGER DEFAULT -1, "
				+ Profiles.LN + " TEXT DEFAULT '', "
				+ Profiles.MN + " TEXT DEFAULT '', "
				+ Profiles.NATIONALITY + " TEXT DEFAULT '', "
				+ Profiles.OTHERPHONE + " TEXT DEFAULT '', "
				+ Profiles.EXPIREDATE + " INTEGER DEFAULT -1, "
				+ Profiles.ISSUECOUNTRY + " TEXT DEFAULT '', "
				+ Profiles.PASSPORT + " TEXT DEFAULT '', "
				+ Profiles.TYPE + " TEXT DEFAULT '', "
				+ Profiles.POSTAL + " TEXT DEFAULT '', "
				+ Profiles.PROFILEID + " LONG DEFAULT -1, "
				+ Profiles.STATE + " TEXT DEFAULT '', "
				+ Profiles.RELATION + " TEXT DEFAULT '', "
				+ Profiles.TITLE + " TEXT DEFAULT '', "
				+ Profiles.WORKPHONE + " TEXT DEFAULT '' );";
	}

	/* ********************************************************************* */
	public static class Bookings implements BaseColumns {

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + WelrarexContentProvider.AUTHORITY + "/bookings");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * rows.
		 */
		public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "bookings";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a
		 * single row.
		 */
		public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "bookings";

		/**
		 * URI Path
		 */
		public static final String URI_PATH = "bookings";

		/**
		 * URI Path with id
		 */
		public static final String URI_PATH_ID = "bookings/#";

		/**
		 * Unlike the first three tables, bookings uses NOT NULL columns with no defaults, so
		 * inserts must carry most fields.
		 */
		public static final String TABLE_NAME = "bookings";

		public static final String RECORD_LOCATOR = "recordlocator";
		/**
		 * The constant is CONTACT_LASTNAME but the column is "lastname", the same column name the
		 * person tables use.
		 */
		public static final String CONTACT_LASTNAME = "lastname";
		public static final String XML_PATH = "xmlpath";
		public static final String JOURNEY_FROM = "journeyfrom";
		public static final String JOURNEY_TO = "journeyto";
		public static final String FLIGHT_DATE = "flightdate";
		/**
		 * Constant and column names differ here and on the next line ("upcoming", "laststation");
		 * queries and ContentValues must use the constant's value.
		 */
		public static final String LASTDEPARTDATE = "upcoming";
		public static final String LASTDEPARTDATESTATION = "laststation";
		/**
		 * Declared TEXT in CREATE_TABLE, as is HASRETURN, so a number written to either is stored
		 * as text and compares as text.
		 */
		public static final String ISCHECKEDIN = "ischeckedin";
		public static final String HASRETURN = "hasreturn";
		public static final String SAFETYPAY = "safetypay";
		public static final String PAXONE_NAME = "paxonename";
		public static final String FLIGHT_STATUS = "flightstatus";
		public static final String INBOUND_DEP = "inbounddep";

		/**
		 * All columns except SAFETYPAY, FLIGHT_STATUS and INBOUND_DEP are NOT NULL with no
		 * default. An insert missing any of them fails the constraint, SQLiteDatabase.insert
		 * returns -1 and the provider's insert returns null. FLIGHT_DATE and LASTDEPARTDATE are
		 * TEXT, so ordering by them follows string order.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + Tables.Bookings.TABLE_NAME + " ("
				+ Tables.Bookings._ID + " INTEGER PRIMARY KEY, "
				+ RECORD_LOCATOR + " TEXT NOT NULL, "
				+ Tables.Bookings.CONTACT_LASTNAME + " TEXT NOT NULL, "
				+ JOURNEY_FROM + " TEXT NOT NULL, "
				+ JOURNEY_TO + " TEXT NOT NULL, "
				+ FLIGHT_DATE + " TEXT NOT NULL, "
				+ LASTDEPARTDATE + " TEXT NOT NULL, "
				+ LASTDEPARTDATESTATION + " TEXT NOT NULL, "
				+ XML_PATH + " TEXT NOT NULL, "
				+ ISCHECKEDIN + " TEXT NOT NULL, "
				+ HASRETURN + " TEXT NOT NULL, "
				+ SAFETYPAY + " TEXT, "
				+ PAXONE_NAME + " TEXT NOT NULL, "
				+ FLIGHT_STATUS + " TEXT, "
				+ INBOUND_DEP + " TEXT );";

	}

	/* ********************************************************************* */
	public static class BoardingPass implements BaseColumns {

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + WelrarexContentProvider.AUTHORITY + "/boardingpasses");

		/**
		 * The MIME type of {@link #CONTENT_URI} providing a directory of
		 * rows.
		 */
		public static final String CONTENT_TYPE = BASE_CONTENT_TYPE_DIR + "boardingpasses";

		/**
		 * The MIME type of a {@link #CONTENT_URI} sub-directory of a
		 * single row.
		 */
		public static final String CONTENT_ITEM_TYPE = BASE_CONTENT_TYPE_ITEM + "boardingpasses";

		/**
		 * URI Path
		 */
		public static final String URI_PATH = "boardingpasses";

		/**
		 * URI Path with id
		 */
		public static final String URI_PATH_ID = "boardingpasses/#";

		/**
		 * The URI path and table name are "boardingpasses" while the class is BoardingPass.
		 */
		public static final String TABLE_NAME = "boardingpasses";

		public static final String RECORD_LOCATOR = "recordlocator";
		public static final String FIRSTNAME = "firstname";
		public static final String MIDDLENAME = "middlename";
		public static final String LASTNAME = "lastname";
		/**
		 * FROM and TO map to the same column names that Bookings uses ("journeyfrom",
		 * "journeyto").
		 */
		public static final String FROM = "journeyfrom";
		public static final String TO = "journeyto";
		public static final String FLIGHT_DATE = "flightdate";
		public static final String DEPTIME = "deptime";
		public static final String BOARDTIME = "boardtime";
		public static final String FLIGHTNUMBER = "flightnumber";
		public static final String SEATROW = "seatrow";
		public static final String SEATCOL = "seatcol";
		public static final String ZONE = "zone";
		public static final String SEQ = "seq";
		public static final String GATE = "gate";
		public static final String SERVICES = "services";
		/**
		 * XML_PATH here maps to "path", while Bookings.XML_PATH maps to "xmlpath"; the two
		 * constants are not interchangeable.
		 */
		public static final String XML_PATH = "path";
		public static final String CARRIERCODE = "carriercode";
		public static final String BARCODE = "barcode";
		public static final String INFANTBOARDINGPASS = "infantboardingpass";
		/**
		 * The column is "orderval" because ORDER is an SQL keyword and would need quoting as a
		 * bare column name in CREATE_TABLE and in queries.
		 */
		public static final String ORDER = "orderval";
		/**
		 * INTEGER DEFAULT 0, so a pass inserted without this value reads back 0.
		 */
		public static final String INTERNATIONAL = "international";

		/**
		 * MIDDLENAME is the only nullable column without a default, and CARRIERCODE, ORDER and
		 * INTERNATIONAL are the only ones with defaults; every other column is NOT NULL and must
		 * be supplied, or the insert returns -1. ORDER is TEXT, so sorting on it compares strings
		 * ("10" before "9").
		 */
		public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + Tables.BoardingPass.TABLE_NAME + " ("
				+ Tables.BoardingPass._ID + " INTEGER PRIMARY KEY, "
				+ RECORD_LOCATOR + " TEXT NOT NULL, "
				+ FIRSTNAME + " TEXT NOT NULL, "
				+ MIDDLENAME + " TEXT, "
				+ LASTNAME + " TEXT NOT NULL, "
				+ FROM + " TEXT NOT NULL, "
				+ TO + " TEXT NOT NULL, "
				+ FLIGHT_DATE + " TEXT NOT NULL, "
				+ DEPTIME + " TEXT NOT NULL, "
				+ BOARDTIME + " TEXT NOT NULL, "
				+ FLIGHTNUMBER + " TEXT NOT NULL, "
				+ SEATROW + " TEXT NOT NULL, "
				+ SEATCOL + " TEXT NOT NULL, "
				+ ZONE + " TEXT NOT NULL, "
				+ SEQ + " TEXT NOT NULL, "
				+ GATE + " TEXT NOT NULL, "
				+ SERVICES + " TEXT NOT NULL, "
				+ XML_PATH + " TEXT NOT NULL, "
				+ BARCODE + " TEXT NOT NULL, "
				+ INFANTBOARDINGPASS + " TEXT NOT NULL, "
				+ CARRIERCODE + " TEXT DEFAULT '', "
				+ ORDER + " TEXT DEFAULT '', "
				+ INTERNATIONAL + " INTEGER DEFAULT 0 );";

	}

}
