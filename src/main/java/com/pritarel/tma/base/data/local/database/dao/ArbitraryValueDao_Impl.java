package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.arbitraryValue.ArbitraryValue;

import java.util.Collections;
import java.util.List;

/** ArbitraryValueDao over the `ArbitraryValue` table of TMADatabase (see EntityDao). */
public final class ArbitraryValueDao_Impl extends EntityDao<ArbitraryValue> implements ArbitraryValueDao {
  public ArbitraryValueDao_Impl(RoomDatabase __db) {
    // This must be the exact Room table name, because EntityDao builds every query from it.
    super(__db, "ArbitraryValue", ArbitraryValue.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    // This list is empty because EntityDao stores types SQLite cannot hold as JSON itself.
    return Collections.emptyList();
  }
}
