/*
 * Stores each subscriber's extension entries in the Extensions SQLite table, using the database
 * held by the shared DataBaseHelper. create builds the table, keyed on application, key,
 * accountCode and subscriberId, with subscriberId referencing Profiles. findBySubscriberId turns a
 * subscriber's rows back into Extension objects. save replaces a subscriber's whole set by
 * deleting the old rows and then inserting the new ones. SQL errors are rethrown as
 * DataAccessException, and ProfileDAOImp calls these methods when it handles a profile's children.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordenia.safetypay.leaplibrary.impl.entities.Extension;
import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

class ExtensionsDAOImp implements ExtensionsDAO {

    private static final String TABLE_NAME = "Extensions";
    /**
     * Singleton helper shared with the other DAOs; each method asks it for the database on every
     * call instead of keeping its own handle.
     */
    private DataBaseHelper databaseHelper = DataBaseHelper.getInstance();

    public ExtensionsDAOImp() {
    }

    /**
     * Column order fixes the indexes findBySubscriberId reads: application is 0, key 1, value 2,
     * type 3 and accountCode 4; subscriberId is selected at 5 but never read back.
     */
    private String getSelectFields() {
        String query = "";
        query = query + "application" + ", ";
        query = query + "key" + ", ";
        query = query + "value" + ", ";
        query = query + "type" + ", ";
        query = query + "accountCode" + ", ";
        query = query + "subscriberId";
        return query;
    }

    @Override
    public void create() throws DataAccessException {
        // IF NOT EXISTS lets this run again on an existing table without error; the composite key
        // lets one subscriber hold the same application and key once per accountCode.
        final String execSql = "CREATE TABLE IF NOT EXISTS  " + TABLE_NAME + " (" +
                "application" + " TEXT " +
                ", " + "key" + " TEXT" +
                ", " + "value" + " TEXT " +
                ", " + "type" + " TEXT " +
                ", " + "accountCode" + " TEXT " +
                ", " + "subscriberId" + " TEXT" +
                ", PRIMARY KEY (" + "application" + " , " + "key" +
                " , " + "accountCode" +
                ", " + "subscriberId" + ") " +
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
        // There is no IF EXISTS here, so dropping a table that is absent fails and surfaces as
        // DataAccessException.
        final String execSql = "DROP TABLE " + TABLE_NAME;
        try {
            databaseHelper.getDataBase().execSQL(execSql);
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public List<Extension> findBySubscriberId(final String subscriberId) throws DataAccessException {
        List<Extension> list = new ArrayList<Extension>();
        Cursor cursor = null;
        // The id is bound to the ? placeholder rather than pasted into the SQL text.
        String[] values = {subscriberId};
        String sql = "SELECT " + getSelectFields() + " FROM " + TABLE_NAME + " WHERE subscriberId=?";
        try {
            cursor = databaseHelper.getDataBase().rawQuery(sql, values);
            // One Profile is made only to supply each new extension object through
            // createExtensionVO, whose result is cast to Extension.
            Profile profile = new Profile();
            Extension extension;
            while (cursor.moveToNext()) {
                extension = (Extension) profile.createExtensionVO();
                extension.application = cursor.getString(0);
                extension.key = cursor.getString(1);
                extension.value = cursor.getString(2);
                extension.type = cursor.getString(3);
                extension.accountCode = cursor.getString(4);
                list.add(extension);
            }
        } catch (final Exception e) {
            throw new DataAccessException(e);
        } finally {

            // The cursor is closed whether the loop succeeded or threw; it is still null if
            // rawQuery itself failed.
            if (cursor != null)
                cursor.close();

        }
        return list;
    }

    @Override
    public void removeAll() throws DataAccessException {
        // Deletes the rows of every subscriber but keeps the table.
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
            databaseHelper.getDataBase().delete(TABLE_NAME, "subscriberId=?", new String[]{subscriberId});
        } catch (Exception e) {
            throw new DataAccessException(e);
        }
    }

    @Override
    public void save(final List<Extension> extensions, String subscriberId) throws DataAccessException {
        // Old rows go first, so afterwards the stored set equals the list, and an empty list
        // leaves the subscriber with none. A null list throws NullPointerException in the loop,
        // outside any try, so that exception is not wrapped.
        removeBySubscriberId(subscriberId);
        for (Extension extension : extensions) {
            try {
                final ContentValues values = new ContentValues();
                values.put("application", extension.application);
                values.put("key", extension.key);
                values.put("value", extension.value);
                values.put("type", extension.type);
                values.put("accountCode", extension.accountCode);
                values.put("subscriberId", subscriberId);
                databaseHelper.getDataBase();
                // CONFLICT_REPLACE means two entries with equal application, key and accountCode
                // end with only the later one stored instead of an error. The subscriberId
                // argument is written, not the entry's own accountCode owner field.
                databaseHelper.getDataBase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (final Exception e) {
                throw new DataAccessException(e);
            }
        }
    }

}
