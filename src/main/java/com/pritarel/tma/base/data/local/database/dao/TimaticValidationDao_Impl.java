/*
 * Stores TimaticValidation objects in one SQLite table through Room and reads them back. The
 * constructor wraps the given RoomDatabase in several pieces: one insertion adapter, one delete
 * adapter, one update adapter and two shared delete statements. Each write method runs its adapter
 * or statement inside a transaction that commits only if the statement completes without throwing.
 * Each read method takes a pooled query, binds its arguments by position, walks the cursor and
 * builds one TimaticValidation per row, or one string per row. A single TMATypeConverters instance
 * turns the sections list into a string on write and back into a list on read, so both directions
 * use the same format.
 */
package com.pritarel.tma.base.data.local.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.pritarel.tma.base.data.local.database.TMATypeConverters;
import com.pritarel.tma.base.models.timatic.TimaticValidation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Every public method first calls assertNotSuspendingTransaction, which makes Room throw if the
 * call comes from inside a suspending transaction. These blocking calls must not run there.
 */
public final class TimaticValidationDao_Impl implements TimaticValidationDao {
  /**
   * The database that every adapter, shared statement and query in this class is bound to. All
   * transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the five-column INSERT OR REPLACE statement and its binder. Both insert and insertAll
   * reuse it.
   */
  private final EntityInsertionAdapter<TimaticValidation> __insertionAdapterOfTimaticValidation;

  /**
   * Used by the write binders and by every row reader. The string written by
   * sectionTimaticArrayToString is therefore exactly what sectionTimaticStringToObjectArray later
   * reads.
   */
  private final TMATypeConverters __tMATypeConverters = new TMATypeConverters();

  /**
   * Deletes by pnr, reference and passengerNumber only. The result and sections of the object
   * passed in play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<TimaticValidation> __deletionAdapterOfTimaticValidation;

  /**
   * Rewrites all five columns of the row whose pnr, reference and passengerNumber match the
   * object's own values.
   */
  private final EntityDeletionOrUpdateAdapter<TimaticValidation> __updateAdapterOfTimaticValidation;

  /**
   * Like the adapters, it is compiled lazily and handed out through acquire and release. If its
   * cached statement is already in use, SharedSQLiteStatement creates a fresh one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteForPnr;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds the adapter and statement objects. No SQL is compiled until one of them is first
   * acquired.
   */
  public TimaticValidationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimaticValidation = new EntityInsertionAdapter<TimaticValidation>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with an existing row's key columns, OR REPLACE drops that row first.
        // Inserting (pnr A, reference R, passenger 1) twice therefore leaves one row carrying the
        // second object's result and sections.
        return "INSERT OR REPLACE INTO `TimaticValidation` (`pnr`,`result`,`sections`,`reference`,`passengerNumber`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimaticValidation value) {
        // Bind positions are 1-based and follow the column list: pnr 1, result 2, sections 3,
        // reference 4, passengerNumber 5. A null field must go through bindNull, because
        // bindString does not accept null.
        if (value.getPnr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPnr());
        }
        if (value.getResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResult());
        }
        // The whole sections list is stored in one TEXT column. A null string from the converter
        // is stored as SQL NULL.
        final String _tmp = __tMATypeConverters.sectionTimaticArrayToString(value.getSections());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getReference() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReference());
        }
        if (value.getPassengerNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassengerNumber());
        }
      }
    };
    this.__deletionAdapterOfTimaticValidation = new EntityDeletionOrUpdateAdapter<TimaticValidation>(__db) {
      @Override
      public String createQuery() {
        // Only the three key columns are bound. If any of them is null, the comparison becomes "=
        // NULL", which SQLite never treats as true, so no row is deleted.
        return "DELETE FROM `TimaticValidation` WHERE `pnr` = ? AND `reference` = ? AND `passengerNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimaticValidation value) {
        if (value.getPnr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPnr());
        }
        if (value.getReference() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReference());
        }
        if (value.getPassengerNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassengerNumber());
        }
      }
    };
    this.__updateAdapterOfTimaticValidation = new EntityDeletionOrUpdateAdapter<TimaticValidation>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, if the new key values collide with a different row's key, SQLite
        // removes that other row before applying the update instead of failing.
        return "UPDATE OR REPLACE `TimaticValidation` SET `pnr` = ?,`result` = ?,`sections` = ?,`reference` = ?,`passengerNumber` = ? WHERE `pnr` = ? AND `reference` = ? AND `passengerNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimaticValidation value) {
        // Positions 1 to 5 fill the SET list in the same order the insert adapter uses. The
        // sections column again goes through the shared converter.
        if (value.getPnr() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPnr());
        }
        if (value.getResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResult());
        }
        final String _tmp = __tMATypeConverters.sectionTimaticArrayToString(value.getSections());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getReference() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReference());
        }
        if (value.getPassengerNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassengerNumber());
        }
        // Positions 6 to 8 fill the WHERE clause from the same getters as positions 1, 4 and 5.
        // The update therefore finds its row by the object's current key. An object whose pnr was
        // changed from "A" to "B" looks for a row keyed "B" and leaves the "A" row as it was.
        if (value.getPnr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPnr());
        }
        if (value.getReference() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReference());
        }
        if (value.getPassengerNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPassengerNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteForPnr = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for one pnr, whatever its reference or passenger number.
        final String _query = "DELETE FROM TimaticValidation WHERE pnr = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole table in one statement.
        final String _query = "DELETE FROM TimaticValidation";
        return _query;
      }
    };
  }

  @Override
  public void insert(final TimaticValidation validation) {
    // insert, delete, update and the list variants all follow one pattern: assert, begin, run the
    // adapter, mark success, end.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimaticValidation.insert(validation);
      // The success mark must come before endTransaction. If the adapter throws, endTransaction
      // runs without the mark and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<TimaticValidation> timatic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimaticValidation.insert(timatic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final TimaticValidation validation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, and that number is discarded here. Deleting a
      // row that does not exist is not reported as an error.
      __deletionAdapterOfTimaticValidation.handle(validation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TimaticValidation validation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row matches the object's key, zero rows change and nothing is inserted. Callers
      // wanting an upsert must use insert.
      __updateAdapterOfTimaticValidation.handle(validation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final ArrayList<TimaticValidation> timatic) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once per element, all inside this one transaction, so a
      // failure part way rolls back the earlier updates.
      __updateAdapterOfTimaticValidation.handleMultiple(timatic);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForPnr(final String pnr) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is released
    // only in the finally block, after endTransaction, so it returns to the cache even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteForPnr.acquire();
    int _argIndex = 1;
    // A null pnr binds NULL. "pnr = NULL" matches no row, so nothing is deleted.
    if (pnr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pnr);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of removed rows, and the method discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteForPnr.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // It takes no arguments, so the statement is executed as acquired. Release again waits until
    // the transaction has ended.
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

  @Override
  public List<TimaticValidation> getAll() {
    // Read methods open no transaction of their own. Each is a single SELECT on the calling
    // thread.
    final String _sql = "SELECT * FROM TimaticValidation";
    // Takes a query object from Room's shared pool, sized for zero bind arguments. The release in
    // the finally block puts it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory. Rows are read straight
    // from the database cursor, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException.
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfPassengerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerNumber");
      // The list is presized to the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<TimaticValidation> _result = new ArrayList<TimaticValidation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimaticValidation _item;
        final String _tmpPnr;
        // Each column is tested with isNull before getString, so an SQL NULL becomes a null field
        // instead of relying on what getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSections)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSections);
        }
        // When the sections column is NULL, the converter receives null, and whatever it returns
        // becomes the object's sections.
        final ArrayList<TimaticValidation.Section> _tmpSections = __tMATypeConverters.sectionTimaticStringToObjectArray(_tmp);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpPassengerNumber;
        if (_cursor.isNull(_cursorIndexOfPassengerNumber)) {
          _tmpPassengerNumber = null;
        } else {
          _tmpPassengerNumber = _cursor.getString(_cursorIndexOfPassengerNumber);
        }
        // Constructor arguments follow the order pnr, result, sections, reference,
        // passengerNumber, the same order as the insert column list.
        _item = new TimaticValidation(_tmpPnr,_tmpResult,_tmpSections,_tmpReference,_tmpPassengerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row or converting
      // sections throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimaticValidation> getAllForReference(final String pnr, final String reference) {
    // Filters on pnr and reference together, returning every passenger's row for that pair. A null
    // in either argument matches no row.
    final String _sql = "SELECT * FROM TimaticValidation WHERE pnr = ? AND  reference = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    _argIndex = 2;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfPassengerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerNumber");
      final List<TimaticValidation> _result = new ArrayList<TimaticValidation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimaticValidation _item;
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSections)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSections);
        }
        final ArrayList<TimaticValidation.Section> _tmpSections = __tMATypeConverters.sectionTimaticStringToObjectArray(_tmp);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpPassengerNumber;
        if (_cursor.isNull(_cursorIndexOfPassengerNumber)) {
          _tmpPassengerNumber = null;
        } else {
          _tmpPassengerNumber = _cursor.getString(_cursorIndexOfPassengerNumber);
        }
        _item = new TimaticValidation(_tmpPnr,_tmpResult,_tmpSections,_tmpReference,_tmpPassengerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimaticValidation> getAllForPnr(final String pnr) {
    // Returns every row for one pnr across all references. The row mapping is the same as in
    // getAll.
    final String _sql = "SELECT * FROM TimaticValidation WHERE pnr = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfPassengerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerNumber");
      final List<TimaticValidation> _result = new ArrayList<TimaticValidation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimaticValidation _item;
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSections)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSections);
        }
        final ArrayList<TimaticValidation.Section> _tmpSections = __tMATypeConverters.sectionTimaticStringToObjectArray(_tmp);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpPassengerNumber;
        if (_cursor.isNull(_cursorIndexOfPassengerNumber)) {
          _tmpPassengerNumber = null;
        } else {
          _tmpPassengerNumber = _cursor.getString(_cursorIndexOfPassengerNumber);
        }
        _item = new TimaticValidation(_tmpPnr,_tmpResult,_tmpSections,_tmpReference,_tmpPassengerNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TimaticValidation getPaxForPnr(final String pnr, final String passengerNumber) {
    // The reference is not part of the filter, so one passenger may have several matching rows
    // under different references.
    final String _sql = "SELECT * FROM TimaticValidation WHERE pnr = ? AND passengerNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    _argIndex = 2;
    if (passengerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passengerNumber);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfPassengerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerNumber");
      final TimaticValidation _result;
      // Only the first row the cursor yields is used. With no ORDER BY, the query does not fix
      // which of several matches that is. When no row matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSections)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSections);
        }
        final ArrayList<TimaticValidation.Section> _tmpSections = __tMATypeConverters.sectionTimaticStringToObjectArray(_tmp);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpPassengerNumber;
        if (_cursor.isNull(_cursorIndexOfPassengerNumber)) {
          _tmpPassengerNumber = null;
        } else {
          _tmpPassengerNumber = _cursor.getString(_cursorIndexOfPassengerNumber);
        }
        _result = new TimaticValidation(_tmpPnr,_tmpResult,_tmpSections,_tmpReference,_tmpPassengerNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TimaticValidation getPaxForPnrRef(final String pnr, final String passengerNumber,
      final String reference) {
    // Filters on all three columns that the delete and update adapters use as the row key. The
    // mapping and the null-on-no-match rule are the same as in getPaxForPnr.
    final String _sql = "SELECT * FROM TimaticValidation WHERE pnr = ? AND passengerNumber = ? AND reference = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    _argIndex = 2;
    if (passengerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passengerNumber);
    }
    _argIndex = 3;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPnr = CursorUtil.getColumnIndexOrThrow(_cursor, "pnr");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfPassengerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerNumber");
      final TimaticValidation _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPnr;
        if (_cursor.isNull(_cursorIndexOfPnr)) {
          _tmpPnr = null;
        } else {
          _tmpPnr = _cursor.getString(_cursorIndexOfPnr);
        }
        final String _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getString(_cursorIndexOfResult);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSections)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSections);
        }
        final ArrayList<TimaticValidation.Section> _tmpSections = __tMATypeConverters.sectionTimaticStringToObjectArray(_tmp);
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpPassengerNumber;
        if (_cursor.isNull(_cursorIndexOfPassengerNumber)) {
          _tmpPassengerNumber = null;
        } else {
          _tmpPassengerNumber = _cursor.getString(_cursorIndexOfPassengerNumber);
        }
        _result = new TimaticValidation(_tmpPnr,_tmpResult,_tmpSections,_tmpReference,_tmpPassengerNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean validationExists(final String pnr, final String passengerNumber,
      final String reference) {
    // EXISTS yields a single row whose only column is 1 when a matching row exists and 0
    // otherwise. Nothing beyond that is read.
    final String _sql = "SELECT EXISTS(SELECT * FROM TimaticValidation WHERE pnr = ? AND passengerNumber = ? AND reference = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    _argIndex = 2;
    if (passengerNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, passengerNumber);
    }
    _argIndex = 3;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The else branch only covers a cursor with no row at all. It answers false in that case.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // Any non-zero value counts as true, so the 1 from EXISTS maps to true.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getPaxIdsForPnr(final String pnr) {
    // Only one column is selected, so the readers use position 0 instead of a name lookup. A
    // passenger stored under several references appears once per reference, and duplicates are not
    // removed.
    final String _sql = "SELECT passengerNumber FROM TimaticValidation WHERE pnr = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count. A NULL passengerNumber is added to the list as null, not
      // skipped.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getPaxIdsForPnrExcludeNo(final String pnr) {
    // Rows whose result is NULL are also excluded, because "NULL != 'NO'" evaluates to NULL, not
    // true. With results "OK", NULL and "NO" under one pnr, only the "OK" row's passengerNumber is
    // returned.
    final String _sql = "SELECT passengerNumber FROM TimaticValidation WHERE pnr = ? AND result != 'NO'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getPaxIdsForReference(final String pnr, final String reference) {
    // Narrows getPaxIdsForPnr to one reference. It binds two arguments in the order the
    // placeholders appear.
    final String _sql = "SELECT passengerNumber FROM TimaticValidation WHERE pnr = ? AND  reference = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    _argIndex = 2;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getPaxIdsForReferenceExcludeNo(final String pnr, final String reference) {
    // Combines the reference filter with the same "!= 'NO'" test, so rows with a NULL result are
    // dropped here too.
    final String _sql = "SELECT passengerNumber FROM TimaticValidation WHERE pnr = ? AND reference = ? AND result != 'NO'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (pnr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pnr);
    }
    _argIndex = 2;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so this class declares no converter types to be supplied from outside.
   * The TMATypeConverters it uses is created in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
