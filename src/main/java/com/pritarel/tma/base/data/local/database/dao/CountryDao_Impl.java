package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.country.Country;

import java.util.Collections;
import java.util.List;

/** CountryDao over the `Country` table of TMADatabase (see EntityDao). */
public final class CountryDao_Impl extends EntityDao<Country> implements CountryDao {
  public CountryDao_Impl(RoomDatabase __db) {
    // Columns are joined to the Country fields by name.
    super(__db, "Country", Country.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
