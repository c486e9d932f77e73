/*
 * Stores usage reports in one SQLite table reached through the shared DataBaseHelper, with rows
 * scoped by subscriber and account code. Callers create the table, save reports as
 * insert-or-update by id, read batches back per account or per subscriber, count them, and delete
 * them by id or by account. Dates are stored as text in one fixed pattern, written by
 * saveUseReport and parsed back by both readers, so that pattern must stay the same on both sides.
 * Each database failure is rethrown as DataAccessException.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities.UseReport;
import com.nordenia.safetypay.leaplibrary.clickthrough.impl.entities.UseReportList;
import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;

import java.text.SimpleDateFormat;
import java.util.Hashtable;
import java.util.Locale;

/**
 * SQLite implementation of UseReportDAO interface.
 */
public class UseReportDAOImpl implements UseReportDAO {

	public static final String TABLE_NAME = "UseReports";
	public static final String ID = "id";
	public static final String VIEW = "view";
	public static final String POSTED = "postedAt";
	public static final String ACTION = "action";
	public static final String ACTION_PARAMS = "actionParameters";
	public static final String ELEMENT = "elementName";
	public static final String NAVIG_TO = "navigateTo";
	public static final String NAVIG_FROM = "navigateFrom";
	public static final String LOCATION = "location";
	public static final String SUBS_ID = "subscriberId";
	public static final String ACC_CODE = "accountCode";

	/**
	 * Locale.US keeps digits and separators stable whatever the device locale; stored postedAt
	 * text must match this pattern, or the row is skipped on read.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

	DataBaseHelper databaseHelper = DataBaseHelper.getInstance();

	@Override
	public void create() throws DataAccessException {
		// IF NOT EXISTS makes repeated calls harmless; id is the primary key, so saveUseReport can
		// treat it as the row identity.
		String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
			" (" + ID + " INTEGER, " +
			POSTED + " TEXT, " +
			VIEW + " TEXT, " +
			ACTION + " TEXT, " +
			ACTION_PARAMS + " TEXT, " +
			ELEMENT + " TEXT, " +
			NAVIG_TO + " TEXT, " +
			NAVIG_FROM + " TEXT, " +
			LOCATION + " TEXT, " +
			ACC_CODE + " TEXT, " +
			SUBS_ID + " TEXT, " +
			"PRIMARY KEY (id))";

		try {
			SQLiteDatabase db = this.databaseHelper.getDataBase();
			
			db.execSQL(sql);
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void drop() throws DataAccessException {
		// Without IF EXISTS this fails when the table is missing, and the error surfaces as
		// DataAccessException.
		String sql = "DROP TABLE " + TABLE_NAME;

		try {
			SQLiteDatabase db = this.databaseHelper.getDataBase();
			db.execSQL(sql);
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public UseReportList getUseReport(int limit, String accountCode, String subscriberId) throws DataAccessException {
		UseReportList removedUseReports = new UseReportList();
		Cursor cursor = null;
		try {
			String sql = "SELECT "
				+ ID + ", "
				+ POSTED + ", "
				+ VIEW + ", "
				+ ACTION + ", "
				+ ACTION_PARAMS + ", "
				+ ELEMENT + ", "
				+ NAVIG_TO + ", "
				+ NAVIG_FROM + ", "
				+ LOCATION + " "
				+ "FROM " + TABLE_NAME
				+ " WHERE " + SUBS_ID + "=?"
				+ " AND " + ACC_CODE + "=?"
				+ " ORDER BY id";

			SQLiteDatabase db = this.databaseHelper.getDataBase();

			// Arguments bind in placeholder order, so subscriberId comes first to match the WHERE
			// clause.
			cursor = db.rawQuery(sql, new String[] { subscriberId, accountCode });
			// moveToNext runs before the limit test and i starts at 0, so up to limit + 1 rows are
			// read: limit 2 gives i = 0, 1, 2. A negative limit returns an empty list.
			for (int i = 0; cursor.moveToNext() && i <= limit; i++) {
				// A row that fails here, such as one whose postedAt string does not parse, is
				// logged and skipped but still uses up one step of the limit.
				try {
					UseReport useReport = new UseReport();
				
					useReport.id = cursor.getLong(0);
					useReport.postedAt = this.dateFormat.parse(cursor.getString(1));
					useReport.view = cursor.getString(2);
					useReport.action = cursor.getString(3);
					useReport.actionParameters = cursor.getString(4);
					useReport.elementName = cursor.getString(5);
					useReport.navigateTo = cursor.getString(6);
					useReport.navigateFrom = cursor.getString(7);
					useReport.location = cursor.getString(8);
					// Account and subscriber come from the arguments, because the query filters on
					// them and does not select them.
					useReport.accountCode = accountCode;
					useReport.susbcriberId = subscriberId;
	
					removedUseReports.add(useReport);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return removedUseReports;
	}

	@Override
	public UseReportList getUseReportAccounts(int limit, String subscriberId) throws DataAccessException {
		UseReportList removedUseReports = new UseReportList();
		Cursor cursor = null;
		try {
			String sql = "SELECT "
				+ ID + ", "
				+ POSTED + ", "
				+ VIEW + ", "
				+ ACTION + ", "
				+ ACTION_PARAMS + ", "
				+ ELEMENT + ", "
				+ NAVIG_TO + ", "
				+ NAVIG_FROM + ", "
				+ LOCATION + ", "
				+ ACC_CODE + " "
				+ "FROM " + TABLE_NAME
				+ " WHERE " + SUBS_ID + "=?";

			SQLiteDatabase db = this.databaseHelper.getDataBase();

			// Filters only by subscriber, so rows from every account come back, and no ORDER BY
			// fixes their order.
			cursor = db.rawQuery(sql, new String[] { subscriberId });
			// Same bound as in getUseReport: at most limit + 1 rows, and skipped rows count toward
			// it.
			for (int i = 0; cursor.moveToNext() && i <= limit; i++) {
				try {
					UseReport useReport = new UseReport();
				
					useReport.id = cursor.getLong(0);
					useReport.postedAt = this.dateFormat.parse(cursor.getString(1));
					useReport.view = cursor.getString(2);
					useReport.action = cursor.getString(3);
					useReport.actionParameters = cursor.getString(4);
					useReport.elementName = cursor.getString(5);
					useReport.navigateTo = cursor.getString(6);
					useReport.navigateFrom = cursor.getString(7);
					useReport.location = cursor.getString(8);
					useReport.accountCode = cursor.getString(9);
					useReport.susbcriberId = subscriberId;
	
					removedUseReports.add(useReport);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return removedUseReports;
	}

	@Override
	public int getUseReportFullSize() throws DataAccessException {
		int size = 0;
		Cursor cursor = null;
		try {
			// Counts rows for every subscriber and account.
			String sql = "SELECT COUNT(*) FROM " + TABLE_NAME;

			SQLiteDatabase db = this.databaseHelper.getDataBase();
			
			cursor = db.rawQuery(sql, null);
			// If no row comes back, size stays 0.
			if (cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return size;
	}

	@Override
	public int getUseReportSize(String accountCode, String subscriberId) throws DataAccessException {
		int size = 0;
		Cursor cursor = null;
		try {
			// Counts the rows getUseReport would see before its limit, restricted to one
			// subscriber and account.
			String sql = "SELECT COUNT(*) FROM " + TABLE_NAME + " WHERE " + SUBS_ID + "=? AND " + ACC_CODE + "=?";

			SQLiteDatabase db = this.databaseHelper.getDataBase();

			cursor = db.rawQuery(sql, new String[] { subscriberId, accountCode });
			if (cursor.moveToFirst()) {
				size = cursor.getInt(0);
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return size;
	}

	@Override
	public void saveUseReport(UseReport useReport) throws DataAccessException {
		Cursor cursor = null;
		try {
			boolean isNew = true;
			String sql = "SELECT " + ID + " FROM " + TABLE_NAME + " WHERE " + ID + "=?";

			SQLiteDatabase db = this.databaseHelper.getDataBase();
			
			// Looks up the id first to choose between insert and update; the cursor stays open
			// until the finally block.
			cursor = db.rawQuery(sql, new String[] { String.valueOf(useReport.id) });

			if (cursor.moveToFirst()) {
				isNew = false;
			}

			ContentValues content = new ContentValues();
			content.put(ID, useReport.id);
			// A null postedAt makes format throw, which surfaces as DataAccessException before
			// anything is written.
			content.put(POSTED, this.dateFormat.format(useReport.postedAt));
			content.put(VIEW, useReport.view);
			content.put(ACTION, useReport.action);
			content.put(ACTION_PARAMS, useReport.actionParameters);
			content.put(ELEMENT, useReport.elementName);
			content.put(NAVIG_TO, useReport.navigateTo);
			content.put(NAVIG_FROM, useReport.navigateFrom);
			content.put(LOCATION, useReport.location);
			content.put(ACC_CODE, useReport.accountCode);
			// Every column is set, so an update replaces the whole row, including its account and
			// subscriber.
			content.put(SUBS_ID, useReport.susbcriberId);

			if (isNew) {
				this.databaseHelper.getDataBase().insert(TABLE_NAME, null, content);
			} else {
				this.databaseHelper.getDataBase().update(TABLE_NAME, content, "id=?", new String[] { String.valueOf(useReport.id) });
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	@Override
	public void cleanUseReport(UseReportList removedUseReports) throws DataAccessException {
		try {
			int size = removedUseReports.size();
		
			// Only each report's id is used; each delete runs on its own, so if one throws, the
			// earlier deletions stay done.
			for (int i = 0; i < size; i++) {
				UseReport useReport = removedUseReports.get(i);
				this.databaseHelper.getDataBase().delete(TABLE_NAME, "id = ?", new String[] { String.valueOf(useReport.id) });
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void cleanUseReport(String accountCode, String subscriberId) throws DataAccessException {
		try {
			SQLiteDatabase db = this.databaseHelper.getDataBase();
			String whereClause = SUBS_ID + " = ? AND " + ACC_CODE + "=?";
			// Argument order again matches the placeholders: subscriber first, then account.
			db.delete(TABLE_NAME, whereClause, new String[] { subscriberId, accountCode });
						
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public Hashtable<String, Integer> countRecordsGroupByAccount(String susbcriberId) throws DataAccessException {
		Hashtable<String, Integer> hst = new Hashtable<String, Integer>();
		Cursor cursor = null;
		try {

			// Groups one subscriber's rows by account code, giving the row count for each account.
			String sql = "SELECT " + ACC_CODE + ", count(*)" +
					" FROM " + TABLE_NAME +
					" WHERE " + SUBS_ID + "=?" +
					" GROUP BY " + ACC_CODE;
			
			SQLiteDatabase db = this.databaseHelper.getDataBase();

			cursor = db.rawQuery(sql, new String[] { susbcriberId });
			while(cursor.moveToNext()) {
				// Hashtable rejects null keys, so a group whose account code is NULL makes put
				// throw, which is reported as DataAccessException.
				hst.put(cursor.getString(0), cursor.getInt(1));
			}

		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return hst;
	}

}
