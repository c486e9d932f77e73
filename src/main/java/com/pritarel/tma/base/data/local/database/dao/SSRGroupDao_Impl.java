package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.ssr.SSRGroup;

import java.util.Collections;
import java.util.List;

/** SSRGroupDao over the `SSRGroup` table of TMADatabase (see EntityDao). */
public final class SSRGroupDao_Impl extends EntityDao<SSRGroup> implements SSRGroupDao {
  public SSRGroupDao_Impl(RoomDatabase __db) {
    // The table name is passed as a string, so it must match `SSRGroup` exactly.
    super(__db, "SSRGroup", SSRGroup.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
