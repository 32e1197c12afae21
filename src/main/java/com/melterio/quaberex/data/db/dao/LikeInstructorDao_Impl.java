/*
 * Writes the liked-instructor rows in likeInstructors through Room: insertLikeInstructor stores a
 * list with INSERT OR REPLACE, and deleteAllLikeInstructors empties the table. Both hold no state
 * beyond the database, the insertion adapter and a prepared delete statement that is reused
 * between calls.
 */
package com.melterio.quaberex.data.db.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melterio.quaberex.data.entity.LikeInstructor;

import java.util.Collections;
import java.util.List;

/**
 * Each write runs in its own transaction on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikeInstructorDao_Impl implements LikeInstructorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LikeInstructor> __insertionAdapterOfLikeInstructor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLikeInstructors;

  public LikeInstructorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeInstructor = new EntityInsertionAdapter<LikeInstructor>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so an entity with id 0 is written with a NULL id,
        // while id 7 is written as 7 and replaces a conflicting row.
        return "INSERT OR REPLACE INTO `likeInstructors` (`id`,`instructor_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final LikeInstructor entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getInstructorId());
      }
    };
    // One compiled delete statement is shared, handed out by acquire and returned by release.
    this.__preparedStmtOfDeleteAllLikeInstructors = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM likeInstructors";
        return _query;
      }
    };
  }

  @Override
  public void insertLikeInstructor(final List<LikeInstructor> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list commit together or, if one throws, none do.
      __insertionAdapterOfLikeInstructor.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLikeInstructors() {
    __db.assertNotSuspendingTransaction();
    // Released in the outer finally, so the statement goes back even when the delete or the
    // transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLikeInstructors.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row in one step and commits only if it completes.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllLikeInstructors.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; both columns are bound as longs.
    return Collections.emptyList();
  }
}
