/*
 * Creates and migrates the app's SQLite database of passengers, contacts, bookings, profiles and
 * boarding passes. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
 * version is below DATABASE_VERSION. Both callbacks store the handle they receive in
 * mDefaultWritableDatabase, and the overridden getWritableDatabase then returns it instead of
 * opening the file through the parent. Every getWritableDatabase call also creates the profiles
 * table if it is absent, and onUpgrade applies ordered oldVersion steps that add the columns later
 * versions introduced.
 */
package com.welrarex.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the welrarex.sqlite schema. Bump DATABASE_VERSION and add an oldVersion step in onUpgrade
 * whenever onCreate's tables change, so fresh installs and upgraded installs end with the same
 * columns.
 */
public class WelrarexOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "welrarex.sqlite";
    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the file. A lower
     * stored number triggers onUpgrade with that number as oldVersion, so 7 runs only the < 8, > 3
     * && < 9 and < 10 steps.
     */
    public static final int DATABASE_VERSION = 10;
    /**
     * Null until onCreate or onUpgrade stores its database here. Nothing in this class sets it
     * back to null, so after that getWritableDatabase keeps returning that same handle.
     */
    private SQLiteDatabase mDefaultWritableDatabase = null;

    WelrarexOpenHelper(Context context) {
        // A null cursor factory makes SQLiteOpenHelper use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // While onCreate/onUpgrade runs, reuse the database handed to them
        SQLiteDatabase db = mDefaultWritableDatabase;
        if (db == null) {
            // Outside those callbacks the parent opens the file, running onCreate or onUpgrade
            // first when the stored version requires it.
            db = super.getWritableDatabase();
        }

        // Runs on every call, and IF NOT EXISTS makes it a no-op once profiles exists. onUpgrade
        // has no step that creates this table, and the column list must stay identical to the one
        // in onCreate.
        db.execSQL("CREATE TABLE IF NOT EXISTS profiles (_id INTEGER PRIMARY KEY, street1 TEXT DEFAULT '', street2 TEXT DEFAULT '', street3 TEXT DEFAULT '', dob INTEGER DEFAULT -1, city TEXT DEFAULT '', country TEXT DEFAULT '', residence TEXT DEFAULT '', customernumber LONG DEFAULT -1, email TEXT DEFAULT '', firstname TEXT DEFAULT '', gender TEXT DEFAULT '', knowntravellernr TEXT DEFAULT '', phone TEXT DEFAULT '', lastmodified INTEGER DEFAULT -1, lastname TEXT DEFAULT '', middlename TEXT DEFAULT '', nationality TEXT DEFAULT '', otherphone TEXT DEFAULT '', expiration INTEGER DEFAULT -1, issuecountry TEXT DEFAULT '', passport TEXT DEFAULT '', type TEXT DEFAULT '', postal TEXT DEFAULT '', profileid LONG DEFAULT -1, state TEXT DEFAULT '', relation TEXT DEFAULT '', title TEXT DEFAULT '', workphone TEXT DEFAULT '' );");

        return db;
    }

    @Override
    public void onCreate (SQLiteDatabase db) {
        // Stored before any SQL runs, so a getWritableDatabase call made while this method runs
        // gets this database rather than going back through the parent.
        mDefaultWritableDatabase = db;

        // A new database gets every table with its final column set here, which is why the
        // onUpgrade steps never run for it.
        db.execSQL("CREATE TABLE IF NOT EXISTS passengers (_id INTEGER PRIMARY KEY, type TEXT DEFAULT '', title TEXT DEFAULT '', gender TEXT DEFAULT '', firstname TEXT DEFAULT '', lastname TEXT DEFAULT '', middlename TEXT DEFAULT '', dob INTEGER DEFAULT -1, nationality TEXT DEFAULT '', passport TEXT DEFAULT '', knowntravellernr TEXT DEFAULT '', issuecountry TEXT DEFAULT '', residence TEXT DEFAULT '', expiration INTEGER DEFAULT -1 );");
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts (_id INTEGER PRIMARY KEY, title TEXT DEFAULT '', firstname TEXT DEFAULT '', lastname TEXT DEFAULT '', middlename TEXT DEFAULT '', relation TEXT DEFAULT '', email TEXT DEFAULT '', phoneprefix TEXT DEFAULT '', mobile TEXT DEFAULT '', street1 TEXT DEFAULT '', country TEXT DEFAULT '', state TEXT DEFAULT '', city TEXT DEFAULT '', postal TEXT DEFAULT '' );");
        // Columns marked NOT NULL have no default, so every insert into bookings must supply a
        // value for each of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS bookings (_id INTEGER PRIMARY KEY, recordlocator TEXT NOT NULL, lastname TEXT NOT NULL, journeyfrom TEXT NOT NULL, journeyto TEXT NOT NULL, flightdate TEXT NOT NULL, upcoming TEXT NOT NULL, laststation TEXT NOT NULL, xmlpath TEXT NOT NULL, ischeckedin TEXT NOT NULL, hasreturn TEXT NOT NULL, safetypay TEXT, paxonename TEXT NOT NULL, flightstatus TEXT, inbounddep TEXT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS profiles (_id INTEGER PRIMARY KEY, street1 TEXT DEFAULT '', street2 TEXT DEFAULT '', street3 TEXT DEFAULT '', dob INTEGER DEFAULT -1, city TEXT DEFAULT '', country TEXT DEFAULT '', residence TEXT DEFAULT '', customernumber LONG DEFAULT -1, email TEXT DEFAULT '', firstname TEXT DEFAULT '', gender TEXT DEFAULT '', knowntravellernr TEXT DEFAULT '', phone TEXT DEFAULT '', lastmodified INTEGER DEFAULT -1, lastname TEXT DEFAULT '', middlename TEXT DEFAULT '', nationality TEXT DEFAULT '', otherphone TEXT DEFAULT '', expiration INTEGER DEFAULT -1, issuecountry TEXT DEFAULT '', passport TEXT DEFAULT '', type TEXT DEFAULT '', postal TEXT DEFAULT '', profileid LONG DEFAULT -1, state TEXT DEFAULT '', relation TEXT DEFAULT '', title TEXT DEFAULT '', workphone TEXT DEFAULT '' );");
        db.execSQL("CREATE TABLE IF NOT EXISTS boardingpasses (_id INTEGER PRIMARY KEY, recordlocator TEXT NOT NULL, firstname TEXT NOT NULL, middlename TEXT, lastname TEXT NOT NULL, journeyfrom TEXT NOT NULL, journeyto TEXT NOT NULL, flightdate TEXT NOT NULL, deptime TEXT NOT NULL, boardtime TEXT NOT NULL, flightnumber TEXT NOT NULL, seatrow TEXT NOT NULL, seatcol TEXT NOT NULL, zone TEXT NOT NULL, seq TEXT NOT NULL, gate TEXT NOT NULL, services TEXT NOT NULL, path TEXT NOT NULL, barcode TEXT NOT NULL, infantboardingpass TEXT NOT NULL, carriercode TEXT DEFAULT '', orderval TEXT DEFAULT '', international INTEGER DEFAULT 0 );");
    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        mDefaultWritableDatabase = db;

        // Steps are cumulative and run in order, and each test matches every older version. For
        // example, oldVersion 2 runs the < 3, < 4, < 5, < 7, < 8 and < 10 steps and skips both > 3
        // steps.
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE bookings ADD COLUMN safetypay TEXT");
        }

        if (oldVersion < 4) {
            // This CREATE already has infantboardingpass, carriercode, orderval and international.
            // That is why the infantboardingpass step below skips versions under 4, so the column
            // is not added twice.
            db.execSQL("CREATE TABLE IF NOT EXISTS boardingpasses (_id INTEGER PRIMARY KEY, recordlocator TEXT NOT NULL, firstname TEXT NOT NULL, middlename TEXT, lastname TEXT NOT NULL, journeyfrom TEXT NOT NULL, journeyto TEXT NOT NULL, flightdate TEXT NOT NULL, deptime TEXT NOT NULL, boardtime TEXT NOT NULL, flightnumber TEXT NOT NULL, seatrow TEXT NOT NULL, seatcol TEXT NOT NULL, zone TEXT NOT NULL, seq TEXT NOT NULL, gate TEXT NOT NULL, services TEXT NOT NULL, path TEXT NOT NULL, barcode TEXT NOT NULL, infantboardingpass TEXT NOT NULL, carriercode TEXT DEFAULT '', orderval TEXT DEFAULT '', international INTEGER DEFAULT 0 );");
        }

        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE bookings ADD COLUMN paxonename TEXT");
        }
        // Matches only oldVersion 4 and 5. The oldVersion < 4 step created the table with this column
        // already, and ALTER TABLE ADD COLUMN fails on a column that exists.
        if (oldVersion > 3 && oldVersion < 6) {
            db.execSQL("ALTER TABLE boardingpasses ADD COLUMN infantboardingpass TEXT");
        }
        if (oldVersion < 7) {
            db.execSQL("ALTER TABLE passengers ADD COLUMN knowntravellernr TEXT");
            db.execSQL("ALTER TABLE profiles ADD COLUMN knowntravellernr TEXT");
        }

        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE bookings ADD COLUMN flightstatus TEXT");
        }

        // Same guard as the infantboardingpass step. Below version 4 the CREATE above already made
        // carriercode, orderval and international, so only oldVersion 4 through 8 alter the table
        // here.
        if (oldVersion > 3 && oldVersion < 9) {
            db.execSQL("ALTER TABLE boardingpasses ADD COLUMN carriercode TEXT");
            db.execSQL("ALTER TABLE boardingpasses ADD COLUMN orderval TEXT");
            db.execSQL("ALTER TABLE boardingpasses ADD COLUMN international INTEGER");
        }

        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE bookings ADD COLUMN inbounddep TEXT");
        }
    }
}
