/*
 * Registers with Koin one shared Room database and thirteen DAO singletons, each DAO built by its
 * provider object from a dependency resolved through get(). Koin builds each single on first
 * request and then reuses it, so every consumer of a given DAO shares one instance backed by the
 * same database.
 */
package app.di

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
import androidx.room.Room
import com.melterio.quaberex.data.db.QuaberexDatabase
import org.koin.dsl.module

val DaoModule = module {
    // The app's one Room database; on a schema version with no migration it is dropped and
    // created anew.
    single<QuaberexDatabase> {
        // get() here must resolve an Android Context from the Koin graph; the fixed file name
        // means every launch opens the same on-disk database.
        Room.databaseBuilder(get(), QuaberexDatabase::class.java, "quaberex-db")
            .fallbackToDestructiveMigration()
            .build()
    }
    // Each provide call takes its argument from get(), resolved by the parameter type that provide
    // declares; reordering these lines changes nothing, since Koin resolves by type, not by
    // position.
    single<HistoryDao> { HistoryDaoProvider.provide(get()) }
    single<TalriZoDao> { TalriZoDaoProvider.provide(get()) }
    single<PopupDao> { PopupDaoProvider.provide(get()) }
    single<NotificationDao> { NotificationDaoProvider.provide(get()) }
    single<LikeShopDao> { LikeShopDaoProvider.provide(get()) }
    single<MapSearchHistoryDao> { MapSearchHistoryDaoProvider.provide(get()) }
    single<LessonInquiryChatDao> { LessonInquiryChatDaoProvider.provide(get()) }
    single<LikeDrivingRangeDao> { LikeDrivingRangeDaoProvider.provide(get()) }
    single<InstructorSearchHistoryDao> { InstructorSearchHistoryDaoProvider.provide(get()) }
    single<FriendMemberDao> { FriendMemberDaoProvider.provide(get()) }
    single<LikeInstructorDao> { LikeInstructorDaoProvider.provide(get()) }
    single<RecentInstructorDao> { RecentInstructorDaoProvider.provide(get()) }
    single<DrivingRangeSearchHistoryDao> { DrivingRangeSearchHistoryDaoProvider.provide(get()) }
}
