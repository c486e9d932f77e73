package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.FirebaseAppVersion;

import java.util.Collections;
import java.util.List;

/** FirebaseAppversionDao over the `FirebaseAppVersion` table of TMADatabase (see EntityDao). */
public final class FirebaseAppversionDao_Impl extends EntityDao<FirebaseAppVersion> implements FirebaseAppversionDao {
  public FirebaseAppversionDao_Impl(RoomDatabase __db) {
    // The table name here differs in case from the DAO name, so it must stay `FirebaseAppVersion`
    // exactly.
    super(__db, "FirebaseAppVersion", FirebaseAppVersion.class);
  }

  /**
   * Returns an empty list: no type converters are asked for.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
