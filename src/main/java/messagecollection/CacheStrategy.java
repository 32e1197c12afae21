/*
 * Holds a single strategy constant, so every non-null value of this type is
 * CACHE_AND_REPLACE_BY_API.
 */
package messagecollection;

public enum CacheStrategy {
    CACHE_AND_REPLACE_BY_API
}
