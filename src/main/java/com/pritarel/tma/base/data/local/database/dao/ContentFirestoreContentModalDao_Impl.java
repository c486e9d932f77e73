package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.ContentFirestoreContentModal;

import java.util.Collections;
import java.util.List;

/** ContentFirestoreContentModalDao over the `ContentFirestoreContentModal` table of TMADatabase (see EntityDao). */
public final class ContentFirestoreContentModalDao_Impl extends EntityDao<ContentFirestoreContentModal> implements ContentFirestoreContentModalDao {
  public ContentFirestoreContentModalDao_Impl(RoomDatabase __db) {
    super(__db, "ContentFirestoreContentModal", ContentFirestoreContentModal.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
