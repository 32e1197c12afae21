package messagecollection

/** How a message collection's first load treats the cached list once the API answers. */
enum class CacheStrategy {
    /** Shows the cache first, then drops it for the API's list. */
    CACHE_AND_REPLACE_BY_API,

    /** Shows the cache first, then merges the API's list into it. */
    CACHE_AND_MERGE_WITH_API
}
