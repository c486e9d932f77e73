package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.ContentFirestore;

import java.util.Collections;
import java.util.List;

/** ContentFirestoreDao over the `ContentFirestore` table of TMADatabase (see EntityDao). */
public final class ContentFirestoreDao_Impl extends EntityDao<ContentFirestore> implements ContentFirestoreDao {
  public ContentFirestoreDao_Impl(RoomDatabase __db) {
    // This must match the Room table, because EntityDao builds its statements from it.
    super(__db, "ContentFirestore", ContentFirestore.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
