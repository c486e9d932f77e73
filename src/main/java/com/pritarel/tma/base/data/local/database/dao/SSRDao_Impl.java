package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.ssr.SSRFireStore;

import java.util.Collections;
import java.util.List;

/** SSRDao over the `SSRFirestore` table of TMADatabase (see EntityDao). */
public final class SSRDao_Impl extends EntityDao<SSRFireStore> implements SSRDao {
  public SSRDao_Impl(RoomDatabase __db) {
    // The table name is `SSRFirestore`, not the entity's class name `SSRFireStore`; the two differ
    // in case.
    super(__db, "SSRFirestore", SSRFireStore.class);
  }

  /**
   * Returns an empty list: this DAO asks the database for no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
