package com.pritarel.tma.base.data.local.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared body of the DAO implementations that Room did not leave in the tree: rows of one table
 * are mapped to the entity's fields by column name; columns of a type SQLite cannot hold are
 * stored as JSON text. The queries run through the same RoomDatabase calls as the generated DAOs.
 */
public abstract class EntityDao<T> {
  protected final RoomDatabase __db;
  protected final String table;
  protected final Class<T> type;
  private final Gson gson = new Gson();
  /**
   * This is null until columns() first runs. Every method that reads columns or primaryKey calls
   * columns() first.
   */
  private Map<String, Field> columns;
  private List<String> primaryKey;

  protected EntityDao(RoomDatabase __db, String table, Class<T> type) {
    this.__db = __db;
    this.table = table;
    this.type = type;
  }

  public List<T> getAll() {
    return query("SELECT * FROM `" + table + "`");
  }

  public void insert(T entity) {
    // This replaces any row with the same primary key.
    write("INSERT OR REPLACE", entity);
  }

  public void insertAll(ArrayList<T> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      for (T item : items) {
        // Null items are skipped. The execute calls nest inside this transaction, so an exception
        // on any item leaves none of them written.
        if (item != null) write("INSERT OR REPLACE", item);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void updateAll(ArrayList<T> items) {
    // Like insertAll, a row that is not yet in the table is inserted rather than skipped.
    insertAll(items);
  }

  public void update(T entity) {
    // This replaces the whole row, and inserts it when the key is absent.
    write("INSERT OR REPLACE", entity);
  }

  public void delete(T entity) {
    columns();
    StringBuilder where = new StringBuilder();
    Object[] args = new Object[primaryKey.size()];
    for (int i = 0; i < primaryKey.size(); i++) {
      where.append(i == 0 ? "" : " AND ").append('`').append(primaryKey.get(i)).append("` = ?");
      // Key values are converted as they are on write, so a Boolean key binds as 1 or 0.
      args[i] = toSql(read(columns.get(primaryKey.get(i)), entity));
    }
    execute("DELETE FROM `" + table + "` WHERE " + where, args);
  }

  public void deleteAll() {
    execute("DELETE FROM `" + table + "`");
  }

  public int count() {
    return queryInt("SELECT COUNT(*) FROM `" + table + "`");
  }

  protected void execute(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bind(_stmt, args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  protected int queryInt(String sql, Object... args) {
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This returns 0 when there is no row, so the caller cannot tell an empty result from a
      // zero.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  protected List<T> query(String sql, Object... args) {
    columns();
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      List<T> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Gson builds the instance, so fields with no column keep the value the new instance was
        // built with.
        T item = gson.fromJson("{}", type);
        for (int i = 0; i < _cursor.getColumnCount(); i++) {
          // Columns without a matching field are ignored.
          Field field = columns.get(_cursor.getColumnName(i));
          if (field != null) {
            field.set(item, _cursor.isNull(i) ? null : fromColumn(_cursor, i, field));
          }
        }
        _result.add(item);
      }
      return _result;
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  protected T first(List<T> rows) {
    return rows.isEmpty() ? null : rows.get(0);
  }

  private void write(String verb, T entity) {
    columns();
    StringBuilder names = new StringBuilder();
    StringBuilder marks = new StringBuilder();
    List<Object> args = new ArrayList<>();
    for (Map.Entry<String, Field> column : columns.entrySet()) {
      Object value = toSql(read(column.getValue(), entity));
      // An auto-generated key left at 0 gets a new row id from SQLite, as Room's nullif(?, 0) does.
      if (value == null || (primaryKey.contains(column.getKey()) && Long.valueOf(0).equals(value))) {
        if (primaryKey.contains(column.getKey())) continue;
      }
      // Columns are written in table order. Null values of non-key columns are still written, so a
      // replace clears them.
      names.append(names.length() == 0 ? "" : ",").append('`').append(column.getKey()).append('`');
      marks.append(marks.length() == 0 ? "?" : ",?");
      args.add(value);
    }
    execute(verb + " INTO `" + table + "` (" + names + ") VALUES (" + marks + ")", args.toArray());
  }

  private Object read(Field field, T entity) {
    try {
      return field.get(entity);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  private Object toSql(Object value) {
    // Double and Float values pass through unchanged, and bind sends them as REAL.
    if (value == null || value instanceof String || value instanceof Double || value instanceof Float) {
      return value;
    }
    // Booleans are stored as 1 or 0, and fromColumn reads any non-zero value as true.
    if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
    if (value instanceof Integer || value instanceof Long || value instanceof Short) {
      return ((Number) value).longValue();
    }
    // Anything else becomes JSON text. For example, a List<String> of "a" and "b" is stored as
    // ["a","b"].
    return gson.toJson(value);
  }

  private Object fromColumn(Cursor cursor, int index, Field field) {
    Class<?> t = field.getType();
    if (t == String.class) return cursor.getString(index);
    if (t == int.class || t == Integer.class) return cursor.getInt(index);
    if (t == long.class || t == Long.class) return cursor.getLong(index);
    if (t == double.class || t == Double.class) return cursor.getDouble(index);
    if (t == float.class || t == Float.class) return cursor.getFloat(index);
    if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
    // The generic type is used so that a List field is read back with its element type.
    return gson.fromJson(cursor.getString(index), field.getGenericType());
  }

  private static void bind(androidx.sqlite.db.SupportSQLiteProgram stmt, Object[] args) {
    for (int i = 0; i < args.length; i++) {
      Object a = args[i];
      // SQLite parameters are numbered from 1.
      if (a == null) stmt.bindNull(i + 1);
      else if (a instanceof Long) stmt.bindLong(i + 1, (Long) a);
      else if (a instanceof Integer) stmt.bindLong(i + 1, (Integer) a);
      else if (a instanceof Number) stmt.bindDouble(i + 1, ((Number) a).doubleValue());
      else stmt.bindString(i + 1, a.toString());
    }
  }

  /** The table's columns, read once from SQLite, each joined to the entity field of that name. */
  private synchronized void columns() {
    if (columns != null) return;
    Map<String, Field> found = new LinkedHashMap<>();
    List<String> keys = new ArrayList<>();
    Cursor c = __db.query("PRAGMA table_info(`" + table + "`)", null);
    try {
      while (c.moveToNext()) {
        String name = c.getString(c.getColumnIndexOrThrow("name"));
        // pk is 0 for columns outside the key, so the key columns are kept in table order.
        if (c.getInt(c.getColumnIndexOrThrow("pk")) > 0) keys.add(name);
        Field f = field(type, name);
        if (f != null) found.put(name, f);
      }
    } finally {
      c.close();
    }
    // primaryKey is assigned before columns, because a non-null columns is what marks this work as
    // done.
    primaryKey = keys;
    columns = found;
  }

  private static Field field(Class<?> cls, String name) {
    // Subclass fields are found before inherited ones, and the search stops at Object.
    for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (f.getName().equals(name) && !Modifier.isStatic(f.getModifiers())) {
          // This lets private fields be read and written.
          f.setAccessible(true);
          return f;
        }
      }
    }
    return null;
  }
}
