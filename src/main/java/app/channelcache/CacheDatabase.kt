package app.channelcache

import android.content.Context
import app.database.ChannelDao
import app.database.MessageDao
import app.net.DatabaseLifecycle

/** The SDK's local cache: channels and messages, opened once per user and cleared on logout. */
internal interface CacheDatabase {
    val channelDao: ChannelDao?
    val messageDao: MessageDao?
    val isOpened: Boolean

    fun open(context: Context, handler: DatabaseLifecycle): CacheDatabase
    fun close()
    fun clearAll()
}

/** The name SendbirdDatabase gives the same interface. */
internal typealias ChannelDatabase = CacheDatabase
