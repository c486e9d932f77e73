package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import com.pritarel.tma.base.models.content.Carrier;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** CarrierDao over the `Carrier` table of TMADatabase (see EntityDao). */
public final class CarrierDao_Impl extends EntityDao<Carrier> implements CarrierDao {
  public CarrierDao_Impl(RoomDatabase __db) {
    // Columns are joined to the Carrier fields of the same name.
    super(__db, "Carrier", Carrier.class);
  }

  @Override
  public int exist(String id) {
    return queryInt("SELECT COUNT(*) FROM `Carrier` WHERE `id` = ?", id);
  }

  @Override
  public Flowable<List<Carrier>> getAllCarriersObservable() {
    // The flowable emits once on subscription and then again whenever Room reports a change to the
    // Carrier table.
    return RxRoom.createFlowable(__db, false, new String[]{"Carrier"}, new Callable<List<Carrier>>() {
      @Override
      public List<Carrier> call() {
        return getAll();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
