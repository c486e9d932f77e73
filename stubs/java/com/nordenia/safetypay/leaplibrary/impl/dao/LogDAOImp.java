/*
 * Stand-in for the SafetyPay mobile library's log queue DAO (the library is not served by any
 * registry here): the lines live in the table Logs of the library's SQLite database
 * (DataBaseHelper), in the order they were saved.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

public class LogDAOImp implements LogDAO {

    private static final String TABLE_NAME = "Logs";

    private final DataBaseHelper databaseHelper = DataBaseHelper.getInstance();

    @Override
    public void create() throws DataAccessException {
        try {
            databaseHelper.getDataBase().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT)");
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void drop() throws DataAccessException {
        try {
            databaseHelper.getDataBase().execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void save(String log) throws DataAccessException {
        try {
            ContentValues values = new ContentValues();
            values.put("message", log);
            databaseHelper.getDataBase().insertOrThrow(TABLE_NAME, null, values);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public List<String> find(int limit) throws DataAccessException {
        List<String> logs = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = databaseHelper.getDataBase().query(TABLE_NAME, new String[]{"message"}, null, null,
                    null, null, "id", String.valueOf(Math.max(0, limit)));
            while (cursor.moveToNext()) {
                logs.add(cursor.getString(0));
            }
        } catch (Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logs;
    }

    @Override
    public void cleanLogs(int count) throws DataAccessException {
        try {
            databaseHelper.getDataBase().execSQL("DELETE FROM " + TABLE_NAME + " WHERE id IN (SELECT id FROM "
                    + TABLE_NAME + " ORDER BY id LIMIT ?)", new Object[]{Math.max(0, count)});
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public int getLogSize() throws DataAccessException {
        Cursor cursor = null;
        try {
            cursor = databaseHelper.getDataBase().rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            throw new DataAccessException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
