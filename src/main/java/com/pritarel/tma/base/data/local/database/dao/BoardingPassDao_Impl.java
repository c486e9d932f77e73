/*
 * Stores, updates, deletes and reads BoardingPass records in the SQLite table `BoardingPass`
 * through Room. Writes bind the fourteen entity fields to numbered placeholders, with booleans
 * stored as 0/1 and the passenger, segmentation list and flight info turned into strings by one
 * shared TMATypeConverters instance. Reads resolve each column by name and rebuild the objects
 * through the same converter in reverse. Every write method wraps its statement in a database
 * transaction, and the two shared statements are acquired before use and released afterwards.
 * Single-object delete and update match rows by barcodeData, while deleteWithReference, findById
 * and exist match by reference.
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
import com.pritarel.tma.base.models.boardingpass.BoardingPass;
import com.pritarel.tma.base.models.boardingpass.BoardingPassPassenger;
import com.pritarel.tma.base.models.boardingpass.SegmentationInfo;
import com.pritarel.tma.base.models.flight.FlightInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BoardingPassDao on top of the RoomDatabase given to the constructor; every member
 * below reaches SQLite only through that one database object.
 */
public final class BoardingPassDao_Impl implements BoardingPassDao {
  /**
   * Converts the three nested values (passenger, segmentation list, flight info) to and from
   * strings; the bind adapters and both row readers share this one instance, so a value written
   * here is read back with the matching conversion.
   */
  private final TMATypeConverters __tMATypeConverters = new TMATypeConverters();

  private final RoomDatabase __db;

  /**
   * Adapter for insert and insertAll; its INSERT OR REPLACE makes a row that collides with an
   * existing one on a uniqueness constraint overwrite that row instead of failing.
   */
  private final EntityInsertionAdapter<BoardingPass> __insertionAdapterOfBoardingPass;

  /**
   * Adapter for delete; it looks up the row by the object's barcodeData only, so the other fields
   * of the passed object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<BoardingPass> __deletionAdapterOfBoardingPass;

  /**
   * Adapter for update and updateAll; it writes all fourteen columns and finds the row by
   * barcodeData.
   */
  private final EntityDeletionOrUpdateAdapter<BoardingPass> __updateAdapterOfBoardingPass;

  /**
   * Reusable statement behind deleteAll; it has to be acquired before each use and released
   * afterwards so later calls can use it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement behind deleteWithReference, with the same acquire/release rule as the one
   * above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithReference;

  /**
   * Builds every adapter and shared statement once, against the given database; the SQL text they
   * return is fixed, so the column lists here must stay in step with the BoardingPass table and
   * with the bind indices below.
   */
  public BoardingPassDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardingPass = new EntityInsertionAdapter<BoardingPass>(__db) {
      @Override
      public String createQuery() {
        // The fourteen columns listed here are filled in this order by the bind method below, so
        // placeholder 1 is reference and placeholder 14 is isInhibited; reordering either side
        // would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `BoardingPass` (`reference`,`barcodeData`,`boardingPriority`,`passenger`,`productClass`,`segmentationInfo`,`flightInfo`,`status`,`boardingPassTime`,`barcodeAllowed`,`journeyReference`,`iatcStatus`,`verifiedDocument`,`isInhibited`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 14 from one BoardingPass; a null string field is bound as SQL NULL
      // rather than as text, so a pass with no status stores NULL in column 8.
      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPass value) {
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getBarcodeData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBarcodeData());
        }
        final int _tmp;
        // boardingPriority is a primitive boolean, so it never needs a null check: true binds 1
        // and false binds 0.
        _tmp = value.getBoardingPriority() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        // The converter turns the passenger into a string; if it returns null, NULL is stored in
        // column 4 instead.
        _tmp_1 = __tMATypeConverters.boardingPassPassengerString(value.getPassenger());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getProductClass() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductClass());
        }
        final String _tmp_2;
        // The segmentation list and, next, the flight info go through the converter in the same
        // way; a null string from the converter becomes NULL.
        _tmp_2 = __tMATypeConverters.segmentationInfoArrayToString(value.getSegmentationInfo());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __tMATypeConverters.flightInfoToString(value.getFlightInfo());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getBoardingPassTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBoardingPassTime());
        }
        // barcodeAllowed is a nullable Boolean and keeps three states: null binds NULL, true binds
        // 1, false binds 0, and the readers below turn these back into the same three values.
        final Integer _tmp_4;
        if (value.getBarcodeAllowed() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getBarcodeAllowed() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        if (value.getJourneyReference() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getJourneyReference());
        }
        final Integer _tmp_5;
        // iatcStatus uses the same three-state mapping as barcodeAllowed, into column 12.
        if (value.getIatcStatus() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getIatcStatus() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_5);
        }
        final int _tmp_6;
        // verifiedDocument and isInhibited are primitive booleans and are always stored as 1 or 0.
        _tmp_6 = value.getVerifiedDocument() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isInhibited() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
      }
    };
    this.__deletionAdapterOfBoardingPass = new EntityDeletionOrUpdateAdapter<BoardingPass>(__db) {
      @Override
      public String createQuery() {
        // Deletes by barcodeData; if that field is null it binds NULL, and in SQL `barcodeData =
        // NULL` is never true, so nothing is removed.
        return "DELETE FROM `BoardingPass` WHERE `barcodeData` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPass value) {
        if (value.getBarcodeData() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBarcodeData());
        }
      }
    };
    this.__updateAdapterOfBoardingPass = new EntityDeletionOrUpdateAdapter<BoardingPass>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: 1 to 14 are the new column values in the same order as the insert,
        // and 15 is the barcodeData used in the WHERE clause; OR REPLACE lets a uniqueness
        // conflict overwrite the other row.
        return "UPDATE OR REPLACE `BoardingPass` SET `reference` = ?,`barcodeData` = ?,`boardingPriority` = ?,`passenger` = ?,`productClass` = ?,`segmentationInfo` = ?,`flightInfo` = ?,`status` = ?,`boardingPassTime` = ?,`barcodeAllowed` = ?,`journeyReference` = ?,`iatcStatus` = ?,`verifiedDocument` = ?,`isInhibited` = ? WHERE `barcodeData` = ?";
      }

      // Binds the new values in the same way and order as the insertion adapter, then the WHERE
      // key at position 15.
      @Override
      public void bind(SupportSQLiteStatement stmt, BoardingPass value) {
        if (value.getReference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReference());
        }
        if (value.getBarcodeData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBarcodeData());
        }
        final int _tmp;
        _tmp = value.getBoardingPriority() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final String _tmp_1;
        _tmp_1 = __tMATypeConverters.boardingPassPassengerString(value.getPassenger());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
        if (value.getProductClass() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductClass());
        }
        final String _tmp_2;
        _tmp_2 = __tMATypeConverters.segmentationInfoArrayToString(value.getSegmentationInfo());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __tMATypeConverters.flightInfoToString(value.getFlightInfo());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        if (value.getStatus() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStatus());
        }
        if (value.getBoardingPassTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBoardingPassTime());
        }
        final Integer _tmp_4;
        if (value.getBarcodeAllowed() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getBarcodeAllowed() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        if (value.getJourneyReference() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getJourneyReference());
        }
        final Integer _tmp_5;
        if (value.getIatcStatus() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getIatcStatus() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_5);
        }
        final int _tmp_6;
        _tmp_6 = value.getVerifiedDocument() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isInhibited() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        // Position 15 takes the same barcodeData as position 2, so the row is found by the
        // object's current barcodeData and that column keeps its value; an object whose
        // barcodeData matches no stored row updates nothing.
        if (value.getBarcodeData() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBarcodeData());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so running this empties the whole table.
        final String _query = "DELETE FROM BoardingPass";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithReference = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the bound reference, which can be more than one.
        final String _query = "DELETE FROM BoardingPass WHERE reference = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one pass inside a transaction; setTransactionSuccessful is reached only
   * when the insert returns normally, so an exception makes endTransaction roll the change back.
   */
  @Override
  public void insert(BoardingPass boardingPass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoardingPass.insert(boardingPass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written in a single transaction, so a failure on any element undoes the
   * others; an empty list writes nothing and commits.
   */
  @Override
  public void insertAll(ArrayList<BoardingPass> boardingPasses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoardingPass.insert(boardingPasses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose barcodeData equals the pass's barcodeData, inside its own transaction;
   * the count of deleted rows that the adapter returns is not used.
   */
  @Override
  public void delete(BoardingPass boardingPass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBoardingPass.handle(boardingPass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row found by the pass's barcodeData with all of its fields, inside its own
   * transaction.
   */
  @Override
  public void update(BoardingPass boardingPass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBoardingPass.handle(boardingPass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the update adapter to each pass of the list in one transaction, so either all updates
   * stay or, on an exception, none do.
   */
  @Override
  public void updateAll(ArrayList<BoardingPass> boardingPasses) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBoardingPass.handleMultiple(boardingPasses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction and released in the finally block
   * after endTransaction, so it is returned for reuse even when the delete throws.
   */
  @Override
  public void deleteAll() {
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
   * A null reference is bound as NULL, and `reference = NULL` matches no row, so that call deletes
   * nothing.
   */
  @Override
  public void deleteWithReference(String reference) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithReference.acquire();
    int _argIndex = 1;
    if (reference == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, reference);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithReference.release(_stmt);
    }
  }

  /**
   * Reads every row into a new list; the query has no ORDER BY, so the order is whatever SQLite
   * returns. The cursor and query object are released in the finally block even if reading a row
   * throws.
   */
  @Override
  public List<BoardingPass> getAll() {
    final String _sql = "SELECT * FROM BoardingPass";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks one of these columns.
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfBarcodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeData");
      final int _cursorIndexOfBoardingPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPriority");
      final int _cursorIndexOfPassenger = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSegmentationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentationInfo");
      final int _cursorIndexOfFlightInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightInfo");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoardingPassTime = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPassTime");
      final int _cursorIndexOfBarcodeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeAllowed");
      final int _cursorIndexOfJourneyReference = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyReference");
      final int _cursorIndexOfIatcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "iatcStatus");
      final int _cursorIndexOfVerifiedDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedDocument");
      final int _cursorIndexOfIsInhibited = CursorUtil.getColumnIndexOrThrow(_cursor, "isInhibited");
      // The list is sized to the cursor's row count, so an empty table gives an empty list, never
      // null.
      final List<BoardingPass> _result = new ArrayList<BoardingPass>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BoardingPass _item;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpBarcodeData;
        if (_cursor.isNull(_cursorIndexOfBarcodeData)) {
          _tmpBarcodeData = null;
        } else {
          _tmpBarcodeData = _cursor.getString(_cursorIndexOfBarcodeData);
        }
        final boolean _tmpBoardingPriority;
        final int _tmp;
        // Non-null boolean columns are read as int and any nonzero value means true, e.g. 1 gives
        // true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfBoardingPriority);
        _tmpBoardingPriority = _tmp != 0;
        final BoardingPassPassenger _tmpPassenger;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPassenger)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPassenger);
        }
        // When the passenger column is NULL the converter gets null; what it returns for null
        // decides the passenger field.
        _tmpPassenger = __tMATypeConverters.boardingPassPassengerStringtoObject(_tmp_1);
        final String _tmpProductClass;
        if (_cursor.isNull(_cursorIndexOfProductClass)) {
          _tmpProductClass = null;
        } else {
          _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
        }
        final ArrayList<SegmentationInfo> _tmpSegmentationInfo;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSegmentationInfo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSegmentationInfo);
        }
        _tmpSegmentationInfo = __tMATypeConverters.segmentationArrayObject(_tmp_2);
        final FlightInfo _tmpFlightInfo;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFlightInfo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFlightInfo);
        }
        _tmpFlightInfo = __tMATypeConverters.flightInfoObject(_tmp_3);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpBoardingPassTime;
        if (_cursor.isNull(_cursorIndexOfBoardingPassTime)) {
          _tmpBoardingPassTime = null;
        } else {
          _tmpBoardingPassTime = _cursor.getString(_cursorIndexOfBoardingPassTime);
        }
        final Boolean _tmpBarcodeAllowed;
        final Integer _tmp_4;
        // Nullable booleans reverse the bind mapping: NULL stays null, 0 becomes false and any
        // other number becomes true.
        if (_cursor.isNull(_cursorIndexOfBarcodeAllowed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfBarcodeAllowed);
        }
        if (_tmp_4 == null) {
          _tmpBarcodeAllowed = null;
        } else {
          _tmpBarcodeAllowed = _tmp_4 != 0;
        }
        final String _tmpJourneyReference;
        if (_cursor.isNull(_cursorIndexOfJourneyReference)) {
          _tmpJourneyReference = null;
        } else {
          _tmpJourneyReference = _cursor.getString(_cursorIndexOfJourneyReference);
        }
        final Boolean _tmpIatcStatus;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIatcStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIatcStatus);
        }
        if (_tmp_5 == null) {
          _tmpIatcStatus = null;
        } else {
          _tmpIatcStatus = _tmp_5 != 0;
        }
        final boolean _tmpVerifiedDocument;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVerifiedDocument);
        _tmpVerifiedDocument = _tmp_6 != 0;
        final boolean _tmpIsInhibited;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsInhibited);
        _tmpIsInhibited = _tmp_7 != 0;
        // The arguments follow the BoardingPass constructor's parameter order, which must match
        // the column meaning of each temporary.
        _item = new BoardingPass(_tmpReference,_tmpBarcodeData,_tmpBoardingPriority,_tmpPassenger,_tmpProductClass,_tmpSegmentationInfo,_tmpFlightInfo,_tmpStatus,_tmpBoardingPassTime,_tmpBarcodeAllowed,_tmpJourneyReference,_tmpIatcStatus,_tmpVerifiedDocument,_tmpIsInhibited);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with the given reference, so the list can hold several passes or be empty; a
   * null reference binds NULL and always yields an empty list.
   */
  @Override
  public List<BoardingPass> findById(String reference) {
    final String _sql = "SELECT * FROM BoardingPass WHERE reference = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReference = CursorUtil.getColumnIndexOrThrow(_cursor, "reference");
      final int _cursorIndexOfBarcodeData = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeData");
      final int _cursorIndexOfBoardingPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPriority");
      final int _cursorIndexOfPassenger = CursorUtil.getColumnIndexOrThrow(_cursor, "passenger");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSegmentationInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentationInfo");
      final int _cursorIndexOfFlightInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightInfo");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoardingPassTime = CursorUtil.getColumnIndexOrThrow(_cursor, "boardingPassTime");
      final int _cursorIndexOfBarcodeAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeAllowed");
      final int _cursorIndexOfJourneyReference = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyReference");
      final int _cursorIndexOfIatcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "iatcStatus");
      final int _cursorIndexOfVerifiedDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedDocument");
      final int _cursorIndexOfIsInhibited = CursorUtil.getColumnIndexOrThrow(_cursor, "isInhibited");
      // Rows are converted exactly as in getAll, with the same column lookups and the same null
      // and boolean rules.
      final List<BoardingPass> _result = new ArrayList<BoardingPass>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BoardingPass _item;
        final String _tmpReference;
        if (_cursor.isNull(_cursorIndexOfReference)) {
          _tmpReference = null;
        } else {
          _tmpReference = _cursor.getString(_cursorIndexOfReference);
        }
        final String _tmpBarcodeData;
        if (_cursor.isNull(_cursorIndexOfBarcodeData)) {
          _tmpBarcodeData = null;
        } else {
          _tmpBarcodeData = _cursor.getString(_cursorIndexOfBarcodeData);
        }
        final boolean _tmpBoardingPriority;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBoardingPriority);
        _tmpBoardingPriority = _tmp != 0;
        final BoardingPassPassenger _tmpPassenger;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPassenger)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPassenger);
        }
        _tmpPassenger = __tMATypeConverters.boardingPassPassengerStringtoObject(_tmp_1);
        final String _tmpProductClass;
        if (_cursor.isNull(_cursorIndexOfProductClass)) {
          _tmpProductClass = null;
        } else {
          _tmpProductClass = _cursor.getString(_cursorIndexOfProductClass);
        }
        final ArrayList<SegmentationInfo> _tmpSegmentationInfo;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSegmentationInfo)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSegmentationInfo);
        }
        _tmpSegmentationInfo = __tMATypeConverters.segmentationArrayObject(_tmp_2);
        final FlightInfo _tmpFlightInfo;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFlightInfo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFlightInfo);
        }
        _tmpFlightInfo = __tMATypeConverters.flightInfoObject(_tmp_3);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpBoardingPassTime;
        if (_cursor.isNull(_cursorIndexOfBoardingPassTime)) {
          _tmpBoardingPassTime = null;
        } else {
          _tmpBoardingPassTime = _cursor.getString(_cursorIndexOfBoardingPassTime);
        }
        final Boolean _tmpBarcodeAllowed;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBarcodeAllowed)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfBarcodeAllowed);
        }
        if (_tmp_4 == null) {
          _tmpBarcodeAllowed = null;
        } else {
          _tmpBarcodeAllowed = _tmp_4 != 0;
        }
        final String _tmpJourneyReference;
        if (_cursor.isNull(_cursorIndexOfJourneyReference)) {
          _tmpJourneyReference = null;
        } else {
          _tmpJourneyReference = _cursor.getString(_cursorIndexOfJourneyReference);
        }
        final Boolean _tmpIatcStatus;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIatcStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIatcStatus);
        }
        if (_tmp_5 == null) {
          _tmpIatcStatus = null;
        } else {
          _tmpIatcStatus = _tmp_5 != 0;
        }
        final boolean _tmpVerifiedDocument;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfVerifiedDocument);
        _tmpVerifiedDocument = _tmp_6 != 0;
        final boolean _tmpIsInhibited;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsInhibited);
        _tmpIsInhibited = _tmp_7 != 0;
        _item = new BoardingPass(_tmpReference,_tmpBarcodeData,_tmpBoardingPriority,_tmpPassenger,_tmpProductClass,_tmpSegmentationInfo,_tmpFlightInfo,_tmpStatus,_tmpBoardingPassTime,_tmpBarcodeAllowed,_tmpJourneyReference,_tmpIatcStatus,_tmpVerifiedDocument,_tmpIsInhibited);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows matching both reference and barcodeData; LIMIT 1 limits the result to its single
   * aggregate row, not the rows counted, so two matching rows give 2. A null argument binds NULL
   * and the count is 0.
   */
  @Override
  public int exist(String reference, String barcodeData) {
    final String _sql = "SELECT  count(*) FROM BoardingPass WHERE reference = ? AND barcodeData = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (reference == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, reference);
    }
    _argIndex = 2;
    if (barcodeData == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcodeData);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the fallback to 0 applies only if the cursor has none.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the table, 0 when it is empty; the query runs outside a
   * transaction.
   */
  @Override
  public int count() {
    final String _sql = "SELECT  count(*) FROM BoardingPass";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports no type converters that have to be supplied from outside; the converter used here is
   * created in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
