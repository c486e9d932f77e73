/*
 * Contract for helpers that map a model of type T to and from table rows and insert or update it
 * through a Context.
 */
package com.welrarex.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public interface ITableHelper<T> {

    ContentValues getContentValues(T model);

    T getModelFromCursor(Cursor cursor);

    Uri insert(Context context, T model);
    Uri insertOrUpdate(Context context, T model);

    int update(Context context, T model, long rowId);

}
