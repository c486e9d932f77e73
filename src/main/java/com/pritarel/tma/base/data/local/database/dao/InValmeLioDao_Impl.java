package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.InValmeLio;

import java.util.Collections;
import java.util.List;

/** InValmeLioDao over the `InValmeLio` table of TMADatabase (see EntityDao). */
public final class InValmeLioDao_Impl extends EntityDao<InValmeLio> implements InValmeLioDao {
  public InValmeLioDao_Impl(RoomDatabase __db) {
    // The table name is passed as a string, so it must match `InValmeLio` exactly, case included.
    super(__db, "InValmeLio", InValmeLio.class);
  }

  /**
   * Returns an empty list: this DAO asks the database for no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
