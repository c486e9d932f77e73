/*
 * Stores PromoCode records in the PromoCode table through a RoomDatabase, with the id written last
 * and used as the row's match key for updates. The isValid flag is stored as 1 or 0 and read back
 * as true for any nonzero value. The other four fields are nullable strings that map to NULL when
 * absent. The constructor builds the adapters once: insert and insertAll use INSERT OR REPLACE,
 * update selects by id, and deleteAll reuses one shared DELETE. Each write runs in its own
 * transaction, and getAll rebuilds every row through the five-argument constructor.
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

import com.pritarel.tma.base.models.promocodes.PromoCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PromoCodeDao_Impl implements PromoCodeDao {
  private final RoomDatabase __db;

  /**
   * Compiled once; its bind fills placeholders in the order isValid, description, promotionCode,
   * promotionCodeVClub, id, which differs from the order of getAll's constructor call only in
   * name, not position.
   */
  private final EntityInsertionAdapter<PromoCode> __insertionAdapterOfPromoCode;

  private final EntityDeletionOrUpdateAdapter<PromoCode> __updateAdapterOfPromoCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PromoCodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a PromoCode whose id already exists overwrites the stored row instead of
    // raising a constraint error.
    this.__insertionAdapterOfPromoCode = new EntityInsertionAdapter<PromoCode>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PromoCode` (`isValid`,`description`,`promotionCode`,`promotionCodeVClub`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PromoCode value) {
        final int _tmp;
        // The boolean field is read directly and stored as an integer, for example true becomes 1
        // and false becomes 0, because the column holds a number.
        _tmp = value.isValid ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (value.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDescription());
        }
        if (value.getPromotionCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPromotionCode());
        }
        if (value.getPromotionCodeVClub() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPromotionCodeVClub());
        }
        if (value.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getId());
        }
      }
    };
    // Binds six values: the five SET columns, then the id again for the WHERE. The id at position
    // 5 rewrites the key to the same value, and position 6 selects the row. A null id binds NULL
    // there and matches no row, since NULL = NULL is never true in SQL.
    this.__updateAdapterOfPromoCode = new EntityDeletionOrUpdateAdapter<PromoCode>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE means that if the new values clash with another row's unique
        // constraint, that row is deleted and the update proceeds.
        return "UPDATE OR REPLACE `PromoCode` SET `isValid` = ?,`description` = ?,`promotionCode` = ?,`promotionCodeVClub` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PromoCode value) {
        final int _tmp;
        _tmp = value.isValid ? 1 : 0;
        statement.bindLong(1, _tmp);
        if (value.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDescription());
        }
        if (value.getPromotionCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPromotionCode());
        }
        if (value.getPromotionCodeVClub() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getPromotionCodeVClub());
        }
        if (value.getId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getId());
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
        final String query = "DELETE FROM PromoCode";
        return query;
      }
    };
  }

  /**
   * setTransactionSuccessful must follow the insert inside try. If the insert throws,
   * endTransaction in finally rolls back instead of committing.
   */
  @Override
  public void insert(final PromoCode promoCode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPromoCode.insert(promoCode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is written under one transaction, so one failing row leaves none of the batch
   * stored.
   */
  @Override
  public void insertAll(final ArrayList<PromoCode> promoCode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPromoCode.insert(promoCode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the count of rows changed, and it is discarded, so updating a PromoCode whose
   * id is not stored does nothing and raises nothing.
   */
  @Override
  public void update(final PromoCode promoCode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPromoCode.handle(promoCode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released after endTransaction in finally, so the shared
    // statement comes back even if the delete throws.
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
   * Returns an empty list when the table has no rows; the cursor and pooled query are released in
   * finally on every path.
   */
  @Override
  public List<PromoCode> getAll() {
    final String _sql = "SELECT * FROM PromoCode";
    // The 0 is the number of bind arguments, since the SELECT takes none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are looked up by column name once, before the loop, so reading does not depend
      // on the table's physical column order; a missing column throws.
      final int _cursorIndexOfIsValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPromotionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCode");
      final int _cursorIndexOfPromotionCodeVClub = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionCodeVClub");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<PromoCode> _result = new ArrayList<PromoCode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PromoCode _item;
        final boolean _tmpIsValid;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsValid);
        // Any nonzero value reads as true: 1 gives true, 0 gives false, and 5 would also give
        // true.
        _tmpIsValid = _tmp != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpPromotionCode;
        if (_cursor.isNull(_cursorIndexOfPromotionCode)) {
          _tmpPromotionCode = null;
        } else {
          _tmpPromotionCode = _cursor.getString(_cursorIndexOfPromotionCode);
        }
        final String _tmpPromotionCodeVClub;
        if (_cursor.isNull(_cursorIndexOfPromotionCodeVClub)) {
          _tmpPromotionCodeVClub = null;
        } else {
          _tmpPromotionCodeVClub = _cursor.getString(_cursorIndexOfPromotionCodeVClub);
        }
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        // The arguments are passed in the constructor's order, isValid first and id last,
        // mirroring the columns above.
        _item = new PromoCode(_tmpIsValid,_tmpDescription,_tmpPromotionCode,_tmpPromotionCodeVClub,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The list is empty because this DAO uses no converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
