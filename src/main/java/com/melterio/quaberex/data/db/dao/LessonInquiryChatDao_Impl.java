/*
 * Writes and streams lesson inquiry chat rows in the lessonInquiryChat table through Room.
 * insertLessonInquiryChat writes a whole list in one transaction using the insertion adapter built
 * in the constructor, which maps each entity field to a numbered placeholder.
 * getLessonInquiryChatListFlowable returns a Flowable that re-runs its query whenever Room reports
 * the table changed, so an insert here gives subscribers the lesson's refreshed list. Reading maps
 * the columns back by name, with the same null rules the writer uses.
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

import com.melterio.quaberex.data.entity.LessonInquiryChat;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The table's id has no AUTOINCREMENT: rows keep the server's chat id, and a chat stored again
 * replaces the earlier row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LessonInquiryChatDao_Impl implements LessonInquiryChatDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert.
  private final EntityInsertionAdapter<LessonInquiryChat> __insertionAdapterOfLessonInquiryChat;

  public LessonInquiryChatDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLessonInquiryChat = new EntityInsertionAdapter<LessonInquiryChat>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes the placeholder numbers that bind uses, 1 for id through 16 for
        // read.
        return "INSERT OR REPLACE INTO `lessonInquiryChat` (`id`,`reg_date`,`upd_date`,`type`,`title`,`content`,`image`,`video`,`user`,`link`,`inquiry`,`isDate`,`latitude`,`longitude`,`addressStaticMapUrl`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final LessonInquiryChat entity) {
        // Id, user and inquiry are bound as plain longs, and the four strings after id are bound
        // without a null check, so the entity treats these fields as always present.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getReg_date());
        statement.bindString(3, entity.getUpd_date());
        statement.bindString(4, entity.getType());
        statement.bindString(5, entity.getTitle());
        // Each optional text column gets an SQL NULL when the field is null, otherwise its string.
        if (entity.getContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContent());
        }
        if (entity.getImage() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getImage());
        }
        if (entity.getVideo() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVideo());
        }
        statement.bindLong(9, entity.getUser());
        if (entity.getLink() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLink());
        }
        statement.bindLong(11, entity.getInquiry());
        if (entity.isDate() == null) {
          statement.bindNull(12);
        } else {
          // Booleans are stored as integers, true as 1 and false as 0, and a null Boolean as NULL,
          // so all three states survive a round trip.
          statement.bindLong(12, entity.isDate() ? 1 : 0);
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(13);
        } else {
          // Coordinates are stored as REAL values, with null kept as NULL.
          statement.bindDouble(13, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getLongitude());
        }
        if (entity.getAddressStaticMapUrl() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAddressStaticMapUrl());
        }
        if (entity.getRead() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getRead() ? 1 : 0);
        }
      }
    };
  }

  @Override
  public void insertLessonInquiryChat(final List<LessonInquiryChat> lessonInquiryChat) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction; if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      // An empty list inserts nothing and the transaction still commits.
      __insertionAdapterOfLessonInquiryChat.insert(lessonInquiryChat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<LessonInquiryChat>> getLessonInquiryChatListFlowable(final int lessonId) {
    // Rows of one lesson come in ascending id order, that is, by the stored chat id.
    final String _sql = "SELECT * FROM lessonInquiryChat WHERE inquiry = ? ORDER BY id";
    // The statement comes from Room's pool and is returned in finalize, since the Flowable may run
    // the query many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, lessonId);
    // Room re-runs call each time the lessonInquiryChat table is invalidated, for example by
    // insertLessonInquiryChat; false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"lessonInquiryChat"}, new Callable<List<LessonInquiryChat>>() {
      @Override
      @NonNull
      public List<LessonInquiryChat> call() throws Exception {
        // No copy of the cursor is made and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once, before the loop, and a missing column throws
          // instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfReg_date = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_date");
          final int _cursorIndexOfUpd_date = CursorUtil.getColumnIndexOrThrow(_cursor, "upd_date");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfInquiry = CursorUtil.getColumnIndexOrThrow(_cursor, "inquiry");
          final int _cursorIndexOfIsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isDate");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfAddressStaticMapUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "addressStaticMapUrl");
          final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          // Sized to the row count so the list need not grow while filling.
          final List<LessonInquiryChat> _result = new ArrayList<LessonInquiryChat>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final int _tmp_id = _cursor.getInt(_cursorIndexOfId);
            final String _tmp_reg_date = _cursor.getString(_cursorIndexOfReg_date);
            final String _tmp_upd_date = _cursor.getString(_cursorIndexOfUpd_date);
            final String _tmp_type = _cursor.getString(_cursorIndexOfType);
            final String _tmp_title = _cursor.getString(_cursorIndexOfTitle);
            final String _tmp_content = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
            final String _tmp_image = _cursor.isNull(_cursorIndexOfImage) ? null : _cursor.getString(_cursorIndexOfImage);
            final String _tmp_video = _cursor.isNull(_cursorIndexOfVideo) ? null : _cursor.getString(_cursorIndexOfVideo);
            final int _tmp_user = _cursor.getInt(_cursorIndexOfUser);
            final String _tmp_link = _cursor.isNull(_cursorIndexOfLink) ? null : _cursor.getString(_cursorIndexOfLink);
            final int _tmp_inquiry = _cursor.getInt(_cursorIndexOfInquiry);
            // Mirrors the writer: 0 reads as false, any other number as true, NULL as null.
            final Boolean _tmp_isDate = _cursor.isNull(_cursorIndexOfIsDate) ? null : _cursor.getInt(_cursorIndexOfIsDate) != 0;
            final Double _tmp_latitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
            final Double _tmp_longitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmp_addressStaticMapUrl = _cursor.isNull(_cursorIndexOfAddressStaticMapUrl) ? null : _cursor.getString(_cursorIndexOfAddressStaticMapUrl);
            final Boolean _tmp_read = _cursor.isNull(_cursorIndexOfRead) ? null : _cursor.getInt(_cursorIndexOfRead) != 0;
            // Arguments follow the table's column order, matching the entity's constructor.
            _result.add(new LessonInquiryChat(_tmp_id,_tmp_reg_date,_tmp_upd_date,_tmp_type,_tmp_title,_tmp_content,_tmp_image,_tmp_video,_tmp_user,_tmp_link,_tmp_inquiry,_tmp_isDate,_tmp_latitude,_tmp_longitude,_tmp_addressStaticMapUrl,_tmp_read));
          }
          return _result;
        } finally {
          // Closed in finally, so a failing row still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled statement back once the Callable is garbage collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because every column maps to a number, Boolean or string.
    return Collections.emptyList();
  }
}
