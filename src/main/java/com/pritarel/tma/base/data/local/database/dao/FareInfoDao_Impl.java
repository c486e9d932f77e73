package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.FareInfo;

import java.util.Collections;
import java.util.List;

/** FareInfoDao over the `Fares` table of TMADatabase (see EntityDao). */
public final class FareInfoDao_Impl extends EntityDao<FareInfo> implements FareInfoDao {
  public FareInfoDao_Impl(RoomDatabase __db) {
    // The table name is passed as a string, so it must match the `Fares` table name exactly.
    super(__db, "Fares", FareInfo.class);
  }

  /**
   * Returns an empty list: this DAO asks the database for no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
