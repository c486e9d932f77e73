/*
 * Stores PDFArbitraryValue records in the PDFArbitraryValue table through a RoomDatabase, one row
 * for each id. The name, type, sorting and urlValue fields are stored next to the id, and the
 * urlValue map is flattened into one string column. The constructor builds the adapters once:
 * insert and insertAll use INSERT OR REPLACE, update selects the row by id, and deleteAll reuses
 * one shared DELETE. Each write runs in its own transaction. getAll reads every row back in column
 * order and rebuilds each object through its five-argument constructor.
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
import com.pritarel.tma.base.models.arbitraryValue.PDFArbitraryValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class PDFDao_Impl implements PDFDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert; its bind maps the five fields to placeholders 1 to 5 in the order
   * listed in the INSERT.
   */
  private final EntityInsertionAdapter<PDFArbitraryValue> __insertionAdapterOfPDFArbitraryValue;

  /**
   * Flattens urlValue on write and parses it on read, so both directions share one instance and
   * one format.
   */
  private final TMATypeConverters __tMATypeConverters = new TMATypeConverters();

  private final EntityDeletionOrUpdateAdapter<PDFArbitraryValue> __updateAdapterOfPDFArbitraryValue;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PDFDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, inserting an id that already exists replaces that row rather than raising a
    // constraint error, so insertAll can be run again over the same data.
    this.__insertionAdapterOfPDFArbitraryValue = new EntityInsertionAdapter<PDFArbitraryValue>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PDFArbitraryValue` (`id`,`name`,`type`,`sorting`,`urlValue`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PDFArbitraryValue value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        // Sorting is bound as a number with no null branch, unlike the string columns, because the
        // getter's value goes straight to bindLong; getAll reads it back with getInt.
        statement.bindLong(4, value.getSorting());
        // A null result from the converter binds NULL, so the column holds either NULL or the
        // converter's string.
        final String _tmp = __tMATypeConverters.stringStringMutableMapToString(value.getUrlValue());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
      }
    };
    // Six placeholders fill the five SET columns and then the WHERE id. The id is bound at
    // positions 1 and 6, so the key keeps its value while the other columns change. A null id
    // matches nothing, because NULL = NULL is not true in SQL.
    this.__updateAdapterOfPDFArbitraryValue = new EntityDeletionOrUpdateAdapter<PDFArbitraryValue>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values collide with another row on a unique
        // constraint, that other row is removed and the update goes ahead.
        return "UPDATE OR REPLACE `PDFArbitraryValue` SET `id` = ?,`name` = ?,`type` = ?,`sorting` = ?,`urlValue` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PDFArbitraryValue value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getType());
        }
        statement.bindLong(4, value.getSorting());
        final String _tmp = __tMATypeConverters.stringStringMutableMapToString(value.getUrlValue());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (value.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM PDFArbitraryValue";
        return query;
      }
    };
  }

  /**
   * setTransactionSuccessful has to run after insert and before endTransaction. If insert throws,
   * the call is skipped and endTransaction in finally rolls the row back.
   */
  @Override
  public void insert(final PDFArbitraryValue pdfArbitraryValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPDFArbitraryValue.insert(pdfArbitraryValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One transaction covers the whole list, so the list is stored all or nothing; the statement is
   * compiled once and executed for each element.
   */
  @Override
  public void insertAll(final ArrayList<PDFArbitraryValue> pdfArbitraryValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPDFArbitraryValue.insert(pdfArbitraryValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of rows changed, and it is ignored, so an object whose id matches no
   * row finishes without error.
   */
  @Override
  public void update(final PDFArbitraryValue pdfArbitraryValue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPDFArbitraryValue.handle(pdfArbitraryValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquire comes before the transaction and release after endTransaction in finally, which
    // returns the shared statement even when the delete fails.
    __db.assertNotSuspendingTransaction();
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
   * Gives an empty list for an empty table. The cursor is closed and the pooled query released in
   * finally, whether or not reading throws.
   */
  @Override
  public List<PDFArbitraryValue> getAll() {
    final String _sql = "SELECT * FROM PDFArbitraryValue";
    // Zero is the count of bind arguments, since the SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The five column indexes are looked up once; if a column is missing, this throws instead of
      // mapping a field to the wrong position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSorting = CursorUtil.getColumnIndexOrThrow(_cursor, "sorting");
      final int _cursorIndexOfUrlValue = CursorUtil.getColumnIndexOrThrow(_cursor, "urlValue");
      // The list is presized to the cursor's row count, so adding rows never grows it.
      final List<PDFArbitraryValue> _result = new ArrayList<PDFArbitraryValue>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PDFArbitraryValue _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final int _tmpSorting;
        // A primitive int is read straight from the column, so there is no null branch here.
        _tmpSorting = _cursor.getInt(_cursorIndexOfSorting);
        final Map<String, String> _tmpUrlValue;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUrlValue)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUrlValue);
        }
        // The column string, or null when the column is NULL, is passed unchanged to the
        // converter, and its result becomes urlValue.
        _tmpUrlValue = __tMATypeConverters.stringStringMutableMapToObjectArray(_tmp);
        _item = new PDFArbitraryValue(_tmpId,_tmpName,_tmpType,_tmpSorting,_tmpUrlValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty, because the converter used here is created by this class in a field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
