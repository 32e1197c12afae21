/*
 * Stores and reads RecentInstructor rows in the SQLite table recentInstructors through Room's
 * RoomDatabase. Writes use one of three prepared statements. The insert adapter turns an entity
 * into the 18 positional parameters of an INSERT OR REPLACE through bindInstructor. The two shared
 * delete statements are each acquired, run inside a transaction and released again. Both reads run
 * the same SELECT ordered by id descending and map each cursor row back into a RecentInstructor,
 * once as a one-shot Single and once as a Flowable that re-queries whenever the table changes.
 * Nullable columns are written with bindNull and read back behind isNull checks, and the Boolean
 * payable is stored as 0 or 1.
 */
package com.melterio.quaberex.data.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RxRoom;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.melterio.quaberex.data.entity.RecentInstructor;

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

public final class RecentInstructorDao_Impl implements RecentInstructorDao {
  /**
   * Shared by every statement below; all writes begin, mark and end their transaction on this same
   * instance.
   */
  private final RoomDatabase database;

  /**
   * Compiles the insert SQL once and calls bind for each entity it inserts, so all insert paths
   * share the column mapping in bindInstructor.
   */
  private final EntityInsertionAdapter<RecentInstructor> insertAdapter;

  /**
   * Reusable statement with no parameters; each acquire must be matched by a release so the next
   * caller can take it again.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reusable statement with one parameter, bound with a fresh instructor id each time it is
   * acquired.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  public RecentInstructorDao_Impl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<RecentInstructor>(database) {
      @Override
      protected String createQuery() {
        // The column order here fixes the parameter indexes 1 to 18 used in bindInstructor, so
        // adding or moving a column means renumbering every bind call after it. nullif(?, 0)
        // stores NULL when the bound id is 0, which lets SQLite choose the id if the column is an
        // integer primary key. A non-zero id that matches an existing row makes OR REPLACE
        // overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `recentInstructors` (`id`,`instructor_id`,`name`,`profile_thumbnail_middle`,`profile_image1`,`sex`,`new_inquiry_count`,`avg_point`,`payable`,`total_inquiry_count`,`prices_price`,`prices_once_time`,`prices_lesson_count`,`prices_discount_price`,`likes_count`,`instructorteam_set_team_badge_small`,`academyinfo_set_academy_image_thumbnail`,`academyinfo_set_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, RecentInstructor value) {
        // Delegates so that the long index-by-index mapping lives in one named method rather than
        // inside the anonymous adapter.
        bindInstructor(statement, value);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed in one statement.
        final String _query = "DELETE FROM recentInstructors";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on instructor_id, not on the row key id, so it removes every row that carries
        // the bound instructor id, which may be none, one or several.
        final String _query = "DELETE FROM recentInstructors where instructor_id = ?";
        return _query;
      }
    };
  }

  /**
   * Binds one entity to the insert parameters, where each index is the position of the column in
   * the INSERT list (1 = id, 2 = instructor_id, up to 18 = academyinfo_set_name). Every nullable
   * getter is checked and sent as an explicit SQL NULL rather than a default value, so a null
   * survives a write and read unchanged. String fields use bindString, whole numbers bindLong and
   * the rating bindDouble.
   */
  protected void bindInstructor(SupportSQLiteStatement statement, RecentInstructor instructor) {
                // The id is bound without a null check, so it is always written. A value of 0
                // becomes NULL through nullif in the SQL.
                statement.bindLong(1, instructor.getId());
                if (instructor.getInstructor_id() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, instructor.getInstructor_id());
                }

                if (instructor.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, instructor.getName());
                }

                if (instructor.getProfile_thumbnail_middle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, instructor.getProfile_thumbnail_middle());
                }

                if (instructor.getProfile_image1() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, instructor.getProfile_image1());
                }

                if (instructor.getSex() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, instructor.getSex());
                }

                if (instructor.getNew_inquiry_count() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, instructor.getNew_inquiry_count());
                }

                // The only floating-point column; it is read back with getDouble into a Double.
                if (instructor.getAvg_point() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, instructor.getAvg_point());
                }

                // SQLite has no boolean type, so payable is stored as an integer: true binds 1,
                // false binds 0, and null binds SQL NULL. The reads undo this with the rule that
                // any non-zero value is true.
                final Integer payable_tmp;
                if (instructor.getPayable() == null) {
                    payable_tmp = null;
                } else {
                    payable_tmp = instructor.getPayable() ? 1 : 0;
                }
                if (payable_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, payable_tmp);
                }

                if (instructor.getTotal_inquiry_count() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, instructor.getTotal_inquiry_count());
                }

                if (instructor.getPrices_price() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, instructor.getPrices_price());
                }

                if (instructor.getPrices_once_time() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, instructor.getPrices_once_time());
                }

                if (instructor.getPrices_lesson_count() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, instructor.getPrices_lesson_count());
                }

                if (instructor.getPrices_discount_price() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, instructor.getPrices_discount_price());
                }

                if (instructor.getLikes_count() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, instructor.getLikes_count());
                }

                if (instructor.getInstructorteam_set_team_badge_small() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, instructor.getInstructorteam_set_team_badge_small());
                }

                if (instructor.getAcademyinfo_set_academy_image_thumbnail() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, instructor.getAcademyinfo_set_academy_image_thumbnail());
                }

                if (instructor.getAcademyinfo_set_name() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, instructor.getAcademyinfo_set_name());
                }
            }

  @Override
  public void insertRecentInstructor(final RecentInstructor instructor) {
    // Room's guard that fails before any work if a suspending transaction is active on this
    // database, since this method blocks the calling thread.
    this.database.assertNotSuspendingTransaction();
    // The insert runs synchronously on the caller's thread. setTransactionSuccessful must come
    // before endTransaction for the row to be committed; if insert throws, endTransaction runs
    // without it and the change is rolled back.
    database.beginTransaction();
    try {
      insertAdapter.insert(instructor);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAllRecentInstructors() {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the outer try so the outer finally always hands it back,
    // even when the transaction throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      // The inner try ends the transaction and the outer try releases the statement. Each is
      // closed in its own finally, so a failure in one still lets the other cleanup run.
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Completable deleteRecentInstructorByInstructorId(final int instructorId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        // The int id is widened to long for the single placeholder. It is rebound on every run
        // because the statement is shared.
        _stmt.bindLong(1, instructorId);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteByIdStatement.release(_stmt);
        }
        // Completable only signals completion, so the Void result is discarded.
        return null;
      }
    });
  }

  @Override
  public Single<List<RecentInstructor>> getRecentInstructorsSingle() {
    // Newest rows first, assuming ids grow with each insert; the Flowable read below uses the same
    // ordering.
    final String _sql = "SELECT * FROM recentInstructors ORDER BY id DESC";
    // Takes a pooled query object with 0 arguments. It is held for as long as the callable lives,
    // not just one run, so every subscription can execute it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Each subscription runs the query once and emits the whole list. With no rows it emits an
    // empty list, because the callable never returns null.
    return RxRoom.createSingle(new Callable<List<RecentInstructor>>() {
      @Override
      public List<RecentInstructor> call() throws Exception {
        // Runs the query without copying the cursor and with no cancellation signal; the cursor is
        // closed in the finally below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by column name once per query, so the row mapping does not
          // depend on the column order that SELECT * returns. A column missing from the table
          // makes this throw before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProfileThumbnailMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_thumbnail_middle");
          final int _cursorIndexOfProfileImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image1");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfNewInquiryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_inquiry_count");
          final int _cursorIndexOfAvgPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_point");
          final int _cursorIndexOfPayable = CursorUtil.getColumnIndexOrThrow(_cursor, "payable");
          final int _cursorIndexOfTotalInquiryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_inquiry_count");
          final int _cursorIndexOfPricesPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_price");
          final int _cursorIndexOfPricesOnceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_once_time");
          final int _cursorIndexOfPricesLessonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_lesson_count");
          final int _cursorIndexOfPricesDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_discount_price");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
          final int _cursorIndexOfInstructorteamSetTeamBadgeSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "instructorteam_set_team_badge_small");
          final int _cursorIndexOfAcademyinfoSetAcademyImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "academyinfo_set_academy_image_thumbnail");
          final int _cursorIndexOfAcademyinfoSetName = CursorUtil.getColumnIndexOrThrow(_cursor, "academyinfo_set_name");
          // Sized to the row count so the list does not grow while rows are added.
          final List<RecentInstructor> _result = new ArrayList<RecentInstructor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentInstructor _item;
            final int _tmpId;
            // The id is read without an isNull check, so a NULL here comes back as 0 from getInt.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpInstructor_id;
            if (_cursor.isNull(_cursorIndexOfInstructorId)) {
              _tmpInstructor_id = null;
            } else {
              _tmpInstructor_id = _cursor.getInt(_cursorIndexOfInstructorId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpProfile_thumbnail_middle;
            if (_cursor.isNull(_cursorIndexOfProfileThumbnailMiddle)) {
              _tmpProfile_thumbnail_middle = null;
            } else {
              _tmpProfile_thumbnail_middle = _cursor.getString(_cursorIndexOfProfileThumbnailMiddle);
            }
            final String _tmpProfile_image1;
            if (_cursor.isNull(_cursorIndexOfProfileImage1)) {
              _tmpProfile_image1 = null;
            } else {
              _tmpProfile_image1 = _cursor.getString(_cursorIndexOfProfileImage1);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final Integer _tmpNew_inquiry_count;
            if (_cursor.isNull(_cursorIndexOfNewInquiryCount)) {
              _tmpNew_inquiry_count = null;
            } else {
              _tmpNew_inquiry_count = _cursor.getInt(_cursorIndexOfNewInquiryCount);
            }
            final Double _tmpAvg_point;
            if (_cursor.isNull(_cursorIndexOfAvgPoint)) {
              _tmpAvg_point = null;
            } else {
              _tmpAvg_point = _cursor.getDouble(_cursorIndexOfAvgPoint);
            }
            final Boolean _tmpPayable;
            // Temporary integer used to decode the 0/1 storage of payable.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPayable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPayable);
            }
            // NULL stays null, 0 becomes false, and any other value is true. For example a stored
            // 1 or 2 both read as true.
            _tmpPayable = _tmp == null ? null : _tmp != 0;
            final Integer _tmpTotal_inquiry_count;
            if (_cursor.isNull(_cursorIndexOfTotalInquiryCount)) {
              _tmpTotal_inquiry_count = null;
            } else {
              _tmpTotal_inquiry_count = _cursor.getInt(_cursorIndexOfTotalInquiryCount);
            }
            final Integer _tmpPrices_price;
            if (_cursor.isNull(_cursorIndexOfPricesPrice)) {
              _tmpPrices_price = null;
            } else {
              _tmpPrices_price = _cursor.getInt(_cursorIndexOfPricesPrice);
            }
            final Integer _tmpPrices_once_time;
            if (_cursor.isNull(_cursorIndexOfPricesOnceTime)) {
              _tmpPrices_once_time = null;
            } else {
              _tmpPrices_once_time = _cursor.getInt(_cursorIndexOfPricesOnceTime);
            }
            final Integer _tmpPrices_lesson_count;
            if (_cursor.isNull(_cursorIndexOfPricesLessonCount)) {
              _tmpPrices_lesson_count = null;
            } else {
              _tmpPrices_lesson_count = _cursor.getInt(_cursorIndexOfPricesLessonCount);
            }
            final Integer _tmpPrices_discount_price;
            if (_cursor.isNull(_cursorIndexOfPricesDiscountPrice)) {
              _tmpPrices_discount_price = null;
            } else {
              _tmpPrices_discount_price = _cursor.getInt(_cursorIndexOfPricesDiscountPrice);
            }
            final Integer _tmpLikes_count;
            if (_cursor.isNull(_cursorIndexOfLikesCount)) {
              _tmpLikes_count = null;
            } else {
              _tmpLikes_count = _cursor.getInt(_cursorIndexOfLikesCount);
            }
            final String _tmpInstructorteam_set_team_badge_small;
            if (_cursor.isNull(_cursorIndexOfInstructorteamSetTeamBadgeSmall)) {
              _tmpInstructorteam_set_team_badge_small = null;
            } else {
              _tmpInstructorteam_set_team_badge_small = _cursor.getString(_cursorIndexOfInstructorteamSetTeamBadgeSmall);
            }
            final String _tmpAcademyinfo_set_academy_image_thumbnail;
            if (_cursor.isNull(_cursorIndexOfAcademyinfoSetAcademyImageThumbnail)) {
              _tmpAcademyinfo_set_academy_image_thumbnail = null;
            } else {
              _tmpAcademyinfo_set_academy_image_thumbnail = _cursor.getString(_cursorIndexOfAcademyinfoSetAcademyImageThumbnail);
            }
            final String _tmpAcademyinfo_set_name;
            if (_cursor.isNull(_cursorIndexOfAcademyinfoSetName)) {
              _tmpAcademyinfo_set_name = null;
            } else {
              _tmpAcademyinfo_set_name = _cursor.getString(_cursorIndexOfAcademyinfoSetName);
            }
            // Arguments follow the constructor's parameter order, which matches the column order
            // of the insert list.
            _item = new RecentInstructor(_tmpId,_tmpInstructor_id,_tmpName,_tmpProfile_thumbnail_middle,_tmpProfile_image1,_tmpSex,_tmpNew_inquiry_count,_tmpAvg_point,_tmpPayable,_tmpTotal_inquiry_count,_tmpPrices_price,_tmpPrices_once_time,_tmpPrices_lesson_count,_tmpPrices_discount_price,_tmpLikes_count,_tmpInstructorteam_set_team_badge_small,_tmpAcademyinfo_set_academy_image_thumbnail,_tmpAcademyinfo_set_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor whether the mapping finished or threw.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage-collected, because the Single
      // may run it again on each subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable getRecentInstructors() {
    final String _sql = "SELECT * FROM recentInstructors ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is what Room watches for invalidation; a query that read other tables
    // would also need to list them here to be refreshed.
    return RxRoom.createFlowable(database, false, new String[]{"recentInstructors"}, new Callable<List<RecentInstructor>>() {
      @Override
      @NonNull
      public List<RecentInstructor> call() throws Exception {
        // Runs again on every table change, opening a new cursor each time from the same pooled
        // query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Same name-based index lookup and row mapping as the Single read; a change to the
          // column mapping has to be made in both places.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructor_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfProfileThumbnailMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_thumbnail_middle");
          final int _cursorIndexOfProfileImage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image1");
          final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
          final int _cursorIndexOfNewInquiryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "new_inquiry_count");
          final int _cursorIndexOfAvgPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_point");
          final int _cursorIndexOfPayable = CursorUtil.getColumnIndexOrThrow(_cursor, "payable");
          final int _cursorIndexOfTotalInquiryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_inquiry_count");
          final int _cursorIndexOfPricesPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_price");
          final int _cursorIndexOfPricesOnceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_once_time");
          final int _cursorIndexOfPricesLessonCount = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_lesson_count");
          final int _cursorIndexOfPricesDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "prices_discount_price");
          final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
          final int _cursorIndexOfInstructorteamSetTeamBadgeSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "instructorteam_set_team_badge_small");
          final int _cursorIndexOfAcademyinfoSetAcademyImageThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "academyinfo_set_academy_image_thumbnail");
          final int _cursorIndexOfAcademyinfoSetName = CursorUtil.getColumnIndexOrThrow(_cursor, "academyinfo_set_name");
          final List<RecentInstructor> _result = new ArrayList<RecentInstructor>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RecentInstructor _item;
            final int _tmpId;
            // Read without an isNull check, as in the Single read, so a NULL id maps to 0.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Integer _tmpInstructor_id;
            if (_cursor.isNull(_cursorIndexOfInstructorId)) {
              _tmpInstructor_id = null;
            } else {
              _tmpInstructor_id = _cursor.getInt(_cursorIndexOfInstructorId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpProfile_thumbnail_middle;
            if (_cursor.isNull(_cursorIndexOfProfileThumbnailMiddle)) {
              _tmpProfile_thumbnail_middle = null;
            } else {
              _tmpProfile_thumbnail_middle = _cursor.getString(_cursorIndexOfProfileThumbnailMiddle);
            }
            final String _tmpProfile_image1;
            if (_cursor.isNull(_cursorIndexOfProfileImage1)) {
              _tmpProfile_image1 = null;
            } else {
              _tmpProfile_image1 = _cursor.getString(_cursorIndexOfProfileImage1);
            }
            final String _tmpSex;
            if (_cursor.isNull(_cursorIndexOfSex)) {
              _tmpSex = null;
            } else {
              _tmpSex = _cursor.getString(_cursorIndexOfSex);
            }
            final Integer _tmpNew_inquiry_count;
            if (_cursor.isNull(_cursorIndexOfNewInquiryCount)) {
              _tmpNew_inquiry_count = null;
            } else {
              _tmpNew_inquiry_count = _cursor.getInt(_cursorIndexOfNewInquiryCount);
            }
            final Double _tmpAvg_point;
            if (_cursor.isNull(_cursorIndexOfAvgPoint)) {
              _tmpAvg_point = null;
            } else {
              _tmpAvg_point = _cursor.getDouble(_cursorIndexOfAvgPoint);
            }
            final Boolean _tmpPayable;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPayable)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPayable);
            }
            // Same payable decoding as the Single read: NULL gives null, 0 gives false, and
            // anything else gives true.
            _tmpPayable = _tmp == null ? null : _tmp != 0;
            final Integer _tmpTotal_inquiry_count;
            if (_cursor.isNull(_cursorIndexOfTotalInquiryCount)) {
              _tmpTotal_inquiry_count = null;
            } else {
              _tmpTotal_inquiry_count = _cursor.getInt(_cursorIndexOfTotalInquiryCount);
            }
            final Integer _tmpPrices_price;
            if (_cursor.isNull(_cursorIndexOfPricesPrice)) {
              _tmpPrices_price = null;
            } else {
              _tmpPrices_price = _cursor.getInt(_cursorIndexOfPricesPrice);
            }
            final Integer _tmpPrices_once_time;
            if (_cursor.isNull(_cursorIndexOfPricesOnceTime)) {
              _tmpPrices_once_time = null;
            } else {
              _tmpPrices_once_time = _cursor.getInt(_cursorIndexOfPricesOnceTime);
            }
            final Integer _tmpPrices_lesson_count;
            if (_cursor.isNull(_cursorIndexOfPricesLessonCount)) {
              _tmpPrices_lesson_count = null;
            } else {
              _tmpPrices_lesson_count = _cursor.getInt(_cursorIndexOfPricesLessonCount);
            }
            final Integer _tmpPrices_discount_price;
            if (_cursor.isNull(_cursorIndexOfPricesDiscountPrice)) {
              _tmpPrices_discount_price = null;
            } else {
              _tmpPrices_discount_price = _cursor.getInt(_cursorIndexOfPricesDiscountPrice);
            }
            final Integer _tmpLikes_count;
            if (_cursor.isNull(_cursorIndexOfLikesCount)) {
              _tmpLikes_count = null;
            } else {
              _tmpLikes_count = _cursor.getInt(_cursorIndexOfLikesCount);
            }
            final String _tmpInstructorteam_set_team_badge_small;
            if (_cursor.isNull(_cursorIndexOfInstructorteamSetTeamBadgeSmall)) {
              _tmpInstructorteam_set_team_badge_small = null;
            } else {
              _tmpInstructorteam_set_team_badge_small = _cursor.getString(_cursorIndexOfInstructorteamSetTeamBadgeSmall);
            }
            final String _tmpAcademyinfo_set_academy_image_thumbnail;
            if (_cursor.isNull(_cursorIndexOfAcademyinfoSetAcademyImageThumbnail)) {
              _tmpAcademyinfo_set_academy_image_thumbnail = null;
            } else {
              _tmpAcademyinfo_set_academy_image_thumbnail = _cursor.getString(_cursorIndexOfAcademyinfoSetAcademyImageThumbnail);
            }
            final String _tmpAcademyinfo_set_name;
            if (_cursor.isNull(_cursorIndexOfAcademyinfoSetName)) {
              _tmpAcademyinfo_set_name = null;
            } else {
              _tmpAcademyinfo_set_name = _cursor.getString(_cursorIndexOfAcademyinfoSetName);
            }
            // Builds each entity in constructor order, which must match the insert column list.
            _item = new RecentInstructor(_tmpId,_tmpInstructor_id,_tmpName,_tmpProfile_thumbnail_middle,_tmpProfile_image1,_tmpSex,_tmpNew_inquiry_count,_tmpAvg_point,_tmpPayable,_tmpTotal_inquiry_count,_tmpPrices_price,_tmpPrices_once_time,_tmpPrices_lesson_count,_tmpPrices_discount_price,_tmpLikes_count,_tmpInstructorteam_set_team_badge_small,_tmpAcademyinfo_set_academy_image_thumbnail,_tmpAcademyinfo_set_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every emission so repeated re-queries do not leave cursors open.
          _cursor.close();
        }
      }

      // The pooled query is released only when the Flowable's callable is collected, since it
      // re-runs for as long as the stream stays active.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because this DAO needs no type converters; the only non-native type, the
   * Boolean payable, is converted inline.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
