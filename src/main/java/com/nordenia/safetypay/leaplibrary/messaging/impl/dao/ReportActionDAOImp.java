/*
 * Keeps report actions in an SQLite table, using the database obtained from
 * DataBaseHelper.getInstance(). The primary key on subscriber and account code allows one stored
 * action per pair, and save replaces it. findAll and findBySubscriber read rows back into
 * ReportAction objects by column position. remove(ReportAction) deletes a row only while its
 * stored fields still match that action. Every SQL failure is rethrown as DataAccessException, and
 * create must have run first.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.nordenia.safetypay.leaplibrary.impl.dao.DataAccessException;
import com.nordenia.safetypay.leaplibrary.impl.sql.DataBaseHelper;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.ReportAction;
import com.nordenia.safetypay.leaplibrary.messaging.impl.entities.ReportActionList;

public class ReportActionDAOImp	implements ReportActionDAO {
	private static final String TABLE_NAME = "RepoActions";
	private static final String SUBS_ID = "subscriberId";
	private static final String APP = "application";
	private static final String APP_VER = "applicationVersion";
	private static final String ITEM_ID = "itemId";
	private static final String ACTION_ID = "actionId";
	private static final String ITEM_CRE = "itemCreation";
	private static final String MESS_ID="messageId";
	private static final String ACC_CODE="accountCode";
	private static final String ACTION_MOM="actionMoment";
	
	DataBaseHelper databaseHelper;

	public ReportActionDAOImp() {
		databaseHelper = DataBaseHelper.getInstance();
	}

	@Override
	public void create() throws DataAccessException {
		try {
			String query = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("
					+SUBS_ID +" TEXT, "
					+APP+" TEXT, "
					+APP_VER+" TEXT, "
					+ITEM_ID+" INTEGER, "
					+ACTION_ID+" INTEGER, "
					+ITEM_CRE+" INTEGER, "
					+ACTION_MOM+" TEXT, "
					+MESS_ID+" TEXT, "
					+ACC_CODE+" TEXT, "
					+"PRIMARY KEY ("+SUBS_ID+", "+ACC_CODE+"))";
			databaseHelper.getDataBase().execSQL(query);
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void drop() throws DataAccessException {
		try {
			// There is no IF EXISTS, so calling this when the table is absent throws, and the
			// error is wrapped as DataAccessException.
			String query = "DROP TABLE "+TABLE_NAME;
			databaseHelper.getDataBase().execSQL(query);
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void save(ReportAction reportAction) throws DataAccessException {
		Cursor cursor = null;
		try {
			// Existence is checked by subscriber and account code, so a subscriber with a row under
			// another account takes the insert branch.
			String query = "SELECT "+SUBS_ID+" FROM "+TABLE_NAME+" WHERE "+SUBS_ID+"=? AND "+ACC_CODE+"=?";
			cursor = databaseHelper.getDataBase().rawQuery(query, new String[]{reportAction.subscriberId, reportAction.accountCode});
			boolean saveOperation = !cursor.moveToFirst();
			ContentValues values = new ContentValues();
			values.put(SUBS_ID, reportAction.subscriberId);
			values.put(APP, reportAction.application);
			values.put(APP_VER, reportAction.applicationVersion);
			values.put(ITEM_ID, reportAction.itemId);
			values.put(ACTION_ID, reportAction.actionId);
			values.put(ITEM_CRE, reportAction.itemCreation);
			values.put(ACTION_MOM, reportAction.actionMoment);
			values.put(MESS_ID, reportAction.messageId);
			values.put(ACC_CODE, reportAction.accountCode);
			// With no match on the subscriber and account pair the row is inserted; a matching pair
			// leads to an update of that row only.
			if (saveOperation) {
				databaseHelper.getDataBase().insert(TABLE_NAME, null, values);
			} else {
				// The filter includes the account code, so only this pair's row is overwritten
				// with these values.
				databaseHelper.getDataBase().update(TABLE_NAME, values, SUBS_ID+"=? AND "+ACC_CODE+"=?", new String[]{reportAction.subscriberId, reportAction.accountCode});
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	@Override
	public void removeAll() throws DataAccessException {
		try {
			// Removes every row but keeps the table, so saving again needs no new create call.
			String query = "DELETE FROM "+TABLE_NAME;
			databaseHelper.getDataBase().execSQL(query);
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public void removeBySubscriber(String subscriberId) throws DataAccessException {
		try {
			// Filters on the subscriber only, so rows for every account code of that subscriber
			// are deleted. The two-argument remove deletes a single pair instead.
			databaseHelper.getDataBase().delete(TABLE_NAME, SUBS_ID+" = ?", new String[]{subscriberId});
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}

	@Override
	public ReportActionList findAll() throws DataAccessException {
		ReportActionList result = new ReportActionList();
		Cursor cursor = null;
		try {
			String query = "SELECT * FROM "+TABLE_NAME;
			// The indexes used below follow the column order in create: subscriberId 0 through
			// accountCode 8. Adding or reordering columns there shifts every index. An empty table
			// gives an empty list.
			cursor = databaseHelper.getDataBase().rawQuery(query, null);
			while (cursor.moveToNext()) {
				ReportAction r = new ReportAction();
				r.subscriberId = cursor.getString(0);
				r.application = cursor.getString(1);
				r.applicationVersion = cursor.getString(2);
				r.itemId = cursor.getString(3);
				r.actionId = cursor.getInt(4);
				r.itemCreation = cursor.getLong(5);
				r.actionMoment = cursor.getLong(6);
				r.messageId = cursor.getString(7);
				r.accountCode = cursor.getString(8);
				result.add(r);
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	@Override
	public ReportActionList findBySubscriber(String subscriberId,String accountCode)
			throws DataAccessException {
		// The primary key means this list holds zero or one action for the given pair.
		ReportActionList result = new ReportActionList();
		Cursor cursor = null;
		try {
			String query = "SELECT "+
					APP+", "+
					APP_VER+", "+
					ITEM_ID+", "+
					ACTION_ID+", "+
					ITEM_CRE+", "+
					ACTION_MOM+", "+
					MESS_ID+" FROM "+TABLE_NAME+""
							+ " WHERE "+SUBS_ID+"=?"
									+ " AND "+ACC_CODE+"=?";
			cursor = databaseHelper.getDataBase().rawQuery(query, new String[]{subscriberId,accountCode});
			while (cursor.moveToNext()) {
				ReportAction r = new ReportAction();
				// The subscriber and account are copied from the arguments rather than selected,
				// so cursor index 0 starts at application and follows the SELECT list.
				r.subscriberId = subscriberId;
				r.application = cursor.getString(0);
				r.applicationVersion = cursor.getString(1);
				r.itemId = cursor.getString(2);
				r.actionId = cursor.getInt(3);
				r.itemCreation = cursor.getLong(4);
				r.actionMoment = cursor.getLong(5);
				r.messageId = cursor.getString(6);
				r.accountCode = accountCode;
				result.add(r);
			}
		} catch (Exception e) {
			throw new DataAccessException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}
	@Override
	public void remove(String subscriberId,String accountCode) throws DataAccessException {
		try {
			// Deletes the single row keyed by this pair. A missing row deletes nothing and does
			// not fail.
			databaseHelper.getDataBase().delete(TABLE_NAME, SUBS_ID+" = ?"
					+ " AND "+ACC_CODE+"=?", new String[]{subscriberId ,accountCode});
		} catch (Exception e) {
			throw new DataAccessException(e);
		}

	}
	@Override
	public void remove(ReportAction reportAction) throws DataAccessException {
		try {
			// Deletes the pair's row only while it still holds this action, so an action saved over
			// it since it was read is kept.
			databaseHelper.getDataBase().delete(TABLE_NAME, SUBS_ID+" = ?"
					+ " AND "+ACC_CODE+"=? AND "+ITEM_ID+"=? AND "+ACTION_ID+"=? AND "+ACTION_MOM+"=? AND "+MESS_ID+"=?",
					new String[]{reportAction.subscriberId, reportAction.accountCode, reportAction.itemId,
							Integer.toString(reportAction.actionId), Long.toString(reportAction.actionMoment), reportAction.messageId});
		} catch (Exception e) {
			throw new DataAccessException(e);
		}
	}
}
