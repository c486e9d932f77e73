package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.ContentFirestorePromotion;

import java.util.Collections;
import java.util.List;

/** ContentFirestorePromotionDao over the `ContentFirestorePromotion` table of TMADatabase (see EntityDao). */
public final class ContentFirestorePromotionDao_Impl extends EntityDao<ContentFirestorePromotion> implements ContentFirestorePromotionDao {
  public ContentFirestorePromotionDao_Impl(RoomDatabase __db) {
    // This must match the Room table, because EntityDao's statements and column lookup use it.
    super(__db, "ContentFirestorePromotion", ContentFirestorePromotion.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
