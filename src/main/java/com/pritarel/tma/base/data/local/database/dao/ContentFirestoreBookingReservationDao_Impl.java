package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.content.ContentFirestoreBookingReservation;

import java.util.Collections;
import java.util.List;

/** ContentFirestoreBookingReservationDao over the `ContentFirestoreBookingReservation` table of TMADatabase (see EntityDao). */
public final class ContentFirestoreBookingReservationDao_Impl extends EntityDao<ContentFirestoreBookingReservation> implements ContentFirestoreBookingReservationDao {
  public ContentFirestoreBookingReservationDao_Impl(RoomDatabase __db) {
    super(__db, "ContentFirestoreBookingReservation", ContentFirestoreBookingReservation.class);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
