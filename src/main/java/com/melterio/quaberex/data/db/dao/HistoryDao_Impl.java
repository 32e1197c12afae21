/*
 * Implements HistoryDao on a Room database by running SQL against the histories table. Writes go
 * through three reusable statement helpers built once in the constructor. Each write runs in its
 * own transaction that commits only when the statement finishes without throwing. Reads build a
 * RoomSQLiteQuery and map each cursor row to a History by looking up column indexes by name,
 * turning SQL NULL coordinates into null. RxRoom re-runs the Flowable read whenever the histories
 * table changes, while the Single and the text lookup query once.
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

import io.reactivex.Single;
import io.reactivex.Flowable;

import com.melterio.quaberex.data.entity.History;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // Every adapter, transaction and query in this class runs on this database.
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfHistory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistories;

  public HistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // OR REPLACE overwrites a row that clashes on a unique key instead of failing the insert.
    // nullif(?, 0) sends an id of 0 as NULL, so a History built with id 0 is written with a NULL
    // id, while id 7 is written as 7.
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `histories` (`id`,`text`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?)";
      }

      // The adapter is raw, so the entity arrives as Object and is cast here
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (History) entity);
      }

      // Parameter positions follow the column list in the query: 1 id, 2 text, 3 latitude, 4
      // longitude.
      protected void bind(final SupportSQLiteStatement statement, final History entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getText());
        // Latitude and longitude are nullable Doubles, so a missing value is bound as SQL NULL
        // rather than unboxed, which would throw.
        if (entity.getLatitude() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, entity.getLongitude());
        }
      }
    };
    // Deletes by id alone, so the other fields of the passed History are ignored, and an id that
    // matches no row deletes nothing.
    this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `histories` WHERE `id` = ?";
      }

      // The adapter is raw, so the entity arrives as Object and is cast here
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (History) entity);
      }

      protected void bind(final SupportSQLiteStatement statement, final History entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Compiled once and reused through acquire and release, so clearing the table does not rebuild
    // the statement on every call.
    this.__preparedStmtOfDeleteAllHistories = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM histories";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Reports no type converters, because every History column maps to a built-in SQLite type.
    return Collections.emptyList();
  }

  @Override
  public void insertHistory(final History history) {
    // Room's guard against mixing this blocking call with a suspending transaction, checked before
    // any transaction is opened.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(history);
      // Reached only when insert did not throw; without it, endTransaction rolls the insert back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteHistory(final History history) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE inside the surrounding transaction.
      __deletionAdapterOfHistory.handle(history);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllHistories() {
    db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and returned in the outer finally, so
    // it is given back even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistories.acquire();
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllHistories.release(_stmt);
    }
  }

  @Override
  public Flowable getHistories() {
    // The newest rows by id come first, and LIMIT caps the list at five.
    final String _sql = "SELECT * FROM histories ORDER BY id DESC LIMIT 5 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom re-runs the Callable whenever the histories table is reported changed, so subscribers
    // get a fresh list after each write.
    return RxRoom.createFlowable(db, false, new String[] {"histories"}, new Callable<List<History>>() {
      @Override
      @NonNull
      public List<History> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, by name, and a missing column throws here
          // instead of yielding wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<History> _result = new ArrayList<History>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final History _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final Double _tmpLatitude;
            // getDouble has no null result, so isNull is checked first to keep an absent
            // coordinate as null.
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item = new History(_tmpId,_tmpText,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same statement serves every re-run, so it is released only when the Callable itself is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<History>> getHistoriesSingle() {
    // Same query and row mapping as getHistories, but it runs once per subscription and does not
    // react to table changes.
    final String _sql = "SELECT * FROM histories ORDER BY id DESC LIMIT 5 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<History>>() {
      @Override
      public List<History> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final List<History> _result = new ArrayList<History>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final History _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item = new History(_tmpId,_tmpText,_tmpLatitude,_tmpLongitude);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public History getHistoryByText(final String text) {
    final String _sql = "SELECT * FROM histories WHERE text = ?";
    // This query runs once, so it is released in the finally below together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final History _result;
      // Only the first matching row is read. If several rows share the text, the rest are ignored,
      // and if none match the result is null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result = new History(_tmpId,_tmpText,_tmpLatitude,_tmpLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
