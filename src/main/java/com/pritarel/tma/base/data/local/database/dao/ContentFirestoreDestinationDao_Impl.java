package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.ContentFirestoreDestination;

import java.util.Collections;
import java.util.List;

/** ContentFirestoreDestinationDao over the `ContentFirestoreDestination` table of TMADatabase (see EntityDao). */
public final class ContentFirestoreDestinationDao_Impl extends EntityDao<ContentFirestoreDestination> implements ContentFirestoreDestinationDao {
  public ContentFirestoreDestinationDao_Impl(RoomDatabase __db) {
    super(__db, "ContentFirestoreDestination", ContentFirestoreDestination.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
