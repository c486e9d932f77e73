/*
 * Stores LocalizationsFireStore objects in the Localizations table through a RoomDatabase. Each
 * object becomes one row: its code plus its keys map, which is flattened into one string column.
 * The constructor builds all the write adapters once: insert and insertAll use INSERT OR REPLACE,
 * update selects the row by code, and deleteAll reuses one shared DELETE statement. Each write
 * runs in its own transaction. getAll reads every row back and rebuilds the keys map with the same
 * TMATypeConverters instance that flattened it.
 */
package com.pritarel.tma.base.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pritarel.tma.base.data.local.database.TMATypeConverters;
import com.pritarel.tma.base.models.firestore.LocalizationsFireStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class LocalizationDao_Impl implements LocalizationDao {
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every insert; its bind fills the two placeholders in column order
   * and binds NULL wherever code or the converted keys string is null.
   */
  private final EntityInsertionAdapter<LocalizationsFireStore> __insertionAdapterOfLocalizationsFireStore;

  /**
   * One instance serves both the write and the read path, so the string stored for keys is in the
   * format getAll hands back to it.
   */
  private final TMATypeConverters __tMATypeConverters = new TMATypeConverters();

  private final EntityDeletionOrUpdateAdapter<LocalizationsFireStore> __updateAdapterOfLocalizationsFireStore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocalizationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With INSERT OR REPLACE, a row that collides with an existing one on a key or unique
    // constraint replaces it instead of failing, so inserting an existing code again overwrites
    // its keys.
    this.__insertionAdapterOfLocalizationsFireStore = new EntityInsertionAdapter<LocalizationsFireStore>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Localizations` (`code`,`keys`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalizationsFireStore value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
        final String _tmp = __tMATypeConverters.stringStringMutableMapToString(value.getKeys());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
    // Code is bound twice: placeholder 1 rewrites the column to the same value, and placeholder 3
    // picks the row. A null code binds NULL in the WHERE clause, and because NULL = NULL is never
    // true in SQL, no row changes.
    this.__updateAdapterOfLocalizationsFireStore = new EntityDeletionOrUpdateAdapter<LocalizationsFireStore>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Localizations` SET `code` = ?,`keys` = ? WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocalizationsFireStore value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
        final String _tmp = __tMATypeConverters.stringStringMutableMapToString(value.getKeys());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
      }
    };
    // Holds one compiled DELETE that acquire hands out and release takes back, so repeated
    // deleteAll calls reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM Localizations";
        return query;
      }
    };
  }

  /**
   * setTransactionSuccessful must stay the last step inside try. endTransaction in finally commits
   * only when that call was made, and it rolls back if the insert threw.
   */
  @Override
  public void insert(final LocalizationsFireStore localization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalizationsFireStore.insert(localization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list goes in under one transaction, so if any row throws, none of the list is kept.
   */
  @Override
  public void insertAll(final ArrayList<LocalizationsFireStore> localization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalizationsFireStore.insert(localization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows changed, and that count is dropped, so an object whose code
   * matches no row finishes without error.
   */
  @Override
  public void update(final LocalizationsFireStore localization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalizationsFireStore.handle(localization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it goes back to the shared slot even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * An empty table gives an empty list. The finally block closes the cursor and releases the
   * pooled query whether or not reading throws.
   */
  @Override
  public List<LocalizationsFireStore> getAll() {
    final String _sql = "SELECT * FROM Localizations";
    // The 0 is the count of bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop; if a column is missing, this
      // throws instead of reading the wrong field.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "keys");
      final List<LocalizationsFireStore> _result = new ArrayList<LocalizationsFireStore>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocalizationsFireStore _item;
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final Map<String, String> _tmpKeys;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfKeys)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfKeys);
        }
        // The raw string, or null for a NULL column, goes unchanged to the converter, which
        // decides what map to return.
        _tmpKeys = __tMATypeConverters.stringStringMutableMapToObjectArray(_tmp);
        _item = new LocalizationsFireStore(_tmpCode,_tmpKeys);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the converter used here is created in a field initializer, not
   * supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
