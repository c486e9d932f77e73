/*
 * Stores and loads ContentFirestoreFaq records in a SQLite table through Room, with one column per
 * entity property. Writes go through adapters that bind each property to a numbered placeholder.
 * The images, deepLink and deepLinkText properties pass through one shared TMATypeConverters
 * instance on the way in and on the way out. Each public method checks that no suspending
 * transaction is active before it touches the database. Each write runs in its own transaction.
 * getAll reads every row back into new entities and always closes its cursor, even when it fails.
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
import com.pritarel.tma.base.models.content.ContentFirestoreFaq;
import com.pritarel.tma.base.models.content.DeepLink;
import com.pritarel.tma.base.models.content.DeepLinkText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContentFirestoreFaqDao_Impl implements ContentFirestoreFaqDao {
  /**
   * Database handle shared by every adapter and method here. All transactions begin and end on it,
   * and each statement is compiled against it.
   */
  private final RoomDatabase __db;

  /**
   * Writes one or many entities with the 16-column INSERT OR REPLACE statement. insert and
   * insertAll both use it.
   */
  private final EntityInsertionAdapter<ContentFirestoreFaq> __insertionAdapterOfContentFirestoreFaq;

  /**
   * Created once per DAO and used for both directions. Images, deepLink and deepLinkText are
   * stored as the strings it produces and rebuilt from those strings in getAll, so its two
   * directions must stay consistent.
   */
  private final TMATypeConverters __tMATypeConverters = new TMATypeConverters();

  /**
   * Runs the UPDATE OR REPLACE statement for update(). Rows are matched by id.
   */
  private final EntityDeletionOrUpdateAdapter<ContentFirestoreFaq> __updateAdapterOfContentFirestoreFaq;

  /**
   * Reusable DELETE statement for deleteAll. Callers must acquire it before use and release it
   * afterwards so it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentFirestoreFaqDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, SQLite deletes any existing row that would break a uniqueness constraint
    // before it inserts the new one. A repeated key therefore overwrites the old row instead of
    // throwing.
    this.__insertionAdapterOfContentFirestoreFaq = new EntityInsertionAdapter<ContentFirestoreFaq>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ContentFirestoreFaq` (`id`,`code`,`language`,`type`,`endDate`,`startDate`,`travelStart`,`travelEnd`,`html`,`images`,`promoCode`,`title`,`summary`,`deepLink`,`deepLinkText`,`bannerType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentFirestoreFaq value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCode());
        }
        if (value.getLanguage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLanguage());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getEndDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getEndDate());
        }
        if (value.getStartDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getStartDate());
        }
        if (value.getTravelStart() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getTravelStart());
        }
        if (value.getTravelEnd() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getTravelEnd());
        }
        if (value.getHtml() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getHtml());
        }
        // Images is a list, so it is first turned into one string by the converter. A null result
        // is stored as SQL NULL, like any other absent value.
        final String _tmp;
        _tmp = __tMATypeConverters.stringArrayToString(value.getImages());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        if (value.getPromoCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getPromoCode());
        }
        if (value.getTitle() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getTitle());
        }
        if (value.getSummary() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getSummary());
        }
        final String _tmp_1;
        // deepLink and deepLinkText are objects and are stored as strings too. Only what the
        // converter returns decides whether columns 14 and 15 get NULL.
        _tmp_1 = __tMATypeConverters.deepLinkToString(value.getDeepLink());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __tMATypeConverters.deepLinkTextToString(value.getDeepLinkText());
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        if (value.getBannerType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getBannerType());
        }
      }
    };
    this.__updateAdapterOfContentFirestoreFaq = new EntityDeletionOrUpdateAdapter<ContentFirestoreFaq>(__db) {
      @Override
      public String createQuery() {
        // There are 17 placeholders: 1 to 16 are the new values and 17 is the id in the WHERE
        // clause. Both come from the same entity, so the row keeps its id. If id is null, `id =
        // NULL` is never true in SQL, so no row is updated.
        return "UPDATE OR REPLACE `ContentFirestoreFaq` SET `id` = ?,`code` = ?,`language` = ?,`type` = ?,`endDate` = ?,`startDate` = ?,`travelStart` = ?,`travelEnd` = ?,`html` = ?,`images` = ?,`promoCode` = ?,`title` = ?,`summary` = ?,`deepLink` = ?,`deepLinkText` = ?,`bannerType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ContentFirestoreFaq value) {
        // Same 16 binds as the insert adapter, in the same order. A column added to one adapter
        // has to be added to the other as well.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
        if (value.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCode());
        }
        if (value.getLanguage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLanguage());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getEndDate() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getEndDate());
        }
        if (value.getStartDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getStartDate());
        }
        if (value.getTravelStart() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getTravelStart());
        }
        if (value.getTravelEnd() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getTravelEnd());
        }
        if (value.getHtml() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getHtml());
        }
        final String _tmp;
        _tmp = __tMATypeConverters.stringArrayToString(value.getImages());
        if (_tmp == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp);
        }
        if (value.getPromoCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getPromoCode());
        }
        if (value.getTitle() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getTitle());
        }
        if (value.getSummary() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getSummary());
        }
        final String _tmp_1;
        _tmp_1 = __tMATypeConverters.deepLinkToString(value.getDeepLink());
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __tMATypeConverters.deepLinkTextToString(value.getDeepLinkText());
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_2);
        }
        if (value.getBannerType() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getBannerType());
        }
        // Binds the WHERE id. It must stay the last bind so that it lands on placeholder 17.
        if (value.getId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getId());
        }
      }
    };
    // The statement has no placeholders, so one compiled instance can be shared across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ContentFirestoreFaq";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ContentFirestoreFaq entity) {
    // Room throws here if a suspending transaction is active. Only then is the blocking
    // transaction below begun.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful must come before endTransaction for the change to commit. If insert
    // throws, endTransaction runs without it and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentFirestoreFaq.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<ContentFirestoreFaq> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentFirestoreFaq.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ContentFirestoreFaq entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, but the count is dropped. An entity whose id matches
      // no row is therefore ignored silently rather than reported.
      __updateAdapterOfContentFirestoreFaq.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released in finally after
    // endTransaction, so it goes back to the shared holder even when the delete throws.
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
  public List<ContentFirestoreFaq> getAll() {
    // The query has no arguments, so the pooled statement is acquired with zero bind slots.
    final String _sql = "SELECT * FROM ContentFirestoreFaq";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory, so it must stay open while the
    // loop reads it. The null cancellation signal means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. If the table lacks any of
      // these columns, getColumnIndexOrThrow throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfTravelStart = CursorUtil.getColumnIndexOrThrow(_cursor, "travelStart");
      final int _cursorIndexOfTravelEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "travelEnd");
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promoCode");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "summary");
      final int _cursorIndexOfDeepLink = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLink");
      final int _cursorIndexOfDeepLinkText = CursorUtil.getColumnIndexOrThrow(_cursor, "deepLinkText");
      final int _cursorIndexOfBannerType = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerType");
      // The list is sized to the row count up front. An empty table returns an empty list, never
      // null.
      final List<ContentFirestoreFaq> _result = new ArrayList<ContentFirestoreFaq>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContentFirestoreFaq _item;
        final String _tmpId;
        // Each column is tested with isNull so that SQL NULL becomes Java null instead of a value
        // read from an empty column. The same pattern repeats for every string column below.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpLanguage;
        if (_cursor.isNull(_cursorIndexOfLanguage)) {
          _tmpLanguage = null;
        } else {
          _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        final String _tmpTravelStart;
        if (_cursor.isNull(_cursorIndexOfTravelStart)) {
          _tmpTravelStart = null;
        } else {
          _tmpTravelStart = _cursor.getString(_cursorIndexOfTravelStart);
        }
        final String _tmpTravelEnd;
        if (_cursor.isNull(_cursorIndexOfTravelEnd)) {
          _tmpTravelEnd = null;
        } else {
          _tmpTravelEnd = _cursor.getString(_cursorIndexOfTravelEnd);
        }
        final String _tmpHtml;
        if (_cursor.isNull(_cursorIndexOfHtml)) {
          _tmpHtml = null;
        } else {
          _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
        }
        final ArrayList<String> _tmpImages;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImages);
        }
        // The converter is called even when the column was NULL, so it receives null in that case.
        // Whatever it returns becomes the entity's images list.
        _tmpImages = __tMATypeConverters.arrayStringtoObjectArray(_tmp);
        final String _tmpPromoCode;
        if (_cursor.isNull(_cursorIndexOfPromoCode)) {
          _tmpPromoCode = null;
        } else {
          _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSummary;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _tmpSummary = null;
        } else {
          _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
        }
        final DeepLink _tmpDeepLink;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDeepLink)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfDeepLink);
        }
        // deepLink and deepLinkText are rebuilt from their stored strings in the same way, with
        // null handed to the converter when the column is NULL.
        _tmpDeepLink = __tMATypeConverters.deepLinkToObjectArray(_tmp_1);
        final DeepLinkText _tmpDeepLinkText;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDeepLinkText)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfDeepLinkText);
        }
        _tmpDeepLinkText = __tMATypeConverters.deepLinkTextToObjectArray(_tmp_2);
        // The constructor takes 15 values and bannerType is not among them. bannerType is read
        // separately and applied with its setter, so a new column may need the constructor, a
        // setter, or both.
        _item = new ContentFirestoreFaq(_tmpId,_tmpCode,_tmpLanguage,_tmpType,_tmpEndDate,_tmpStartDate,_tmpTravelStart,_tmpTravelEnd,_tmpHtml,_tmpImages,_tmpPromoCode,_tmpTitle,_tmpSummary,_tmpDeepLink,_tmpDeepLinkText);
        final String _tmpBannerType;
        if (_cursor.isNull(_cursorIndexOfBannerType)) {
          _tmpBannerType = null;
        } else {
          _tmpBannerType = _cursor.getString(_cursorIndexOfBannerType);
        }
        // The setter runs before the item is added, so every returned entity carries the
        // bannerType stored for its row.
        _item.setBannerType(_tmpBannerType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement happen in finally. Both are returned
      // even if a converter or a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter classes are declared as required here. The
   * TMATypeConverters instance is created directly in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
