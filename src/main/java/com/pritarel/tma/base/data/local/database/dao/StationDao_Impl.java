package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.station.Station;

import java.util.Collections;
import java.util.List;

/** StationDao over the `Station` table of TMADatabase (see EntityDao). */
public final class StationDao_Impl extends EntityDao<Station> implements StationDao {
  public StationDao_Impl(RoomDatabase __db) {
    // The table name is passed as a string, so it must match `Station` exactly.
    super(__db, "Station", Station.class);
  }

  /**
   * Returns an empty list: this DAO asks the database for no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
