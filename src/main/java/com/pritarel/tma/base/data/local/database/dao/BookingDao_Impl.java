package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.booking.Booking;

import java.util.Collections;
import java.util.List;

/** BookingDao over the `Booking` table of TMADatabase (see EntityDao). */
public final class BookingDao_Impl extends EntityDao<Booking> implements BookingDao {
  public BookingDao_Impl(RoomDatabase __db) {
    // Every query and the column lookup in EntityDao use this table name.
    super(__db, "Booking", Booking.class);
  }

  @Override
  public int exist(String id) {
    // This counts the rows with the reference, so it gives 0 when none exist.
    return queryInt("SELECT COUNT(*) FROM `Booking` WHERE `reference` = ?", id);
  }

  @Override
  public Booking findById(String id) {
    // This gives null when no row matches. If several rows match, it gives whichever SQLite
    // returns first.
    return first(query("SELECT * FROM `Booking` WHERE `reference` = ?", id));
  }

  @Override
  public List<Booking> getAllById(String id) {
    return query("SELECT * FROM `Booking` WHERE `userId` = ?", id);
  }

  @Override
  public List<Booking> getAnonymousBookings(String userId) {
    // This gives the same rows as getAllById, filtered by userId alone.
    return query("SELECT * FROM `Booking` WHERE `userId` = ?", userId);
  }

  @Override
  public void deleteByReference(String reference) {
    // The delete runs in its own transaction through execute.
    execute("DELETE FROM `Booking` WHERE `reference` = ?", reference);
  }

  @Override
  public void deleteByUserId(String userId) {
    execute("DELETE FROM `Booking` WHERE `userId` = ?", userId);
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
