package app.channelcache

/** Which local caches a stop of the caching jobs clears. */
internal enum class CacheClearType {
    NONE,
    MEMORY_ONLY,
    DB_ONLY,
    DB_AND_MEMORY
}
