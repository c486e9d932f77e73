package com.pritarel.tma.base.data.local.database.dao;

import androidx.room.RoomDatabase;
import com.pritarel.tma.base.models.user.User;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** UserDao over the `User` table of TMADatabase (see EntityDao). */
public final class UserDao_Impl extends EntityDao<User> implements UserDao {
  public UserDao_Impl(RoomDatabase __db) {
    super(__db, "User", User.class);
  }

  @Override
  public int exist(String id) {
    // Returns the number of matching rows, 0 when the id is absent.
    return queryInt("SELECT COUNT(*) FROM `User` WHERE `id` = ?", id);
  }

  @Override
  public User findById(String id) {
    return first(query("SELECT * FROM `User` WHERE `id` = ?", id));
  }

  @Override
  public Object delete(User user, Continuation<? super Unit> $completion) {
    // Runs on the caller's thread and returns Unit at once, so the suspend call completes without
    // suspending.
    super.delete(user);
    return Unit.INSTANCE;
  }

  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    // Like delete, this finishes before returning and never resumes the continuation.
    super.deleteAll();
    return Unit.INSTANCE;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
