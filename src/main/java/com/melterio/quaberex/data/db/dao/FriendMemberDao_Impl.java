/*
 * Implements the friend member store on a Room database. The constructor prepares one
 * insert-or-replace statement and two shared delete statements. Each write acquires its statement,
 * runs it in its own transaction on the calling thread, and releases it. The three reads share the
 * same column-by-column mapping from a cursor into FriendMember objects: every column except memId
 * turns SQL NULL into null, and score_public is decoded from an integer. The two Single reads run
 * their query once per subscription, while Room re-runs the Flowable read whenever the
 * friendMembers table changes.
 */
package com.melterio.quaberex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RxRoom;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melterio.quaberex.data.entity.FriendMember;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.reactivex.Flowable;
import io.reactivex.Single;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class FriendMemberDao_Impl implements FriendMemberDao {
  /**
   * Database behind every transaction, statement and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Insert statement built once and reused both for single inserts and for list inserts.
   */
  private final EntityInsertionAdapter<FriendMember> __insertionAdapterOfFriendMember;

  /**
   * Shared compiled statement that clears the whole friendMembers table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFriendMember;

  /**
   * Shared compiled statement that deletes by member id; it is bound with the id on every call
   * before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFriendByMemberId;

  public FriendMemberDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendMember = new EntityInsertionAdapter<FriendMember>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts on a key and writes the new one, so
        // re-inserting a stored member overwrites all eleven columns. Any field that is null in
        // the new object becomes SQL NULL, even if the old row had a value.
        return "INSERT OR REPLACE INTO `friendMembers` (`memId`,`memNickname`,`memPhone`,`memName`,`profileImage`,`profileImageThumbnail`,`score`,`bookCount`,`statement`,`age_range`,`score_public`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final FriendMember entity) {
        // memId is bound with no null check, so every member passed in must carry a non-null id.
        statement.bindString(1, entity.getMemId());
        // Each optional text field follows the same rule: null becomes SQL NULL, any other value
        // is bound as a string.
        if (entity.getMemNickname() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getMemNickname());
        }
        if (entity.getMemPhone() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMemPhone());
        }
        if (entity.getMemName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMemName());
        }
        if (entity.getProfileImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProfileImage());
        }
        if (entity.getProfileImageThumbnail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getProfileImageThumbnail());
        }
        if (entity.getScore() == null) {
          statement.bindNull(7);
        } else {
          // score and bookCount are boxed Integers, unboxed into an integer column only after the
          // null check.
          statement.bindLong(7, entity.getScore());
        }
        if (entity.getBookCount() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getBookCount());
        }
        if (entity.getStatement() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getStatement());
        }
        if (entity.getAge_range() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getAge_range());
        }
        // The Boolean is stored as an integer with three states kept: true becomes 1, false
        // becomes 0, and null becomes SQL NULL.
        final Integer _tmp;
        if (entity.getScore_public() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getScore_public() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteFriendMember = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every friend member row is removed.
        final String _query = "DELETE FROM friendMembers";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFriendByMemberId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on memId alone; an id that is not stored deletes nothing.
        final String _query = "DELETE FROM friendMembers WHERE memId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertFriendMember(@NotNull final FriendMember friendMember) {
    // Throws if the caller is inside a suspending transaction, since this blocking write cannot
    // join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfFriendMember.insert(friendMember);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFriendMembers(@NotNull final List<FriendMember> friendMembers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: either every row is stored or, if any insert
      // throws, none are. An empty list commits with no change. When two entries conflict on a
      // key, they are inserted in list order, so the later one replaces the earlier.
      __insertionAdapterOfFriendMember.insert(friendMembers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFriendMember() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction and returned in the outer finally, even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriendMember.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deleting from an empty table affects zero rows and still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteFriendMember.release(_stmt);
    }
  }

  @Override
  public Single<List<FriendMember>> getFriendMemberByPhoneSingle(@NotNull final String phone) {
    // Returns a list because several rows may share a phone. A row whose memPhone is SQL NULL
    // never matches, since NULL = ? is never true.
    final String _sql = "SELECT * FROM friendMembers WHERE memPhone = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The phone is bound once, before the Single is built, and every subscription reuses this
    // value.
    _statement.bindString(_argIndex, phone);
    // The Single runs the callable when subscribed and emits one list, which may be empty. Unlike
    // the Flowable read, it does not emit again when the table later changes.
    return RxRoom.createSingle(new Callable<List<FriendMember>>() {
      @Override
      public List<FriendMember> call() throws Exception {
        // Runs outside any transaction, on whatever thread the Single is subscribed on.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If a column is missing from the result, getColumnIndexOrThrow throws and the Single
          // reports the error instead of emitting a list.
          final int _cursorIndexOfMemId = CursorUtil.getColumnIndexOrThrow(_cursor, "memId");
          final int _cursorIndexOfMemNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "memNickname");
          final int _cursorIndexOfMemPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "memPhone");
          final int _cursorIndexOfMemName = CursorUtil.getColumnIndexOrThrow(_cursor, "memName");
          final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
          final int _cursorIndexOfProfileImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageThumbnail");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCount");
          final int _cursorIndexOfStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "statement");
          final int _cursorIndexOfAgeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "age_range");
          final int _cursorIndexOfScorePublic = CursorUtil.getColumnIndexOrThrow(_cursor, "score_public");
          // Sized to the row count; no match produces an empty list, never null.
          final List<FriendMember> _result = new ArrayList<FriendMember>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendMember _item;
            final String _tmpMemId;
            // memId is read without a null check, in line with the insert, which always binds it
            // as a string.
            _tmpMemId = _cursor.getString(_cursorIndexOfMemId);
            final String _tmpMemNickname;
            if (_cursor.isNull(_cursorIndexOfMemNickname)) {
              _tmpMemNickname = null;
            } else {
              _tmpMemNickname = _cursor.getString(_cursorIndexOfMemNickname);
            }
            final String _tmpMemPhone;
            if (_cursor.isNull(_cursorIndexOfMemPhone)) {
              _tmpMemPhone = null;
            } else {
              _tmpMemPhone = _cursor.getString(_cursorIndexOfMemPhone);
            }
            final String _tmpMemName;
            if (_cursor.isNull(_cursorIndexOfMemName)) {
              _tmpMemName = null;
            } else {
              _tmpMemName = _cursor.getString(_cursorIndexOfMemName);
            }
            final String _tmpProfileImage;
            if (_cursor.isNull(_cursorIndexOfProfileImage)) {
              _tmpProfileImage = null;
            } else {
              _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            }
            final String _tmpProfileImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfProfileImageThumbnail)) {
              _tmpProfileImageThumbnail = null;
            } else {
              _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
            }
            final Integer _tmpScore;
            // score and bookCount are read as Integer, so a NULL column stays null instead of
            // becoming 0.
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            final Integer _tmpBookCount;
            if (_cursor.isNull(_cursorIndexOfBookCount)) {
              _tmpBookCount = null;
            } else {
              _tmpBookCount = _cursor.getInt(_cursorIndexOfBookCount);
            }
            final String _tmpStatement;
            if (_cursor.isNull(_cursorIndexOfStatement)) {
              _tmpStatement = null;
            } else {
              _tmpStatement = _cursor.getString(_cursorIndexOfStatement);
            }
            final String _tmpAge_range;
            if (_cursor.isNull(_cursorIndexOfAgeRange)) {
              _tmpAge_range = null;
            } else {
              _tmpAge_range = _cursor.getString(_cursorIndexOfAgeRange);
            }
            final Boolean _tmpScore_public;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfScorePublic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfScorePublic);
            }
            // Any nonzero value decodes as true: 1 gives true, 2 gives true, 0 gives false, and
            // NULL gives null.
            _tmpScore_public = _tmp == null ? null : _tmp != 0;
            // Arguments follow the column order used by the insert; a change to FriendMember's
            // fields must be made here, in both other reads and in the insert binding together.
            _item = new FriendMember(_tmpMemId,_tmpMemNickname,_tmpMemPhone,_tmpMemName,_tmpProfileImage,_tmpProfileImageThumbnail,_tmpScore,_tmpBookCount,_tmpStatement,_tmpAge_range,_tmpScore_public);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws; _statement stays open for later
          // subscriptions.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is put off until the callable is garbage collected, because each new
        // subscription to the Single runs the same bound query again.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<FriendMember>> getFriendMembersSingle() {
    // No ORDER BY, so members come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM friendMembers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A one-shot snapshot of every member, taken when subscribed.
    return RxRoom.createSingle(new Callable<List<FriendMember>>() {
      @Override
      public List<FriendMember> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This mapping repeats the phone query's mapping column for column; the three reads must
          // stay in step when a column is added or renamed.
          final int _cursorIndexOfMemId = CursorUtil.getColumnIndexOrThrow(_cursor, "memId");
          final int _cursorIndexOfMemNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "memNickname");
          final int _cursorIndexOfMemPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "memPhone");
          final int _cursorIndexOfMemName = CursorUtil.getColumnIndexOrThrow(_cursor, "memName");
          final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
          final int _cursorIndexOfProfileImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageThumbnail");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCount");
          final int _cursorIndexOfStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "statement");
          final int _cursorIndexOfAgeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "age_range");
          final int _cursorIndexOfScorePublic = CursorUtil.getColumnIndexOrThrow(_cursor, "score_public");
          // An empty table gives an empty list, not an error.
          final List<FriendMember> _result = new ArrayList<FriendMember>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendMember _item;
            final String _tmpMemId;
            _tmpMemId = _cursor.getString(_cursorIndexOfMemId);
            final String _tmpMemNickname;
            if (_cursor.isNull(_cursorIndexOfMemNickname)) {
              _tmpMemNickname = null;
            } else {
              _tmpMemNickname = _cursor.getString(_cursorIndexOfMemNickname);
            }
            final String _tmpMemPhone;
            if (_cursor.isNull(_cursorIndexOfMemPhone)) {
              _tmpMemPhone = null;
            } else {
              _tmpMemPhone = _cursor.getString(_cursorIndexOfMemPhone);
            }
            final String _tmpMemName;
            if (_cursor.isNull(_cursorIndexOfMemName)) {
              _tmpMemName = null;
            } else {
              _tmpMemName = _cursor.getString(_cursorIndexOfMemName);
            }
            final String _tmpProfileImage;
            if (_cursor.isNull(_cursorIndexOfProfileImage)) {
              _tmpProfileImage = null;
            } else {
              _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            }
            final String _tmpProfileImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfProfileImageThumbnail)) {
              _tmpProfileImageThumbnail = null;
            } else {
              _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
            }
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            final Integer _tmpBookCount;
            if (_cursor.isNull(_cursorIndexOfBookCount)) {
              _tmpBookCount = null;
            } else {
              _tmpBookCount = _cursor.getInt(_cursorIndexOfBookCount);
            }
            final String _tmpStatement;
            if (_cursor.isNull(_cursorIndexOfStatement)) {
              _tmpStatement = null;
            } else {
              _tmpStatement = _cursor.getString(_cursorIndexOfStatement);
            }
            final String _tmpAge_range;
            if (_cursor.isNull(_cursorIndexOfAgeRange)) {
              _tmpAge_range = null;
            } else {
              _tmpAge_range = _cursor.getString(_cursorIndexOfAgeRange);
            }
            final Boolean _tmpScore_public;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfScorePublic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfScorePublic);
            }
            // Same three-state decoding as the phone query: nonzero is true, 0 is false, NULL is
            // null.
            _tmpScore_public = _tmp == null ? null : _tmp != 0;
            _item = new FriendMember(_tmpMemId,_tmpMemNickname,_tmpMemPhone,_tmpMemName,_tmpProfileImage,_tmpProfileImageThumbnail,_tmpScore,_tmpBookCount,_tmpStatement,_tmpAge_range,_tmpScore_public);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing here frees the cursor after every subscription, whether mapping succeeded or
          // not.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Deferred release, as in the phone query, so repeated subscriptions can reuse the
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<FriendMember>> getFriendMembersFlowable() {
    // Same SQL as getFriendMembersSingle, but observed for changes instead of read once.
    final String _sql = "SELECT * FROM friendMembers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to friendMembers, including the inserts and deletes in this class, makes Room
    // re-run the callable and emit the whole list again. The false argument keeps the query
    // outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"friendMembers"}, new Callable<List<FriendMember>>() {
      @Override
      @NonNull
      public List<FriendMember> call() throws Exception {
        // Reuses the same _statement on every re-run, which is why it is released only in
        // finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMemId = CursorUtil.getColumnIndexOrThrow(_cursor, "memId");
          final int _cursorIndexOfMemNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "memNickname");
          final int _cursorIndexOfMemPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "memPhone");
          final int _cursorIndexOfMemName = CursorUtil.getColumnIndexOrThrow(_cursor, "memName");
          final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImage");
          final int _cursorIndexOfProfileImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "profileImageThumbnail");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfBookCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bookCount");
          final int _cursorIndexOfStatement = CursorUtil.getColumnIndexOrThrow(_cursor, "statement");
          final int _cursorIndexOfAgeRange = CursorUtil.getColumnIndexOrThrow(_cursor, "age_range");
          final int _cursorIndexOfScorePublic = CursorUtil.getColumnIndexOrThrow(_cursor, "score_public");
          // After deleteFriendMember clears the table, the next emission is an empty list.
          final List<FriendMember> _result = new ArrayList<FriendMember>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FriendMember _item;
            final String _tmpMemId;
            _tmpMemId = _cursor.getString(_cursorIndexOfMemId);
            final String _tmpMemNickname;
            if (_cursor.isNull(_cursorIndexOfMemNickname)) {
              _tmpMemNickname = null;
            } else {
              _tmpMemNickname = _cursor.getString(_cursorIndexOfMemNickname);
            }
            final String _tmpMemPhone;
            if (_cursor.isNull(_cursorIndexOfMemPhone)) {
              _tmpMemPhone = null;
            } else {
              _tmpMemPhone = _cursor.getString(_cursorIndexOfMemPhone);
            }
            final String _tmpMemName;
            if (_cursor.isNull(_cursorIndexOfMemName)) {
              _tmpMemName = null;
            } else {
              _tmpMemName = _cursor.getString(_cursorIndexOfMemName);
            }
            final String _tmpProfileImage;
            if (_cursor.isNull(_cursorIndexOfProfileImage)) {
              _tmpProfileImage = null;
            } else {
              _tmpProfileImage = _cursor.getString(_cursorIndexOfProfileImage);
            }
            final String _tmpProfileImageThumbnail;
            if (_cursor.isNull(_cursorIndexOfProfileImageThumbnail)) {
              _tmpProfileImageThumbnail = null;
            } else {
              _tmpProfileImageThumbnail = _cursor.getString(_cursorIndexOfProfileImageThumbnail);
            }
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            final Integer _tmpBookCount;
            if (_cursor.isNull(_cursorIndexOfBookCount)) {
              _tmpBookCount = null;
            } else {
              _tmpBookCount = _cursor.getInt(_cursorIndexOfBookCount);
            }
            final String _tmpStatement;
            if (_cursor.isNull(_cursorIndexOfStatement)) {
              _tmpStatement = null;
            } else {
              _tmpStatement = _cursor.getString(_cursorIndexOfStatement);
            }
            final String _tmpAge_range;
            if (_cursor.isNull(_cursorIndexOfAgeRange)) {
              _tmpAge_range = null;
            } else {
              _tmpAge_range = _cursor.getString(_cursorIndexOfAgeRange);
            }
            final Boolean _tmpScore_public;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfScorePublic)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfScorePublic);
            }
            // Decoded the same way as in the Single reads, so both paths give the same Boolean for
            // the same row.
            _tmpScore_public = _tmp == null ? null : _tmp != 0;
            _item = new FriendMember(_tmpMemId,_tmpMemNickname,_tmpMemPhone,_tmpMemName,_tmpProfileImage,_tmpProfileImageThumbnail,_tmpScore,_tmpBookCount,_tmpStatement,_tmpAge_range,_tmpScore_public);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after each emission's query; the next table change opens a fresh cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool only once the Flowable's callable is no longer
        // reachable.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteFriendByMemberId(@NotNull final String memId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired first and then bound, so the member id stays on the shared
    // statement until release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriendByMemberId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, memId);
    try {
      __db.beginTransaction();
      try {
        // Deletes only rows whose memId equals the given id; no match leaves the table unchanged
        // and still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returned in the outer finally so the shared statement is available to the next call even
      // after a failure.
      __preparedStmtOfDeleteFriendByMemberId.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because score_public is converted inline to and from an
    // integer, and every other column is a String or an Integer.
    return Collections.emptyList();
  }
}
