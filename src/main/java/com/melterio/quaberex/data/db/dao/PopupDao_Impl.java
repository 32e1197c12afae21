/*
 * Records which popups should no longer be shown, using the popups table through Room. insertPopup
 * writes one id inside a transaction. getPopupById is a blocking lookup on the caller's thread, so
 * a caller can test whether a popup id was stored. No method removes rows, so a stored id stays
 * until the table is cleared some other way.
 */
package com.melterio.quaberex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melterio.quaberex.data.entity.DoNotShowPopup;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PopupDao_Impl implements PopupDao {
  private final RoomDatabase __db;

  // Compiled once; it binds a DoNotShowPopup's nullable id into the INSERT OR REPLACE statement
  // below.
  private final EntityInsertionAdapter<DoNotShowPopup> __insertionAdapterOfDoNotShowPopup;

  public PopupDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDoNotShowPopup = new EntityInsertionAdapter<DoNotShowPopup>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // No nullif here, so an id of 0 is stored as 0. Storing an id that clashes with a key or
        // unique column replaces the old row instead of failing.
        return "INSERT OR REPLACE INTO `popups` (`id`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final DoNotShowPopup entity) {
        // The id is a nullable Integer; null is bound as SQL NULL rather than unboxed, which would
        // throw.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
  }

  @Override
  public void insertPopup(final DoNotShowPopup popup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoNotShowPopup.insert(popup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DoNotShowPopup getPopupById(final int id) {
    final String _sql = "SELECT * FROM popups WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The query's single slot takes the int id.
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final DoNotShowPopup _result;
      // moveToFirst false means the id was never stored, and null is returned.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        // A row found with a NULL id still yields a DoNotShowPopup, whose id is then null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result = new DoNotShowPopup(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs after the cursor closes, returning the pooled query on every path, including a throw
      // from getColumnIndexOrThrow.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
