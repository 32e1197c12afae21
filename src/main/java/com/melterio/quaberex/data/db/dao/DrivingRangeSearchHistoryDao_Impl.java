/*
 * Implements the driving range search history store on a Room database. The constructor builds
 * three reusable statements once: insert, delete by id and delete all. Each write method runs its
 * statement inside its own transaction on the calling thread. Reads map each cursor row, column by
 * column, into a DrivingRangeSearchHistory and read shop_id as null when the column holds SQL
 * NULL. The list read is wrapped in a Flowable that Room re-runs whenever the
 * drivingRangeSearchHistories table changes. The lookup by text runs once, synchronously, and
 * returns null when nothing matches.
 */
package com.melterio.quaberex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RxRoom;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melterio.quaberex.data.entity.DrivingRangeSearchHistory;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class DrivingRangeSearchHistoryDao_Impl implements DrivingRangeSearchHistoryDao {
  /**
   * Database behind every statement here; all transactions and queries go through it.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement that is built once and bound from each entity passed to
   * insertDrivingRangeSearchHistory.
   */
  private final EntityInsertionAdapter<DrivingRangeSearchHistory> __insertionAdapterOfDrivingRangeSearchHistory;

  /**
   * Delete statement keyed only on id, so the text, coordinates and shop id of the passed entity
   * play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<DrivingRangeSearchHistory> __deletionAdapterOfDrivingRangeSearchHistory;

  /**
   * Shared compiled statement for clearing the table; every acquire must be paired with a release
   * so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDrivingRangeSearchHistories;

  public DrivingRangeSearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrivingRangeSearchHistory = new EntityInsertionAdapter<DrivingRangeSearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL and any other id as given, so id 0 becomes NULL
        // and id 7 stays 7. OR ABORT makes a conflicting row fail the insert with an exception
        // rather than replace the existing row.
        return "INSERT OR ABORT INTO `drivingRangeSearchHistories` (`id`,`text`,`lat`,`lng`,`shop_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DrivingRangeSearchHistory entity) {
        statement.bindLong(1, entity.getId());
        // text is bound with no null check, so an entity's text must be non-null.
        statement.bindString(2, entity.getText());
        statement.bindDouble(3, entity.getLat());
        statement.bindDouble(4, entity.getLng());
        // shop_id is the only optional column in this insert; a null shop id is stored as SQL
        // NULL.
        if (entity.getShopId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getShopId());
        }
      }
    };
    this.__deletionAdapterOfDrivingRangeSearchHistory = new EntityDeletionOrUpdateAdapter<DrivingRangeSearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `drivingRangeSearchHistories` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DrivingRangeSearchHistory entity) {
        // Only the id is bound, so passing an entity with id 5 deletes the row with id 5, whatever
        // its other fields hold.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllDrivingRangeSearchHistories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM drivingRangeSearchHistories";
        return _query;
      }
    };
  }

  @Override
  public void insertDrivingRangeSearchHistory(
      @NotNull final DrivingRangeSearchHistory drivingRangeSearchHistory) {
    // Throws if the caller is inside a suspending transaction, because this blocking write cannot
    // take part in it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, for example on an abort from a conflict, setTransactionSuccessful is
      // skipped and endTransaction rolls the insert back.
      __insertionAdapterOfDrivingRangeSearchHistory.insert(drivingRangeSearchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDrivingRangeSearchHistory(
      @NotNull final DrivingRangeSearchHistory drivingRangeSearchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has the entity's id, the delete matches nothing and the transaction still
      // commits without error.
      __deletionAdapterOfDrivingRangeSearchHistory.handle(drivingRangeSearchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDrivingRangeSearchHistories() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts, and the outer finally returns it
    // even if the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDrivingRangeSearchHistories.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row; on an empty table it deletes zero rows and still succeeds.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllDrivingRangeSearchHistories.release(_stmt);
    }
  }

  @Override
  public Flowable<List<DrivingRangeSearchHistory>> getDrivingRangeSearchHistories() {
    // Returns at most 20 rows, highest id first: with ids 1 to 25 stored, the list holds ids 25
    // down to 6.
    final String _sql = "SELECT * FROM drivingRangeSearchHistories ORDER BY id DESC LIMIT 20 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names the table whose changes make Room run the callable again. Each
    // emission is the full new list, not a diff. The false argument means the query runs outside a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"drivingRangeSearchHistories"}, new Callable<List<DrivingRangeSearchHistory>>() {
      @Override
      @NonNull
      public List<DrivingRangeSearchHistory> call() throws Exception {
        // The same _statement is reused on every re-run of the Flowable, so it is not released
        // after each query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<DrivingRangeSearchHistory> _result = new ArrayList<DrivingRangeSearchHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DrivingRangeSearchHistory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final String _tmpShopId;
            if (_cursor.isNull(_cursorIndexOfShopId)) {
              _tmpShopId = null;
            } else {
              _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
            }
            // Constructor arguments follow the column order id, text, lat, lng, shop_id, matching
            // the insert.
            _item = new DrivingRangeSearchHistory(_tmpId,_tmpText,_tmpLat,_tmpLng,_tmpShopId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool only when the callable is garbage collected, because
        // the Flowable may re-run it at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public DrivingRangeSearchHistory getDrivingRangeSearchHistoryByText(@NotNull final String text) {
    // Matches the whole text exactly, not as a prefix or pattern.
    final String _sql = "SELECT * FROM drivingRangeSearchHistories WHERE text = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // text is bound with no null check, so callers must pass a non-null search string.
    _statement.bindString(_argIndex, text);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id");
      final DrivingRangeSearchHistory _result;
      // Only the first row is mapped; if several rows share the text, the query has no ORDER BY,
      // so which one is returned is not fixed.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final String _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
        }
        _result = new DrivingRangeSearchHistory(_tmpId,_tmpText,_tmpLat,_tmpLng,_tmpShopId);
      } else {
        // No match yields null, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once, unlike in the Flowable read, because this query runs exactly once.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps straight to an int, a double or a
    // String.
    return Collections.emptyList();
  }
}
