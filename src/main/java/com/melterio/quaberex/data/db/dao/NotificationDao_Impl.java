/*
 * Stores received notifications in the notifications table through Room and reads them back.
 * insertNotification writes one row inside a transaction. getNotifications wraps a query in a
 * Flowable that Room runs again whenever notifications is marked changed, so each insert leads to
 * a fresh emission of the whole table. No method here deletes rows, so the table only grows.
 */
package com.melterio.quaberex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.notification.Notification;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  // Compiled once for this DAO; it maps each Notification onto the seven-column INSERT OR REPLACE
  // below.
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  public NotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif sends NULL for an id of 0, so SQLite can pick the key. A notification carrying an
        // id already in the table deletes the old row and inserts the new one, because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `notifications` (`id`,`type`,`value`,`url_title`,`date`,`title`,`message`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Notification entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getType());
        statement.bindString(3, entity.getValue());
        // url_title is the only optional column and is stored as NULL when absent. The other
        // string columns are bound with bindString.
        if (entity.getUrl_title() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUrl_title());
        }
        statement.bindString(5, entity.getDate());
        statement.bindString(6, entity.getTitle());
        statement.bindString(7, entity.getMessage());
      }
    };
  }

  @Override
  public void insertNotification(final Notification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One row per transaction. If the insert throws, the transaction rolls back and the
      // exception reaches the caller.
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Notification>> getNotifications() {
    // Newest first, assuming ids grow with each insert. No LIMIT is applied, so every stored
    // notification is emitted each time.
    final String _sql = "SELECT * FROM notifications ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The table array is what ties re-emission
    // to changes in notifications.
    return RxRoom.createFlowable(__db, false, new String[]{"notifications"}, new Callable<List<Notification>>() {
      @Override
      @NonNull
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfUrlTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "url_title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUrlTitle;
            // isNull is checked before reading, so a stored NULL stays null in the Notification.
            if (_cursor.isNull(_cursorIndexOfUrlTitle)) {
              _tmpUrlTitle = null;
            } else {
              _tmpUrlTitle = _cursor.getString(_cursorIndexOfUrlTitle);
            }
            // Column values are read by the indexes found above. A missing column would already
            // have thrown in getColumnIndexOrThrow before any row was read.
            final Notification _item = new Notification(_cursor.getInt(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfType), _cursor.getString(_cursorIndexOfValue),
                _tmpUrlTitle, _cursor.getString(_cursorIndexOfDate),
                _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfMessage));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query serves every re-run of call() and is released only when this Callable
        // is finalized.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
