package app.channelcache

import app.database.MessageDao
import chat.main.ChatSession
import logging.Logger

/**
 * A data source over the local cache database. Every dao call goes through [f] or [c], which give
 * the default back when the database is not open, the user has logged out, or the call throws.
 */
internal abstract class BaseDataSource(open val context: ChatSession, open val db: CacheDatabase) {
    abstract val dao: MessageDao?

    /** Runs [block] on the dao; with [evenIfLoggedOut] it also runs after logout (clearing the cache on logout). */
    fun <T> f(default: T, evenIfLoggedOut: Boolean, block: (MessageDao) -> T): T {
        if (!evenIfLoggedOut && context.isLoggedOut) return default
        val dao = dao ?: return default
        return try {
            block(dao)
        } catch (e: Exception) {
            Logger.dev(e)
            default
        }
    }

    /** Runs [block] on the dao while the user is logged in. */
    fun <T> c(default: T, block: (MessageDao) -> T): T = f(default, false, block)
}

/**
 * A data source over one dao of the local cache database; every dao call goes through
 * [withDaoOrDefault], which gives the default back when the dao is missing, the user has logged
 * out, or the call throws.
 */
internal abstract class BaseCacheDataSource<D>(open val context: ChatSession, open val db: CacheDatabase) {
    abstract fun getDao(): D?

    /** Runs [block] on the dao; with [evenIfLoggedOut] it also runs after logout. */
    fun <T> withDaoOrDefault(default: T, evenIfLoggedOut: Boolean, block: (D) -> T): T {
        if (!evenIfLoggedOut && context.isLoggedOut) return default
        val dao = getDao() ?: return default
        return try {
            block(dao)
        } catch (e: Exception) {
            Logger.dev(e)
            default
        }
    }

    /** Runs [block] on the dao while the user is logged in. */
    fun <T> withDao(default: T, block: (D) -> T): T = withDaoOrDefault(default, false, block)
}
