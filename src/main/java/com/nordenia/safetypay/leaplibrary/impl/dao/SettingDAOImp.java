/*
 * Stores per-subscriber settings in the SQLite table Settings, using the shared DataBaseHelper
 * instance taken at construction. create must have run before any query or write, and drop removes
 * the table. save replaces a subscriber's whole set: it deletes that subscriber's rows and then
 * inserts one row per Setting. findBySubscriberId reads the rows back. Each failure is rethrown as
 * DataAccessException.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.impl.entities.Setting;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

class SettingDAOImp implements SettingDAO {
	private static final String TABLE_NAME = "Settings";

	private DataBaseHelper databaseHelper;

	public SettingDAOImp() {
		databaseHelper = DataBaseHelper.getInstance();
	}

	@Override
	public void create() throws DataAccessException {
		try {
			// Rows are keyed by application, key and subscriberId together, so a key appears at
			// most once per application per subscriber. When SQLite foreign key enforcement is on,
			// subscriberId must match a Profiles row.
			databaseHelper
					.getDataBase()
					.execSQL(
							"CREATE TABLE IF NOT EXISTS "
									+ TABLE_NAME
									+ " (application TEXT , key TEXT, value TEXT , type TEXT , subscriberId TEXT, PRIMARY KEY (application , key , subscriberId) , FOREIGN KEY(subscriberId) REFERENCES Profiles(subscriberId)) ");
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		}
	}

	@Override
	public void drop() throws DataAccessException {
		try {
			// There is no IF EXISTS, so dropping a table that is missing raises an SQL error,
			// which surfaces as DataAccessException.
			databaseHelper.getDataBase().execSQL("DROP TABLE " + TABLE_NAME);
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		}
	}

	/**
	 * This column order fixes the cursor indexes that findBySubscriberId reads: 0 application, 1
	 * key, 2 value, 3 type.
	 */
	private String getSelectFields() {
		String fields = "";
		fields += "application, ";
		fields += "key, ";
		fields += "value, ";
		fields += "type, ";
		fields += "subscriberId";
		return fields;
	}

	@Override
	public List<Setting> findBySubscriberId(String subscriberId)
			throws DataAccessException {
		List<Setting> settings = new ArrayList<Setting>();
		Cursor cursor = null;
		try {
			// The id is bound as a parameter rather than joined into the SQL text. No match yields
			// an empty list, not null.
			cursor = databaseHelper.getDataBase()
					.rawQuery(
							"SELECT " + getSelectFields() + " FROM "
									+ TABLE_NAME + " WHERE subscriberId=?",
							new String[] { subscriberId });
			Profile profile = new Profile();
			while (cursor.moveToNext()) {
				Setting setting = (Setting) profile.createSettingVO();
				setting.application = cursor.getString(0);
				setting.key = cursor.getString(1);
				setting.value = cursor.getString(2);
				setting.type = cursor.getString(3);
				settings.add(setting);
			}
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		} finally {
			// cursor is still null when the query itself throws, so it is checked before closing.
			if (cursor != null) {
				cursor.close();
			}
		}
		return settings;
	}

	@Override
	public void removeAll() throws DataAccessException {
		try {
			databaseHelper.getDataBase().execSQL("DELETE FROM " + TABLE_NAME);
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		}
	}

	@Override
	public void removeBySubscriberId(String subscriberId)
			throws DataAccessException {
		try {
			databaseHelper.getDataBase().delete(TABLE_NAME,
					"subscriberId=?", new String[] { subscriberId });
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		}
	}

	@Override
	public void save(List<Setting> settings, String subscriberId)
			throws DataAccessException {
		// Deleting first makes save a full replacement: saving an empty list leaves the subscriber
		// with no settings.
		removeBySubscriberId(subscriberId);
		try {
			for (Setting setting : settings) {
				ContentValues values = new ContentValues();
				values.put("application", setting.application);
				values.put("key", setting.key);
				values.put("value", setting.value);
				values.put("type", setting.type);
				values.put("subscriberId", subscriberId);
				databaseHelper.getDataBase().insert(TABLE_NAME, null, values);
			}
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		}
	}

}
