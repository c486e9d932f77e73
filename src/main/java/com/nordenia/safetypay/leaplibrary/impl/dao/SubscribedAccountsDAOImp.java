/*
 * Persists each subscriber's linked accounts in the SQLite table SubscribedAccounts through the
 * shared DataBaseHelper. Rows are keyed by accountCode plus subscriberId. The active flag is
 * stored as the text TRUE or FALSE and turned back into a boolean on read. save first removes
 * every row for the subscriber, then inserts or updates one row per account, so the stored set
 * ends up matching the list given. Errors from SQLite or from reading rows are rethrown as
 * DataAccessException.
 */
package com.nordenia.safetypay.leaplibrary.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenia.safetypay.leaplibrary.impl.entities.Profile;
import com.nordenia.safetypay.leaplibrary.impl.entities.SubscribedAccount;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

class SubscribedAccountsDAOImp implements SubscribedAccountsDAO {
	private static final String TABLE_NAME = "SubscribedAccounts";

	private DataBaseHelper databaseHelper;

	public SubscribedAccountsDAOImp() {
		databaseHelper = DataBaseHelper.getInstance();
	}

	@Override
	public void create() throws DataAccessException {
		try {
			// The column is named corporatedId here and in save, while the entity field is
			// corporateId. Reads go by cursor index, so only the column position has to match.
			databaseHelper
					.getDataBase()
					.execSQL(
							"CREATE TABLE IF NOT EXISTS "
									+ TABLE_NAME
									+ " ( accountCode TEXT, corporatedId TEXT , active TEXT , subscriberId TEXT, PRIMARY KEY (accountCode, subscriberId) , FOREIGN KEY(subscriberId) REFERENCES Profiles(subscriberId))");
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		}
	}

	@Override
	public void drop() throws DataAccessException {
		try {
			databaseHelper.getDataBase().execSQL("DROP TABLE " + TABLE_NAME);
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		}
	}

	/**
	 * This column order fixes the indexes read in findBySubscriberId: 0 accountCode, 1
	 * corporatedId, 2 active.
	 */
	private String getSelectFields() {
		String fields = "";
		fields += "accountCode, ";
		fields += "corporatedId, ";
		fields += "active, ";
		fields += "subscriberId";
		return fields;
	}

	@Override
	public List<SubscribedAccount> findBySubscriberId(String subscriberId)
			throws DataAccessException {
		List<SubscribedAccount> accounts = new ArrayList<SubscribedAccount>();
		Cursor cursor = null;
		try {
			cursor = databaseHelper.getDataBase()
					.rawQuery(
							"SELECT " + getSelectFields() + " FROM "
									+ TABLE_NAME + " WHERE subscriberId=?",
							new String[] { subscriberId });
			Profile profile = new Profile();
			while (cursor.moveToNext()) {
				SubscribedAccount acc = (SubscribedAccount) profile.createSubscribedAccountVO();
				acc.accountCode = cursor.getString(0);
				acc.corporateId = cursor.getString(1);
				// TRUE in any letter case gives true, and any other text gives false. If getString
				// returns null for a NULL column, the compare throws, and the error is wrapped as
				// DataAccessException.
				acc.active = cursor.getString(2).compareToIgnoreCase("TRUE") == 0;
				accounts.add(acc);
			}
		} catch (Exception ex) {
			throw new DataAccessException(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return accounts;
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
	public void save(List<SubscribedAccount> accounts, String subscriberId)
			throws DataAccessException {
		// Clearing the subscriber's rows first makes save a full replacement of that subscriber's
		// accounts.
		removeBySubscriberId(subscriberId);
		Cursor cursor = null;
		for (SubscribedAccount acc : accounts) {
			try {
				// After the clear above, this lookup finds a row only when an earlier entry in the
				// same list had the same accountCode. For example, two entries with code A give
				// one insert and then one update, so the later entry wins.
				cursor = databaseHelper
						.getDataBase()
						.rawQuery(
								"SELECT "
										+ "subscriberId"
										+ " FROM "
										+ TABLE_NAME
										+ " WHERE subscriberId=? and accountCode=?",
								new String[] { subscriberId, acc.accountCode });
				boolean insert = cursor.moveToFirst() ? false : true;
				ContentValues values = new ContentValues();
				values.put("accountCode", acc.accountCode);
				values.put("corporatedId", acc.corporateId);
				// Stored as the text that findBySubscriberId matches without regard to letter
				// case.
				values.put("active", acc.active ? "TRUE" : "FALSE");
				values.put("subscriberId", subscriberId);
				if (insert) {
					databaseHelper.getDataBase().insert(TABLE_NAME, null,
							values);
				} else {
					databaseHelper.getDataBase().update(
							TABLE_NAME,
							values,
							"subscriberId=? and accountCode=?",
							new String[] { subscriberId, acc.accountCode });
				}
			} catch (Exception ex) {
				throw new DataAccessException(ex);
			} finally {
				// The cursor is reassigned for each account, so it is closed inside every
				// iteration rather than once after the loop.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

}
