package app.cache

/**
 * The local cache's settings: its maximum size in megabytes and, for an encrypted database, the
 * SQLCipher settings (null for a plain database).
 */
class LocalCacheConfig @JvmOverloads constructor(
    var maxSize: Long = 256L,
    var sqlCipherConfig: SqlCipherConfig? = null,
) {
    /** Which channels' messages go first when the cache exceeds [maxSize]. */
    var clearOrder: EventType = EventType.MESSAGE_COLLECTION_ACCESSED_AT

    /** The eviction order used when [clearOrder] is CUSTOM. */
    var customClearOrderComparator: Comparator<CachedBaseChannelInfo>? = null
}

/** The password (and licence code) of an encrypted cache database. */
class SqlCipherConfig @JvmOverloads constructor(
    val password: String,
    val licenseCode: String? = null,
)
