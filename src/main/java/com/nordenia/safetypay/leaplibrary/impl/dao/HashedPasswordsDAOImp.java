/*
 * Keeps each subscriber's hashed password entries in the HashedPasswords SQLite table, with one
 * row per sequence number per subscriber. create, drop and removeAll act on the table as a whole.
 * findBySubscriberId maps a subscriber's rows to HashedPassword objects by column position. save
 * swaps a subscriber's rows for the given list, deleting first and inserting after. Database
 * errors are rethrown as DataAccessException.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordenia.safetypay.leaplibrary.impl.entities.HashedPassword;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
class HashedPasswordsDAOImp implements HashedPasswordsDAO {

    private static final String TABLE_NAME = "HashedPasswords";
    private DataBaseHelper databaseHelper = DataBaseHelper.getInstance();


    public HashedPasswordsDAOImp() {
    }

    /**
     * Column order fixes the read indexes: sequence is 0, mask 1 and hash 2; subscriberId at 3 is
     * not read back.
     */
    private String getSelectFields() {
        String query = "";
        query = query + "sequence" + ", ";
        query = query + "mask" + ", ";
        query = query + "hash" + ", ";
        query = query + "subscriberId";
        return query;
    }

    @Override
    public void create() throws DataAccessException {
        // The key (sequence, subscriberId) lets each subscriber hold a given sequence number once;
        // subscriberId references Profiles.
        final String execSql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                "sequence" + " INTEGER" +
                ", " + "mask" + " TEXT " +
                ", " + "hash" + " TEXT " +
                "," + "subscriberId" + " TEXT" +
                ",PRIMARY KEY (" + "sequence" + ", " + "subscriberId" + ") " +
                ", FOREIGN KEY(" + "subscriberId" + ") REFERENCES " + "Profiles" + "(" + "subscriberId" + ")" +
                ") ";

        try {
            databaseHelper.getDataBase().execSQL(execSql);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void drop() throws DataAccessException {
        // Without IF EXISTS, dropping a missing table fails and is wrapped in DataAccessException.
        final String execSql = "DROP TABLE " + TABLE_NAME;
        try {
            databaseHelper.getDataBase().execSQL(execSql);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public List<HashedPassword> findBySubscriberId(final String subscriberId) throws DataAccessException {
        List<HashedPassword> list = new ArrayList<HashedPassword>();
        Cursor cursor = null;
        String[] values = {subscriberId};
        String sql = "SELECT " + getSelectFields() + " FROM " + TABLE_NAME + " WHERE subscriberId=?";
        try {
            cursor = databaseHelper.getDataBase().rawQuery(sql, values);
            HashedPassword hashedPassword;
            while (cursor.moveToNext()) {
                hashedPassword = new HashedPassword();
                // sequence comes from the INTEGER column, so it is read with getInt rather than
                // getString.
                hashedPassword.sequence = cursor.getInt(0);
                hashedPassword.mask = cursor.getString(1);
                hashedPassword.hash = cursor.getString(2);
                list.add(hashedPassword);
            }
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {
            // The cursor is closed on success and on failure alike.
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    @Override
    public void removeAll() throws DataAccessException {
        final String execSql = "DELETE FROM " + TABLE_NAME;
        try {
            databaseHelper.getDataBase().execSQL(execSql);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void removeBySubscriberId(final String subscriberId) throws DataAccessException {
        try {
            // The space before = makes no difference to SQLite; the id is bound as an argument.
            databaseHelper.getDataBase().delete(TABLE_NAME, "subscriberId =?", new String[]{subscriberId});
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void save(final List<HashedPassword> hashedPasswords, String subscriberId) throws DataAccessException {
        // Deleting first makes the list the complete stored set, and an empty list clears the
        // subscriber. A null list throws NullPointerException outside the try, so it is not
        // wrapped.
        removeBySubscriberId(subscriberId);
        for (HashedPassword hashedPassword : hashedPasswords) {
            try {
                final ContentValues values = new ContentValues();
                values.put("sequence", hashedPassword.sequence);
                values.put("mask", hashedPassword.mask);
                values.put("hash", hashedPassword.hash);
                values.put("subscriberId", subscriberId);
                SQLiteDatabase db = databaseHelper.getDataBase();
                // Plain insert, unlike the replace used for extensions, returns -1 on a constraint
                // failure instead of throwing. For example, a second entry with the same sequence
                // is simply not stored and no exception reaches the caller.
                db.insert(TABLE_NAME, null, values);
            } catch (final Exception e) {
                throw new DataAccessException(e);
            }
        }
    }

}
