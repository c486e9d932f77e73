/*
 * Stores one last-sync time for each subscriber and account pair in an SQLite table, using the
 * database obtained from DataBaseHelper.getInstance(). The time is written as text in the
 * "yyyy-MM-dd HH:mm:ss" pattern and parsed back with the same pattern when rows are read. create
 * has to run before the other methods so the table exists. save looks the pair up first and then
 * inserts or updates. Every failure, including SQL and date parsing errors, is rethrown as
 * DataAccessException.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.M4ULastSync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class M4ULastSyncDAOImp implements M4ULastSyncDAO {
    private static final String TABLE_NAME = "M4ULastSyncs";
    private static final String SYNC = "lastSync";
    private static final String SUBS_ID = "subscriberId";
    private static final String ACC = "accountCode";
    DataBaseHelper databaseHelper;

    /**
     * save writes with this pattern and find and findAll parse with it, so changing it stops
     * existing rows from parsing. One instance is reused by every call on this object.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public M4ULastSyncDAOImp() {
        databaseHelper = DataBaseHelper.getInstance();
    }

    @Override
    public void create() throws DataAccessException {
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append("CREATE TABLE IF NOT EXISTS ");
            buffer.append(TABLE_NAME + " ");
            buffer.append("(");
            buffer.append(SUBS_ID + " TEXT , ");
            buffer.append(ACC + " TEXT ,");
            buffer.append(SYNC + " TEXT , ");

            // The composite key allows at most one row for each subscriber and account pair, which
            // is why save queries for the pair before choosing between insert and update.
            buffer.append("PRIMARY KEY (" + SUBS_ID + " , " + ACC + ")");
            buffer.append(")");
            databaseHelper.getDataBase().execSQL(buffer.toString());
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void drop() throws DataAccessException {
        try {
            // Without IF EXISTS, dropping a table that is not there throws, and the error surfaces
            // as DataAccessException.
            databaseHelper.getDataBase().execSQL("DROP TABLE " + TABLE_NAME);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public M4ULastSync find(String subscriberId, String accountCode) throws DataAccessException {
        // Stays null when no row matches the pair, so an unknown pair gives null rather than an
        // exception.
        M4ULastSync m4ULastSync = null;

        Cursor cursor = null;
        try {
            String query = "SELECT " + SYNC + " FROM " + TABLE_NAME + " WHERE " + SUBS_ID + "=? AND " + ACC + "=?";
            cursor = databaseHelper.getDataBase().rawQuery(query, new String[]{subscriberId, accountCode});
            if (cursor.moveToFirst()) {
                m4ULastSync = new M4ULastSync();
                m4ULastSync.subscriberId = subscriberId;
                m4ULastSync.accountCode = accountCode;
                // A NULL or differently formatted lastSync value makes parse throw, and the catch
                // turns that into DataAccessException.
                m4ULastSync.lastSync = dateFormat.parse(cursor.getString(0));
            }
        } catch (Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return m4ULastSync;
    }

    @Override
    public ArrayList<M4ULastSync> findAll() throws DataAccessException {
        ArrayList<M4ULastSync> m4ULastSyncs = new ArrayList<M4ULastSync>();
        Cursor cursor = null;
        try {
            // SELECT * returns columns in create's order (subscriberId, accountCode, lastSync),
            // which the indexes 0, 1 and 2 below rely on. An empty table gives an empty list.
            cursor = databaseHelper.getDataBase().rawQuery("SELECT * FROM " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                M4ULastSync m4ULastSync = new M4ULastSync();
                m4ULastSync.subscriberId = cursor.getString(0);
                m4ULastSync.accountCode = cursor.getString(1);
                m4ULastSync.lastSync = dateFormat.parse(cursor.getString(2));
                m4ULastSyncs.add(m4ULastSync);
            }
        } catch (Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return m4ULastSyncs;
    }

    @Override
    public void remove(String subscriberId, String accountCode) throws DataAccessException {
        try {
            // Deletes only the row for this pair. A pair with no row deletes nothing and does not
            // fail.
            databaseHelper.getDataBase().delete(TABLE_NAME, SUBS_ID + "=? AND " + ACC + "=?",
                    new String[]{subscriberId, accountCode});
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void removeAll() throws DataAccessException {
        try {
            // Empties the table but keeps it, unlike drop, so later saves need no new create call.
            databaseHelper.getDataBase().execSQL("DELETE FROM " + TABLE_NAME);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void save(M4ULastSync m4ULastSync) throws DataAccessException {
        Cursor cursor = null;
        try {
            String query = "SELECT " + SUBS_ID + " , " + ACC + " FROM " + TABLE_NAME + " WHERE " + SUBS_ID + "=? AND " + ACC + "=?";
            cursor = databaseHelper.getDataBase().rawQuery(query, new String[]{m4ULastSync.subscriberId, m4ULastSync.accountCode});
            // True when the pair has no row yet, which chooses the insert branch and avoids a
            // second row under the same primary key.
            boolean saveOperation = !cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put(SUBS_ID, m4ULastSync.subscriberId);
            values.put(ACC, m4ULastSync.accountCode);
            // A null lastSync makes format throw before any write happens, so no partial row is
            // stored.
            values.put(SYNC, dateFormat.format(m4ULastSync.lastSync));
            if (saveOperation) {
                databaseHelper.getDataBase().insert(TABLE_NAME, null, values);
            } else {
                databaseHelper.getDataBase().update(TABLE_NAME, values,
                        SUBS_ID + "=? AND " + ACC + "=?",
                        new String[]{m4ULastSync.subscriberId, m4ULastSync.accountCode});
            }
        } catch (Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
