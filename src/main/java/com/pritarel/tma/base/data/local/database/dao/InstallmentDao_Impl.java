package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.installments.Installment;

import java.util.Collections;
import java.util.List;

/** InstallmentDao over the `Installment` table of TMADatabase (see EntityDao). */
public final class InstallmentDao_Impl extends EntityDao<Installment> implements InstallmentDao {
  public InstallmentDao_Impl(RoomDatabase __db) {
    // The table name is passed as a string, so it must match `Installment` exactly.
    super(__db, "Installment", Installment.class);
  }

  /**
   * Returns an empty list: this DAO asks the database for no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
