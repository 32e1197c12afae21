/*
 * Maps member-state filter strings to constants case-insensitively, defaulting to ALL, and also
 * offers a second spelling without the "_only" suffix.
 */
package app.feed

enum class MyMemberStateFilter(val value: String) {
    ALL("all"), // default value
    INVITED("invited_only"),
    INVITED_BY_FRIEND("invited_by_friend"),
    INVITED_BY_NON_FRIEND("invited_by_non_friend"),
    JOINED("joined_only");

    /**
     * INVITED and JOINED drop the suffix; the others, such as "invited_by_friend", keep their
     * value unchanged.
     */
    internal val valueWithoutOnly: String
        get() = when (this) {
            INVITED -> "invited"
            JOINED -> "joined"
            else -> value
        }

    companion object {
        internal fun from(value: String?): MyMemberStateFilter {
            for (v in values()) {
                if (v.value.equals(value, ignoreCase = true)) {
                    return v
                }
            }
            return ALL
        }
    }
}
