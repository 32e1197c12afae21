/*
 * Room database class that exposes one DAO per stored data set, with Room generating the
 * implementations behind the abstract DAO properties. The companion holds the schema migrations
 * from version 1 to 4, each of which only adds a new table with a single SQL statement. Room runs
 * a migration only when it is registered with the database builder, chaining them in order to
 * bring an older file up to the current version.
 */
package com.melterio.quaberex.data.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melterio.quaberex.data.db.dao.DrivingRangeSearchHistoryDao
import com.melterio.quaberex.data.db.dao.FriendMemberDao
import com.melterio.quaberex.data.db.dao.HistoryDao
import com.melterio.quaberex.data.db.dao.InstructorSearchHistoryDao
import com.melterio.quaberex.data.db.dao.LessonInquiryChatDao
import com.melterio.quaberex.data.db.dao.LikeDrivingRangeDao
import com.melterio.quaberex.data.db.dao.LikeInstructorDao
import com.melterio.quaberex.data.db.dao.LikeShopDao
import com.melterio.quaberex.data.db.dao.MapSearchHistoryDao
import com.melterio.quaberex.data.db.dao.NotificationDao
import com.melterio.quaberex.data.db.dao.PopupDao
import com.melterio.quaberex.data.db.dao.RecentInstructorDao
import com.melterio.quaberex.data.db.dao.TalriZoDao

abstract class QuaberexDatabase : RoomDatabase() {
    abstract val historyDao: HistoryDao
    abstract val mapSearchHistoryDao: MapSearchHistoryDao

    abstract val instructorSearchHistoryDao: InstructorSearchHistoryDao
    abstract val drivingRangeSearchHistoryDao: DrivingRangeSearchHistoryDao
    abstract val likeShopDao: LikeShopDao
    abstract val likeDrivingRangeDao: LikeDrivingRangeDao
    abstract val lessonInquiryChatDao: LessonInquiryChatDao
    abstract val friendMemberDao: FriendMemberDao

    abstract val recentInstructorDao: RecentInstructorDao
    abstract val talriZoDao: TalriZoDao

    abstract val popupDao: PopupDao

    abstract val notificationDao: NotificationDao

    abstract val likeInstructorDao: LikeInstructorDao

    companion object {
        /**
         * No rows are copied and no existing table is changed; the new table holds only its
         * integer key.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE popups_new(id INTEGER, PRIMARY KEY(id))")
            }
        }

        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Under SQLite affinity rules a declared type of STRING gets numeric affinity, so
                // text that looks like a number may be stored as a number; only the type column
                // has text affinity.
                database.execSQL(
                    "CREATE TABLE notifications_new" +
                            "(id INTEGER, "+
                            "type TEXT, "+
                            "value STRING, "+
                            "url_title STRING, "+
                            "date STRING, "+
                            "title STRING, "+
                            "message STRING, "+
                            "PRIMARY KEY(id) )"
                )
            }
        }

        val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds a table keyed by id with a shop_id column, again without moving any
                // existing data.
                database.execSQL("CREATE TABLE likeShops_new(id INTEGER, shop_id STRING, PRIMARY KEY(id))")
            }
        }
    }
}
