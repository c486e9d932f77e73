package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.seats.SeatFirestore;

import java.util.Collections;
import java.util.List;

/** SeatFirestoreDao over the `SeatFirestore` table of TMADatabase (see EntityDao). */
public final class SeatFirestoreDao_Impl extends EntityDao<SeatFirestore> implements SeatFirestoreDao {
  public SeatFirestoreDao_Impl(RoomDatabase __db) {
    // The table name is passed as a string, so it must match `SeatFirestore` exactly.
    super(__db, "SeatFirestore", SeatFirestore.class);
  }

  /**
   * Returns an empty list: no type converters are asked for by this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
