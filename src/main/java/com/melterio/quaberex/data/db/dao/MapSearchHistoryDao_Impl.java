/*
 * Keeps the map search history in the mapSearchHistories table. There are three writes: a single
 * insert that fails on conflict, a delete of one row matched by id, and a delete of every row.
 * Each runs inside its own transaction on the shared RoomDatabase. Reads come in two forms: a
 * Flowable of the newest rows, which Room runs again after any of these writes, and a blocking
 * lookup by exact text. A caller can use that lookup before insertMapSearchHistory to avoid
 * storing the same text twice, because the insert itself does not skip duplicates.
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

import com.melterio.quaberex.data.entity.MapSearchHistory;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;
public final class MapSearchHistoryDao_Impl implements MapSearchHistoryDao {
  private final RoomDatabase __db;

  /**
   * Compiled once; it turns a MapSearchHistory into one INSERT OR ABORT row.
   */
  private final EntityInsertionAdapter<MapSearchHistory> __insertionAdapterOfMapSearchHistory;

  /**
   * Deletes by primary key only; the text, coordinates and shop id of the passed entity are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<MapSearchHistory> __deletionAdapterOfMapSearchHistory;

  /**
   * One shared compiled DELETE of the whole table, reused across calls through acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMapSearchHistories;

  public MapSearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapSearchHistory = new EntityInsertionAdapter<MapSearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An id of 0 is bound as NULL, so SQLite can assign the key. OR ABORT makes a clash on a
        // key or unique column throw from insert. Because of that throw, setTransactionSuccessful
        // is skipped and the transaction rolls back.
        return "INSERT OR ABORT INTO `mapSearchHistories` (`id`,`text`,`lat`,`lng`,`shop_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MapSearchHistory entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getText());
        statement.bindDouble(3, entity.getLat());
        statement.bindDouble(4, entity.getLng());
        // shop_id is the only nullable column. A search with no shop behind it is stored as SQL
        // NULL, and the readers below turn that NULL back into null.
        if (entity.getShopId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getShopId());
        }
      }
    };
    this.__deletionAdapterOfMapSearchHistory = new EntityDeletionOrUpdateAdapter<MapSearchHistory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `mapSearchHistories` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final MapSearchHistory entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllMapSearchHistories = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM mapSearchHistories";
        return _query;
      }
    };
  }
  @Override
  public void insertMapSearchHistory(
      @NotNull final MapSearchHistory mapSearchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A clash on a key or unique column throws out of this method; nothing is swallowed.
      __insertionAdapterOfMapSearchHistory.insert(mapSearchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
  @Override
  public void deleteMapSearchHistory(
      @NotNull final MapSearchHistory mapSearchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row whose id equals the entity's id. If no row has that id, nothing is
      // deleted and no error is raised.
      __deletionAdapterOfMapSearchHistory.handle(mapSearchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
  @Override
  public void deleteAllMapSearchHistories() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction begins and released in the outer
    // finally, so it is handed back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMapSearchHistories.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllMapSearchHistories.release(_stmt);
    }
  }
  @Override
  public Flowable<List<MapSearchHistory>> getMapSearchHistories() {
    // LIMIT only trims what is emitted. For example, with 25 rows stored, ids 25 down to 6 are
    // emitted and rows 1 to 5 stay in the table.
    final String _sql = "SELECT * FROM mapSearchHistories ORDER BY id DESC LIMIT 20 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the Callable again after every committed change to mapSearchHistories, including
    // each insert or delete made through this DAO.
    return RxRoom.createFlowable(__db, false, new String[]{"mapSearchHistories"}, new Callable<List<MapSearchHistory>>() {
      @Override
      @NonNull
      public List<MapSearchHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id");
          final List<MapSearchHistory> _result = new ArrayList<MapSearchHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MapSearchHistory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final String _tmpShopId;
            // isNull is checked first, so a NULL shop_id becomes null rather than a string.
            if (_cursor.isNull(_cursorIndexOfShopId)) {
              _tmpShopId = null;
            } else {
              _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
            }
            _item = new MapSearchHistory(_tmpId,_tmpText,_tmpLat,_tmpLng,_tmpShopId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is shared by every re-run, so it is released only when this Callable is
        // finalized.
        _statement.release();
      }
    });
  }
  @Override
  public MapSearchHistory getMapSearchHistoryByText(@NotNull final String text) {
    final String _sql = "SELECT * FROM mapSearchHistories WHERE text = ?";
    // A single bind slot, filled with the text exactly as given. SQLite's default comparison is
    // case-sensitive and leaves surrounding spaces in, so "Seoul " does not match "Seoul".
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id");
      final MapSearchHistory _result;
      // Only the first row the cursor returns is used. If several rows share the text, the others
      // are ignored.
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
        _result = new MapSearchHistory(_tmpId,_tmpText,_tmpLat,_tmpLng,_tmpShopId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the query goes back to the pool, whether a row was found or
      // not.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
