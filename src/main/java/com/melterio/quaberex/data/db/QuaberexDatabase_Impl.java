/*
 * Room database implementation that backs thirteen SQLite tables and hands out one DAO per table
 * family. createOpenHelper builds the open helper whose delegate creates the tables and indices on
 * a fresh file, drops them on destructive migration, and on every open checks each table against
 * the column and index layout written out in onValidateSchema. The invalidation tracker watches
 * the same thirteen table names, so a table added to createAllTables must be added there, to
 * dropAllTables, to clearAllTables and to the validation code together. DAO getters create their
 * implementation lazily, once per database instance, passing this object so every DAO runs against
 * the same helper and transactions.
 */
package com.melterio.quaberex.data.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import com.melterio.quaberex.data.db.dao.DrivingRangeSearchHistoryDao;
import com.melterio.quaberex.data.db.dao.DrivingRangeSearchHistoryDao_Impl;
import com.melterio.quaberex.data.db.dao.FriendMemberDao;
import com.melterio.quaberex.data.db.dao.FriendMemberDao_Impl;
import com.melterio.quaberex.data.db.dao.HistoryDao;
import com.melterio.quaberex.data.db.dao.HistoryDao_Impl;
import com.melterio.quaberex.data.db.dao.InstructorSearchHistoryDao;
import com.melterio.quaberex.data.db.dao.InstructorSearchHistoryDao_Impl;
import com.melterio.quaberex.data.db.dao.LessonInquiryChatDao;
import com.melterio.quaberex.data.db.dao.LessonInquiryChatDao_Impl;
import com.melterio.quaberex.data.db.dao.LikeDrivingRangeDao;
import com.melterio.quaberex.data.db.dao.LikeDrivingRangeDao_Impl;
import com.melterio.quaberex.data.db.dao.LikeInstructorDao;
import com.melterio.quaberex.data.db.dao.LikeInstructorDao_Impl;
import com.melterio.quaberex.data.db.dao.LikeShopDao;
import com.melterio.quaberex.data.db.dao.LikeShopDao_Impl;
import com.melterio.quaberex.data.db.dao.MapSearchHistoryDao;
import com.melterio.quaberex.data.db.dao.MapSearchHistoryDao_Impl;
import com.melterio.quaberex.data.db.dao.NotificationDao;
import com.melterio.quaberex.data.db.dao.NotificationDao_Impl;
import com.melterio.quaberex.data.db.dao.PopupDao;
import com.melterio.quaberex.data.db.dao.PopupDao_Impl;
import com.melterio.quaberex.data.db.dao.RecentInstructorDao;
import com.melterio.quaberex.data.db.dao.RecentInstructorDao_Impl;
import com.melterio.quaberex.data.db.dao.TalriZoDao;
import com.melterio.quaberex.data.db.dao.TalriZoDao_Impl;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete subclass of QuaberexDatabase; every abstract DAO getter is answered here with a lazily
 * built implementation, and the schema itself lives entirely in the anonymous delegate inside
 * createOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuaberexDatabase_Impl extends QuaberexDatabase {
  // Each DAO field starts null and is assigned at most once by its getter; volatile lets a thread
  // that skips the lock still see a fully published instance written by another thread.
  private volatile HistoryDao _historyDao;

  private volatile TalriZoDao _talriZoDao;

  private volatile PopupDao _popupDao;

  private volatile NotificationDao _notificationDao;

  private volatile LikeShopDao _likeShopDao;

  private volatile MapSearchHistoryDao _mapSearchHistoryDao;

  private volatile LessonInquiryChatDao _lessonInquiryChatDao;

  private volatile LikeDrivingRangeDao _likeDrivingRangeDao;

  private volatile InstructorSearchHistoryDao _instructorSearchHistoryDao;

  private volatile FriendMemberDao _friendMemberDao;

  private volatile LikeInstructorDao _likeInstructorDao;

  private volatile RecentInstructorDao _recentInstructorDao;

  private volatile DrivingRangeSearchHistoryDao _drivingRangeSearchHistoryDao;

  // Called by the base class when the database is built; it only wires the helper, and no SQL runs
  // until the helper first opens the file and invokes the delegate below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 30 is the schema version the helper compares with the version stored in the file to decide
    // between onCreate, migration or nothing; the two hash strings passed after the delegate are
    // checked against room_master_table, and the first must equal the one written by
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(30) {
      // Runs only when the file has no schema yet; IF NOT EXISTS keeps it harmless if a table
      // already exists, though such a table would then still have to pass onValidateSchema.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // latitude and longitude carry no NOT NULL, so a history row may have text but no
        // position.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `histories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `latitude` REAL, `longitude` REAL)");
        // distance and point are NOT NULL, so every row written here must supply both numbers,
        // while reviewcnt and the coupon columns may be empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recentShops` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shop_id` TEXT NOT NULL, `shop_name` TEXT NOT NULL, `shop_addr_short` TEXT, `shop_machine` TEXT NOT NULL, `shop_image_title` TEXT, `distance` REAL NOT NULL, `category` TEXT, `reviewcnt` INTEGER, `point` REAL NOT NULL, `marker_infos_discount_coupon` TEXT, `marker_infos_discount_coupon_amount` TEXT)");
        // Unique on shop_id: a second row with a shop_id already present is refused by SQLite
        // unless the insert statement names a conflict resolution such as REPLACE.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recentShops_shop_id` ON `recentShops` (`shop_id`)");
        // Single-column table; id lacks NOT NULL, so onValidateSchema must expect notNull false
        // for it, and SQLite still assigns a rowid when NULL is inserted into an INTEGER PRIMARY
        // KEY.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `popups` (`id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // All columns except url_title are NOT NULL, including date, which is stored as TEXT
        // rather than a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, `url_title` TEXT, `date` TEXT NOT NULL, `title` TEXT NOT NULL, `message` TEXT NOT NULL)");
        // Unlike histories, lat and lng are required here and shop_id is optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mapSearchHistories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `shop_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `likeShops` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shop_id` TEXT NOT NULL)");
        // id is the primary key without AUTOINCREMENT, so callers supply it; inserting an id that
        // already exists collides with the key rather than getting a new one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lessonInquiryChat` (`id` INTEGER NOT NULL, `reg_date` TEXT NOT NULL, `upd_date` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `content` TEXT, `image` TEXT, `video` TEXT, `user` INTEGER NOT NULL, `link` TEXT, `inquiry` INTEGER NOT NULL, `isDate` INTEGER, `latitude` REAL, `longitude` REAL, `addressStaticMapUrl` TEXT, `read` INTEGER, PRIMARY KEY(`id`))");
        // Non-unique index so many messages can share one inquiry value while lookups by inquiry
        // avoid a full scan.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_lessonInquiryChat_inquiry` ON `lessonInquiryChat` (`inquiry`)");
        // Same shape as mapSearchHistories except the optional link column is an INTEGER
        // instructor_id instead of a TEXT shop_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `instructorSearchHistories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `instructor_id` INTEGER)");
        // Keyed by the TEXT memId rather than a numeric rowid, so two friends with the same memId
        // cannot coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friendMembers` (`memId` TEXT NOT NULL, `memNickname` TEXT, `memPhone` TEXT, `memName` TEXT, `profileImage` TEXT, `profileImageThumbnail` TEXT, `score` INTEGER, `bookCount` INTEGER, `statement` TEXT, `age_range` TEXT, `score_public` INTEGER, PRIMARY KEY(`memId`))");
        // Non-unique index on memPhone, so several members may share a phone value, including
        // several NULLs.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_friendMembers_memPhone` ON `friendMembers` (`memPhone`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `likeInstructors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instructor_id` INTEGER NOT NULL)");
        // Every column apart from id may be NULL; the prices_, instructorteam_set_ and
        // academyinfo_set_ prefixes are flattened fields stored side by side in this one table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recentInstructors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instructor_id` INTEGER, `name` TEXT, `profile_thumbnail_middle` TEXT, `profile_image1` TEXT, `sex` TEXT, `new_inquiry_count` INTEGER, `avg_point` REAL, `payable` INTEGER, `total_inquiry_count` INTEGER, `prices_price` INTEGER, `prices_once_time` INTEGER, `prices_lesson_count` INTEGER, `prices_discount_price` INTEGER, `likes_count` INTEGER, `instructorteam_set_team_badge_small` TEXT, `academyinfo_set_academy_image_thumbnail` TEXT, `academyinfo_set_name` TEXT)");
        // Unique on instructor_id, but because the column is nullable SQLite lets any number of
        // rows hold NULL there; only non-NULL ids must differ.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recentInstructors_instructor_id` ON `recentInstructors` (`instructor_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drivingRangeSearchHistories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `shop_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `likeLessonDrivingRanges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `shop_id` TEXT NOT NULL)");
        // room_master_table is not one of the thirteen entity tables, so dropAllTables and
        // clearAllTables leave it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, overwriting any hash left from
        // an earlier schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '36c6c3ef0f5765a9c9866bbd9ae40f41')");
      }

      // Used on destructive migration; it removes the same thirteen tables that createAllTables
      // makes, and their indices go with them.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `histories`");
        _db.execSQL("DROP TABLE IF EXISTS `recentShops`");
        _db.execSQL("DROP TABLE IF EXISTS `popups`");
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `mapSearchHistories`");
        _db.execSQL("DROP TABLE IF EXISTS `likeShops`");
        _db.execSQL("DROP TABLE IF EXISTS `lessonInquiryChat`");
        _db.execSQL("DROP TABLE IF EXISTS `instructorSearchHistories`");
        _db.execSQL("DROP TABLE IF EXISTS `friendMembers`");
        _db.execSQL("DROP TABLE IF EXISTS `likeInstructors`");
        _db.execSQL("DROP TABLE IF EXISTS `recentInstructors`");
        _db.execSQL("DROP TABLE IF EXISTS `drivingRangeSearchHistories`");
        _db.execSQL("DROP TABLE IF EXISTS `likeLessonDrivingRanges`");
        // Callbacks are told only after every table is gone, so a callback sees an empty schema; a
        // null list simply skips notification.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Table creation is already done by createAllTables; this only forwards the event to
      // registered callbacks, in registration order.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs after creation, migration and validation have finished, on every open of the file.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks run, since both may query through it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step; the schema here declares no FTS tables, so this only
      // clears such triggers if some exist in the file.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: nothing needs restoring after a migration because no FTS sync triggers are
      // recreated for this schema.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Compares each table read from the file with the expected layout, one table at a time in a
      // fixed order, and returns on the first mismatch, so only the earliest differing table is
      // reported even when several differ.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // Capacity equals the column count. Column arguments are name, declared type, notNull,
        // position in the primary key (0 when not part of it), default value, and where the column
        // comes from.
        final HashMap<String, TableInfo.Column> _columnsHistories = new HashMap<String, TableInfo.Column>(4);
        // Primary key position 1 marks id as the sole key column; every other column here passes
        // 0.
        _columnsHistories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHistories.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsHistories.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsHistories.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistories = new HashSet<TableInfo.Index>(0);
        // No foreign keys or indices are expected, so an index added to this table in the file
        // would make validation fail.
        final TableInfo _infoHistories = new TableInfo("histories", _columnsHistories, _foreignKeysHistories, _indicesHistories);
        // TableInfo.read inspects the live table's columns, foreign keys and indices; for a
        // missing table it returns an empty description that will not equal the expected one.
        final TableInfo _existingHistories = TableInfo.read(_db, "histories");
        // Example: if the installed file declared latitude as REAL NOT NULL, the read column would
        // have notNull true against false here, equals fails, and opening stops with the message
        // below listing both layouts.
        if (!_infoHistories.equals(_existingHistories)) {
          return new RoomOpenHelper.ValidationResult(false, "histories(com.melterio.quaberex.data.entity.History).\n"
                  + " Expected:\n" + _infoHistories + "\n"
                  + " Found:\n" + _existingHistories);
        }
        // Twelve columns, matching the CREATE statement for recentShops column by column,
        // including which are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRecentShops = new HashMap<String, TableInfo.Column>(12);
        _columnsRecentShops.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentShops.put("shop_id", new TableInfo.Column("shop_id", "TEXT", true, 0, null, 1));
        _columnsRecentShops.put("shop_name", new TableInfo.Column("shop_name", "TEXT", true, 0, null, 1));
        _columnsRecentShops.put("shop_addr_short", new TableInfo.Column("shop_addr_short", "TEXT", false, 0, null, 1));
        _columnsRecentShops.put("shop_machine", new TableInfo.Column("shop_machine", "TEXT", true, 0, null, 1));
        _columnsRecentShops.put("shop_image_title", new TableInfo.Column("shop_image_title", "TEXT", false, 0, null, 1));
        _columnsRecentShops.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, 1));
        _columnsRecentShops.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsRecentShops.put("reviewcnt", new TableInfo.Column("reviewcnt", "INTEGER", false, 0, null, 1));
        _columnsRecentShops.put("point", new TableInfo.Column("point", "REAL", true, 0, null, 1));
        _columnsRecentShops.put("marker_infos_discount_coupon", new TableInfo.Column("marker_infos_discount_coupon", "TEXT", false, 0, null, 1));
        _columnsRecentShops.put("marker_infos_discount_coupon_amount", new TableInfo.Column("marker_infos_discount_coupon_amount", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentShops = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentShops = new HashSet<TableInfo.Index>(1);
        // true marks the index unique and ASC is the default order; both must agree with the
        // CREATE UNIQUE INDEX above or validation fails.
        _indicesRecentShops.add(new TableInfo.Index("index_recentShops_shop_id", true, Arrays.asList("shop_id"), Arrays.asList("ASC")));
        final TableInfo _infoRecentShops = new TableInfo("recentShops", _columnsRecentShops, _foreignKeysRecentShops, _indicesRecentShops);
        final TableInfo _existingRecentShops = TableInfo.read(_db, "recentShops");
        if (!_infoRecentShops.equals(_existingRecentShops)) {
          // The message names the entity class checked against recentShops, which is TalriZo
          // rather than a class named after the table.
          return new RoomOpenHelper.ValidationResult(false, "recentShops(com.melterio.quaberex.data.entity.TalriZo).\n"
                  + " Expected:\n" + _infoRecentShops + "\n"
                  + " Found:\n" + _existingRecentShops);
        }
        final HashMap<String, TableInfo.Column> _columnsPopups = new HashMap<String, TableInfo.Column>(1);
        // notNull false mirrors the missing NOT NULL on the popups id column in createAllTables.
        _columnsPopups.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopups = new TableInfo("popups", _columnsPopups, _foreignKeysPopups, _indicesPopups);
        final TableInfo _existingPopups = TableInfo.read(_db, "popups");
        if (!_infoPopups.equals(_existingPopups)) {
          return new RoomOpenHelper.ValidationResult(false, "popups(com.melterio.quaberex.data.entity.DoNotShowPopup).\n"
                  + " Expected:\n" + _infoPopups + "\n"
                  + " Found:\n" + _existingPopups);
        }
        // Seven columns, with url_title as the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(7);
        _columnsNotifications.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNotifications.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("url_title", new TableInfo.Column("url_title", "TEXT", false, 0, null, 1));
        _columnsNotifications.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsNotifications.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        if (!_infoNotifications.equals(_existingNotifications)) {
          return new RoomOpenHelper.ValidationResult(false, "notifications(com.melterio.quaberex.model.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Same expected layout as drivingRangeSearchHistories further down; the two tables differ
        // only in name.
        final HashMap<String, TableInfo.Column> _columnsMapSearchHistories = new HashMap<String, TableInfo.Column>(5);
        _columnsMapSearchHistories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMapSearchHistories.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsMapSearchHistories.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsMapSearchHistories.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsMapSearchHistories.put("shop_id", new TableInfo.Column("shop_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMapSearchHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMapSearchHistories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMapSearchHistories = new TableInfo("mapSearchHistories", _columnsMapSearchHistories, _foreignKeysMapSearchHistories, _indicesMapSearchHistories);
        final TableInfo _existingMapSearchHistories = TableInfo.read(_db, "mapSearchHistories");
        if (!_infoMapSearchHistories.equals(_existingMapSearchHistories)) {
          return new RoomOpenHelper.ValidationResult(false, "mapSearchHistories(com.melterio.quaberex.data.entity.MapSearchHistory).\n"
                  + " Expected:\n" + _infoMapSearchHistories + "\n"
                  + " Found:\n" + _existingMapSearchHistories);
        }
        // Two required columns and no unique index, so nothing at the schema level stops the same
        // shop_id appearing in several rows.
        final HashMap<String, TableInfo.Column> _columnsLikeShops = new HashMap<String, TableInfo.Column>(2);
        _columnsLikeShops.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLikeShops.put("shop_id", new TableInfo.Column("shop_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeShops = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeShops = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikeShops = new TableInfo("likeShops", _columnsLikeShops, _foreignKeysLikeShops, _indicesLikeShops);
        final TableInfo _existingLikeShops = TableInfo.read(_db, "likeShops");
        if (!_infoLikeShops.equals(_existingLikeShops)) {
          return new RoomOpenHelper.ValidationResult(false, "likeShops(com.melterio.quaberex.data.entity.LikeShop).\n"
                  + " Expected:\n" + _infoLikeShops + "\n"
                  + " Found:\n" + _existingLikeShops);
        }
        // Sixteen columns, matching lessonInquiryChat in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsLessonInquiryChat = new HashMap<String, TableInfo.Column>(16);
        // Primary key position 1 with notNull true matches the explicit PRIMARY KEY(`id`) clause,
        // where id is declared NOT NULL.
        _columnsLessonInquiryChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLessonInquiryChat.put("reg_date", new TableInfo.Column("reg_date", "TEXT", true, 0, null, 1));
        _columnsLessonInquiryChat.put("upd_date", new TableInfo.Column("upd_date", "TEXT", true, 0, null, 1));
        _columnsLessonInquiryChat.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsLessonInquiryChat.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsLessonInquiryChat.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsLessonInquiryChat.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsLessonInquiryChat.put("video", new TableInfo.Column("video", "TEXT", false, 0, null, 1));
        _columnsLessonInquiryChat.put("user", new TableInfo.Column("user", "INTEGER", true, 0, null, 1));
        _columnsLessonInquiryChat.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsLessonInquiryChat.put("inquiry", new TableInfo.Column("inquiry", "INTEGER", true, 0, null, 1));
        _columnsLessonInquiryChat.put("isDate", new TableInfo.Column("isDate", "INTEGER", false, 0, null, 1));
        _columnsLessonInquiryChat.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsLessonInquiryChat.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsLessonInquiryChat.put("addressStaticMapUrl", new TableInfo.Column("addressStaticMapUrl", "TEXT", false, 0, null, 1));
        _columnsLessonInquiryChat.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonInquiryChat = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonInquiryChat = new HashSet<TableInfo.Index>(1);
        // false here matches the plain CREATE INDEX on inquiry; a unique index with that name in
        // the file would not compare equal.
        _indicesLessonInquiryChat.add(new TableInfo.Index("index_lessonInquiryChat_inquiry", false, Arrays.asList("inquiry"), Arrays.asList("ASC")));
        final TableInfo _infoLessonInquiryChat = new TableInfo("lessonInquiryChat", _columnsLessonInquiryChat, _foreignKeysLessonInquiryChat, _indicesLessonInquiryChat);
        final TableInfo _existingLessonInquiryChat = TableInfo.read(_db, "lessonInquiryChat");
        if (!_infoLessonInquiryChat.equals(_existingLessonInquiryChat)) {
          return new RoomOpenHelper.ValidationResult(false, "lessonInquiryChat(com.melterio.quaberex.data.entity.LessonInquiryChat).\n"
                  + " Expected:\n" + _infoLessonInquiryChat + "\n"
                  + " Found:\n" + _existingLessonInquiryChat);
        }
        // Same layout as mapSearchHistories except the last column is INTEGER instructor_id.
        final HashMap<String, TableInfo.Column> _columnsInstructorSearchHistories = new HashMap<String, TableInfo.Column>(5);
        _columnsInstructorSearchHistories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsInstructorSearchHistories.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsInstructorSearchHistories.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsInstructorSearchHistories.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsInstructorSearchHistories.put("instructor_id", new TableInfo.Column("instructor_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstructorSearchHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstructorSearchHistories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstructorSearchHistories = new TableInfo("instructorSearchHistories", _columnsInstructorSearchHistories, _foreignKeysInstructorSearchHistories, _indicesInstructorSearchHistories);
        final TableInfo _existingInstructorSearchHistories = TableInfo.read(_db, "instructorSearchHistories");
        if (!_infoInstructorSearchHistories.equals(_existingInstructorSearchHistories)) {
          return new RoomOpenHelper.ValidationResult(false, "instructorSearchHistories(com.melterio.quaberex.data.entity.InstructorSearchHistory).\n"
                  + " Expected:\n" + _infoInstructorSearchHistories + "\n"
                  + " Found:\n" + _existingInstructorSearchHistories);
        }
        // Eleven columns, and only memId is required.
        final HashMap<String, TableInfo.Column> _columnsFriendMembers = new HashMap<String, TableInfo.Column>(11);
        // TEXT column at primary key position 1, the only table in this schema not keyed by an
        // integer id.
        _columnsFriendMembers.put("memId", new TableInfo.Column("memId", "TEXT", true, 1, null, 1));
        _columnsFriendMembers.put("memNickname", new TableInfo.Column("memNickname", "TEXT", false, 0, null, 1));
        _columnsFriendMembers.put("memPhone", new TableInfo.Column("memPhone", "TEXT", false, 0, null, 1));
        _columnsFriendMembers.put("memName", new TableInfo.Column("memName", "TEXT", false, 0, null, 1));
        _columnsFriendMembers.put("profileImage", new TableInfo.Column("profileImage", "TEXT", false, 0, null, 1));
        _columnsFriendMembers.put("profileImageThumbnail", new TableInfo.Column("profileImageThumbnail", "TEXT", false, 0, null, 1));
        _columnsFriendMembers.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, 1));
        _columnsFriendMembers.put("bookCount", new TableInfo.Column("bookCount", "INTEGER", false, 0, null, 1));
        _columnsFriendMembers.put("statement", new TableInfo.Column("statement", "TEXT", false, 0, null, 1));
        _columnsFriendMembers.put("age_range", new TableInfo.Column("age_range", "TEXT", false, 0, null, 1));
        _columnsFriendMembers.put("score_public", new TableInfo.Column("score_public", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendMembers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendMembers = new HashSet<TableInfo.Index>(1);
        // Non-unique expectation for the memPhone index, matching createAllTables.
        _indicesFriendMembers.add(new TableInfo.Index("index_friendMembers_memPhone", false, Arrays.asList("memPhone"), Arrays.asList("ASC")));
        final TableInfo _infoFriendMembers = new TableInfo("friendMembers", _columnsFriendMembers, _foreignKeysFriendMembers, _indicesFriendMembers);
        final TableInfo _existingFriendMembers = TableInfo.read(_db, "friendMembers");
        if (!_infoFriendMembers.equals(_existingFriendMembers)) {
          return new RoomOpenHelper.ValidationResult(false, "friendMembers(com.melterio.quaberex.data.entity.FriendMember).\n"
                  + " Expected:\n" + _infoFriendMembers + "\n"
                  + " Found:\n" + _existingFriendMembers);
        }
        // instructor_id is required here, unlike in recentInstructors and
        // instructorSearchHistories where it may be NULL.
        final HashMap<String, TableInfo.Column> _columnsLikeInstructors = new HashMap<String, TableInfo.Column>(2);
        _columnsLikeInstructors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLikeInstructors.put("instructor_id", new TableInfo.Column("instructor_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeInstructors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeInstructors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikeInstructors = new TableInfo("likeInstructors", _columnsLikeInstructors, _foreignKeysLikeInstructors, _indicesLikeInstructors);
        final TableInfo _existingLikeInstructors = TableInfo.read(_db, "likeInstructors");
        if (!_infoLikeInstructors.equals(_existingLikeInstructors)) {
          return new RoomOpenHelper.ValidationResult(false, "likeInstructors(com.melterio.quaberex.data.entity.LikeInstructor).\n"
                  + " Expected:\n" + _infoLikeInstructors + "\n"
                  + " Found:\n" + _existingLikeInstructors);
        }
        // Eighteen columns; apart from id all are nullable, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsRecentInstructors = new HashMap<String, TableInfo.Column>(18);
        _columnsRecentInstructors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentInstructors.put("instructor_id", new TableInfo.Column("instructor_id", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRecentInstructors.put("profile_thumbnail_middle", new TableInfo.Column("profile_thumbnail_middle", "TEXT", false, 0, null, 1));
        _columnsRecentInstructors.put("profile_image1", new TableInfo.Column("profile_image1", "TEXT", false, 0, null, 1));
        _columnsRecentInstructors.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, 1));
        _columnsRecentInstructors.put("new_inquiry_count", new TableInfo.Column("new_inquiry_count", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("avg_point", new TableInfo.Column("avg_point", "REAL", false, 0, null, 1));
        _columnsRecentInstructors.put("payable", new TableInfo.Column("payable", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("total_inquiry_count", new TableInfo.Column("total_inquiry_count", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("prices_price", new TableInfo.Column("prices_price", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("prices_once_time", new TableInfo.Column("prices_once_time", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("prices_lesson_count", new TableInfo.Column("prices_lesson_count", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("prices_discount_price", new TableInfo.Column("prices_discount_price", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", false, 0, null, 1));
        _columnsRecentInstructors.put("instructorteam_set_team_badge_small", new TableInfo.Column("instructorteam_set_team_badge_small", "TEXT", false, 0, null, 1));
        _columnsRecentInstructors.put("academyinfo_set_academy_image_thumbnail", new TableInfo.Column("academyinfo_set_academy_image_thumbnail", "TEXT", false, 0, null, 1));
        _columnsRecentInstructors.put("academyinfo_set_name", new TableInfo.Column("academyinfo_set_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentInstructors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentInstructors = new HashSet<TableInfo.Index>(1);
        // Unique expectation for the instructor_id index, matching the CREATE UNIQUE INDEX for
        // recentInstructors.
        _indicesRecentInstructors.add(new TableInfo.Index("index_recentInstructors_instructor_id", true, Arrays.asList("instructor_id"), Arrays.asList("ASC")));
        final TableInfo _infoRecentInstructors = new TableInfo("recentInstructors", _columnsRecentInstructors, _foreignKeysRecentInstructors, _indicesRecentInstructors);
        final TableInfo _existingRecentInstructors = TableInfo.read(_db, "recentInstructors");
        if (!_infoRecentInstructors.equals(_existingRecentInstructors)) {
          return new RoomOpenHelper.ValidationResult(false, "recentInstructors(com.melterio.quaberex.data.entity.RecentInstructor).\n"
                  + " Expected:\n" + _infoRecentInstructors + "\n"
                  + " Found:\n" + _existingRecentInstructors);
        }
        // Identical expected layout to mapSearchHistories, under its own table name.
        final HashMap<String, TableInfo.Column> _columnsDrivingRangeSearchHistories = new HashMap<String, TableInfo.Column>(5);
        _columnsDrivingRangeSearchHistories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDrivingRangeSearchHistories.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsDrivingRangeSearchHistories.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsDrivingRangeSearchHistories.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        _columnsDrivingRangeSearchHistories.put("shop_id", new TableInfo.Column("shop_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrivingRangeSearchHistories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrivingRangeSearchHistories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrivingRangeSearchHistories = new TableInfo("drivingRangeSearchHistories", _columnsDrivingRangeSearchHistories, _foreignKeysDrivingRangeSearchHistories, _indicesDrivingRangeSearchHistories);
        final TableInfo _existingDrivingRangeSearchHistories = TableInfo.read(_db, "drivingRangeSearchHistories");
        if (!_infoDrivingRangeSearchHistories.equals(_existingDrivingRangeSearchHistories)) {
          return new RoomOpenHelper.ValidationResult(false, "drivingRangeSearchHistories(com.melterio.quaberex.data.entity.DrivingRangeSearchHistory).\n"
                  + " Expected:\n" + _infoDrivingRangeSearchHistories + "\n"
                  + " Found:\n" + _existingDrivingRangeSearchHistories);
        }
        // The table is named likeLessonDrivingRanges, while the DAO registered for it in this
        // class is LikeDrivingRangeDao.
        final HashMap<String, TableInfo.Column> _columnsLikeLessonDrivingRanges = new HashMap<String, TableInfo.Column>(2);
        _columnsLikeLessonDrivingRanges.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsLikeLessonDrivingRanges.put("shop_id", new TableInfo.Column("shop_id", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeLessonDrivingRanges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeLessonDrivingRanges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikeLessonDrivingRanges = new TableInfo("likeLessonDrivingRanges", _columnsLikeLessonDrivingRanges, _foreignKeysLikeLessonDrivingRanges, _indicesLikeLessonDrivingRanges);
        final TableInfo _existingLikeLessonDrivingRanges = TableInfo.read(_db, "likeLessonDrivingRanges");
        if (!_infoLikeLessonDrivingRanges.equals(_existingLikeLessonDrivingRanges)) {
          return new RoomOpenHelper.ValidationResult(false, "likeLessonDrivingRanges(com.melterio.quaberex.data.entity.LikeLessonDrivingRange).\n"
                  + " Expected:\n" + _infoLikeLessonDrivingRanges + "\n"
                  + " Found:\n" + _existingLikeLessonDrivingRanges);
        }
        // Reached only when all thirteen tables matched; null means there is no failure message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "36c6c3ef0f5765a9c9866bbd9ae40f41", "8be9e70bfdf0724beb209230a291a9c3");
    // The helper configuration carries the context, the database name and the callback above; the
    // name decides which database the factory opens.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // Whichever factory the configuration supplies builds the actual helper, so the callback runs
    // under that factory's open logic.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes are reported to observers; a table left out here would change
  // without notifying observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no FTS tables exist, so no shadow table needs mapping to a parent table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Thirteen names, identical to the tables created in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "histories","recentShops","popups","notifications","mapSearchHistories","likeShops","lessonInquiryChat","instructorSearchHistories","friendMembers","likeInstructors","recentInstructors","drivingRangeSearchHistories","likeLessonDrivingRanges");
  }

  // Empties every entity table but keeps the tables, the indices and room_master_table.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes and the VACUUM below are blocking disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The writable database is obtained before the try, so a failure to open throws without
    // touching any transaction.
    try {
      // All thirteen deletes share one transaction: if any DELETE throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `histories`");
      _db.execSQL("DELETE FROM `recentShops`");
      _db.execSQL("DELETE FROM `popups`");
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `mapSearchHistories`");
      _db.execSQL("DELETE FROM `likeShops`");
      _db.execSQL("DELETE FROM `lessonInquiryChat`");
      _db.execSQL("DELETE FROM `instructorSearchHistories`");
      _db.execSQL("DELETE FROM `friendMembers`");
      _db.execSQL("DELETE FROM `likeInstructors`");
      _db.execSQL("DELETE FROM `recentInstructors`");
      _db.execSQL("DELETE FROM `drivingRangeSearchHistories`");
      _db.execSQL("DELETE FROM `likeLessonDrivingRanges`");
      // Marks the transaction for commit only after the last delete has succeeded.
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is always closed, committed or rolled back, even when a
      // delete fails.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no enclosing transaction
      // is still open, for example when the caller wrapped this call in its own transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs, so the base class
  // can check that every needed converter was supplied.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Thirteen entries, one per DAO interface, the same thirteen that have lazy getters below.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TalriZoDao.class, TalriZoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PopupDao.class, PopupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LikeShopDao.class, LikeShopDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MapSearchHistoryDao.class, MapSearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LessonInquiryChatDao.class, LessonInquiryChatDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LikeDrivingRangeDao.class, LikeDrivingRangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstructorSearchHistoryDao.class, InstructorSearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DrivingRangeSearchHistoryDao.class, DrivingRangeSearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FriendMemberDao.class, FriendMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LikeInstructorDao.class, LikeInstructorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentInstructorDao.class, RecentInstructorDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the returned set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations are supplied; version changes depend on migrations added to the
  // builder or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // A new, empty list each call, so callers may add to it without affecting later calls.
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // All thirteen getters follow this double-checked pattern; the second null test inside the lock
  // stops two threads that both saw null from creating two instances.
  @Override
  public HistoryDao getHistoryDao() {
    // Fast path without locking once the instance exists; it relies on the field being volatile.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      // Every getter locks on this same object, so first-time creation of one DAO briefly blocks
      // first-time creation of any other.
      synchronized(this) {
        if(_historyDao == null) {
          // The implementation receives this database, so its queries go through this instance's
          // open helper and invalidation tracker.
          _historyDao = new HistoryDao_Impl(this);
        }
        // Returned inside the lock so the caller gets the value assigned under it, whichever
        // thread created it.
        return _historyDao;
      }
    }
  }

  // Serves the DAO whose converter entry is registered under TalriZoDao; the lazy creation works
  // the same as in getHistoryDao.
  @Override
  public TalriZoDao getTalriZoDao() {
    if (_talriZoDao != null) {
      return _talriZoDao;
    } else {
      synchronized(this) {
        if(_talriZoDao == null) {
          _talriZoDao = new TalriZoDao_Impl(this);
        }
        return _talriZoDao;
      }
    }
  }

  @Override
  public PopupDao getPopupDao() {
    if (_popupDao != null) {
      return _popupDao;
    } else {
      synchronized(this) {
        if(_popupDao == null) {
          _popupDao = new PopupDao_Impl(this);
        }
        return _popupDao;
      }
    }
  }

  // Same once-only creation, backing access to the notifications table.
  @Override
  public NotificationDao getNotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public LikeShopDao getLikeShopDao() {
    if (_likeShopDao != null) {
      return _likeShopDao;
    } else {
      synchronized(this) {
        if(_likeShopDao == null) {
          _likeShopDao = new LikeShopDao_Impl(this);
        }
        return _likeShopDao;
      }
    }
  }

  @Override
  public MapSearchHistoryDao getMapSearchHistoryDao() {
    if (_mapSearchHistoryDao != null) {
      return _mapSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_mapSearchHistoryDao == null) {
          _mapSearchHistoryDao = new MapSearchHistoryDao_Impl(this);
        }
        return _mapSearchHistoryDao;
      }
    }
  }

  // Same once-only creation; the DAO works against lessonInquiryChat, whose id values are supplied
  // by callers rather than assigned by SQLite.
  @Override
  public LessonInquiryChatDao getLessonInquiryChatDao() {
    if (_lessonInquiryChatDao != null) {
      return _lessonInquiryChatDao;
    } else {
      synchronized(this) {
        if(_lessonInquiryChatDao == null) {
          _lessonInquiryChatDao = new LessonInquiryChatDao_Impl(this);
        }
        return _lessonInquiryChatDao;
      }
    }
  }

  @Override
  public LikeDrivingRangeDao getLikeDrivingRangeDao() {
    if (_likeDrivingRangeDao != null) {
      return _likeDrivingRangeDao;
    } else {
      synchronized(this) {
        if(_likeDrivingRangeDao == null) {
          _likeDrivingRangeDao = new LikeDrivingRangeDao_Impl(this);
        }
        return _likeDrivingRangeDao;
      }
    }
  }

  @Override
  public InstructorSearchHistoryDao getInstructorSearchHistoryDao() {
    if (_instructorSearchHistoryDao != null) {
      return _instructorSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_instructorSearchHistoryDao == null) {
          _instructorSearchHistoryDao = new InstructorSearchHistoryDao_Impl(this);
        }
        return _instructorSearchHistoryDao;
      }
    }
  }

  // Same once-only creation; its rows are keyed by memId text, not by an integer id.
  @Override
  public FriendMemberDao getFriendMemberDao() {
    if (_friendMemberDao != null) {
      return _friendMemberDao;
    } else {
      synchronized(this) {
        if(_friendMemberDao == null) {
          _friendMemberDao = new FriendMemberDao_Impl(this);
        }
        return _friendMemberDao;
      }
    }
  }

  @Override
  public LikeInstructorDao getLikeInstructorDao() {
    if (_likeInstructorDao != null) {
      return _likeInstructorDao;
    } else {
      synchronized(this) {
        if(_likeInstructorDao == null) {
          _likeInstructorDao = new LikeInstructorDao_Impl(this);
        }
        return _likeInstructorDao;
      }
    }
  }

  // Same once-only creation; its table allows many rows with a NULL instructor_id despite the
  // unique index.
  @Override
  public RecentInstructorDao getRecentInstructorDao() {
    if (_recentInstructorDao != null) {
      return _recentInstructorDao;
    } else {
      synchronized(this) {
        if(_recentInstructorDao == null) {
          _recentInstructorDao = new RecentInstructorDao_Impl(this);
        }
        return _recentInstructorDao;
      }
    }
  }

  // Last of the lazy getters, built the same way; a new DAO added to the class needs its own
  // field, getter, converter entry and tables registered throughout this class.
  @Override
  public DrivingRangeSearchHistoryDao getDrivingRangeSearchHistoryDao() {
    if (_drivingRangeSearchHistoryDao != null) {
      return _drivingRangeSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_drivingRangeSearchHistoryDao == null) {
          _drivingRangeSearchHistoryDao = new DrivingRangeSearchHistoryDao_Impl(this);
        }
        return _drivingRangeSearchHistoryDao;
      }
    }
  }
}
