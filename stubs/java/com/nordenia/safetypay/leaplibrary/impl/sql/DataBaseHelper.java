/*
 * Stand-in for the SafetyPay mobile library's SQLite helper (the library is not served by any
 * registry here): one database file for the library in the app's context, opened on first use.
 * Its DAOs create and drop their own tables, so opening the file creates none.
 */
package com.nordenia.safetypay.leaplibrary.impl.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "leaplibrary.db";
    private static final int DATABASE_VERSION = 1;

    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper for the library manager's context; null while the library has no context yet
     * (before startup).
     */
    public static synchronized DataBaseHelper getInstance() {
        if (instance == null) {
            Context context = MobileLibraryFactory.getInstance().getContext();
            if (context != null) {
                instance = new DataBaseHelper(context.getApplicationContext() != null
                        ? context.getApplicationContext() : context);
            }
        }
        return instance;
    }

    /** The database, opened for writing. */
    public SQLiteDatabase getDataBase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
