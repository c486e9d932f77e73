package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.currencies.Currency;

import java.util.Collections;
import java.util.List;

/** CurrencyDao over the `Currency` table of TMADatabase (see EntityDao). */
public final class CurrencyDao_Impl extends EntityDao<Currency> implements CurrencyDao {
  public CurrencyDao_Impl(RoomDatabase __db) {
    // Columns are joined to the Currency fields by name.
    super(__db, "Currency", Currency.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
