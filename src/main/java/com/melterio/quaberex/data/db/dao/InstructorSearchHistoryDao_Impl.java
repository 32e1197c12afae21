/*
 * Implements InstructorSearchHistoryDao on a Room database against the instructorSearchHistories
 * table. The constructor builds an insert adapter, a delete-by-id adapter and a shared clear-table
 * statement, and each write method wraps one of these in a transaction that commits only if no
 * exception is thrown. Reads map cursor rows to InstructorSearchHistory objects: lat and lng are
 * read as plain doubles, and instructor_id becomes a nullable Integer. The Flowable read is re-run
 * by RxRoom on every change to the table, while the Single and the text lookup query once.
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

import com.melterio.quaberex.data.entity.InstructorSearchHistory;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstructorSearchHistoryDao_Impl implements InstructorSearchHistoryDao {
  // Every adapter, transaction and query in this class runs on this database.
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfInstructorSearchHistory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInstructorSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInstructorSearchHistories;

  public InstructorSearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // OR REPLACE overwrites a row that clashes on a unique key instead of failing. nullif(?, 0)
    // turns an id of 0 into NULL, so an entity with id 0 is written with a NULL id, while id 12 is
    // written as 12.
    this.__insertionAdapterOfInstructorSearchHistory = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `instructorSearchHistories` (`id`,`text`,`lat`,`lng`,`instructor_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      // The adapter is raw, so the entity arrives as Object and is cast here
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (InstructorSearchHistory) entity);
      }

      // Positions match the query's column list: 1 id, 2 text, 3 lat, 4 lng, 5 instructor_id.
      protected void bind(final SupportSQLiteStatement statement,
          final InstructorSearchHistory entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getText());
        // lat and lng are primitives here, so they are bound directly with no null branch.
        statement.bindDouble(3, entity.getLat());
        statement.bindDouble(4, entity.getLng());
        // The instructor id is a nullable Integer, so null is bound as SQL NULL instead of being
        // unboxed, which would throw.
        if (entity.getInstructorId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getInstructorId());
        }
      }
    };
    // Matches by id only, so the other fields of the passed entity have no effect, and an unknown
    // id deletes nothing.
    this.__deletionAdapterOfInstructorSearchHistory = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `instructorSearchHistories` WHERE `id` = ?";
      }

      // The adapter is raw, so the entity arrives as Object and is cast here
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object entity) {
        bind(statement, (InstructorSearchHistory) entity);
      }

      protected void bind(final SupportSQLiteStatement statement,
          final InstructorSearchHistory entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Built once and borrowed per call, so clearing the table reuses one compiled statement.
    this.__preparedStmtOfDeleteAllInstructorSearchHistories = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM instructorSearchHistories";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to a built-in SQLite type.
    return Collections.emptyList();
  }

  @Override
  public void insertInstructorSearchHistory(final InstructorSearchHistory instructorSearchHistory) {
    // Room's guard against mixing this blocking call with a suspending transaction, checked before
    // the transaction opens.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfInstructorSearchHistory.insert(instructorSearchHistory);
      // Reached only if insert returned normally; when it throws, endTransaction rolls back the
      // insert.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteInstructorSearchHistory(final InstructorSearchHistory history) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE within the transaction opened above.
      __deletionAdapterOfInstructorSearchHistory.handle(history);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAllInstructorSearchHistories() {
    db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and released in the outer finally, so the statement returns
    // to the pool even if the delete or the commit fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInstructorSearchHistories.acquire();
    try {
      db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllInstructorSearchHistories.release(_stmt);
    }
  }

  @Override
  public Flowable<List<InstructorSearchHistory>> getInstructorSearchHistories() {
    // The highest ids come first, and LIMIT keeps at most twenty rows, so older searches drop out
    // of the list without being deleted.
    final String _sql = "SELECT * FROM instructorSearchHistories ORDER BY id DESC LIMIT 20 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom observes instructorSearchHistories and calls the Callable again after each reported
    // change, emitting a new list each time.
    return RxRoom.createFlowable(db, false, new String[] {"instructorSearchHistories"}, new Callable<List<InstructorSearchHistory>>() {
      @Override
      @NonNull
      public List<InstructorSearchHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each column is resolved by name once per run, and a missing column throws instead of
          // being read from a wrong position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructor_id");
          // Capacity follows the row count, which the LIMIT caps at twenty.
          final List<InstructorSearchHistory> _result = new ArrayList<InstructorSearchHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstructorSearchHistory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            // lat and lng are read straight into primitives with no null check, matching how they
            // are bound on insert.
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final Integer _tmpInstructorId;
            // getInt cannot express NULL, so isNull is tested first to keep an absent instructor
            // id as null rather than a number.
            if (_cursor.isNull(_cursorIndexOfInstructorId)) {
              _tmpInstructorId = null;
            } else {
              _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
            }
            _item = new InstructorSearchHistory(_tmpId,_tmpText,_tmpLat,_tmpLng,_tmpInstructorId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Each re-run reuses this statement, so it is released only when the Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<InstructorSearchHistory>> getInstructorSearchHistoriesSingle() {
    // Uses the same query and mapping as the Flowable version, but the query runs once per
    // subscription and ignores later table changes.
    final String _sql = "SELECT * FROM instructorSearchHistories ORDER BY id DESC LIMIT 20 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<InstructorSearchHistory>>() {
      @Override
      public List<InstructorSearchHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructor_id");
          final List<InstructorSearchHistory> _result = new ArrayList<InstructorSearchHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstructorSearchHistory _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            final Integer _tmpInstructorId;
            if (_cursor.isNull(_cursorIndexOfInstructorId)) {
              _tmpInstructorId = null;
            } else {
              _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
            }
            _item = new InstructorSearchHistory(_tmpId,_tmpText,_tmpLat,_tmpLng,_tmpInstructorId);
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
  public InstructorSearchHistory getInstructorSearchHistoryByText(final String text) {
    final String _sql = "SELECT * FROM instructorSearchHistories WHERE text = ?";
    // One bound argument, the search text; this statement is used once and freed in the finally
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, text);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructor_id");
      final InstructorSearchHistory _result;
      // Reads just the first matching row, so duplicate texts yield one of them, and no match
      // yields null.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        final Integer _tmpInstructorId;
        if (_cursor.isNull(_cursorIndexOfInstructorId)) {
          _tmpInstructorId = null;
        } else {
          _tmpInstructorId = _cursor.getInt(_cursorIndexOfInstructorId);
        }
        _result = new InstructorSearchHistory(_tmpId,_tmpText,_tmpLat,_tmpLng,_tmpInstructorId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement are both freed here, so neither leaks when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
