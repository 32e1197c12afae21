/*
 * Maps access-type filter strings to enum constants, matching case-insensitively; null or unknown
 * strings fall back to ALL.
 */
package app.feed

enum class AccessTypeFilter(val value: String) {
    ALL("all"),
    PUBLIC("public"),
    PRIVATE("private");

    companion object {
        internal fun from(value: String?): AccessTypeFilter {
            for (v in values()) {
                if (v.value.equals(value, ignoreCase = true)) {
                    return v
                }
            }
            return ALL
        }
    }
}
