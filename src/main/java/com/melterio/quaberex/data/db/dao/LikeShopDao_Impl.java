/*
 * Stores the liked shops in the likeShops table through Room. Both writes run one statement inside
 * a transaction on the shared RoomDatabase. The read wraps a query in a Flowable that Room runs
 * again whenever likeShops is marked changed, which includes after insertLikeShop or
 * deleteAllLikeShops here. Calling deleteAllLikeShops and then insertLikeShop makes two separate
 * transactions, so a subscriber may see the empty table between them.
 */
package com.melterio.quaberex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melterio.quaberex.data.entity.LikeShop;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write runs in its own transaction on the caller's thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LikeShopDao_Impl implements LikeShopDao {
  private final RoomDatabase __db;

  // Built once for this DAO; it binds each LikeShop into the INSERT OR REPLACE statement below and
  // runs it once per entity.
  private final EntityInsertionAdapter<LikeShop> __insertionAdapterOfLikeShop;

  // A single reusable compiled DELETE; each acquire must be paired with a release so the next call
  // can reuse the statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLikeShops;

  public LikeShopDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLikeShop = new EntityInsertionAdapter<LikeShop>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif binds NULL in place of an id of 0, which SQLite fills with a fresh rowid when id
        // is the integer primary key. OR REPLACE deletes any row that clashes on a key or unique
        // column and inserts the new one, so a clash never fails the insert.
        return "INSERT OR REPLACE INTO `likeShops` (`id`,`shop_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final LikeShop entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getShopId());
      }
    };
    this.__preparedStmtOfDeleteAllLikeShops = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM likeShops";
        return _query;
      }
    };
  }

  @Override
  public void insertLikeShop(final List<LikeShop> list) {
    // Blocks the caller's thread, so it refuses to run inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction. If any row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of the batch. An empty list commits an
      // empty transaction.
      __insertionAdapterOfLikeShop.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLikeShops() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLikeShops.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally, so the shared statement is handed back even when the delete throws.
      __preparedStmtOfDeleteAllLikeShops.release(_stmt);
    }
  }

  @Override
  public Flowable<List<LikeShop>> getLikeShopFlowable() {
    final String _sql = "SELECT * FROM likeShops";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The table array tells Room's
    // invalidation tracker which table changes make it call the Callable again.
    return RxRoom.createFlowable(__db, false, new String[]{"likeShops"}, new Callable<List<LikeShop>>() {
      @Override
      @NonNull
      public List<LikeShop> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id");
          // getCount only sizes the list; an empty table yields an empty list, never null.
          final List<LikeShop> _result = new ArrayList<LikeShop>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LikeShop _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpShopId;
            _tmpShopId = _cursor.getString(_cursorIndexOfShopId);
            _item = new LikeShop(_tmpId,_tmpShopId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same pooled query serves every re-run of call(), so it is released only when this
        // Callable is finalized.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a plain long or String.
    return Collections.emptyList();
  }
}
