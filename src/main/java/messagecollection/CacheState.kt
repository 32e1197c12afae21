package messagecollection

/** Where a collection stands: made, initializing, cache shown, fully initialized, or disposed. */
internal enum class CacheState {
    CREATED,
    INITIALIZE_STARTED,
    INITIALIZED_CACHE,
    INITIALIZED,
    DISPOSED;

    /** True once initialization has begun and until the collection is disposed. */
    fun initializeStarted(): Boolean = this == INITIALIZE_STARTED || this == INITIALIZED_CACHE || this == INITIALIZED

    /** True once the cache phase has finished and until the collection is disposed. */
    fun initializeCache(): Boolean = this == INITIALIZED_CACHE || this == INITIALIZED
}
