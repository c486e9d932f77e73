package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.FeeFirestore;

import java.util.Collections;
import java.util.List;

/** FeeDao over the `Fees` table of TMADatabase (see EntityDao). */
public final class FeeDao_Impl extends EntityDao<FeeFirestore> implements FeeDao {
  public FeeDao_Impl(RoomDatabase __db) {
    // The table name is passed as a string, so it must match the `Fees` table name exactly.
    super(__db, "Fees", FeeFirestore.class);
  }

  /**
   * Returns an empty list: this DAO asks the database for no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
