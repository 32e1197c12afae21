/*
 * Thirteen stateless provider objects, each with one provide function that reads a single DAO
 * property off the QuaberexDatabase it is given. None caches a DAO or keeps the database, so the
 * caller chooses which database instance every DAO comes from and how often provide runs. Each
 * call returns whatever the matching database property returns at that moment.
 */
package app.di

import com.melterio.quaberex.data.db.QuaberexDatabase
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

// The providers DaoModule names: each hands out one DAO of the app's Room database.
internal object HistoryDaoProvider { fun provide(database: QuaberexDatabase): HistoryDao = database.historyDao }
/**
 * Each provider is a Kotlin object, so exactly one instance exists, and provide is an ordinary
 * member function called on that instance.
 */
internal object TalriZoDaoProvider { fun provide(database: QuaberexDatabase): TalriZoDao = database.talriZoDao }
internal object PopupDaoProvider { fun provide(database: QuaberexDatabase): PopupDao = database.popupDao }
internal object NotificationDaoProvider { fun provide(database: QuaberexDatabase): NotificationDao = database.notificationDao }
internal object LikeShopDaoProvider { fun provide(database: QuaberexDatabase): LikeShopDao = database.likeShopDao }
/**
 * The objects are internal, so code outside this module cannot call them.
 */
internal object MapSearchHistoryDaoProvider { fun provide(database: QuaberexDatabase): MapSearchHistoryDao = database.mapSearchHistoryDao }
internal object LessonInquiryChatDaoProvider { fun provide(database: QuaberexDatabase): LessonInquiryChatDao = database.lessonInquiryChatDao }
internal object LikeDrivingRangeDaoProvider { fun provide(database: QuaberexDatabase): LikeDrivingRangeDao = database.likeDrivingRangeDao }
internal object InstructorSearchHistoryDaoProvider { fun provide(database: QuaberexDatabase): InstructorSearchHistoryDao = database.instructorSearchHistoryDao }
internal object FriendMemberDaoProvider { fun provide(database: QuaberexDatabase): FriendMemberDao = database.friendMemberDao }
internal object LikeInstructorDaoProvider { fun provide(database: QuaberexDatabase): LikeInstructorDao = database.likeInstructorDao }
internal object RecentInstructorDaoProvider { fun provide(database: QuaberexDatabase): RecentInstructorDao = database.recentInstructorDao }
/**
 * The declared return type is the DAO type itself, so a database property of another type fails at
 * compile time.
 */
internal object DrivingRangeSearchHistoryDaoProvider { fun provide(database: QuaberexDatabase): DrivingRangeSearchHistoryDao = database.drivingRangeSearchHistoryDao }
