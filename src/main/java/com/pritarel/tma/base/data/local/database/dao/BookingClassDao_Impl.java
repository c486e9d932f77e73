package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.BookingClassFireStore;

import java.util.Collections;
import java.util.List;

/** BookingClassDao over the `BookingClass` table of TMADatabase (see EntityDao). */
public final class BookingClassDao_Impl extends EntityDao<BookingClassFireStore> implements BookingClassDao {
  public BookingClassDao_Impl(RoomDatabase __db) {
    super(__db, "BookingClass", BookingClassFireStore.class);
  }

  @Override
  public boolean isAnyCodeShareFareEmpty() {
    return queryInt("SELECT EXISTS(SELECT 1 FROM `BookingClass` WHERE `fares` IS '')") != 0;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
