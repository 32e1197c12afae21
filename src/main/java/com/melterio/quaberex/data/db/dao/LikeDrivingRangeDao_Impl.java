/*
 * Holds the database it was given and nothing else, since the interface it implements declares no
 * methods, and it requires no type converters.
 */
package com.melterio.quaberex.data.db.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class LikeDrivingRangeDao_Impl implements LikeDrivingRangeDao {
  private final RoomDatabase __db;

  public LikeDrivingRangeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
