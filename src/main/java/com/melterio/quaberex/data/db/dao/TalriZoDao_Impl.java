/*
 * Stores and reads recently viewed shop records in the recentShops table through Room. The
 * constructor builds one insertion adapter and two reusable delete statements, all bound to the
 * same database. Each write wraps its statement in a transaction, and each shared statement is
 * acquired before use and released afterwards. Inserts replace rows that collide on a key. Reads
 * return rows with the highest id first, either as a Flowable that re-queries whenever recentShops
 * changes or as a one-shot Single. Deletion by shop id is deferred inside a Completable, so
 * nothing runs until it is subscribed.
 */
package com.melterio.quaberex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RxRoom;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melterio.quaberex.data.entity.TalriZo;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TalriZoDao_Impl implements TalriZoDao {
  // Every statement, transaction and query in this class goes through this database.
  private final RoomDatabase __db;

  // Used only by insertTalriZo; it supplies the INSERT OR REPLACE text and binds one entity's
  // fields to it.
  private final EntityInsertionAdapter<TalriZo> __insertionAdapterOfTalriZo;

  // Shared compiled statement that empties the table; each acquire must be matched by a release,
  // as deleteAllRecentShops does in its outer finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecentShops;

  // Shared compiled statement for deleting by shop_id; deleteTalriZoById acquires, binds and
  // releases it on every subscription.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTalriZoById;

  public TalriZoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTalriZo = new EntityInsertionAdapter<TalriZo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 for id, so an entity whose id is 0 does not store
        // 0 itself, while any other id such as 7 is bound as is. OR REPLACE means a row that
        // collides on a unique or primary key is replaced instead of making the insert fail.
        return "INSERT OR REPLACE INTO `recentShops` (`id`,`shop_id`,`shop_name`,`shop_addr_short`,`shop_machine`,`shop_image_title`,`distance`,`category`,`reviewcnt`,`point`,`marker_infos_discount_coupon`,`marker_infos_discount_coupon_amount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TalriZo entity) {
        // Bind positions 1 to 12 must follow the column order in createQuery above. shop_id,
        // shop_name, shop_machine, distance and point are bound without a null check, so the
        // entity is expected to supply values for them.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getShop_id());
        statement.bindString(3, entity.getShop_name());
        // Each nullable text column binds SQL NULL explicitly rather than passing null to
        // bindString.
        if (entity.getShop_addr_short() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getShop_addr_short());
        }
        statement.bindString(5, entity.getShop_machine());
        if (entity.getShop_image_title() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getShop_image_title());
        }
        statement.bindDouble(7, entity.getDistance());
        if (entity.getCategory() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCategory());
        }
        // reviewcnt is a boxed Integer; null becomes SQL NULL, and any other value is widened to
        // long for bindLong.
        if (entity.getReviewcnt() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getReviewcnt());
        }
        statement.bindDouble(10, entity.getPoint());
        if (entity.getMarker_infos_discount_coupon() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getMarker_infos_discount_coupon());
        }
        if (entity.getMarker_infos_discount_coupon_amount() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getMarker_infos_discount_coupon_amount());
        }
      }
    };
    this.__preparedStmtOfDeleteAllRecentShops = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in recentShops is removed.
        final String _query = "DELETE FROM recentShops";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTalriZoById = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Removes every row with the bound shop_id; if no row matches, nothing changes and no
        // error is raised.
        final String _query = "DELETE FROM recentShops where shop_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTalriZo(final TalriZo talriZo) {
    // Runs synchronously on the calling thread. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTalriZo.insert(talriZo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRecentShops() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement. The outer finally returns it even when the delete or
    // the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecentShops.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllRecentShops.release(_stmt);
    }
  }

  @Override
  public Completable deleteTalriZoById(final String shopId) {
    // Nothing runs until subscription, and then it runs on whatever scheduler the subscriber
    // picks; each new subscription executes the delete again. call returns null only because
    // Callable<Void> must return a value.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTalriZoById.acquire();
        int _argIndex = 1;
        // The shop id is bound to index 1, the only placeholder in the DELETE, before the
        // transaction starts.
        _stmt.bindString(_argIndex, shopId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteTalriZoById.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Flowable<List<TalriZo>> getRecentShops() {
    // Highest id first; the query has no placeholders, hence the 0 argument count below.
    final String _sql = "SELECT * FROM recentShops ORDER BY id DESC";
    // The pooled query object lives as long as the Flowable's callable and is released only in its
    // finalize, because call may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list makes Room run call again whenever recentShops is invalidated, so the
    // Flowable emits a fresh list after each insert or delete.
    return RxRoom.createFlowable(__db, false, new String[] {"recentShops"}, new Callable<List<TalriZo>>() {
      @NonNull
      @Override
      public List<TalriZo> call() throws Exception {
        // The query runs anew on each emission, and the cursor is closed in finally even if
        // mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query by name and throw if a column is missing,
          // so a renamed column must be changed here too.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id");
          final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
          final int _cursorIndexOfShopAddrShort = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_addr_short");
          final int _cursorIndexOfShopMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_machine");
          final int _cursorIndexOfShopImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_image_title");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfReviewcnt = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewcnt");
          final int _cursorIndexOfPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "point");
          final int _cursorIndexOfMarkerInfosDiscountCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_infos_discount_coupon");
          final int _cursorIndexOfMarkerInfosDiscountCouponAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_infos_discount_coupon_amount");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<TalriZo> _result = new ArrayList<TalriZo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TalriZo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpShop_id;
            _tmpShop_id = _cursor.getString(_cursorIndexOfShopId);
            final String _tmpShop_name;
            _tmpShop_name = _cursor.getString(_cursorIndexOfShopName);
            final String _tmpShop_addr_short;
            // Nullable columns are checked with isNull first, so SQL NULL becomes Java null
            // instead of a default value.
            if (_cursor.isNull(_cursorIndexOfShopAddrShort)) {
              _tmpShop_addr_short = null;
            } else {
              _tmpShop_addr_short = _cursor.getString(_cursorIndexOfShopAddrShort);
            }
            final String _tmpShop_machine;
            _tmpShop_machine = _cursor.getString(_cursorIndexOfShopMachine);
            final String _tmpShop_image_title;
            if (_cursor.isNull(_cursorIndexOfShopImageTitle)) {
              _tmpShop_image_title = null;
            } else {
              _tmpShop_image_title = _cursor.getString(_cursorIndexOfShopImageTitle);
            }
            final double _tmpDistance;
            // distance and point are read without a null check, unlike the nullable columns above.
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpReviewcnt;
            // Without this check, getInt would turn a NULL review count into 0, and a missing
            // count would look the same as zero reviews.
            if (_cursor.isNull(_cursorIndexOfReviewcnt)) {
              _tmpReviewcnt = null;
            } else {
              _tmpReviewcnt = _cursor.getInt(_cursorIndexOfReviewcnt);
            }
            final double _tmpPoint;
            _tmpPoint = _cursor.getDouble(_cursorIndexOfPoint);
            final String _tmpMarker_infos_discount_coupon;
            if (_cursor.isNull(_cursorIndexOfMarkerInfosDiscountCoupon)) {
              _tmpMarker_infos_discount_coupon = null;
            } else {
              _tmpMarker_infos_discount_coupon = _cursor.getString(_cursorIndexOfMarkerInfosDiscountCoupon);
            }
            final String _tmpMarker_infos_discount_coupon_amount;
            if (_cursor.isNull(_cursorIndexOfMarkerInfosDiscountCouponAmount)) {
              _tmpMarker_infos_discount_coupon_amount = null;
            } else {
              _tmpMarker_infos_discount_coupon_amount = _cursor.getString(_cursorIndexOfMarkerInfosDiscountCouponAmount);
            }
            // Constructor arguments follow the same column order as the insert binding.
            _item = new TalriZo(_tmpId,_tmpShop_id,_tmpShop_name,_tmpShop_addr_short,_tmpShop_machine,_tmpShop_image_title,_tmpDistance,_tmpCategory,_tmpReviewcnt,_tmpPoint,_tmpMarker_infos_discount_coupon,_tmpMarker_infos_discount_coupon_amount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once the callable is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<TalriZo>> getRecentShopsSingle() {
    // Same query and ordering as getRecentShops, but read only once per subscription.
    final String _sql = "SELECT * FROM recentShops ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call when subscribed and emits the list once; any exception from call
    // becomes the Single's error.
    return RxRoom.createSingle(new Callable<List<TalriZo>>() {
      @Override
      public List<TalriZo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_id");
          final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_name");
          final int _cursorIndexOfShopAddrShort = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_addr_short");
          final int _cursorIndexOfShopMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_machine");
          final int _cursorIndexOfShopImageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_image_title");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfReviewcnt = CursorUtil.getColumnIndexOrThrow(_cursor, "reviewcnt");
          final int _cursorIndexOfPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "point");
          final int _cursorIndexOfMarkerInfosDiscountCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_infos_discount_coupon");
          final int _cursorIndexOfMarkerInfosDiscountCouponAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "marker_infos_discount_coupon_amount");
          final List<TalriZo> _result = new ArrayList<TalriZo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TalriZo _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpShop_id;
            _tmpShop_id = _cursor.getString(_cursorIndexOfShopId);
            final String _tmpShop_name;
            _tmpShop_name = _cursor.getString(_cursorIndexOfShopName);
            final String _tmpShop_addr_short;
            if (_cursor.isNull(_cursorIndexOfShopAddrShort)) {
              _tmpShop_addr_short = null;
            } else {
              _tmpShop_addr_short = _cursor.getString(_cursorIndexOfShopAddrShort);
            }
            final String _tmpShop_machine;
            _tmpShop_machine = _cursor.getString(_cursorIndexOfShopMachine);
            final String _tmpShop_image_title;
            if (_cursor.isNull(_cursorIndexOfShopImageTitle)) {
              _tmpShop_image_title = null;
            } else {
              _tmpShop_image_title = _cursor.getString(_cursorIndexOfShopImageTitle);
            }
            final double _tmpDistance;
            _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Integer _tmpReviewcnt;
            if (_cursor.isNull(_cursorIndexOfReviewcnt)) {
              _tmpReviewcnt = null;
            } else {
              _tmpReviewcnt = _cursor.getInt(_cursorIndexOfReviewcnt);
            }
            final double _tmpPoint;
            _tmpPoint = _cursor.getDouble(_cursorIndexOfPoint);
            final String _tmpMarker_infos_discount_coupon;
            if (_cursor.isNull(_cursorIndexOfMarkerInfosDiscountCoupon)) {
              _tmpMarker_infos_discount_coupon = null;
            } else {
              _tmpMarker_infos_discount_coupon = _cursor.getString(_cursorIndexOfMarkerInfosDiscountCoupon);
            }
            final String _tmpMarker_infos_discount_coupon_amount;
            if (_cursor.isNull(_cursorIndexOfMarkerInfosDiscountCouponAmount)) {
              _tmpMarker_infos_discount_coupon_amount = null;
            } else {
              _tmpMarker_infos_discount_coupon_amount = _cursor.getString(_cursorIndexOfMarkerInfosDiscountCouponAmount);
            }
            // Row mapping here mirrors getRecentShops, so a change to columns or the constructor
            // must be made in both places.
            _item = new TalriZo(_tmpId,_tmpShop_id,_tmpShop_name,_tmpShop_addr_short,_tmpShop_machine,_tmpShop_image_title,_tmpDistance,_tmpCategory,_tmpReviewcnt,_tmpPoint,_tmpMarker_infos_discount_coupon,_tmpMarker_infos_discount_coupon_amount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query object held by this Single's callable.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a primitive, boxed number or String field.
    return Collections.emptyList();
  }
}
